/*
 * A dialog that lets the user edit a SurveyEntry's fix and write it back to disk. The constructor
 * splits the entry's latitude and longitude strings into hemisphere, whole degrees and decimal
 * part with getDegreePart. It then fills the combo boxes, text fields and accuracy radio buttons,
 * and lays labels and inputs out in two seven-row grids. The Set and Cancel buttons carry the
 * action commands set and cancel and share one ActionDispatcher built on this window. set
 * validates each input through the parse methods, builds the comma-separated line SurveyEntry.load
 * reads, saves it as <entryId>.srv and closes the dialog; a bad value instead shows a warning
 * naming the field.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class SurveyDataWindow extends AbstractWindow {

    private MainWindow     parent = null;
    private SurveyEntry    entry  = null;
    /**
     * Passed to SurveyEntry.save as needRecord; when true, a successful save also appends the
     * entry id to the survey_order file.
     */
    private boolean        pFlag  = true;

    private JComboBox      latitudeCombo;          // 北緯/南緯
    private JComboBox      longitudeCombo;         // 東経/西経
    private JTextField     latitudeDegreeField;    // 度(緯度)
    private JTextField     latitudeDecimalField;   // 小数点以下(緯度)

    private JTextField     longitudeDegreeField;   // 度(経度)
    private JTextField     longitudeDecimalField;  // 小数点以下(経度)
    private JTextField     altitudeField;          // 地上高
    private JTextField     surveyTimeField;        // 測位時間
    private ButtonGroup    accuracyLevelButtonGroup;
    private JRadioButton   accuracyCoarseRadioButton;
    private JRadioButton   accuracyNormalRadioButton;
    private JRadioButton   accuracyFineRadioButton;
    private JButton        setButton;              // 設定
    private JButton        cancelButton;           // キャンセル

    /**
     * Combo items are the hemisphere letter padded with spaces, and the parse methods trim them.
     * Index 0 is the positive side (N or E) and index 1 the negative side.
     */
    private String[]       latitudePrefixItems  = null;
    private String[]       longitudePrefixItems = null;
    /**
     * These codes travel as IllegalArgumentException messages inside set and are mapped back to a
     * field label for the warning; they only need to differ from each other.
     */
    private String         ILLEGAL_TIME         = "1";
    private String         ILLEGAL_LONGITUDE    = "3";
    private String         ILLEGAL_LATITUDE     = "4";
    private String         ILLEGAL_ALTITUDE     = "5";

    /**
     * This is the number of digits after the point. The decimal fields' width and document, the
     * zero padding in set and the length check in the static validators all use it, so a value
     * written by set such as N35.500000 has six.
     */
    private static final int DECIMAL_COLUMN = 6;

    SurveyDataWindow( MainWindow parent , SurveyEntry entry , boolean pFlag ){
	super( parent , Resource.getString( "SURVEY_DATA_WINDOW_TITLE" ) );

	this.parent = parent;

	this.addWindowListener();

	this.entry = entry;
	this.pFlag = pFlag;

	this.latitudePrefixItems  = new String[2];
	this.latitudePrefixItems[0] = new String( "N" +" " + " "); // "北緯"
	this.latitudePrefixItems[1] = new String( "S" + " " + " "); // "南緯"

	this.longitudePrefixItems  = new String[2];
	this.longitudePrefixItems[0] = new String( "E" + " " + " "); // "東経"
	this.longitudePrefixItems[1] = new String( "W" + " "); // "西経"

	// build combobox components
	this.latitudeCombo   = new JComboBox( this.latitudePrefixItems );
	this.longitudeCombo  = new JComboBox( this.longitudePrefixItems );
	String pre;

	// part 0: sign prefix, 1: degrees, 2: decimal part
	pre = this.getDegreePart( entry.getLatitude() , 0 );
	if ( pre.equals( "N" ) || pre.equals( "+" ) ){
	    this.latitudeCombo.setSelectedIndex( 0 );
	}else {
	    this.latitudeCombo.setSelectedIndex( 1 );
	}
	pre = this.getDegreePart( entry.getLongitude() , 0 );
	if ( pre.equals( "E" ) || pre.equals( "+" ) ){
	    this.longitudeCombo.setSelectedIndex( 0 );
	}else {
	    this.longitudeCombo.setSelectedIndex( 1 );
	}


	//
	// build Labels
	//
	JLabel lblAccuracyLevel     = new JLabel( Resource.getString( "GPS_ACCURACY_LEVEL" ) ); // "測位制度(Ⅰ): "
	JLabel lblLatitude          = new JLabel( Resource.getString( "GPS_LATITUDE" ) ); // "緯度: "
	JLabel lblLongitude         = new JLabel( Resource.getString( "GPS_LONGITUDE" ) ); // "経度: "
	JLabel lblAltitude          = new JLabel( Resource.getString( "GPS_ALTITUDE" ) ); // "地上高: "
	JLabel lblAltitudeUnit      = new JLabel( "m" );
	JLabel lblDatum             = new JLabel( Resource.getString( "GPS_DATUM_TYPE" ) );	//"測地系: "
	JLabel lblSurveryTime       = new JLabel( Resource.getString( "SURVEY_TIME" ) ); // "測位時間: "
	JLabel lblSurveryTimeUnit   = new JLabel( Resource.getString( "SECOND" ) );
	JLabel latitudePeriodLabel  = new JLabel( "." );
	JLabel longitudePeriodLabel = new JLabel( "." );
	JLabel lblSurveryMethod     = new JLabel( Resource.getString( "SURVEY_METHOD" ) ); // "測位方式: "

	String DatumStr     = null;
	String SurveryName  = null;

	// datum 0: WGS84
	if ( entry.getDatum() == 0 ){
	    DatumStr = " " + Resource.getString( "GPS_DATUM_WGS84" );
	}else {
	    DatumStr = " " + Resource.getString( "GPS_DATUM_TOKYO" );
	}

	// method 0: GPS
	if ( entry.getMethod() == 0 ){
	    SurveryName = " " + Resource.getString( "SURVEY_METHOD_GPS" );
	}

	JLabel Datum        = new JLabel( DatumStr );
	JLabel Method       = new JLabel( SurveryName );

	this.setButton    = new JButton( Resource.getString( "SET" ) );
	this.cancelButton = new JButton( Resource.getString( "CANCEL" ) );

	// build AccuracyButtons
	this.accuracyCoarseRadioButton = new JRadioButton( "1" );
	this.accuracyNormalRadioButton = new JRadioButton( "2" );
	this.accuracyFineRadioButton   = new JRadioButton( "3" );

	this.accuracyLevelButtonGroup = new ButtonGroup();
	this.accuracyLevelButtonGroup.add( this.accuracyCoarseRadioButton );
	this.accuracyLevelButtonGroup.add( this.accuracyNormalRadioButton );
	this.accuracyLevelButtonGroup.add( this.accuracyFineRadioButton );

	// A level outside 1 to 3 leaves no button selected, and set then falls back to level 1.
	switch ( entry.getLevel() ){
	case 1:
	    this.accuracyCoarseRadioButton.setSelected( true );
	    break;
	case 2:
	    this.accuracyNormalRadioButton.setSelected( true );
	    break;
	case 3:
	    this.accuracyFineRadioButton.setSelected( true );
	    break;
	}

	// build TextFields
	this.latitudeDegreeField   = new JTextField( 3 );
	this.latitudeDecimalField  = new JTextField( DECIMAL_COLUMN );
	this.latitudeDegreeField.setHorizontalAlignment( JTextField.RIGHT );
	this.latitudeDecimalField.setHorizontalAlignment( JTextField.LEFT );
	this.latitudeDegreeField.setDocument( new HalfNumberDocument( 2 ) );
	this.latitudeDecimalField.setDocument( new HalfNumberDocument( DECIMAL_COLUMN ) );

	this.longitudeDegreeField  = new JTextField( 3 );
	this.longitudeDecimalField = new JTextField( DECIMAL_COLUMN );
	this.longitudeDegreeField.setHorizontalAlignment( JTextField.RIGHT );
	this.longitudeDecimalField.setHorizontalAlignment( JTextField.LEFT );
	this.longitudeDegreeField.setDocument( new HalfNumberDocument( 3 ) );
	this.longitudeDecimalField.setDocument( new HalfNumberDocument( DECIMAL_COLUMN ) );

	// The text is set after setDocument because setDocument replaces the model and any text it
	// held.
	this.latitudeDegreeField.setText( this.getDegreePart( entry.getLatitude() , 1 ) );
	this.latitudeDecimalField.setText( this.getDegreePart( entry.getLatitude() , 2 ) );
	this.longitudeDegreeField.setText( this.getDegreePart( entry.getLongitude() , 1 ) );
	this.longitudeDecimalField.setText( this.getDegreePart( entry.getLongitude() , 2 ) );

	this.altitudeField = new JTextField( 10 );
	this.altitudeField.setDocument( new DecimalDocument( 11 ) );
	this.altitudeField.setHorizontalAlignment( JTextField.RIGHT );
	this.altitudeField.setText( entry.getAltitude() );

	this.surveyTimeField = new JTextField( 10 );
	this.surveyTimeField.setDocument( new HalfNumberDocument( 10 ) );
	this.surveyTimeField.setHorizontalAlignment( JTextField.RIGHT );
	this.surveyTimeField.setText( entry.getTime( ) );

	// main panel
	Container   cp        = this.getContentPane();
	cp.setLayout( new FlowLayout() );

	JPanel      root_panel   = new JPanel();
	JPanel      main_panel   = new JPanel();
	JPanel      label_panel  = new JPanel();
	JPanel      item_panel   = new JPanel();
	JPanel      button_panel = new JPanel();

	JPanel      accuracy_level_panel  = new JPanel();
	JPanel      latitude_panel        = new JPanel();
	JPanel      longitude_panel       = new JPanel();
	JPanel      surveyetime_panel     = new JPanel();
	JPanel      altitude_panel        = new JPanel();

	root_panel.setLayout( new BorderLayout() );

	main_panel.setLayout( new BoxLayout( main_panel , BoxLayout.X_AXIS ) );

	// Both grids have seven rows and are filled in the same order, so row n of labels sits beside
	// row n of inputs; add or move rows in both panels together.
	label_panel.setLayout( new GridLayout( 7 , 1 ) );

	item_panel.setLayout( new GridLayout( 7 , 1 ) );

	accuracy_level_panel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
	latitude_panel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
	longitude_panel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
	longitude_panel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
	altitude_panel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        surveyetime_panel.setLayout( new FlowLayout( FlowLayout.LEFT ) );

	accuracy_level_panel.add( this.accuracyCoarseRadioButton );
	accuracy_level_panel.add( this.accuracyNormalRadioButton );
	accuracy_level_panel.add( this.accuracyFineRadioButton );

	latitude_panel.add( this.latitudeCombo );
	latitude_panel.add( this.latitudeDegreeField );
	latitude_panel.add( latitudePeriodLabel );
	latitude_panel.add( this.latitudeDecimalField );

	longitude_panel.add( this.longitudeCombo );
	longitude_panel.add( this.longitudeDegreeField );
	longitude_panel.add( longitudePeriodLabel );
	longitude_panel.add( this.longitudeDecimalField );

	altitude_panel.add( this.altitudeField );
	altitude_panel.add( lblAltitudeUnit );

	surveyetime_panel.add( this.surveyTimeField );
	surveyetime_panel.add( lblSurveryTimeUnit );

	label_panel.add( getFlowPanel( lblAccuracyLevel , FlowLayout.RIGHT ) );
	label_panel.add( getFlowPanel( lblLatitude      , FlowLayout.RIGHT ) );
	label_panel.add( getFlowPanel( lblLongitude     , FlowLayout.RIGHT ) );
	label_panel.add( getFlowPanel( lblAltitude      , FlowLayout.RIGHT ) );
	label_panel.add( getFlowPanel( lblSurveryTime   , FlowLayout.RIGHT ) );
	label_panel.add( getFlowPanel( lblDatum         , FlowLayout.RIGHT ) );
	label_panel.add( getFlowPanel( lblSurveryMethod , FlowLayout.RIGHT ) );

	item_panel.add( accuracy_level_panel );
	item_panel.add( latitude_panel );
	item_panel.add( longitude_panel );
	item_panel.add( altitude_panel );
	item_panel.add( surveyetime_panel );
	item_panel.add( getFlowPanel( Datum , FlowLayout.LEFT ) );
	item_panel.add( getFlowPanel( Method , FlowLayout.LEFT ) );

	button_panel.add( this.setButton );
	button_panel.add( this.cancelButton );

	main_panel.add( label_panel );
	main_panel.add( item_panel );

	root_panel.add( BorderLayout.CENTER , main_panel );
	root_panel.add( BorderLayout.SOUTH , button_panel );
	cp.add( root_panel );

	this.setButton.setActionCommand( "set" );
	this.cancelButton.setActionCommand( "cancel" );

	ActionDispatcher dispatcher = new ActionDispatcher( this );

	this.setButton.addActionListener( dispatcher );
	this.cancelButton.addActionListener( dispatcher );

	// pack sizes the window to the finished layout, so it has to follow all the add calls above.
	this.pack();
	this.setResizable( false );
    }

    /**
     * Builds emu.home/lib/location/survey_data/survey_data as a string; unlike
     * SurveyEntry.SURVEY_DIR, the path is evaluated on each call.
     */
    private String getSurveyDataPath(){
	return ( System.getProperty( "emu.home" ) + File.separator + "lib" + File.separator + "location" + File.separator + "survey_data" +
		 File.separator + "survey_data" );
    }
    /**
     * Checks a stored latitude such as N35.123456 without building anything. It needs exactly two
     * dot-separated parts: a first part of one to four characters that starts with N or S, and one
     * to six decimal digits. The signed degrees must lie in -90..90, and at 90 either way the
     * decimals must be 0. Empty parts are dropped by StringTokenizer, so N35. or .5 count as one
     * part and fail.
     */
    static boolean parseDegreeLatitudeString( String value ){
	String    prefix  = null;
	String    degree  = null;
	int       n_degree = 0;
	int       n_decimal = 0;

	StringTokenizer   st = new StringTokenizer( value , "." );
	if ( st.countTokens() != 2 )
	    return ( false );

	degree = st.nextToken();
	String d = st.nextToken();

	if ( degree.length() < 1 || degree.length() > 4 )
	    return ( false );

	if ( d.length() < 1 || d.length() > DECIMAL_COLUMN )
	    return ( false );

	switch ( degree.charAt( 0 ) )
	{
	case 'N':
	    prefix = "+";
	    break;
	case 'S':
	    prefix = "-";
	    break;
	default:
	    return ( false );
	}

	try {
	    // For S35.5 this gives 35, which is negated to -35 before the range check.
	    n_degree = Integer.parseInt( degree.substring( 1 ) );
	    if ( prefix.equals( "-" ) )
		n_degree *= ( -1 );

	    n_decimal = Integer.parseInt( d );
	}catch ( Exception ee ){
	    return ( false );
	}

	if ( n_degree < - 90 || n_degree > 90 ){
	    return ( false );
	}else if ( Math.abs( n_degree ) == 90 && n_decimal != 0 ){
	    return ( false );
	}
	return ( true );
    }
    /**
     * Returns the field as a canonical int string, so 007 becomes 7 and -12 stays -12. Text that
     * is not a whole number in int range, such as 1.5 or an empty field, gives null.
     */
    private String parseAltitude(){
	String value = this.altitudeField.getText();
	String altitude = null;;
	int    n = 0;

	try {
	    altitude = Integer.toString( Integer.parseInt( value ) );
	}catch ( Exception e ){
	    return ( null );
	}
	return ( altitude );
    }
    /**
     * Accepts any whole number of zero or more and returns the text as typed, so 007 stays 007;
     * empty, non-numeric or negative text gives null.
     */
    private String parseSurveyTime(){
	String value = this.surveyTimeField.getText();
	int    n = -1;

	try {
	    n = Integer.parseInt( value );
	}catch ( Exception e ){
	    return ( null );
	}

	if ( n < 0 )
	    return ( null );

	return ( value );
    }
    /**
     * Builds the stored latitude from the combo and the two fields, or returns null when either
     * field is not a number or the value is out of range. The sign comes only from the combo:
     * index 0 keeps the degrees positive and any other index negates them. The degrees are written
     * as typed and the decimals are right-padded to six digits, so N, 35 and 5 give N35.500000.
     */
    private String parseDegreeLatitude(){
	String    degree  = null;
	String    result   = null;
	boolean   err      = false;
	int       n_degree = 0;
	int       n_decimal = 0;

	int  index = this.latitudeCombo.getSelectedIndex();
	// trim removes the padding from the combo item, leaving only the hemisphere letter that starts
	// the stored string.
	String prefix = ( (String)latitudeCombo.getSelectedItem() ).trim();
	degree = this.latitudeDegreeField.getText();

	String decimal = this.latitudeDecimalField.getText();

	try {
	    n_degree = Integer.parseInt( degree );
	    if ( index != 0 ){
		n_degree *= ( -1 );
	    }
	    n_decimal = Integer.parseInt( decimal );
	}catch ( Exception ee ){
	    err = true;
	}

	if ( !err ){
	    // At exactly 90 north or south only a zero decimal part passes, so S, 90 and 1 give null.
	    if ( n_degree < - 90 || n_degree > 90 ){
		err = true;
	    }else {
		if ( Math.abs( n_degree ) == 90 && n_decimal != 0 ){
		    err = true;
		}else {
		    decimal = getDecimalString( decimal , SurveyDataWindow.DECIMAL_COLUMN );
		    result = prefix + degree + "." + decimal;
		}
	    }
	}
	return ( result );
    }


    /**
     * Same shape as parseDegreeLatitudeString, with E or W as the prefix. The range is half-open,
     * from -180 up to but not including 180, so W180.0 passes while W180.5 and E180.0 fail.
     */
    static boolean parseDegreeLongitudeString( String value ){
	String    prefix = null;
	String    degree = null;
	int       n_degree  = 0;
	int       n_decimal = 0;

	StringTokenizer   st = new StringTokenizer( value , "." );

	if ( st.countTokens() != 2 )
	    return ( false );

	degree = st.nextToken();
	String d = st.nextToken();

	if ( degree.length() < 1 || degree.length() > 4 )
	    return ( false );

	if ( d.length() < 1 || d.length() > DECIMAL_COLUMN )
	    return ( false );

	switch ( degree.charAt( 0 ) )
	{
	case 'E':
	    prefix = "+";
	    break;
	case 'W':
	    prefix = "-";
	    break;
	default:
	    return ( false );
	}

	try {
	    n_degree = Integer.parseInt( degree.substring( 1 ) );
	    if ( prefix.equals( "-" ) )
		n_degree *= ( -1 );

	    n_decimal = Integer.parseInt( d );
	}catch ( Exception ee ){
	    return ( false );
	}

	if ( n_degree < - 180 || n_degree >= 180 ){
	    return ( false );
	}else if ( n_degree == -180 && n_decimal != 0 ){
	    return ( false );
	}
	return ( true );
    }
    /**
     * Mirrors parseDegreeLatitude for the longitude fields, using the same half-open range as
     * parseDegreeLongitudeString. For example, W, 180 and 0 give W180.000000, while E and 180 give
     * null.
     */
    private String parseDegreeLongitude(){
	String    degree  = null;
	String    result   = null;
	boolean   err      = false;
	int       n_degree = 0;
	int       n_decimal = 0;

	int  index = this.longitudeCombo.getSelectedIndex();
	String prefix = ( (String)longitudeCombo.getSelectedItem() ).trim();
	degree = this.longitudeDegreeField.getText();

	String decimal = this.longitudeDecimalField.getText();

	try {
	    n_degree = Integer.parseInt( degree );

	    if ( index != 0 ){ // not +
		n_degree *= ( -1 );
	    }
	    n_decimal = Integer.parseInt( decimal );
	}catch ( Exception ee ){
	    err = true;
	}

	if ( !err ){
	    if ( n_degree < - 180 || n_degree >=  180 ){
		err = true;
	    }else {
		if ( n_degree == -180 && n_decimal != 0 ){
		    err = true;
		}else {
		    decimal = getDecimalString( decimal , SurveyDataWindow.DECIMAL_COLUMN );
		    result = prefix + degree + "." + decimal;
		}
	    }
	}
	return ( result );
    }

    /**
     * Splits a stored coordinate at its dot and returns one piece: kind 0 the sign, kind 1 the
     * whole degrees without the sign, kind 2 the decimals. A value that reads as a number gives +
     * or - for kind 0, while one with a letter prefix fails parseInt and gives its first
     * character. For N35.123456 the pieces are N, 35 and 123456, and for -35.5 they are -, 35 and
     * 5. Without exactly two parts, or for any other kind, it returns null.
     */
    private String getDegreePart( String value , int kind ){
	String result = null;
	int i = 0;
	StringTokenizer st = new StringTokenizer( value , "." );
	if ( st.countTokens() != 2 ){
	    return ( result );
	}
	String  degree  = st.nextToken();
	String  decimal = st.nextToken();

	switch ( kind ){
	case 0:
	    try {
		i = Integer.parseInt( degree );
		if ( i < 0 ){
		    result = degree.substring( 0 , 1 );
		}else {
		    result = "+";
		}
	    }catch ( Exception ee ){
		result = degree.substring( 0 , 1 );
	    }
	    break;
	case 1:
	    try {
		i = Integer.parseInt( degree );
		if ( i < 0 ){
		    result = degree.substring( 1 );
		}else {
		    result = degree;
		}
	    }catch ( Exception ee ){
		result = degree.substring( 1 );
	    }
	    break;
	case 2:
	    result = decimal;
	    break;
	}
	return ( result );
    }

    /**
     * Parses all four inputs first, then reports only the first failure in the order latitude,
     * longitude, survey time, altitude. On success it writes one line in load's field order, with
     * datum and method fixed at 0, e.g. 0,N35.500000,E139.000000,10,3,5,0, and closes the dialog.
     * A warning or a write error leaves the dialog open so the user can correct the input or
     * retry.
     */
    void set(){
        String latitudeString = parseDegreeLatitude();
        String longitudeString = parseDegreeLongitude();
        String altitudeString = parseAltitude();
	String timeValue = parseSurveyTime();
        String file = null;
	String field = "";
	int     selected_level = 1;
	// With no hemisphere selected, nothing is saved and no warning is shown.
	if ( latitudeCombo.getSelectedIndex() < 0 ){
	    return;
	}else if ( longitudeCombo.getSelectedIndex() < 0 ){
	    return;
	}
	try {
	    if ( latitudeString == null ){
		throw ( new IllegalArgumentException( this.ILLEGAL_LATITUDE ) );
	    }
	    if ( longitudeString == null ){
		throw ( new IllegalArgumentException( this.ILLEGAL_LONGITUDE ) );
	    }
	    if ( timeValue == null ){
		throw ( new IllegalArgumentException( this.ILLEGAL_TIME ) );
	    }
	    if ( altitudeString == null ){
		throw ( new IllegalArgumentException( this.ILLEGAL_ALTITUDE ) );
	    }
	    if ( this.accuracyCoarseRadioButton.isSelected() ){
		selected_level = 1;
	    }else if ( this.accuracyNormalRadioButton.isSelected() ){
		selected_level = 2;
	    }else if ( this.accuracyFineRadioButton.isSelected() ){
		selected_level = 3;
	    }
	    // datum, latitude, longitude, altitude, level, time, method
	    field = "0,"
		+ latitudeString + ","
		+ longitudeString + ","
		+ altitudeString + ","
		+ selected_level + ","
		+ timeValue + ","
		+ "0" ;

	    // The file sits in SurveyEntry.SURVEY_DIR, and save keeps any # lines already in it.
	    file = this.entry.getEntryId() + ".srv";
	    this.entry.save( field , file , this.pFlag );
	}catch ( IllegalArgumentException ee ){
	    String illegal = "";

	    // Each code maps back to the resource key used for that field's label, so the warning
	    // names the field as the user sees it.
	    if ( ee.getMessage().equals( this.ILLEGAL_LATITUDE ) ){
		illegal = Resource.getString( "GPS_LATITUDE" );
	    }else if ( ee.getMessage().equals( this.ILLEGAL_LONGITUDE ) ){
		illegal = Resource.getString( "GPS_LONGITUDE" );
	    }else if ( ee.getMessage().equals( this.ILLEGAL_TIME ) ){
		illegal = Resource.getString( "SURVEY_TIME" );
	    }else if ( ee.getMessage().equals( this.ILLEGAL_ALTITUDE ) ){
		illegal = Resource.getString( "GPS_ALTITUDE" );
	    }
	    this.parent.showDialog( Resource.format( "WRNG_VAL_WNG" , illegal ) , this , JOptionPane.WARNING_MESSAGE );
	    return;

	}catch ( IOException ee ){
	    // A write failure is only printed to standard error; no dialog appears and the window
	    // stays open.
	    System.err.println( Resource.format( "WRITE_ERR" , file ) );
	    return;
	}
	
	this.setVisible( false );
	this.dispose();
    }

    /**
     * Closes without saving, and the entry object is left as it was.
     */
    void cancel(){
	this.setVisible( false );
	this.dispose();
    }

    /**
     * Wraps one component in a FlowLayout panel so that, inside a GridLayout cell, it keeps its
     * preferred size and the given alignment instead of being stretched.
     */
    private JPanel getFlowPanel( JComponent obj , int align ){
	JPanel    panel = new JPanel();
	panel.setLayout( new FlowLayout( align ) );

	panel.add( obj );
	return ( panel );
    }

    /**
     * Right-pads value with zeros to length, so 5 becomes 500000 for length 6. Longer values are
     * returned unchanged, and a length below 1 gives null.
     */
    private String getDecimalString( String value , int length ){
	String result = null;
	if ( value.length() < 0 || length < 1 ){
	    return ( result );
	}
	result = value;
	while ( result.length() < length ){
	    result = result + "0";
	}
	return ( result );
    }
}
