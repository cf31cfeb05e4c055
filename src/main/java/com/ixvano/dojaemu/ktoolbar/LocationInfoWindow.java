/*
 * Dialog that edits one location entry. The constructor fills the date-time, accuracy, latitude,
 * longitude and altitude inputs from a LocationEntry. The set action validates them and writes one
 * comma-separated record through that entry. set() runs parseTimestamp, parseDmsLatitude,
 * parseDmsLongitude and parseAltitude, turns the first failure into an IllegalArgumentException
 * carrying one of the ILLEGAL_* codes, and its catch block maps that code to the field label shown
 * in a warning. Before saving, when pFlag is true and the location directory already holds
 * MAX_ENTRY or more .loc files accepted by LocationFilter, the user is asked whether to delete the
 * entry file with the smallest number. The window stays open after a validation or write error and
 * is disposed only after a successful save or a cancel.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * 地理情報を登録・編集するためのウィンドウです。
 */
class LocationInfoWindow extends AbstractWindow {

    /**
     * LocationInfoWindow の親となるウィンドウです。
     */
    private MainWindow	parent	= null;

    /**
     * 地理情報の登録を行うエントリを持つ LocationEntry です。
     */
    private LocationEntry entry = null;

    /**
     * 時刻の年を入力するためのテキストフィールドです。
     */
    private JTextField timestampYearField;

    /**
     * 時刻の月を入力するためのテキストフィールドです。
     */
    private JTextField timestampMonthField;

    /**
     * 時刻の日を入力するためのテキストフィールドです。
     */
    private JTextField timestampDayField;

    /**
     * 時刻の時を入力するためのテキストフィールドです。
     */
    private JTextField timestampHourField;

    /**
     * 時刻の分を入力するためのテキストフィールドです。
     */
    private JTextField timestampMinuteField;

    /**
     * 時刻の秒を入力するためのテキストフィールドです。
     */
    private JTextField timestampSecondField;

    /**
     * 時刻のミリ秒を入力するためのテキストフィールドです。
     */
    private JTextField timestampMilliSecondField;

    /**
     * 緯度の最初のパートを選択するためのコンボボックスです。
     */
    private JComboBox	latitudeCombo;

    /**
     * 経度の最初のパートを選択するためのコンボボックスです。
     */
    private JComboBox	longitudeCombo;

    /**
     * 緯度の最初のパートを選択するためのコンボボックスのアイテムです。
     */
    private String[]	latitudePrefixItems	= null;

    /**
     * 経度の最初のパートを選択するためのコンボボックスのアイテムです。
     */
    private String[]	longitudePrefixItems	= null;

    /**
     * 緯度の度を入力するためのテキストフィールドです。
     */
    private JTextField latitudeDegreeField;

    /**
     * 緯度の分を入力するためのテキストフィールドです。
     */
    private JTextField latitudeMinuteField;

    /**
     * 緯度の秒を入力するためのテキストフィールドです。
     */
    private JTextField latitudeSecondField;

    /**
     * 緯度の 1/1000秒 を入力するためのテキストフィールドです。
     */
    private JTextField latitudeCentiSecondField;

    /**
     * 経度の度を入力するためのテキストフィールドです。
     */
    private JTextField longitudeDegreeField;

    /**
     * 経度の分を入力するためのテキストフィールドです。
     */
    private JTextField longitudeMinuteField;

    /**
     * 経度の秒を入力するためのテキストフィールドです。
     */
    private JTextField longitudeSecondField;

    /**
     * 経度の 1/1000秒 を入力するためのテキストフィールドです。
     */
    private JTextField longitudeCentiSecondField;

    /**
     * 高度を入力するためのテキストフィールドです。
     */
    private JTextField altitudeField;

    /**
     * 測位精度レベルを設定するためのボタングループです。
     */
    private ButtonGroup accuracyLevelButtonGroup;

    /**
     * 測位精度レベル「粗い」を設定するためのラジオボタンです。
     */
    private JRadioButton accuracyCoarseRadioButton;

    /**
     * 測位精度レベル「普通」を設定するためのラジオボタンです。
     */
    private JRadioButton accuracyNormalRadioButton;

    /**
     * 測位精度レベル「高い」を設定するためのラジオボタンです。
     */
    private JRadioButton accuracyFineRadioButton;

    /**
     * 入力値を設定するボタンです。
     */
    private JButton setButton;

    /**
     * 入力を取り消してウィンドウを閉じるボタンです。
     */
    private JButton cancelButton;

    /**
     * 地理情報のタイトルです。
     */
    private String locationTitleId = null;

    /**
     * 地理情報のタイムスタンプです。
     */
    private long locationInfoTimestamp = 0;

    /**
     * 地理情報の測位精度レベルを表す整数値です。
     */
    private int locationInfoLevel = 0;

    /**
     * 地理情報の緯度を表す文字列です。
     */
    private String locationInfoLatitude = null;

    /**
     * 地理情報の経度を表す文字列です。
     */
    private String locationInfoLongitude = null;

    /**
     * 地理情報の測地系を表す整数値です。
     */
    private int locationInfoDatum = 0;

    /**
     * JRadioButton をグループとして扱うための ButtonGroup です。
     */
    private ButtonGroup datumButtonGroup;

    /**
     * 測地系「WGS84」を設定するためのラジオボタンです。
     */
    private JRadioButton datumWGSRadioButton;

    /**
     * 測地系「Tokyo」を設定するためのラジオボタンです。
     */
    private JRadioButton datumTokyoRadioButton;

    /**
     * タイトルの最大文字数を表します。
     */
    private int TITLE_NUM_MAX = 30;

    /**
     * タイトルが不正であることを表す文字列です。
     */
    private String ILLEGAL_TITLE		= "1";

    /**
     * 時刻の項目が不正であることを表す文字列です。
     */
    private String ILLEGAL_TIME			= "2";

    /**
     * 経度の項目が不正であることを表す文字列です。
     */
    private String ILLEGAL_LONGITUDE	= "3";

