/*
 * Checks and normalizes a seven-field location record. Latitude and longitude are each written as
 * a hemisphere letter followed by a decimal number; they are followed by altitude, a level, a time
 * value and two code fields. verify confirms there are seven values, then tests each in turn and
 * throws an ImportException with the field index on the first failure. adjust builds a new array
 * in which coordinates are rewritten into a fixed six-decimal form and the other fields go through
 * zeroSuppress. adjust does no checking of its own, so it must only receive records that verify
 * has accepted.
 */
package com.ixvano.dojaemu.ktoolbar;

 class VerifySurveyData {
 	

	/**
	 * Field positions. verifyIdoKeido and adjustIdoKeido also use the index directly to pick the
	 * prefix pair and range, so latitude must stay 0 and longitude 1.
	 */
	private final static int INDEX_LATITUDE = 0;
	
	private final static int INDEX_LONGITUDE = 1;
	
	
	private final static int INDEX_ALTITUDE = 2;
	
	private final static int INDEX_LEVEL = 3;
	
	private final static int INDEX_TIME = 4;
	
	private final static int INDEX_DATUM = 5;

	private final static int INDEX_METHOD = 6;

	static void verify(String[] params) throws ImportException {


		if (params.length != 7) {
			throw new ImportException(
				ImportException.COLUMN_UNDEFINED,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_VALUE_NUM"));
		}

	    VerifySurveyData.verifyIdoKeido(params[INDEX_LATITUDE], INDEX_LATITUDE);
	    VerifySurveyData.verifyIdoKeido(params[INDEX_LONGITUDE], INDEX_LONGITUDE);
	    VerifySurveyData.verifyAltitude(params[INDEX_ALTITUDE], INDEX_ALTITUDE);
	    VerifySurveyData.verifyLevel(params[INDEX_LEVEL], INDEX_LEVEL);
		VerifySurveyData.verifyTime(params[INDEX_TIME], INDEX_TIME);
		VerifySurveyData.verifyDatum(params[INDEX_DATUM], INDEX_DATUM);
		VerifySurveyData.verifyMethod(params[INDEX_METHOD], INDEX_METHOD);
	}

	static String[] adjust(String[] params) {
		
		String[] ret = new String[params.length];

	    ret[INDEX_LATITUDE] = adjustIdoKeido(params[INDEX_LATITUDE], INDEX_LATITUDE);
	    ret[INDEX_LONGITUDE] = adjustIdoKeido(params[INDEX_LONGITUDE], INDEX_LONGITUDE);
	    ret[INDEX_ALTITUDE] = adjustAltitude(params[INDEX_ALTITUDE], INDEX_ALTITUDE);
	    ret[INDEX_LEVEL] = adjustLevel(params[INDEX_LEVEL], INDEX_LEVEL);
		ret[INDEX_TIME] = adjustTime(params[INDEX_TIME], INDEX_TIME);
		ret[INDEX_DATUM] = adjustDatum(params[INDEX_DATUM], INDEX_DATUM);
		ret[INDEX_METHOD] = adjustMethod(params[INDEX_METHOD], INDEX_METHOD);
		return ret;
	}

	/**
	 * Accepts a coordinate only if it starts with its hemisphere letter and the rest parses as a
	 * non-negative number that falls in range once the sign from the letter is applied.
	 */
	private static void verifyIdoKeido(String vald, int id)
		throws ImportException {

		double val = 0;
		int size = vald.trim().length();
		// Row 0 holds the latitude letters and bounds, row 1 the longitude ones; the first letter
		// of each pair means positive.
		String[][] prefix = {{"N", "S"}, {"E", "W"}};
		double[][] region = {{-90, 90}, {-180, 180}};
		boolean isMinus = false;

		// Computed before validation: for latitude anything not starting with "N" is treated as
		// negative, and for longitude anything not starting with "E". The prefix check below then
		// limits this to "S" or "W".
		isMinus = (id == 0) ? (vald.startsWith("N") ? false : true) : (vald.startsWith("E") ? false : true);

		if (size <= 0) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_NONE_VALUE"));
		}


		// Latitude allows 10 characters, such as "N35.123456", and longitude 11, such as
		// "E139.123456".
		if (((id == 0) && (10 < size)) || ((id == 1) && (11 < size))) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_STRING_NUM_OVER"));
		}


		// The test runs on the untrimmed text, so the letter has to be the very first character.
		if (!vald.startsWith(prefix[id][0]) && !vald.startsWith(prefix[id][1])) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_PREFIX,
				Resource.getString("IMPORT_EMES_INVALID_PREFIX"));
		}


		if (!((new StringChecker(vald.trim())).isAscii())) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}


		// No letter may follow the prefix, so NaN, exponents and type suffixes are refused.
		if (vald.trim().substring(1).matches(".*[A-Za-z].*")) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}

		// Fractional part is cut to at most 6 digits before parsing
		try {
		  // Example: "N5.1234567" has its point at index 2 and seven fractional digits, so
		  // "5.123456" is parsed and the extra digit is dropped, not rounded. When there is no
		  // point or nothing follows it, the whole text after the letter is parsed, so "N35."
		  // reads as 35.0.
		  int indexOfPoint = vald.indexOf(".");
		  String fm = null;
		  String bk = null;
		  if((indexOfPoint>=0) && (size>(indexOfPoint+1))) {
		  	bk = vald.substring(1, indexOfPoint);
		  	fm = ((size-(indexOfPoint+1))>6) ? vald.substring(indexOfPoint+1, indexOfPoint+7) : vald.substring(indexOfPoint+1);
		  	val = Double.parseDouble(bk+"."+fm);
		  } else {
		  	val = Double.parseDouble(vald.substring(1));
		  }
		} catch (NumberFormatException e) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}

		// A minus after the letter, as in "N-35", passes the letter test but is refused here,
		// since only the prefix may carry the sign.
		if (val < 0) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}

		val = (isMinus) ? (val*-1) : val;

		// Latitude runs from -90 to 90 inclusive. Longitude includes -180 but not 180, so "W180"
		// passes and "E180" fails.
		if (
				((id == 0) && ((val < region[id][0]) || (region[id][1] < val))) ||
				((id == 1) && ((val < region[id][0]) || (region[id][1] <= val)))){
			throw new ImportException(
				id,
				ImportException.TYPE_OUTSIDE_RANGE,
				Resource.getString("IMPORT_EMES_VALUE_OUTSIDE_RANGE"));
		}
	}
	

	// Normalizes to prefix + integer part + exactly 6 fractional digits
	private static String adjustIdoKeido(String val, int id){
		// Example: "N35.5" gives integer part "35" and fraction "5", which is padded to produce
		// "N35.500000". "S035" has no point, so it takes "000000" as its fraction and becomes
		// "S35.000000" after zeroSuppress.
		String[][] prefix = {{"N", "S"},{"E", "W"}};
		String ret = null;
		String bkint = null;
		String bkdsmal = null;
		int size = 0;
		val = val.trim();

		int ids = val.indexOf(".");
		size = val.length();

		if ((ids>=0) && (size > (ids+1))) {
		  bkint = val.substring(1, ids);
		  // As in the parse in verifyIdoKeido, fractional digits past the sixth are cut off
		  // without rounding, so "N5.1234567" becomes "N5.123456".
		  bkdsmal = (size-(ids+1) > 6) ? val.substring(ids+1, ids+7) : val.substring(ids+1);
		} else {
		  bkint = (ids>=0) ? val.substring(1, ids) : val.substring(1);
		  bkdsmal = "000000";
		}

		for (size=bkdsmal.length(); size<6; size++) {
			bkdsmal = bkdsmal + "0";
		}

		// Chooses the output letter by the first character, so it depends on verify having already
		// limited the prefix to one of the pair.
		val = (val.startsWith(prefix[id][0])) ? prefix[id][0] : prefix[id][1];
		ret = val + zeroSuppress(bkint) +"." +bkdsmal;

		return ret;
	}

	
	/**
	 * Uses the same checks as the integer fields elsewhere: at most 11 characters, ASCII, parsed
	 * as long and then held to the int range, so values like "3000000000" get TYPE_OUTSIDE_RANGE.
	 */
	private static void verifyAltitude(String vald, int id)
		throws ImportException {

		long val = 0;
		int size = vald.trim().length();

		if (size <= 0) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_NONE_VALUE"));
		}

		if (size > 11) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_STRING_NUM_OVER"));
		}


		if (!((new StringChecker(vald.trim())).isAscii())) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}

		try {
			val = Long.parseLong(vald.trim());
		} catch (NumberFormatException e) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}

	    if (!((val >= Integer.MIN_VALUE) && (Integer.MAX_VALUE >= val))) {
			throw new ImportException(
				id,
				ImportException.TYPE_OUTSIDE_RANGE,
				Resource.getString("IMPORT_EMES_VALUE_OUTSIDE_RANGE"));
		}
	}
	

	private static String adjustAltitude(String val, int id){
		return zeroSuppress(val);
	}

	
	/**
	 * Accepts a single digit from 1 to 3; the one-character limit means "01" is refused for
	 * length.
	 */
	private static void verifyLevel(String vald, int id) throws ImportException{
	
	    int val = 0;
		int size = vald.trim().length();

		if (size <= 0) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_NONE_VALUE"));
		}

		if (size > 1) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_STRING_NUM_OVER"));
		}


		if (!((new StringChecker(vald.trim())).isHalfNumber())) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}


		try {
			val = Integer.parseInt(vald.trim());
		} catch (NumberFormatException e) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}

	    if (!((1 <= val) && (3 >= val))) {
			throw new ImportException(
				id,
				ImportException.TYPE_OUTSIDE_RANGE,
				Resource.getString("IMPORT_EMES_VALUE_OUTSIDE_RANGE"));
		}
	}
	

	private static String adjustLevel(String val, int id){
		return zeroSuppress(val);
	}


	/**
	 * Accepts up to 10 digits, parsed as long so that "9999999999" reaches the range check; values
	 * from 0 to Integer.MAX_VALUE ("2147483647", exactly 10 characters) pass.
	 */
	private static void verifyTime(String vald, int id) throws ImportException{

	 	long val = 0;
		int size = vald.trim().length();

		if (size <= 0) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_NONE_VALUE"));
		}

		if (size > 10) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_STRING_NUM_OVER"));
		}


		if (!((new StringChecker(vald.trim())).isHalfNumber())) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}

		try {
			val=Long.parseLong(vald.trim());
		} catch (NumberFormatException e) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}

	    if (!((val >= 0) && (Integer.MAX_VALUE >= val))) {
			throw new ImportException(
				id,
				ImportException.TYPE_OUTSIDE_RANGE,
				Resource.getString("IMPORT_EMES_VALUE_OUTSIDE_RANGE"));
		}
	}

	private static String adjustTime(String val, int id){
		return zeroSuppress(val);
	}


	/**
	 * Accepts only the single character "0"; any other digit fails the range test with
	 * TYPE_OUTSIDE_RANGE.
	 */
	private static void verifyDatum(String vald, int id) throws ImportException{

	    int val = 0;
		int size = vald.trim().length();

		if (size <= 0) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_NONE_VALUE"));
		}

		if (size > 1) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_STRING_NUM_OVER"));
		}


		if (!((new StringChecker(vald.trim())).isHalfNumber())) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}

		try {
			val = Integer.parseInt(vald.trim());
		} catch (NumberFormatException e) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}

	    if (!(0 == val)) {
			throw new ImportException(
				id,
				ImportException.TYPE_OUTSIDE_RANGE,
				Resource.getString("IMPORT_EMES_VALUE_OUTSIDE_RANGE"));
		}
	}

	private static String adjustDatum(String val, int id){
		return zeroSuppress(val);
	}

	/**
	 * Follows the same rule as verifyDatum: only "0" passes.
	 */
	private static void verifyMethod(String vald, int id) throws ImportException{

	    int val = 0;
		int size = vald.trim().length();

		if (size <= 0) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_NONE_VALUE"));
		}

		if (size > 1) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_STRING_NUM_OVER"));
		}


		if (!((new StringChecker(vald.trim())).isHalfNumber())) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}

		try {
			val = Integer.parseInt(vald.trim());
		} catch (NumberFormatException e) {
			throw new ImportException(
				id,
				ImportException.TYPE_INVALID_FORMAT,
				Resource.getString("IMPORT_EMES_INVALID_FORMAT"));
		}

	    if (!(0 == val)) {
			throw new ImportException(
				id,
				ImportException.TYPE_OUTSIDE_RANGE,
				Resource.getString("IMPORT_EMES_VALUE_OUTSIDE_RANGE"));
		}
	}
	

	private static String adjustMethod(String val, int id){
		return zeroSuppress(val);
	}


	// Strips leading zeros, keeping the sign and at least one digit
	private static String zeroSuppress(String val) {


    boolean hasMinus = false;
    int cnt = 0;
    val = val.trim();
    char[] chs = val.toCharArray();

	    // Example: "0100" stops at index 1 and gives "100"; "-0" keeps the final digit and gives
	    // "-0".
	    for (cnt=0; cnt<chs.length-1; cnt++) {
	    	if ((cnt==0) && (chs[cnt]=='-')) {
	    		hasMinus=true;
	    	} else if (chs[cnt]!='0') {
	    		break;
	    	}
	    }


	// An empty string, which adjustIdoKeido passes for "N.5", skips the loop and comes back as "".
	return ((hasMinus==true)?"-":"") + val.substring(cnt,chs.length);
	}

}
