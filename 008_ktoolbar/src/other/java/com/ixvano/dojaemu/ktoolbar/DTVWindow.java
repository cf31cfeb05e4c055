/*
 * Shows a dialog for choosing digital TV program values (service ID, frequency, affiliation ID)
 * and an iApplication program guide ADF, and then launches or resumes that guide through
 * JAMManager. The constructor loads a DTVParameter from DTVProperty and keeps that one object. The
 * same object is handed to the monitor panel and to the selection and program-guide sub-windows.
 * When a sub-window reports confirmation, the property is stored and the labels are rewritten from
 * the parameter. The four buttons send action commands named the same as the handler methods
 * select, setIAppAdf, launch and cancel. appResumeFlag and dtvEndFlag record which path closed the
 * window and are read through accessors.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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

/**
 * Layout is a monitor panel at the top, the program info panel in the centre and a 2x2 button grid
 * at the bottom. The size comes from pack() rather than from FRAME_WIDTH/FRAME_HEIGHT.
 */
class DTVWindow extends AbstractFrame {
    /** フレームの幅. */
    private static final int FRAME_WIDTH = 280;

    /** フレームの高さ. */
    private static final int FRAME_HEIGHT = 320;

    /** プログラムのサービスIDを表示するラベル. */
    private JLabel lblServiceId;

    /** プログラムの周波数を表示するラベル. */
    private JLabel lblFrequency;

    /** プログラムの関連情報IDを表示するラベル. */
    private JLabel lblAffiliationId;

    /**iApplicationプログラムガイドの情報領域の設定パネル. */
    private JPanel pnlProgramInfo;

    /** DTV関連の設定用情報.*/
    private DTVParameter parameter;

    /**DTVプロパーティオブジェクト. */
    private DTVProperty property;

    /** 実行中アプリの再開フラグ.*/
    private boolean appResumeFlag;

    /** iApplicationプログラムガイドの情報領域の表示フラグ.
      * モニタのクリックで切り替わる.*/
    private boolean infoVisibleFlag = true;

    /** DTVメニュー選択時のtask状態. */
    private int dtvTaskStatus;

    /** DTV終了フラグ. */
    private boolean dtvEndFlag;

    /** 時間制限フラグ. */
    private boolean limitTimeFlag;

    /**
     * コンストラクタ.
     * @param parent 親のフレーム
     * @param dtvTaskStatus dtvメニュー選択時のtask状態
     */
    DTVWindow(final MainWindow parent, final int dtvTaskStatus) {
        // The title string comes from resources. The window listener is registered before any
        // fields are set, so no window event is handled during construction.
        super(parent, Resource.getString("DTV_WINDOW_TITLE"));

        //Windowイベント処理の追加
        addWindowListener();

        // Both flags start false, so a window closed without launch, resume or cancel reports
        // neither resume nor end.
        this.parent       = parent;
        this.dtvTaskStatus = dtvTaskStatus;
        this.appResumeFlag = false;
        this.dtvEndFlag  = false;

        // Get the contentPane of the frame.
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        // The parameter must be loaded before the panels are built, because the monitor and the
        // info labels read it right away.
        property  = new DTVProperty();  //プロパティをget
        parameter = property.getProperty();

        //iAppプログラムガイドの情報領域を設定
        pnlProgramInfo = getProgramInfoPanel();

        // Add all of the controls.
        contentPane.add("North", getDTVImagePanel());
        // pnlProgramInfo is kept in a field so the monitor's mouse listener can hide and show it
        // later.
        contentPane.add("Center", pnlProgramInfo);

        //コントロールボタンを追加
        contentPane.add("South", getButtonPanel());

        // pack() sizes the frame to its children. Fixing the size stops the user from resizing,
        // but later pack() calls in the mouse listener can still shrink or grow it.
        pack();
        // 大きさを動的に変更させない.
        setResizable(false);

    } // constructor()

