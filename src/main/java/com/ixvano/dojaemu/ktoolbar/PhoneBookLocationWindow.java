/*
 * Shows a dialog to view and edit the location record stored with one phone book entry: a GMT
 * timestamp, an accuracy level, latitude and longitude, an integer altitude and a datum code.
 * Latitude and longitude are kept as degree.minute.second.thousandths strings with a hemisphere
 * letter in front. The constructor copies the entry's string values into the form. When a stored
 * value is missing or unreadable, it falls back to blank fields, the none accuracy button, the
 * blank datum item or the current time. set runs the parse methods, which return null or throw on
 * bad input, and only when all succeed does it copy the values into the entry and save the entry's
 * .tel file. delete saves the same file with every location value emptied after a yes/no prompt,
 * and cancel closes without touching the entry.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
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
import javax.swing.SwingConstants;

/**
 * 電話帳画面における位置情報設定ダイアログ クラス。
 */
class PhoneBookLocationWindow extends AbstractWindow {

    /*
     * 親ウィンドウへの参照。
     */
    private MainWindow parent = null;

    /*
     * 表示、編集対象となる電話帳データ。
     */
    private PhoneBookEntry entry = null;

    /*
     * 電話帳データファイル格納ディレクトリ。
     */
    private static final File phoneBookDir = new File(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "phonebook");

    /**
     * Date and time parts of the timestamp, shown and read back as GMT; the year and millisecond
     * fields get four columns, the others three.
     */
    private JTextField timestampYearField;
    private JTextField timestampMonthField;
    private JTextField timestampDayField;
    private JTextField timestampHourField;
    private JTextField timestampMinuteField;
    private JTextField timestampSecondField;
    private JTextField timestampMilliSecondField;

    /**
     * Hemisphere selectors whose selected index, not their text, decides the sign used in the
     * range checks: index 2 (S or W) negates the degree value.
     */
    private JComboBox latitudeCombo;
    private JComboBox longitudeCombo;

    /**
     * Items for the hemisphere combos: index 0 is a blank entry for a coordinate with no
     * hemisphere, 1 is N or E, 2 is S or W. The spaces in the item text are removed by trim before
     * the letter is written, so only the letter reaches the stored string.
     */
    private String[] latitudePrefixItems = null;
    private String[] longitudePrefixItems = null;

    /**
     * Latitude parts in the order degree, minute, second and thousandths of a second; the stored
     * form joins them with dots behind the prefix letter, as in N35.40.12.345.
     */
    private JTextField latitudeDegreeField;
    private JTextField latitudeMinuteField;
    private JTextField latitudeSecondField;
    private JTextField latitudeCentiSecondField;

    /**
     * Longitude parts in the same order as latitude; on save the degree part is padded to three
     * digits, so 9 is written as 009.
     */
    private JTextField longitudeDegreeField;
    private JTextField longitudeMinuteField;
    private JTextField longitudeSecondField;
    private JTextField longitudeCentiSecondField;

    /**
     * Altitude text; only a whole number that fits in an int passes parseAltitude.
     */
    private JTextField altitudeField;

    /**
     * Datum selector: index 0 is blank, 1 holds the WGS84 text and 2 the Tokyo text from Resource,
     * matching stored codes 0 and 1.
     */
    private JComboBox datumCombo;

    private String[] datumItems = null;

    /**
     * Keeps the four accuracy buttons mutually exclusive, so set can test them in order and take
     * the first one selected.
     */
    private ButtonGroup accuracyLevelButtonGroup;

    private JRadioButton accuracyNoneRadioButton;
    private JRadioButton accuracyCoarseRadioButton;
    private JRadioButton accuracyNormalRadioButton;
    private JRadioButton accuracyFineRadioButton;

    private JButton setButton;
    private JButton deleteButton;

    private JButton cancelButton;

    private String locationTitleId = null;
    private long locationInfoTimestamp = 0;
    private int locationInfoLevel = 0;
    private String locationInfoLatitude = null;
    private String locationInfoLongitude = null;
    private int locationInfoDatum = 0;

    /**
     * Stored accuracy codes: coarse is Integer.MAX_VALUE, normal is 299, fine is 49 and -1 means
     * no level. They are written to the entry as decimal strings such as "299" and read back by
     * the constructor's switch; being final with constant initializers is what lets these fields
     * serve as case labels.
     */
    private final int ACCURACY_LEVEL_1 = Integer.MAX_VALUE;
    private final int ACCURACY_LEVEL_2 = 299;
    private final int ACCURACY_LEVEL_3 = 49;
    private final int ACCURACY_UNKNOWN = -1;

