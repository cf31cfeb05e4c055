/*
 * Holds string key/value pairs read from a text file of "key: value" lines and can write them
 * back. Pairs are kept twice: keyList and valueList grow with each new key, and the keys and
 * values arrays mirror them for get, containsKey and indexOfKey. put rebuilds the arrays when it
 * adds a key, and save rewrites the file the constructor was given.
 */
package com.norvafen.jam;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

/*
 * KeyValueFile - simple key-value pair file loader.
 */
public class KeyValueFile
{
	Vector keyList = new Vector();
	Vector valueList;
	String values[];
	String keys[];
	File f;

	public void save() throws IOException
	{	if (f == null) throw new IOException("don't know file-name.");

	PrintWriter out = new PrintWriter(new BufferedWriter(
			new FileWriter(f)));

		for (int i = 0; keys != null && i < keys.length; i++)
			out.println(keys[i] + ": " + values[i]);

		out.close();
	}

	/**
	 * Returns the old value when replacing; a new key is appended and null is returned. E.g.
	 * put("a","1") then put("a","2") returns "1".
	 */
	public String put(String key, String value)
	{
	String tmp = null;

		if (containsKey(key)) {
		int idx = indexOfKey(key);

			tmp = values[idx];
			values[idx] = value;
			valueList.set(idx, value);
			return tmp;
		}

		keyList.add(key);
		valueList.add(value);

		keys = (String[])keyList.toArray(new String[0]);
		values = (String[])valueList.toArray(new String[0]);

		return null;
	}

	private int indexOfKey(String key)
	{
		if (!containsKey(key))
			return -1;

		for (int i = 0; i < keys.length; i++)
			if(key.equals(keys[i]))
				return i;

		return -1;
	}

	public String get(String key)
	{
		// 'keys' stays null when the file could not be loaded.
		if (keys == null || keys.length == 0) return null;

		for (int i = 0; i < keys.length; i++)
			if(key.equals(keys[i]))
				return values[i];

		return null;
	}

	public boolean containsKey(String key)
	{
		if (keys == null || keys.length == 0) return false;

		for (int i = 0; i < keys.length; i++)
			if(key.equals(keys[i]))
				return true;

		return false;
	}

	public KeyValueFile(String fileName) throws IOException
	{
	BufferedReader in;
	String aLine;

		valueList = new Vector();

		f = new File(fileName);
		// nothing is loaded when the file is missing or unreadable
		if (f != null && (!f.exists() || !f.canRead()))
			return;

		in = new BufferedReader(new FileReader(f));

		while ((aLine = in.readLine()) != null) {

			if (aLine.startsWith("#")) continue;

		// The split is at the first colon, so "path: a:b" yields key path and value "a:b"; a line
		// that starts with a colon or has none is skipped.
		int index = aLine.indexOf(':');

			if (index > 0) {
			String key   = aLine.substring(0, index).trim();
			String value = aLine.substring(index + 1,
									       aLine.length()).trim();

				if (key.length() <= 0 ||
					key.startsWith("#"))
					continue;

				// Repeated keys are all kept, but get and put act only on the first of them.
				keyList.add(key);
				valueList.add(value);
			}
		}

		in.close();

		keys = (String[])keyList.toArray(new String[0]);
		values = (String[])valueList.toArray(new String[0]);
	}
}
