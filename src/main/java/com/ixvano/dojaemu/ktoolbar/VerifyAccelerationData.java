/*
 * Checks and normalizes one six-field record of text values: three integer components, two angles
 * and an orientation code. verify confirms the field count, then tests each field in place and
 * throws an ImportException carrying the field index and a message from Resource as soon as one
 * fails. adjust then rewrites each field through zeroSuppress. adjust checks nothing itself, so
 * callers must run verify first and pass only records it accepted.
 */
package com.ixvano.dojaemu.ktoolbar;

 class VerifyAccelerationData {
	
	
	/**
	 * Positions of the fields within the record; each index is also passed as the column id of any
	 * ImportException raised for that field.
	 */
	private static final int INDEX_DIR_X = 0;
	
	private static final int INDEX_DIR_Y = 1;
	
	private static final int INDEX_DIR_Z = 2;
	
	private static final int INDEX_ROLL = 3;
	
	private static final int INDEX_PITCH = 4;
	
	private static final int INDEX_ORIENTATION = 5;
	
	

	 static void verify(String[] params) throws ImportException{
		

		 // COLUMN_UNDEFINED rather than a field index, since a wrong count concerns the whole record.
		 if (params.length != 6) {
		 throw new ImportException(ImportException.COLUMN_UNDEFINED, ImportException.TYPE_INVALID_FORMAT, 
		 Resource.getString("IMPORT_EMES_INVALID_VALUE_NUM"));
		 }
		 

		 verifyAcceleration(params[INDEX_DIR_X], INDEX_DIR_X);
		 verifyAcceleration(params[INDEX_DIR_Y], INDEX_DIR_Y);
		 verifyAcceleration(params[INDEX_DIR_Z], INDEX_DIR_Z);
		 verifyAngle(params[INDEX_ROLL], INDEX_ROLL);
		 verifyAngle(params[INDEX_PITCH], INDEX_PITCH);
		 verifyOrientation(params[INDEX_ORIENTATION], INDEX_ORIENTATION);
	 }
	
	 /**
	  * Builds a new array instead of altering params; a record shorter than six entries would
	  * throw ArrayIndexOutOfBoundsException here.
	  */
	 static String[] adjust(String[] params) {
		 
		 String[] ret = new String[params.length];

		 ret[INDEX_DIR_X] = adjustAcceleration(params[INDEX_DIR_X], INDEX_DIR_X);
		 ret[INDEX_DIR_Y] = adjustAcceleration(params[INDEX_DIR_Y], INDEX_DIR_Y);
		 ret[INDEX_DIR_Z] = adjustAcceleration(params[INDEX_DIR_Z], INDEX_DIR_Z);
		 ret[INDEX_ROLL] = adjustAngle(params[INDEX_ROLL], INDEX_ROLL);
		 ret[INDEX_PITCH] = adjustAngle(params[INDEX_PITCH], INDEX_PITCH);
		 ret[INDEX_ORIENTATION] = adjustOrientation(params[INDEX_ORIENTATION], INDEX_ORIENTATION);


		 return ret;
	 }
	 
	 
	 /**
	  * Checks run in a fixed order (empty, too long, not ASCII, not a number, out of range), so
	  * the exception reports the first rule broken. Whitespace-only text trims to length 0 and
	  * counts as empty.
	  */
	 private static void verifyAcceleration(String vald, int id) throws ImportException{

	 	 long val = 0;
		 int size = vald.trim().length();



		 if (size <= 0) { throw new ImportException(id,
		 ImportException.TYPE_INVALID_FORMAT,
		 Resource.getString("IMPORT_EMES_NONE_VALUE")); }

		 // Eleven characters fit the widest int, "-2147483648".
		 if (size > 11) { throw new ImportException(id,
		 ImportException.TYPE_INVALID_FORMAT,
		 Resource.getString("IMPORT_EMES_STRING_NUM_OVER")); }

		 if (!(new StringChecker(vald.trim())).isAscii()) { throw new ImportException(id,
		 ImportException.TYPE_INVALID_FORMAT,
		 Resource.getString("IMPORT_EMES_INVALID_FORMAT")); }

		 try {
			 // Parsed as long so that values just past the int range, such as "2147483648", reach
			 // the range check below and get TYPE_OUTSIDE_RANGE rather than a format error.
			 val=Long.parseLong(vald.trim());
		 } catch (NumberFormatException e) {
			 throw new ImportException(id,
			 ImportException.TYPE_INVALID_FORMAT,
			 Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		 }

		 if (!(val>=Integer.MIN_VALUE && Integer.MAX_VALUE>=val)) {
			 throw new ImportException(id,
			 ImportException.TYPE_OUTSIDE_RANGE,
			 Resource.getString("IMPORT_EMES_VALUE_OUTSIDE_RANGE"));
		 }
	 }
	 
	 private static String adjustAcceleration(String val, int id) {
		 return zeroSuppress(val);
	 }
	
	 private static void verifyAngle(String vald, int id) throws ImportException {
		 int val = 0;
		 int size = vald.trim().length();

		 if (size <= 0) {
			 throw new ImportException(id,
			 ImportException.TYPE_INVALID_FORMAT,
			 Resource.getString("IMPORT_EMES_NONE_VALUE"));
		 }

		 // Four characters is enough for "-180", the smallest allowed angle.
		 if (size > 4) {
			 throw new ImportException(id,
			 ImportException.TYPE_INVALID_FORMAT,
			 Resource.getString("IMPORT_EMES_STRING_NUM_OVER"));
		 }

		 if (!(new StringChecker(vald.trim())).isAscii()) {
			 throw new ImportException(id,
			 ImportException.TYPE_INVALID_FORMAT,
			 Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		 }

		 try {
			 val = Integer.parseInt(vald.trim());
		 } catch (NumberFormatException e) {
			 throw new ImportException(id,
			 ImportException.TYPE_INVALID_FORMAT,
			 Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		 }

		 // The lower bound is inclusive and the upper exclusive: "-180" passes, "180" fails.
		 if (!(-180 <= val && 180 > val)) {
			 throw new ImportException(id,
			 ImportException.TYPE_OUTSIDE_RANGE,
			 Resource.getString("IMPORT_EMES_VALUE_OUTSIDE_RANGE"));
		 }
	 }
	
	 private static String adjustAngle(String val, int id){
	 	 return zeroSuppress(val);
	 }
	

	 private static void verifyOrientation(String vald, int id) throws ImportException{
		 int val = 0;
		 int size = vald.trim().length();

		 if (size <= 0) {
			 throw new ImportException(id,
			 ImportException.TYPE_INVALID_FORMAT,
			 Resource.getString("IMPORT_EMES_NONE_VALUE"));
		 }

		 // Three characters cover "270", the largest allowed code, and "-1".
		 if (size > 3) {
			 throw new ImportException(id,
			 ImportException.TYPE_INVALID_FORMAT,
			 Resource.getString("IMPORT_EMES_STRING_NUM_OVER"));
		 }

		 if (!(new StringChecker(vald.trim())).isAscii()) {
			 throw new ImportException(id,
			 ImportException.TYPE_INVALID_FORMAT,
			 Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		 }

		 try {
			 val = Integer.parseInt(vald.trim());
		 } catch (NumberFormatException e) {
			 throw new ImportException(id,
			 ImportException.TYPE_INVALID_FORMAT,
			 Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		 }

		 // -1 or a multiple of 90 between 0 and 270
		 if (!((val == -1) || ((0 <= val) && (val<=270)) && ((val%90) == 0))){
			 // Because && binds tighter than ||, -1 is accepted on its own; 45 fails because 45 %
			 // 90 is 45.
			 throw new ImportException(id,
			 ImportException.TYPE_OUTSIDE_RANGE,
			 Resource.getString("IMPORT_EMES_VALUE_OUTSIDE_RANGE"));
		 }
	 }
	 
	 private static String adjustOrientation(String val, int id){
		 return zeroSuppress(val);
	 }
	

	 // Strips leading zeros, keeping the sign and at least one digit
	 private static String zeroSuppress(String val) {

		 boolean hasMinus = false;
		 int cnt = 0;
		 val = val.trim();
		 char[] chs = val.toCharArray();


		 // The loop stops one short of the last character, so a value made only of zeros keeps one
		 // digit: "000" gives "0" and "-0012" gives "-12".
		 for (cnt=0; cnt<chs.length-1; cnt++) {
		 	if ((cnt==0) && (chs[cnt]=='-')) {
		 		hasMinus=true;
		 	} else if (chs[cnt]!='0') {
		 	  break;
		 	}
		 }

		 // The sign is only recognized at index 0; any other non-zero character ends the scan and
		 // is kept.
		 return ((hasMinus==true)?"-":"") + val.substring(cnt, chs.length);
	 }
	
}