    /**
     * 緯度の項目が不正であることを表す文字列です。
     */
    private String ILLEGAL_LATITUDE 	= "4";

    /**
     * 地理情報登録イメージ ID の項目が不正であることを表す文字列です。
     */
    private String ILLEGAL_ID			= "5";

    /**
     * 高度の項目が不正であることを表す文字列です。
     */
    private String ILLEGAL_ALTITUDE = "6";

    /**
     * 登録できる地理情報データの最大件数です。
     */
    private int MAX_ENTRY = 50;

    /**
     * true の場合、保存時に登録件数の上限を確認します。
     */
    private boolean	pFlag = true;


    /**
     * Builds every control from the given entry and lays them out. The entry's info level goes
     * through Integer.parseInt, so it must be numeric, and its head parts are called with equals,
     * so they must be non-null. pFlag is kept so that set() knows whether to enforce the MAX_ENTRY
     * limit, and parent is kept to show warnings.
     */
    LocationInfoWindow(MainWindow parent, LocationEntry entry, boolean pFlag ) {

        super( parent, null );

        this.parent = parent;
        this.entry = entry;
        addWindowListener();		// AbstractWindow

        //
        // pFlag
        //
        this.pFlag = pFlag;

        //
        // タイトルの設定
        //
        setTitle( Resource.getString( "LOCATION_INFO_WINDOW_TITLE" ) );

        //
        // 緯度と経度の最初のパート選択のための Combo Box のアイテムの設定
        //
        latitudePrefixItems = new String[2];
        // The trailing spaces are removed by trim() in the parse methods, so the saved prefix is
        // only the letter: "S  " is written as "S".
        latitudePrefixItems[0] = new String( "N  " );
        latitudePrefixItems[1] = new String( "S  " );

        longitudePrefixItems = new String[2];
        longitudePrefixItems[0] = new String( "E  " );
        longitudePrefixItems[1] = new String( "W  " );

        //
        // 緯度と経度の最初のパート選択のための Combo Box の生成と既存エントリによる初期値のセット
        //
        latitudeCombo = new JComboBox( latitudePrefixItems );
        // Index 0 means north or east and index 1 south or west. The parse methods negate the
        // degree whenever the index is not 0, so the item order of these arrays must stay as it
        // is.
        longitudeCombo = new JComboBox( longitudePrefixItems );

        // Any head part other than these three selects index 1, so "S", "-" or any other text all
        // show as south.
        if ( ( entry.getLatitudeHeadPart().equals( "N" ) == true ) ||
             ( entry.getLatitudeHeadPart().equals( "+" ) == true ) ||
             ( entry.getLatitudeHeadPart().length() == 0 ) ) {

            // "N" または "+" を設定した場合だけでなく、
            // 何も設定しない場合にも対応する。
            latitudeCombo.setSelectedIndex( 0 );

        } else {
            latitudeCombo.setSelectedIndex( 1 );
        }

        // As for latitude, any other head part such as "W" or "-" selects the W item.
        if ( ( entry.getLongitudeHeadPart().equals( "E" ) == true ) ||
             ( entry.getLongitudeHeadPart().equals( "+" ) == true ) ||
             ( entry.getLongitudeHeadPart().length() == 0 ) ) {

            // "E" または "+" を設定した場合だけでなく、
            // 何も設定しない場合にも対応する。
            longitudeCombo.setSelectedIndex( 0 );

        } else {
            longitudeCombo.setSelectedIndex( 1 );
        }

        //
        // ラベルの生成
        //
        JLabel	imageIdLabel		= new JLabel( Resource.getString( "LOCATION_IMAGE_ID" ) );
        JLabel	timestampLabel		= new JLabel( Resource.getString( "LOCATION_INFO_TIMESTAMP" ) );
        JLabel	accuracyLabel		= new JLabel( Resource.getString( "GPS_ACCURACY_LEVEL" ) );
        JLabel	latitudeLabel		= new JLabel( Resource.getString( "GPS_LATITUDE" ) );
        JLabel	longitudeLabel		= new JLabel( Resource.getString( "GPS_LONGITUDE" ) );
        JLabel	altitudeLabel		= new JLabel( Resource.getString( "GPS_ALTITUDE" ) );
        JLabel	datumLabel			= new JLabel( Resource.getString( "GPS_DATUM_TYPE" ) );
        JLabel	latitudeSep1		= new JLabel( "." );
        JLabel	latitudeSep2		= new JLabel( "." );
        JLabel	latitudeSep3		= new JLabel( "." );
        JLabel	longitudeSep1		= new JLabel( "." );
        JLabel	longitudeSep2		= new JLabel( "." );
        JLabel	longitudeSep3		= new JLabel( "." );
        // The datum row is only a fixed label with the WGS84 text; it offers no input.
        String	datumValue			= Resource.getString( "GPS_DATUM_WGS84" );
        JLabel	datumValueLabel		= new JLabel( " " + datumValue );
        JLabel	timestampSep1		= new JLabel( "/" );
        JLabel	timestampSep2		= new JLabel( "/" );
        JLabel	timestampSep3		= new JLabel( " " );
        JLabel	timestampSep4		= new JLabel( ":" );
        JLabel	timestampSep5		= new JLabel( ":" );
        JLabel	timestampSep6		= new JLabel( "." );

        setButton	= new JButton( Resource.getString( "SET" ) );
        cancelButton	= new JButton( Resource.getString( "CANCEL" ) );

        //
        // Radio Button の生成とグループ化
        //
        accuracyCoarseRadioButton	= new JRadioButton( "1" );
        // The button texts "1" to "3" match the integer levels that set() writes for coarse,
        // normal and fine.
        accuracyNormalRadioButton	= new JRadioButton( "2" );
        accuracyFineRadioButton		= new JRadioButton( "3" );

        accuracyLevelButtonGroup = new ButtonGroup();
        accuracyLevelButtonGroup.add( accuracyCoarseRadioButton );
        accuracyLevelButtonGroup.add( accuracyNormalRadioButton );
        accuracyLevelButtonGroup.add( accuracyFineRadioButton );

        // A level outside 1 to 3 leaves no button selected, and set() then falls back to level 1.
        // A non-numeric level makes Integer.parseInt throw, and the window is not built.
        switch ( Integer.parseInt( entry.getInfoLevel() ) ) {
        case 1:
            accuracyCoarseRadioButton.setSelected( true );
            break;
        case 2:
            accuracyNormalRadioButton.setSelected( true );
            break;
        case 3:
            accuracyFineRadioButton.setSelected( true );
            break;
        }

        //
        // ラベルとテキストフィールドの生成
        //
        JLabel	imageIdValueLabel		= new JLabel( " " + Integer.toString( entry.getEntryId() ) );	// イメージ ID のセット

        // 時刻の各フィールドの作成
        timestampYearField = new JTextField( 4 );
        // Column counts only size the fields on screen; what may be typed is decided by the
        // documents installed below.
        timestampMonthField = new JTextField( 3 );
        timestampDayField = new JTextField( 3 );
        timestampHourField = new JTextField( 3 );
        timestampMinuteField = new JTextField( 3 );
        timestampSecondField = new JTextField( 3 );
        timestampMilliSecondField = new JTextField( 4 );

        // 数値のみが入力できるように設定
        timestampYearField.setDocument( new HalfNumberDocument( 4 ) );
        // Each field gets its own document instance. A document shared by two fields would make
        // text typed in one appear in the other.
        timestampMonthField.setDocument( new HalfNumberDocument( 2 ) );
        timestampDayField.setDocument( new HalfNumberDocument( 2 ) );
        timestampHourField.setDocument( new HalfNumberDocument( 2 ) );
        timestampMinuteField.setDocument( new HalfNumberDocument( 2 ) );
        timestampSecondField.setDocument( new HalfNumberDocument( 2 ) );
        timestampMilliSecondField.setDocument( new HalfNumberDocument( 3 ) );

        // 時刻の各フィールドに値を設定
        timestampYearField.setText( entry.getTimeStampYearPart() );
        // Text is set only after setDocument, because setDocument swaps in a new, empty document
        // and would drop any text set before it.
        timestampMonthField.setText( entry.getTimeStampMonthPart() );
        timestampDayField.setText( entry.getTimeStampDayPart() );
        timestampHourField.setText( entry.getTimeStampHourPart() );
        timestampMinuteField.setText( entry.getTimeStampMinutePart() );
        timestampSecondField.setText( entry.getTimeStampSecondPart() );
        timestampMilliSecondField.setText( entry.getTimeStampMilliSecondPart() );

        // 緯度の各フィールドの作成
        latitudeDegreeField = new JTextField( 4 );
        latitudeMinuteField = new JTextField( 3 );
        latitudeSecondField = new JTextField( 3 );
        latitudeCentiSecondField = new JTextField( 4 );

        // 数値のみが入力できるように設定
        latitudeDegreeField.setDocument( new HalfNumberDocument( 2 ) );
        latitudeMinuteField.setDocument( new HalfNumberDocument( 2 ) );
        latitudeSecondField.setDocument( new HalfNumberDocument( 2 ) );
        latitudeCentiSecondField.setDocument( new HalfNumberDocument( 3 ) );

        // テキストを右寄せに設定
        latitudeDegreeField.setHorizontalAlignment( JTextField.RIGHT );
        latitudeMinuteField.setHorizontalAlignment( JTextField.RIGHT );
        latitudeSecondField.setHorizontalAlignment( JTextField.RIGHT );
        latitudeCentiSecondField.setHorizontalAlignment( JTextField.RIGHT );

        // 緯度の各フィールドに値を設定
        latitudeDegreeField.setText( entry.getLatitudeDegreePart() );
        latitudeMinuteField.setText( entry.getLatitudeMinutePart() );
        latitudeSecondField.setText( entry.getLatitudeSecondPart() );
        latitudeCentiSecondField.setText( entry.getLatitudeCentiSecondPart() );

        // 経度の各フィールドの作成
        longitudeDegreeField = new JTextField( 4 );
        longitudeMinuteField = new JTextField( 3 );
        longitudeSecondField = new JTextField( 3 );
        longitudeCentiSecondField = new JTextField( 4 );

        // 数値のみが入力できるように設定
        longitudeDegreeField.setDocument( new HalfNumberDocument( 3 ) );
        longitudeMinuteField.setDocument( new HalfNumberDocument( 2 ) );
        longitudeSecondField.setDocument( new HalfNumberDocument( 2 ) );
        longitudeCentiSecondField.setDocument( new HalfNumberDocument( 3 ) );

        // テキストを右寄せに設定
        longitudeDegreeField.setHorizontalAlignment( JTextField.RIGHT );
        longitudeMinuteField.setHorizontalAlignment( JTextField.RIGHT );
        longitudeSecondField.setHorizontalAlignment( JTextField.RIGHT );
        longitudeCentiSecondField.setHorizontalAlignment( JTextField.RIGHT );

        // 経度の各フィールドに値を設定
        longitudeDegreeField.setText( entry.getLongitudeDegreePart() );
        longitudeMinuteField.setText( entry.getLongitudeMinutePart() );
        longitudeSecondField.setText( entry.getLongitudeSecondPart() );
        longitudeCentiSecondField.setText( entry.getLongitudeCentiSecondPart() );

        // 高度フィールドの作成
        altitudeField = new JTextField( 20 );

        // 数値のみが入力できるように設定
        altitudeField.setDocument( new DecimalDocument( 11 ) );

        altitudeField.setHorizontalAlignment( JTextField.RIGHT );
        // The altitude is shown as the entry stores it; on save, parseAltitude accepts only a
        // whole number.
        altitudeField.setText( entry.getAltitude() );		// ALTITUDEを設定

        //
        // パネルの生成
        //
        Container	contentPane = getContentPane();

        contentPane.setLayout( new FlowLayout() );

        JPanel	mainPanel = new JPanel();
        JPanel	columnsPanel = new JPanel();
        JPanel	labelsPanel = new JPanel();
        JPanel	fieldsPanel = new JPanel();
        JPanel	buttonPanel = new JPanel();

        JPanel	timestampPanel = new JPanel();
        JPanel	accuracyPanel = new JPanel();
        JPanel	latitudePanel = new JPanel();
        JPanel 	longitudePanel = new JPanel();
        JPanel altitudePanel = new JPanel();

        // 配置の設定
        mainPanel.setLayout( new BorderLayout() );
        // columnsPanel places the label column to the left of the field column.
        columnsPanel.setLayout( new BoxLayout( columnsPanel, BoxLayout.X_AXIS ) );
        // Both grids have seven rows and are filled in the same order, so row n of labelsPanel
        // labels row n of fieldsPanel. A row added to one grid must be added at the same position
        // in the other.
        labelsPanel.setLayout( new GridLayout( 7, 1 ) );
        fieldsPanel.setLayout(  new GridLayout( 7, 1 ) );

        timestampPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        accuracyPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        latitudePanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        longitudePanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        altitudePanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );

