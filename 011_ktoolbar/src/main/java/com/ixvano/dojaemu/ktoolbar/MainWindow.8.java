package com.ixvano.dojaemu.ktoolbar;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * KToolbar メインウィンドウ
 */
public class MainWindow extends JFrame {

    private JComboBox launchTypeList; // 起動タイプコンボボックス
    private String[] launchTypeDataList = new String[29]; // 起動タイプ表示文字列
    private String projectHomeList[] = new String[5]; // 履歴ディレクトリリスト
    private String projectNameList[] = new String[5]; // 履歴プロジェクトリスト

    private JMenuItem makeItem; // コンポーネント作成メニューアイテム
    private JMenuItem execItem; // 実行メニューアイテム
    private JMenuItem fcvItem; // FelicaEmuViewerメニューアイテム
    private JMenuItem mdwItem; // MiniDecoderWeb メニューアイテム
    private JCheckBoxMenuItem startupItem; // ktoolbarスタートアップ設定アイテム
    private JCheckBoxMenuItem felicaEnvironment; // felicaエミュレーター環境設定アイテム
    private JCheckBoxMenuItem jamfileItem; // JAMファイル関連付け設定アイテム
    private JMenuItem debugItem; // デバッグメニューアイテム

    String projectName = null; // プロジェクトファイル名
	Setting setting; // ユーザ設定
	Setting projectSetting = null; // プロジェクト設定
	private ConsoleInput consoleInput; // コンソール入力
	private boolean attrWindowFromProjectExplorer = false;
    private JMenuItem rcPushParameterItem;

    /**
     * 画面キャプチャー
     */
    void screenShot() {
        int screenshotEnable = JAMManager.getScreenshotEnable();
        if (0 == this.screenShot0()) {
            if (0 == screenshotEnable) {
                System.out.println(Resource.getString("GET_SCREEN_SHOT_OK"));
            } else {
                System.out.println(Resource.getString("GET_SCREEN_SHOT_FILE_OK"));
            }
        } else {
            System.out.println(Resource.getString("GET_SCREEN_SHOT_NG"));
        }
    }
    native int screenShot0();

    /**
     * 履歴プロジェクトファイルを開く
     */
    void readProjectHistory(String s) {
        // s is a decimal history index and must be 0 to 4 because the history arrays hold 5
        // entries. Non-numeric text throws NumberFormatException.
        int num = Integer.parseInt(s);
        // A project that opens is recorded again in the history; one that fails is removed from
        // it.
        if (new ProjectFileReader(this).read(projectHomeList[num], projectNameList[num])) {
            setProjectHistory(projectHomeList[num], projectNameList[num]);
        } else {
            deleteProjectHistory(projectHomeList[num], projectNameList[num]);
        }
        setBuildSwitch();
    }

    /**
     * projectSettingにRemoteParameterがない場合、空で作成
     */
    public void setRemotoParameter() {
        // Both keys are created together and saved at once, only when remoteParameter is missing;
        // an existing empty value is left alone. projectSetting must not be null.
        if (projectSetting.getProperty("remoteParameter") == null) {
            projectSetting.setProperty("remoteParameter", "");
            projectSetting.setProperty("remotePushedTime", "");
            saveProjectSetting(projectSetting);
        }
    }

