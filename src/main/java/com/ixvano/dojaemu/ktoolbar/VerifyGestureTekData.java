/*
 * Checks and normalizes a gesture record whose layout depends on a type code: a roll record holds
 * two integer directions and a quality level, and a shake record holds a single value. verify
 * confirms the field count for the type, then tests each field and throws an ImportException with
 * the field index on the first failure. adjust rewrites each field through zeroSuppress into a new
 * array. Both methods send any type other than TYPE_ROLL down the shake path, and adjust relies on
 * verify having accepted the record first.
 */
package com.ixvano.dojaemu.ktoolbar;

class VerifyGestureTekData {

	/**
	 * Type codes that callers pass to verify and adjust to pick the record layout.
	 */
	static final int TYPE_ROLL = 0;
	
	static final int TYPE_SHAKE = 1;
	
	private static final int INDEX_DIR_X = 0;
	
	private static final int INDEX_DIR_Y = 1;
	
	private static final int INDEX_QUALITY = 2;
	
	/**
	 * A shake record has one field, so its index reuses slot 0, the same slot as INDEX_DIR_X in a
	 * roll record.
	 */
	private static final int INDEX_SHAKE = 0;

	
	static void verify( String[] params, int type )
			throws ImportException {
		// A roll record needs exactly three values and a shake record exactly one. For example, a
		// shake record of two values fails here with COLUMN_UNDEFINED before any field is read.
		if( ( type == TYPE_ROLL && params.length != 3 )
				|| ( type == TYPE_SHAKE && params.length != 1 ) ) {
			throw new ImportException( ImportException.COLUMN_UNDEFINED, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_INVALID_VALUE_NUM" ) );
		}
		
		if( type == TYPE_ROLL ) {
			verifyRoll( params[INDEX_DIR_X], INDEX_DIR_X );
			verifyRoll( params[INDEX_DIR_Y], INDEX_DIR_Y );
			verifyQuality( params[INDEX_QUALITY], INDEX_QUALITY );
		} else {
			verifyShake( params[INDEX_SHAKE], INDEX_SHAKE );
		}
	}
	
	static String[] adjust( String[] params, int type ) {
		String[] ret = new String[params.length];
		
		if( type == TYPE_ROLL ) {
			ret[INDEX_DIR_X] = adjustRoll( params[INDEX_DIR_X], INDEX_DIR_X );
			ret[INDEX_DIR_Y] = adjustRoll( params[INDEX_DIR_Y], INDEX_DIR_Y );
			ret[INDEX_QUALITY] = adjustQuality( params[INDEX_QUALITY], INDEX_QUALITY );
		} else {
			ret[INDEX_SHAKE] = adjustShake( params[INDEX_SHAKE], INDEX_SHAKE );
		}
		
		return ret;
	}

	/**
	 * Follows the same order of checks as the other numeric fields (empty, over 11 characters, not
	 * ASCII, not a number, outside the int range), so the first broken rule is reported.
	 */
	private static void verifyRoll( String vald, int id )
			throws ImportException {

		long val = 0;
		int size = vald.trim().length();

		if( size <= 0 ) {
			throw new ImportException( id, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_NONE_VALUE" ) );
		}

		if( size > 11 ) {
			throw new ImportException( id, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_STRING_NUM_OVER" ) );
		}

		if( !( new StringChecker( vald.trim() ) ).isAscii() ) {
			throw new ImportException( id, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_INVALID_FORMAT" ) );
		}

		try {
			// Parsing as long lets "2147483648" get past parsing and fail the int range test below
			// as TYPE_OUTSIDE_RANGE.
			val = Long.parseLong( vald.trim() );
		} catch( NumberFormatException e ) {
			throw new ImportException( id, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_INVALID_FORMAT" ) );
		}

		if( !( val >= Integer.MIN_VALUE && Integer.MAX_VALUE >= val ) ) {
			throw new ImportException( id, ImportException.TYPE_OUTSIDE_RANGE,
					Resource.getString( "IMPORT_EMES_VALUE_OUTSIDE_RANGE" ) );
		}
	}
	
	private static String adjustRoll( String val, int id ) {
		return zeroSuppress( val );
	}
	
	private static void verifyQuality( String vald, int id )
			throws ImportException {

		int val = 0;
		int size = vald.trim().length();

		if( size <= 0 ) {
			throw new ImportException( id, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_NONE_VALUE" ) );
		}

		// Only a single character is allowed, so "03" is rejected for length even though its value
		// is in range.
		if( size > 1 ) {
			throw new ImportException( id, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_STRING_NUM_OVER" ) );
		}

		// Unlike the direction fields, quality and shake use isHalfNumber rather than isAscii for
		// the character test.
		if( !( new StringChecker( vald.trim() ) ).isHalfNumber() ) {
			throw new ImportException( id, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_INVALID_FORMAT" ) );
		}

		try {
			val = Integer.parseInt( vald.trim() );
		} catch( NumberFormatException e ) {
			throw new ImportException( id, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_INVALID_FORMAT" ) );
		}

		// After the one-character limit, only the digits 4 to 9 can reach this test and fail it.
		if( !( 0 <= val && 3 >= val ) ) {
			throw new ImportException( id, ImportException.TYPE_OUTSIDE_RANGE,
					Resource.getString( "IMPORT_EMES_VALUE_OUTSIDE_RANGE" ) );
		}
	}
	
	private static String adjustQuality( String val, int id ) {
		return zeroSuppress( val );
	}
	
	private static void verifyShake( String vald, int id )
			throws ImportException {

		int val = 0;
		int size = vald.trim().length();

		if( size <= 0 ) {
			throw new ImportException( id, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_NONE_VALUE" ) );
		}

		// Three characters suffice for "511", the largest allowed shake value.
		if( size > 3 ) {
			throw new ImportException( id, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_STRING_NUM_OVER" ) );
		}

		if( !( new StringChecker( vald.trim() ) ).isHalfNumber() ) {
			throw new ImportException( id, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_INVALID_FORMAT" ) );
		}

		try {
			val = Integer.parseInt( vald.trim() );
		} catch( NumberFormatException e ) {
			throw new ImportException( id, ImportException.TYPE_INVALID_FORMAT,
					Resource.getString( "IMPORT_EMES_INVALID_FORMAT" ) );
		}

		if( !( 0 <= val && 511 >= val ) ) {
			throw new ImportException( id, ImportException.TYPE_OUTSIDE_RANGE,
					Resource.getString( "IMPORT_EMES_VALUE_OUTSIDE_RANGE" ) );
		}
	}
	
	private static String adjustShake( String val, int id ) {
		return zeroSuppress( val );
	}
	
	// Strips leading zeros, keeping the sign and at least one digit
	private static String zeroSuppress( String val ) {

		boolean hasMinus = false;
		int cnt = 0;
		val = val.trim();
		char[] chs = val.toCharArray();

		// Example: "-007" stops at index 3 and gives "-7"; "00" keeps its last digit and gives
		// "0".
		for( cnt = 0; cnt < chs.length - 1; cnt++ ) {
			if( ( cnt == 0 ) && ( chs[cnt] == '-' ) ) {
				hasMinus = true;
			} else if( chs[cnt] != '0' ) {
				break;
			}
		}

		return ( ( hasMinus == true ) ? "-" : "" )
				+ val.substring( cnt, chs.length );
	}
}
