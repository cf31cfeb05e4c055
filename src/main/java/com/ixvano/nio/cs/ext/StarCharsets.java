/*
 * Makes this package's charsets available to Java's charset lookup, creating one instance of each
 * listed class when the provider is built and answering every later lookup from that table.
 */
package com.ixvano.nio.cs.ext;

import java.nio.charset.Charset;
import java.nio.charset.spi.CharsetProvider;
import java.util.Hashtable;
import java.util.Iterator;

public class StarCharsets extends CharsetProvider {

	private Hashtable<String, Charset> starCharsets = new Hashtable<String, Charset>();
	private static final String CHARSET_PACKAGE_PREFIX = "com.ixvano.nio.cs.ext";
	private static final String[] CHARSET_LIST = {
		"SJIS_i",
	};

	public StarCharsets() {
		for (int i = 0; i < CHARSET_LIST.length; i++) {
			try {
				Class cls = Class.forName(CHARSET_PACKAGE_PREFIX + "." +CHARSET_LIST[i]);
				// A class that fails to load or instantiate is skipped, so its name is never
				// resolved.
				starCharsets.put(CHARSET_LIST[i],(Charset)cls.newInstance());
			}  catch (ClassNotFoundException e) {
			} catch (IllegalAccessException e) {
			} catch (InstantiationException e) {
			}
		}
	}
	@Override
	public final Charset charsetForName(String name) {
		// Matches only the exact listed name and returns null for any other.
		return starCharsets.get(name);
	}

	@Override
	public final Iterator<Charset> charsets() {
		return starCharsets.values().iterator();
	}

}
