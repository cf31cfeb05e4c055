/*
 * Holds one roll gesture sample (an id plus X, Y and quality as strings) and reads and writes it
 * as text files under emu.home/lib/gesture/roll. rollLoad reads a comma-separated data file, skips
 * lines that begin with "#", and keeps the first three fields of the last line that has at least
 * three. rollSave rewrites a data file in ROLL_DIR with the old file's "#" lines first and the
 * given data after them. When orderSave is set, it also adds the entry id as a new last line of
 * the order file.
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

class GestureTekRollEntry {
	private int entryId;
	private String gestureTekX;
	private String gestureTekY;
	private String quality;
	/**
	 * Both paths are fixed when the class loads, from the emu.home property at that time.
	 */
	public static final File ROLL_DIR = new File(System.getProperty("emu.home")+File.separator+"lib"+File.separator+"gesture"+File.separator+"roll");
	public static final File ROLL_ORDER = new File(System.getProperty("emu.home")+File.separator+"lib"+File.separator+"gesture"+File.separator+"roll"+File.separator+"gesture_roll_order");
	
	public GestureTekRollEntry() {
		entryId = 0; 
		gestureTekX = "0"; 
		gestureTekY = "0";
		quality = "0";
	}
	public void setEntryId(int id) {
		entryId = id;
	}
	public int getEntryId() {
		return entryId;
	}
	public void setGestureTekX(String x) {
		gestureTekX = x;
	}
	public String getGestureTekX() {
		return gestureTekX;
	}
	public void setGestureTekY(String y) {
		gestureTekY = y;
	}
	public String getGestureTekY() {
		return gestureTekY;
	}
	public void setQuality(String q) {
		quality = q;
	}
	public String getQuality() {
		return quality;
	}
	/**
	 * Resets only the sample values; entryId is left unchanged.
	 */
	public void init() {
		setGestureTekX("0");
		setGestureTekY("0");
		setQuality("0");
	}
	/**
	 * A missing path, or a path that is a directory, returns false and leaves the fields
	 * untouched. Each valid line overwrites the one before, so "1,2,3" followed by "4,5,6" leaves
	 * X=4, Y=5, quality=6. StringTokenizer drops empty fields, so "1,,3" counts only two tokens
	 * and is ignored.
	 */
	public boolean rollLoad(String dataPath) throws FileNotFoundException, IOException {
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
						if (tokenizer.countTokens() >= 3) {
							setGestureTekX(tokenizer.nextToken());
							setGestureTekY(tokenizer.nextToken());
							setQuality(tokenizer.nextToken());
							validDataFile = true;
						}
					}
				}
				in.close();
			} catch(Exception e) {
				// A read error resets the values to "0" and returns false.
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
	 * Only the old file's "#" lines survive; its other lines are replaced by data, which is
	 * written exactly as given, with no newline added.
	 */
	public void rollSave(String data, String fileName, boolean orderSave) throws IOException {
		BufferedWriter out = null;
    	BufferedReader in = null;
    	String line = null;
    	String comment = "";
    	String orderData = "";
    	String dataPath = GestureTekRollEntry.ROLL_DIR.getPath()+File.separator+fileName;
    	File dataFile = new File(GestureTekRollEntry.ROLL_DIR, fileName);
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

			// The order file is read in full and written back with the id as one extra line, which
			// appends the id; an id already in the file is added again.
			if (orderSave) {
				// IDファイルのオープン
	    		orderFile = GestureTekRollEntry.ROLL_ORDER;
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
			// The IOException goes to the caller after the finally block closes the streams.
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
