/*
 * Shows one magnetic-north angle as an integer field and a fraction field, seeded from the last
 * line of compass.dat in the lib/location folder under the emu.home system property. The
 * constructor loads the file before building the fields so that getDegreePart can split the stored
 * text at its period. set() later joins the two fields into a zero-padded string and overwrites
 * the same file. cancel() leaves both the file and the fields untouched.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * CompassDataWindow<br>
 * 「地磁気北」の設定ウィンドウ.
 */
class CompassDataWindow extends TabPanel {

	// 参照・更新
	private JTextField degreeField;
	private JTextField decimalField;
	private JButton setButton;
	// 地磁気角度値
	private String directionData = "000.00000";
	// 異常角度時の識別文字列
	private String ILLEGAL_DIRECTION = "1";
	// 小数点以下の桁数
	private static final int DECIMAL_COLUMN = 6;

	/**
	 * コンストラクタ<br>
	 * 地磁気ウィンドウ作成<br>
	 * 
	 * @param parent 親ウィンドウ
	 */
	CompassDataWindow(AbstractWindow parent) {
		super(parent);

		// 地磁気データファイルの読み込み.
		loadCompassDataFile();
		
		JLabel noln = new JLabel(Resource.getString("COMPASS_MAGNETIC_NORTH"));
		JLabel peri = new JLabel(".");
		setButton = new JButton(Resource.getString("SET"));
		degreeField  = new JTextField(3);
		decimalField = new JTextField(DECIMAL_COLUMN);
		degreeField.setHorizontalAlignment(JTextField.RIGHT);
		decimalField.setHorizontalAlignment(JTextField.LEFT);
		degreeField.setDocument(new HalfNumberDocument(3));
		// The fraction field gets a HalfNumberDocument sized by DECIMAL_COLUMN, the same width
		// used later to pad the saved fraction.
		decimalField.setDocument(new HalfNumberDocument(DECIMAL_COLUMN));
		// If the loaded text does not split into exactly two period-separated parts, getDegreePart
		// returns null for both fields.
		degreeField.setText(getDegreePart(directionData, 0));
		decimalField.setText(getDegreePart(directionData, 1));
		
		// レイアウト設定
		this.setLayout(new BorderLayout());
		
		// パネル
		JPanel center = new JPanel();
		JPanel south  = new JPanel();
		center.setLayout(new FlowLayout(FlowLayout.CENTER));
		// ラベル、テキストフィールド追加
		center.add(noln);
		center.add(degreeField);
		center.add(peri);
		center.add(decimalField);
		
		// ボタン追加
		south.add(setButton);

		// パネル全体追加
		this.add("Center", center);
		this.add("South", south);
		
		// アクションコマンド
		setButton.setActionCommand("set");
		// アクションリスナ.
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		// アクションリスナの設定.
		setButton.addActionListener(dispatcher);
	}

	private String getCompassDataPath() {
		return System.getProperty("emu.home") + File.separator + "lib" + 
			   File.separator + "location" + File.separator + "compass.dat";
	}

	/**
	 * loadCompassDataFile<br>
	 * 地磁気データファイルの読み込み.
	 */
	private void loadCompassDataFile() {
		
		File data = new File(getCompassDataPath());
		BufferedReader reader = null;
		String buf = null;
		
		// A missing or non-regular file leaves directionData at its default "000.00000".
		if (
			!data.exists() ||
			!data.isFile()
		) {
			return;
		}
		try {
			// ファイルの読み込み開始
			reader = new BufferedReader(new FileReader(data));
			buf = null;
			
			// Every line overwrites directionData, so only the last line survives, and an empty
			// file keeps the default.
			while((buf = reader.readLine()) != null) {
				// 角度のみゲット -- 最終行の値を使用
				directionData = buf;
			}
			// Read errors are swallowed, so any lines read before a failure stay in directionData;
			// the finally block closes the reader in every case.
			reader.close();
		} catch (Exception e) {
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {}
		}
		return;
	}

