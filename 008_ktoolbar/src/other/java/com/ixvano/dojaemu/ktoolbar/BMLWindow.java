/*
 * Displays a phone-screen mockup, the current BML cooperation settings and buttons to launch,
 * configure or close. The settings live in the properties table, loaded through BMLPropUtil while
 * the info panel is built during construction and later replaced by setProperties, which
 * BMLSettingWindow calls after a successful save. launch() validates the stored JAM name and
 * affiliation ID with JAMManager.check and asks the user to confirm, showing the parameter wrapped
 * at 30 characters. On a yes it hides invoker 7, starts the application through
 * JAMManager.invokeApplication and disables the device menu.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.File;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
public class BMLWindow extends AbstractFrame {

	private JPanel jContentPane = null;
	private JPanel bmlPanel = null;
	private JPanel cooperationInfoPanel = null;
	private JLabel affiliationIdLabel = null;
	private JLabel jamNameLabel = null;
	private JPanel buttonPanel = null;
	private JButton launchButton = null;
	private JButton settingButton = null;
	private JButton endButton = null;
	private MainWindow parent;
	@SuppressWarnings("rawtypes")
	private Hashtable properties = null;
	
	private static final String JAM_FILE_EXTENSION = ".jam";			// JAMファイルの拡張子

	/**
	 * コンストラクタ
	 */
	BMLWindow(MainWindow parent) {
		super(parent, Resource.getString("BML_WINDOW_TITLE"));
		this.parent = parent;
		addWindowListener();
		initialize();
		launchButton.setActionCommand("launch");
		settingButton.setActionCommand("set");
		endButton.setActionCommand("end");
		ActionDispatcher actDis = new ActionDispatcher(this);
		launchButton.addActionListener(actDis);
		settingButton.addActionListener(actDis);
		endButton.addActionListener(actDis);

		setResizable(false);
		pack();
	}
	
	/**
	 * 起動するアクションメソッド
	 */
	void launch() {
		StringBuffer errMsg = new StringBuffer();
		String jamName = (String)properties.get("JAM_NAME");
		
		// アプリケーション起動チェック
		if (! JAMManager.check(7,
										jamName, (String)properties.get("AFFILIATION_ID"), errMsg)) {
			
			// Every error except the "not an application" warning gets an extra explanatory line
			// appended.
			if (! errMsg.toString().equals(Resource.getString("NOT_APPLICATION_WNG"))) {
				errMsg.append(Resource.getString("NOT_LAUNCH_APPLICATION_WNG2"));
			}
			
			parent.showDialog(errMsg.toString(), this, 2);
			return;
		}
		
		// 起動確認ダイアログを表示する
		String params = (String)properties.get("PARAMETER");
		
		int idx;
		// Reduces a stored name to its bare form for the prompt: "apps/game.jam" becomes "game".
		if ((jamName.length() != 0) && jamName.endsWith(JAM_FILE_EXTENSION)) {
			idx = jamName.lastIndexOf('/');
			if (idx != -1) {
				jamName = jamName.substring(idx + 1);
			}
			jamName = jamName.substring(0, jamName.length() - 4);
		}
		
		String[] msgArgs = new String[] { jamName, convStrToForMessage(params, 30) };
		JOptionPane pane = new JOptionPane(Resource.format("BML_LAUNCH_APPLICATION", msgArgs), JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog dialog = pane.createDialog(this, Resource.getString("CONFIRM"));
		dialog.setResizable(false);
		dialog.setVisible(true);
		
		// YES_OPTIONがクリックされた場合
		Object selectValue = pane.getValue();
		// getValue holds an Integer only when a button was pressed; closing the dialog any other
		// way counts as no.
		if( selectValue instanceof Integer && (((Integer)selectValue).intValue() == JOptionPane.YES_OPTION) ){
			try {
				// Invoker 7 is hidden before launching and shown again in the catch block if the
				// launch throws.
				parent.setVisibleInvoker(7, false);

				Hashtable prop = new Hashtable();
				prop.put(Resource.getString("BML_PARAMETER_KEY"), params); 
				
				// The ADF and JAR paths come from JAMManager's current state, not from the
				// JAM_NAME stored here.
				JAMManager.invokeApplication(JAMManager.getAdfPath(), JAMManager.getJarPath(),
						21, JAMManager.getParams(prop), parent.getDeviceName(),
						parent.getAdfUrl(), JAMManager.getProjectName(), DebugTraceWindow.getDebugParam());
			}
			catch (Exception ex)
			{
				parent.setVisibleInvoker(7, true);
				parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, 0);
				return;
			}
			
			// メニューバー(デバイスメニュー)クリック抑止
			parent.setEnabledDeviceMenu(false);
		}
	}
	
	/**
	 *	設定ボタンのアクションメソッド
	 */
	void set()
	{
		BMLSettingWindow setWin = new BMLSettingWindow(parent, this);
		// The dialog's constructor has already called pack(), so its width and height are valid
		// for placing it.
		setWin.setLocation(parent.getShowLocation(setWin.getWidth(), setWin.getHeight(), this));
		setWin.setVisible(true);
	}
	
	/**
	 *	終了ボタンアクションメソッド
	 */
	void end() {
		parent.closeWindow(this);
	}
	
	/**
	 *	協調情報　プロパティ を取得するメソッド
	 */
	@SuppressWarnings("rawtypes")
	Hashtable getProperties()
	{
		return properties;
	}
	
	/**
	 *	協調情報　プロパティ を設定するメソッド
	 */
	@SuppressWarnings("rawtypes")
	void setProperties(Hashtable prop)
	{
		// Labels are refreshed before the table is swapped in; pack() then resizes the frame to
		// fit the new label text.
		affiliationIdLabel.setText(Resource.getString("BML_AFFILIATION_ID") + (String)prop.get("AFFILIATION_ID"));
		
		String jamName = (String)prop.get("JAM_NAME");
		if (jamName == null) {
			jamName = "";
		}
		else if (jamName.endsWith(JAM_FILE_EXTENSION)) {
			jamName = jamName.substring(0, jamName.length() - 4);
		}
		jamNameLabel.setText(Resource.getString("BML_COOPERATION_INFO") + jamName);
		
		properties = prop;
		
		pack();
	}
	
	/**
	 * 初期化
	 */
	private void initialize() {
		setContentPane(getJContentPane());
	}
	
	/**
	 * ウィンドウパネル設定
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getBmlPanel(), "North");
			jContentPane.add(getCooperationInfoPanel(), "Center");
			jContentPane.add(getButtonPanel(), "South");
		}
		return jContentPane;
	}
	
	/**
	 * BML表示領域構築
	 */
	private JPanel getBmlPanel()
	{
		if (bmlPanel == null) {
			bmlPanel = new BMLMonitor(this);
		}
		return bmlPanel;
	}

	/**
	 * 協調情報表示領域構築
	 */
	private JPanel getCooperationInfoPanel() {
		if (cooperationInfoPanel == null) {
			
			// Loading here means the table exists before BMLSettingWindow or launch() read it.
			properties = new Hashtable();
			
			BMLPropUtil.load(properties);
			
			String affiliationId = (String)properties.get("AFFILIATION_ID");
			if (affiliationId == null) {
				affiliationId = "";
			}
			String jamName = (String)properties.get("JAM_NAME");
			if (jamName == null) {
				jamName = "";
			}
			else if (jamName.endsWith(JAM_FILE_EXTENSION)) {
				jamName = jamName.substring(0, jamName.length() - 4);
			}
			
			affiliationIdLabel = new JLabel(Resource.getString("BML_AFFILIATION_ID") + affiliationId, JLabel.CENTER);
			jamNameLabel = new JLabel(Resource.getString("BML_COOPERATION_INFO") + jamName, JLabel.CENTER);
			
			cooperationInfoPanel = new JPanel();
			// Two rows with 3 pixels between them: affiliation ID above, JAM name below.
			cooperationInfoPanel.setLayout(new GridLayout(2, 1, 0, 3));
			cooperationInfoPanel.add(affiliationIdLabel);
			cooperationInfoPanel.add(jamNameLabel);
			
			cooperationInfoPanel.setBorder(
					new TitledBorder(new EtchedBorder(), Resource.getString("BML_COOPERATION_INFORMATION")));
		}
		return cooperationInfoPanel;
	}
	
	/**
	 * ボタン領域パネル構築
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			buttonPanel.add(getLaunchButton(), null);
			buttonPanel.add(getSettingButton(), null);
			buttonPanel.add(getEndButton(), null);
		}
		return buttonPanel;
	}
	
	/**
	 * 起動ボタン設定
	 */
	private JButton getLaunchButton() {
		if (launchButton == null) {
			launchButton = new JButton();
			launchButton.setText(Resource.getString("RUN_BML_IAPPLI"));
		}
		return launchButton;
	}
	
	/**
	 * 設定ボタン設定
	 */
	private JButton getSettingButton() {
		if (settingButton == null) {
			settingButton = new JButton();
			settingButton.setText(Resource.getString("SET_BML_COOPERATION_INFO"));
		}
		return settingButton;
	}
	
	/**
	 * 終了ボタン設定
	 */
	private JButton getEndButton() {
		if (endButton == null) {
			endButton = new JButton();
			endButton.setText(Resource.getString("BML_EXIT"));
		}
		return endButton;
	}

	/**
	 * 文字列を指定文字数ごとに改行で区切る
	 */
	private String convStrToForMessage(String target, int lineStrLeng)
	{
		// Cuts target into chunks of lineStrLeng characters joined by newlines, with no trailing
		// newline: 65 characters at width 30 give 30, 30 and 5 on three lines; an empty string
		// gives "".
		StringBuffer ret = new StringBuffer("");
		int st = 0;
		int en = lineStrLeng;
		
		while (st < target.length()) {
			// Clamps the last chunk's end to the string length so substring stays in range.
			if (en >= target.length()) {
				en = target.length();
			}
			
			ret.append(target.substring(st, en));
			if (en < target.length()) {
				ret.append("\n");
			}
			
			st += lineStrLeng;
			en += lineStrLeng;
		}
		
		return ret.toString();
	}
	
	//////////////////////////////////////////////////////////////
	//		内部クラス1
	//////////////////////////////////////////////////////////////
	private static class BMLMonitor extends JPanel
	{
		/**
		 * 240 by 258 matches the drawing below: a 17-pixel top bar, content down to y 240, then an
		 * 18-pixel bottom bar.
		 */
		private final int WIDTH = 240;
		private final int HEIGHT = 258;

		/**
		 * Images are read from lib/skin/device1 under the emu.home system property.
		 */
		private final String IMG_BASE =
			System.getProperty("emu.home") + File.separator + "lib"
			+ File.separator + "skin" + File.separator + "device1" + File.separator;
		private final String[] ICON_FILE= {"antenna.gif", "battery.gif"};
		/**
		 * Icon positions in a 240-pixel-wide layout; the battery's x is measured from the right
		 * edge when painting.
		 */
		private final int[][] ICON_POS= {{4, 0}, {163, 2}};
		private Image[] iconImage;		// アイコン画像
		
		private Image bmlImage;

		@SuppressWarnings("unused")
		private final BMLWindow owner;
		
		BMLMonitor(BMLWindow w)
		{
			owner = w;
				
			setPreferredSize(new Dimension(WIDTH, HEIGHT));
			setBackground(Color.WHITE);

			//	画像生成
			iconImage = new Image[ICON_FILE.length];
			for (int idx = 0; idx < iconImage.length; idx++) {
				ImageIcon icon = new ImageIcon(IMG_BASE + ICON_FILE[idx]);
				iconImage[idx] = icon.getImage();
			}
						
			bmlImage = new ImageIcon(IMG_BASE + "bml.gif").getImage();	// BML表示画像
		}

		protected synchronized void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D)g;
			
			//	背景描画
			g2.setPaint(new Color(0xba, 0xe7, 0xd9));	//	bg_color
			// The top and bottom bars span the full current width, not just the preferred 240
			// pixels.
			g2.fillRect(0, 0, getWidth(), 17);
			g2.fillRect(0, 240, getWidth(), 18);
			
			g2.setPaint(new Color(0x80, 0xff, 0xff));	//	button_color
			g2.fillRect(2, 240 + 2, 48, 14);
			// The right soft-key block sits 2 pixels inside the right edge, mirroring the left
			// one.
			g2.fillRect(getWidth() - 48 - 2, 240 + 2, 48, 14);
			
			//	アンテナ画像描画
			g2.drawImage(iconImage[0], ICON_POS[0][0], ICON_POS[0][1], null);
			
			//	電池画像描画
			g2.drawImage(iconImage[1], getWidth() - (WIDTH - ICON_POS[1][0]), ICON_POS[1][1], null);
			
			//	BML画像描画
			int x = (getWidth() - bmlImage.getWidth(null)) / 2;
			// The vertical position is fixed; x centres the image, so a 100-pixel image in a
			// 240-pixel panel is drawn at x 70.
			int y = 111;
			g2.drawImage(bmlImage, x, y, null);
		}
	}
}
