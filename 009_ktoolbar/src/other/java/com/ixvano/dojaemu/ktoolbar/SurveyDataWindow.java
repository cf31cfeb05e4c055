/*
 * Lets the user view and edit one survey record (accuracy level 1 to 3, latitude, longitude and a
 * non-negative time), which is stored as a comma-separated line in a file under the emu.home
 * directory. The constructor resets the fields with init() and then lets loadSurveyDataFile()
 * overwrite them from the first valid line. Only then does it build the combo boxes, text fields
 * and radio buttons from those fields, so this order matters. The Set and Cancel buttons carry the
 * action commands "set" and "cancel" and go to an ActionDispatcher built for this window. set()
 * validates the form through the parse methods and rewrites the file, keeping its '#' comment
 * lines, while cancel() only closes the window. Coordinates are kept as strings such as
 * "N35.123456": a hemisphere letter, whole degrees, a dot and a decimal part.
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

/**
 * 測位情報ウィンドウ<br>
 */
class SurveyDataWindow extends AbstractWindow {

	//==========================================================================================
	// コンストラクタ
	//==========================================================================================

	/**
	 * ユーザーインタフェースを構築<br>
	 */
	SurveyDataWindow(MainWindow parent) {
		super(parent, Resource.getString("SURVEY_DATA_WINDOW_TITLE"));
		this.parent = parent;
		addWindowListener();
		// データを読み込む
		init();
		// init() runs first so that a missing file, or one with no valid line, leaves the defaults
		// N0.0, E0.0, level 3 and time 0 in place; both calls must come before the widgets below
		// read the fields.
		loadSurveyDataFile();
		// 測位情報ウィンドウのパーツを作成
		latitudePrefixItems = new String[2];
		// The trailing spaces are for display only. The parse methods trim the selected item, so
		// only the letter N, S, E or W reaches the file. Index 0 is the positive hemisphere in
		// both combos.
		latitudePrefixItems[0] = new String("N  ");
		latitudePrefixItems[1] = new String("S  ");
		longitudePrefixItems = new String[2];
		longitudePrefixItems[0] = new String("E  ");
		longitudePrefixItems[1] = new String("W ");
		latitudeCombo = new JComboBox(latitudePrefixItems);
		longitudeCombo = new JComboBox(longitudePrefixItems);
		// Part 0 is the first character of the stored string, so "S12.5" gives "S" and selects
		// index 1; any letter other than N falls to the southern entry.
		if (getDegreePart(surveyDataLatitude, 0).equals("N")) {
			latitudeCombo.setSelectedIndex(0);
		} else {
			latitudeCombo.setSelectedIndex(1);
		}
		if (getDegreePart(surveyDataLongitude, 0).equals("E")) {
			longitudeCombo.setSelectedIndex(0);
		} else {
			longitudeCombo.setSelectedIndex(1);
		}
		JLabel accuracyLevelLabel = new JLabel(Resource.getString("GPS_ACCURACY_LEVEL"));
		JLabel latitudeLabel = new JLabel(Resource.getString("GPS_LATITUDE"));
		JLabel longitudeLabel = new JLabel(Resource.getString("GPS_LONGITUDE"));
		JLabel datumTypeLabel = new JLabel(Resource.getString("GPS_DATUM_TYPE"));
		JLabel surveyTimeLabel = new JLabel(Resource.getString("SURVEY_TIME"));
		JLabel secondLabel = new JLabel(Resource.getString("SECOND"));
		JLabel latitudeDotLabel = new JLabel(".");
		JLabel longitudeDotLabel = new JLabel(".");
		JLabel datumWGS84Label = new JLabel(" " + Resource.getString("GPS_DATUM_WGS84"));
		setButton = new JButton(Resource.getString("SET"));
		cancelButton = new JButton(Resource.getString("CANCEL"));
		accuracyCoarseRadioButton = new JRadioButton("1");
		accuracyNormalRadioButton = new JRadioButton("2");
		accuracyFineRadioButton = new JRadioButton("3");
		accuracyLevelButtonGroup = new ButtonGroup();
		accuracyLevelButtonGroup.add(accuracyCoarseRadioButton);
		accuracyLevelButtonGroup.add(accuracyNormalRadioButton);
		accuracyLevelButtonGroup.add(accuracyFineRadioButton);
		// After loading, the level is 1, 2 or 3, so exactly one button starts selected.
		switch (surveyDataLevel) {
		case 1:
			accuracyCoarseRadioButton.setSelected(true);
			break;
		case 2:
			accuracyNormalRadioButton.setSelected(true);
			break;
		case 3:
			accuracyFineRadioButton.setSelected(true);
			break;
		}
		// The degree fields take 3 characters, enough for 180, and the decimal fields
		// DECIMAL_COLUMN characters; each HalfNumberDocument is given the same width as its
		// field's column count.
		latitudeDegreeField = new JTextField(3);
		latitudeDecimalField = new JTextField(DECIMAL_COLUMN);
		latitudeDegreeField.setHorizontalAlignment(JTextField.RIGHT);
		latitudeDecimalField.setHorizontalAlignment(JTextField.LEFT);
		latitudeDegreeField.setDocument(new HalfNumberDocument(3));
		latitudeDecimalField.setDocument(new HalfNumberDocument(DECIMAL_COLUMN));
		longitudeDegreeField = new JTextField(3);
		longitudeDecimalField = new JTextField(DECIMAL_COLUMN);
		longitudeDegreeField.setHorizontalAlignment(JTextField.RIGHT);
		longitudeDecimalField.setHorizontalAlignment(JTextField.LEFT);
		longitudeDegreeField.setDocument(new HalfNumberDocument(3));
		longitudeDecimalField.setDocument(new HalfNumberDocument(DECIMAL_COLUMN));
		// Splitting "N35.123456" gives degree text "35" and decimal text "123456"; the decimal is
		// shown exactly as stored, leading zeros included.
		latitudeDegreeField.setText(getDegreePart(surveyDataLatitude, 1));
		latitudeDecimalField.setText(getDegreePart(surveyDataLatitude, 2));
		longitudeDegreeField.setText(getDegreePart(surveyDataLongitude, 1));
		longitudeDecimalField.setText(getDegreePart(surveyDataLongitude, 2));
		surveyTimeField = new JTextField(10);
		surveyTimeField.setDocument(new HalfNumberDocument(10));
		surveyTimeField.setHorizontalAlignment(JTextField.RIGHT);
		surveyTimeField.setText(surveyDataTime);
		// レイアウト
		Container cntpane = getContentPane();
		cntpane.setLayout(new FlowLayout());
		Container mainPanel = new JPanel();
		Container infoPanel = new JPanel();
		Container labelPanel = new JPanel();
		Container parameterPanel = new JPanel();
		Container buttonPanel = new JPanel();
		Container accuracyPanel = new JPanel();
		Container lattPanel = new JPanel();
		Container longiPanel = new JPanel();
		Container timePanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.X_AXIS));
		// labelPanel and parameterPanel are both five-row grids filled in the same order
		// (accuracy, latitude, longitude, time, datum), so each label lines up with its input row;
		// adding or moving a row means changing both panels.
		labelPanel.setLayout(new GridLayout(5, 1));
		parameterPanel.setLayout(new GridLayout(5, 1));
		accuracyPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		lattPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		longiPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		timePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		accuracyPanel.add(accuracyCoarseRadioButton);
		accuracyPanel.add(accuracyNormalRadioButton);
		accuracyPanel.add(accuracyFineRadioButton);
		lattPanel.add(latitudeCombo);
		lattPanel.add(latitudeDegreeField);
		lattPanel.add(latitudeDotLabel);
		lattPanel.add(latitudeDecimalField);
		longiPanel.add(longitudeCombo);
		longiPanel.add(longitudeDegreeField);
		longiPanel.add(longitudeDotLabel);
		longiPanel.add(longitudeDecimalField);
		timePanel.add(surveyTimeField);
		timePanel.add(secondLabel);
		labelPanel.add(getFlowPanel(accuracyLevelLabel, FlowLayout.RIGHT));
		labelPanel.add(getFlowPanel(latitudeLabel, FlowLayout.RIGHT));
		labelPanel.add(getFlowPanel(longitudeLabel, FlowLayout.RIGHT));
		labelPanel.add(getFlowPanel(surveyTimeLabel, FlowLayout.RIGHT));
		labelPanel.add(getFlowPanel(datumTypeLabel, FlowLayout.RIGHT));
		parameterPanel.add(accuracyPanel);
		parameterPanel.add(lattPanel);
		parameterPanel.add(longiPanel);
		parameterPanel.add(timePanel);
		// The datum is shown as a fixed label rather than an input, matching surveyDataDatum,
		// which load only accepts as 0 and save always writes as 0.
		parameterPanel.add(getFlowPanel(datumWGS84Label, FlowLayout.LEFT));
		buttonPanel.add(setButton);
		buttonPanel.add(cancelButton);
		infoPanel.add(labelPanel);
		infoPanel.add(parameterPanel);
		mainPanel.add("Center", infoPanel);
		mainPanel.add("South", buttonPanel);
		cntpane.add(mainPanel);
		// リスナを登録
		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");
		ActionDispatcher listener = new ActionDispatcher(this);
		setButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
		// pack() runs after every panel has been added, so the non-resizable window takes the
		// preferred size of the finished layout.
		pack();
		setResizable(false);
	}

	//==========================================================================================
	// メソッド (プライベート)
	//==========================================================================================

	/**
	 * データを初期化<br>
	 */
	private void init() {
		// These defaults are also what init() restores when a file line fails part way through
		// parsing.
		surveyDataLevel = 3;
		surveyDataLatitude = new String("N0.0");
		surveyDataLongitude = new String("E0.0");
		surveyDataDatum = 0;
		surveyDataTime = new String("0");
	}

	/**
	 * 測位情報ファイルのパスを取得<br>
	 */
	private String getSurveyDataPath() {
		// Resolves to <emu.home>/lib/location/survey_data/survey_data; both load and save use this
		// same path.
		return System.getProperty("emu.home") + File.separator + "lib" + File.separator + "location" + File.separator + "survey_data" + File.separator + "survey_data";
	}

	/**
	 * 測位情報ファイルを読み込む<br>
	 * 
	 * 読み込みに失敗した場合は、データはinit()で設定した値になる
	 */
	private void loadSurveyDataFile() {
		// 一時変数
		File surveyDataFile = new File(getSurveyDataPath());
		BufferedReader reader = null;
		String readLine = null;
		// 読み込む
		if (surveyDataFile.exists() && surveyDataFile.isFile()) {
			try {
				reader = new BufferedReader(new FileReader(surveyDataFile));
				readLine = null;
				// Only the first line that parses completely is used: the break after the inner
				// try stops reading, while a bad line continues to the next one.
				while ((readLine = reader.readLine()) != null) {
					// #で始まる行は飛ばす
					if (readLine.startsWith("#"))
						continue;
					// Expected form is datum,latitude,longitude,altitude,level,time, for example
					// "0,N35.123456,E139.123456,0,3,10". StringTokenizer drops empty fields, so a
					// line with one gives fewer than six tokens and is skipped.
					StringTokenizer st = new StringTokenizer(readLine, ",");
					if (st.countTokens() != 6)
						continue;
					try {
						// Datum Code
						surveyDataDatum = Integer.parseInt(st.nextToken());
						if (surveyDataDatum != 0) {
							throw (new IllegalArgumentException("Illegal value."));
						}
						// Latitude
						String str = st.nextToken();
						if (!parseDegreeLatitudeString(str)) {
							throw (new IllegalArgumentException("Illegal value."));
						}
						surveyDataLatitude = str;
						// Longitude
						str = st.nextToken();
						if (!parseDegreeLongitudeString(str)) {
							throw (new IllegalArgumentException("Illegal value."));
						}
						surveyDataLongitude = str;
						// Altitude
						str = st.nextToken();
						// Accuracy Level
						surveyDataLevel = Integer.parseInt(st.nextToken());
						if (surveyDataLevel < 1 || surveyDataLevel > 3) {
							throw (new IllegalArgumentException("Illegal value."));
						}
						// 測位時間
						surveyDataTime = st.nextToken();
						// The time is kept as its original text but must parse as an int of zero
						// or more; "-1" or "abc" rejects the whole line.
						if (Integer.parseInt(surveyDataTime) < 0) {
							throw (new IllegalArgumentException("Illegal value."));
						}
					} catch (Exception e) {
						init();
						continue;
					}
					break;
				}
				reader.close();
			} catch (Exception e) {
				// An I/O failure while reading also restores the defaults, so a partly read file
				// never leaves mixed values behind.
				init();
				// 閉じる
				try {
					if (reader != null) {
						reader.close();
					}
				} catch (Exception e2) {
				}
			}
		}
	}

	/**
	 * 測位情報ファイルにデータを書き込む<br>
	 */
	private boolean saveSurveyDataFile() {
		// 返す値 正常に書き込んだらtrue
		boolean rtnVal = true;
		// 入力データ
		int level = 1;
		String lat = null;
		String longi = null;
		String surveyTime = null;
		File surveyDataFile = null;
		String writeLine = null;
		BufferedReader reader = null;
		BufferedWriter writer = null;
		// 入力値を検証して取得
		lat = parseDegreeLatitude();
		longi = parseDegreeLongitude();
		surveyTime = parseSurveyTime();
		surveyDataFile = new File(getSurveyDataPath());
		// 書き込む
		writeLine = "";
		try {
			String line = null;
			String commentLines = "";
			String lineFeed = "\n";
			if (lat == null)
				throw (new IllegalArgumentException(ILLEGAL_LATITUDE));
			if (longi == null)
				throw (new IllegalArgumentException(ILLEGAL_LONGITUDE));
			if (surveyTime == null)
				throw (new IllegalArgumentException(ILLEGAL_TIME));
			// If no radio button is selected, level keeps its initial value of 1.
			if (accuracyCoarseRadioButton.isSelected())
				level = 1;
			else if (accuracyNormalRadioButton.isSelected())
				level = 2;
			else if (accuracyFineRadioButton.isSelected())
				level = 3;
			// The line mirrors the load format, with datum and altitude fixed at 0, for example
			// "0,S12.500000,W045.000000,0,2,30". It is written without a trailing line feed.
			writeLine = new StringBuffer().append("0,").append(lat).append(",").append(longi).append(",").append("0").append(",").append(level).append(",").append(surveyTime).toString();
			// コメント行があれば読み込む
			if (surveyDataFile.exists() && surveyDataFile.isFile()) {
				reader = new BufferedReader(new FileReader(surveyDataFile));
				line = null;
				while ((line = reader.readLine()) != null) {
					// #で始まる行はコメントとして保存
					if (line.startsWith("#")) {
						commentLines = new StringBuffer().append(commentLines).append(line).append(lineFeed).toString();
					}
				}
				reader.close();
			}
			// ファイルを上書きする
			writer = new BufferedWriter(new FileWriter(getSurveyDataPath(), false));
			// コメント行があれば書き込む
			if (!commentLines.equals("")) {
				writer.write(commentLines);
			}
			writer.write(writeLine);
			writer.flush();
			writer.close();
		} catch (IOException ioe) {
			// I/Oエラー
			parent.showDialog(Resource.format("WRITE_ERR", surveyDataFile), this, JOptionPane.WARNING_MESSAGE);
			// 返す値
			rtnVal = false;
		} catch (IllegalArgumentException e) {
			// 値が許容範囲を超えている場合
			String tmp;
			// The exception message is compared with the ILLEGAL_* strings to choose the field
			// name shown in the warning; any other message falls to the survey-time name.
			if (e.getMessage().equals(ILLEGAL_LATITUDE)) {
				tmp = Resource.getString("GPS_LATITUDE");
			} else if (e.getMessage().equals(ILLEGAL_LONGITUDE)) {
				tmp = Resource.getString("GPS_LONGITUDE");
			} else {
				tmp = Resource.getString("SURVEY_TIME");
			}
			parent.showDialog(Resource.format("WRNG_VAL_WNG", tmp), this, JOptionPane.WARNING_MESSAGE);
			rtnVal = false;
		} finally {
			// 閉じる
			try {
				// On the success path both streams were already closed inside the try. Closing
				// again here covers paths where an exception skipped those closes, and errors from
				// close are ignored.
				if (reader != null) {
					reader.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {
			}
		}
		return rtnVal;
	}

	/**
	 * 緯度文字列 (例: "N35.123456") が正しい形式・範囲か判定する<br>
	 */
	static boolean parseDegreeLatitudeString(String s) {
		StringTokenizer st = null;
		String param1 = null;
		String param2 = null;
		int latt = 0;
		int decimal = 0;
		int status = 0;

		// The string must split on '.' into exactly two tokens. The first must be 1 to 4
		// characters (letter plus up to three digits) and the second 1 to 6 digits; a lone "N"
		// fails later when an empty degree string is parsed.
		st = new StringTokenizer(s, ".");
		if (st.countTokens() != 2)
			return false;
		param1 = st.nextToken();
		param2 = st.nextToken();
		// 文字列の長さ
		if (param1.length() < 1 || param1.length() > 4)
			return false;
		if (param2.length() < 1 || param2.length() > 6)
			return false;
		// パラメータ1:N or S
		switch (param1.charAt(0)) {
		case 'N':
			status = 0;
			break;
		case 'S':
			status = 1;
			break;
		default:
			return false;
		}
		// パラメータ1:緯度
		// パラメータ2:小数点
		try {
			latt = Integer.parseInt(param1.substring(1));
			if (status != 0) {
				latt = -latt;
			}
			decimal = Integer.parseInt(param2);
		} catch (Exception e) {
			return false;
		}
		// Degrees are signed by hemisphere before the range check. "S45.5" becomes -45 and passes,
		// while "S90.5" becomes -90 with decimal 5 and fails, because a pole allows only a zero
		// decimal such as "N90.000".
		if (latt < -90 || latt > 90)
			return false;
		if (Math.abs(latt) == 90 && decimal != 0)
			return false;
		return true;
	}

	/**
	 * 測位時間を入力値から返す<br>
	 * 
	 * 不正値が入力されたときは、nullが返る
	 */
	private String parseSurveyTime() {
		// 一時変数
		String tmpStr = surveyTimeField.getText();
		// The original text, not the parsed int, is returned, so "007" stays "007". An empty field
		// or a number outside int range makes parseInt throw and yields null.
		int i = -1;
		try {
			i = Integer.parseInt(tmpStr);
		} catch (Exception e) {
			return null;
		}
		if (i < 0)
			return null;
		return tmpStr;
	}

	/**
	 * 緯度を度・小数表記に基づいた入力値から返す<br>
	 * 
	 * 不正値が入力されたときは、nullが返る
	 */
	private String parseDegreeLatitude() {
		// 違反フラグ
		boolean error = false;
		// 一時変数
		int param1 = 0;
		int decimal = 0;
		String sign = null;
		// The index decides the sign used for the range check, and the item text supplies the
		// letter written out; both come from the same selection.
		int selectedIdx = latitudeCombo.getSelectedIndex();
		sign = (String) latitudeCombo.getSelectedItem();
		sign = sign.trim();
		String degreeStr = latitudeDegreeField.getText();
		String decimalStr = latitudeDecimalField.getText();
		String resultStr = null;
		try {
			// degreeStr is appended unchanged, so "035" is checked as 35 but written as "035".
			param1 = Integer.parseInt(degreeStr);
			if (selectedIdx != 0) {
				param1 = -param1;
			}
			decimal = Integer.parseInt(decimalStr);
		} catch (Exception e) {
			error = true;
		}
		if (!error) {
			if (param1 < -90 || param1 > 90) {
				error = true;
			} else if (Math.abs(param1) == 90 && decimal != 0) {
				error = true;
			} else {
				// The decimal is padded on the right to six digits, so "5" becomes "500000" and
				// "123" becomes "123000". Trailing zeros after the point keep the value.
				decimalStr = getDecimalString(decimalStr, DECIMAL_COLUMN);
				resultStr = new StringBuffer().append(sign).append(degreeStr).append(".").append(decimalStr).toString();
			}
		}
		return resultStr;
	}

	/**
	 * 経度文字列 (例: "E139.123456") が正しい形式・範囲か判定する<br>
	 */
	static boolean parseDegreeLongitudeString(String s) {
		StringTokenizer st = null;
		String param1 = null;
		String param2 = null;
		int longi = 0;
		int decimal = 0;
		int status = 0;
		// Same layout as the latitude check, with E or W as the letter and up to three degree
		// digits for values up to 180.
		st = new StringTokenizer(s, ".");
		if (st.countTokens() != 2)
			return false;
		param1 = st.nextToken();
		param2 = st.nextToken();
		// 文字列の長さ
		if (param1.length() < 1 || param1.length() > 4)
			return false;
		if (param2.length() < 1 || param2.length() > 6)
			return false;
		// パラメータ1:E or W
		switch (param1.charAt(0)) {
		case 'E':
			status = 0;
			break;
		case 'W':
			status = 1;
			break;
		default:
			return false;
		}
		// パラメータ1:経度
		// パラメータ2:小数点
		try {
			longi = Integer.parseInt(param1.substring(1));
			if (status != 0) {
				longi = -longi;
			}
			decimal = Integer.parseInt(param2);
		} catch (Exception e) {
			return false;
		}
		// The valid range is -180 up to but not including 180, so "E180.0" fails. "W180" passes
		// only with a decimal that parses to 0, as in "W180.000000".
		if (longi < -180 || longi >= 180)
			return false;
		if (longi == -180 && decimal != 0)
			return false;
		return true;
	}

	/**
	 * 経度を度・小数表記に基づいた入力値から返す<br>
	 * 
	 * 不正値が入力されたときは、nullが返る
	 */
	private String parseDegreeLongitude() {
		// 違反フラグ
		boolean error = false;
		// 一時変数
		int param1 = 0;
		int decimal = 0;
		String sign = null;
		int selectedIdx = longitudeCombo.getSelectedIndex();
		sign = (String) longitudeCombo.getSelectedItem();
		sign = sign.trim();
		String degreeStr = longitudeDegreeField.getText();
		String decimalStr = longitudeDecimalField.getText();
		String resultStr = null;
		try {
			param1 = Integer.parseInt(degreeStr);
			if (selectedIdx != 0) {
				param1 = -param1;
			}
			decimal = Integer.parseInt(decimalStr);
		} catch (Exception e) {
			error = true;
		}
		if (!error) {
			// This mirrors parseDegreeLongitudeString: index 1 (W) negates, so W180 with decimal
			// "0" passes and E180 is rejected.
			if (param1 < -180 || param1 >= 180) {
				error = true;
			} else if (param1 == -180 && decimal != 0) {
				error = true;
			} else {
				decimalStr = getDecimalString(decimalStr, DECIMAL_COLUMN);
				resultStr = new StringBuffer().append(sign).append(degreeStr).append(".").append(decimalStr).toString();
			}
		}
		return resultStr;
	}

	/**
	 * 経度・緯度の文字列から、符号(0)・度(1)・小数部(2)のいずれかの部分を返す<br>
	 * 
	 * 形式が不正な場合はnullが返る
	 */
	private String getDegreePart(String val, int part) {
		// The return is null when the value does not split into two dot-separated tokens or when
		// part is not 0, 1 or 2. For "E139.5", part 0 gives "E", part 1 gives "139" and part 2
		// gives "5".
		String returnVal = null;
		StringTokenizer st = new StringTokenizer(val, ".");
		if (st.countTokens() == 2) {
			String tokenData = st.nextToken();
			String decimalData = st.nextToken();
			switch (part) {
			case 0: // sign
				returnVal = tokenData.substring(0, 1);
				break;
			case 1: // degree
				returnVal = tokenData.substring(1);
				break;
			case 2: // decimal
				returnVal = decimalData;
				break;
			default:
				break;
			}
		}
		return returnVal;
	}

//==========================================================================================
// メソッド (パッケージプライベート)
//==========================================================================================

	/**
	 * 「設定」ボタンが押された場合の処理<br>
	 */
	void set() {
		// The window closes only when the save succeeded. On failure a warning dialog has already
		// been shown, and the window stays open with the entered values for correction.
		if (saveSurveyDataFile()) {
			// 閉じる
			parent.closeWindow(this);
		}
	}

	/**
	 * 「キャンセル」ボタンが押された場合の処理<br>
	 */
	void cancel() {
		// 閉じる
		parent.closeWindow(this);
	}

//==========================================================================================
// メソッド (プライベートGUI)
//==========================================================================================

	/**
	 * 渡された部品を使って指定した配置のFlowLayoutでパネルを返す<br>
	 */
	private JPanel getFlowPanel(JComponent comp, int align) {
		// Wrapping a component in its own FlowLayout panel lets it keep that alignment inside a
		// grid cell, where it would otherwise be stretched.
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(align));
		panel.add(comp);
		return panel;
	}

	/**
	 * 小数点の部分を文字列にして返す<br>
	 * 
	 * precで小数点以下の桁数を指定する。足りない桁は末尾に0を補い、超える桁は切り捨てる<br>
	 * 
	 * prec = 4: 1234の場合 = "1234" prec = 4: 1の場合 = "1000" prec = 2: 1234の場合 = "12" prec = 2: 1の場合 = "10"
	 */
	private String getDecimalString(int val, int prec) {
		String decimalStr = null;
		// Negative values and a prec below 1 give null. Because this works from an int, leading
		// zeros are lost: a decimal of 050 becomes "50" and then "500000".
		if (val < 0 || prec < 1)
			return null;
		decimalStr = Integer.toString(val);
		while (decimalStr.length() < prec) {
			decimalStr = new StringBuffer().append(decimalStr).append("0").toString();
		}
		if (decimalStr.length() > prec) {
			decimalStr = decimalStr.substring(0, prec);
		}
		return decimalStr;
	}

	/**
	 * 入力された小数部の文字列を、先頭の0を保ったままprec桁に揃えて返す<br>
	 */
	private String getDecimalString(String val, int prec) {
		// Zeros are added on the right until the length reaches prec, and longer input is cut:
		// "050" with 6 gives "050000", and "1234567" gives "123456". Leading zeros survive, unlike
		// in the int version.
		StringBuffer sb = new StringBuffer(val);
		while (sb.length() < prec) {
			sb.append("0");
		}
		return sb.substring(0, prec);
	}

//==========================================================================================
// フィールド
//==========================================================================================

	/**
	 * ツールバーウィンドウ<br>
	 */
	private MainWindow parent;

	/**
	 * Index 0 holds N, and the latitude parse negates the degrees for any other index;
	 * longitudeCombo follows the same rule with E and W.
	 */
	private JComboBox latitudeCombo;
	private JComboBox longitudeCombo;
	/**
	 * These four fields hold the degree and decimal halves of each coordinate, joined with "."
	 * when saved.
	 */
	private JTextField latitudeDegreeField;
	private JTextField latitudeDecimalField;
	private JTextField longitudeDegreeField;
	private JTextField longitudeDecimalField;
	/**
	 * Holds the survey time as digits; its text goes to the file only after parseSurveyTime
	 * accepts it.
	 */
	private JTextField surveyTimeField;
	private ButtonGroup accuracyLevelButtonGroup;
	private JRadioButton accuracyCoarseRadioButton;
	private JRadioButton accuracyNormalRadioButton;
	private JRadioButton accuracyFineRadioButton;
	private JButton setButton;
	private JButton cancelButton;
	/**
	 * These arrays are kept as fields, but only the combo boxes read them, once, in the
	 * constructor.
	 */
	private String[] latitudePrefixItems = null;
	private String[] longitudePrefixItems = null;

	/**
	 * 測位情報レベル<br>
	 */
	private int surveyDataLevel = 0;

	/**
	 * 緯度<br>
	 */
	private String surveyDataLatitude = null;

	/**
	 * 経度<br>
	 */
	private String surveyDataLongitude = null;

	/**
	 * 測地系<br>
	 * 
	 * 値域は0のみ。
	 * 
	 * WGS84決め打ちである。
	 */
	private int surveyDataDatum = 0;

	/**
	 * 測位時間<br>
	 */
	private String surveyDataTime = null;

	/**
	 * エラー原因を特定する文字列
	 */
	private String ILLEGAL_TIME = "1";
	/**
	 * These strings serve only as exception messages compared with equals() in saveSurveyDataFile,
	 * so each must differ from the others.
	 */
	private String ILLEGAL_LONGITUDE = "3";
	private String ILLEGAL_LATITUDE = "4";

	/**
	 * 経度・緯度のDecimal部分の格納に用いた桁数
	 */
	private static final int DECIMAL_COLUMN = 6;
}
