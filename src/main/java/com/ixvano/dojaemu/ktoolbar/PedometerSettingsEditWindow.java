/*
 * Provides a dialog for editing two whole-number pedometer settings, height and weight, seeded
 * from values the caller passes in. The constructor builds two text fields with labels and units,
 * plus set and cancel buttons whose action commands match the names of the set and cancel methods.
 * It hands both buttons to an ActionDispatcher built on this window. set checks that both fields
 * are filled, reads the bounds through load, and checks each value against its inclusive range.
 * Only then does it write both values with save and close the window. Any failed step shows a
 * warning through the parent and leaves the dialog open.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for the height and weight settings. Each value must lie inside the inclusive range read
 * from PedometerSettingsRange.properties, and only values that pass are written to
 * PedometerSettings.dat.
 */
class PedometerSettingsEditWindow extends AbstractWindow {

	/**
	 * This is the same file PedometerWindow reads back, built from the same emu.home path.
	 */
	private static final File pedometerSettingsPath = new File(System.getProperty("emu.home") +
	File.separator + "lib" + File.separator + "pedom" + File.separator + "PedometerSettings.dat");
	/**
	 * Holds key=value lines that load reads. Like the settings path, it is resolved once, when the
	 * class loads, from the emu.home system property.
	 */
	private static final File pedometerSettingsRangePath = new File(System.getProperty("emu.home") +
	File.separator + "lib" + File.separator + "pedom" + File.separator +
	"PedometerSettingsRange.properties");

	private int height = 0;
	private int weight = 0;

	/** 身長の最小値を取得するためのプロパティキー */
	private String PROP_KEY_HEIGHT_MIN = "heightMin";
	/** 身長の最大値を取得するためのプロパティキー */
	private String PROP_KEY_HEIGHT_MAX = "heightMax";
	/** 体重の最小値を取得するためのプロパティキー */
	private String PROP_KEY_WEIGHT_MIN = "weightMin";
	/** 体重の最大値を取得するためのプロパティキー */
	private String PROP_KEY_WEIGHT_MAX = "weightMax";

	private JTextField txtHeight = null;
	private JTextField txtWeight = null;
	/** セットボタン */
	private JButton setButton;
	/** 取り消しボタン */
	private JButton cancelButton;

	/**
	 * The height and weight arguments only fill the text fields. Nothing reaches the settings file
	 * until set succeeds.
	 */
	PedometerSettingsEditWindow(MainWindow parent, int height, int weight) {
		super(parent, Resource.getString("PEDO_SETTING_EDIT_WINDOW_TITLE"));
		this.parent = parent;

		addWindowListener();

		JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel3 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JPanel panel4 = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel4.setPreferredSize(new Dimension(165, 40));

		// panel5 stacks the two labels and panel6 the two field rows, each in a 2-by-1 grid.
		// panel7 then places these columns side by side so each label lines up with its field row.
		JPanel panel5 = new JPanel(new GridLayout(2, 1));
		JPanel panel6 = new JPanel(new GridLayout(2, 1));
		JPanel panel7 = new JPanel();
		JPanel panel8 = new JPanel();
		panel8.setPreferredSize(new Dimension(165, 35));

		JLabel lblHeight = new JLabel(Resource.getString("PEDOMETER_LBL_HEIGHT"));
		JLabel lblWeight = new JLabel(Resource.getString("PEDOMETER_LBL_WEIGHT"));
		JLabel unitHeight = new JLabel(Resource.getString("PEDOMETER_LBL_HEIGHT_UNIT"));
		JLabel unitWeight = new JLabel(Resource.getString("PEDOMETER_LBL_WEIGHT_UNIT"));
		txtHeight = new JTextField(12);
		txtWeight = new JTextField(12);

		// The documents are installed before setEntryText, because setDocument replaces the text
		// model and any text set earlier would be lost.
		txtHeight.setDocument(new HalfNumberDocument(10));
		txtWeight.setDocument(new HalfNumberDocument(10));
		setButton = new JButton(Resource.getString("SET"));
		cancelButton = new JButton(Resource.getString("CANCEL"));
		setEntryText(height, weight);

		Container con = getContentPane();
		// The content pane stacks the label-and-field block above the button row.
		con.setLayout(new BoxLayout(con, BoxLayout.Y_AXIS));

		panel7.setLayout(new BoxLayout(panel7, BoxLayout.X_AXIS));

		panel1.add(lblHeight);
		panel2.add(lblWeight);
		panel3.add(txtHeight);
		panel3.add(unitHeight);
		panel4.add(txtWeight);
		panel4.add(unitWeight);

		panel5.add(panel1);
		panel5.add(panel2);
		panel6.add(panel3);
		panel6.add(panel4);

		panel7.add(panel5);
		panel7.add(panel6);
		panel8.add(setButton);
		panel8.add(cancelButton);

		con.add(panel7);
		con.add(panel8);

		// Both buttons share one dispatcher, so these command strings are what tell their clicks
		// apart.
		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");
		ActionDispatcher ad = new ActionDispatcher(this);
		setButton.addActionListener(ad);
		cancelButton.addActionListener(ad);

		// The dialog has a fixed size, matching the fixed preferred sizes of panel4 and panel8.
		setSize(250, 150);
		setResizable(false);
	}