    /**
     * 位置情報設定ダイアログを生成する。
     */
    PhoneBookLocationWindow(MainWindow parent, PhoneBookEntry entry) {
        super(parent, null);
        this.parent = parent;
        this.entry = entry;
        addWindowListener();

        String dateString = "";
        String timeString = "";
        String latitudeCombobox = "";
        String latitudeString = "";
        String longitudeCombobox = "";
        String longitudeString = "";
        String altitudeString = "";
        String datumCombobox = "";

        setTitle(Resource.getString("LOCATION_INFO_WINDOW_TITLE"));

        // 座標のプレフィックス用コンボボックス アイテムを生成する。
        latitudePrefixItems = new String[3];
        // The parse methods treat only index 2 as south or west, and the constructor selects items
        // by index, so the order of these three items must stay as it is.
        latitudePrefixItems[0] = new String("   ");
        latitudePrefixItems[1] = new String("N  ");
        latitudePrefixItems[2] = new String("S  ");
        longitudePrefixItems = new String[3];
        longitudePrefixItems[0] = new String("   ");
        longitudePrefixItems[1] = new String("E  ");
        longitudePrefixItems[2] = new String("W ");
        latitudeCombo = new JComboBox(latitudePrefixItems);
        longitudeCombo = new JComboBox(longitudePrefixItems);

        // 測地系種別用コンボボックス アイテムを生成する。
        datumItems = new String[3];
        // Index 0 is the blank choice saved as datum -1. set compares the trimmed selected text
        // with the literals WGS84 and TOKYO, so codes 0 and 1 are produced only when the Resource
        // texts for these items trim to exactly those words.
        datumItems[0] = new String("     ");
        datumItems[1] = new String(Resource.getString("GPS_DATUM_WGS84"));
        datumItems[2] = new String(Resource.getString("GPS_DATUM_TOKYO"));
        datumCombo = new JComboBox(datumItems);

        // ラベルを生成する。
        JLabel timestampLabel = new JLabel(Resource.getString("LOCATION_INFO_TIMESTAMP"));
        JLabel accuracyLevelLabel = new JLabel(Resource.getString("GPS_ACCURACY_LEVEL"));
        JLabel latitudeLabel = new JLabel(Resource.getString("GPS_LATITUDE"));
        JLabel longitudeLabel = new JLabel(Resource.getString("GPS_LONGITUDE"));
        JLabel altitudeLabel = new JLabel(Resource.getString("GPS_ALTITUDE"));
        JLabel datumLabel = new JLabel(Resource.getString("GPS_DATUM_TYPE"));

        JLabel latitudeDotLabel1 = new JLabel(".");
        JLabel latitudeDotLabel2 = new JLabel(".");
        JLabel latitudeDotLabel3 = new JLabel(".");

        JLabel longitudeDotLabel1 = new JLabel(".");
        JLabel longitudeDotLabel2 = new JLabel(".");
        JLabel longitudeDotLabel3 = new JLabel(".");

        JLabel dateSlashLabel1 = new JLabel("/");
        JLabel dateSlashLabel2 = new JLabel("/");
        JLabel dateSpaceLabel = new JLabel(" ");
        JLabel timeColonLabel1 = new JLabel(":");
        JLabel timeColonLabel2 = new JLabel(":");
        JLabel millisecondDotLabel = new JLabel(".");

        // ボタンを生成する。
        setButton = new JButton(Resource.getString("SET"));
        deleteButton = new JButton(Resource.getString("DELETE"));
        cancelButton = new JButton(Resource.getString("CANCEL"));

        // The digits on the coarse, normal and fine buttons are the level numbers 1 to 3 that
        // ACCURACY_LEVEL_1 to ACCURACY_LEVEL_3 encode.
        accuracyNoneRadioButton = new JRadioButton(Resource.getString("GPS_ACCURACY_NONE"));
        accuracyCoarseRadioButton = new JRadioButton("1");
        accuracyNormalRadioButton = new JRadioButton("2");
        accuracyFineRadioButton = new JRadioButton("3");

        // グループ化する。
        accuracyLevelButtonGroup = new ButtonGroup();
        accuracyLevelButtonGroup.add(accuracyNoneRadioButton);
        accuracyLevelButtonGroup.add(accuracyCoarseRadioButton);
        accuracyLevelButtonGroup.add(accuracyNormalRadioButton);
        accuracyLevelButtonGroup.add(accuracyFineRadioButton);

        // 精度レベルの初期値。
        try {
            // The stored accuracy is a decimal string. Any number other than the three level
            // codes, including -1, selects the none button. The catch does the same when the
            // string does not parse, for instance after delete stored an empty string.
            switch (Integer.parseInt(entry.getAccuracy())) {
            case ACCURACY_LEVEL_1:
                accuracyCoarseRadioButton.setSelected(true);
                break;
            case ACCURACY_LEVEL_2:
                accuracyNormalRadioButton.setSelected(true);
                break;
            case ACCURACY_LEVEL_3:
                accuracyFineRadioButton.setSelected(true);
                break;
            case ACCURACY_UNKNOWN:
            default:
                accuracyNoneRadioButton.setSelected(true);
            }
        } catch (Exception e) {
            // 現在値未取得。
            accuracyNoneRadioButton.setSelected(true);
        }

        // 日時フィールドを生成する。
        timestampYearField = new JTextField(4);
        timestampMonthField = new JTextField(3);
        timestampDayField = new JTextField(3);
        timestampHourField = new JTextField(3);
        timestampMinuteField = new JTextField(3);
        timestampSecondField = new JTextField(3);
        timestampMilliSecondField = new JTextField(4);

        timestampYearField.setDocument(new HalfNumberDocument(4));
        timestampMonthField.setDocument(new HalfNumberDocument(2));
        timestampDayField.setDocument(new HalfNumberDocument(2));
        timestampHourField.setDocument(new HalfNumberDocument(2));
        timestampMinuteField.setDocument(new HalfNumberDocument(2));
        timestampSecondField.setDocument(new HalfNumberDocument(2));
        timestampMilliSecondField.setDocument(new HalfNumberDocument(3));

        // 日時フィールドの初期値を取得する。
        TimeZone zone = null;
        long lastTimestamp = 0;
        GregorianCalendar calendar = new GregorianCalendar();
        try {
            lastTimestamp = Long.parseLong(entry.getTimeStamp());
        } catch (Exception e) {
            lastTimestamp = System.currentTimeMillis();
        }
        // The timestamp is shown in GMT, matching parseTimestamp, which always reads the
        // fields as GMT, so a saved value reopens unchanged. When the stored value is missing or
        // not a number, the current time is shown.
        zone = TimeZone.getTimeZone("GMT");
        calendar.setTimeZone(zone);
        calendar.setTime(new java.util.Date(lastTimestamp));

        dateString = "";
        timeString = "";
        latitudeCombobox = "";
        latitudeString = "";
        longitudeCombobox = "";
        longitudeString = "";
        altitudeString = "";
        datumCombobox = "";

        // Calendar months are zero-based, hence the +1. Values are shown without zero padding, so
        // 5 March 2024 appears as 2024, 3 and 5.
        String yearString = Integer.toString(calendar.get(Calendar.YEAR));
        String monthString = Integer.toString(calendar.get(Calendar.MONTH) + 1);
        String dayString = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
        String hourString = Integer.toString(calendar.get(Calendar.HOUR_OF_DAY));
        String minuteString = Integer.toString(calendar.get(Calendar.MINUTE));
        String secondString = Integer.toString(calendar.get(Calendar.SECOND));
        String millisecondString = Integer.toString(calendar.get(Calendar.MILLISECOND));

        timestampYearField.setText(yearString);
        timestampMonthField.setText(monthString);
        timestampDayField.setText(dayString);
        timestampHourField.setText(hourString);
        timestampMinuteField.setText(minuteString);
        timestampSecondField.setText(secondString);
        timestampMilliSecondField.setText(millisecondString);

        // 緯度フィールドを生成する。
        latitudeDegreeField = new JTextField(4);
        latitudeMinuteField = new JTextField(3);
        latitudeSecondField = new JTextField(3);
        latitudeCentiSecondField = new JTextField(4);

        latitudeDegreeField.setDocument(new HalfNumberDocument(2));
        latitudeMinuteField.setDocument(new HalfNumberDocument(2));
        latitudeSecondField.setDocument(new HalfNumberDocument(2));
        latitudeCentiSecondField.setDocument(new HalfNumberDocument(3));

        latitudeDegreeField.setHorizontalAlignment(SwingConstants.RIGHT);
        latitudeMinuteField.setHorizontalAlignment(SwingConstants.RIGHT);
        latitudeSecondField.setHorizontalAlignment(SwingConstants.RIGHT);
        latitudeCentiSecondField.setHorizontalAlignment(SwingConstants.RIGHT);

        String latitudePrefix = "";
        String degreeString = "";
        String dmsMinuteString = "";
        String dmsSecondString = "";
        String centiSecondString = "";
        String tempString = null;

        StringTokenizer st = new StringTokenizer(entry.getLatitude(), ".");
        if (st.countTokens() == 4) {
            try {
                tempString = st.nextToken();
                // A value saved with the blank item has no prefix and starts with its degree.
                int head = Character.isDigit(tempString.charAt(0)) ? 0 : 1;
                // A first token that starts with a non-digit loses exactly that one character as
                // the prefix; only N and S then choose a hemisphere item, and any other character
                // falls to the blank item.
                latitudePrefix = tempString.substring(0, head);
                degreeString = tempString.substring(head);
                dmsMinuteString = st.nextToken();
                dmsSecondString = st.nextToken();
                centiSecondString = st.nextToken();
            } catch (Exception e) {
            }
        }

        if (latitudePrefix.equals("N")) {
            latitudeCombo.setSelectedIndex(1);
        } else if (latitudePrefix.equals("S")) {
            latitudeCombo.setSelectedIndex(2);
        } else {
            latitudeCombo.setSelectedIndex(0);
        }
        latitudeDegreeField.setText(degreeString);
        latitudeMinuteField.setText(dmsMinuteString);
        latitudeSecondField.setText(dmsSecondString);
        latitudeCentiSecondField.setText(centiSecondString);

        // 経度フィールドを生成する。
        longitudeDegreeField = new JTextField(4);
        longitudeMinuteField = new JTextField(3);
        longitudeSecondField = new JTextField(3);
        longitudeCentiSecondField = new JTextField(4);

        longitudeDegreeField.setDocument(new HalfNumberDocument(3));
        longitudeMinuteField.setDocument(new HalfNumberDocument(2));
        longitudeSecondField.setDocument(new HalfNumberDocument(2));
        longitudeCentiSecondField.setDocument(new HalfNumberDocument(3));

        longitudeDegreeField.setHorizontalAlignment(SwingConstants.RIGHT);
        longitudeMinuteField.setHorizontalAlignment(SwingConstants.RIGHT);
        longitudeSecondField.setHorizontalAlignment(SwingConstants.RIGHT);
        longitudeCentiSecondField.setHorizontalAlignment(SwingConstants.RIGHT);

        String longitudePrefix = "";
        degreeString = "";
        dmsMinuteString = "";
        dmsSecondString = "";
        centiSecondString = "";
        tempString = null;

        st = new StringTokenizer(entry.getLongitude(), ".");
        if (st.countTokens() == 4) {
            try {
                tempString = st.nextToken();
                int head = Character.isDigit(tempString.charAt(0)) ? 0 : 1;
                longitudePrefix = tempString.substring(0, head);
                degreeString = tempString.substring(head);
                dmsMinuteString = st.nextToken();
                dmsSecondString = st.nextToken();
                centiSecondString = st.nextToken();
            } catch (Exception e) {
            }
        }

        if (longitudePrefix.equals("E")) {
            longitudeCombo.setSelectedIndex(1);
        } else if (longitudePrefix.equals("W")) {
            longitudeCombo.setSelectedIndex(2);
        } else {
            longitudeCombo.setSelectedIndex(0);
        }
        longitudeDegreeField.setText(degreeString);
        longitudeMinuteField.setText(dmsMinuteString);
        longitudeSecondField.setText(dmsSecondString);
        longitudeCentiSecondField.setText(centiSecondString);

        // 高度フィールドを生成する。
        altitudeField = new JTextField(20);
        altitudeField.setDocument(new DecimalDocument(11));
        altitudeField.setHorizontalAlignment(SwingConstants.RIGHT);
        altitudeField.setText(entry.getAltitude());

        try {
            // Stored datum code 0 selects the WGS84 item and 1 the Tokyo item. A stored -1, the
            // empty string left by delete, or any other text selects the blank item.
            if (Integer.parseInt(entry.getDatum()) == 0) {
                datumCombo.setSelectedIndex(1);
            } else if (Integer.parseInt(entry.getDatum()) == 1) {
                datumCombo.setSelectedIndex(2);
            } else {
                datumCombo.setSelectedIndex(0);
            }
        } catch (Exception e) {
            datumCombo.setSelectedIndex(0);
        }

        // パネルを生成する。
        Container contentPane = getContentPane();
        contentPane.setLayout(new FlowLayout());
        JPanel mainPanel = new JPanel();
        JPanel baseLayerPanel = new JPanel();
        JPanel labelPanel = new JPanel();
        JPanel fieldPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        JPanel timestampPanel = new JPanel();
        JPanel accuracyPanel = new JPanel();
        JPanel latitudePanel = new JPanel();
        JPanel longitudePanel = new JPanel();
        JPanel altitudePanel = new JPanel();

        mainPanel.setLayout(new BorderLayout());
        baseLayerPanel.setLayout(new BoxLayout(baseLayerPanel, BoxLayout.X_AXIS));
        // labelPanel and fieldPanel both have six grid rows and are filled in the same order
        // (timestamp, accuracy, latitude, longitude, altitude, datum), so each label lines up with
        // its field row; adding a row means changing both panels and both row counts.
        labelPanel.setLayout(new GridLayout(6, 1));
        fieldPanel.setLayout(new GridLayout(6, 1));
        timestampPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        accuracyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        latitudePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        longitudePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        altitudePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // 日時フィールドコンポーネントを配置する。
        timestampPanel.add(timestampYearField);
        timestampPanel.add(dateSlashLabel1);
        timestampPanel.add(timestampMonthField);
        timestampPanel.add(dateSlashLabel2);
        timestampPanel.add(timestampDayField);
        timestampPanel.add(dateSpaceLabel);
        timestampPanel.add(timestampHourField);
        timestampPanel.add(timeColonLabel1);
        timestampPanel.add(timestampMinuteField);
        timestampPanel.add(timeColonLabel2);
        timestampPanel.add(timestampSecondField);
        timestampPanel.add(millisecondDotLabel);
        timestampPanel.add(timestampMilliSecondField);

        // 精度レベルコンポーネントを配置する。
        accuracyPanel.add(accuracyNoneRadioButton);
        accuracyPanel.add(accuracyCoarseRadioButton);
        accuracyPanel.add(accuracyNormalRadioButton);
        accuracyPanel.add(accuracyFineRadioButton);

        // 緯度欄コンポーネントを配置する。
        latitudePanel.add(latitudeCombo);
        latitudePanel.add(latitudeDegreeField);
        latitudePanel.add(latitudeDotLabel1);
        latitudePanel.add(latitudeMinuteField);
        latitudePanel.add(latitudeDotLabel2);
        latitudePanel.add(latitudeSecondField);
        latitudePanel.add(latitudeDotLabel3);
        latitudePanel.add(latitudeCentiSecondField);

        // 経度欄コンポーネントを配置する。
        longitudePanel.add(longitudeCombo);
        longitudePanel.add(longitudeDegreeField);
        longitudePanel.add(longitudeDotLabel1);
        longitudePanel.add(longitudeMinuteField);
        longitudePanel.add(longitudeDotLabel2);
        longitudePanel.add(longitudeSecondField);
        longitudePanel.add(longitudeDotLabel3);
        longitudePanel.add(longitudeCentiSecondField);

        // 高度フィールドコンポーネントを配置する。
        altitudePanel.add(altitudeField);

        // ラベルを配置する。
        labelPanel.add(getFlowPanel(timestampLabel, FlowLayout.RIGHT));
        labelPanel.add(getFlowPanel(accuracyLevelLabel, FlowLayout.RIGHT));
        labelPanel.add(getFlowPanel(latitudeLabel, FlowLayout.RIGHT));
        labelPanel.add(getFlowPanel(longitudeLabel, FlowLayout.RIGHT));
        labelPanel.add(getFlowPanel(altitudeLabel, FlowLayout.RIGHT));
        labelPanel.add(getFlowPanel(datumLabel, FlowLayout.RIGHT));

        // フィールドを配置する。
        fieldPanel.add(timestampPanel);
        fieldPanel.add(accuracyPanel);
        fieldPanel.add(latitudePanel);
        fieldPanel.add(longitudePanel);
        fieldPanel.add(altitudePanel);
        fieldPanel.add(getFlowPanel(datumCombo, FlowLayout.LEFT));

        // ボタンを配置する。
        buttonPanel.add(setButton);
        buttonPanel.add(deleteButton);
        buttonPanel.add(cancelButton);

        // パネルを結合する。
        baseLayerPanel.add(labelPanel);
        baseLayerPanel.add(fieldPanel);
        mainPanel.add(BorderLayout.NORTH, baseLayerPanel);
        mainPanel.add(BorderLayout.SOUTH, buttonPanel);
        contentPane.add(mainPanel);

        // リスナを登録する。
        setButton.setActionCommand("set"); // 設定ボタン
        deleteButton.setActionCommand("delete"); // 取消ボタン
        cancelButton.setActionCommand("cancel"); // キャンセルボタン

        // One dispatcher serves all three buttons and tells them apart by the action commands set
        // above, which match the names of set, delete and cancel.
        ActionDispatcher listener = new ActionDispatcher(this);
        setButton.addActionListener(listener);
        deleteButton.addActionListener(listener);
        cancelButton.addActionListener(listener);

        // pack sizes the dialog to the preferred sizes of the finished layout, so it has to come
        // after every add; setResizable(false) then keeps the user from changing that size.
        pack();
        this.setResizable(false);
    }

