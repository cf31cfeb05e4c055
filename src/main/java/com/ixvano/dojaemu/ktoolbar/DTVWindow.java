/*
 * A non-resizable frame for choosing a broadcast service and a program-guide iApp, and for
 * launching that iApp. It shows a tuning monitor, labels for the selected service id, frequency
 * and affiliation id, and four buttons that an ActionDispatcher routes to select, setIAppAdf,
 * launch and cancel. One DTVParameter, loaded from DTVProperty at construction, is shared with the
 * monitor and the two child dialogs; select and setIAppAdf save it with property.store when their
 * dialog returns true. launch branches on JAMManager's state, may ask a running app to exit and
 * wait for it, checks the chosen ADF's DeniedMultiApp attribute, then invokes the application.
 * appResumeFlag and dtvEndFlag record how the window ended and are exposed through getters.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

class DTVWindow extends AbstractFrame {

    private static final int FRAME_WIDTH = 280;
    private static final int FRAME_HEIGHT = 320;

    private JLabel lblServiceId;
    private JLabel lblFrequency;
    private JLabel lblAffiliationId;

    /**選局中番組情報表示パネル */
    private JPanel pnlProgramInfo;

    private DTVParameter parameter;

    private DTVProperty property;

    /**
     * Set true only when launch finds the same iApp already running and closes without launching;
     * set false once the user agrees to switch to another iApp.
     */
    private boolean appResumeFlag;

    /**
     * Tracks whether pnlProgramInfo is shown; DTVMouseListener flips it on each mouse release over
     * the monitor.
     */
    private boolean infoVisibleFlag = true;

    /**
     * Task status given to the constructor and passed unchanged to DTVMonitor.
     */
    private int dtvTaskStatus;

    /** アプリ終了するかのフラグ */
    private boolean dtvEndFlag;

	/** 制限時間を経過したかを示すフラグ */
	private boolean limitTimeFlag;

    // /////////////////////////////////////////////////////////////
    // Constructor
    // /////////////////////////////////////////////////////////////

    /**
     * コンストラクタ
     *
     * @param parent
     *            親ウィンドウ
     * @param taskStat
     *            DTVタスク状態
     */
    DTVWindow(MainWindow parent, int taskStat) {
        super(parent, Resource.getString("DTV_WINDOW_TITLE"));
        addWindowListener();
        this.parent = parent;
        this.dtvTaskStatus = taskStat;

        appResumeFlag = false;
        dtvEndFlag = false;

        Container cp = getContentPane();
        cp.setLayout(new BorderLayout());

        // This must come before the panels are built, because getProgramInfoPanel calls
        // updateDTVParameterInfo and getDTVImagePanel hands parameter to DTVMonitor, and both read
        // it.
        property = new DTVProperty();
        parameter = property.getProperty();

        // 番組情報パネル
        pnlProgramInfo = getProgramInfoPanel();

        cp.add(BorderLayout.NORTH, getDTVImagePanel());
        cp.add(BorderLayout.CENTER, pnlProgramInfo);
        cp.add(BorderLayout.SOUTH, getButtonPanel());

        setIconImage(MainWindow.titlebarIconImage.getImage());
        pack();

        setResizable(false);
    }

    /**
     * DTVモニターパネルを返します.
     *
     * @return DTVモニターパネル
     */
    private JPanel getDTVImagePanel() {
        // The monitor gets the same parameter object this window edits, and select calls repaint
        // after a tuning change so the monitor redraws from it.
        DTVMonitor dtvMonitor = new DTVMonitor(parameter, parent, dtvTaskStatus);
        dtvMonitor.addMouseListener(new DTVMouseListener());
        dtvMonitor.setLayout(new FlowLayout(FlowLayout.CENTER));
        return dtvMonitor;
    }

    /**
     * 番組情報パネルを返します.
     *
     * @return 番組情報パネル
     */
    private JPanel getProgramInfoPanel() {
        JPanel pnlProgramInfo = new JPanel();

        pnlProgramInfo.setBorder(new TitledBorder(new EtchedBorder(),
                Resource.getString("DTV_LBL_SELECTED_PROGRAM_INFO")));
        // The grid has 3 rows and 2 columns and fills row by row, so the add order below pairs
        // each caption with its value on one row.
        pnlProgramInfo.setLayout(new GridLayout(3, 2, 15, 5));

        lblServiceId = new JLabel();
        lblFrequency = new JLabel();
        lblAffiliationId = new JLabel();

		// The three value labels must already exist here, or setText would throw a
		// NullPointerException.
		updateDTVParameterInfo();

        // ラベル
        JLabel lblDispName = new JLabel(Resource.getString("DTV_LBL_SERVICE_ID"));
        JLabel lblDispScreenType = new JLabel(Resource.getString("DTV_LBL_FREQUENCY"));
        JLabel lblDispDownloadFlag = new JLabel(Resource.getString("DTV_LBL_AFFILIATION_ID"));

        lblDispName.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDispScreenType.setHorizontalAlignment(SwingConstants.RIGHT);
        lblDispDownloadFlag.setHorizontalAlignment(SwingConstants.RIGHT);

        pnlProgramInfo.add(lblDispName);
        pnlProgramInfo.add(lblServiceId);
        pnlProgramInfo.add(lblDispScreenType);
        pnlProgramInfo.add(lblFrequency);
        pnlProgramInfo.add(lblDispDownloadFlag);
        pnlProgramInfo.add(lblAffiliationId);
        return pnlProgramInfo;
    }

    /**
     * ボタンパネルを返します.
     *
     * @return ボタンパネル
     */
    private JPanel getButtonPanel() {
        JPanel pnlBtn = new JPanel();

        // The 2 by 2 grid fills row by row: select and set guide on the top row, run guide and
        // exit on the bottom row.
        pnlBtn.setLayout(new GridLayout(2, 2, 3, 10));

        JButton btnSelectProgram = new JButton(Resource.getString("DTV_LBL_SELECT_PROGRAM"));
        JButton btnSetIAppAdf = new JButton(Resource.getString("DTV_LBL_SET_PROGRAM_GUIDE"));
        JButton btnLaunch = new JButton(Resource.getString("DTV_LBL_RUN_PROGRAM_GUIDE"));
        JButton btnExit = new JButton(Resource.getString("FC_EXIT"));

        ActionDispatcher act = new ActionDispatcher(this);

        btnSelectProgram.addActionListener(act);
        btnSetIAppAdf.addActionListener(act);
        btnLaunch.addActionListener(act);
        btnExit.addActionListener(act);

        // These command strings match the names of the select, setIAppAdf, launch and cancel
        // methods below.
        btnSelectProgram.setActionCommand("select");
        btnSetIAppAdf.setActionCommand("setIAppAdf");
        btnLaunch.setActionCommand("launch");
        btnExit.setActionCommand("cancel");

        pnlBtn.add(btnSelectProgram);
        pnlBtn.add(btnSetIAppAdf);
        pnlBtn.add(btnLaunch);
        pnlBtn.add(btnExit);
        return pnlBtn;
    }

    // ///////////////////////////////////////////////////////////
    // private method
    // ///////////////////////////////////////////////////////////

    /**
     * DTVパラメータ情報を更新します.
     */
    private void updateDTVParameterInfo() {
        // Each field uses -1 as "no value" and shows it as "--"; any other value is shown as its
        // decimal text, so a service id of 1024 shows "1024".
        int serviceId = parameter.getServiceId();
        if (serviceId == -1) {
            lblServiceId.setText("--");
        } else {
            lblServiceId.setText(String.valueOf(serviceId));
        }

        int frequency = parameter.getFrequency();
        if (frequency == -1) {
            lblFrequency.setText("--");
        } else {
            lblFrequency.setText(String.valueOf(frequency));
        }

        int affiliation_id = parameter.getAffiliationId();
        if (affiliation_id == -1) {
            lblAffiliationId.setText("--");
        } else {
            lblAffiliationId.setText(String.valueOf(affiliation_id));
        }
    }

    /**
     * DTVパラメータを設定します(任意のタイミングで取得している選択中サービスの状態のクローンを設定)
     *
     * @param parameter
     *            DTVパラメータ
     */
    void setParameter(DTVParameter parameter) {
        // Values are copied into the existing object rather than swapping the reference, so the
        // monitor and dialogs that hold it see the change. The setters run in the order frequency,
        // service id, affiliation id. If one throws IllegalArgumentException, the values set
        // before it are kept and the rest are skipped. The labels are refreshed in every case.
        try {
            this.parameter.setFrequency(parameter.getFrequency());
            this.parameter.setServiceId(parameter.getServiceId());
            this.parameter.setAffiliationId(parameter.getAffiliationId());
        } catch (IllegalArgumentException e) {
            // 不正な値の場合は何もしない.
        }
        updateDTVParameterInfo();
    }

    /**
     * 番組チューニングウィンドウを表示します.
     */
    void select() {
        DTVSelectWindow dlgSelect = new DTVSelectWindow(this, parameter);

        // The position is computed from the dialog's size relative to this window, so the dialog
        // has to be built first.
        Point pt = parent.getShowLocation(dlgSelect.getWidth(), dlgSelect.getHeight(), this);
        dlgSelect.setLocation(pt.x, pt.y);

        // Only a true result saves the parameter and refreshes the labels and monitor; on false
        // nothing is stored.
        boolean ok = dlgSelect.showWindow();
        if (ok) {
            // 選択された番組のパラメータを設定ファイルに保存する.
            property.store();
            updateDTVParameterInfo();
            // チューニング情報の変更に伴い、DTV画面を更新する.
            repaint();
        }
    }

    /**
     * 番組情報選択ウィンドウを表示します.
     */
    void setIAppAdf() {
        DTVProgramWindow dlgProgram = new DTVProgramWindow(this,
                parent.getProjectHome(), parameter);

        Point pt = parent.getShowLocation(dlgProgram.getWidth(),
                dlgProgram.getHeight(), this);
        dlgProgram.setLocation(pt.x, pt.y);

        boolean ok = dlgProgram.showWindow();
        if (ok) {
            // 選択された番組のパラメータを設定ファイルに保存する.
            property.store();
        }
        // This runs whether or not the dialog returned true.
        updateSDF();
    }

    /**
     * 現在選択されているIAppと実行中のIAppが同じかを返します.
     *
     * @return 同じ場合true false
     */
    private boolean isSameIAppAdf() {

        // A name that is empty or does not end in ".jam" never counts as the same iApp.
        String selectedIApp = parameter.getADFFileName();
        if (selectedIApp == null || selectedIApp.equals("")
                || !selectedIApp.endsWith(".jam")) {
            return false;
        }

        if ((selectedIApp.startsWith("http://"))
                || (selectedIApp.startsWith("https://"))) {

            // For a URL, only the part after the last '/' is kept, so a URL ending in "/foo.jam"
            // becomes "foo.jam" and then the ADF name "foo".
            int point = selectedIApp.lastIndexOf("/");
            selectedIApp = selectedIApp.substring(point + 1);
        }

        String adfName = selectedIApp.substring(0, selectedIApp
                .lastIndexOf(".jam"));
        // The expected path is projectHome/foo/bin/foo.jam, built the same way
        // checkDeniedMultiAppDTV builds it.
        String thisJamPath = parent.getProjectHome() + File.separator
                + adfName + File.separator + "bin" + File.separator + adfName
                + ".jam";

        // Both paths are lower-cased before comparing, so the match ignores case.
        thisJamPath = thisJamPath.toLowerCase();

        String targetProjectName = null;
        // The parent's project name is used unless it is null or getLaunch() returns 17, the same
        // value launch passes to invokeApplication; otherwise the name comes from JAMManager.
        if (parent.projectName != null
                && JAMManager.getLaunch() != 17) {
            targetProjectName = parent.projectName;
        } else {
            targetProjectName = JAMManager.getProjectNameString();
        }

        String jamPath = parent.getJamPath(targetProjectName);

        if (!jamPath.toLowerCase().equals(thisJamPath)) {
            return false;
        }
        return true;
    }

    /**
     * DTV用確認ダイアログ表示
     *
     * @param title
     *            ダイアログタイトル
     * @param msg
     *            ダイアログメッセージ
     * @return ボタン数値
     */
    private int showDTVDialog(String title, String msg) {
        // A dialog closed without a choice leaves a value that is not an Integer, and it is
        // reported as NO_OPTION. Callers treat anything but YES_OPTION as a refusal.
        JOptionPane pane = new JOptionPane(msg, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        JDialog dlg = pane.createDialog(this, title);
        dlg.setResizable(false);
        dlg.setVisible(true);
        Object dialogValue = pane.getValue();
        if (dialogValue instanceof Integer) {
            return ((Integer) dialogValue).intValue();
        } else {
            return JOptionPane.NO_OPTION;
        }
    }

	/**
	 * 他のAPPが終了するまで待機し、制限時間を経過したかを返す.
	 *
	 * @return 制限時間を経過した場合true 経過前に終了した場合false.
	 */
	private boolean waitTerminate() {
		// Reset on every call, so a timeout from an earlier wait cannot end this one at once.
		limitTimeFlag = false;
		Timer timer = new Timer(3000, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				limitTimeFlag = true;
			}
		});

		// 終了を要求する.
		JAMManager.exitChildWithCode(1);

		// The timer fires only once, 3000 ms after start.
		timer.setRepeats(false);
		timer.start();
		// The timer cannot fire while this loop holds the event thread, so the time is also
		// checked here.
		long deadline = System.currentTimeMillis() + 3000L;
		// Polls every 100 ms. Returns true only if the time ran out before the state
		// reached 4, the state the launch branch below accepts. Interrupts are ignored.
		while (!limitTimeFlag && JAMManager.getState() != 4) {
			try {
				Thread.sleep(100);
			} catch(Exception e) {
			}
			if (System.currentTimeMillis() >= deadline) {
				limitTimeFlag = true;
			}
		}
		// Stopping the timer keeps a late tick from setting the flag after this method has
		// returned.
		timer.stop();

		return limitTimeFlag;
	}

    /**
     * 選択された番組情報でDTVアプリケーションを起動します.
     */
    void launch() {
        // JAMManager.check may write its reason for refusal here; an empty buffer falls back to a
        // generic warning.
        StringBuffer errorMsg = new StringBuffer("");

        // プロパティから取得するもの
        parameter.getFrequency();

        // The service id is read before any dialog runs and is what gets passed to the app.
        int serviceId = parameter.getServiceId();

        // 他アプリケーション起動状態による処理分岐
        if (JAMManager.getState() == 3) {
            // 同一のiAppが起動中かを確認する.
            if (isSameIAppAdf()) {
                // アプリからの閉じるかどうか判断する為使用.
                appResumeFlag = true;
                // The window closes without invoking anything; appResumeFlag tells the caller that
                // the running iApp was kept.
                parent.closeWindow(this);
                return;
            } else {
                int ans = showDTVDialog(Resource.getString("CONFIRM"),
                        Resource.getString("DTV_MSG_SWITCH_PROGRAM_GUIDE"));

				if (ans != JOptionPane.YES_OPTION) {
					return;
				}
                appResumeFlag = false;

				// アプリの終了が完了してJAMEがIDLEとなることを一定時間待つ

                // 終了を要求する.
                boolean isTerminated = waitTerminate();
                // A timeout shows an error and keeps this window open, so nothing is launched over
                // an app that has not exited.
                if (isTerminated) {
                    parent.showDialog(
                            Resource.getString("NOT_LAUNCH_ERR"), this,
                            JOptionPane.ERROR_MESSAGE);
                    return;
                }

            }
        } else if (JAMManager.getState() != 4) {
            String msg = Resource.getString("EXIT_CONNECT_WNG");
            parent.showDialog(msg, this, JOptionPane.WARNING_MESSAGE);
            return;
        } else {
            // 同一のiAppが起動中でない時の処理
            int ans = showDTVDialog(Resource.getString("CONFIRM"),
                    Resource.getString("LAUNCH_APPLICATION"));
            if (ans != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // The same ADF file name is passed as both the second and third argument. A false result
        // goes to the warning branch at the end.
        if (JAMManager.check(8,
                parameter.getADFFileName(), parameter.getADFFileName(),
                errorMsg)) {

            // DeniedMultiAppでDTVとの同時実行が禁止されている場合、確認ダイアログを出力する
            if (checkDeniedMultiAppDTV()) {
                int ans = showDTVDialog(Resource.getString("CONFIRM"),
                        Resource.getString("DTV_MSG_STOP_DTV"));
                if (ans != JOptionPane.YES_OPTION) {
                    return;
                }
                // アプリの終了時の処理を分岐するために使用
                dtvEndFlag = true;
            }

            try {
                Hashtable<String, String> newpairs = new Hashtable<String, String>();

                // When the service id is -1, no service_id key is added, so the app gets no
                // service id parameter.
                if (serviceId != -1) {
                    newpairs.put("service_id", String.valueOf(serviceId));
                }

                // 呼び出し元のメニュー項目にProgress表示
                parent.setVisibleInvoker(8, false);

				JAMManager.invokeApplication(parent.getAppType(), JAMManager.getAdfPath(),
						JAMManager.getJarPath(),
                    17, JAMManager.getParams(newpairs),
                    parent.getDeviceName(), parent.getAdfUrl(),
                    JAMManager.getProjectName(),
                    DebugTraceWindow.getDebugParam());

                // エミュレータ途中経過表示停止
                parent.setVisibleInvoker(8, true);

                // 各種機器設定メニュー使用不可
                parent.setEnabledDeviceMenu(false);

                parent.closeWindow(this);
            } catch (Exception e) {
                // The invoker display hidden at 442 is restored before the error is shown, and the
                // window stays open.
                parent.setVisibleInvoker(8, true);
                parent.showDialog(Resource
                        .getString("NOT_LAUNCH_ERR"), this,
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        } else {
            String msgText = errorMsg.toString();
            if (msgText.equals("")) {
                msgText = Resource.getString("NOT_LAUNCH_APPLICATION_WNG2");
            }
            parent.showDialog(msgText, this, JOptionPane.WARNING_MESSAGE);

        }
    }

    /**
     * このダイアログを閉じます.
     */
    void cancel() {
        // The window is marked as ended by the exit button before it is closed.
        dtvEndFlag = true;
        parent.closeWindow(this);
    }

    boolean getAppResumeFlag() {
        return appResumeFlag;
    }

    void setAppResumeFlag(boolean resumeFlag) {
        appResumeFlag = resumeFlag;
    }

    boolean getDTVEndFlag() {
        return dtvEndFlag;
    }

    /**
     * Reads the shared parameter, so it reflects the latest tuning or setParameter call.
     */
    int getLatestSeriveId() {
        return parameter.getServiceId();
    }

    // 最新のSDFを取得
    private void updateSDF() {
        // Without a project name there is no SDF path, so nothing is read.
        String projectName = parent.getProjectName();
        if (projectName == null || projectName.equals("")) {
            return;
        }
        try {
            // Builds an SDF from the project's SDF file; a missing or unreadable file is ignored,
            // so setIAppAdf finishes either way.
            new SDF(new File(parent.getSdfPath(projectName)));
        } catch (FileNotFoundException ignore) {
        } catch (IOException ignore) {
        }
        return;
    }

    private boolean checkDeniedMultiAppDTV() {
        String jamPath = null;
        boolean existFlag = false;
        // Returns false if the name is not a .jam, if the built path has no file, if the file
        // cannot be read as an ADF, or if DeniedMultiApp is missing or blank.
        String selectedIApp = parameter.getADFFileName();
        if (selectedIApp == null || selectedIApp.equals("")
                || !selectedIApp.endsWith(".jam")) {
            return existFlag;
        }

        // Unlike isSameIAppAdf, the part before the last '/' is dropped for any name, not only for
        // URLs.
        int point = selectedIApp.lastIndexOf('/');
        if (point != -1) {
            selectedIApp = selectedIApp.substring(point + 1);
        }
        String adfName = selectedIApp.substring(0, selectedIApp.lastIndexOf(".jam"));

        // 選択中のIAppのJAMを使用
        jamPath = parent.getProjectHome() + File.separator + adfName + File.separator + "bin"
        + File.separator + adfName + ".jam";

        if (jamPath == null || jamPath.trim().length() == 0) {
            return existFlag;
        } else {
            ADF adf = null;
            File adfFile = new File(jamPath);
            if (!adfFile.exists()) {
                return existFlag;
            }

            try {
                adf = new ADF(adfFile);
            } catch (FileNotFoundException ioe) {
                return existFlag;
            } catch (IOException ioe) {
                return existFlag;
            }

            // ADF属性取得。取得できない場合は、動作判断はFalse
            String targetProperty = null;
            targetProperty = adf.getProperty("DeniedMultiApp");
            if (targetProperty == null || targetProperty.trim().length() == 0) {
                return existFlag;
            } else { // ADF属性が指定されている場合、記述内容確認
                int ct = 0;
                int bt = 0;
                // The attribute is split at commas, and the method returns true at the first token
                // that is exactly "all" or "dtv". A token with surrounding spaces never matches:
                // for "net, dtv" the tokens are "net" and " dtv", so the result is false, while
                // "dtv,all" returns true on the first token.
                while (true) {
                    String propertyStr = null;
                    ct = targetProperty.indexOf(',', bt);
                    if (ct != -1){
                        propertyStr = targetProperty.substring(bt, ct);
                        bt = ct + 1;
                    }else{
                        propertyStr = targetProperty.substring(bt);
                    }

                    if (!propertyStr.equals(propertyStr.trim())){
                        existFlag = false;
                    } else{
                        if ("all".equals(propertyStr) || "dtv".equals(propertyStr)) {
                            existFlag = true;
                            return existFlag;
                        } else {
                            existFlag = false;
                        }
                    }

                    // The loop stops after the last token or when the comma is the last character,
                    // so in "net," the empty token after the comma is never checked.
                    if (ct == -1 || ct == targetProperty.length() - 1){
                        break;
                    }
                }
            }

        }
        return existFlag;
    }

    // /////////////////////////////////////////////////////////////
    // MouseListener
    // /////////////////////////////////////////////////////////////

    /**
     * マウスイベントリスナクラス
     *
     */
    class DTVMouseListener implements MouseListener {

        public void mouseClicked(MouseEvent e) {
            // ダブルクリックイベント処理不要.
        }

        public void mousePressed(MouseEvent e) {
            // マウス押下イベント処理不要.
        }

        public void mouseEntered(MouseEvent e) {
            // マウス侵入イベント処理不要.
        }

        public void mouseExited(MouseEvent e) {
            // マウス退出イベント処理不要.
        }

        public void mouseReleased(MouseEvent e) {
            // 番組情報パネルの表示・非表示を切り替える
            if (infoVisibleFlag) {
                pnlProgramInfo.setVisible(false);
                infoVisibleFlag = false;
            } else {
                pnlProgramInfo.setVisible(true);
                infoVisibleFlag = true;
            }
            // pack resizes the frame to fit, so the frame shrinks when the info panel is hidden
            // and grows back when it is shown.
            pack();
        }
    }

}
