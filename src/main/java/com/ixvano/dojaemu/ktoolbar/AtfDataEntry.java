/*
 * Keeps a list of records in the INI-style file atfdata.dat under the emu.home lib directory. Each
 * record is a Hashtable of six string fields keyed by the S_KEY_DATA_ names. load() reads COUNT
 * from the ATFDATAPROPERTY section, then reads sections ATFDATA_1 to ATFDATA_n into data. save()
 * writes sections numbered from 1 for the first count records, plus COUNT. count and data must
 * stay in step, since save() reads count entries from data.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class AtfDataEntry {

	public static final  String	SECTION_KEY_PROPERTY = "ATFDATAPROPERTY";
	public static final  String	SECTION_KEY_DATA = "ATFDATA_";
	public static final  String S_KEY_PROPERTY_COUNT = "COUNT";
	public static final  String S_KEY_DATA_PROJECT = "PROJECT_NAME";
	public static final  String S_KEY_DATA_APP = "APP_NAME";
	public static final  String S_KEY_DATA_URL = "URL";
	public static final  String S_KEY_DATA_STOPTIME = "STOP_TIME";
	public static final  String S_KEY_DATA_DESCRIPTION = "DESCRIPTION";
	public static final  String S_KEY_DATA_STATUS = "STATUS";
	public static final  String ATF_DATA_DAT = "atfdata.dat";
	
	private static final String ATF_DATA_PATH = System.getProperty("emu.home") 
											    + File.separator + "lib" 
											    + File.separator + "atfdata.dat";
	private static final int	ATF_DATA_COUNT = 0;

	
	/**
	 * Number of records; load() and delete() keep it equal to data.size().
	 */
	private int count = 0;
	/**
	 * Stays null until load() finds a COUNT above zero, so getData() can return null.
	 */
	private ArrayList data = null;
	
	public AtfDataEntry() {

	}
	
	public int getCount() {
		return count;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public ArrayList getData() {
		return data;
	}
	
	public void load() throws IOException {
		// A file not yet written holds no entries, which is not a read error.
		if ( !new File(ATF_DATA_PATH).exists() )
			return;
		IniFileEntity entity = new IniFileEntity(ATF_DATA_PATH);
		entity.read();
		
		// ATF_DATA_COUNT is passed as the third argument, and a COUNT of zero or less returns
		// early with data left unchanged.
		count = entity.getSectionAttributeInt(SECTION_KEY_PROPERTY, S_KEY_PROPERTY_COUNT, ATF_DATA_COUNT);
		if ( count <= 0 )
			return;
		
		data = new ArrayList();
		
		for ( int i=0; i<count; i++ ) {
			Hashtable hash = new Hashtable();
			
			// An entry whose read throws is skipped, and count is then set to the number of
			// entries read.
			try {
				// Section names start at 1. Example: i=0 reads ATFDATA_1.
				hash.put(S_KEY_DATA_PROJECT, 	entity.getSectionAttribute(SECTION_KEY_DATA + (i+1), S_KEY_DATA_PROJECT));
				hash.put(S_KEY_DATA_APP, 		entity.getSectionAttribute(SECTION_KEY_DATA + (i+1), S_KEY_DATA_APP));
				hash.put(S_KEY_DATA_URL, 		entity.getSectionAttribute(SECTION_KEY_DATA + (i+1), S_KEY_DATA_URL));
				hash.put(S_KEY_DATA_STOPTIME, 	entity.getSectionAttribute(SECTION_KEY_DATA + (i+1), S_KEY_DATA_STOPTIME));
				hash.put(S_KEY_DATA_DESCRIPTION,entity.getSectionAttribute(SECTION_KEY_DATA + (i+1), S_KEY_DATA_DESCRIPTION));
				hash.put(S_KEY_DATA_STATUS, 	entity.getSectionAttribute(SECTION_KEY_DATA + (i+1), S_KEY_DATA_STATUS));
				data.add(hash);
			}
			catch ( Exception e ) {
				//ここでの例外はいったん無視。
				continue;
			}
		}
		count = data.size();
	}
	
	public void save() throws IOException {
		IniFileEntity entity = new IniFileEntity(ATF_DATA_PATH);

		// Example: three records are written as ATFDATA_1 to ATFDATA_3 and COUNT=3.
		for ( int i=0; i<count; i++ ) {
			Hashtable hash = (Hashtable)data.get(i);
			String pname  = (String)hash.get(S_KEY_DATA_PROJECT);
			String aname  = (String)hash.get(S_KEY_DATA_APP);
			String url    = (String)hash.get(S_KEY_DATA_URL);
			String stime  = (String)hash.get(S_KEY_DATA_STOPTIME);
			String desc   = (String)hash.get(S_KEY_DATA_DESCRIPTION);
			String status = (String)hash.get(S_KEY_DATA_STATUS);

			entity.setSectionAttribute(SECTION_KEY_DATA + (i+1), S_KEY_DATA_PROJECT,	 pname);
			entity.setSectionAttribute(SECTION_KEY_DATA + (i+1), S_KEY_DATA_APP, 		 aname);
			entity.setSectionAttribute(SECTION_KEY_DATA + (i+1), S_KEY_DATA_URL, 		 url);
			entity.setSectionAttribute(SECTION_KEY_DATA + (i+1), S_KEY_DATA_STOPTIME,	 stime);
			entity.setSectionAttribute(SECTION_KEY_DATA + (i+1), S_KEY_DATA_DESCRIPTION, desc);
			entity.setSectionAttribute(SECTION_KEY_DATA + (i+1), S_KEY_DATA_STATUS, 	 status);
		}				
		
		//属性：＜件数＞
		entity.setSectionAttribute(SECTION_KEY_PROPERTY, S_KEY_PROPERTY_COUNT, Integer.toString(count));		
		entity.save();
	}
	
	public void delete(int index) throws IOException {
		// Records after index move down one place, so the next save() writes each under a section
		// number one lower than before.
		data.remove(index);
		int count = this.getCount();
		this.setCount(--count);

		// ファイル出力
		this.save();
	}
	
}