    /**
     * DTV画面のモニタを生成します.
     * @return JPanel
     */
    private JPanel getDTVImagePanel() {
        // The monitor gets the shared parameter, the parent and the task status given to the
        // constructor. Clicking it toggles the info panel.
        DTVMonitor monitorPanel = new DTVMonitor(parameter, parent, dtvTaskStatus);
        monitorPanel.addMouseListener(new DTVMouseListener());
        monitorPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        return monitorPanel;
    }

    /**
     * 選択されたプログラムの情報の領域を生成します.
     * 領域は、サービスID、周波数、関連情報IDの表示領域を保持します.
     * @return JPanel
     */
    private JPanel getProgramInfoPanel() {
        // The local name shadows the field. The constructor assigns the returned panel to the
        // field.
        JPanel pnlProgramInfo = new JPanel();
        pnlProgramInfo.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("DTV_LBL_SELECTED_PROGRAM_INFO")));
        // A 3 by 2 grid: each row pairs a right-aligned title label with its value label. Rows are
        // service ID, frequency and affiliation ID, in the order they are added.
        pnlProgramInfo.setLayout(new GridLayout(3, 2, 15, 5));

        //パラメータを取得
        lblServiceId = new JLabel();
        lblFrequency = new JLabel();
        lblAffiliationId = new JLabel();
        // The value labels have to exist before this call, which fills them from the current
        // parameter.
        updateDTVParameterInfo();

        JLabel lblTitleServiceId     = new JLabel(Resource.getString("DTV_LBL_SERVICE_ID"));
        JLabel lblTitleFrequency   = new JLabel(Resource.getString("DTV_LBL_FREQUENCY"));
        JLabel lblTitleAffiliationId = new JLabel(Resource.getString("DTV_LBL_AFFILIATION_ID"));

        lblTitleServiceId.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTitleFrequency.setHorizontalAlignment(SwingConstants.RIGHT);
        lblTitleAffiliationId.setHorizontalAlignment(SwingConstants.RIGHT);


        pnlProgramInfo.add(lblTitleServiceId);
        pnlProgramInfo.add(lblServiceId);

        pnlProgramInfo.add(lblTitleFrequency);
        pnlProgramInfo.add(lblFrequency);

        pnlProgramInfo.add(lblTitleAffiliationId);
        pnlProgramInfo.add(lblAffiliationId);

        return pnlProgramInfo;
    }

    /**
     * 選択ボタンを有する領域を生成します.
     * @return JPanel
     */
    private JPanel getButtonPanel() {
        JPanel pnlButton = new JPanel();
        // The 2x2 grid puts select and set-guide on the first row and launch and close on the
        // second, following the add order.
        pnlButton.setLayout(new GridLayout(2, 2, 3, 10));

        //パラメータ選択ボタンを設定
        JButton btnSelectProgram = new JButton(Resource.getString("DTV_LBL_SELECT_PROGRAM"));
        //iAppプログラムガイドの設定ボタンを設定
        JButton btnSetProgramGuide = new JButton(Resource.getString("DTV_LBL_SET_PROGRAM_GUIDE"));
        //iAppプログラムガイドの実行ボタンを設定
        JButton btnRunProgramGuide = new JButton(Resource.getString("DTV_LBL_RUN_PROGRAM_GUIDE"));
        //閉じるボタンを設定
        JButton btnCancel = new JButton(Resource.getString("FC_EXIT"));

        // A single dispatcher serves all four buttons and tells them apart by the action command
        // set below.
        ActionDispatcher dispatcher = new ActionDispatcher(this);
        btnSelectProgram.addActionListener(dispatcher);
        btnSetProgramGuide.addActionListener(dispatcher);
        btnRunProgramGuide.addActionListener(dispatcher);
        btnCancel.addActionListener(dispatcher);

        // Each command string is the same as the name of the method in this class that handles it.
        btnSelectProgram.setActionCommand("select");
        btnSetProgramGuide.setActionCommand("setIAppAdf");
        btnRunProgramGuide.setActionCommand("launch");
        btnCancel.setActionCommand("cancel");

        pnlButton.add(btnSelectProgram);
        pnlButton.add(btnSetProgramGuide);
        pnlButton.add(btnRunProgramGuide);
        pnlButton.add(btnCancel);

        return pnlButton;
    }

    /**
     * DTVパラメータ情報領域を書き換えます.
     */
    private void updateDTVParameterInfo() {
        // -1 means a value has not been set and is shown as "--". For example, a service ID of -1
        // shows "--" and 1024 shows "1024".
        int param = parameter.getServiceId();
        if (param == -1) {
            lblServiceId.setText("--");
        } else {
            lblServiceId.setText(String.valueOf(param));
        }

        param = parameter.getFrequency();
        if (param == -1) {
            lblFrequency.setText("--");
        } else {
            lblFrequency.setText(String.valueOf(param));
        }

        param = parameter.getAffiliationId();
        if (param == -1) {
            lblAffiliationId.setText("--");
        } else {
            lblAffiliationId.setText(String.valueOf(param));
        }
    }

    /**
     * DTVパラメータを設定し、表示を更新します.
     * @param dtvPara DTVParameter
     */
    void setParameter(final DTVParameter dtvPara) {
        // Values are copied one at a time in the order frequency, service ID, affiliation ID. If a
        // setter throws IllegalArgumentException, the values copied before it stay and the ones
        // after it are skipped. The labels are refreshed in either case.
        try {
            parameter.setFrequency(dtvPara.getFrequency());
            parameter.setServiceId(dtvPara.getServiceId());
            parameter.setAffiliationId(dtvPara.getAffiliationId());
        } catch (IllegalArgumentException e) {
            //処理しない
        }

        //表示更新
        updateDTVParameterInfo();

    }

    /**
     * 選択ボタンイベント処理用.
     * サービスID選択画面の生成と、選択時に行う処理を集約しています。
     */
    void select() {
        // The selection window edits the shared parameter object directly, so nothing needs
        // copying back. Its position comes from the parent, based on the window's size and this
        // frame.
        DTVSelectWindow dtvSelectWindow = new DTVSelectWindow(this, parameter);
        dtvSelectWindow.setLocation(parent.getShowLocation(dtvSelectWindow.getWidth(),
                                                           dtvSelectWindow.getHeight(), this));
        // showWindow() returning true means the user confirmed. Only then are the values saved as
        // last-used and the labels redrawn.
        if (dtvSelectWindow.showWindow()) {
            property.store();  //前回値を保存

            updateDTVParameterInfo();
            repaint();
        }
    } // select()

    /**
     * iApplicationプログラムガイドの設定ボタンイベント処理用.
     * iApplicationプログラムガイド選択画面の生成と、選択時に行う処理を集約しています。
     */
    void setIAppAdf() {
        // The program window gets the project home and the shared parameter, so a chosen ADF lands
        // in parameter.
        DTVProgramWindow dtvWindow = new DTVProgramWindow(this, parent.getProjectHome(), parameter);
        dtvWindow.setLocation(parent.getShowLocation(dtvWindow.getWidth(),
                                                     dtvWindow.getHeight(), this));

        // The property is saved only on confirmation. updateSDF below runs whether or not the user
        // confirmed.
        if (dtvWindow.showWindow()) {
            property.store(); //前回値を保存
        }

        //SDFを更新
        updateSDF();
    } // setIAppAdf()


    /**
     * 選択されているADFが実行中のプログラムと同じかを判断します.
     * @return 同じ場合true、異なる場合false
     */
    private boolean isSameIAppAdf()  {
        // Only a non-empty name ending in ".jam" can match. Any other name is treated as a
        // different program.
        String adfName = parameter.getADFFileName();
        if (adfName == null || adfName.equals("") || !adfName.endsWith(".jam")) {
            return false;
        }

        //httpまたはhttpsで始まっている場合はファイル名をとってくる
        if (adfName.startsWith("http://") || adfName.startsWith("https://")) {
            // For a URL only the last path segment is kept. For example, a URL ending in
            // "/Guide.jam" becomes "Guide.jam", which gives basename "Guide" and the path
            // <projectHome>/Guide/bin/Guide.jam.
            adfName = adfName.substring(adfName.lastIndexOf("/") + 1);
        }

        // 拡張子部分を省く.
        String basename = adfName.substring(0, adfName.lastIndexOf(".jam"));

        // iApplicationプログラムガイドのjamファイルの
        // フルパスネームを作成する.
        String path = parent.getProjectHome() + File.separator + basename + File.separator
                    + "bin" + File.separator + basename + ".jam";

        //比較のためにパスを小文字に変換
        path = path.toLowerCase();

        //現在のJAMManagerのプロジェクト名を取得
        String projectName = null;
        // JAMManager's project name is used when the parent has none or when getLaunch() returns
        // 17. 17 is also the value launch() passes to invokeApplication. Otherwise the parent's
        // own projectName is used.
        if (parent.projectName == null || JAMManager.getLaunch() == 17) {
            projectName = JAMManager.getProjectNameString();
        } else {
            projectName = parent.projectName;
        }

        //JAMManagerに設定されているjamのパスを取得
        String curProgramGuide = parent.getJamPath(projectName);
        //2つのjamのパスが等しいか
        if (!curProgramGuide.toLowerCase().equals(path)) {
            // The comparison ignores case: both sides are lowercased before equals, so paths that
            // differ only in case count as the same program.
            return false;
        }

        return true;
    }

    /**
     * Yes/Noの選択ダイアログをmodalで表示し、選択結果を返却します.
     * @param title ダイアログのtitle
     * @param msg ダイアログのmessage
     * @return ダイアログの選択結果(YES_OPTION/NO_OPTION)
     */
    private int showDTVDialog(final String title, final String msg) {
        // A YES/NO question pane is built by hand so the dialog can be made non-resizable before
        // it is shown.
        JOptionPane option = new JOptionPane(msg, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        JDialog dialog = option.createDialog(this, title);
        //サイズ変更を行えなくする.
        dialog.setResizable(false);

        //modalにして起動
        dialog.setVisible(true);

        // getValue() holds an Integer only when a button was pressed. Closing the dialog another
        // way leaves a non-Integer value, and that is reported as NO_OPTION.
        Object result = option.getValue();
        if (result instanceof Integer) {
            return ((Integer) result).intValue();
        }

        // Callers compare against YES_OPTION, so anything other than an explicit Yes cancels their
        // action.
        return JOptionPane.NO_OPTION;
    }

    /**
     * 実行中のアプリを終了させ、その終了を最大3秒待機します.
     * @return true:時間内に終了しなかった、false:終了した
     */
    private boolean waitTerminate() {
        // The flag is reset first so that a timeout left over from an earlier call does not end
        // this loop at once.
        limitTimeFlag = false;
        // The timer sets the flag after 3000 ms. The deadline check inside the loop sets it too,
        // so the wait ends within about 3 s even if the timer's action does not run while the loop
        // is polling.
        Timer timer = new Timer(3000, new ActionListener() {
                public void actionPerformed(final ActionEvent e) {
                    limitTimeFlag = true;
                }
            });
        // Exit is requested with code 1 before the timer starts, and the loop polls until
        // getState() returns 4.
        JAMManager.exitChildWithCode(1);

        timer.setRepeats(false);
        timer.start();
        // For example, if the state never reaches 4, the loop sleeps in 100 ms steps, about 30
        // times, and then returns true.
        long deadline = System.currentTimeMillis() + 3000L;

        //timeout、terminateの終了までループ.
        while (!limitTimeFlag && JAMManager.getState() != 4) {
            try {
                Thread.sleep(100L);
            } catch (Exception ex) {
                //処理継続
            }
            // This wall-clock check ends the loop independently of the timer.
            if (System.currentTimeMillis() >= deadline) {
                limitTimeFlag = true;
            }

        }
        // Stopping the timer means a late timer event cannot change limitTimeFlag after the result
        // is chosen. The result is true only when the limit was reached before the state became 4.
        timer.stop();

        return limitTimeFlag;
    }

    /**
     * iApplicationプログラムガイドを起動します.
     */
    void launch() {
        // JAMManager.check writes its reason into errMsg when it refuses. An empty buffer means no
        // reason was given.
        StringBuffer errMsg = new StringBuffer("");

        //実行時点のFrequencyとServiceId
        long frequency = parameter.getFrequency();
        // The service ID is read before any dialogs or termination, so later changes to parameter
        // do not affect this launch.
        int serviceId  = parameter.getServiceId();

        // JAMManagerの状態によって処理を変える.
        if (JAMManager.getState() == 3) {
            // State 3: if the running program is the selected guide and getLaunch() is not 3, the
            // app is resumed rather than restarted. Otherwise it is terminated and launched again.
            if (isSameIAppAdf()) {
                // 同一のプログラムは再開のみ
                if (JAMManager.getLaunch() != 3) {
                    // The resume flag is set before closing, so a reader of getAppResumeFlag()
                    // sees true after this window closes.
                    appResumeFlag = true;
                    parent.closeWindow(this);
                    return;
                }

                // Clearing the flag keeps a stale true from an earlier resume from surviving into
                // a fresh launch.
                appResumeFlag = false;
                // 実行中のアプリを終了
                if (waitTerminate()) {
                    String msg = Resource.getString("NOT_LAUNCH_ERR");
                    parent.showDialog(msg, this, JOptionPane.ERROR_MESSAGE);
                    return;
                }
            } else {
                //実行中のプログラムを終了するか確認
                String msg = Resource.getString("DTV_MSG_SWITCH_PROGRAM_GUIDE");
                // A different program is running, so the user must confirm replacing it. Anything
                // other than Yes leaves it running.
                if (showDTVDialog(Resource.getString("CONFIRM"), msg) != JOptionPane.YES_OPTION) {
                    return;
                }

                appResumeFlag = false;

                //実行中のアプリを終了
                if (waitTerminate()) {
                    msg = Resource.getString("NOT_LAUNCH_ERR");
                    parent.showDialog(msg, this, JOptionPane.ERROR_MESSAGE);
                    return;
                }
            }
        } else if (JAMManager.getState() == 4) {
            // 起動してよいかの確認
            String msg = Resource.getString("LAUNCH_APPLICATION");
            // State 4: nothing is running to terminate, so the only step before launching is a
            // Yes/No confirmation.
            if (showDTVDialog(Resource.getString("CONFIRM"), msg) != JOptionPane.YES_OPTION) {
                return;
            }
        } else {
            // 起動できない状態
            String warnmsg = Resource.getString("EXIT_CONNECT_WNG");
            // Any other state refuses to launch and shows a warning.
            parent.showDialog(warnmsg, this, JOptionPane.WARNING_MESSAGE);
            return;
        }

        //アプリの起動可否チェックを実施
        if (JAMManager.check(8, parameter.getADFFileName(), parameter.getADFFileName(), errMsg)) {
            // The same ADF file name is passed for both name arguments of the check with code 8.
            try {
                //設定をTableに保持
                Hashtable<String, String> setParams = new Hashtable<String, String>();

                //サービスIDが設定されていればパラメータに追加
                if (serviceId != -1) {
                    // service_id is passed as a launch parameter only when one is set. -1 leaves
                    // it out.
                    setParams.put("service_id", String.valueOf(serviceId));
                }

                // The invoker with code 8 is hidden while invoking and shown again afterwards. The
                // catch below shows it too, so it does not stay hidden after a failure.
                parent.setVisibleInvoker(8, false);
                // The ADF and JAR paths and project name come from JAMManager, not from parameter.
                // Launch code 17 is the value isSameIAppAdf checks when choosing the project name.
                JAMManager.invokeApplication(JAMManager.getAdfPath(), JAMManager.getJarPath(),
                                             17, JAMManager.getParams(setParams),
                                             parent.getDeviceName(),
                                             parent.getAdfUrl(), JAMManager.getProjectName(), DebugTraceWindow.getDebugParam());
                // After a successful invoke the device menu is disabled and this window closes,
                // with neither flag set.
                parent.setVisibleInvoker(8, true);
                parent.setEnabledDeviceMenu(false);
                parent.closeWindow(this);
            } catch (Exception e) {
                // Any exception from building parameters or invoking restores the invoker and
                // shows a generic launch error. The window stays open.
                parent.setVisibleInvoker(8, true);
                String   msg     = Resource.getString("NOT_LAUNCH_ERR");
                parent.showDialog(msg, this, JOptionPane.ERROR_MESSAGE);
                return;
            }
        } else {
            // The reason from the check is shown if there is one. Otherwise a generic message from
            // resources is used.
            String errstr = errMsg.toString();
            if (errstr.equals("")) {
                errstr = Resource.getString("NOT_LAUNCH_APPLICATION_WNG2");
            }
                parent.showDialog(errstr, this, JOptionPane.WARNING_MESSAGE);
        }
    } // launch()

    /**
     * 閉じるボタンイベント処理用.
     * windowを閉じます.
     */
    void cancel() {
        // Only this path sets dtvEndFlag, so getDTVEndFlag() tells an explicit close apart from
        // closes through launch or resume.
        dtvEndFlag = true;
        parent.closeWindow(this);
    }

    /**
     * appResumeFlagのアクセサ.
     * @return boolean appResumeFlag
     */
    boolean getAppResumeFlag() {
        // True only after launch() closed the window to resume the same guide. setAppResumeFlag
        // lets the flag be reset from outside.
        return appResumeFlag;
    }

    /**
     * appResumeFlagのアクセサ.
     * @param flg boolean appResumeFlagの値
     */
    void setAppResumeFlag(final boolean flg) {
        this.appResumeFlag = flg;
    }

    /**
     * DTV終了フラグのアクセサ.
     * @return boolean dtvEndFlag
     */
    boolean getDTVEndFlag() {
        return dtvEndFlag;
    }

    /**
     * 現在設定されているサービスIDを返します.
     * @return サービスID
     */
    int getLatestSeriveId() {
        // Reads the current value from the shared parameter, so it reflects any edits made in the
        // selection window. -1 means unset.
        return parameter.getServiceId();
    }

    /**
     * 現在のプロジェクトのSDFを読み直します.
     */
    private void updateSDF() {
        // Without a project name there is no SDF path to read, so the method returns with nothing
        // done.
        String projectName = parent.getProjectName();
        //プロジェクト名が無い場合
        if (projectName == null || projectName.equals("")) {
            //何もしない
            return;
        }

        // Building an SDF from the project's SDF path does the re-read. The object itself is not
        // kept.
        try {
            File sdfFile = new File(parent.getSdfPath(projectName));

            // A missing or unreadable file is ignored, so a failed re-read leaves no sign in the
            // UI.
            new SDF(sdfFile);
        } catch (FileNotFoundException e) {
            //do nothing
        } catch (IOException e) {
            //do nothing
        }
    }


    /**
     * DTVWinodwのモニタのクリックイベント処理用クラス.
     * 操作することで情報領域の表示を切り替える.
     */
    class DTVMouseListener implements MouseListener {

        /**
         * クリックイベントの取得.
         * @param e マウスイベント
         */
        public void mouseClicked(final MouseEvent e) { }

        /**
         * マウスボタンをプレスしたイベントの取得.
         * @param e マウスイベント
         */
        public void mousePressed(final MouseEvent e) { }

        /**
         * 情報領域の表示/非表示処理.
         * ReleaseEventの取得.
         * @param e マウスイベント
         */
        public void mouseReleased(final MouseEvent e) {
            //非表示にしてflgをfalse
            if (infoVisibleFlag) {
                // Each mouse release toggles the info panel's visibility and flips
                // infoVisibleFlag. pack() then resizes the frame to the visible contents.
                pnlProgramInfo.setVisible(false);
                infoVisibleFlag = false;
            } else {
                //表示にしてflgをtrue
                pnlProgramInfo.setVisible(true);
                infoVisibleFlag = true;
            }

            //ウィンドウサイズの再計算
            pack();

        }

        /** マウス入場イベントの取得.
         * @param e マウスイベント
         */
        public void mouseEntered(final MouseEvent e) { }

        /** マウス退場イベントの取得.
         * @param e マウスイベント
         */
        public void mouseExited(final MouseEvent e) { }
    };


}
