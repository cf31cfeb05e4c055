/*
 * Frame standing for a BML browser screen that launches a project application with BML cooperation
 * settings. During construction getCooperationInfoPanel loads the saved settings through
 * BMLPropUtil into the properties table and shows the affiliation ID and JAM name as labels. The
 * settings button opens a BMLSettingWindow, which reads those properties and, after saving, writes
 * new ones back through setProperties. launch checks the settings with JAMManager, asks for
 * confirmation showing the application name and wrapped parameter, then invokes the application.
 * BMLMonitor only paints a static screen image.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.io.File;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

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

	/**
	 * Current cooperation settings under the keys AFFILIATION_ID, JAM_NAME and PARAMETER; created
	 * and filled during construction, replaced as a whole by setProperties.
	 */
	private Hashtable properties = null;

	private static final String JAM_FILE_EXTENSION = ".jam";

	/**
	 * BMLウィンドウのコンストラクタ
	 */
	BMLWindow(MainWindow mainWin) {
		super(mainWin, Resource.getString("BML_WINDOW_TITLE"));
		parent = mainWin;
		addWindowListener();
		// Must run before the buttons are wired, because the buttons and the properties table are
		// both created inside it.
		initialize();
        launchButton.setActionCommand("launch");
		settingButton.setActionCommand("set");
		endButton.setActionCommand("end");

		ActionDispatcher ad = new ActionDispatcher(this);
		launchButton.addActionListener(ad);
		settingButton.addActionListener(ad);
		endButton.addActionListener(ad);

		this.setIconImage(MainWindow.titlebarIconImage.getImage());
		this.setResizable(false);
		pack();
	}

    //------------------------------------------------------------//
    // Action events
    //------------------------------------------------------------//
	/**
	 * BMLアプリ起動ボタン押下時の処理
	 */
	void launch() {
		StringBuffer message = new StringBuffer();
		String jamName = (String) properties.get("JAM_NAME");
		String affiliationId = (String) properties.get(
				"AFFILIATION_ID");

		// JAMManager fills message when the check fails; the extra launch-failure sentence is
		// appended unless the message equals the no-application warning exactly.
		if (!JAMManager.check(7, jamName, affiliationId, message)){
			if (!message.toString().equals(Resource.getString("NOT_APPLICATION_WNG"))) {
				message.append(Resource.getString("NOT_LAUNCH_APPLICATION_WNG2"));
			}
			parent.showDialog(message.toString(), this,
					JOptionPane.WARNING_MESSAGE);
			return;
		}

		String parameter =
			(String) properties.get("PARAMETER");
		// Display only: a leading path and the extension are stripped, so "dir/Game.jam" becomes
		// "Game"; the invocation below takes its paths from JAMManager.getAdfPath and getJarPath.
		if (jamName.length() != 0 && jamName.endsWith(JAM_FILE_EXTENSION)) {
			int sep = jamName.lastIndexOf('/');
			if (sep != -1) {
				jamName = jamName.substring(sep + 1);
			}
			jamName = jamName.substring(
					0, jamName.length() - JAM_FILE_EXTENSION.length());
		}

        // The parameter is shown wrapped into lines of 30 characters, while the unwrapped value is
        // what is passed to the application.
        JOptionPane confirmMessage = new JOptionPane(Resource.format(
                "BML_LAUNCH_APPLICATION", new String[] {
                        jamName, convStrToForMessage(parameter, 30) }),
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        JDialog dialog = confirmMessage.createDialog(this, Resource
                .getString("CONFIRM"));
        dialog.setResizable(false);
        dialog.setVisible(true);
        // Closing the dialog without pressing a button leaves a value that is not an Integer,
        // which counts as No.
        Object selectedValue = confirmMessage.getValue();
        boolean canLaunch = false;

        if (selectedValue instanceof Integer) {
            int selectedOption = ((Integer) selectedValue).intValue();
            if (selectedOption == JOptionPane.YES_OPTION) {
                canLaunch = true;
            }
        }

        if (canLaunch) {
            try {
                // The invoker for 7 is hidden before the launch and shown again only if invocation
                // throws; on success the device menu is disabled instead.
                parent.setVisibleInvoker(7, false);
                Hashtable ht = new Hashtable();
				String key = Resource
						.getString("BML_PARAMETER_KEY");
				// The raw parameter is stored under the key named by the BML_PARAMETER_KEY
				// resource and then passed through JAMManager.getParams into the launch call.
				ht.put(key, parameter);

                JAMManager.invokeApplication(parent.getAppType(), JAMManager
                        .getAdfPath(), JAMManager.getJarPath(),
                        21, JAMManager.getParams(ht),
                        parent.getDeviceName(), parent.getAdfUrl(), JAMManager
                                .getProjectName(), DebugTraceWindow
                                .getDebugParam());
            } catch (Exception e) {
                parent.setVisibleInvoker(7, true);
                parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), this,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
            parent.setEnabledDeviceMenu(false);
		}
	}


	/**
	 * 協調情報の設定ボタン押下時の処理
	 */
	void set() {
		BMLSettingWindow bmlSettingWindow =
			new BMLSettingWindow(parent, this);

		Point p = parent.getShowLocation(bmlSettingWindow.getWidth(), bmlSettingWindow.getHeight(), this);
		bmlSettingWindow.setLocation(p);

		// The settings dialog is modal, so this call blocks until it closes, by which time
		// setProperties may have replaced the properties.
		bmlSettingWindow.setVisible(true);
	}


	/**
	 * 終了ボタン押下時またはウィンドウクローズ時の処理
	 */
	void end() {
		parent.closeWindow(this);
	}


	/**
	 * 協調情報用のプロパティを返却する。
	 *
	 * @return Hashtable 協調情報用のプロパティを格納したHashtable
	 */
	Hashtable getProperties() {
		return properties;
	}


	/**
	 * 協調情報用のプロパティをセットする。
	 *
	 * @param ht 協調情報用のプロパティを格納したHashtable
	 */
	void setProperties(Hashtable ht) {
		// Both labels are rewritten from the new table, the JAM name without its .jam extension,
		// and pack resizes the frame to the new label widths.
		affiliationIdLabel.setText(
				Resource.getString("BML_AFFILIATION_ID") +
				(String) ht.get("AFFILIATION_ID"));

		String jamName = (String) ht.get("JAM_NAME");
		if (jamName == null) {
			jamName = "";
		} else if (jamName.endsWith(JAM_FILE_EXTENSION)) {
			jamName = jamName.substring(
					0, jamName.length() - JAM_FILE_EXTENSION.length());
		}
		jamNameLabel.setText(
				Resource.getString("BML_COOPERATION_INFO") + jamName);

		properties = ht;

		this.pack();
	}


	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setContentPane(getJContentPane());
	}


	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getBmlPanel(), BorderLayout.NORTH);
			jContentPane.add(getCooperationInfoPanel(), BorderLayout.CENTER);
			jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes bmlPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getBmlPanel() {
		if (bmlPanel == null) {
			bmlPanel = new BMLMonitor();
		}
		return bmlPanel;
	}


	/**
	 * This method initializes cooperationInfomationPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getCooperationInfoPanel() {
		if (cooperationInfoPanel == null) {

			// The properties table is first created here, so getProperties returns null until
			// initialize has run.
			properties = new Hashtable();
			BMLPropUtil.load(properties);

			String affiliationId =
				(String) properties.get("AFFILIATION_ID");
			if (affiliationId == null) {
				affiliationId = "";
			}

			String jamName =
				(String) properties.get("JAM_NAME");

			if (jamName == null) {
				jamName = "";
			} else if (jamName.endsWith(JAM_FILE_EXTENSION)) {
				jamName = jamName.substring(
						0, jamName.length() - JAM_FILE_EXTENSION.length());
			}

			affiliationIdLabel = new JLabel(
					Resource.getString("BML_AFFILIATION_ID") +
					affiliationId, SwingConstants.CENTER);

			jamNameLabel = new JLabel(
					Resource.getString("BML_COOPERATION_INFO") +
					jamName, SwingConstants.CENTER);

			cooperationInfoPanel = new JPanel();
			cooperationInfoPanel.setLayout(new GridLayout(2, 1, 0, 3));
			cooperationInfoPanel.add(affiliationIdLabel);
			cooperationInfoPanel.add(jamNameLabel);

			cooperationInfoPanel.setBorder(
					new TitledBorder(
							new EtchedBorder(),
							Resource.getString("BML_COOPERATION_INFORMATION")));
		}
		return cooperationInfoPanel;
	}


	/**
	 * This method initializes buttonPanel
	 *
	 * @return javax.swing.JPanel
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
	 * This method initializes launchButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getLaunchButton() {
		if (launchButton == null) {
			launchButton = new JButton();
			launchButton.setText(Resource.getString("RUN_BML_IAPPLI"));
		}
		return launchButton;
	}

	/**
	 * This method initializes settingButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getSettingButton() {
		if (settingButton == null) {
			settingButton = new JButton();
			settingButton.setText(Resource.getString("SET_BML_COOPERATION_INFO"));
		}
		return settingButton;
	}

	/**
	 * This method initializes endButton
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getEndButton() {
		if (endButton == null) {
			endButton = new JButton();
			endButton.setText(Resource.getString("BML_EXIT"));
		}
		return endButton;
	}


	/*
	 * 文字列をinsertIndex文字毎に改行で区切った文字列に変換する。
	 */
	private String convStrToForMessage(String inputStr, int insertIndex) {
		// Splits inputStr into chunks of insertIndex characters joined by newlines, with no
		// newline at the end. Example with 65 characters and insertIndex 30: the cuts fall at 30
		// and 60, giving lines of 30, 30 and 5 characters. An empty string makes a single pass and
		// returns an empty string.
		int idx = 0;
		int carrentIndex = 0;
		StringBuffer strBuf = new StringBuffer("");

		do {
			if (carrentIndex + insertIndex >= inputStr.length()) {
				carrentIndex = inputStr.length();
			} else {
				carrentIndex += insertIndex;
			}
			strBuf.append(inputStr.substring(idx, carrentIndex));
			if (carrentIndex < inputStr.length()) {
				strBuf.append("\n");
			}
			idx = carrentIndex;
		} while (carrentIndex < inputStr.length());
		return strBuf.toString();
	}


	/**
	 * Fixed 240 by 258 white panel that paints a top band with two icons, a bottom band with two
	 * small boxes, and a centered BML image, all loaded from lib/skin/device1 under the emu.home
	 * system property.
	 */
	private class BMLMonitor extends JPanel {

		private final int WIDTH = 240;
		private final int HEIGHT = 258;

		private final String IMG_BASE = System.getProperty("emu.home") +
		 				  File.separator + "lib" + File.separator + "skin" +
		 				  File.separator + "device1" + File.separator;

		private final String[] ICON_FILE = {"antenna.gif", "battery.gif"};
		/**
		 * Drawing positions for each icon; paintComponent treats the second x as an offset
		 * measured from the right edge.
		 */
		private final int[][] ICON_POS = {{4, 0}, {163, 2}};

		private Image[] iconImage;

		private Image bmlImage;

		BMLMonitor() {
			super();
			this.setPreferredSize(new Dimension(WIDTH, HEIGHT));
			this.setBackground(Color.WHITE);
			iconImage = new Image[ICON_FILE.length];
			for (int i = 0; i < iconImage.length; i++) {
				ImageIcon icon = new ImageIcon(IMG_BASE + ICON_FILE[i]);
				iconImage[i] = icon.getImage();
			}
			bmlImage = new ImageIcon(IMG_BASE + "bml.gif").getImage();
		}


		@Override
		protected synchronized void paintComponent(Graphics g) {

			super.paintComponent(g);

			Graphics2D g2 = (Graphics2D) g;

			g2.setPaint(new Color(186, 231, 217));
			g2.fillRect(0, 0, this.getWidth(), 17);

			// The bottom band spans y 240 to 258, matching HEIGHT, and the two 48 by 14 boxes sit
			// 2 pixels inside it at each end.
			g2.fillRect(0, 240, this.getWidth(), 18);

			g2.setPaint(new Color(128, 255, 255));
			g2.fillRect(2, 242, 48, 14);
			g2.fillRect(this.getWidth() - 50, 242, 48, 14);

			g2.drawImage(iconImage[0], ICON_POS[0][0], ICON_POS[0][1], null);
			// Example: at the preferred width of 240 the second icon lands at x = 240 - (240 -
			// 163) = 163; a wider panel keeps it 77 pixels from the right edge.
			g2.drawImage(iconImage[1],
						 this.getWidth() - (WIDTH - ICON_POS[1][0]), ICON_POS[1][1], null);
			// The image is centered horizontally and drawn with its top at y 111.
			g2.drawImage(bmlImage,
						 (this.getWidth() - bmlImage.getWidth(null)) / 2, 111, null);
		}
	}
}
