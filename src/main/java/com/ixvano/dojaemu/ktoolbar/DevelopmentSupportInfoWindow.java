/*
 * Loads the development-support settings from an INI file into a Swing settings tab, lets the user
 * edit them as numeric fields and a check box, and writes them back when the tab is applied. The
 * constructor creates every field, registers this object as the document and item listener, calls
 * loadData to fill the fields, and only then lays them out in two titled panels. Each 24-bit color
 * is kept in the file as one packed integer and shown as separate R, G and B fields.
 * getRGBPartValue splits the color on load, and set packs it again. set checks every field in a
 * fixed order and writes nothing unless all checks pass, while every edit to any field is reported
 * to listener through the same tabPanelEvent call.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Acts as its own DocumentListener and ItemListener, so one set of handlers at the end of the
 * class serves every text field and the check box; the handlers do not look at which component
 * changed.
 */
class DevelopmentSupportInfoWindow extends TabPanel
implements DocumentListener, ItemListener {
	
	/**
	 * グラフの更新間隔の初期値
	 */
	private static final int DEFAULT_GRAPH_INTERVAL = 100;
	
	/**
	 * グラフの更新間隔の範囲の最大値
	 */
	private static final int MAX_GRAPH_INTERVAL = 99999;
	
	/**
	 * グラフの更新間隔の範囲の最小値
	 */
	private static final int MIN_GRAPH_INTERVAL = 10;
	
	/**
	 * グラフの補助線間隔の初期値
	 */
	private static final int DEFAULT_GRAPH_ASSIST_LINE_STEP = 25;
	
	/**
	 * グラフの補助線間隔の範囲の最大値
	 */
	private static final int MAX_GRAPH_ASSIST_LINE_STEP = 100;
	
	/**
	 * グラフの補助線間隔の範囲の最小値
	 */
	private static final int MIN_GRAPH_ASSIST_LINE_STEP = 5;
	
	/**
	 * スレッド優先度の上限のパーセンテージの初期値
	 */
	private static final int DEFAULT_CPU_THRESHOLD = 80;
	
	/**
	 * スレッド優先度の上限のパーセンテージの範囲の最大値
	 */
	private static final int MAX_CPU_THRESHOLD = 100;
	
	/**
	 * スレッド優先度の上限のパーセンテージの範囲の最小値
	 */
	private static final int MIN_CPU_THRESHOLD = 0;
	
	/**
	 * 閾値のライン色の初期値
	 */
	private static final int DEFAULT_CPU_THRESHOLD_LINE_COLOR = 0xFFFF00;
	
	/**
	 * 色の範囲の最小値
	 */
	private static final int MIN_RGB_COLOR = 0x000000;
	
	/**
	 * 色の範囲の最大値
	 */
	private static final int MAX_RGB_COLOR = 0xFFFFFF;
	
	/**
	 * CPU使用率・ヒープサイズ・送信パケットサイズ・受信パケットサイズ・消費電力グラフの色の初期値
	 */
	private static final int[] DEFAULT_GRAPH_COLOR = { 0xFF0000, 0xFFFF00, 0x00FF00 };
	
	/**
	 * グラフの色変更の閾値の初期値
	 */
	private static final int[] DEFAULT_GRAPH_RANGE_THRESHOLD = { 80, 50, 0 };
	
	/**
	 * RGBの色のラベル
	 */
	private static final String[] LABEL_RGB_COLOR = { "R", "G", "B" };
	
	/**
	 * グラフの範囲のラベル
	 */
	private static final String[] LABEL_GRAPH_RANGE = { "High", "Mid", "Low" };
	
	/**
	 * グラフの範囲数
	 */
	private static final int GRAPH_RANGE_NUM = 3;
	
	/**
	 * グラフの範囲の閾値設定数
	 */
	private static final int GRAPH_RANGE_THRESHOLD_NUM = 2;	
	
	/**
	 * RGBの色個数
	 */
	private static final int RGB_COLOR_NUM = 3;
	
	/**
	 * 単位ラベル － パーセンテージ
	 */
	private static final String UNIT_LABEL_PERCENT = "%";
	
	/**
	 * {@value}
	 */
	private static final String HYPHEN = " - ";
	
	/**
	 * 開発支援情報の設定ファイルのパス
	 */
	private static final String DEV_SUPPORT_INFO_FILE_INI = Const.PATH_LIB + "DevSupportInfo.ini";
	
	/**
	 * スレッド優先度のセクション
	 */
	private static final String SECTION_CPU_THRESHOLD_SETTING = "CpuThresholdSetting";
	
	/**
	 * グラフ設定のセクション
	 */
	private static final String SECTION_GRAPH_SETTING = "GraphSetting";
	
	/**
	 * スレッドの優先度の上限のパーセンテージ
	 */
	private static final String KEY_CPU_THRESHOLD = "CpuThreshold";
	
	/**
	 * ログファイル出力フラグ(スレッドの優先度の上限を超えた時)
	 */
	private static final String KEY_STACK_TRACE_ENABLED = "StackTraceEnabled";
	
	/**
	 * グラフの更新間隔
	 */
	private static final String KEY_GRAPH_UPDATE_INERVAL = "GraphUpdateInterval";
	
	/**
	 * グラフの補助線表示間隔
	 */
	private static final String KEY_GRAPH_ASSIST_LINE_STEP = "GraphAssitLineStep";
	
	/**
	 * スレッド使用優先度の閾値のライン色
	 */
	private static final String KEY_CPU_THRESHOLD_LINE_COLOR = "CpuThresholdLineColor";
	
	/**
	 * 各パーセンテージグラフの色
	 */
	private static final String KEY_GRAPH_LINE_COLOR = "GraphLineColor_";
	
	/**
	 * CPU使用率グラフの色変更の閾値
	 */
	private static final String KEY_CPU_GRAPH_COLOR_THRESHOLD = "CpuGraphColorThreshold_";
	
	/**
	 * ヒープサイズグラフの色変更の閾値
	 */
	private static final String KEY_HEAP_GRAPH_COLOR_THRESHOLD = "HeapGraphColorThreshold_";
	
	/**
	 * 送信パケットサイズグラフの色変更の閾値
	 */
	private static final String KEY_SEND_GRAPH_COLOR_THRESHOLD = "SendGraphColorThreshold_";
	
	/**
	 * 受信パケットサイズグラフの色変更の閾値
	 */
	private static final String KEY_RECEIVE_GRAPH_COLOR_THRESHOLD = "ReceiveGraphColorThreshold_";
	
	/**
	 * 消費電力グラフの色変更の閾値
	 */
	private static final String KEY_POWER_GRAPH_COLOR_THRESHOLD = "PowerGraphColorThreshold_";
	
	/**
	 * スレッドの優先度の上限を超えた時にスタックトレースを出力するかの初期値
	 */
	private static final boolean DEFAULT_OUTPUT_STACK_TRACE_ENABLED = false;
	
	/**
	 * スレッドの優先度の上限のパーセンテージ
	 */
	private JTextField cpuThresholdField;
	
	/**
	 * スレッドの優先度の上限を超えた時にスタックトレースを出力するか
	 */
	private JCheckBox outputStackTraceCheckBox;
	
	/**
	 * グラフの更新間隔
	 */
	private JTextField graphIntervalField;
	
	/**
	 * グラフの補助線表示間隔
	 */
	private JTextField graphAssistLineStepField;
	
	/**
	 * スレッド使用優先度の閾値のライン色
	 */
	private JTextField[] cpuThresholdLineColorField;
	
	/**
	 * 各パーセンテージグラフの色
	 * ([0] GRAPH_RANGE_NUM - graph range number, [1] RGB_COLOR_NUM - RGB color number)
	 */
	private JTextField[][] graphLineColorField;
	
	/**
	 * CPU使用率グラフの色変更の閾値
	 */
	private JTextField[] cpuGraphColorThresholdField;
	
	/**
	 * ヒープサイズグラフの色変更の閾値
	 */
	private JTextField[] heapGraphColorThresholdField;
	
	/**
	 * 送信パケットサイズグラフの色変更の閾値
	 */
	private JTextField[] sendGraphColorThresholdField;
	
	/**
	 * 受信パケットサイズグラフの色変更の閾値
	 */
	private JTextField[] receiveGraphColorThresholdField;
	
	/**
	 * 消費電力グラフの色変更の閾値
	 */
	private JTextField[] powerGraphColorThresholdField;
	
	/**
	 * コンストラクタです。 
	 */
	DevelopmentSupportInfoWindow(AbstractWindow pwin) {
		super(pwin);
		// panel holds panel1, the thread usage threshold box, above panel2, the graph settings
		// box, in a vertical BoxLayout, and is placed at the top of this tab at the end of the
		// constructor.
		JPanel panel = new JPanel();
		JPanel panel1 = new JPanel();
		JPanel panel2 = new JPanel();
		// 「スレッドの使用上限」
		JLabel cpuThresholdLabel = new JLabel(Resource.getString(
				"DevelopmentSupportInformation.common.caption.ThresholdOfUtilizationRates"));
		{
			// Nothing is range-checked while typing; the 0..100 bounds of MIN_CPU_THRESHOLD and
			// MAX_CPU_THRESHOLD are applied only in set and when loading, but every change fires
			// the document listener registered here.
			cpuThresholdField = new JTextField(3);
			cpuThresholdField.setDocument(new HalfNumberDocument(3));
			cpuThresholdField.getDocument().addDocumentListener(this);
		}
		
		// 「ログファイルを出力する(スレッドの優先度の上限を超えた時)」
		outputStackTraceCheckBox = new JCheckBox(Resource.getString(
				"DevelopmentSupportInformation.common.caption.OutputStackTrace"), false);
		
		// 「グラフ更新間隔」
		JLabel intervalLabel = new JLabel(Resource.getString(
				"DevelopmentSupportInformation.common.caption.UpdateInterval"));
		{
			// Five columns are enough to show MAX_GRAPH_INTERVAL (99999) in full; the
			// MIN_GRAPH_INTERVAL..MAX_GRAPH_INTERVAL range is enforced in set and in loadData.
			graphIntervalField = new JTextField(5);
			graphIntervalField.setDocument(new HalfNumberDocument(5));
			graphIntervalField.getDocument().addDocumentListener(this);
		}
		
		// 「補助線表示間隔」
		JLabel assistLineStepLabel = new JLabel(Resource.getString(
				"DevelopmentSupportInformation.common.caption.AssistLineStep"));
		{
			// The step is checked against 5..100 in set and in loadData, not here.
			graphAssistLineStepField = new JTextField(3);
			graphAssistLineStepField.setDocument(new HalfNumberDocument(3));
			graphAssistLineStepField.getDocument().addDocumentListener(this);
		}
		
		// 「閾値のライン色」
		JLabel cpuThresholdLineColorLabel = new JLabel(Resource.getString(
				"DevelopmentSupportInformation.common.caption.ColorOfThresholdLine"));
		{
			// One field per channel in the order R, G, B; index 0 is the most significant byte
			// when packed, so this order must match both getRGBPartValue and the shift in set.
			cpuThresholdLineColorField = new JTextField[RGB_COLOR_NUM];
			for (int i = 0; i < RGB_COLOR_NUM; i++) {
				cpuThresholdLineColorField[i] = new JTextField(3);
				cpuThresholdLineColorField[i].setDocument(new HalfNumberDocument(3));
				cpuThresholdLineColorField[i].getDocument().addDocumentListener(this);
			}
		}
		
		// 「グラフの色設定」
		JLabel graphColorSettingLabel = new JLabel(Resource.getString(
				"DevelopmentSupportInformation.common.caption.GraphColorSetting"));
		{
			// 「グラフの色」
			JLabel graphLineColorLabel = new JLabel(Resource.getString(
					"DevelopmentSupportInformation.common.caption.GraphColor"));
			
			// The first index is the range (0 High, 1 Mid, 2 Low, following LABEL_GRAPH_RANGE) and
			// the second the channel (0 R, 1 G, 2 B); each row becomes one GraphLineColor_ key.
			graphLineColorField = new JTextField[GRAPH_RANGE_NUM][RGB_COLOR_NUM];
			for (int i = 0; i < GRAPH_RANGE_NUM; i++) {
				for (int j = 0; j < RGB_COLOR_NUM; j++) {
					graphLineColorField[i][j] = new JTextField(3);
					graphLineColorField[i][j].setDocument(new HalfNumberDocument(3));
					graphLineColorField[i][j].getDocument().addDocumentListener(this);
				}
			}
		}
		
		// 「グラフの色変更の閾値設定」
		JLabel graphColorThresholdSettingLabel = new JLabel(Resource.getString(
				"DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting"));
		{
			// CPUグラフの
			cpuGraphColorThresholdField = new JTextField[GRAPH_RANGE_THRESHOLD_NUM];
			// Only GRAPH_RANGE_THRESHOLD_NUM (two) thresholds per graph: index 0 pairs with the
			// High label and index 1 with Mid, and set requires index 0 to be at least index 1.
			for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
				cpuGraphColorThresholdField[i] = new JTextField(3);
				cpuGraphColorThresholdField[i].setDocument(new HalfNumberDocument(3));
				cpuGraphColorThresholdField[i].getDocument().addDocumentListener(this);
			}
			
			// ヒープサイズグラフの
			heapGraphColorThresholdField = new JTextField[GRAPH_RANGE_THRESHOLD_NUM];
			// Same two-field pattern as the CPU thresholds; compParam reads indexes 0 and 1
			// directly, so each of the five threshold arrays needs at least two entries.
			for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
				heapGraphColorThresholdField[i] = new JTextField(3);
				heapGraphColorThresholdField[i].setDocument(new HalfNumberDocument(3));
				heapGraphColorThresholdField[i].getDocument().addDocumentListener(this);
			}
			
			// 送信パケットサイズグラフの
			sendGraphColorThresholdField = new JTextField[GRAPH_RANGE_THRESHOLD_NUM];
			// Send packet graph thresholds, built and checked exactly like the CPU pair.
			for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
				sendGraphColorThresholdField[i] = new JTextField(3);
				sendGraphColorThresholdField[i].setDocument(new HalfNumberDocument(3));
				sendGraphColorThresholdField[i].getDocument().addDocumentListener(this);
			}
			
			// 受信パケットサイズグラフの
			receiveGraphColorThresholdField = new JTextField[GRAPH_RANGE_THRESHOLD_NUM];
			// Receive packet graph thresholds, built and checked exactly like the CPU pair.
			for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
				receiveGraphColorThresholdField[i] = new JTextField(3);
				receiveGraphColorThresholdField[i].setDocument(new HalfNumberDocument(3));
				receiveGraphColorThresholdField[i].getDocument().addDocumentListener(this);
			}
			
			// 消費電力グラフの
			powerGraphColorThresholdField = new JTextField[GRAPH_RANGE_THRESHOLD_NUM];
			// Power graph thresholds, built and checked exactly like the CPU pair.
			for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
				powerGraphColorThresholdField[i] = new JTextField(3);
				powerGraphColorThresholdField[i].setDocument(new HalfNumberDocument(3));
				powerGraphColorThresholdField[i].getDocument().addDocumentListener(this);
			}
		}
		
		// The item listener is added before loadData, so setSelected inside loadData can fire
		// itemStateChanged, just as its setText calls fire the document handlers; both only notify
		// when listener is non-null.
		outputStackTraceCheckBox.addItemListener(this);
		
		// Must run after every field above exists, because it writes into all of them and calls
		// compParam on the threshold arrays; a field read here before being created would fail
		// with a NullPointerException.
		loadData();
		
		panel1.setLayout(new GridBagLayout());
		panel1.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString(
				"DevelopmentSupportInformation.common.caption.ThresholdOfUtilizationRatesSetting")));
		panel2.setLayout(new GridBagLayout());
		panel2.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString(
				"DevelopmentSupportInformation.common.caption.GraphSetting")));
		
		{	// スレッド優先度設定のレイアウト
			// Each layout block takes its own constraints object and changes it cell by cell.
			// GridBagLayout copies the constraints on each add, so later changes do not affect
			// cells already placed, but any value set for one cell (gridwidth, insets) carries
			// over to the next add unless it is reset.
			GridBagConstraints c = getDefaultConstraints();
			
			// スレッドの使用上限パーセンテージ
			c.gridy = 0;
			c.gridx = 0;
			c.gridwidth = 1;
			panel1.add(cpuThresholdLabel, c);
			c.gridx++;
			c.gridwidth = 1;
			panel1.add(getFieldWithUnitPanel(cpuThresholdField, new JLabel(UNIT_LABEL_PERCENT)), c);
			
			/* 
			 * 項目名の長いstackTraceEnabledのラベルを調整するため
			 * 全部の段に空白列をいれる。
			 * 
			 * 要調整
			 */
			for (int i = c.gridx; i < 8; i++) {
				// The loop starts at c.gridx, which is 1 here, so it runs seven times and places a
				// 10-pixel strut in each of columns 2 through 8 of the first row, widening the
				// grid for the long check box caption below.
				c.gridx++;
				c.gridwidth = 1;
				panel1.add(Box.createHorizontalStrut(10), c);
			}
			
			// ログファイルを出力するかのチェックボタン
			c.gridy++;
			// The check box spans two columns so its long caption is not squeezed into the label
			// column.
			c.gridx = 0;
			c.gridwidth = 2;
			panel1.add(outputStackTraceCheckBox, c);
			
			// 空白列
			for (int i = c.gridx; i < 8; i++) {
				// c.gridx was just reset to 0, so this loop runs eight times; the start value is
				// read once, so the loop count does not change as c.gridx grows. It puts
				// two-column struts at columns 1 through 8.
				c.gridx++;
				c.gridwidth = 2;
				panel1.add(Box.createHorizontalStrut(10), c);
			}
		}
		
		{	// グラフ設定のレイアウト
			GridBagConstraints c = getDefaultConstraints();
			
			// 「グラフ更新間隔」
			c.gridy = 0;
			// Rows of panel2 are built top to bottom by incrementing gridy, with column 0 for
			// captions and column 1 for the field plus its unit.
			c.gridx = 0;
			c.gridwidth = 1;
			panel2.add(intervalLabel, c);
			c.gridx++;
			c.gridwidth = 1;
			// The unit text comes from the "INTERVAL_UNIT" resource, unlike the percent unit,
			// which is a constant.
			panel2.add(getFieldWithUnitPanel(graphIntervalField, new JLabel(
					Resource.getString("INTERVAL_UNIT"))), c);
			
			// 「補助線表示間隔」
			c.gridy++;
			c.gridx = 0;
			c.gridwidth = 1;
			panel2.add(assistLineStepLabel, c);
			c.gridx++;
			c.gridwidth = 1;
			panel2.add(getFieldWithUnitPanel(graphAssistLineStepField,
					new JLabel(UNIT_LABEL_PERCENT)), c);
			
			// 「グラフの色設定」
			c.gridy++;
			c.gridx = 0;
			c.gridwidth = 2;
			// Section headings span both columns with 8 pixels above and 4 below; the insets are
			// reset to 2 on every side right after, so the next cell is not affected.
			c.insets = new Insets(8, 2, 4, 2);
			panel2.add(graphColorSettingLabel, c);
			c.insets = new Insets(2, 2, 2, 2);
			
			// 「閾値のライン色」
			c.gridy++;
			c.gridx = 0;
			c.gridwidth = 2;
			// Sub-panels under a heading are indented by a 20-pixel left inset.
			c.insets = new Insets(2, 20, 2, 2);
			panel2.add(getRGBColorPanel(Resource.getString(
					"DevelopmentSupportInformation.common.caption.ColorOfThresholdLine")
							,cpuThresholdLineColorField), c);
			
			// 「グラフの色」
			c.gridy++;
			c.gridx = 0;
			c.gridwidth = 2;
			panel2.add(getGraphColorPanel(Resource.getString(
					"DevelopmentSupportInformation.common.caption.GraphColor")
							,graphLineColorField), c);
			// Restores the default insets after the indented color panels.
			c.insets = new Insets(2, 2, 2, 2);
			
			// 「グラフの色変更の閾値設定」
			c.gridy++;
			c.gridx = 0;
			c.gridwidth = 2;
			c.insets = new Insets(8, 2, 4, 2);
			panel2.add(graphColorThresholdSettingLabel, c);
			c.insets = new Insets(2, 2, 2, 2);
			
			// 「CPUグラフ」
			c.gridy++;
			c.gridx = 0;
			c.gridwidth = 2;
			c.insets = new Insets(2, 20, 2, 2);
			panel2.add(getGraphColorThresholdPanel(Resource.getString(
					"DevelopmentSupportInformation.common.caption.UtilizationRatesGraph")
							, cpuGraphColorThresholdField), c);
			c.insets = new Insets(2, 2, 2, 2);
			
			// 「ヒープサイズグラフ」
			c.gridx += 2;
			c.gridwidth = 2;
			panel2.add(getGraphColorThresholdPanel(Resource.getString(
					"DevelopmentSupportInformation.common.caption.HeapSizeGraph")
							, heapGraphColorThresholdField), c);
			
			// 「送信パケットサイズグラフ」
			c.gridy++;
			c.gridx = 0;
			c.gridwidth = 2;
			c.insets = new Insets(2, 20, 2, 2);
			panel2.add(getGraphColorThresholdPanel(Resource.getString(
					"DevelopmentSupportInformation.common.caption.SendPacketSizeGraph")
							, sendGraphColorThresholdField), c);
			c.insets = new Insets(2, 2, 2, 2);
			
			// 「受信パケットサイズグラフ」
			c.gridx += 2;
			c.gridwidth = 2;
			panel2.add(getGraphColorThresholdPanel(Resource.getString(
					"DevelopmentSupportInformation.common.caption.ReceivePacketSizeGraph")
							, receiveGraphColorThresholdField), c);
			
			// 「消費電力グラフ」
			c.gridy++;
			c.gridx = 0;
			c.gridwidth = 2;
			c.insets = new Insets(2, 20, 2, 2);
			panel2.add(getGraphColorThresholdPanel(Resource.getString(
					"DevelopmentSupportInformation.common.caption.PowerConsumptionGraph")
							, powerGraphColorThresholdField), c);
			c.insets = new Insets(2, 2, 2, 2);
		}
		
		// Placing panel at BorderLayout.NORTH keeps both boxes at their preferred height instead
		// of stretching them to fill the tab.
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.add(panel1);
		panel.add(panel2);
		
		this.setLayout(new BorderLayout());
		add(BorderLayout.NORTH, panel);
	}
	
	/**
	 * タブ情報を適用します。
	 */
	@Override
	boolean set() {
		// Parsed values are collected in these locals and written to the file only after every
		// check passes, so any early return leaves the INI file untouched.
		int cpuThreshold = 0;
		int graphInterval = 0;
		int assistLineStep = 0;
		int cpuThresholdLineColor = 0;
		int[] graphLineColors = new int[GRAPH_RANGE_NUM];
		int[] cpuGraphColorThreshold = new int[GRAPH_RANGE_THRESHOLD_NUM];
		int[] heapGraphColorThreshold = new int[GRAPH_RANGE_THRESHOLD_NUM];
		int[] sendGraphColorThreshold = new int[GRAPH_RANGE_THRESHOLD_NUM];
		int[] receiveGraphColorThreshold = new int[GRAPH_RANGE_THRESHOLD_NUM];
		int[] powerGraphColorThreshold = new int[GRAPH_RANGE_THRESHOLD_NUM];
		int temp;
		
		// Checks run in order: CPU threshold, update interval, assist line step, threshold line
		// color, graph colors, then the five threshold pairs. The first failing field shows a
		// warning dialog from the resource named for that case and returns false.
		if (cpuThresholdField.getText() == null || cpuThresholdField.getText().equals("")) {
			parent.showDialog(Resource.getString(
					"DevelopmentSupportInformation.wrn.message.GraphThresholdOfUtilizationRatesNoinput")
					, tabwin, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		cpuThreshold = Integer.valueOf(cpuThresholdField.getText()).intValue();
		
		// Both bounds are inclusive: 0 and 100 pass, and 101 is rejected.
		if (cpuThreshold > MAX_CPU_THRESHOLD || cpuThreshold < MIN_CPU_THRESHOLD) {
			parent.showDialog(Resource.getString(
					"DevelopmentSupportInformation.wrn.message.GraphThresholdOfUtilizationRatesRange")
					, tabwin, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		if (graphIntervalField.getText() == null || graphIntervalField.getText().equals("")) {
			parent.showDialog(Resource.getString(
					"DevelopmentSupportInformation.wrn.message.GraphUpdateIntervalNoinput")
					, tabwin, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		graphInterval = Integer.valueOf(graphIntervalField.getText()).intValue();
		
		// For example 5 is below MIN_GRAPH_INTERVAL and is rejected, while 10 and 99999 both pass.
		if (graphInterval > MAX_GRAPH_INTERVAL || graphInterval < MIN_GRAPH_INTERVAL) {
			parent.showDialog(Resource.getString(
					"DevelopmentSupportInformation.wrn.message.GraphUpdateIntervalRange")
					, tabwin, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		if (graphAssistLineStepField.getText() == null || graphAssistLineStepField.getText().equals("")) {
			parent.showDialog(Resource.getString(
					"DevelopmentSupportInformation.wrn.message.GraphAssistLineStepNoinput")
					, tabwin, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		assistLineStep = Integer.valueOf(graphAssistLineStepField.getText()).intValue();
		
		// Inclusive 5..100, so a step of 4 is rejected and 100 passes.
		if (assistLineStep > MAX_GRAPH_ASSIST_LINE_STEP || assistLineStep < MIN_GRAPH_ASSIST_LINE_STEP) {
			parent.showDialog(Resource.getString(
					"DevelopmentSupportInformation.wrn.message.GraphAssistLineStepRange")
					, tabwin, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		// All three channels are checked for emptiness before any is parsed, so an empty channel
		// is reported with the no-input message even when another channel is out of range.
		for (int i = 0; i < RGB_COLOR_NUM; i++) {
			if (cpuThresholdLineColorField[i].getText() == null || cpuThresholdLineColorField[i].getText().equals("")) {
				parent.showDialog(Resource.getString(
						"DevelopmentSupportInformation.wrn.message.GraphColorOfThresholdLineNoinput")
						, tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}
		
		for (int i = 0; i < RGB_COLOR_NUM; i++) {
			temp = Integer.valueOf(cpuThresholdLineColorField[i].getText()).intValue();
			if (temp > 255 || temp < 0) {
				parent.showDialog(Resource.getString(
						"DevelopmentSupportInformation.wrn.message.GraphColorOfThresholdLineRange")
						, tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			// Channel i is shifted left by (2 - i) * 8 bits and OR-ed in. For R=255, G=255, B=0
			// this gives 0xFF0000 | 0x00FF00 = 0xFFFF00 (16776960). Each channel is checked
			// against 0..255 first, so no value spills into a neighboring byte.
			cpuThresholdLineColor |= ((temp << ((RGB_COLOR_NUM - 1 - i) * 8)));
		}
		
		for (int i = 0; i < GRAPH_RANGE_NUM; i++) {
			// Each range's packed color starts from zero before its three channels are OR-ed in.
			graphLineColors[i] = 0;
			for (int j = 0; j < RGB_COLOR_NUM; j++) {
				if (graphLineColorField[i][j].getText() == null || graphLineColorField[i][j].getText().equals("")) {
					// The message names the field by joining the graph settings caption, the color
					// setting caption and the upper-cased range label with " - ", so it ends for
					// example in " - HIGH".
					parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.Noinput",
							Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
							+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.GraphColorSetting")
							+HYPHEN+LABEL_GRAPH_RANGE[i].toUpperCase())
							, tabwin, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
			
			for (int j = 0; j < RGB_COLOR_NUM; j++) {
				temp = Integer.valueOf(graphLineColorField[i][j].getText()).intValue();
				if (temp > 255 || temp < 0) {
					parent.showDialog(Resource.format(
							"DevelopmentSupportInformation.wrn.message.255Range",
							Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
							+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.GraphColorSetting")
							+HYPHEN+LABEL_GRAPH_RANGE[i].toUpperCase())
							, tabwin, JOptionPane.WARNING_MESSAGE);
					return false;
				}
				// Same packing as the threshold line color, one value per range; for example the
				// default High color 255, 0, 0 becomes 0xFF0000.
				graphLineColors[i] |= (temp << ((RGB_COLOR_NUM - 1 - j) * 8));
			}
		}
		
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			if (cpuGraphColorThresholdField[i] == null || cpuGraphColorThresholdField[i].getText().equals("")) {
				parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.Noinput",
						Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.UtilizationRatesGraph")
						+HYPHEN+LABEL_GRAPH_RANGE[i].toUpperCase())
						, tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			
			// Thresholds are percentages, 0 to 100 inclusive.
			temp = Integer.valueOf(cpuGraphColorThresholdField[i].getText()).intValue();
			if (temp > 100 || temp < 0) {
				parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.100Range",
						Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.UtilizationRatesGraph")
						+HYPHEN+LABEL_GRAPH_RANGE[i].toUpperCase())
						, tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			cpuGraphColorThreshold[i] = temp;
		}
		
		// With two thresholds the nested loop makes a single comparison, High (index 0) against
		// Mid (index 1). Equal values pass. High 40 with Mid 50 fails, and the message names MID,
		// the index j side.
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			for (int j = i+1; j < GRAPH_RANGE_THRESHOLD_NUM; j++) {
				if (cpuGraphColorThreshold[i] < cpuGraphColorThreshold[j]) {
					String[] labels = { 
							Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
							+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
							+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.UtilizationRatesGraph")+" : ",
							LABEL_GRAPH_RANGE[j].toUpperCase() };
					parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.Range",
							labels)
							, tabwin, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		}
		
		// Heap pair: the same empty, 0..100 and ordering checks as the CPU pair, with the heap
		// caption in the messages.
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			if (heapGraphColorThresholdField[i] == null || heapGraphColorThresholdField[i].getText().equals("")) {
				parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.Noinput",
						Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.HeapSizeGraph")
						+HYPHEN+LABEL_GRAPH_RANGE[i].toUpperCase())
						, tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			
			temp = Integer.valueOf(heapGraphColorThresholdField[i].getText()).intValue();
			if (temp > 100 || temp < 0) {
				parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.100Range",
						Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.HeapSizeGraph")
						+HYPHEN+LABEL_GRAPH_RANGE[i].toUpperCase())
						, tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			heapGraphColorThreshold[i] = temp;
		}
		
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			for (int j = i+1; j < GRAPH_RANGE_THRESHOLD_NUM; j++) {
				if (heapGraphColorThreshold[i] < heapGraphColorThreshold[j]) {
					String[] labels = { 
							Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
							+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
							+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.HeapSizeGraph")+" : ",
							LABEL_GRAPH_RANGE[j].toUpperCase() };
					parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.Range",
							labels)
							, tabwin, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		}
		
		// Send packet pair, checked the same way with its own caption.
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			if (sendGraphColorThresholdField[i] == null || sendGraphColorThresholdField[i].getText().equals("")) {
				parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.Noinput",
						Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.SendPacketSizeGraph")
						+HYPHEN+LABEL_GRAPH_RANGE[i].toUpperCase())
						, tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			
			temp = Integer.valueOf(sendGraphColorThresholdField[i].getText()).intValue();
			if (temp > 100 || temp < 0) {
				parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.100Range",
						Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.SendPacketSizeGraph")
						+HYPHEN+LABEL_GRAPH_RANGE[i].toUpperCase())
						, tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			sendGraphColorThreshold[i] = temp;
		}
		
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			for (int j = i+1; j < GRAPH_RANGE_THRESHOLD_NUM; j++) {
				if (sendGraphColorThreshold[i] < sendGraphColorThreshold[j]) {
					String[] labels = { 
							Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
							+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
							+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.SendPacketSizeGraph")+" : ",
							LABEL_GRAPH_RANGE[j].toUpperCase() };
					parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.Range",
							labels)
							, tabwin, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		}
		
		// Receive packet pair, checked the same way with its own caption.
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			if (receiveGraphColorThresholdField[i] == null || receiveGraphColorThresholdField[i].getText().equals("")) {
				parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.Noinput",
						Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ReceivePacketSizeGraph")
						+HYPHEN+LABEL_GRAPH_RANGE[i].toUpperCase())
						, tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			
			temp = Integer.valueOf(receiveGraphColorThresholdField[i].getText()).intValue();
			if (temp > 100 || temp < 0) {
				parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.100Range",
						Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ReceivePacketSizeGraph")
						+HYPHEN+LABEL_GRAPH_RANGE[i].toUpperCase())
						, tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			receiveGraphColorThreshold[i] = temp;
		}
		
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			for (int j = i+1; j < GRAPH_RANGE_THRESHOLD_NUM; j++) {
				if (receiveGraphColorThreshold[i] < receiveGraphColorThreshold[j]) {
					String[] labels = { 
							Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
							+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
							+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ReceivePacketSizeGraph")+" : ",
							LABEL_GRAPH_RANGE[j].toUpperCase() };
					parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.Range",
							labels)
							, tabwin, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		}
		
		// Power pair, checked the same way with its own caption.
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			if (powerGraphColorThresholdField[i] == null || powerGraphColorThresholdField[i].getText().equals("")) {
				parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.Noinput",
						Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.PowerConsumptionGraph")
						+HYPHEN+LABEL_GRAPH_RANGE[i].toUpperCase())
						, tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			
			temp = Integer.valueOf(powerGraphColorThresholdField[i].getText()).intValue();
			if (temp > 100 || temp < 0) {
				parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.100Range",
						Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
						+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.PowerConsumptionGraph")
						+HYPHEN+LABEL_GRAPH_RANGE[i].toUpperCase())
						, tabwin, JOptionPane.WARNING_MESSAGE);
				return false;
			}
			powerGraphColorThreshold[i] = temp;
		}
		
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			for (int j = i+1; j < GRAPH_RANGE_THRESHOLD_NUM; j++) {
				if (powerGraphColorThreshold[i] < powerGraphColorThreshold[j]) {
					String[] labels = { 
							Resource.getString("DevelopmentSupportInformation.common.caption.GraphSetting")
							+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.ThresholdOfGraphColorSetting")
							+HYPHEN+Resource.getString("DevelopmentSupportInformation.common.caption.PowerConsumptionGraph")+" : ",
							LABEL_GRAPH_RANGE[j].toUpperCase() };
					parent.showDialog(Resource.format("DevelopmentSupportInformation.wrn.message.Range",
							labels)
							, tabwin, JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
		}
		
		// A new entity for the same path is filled with every key that loadData reads, using the
		// same section and key names, so the next load finds each setting.
		IniFileEntity iniFile = new IniFileEntity(DEV_SUPPORT_INFO_FILE_INI);
		
		iniFile.setSectionAttribute(SECTION_CPU_THRESHOLD_SETTING, KEY_CPU_THRESHOLD, String.valueOf(cpuThreshold));
		// The check box state is stored as "true" or "false" and read back by
		// getSectionAttributeBool in loadData.
		iniFile.setSectionAttribute(SECTION_CPU_THRESHOLD_SETTING, KEY_STACK_TRACE_ENABLED, String.valueOf(outputStackTraceCheckBox.isSelected()));
		
		iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_GRAPH_UPDATE_INERVAL, String.valueOf(graphInterval));
		iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_GRAPH_ASSIST_LINE_STEP, String.valueOf(assistLineStep));
		// Stored as the decimal string of the packed int, for example "16776960" for 0xFFFF00;
		// loadData parses it with strToInt and accepts 0..0xFFFFFF.
		iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_CPU_THRESHOLD_LINE_COLOR, String.valueOf(cpuThresholdLineColor));
		
		for (int i = 0; i < GRAPH_RANGE_NUM; i++) {
			// Keys are the prefix plus the mixed-case range label: GraphLineColor_High,
			// GraphLineColor_Mid and GraphLineColor_Low.
			iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_GRAPH_LINE_COLOR + LABEL_GRAPH_RANGE[i],
					String.valueOf(graphLineColors[i]));
		}
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			// Threshold keys are written only for High and Mid, because this loop stops at
			// GRAPH_RANGE_THRESHOLD_NUM.
			iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_CPU_GRAPH_COLOR_THRESHOLD + LABEL_GRAPH_RANGE[i], String.valueOf(cpuGraphColorThreshold[i]));
			iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_HEAP_GRAPH_COLOR_THRESHOLD + LABEL_GRAPH_RANGE[i], String.valueOf(heapGraphColorThreshold[i]));
			iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_SEND_GRAPH_COLOR_THRESHOLD + LABEL_GRAPH_RANGE[i], String.valueOf(sendGraphColorThreshold[i]));
			iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_RECEIVE_GRAPH_COLOR_THRESHOLD + LABEL_GRAPH_RANGE[i], String.valueOf(receiveGraphColorThreshold[i]));
			iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_POWER_GRAPH_COLOR_THRESHOLD + LABEL_GRAPH_RANGE[i], String.valueOf(powerGraphColorThreshold[i]));
		}
		
		// A failed save is reported on stderr and in a dialog, and set() returns false.
		try {
			iniFile.save();
		} catch (Exception e) {
			System.err.println(Resource.format("WRITE_ERR", iniFile.getName()));
			parent.showDialog(Resource.format("WRITE_ERR", iniFile.getName()), tabwin, JOptionPane.WARNING_MESSAGE);
			return false;
		}
		
		// true tells the caller that the values were accepted and saved.
		return true;
	}
	
	/**
	 * 取り消し時の処理はありません。
	 */
	@Override
	void cancel() {
	}
	
	/**
	 * ファイルのデータを読み込み
	 */
	private void loadData() {
		IniFileEntity iniFile = new IniFileEntity(DEV_SUPPORT_INFO_FILE_INI);
		int temp = -1;
		String tempS = "";
		
		// If reading throws for any reason, the partly read entity is replaced by a new one
		// holding only default values, and that one is saved so a later load finds a complete
		// file.
		try {
			iniFile.read();
		} catch (Exception e) {
			// 読み込めない場合は初期値で作成し直す
			iniFile = new IniFileEntity(DEV_SUPPORT_INFO_FILE_INI);
			iniFile.setSectionAttribute(SECTION_CPU_THRESHOLD_SETTING, KEY_STACK_TRACE_ENABLED, String.valueOf(DEFAULT_OUTPUT_STACK_TRACE_ENABLED));
			iniFile.setSectionAttribute(SECTION_CPU_THRESHOLD_SETTING, KEY_CPU_THRESHOLD, String.valueOf(DEFAULT_CPU_THRESHOLD));
			
			iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_GRAPH_UPDATE_INERVAL, String.valueOf(DEFAULT_GRAPH_INTERVAL));
			iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_GRAPH_ASSIST_LINE_STEP, String.valueOf(DEFAULT_GRAPH_ASSIST_LINE_STEP));
			iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_CPU_THRESHOLD_LINE_COLOR, String.valueOf(DEFAULT_CPU_THRESHOLD_LINE_COLOR));
			
			for (int i = 0; i < GRAPH_RANGE_NUM; i++) {
				iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_GRAPH_LINE_COLOR + LABEL_GRAPH_RANGE[i], String.valueOf(DEFAULT_GRAPH_COLOR[i]));
			}
			for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
				iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_CPU_GRAPH_COLOR_THRESHOLD + LABEL_GRAPH_RANGE[i], String.valueOf(DEFAULT_GRAPH_RANGE_THRESHOLD[i]));
				iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_HEAP_GRAPH_COLOR_THRESHOLD + LABEL_GRAPH_RANGE[i], String.valueOf(DEFAULT_GRAPH_RANGE_THRESHOLD[i]));
				iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_SEND_GRAPH_COLOR_THRESHOLD + LABEL_GRAPH_RANGE[i], String.valueOf(DEFAULT_GRAPH_RANGE_THRESHOLD[i]));
				iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_RECEIVE_GRAPH_COLOR_THRESHOLD + LABEL_GRAPH_RANGE[i], String.valueOf(DEFAULT_GRAPH_RANGE_THRESHOLD[i]));
				iniFile.setSectionAttribute(SECTION_GRAPH_SETTING, KEY_POWER_GRAPH_COLOR_THRESHOLD + LABEL_GRAPH_RANGE[i], String.valueOf(DEFAULT_GRAPH_RANGE_THRESHOLD[i]));
			}
			
			// A failed save of the defaults is ignored; the fields below are still filled from the
			// in-memory defaults.
			try {
				iniFile.save();
			} catch (Exception wrEx) {
			}
		}
		
		// スレッドの使用上限パーセンテージ
		temp = strToInt(iniFile.getSectionAttribute(SECTION_CPU_THRESHOLD_SETTING, KEY_CPU_THRESHOLD),
				DEFAULT_CPU_THRESHOLD);
		// Each value falls back to its default in two steps. strToInt returns the default when the
		// key is missing or not a number. This range check then replaces a number outside 0..100,
		// so a stored 150 shows as 80.
		if (temp < MIN_CPU_THRESHOLD || temp > MAX_CPU_THRESHOLD) {
			temp = DEFAULT_CPU_THRESHOLD;
		}
		cpuThresholdField.setText(String.valueOf(temp));
		
		// DEFAULT_OUTPUT_STACK_TRACE_ENABLED is passed as the default for this read.
		outputStackTraceCheckBox.setSelected(iniFile.getSectionAttributeBool(SECTION_CPU_THRESHOLD_SETTING,
				KEY_STACK_TRACE_ENABLED, DEFAULT_OUTPUT_STACK_TRACE_ENABLED));
		
		// グラフ更新間隔
		temp = strToInt(iniFile.getSectionAttribute(SECTION_GRAPH_SETTING, KEY_GRAPH_UPDATE_INERVAL),
				DEFAULT_GRAPH_INTERVAL);
		// A stored interval outside 10..99999 is shown as 100 instead.
		if (temp < MIN_GRAPH_INTERVAL || temp > MAX_GRAPH_INTERVAL) {
			temp = DEFAULT_GRAPH_INTERVAL;
		}
		graphIntervalField.setText(String.valueOf(temp));
		
		// 「補助線表示間隔」
		temp = strToInt(iniFile.getSectionAttribute(SECTION_GRAPH_SETTING, KEY_GRAPH_ASSIST_LINE_STEP),
						DEFAULT_GRAPH_ASSIST_LINE_STEP);
		// A stored step outside 5..100 is shown as 25 instead.
		if (temp < MIN_GRAPH_ASSIST_LINE_STEP || temp > MAX_GRAPH_ASSIST_LINE_STEP) {
			temp = DEFAULT_GRAPH_ASSIST_LINE_STEP;
		}
		graphAssistLineStepField.setText(String.valueOf(temp));
		
		// "ライン色"
		temp = strToInt(iniFile.getSectionAttribute(SECTION_GRAPH_SETTING, KEY_CPU_THRESHOLD_LINE_COLOR),
				DEFAULT_CPU_THRESHOLD_LINE_COLOR);
		// The stored value is a packed 24-bit color, so anything outside 0x000000..0xFFFFFF,
		// including any negative number, falls back to 0xFFFF00.
		if (temp < MIN_RGB_COLOR || temp > MAX_RGB_COLOR) {
			temp = DEFAULT_CPU_THRESHOLD_LINE_COLOR;
		}
		for (int i = 0; i < RGB_COLOR_NUM; i++) {
			// Splits the packed value into channels: for 0xFFFF00 the three fields get 255, 255
			// and 0.
			cpuThresholdLineColorField[i].setText(String.valueOf(getRGBPartValue(i, temp)));
		}
		
		// "グラフ色"
		for (int i = 0; i < GRAPH_RANGE_NUM; i++) {
			// Each range has its own default in DEFAULT_GRAPH_COLOR, indexed in the same High,
			// Mid, Low order as LABEL_GRAPH_RANGE.
			temp = strToInt(iniFile.getSectionAttribute(SECTION_GRAPH_SETTING, KEY_GRAPH_LINE_COLOR + LABEL_GRAPH_RANGE[i]),
					DEFAULT_GRAPH_COLOR[i]);
			if (temp < MIN_RGB_COLOR || temp > MAX_RGB_COLOR) {
				temp = DEFAULT_GRAPH_COLOR[i];
			}
			for (int j = 0; j < RGB_COLOR_NUM; j++) {
				graphLineColorField[i][j].setText(String.valueOf(getRGBPartValue(j, temp)));
			}
		}
		
		// "グラフの色変更の閾値"
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			// Each threshold is checked against 0..100 on its own here; the rule that High may not
			// be below Mid is applied afterward by compParam.
			cpuGraphColorThresholdField[i].setText(getGraphColorThresholdString(iniFile, KEY_CPU_GRAPH_COLOR_THRESHOLD, i));
			heapGraphColorThresholdField[i].setText(getGraphColorThresholdString(iniFile, KEY_HEAP_GRAPH_COLOR_THRESHOLD, i));
			sendGraphColorThresholdField[i].setText(getGraphColorThresholdString(iniFile, KEY_SEND_GRAPH_COLOR_THRESHOLD, i));
			receiveGraphColorThresholdField[i].setText(getGraphColorThresholdString(iniFile, KEY_RECEIVE_GRAPH_COLOR_THRESHOLD, i));
			powerGraphColorThresholdField[i].setText(getGraphColorThresholdString(iniFile, KEY_POWER_GRAPH_COLOR_THRESHOLD, i));
		}
		
		// Runs only after all five arrays are filled, since it reads both fields of each pair.
		compParam(cpuGraphColorThresholdField);
		compParam(heapGraphColorThresholdField);
		compParam(sendGraphColorThresholdField);
		compParam(receiveGraphColorThresholdField);
		compParam(powerGraphColorThresholdField);
	}
	
	/**
	 * 設定ファイルからグラフの色の閾値を取得
	 */
	private String getGraphColorThresholdString(IniFileEntity iniFile, String prefix, int index) {
		int temp = -1;
		String tempS = "";
		
		// The key is the prefix plus the range label, for example CpuGraphColorThreshold_High. A
		// missing or non-numeric entry yields DEFAULT_GRAPH_RANGE_THRESHOLD[index], which is 80
		// for High and 50 for Mid.
		temp = strToInt(iniFile.getSectionAttribute(SECTION_GRAPH_SETTING, prefix + LABEL_GRAPH_RANGE[index]),
				DEFAULT_GRAPH_RANGE_THRESHOLD[index]);
		// Values outside 0..100 also fall back to the default, so the returned string is always a
		// decimal from 0 to 100.
		if (temp < 0 || temp > 100) {
			temp = DEFAULT_GRAPH_RANGE_THRESHOLD[index];
		}
		return String.valueOf(temp);
	}
	
	/**
	 * グラフィックコンテンツに適用する位置指定オブジェクトの初期値を取得します 
	 * @return 初期値を設定したGridBagConstraints
	 */
	private GridBagConstraints getDefaultConstraints() {
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = 1;
		c.gridheight = 1;
		// weightx 1.0 lets columns share extra width. fill NONE keeps components at their
		// preferred size, and anchor WEST pins them to the left of their cells.
		c.weightx = 1.0;
		c.weighty = 0.5;		
		c.insets = new Insets(2,2,2,2);
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		return c;
	}
	
	/**
	 * 水平配列パネルを生成します 
	 * @return パネル
	 */
	private JPanel getComponentPanel(JComponent[] components) {
		JPanel panel =new JPanel();
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = getDefaultConstraints();
		
		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 1;
		// Places the components left to right in one row, at columns 0 to length-1 in array order;
		// an empty array yields an empty panel.
		for (int i = 0; i < components.length; i++) {
			if (i != 0) {
				c.gridx++;
			}
			panel.add(components[i], c);
		}
		return panel;
	}
	
	/**
	 * ｘｘｘ＋単位ラベルの水平配列パネルを生成します 
	 * @return パネル
	 */
	private JPanel getFieldWithUnitPanel(JTextField field , JLabel unitLabel) {
		// The field comes first and its unit label sits to its right.
		JComponent[] components = new JComponent[2];
		components[0] = field;
		components[1] = unitLabel;
		return getComponentPanel(components);
	}
	
	/**
	 * "RGBカラー色"の水平配列パネルを生成します 
	 * @return パネル
	 */
	private JPanel getRGBColorPanel(JTextField[] colors) {
		JComponent[] components = new JComponent[RGB_COLOR_NUM * 2];
		
		for (int i = 0; i < RGB_COLOR_NUM; i++) {
			// Alternates labels and fields: R at column 0 with its field at 1, G at 2 with its
			// field at 3, B at 4 with its field at 5. colors needs at least RGB_COLOR_NUM entries.
			components[i*2] = new JLabel(LABEL_RGB_COLOR[i]);
			components[i*2+1] = colors[i];
		}
		return getComponentPanel(components);
	}
	
	/**
	 * Colorタイトルパネル付きの"RGBカラー色"の水平配列パネルを生成します 
	 * @return パネル
	 */
	private JPanel getRGBColorPanel(String title, JTextField[] colors) {
		JPanel panel = getRGBColorPanel(colors);
		// Reuses the untitled panel and only adds a titled etched border around it.
		panel.setBorder(new TitledBorder(new EtchedBorder(), title));
		
		return panel;
	}
	
	/**
	 * Colorタイトルパネル付きの"グラフカラー色"の水平配列パネルを生成します 
	 * @return パネル
	 */
	private JPanel getGraphColorPanel(String title, JTextField[][] colors) {
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.setBorder(new TitledBorder(new EtchedBorder(), title));
		GridBagConstraints c = getDefaultConstraints();
		
		c.gridy = 0;
		c.gridx = 0;
		// One row per range: the upper-cased range label is centered in column 0, and that range's
		// R/G/B panel sits in column 1. The anchor goes back to WEST after each label.
		for (int i = 0; i < GRAPH_RANGE_NUM; i++) {
			if (i != 0) {
				c.gridy++;
			}
			
			c.gridx = 0;
			c.gridwidth = 1;
			c.anchor = GridBagConstraints.CENTER;
			panel.add(new JLabel(LABEL_GRAPH_RANGE[i].toUpperCase()), c);
			c.anchor = GridBagConstraints.WEST;
			
			c.gridx++;
			c.gridwidth = 1;
			panel.add(getRGBColorPanel(colors[i]), c);
		}
		
		return panel;
	}
	
	/**
	 * "グラフの色変更の閾値設定"パネルを生成します
	 * @return パネル
	 */
	private JPanel getGraphColorThresholdPanel(String title, JTextField[] colors) {
		JPanel panel =new JPanel();
		panel.setLayout(new GridBagLayout());
		panel.setBorder(new TitledBorder(new EtchedBorder(), title));
		GridBagConstraints c = getDefaultConstraints();
		
		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 1;
		// Each threshold takes three cells: label, field and percent sign. For i = 0 they land in
		// columns 0, 1 and 2. For i = 1 the extra increment moves to column 3, so the Mid group
		// occupies columns 3, 4 and 5.
		for (int i = 0; i < GRAPH_RANGE_THRESHOLD_NUM; i++) {
			if (i != 0) {
				c.gridx++;
			}
			
			c.anchor = GridBagConstraints.CENTER;
			panel.add(new JLabel(" " + LABEL_GRAPH_RANGE[i].toUpperCase() + " "), c);
			c.anchor = GridBagConstraints.WEST;
			
			c.gridx++;
			panel.add(colors[i], c);
			c.gridx += 1;
			panel.add(new JLabel(UNIT_LABEL_PERCENT + " "), c);
		}
		return panel;
	}
	
	/**
	 * RGB色を抽出
	 * 
	 * @param index 0, 1, 2 (R,G,B)
	 * @param color 元データ
	 * @return 抽出された色
	 */
	private int getRGBPartValue(int index, int color) {
		// Shifts right by (2 - index) bytes and keeps the low byte: for 0xFFFF00, index 0 gives
		// 255, index 1 gives 255 and index 2 gives 0. The literal 3 matches RGB_COLOR_NUM and must
		// change with it.
		return (color >> ((3 - 1 - index) * 8)) & 0xFF;
	}
	
	/**
	 * A check box change is reported with the same tabPanelEvent arguments as text edits; nothing
	 * is sent while listener is null.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (listener != null) {
			listener.tabPanelEvent(this, 1, 0);
		}
	}
	
	/**
	 * Insertions, removals and attribute changes in any registered field all produce the same
	 * notification, so the receiver cannot tell which field changed; the setText calls in loadData
	 * can also trigger it.
	 */
	@Override
	public void insertUpdate(DocumentEvent e) {
		if (listener != null) {
			listener.tabPanelEvent(this, 1, 0);
		}
	}
	
	@Override
	public void removeUpdate(DocumentEvent e) {
		// Same notification as insertUpdate.
		if (listener != null) {
			listener.tabPanelEvent(this, 1, 0);
		}
	}
	
	@Override
	public void changedUpdate(DocumentEvent e) {
		// Same notification as insertUpdate.
		if (listener != null) {
			listener.tabPanelEvent(this, 1, 0);
		}
	}
	
	private boolean byteCheck(String strCheck){
		// Encodes the string with the platform default charset and compares the byte count to the
		// character count. They match only when every character takes one byte, so under a
		// multi-byte default charset such as UTF-8 any non-ASCII character makes this false, for
		// example a full-width digit.
		if(strCheck.getBytes().length == strCheck.length()) {
			return true;
		} else {
			return false;
		}
	}
	
	private int strToInt(String s, int defaultValue) {
		// Null, empty and multi-byte strings go straight to the default without parsing. Under
		// such a charset, full-width digits that Integer.parseInt would accept never reach it.
		if (s == null || s.length() < 1 || !byteCheck(s)) {
			return defaultValue;
		}
		
		// Anything Integer.parseInt rejects, such as "12a" or a number beyond int range, also
		// returns the default instead of throwing.
		try {
			return Integer.parseInt(s);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	private void compParam(JTextField[] comp) {
		// Parses both fields, which loadData fills from getGraphColorThresholdString just before
		// this call. If High is below Mid, for example 30 and 60, both are reset to the defaults
		// 80 and 50 rather than swapped, which keeps the pair ordered. Equal values are left as
		// they are.
		if (Integer.parseInt(comp[0].getText()) < Integer.parseInt(comp[1].getText())) {
			comp[0].setText(String.valueOf(DEFAULT_GRAPH_RANGE_THRESHOLD[0]));
			comp[1].setText(String.valueOf(DEFAULT_GRAPH_RANGE_THRESHOLD[1]));
		}
	}

}