	/**
	 * 設定値をセットします。
	 */
	private void setEntryText(int height, int weight) {
		// Values appear in plain decimal, for example 170 becomes "170".
		String strHeight = String.valueOf(height);
		String strWeight = String.valueOf(weight);
		txtHeight.setText(strHeight);
		txtWeight.setText(strWeight);
	}

	/**
	 * セットボタンがクリックしたときの処理
	 */
	public boolean set() {
		long nHeight = 0;
		long nWeight = 0;
		long minHeight = 0;
		long maxHeight = 0;
		String strMinHeight = "";
		String strMaxHeight = "";
		String strMinWeight = "";
		String strMaxWeight = "";
		long minWeight = 0;
		long maxWeight = 0;
		String txtHeight1 = txtHeight.getText();
		String txtWeight1 = txtWeight.getText();

		// 身長入力のあるなしをチェックする
		if (txtHeight1 == null || txtHeight1.equals("")) {
			parent.showDialog(Resource.getString("PEDOMETER_NO_EDIT_WNG"),
							  parent, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// 体重入力のあるなしをチェックする
		if (txtWeight1 == null || txtWeight1.equals("")) {
			parent.showDialog(Resource.getString("PEDOMETER_NO_EDIT_WNG"),
							  parent, JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// Empty text has already been rejected above, so parseLong only ever receives non-empty
		// text here.
		nHeight = Long.parseLong(txtHeight1);
		nWeight = Long.parseLong(txtWeight1);

		// Filled by load with the raw strings from the range file, keyed exactly as written there.
		Hashtable attributes = new Hashtable();
		// 最小値/最大値の設定を読み込む
		boolean bRet = load(attributes);
		if (!bRet) {
			parent.showDialog(Resource.format("READ_ERR", Resource.getString(
							  "PEDO_DWFINITION_FILE")), parent,
							  JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// load stores only String values, so each lookup yields a String, or null when the key is
		// absent.
		strMinHeight = (String) attributes.get(PROP_KEY_HEIGHT_MIN);
		strMaxHeight = (String) attributes.get(PROP_KEY_HEIGHT_MAX);
		strMinWeight = (String) attributes.get(PROP_KEY_WEIGHT_MIN);
		strMaxWeight = (String) attributes.get(PROP_KEY_WEIGHT_MAX);

		// A key missing from the range file makes get return null, and parseLong(null) throws
		// NumberFormatException.
		minHeight = Long.parseLong(strMinHeight);
		maxHeight = Long.parseLong(strMaxHeight);
		minWeight = Long.parseLong(strMinWeight);
		maxWeight = Long.parseLong(strMaxWeight);

		// The raw range strings are the format arguments for the warning text, so the message
		// shows the bounds exactly as the file spells them.
		String[] rangeForHeight = {strMinHeight, strMaxHeight};
		String[] rangeForWeight = {strMinWeight, strMaxWeight};

		// 身長の範囲チェックを行う
		if (!((nHeight >= minHeight) && (nHeight <= maxHeight))) {
			parent.showDialog(Resource.format("PEDOMETER_WNG_HEIGHT_EDIT",
							  rangeForHeight), parent, JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// 体重の範囲チェックを行う
		if (!((nWeight >= minWeight) && (nWeight <= maxWeight))) {
			parent.showDialog(Resource.format("PEDOMETER_WNG_WEIGHT_EDIT",
							  rangeForWeight), parent, JOptionPane.WARNING_MESSAGE);
			return false;
		}

		// PedometerSettings.datファイルに設定を保存する
		bRet = save(nHeight, nWeight);
		if (!bRet) {
			parent.showDialog(Resource.format("WRITE_ERR", Resource.getString(
							  "PEDO_DWFINITION_FILE")), parent,
							  JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// ウィンドウを非表示にする
		setVisible(false);
		dispose();
		return true;
	}

	/**
	 * 取り消しボタンがクリックしたときの処理
	 */
	void cancel() {
		// Closes the dialog without writing anything, so the settings file keeps its previous
		// contents.
		setVisible(false);
		dispose();
	}

	/**
	 * PedometerSettingsRange.propertiesファイルを読み込む。
	 * @param　hashtable ファイルから読み込んだデータを格納するHashtable
	 * @return　trueなら成功
	 */
	private boolean load(Hashtable hashtable) {
		// Starts true and is cleared only by an exception. A readable file with no usable lines
		// therefore still reports success, with an empty table.
		boolean isSuccessful = true;
		BufferedReader inputStream = null;

		String key = null;
		String value = null;
		int index = 0;
		try {
			inputStream = new BufferedReader(new InputStreamReader(
													new FileInputStream(pedometerSettingsRangePath)));

			if(pedometerSettingsRangePath.exists()){
				// 内部用データからプロパティを取得する
				String line;
				while ((line = inputStream.readLine()) != null) {
					// Splits on the first '=', so a value may itself contain '='. For example
					// "heightMin = 100" yields key heightMin and value 100 after trimming. Lines
					// with no '=' or with '=' at the start are skipped, and a later line with the
					// same key overwrites the earlier one.
					index = line.indexOf("=");

					if (index > 0) {
						key = line.substring(0, index).trim();
						value = line.substring(index + 1).trim();
						// プロパティのキー/値を保存する
						if (key.length() > 0) {
							hashtable.put(key, value);
						}
					}
				}
			}
		} catch (Exception exception) {
			isSuccessful = false;
		} finally {
			// A failure while closing is ignored, so the result reflects only the read.
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ioException) {
			}
		}

		return isSuccessful;
	}

	/**
	 * 身長アンド体重を保存する
	 *@param nHeight 身長
	 *@param nWeight 体重
	 *@return 保存できたらtrue、保存できなかったらfalse
	 */
	private boolean save(long nHeight, long nWeight) {
		// Overwrites the file with two lines, height then weight, each ended by "\n" on every
		// platform and encoded in the default charset. For example 170 and 65 give "170\n65\n".
		// bRet becomes true only after close has flushed the data without error.
		boolean bRet = false;
		BufferedWriter out = null;

		try {
            out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(pedometerSettingsPath)));
			out.write(String.valueOf(nHeight) + "\n");
			out.write(String.valueOf(nWeight) + "\n");
			out.close();
			bRet = true;
		} catch (Exception e) {
			bRet = false;
		} finally {
			// Closes the writer when an exception skipped the close inside the try block.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ioException) {
			}
		}
		return bRet;
	}
}