        //
        // 部材の組み込み
        //
        timestampPanel.add( timestampYearField );
        // Fields and separator labels are added in display order, giving year/month/day
        // hour:minute:second.millisecond.
        timestampPanel.add( timestampSep1 );
        timestampPanel.add( timestampMonthField );
        timestampPanel.add( timestampSep2 );
        timestampPanel.add( timestampDayField);
        timestampPanel.add( timestampSep3 );
        timestampPanel.add( timestampHourField );
        timestampPanel.add( timestampSep4 );
        timestampPanel.add( timestampMinuteField );
        timestampPanel.add( timestampSep5 );
        timestampPanel.add( timestampSecondField );
        timestampPanel.add( timestampSep6 );
        timestampPanel.add( timestampMilliSecondField );

        accuracyPanel.add( accuracyCoarseRadioButton );
        accuracyPanel.add( accuracyNormalRadioButton );
        accuracyPanel.add( accuracyFineRadioButton );

        // The N/S combo comes first, then degree.minute.second.thousandths, the same order in
        // which parseDmsLatitude builds its text.
        latitudePanel.add( latitudeCombo );
        latitudePanel.add( latitudeDegreeField );
        latitudePanel.add( latitudeSep1 );
        latitudePanel.add( latitudeMinuteField );
        latitudePanel.add( latitudeSep2 );
        latitudePanel.add( latitudeSecondField );
        latitudePanel.add( latitudeSep3 );
        latitudePanel.add( latitudeCentiSecondField );

