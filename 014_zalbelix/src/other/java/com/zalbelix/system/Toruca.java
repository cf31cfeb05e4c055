/*
 * Holds a record with a version, a type, a URL, three data strings, a category, a body and string
 * properties. A record is created empty, from bytes, or by index, and the index constructor
 * declares StoreException. Each setter ignores its argument and each getter returns null or 0, so
 * a value that is set is not read back. TYPE_CARD and TYPE_SNIP are the type strings this class
 * defines.
 */
package com.zalbelix.system;

import java.util.Date;

public final class Toruca {

// Constructors
	Toruca(Object source){
	}
	public Toruca(){
	}
	public Toruca(byte[] data){
	}

// Methods
	public void setVersion(byte[] version){
	}
	public byte[] getVersion(){
		return null;
	}
	public void setType(String type){
	}
	public String getType(){
		return null;
	}
	public void setURL(String url){
	}
	public String getURL(){
		return null;
	}
	public void setData1(String data){
	}
	public String getData1(){
		return null;
	}
	public void setData2(String data){
	}
	public String getData2(){
		return null;
	}
	public void setData3(String data){
	}
	public String getData3(){
		return null;
	}
	public void setCategory(byte[] category){
	}
	public byte[] getCategory(){
		return null;
	}
	public void setBody(byte[] body){
	}
	public byte[] getBody(){
		return null;
	}
	Toruca(int index) throws StoreException{
	}
	public String getIPID(){
		return null;
	}
	public int getColorID(){
		return 0;
	}
	public String getSortID(){
		return null;
	}
	public int getRedistributionID(){
		return 0;
	}
	public Date getExpirationDate(){
		return null;
	}
	public Date getLastModified(){
		return null;
	}
	/**
	 * getProperty returns null for any key, including one just passed to setProperty.
	 */
	public void setProperty(String key, String value){
	}
	public String getProperty(String key){
		return null;
	}
// Constants
	public static final String TYPE_CARD = "card";

	public static final String TYPE_SNIP = "snip";
}