    /**
     * Reads the seven timestamp fields as a GMT date and time and returns milliseconds since the
     * epoch. A non-numeric field, a year outside 1 to 9999, month outside 1 to 12, day outside 1
     * to 31, hour outside 0 to 23, minute or second outside 0 to 59, or a day past the end of its
     * month throws IllegalArgumentException, which set turns into a warning. For example 2023/2/29
     * fails because February 2023 has 28 days, while 2024/2/29 passes. The zone must stay GMT to
     * match the constructor's display.
     */
    private long parseTimestamp() {
        String yearString = timestampYearField.getText();
        String monthString = timestampMonthField.getText();
        String dayString = timestampDayField.getText();
        String hourString = timestampHourField.getText();
        String minuteString = timestampMinuteField.getText();
        String secondString = timestampSecondField.getText();
        String millisecondString = timestampMilliSecondField.getText();

        int naturalYear = 0;
        int naturalMonth = 0;
        int naturalDay = 0;
        int naturalHour = 0;
        int naturalMinute = 0;
        int naturalSecond = 0;
        int naturalMilliSecond = 0;

        try {
            naturalYear = Integer.parseInt(yearString);
            naturalMonth = Integer.parseInt(monthString);
            naturalDay = Integer.parseInt(dayString);
            naturalHour = Integer.parseInt(hourString);
            naturalMinute = Integer.parseInt(minuteString);
            naturalSecond = Integer.parseInt(secondString);
            naturalMilliSecond = Integer.parseInt(millisecondString);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Illegal params.");
        }

        if (!((naturalYear >= 1) && (naturalYear <= 9999))) {
            throw new IllegalArgumentException("Illegal params.");
        }
        if (!((naturalMonth >= 1) && (naturalMonth <= 12))) {
            throw new IllegalArgumentException("Illegal params.");
        }
        if (!((naturalDay >= 1) && (naturalDay <= 31))) {
            throw new IllegalArgumentException("Illegal params.");
        }
        if (!((naturalHour >= 0) && (naturalHour <= 23))) {
            throw new IllegalArgumentException("Illegal params.");
        }
        if (!((naturalMinute >= 0) && (naturalMinute <= 59))) {
            throw new IllegalArgumentException("Illegal params.");
        }
        if (!((naturalSecond >= 0) && (naturalSecond <= 59))) {
            throw new IllegalArgumentException("Illegal params.");
        }

        // 日数チェック。
        GregorianCalendar calendar = null;
        TimeZone zone = null;
        java.util.Date date = null;
        zone = TimeZone.getTimeZone("GMT");
        calendar = new GregorianCalendar();
        calendar.setTimeZone(zone);
        // 現在日が月末日数の判定に影響しないよう全フィールドをクリアする。
        calendar.clear();
        // Only year and month are set before getActualMaximum, so the month length comes from that
        // exact month; year 2024 with month index 1 gives a maximum of 29.
        calendar.set(Calendar.YEAR, naturalYear);
        calendar.set(Calendar.MONTH, naturalMonth - 1);
        if (naturalDay > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            throw new IllegalArgumentException("Illegal params.");
        }
        calendar.set(Calendar.DAY_OF_MONTH, naturalDay);
        calendar.set(Calendar.HOUR_OF_DAY, naturalHour);
        calendar.set(Calendar.MINUTE, naturalMinute);
        calendar.set(Calendar.SECOND, naturalSecond);
        calendar.set(Calendar.MILLISECOND, naturalMilliSecond);
        date = calendar.getTime();

        // getTime counts from the epoch in UTC, so the fields 1970/1/1 0:00:00.000 return 0.
        return date.getTime();
    }

