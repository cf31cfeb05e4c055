/*
 * Edits one location record and stores it as a single comma-separated line in a file under the
 * emu.home directory. The record holds a title (or a numeric image id), a timestamp, an accuracy
 * level from 1 to 3, a latitude and a longitude, and a datum. The constructor first sets defaults
 * with init(), then overwrites them from the first valid record in the file via
 * loadLocationInfoFile(), and only then builds the Swing form from those state fields. Set runs
 * saveLocationInfoFile(), which validates the form, rewrites the file, and closes the window
 * through the parent only on success; Cancel closes it without writing. Window type 14 selects the
 * location-image variant, which uses its own file and a numeric id instead of a free-text title.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

class LocationInfoWindow extends AbstractWindow {
	
	/**
	 * Used to show warning dialogs and to close this window from set() and cancel().
	 */
	private MainWindow parent;
	private JComboBox latitudeCombo;
	private JComboBox longitudeCombo;
	private JTextField titleEntryField;

	private JTextField latitudeDegreeField;
	private JTextField latitudeMinuteField;
	private JTextField latitudeSecondField;
	private JTextField latitudeCentiSecondField;
	private JTextField longitudeDegreeField;
	private JTextField longitudeMinuteField;
	private JTextField longitudeSecondField;
	private JTextField longitudeCentiSecondField;

	private JTextField timestampYearField;
	private JTextField timestampMonthField;
	private JTextField timestampDayField;
	private JTextField timestampHourField;
	private JTextField timestampMinuteField;
	private JTextField timestampSecondField;
	private JTextField timestampMilliSecondField;

	private ButtonGroup accuracyLevelButtonGroup;
	private JRadioButton accuracyCoarseRadioButton;
	private JRadioButton accuracyNormalRadioButton;
	private JRadioButton accuracyFineRadioButton;

	private JButton setButton;
	private JButton cancelButton;

	/**
	 * Combo items carry trailing spaces for display only; parseDmsLatitude and parseDmsLongitude
	 * trim the selected item before writing the hemisphere letter into the record.
	 */
	private String[] latitudePrefixItems = null;
	private String[] longitudePrefixItems = null;
	
	/**
	 * Record state filled by init() and loadLocationInfoFile() and read once by the constructor to
	 * seed the widgets. After that the widgets are what gets saved, except locationInfoTimestamp,
	 * which still supplies the default title.
	 */
	private String locationTitleId = null;
	private long locationInfoTimestamp = 0;
	private int locationInfoLevel = 0;
	private String locationInfoLatitude = null;
	private String locationInfoLongitude = null;
	private int locationInfoDatum = 0;
	
	/**
	 * Serves three roles: the title field's column count, the byte limit checked on save, and the
	 * number shown in the over-length warning.
	 */
	private int TITLE_NUM_MAX = 30;
	/**
	 * Validation failure codes passed as IllegalArgumentException messages from the checks in
	 * saveLocationInfoFile to its catch block, which picks the warning text; only their
	 * distinctness matters.
	 */
	private String ILLEGAL_TITLE = "1";
	private String ILLEGAL_TIME = "2";
	private String ILLEGAL_LONGITUDE = "3";
	private String ILLEGAL_LATITUDE = "4";
	private String ILLEGAL_ID = "5";
	private String ILLEGAL_TITLE_CHAR = "6";
	/**
	 * Chosen once in the constructor. It changes the window title, the title label, the file path,
	 * the default title and how the title is validated.
	 */
	private boolean islocationImage = false;
	
	LocationInfoWindow(MainWindow parent, int windowType) {
		super(parent, null);
		
		this.parent = parent;

		addWindowListener();
		// type 14 opens the location image variant of this window
		if(windowType == 14) {
			islocationImage = true;
		}
		
		if(islocationImage) {
			setTitle(Resource.getString("LOCATION_IMAGE_WINDOW_TITLE"));
		} else {
			setTitle(Resource.getString("LOCATION_INFO_WINDOW_TITLE"));
		}

		// Defaults must exist before loading, because a missing file, or a file with no valid
		// record, leaves these values in place; loading calls init() again to undo a half-parsed
		// bad line.
		init();
		loadLocationInfoFile();
		
		// Built after loading, because the selected index depends on the hemisphere letter read
		// from the record.
		latitudePrefixItems = new String[2];
		latitudePrefixItems[0] = new String("N  ");
		latitudePrefixItems[1] = new String("S  ");

		longitudePrefixItems = new String[2];
		longitudePrefixItems[0] = new String("E  ");
		longitudePrefixItems[1] = new String("W ");
		
		latitudeCombo = new JComboBox(latitudePrefixItems);
		longitudeCombo = new JComboBox(longitudePrefixItems);

		// Part 0 is the first character of the degree token. Any letter other than N selects S,
		// and any letter other than E (below) selects W.
		if(getDmsPart(locationInfoLatitude, 0).equals("N")) {
			latitudeCombo.setSelectedIndex(0);
		} else {
			latitudeCombo.setSelectedIndex(1);
		}
		
		if(getDmsPart(locationInfoLongitude, 0).equals("E")) {
			longitudeCombo.setSelectedIndex(0);
		} else {
			longitudeCombo.setSelectedIndex(1);
		}

		JLabel titleLabel = null;
		if(islocationImage) {
			titleLabel = new JLabel(Resource.getString("LOCATION_IMAGE_ID"));
		} else {
			titleLabel = new JLabel(Resource.getString("LOCATION_INFO_TITLE"));
		}
		JLabel timestampLabel = new JLabel(Resource.getString("LOCATION_INFO_TIMESTAMP"));
		JLabel accuracyLabel = new JLabel(Resource.getString("GPS_ACCURACY_LEVEL"));
		JLabel latitudeLabel = new JLabel(Resource.getString("GPS_LATITUDE"));
		JLabel longitudeLabel = new JLabel(Resource.getString("GPS_LONGITUDE"));
		JLabel datumLabel = new JLabel(Resource.getString("GPS_DATUM_TYPE"));
		
		JLabel latitudeDegreeSeparator = new JLabel(".");
		JLabel latitudeMinuteSeparator = new JLabel(".");
		JLabel latitudeSecondSeparator = new JLabel(".");
		JLabel longitudeDegreeSeparator = new JLabel(".");
		JLabel longitudeMinuteSeparator = new JLabel(".");
		JLabel longitudeSecondSeparator = new JLabel(".");
	
		JLabel datumNameLabel = new JLabel(" " + Resource.getString("GPS_DATUM_WGS84"));

		JLabel dateSeparator1 = new JLabel("/");
		JLabel dateSeparator2 = new JLabel("/");
		JLabel timeSeparator1 = new JLabel(" ");
		JLabel timeSeparator2 = new JLabel(":");
		JLabel timeSeparator3 = new JLabel(":");
		JLabel timeSeparator4 = new JLabel(".");

		setButton = new JButton(Resource.getString("SET"));
		cancelButton = new JButton(Resource.getString("CANCEL"));

		// The button labels are the same numbers 1 to 3 that the record stores as the accuracy
		// level.
		accuracyCoarseRadioButton = new JRadioButton("1");
		accuracyNormalRadioButton = new JRadioButton("2");
		accuracyFineRadioButton = new JRadioButton("3");
		
		accuracyLevelButtonGroup = new ButtonGroup();
		accuracyLevelButtonGroup.add(accuracyCoarseRadioButton);
		accuracyLevelButtonGroup.add(accuracyNormalRadioButton);
		accuracyLevelButtonGroup.add(accuracyFineRadioButton);
		
		// A loaded level has already been range-checked to 1 to 3. The default branch leaves no
		// button selected, in which case save writes level 1.
		switch(locationInfoLevel) {
		case 1:
			accuracyCoarseRadioButton.setSelected(true);
			break;
		case 2:
			accuracyNormalRadioButton.setSelected(true);
			break;
		case 3:
			accuracyFineRadioButton.setSelected(true);
			break;
		default:
			break;
		}
		
		titleEntryField = new JTextField(TITLE_NUM_MAX);
		if(islocationImage) {
			// Only the image variant swaps in a HalfNumberDocument, matching the save-time rule
			// that the id must parse as an integer.
			titleEntryField.setDocument(new HalfNumberDocument(TITLE_NUM_MAX));
		}
		titleEntryField.setText(locationTitleId);
		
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
		
		// Splits the epoch-millisecond timestamp into calendar fields in the default time zone.
		// Calendar.MONTH is zero-based, hence the +1: March becomes 2 + 1 = 3, padded to "03", and
		// 7 ms becomes "007".
		Calendar tempCalendar = new GregorianCalendar(Environment.getLocale());
		tempCalendar.setTime(new Date(locationInfoTimestamp));
	
		timestampYearField.setText(String.valueOf(tempCalendar.get(Calendar.YEAR)));
		timestampMonthField.setText(fillZero(String.valueOf(tempCalendar.get(Calendar.MONTH) + 1), 2));
		timestampDayField.setText(fillZero(String.valueOf(tempCalendar.get(Calendar.DATE)), 2));
		timestampHourField.setText(fillZero(String.valueOf(tempCalendar.get(Calendar.HOUR_OF_DAY)), 2));
		timestampMinuteField.setText(fillZero(String.valueOf(tempCalendar.get(Calendar.MINUTE)), 2));
		timestampSecondField.setText(fillZero(String.valueOf(tempCalendar.get(Calendar.SECOND)), 2));
		timestampMilliSecondField.setText(fillZero(String.valueOf(tempCalendar.get(Calendar.MILLISECOND)), 3));
		
		latitudeDegreeField = new JTextField(4);
		latitudeMinuteField = new JTextField(3);
		latitudeSecondField = new JTextField(3);
		latitudeCentiSecondField = new JTextField(3);

		// Latitude degrees get a two-wide document, while longitude degrees get three-wide at the
		// matching step below. This mirrors the validators, which allow one letter plus up to two
		// or three degree digits.
		latitudeDegreeField.setDocument(new HalfNumberDocument(2));
		latitudeMinuteField.setDocument(new HalfNumberDocument(2));
		latitudeSecondField.setDocument(new HalfNumberDocument(2));
		latitudeCentiSecondField.setDocument(new HalfNumberDocument(2));

		latitudeDegreeField.setHorizontalAlignment(JTextField.RIGHT);
		latitudeMinuteField.setHorizontalAlignment(JTextField.RIGHT);
		latitudeSecondField.setHorizontalAlignment(JTextField.RIGHT);
		latitudeCentiSecondField.setHorizontalAlignment(JTextField.RIGHT);

		latitudeDegreeField.setText(getDmsPart(locationInfoLatitude, 1));
		latitudeMinuteField.setText(getDmsPart(locationInfoLatitude, 2));
		latitudeSecondField.setText(getDmsPart(locationInfoLatitude, 3));
		latitudeCentiSecondField.setText(getDmsPart(locationInfoLatitude, 4));
		
		longitudeDegreeField = new JTextField(4);
		longitudeMinuteField = new JTextField(3);
		longitudeSecondField = new JTextField(3);
		longitudeCentiSecondField = new JTextField(3);
		
		longitudeDegreeField.setDocument(new HalfNumberDocument(3));
		longitudeMinuteField.setDocument(new HalfNumberDocument(2));
		longitudeSecondField.setDocument(new HalfNumberDocument(2));
		longitudeCentiSecondField.setDocument(new HalfNumberDocument(2));

		longitudeDegreeField.setHorizontalAlignment(JTextField.RIGHT);
		longitudeMinuteField.setHorizontalAlignment(JTextField.RIGHT);
		longitudeSecondField.setHorizontalAlignment(JTextField.RIGHT);
		longitudeCentiSecondField.setHorizontalAlignment(JTextField.RIGHT);

		longitudeDegreeField.setText(getDmsPart(locationInfoLongitude, 1));
		longitudeMinuteField.setText(getDmsPart(locationInfoLongitude, 2));
		longitudeSecondField.setText(getDmsPart(locationInfoLongitude, 3));
		longitudeCentiSecondField.setText(getDmsPart(locationInfoLongitude, 4));

		Container cp = getContentPane();
		cp.setLayout(new FlowLayout());
		
		JPanel panel = new JPanel();
		JPanel namePanel = new JPanel();
		JPanel nameLabelPanel = new JPanel();
		JPanel nameFieldPanel = new JPanel();
		
		JPanel buttonPanel = new JPanel();
		JPanel timestampPanel = new JPanel();
		JPanel accuracyPanel = new JPanel();
		JPanel latitudePanel = new JPanel();
		JPanel longitudePanel = new JPanel();
		
		panel.setLayout(new BorderLayout());
		namePanel.setLayout(new BoxLayout(namePanel,  BoxLayout.X_AXIS));
		// The label column and the field column both use six rows. The n-th label added below
		// pairs with the n-th field row, so adding a row means changing both panels and the row
		// count.
		nameLabelPanel.setLayout(new GridLayout(6, 1));
		nameFieldPanel.setLayout(new GridLayout(6, 1));
		
		timestampPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		accuracyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		latitudePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		longitudePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		timestampPanel.add(timestampYearField);
		timestampPanel.add(dateSeparator1);
		timestampPanel.add(timestampMonthField);
		timestampPanel.add(dateSeparator2);
		timestampPanel.add(timestampDayField);
		timestampPanel.add(timeSeparator1);
		timestampPanel.add(timestampHourField);
		timestampPanel.add(timeSeparator2);
		timestampPanel.add(timestampMinuteField);
		timestampPanel.add(timeSeparator3);
		timestampPanel.add(timestampSecondField);
		timestampPanel.add(timeSeparator4);
		timestampPanel.add(timestampMilliSecondField);

		accuracyPanel.add(accuracyCoarseRadioButton);
		accuracyPanel.add(accuracyNormalRadioButton);
		accuracyPanel.add(accuracyFineRadioButton);
		
		latitudePanel.add(latitudeCombo);
		latitudePanel.add(latitudeDegreeField);
		latitudePanel.add(latitudeDegreeSeparator);
		latitudePanel.add(latitudeMinuteField);
		latitudePanel.add(latitudeMinuteSeparator);
		latitudePanel.add(latitudeSecondField);
		latitudePanel.add(latitudeSecondSeparator);
		latitudePanel.add(latitudeCentiSecondField);
		
		longitudePanel.add(longitudeCombo);
		longitudePanel.add(longitudeDegreeField);
		longitudePanel.add(longitudeDegreeSeparator);
		longitudePanel.add(longitudeMinuteField);
		longitudePanel.add(longitudeMinuteSeparator);
		longitudePanel.add(longitudeSecondField);
		longitudePanel.add(longitudeSecondSeparator);
		longitudePanel.add(longitudeCentiSecondField);
		
		// Each label and single field is wrapped in a FlowLayout panel so that GridLayout
		// stretches the wrapper rather than the component itself.
		nameLabelPanel.add(getFlowPanel(titleLabel, FlowLayout.RIGHT));
		nameLabelPanel.add(getFlowPanel(timestampLabel, FlowLayout.RIGHT));
		nameLabelPanel.add(getFlowPanel(accuracyLabel, FlowLayout.RIGHT));
		nameLabelPanel.add(getFlowPanel(latitudeLabel, FlowLayout.RIGHT));
		nameLabelPanel.add(getFlowPanel(longitudeLabel, FlowLayout.RIGHT));
		nameLabelPanel.add(getFlowPanel(datumLabel, FlowLayout.RIGHT));

		nameFieldPanel.add(getFlowPanel(titleEntryField, FlowLayout.LEFT));
		nameFieldPanel.add(timestampPanel);
		nameFieldPanel.add(accuracyPanel);
		nameFieldPanel.add(latitudePanel);
		nameFieldPanel.add(longitudePanel);
		nameFieldPanel.add(getFlowPanel(datumNameLabel, FlowLayout.LEFT));
		
		buttonPanel.add(setButton);
		buttonPanel.add(cancelButton);
	
		namePanel.add(nameLabelPanel);
		namePanel.add(nameFieldPanel);
		
		panel.add(BorderLayout.NORTH, namePanel);
		panel.add(BorderLayout.SOUTH, buttonPanel);

		cp.add(panel);

		// These command strings match the names of set() and cancel(), which the ActionDispatcher
		// receives for this window.
		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");

		ActionDispatcher listener = new ActionDispatcher(this);
		setButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
		
		// The size is computed from the preferred sizes of the finished layout and then fixed.
		pack();
		setResizable(false);
	}

	/**
	 * Prepends '0' until the string reaches the requested length; longer strings come back
	 * unchanged. For example, ("5", 2) gives "05" and ("123", 2) gives "123".
	 */
	private String fillZero(String msg, int digits) {
		String ret = new String(msg);
		while(ret.length() < digits) {
			ret = "0" + ret;
		}
		return ret;
	}
	
	/**
	 * Resets every record field. In the image variant the title is "0"; otherwise it is the
	 * current time formatted to the millisecond. Accuracy is 3, both coordinates are zero, and the
	 * datum is 0.
	 */
	private void init() {
		locationInfoTimestamp = System.currentTimeMillis();
		if(islocationImage) {
			locationTitleId = "0";
		} else { 
			locationTitleId = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Environment.getLocale()).format(new Date(locationInfoTimestamp));
		}
		locationInfoLevel = 3;
		locationInfoLatitude = new String("N0.00.00.00");
		locationInfoLongitude = new String("E0.00.00.00");
		locationInfoDatum = 0;
	
	}

	/**
	 * Builds emu.home/lib/location/location_information/ and then appends a file name that depends
	 * on the variant, so the two variants never share a record.
	 */
	private String getLocationInfoPath() {
		String path = System.getProperty("emu.home") + File.separator
		+ "lib" + File.separator
		+ "location" + File.separator
		+ "location_information" + File.separator;
		if(islocationImage) {
			path += "location_image";
		} else {
			path += "location_information";
		}
		return path;
	}

	/**
	 * Reads the record file line by line and keeps the first line that passes every check. Lines
	 * starting with '#' are comments.
	 */
	private void loadLocationInfoFile() {
		File infoFile = new File(getLocationInfoPath());
		BufferedReader in = null;
		String tempLine = null;
		
		// If there is no file, or the path is a directory, the defaults from init() stay in place.
		if (infoFile.exists() && infoFile.isFile()) {
			try {
				in = new BufferedReader(new FileReader(infoFile));
				while((tempLine = in.readLine()) != null) {
					if(tempLine.startsWith("#")) {
						continue;
					}
					// StringTokenizer skips empty tokens, so "a,,b" counts as two. A title
					// containing a comma gives more than six tokens, and that line is skipped.
					StringTokenizer st = new StringTokenizer(tempLine, ",");
					String temp;
					if(st.countTokens() != 6) {
						continue;
					}
					// Fields are assigned as each token parses. A failure partway through leaves a
					// mix of old and new values, which init() then wipes before the next line is
					// tried.
					try {
					temp = st.nextToken();
					locationTitleId = temp;
					temp = st.nextToken();
					locationInfoTimestamp = Long.parseLong(temp);
					temp = st.nextToken();
					locationInfoLevel = Integer.parseInt(temp);
					if(locationInfoLevel < 1 || locationInfoLevel > 3) {
						throw new IllegalArgumentException("Illegal value.");
					}
					temp = st.nextToken();
					if(LocationInfoWindow.parseDmsLatitudeString(temp) == false) {
						throw new IllegalArgumentException("Illegal value.");
					}
					locationInfoLatitude = temp;
					temp = st.nextToken();
					if(LocationInfoWindow.parseDmsLongitudeString(temp) == false) {
						throw new IllegalArgumentException("Illegal value.");
					}
					locationInfoLongitude = temp;
					temp = st.nextToken();
					locationInfoDatum = Integer.parseInt(temp);
					if(locationInfoDatum != 0) {
						throw new IllegalArgumentException("Illegal value.");
					}
					
					
					} catch (Exception e) {
						init();
						continue;
					}
					// Reached only when all six tokens are valid, so later lines in the file are
					// ignored.
					break;
				}
				in.close();
			} catch (Exception e) {
				init();
				try {
					if(in != null) {
						in.close();
					}
				} catch (Exception e2) {
					;
				}
			}
		}
	}
	
	/**
	 * Validates the form and writes one record. It returns true when the window may close and
	 * false after a warning dialog, so the user can correct the input.
	 */
	private boolean saveLocationInfoFile() {
		boolean needToBeClosed = true;
	  
		File infoFile = new File(getLocationInfoPath());
		BufferedReader in = null;
		BufferedWriter out = null;
		String tempLine = "";
		String inputLine = "";
		
		String dms = null;
		String lon = null;
		String title = null;
		
		try {
			// Checks run in this order: latitude, longitude, title, timestamp. The first failure
			// decides which warning appears.
			dms = parseDmsLatitude();
			if(dms == null) {
				throw new IllegalArgumentException(ILLEGAL_LATITUDE);
			}
			lon = parseDmsLongitude();
			if(lon == null) {
				throw new IllegalArgumentException(ILLEGAL_LONGITUDE);
			}
			title = titleEntryField.getText();
			if(islocationImage) {
				// An empty id becomes "0", and any id must parse as an int; for example, "12"
				// passes and "1a" raises ILLEGAL_ID.
				if(title == null || title.trim().length() == 0) {
					title = "0";
				}
				try {
					int i = Integer.parseInt(title);
				} catch (Exception e) {
					throw new IllegalArgumentException(ILLEGAL_ID);
				}
			} else {
				if(title == null || title.trim().length() == 0) {
					// An empty title takes the loaded or initial record timestamp, not the time
					// typed into the form.
					title = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS", Environment.getLocale()).format(new Date(locationInfoTimestamp));
				}
				// The limit counts bytes in the platform's default charset, not characters, so
				// multibyte text reaches the 30-byte limit with fewer characters.
				if(title.getBytes().length > TITLE_NUM_MAX) {
					throw new IllegalArgumentException(ILLEGAL_TITLE);
				}
				// The record separator cannot appear inside the title.
				if(title.indexOf(',') >= 0) {
					throw new IllegalArgumentException(ILLEGAL_TITLE_CHAR);
				}
			}
			long timestamp;
			try {
				timestamp = parseTimestamp();
			} catch (Exception e) {
				throw new IllegalArgumentException(ILLEGAL_TIME);
			}
			
			// Starts at 1 so that a form with no button selected still writes a level the loader
			// accepts.
			int accuracyLevel = 1;
			if(accuracyCoarseRadioButton.isSelected()) {
				accuracyLevel = 1;
			} else if(accuracyNormalRadioButton.isSelected()) {
				accuracyLevel = 2;
			} else if(accuracyFineRadioButton.isSelected()) {
				accuracyLevel = 3;
			}
			
			inputLine = title + ","
			+ Long.toString(timestamp) + ","
			+ Integer.toString(accuracyLevel) + ","
			+ dms + ","
			+ lon + ","
			+ Integer.toString(0);
			
			// Existing '#' lines are collected before the file is truncated, so comments survive
			// while every earlier record line is dropped.
			String commentLines = "";
			if(infoFile.exists() && infoFile.isFile()) {
				in = new BufferedReader(new FileReader(infoFile));
				while((tempLine = in.readLine()) != null) {
					if(tempLine.startsWith("#")) {
						commentLines += tempLine + "\n";
					}
				}
				in.close();
			}

			// Opened in overwrite mode. It writes the comments first, then the single record with
			// no trailing newline, which readLine still returns as the last line.
			out = new BufferedWriter(new FileWriter(getLocationInfoPath(), false));
			if(!commentLines.equals("")) {
				out.write(commentLines);
			}
			out.write(inputLine);
			out.flush();
			out.close();
		} catch (IOException e) {
			parent.showDialog(Resource.format("WRITE_ERR", getLocationInfoPath()), this, 2);
			needToBeClosed = false;
		} catch (IllegalArgumentException e) {
			// Each message code maps to a warning. A long title gets OVER_VAL_WNG with its byte
			// limit, a bad id gets the image-id text, and the other codes get WRNG_VAL_WNG naming
			// the offending field.
			if(e.getMessage().equals(ILLEGAL_TITLE)) {
				String[] messageItem = new String[2];
				messageItem[0] = Resource.getString("LOCATION_INFO_TITLE");
				messageItem[1] = new Integer(TITLE_NUM_MAX).toString();
				parent.showDialog(Resource.format("OVER_VAL_WNG", messageItem), this, 2);
			} else if(e.getMessage().equals(ILLEGAL_ID)){
				parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("LOCATION_IMAGE_ID")), this, 2);
			} else {
				String temp = "";
				
				if(e.getMessage().equals(ILLEGAL_LATITUDE)) {
					temp = Resource.getString("GPS_LATITUDE");
				} else if(e.getMessage().equals(ILLEGAL_LONGITUDE)) {
					temp = Resource.getString("GPS_LONGITUDE");
				} else if(e.getMessage().equals(ILLEGAL_TIME)) {
					temp = Resource.getString("LOCATION_INFO_TIMESTAMP");
				} else if(e.getMessage().equals(ILLEGAL_TITLE_CHAR)) {
					temp = Resource.getString("LOCATION_INFO_TITLE");
				}
				parent.showDialog(Resource.format("WRNG_VAL_WNG", temp), this, 2);
				
			}
			needToBeClosed = false;
		} finally {
			// Closes the streams again for paths that threw before their own close, ignoring
			// errors from closing twice.
			try {
				if(in != null) {
					in.close();
				}
				if(out != null) {
					out.close();
				}
			} catch (Exception e) {
				;
			}
		}
		return needToBeClosed;
	}
	
	/**
	 * Turns the seven timestamp fields into epoch milliseconds in the default time zone. It throws
	 * IllegalArgumentException for a non-numeric or out-of-range field, which the caller reports
	 * as ILLEGAL_TIME.
	 */
	private long parseTimestamp() {
		String yearStr = timestampYearField.getText();
		String monthStr = timestampMonthField.getText();
		String dayStr = timestampDayField.getText();
		String hourStr = timestampHourField.getText();
		String minuteStr = timestampMinuteField.getText();
		String secondStr = timestampSecondField.getText();
		String mSecondStr = timestampMilliSecondField.getText();
		
		int year = 0;
		int month = 0;
		int date = 0;
		int hour = 0;
		int minute = 0;
		int second = 0;
		int mSecond = 0;
		try {
			year = Integer.parseInt(yearStr);
			month = Integer.parseInt(monthStr);
			date = Integer.parseInt(dayStr);
			hour = Integer.parseInt(hourStr);
			minute = Integer.parseInt(minuteStr);
			second = Integer.parseInt(secondStr);
			mSecond = Integer.parseInt(mSecondStr);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Illegal params.");
		}
		
		// These checks are coarse; the day is checked against the actual month length further
		// down.
		if(year < 1 || year > 9999) {
			throw new IllegalArgumentException("Illegal params.");
		} else if(month < 1 || month > 12) {
			throw new IllegalArgumentException("Illegal params.");
		} else if (date < 1 || date > 31) {
			throw new IllegalArgumentException("Illegal params.");
		} else if(hour < 0 || hour > 23) {
			throw new IllegalArgumentException("Illegal params.");
		} else if(minute < 0 || minute > 59) {
			throw new IllegalArgumentException("Illegal params.");
		} else if(second < 0 || second > 59) { 
			throw new IllegalArgumentException("Illegal params.");
		}
		
		GregorianCalendar calendar = new GregorianCalendar(Environment.getLocale());
		// start from day 1 so today's day of month cannot roll the chosen month over
		calendar.set(Calendar.DATE, 1);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		// getActualMaximum gives the real length of the month, for example 29 for February 2024
		// and 28 for February 2023, so 2024/02/30 is rejected here.
		int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		if(date > maxDate) {
			throw new IllegalArgumentException("Illegal params.");
		}
		calendar.set(Calendar.DATE, date);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, mSecond);
			
		return calendar.getTime().getTime();
	}

	/**
	 * Checks a latitude string as it appears in the file. The format is N or S, then one or two
	 * degree digits, then exactly two digits each for minutes, seconds and centiseconds, separated
	 * by dots. Loading uses it before accepting a record.
	 */
	static boolean parseDmsLatitudeString(String dms) {
		int n = 0;
		int n_min = 0;
		int n_sec = 0;
		int n_csec = 0;
		
		StringTokenizer st = new StringTokenizer(dms, ".");
		if(st.countTokens() != 4) {
			return false;
		}
		
		String temp = st.nextToken();
		String str_min = st.nextToken();
		String str_sec = st.nextToken();
		String str_csec = st.nextToken();
		
		// The first token is the letter plus up to two digits. A bare "N" passes this check but
		// fails below, because parsing the empty remainder throws.
		if(temp.length() < 1 || temp.length() > 3) {
			return false;
		}
		if(str_min.length() != 2 || str_sec.length() != 2 || str_csec.length() != 2) {
			return false;
		}
		
		boolean negative = false;
		switch(temp.charAt(0)){
		case 'N':
			negative = false;
			break;
		case 'S':
			negative = true;
			break;
		default:
			return false;
		}
		
		try {
			n = Integer.parseInt(temp.substring(1));
			if(negative) {
				n = -n;
			}
			n_min = Integer.parseInt(str_min);
			n_sec = Integer.parseInt(str_sec);
			n_csec = Integer.parseInt(str_csec);
		} catch (Exception e) {
			return false;
		}
		
		if(n < -90 || n > 90) {
			return false;
		} else if(n_min<0 || n_min>59) {
			return false;
		} else if(n_sec<0 || n_sec>59) {
			return false;
		} else if(n_csec<0 || n_csec>99) {
			return false;
		}
		if(Math.abs(n) == 90) {
			if (!(n_min == 0 && n_sec == 0 && n_csec == 0)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the record's latitude string from the form, or returns null if any part is
	 * non-numeric or out of range. It applies the same rules as parseDmsLatitudeString, so a saved
	 * value will load again.
	 */
	private String parseDmsLatitude() {
		int n = 0;
		int n_min = 0;
		int n_sec = 0;
		int n_csec = 0;
		boolean error = false;
		
		int selectedIndex = latitudeCombo.getSelectedIndex();
		String tempIndex = ((String)latitudeCombo.getSelectedItem()).trim();
		String degree = latitudeDegreeField.getText();
		String minute = latitudeMinuteField.getText();
		String second = latitudeSecondField.getText();
		String centiSecond = latitudeCentiSecondField.getText();
		
		String dms = null;
		try {	
			n = Integer.parseInt(degree);
			// Index 0 is N; any other index makes the degree negative for the range check only.
			// The written string keeps the letter and the unsigned digits.
			if(selectedIndex != 0) {
				n = -n;
			}
			n_min = Integer.parseInt(minute);
			n_sec = Integer.parseInt(second);
			n_csec = Integer.parseInt(centiSecond);
		} catch (Exception e) {
			error = true;
		}
		
		if(!error) {
			if(n < -90 || n > 90) {
				error = true;
			} else if(n_min<0 || n_min>59) {
				error = true;
			} else if(n_sec<0 || n_sec>59) {
				error = true;
			} else if(n_csec<0 || n_csec>99) {
				error = true;
			}
			if(Math.abs(n) == 90) {
				if (!(n_min == 0 && n_sec == 0 && n_csec == 0)) {
					error = true;
				}
			}
		}
		
		if(!error) {
			if(minute.length() == 1) {
				minute = "0" + minute;
			}
			if(second.length() == 1) {
				second = "0" + second;
			}
			if(centiSecond.length() == 1) {
				centiSecond = "0" + centiSecond;
			}
			dms = tempIndex + degree + "." + minute + "." + second + "." + centiSecond;
		}
		
		return dms;
	}
	
	/**
	 * The longitude counterpart of parseDmsLatitudeString uses E or W and allows up to three
	 * degree digits, so the first token may be up to four characters long.
	 */
	static boolean parseDmsLongitudeString(String dms) {
		int n = 0;
		int n_min = 0;
		int n_sec = 0;
		int n_csec = 0;
		
		StringTokenizer st = new StringTokenizer(dms, ".");
		if(st.countTokens() != 4) {
			return false;
		}
		
		String temp = st.nextToken();
		String str_min = st.nextToken();
		String str_sec = st.nextToken();
		String str_csec = st.nextToken();
		
		if(temp.length() < 1 || temp.length() > 4) {
			return false;
		}
		if(str_min.length() != 2 || str_sec.length() != 2 || str_csec.length() != 2) {
			return false;
		}
		
		boolean negative = false;
		switch(temp.charAt(0)){
		case 'E':
			negative = false;
			break;
		case 'W':
			negative = true;
			break;
		default:
			return false;
		}
		
		try {
			n = Integer.parseInt(temp.substring(1));
			if(negative) {
				n = -n;
			}
			n_min = Integer.parseInt(str_min);
			n_sec = Integer.parseInt(str_sec);
			n_csec = Integer.parseInt(str_csec);
		} catch (Exception e) {
			return false;
		}
		
		if(n < -180 || n >= 180) {
			return false;
		} else if(n_min<0 || n_min>59) {
			return false;
		} else if(n_sec<0 || n_sec>59) {
			return false;
		} else if(n_csec<0 || n_csec>99) {
			return false;
		}
		if(n == -180) {
			if (!(n_min == 0 && n_sec == 0 && n_csec == 0)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Does the same as parseDmsLatitude for longitude, with W as the negative side and the -180 to
	 * below 180 range.
	 */
	private String parseDmsLongitude() {
		int n = 0;
		int n_min = 0;
		int n_sec = 0;
		int n_csec = 0;
		boolean error = false;
		
		int selectedIndex = longitudeCombo.getSelectedIndex();
		String tempIndex = ((String)longitudeCombo.getSelectedItem()).trim();
		String degree = longitudeDegreeField.getText();
		String minute = longitudeMinuteField.getText();
		String second = longitudeSecondField.getText();
		String centiSecond = longitudeCentiSecondField.getText();
		
		String dms = null;
		try {	
			n = Integer.parseInt(degree);
			if(selectedIndex != 0) {
				n = -n;
			}
			n_min = Integer.parseInt(minute);
			n_sec = Integer.parseInt(second) ;
			n_csec = Integer.parseInt(centiSecond);
		} catch (Exception e) {
			error = true; 
		}
		
		if(!error) {
			if(n < -180 || n >= 180) {
				error = true;
			} else if(n_min<0 || n_min>59) {
				error = true;
			} else if(n_sec<0 || n_sec>59) {
				error = true;
			} else if(n_csec<0 || n_csec>99) {
				error = true;
			}
			if(n == -180) {
				if (!(n_min == 0 && n_sec == 0 && n_csec == 0)) {
					error = true;
				}
			}
		}
		
		if(!error) {
			if(minute.length() == 1) {
				minute = "0" + minute;
			}
			if(second.length() == 1) {
				second = "0" + second;
			}
			if(centiSecond.length() == 1) {
				centiSecond = "0" + centiSecond;
			}
			dms = tempIndex + degree + "." + minute + "." + second + "." + centiSecond;
		}
		
		return dms;
	}

	private String getDmsPart(String s, int part) {
		
		String temp = null;
		
		StringTokenizer st = new StringTokenizer(s, ".");
		if(st.countTokens() != 3) {
		
			String degree = st.nextToken();
			String minute = st.nextToken();
			String second = st.nextToken();
			String centiSecond = st.nextToken();
			
			switch(part) {
			case 0:
				temp = degree.substring(0, 1);
				break;
			case 1:
				temp = degree.substring(1);
				break;
			case 2:
				temp = minute;
				break;
			case 3:
				temp = second;
				break;
			case 4:
				temp = centiSecond;
				break;
			default:
				break;
			}
		}
		
		return temp;
	}
	
	/**
	 * Closes the window only when the save succeeded; otherwise the warning has already been shown
	 * and the form stays open for correction.
	 */
	void set() {
		boolean res = true;
		res = saveLocationInfoFile();
		if(res) {
			parent.closeWindow(this);
		}
	}
	
	/**
	 * Closes the window without touching the file, so the edits are discarded.
	 */
	void cancel() {
		parent.closeWindow(this);
	}

	/**
	 * Wraps one component in a FlowLayout panel with the given alignment, so that the component
	 * keeps its preferred size inside a grid cell.
	 */
	private JPanel getFlowPanel(JComponent comp, int align) {
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(align));
		panel.add(comp);
		return panel;
	}
}
