/*
 * Holds one shake gesture sample (an id and a shake value as a string) and reads and writes it as
 * text files under emu.home/lib/gesture/shake. shakeLoad reads a comma-separated data file, skips
 * "#" lines, and keeps the first field of the last line that has one. shakeSave rewrites a data
 * file in SHAKE_DIR, keeping the old "#" lines ahead of the new data. When orderSave is set, it
 * also adds the entry id as a new last line of the shake order file.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

class GestureTekShakeEntry {
	private int entryId;
	private String shake;
	/**
	 * Both paths are fixed when the class loads, from emu.home.
	 */
	public static final File SHAKE_DIR = new File(System.getProperty("emu.home")+File.separator+"lib"+File.separator+"gesture"+File.separator+"shake");
	public static final File SHAKE_ORDER = new File(System.getProperty("emu.home")+File.separator+"lib"+File.separator+"gesture"+File.separator+"shake"+File.separator+"gesture_shake_order");
	
	public GestureTekShakeEntry() {
		entryId = 0; 
		shake = "0";
	}
	public void setEntryId(int id) {
		entryId = id;
	}
	public int getEntryId() {
		return entryId;
	}
	public void setShake(String shk) {
		shake = shk;
	}
	public String getShake() {
		return shake;
	}
	/**
	 * Resets only shake; entryId is left unchanged.
	 */
	public void init() {
		setShake("0");
	}
	/**
	 * A missing path or a directory returns false and leaves shake unchanged. Blank lines have no
	 * tokens and are skipped, and ",5" yields "5" because empty fields are dropped. When several
	 * lines qualify, the last one wins.
	 */
	public boolean shakeLoad(String dataPath) throws FileNotFoundException, IOException {
		BufferedReader in = null;
		File dataFile = new File(dataPath);
		StringTokenizer tokenizer = null;
		boolean validDataFile = false;
		if (dataFile.exists() && dataFile.isFile()) {
			try {
				in = new BufferedReader(new FileReader(dataFile));
				String line = null;
				while ((line = in.readLine()) != null) {
					if (line.startsWith("#")) {
						continue;
					} else {
						tokenizer = new StringTokenizer(line, ",");
						if (tokenizer.countTokens() >= 1) {
							setShake(tokenizer.nextToken());
							validDataFile = true;
						}
					}
				}
				in.close();
			} catch(Exception e) {
				// A read error resets shake to "0" and returns false.
				init();
				validDataFile = false;
				try {
					if (in != null) {
						in.close();
					}
				} catch(Exception e2) { } 
			}
		}
		return validDataFile;
	}
	/**
	 * The old file's non-comment lines are dropped, and data is written exactly as passed, with no
	 * newline added.
	 */
	public void shakeSave(String data, String fileName, boolean orderSave) throws IOException {
		BufferedWriter out = null;
    	BufferedReader in = null;
    	String line = null;
    	String comment = "";
    	String orderData = "";
    	String dataPath = GestureTekShakeEntry.SHAKE_DIR.getPath()+File.separator+fileName;
    	File dataFile = new File(GestureTekShakeEntry.SHAKE_DIR, fileName);
    	File orderFile;
    	
    	try {
    		if (dataFile.exists() && dataFile.isFile()) {
    			in = new BufferedReader(new FileReader(dataPath));
    			
    			while((line = in.readLine()) != null) {
    				if (line.startsWith("#")) {
    					comment += line + '\n';
    				}
    			}
    			in.close();
    		}
    		// false truncates the file before writing.
    		out = new BufferedWriter(new FileWriter(dataPath, false));
    		if (!comment.equals("")) {
    			out.write(comment);
    		}
    		out.write(data);
    		out.flush();
    		out.close();

    		// Rewrites the order file as its old content plus one line holding the id; an id
    		// already present is not checked for.
    		if (orderSave) {
				// IDファイルのオープン
	    		orderFile = GestureTekShakeEntry.SHAKE_ORDER;
	    		if (orderFile.exists() && orderFile.isFile()) {
	    			in = new BufferedReader(new FileReader(orderFile));
	    			while ((line = in.readLine()) != null) {
	    				orderData += line + '\n';
	    			}
	    			in.close();
	    		}
	    		out = new BufferedWriter(new FileWriter(orderFile, false));
	    		if (!orderData.equals("")) {
	    			out.write(orderData);
	    		}
	    		out.write(Integer.toString(getEntryId()) + '\n');
	    		out.flush();
	    		out.close();
			}
		} catch (IOException ioe) {
			// The IOException reaches the caller after the finally block closes both streams.
			throw ioe;     
    	} finally {
    		try {
	    		if (in != null) {
	    			in.close();
	    		}
	    		if (out != null) {
	    			out.close();
	    		}
			} catch(Exception e){
			}
		}
	}
}