    /**
     * Builds the latitude string from the combo and the four fields, or returns null when a field
     * is not a number or the value is out of range. Degree must be within -90 to 90 after the S
     * item negates it, minute and second within 0 to 59, thousandths within 0 to 999, and exactly
     * 90 degrees allows no further parts. An empty field counts as 0 in the checks but is written
     * as spaces, two for degree, minute and second and three for thousandths, so blanks keep their
     * width in the stored string.
     */
    private String parseDmsLatitude() {
        boolean mockFlag = false;

        int naturalDegree = 0;
        int naturalMinute = 0;
        int naturalSecond = 0;
        int naturalCentiSecond = 0;

        int selectedIndex = latitudeCombo.getSelectedIndex();
        // trim removes the spaces in the item text, leaving N, S or an empty prefix for the stored
        // string.
        String prefixStringCombo = ((String) latitudeCombo.getSelectedItem()).trim();
        String degreeString = latitudeDegreeField.getText();
        String minuteString = latitudeMinuteField.getText();
        String secondString = latitudeSecondField.getText();
        String centiSecondString = latitudeCentiSecondField.getText();

        String latitude = null;

        try {
            if (degreeString.length() != 0) {
                naturalDegree = Integer.parseInt(degreeString);
            } else {
                degreeString = String.valueOf("  ");
            }
            // The sign is used only for the range check; the stored string keeps the unsigned
            // digits and carries the hemisphere in its prefix letter.
            if (selectedIndex == 2) {
                naturalDegree = -naturalDegree;
            }
            if (minuteString.length() != 0) {
                naturalMinute = Integer.parseInt(minuteString);
            } else {
                minuteString = String.valueOf("  ");
            }
            if (secondString.length() != 0) {
                naturalSecond = Integer.parseInt(secondString);
            } else {
                secondString = String.valueOf("  ");
            }
            if (centiSecondString.length() != 0) {
                naturalCentiSecond = Integer.parseInt(centiSecondString);
            } else {
                centiSecondString = String.valueOf("   ");
            }
        } catch (Exception e) {
            // A field that Integer.parseInt rejects sets mockFlag, which skips the range tests and
            // makes the method return null.
            mockFlag = true;
        }

        // The range tests run in order and the first failing one stops the rest; only when all
        // pass is a string built.
        if (mockFlag == false) {
            if (naturalDegree < -90 || naturalDegree > 90) {
                mockFlag = true;
            } else if (naturalMinute < 0 || naturalMinute > 59) {
                mockFlag = true;
            } else if (naturalSecond < 0 || naturalSecond > 59) {
                mockFlag = true;
            } else if (naturalCentiSecond < 0 || naturalCentiSecond > 999) {
                mockFlag = true;
            } else if (Math.abs(naturalDegree) == 90 && (naturalMinute != 0 || naturalSecond != 0 || naturalCentiSecond != 0)) {
                mockFlag = true;
            } else {
                // 各欄をゼロ埋めして緯度文字列を生成する。
                if (degreeString.length() == 1) {
                    // Single digits are padded to two, and thousandths to three; the space fillers
                    // from empty fields already have full width and stay unchanged. For example S
                    // with 5, 3, 7 and 45 gives S05.03.07.045.
                    degreeString = new StringBuffer("0").append(degreeString).toString();
                }
                if (minuteString.length() == 1) {
                    minuteString = new StringBuffer("0").append(minuteString).toString();
                }
                if (secondString.length() == 1) {
                    secondString = new StringBuffer("0").append(secondString).toString();
                }
                if (centiSecondString.length() == 1) {
                    centiSecondString = new StringBuffer("00").append(centiSecondString).toString();
                } else if (centiSecondString.length() == 2) {
                    centiSecondString = new StringBuffer("0").append(centiSecondString).toString();
                }

                // The blank combo item trims to an empty string, so a coordinate with no
                // hemisphere starts directly with its degree, the case the constructor detects
                // with its digit test.
                latitude = new StringBuffer(prefixStringCombo).append(degreeString).append(".").append(minuteString).append(".")
                        .append(secondString).append(".").append(centiSecondString).toString();
            }
        }

        return latitude;
    }

