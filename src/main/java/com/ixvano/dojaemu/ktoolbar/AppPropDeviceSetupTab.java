/*
 * Builds the device settings tab of an application properties dialog. It moves camera, 3D sound,
 * acceleration, compass, pedometer and gyro sensor values between its input fields and the
 * inherited projectSetting. The constructor creates each field, attaches this object as document
 * and item listener, fills the fields from projectSetting or from the class defaults, and stacks
 * six titled GridBagLayout panels vertically. Every edit is forwarded through the document
 * handlers or itemStateChanged to the inherited listener as tabPanelEvent(this,1,0). check and set
 * both run checkAndSet, which validates the fields in a fixed order and, for set only, writes
 * normalized strings back to projectSetting; init instead overwrites the same keys with defaults
 * and leaves the fields as they are.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * デバイス設定画面.
 * 
 */
class AppPropDeviceSetupTab extends AppPropTabPanel
	implements DocumentListener, ItemListener{

	/**
	 * Fallbacks used when a key is missing from projectSetting and written by init;
	 * DEFAULT_CAMERA_FRAME_RATE also replaces out-of-range rates in fittingCameraRate, and
	 * DEFAULT_3D_RESOURCE replaces unparsable text in fitting3DResource.
	 */
	private static final int DEFAULT_CAMERA_DEVICE_NUM = 1;
	private static final int DEFAULT_CAMERA_FRAME_RATE = 15;
	private static final int DEFAULT_3D_RESOURCE = 4;
	/**
	 * Upper clamp applied by fitting3DResource both when a stored value is loaded and when the
	 * field is saved.
	 */
	private static final int MAX_3D_RESOURCE = 8;

	/**
	 * Default for accelerationDataMax, shown when the key is missing and written by init.
	 */
	private static final int DEFAULT_ACCELERATION_MAX = 20;
	/** デフォルトのコンパス最大データ数 */
	public static final int DEFAULT_COMPASS_MAX = 3000;
	/** 最大データ数の項目数 */
	private static final int MAX_ENTRY_COMPASS = 4;
	/** デフォルトのコンパス測定間隔解像度単位 */
	public static final int DEFAULT_COMPASS_INTERVAL = 100;

	/** デフォルトの万歩計最大保存日数 */
	public static final int DEFAULT_PEDOMETER_MAX = 30;
	/** 最大データ数の項目数 */
	private static final int MAX_ENTRY_PEDOMETER = 2;

	/** デフォルトのジャイロセンサ最大データ数 */
	public static final int DEFAULT_GYROSENSOR_MAX = 3000;
	/** 最大データ数の項目数 */
	private static final int MAX_ENTRY_GYRO_SENSOR = 4;
	/** デフォルトのジャイロセンサ測定間隔解像度単位 */
	private static final int DEFAULT_GYROSENSOR_INTERVAL = 100;
	/** デフォルトのジャイロセンサキャリブレーション値 */
	public static final int DEFAULT_GYROSENSOR_CALIBRATE = 10000;
	/** 最大項目数 */
	private static final int MAX_ENTRY = 6;
	/** パラメータの最大幅 */
	private static final int MAX_PARAM = 36;
	/** 1行当りの表示最大幅 */
	private static final int MAX_GRID_X = 5;

	/** 属性情報で指定できる加速度センサチャンネルのデフォルト */
	public static final String[] ACCELERATION_DEVICE = { "1", "2" };

	/** 属性情報で指定できる名前の最大バイト数 */
	public static final int DEFAULT_MAX_BYTE = 128;
	/** 属性情報で指定できる名前の最大ルビ数 */
	public static final int DEFAULT_MAX_RUBY = 16;

	/** 属性情報で指定できる読み込み速度のデフォルト値 */
	public static final int DEFAULT_READ_SPEED = 200;

	/**
	 * The text fields and the combo box are read by checkAndSet; each text field's document
	 * reports edits to this object, so any keystroke notifies the tab listener.
	 */
	private JTextField cameraDeviceNum;
	private JTextField cameraDeviceRate;
	/**
	 * Grouped in one ButtonGroup in the constructor; a selected HD button maps to cameraFocusMode
	 * "1", and anything else maps to "0".
	 */
	private JRadioButton cameraHdModeSelect;
	private JRadioButton cameraSwModeSelect;
	private JTextField sound3dResourceNum;
	/**
	 * Holds the ACCELERATION_DEVICE strings "1" and "2"; the selected string is what gets stored
	 * as accelerationDevice.
	 */
	private JComboBox accelerationDevice;

	private JTextField maxAccelerationSensorEntry;
	private JTextField maxCompassEntry;
	/**
	 * The compass and gyro interval fields must parse to a value above zero, while every other
	 * numeric field also accepts zero.
	 */
	private JTextField compassMeasurementIntervalResolution;
	private JTextField maxPedometerEntry;
	private JTextField maxGyroSensorEntry;
	/**
	 * Gyro sensor interval field, saved under the key gyroSensorIntervalResolution.
	 */
	private JTextField measurementIntervalResolution;

	/**
	 * Constructor
	 * @param parent
	 * @param setting
	 * @param allowModify
	 */
	AppPropDeviceSetupTab(AbstractWindow parent, Setting setting,
			boolean allowModify) {
		// projectSetting, tabwin, listener and isChange are inherited rather than declared in this
		// class.
		super(parent,setting,allowModify);

		JPanel panel = new JPanel();

		JPanel panelCamera  =  new JPanel();
		JPanel panel3dSound =  new JPanel();
		JPanel panelAcc     =  new JPanel();
		JPanel panelCompass =  new JPanel();
		JPanel panelPedo    =  new JPanel();
		JPanel panelGyro    =  new JPanel();

		JLabel mainLabel;
		mainLabel = new JLabel(Resource.getString("CAMERA_DEVICE_NUM"));
		cameraDeviceNum = new JTextField(6);
		cameraDeviceNum.setDocument(new HalfNumberDocument(6));
		JLabel subLabel;
		subLabel = new JLabel(Resource.getString("CAMERA_FRAME_RATE"));
		cameraDeviceRate = new JTextField(6);
		cameraDeviceRate.setDocument(new HalfNumberDocument(2));

		JLabel label3d;
		label3d = new JLabel(Resource.getString("SOUND3D_RESOURCE_NUM"));
		sound3dResourceNum = new JTextField(6);
		sound3dResourceNum.setDocument(new HalfNumberDocument(6));
		
		JLabel labelAcc;
		labelAcc = new JLabel(Resource.getString("MAX_ACCELERATION_DEVICE"));
		accelerationDevice = new JComboBox(ACCELERATION_DEVICE);
		accelerationDevice.setUI(new CustomWindowsComboBoxUI());

		JLabel labelAccData;
		labelAccData = new JLabel(Resource.getString("MAX_ACCELERATION_DATA"));
		maxAccelerationSensorEntry = new JTextField(6);
		maxAccelerationSensorEntry.setDocument(new HalfNumberDocument(3));

		JLabel[] labelCompass = new JLabel[MAX_ENTRY_COMPASS];
		labelCompass[0] = new JLabel(Resource.getString("MAX_COMPASS_DATA"));
		labelCompass[1] = new JLabel(Resource.getString("MEASUREMENT_INTERVAL"));
		labelCompass[2] = new JLabel(Resource.getString("INTERVAL_UNIT"));
		maxCompassEntry = new JTextField(6) ;
		compassMeasurementIntervalResolution = new JTextField(6);
		// The compass maximum field takes its length argument from MAX_ENTRY_GYRO_SENSOR (4), the
		// same value the gyro maximum field uses.
		maxCompassEntry.setDocument(new HalfNumberDocument(MAX_ENTRY_GYRO_SENSOR));
		compassMeasurementIntervalResolution.setDocument(new HalfNumberDocument(6));
		
		JLabel labelPedo;
		labelPedo = new JLabel(Resource.getString("MAX_PEDOMETER_DAYS"));
		maxPedometerEntry = new JTextField(6);
		maxPedometerEntry.setDocument(new HalfNumberDocument(MAX_ENTRY_PEDOMETER));

		JLabel[] labelGyro = new JLabel[MAX_ENTRY_GYRO_SENSOR];
		labelGyro[0] = new JLabel(Resource.getString("MAX_GYROSENSOR_DATA"));
		labelGyro[1] = new JLabel(Resource.getString("MEASUREMENT_INTERVAL"));
		labelGyro[2] = new JLabel(Resource.getString("INTERVAL_UNIT"));
		maxGyroSensorEntry = new JTextField(6);
		measurementIntervalResolution = new JTextField(6);
		maxGyroSensorEntry.setDocument(new HalfNumberDocument(MAX_ENTRY_GYRO_SENSOR));
		measurementIntervalResolution.setDocument(new HalfNumberDocument(6));

		// Listeners are attached before the fields are filled below, so the initial setText calls
		// already reach the document handlers, which notify only when a listener is set.
		cameraDeviceNum.getDocument().addDocumentListener(this);
		cameraDeviceRate.getDocument().addDocumentListener(this);
		
		sound3dResourceNum.getDocument().addDocumentListener(this);
	
		maxAccelerationSensorEntry.getDocument().addDocumentListener(this);

		maxCompassEntry.getDocument().addDocumentListener(this);
		compassMeasurementIntervalResolution.getDocument().addDocumentListener(this);

		maxPedometerEntry.getDocument().addDocumentListener(this);

		maxGyroSensorEntry.getDocument().addDocumentListener(this);
		measurementIntervalResolution.getDocument().addDocumentListener(this);

		accelerationDevice.addItemListener(this);
		
		// For the camera keys a default is used only when the key is missing (null); an empty
		// stored string is shown as empty, unlike the keys that go through setReadSetting.
		String cameraNum =
			projectSetting.getProperty("cameraDevice");
		if(cameraNum != null) {
			cameraDeviceNum.setText(cameraNum);
		} else {
			cameraDeviceNum.setText(String.valueOf(DEFAULT_CAMERA_DEVICE_NUM));
		}
		
		String cameraRate =
			projectSetting.getProperty("cameraFrameRate");
		if(cameraRate != null) {
			cameraDeviceRate.setText(cameraRate);
		} else {
			cameraDeviceRate.setText(String.valueOf(DEFAULT_CAMERA_FRAME_RATE));
		}

		// 3Dサウンドの最大数
		String resourceNum =
			projectSetting.getProperty("sound3dResource");
		if(resourceNum != null) {
			// Stored 3D resource counts are clamped before display, so "12" shows as "8" and "-2"
			// as "0".
			sound3dResourceNum.setText(fitting3DResource(resourceNum));
		} else {
			sound3dResourceNum.setText(String.valueOf(DEFAULT_3D_RESOURCE));
		}

		String deviceType =
			projectSetting.getProperty("accelerationDevice");
		if (null != deviceType) {
			// A stored value that is not one of the combo's items leaves the selection unchanged,
			// which is the first item, "1", for a freshly built combo.
			accelerationDevice.setSelectedItem( deviceType );
		} else {
			accelerationDevice.setSelectedItem(
					String.valueOf(ACCELERATION_DEVICE[1]));
		}

		// Like the camera fields, this falls back to the default only on a missing key.
		String accDataMaxSize =
			projectSetting.getProperty("accelerationDataMax");
		if (null != accDataMaxSize) {
			maxAccelerationSensorEntry.setText( accDataMaxSize );
		} else {
			maxAccelerationSensorEntry.setText(
					String.valueOf(DEFAULT_ACCELERATION_MAX));
		}

		// setReadSetting treats an empty stored string as missing and also raises isChange, so a
		// blank value for any of these three keys counts as an unsaved edit.
		setReadSetting(projectSetting,maxCompassEntry, "compassMaxDataSize",
				String.valueOf(DEFAULT_COMPASS_MAX));
		setReadSetting(projectSetting,compassMeasurementIntervalResolution, "compassIntervalResolution",
				String.valueOf(DEFAULT_COMPASS_INTERVAL));
		setReadSetting(projectSetting,maxPedometerEntry, "daysForSavingPedometerDataMax",
				String.valueOf(DEFAULT_PEDOMETER_MAX));

		// ジャイロセンサ
		String gyroSensorDataSize = projectSetting.getProperty("gyroSensorMaxDataSize");
		if (null != gyroSensorDataSize) {
			maxGyroSensorEntry.setText( gyroSensorDataSize );
		} else {
			maxGyroSensorEntry.setText(
					String.valueOf(DEFAULT_GYROSENSOR_MAX));
		}
		String measuringInterval = projectSetting.getProperty("gyroSensorIntervalResolution");
		if (null != measuringInterval) {
			measurementIntervalResolution.setText( measuringInterval );
		} else {
			measurementIntervalResolution.setText(
					String.valueOf(DEFAULT_GYROSENSOR_INTERVAL));
		}

		panelCamera.setLayout(new GridBagLayout());
		TitledBorder titledBorder = new TitledBorder(new EtchedBorder(),Resource.getString("CAMERA_INFO_SET"));
		panelCamera.setBorder(titledBorder);

		panel3dSound.setLayout(new GridBagLayout());
		TitledBorder titledBorder3d = new TitledBorder(new EtchedBorder(),
				Resource.getString("3D_SOUND_SET"));
		panel3dSound.setBorder(titledBorder3d);

		panelAcc.setLayout(new GridBagLayout());
		TitledBorder titledBorderAcc = new TitledBorder(new EtchedBorder(),
				Resource.getString("ACCELERATION_SENSOR_SET"));
		panelAcc.setBorder(titledBorderAcc);

		panelCompass.setLayout(new GridBagLayout());
		TitledBorder titledBorderCompass = new TitledBorder(new EtchedBorder(),
				Resource.getString("COMPASS_SET"));
		panelCompass.setBorder(titledBorderCompass);

		panelPedo.setLayout(new GridBagLayout());
		TitledBorder titledBorderPedo = new TitledBorder(new EtchedBorder(),
				Resource.getString("PEDOMETER_SET"));
		panelPedo.setBorder(titledBorderPedo);

		panelGyro.setLayout(new GridBagLayout());
		TitledBorder titledBorderGyro = new TitledBorder(new EtchedBorder(),
				Resource.getString("GYRO_SENSOR_SET"));
		panelGyro.setBorder(titledBorderGyro);

		// One constraints object is reused for all six panels, so gridx, gridy and gridwidth are
		// reset at the start of each panel and row; this works because GridBagLayout copies the
		// constraints on each add.
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = 1;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.5;

		c.insets = new Insets(3,3,3,3);
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 1;
		panelCamera.add(mainLabel, c);
		c.gridx++;
		panelCamera.add(cameraDeviceNum, c);
		c.gridx++;
		panelCamera.add(subLabel, c);
		c.gridx++;
		panelCamera.add(cameraDeviceRate, c);
		c.gridy++;
		c.gridx = 0;
		// The focus-mode row spans the four camera columns, with a FlowLayout panel holding the
		// label and both radio buttons.
		c.gridwidth = 4;
		JLabel modeLabel = new JLabel(Resource.getString("CAMERA_MODE_TITLE"));
		cameraHdModeSelect = new JRadioButton();
		cameraSwModeSelect = new JRadioButton();
		ButtonGroup bg = new ButtonGroup();
		bg.add(cameraHdModeSelect);
		bg.add(cameraSwModeSelect);
		cameraHdModeSelect.setText(Resource.getString("CAMERA_HD_MODE_RADIO"));
		cameraSwModeSelect.setText(Resource.getString("CAMERA_SW_MODE_RADIO"));
		JPanel pn = new JPanel();
		pn.setLayout(new FlowLayout());
		pn.add(modeLabel);
		pn.add(cameraHdModeSelect);
		pn.add(cameraSwModeSelect);
		panelCamera.add(pn,c);
		
		// A missing cameraFocusMode yields null, so equals throws below and the catch selects SW
		// mode; only the exact string "1" selects HD.
		String focusMode = projectSetting.getProperty("cameraFocusMode");
		
		try {
			if (focusMode.equals("1")) {
				cameraHdModeSelect.setSelected(true);
			} else {
				cameraSwModeSelect.setSelected(true);
			}
		} catch (Exception e) {
			cameraSwModeSelect.setSelected(true);
		}
		// Item listeners are added after the initial selection, so loading the stored mode does
		// not notify the tab listener; afterwards each switch fires events for both buttons.
		cameraHdModeSelect.addItemListener(this);
		cameraSwModeSelect.addItemListener(this);

		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 1;
		panel3dSound.add(label3d, c);
		c.gridx++;
		panel3dSound.add(sound3dResourceNum, c);
		// Adds 36-pixel struts in every column from the current gridx up to MAX_GRID_X - 1, here 1
		// through 4, so the row has cells through column 4.
		for( int i= c.gridx; i < MAX_GRID_X; i++) {
			c.gridx = i;
			panel3dSound.add(Box.createHorizontalStrut(MAX_PARAM), c);
		}

		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 1;
		panelAcc.add(labelAcc, c);
		c.gridx++;
		panelAcc.add(accelerationDevice, c);
		for( int i= c.gridx; i < MAX_GRID_X; i++) {
			c.gridx = i;
			panelAcc.add(Box.createHorizontalStrut(MAX_PARAM), c);
		}

		c.gridy++;
		c.gridx = 0;
		c.gridwidth = 1;
		panelAcc.add(labelAccData, c);
		c.gridx++;
		panelAcc.add(maxAccelerationSensorEntry, c);
		for( int i= c.gridx; i < MAX_GRID_X; i++) {
			c.gridx = i;
			panelAcc.add(Box.createHorizontalStrut(MAX_PARAM), c);
		}

		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 1;
		panelCompass.add(labelCompass[0], c);
		c.gridx++;
		panelCompass.add(maxCompassEntry, c);
		for( int i= c.gridx; i < MAX_GRID_X; i++) {
			c.gridx = i;
			panelCompass.add(Box.createHorizontalStrut(MAX_PARAM), c);
		}

		c.gridy++;
		c.gridx = 0;
		c.gridwidth = 1;
		panelCompass.add(labelCompass[1], c);
		c.gridx++;
		panelCompass.add(compassMeasurementIntervalResolution, c);
		c.gridx++;
		panelCompass.add(labelCompass[2], c);
		// The interval row has three visible cells, so padding here starts at column 2.
		for( int i= c.gridx; i < MAX_GRID_X; i++) {
			c.gridx = i;
			panelCompass.add(Box.createHorizontalStrut(MAX_PARAM), c);
		}

		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 1;
		panelPedo.add(labelPedo, c);
		c.gridx++;
		panelPedo.add(maxPedometerEntry, c);
		for( int i= c.gridx; i < MAX_GRID_X; i++) {
			c.gridx = i;
			panelPedo.add(Box.createHorizontalStrut(MAX_PARAM), c);
		}

		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 1;
		panelGyro.add(labelGyro[0], c);
		c.gridx++;
		panelGyro.add(maxGyroSensorEntry, c);
		for( int i= c.gridx; i < MAX_GRID_X; i++) {
			c.gridx = i;
			panelGyro.add(Box.createHorizontalStrut(MAX_PARAM), c);
		}

		c.gridy++;
		c.gridx = 0;
		c.gridwidth = 1;
		panelGyro.add(labelGyro[1], c);
		c.gridx++;
		panelGyro.add(measurementIntervalResolution, c);
		c.gridx++;
		panelGyro.add(labelGyro[2], c);
		for( int i= c.gridx; i < MAX_GRID_X; i++) {
			c.gridx = i;
			panelGyro.add(Box.createHorizontalStrut(MAX_PARAM), c);
		}
		// レイアウト
		panel.setLayout(new BoxLayout(panel,BoxLayout.Y_AXIS));
		panel.add(panelCamera);
		panel.add(panel3dSound);
		panel.add(panelAcc);
		panel.add(panelCompass);
		panel.add(panelPedo);
		panel.add(panelGyro);

		this.setLayout(new BorderLayout());
		this.add(BorderLayout.NORTH,panel);
	}
	
	/**
	 * 入力値を検査する
	 * @return 入力値が正しい場合true
	 */
	boolean check() {
		// Runs the full validation, including warning dialogs and focus moves, but writes nothing
		// to projectSetting.
		return checkAndSet(false);	
	}

	/**
	 * 入力値を検査し、正しければ設定に反映する
	 * @return 入力値が正しい場合true
	 */
	boolean set() {
		// Writes every key only when all fields pass; on any failure projectSetting is left as it
		// was.
		return checkAndSet(true);
	}

	/**
	 * 設定の取り消し
	 */
	void cancel() {
		
	}
	
	/**
	 * There are three outcomes: "" shows def and sets isChange so the blank is treated as an edit;
	 * a non-null value is shown as is; null shows def without marking a change. Calling equals on
	 * the literal means a null val simply fails the first test.
	 */
	private void setReadSetting(Setting setting,
			JTextField field,String key,String def) {
		String val = setting.getProperty(key);
		if("".equals(val)) {
			field.setText(def);
			isChange = true;
		}else if(val != null) {
			field.setText(val);
		} else {
			field.setText(def);
		}
	}
	
	/**
	 * プロパティの初期化を行う
	 */
	protected void init() {

		// Resets all eleven keys this tab edits, with cameraFocusMode "0" (SW) and
		// accelerationDevice "2"; the fields on screen keep their current text.
		projectSetting.setProperty("cameraDevice",
				String.valueOf(DEFAULT_CAMERA_DEVICE_NUM));
		projectSetting.setProperty("cameraFrameRate",
				String.valueOf(DEFAULT_CAMERA_FRAME_RATE));
		projectSetting.setProperty("cameraFocusMode",
				"0");
		projectSetting.setProperty("sound3dResource",
				String.valueOf(DEFAULT_3D_RESOURCE));
		projectSetting.setProperty("accelerationDevice",
				String.valueOf(ACCELERATION_DEVICE[1]));
		projectSetting.setProperty("accelerationDataMax",
				String.valueOf(DEFAULT_ACCELERATION_MAX));
		projectSetting.setProperty("compassMaxDataSize",
				String.valueOf(DEFAULT_COMPASS_MAX));
		projectSetting.setProperty("compassIntervalResolution",
				String.valueOf(DEFAULT_COMPASS_INTERVAL));
		projectSetting.setProperty("daysForSavingPedometerDataMax",
				String.valueOf(DEFAULT_PEDOMETER_MAX));
		projectSetting.setProperty("gyroSensorMaxDataSize",
				String.valueOf(DEFAULT_GYROSENSOR_MAX));	
		projectSetting.setProperty("gyroSensorIntervalResolution",
				String.valueOf(DEFAULT_GYROSENSOR_INTERVAL));
	}

	/**
	 * Validates the fields in screen order. The first failure brings this tab forward through
	 * tabwin, focuses the offending field, shows a modal warning and returns false before any
	 * property is written. Accepted values are replaced by their normalized forms, so "007" would
	 * be stored as "7".
	 */
	private boolean checkAndSet(boolean isSet) {
		String cameraNum = cameraDeviceNum.getText();
		String cameraRate = cameraDeviceRate.getText();
		String resourceNum = sound3dResourceNum.getText();
		String deviceType = (String)accelerationDevice.getSelectedItem();
		String accDataMaxSize = maxAccelerationSensorEntry.getText();
		String compassMaxSize = maxCompassEntry.getText();
		String compassIntervalSize = compassMeasurementIntervalResolution.getText();
		String pedometerSize = maxPedometerEntry.getText();
		String gyroMaxSize = maxGyroSensorEntry.getText();
		String gyroIntervalSize = measurementIntervalResolution.getText();
		String message = null;
		
		// HDモードが選択されていれば"1"、それ以外(SW)は"0"
		String cameraFocusMode;
		if (cameraHdModeSelect.isSelected()) {
			cameraFocusMode = "1";
		} else {
			cameraFocusMode = "0";
		}

		// checkNumStr rejects empty, non-numeric, negative and out-of-int-range text, and each
		// such failure uses the SET_LIMIT_WNG message naming the field.
		cameraNum = checkNumStr(cameraNum);
		if (cameraNum == null) {
			((AppPropSetupWindow)tabwin).selectTab(this);
			cameraDeviceNum.requestFocus();
			message = Resource.format(
					"SET_LIMIT_WNG",
					Resource.getString("CAMERA_DEVICE_NUM"));
			showDialog(message);
			return false;
		}

		cameraRate = checkNumStr(cameraRate);
		if (cameraRate == null) {
			((AppPropSetupWindow)tabwin).selectTab(this);
			cameraDeviceRate.requestFocus();
			message = Resource.format(
					"SET_LIMIT_WNG",
					Resource.getString("CAMERA_FRAME_RATE"));
			showDialog(message);
			return false;
		}
		// The value has already passed the non-negative check, so only 0 and values above 15
		// change here, and both become 15.
		cameraRate = fittingCameraRate(cameraRate);

		resourceNum = checkNumStr(resourceNum);
		if (resourceNum == null) {
			((AppPropSetupWindow)tabwin).selectTab(this);
			sound3dResourceNum.requestFocus();
			message = Resource.format(
					"SET_LIMIT_WNG",
					Resource.getString("SOUND3D_RESOURCE_NUM"));
			showDialog(message);
			return false;
		}
		// Counts above 8 are cut to 8, so "12" is saved as "8".
		resourceNum = fitting3DResource(resourceNum);

		// The combo's selected string goes through the same numeric check; a null selection makes
		// parseInt throw, and the check fails here.
		deviceType = checkNumStr(deviceType);
		if(deviceType == null) {
			((AppPropSetupWindow)tabwin).selectTab(this);
			accelerationDevice.requestFocus();
			// Acceleration, compass, pedometer and gyro messages prefix the section title as
			// "section - field", while camera and 3D sound messages name the field alone.
			message = Resource.format(
					"SET_LIMIT_WNG",
					Resource.getString("ACCELERATION_SENSOR_SET")
					+ " - " + Resource.getString("MAX_ACCELERATION_DEVICE"));
			showDialog(message);
			return false;
		}
		accDataMaxSize = checkNumStr(accDataMaxSize);
		if(accDataMaxSize == null) {
			((AppPropSetupWindow)tabwin).selectTab(this);
			maxAccelerationSensorEntry.requestFocus();
			message = Resource.format(
					"SET_LIMIT_WNG",
					Resource.getString("ACCELERATION_SENSOR_SET")
					+" - "+ Resource.getString("MAX_ACCELERATION_DATA"));
			showDialog(message);
			return false;
		}
		compassMaxSize = checkNumStr(compassMaxSize);
		if (compassMaxSize == null) {
			((AppPropSetupWindow)tabwin).selectTab(this);
			maxCompassEntry.requestFocus();
			message = Resource.format(
					"SET_LIMIT_WNG",
					Resource.getString("COMPASS_SET")
					+" - "+ Resource.getString("MAX_COMPASS_DATA"));
			showDialog(message);
			return false;
		}
		compassIntervalSize = checkNumStr(compassIntervalSize);
		if (compassIntervalSize == null) {
			((AppPropSetupWindow)tabwin).selectTab(this);
			compassMeasurementIntervalResolution.requestFocus();
			message = Resource.format(
					"SET_LIMIT_WNG",
					Resource.getString("COMPASS_SET")
					+" - "+ Resource.getString("MEASUREMENT_INTERVAL"));
			showDialog(message);
			return false;
		}
		// A zero interval passes checkNumStr but fails here with SET_VALUE_WNG, which is the only
		// check that separates zero from other accepted values.
		if (!checkNumValue(compassIntervalSize)) {
			((AppPropSetupWindow)tabwin).selectTab(this);
			compassMeasurementIntervalResolution.requestFocus();
			message = Resource.format(
					"SET_VALUE_WNG",
					Resource.getString("COMPASS_SET")
					+" - "+ Resource.getString("MEASUREMENT_INTERVAL"));
			showDialog(message);
			return false;
		}
		pedometerSize = checkNumStr(pedometerSize);
		if (pedometerSize == null) {
			((AppPropSetupWindow)tabwin).selectTab(this);
			maxPedometerEntry.requestFocus();
			message = Resource.format(
					"SET_LIMIT_WNG",
					Resource.getString("PEDOMETER_SET")
					+" - "+ Resource.getString("MAX_PEDOMETER_DAYS"));
			showDialog(message);
			return false;
		}
		gyroMaxSize = checkNumStr(gyroMaxSize);
		if (gyroMaxSize == null) {
			((AppPropSetupWindow)tabwin).selectTab(this);
			maxGyroSensorEntry.requestFocus();
			message = Resource.format(
					"SET_LIMIT_WNG",
					Resource.getString("GYRO_SENSOR_SET")
					+" - "+ Resource.getString("MAX_GYROSENSOR_DATA"));
			showDialog(message);
			return false;
		}
		gyroIntervalSize = checkNumStr(gyroIntervalSize);
		if (gyroIntervalSize == null) {
			((AppPropSetupWindow)tabwin).selectTab(this);
			measurementIntervalResolution.requestFocus();
			message = Resource.format(
					"SET_LIMIT_WNG",
					Resource.getString("GYRO_SENSOR_SET")
					+" - "+ Resource.getString("MEASUREMENT_INTERVAL"));
			showDialog(message);
			return false;
		}
		if (!checkNumValue(gyroIntervalSize)) {
			((AppPropSetupWindow)tabwin).selectTab(this);
			measurementIntervalResolution.requestFocus();
			message = Resource.format(
					"SET_VALUE_WNG",
					Resource.getString("GYRO_SENSOR_SET")
					+" - "+ Resource.getString("MEASUREMENT_INTERVAL"));
			showDialog(message);
			return false;
		}

		// Reached only when every check has passed; cameraFocusMode is written without validation
		// because it is derived directly from the radio buttons.
		if(isSet) {
			projectSetting.setProperty("cameraDevice",cameraNum);
			projectSetting.setProperty("cameraFrameRate",cameraRate);
			projectSetting.setProperty("cameraFocusMode", cameraFocusMode);
			projectSetting.setProperty("sound3dResource",resourceNum);
			projectSetting.setProperty("accelerationDevice",deviceType);
			projectSetting.setProperty("accelerationDataMax",accDataMaxSize);
			projectSetting.setProperty("compassMaxDataSize",compassMaxSize);
			projectSetting.setProperty("compassIntervalResolution",compassIntervalSize);
			projectSetting.setProperty("daysForSavingPedometerDataMax",pedometerSize);
			projectSetting.setProperty("gyroSensorMaxDataSize",gyroMaxSize);
			projectSetting.setProperty("gyroSensorIntervalResolution",gyroIntervalSize);
		}

		return true;
	}

	/**
	 * Returns the canonical decimal form of a non-negative int, so "0042" gives "42". It returns
	 * null when parseInt throws, as for empty text, null, non-digits or a value beyond
	 * Integer.MAX_VALUE, or when the number is negative.
	 */
	private String checkNumStr(String str) {
		int n;
		try{
			n = Integer.parseInt(str);
			if(n < 0) {
				return null;
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return String.valueOf(n);
	}

	/**
	 * True only for a parsable int above zero; zero, negatives and unparsable text all give false.
	 */
	private boolean checkNumValue(String str) {
		int n;
		try{
			n = Integer.parseInt(str);
			if(n > 0) {
				return true;
			}
		} catch (NumberFormatException e) {
			return false;
		}
		return false;
	}

	/**
	 * Builds an option pane with a single localized OK button. The dialog from createDialog is
	 * modal, so setVisible blocks until it is closed, and the caller's return false runs only
	 * after dismissal.
	 */
	private void showDialog(String msg) {
		Object[] options = { Resource.getString("OK") };
		JOptionPane pane = new JOptionPane(
					msg,
					JOptionPane.WARNING_MESSAGE,
					JOptionPane.YES_NO_OPTION,
					null,
					options);
		JDialog dialog = pane.createDialog(
				this,
				Resource.getString("WNG"));
		dialog.setResizable(false);
		dialog.setVisible(true);
	}
	/**
	 * 項目選択のハンドラ.タブの変更がある場合セットする。
	 * @param e Itemイベント
	 */
	public void itemStateChanged(ItemEvent e) {
		// Every selection change, including the deselect event of the other radio button or combo
		// item, makes the same (this,1,0) call that the document handlers make.
		if(listener != null) {
			listener.tabPanelEvent(this,1,0);
		}
	}

	/**
	 * 追加のハンドラ
	 * @param e Documentイベント
	 */
	public void insertUpdate(DocumentEvent e) {
		// Typing, deleting and attribute changes all produce an identical notification, so the
		// listener is not told which field changed.
		if(listener != null) {
			listener.tabPanelEvent(this,1,0);
		}		
	}
	
	/**
	 * 削除のハンドラ
	 * @param e ドキュメントイベント
	 */
	public void removeUpdate(DocumentEvent e) {
		// A field emptied by deletion still notifies here; the empty text is rejected later by
		// checkNumStr.
		if(listener != null) {
			listener.tabPanelEvent(this,1,0);
		}
	}

	/**
	 * 変更のハンドラ
	 * @param e ドキュメントイベント
	 */
	public void changedUpdate(DocumentEvent e) {
		// Plain-text documents rarely fire this event, but it is forwarded the same way as the
		// other handlers.
		if(listener != null) {
			listener.tabPanelEvent(this,1,0);
		}
	}

	/**
	 * Clamps to 0..MAX_3D_RESOURCE, so "9" gives "8" and "-1" gives "0"; null keeps the initial 4,
	 * and unparsable text uses DEFAULT_3D_RESOURCE, which is also 4.
	 */
	private String fitting3DResource(final String resourceNum) {
		int n = 4;
		if (resourceNum != null) {
			try {
				n = Integer.parseInt(resourceNum);
				if (n > MAX_3D_RESOURCE) {
					n = MAX_3D_RESOURCE;
				} else if (n < 0) {
					n = 0;
				}
			} catch (NumberFormatException e) {
				// パースに失敗した値はデフォルト値で補う
				n = DEFAULT_3D_RESOURCE;
			}
		}

		return String.valueOf(n);
	}
	
	/**
	 * Keeps 1..15 unchanged and replaces anything outside that range, as well as null or
	 * unparsable input, with DEFAULT_CAMERA_FRAME_RATE, so "0" gives "15" rather than "1".
	 */
	private String fittingCameraRate(final String rate) {
		int n = DEFAULT_CAMERA_FRAME_RATE;
		if (rate != null) {
			try {
				n = Integer.parseInt(rate);
				if (n > 15) {
					n = DEFAULT_CAMERA_FRAME_RATE;
				} else if (n < 1) {
					n = DEFAULT_CAMERA_FRAME_RATE;
				}
			} catch (NumberFormatException e) {
				// パースに失敗した値はデフォルト値で補う
				n = DEFAULT_CAMERA_FRAME_RATE;
			}
		}

		return String.valueOf(n);
	}
}