	/**
	 * saveCompassDataFile<br>
	 * コンパスのデータをファイルに保存.
	 * 
	 * @return true: 保存完了/false:保存未完了.
	 */
	private boolean saveCompassDataFile() {
		boolean ret = true;
		int i = 1;
		
		// This is null for non-numeric fields or an integer part outside 0..359, and that case is
		// routed to the IllegalArgumentException branch below.
		String parsedDitect = parseDegreeDirection();
		
		BufferedReader reader = null;
		BufferedWriter writer = null;
		
		String addr = "";
		
		try {
			// 地磁気角度不正時の処理
			if (parsedDitect == null) {
				throw new IllegalArgumentException(ILLEGAL_DIRECTION);
			}
			// ファイルの作成開始
			writer = new BufferedWriter(new FileWriter(getCompassDataPath(), false));
			// No line terminator is written, and loadCompassDataFile still reads the single
			// unterminated line back.
			writer.write(parsedDitect);
			writer.flush();
			writer.close();
		} catch (IOException e) {
			System.err.println(Resource.format("WRITE_ERR", getCompassDataPath()));
			ret = false;
		} catch (IllegalArgumentException e) {
			// Only a bad angle sets the field name shown in the warning; any other message leaves
			// addr empty.
			if (e.getMessage().equals(ILLEGAL_DIRECTION)) {
				addr = Resource.getString("COMPASS_DIRECTION_ANGLE");	
			}

			parent.showDialog(Resource.format("WRNG_VAL_WNG", addr), this, 2);
			ret = false;
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
				if (writer != null) {
					writer.close();
				}
			} catch (Exception ignored) {}
		}
		
		return ret;
	}

	/**
	 * parseDegreeDirection<br>
	 * 「地磁気北」の情報プロパティ(directionData) を生成して返す.
	 * 
	 * @return String  directionData に設定すべき文字列.
	 */
	private String parseDegreeDirection() {
		
		int def = 0;
		int dec = 0;
		
		String degree  = degreeField.getText();
		String decimal = decimalField.getText();
		String ret = null;
		
		// 整数値化
		try {
			// Both parts must parse as int, so an empty field throws NumberFormatException and the
			// method returns null.
			def = Integer.parseInt(degree);
			dec = Integer.parseInt(decimal);
		} catch (Exception e) {
			return null;
		}
		
		// Only the integer part is range-checked: 359 passes and 360 gives null.
		if (
			0 <= def &&
			360 > def
		) {
			// 整数部の "0..." 、 "00..." の補完
			if (degree.length() == 1) {
				// Left-pads to three digits, so "5" becomes "005" and "45" becomes "045";
				// three-digit input is kept as typed.
				degree = "00" + degree;
			} else if (degree.length() == 2) {
				degree = "0" + degree;
			}
			// Pads the fraction on the right, so degree "5" with decimal "25" is saved as
			// "005.250000".
			String decimals = getDecimalString(decimal, DECIMAL_COLUMN);
			ret = degree + "." + decimals;
			
		}
		
		return ret;
	}

	/**
	 * getDegreePart<br>
	 * 地磁気角度文字列を整数部と小数点以下のそれぞれに解析して、引数に
	 * 従った方を返す.
	 * 
	 * @param cd 地磁気角度文字列
	 * @param obj 0...整数部/1...小数部
	 * 
	 * @return 整数部/小数部 を表す文字列 / null
	 */
	private String getDegreePart(String cd, int obj) {
		// Returns null unless the text has exactly two period-separated tokens; "12.5" gives "12"
		// for obj 0 and "5" for obj 1, and any obj other than 0 or 1 gives null.
		String ret = null;
		StringTokenizer st = new StringTokenizer(cd, ".");
		// ピリオド区切りの2つで無ければならない。
		if (st.countTokens() == 2) {
			String dg  = st.nextToken();
			String dr  = st.nextToken();
			switch(obj) {
			case 0:
				ret = dg;
				break;
			case 1:
				ret = dr;
				break;
			}
		}
		
		return ret;
	}

	/* (Non Javadoc)
	 * 設定処理
	 */
	boolean set() {
		// The save result is ignored, so set() reports true even after a failed write; failures
		// show up only through the dialog or stderr message inside saveCompassDataFile.
		saveCompassDataFile();
		return true;
	}
	
	/* (Non Javadoc)
	 * キャンセル処理
	 */
	void cancel() {} // 何もしない.

	/**
	 * getDecimalString<br>
	 * 数値文字列の末尾に "0" を補い、preColumn で指定された列数にして出力する.
	 * <p>
	 * 例:
	 * String decim = "123"; int preColumn = 6;
	 * なら 0を3つ追加した "123000"を出力
	 * </p>
	 * 
	 * @param decimal 小数部の文字列
	 * @param preColumn 表示する列数
	 * @return 加工された文字列(列数不正の場合は null)
	 */
	private String getDecimalString(String decimal, int preColumn) {
		
		String ret = null;
		
		if (decimal.length() >= 0 &&
			preColumn >= 1
		) {
			// 足りなければ追加する場合.
			ret = decimal;
			// Appends zeros until the string is preColumn characters long; longer input is
			// returned unchanged, not cut.
			while(ret.length() < preColumn) {
				ret += "0";
			}
			
		}

		return ret;

	}

}