    private String parseDmsLongitude() {
        boolean mockFlag = false;

        int naturalDegree = 0;
        int naturalMinute = 0;
        int naturalSecond = 0;
        int naturalCentiSecond = 0;

        int selectedIndex = longitudeCombo.getSelectedIndex();
        String prefixStringCombo = ((String) longitudeCombo.getSelectedItem()).trim();
        String degreeString = longitudeDegreeField.getText();
        String minuteString = longitudeMinuteField.getText();
        String secondString = longitudeSecondField.getText();
        String centiSecondString = longitudeCentiSecondField.getText();

        String longitude = null;
        String prefixString = "";

        try {
            if (degreeString.length() != 0) {
                naturalDegree = Integer.parseInt(degreeString);
            } else {
                degreeString = String.valueOf("   ");
            }
            // As with latitude, the negated degree serves only the range check and the W letter in
            // the prefix carries the direction.
            if (selectedIndex == 2) {
                naturalDegree = -naturalDegree;
            }
            if (minuteString.length() != 0) {
                naturalMinute = Integer.parseInt(minuteString);
            } else {
                minuteString = String.valueOf("  ");
            }
            if (secondString.length() != 0) {
                naturalSecond = Integer.parseInt(secondString);
            } else {
                secondString = String.valueOf("  ");
            }
            if (centiSecondString.length() != 0) {
                naturalCentiSecond = Integer.parseInt(centiSecondString);
            } else {
                centiSecondString = String.valueOf("   ");
            }
        } catch (Exception e) {
            mockFlag = true;
        }

        if (mockFlag == false) {
            if (naturalDegree < -180 || naturalDegree >= 180) {
                mockFlag = true;
            } else if (naturalMinute < 0 || naturalMinute > 59) {
                mockFlag = true;
            } else if (naturalSecond < 0 || naturalSecond > 59) {
                mockFlag = true;
            } else if (naturalCentiSecond < 0 || naturalCentiSecond > 999) {
                mockFlag = true;
            } else if (naturalDegree == -180 && (naturalMinute != 0 || naturalSecond != 0 || naturalCentiSecond != 0)) {
                mockFlag = true;
            } else {
                // 各欄をゼロ埋めして経度文字列を生成する。
                if (degreeString.length() == 1) {
                    degreeString = new StringBuffer("00").append(degreeString).toString();
                } else if (degreeString.length() == 2) {
                    degreeString = new StringBuffer("0").append(degreeString).toString();
                }

                if (minuteString.length() == 1) {
                    minuteString = new StringBuffer("0").append(minuteString).toString();
                }
                if (secondString.length() == 1) {
                    secondString = new StringBuffer("0").append(secondString).toString();
                }
                if (centiSecondString.length() == 1) {
                    centiSecondString = new StringBuffer("00").append(centiSecondString).toString();
                } else if (centiSecondString.length() == 2) {
                    centiSecondString = new StringBuffer("0").append(centiSecondString).toString();
                }

                prefixString = prefixStringCombo;

                longitude = new StringBuffer(prefixString).append(degreeString).append(".").append(minuteString).append(".")
                        .append(secondString).append(".").append(centiSecondString).toString();
            }
        }

        return longitude;
    }

