/*
 * Holds one emulated location fix and reads or writes it as one comma-separated line under the
 * emulator's lib/location/survey_data directory. The fix has seven values: datum, latitude,
 * longitude, altitude, accuracy level, survey time and method. load takes the values from a file,
 * skipping lines that begin with #, and falls back to init's defaults when a number cannot be
 * parsed. save rewrites a named file in that directory, keeping its # lines, and can append the
 * entry id to the survey_order file. Latitude, longitude, altitude and time stay as text, while
 * level, datum and method are ints.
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

class SurveyEntry {
    /**
     * SurveyDataWindow names the saved file <id>.srv from this value, and save appends it to
     * SURVEY_ORDER.
     */
    private int  entryId  = 0;
    private int  surveyDataLevel     = 0;
    private String surveyDataLatitude  = null;
    private String surveyDataLongitude = null;
    private String surveyDataaltitude  = null;
    private String surveyDataTime      = null;
    private int surveyDataDatum     = 0;
    private int surveyDataMethod    = 0;
    
    public static final int LATITUDE_PARAM  = 0;
    public static final int LONGITUDE_PARAM = 1;

    public SurveyEntry(){
    }
    public void setEntryId( int id ){
	this.entryId = id;
    }
    public int getEntryId(){
	return ( this.entryId );
    }

    public void setLevel( int level ){
	this.surveyDataLevel = level;
    }
    public int getLevel(){
	return ( this.surveyDataLevel );
    }
    public void setLatitude( String str ){
	this.surveyDataLatitude = str;
    }
    public String getLatitude(){
	return ( this.surveyDataLatitude );
    }
    public void setLongitude( String str ){
	this.surveyDataLongitude = str;
    }
    public String getLongitude(){
	return ( this.surveyDataLongitude );
    }
    public void setAltitude( String str ){
	this.surveyDataaltitude = str;
    }
    public String getAltitude(){
	return ( this.surveyDataaltitude );
    }
    public void setTime( String str ){
	this.surveyDataTime = str;
    }
    public String getTime(){
	return ( this.surveyDataTime );
    }
    public void setDatum( int datum ){
	this.surveyDataDatum = datum;
    }
    public int getDatum(){
	return ( this.surveyDataDatum );
    }
    public void setMethod( int surveyDataMethod ){
	this.surveyDataMethod = surveyDataMethod;
    }
    public int getMethod(){
	return ( this.surveyDataMethod );
    }

    // Survey File path
    public static final File SURVEY_DIR =
	    new File(  System.getProperty( "emu.home" ) + File.separator +
		       "lib" + File.separator + "location" + File.separator + "survey_data" );
    /**
     * Resolved once when the class loads, from the emu.home system property; save keeps one entry
     * id per line here and rewrites the whole file to add one.
     */
    public static final File SURVEY_ORDER =
		    new File(  System.getProperty( "emu.home" ) + File.separator +
			       "lib" + File.separator + "location" + File.separator + "survey_data" + File.separator + "survey_order" );

    /**
     * Restores the fallback fix: latitude N0.000000, longitude E0.000000, altitude 0, time 5,
     * level 3, datum 0 and method 0.
     */
    public void init()
    {
	this.setLevel( 3 );
	this.setLatitude( new String( "N0.000000" ) );
	this.setLongitude( new String( "E0.000000" ) );
	this.setAltitude( "0" );
	this.setTime( "5" );
	this.setDatum( 0 );
	this.setMethod( 0 );
    }

    /**
     * Returns false without touching any field when path is not an existing regular file or holds
     * no usable line. Each line with seven or more fields overwrites all seven values, so the last
     * such line wins and extra fields are ignored. The expected order is datum, latitude,
     * longitude, altitude, level, time, method, e.g. 0,N35.000000,E139.000000,0,3,5,0.
     */
    public boolean load( String path ) throws FileNotFoundException , IOException 
    {
	File    file = new File( path );
	boolean result = false;
	BufferedReader    br = null;
	if ( file.exists() && file.isFile() ) {
	    try {
		br = new BufferedReader( new FileReader( file ) );
		String line = null;
		while ( ( line = br.readLine() ) != null ) {
		    if ( line.startsWith( "#" ) ){
			continue;
		    }
		    StringTokenizer st = new StringTokenizer( line , "," );
		    // StringTokenizer skips empty tokens, so 0,,E1.0,0,3,5,0 counts only six fields and
		    // the line is skipped rather than treated as an error.
		    if ( st.countTokens() < 7 ){
			continue;
		    }
		    // Fields are set one at a time, so a bad number in a later field leaves earlier ones
		    // changed until the catch below calls init.
		    this.setDatum( Integer.parseInt( st.nextToken() ) );
		    this.setLatitude( st.nextToken() );
		    this.setLongitude( st.nextToken() );
		    this.setAltitude( st.nextToken() );
		    this.setLevel( Integer.parseInt( st.nextToken() ) );
		    this.setTime( st.nextToken() );
		    this.setMethod( Integer.parseInt( st.nextToken() ) );

		    result = true;
		}
		br.close();

	    }catch ( Exception e ){
		// A bad number resets everything to the defaults and gives false; a read error is passed on.
		init();
		result = false;
		// The reader is closed before any rethrow so the file is not left open.
		try {
		    if ( br != null ) {
			br.close();
		    }
		}catch ( Exception ee ){
		}
		if ( e instanceof IOException ) {
		    throw (IOException) e;
		}
	    }
	}
	return ( result );
    }

    /**
     * Writes data as given, with no newline added, to SURVEY_DIR/file, replacing the file but
     * first copying its # lines, in order, to the top. The directory must already exist, since
     * FileWriter does not create it. With needRecord true it then rewrites SURVEY_ORDER with its
     * old lines followed by this entry's id; an id already listed is appended again.
     */
    public void save( String data , String file , boolean needRecord )
	throws IOException {
	
	BufferedWriter wr   = null;
	BufferedReader br   = null;
	String         path = SURVEY_DIR.getPath() + File.separator + file;

	// keep comment lines of an existing file
	File test = new File( SURVEY_DIR , file );
	try {
	    String line = "";
	    if ( test.exists() && test.isFile() ) {
		String exists = null;
		// Only # lines are kept; earlier data lines in the file are dropped.
		br = new BufferedReader( new FileReader( path ) );
		while ( ( exists = br.readLine() ) != null ) {
		    if ( exists.startsWith( "#" ) ){
			line = line + exists + '\n';
		    }
		}
		br.close();
	    }
	    wr = new BufferedWriter( new FileWriter( path , false ) );
	    if ( !line.equals( "" ) ){
		wr.write( line );
	    }
	    wr.write( data );
	    wr.flush();
	    wr.close();

	    if ( needRecord == true) {
		String result = "";
		if ( SURVEY_ORDER.exists() && SURVEY_ORDER.isFile() ) {
		    String exists = null;
		    br = new BufferedReader( new FileReader( SURVEY_ORDER ) );
		    while ( ( exists = br.readLine() ) != null ) {
			result = result + exists + '\n';
		    }
		    br.close();
		}
		wr = new BufferedWriter( new FileWriter( SURVEY_ORDER , false ) );
		if ( !result.equals( "" ) ){
		    wr.write( result );
		}
		wr.write( Integer.toString( this.getEntryId() ) + '\n' );
		wr.flush();
		wr.close();
	    }
	}catch ( IOException e ) {
	    throw e;
	}finally {
	    // Closes whichever stream an exception left open; closing one that is already closed has
	    // no effect.
	    try {
		if ( br != null )
		    br.close();
		if ( wr != null )
		    wr.close();
	    }catch ( Exception ee ){
	    }
	}
    }
}