        longitudePanel.add( longitudeCombo );
        longitudePanel.add( longitudeDegreeField );
        longitudePanel.add( longitudeSep1 );
        longitudePanel.add( longitudeMinuteField );
        longitudePanel.add( longitudeSep2 );
        longitudePanel.add( longitudeSecondField );
        longitudePanel.add( longitudeSep3 );
        longitudePanel.add( longitudeCentiSecondField );

        altitudePanel.add( altitudeField );			// ALTITUDE

        // Each label is wrapped by getFlowPanel so the GridLayout cell does not stretch it, and
        // right alignment puts it next to its field.
        labelsPanel.add( getFlowPanel( imageIdLabel, FlowLayout.RIGHT ) );
        labelsPanel.add( getFlowPanel( timestampLabel, FlowLayout.RIGHT ) );
        labelsPanel.add( getFlowPanel( accuracyLabel, FlowLayout.RIGHT ) );
        labelsPanel.add( getFlowPanel( latitudeLabel, FlowLayout.RIGHT ) );
        labelsPanel.add( getFlowPanel( longitudeLabel, FlowLayout.RIGHT ) );
        labelsPanel.add( getFlowPanel( altitudeLabel, FlowLayout.RIGHT ) );
        labelsPanel.add( getFlowPanel( datumLabel, FlowLayout.RIGHT ) );

        // The entry id is shown as a plain label and cannot be edited; set() always writes
        // entry.getEntryId().
        fieldsPanel.add( getFlowPanel( imageIdValueLabel, FlowLayout.LEFT ) );
        fieldsPanel.add( timestampPanel );
        fieldsPanel.add( accuracyPanel );
        fieldsPanel.add( latitudePanel );
        fieldsPanel.add( longitudePanel );
        fieldsPanel.add( altitudePanel );			// ALTITUDE
        fieldsPanel.add( getFlowPanel( datumValueLabel, FlowLayout.LEFT ) );

        buttonPanel.add( setButton );
        buttonPanel.add( cancelButton );

        columnsPanel.add( labelsPanel );
        columnsPanel.add( fieldsPanel );

        mainPanel.add( "North", columnsPanel );
        mainPanel.add( "South", buttonPanel );

        contentPane.add( mainPanel );

        //
        // イベントリスナーの設定
        //
        setButton.setActionCommand( "set" );
        cancelButton.setActionCommand( "cancel" );

        // One dispatcher instance is shared by both buttons, which differ only by the action
        // commands "set" and "cancel" assigned just above. These match the names of the methods
        // set() and cancel() in this class.
        ActionDispatcher dispatcher = new ActionDispatcher( this );
        setButton.addActionListener( dispatcher );
        cancelButton.addActionListener( dispatcher );