    /**
     * Returns the altitude field as a decimal integer string, or null when Integer.parseInt
     * rejects it: an empty field, a fractional value such as 12.5 and anything outside the int
     * range all give null. Re-formatting normalizes the text, so 007 becomes 7 and -0 becomes 0.
     */
    private String parseAltitude() {
        int naturalAltitude = 0;

        String altitude = null;
        String altitudeString = altitudeField.getText();

        try {
            naturalAltitude = Integer.parseInt(altitudeString);
            altitude = Integer.toString(naturalAltitude);
        } catch (Exception e) {
        }

        return altitude;
    }

    /**
     * Validates the whole form and, when every part is valid, writes it into the entry and saves
     * the entry file. The latitude, longitude and altitude parsers all run first, but failures are
     * reported in the order timestamp, latitude, longitude, altitude and only the first one is
     * shown; the dialog then stays open with the entry unchanged.
     */
    void set() {
        String latitude = null;
        String longitude = null;
        String latitudePrefix = "";
        String longitudePrefix = "";
        long timestamp = 0;
        String altitude = null;

        // フォーム入力値をパースする。
        latitude = parseDmsLatitude();
        longitude = parseDmsLongitude();
        altitude = parseAltitude();
        try {
            timestamp = parseTimestamp();
        } catch (Exception e) {
            parent.showDialog(Resource.format("WRNG_VAL_WNG",
                    Resource.getString("LOCATION_INFO_TIMESTAMP")), this,
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        // null判定をしてメッセージを表示する。
        if (latitude == null) {
            parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("GPS_LATITUDE")),
                    this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (longitude == null) {
            parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("GPS_LONGITUDE")),
                    this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (altitude == null) {
            parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("GPS_ALTITUDE")),
                    this, JOptionPane.WARNING_MESSAGE);
            return;
        }

        // 精度レベルを判定する。
        String accuracyLevel = "";
        // Accuracy is written as the constants' decimal form: coarse writes 2147483647, normal
        // 299, fine 49, and the none button writes -1.
        if (accuracyCoarseRadioButton.isSelected()) {
            accuracyLevel = String.valueOf(ACCURACY_LEVEL_1);
        } else if (accuracyNormalRadioButton.isSelected()) {
            accuracyLevel = String.valueOf(ACCURACY_LEVEL_2);
        } else if (accuracyFineRadioButton.isSelected()) {
            accuracyLevel = String.valueOf(ACCURACY_LEVEL_3);
        } else {
            accuracyLevel = String.valueOf(ACCURACY_UNKNOWN);
        }

        // 測地系種別を判定する。
        String datum = "";
        String tempDatum = "";
        tempDatum = ((String) datumCombo.getSelectedItem()).trim();
        // The comparison is on the trimmed display text, so codes 0 and 1 depend on the Resource
        // texts for the two items; the blank item or any other text writes -1.
        if (tempDatum.equals("WGS84")) {
            datum = "0";
        } else if (tempDatum.equals("TOKYO")) {
            datum = "1";
        } else {
            datum = "-1";
        }

        // 電話帳データ ファイルに書き出す。
        String absoluteFileName = new StringBuffer(phoneBookDir.getPath()).append(File.separator)
                .append(entry.getMemoryNo()).append("_").append(entry.getFamilyName()).append(".tel").toString();
        // The file name is the entry's memory number and family name joined by an underscore, with
        // a .tel suffix, inside the lib/phonebook directory under the emu.home system property.
        try {
            // 電話帳データ ファイルを更新する。
            entry.setTimeStamp(String.valueOf(timestamp));
            entry.setAccuracy(accuracyLevel);
            entry.setLatitude(latitude);
            entry.setLongitude(longitude);
            entry.setAltitude(altitude);
            entry.setDatum(datum);
            entry.save(absoluteFileName);

            // ウィンドウを閉じる。
            setVisible(false);
            // The dialog is hidden and disposed only after save returns without an exception.
            dispose();
        } catch (IOException e) {
            // The entry object was already given the new values before save threw, while the
            // dialog stays open; only this error line is printed.
            System.err.println(Resource.format("WRITE_ERR", absoluteFileName));
        }
    }