    /**
     * スクリプトファイルを編集
     */
    void editScript(String fileName, JDialog jd) {
        // The script lives under emu.home/lib. Passing an array to exec keeps a path with spaces
        // as one argument. Any failure, including a missing editor setting, shows the warning over
        // jd.
        String s = System.getProperty("emu.home") + File.separator + "lib" + File.separator + fileName;
        String params[] = {setting.getProperty("editor"), s};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(params);
        } catch (Exception exception) {
            showDialog(Resource.getString("NOT_EXEC_WNG"), jd, 2);
        }
    }

    /**
     * componentCreate 設定に応じてビルドスイッチと実行ボタン表示を切り替える
     */
    void setBuildSwitch() {
        // The icon and label change only when the value changes. buildSwitch is static and starts
        // at 0, so a first call that also yields 0 leaves the controls as initialised.
        int prevBuildSwitch = buildSwitch;
        if (null != projectSetting) {
            String componentCreate = projectSetting.getProperty("componentCreate");
            // Only the exact string "true" turns the switch on; a missing value, "TRUE" or
            // anything else gives 0.
            if (null == componentCreate || !componentCreate.equals("true")) {
                buildSwitch = 0;
            } else {
                buildSwitch = 1;
            }
        } else {
            buildSwitch = 0;
        }
        if (prevBuildSwitch != buildSwitch) {
            if (buildSwitch == 0) {
                this.execButton.setIcon(this.execIcon);
                this.situationLabel.setVisible(false);
            } else {
                this.execButton.setIcon(this.execcIcon);
                this.situationLabel.setVisible(true);
            }
        }
    }

    /**
     * アプリタイプラベル表示設定とメニューの活性非活性設定
     */
    private void setAppTypeLabel() {
        // Codes handled below are 2, 4, 8, 16 and 32. Any other code leaves the launch-type list
        // empty.
        appType = new StarDoJaChecker(getProjectHome()).getAppType(projectName);
        int feliCaEmuDiv = JAMManager.getFeliCaEmuDiv();

        // for default
		makeItem.setEnabled(true);
		// Cleared first so entries from a previous project are not added twice.
		launchTypeList.removeAllItems();

        switch (appType) {
        case 2:
        case 8:
            if (appType == 2) {
                titlebarName = Resource.getString("MAIN_WINDOW_TITLE");
                appTypeLabel.setText(Resource.getString("MAIN_APPTYPE_FULL"));
            } 
            else if (appType == 8) {
                titlebarName = Resource.getString("MAIN_WINDOW_FLMN_TITLE");
                appTypeLabel.setText(Resource.getString("MAIN_APPTYPE_FLMN"));
                makeItem.setEnabled(false);
				// Codes 2 and 8 share the long launch-type list; 8 also disables component
				// creation and reloads both the full-app and mini-app settings.
				if (projectSetting.getProperty("FullApp") != "" || 
					projectSetting.getProperty("FullApp").length() == 0) {
					getFullAppProjectSetting();
					getMiniAppProjectSetting();
				}
            }
            // Insertion order is display order. Index 26 sits between 21 and 22, indexes 1 and 5
            // are never added, and 27 is added only when feliCaEmuDiv is 1 or 3.
            launchTypeList.addItem(launchTypeDataList[0]);
            launchTypeList.addItem(launchTypeDataList[2]);
            launchTypeList.addItem(launchTypeDataList[3]);
            launchTypeList.addItem(launchTypeDataList[4]);
            launchTypeList.addItem(launchTypeDataList[6]);
            launchTypeList.addItem(launchTypeDataList[7]);
            launchTypeList.addItem(launchTypeDataList[8]);
            launchTypeList.addItem(launchTypeDataList[9]);
            launchTypeList.addItem(launchTypeDataList[10]);
            launchTypeList.addItem(launchTypeDataList[11]);
            launchTypeList.addItem(launchTypeDataList[12]);
            launchTypeList.addItem(launchTypeDataList[13]);
            launchTypeList.addItem(launchTypeDataList[14]);
            launchTypeList.addItem(launchTypeDataList[15]);
            launchTypeList.addItem(launchTypeDataList[16]);
            launchTypeList.addItem(launchTypeDataList[17]);
            launchTypeList.addItem(launchTypeDataList[18]);
            launchTypeList.addItem(launchTypeDataList[19]);
            launchTypeList.addItem(launchTypeDataList[20]);
            launchTypeList.addItem(launchTypeDataList[21]);
            launchTypeList.addItem(launchTypeDataList[26]);
            launchTypeList.addItem(launchTypeDataList[22]);
            launchTypeList.addItem(launchTypeDataList[23]);
            launchTypeList.addItem(launchTypeDataList[24]);
            launchTypeList.addItem(launchTypeDataList[25]);
            launchTypeList.addItem(launchTypeDataList[28]);
			if (feliCaEmuDiv == 1 ||
				feliCaEmuDiv == 3 ) {
	            launchTypeList.addItem(launchTypeDataList[27]);
			}
            break;
        case 4:
        case 16:
            if (appType == 4) {
                titlebarName = Resource.getString("MAIN_WINDOW_MINI_TITLE");
                appTypeLabel.setText(Resource.getString("MAIN_APPTYPE_MINI"));
            }
             else if(appType == 16) {
                titlebarName = Resource.getString("MAIN_WINDOW_MNFL_TITLE");
                appTypeLabel.setText(Resource.getString("MAIN_APPTYPE_MNFL"));
                makeItem.setEnabled(false);
                // Codes 4 and 16 share the short launch-type list; 16 also disables component
                // creation and reloads both settings.
                if (projectSetting.getProperty("MiniApp") != "" || 
                    projectSetting.getProperty("MiniApp").length() == 0) {
                	getFullAppProjectSetting();
                	getMiniAppProjectSetting();
                }
             }
            launchTypeList.addItem(launchTypeDataList[0]);
            launchTypeList.addItem(launchTypeDataList[2]);
            launchTypeList.addItem(launchTypeDataList[9]);
            launchTypeList.addItem(launchTypeDataList[10]);
            launchTypeList.addItem(launchTypeDataList[11]);
            launchTypeList.addItem(launchTypeDataList[15]);
            launchTypeList.addItem(launchTypeDataList[18]);
            launchTypeList.addItem(launchTypeDataList[19]);
            launchTypeList.addItem(launchTypeDataList[28]);
			if (feliCaEmuDiv == 1 ||
				feliCaEmuDiv == 3 ) {
	            launchTypeList.addItem(launchTypeDataList[27]);
			}
            break;
        case 32:
            titlebarName = Resource.getString("MAIN_WINDOW_BOMK_TITLE");
            appTypeLabel.setText(Resource.getString("MAIN_APPTYPE_BOMK"));
            // Code 32 offers only the first launch type.
            launchTypeList.addItem(launchTypeDataList[0]);
            break;
        default:
            titlebarName = Resource.getString("MAIN_WINDOW_TITLE");
            appTypeLabel.setText(Resource.getString("MAIN_APPTYPE_STAR"));
            break;
        }
        setTitlebarName();

        // The debug item is off for 4 and 16; setMiniApp(false) runs only for the other codes.
        if (appType == 4 || appType == 16) {
            debugItem.setEnabled(false);
        } else {
            debugItem.setEnabled(true);
            DebugTraceWindow.setMiniApp(false);
        }

        // MiniDecoderWeb is unavailable for codes 8 and 16.
        if (appType == 16 || appType == 8) {
            mdwItem.setEnabled(false);
        } else {
            mdwItem.setEnabled(true);
        }
    }

    /**
     * タイトルバー設定
     */
    void setTitlebarName() {
        int toolbarTitleType = JAMManager.getKtoolbarTitleType();
        // Null or empty project name shows the title alone. For project "Foo" and title "T", type
        // 2 gives "Foo - T"; any other type gives "T - Foo".
        if (null == projectName || projectName.equals("")) {
            setTitle(titlebarName);
        } else {
            if (toolbarTitleType == 2) {
                setTitle(projectName + " - " + titlebarName);
            } else {
                setTitle(titlebarName + " - " + projectName);
            }
        }
    }

    /**
     * アプリタイプ取得（IApli or MIDlet）
	 * @return appType プロジェクトのタイプ
     */
    int getAppType() {
		// For a combined project opened from the project explorer, the selected sub-project
		// decides the code: 2 for its full app, 4 for its mini app. Otherwise the stored appType
		// is returned.
		if (isMiniFullApp() && this.attrWindowFromProjectExplorer) {
			if (this.isFullAppUnderMiniFullApp(selectedProjectName)) {
				return 2;
			} else if (this.isMiniAppUnderMiniFullApp(selectedProjectName)){
				return 4;
			}
		}
		return this.appType;
    }

    /**
     * ビルドスイッチ取得
     */
    int getBuildSwitch() {
        return buildSwitch;
    }

    /**
     * プロジェクト設定取得
     */
    Setting getProjectSetting() {
        return projectSetting;
    }

    /**
     * HTMLファイルを編集
     */
    void editHtml(String fileName) {
        String params[] = {setting.getProperty("editor"), fileName};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(params);
        } catch (Exception exception) {
            showDialog(Resource.getString("NOT_EXEC_WNG"), this, 2);
        }
    }

    /**
     * JAR配置先取得（未設定時は空文字）
     */
    String getPlaceOfJar() {
        // Requires an open project, because projectSetting is dereferenced directly.
        String place = projectSetting.getProperty("placeOfJar");
        if (null == place) {
            return "";
        }
        return place;
    }

    /**
     * JAM配置先取得（未設定時は空文字）
     */
    String getPlaceOfJam() {
        String place = projectSetting.getProperty("placeOfJam");
        if (null == place) {
            return "";
        }
        return place;
    }

    /**
     * HTML配置先取得（未設定時は空文字）
     */
    String getPlaceOfHtml() {
        String place = projectSetting.getProperty("placeOfHtml");
        if (null == place) {
            return "";
        }
        return place;
    }

    /**
     * ビルドと同時に配置するかどうか
     */
    boolean getSimultaneousWithBuild() {
        // Boolean.valueOf is true only for "true" in any case; a missing key gives false.
        return Boolean.valueOf(projectSetting.getProperty("simultaneousWithBuild"));
    }

    /**
     * ファイルを配置先へコピー
     */
    boolean deployFiles(String srcPath, String destPath, String label) {
        FileInputStream fin = null;
        FileOutputStream fout = null;
        BufferedInputStream bin = null;
        BufferedOutputStream bout = null;
        // An empty destination or one equal to the source is not an error: nothing is copied and
        // true is returned.
        if (!srcPath.equals(destPath) && 1 <= destPath.length()) {
            if (!new File(srcPath).exists()) {
                System.out.println(Resource.format("NOT_FOUND_ERR2", srcPath));
                return false;
            }
            // An I/O failure returns false without a message. All four streams are closed in
            // finally either way.
            try {
                fin = new FileInputStream(srcPath);
                bin = new BufferedInputStream(fin);
                fout = new FileOutputStream(destPath);
                bout = new BufferedOutputStream(fout);
                int size = bin.available();
                byte[] data = new byte[size];
                bin.read(data, 0, size);
                bout.write(data, 0, size);
                bout.flush();
                System.out.println(Resource.format("DEPLOY_OK", new String[]{label, destPath}));
            } catch (FileNotFoundException e) {
                return false;
            } catch (IOException e) {
                return false;
            } finally {
                try {
                    if (null != bin) {
                        bin.close();
                    }
                } catch (IOException e) {
                }
                try {
                    if (null != fin) {
                        fin.close();
                    }
                } catch (IOException e) {
                }
                try {
                    if (null != bout) {
                        bout.close();
                    }
                } catch (IOException e) {
                }
                try {
                    if (null != fout) {
                        fout.close();
                    }
                } catch (IOException e) {
                }
            }
            return true;
        }
        return true;
    }

    /**
     * 配置したJAMのPackageURLとLastModifiedを更新
     */
    boolean updatePackageUrl(String deployJam, String deployJar, String origJam, String origJar) {
        try {
            // Nothing to rewrite when the JAM was not deployed elsewhere; the same holds for the
            // JAR below.
            if (deployJam.equals(origJam) || 1 > deployJam.length()) {
                return true;
            }
            String jarName = deployJar.substring(deployJar.lastIndexOf(File.separator) + 1);
            if (deployJar.equals(origJar) || 1 > deployJar.length()) {
                return true;
            }
            ADF deployAdf = new ADF(new File(deployJam));
            String packageUrl = deployAdf.getProperty("PackageURL");
            // Only the first occurrence of origJar is replaced by the deployed JAR's file name.
            // With origJar "app.jar" and deployJar "dist/new.jar", "dl/app.jar" becomes
            // "dl/new.jar".
            int index = packageUrl.indexOf(origJar);
            if (0 <= index) {
                StringBuffer buffer = new StringBuffer(packageUrl);
                buffer.replace(index, index + origJar.length(), jarName);
                deployAdf.setProperty("PackageURL", buffer.toString());
            }
            // The time is read from the deployed JAM before it is rewritten. It is formatted in
            // Environment's locale with no time zone field.
            long lastModified = new File(deployJam).lastModified();
            deployAdf.setProperty("LastModified",
                    new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Environment.getLocale())
                    .format(new Date(lastModified)));
            deployAdf.save(new FileOutputStream(new File(deployJam)));
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 起動時刻パラメータ取得
     */
    static String getStartTimeParam() {
        return startTimeParam;
    }

    /**
     * スタートアッププロジェクトを読み込む
     */
    private boolean loadOnStartup() {
        byte[] startupPath = JAMManager.getStartupPath();
        byte[] startupProject = JAMManager.getStartupProject();
        String path = new String(startupPath);
        String project = new String(startupProject);
        boolean result;
        // Both values must be non-empty, or an error dialog is shown and nothing is loaded.
        if (startupProject.length != 0 && startupPath.length != 0) {
            result = new ProjectFileReader(this).read(path, project);
            // The project is recorded in the history even when read returns false.
            setProjectHistory(path, project);
        } else {
            showDialog(Resource.getString("REGISTRY_READ_ERR"), this, 0);
            result = false;
        }
        return result;
    }

    /**
     * スタートアッププロジェクトを保存
     */
    private void storeStartupProject(String name) {
        // Values go to JAMManager as raw bytes with an explicit trailing NUL. getBytes uses the
        // platform default charset, the same one new String(byte[]) uses in loadOnStartup.
        String project = new String(name + '\0');
        String path = new String(getProjectHome() + '\0');
        int projectResult = JAMManager.setStartupProject(project.getBytes());
        int pathResult = JAMManager.setStartupPath(path.getBytes());
        if (projectResult == -1 || pathResult == -1) {
            showDialog(Resource.getString("REGISTRY_ERR"), this, 0);
        }
    }

    /**
     * スタートアップ設定を保存
     */
    protected void storeStartupSetting() {
        boolean state = startupItem.getState();
        if (JAMManager.setStartupSetting(getInt(state)) == -1) {
            showDialog(Resource.getString("REGISTRY_ERR"), this, 0);
        }
    }

    /**
     * スタートアップ設定を取得（不正値の場合は無効で保存し直す）
     */
    private boolean getStartupSetting() {
        int startupSetting = JAMManager.getStartupSetting();
        boolean startup;
        // Only 0 and 1 are accepted; any other stored value is treated as off and written back as
        // 0.
        switch (startupSetting) {
        case 0:
            startup = false;
            break;
        case 1:
            startup = true;
            break;
        default:
            startup = false;
            if (JAMManager.setStartupSetting(getInt(startup)) == -1) {
                showDialog(Resource.getString("REGISTRY_ERR"), this, 0);
            }
            break;
        }
        return startup;
    }

    /**
     * JAMファイル関連付け設定を保存
     */
    protected void jamfileRelate() {
        boolean state = jamfileItem.getState();
        if (JAMManager.setJamFileRelate(getInt(state)) == -1) {
            showDialog(Resource.getString("REGISTRY_ERR"), this, 0);
        }
    }

    /**
     * JAMファイル関連付け設定を取得
     */
    private boolean getJamFileRelate() {
        // Only 1 counts as associated; any other value, failures included, means not associated.
        if (JAMManager.getJamFileRelate() == 1) {
            return true;
        }
        return false;
    }

    /**
     * boolean を 1/0 に変換
     */
    private int getInt(boolean flag) {
        return flag ? 1 : 0;
    }
	
	private String selectedProjectName=null;

    // 変数==================================================

    private JButton execButton; // 実行ボタン
    private ImageIcon execIcon; // 実行ボタンアイコン
    private ImageIcon execcIcon; // 実行ボタンアイコン(コンポーネント作成あり)
    private JLabel situationLabel; // コンソールタイトルラベル
    private JLabel appTypeLabel; // アプリタイプラベル
    private ADF adf; // ADF

    /**
     * These fields are static and shared by every MainWindow instance.
     */
    private static String titlebarName = Resource.getString("MAIN_WINDOW_TITLE");
    private int appType = 2;
    private static int buildSwitch = 0;
    private static boolean runningBuild = false;

    /**
     * Fixed once at class load, for example "-time 123456", so every launch reuses the same value.
     */
    private static String startTimeParam = "-time " + System.currentTimeMillis();

    /**
     * その他メニューリスナ
     */
    private class EtcMenuListener implements MenuListener {
        public void menuCanceled(MenuEvent e) {
        }

        public void menuDeselected(MenuEvent e) {
        }

        public void menuSelected(MenuEvent e) {
            int feliCaEmuDiv = JAMManager.getFeliCaEmuDiv();

            // FelicaEmulator環境設定
            if (feliCaEmuDiv == 4) {
                if (felicaEnvironment.isVisible()) {
                    felicaEnvironment.setVisible(false);
                }
            } else {
                if (!felicaEnvironment.isVisible()) {
                    felicaEnvironment.setVisible(true);
                }
            }
            // RemoteHammerParameter設定
            if (feliCaEmuDiv == 2) {
                if (rcPushParameterItem.isVisible()) {
                    rcPushParameterItem.setVisible(false);
                }
            } else {
                if (!rcPushParameterItem.isVisible()) {
                    rcPushParameterItem.setVisible(true);
                }
            }

            // FeliCaEnvironment enabled
            felicaEnv();

            // JAMFile関連付け
            jamfileItem.setState(getJamFileRelate());
        }
    }

    /**
     * ToolMenuリスナ
     */
    private class ToolMenuListener implements MenuListener {
        public void menuCanceled(MenuEvent e) {
        }

        public void menuDeselected(MenuEvent e) {
        }

        public void menuSelected(MenuEvent e) {
            // FelicaEmulator設定
            if (JAMManager.getFeliCaEmuDiv() == 2) {
                if (fcvItem.isEnabled()) {
                    fcvItem.setEnabled(false);
                }
            } else {
                // プロジェクトオープン中のみ
                if (null != projectName) {
                    if (!fcvItem.isEnabled()) {
                        fcvItem.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * コンソール出力
     */
    private class ConsoleStream extends PrintStream {

        public ConsoleStream(PrintStream out) {
            super(out);
        }

        /**
         * All printing ends in setMessage; the other print overloads and write funnel into this
         * one.
         */
        public void print(String s) {
            setMessage(s);
        }

        public void print(Object o) {
            print(String.valueOf(o));
        }

        public void print(char c) {
            print(String.valueOf(c));
        }

        public void println() {
            print("\n");
        }

        public void println(Object o) {
            // Synchronized so text and its newline are not split by output from another thread.
            synchronized (this) {
                print(o);
                println();
            }
        }

        public void println(String s) {
            synchronized (this) {
                print(s);
                println();
            }
        }

        public void write(byte[] buf, int off, int len) {
            // Bytes are decoded with the platform default charset.
            print(new String(buf, off, len));
        }
    }

    /**
     * コンソール入力
     */
    class SendMessage implements Runnable {
        private ConsoleInput consoleInput;
        private InputStreamReader isr;

        SendMessage(ConsoleInput inputstream) {
            consoleInput = inputstream;
            isr = new InputStreamReader(consoleInput);
        }

        public void run() {
            try {
                int i;
                // Copies console input to System.out one char at a time until end of stream; an
                // IOException ends the loop.
                while ((i = isr.read()) != -1) {
                    System.out.print((char) i);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    } //SendMessageここまで

    /**
     * 実行操作を一時的に無効化する
     */
    public void execWait() {
        // The thread re-enables the device menu after 500 ms, so this disable must stay here
        // rather than inside the thread.
        new ExecWaitThread().start();
        setEnabledDeviceMenu(false);
    }

    class MainWindowWindowAdapter extends WindowAdapter {
        private MainWindow main_window;

        MainWindowWindowAdapter(MainWindow mainwindow) {
            main_window = mainwindow;
        }

        public void windowClosing(WindowEvent windowevent) {
            main_window.exit();
        }
    }

    /**
     * ビルド中の操作を受け付けないグラスペイン
     */
    private class NonOperatablePane extends JPanel implements MouseListener, KeyListener {
        NonOperatablePane(MainWindow w) {
            // Not opaque, so the window stays visible under the pane; the listeners make the
            // visible glass pane take mouse and key events instead of the components below.
            setOpaque(false);
            addMouseListener(this);
            addKeyListener(this);
            w.setGlassPane(this);
        }

        // true で操作可能、false で操作不可
        void showPane(boolean show) {
            setVisible(!show);
            // Tool buttons check this static flag in fireActionPerformed, so their actions are
            // dropped while the pane is shown, even if the event never reaches the pane.
            runningBuild = !show;
        }

        public void keyPressed(KeyEvent anEvent) {
            anEvent.consume();
        }

        public void keyReleased(KeyEvent anEvent) {
            anEvent.consume();
        }

        public void keyTyped(KeyEvent anEvent) {
            anEvent.consume();
        }

        public void mouseClicked(MouseEvent anEvent) {
            anEvent.consume();
        }

        public void mouseEntered(MouseEvent anEvent) {
            anEvent.consume();
        }

        public void mouseExited(MouseEvent anEvent) {
            anEvent.consume();
        }

        public void mousePressed(MouseEvent anEvent) {
            anEvent.consume();
        }

        public void mouseReleased(MouseEvent anEvent) {
            anEvent.consume();
        }
    }

	private class ExecWaitThread extends Thread{
		private int waitTime = 500;

		ExecWaitThread() {
		}

		public void run() {
			execItem.setEnabled(false);
			execButton.setEnabled(false);
			try {
				sleep(waitTime);
			} catch(Exception e) {
				// no action
			}
			execItem.setEnabled(true);
			execButton.setEnabled(true);
			// The device menu comes back only when JAMManager reports state 4; otherwise it stays
			// disabled after the wait.
			setEnabledDeviceMenu(JAMManager.getState() == 4);
		}
	}

    /**
     * Button
     */
    private class ToolButton extends JButton {
        ToolButton(String text, ImageIcon icon) {
            super(text, icon);
        }

        protected void fireActionPerformed(ActionEvent e) {
            // ビルド実行中にアクションさせない
            if (!runningBuild) {
                super.fireActionPerformed(e);
            }
        }
    }
}
