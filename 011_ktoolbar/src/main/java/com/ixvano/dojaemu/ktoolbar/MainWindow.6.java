package com.ixvano.dojaemu.ktoolbar;
import java.io.File;
import java.util.Hashtable;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class MainWindow extends JFrame {

	private MailerWindow mw = null;

	/** ブラウザ */
	private BrowserWindow bw = null;
	/** コード選択 */
	private CodeSelectWindow csw = null;
	/** コード入力 */
	public CodeReaderWindow crw = null;
	/** トルカ選択 */
	private ToruCaSelectWindow tsw = null;
	/** トルカビューア */
	public ToruCaViewerWindow tvw = null;
	private LocationSelectIdWindow lsiw = null;
	/** 位置確認 */
	private LocationConfirmWindow lcw = null;
	/** 招待 */
	private InvitationWindow itw = null;

	/** 単語選択起動 */
	private SelectedWordsWindow sww = null;

	private SchedulerParamWindow sdw = null;

	private ContentsPackageParamWindow cpw = null;

	/** データボックス画像投稿 */
	private DataBoxImageEntryWindow dew = null;

	private DeployWindow dw = null;

	private ExternalDeviceParamWindow fpw;

	private BMLWindow bmlw;

	private DTVWindow dtvw = null;

	private JScrollPane outputScrollPane;
	private JTabbedPane mainTabPane;

	private int selectedLaunchType;

	private int appType = 2;

	private JMenuItem fcvItem;

	private JMenuItem screenshotItem;

	String projectName = null;

	/** プロジェクトの設定 */
	Setting projectSetting = null;

	/**
	 * 起動方法を取得する。子ウィンドウが開いている場合は警告を表示して -2 を返す。
	 * 
	 * @return int 選択された起動方法
	 */
	private int getLaunchType() {
		int state = JAMManager.getState();
		int launch = JAMManager.getLaunch();
		String info = null;

		setSelectLaunchType();

		if (info == null) {
			if (mw != null) {
				info = Resource.getString("EXIT_MAILER_WNG");
			} else if (bw != null) {
				info = Resource.getString("EXIT_BROWSER_WNG");
			} else if (crw != null || csw != null) {
				info = Resource.getString("EXIT_CODE_WNG");
			} else if (tvw != null || tsw != null) {
				info = Resource.getString("EXIT_TORUCA_WNG");
			} else if (bmlw != null) {
				info = Resource.getString("EXIT_BML_WNG");
			}
			else if (dtvw != null || ((state != 4 && launch == 17)) ) {
				info = Resource.getString("EXIT_DTV_WNG");
			}
		}
		// With any warning the launch is refused with -2, and exec() then leaves every child
		// window open. The first open window in the chain above decides which warning is shown.
		if (info != null) {
			showDialog(info, this, 2);
			return -2;
		} else if (appType == 32) {
			return -2;
		} else if (selectedLaunchType == 32) {
			// コード選択起動は起動種別 4 として扱う
			return 4;
		} else {
			return selectedLaunchType;
		}
	}

	void execWV() {
		String projectPathName;
		File f;
		byte[] param1;
		byte[] param2;
		byte[] param3;
		byte[] param4;
		byte[] param5;
		int state = JAMManager.getState();
		projectPathName = getProjectPath(projectName) + File.separator
				+ "bin";
		String path = projectPathName + File.separator + projectName + ".jar";
		f = new File(path);

		// The launch only happens in state 4, but the screenshot item below is enabled whatever
		// the state and even if the launch fails.
		if (state == 4) {
			try {
				if (projectName != null && projectName.length() != 0) {
					param1 = getAdfPath();
					if (f.exists())
						param2 = getJarPath();
					else
						param2 = "\"\"\0".getBytes();
					param3 = getAdfUrl();
					param5 = getProjectNameForBytes();
					param4 = DebugTraceWindow.getDebugParam();
				} else {
					param1 = "\"\"\0".getBytes();
					param2 = "\"\"\0".getBytes();
					param3 = "\"\"\0".getBytes();
					param5 = new byte[1];
					param5[0] = 0;
					param4 = new byte[1];
					param4[0] = 0;
				}
				// The two trailing arguments go in the same order exec() uses: project name bytes
				// first, then debug parameters. That is why param5 comes before param4.
				JAMManager.invokeApplication(4, param1, param2,
						24, new byte[] { 0 },
						getDeviceName(), param3, param5, param4);
				setEnabledDeviceMenu(false);
			} catch (Exception e) {
				showDialog(Resource.getString("NOT_LAUNCH_ERR"), this,
						0);
			}
		}
		screenshotItem.setEnabled(true);
	}

	/** launch exec */
	void exec() {
		// The output tab is shown before any check, so launch messages appear there even when the
		// launch is refused.
		if (mainTabPane.getSelectedComponent() != outputScrollPane) {
			mainTabPane.setSelectedComponent(outputScrollPane);
		}

		int launchType = getLaunchType();
		// Every existing child window is hidden and disposed before a new launch, so only one
		// launch-specific window is open at a time.
		if(launchType != -2) {
			if (mw != null) {
				if (mw.isVisible()) {
					mw.setVisible(false);
				}
				mw.dispose();
				mw = null;
			}
			if (bw != null) {
				if (bw.isVisible()) {
					bw.setVisible(false);
				}
				bw.dispose();
				bw = null;
			}
			if (csw != null) {
				if (csw.isVisible()) {
					csw.setVisible(false);
				}
				csw.dispose();
				csw = null;
			}
			if (crw != null) {
				if (crw.isVisible()) {
					crw.setVisible(false);
				}
				crw.dispose();
				crw = null;
			}

			if (tsw != null) {
				if (tsw.isVisible()) {
					tsw.setVisible(false);
				}
				tsw.dispose();
				tsw = null;
			}
			if (tvw != null) {
				if (tvw.isVisible()) {
					tvw.setVisible(false);
				}
				tvw.dispose();
				tvw = null;
			}

			if (lsiw != null) {
				if (lsiw.isVisible()) {
					lsiw.setVisible(false);
				}
				lsiw.dispose();
			}
			if (lcw != null) {
				if (lcw.isVisible()) {
					lcw.setVisible(false);
				}
				lcw.dispose();
			}
			if (dw != null) {
				if (dw.isVisible()) {
					dw.setVisible(false);
				}
				dw.dispose();
			}

			if (fpw != null) {
				if (fpw.isVisible()) {
					fpw.setVisible(false);
				}
				fpw.dispose();
			}
			if (bmlw != null) {
				if (bmlw.isVisible()) {
					bmlw.setVisible(false);
				}
				bmlw.dispose();
			}

			if(dtvw != null){
				if(dtvw.isVisible()){
					dtvw.setVisible(false);
				}
				dtvw.dispose();
				dtvw = null;
			}
		} else if (appType == 32) {
			showDialog(Resource.getString("NOT_LAUNCH_ERR"), this,
					0);
			JAMManager.exitChild();
			return;
		}
		// 外部FeliCa起動
		if (launchType == 99 && JAMManager.getFeliCaEnvRB() == 0) {
			int port = JAMManager.getFeliCaListenPort();
			String fDataPath = new String(JAMManager.getFeliCaDataFilePath());
			if (fDataPath != null && !"".equals(fDataPath) && port != -1) {
				JAMManager.exitChild();
				fcvItem.setEnabled(true);
				try {
					JAMManager.invokeApplication(2,
							"externalFelica\0".getBytes(),
							"externalFelica\0".getBytes(), launchType,
							new byte[] { 0 }, getDeviceName(),
							"externalFelica\0".getBytes(),
							getProjectNameForBytes(),
							DebugTraceWindow.getDebugParam());
				} catch (Exception e) {
					showDialog(Resource.getString("NOT_LAUNCH_ERR"), this,
							0);
					return;
				}
				MainWindowDoButtonControl.start(this);
				return;
			}
			showDialog(Resource.getString("NOT_LAUNCH_ERR"), this,
					0);
			return;
		}

		String param = "";
		if (projectName != null) {
			// The first launch of a project with no settings starts them with an empty adfUrl.
			if (projectSetting == null) {
				projectSetting = new Setting();
				projectSetting.setProperty("adfUrl", "");
			}

			if (selectedLaunchType == 0) {
				projectSetting.setProperty("launchType", "0");
			} else if (selectedLaunchType == 1) {
				projectSetting.setProperty("launchType", "1");
			} else if (selectedLaunchType == 2) {
				projectSetting.setProperty("launchType", "2");
			} else if (selectedLaunchType == 4) {
				projectSetting.setProperty("launchType", "4");
			} else if (selectedLaunchType == 5) {
				projectSetting.setProperty("launchType", "5");
			} else if (selectedLaunchType == 6) {
				projectSetting.setProperty("launchType", "6");
			} else if (selectedLaunchType == 32) {
				// Code-select launch is saved as type 4, and its selection window opens here
				// before the switch. It never reaches the external device window in case 4.
				projectSetting.setProperty("launchType", "4");
				if (launchType == 4) {
					saveProjectSetting(projectSetting);
					csw = new CodeSelectWindow(this);
					csw.setLocation(getShowLocation(csw.getWidth(), csw
							.getHeight(), this));
					JAMManager.exitChild();
					csw.setVisible(true);
					return;
				}
			} else if (selectedLaunchType == 10) {
				projectSetting.setProperty("launchType", "10");
			} else if (selectedLaunchType == 11) {
				projectSetting.setProperty("launchType", "11");
			} else if (selectedLaunchType == 12) {
				projectSetting.setProperty("launchType", "12");
			} else if (selectedLaunchType == 13) {
				projectSetting.setProperty("launchType", "13");
			} else if (selectedLaunchType == 14) {
				projectSetting.setProperty("launchType", "14");
			} else if (selectedLaunchType == 15) {
				projectSetting.setProperty("launchType", "15");
			} else if (selectedLaunchType == 19) {
				projectSetting.setProperty("launchType", "19");
			} else if (selectedLaunchType == 20) {
				projectSetting.setProperty("launchType", "20");
			} else if (selectedLaunchType == 18) {
				projectSetting.setProperty("launchType", "18");
			} else if (selectedLaunchType == 21) {
				projectSetting.setProperty("launchType", "21");
			} else if (selectedLaunchType == 17) {
				projectSetting.setProperty("launchType", "17");
			} else if (selectedLaunchType == 25) {
				projectSetting.setProperty("launchType", "25");
			} else if (selectedLaunchType == 26) {
				projectSetting.setProperty("launchType", "26");
			} else if (selectedLaunchType == 98) {
				projectSetting.setProperty("launchType", "98");
			}
			else if (selectedLaunchType == 27) {
				projectSetting.setProperty("launchType", "27");
			}
			else if (selectedLaunchType == 28) {
				projectSetting.setProperty("launchType", "28");
			}
			else if (selectedLaunchType == 29) {
				projectSetting.setProperty("launchType", "29");
			}
			else if (selectedLaunchType == 30) {
				projectSetting.setProperty("launchType", "30");
			} else if (selectedLaunchType == 31) {
				projectSetting.setProperty("launchType", "31");
			} else {
				projectSetting.setProperty("launchType", "0");
			}
			saveProjectSetting(projectSetting);
		} else {

			// With no project, launch type 4 always opens the code selection window and returns.
			// This is why projectSetting is non-null when case 4 reads it below.
			if (launchType == 4) {
				csw = new CodeSelectWindow(this);
				csw.setLocation(getShowLocation(csw.getWidth(), csw.getHeight(), this));
				JAMManager.exitChild();
				csw.setVisible(true);
				return;
			}
		}
		String msg = getProjectName() + ".jam";
		StringBuffer errMsg = new StringBuffer("");
		switch (launchType) {
		// After a passing check, type 8 falls through case 4, where the type guard fails, into the
		// common launch group below.
		case 8:
			{
				StringBuffer log = new StringBuffer("");
				if (!JAMManager.check(4,
						getProjectName(), "", log)) {
					if (log.toString().equals(
							Resource.getString("NOT_APPLICATION_WNG"))) {
						showDialog(log.toString(), this,
								2);
					} else {
						showDialog(
								Resource.getString("NOT_LAUNCH_APPLICATION_WNG2"),
								this, 2);
					}
					showDialog(Resource.getString("NOT_LAUNCH_ERR"),
							this, 0);
					return;
				}
			}
		case 4:
			// The guard keeps types that fall through from case 8 out of the external device
			// window. Type 4 stops here with break.
			if (launchType == 4) {
				String paramPath1 = projectSetting.getProperty("ExternalDeviceParam");
				fpw = new ExternalDeviceParamWindow(this, paramPath1);
				fpw.setLocation(getShowLocation(fpw.getWidth(), fpw.getHeight(), this));
				fpw.setVisible(true);
				break;
			}
		case 0:
		case 1:
		case 2:
		case 10:
		case 11:
		case 12:
		case 19:
		case 20:
			if (JAMManager.getGpsState()
					&& JAMManager.isGPSAppli(getJamPath(projectName))
					&& launchType == 4) {
				JOptionPane jop = new JOptionPane(Resource
						.getString("LOCATION_SECURITY_WNG"),
						JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
				JDialog dialog = jop.createDialog(this, Resource
						.getString("CONFIRM"));
				dialog.setResizable(false);
				dialog.setVisible(true);
				Object selectedValue = jop.getValue();
				// 「はい」以外、またはウィンドウを閉じた場合（戻り値が null）は中止
				if (selectedValue instanceof Integer) {
					int n = ((Integer) selectedValue).intValue();
					if (n != JOptionPane.YES_OPTION) {
						return;
					}
				} else {
					return;
				}
			}

			try {
				JAMManager.invokeApplication(appType, getAdfPath(),
						getJarPath(), launchType, new byte[] { 0 },
						getDeviceName(), getAdfUrl(), getProjectNameForBytes(),
						DebugTraceWindow.getDebugParam());
			} catch (Exception e) {
				showDialog(Resource.getString("NOT_LAUNCH_ERR"), this,
						0);
				return;
			}
			// Button control starts only after invokeApplication returns without an exception.
			MainWindowDoButtonControl.start(this);
			break;
		case 5:
			bw = new BrowserWindow(this);
			bw.setLocation(getShowLocation(bw.getWidth(), bw.getHeight(), this));
			bw.setVisible(true);
			break;
		case 6:
			mw = new MailerWindow(this);
			mw.setLocation(getShowLocation(mw.getWidth(), mw.getHeight(), this));
			mw.setVisible(true);
			break;
		case 13:
		case 14:
		case 15:
			lsiw = new LocationSelectIdWindow(this, selectedLaunchType);
			lsiw.setLocation(getShowLocation(lsiw.getWidth(), lsiw.getHeight(),
					this));
			lsiw.setVisible(true);
			break;
		case 17:
			// DTV ends the running child with code 1, where the other windows use plain
			// exitChild(). The child is always ended before the new window is shown.
			dtvw = new DTVWindow(this, 1);
			dtvw.setLocation(getShowLocation(dtvw.getWidth(), dtvw.getHeight(),
					this));
			JAMManager.exitChildWithCode(1);
			dtvw.setVisible(true);
			break;
		case 18:
			tsw = new ToruCaSelectWindow(this);
			tsw.setLocation(getShowLocation(tsw.getWidth(), tsw.getHeight(),
					this));
			JAMManager.exitChild();
			tsw.setVisible(true);
			break;
		case 21:
			bmlw = new BMLWindow(this);
			bmlw.setLocation(getShowLocation(bmlw.getWidth(), bmlw.getHeight(),
					this));
			JAMManager.exitChild();
			bmlw.setVisible(true);
			break;
		case 25:
			{
				StringBuffer retMsg09 = new StringBuffer("");
				if (!JAMManager.check(9,
						getProjectName() + ".jam", "", retMsg09)) {
					// ADFなし
					if (retMsg09.toString().equals(
							Resource.getString("NOT_APPLICATION_WNG"))) {
						showDialog(retMsg09.toString(), this,
								2);
					} else {
						// JAMなし
						showDialog(Resource
								.getString("NOT_LAUNCH_APPLICATION_WNG2"), this,
								2);
					}
					return;
				}
				itw = new InvitationWindow(this);
				itw.setLocation(getShowLocation(itw.getWidth(), itw.getHeight(),
						this));
				itw.setVisible(true);
				break;
			}
		case 26:
			{
				StringBuffer retMsg = new StringBuffer("");
				// Type 26 is checked with kind 10, the same kind as the navi launch in case 98.
				if (!JAMManager.check(10, getProjectName() + ".jam", "",
						retMsg)) {
					if (retMsg.toString().equals(Resource.getString("NOT_APPLICATION_WNG"))) {
						showDialog(retMsg.toString(), this, 2);
					} else {
						showDialog(Resource.getString("NOT_LAUNCH_APPLICATION_WNG2"), this, 2);
					}
					return;
				}

				try {
					// The launch parameters are fixed values, so every launch of this type gets
					// the same timestamp, level and zero position.
					Hashtable dataHash = new Hashtable();
					dataHash.put("timestamp", "1199145600000");
					dataHash.put("level", "49");
					dataHash.put("latitude", "N0.00.00.00");
					dataHash.put("longitude", "E0.00.00.00");
					dataHash.put("datum", "0");
					dataHash.put("type", "map");
					JAMManager.invokeApplication(appType, getAdfPath(), getJarPath(),
							launchType, JAMManager.getParams(dataHash), getDeviceName(),
							getAdfUrl(), getProjectNameForBytes(),
							DebugTraceWindow.getDebugParam());
					// break sits inside try so a failed launch returns from the catch without
					// falling into case 27.
					break;
				} catch (Exception e) {
					showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, 0);
					return;
				}
			}
		case 27:
			{
				StringBuffer retMsg27 = new StringBuffer("");
				if (!JAMManager.check(11,
						getProjectName() + ".jam", "", retMsg27)) {
					if (retMsg27.toString().equals(
							Resource.getString("NOT_APPLICATION_WNG"))) {
						showDialog(retMsg27.toString(), this,
								2);
					} else {
						showDialog(Resource
								.getString("NOT_LAUNCH_APPLICATION_WNG2"), this,
								2);
					}
					return;
				}
				sww = new SelectedWordsWindow(this);
				sww.setLocation(getShowLocation(sww.getWidth(), sww.getHeight(),
						this));
				sww.setVisible(true);
				break;
			}
		case 28:
			{
				StringBuffer retMsg28 = new StringBuffer("");
				if (!JAMManager.check(12,
						getProjectName() + ".jam", "", retMsg28)) {
					// For scheduler checks, the two scheduler-key messages are shown as they are.
					// Any other failure gets the generic message.
					if (retMsg28.toString().equals(
							Resource.getString("NOT_APPLICATION_WNG"))
							|| retMsg28.toString().equals(
									Resource.getString("NOT_SCHEDULER_KEY_WNG"))
							|| retMsg28.toString().equals(
									Resource.getString("ADF_SCHEDULER_KEY_WNG"))) {
						showDialog(retMsg28.toString(), this,
								2);
					} else {
						showDialog(Resource
								.getString("NOT_LAUNCH_APPLICATION_WNG2"), this,
								2);
					}
					return;
				}
				sdw = new SchedulerParamWindow(this);
				sdw.setLocation(getShowLocation(sdw.getWidth(), sdw.getHeight(),
						this));
				sdw.setVisible(true);
				break;
			}
		case 29:
			{
				/**
				 * データボックス画像投稿
				 */
				StringBuffer retMsg11 = new StringBuffer("");
				if (!JAMManager.check(14,
						getProjectName() + ".jam", "", retMsg11)) {
					// For data box checks, the two data-box-key messages are shown as they are.
					// Any other failure gets the generic message.
					if (retMsg11.toString().equals(
							Resource.getString("NOT_APPLICATION_WNG"))
							|| retMsg11.toString().equals(
									Resource.getString("NOT_DATABOX_KEY_WNG"))
							|| retMsg11.toString().equals(
									Resource.getString("ADF_DATABOX_KEY_WNG"))) {
						showDialog(retMsg11.toString(), this,
								2);
					} else {
						showDialog(Resource
								.getString("NOT_LAUNCH_APPLICATION_WNG2"), this,
								2);
					}
					return;
				}
				dew = new DataBoxImageEntryWindow(this);
				dew.setLocation(getShowLocation(dew.getWidth(), dew.getHeight(),
						this));
				dew.setVisible(true);
				break;
			}
		case 30:
			// Unlike the other checks, the check message is always shown as it is, with no generic
			// fallback.
			if (!JAMManager.check(15, msg, "", errMsg)) {
				showDialog(errMsg.toString(), this, 2);
				return;
			}
			JAMManager.invokeApplicationAndClose(this, 30, new Hashtable(), this);
			break;
		case 31:
			cpw = new ContentsPackageParamWindow(this);
			cpw.setLocation(getShowLocation(cpw.getWidth(), cpw.getHeight(),
					this));
			cpw.setVisible(true);
			break;
		case 98:
			{
				StringBuffer retMsgMap = new StringBuffer("");
				if (!JAMManager.check(10,
						getProjectName() + ".jam", "", retMsgMap)) {
					// JAMなし・ADFなし
					if (retMsgMap.toString().equals(Resource.getString("NOT_APPLICATION_WNG"))) {
						showDialog(retMsgMap.toString(), this, 2);
					} else {
						showDialog(Resource.getString("NOT_LAUNCH_APPLICATION_WNG2"), this, 2);
					}
					return;
				}

				Hashtable dataHash = new Hashtable();
				dataHash.put("type", "navi");
				// Type 98 launches as type 26 with only "type" set to navi, through the path that
				// also closes this window's launch.
				JAMManager.invokeApplicationAndClose(this, 26, dataHash, this);
				break;
			}
		default:
			break;
		}
	}
}