    /**
     * Asks for confirmation and, on yes, empties all six location values of the entry and saves
     * its file. The next dialog for this entry then opens with blank fields, the none accuracy,
     * the blank datum and the current time.
     */
    void delete() {
        // 確認ダイアログを表示する。
        String buf = Resource.getString("PHONEBOOK_GPS_DELETE_WNG");
        // The prompt is modal, so setVisible(true) returns only after the user answers or closes
        // it, and getValue below reads the answer.
        JOptionPane optionPane = new JOptionPane(buf, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        JDialog dialog = optionPane.createDialog(this, Resource.getString("CONFIRM"));
        dialog.setResizable(false);
        dialog.setVisible(true);

        // getValue holds an Integer option index only when a button was pressed; closing the
        // prompt window leaves a value that is not an Integer, and the method returns with nothing
        // changed.
        Object select = optionPane.getValue(); // ChoiceIndex
        Integer ret = null;

        // 選択されずにダイアログが閉じられた場合。
        if (!(select instanceof Integer)) {
            return;
        }

        // Index 0 is the yes button of YES_NO_OPTION; no gives 1 and leaves the entry as it is.
        if ((ret = (Integer) select).intValue() == 0) {
            // ファイル上の現在値をクリア (削除)する。
            String absoluteFileName = new StringBuffer(phoneBookDir.getPath()).append(File.separator)
                    .append(entry.getMemoryNo()).append("_").append(entry.getFamilyName()).append(".tel").toString();
            // The same file name rule as set is used, so the emptied values are written to the
            // file that set writes.
            try {
                // 電話帳データ ファイルを更新する。
                entry.setTimeStamp("");
                entry.setAccuracy("");
                entry.setLatitude("");
                entry.setLongitude("");
                entry.setAltitude("");
                entry.setDatum("");
                entry.save(absoluteFileName);

                // ウィンドウを閉じる。
                setVisible(false);
                dispose();
            } catch (IOException e) {
                System.err.println(Resource.format("WRITE_ERR", absoluteFileName));
            }
        }
    }

    /**
     * Closes the dialog without reading the form, so the entry and its file keep their previous
     * values.
     */
    void cancel() {
        setVisible(false);
        dispose();
    }

    /**
     * Wraps one component in its own FlowLayout panel with the given alignment. A GridLayout cell
     * stretches whatever it holds; the wrapper takes that stretch, so the label or combo keeps its
     * preferred size and sits to the left or right of its row.
     */
    private JPanel getFlowPanel(JComponent component, int align) {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(align));
        panel.add(component);

        return panel;
    }

}