        //
        // サイズの設定
        //
        pack();
        // pack() sizes the window from the preferred sizes of the panels before resizing is
        // locked, so the fixed size fits all seven rows.
        setResizable( false );	// サイズ変更不可
    }

    /**
     * 時刻を解析し、1970年1月1日 0時0分0秒 GMT からの差をミリ秒単位で返します。
     * この関数は、時刻の入力フィールドの値を解析し、
     * 不正な値が入力されていた場合には IllegalArgumentException をスローします。
     * 時刻の入力フィールドには、以下のフィールドが含まれています。
     * <li>年 (1-9999)</li>
     * <li>月 (1-12)</li>
     * <li>日 (1-31)</li>
     * <li>時 (0-23)</li>
     * <li>分 (0-59)</li>
     * <li>秒 (0-59)</li>
     * <li>ミリ秒 (任意)</li>
     * これらの解析を行います。
     *
     * @return 1970年1月1日 0時0分0秒 GMT からの差をミリ秒で返します。
     */
    private long parseTimestamp() {
        // Works in GMT. Each field is parsed with Integer.parseInt and range-checked, and the day
        // is checked against the real length of the chosen month before all fields are set on a
        // calendar. Any parse failure or range error becomes an IllegalArgumentException, which
        // set() reports as a timestamp error.
        int tmpVal = 0;

        String    yearStr;
        String    monthStr;
        String    dayStr;
        String    hourStr;
        String    minStr;
        String    secStr;
        String    mMinStr;

        int	year = 0;
        int	month = 0;
        int	day = 0;
        int	hour = 0;
        int	min = 0;
        int	sec = 0;
        int	mMin = 0;

        // 文字列の取得
        yearStr = timestampYearField.getText();
        monthStr = timestampMonthField.getText();
        dayStr = timestampDayField.getText();
        hourStr = timestampHourField.getText();
        minStr = timestampMinuteField.getText();
        secStr = timestampSecondField.getText();
        mMinStr = timestampMilliSecondField.getText();

        // 文字列を解析
        try {
            // An empty field makes parseInt throw, so every part, milliseconds included, must be
            // filled in.
            year = Integer.parseInt( yearStr );
            month = Integer.parseInt( monthStr );
            day = Integer.parseInt( dayStr );

            hour = Integer.parseInt( hourStr );
            min = Integer.parseInt( minStr );
            sec = Integer.parseInt( secStr );

            mMin = Integer.parseInt( mMinStr );
        } catch ( NumberFormatException nfe ) {
            // NumberFormatException が発生した場合には IllegalArgumentException をスロー
            throw new IllegalArgumentException( "Illegal params." );
        }

        // 値の範囲チェックを実施
        if ( ( year < 1 ) || ( year > 9999 ) ) {
            throw new IllegalArgumentException( "Illegal params." );
        }
        if ( ( month < 1 ) || ( month > 12 ) ) {
            throw new IllegalArgumentException( "Illegal params." );
        }
        if ( ( day < 1 ) || ( day > 31 ) ) {
            throw new IllegalArgumentException( "Illegal params." );
        }
        if ( ( hour < 0 ) || ( hour > 23 ) ) {
            throw new IllegalArgumentException( "Illegal params." );
        }
        if ( ( min < 0 ) || ( min > 59 ) ) {
            throw new IllegalArgumentException( "Illegal params." );
        }
        if ( ( sec < 0 ) || ( sec > 59 ) ) {
            throw new IllegalArgumentException( "Illegal params." );
        }

        // 月と日の補正チェックを実施
        TimeZone	timeZone = TimeZone.getTimeZone( "GMT" );
        // The calendar starts at the current time, so every field that affects the result is
        // overwritten below before getTime is called.
        GregorianCalendar	calendar = new GregorianCalendar();

        calendar.setTimeZone( timeZone );

        // DATE is set to 1 before year and month so that the current day of month cannot push the
        // month forward when the calendar recomputes. Example: on day 31, entering month 2 day 29
        // of a non-leap year would otherwise normalize into March, and getActualMaximum would
        // return 31 and accept the day. With this line the maximum is 28, and day 29 is rejected.
        calendar.set( calendar.DATE, 1 );
        calendar.set( calendar.YEAR, year );		// calender に年を設定

        // MONTH is zero-based in Calendar, so user month 1 becomes 0 and user month 12 becomes 11.
        calendar.set( calendar.MONTH, month - 1 ); // calender に月を設定

        // 設定した年、月と実際の日数がマッチするかチェック
        tmpVal = calendar.getActualMaximum( calendar.DAY_OF_MONTH );
        if ( day > tmpVal ) {
            throw new IllegalArgumentException( "Illegal params." );
        }

        // calendar に日を設定
        calendar.set( calendar.DATE, day );
        // 時・分・秒・ミリ秒の設定
        calendar.set( calendar.HOUR_OF_DAY, hour );
        calendar.set( calendar.MINUTE, min );
        calendar.set( calendar.SECOND, sec );
        calendar.set( calendar.MILLISECOND, mMin );

        long	timestamp = calendar.getTime().getTime();
        // A negative result means a moment before the Unix epoch in GMT. Any year up to 1969 lands
        // here and is rejected, even though it passed the year range check.
        if ( timestamp < 0 ) {
            throw new IllegalArgumentException( "Illegal params." );

        }

        return	timestamp;
    }

    /**
     * フィールドに値が保持されている緯度の値を解析します。
     * 不正な値である場合には null が返ります。
     * フィールドにはSの有無、度数、分、秒、1/1000秒のフィールドがあります。
     * このフィールドに対して、以下の解析をします。
     * <li>度数 (-90 から 90 の値であること)</li>
     * <li>分 (0 から 59 の値であること)</li>
     * <li>秒 (0 から 59 の値であること)</li>
     * <li>1/1000秒 (0 から 999 の値であること)</li>
     * 緯度が不正である場合、または 緯度の値が 90°から逸脱していた場合には null が返ります。
     * 度数が ± 90 であり、分、秒、１／１０００秒のいずれかが０でない場合も null が返ります。
     *
     * @return 緯度が不正な場合は null が返ります。緯度が正常な場合には、緯度を表す
     * 文字列が返ります。
     */
    private String parseDmsLatitude() {
        boolean	isInvalidNum = false;

        int	latitudeDegree = 0;
        int	latitudeMinute = 0;
        int	latitudeSecond = 0;
        int	latitudeMilliSecond = 0;
        int   latitudePrefixIndex = latitudeCombo.getSelectedIndex();
        // The prefix text comes from the selected item, while the sign comes from the selected
        // index. Both depend on the same item order.
        String	latitudePrefix = ( (String)latitudeCombo.getSelectedItem() ).trim();
        String	latitudeDegreeStr = latitudeDegreeField.getText();
        String	latitudeMinuteStr = latitudeMinuteField.getText();
        String	latitudeSecondStr = latitudeSecondField.getText();
        String	latitudeMilliSecondStr = latitudeCentiSecondField.getText();
        String	parsedLatitude = null;

        // 文字列を解析し、例外が発生した場合には isInvalidNum をセット
        try {
            latitudeDegree = Integer.parseInt( latitudeDegreeStr );
            // Index 1 (S) negates the degree, so S 90 becomes -90 and the pole rule below treats
            // both poles alike.
            if ( latitudePrefixIndex != 0 ) {
                latitudeDegree *= -1;
            }

            latitudeMinute = Integer.parseInt( latitudeMinuteStr );
            latitudeSecond = Integer.parseInt( latitudeSecondStr );
            latitudeMilliSecond = Integer.parseInt( latitudeMilliSecondStr );
        } catch ( Exception e ) {
            isInvalidNum = true;
        }

        // 文字列を解析中に例外が発生していない場合のみ、値解析を実施
        if ( isInvalidNum == false ) {

            // 範囲チェック
            if ( ( latitudeDegree < -90 ) || ( latitudeDegree > 90 ) ) {
                isInvalidNum = true;
            } else if ( ( latitudeMinute < 0 ) || ( latitudeMinute > 59 ) ) {
                isInvalidNum = true;
            } else if ( ( latitudeSecond < 0 ) || ( latitudeSecond > 59 ) ) {
                isInvalidNum = true;
            } else if ( ( latitudeMilliSecond < 0 ) || ( latitudeMilliSecond > 999 ) ) {
                isInvalidNum = true;
                // ±90度の場合には分、秒、ミリ秒の指定ができない
            } else if ( ( Math.abs( latitudeDegree ) == 90 ) && ( ( latitudeMinute != 0 ) || ( latitudeSecond != 0 ) || ( latitudeMilliSecond != 0 ) ) ) {
                isInvalidNum = true;
            }


            if ( isInvalidNum == false ) {

                if ( latitudeDegreeStr.length() == 1 ) {
                    latitudeDegreeStr = "0" + latitudeDegreeStr;
                }

                if ( latitudeMinuteStr.length() == 1 ) {
                    latitudeMinuteStr = "0" + latitudeMinuteStr;
                }

                if ( latitudeSecondStr.length() == 1 ) {
                    latitudeSecondStr = "0" + latitudeSecondStr;
                }

                // Thousandths are padded to three digits: "5" becomes "005" and "45" becomes
                // "045", so "45" means 0.045 seconds, not 0.45.
                if ( latitudeMilliSecondStr.length() == 1 ) {
                    latitudeMilliSecondStr = "00" + latitudeMilliSecondStr;
                } else if ( latitudeMilliSecondStr.length() == 2 ) {
                    latitudeMilliSecondStr = "0" + latitudeMilliSecondStr;
                }

                // parsedLatitude に解析後の文字列をセット
                parsedLatitude = latitudePrefix + latitudeDegreeStr
                                 + "." + latitudeMinuteStr
                                 + "." + latitudeSecondStr
                                 + "." + latitudeMilliSecondStr;

            }

        }

        return	parsedLatitude;
    }

    /**
     * フィールドに値が保持されている経度の値を解析します。不正な値である
     * 場合には null が返ります。フィールドにはEまたはWの有無、度数、分、
     * 秒、１／１０００秒のフィールドがあります。このフィールドに対して、以下
     * の解析をします。
     * <li>度数 (-180 以上 180 未満の値であること)</li>
     * <li>分 (0 から 59 の値であること)</li>
     * <li>秒 (0 から 59 の値であること)</li>
     * <li>1/1000秒 (0 から 999 の値であること)</li>
     * 経度が不正である場合、または 経度の値が範囲から逸脱していた場合に
     * は null が返ります。度数が -180 であり、分、秒、１／１０００秒のいずれ
     * かが０でない場合も null が返ります。
     *
     * @return 経度が不正な場合は null が返ります。経度が正常な場合には、経度を表す
     * 文字列が返ります。
     */
    private String parseDmsLongitude() {
        boolean isInvalidNum = false;
        int longitudeDegree = 0;
        int longitudeMinute = 0;
        int longitudeSecond = 0;
        int longitudeMilliSecond = 0;
        int longitudePrefixIndex = longitudeCombo.getSelectedIndex();
        String longitudePrefix = ( (String)longitudeCombo.getSelectedItem() ).trim();
        String longitudeDegreeStr = longitudeDegreeField.getText();
        String longitudeMinuteStr = longitudeMinuteField.getText();
        String longitudeSecondStr = longitudeSecondField.getText();
        String longitudeMilliSecondStr = longitudeCentiSecondField.getText();
        String parsedLongitude = null;

        // 文字列を解析し、例外が発生した場合には isInvalidNum をセット
        try {
            longitudeDegree = Integer.parseInt( longitudeDegreeStr );
            if ( longitudePrefixIndex != 0 ) {
                longitudeDegree *= -1;
            }

            longitudeMinute = Integer.parseInt( longitudeMinuteStr );
            longitudeSecond = Integer.parseInt( longitudeSecondStr );
            longitudeMilliSecond = Integer.parseInt( longitudeMilliSecondStr );
        } catch ( Exception e ) {
            isInvalidNum = true;
        }

        // 文字列を解析中に例外が発生していない場合のみ、値解析を実施
        if ( isInvalidNum == false ) {
            // 範囲チェック
            if ( ( longitudeDegree < -180 ) || ( longitudeDegree >= 180 ) ) {
                isInvalidNum = true;
            } else if ( ( longitudeMinute < 0 ) || ( longitudeMinute > 59 ) ) {
                isInvalidNum = true;
            } else if ( ( longitudeSecond < 0 ) || ( longitudeSecond > 59 ) ) {
                isInvalidNum = true;
            } else if ( ( longitudeMilliSecond < 0 ) || ( longitudeMilliSecond > 999 ) ) {
                isInvalidNum = true;
                // -180度の場合のみ、分、秒、ミリ秒の指定ができない
            } else if ( ( longitudeDegree == -180 ) && ( ( longitudeMinute != 0 ) || ( longitudeSecond != 0 ) || ( longitudeMilliSecond != 0 ) ) ) {
                isInvalidNum = true;
            }

            if ( isInvalidNum == false ) {

                // The degree is padded to three digits: "9" becomes "009" and "45" becomes "045".
                if ( longitudeDegreeStr.length() == 1 ) {
                    longitudeDegreeStr = "00" + longitudeDegreeStr;
                } else if ( longitudeDegreeStr.length() == 2 ) {
                    longitudeDegreeStr = "0" + longitudeDegreeStr;
                }

                if ( longitudeMinuteStr.length() == 1 ) {
                    longitudeMinuteStr = "0" + longitudeMinuteStr;
                }

                if ( longitudeSecondStr.length() == 1 ) {
                    longitudeSecondStr = "0" + longitudeSecondStr;
                }

                if ( longitudeMilliSecondStr.length() == 1 ) {
                    longitudeMilliSecondStr = "00" + longitudeMilliSecondStr;
                } else if ( longitudeMilliSecondStr.length() == 2 ) {
                    longitudeMilliSecondStr = "0" + longitudeMilliSecondStr;
                }

                parsedLongitude = longitudePrefix + longitudeDegreeStr
                                  + "." + longitudeMinuteStr
                                  + "." + longitudeSecondStr
                                  + "." + longitudeMilliSecondStr;
            }

        }

        return	parsedLongitude;
    }

    /**
     * フィールドにある高度の値を解析します。
     *
     * @return 高度が整数として解析できればその値を表す文字列を、
     * そうでなければ null を返します。
     */
    private String parseAltitude() {

        // Accepts only text that Integer.parseInt reads, then rewrites it with Integer.toString,
        // so "+0040" is saved as "40". A decimal such as "12.5", an empty field or a value beyond
        // the int range yields null.
        boolean	isInvalidNum	= false;
        String	altitudeStr	= null;
        int 	altitude	= 0;

        // 文字列を取得
        altitudeStr = altitudeField.getText();

        try {
            altitude = Integer.parseInt( altitudeStr );
        } catch (Exception e) {
            isInvalidNum = true;
        }

        if (isInvalidNum == false) {
            altitudeStr = Integer.toString( altitude );
        } else {
            altitudeStr = null;
        }
        return altitudeStr;
    }

    /**
     * フィールドにある値を検査し、地理情報データとして保存します。
     */
    void set() {

        // All three parse methods run before any check, but the errors are raised in a fixed
        // order: timestamp, latitude, longitude, altitude. Only the first invalid field is
        // reported.
        long timestamp    = 0;
        String	latitude  = parseDmsLatitude();
        String	longitude = parseDmsLongitude();
        String	altitude  = parseAltitude();
        String fileName   = null;
        String fieldName  = "";

        // 選択チェック
        if ( latitudeCombo.getSelectedIndex() < 0 ) {
            return;					// とりあえず落ちないようにしておく
        }

        if ( longitudeCombo.getSelectedIndex() < 0 ) {
            return;					// とりあえず落ちないようにしておく
        }

        // The outer try turns each validation failure into an IllegalArgumentException whose
        // message is one of the ILLEGAL_* codes. The catch below compares the message with those
        // codes to choose the field label.
        try {
            // Any exception from parseTimestamp, including its own IllegalArgumentException with
            // the message "Illegal params.", is replaced by one carrying ILLEGAL_TIME, because the
            // catch below recognizes only the codes.
            try {
                timestamp = parseTimestamp();
            } catch ( Exception e ) {
                // parseTimestamp関数からの枠組みにない Exception が投げられた場合にも
                // 型を定義し、後続処理を行う
                throw new IllegalArgumentException( ILLEGAL_TIME );
            }

            if ( latitude == null ) {
                throw new IllegalArgumentException( ILLEGAL_LATITUDE );
            }

            if ( longitude == null ) {
                throw new IllegalArgumentException( ILLEGAL_LONGITUDE );
            }

            if ( altitude == null ) {
                throw new IllegalArgumentException( ILLEGAL_ALTITUDE );
            }

            // Starts at 1 so that the coarse level is written when no accuracy button is selected.
            int	accuracyLevel = 1;

            if ( accuracyCoarseRadioButton.isSelected() == true ) {
                // 粗いを表す整数値を設定
                accuracyLevel = 1;
            } else if ( accuracyNormalRadioButton.isSelected() == true ) {
                // 普通を表す整数値を設定
                accuracyLevel = 2;
            } else if ( accuracyFineRadioButton.isSelected() == true ) {
                // 細かいを表す整数値を設定
                accuracyLevel = 3;
            }
            // Counts existing records: list() runs on the location directory, and LocationFilter
            // keeps only names ending in .loc.
            String[] fNameList = LocationEntry.locationDir.list( new LocationFilter() );

            // 作業ディレクトリ内の .loc ファイル数が MAX_ENTRY 以上の場合
            if ( ( pFlag == true )&&( fNameList.length >= MAX_ENTRY ) ) {
                //登録個数を超える警告を表示
                JOptionPane optionPane = new JOptionPane(
                    Resource.getString( "LOCATION_OVER_ELEMENT_WNG" ),
                    JOptionPane.QUESTION_MESSAGE,
                    JOptionPane.YES_NO_OPTION );
                // createDialog returns a modal dialog, so setVisible(true) returns only after the
                // user answers or closes it.
                JDialog dialog = optionPane.createDialog( this, Resource.getString( "CONFIRM" ) );
                dialog.setResizable( false );
                dialog.setVisible( true );
                Object val = optionPane.getValue();
                // Closing the dialog leaves a non-Integer value, so nothing is saved and the
                // window stays open. Yes (0) deletes the oldest file first. No (1) skips the
                // deletion but still saves below.
                if ( !( val instanceof Integer ) ) {
                    return;
                } else if ( ( (Integer)val ).intValue() == 0 ) {
                    //最も古いファイルを消すファイル名を取得するためのソート用配列
                    String fNameSort[] = new String[fNameList.length];
                    String oldFileName = null;
                    // Each name loses its four-character ".loc" suffix and is left-padded with
                    // zeros to five characters, so string order matches number order. "7.loc" and
                    // "12.loc" become "00007" and "00012", and the sort puts "00007" first.
                    for ( int i = 0; i < fNameSort.length; i++ ) {
                        //ファイル名から拡張子を除く
                        String fName = fNameList[i].substring( 0, fNameList[i].length() - 4 );
                        //ソート用ということで数字を整形
                        int fNameSortLength = fName.length();
                        // Names that are already five or more characters long get no padding.
                        for ( int j = 0; j < 5 - fNameSortLength; j++ ) {
                            fName = "0" + fName;
                        }
                        fNameSort[i] = fName;
                    }
                    Arrays.sort( fNameSort );
                    // parseInt drops the padding again, so "00007" rebuilds the path of "7.loc" in
                    // the location directory. This requires every .loc name to be numeric.
                    int tmpSort = Integer.parseInt( fNameSort[0] );
                    oldFileName = LocationEntry.locationDir.getPath() + File.separator + tmpSort + ".loc";
                    File oldFile = new File( oldFileName );
                    oldFile.delete();
                }
            }

            String entryData = entry.getEntryId()
                               + ","
                               + timestamp + "," + accuracyLevel + "," + latitude + "," + longitude + "," + altitude + ","
                               + "0";

            // The file name is the entry id plus ".loc", so saving the same id again writes to the
            // same name. The oldest-file search above reads ids back from these names.
            fileName = entry.getEntryId() + ".loc";
            // An IOException from save is reported by the catch below with this file name, and the
            // window stays open.
            entry.save( entryData, fileName );
        } catch ( IllegalArgumentException e ) {
            // 入力フィールドが異常な時
            if ( e.getMessage().equals( ILLEGAL_ID ) ) {
                parent.showDialog( Resource.format( "WRNG_VAL_WNG", Resource.getString( "LOCATION_IMAGE_ID" ) ),
                                   this, JOptionPane.WARNING_MESSAGE );
                return;
            } else if ( e.getMessage().equals( ILLEGAL_LATITUDE ) ) {
                // The labels come from the same resource keys as the row labels built in the
                // constructor, so the warning names the field as it is shown.
                fieldName = Resource.getString( "GPS_LATITUDE" );
            } else if ( e.getMessage().equals( ILLEGAL_LONGITUDE ) ) {
                fieldName = Resource.getString( "GPS_LONGITUDE" );
            } else if ( e.getMessage().equals( ILLEGAL_TIME ) ) {
                fieldName = Resource.getString( "LOCATION_INFO_TIMESTAMP" );
            } else if ( e.getMessage().equals( ILLEGAL_ALTITUDE ) ) {
                fieldName = Resource.getString( "GPS_ALTITUDE" );
            }

            // One message template serves every field; only the inserted label differs, chosen by
            // the branch above.
            parent.showDialog( Resource.format( "WRNG_VAL_WNG", fieldName ),
                               this, JOptionPane.WARNING_MESSAGE );
            // Returning here keeps the window open with the user's input, so the field can be
            // corrected.
            return;
        } catch ( IOException e ) {
            // 書き込みエラーの時
            System.err.println( Resource.format( "WRITE_ERR", fileName ) );
            // The write error goes both to standard error and to a warning dialog.
            parent.showDialog( Resource.format( "WRITE_ERR", fileName ),
                               this, JOptionPane.WARNING_MESSAGE );
            return;
        }

        //ウィンドウを閉じる
        setVisible( false );
        // Reached only after a successful save; hiding and then disposing releases the window's
        // resources.
        dispose();
    }

    /**
     * ウィンドウを閉じます。
     */
    void cancel() {
        // Discards the input without touching the entry or any file.
        setVisible( false );
        dispose();
    }

    /**
     * javax.swing.JComponent を利用して、FlowLayout を指定したパネルを返します。
     *
     * @param component パネルに組み込むコンポーネントです。
     * @param layout パネルの FlowLayout に設定する配置です。
     *
     * @return FlowLayout を元に構築されたパネルを返します。
     */
    private JPanel getFlowPanel( JComponent component, int layout ) {

        // A FlowLayout panel keeps the component at its preferred size, whereas the GridLayout
        // cell it goes into would stretch a bare component to the full cell.
        JPanel panel = new JPanel();
        panel.setLayout( new FlowLayout( layout ) );
        panel.add( component );

        return	panel;
    }

    /**
     * 地理情報ディレクトリ内の .loc 拡張子を持つファイルだけを
     * 受け付けるフィルタクラスです。
     */
    class LocationFilter implements FilenameFilter {
        /**
         * 地理情報ディレクトリ内で .loc で終わるファイル名の場合に true を返します。
         */
        public boolean accept( File fDir, String fName ) {
            // File.equals compares abstract path names, so only the exact
            // LocationEntry.locationDir path matches, and a listing of any other directory accepts
            // nothing.
            if ( fDir.equals( LocationEntry.locationDir ) ) {
                return fName.endsWith( ".loc" );
            }
            return false;
        }
    }


}
