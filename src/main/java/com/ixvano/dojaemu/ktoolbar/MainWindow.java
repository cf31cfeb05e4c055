/*
 * Builds and runs the main toolbar frame of the emulator front end. The constructor makes emu.home
 * canonical, checks that device skins exist and copies registry values from JAMManager into
 * setting; makeMainWindow then builds the menus, tool buttons, launch-type combo box, console tab
 * and build error table. Menu items and buttons carry action command strings that invokeMethod
 * also treats as method names, so "selectDevice-2" becomes selectDevice("2"). The project state
 * (projectName, adf, sdf, projectSetting and the full/mini copies) is shared by the save, attr,
 * sdf and exec paths, and the two FromProjectExplorer flags decide whether selectedProjectName or
 * projectName is the target. One of the start methods must run after construction to show the
 * frame and send System.out and System.err into the console area through ConsoleStream.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.adfcheck.AdfCheckWindow;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewBase;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewerWindow;
import com.ixvano.dojaemu.ktoolbar.makejavadoc.MakeDocWindow;
import com.ixvano.dojaemu.ktoolbar.scratchpad.SPEditManager;
import com.ixvano.dojaemu.ktoolbar.scratchpad.SPWindow;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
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
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * <p>
 * DoJaEmulatorのメインウィンドウを管理するクラス
 * </p>
 */
@SuppressWarnings({"serial"})
public class MainWindow extends JFrame {

	/** ビルド中はアクションを発行しないツールボタン */
	private class ToolButton extends JButton {
		ToolButton(String s, ImageIcon icon) {
			super(s, icon);
		}

		/**
		 * Drops the action while runningBuild is true, so clicks and mnemonic presses on these
		 * buttons do nothing during a build; runningBuild is set only through
		 * NonOperatablePane.showPane. execButton is also a ToolButton, but iWidgetButton is a
		 * plain JButton and is not filtered this way.
		 */
		@Override
		protected void fireActionPerformed(ActionEvent event) {
			if (!MainWindow.runningBuild) {
				super.fireActionPerformed(event);
			}
		}
	}

	/** 出力内容をメインコンソールへ送るストリーム */
	private class ConsoleStream extends PrintStream {
		/**
		 * The wrapped stream is only handed to the superclass; the overrides below send text to
		 * setMessage(String) instead, so output lands in the console area and not in the original
		 * stream.
		 */
		public ConsoleStream(PrintStream stream) {
			super(stream);
		}

		@Override
		public void print(String s) {
			// Every text path in this class ends here: print(Object), print(char), println and
			// write(byte[], int, int) all turn their input into a String and call this one method.
			MainWindow.this.setMessage(s);
		}

		@Override
		public void print(Object o) {
			// String.valueOf prints a null reference as the four letters null rather than
			// throwing.
			print(String.valueOf(o));
		}

		@Override
		public void print(char c) {
			print(String.valueOf(c));
		}

		@Override
		public void println() {
			print("\n");
		}

		@Override
		public void println(Object o) {
			// Holding the stream's own lock keeps a line and its newline together when two threads
			// use these println overloads at the same time.
			synchronized (this) {
				print(o);
				println();
			}
		}

		@Override
		public void println(String s) {
			synchronized (this) {
				print(s);
				println();
			}
		}

		@Override
		public void write(byte[] bs, int i, int i1) {
			// The bytes are decoded with the platform default charset, one write call at a time,
			// before going to the console.
			print(new String(bs, i, i1));
		}
	}

	// Starts as the MAIN_WINDOW_TITLE text; setAppTypeLabel replaces it for each app type and
	// setTitlebarName joins it with the project name.
	private static String titlebarName = Resource.getString("MAIN_WINDOW_TITLE");
	/** タイトルバーのアイコン */
	public static ImageIcon titlebarIconImage = null;

	/** スクリーンサイズ取得 */
	private static final Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();

	/* 各ジャムエントリを参照する定数 */
	/** HTTP_PROXY 設定保存用 */
	private static final int HTTP_PROXY = 0;

	/** HTTPS_PROXY 設定保存用 */
	private static final int HTTPS_PROXY = 1;

	/** OBEX 設定保存用 */
	private static final int OBEX = 2;

	/** スクラッチパッドの最大文字列 */
	private static final int SP_MAX_LEN = 16;

	/** スクラッチパッドのパッドファイルの接尾辞 */
	private static final String SP_FILE_SURFFIX = ".sp";

	/** 仮想デバイス名のデフォルト値 */
	private static final String DEFAULT_DEVICE_NAME = "device1";

	/*
	 * 以下に起動タイプ定数を定義。
	 */
	/** 起動タイプリストの先頭の起動タイプの数 */
	private static final int LAUNCH_TYPE_LIST_COUNT_FIRST = 7;

	/** メーラーより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_MAILER_FIRST = 0;

	/** ブラウザより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_BROWSER_FIRST = 1;

	/** コードリーダーより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_CODEREADER_FIRST = 2;

	/** ToruCaより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_TORUCA_FIRST = 3;

	/** BMLより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_BML_FIRST = 4;

	/** DTVより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_DTV_FIRST = 5;

	/** FeliCa搭載のLSIに接続された外部デバイスより起動 */
	private static final int LAUNCH_TYPE_LIST_EXTERNAL_FELICA_FIRST = 6;

	/** 起動タイプリスト要素数 */
	private static final int LAUNCH_TYPE_LIST_COUNT = 29;

	/** メニューより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_MENU = 0;

	/** コンシェルジュより起動 */
	private static final int LAUNCH_TYPE_LIST_AS_CONCIERGE = 1;

	/** ダウンロード後に起動 */
	private static final int LAUNCH_TYPE_LIST_AFTER_DOWNLOAD = 2;

	/** タイマーより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_TIMER = 3;

	/** 外部より起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_EXT = 4;

	/** iLetとして起動 */
	private static final int LAUNCH_TYPE_LIST_AS_ILET = 5;

	/** メッセージ　受信 */
	private static final int LAUNCH_TYPE_LIST_MSG_RECEIVED = 6;

	/** メッセージ　送信済み */
	private static final int LAUNCH_TYPE_LIST_MSG_SENT = 7;

	/** メッセージ　未送信 */
	private static final int LAUNCH_TYPE_LIST_MSG_UNSENT = 8;

	/** メーラーより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_MAILER = 9;

	/** ブラウザより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_BROWSER = 10;

	/** コードリーダより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_CODEREADER = 11;

	/** 位置情報より起動 */
	public static final int LAUNCH_TYPE_LIST_FROM_LOCATION_INFO = 12;

	/** 位置情報画像より起動 */
	public static final int LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE = 13;

	/** フォンブックより起動 */
	public static final int LAUNCH_TYPE_LIST_FROM_PHONEBOOK = 14;

	/** ToruCaより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_TORUCA = 15;

	/** FeliCaアドホックより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_FELICA_ADHOC=16;

	/** メニューより起動（削除用）*/
	private static final int LAUNCH_TYPE_LIST_FROM_MENU_FOR_DELETION = 17;

	/** BMLより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_BML = 18;

	/** DTVより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_DTV = 19;

	/** 招待アプリ */
	private static final int LAUNCH_TYPE_LIST_FROM_INVITATION = 20;

	/** 地図プラットフォーム直接アクセス */
	private static final int LAUNCH_TYPE_LIST_MAP_PLATFORM_DIRECTLY = 21;

	/** 選択語句より起動 */
	private static final int LAUNCH_TYPE_LIST_SELECTED_WORDS = 22;

	/** iスケジューラーより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_SCHEDULER = 23;

	/** データBOXより */
	private static final int LAUNCH_TYPE_LIST_FROM_DATA_BOX = 24;

	/** Bluetoothリモートデバイスより起動 */
	private static final int LAUNCH_TYPE_LIST_BY_BLUETOOTH_REMOTE_DEVICE = 25;

	/** ナビより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_NAVI = 26;

	/** 外部デバイス（FeliCaLSIに接続されているもの）を使用 */
	private static final int LAUNCH_TYPE_LIST_EXTERNAL_FELICAC = 27;

	/** コンテンツパッケージより起動 */
	private static final int LAUNCH_TYPE_LIST_FROM_CONTENTS_PACKAGE = 28;

	/** コードリーダ起動コード */
	private static final int LAUNCH_CODEREADER = 32;

	/** 履歴プロジェクトリストのカウント数 */
	private static final int HISTORYL_LIST_MAX_COUNT = 5;

	/* 実行ロック時間[ms] */
	private static final int EXEC_LOCK_TIME = 500;

	/** 新規作成ウィンドウ */
	private NewWindow nw = null;

	/** 開くウィンドウ */
	private ReadWindow rw = null;

	/** 新規作成ウィンドウ ブックマーク作成 */
	private NewIAppliBookmarkWindow nbw = null;

	/** 属性ウィンドウ */
	private AttrWindow aw = null;

	/** ソース作成ウィンドウ */
	private MakeSourceWindow msw = null;

	/** スターソースコード自動生成ウィンドウ */
	private StarMakeSourceWindow smsw = null;

	/** SDFウィンドウ */
	private SDFWindow sw = null;

	/** メーラーウィンドウ */
	private MailerWindow mw = null;

	/** ブラウザウィンドウ */
	private BrowserWindow bw = null;

	/** アプリプロパティ設定ウィンドウ */
	private AppPropSetupWindow apsw = null;

	/** スクラッチパッドウィンドウ */
	private SPWindow spw = null;

	/** FaverChip設定ウィンドウ */
	private FaverChipViewBase fcv = null;

	/** 仕様書・JavaDoc作成ウィンドウ */
	private MakeDocWindow mdw = null;

	/** Aboutウィンドウ */
	private AboutWindow atw = null;

	/** ヘルプ */
	private HelpInfoWindow hiw = null;

	/** Felica ID表示ウィンドウ */
	private FeliCaCPIDWindow feliCaCPIDWindow = null;

	/** アイコン表示ウィンドウ */
	private IconViewWindow iconViewWindow = null;

	/** デバックトレースウィンドウ */
	private DebugTraceWindow dtw = null;

	/** コード選択ウィンドウ */
	private CodeSelectWindow csw = null;

	/** コードリーダー設定ウィンドウ */
	public CodeReaderWindow crw = null;

	/** ToruCa選択ウィンドウ */
	private ToruCaSelectWindow tsw = null;

	/** ToruCaビューアウィンドウ */
	public ToruCaViewerWindow tvw = null;

	/** 位置情報IDパラメータ設定ウィンドウ */
	private LocationSelectIdWindow lsiw = null;

	/** 位置情報選択・確認ウィンドウ */
	private LocationConfirmWindow lcw = null;

	/** 招待アプリ設定ウィンドウ */
	private InvitationWindow itw = null;

	/** 選択語句設定ウィンドウ */
	private SelectedWordsWindow sww = null;

	/** iスケジューラ設定ウィンドウ */
	private SchedulerParamWindow sdw = null;

	/** コンテンツパッケージパラメータ設定ウィンドウ */
	private ContentsPackageParamWindow cpw = null;

	/** データBOX画像エントリーウィンドウ */
	private DataBoxImageEntryWindow dew = null;

	/** パラメータ設定ウィンドウ */
	private ParameterWindow paw = null;

	/** ADFチェックウィンドウ */
	private AdfCheckWindow acw = null;

	/** コンポーネント体選択ウィンドウ */
	private SelectComponentWindow selcw = null;

	/** コンポーネント作成ウィンドウ */
	private CreateComponentWindow crecw = null;

	/** 実機転送ウィンドウ */
	private DeployWindow dw = null;

	/** エミュレータ環境設定ウィンドウ */
	private EmuEnvSetupWindow eesw = null;

	/** アプリケーション環境設定ウィンドウ */
	private AppEnvSetupWindow pesw = null;

	/** ネイティブデータ編集ウィンドウ */
	private NativeDataEditWindow pdsw = null;

	/** 外部デバイス（FeliCaLSI接続）パラメータ設定ウィンドウ */
	private ExternalDeviceParamWindow fpw = null;

	/** BMLウィンドウ */
	private BMLWindow bmlw = null;

	/** DTVウィンドウ */
	private DTVWindow dtvw = null;

	/** メインコンソール */
	private JTextArea consoleTextArea;

	/** エミュレータコンソールのスクロールペイン */
	private JScrollPane outputScrollPane;

	/**メインタブペイン*/
	private JTabbedPane mainTabPane;

	/** プロジェクトエクスプローラーペイン */
	private ProjectExplorerMain explorerPane;

	/** 起動アイテムコンボボックス */
	private JComboBox launchTypeList;

	/** 起動アイテム中身格納配列 */
	private String[] launchTypeDataList = new String[LAUNCH_TYPE_LIST_COUNT];

	/** 開いたプロジェクト履歴用 パス保持 */
	private String[] projectHomeList = new String[HISTORYL_LIST_MAX_COUNT];

	/** 開いたプロジェクト履歴用 プロジェクト名保持 */
	private String[] projectNameList = new String[HISTORYL_LIST_MAX_COUNT];

	/** 選択されている起動タイプ */
	private int selectedLaunchType;

	/** Attrボタン */
	private ToolButton attrButton;

	/** ビルドボタン */
	private ToolButton buildButton;

	/** 実行ボタン */
	private JButton execButton;

	/** iWidgetボタン */
	private JButton iWidgetButton;

	/** 実行ボタンアイコンイメージ */
	private ImageIcon execIcon;

	/** 実行ボタンアイコン */
	private ImageIcon execWVIcon;

	/** 実行ボタンアイコン */
	private ImageIcon execcIcon;

	/** 状況表示ラベル */
	private JLabel situationLabel;
	
	/* アプリケーション種別ラベル */
	private JLabel appTypeLabel;	

	/** アプリのタイプ */
	private int appType = 2;

	/** ファイルメニュー->新規ブックマーク生成メニュー */
	private JMenuItem newBookmarkItem;

	/** ファイルメニュー->属性メニュー */
	private JMenuItem attrItem;

	/** ファイルメニュー->開くメニュー */
	private JMenuItem openItem;

	/** ファイルメニュー->新規作成メニュー */
	private JMenuItem makeItem;

	/** ファイルメニュー->SDF生成・更新メニュー */
	private JMenuItem sdfItem;

	/** ファイルメニュー->ビルドメニュー */
	private JMenuItem buildItem;

	/** ファイルメニュー->実行メニュー */
	private JMenuItem execItem;

	/** ファイルメニュー->履歴プロジェクトリスト */
	private JMenuItem[] projectHistoryItem;

	/** [DoJa]メニュー->FaverChipメニュー */
	private JMenuItem fcvItem;

	/** [DoJa]メニュー->仕様書・JavaDoc作成メニュー */
	private JMenuItem mdwItem;

	/** [DoJa]メニュー->スクラッチパッドメニュー */
	private JMenuItem spItem;

	/** [DoJa]メニュー->スクラッチパッド削除メニュー */
	private JMenuItem spRemoveItem;

	/** RCパラメータ設定メニュー */
	private JMenuItem rcPushParameterItem;

	/** [DoJa]メニュー->パラメータ設定メニュー */
	private JMenuItem rcParameterItem;

	/** [DoJa]メニュー->パラメータ削除メニュー */
	private JMenuItem paramRemoveItem;

	/** [プロジェクト]メニュー->プロジェクトプロパティ */
	private JMenuItem projectPropertyItem;

	/** [プロジェクト]メニュー->コンポーネント体作成 */
	private JMenuItem createCompItem;

	/** [プロジェクト]メニュー->コンポーネント体導入 */
	private JMenuItem selCompItem;

	/** [プロジェクト]メニュー->実機転送 */
	private JMenuItem deployItem;

	/** [プロジェクト]メニュー */
	private JMenu projectMenu;

	/** [端末]メニュー */
	private JMenu deviceMenu;

	/** [端末]メニュー端末アイテム */
	private JRadioButtonMenuItem[] deviceItem;

	/** [端末]メニュースクリーンショットアイテム */
	private JMenuItem screenshotItem;

	/** [環境]->起動時に読み込むメニュー */
	private JCheckBoxMenuItem startupItem;

	/** [環境]->FeliCa環境メニュー*/
	private JCheckBoxMenuItem felicaEnvironment;

	/** [環境]->JAMファイルメニュー */
	private JCheckBoxMenuItem jamfileItem;

	/** [ヘルプ]メニュー->デバックトレースメニュー */
	private JMenuItem debugItem;

	/** 操作不可パネル */
	private NonOperatablePane nonOperatablePane;

	/** プロジェクト名 */
	String projectName = null;

	/** ADFファイル */
	private ADF adf;

	/** SDFファイル */
	private SDF sdf;

	/** 設定 */
	Setting setting;

	/** プロジェクトフォルダの設定 */
	Setting projectSetting = null;

	/** コンソール入力 */
	private ConsoleInput consoleInput;

	/** 選択されたコンポーネントのパス */
	private String selectCompPath = null;

	// Starts true; the first call to setMessage(byte[]) creates consoleInput and its reader thread
	// and then clears it, so later calls only append. Being static, it is shared by every
	// MainWindow instance.
	private static boolean flag = true;

	/** ビルド設定 */
	static final int BUILD_APP = 0;

	/** コンポーネント体ビルド設定 */
	static final int BUILD_COMPONENT = 1;

	/** アプリ(0)　コンポーネント(1) */
	private static int buildSwitch = BUILD_APP;

	/** ビルド実行中かどうか */
	private static boolean runningBuild = false;

	/** 起動時刻パラメータ */
	private static String startTimeParam = "-time " + String.valueOf(System.currentTimeMillis());

	/** ビルドエラーテーブル */
	private BuildErrorTable errorTable;

	/** JavaVMのバージョンが1.4以上か */
	static final boolean IS_OVER_JRE14 = !System.getProperty("java.specification.version").matches("1\\.[0-3]");

	/** プロジェクトリスト格納対象 */
	private ProjectExplorerList clist;

	/** カレントのパス */
	private String currentPath = null;
	
	/** フルアプリのプロジェクト名保持 */
	private String fullAppProjectName = null;
	
	/** ミニアプリのプロジェクト名保持 */
	private String miniAppProjectName = null;
	
	/** フルアプリのプロジェクト設定保持 */
	Setting fullAppProjectSetting = null;

	/** ミニアプリのプロジェクト設定保持 */
	Setting miniAppProjectSetting = null;
	
	/** プロジェクトエクスプローラから属性設定をクリックされた場合にtrueとなる。 */
	private boolean attrWindowFromProjectExplorer = false;
	
	/** プロジェクトエクスプローラからSDF生成をクリックされた場合にtrueとなる。 */
	private boolean sdfWindowFromProjectExplorer = false;
	
	// Project picked in the project explorer by attr(String) or sdf(String); getProjectName,
	// saveProject and saveSdf use it in place of projectName only while isMiniFullApp() is true
	// and the matching FromProjectExplorer flag is set.
	private String selectedProjectName = null;
	
	/** フルアプリのSDF保持 */
	SDF fullAppSdf = null;

	/** ミニアプリのSDF保持 */
	SDF miniAppSdf = null;
	
	/** フルアプリのADF保持 */
	ADF fullAppAdf = null;

	/** ミニアプリのADF保持 */
	ADF miniAppAdf = null;
	
	/** [環境]->エミュレータ表示率メニュー */
	private JRadioButtonMenuItem[] scaleItem;

	/** 表示率値テーブル */
	private static final int[] scaleValue = {100, 90, 80, 70, 60, 50};

	// Push parameter window opened by rcPushParameter and cleared by closeWindow, like the other
	// window fields.
	private PushParameterWindow ppsw = null;

	// Shows the frame at once without loading a startup project. The streams are replaced after
	// setVisible, so text printed while the constructor ran still went to the original standard
	// output and error.
	void start() {
		this.pack();
		this.setVisible(true);
		// 標準出力・標準エラーをメインコンソールへ出力するよう変更
		System.setOut(new ConsoleStream(System.out));
		System.setErr(new ConsoleStream(System.err));
	}

	// Start-up path that may load the last project: loading happens when the startup menu option
	// is on or JAMManager.getProjectRun() returns 1. The console streams are installed before
	// loadOnStartup, so messages printed while the project is read appear in the console area.
	// pack and setVisible come after the load so the layout already includes the project's launch
	// list and labels.
	void start(boolean visible) {
		int reg = 0;
		int msgSwitch = 0;

		// 起動時に設定を読み込むか
		boolean isLoadSetting = this.getStartupSetting();
		// 外部からのラン
		if (JAMManager.getProjectRun() == 1) {
			// An external run request forces the load even when the user turned the startup option
			// off.
			isLoadSetting = true;
		}

		// 標準出力・標準エラーをメインコンソールへ出力するよう変更
		System.setOut(new ConsoleStream(System.out));
		System.setErr(new ConsoleStream(System.err));

		// 起動時に設定を読み込む場合
		if (isLoadSetting) {

			boolean isExist = this.loadOnStartup();
			// A failed load turns the startup option off and stores that, so the next launch does
			// not try the same project again.
			if (!isExist && isLoadSetting) {
				this.showDialog(Resource.getString("STARTUP_ERR"), this, JOptionPane.ERROR_MESSAGE);
				this.startupItem.setState(false);
				this.storeStartupSetting();
			}
			// ビルド設定
			this.setBuildSwitch();
		}

		// Sizing happens after the optional load, so the title, app type label and launch list set
		// by setProject are taken into account.
		this.pack();

		this.setVisible(visible);

		// 外部からのラン
		if (JAMManager.getProjectRun() == 1) {
			// Externally run projects get setBuildSwitch again after the window is visible, which
			// refreshes the exec icon and situation label if componentCreate changed.
			this.setBuildSwitch();
		}
	}

	// The order of steps matters: JAMManager must hold this window and the emu.home registry entry
	// before any getter is called, SettingProperty.devices must be filled before setProperty
	// checks the stored device name, and setProperty must fill setting before makeMainWindow reads
	// deviceName, editor and editorArgs from it.
	MainWindow() {
		super(titlebarName);
		// JAMManagerにMainWindowの参照を渡す
		JAMManager.setMainWindow(this);
		// JAMからemu.homeのレジストリを参照するようにする
		JAMManager.setRegEntry((System.getProperty("emu.home") + '\0').getBytes());
		/*
		 * emu.home
		 */
		String emuHome = System.getProperty("emu.home");

		// emu.home を正規化した絶対パスに置き換える
		File emuHomeFile = new java.io.File(emuHome);
		// emu.home is first made absolute and then canonical; if canonicalisation throws, the
		// absolute form is kept and the error printed. Either form is written back to the system
		// property so every later path join uses it.
		emuHome = emuHomeFile.getAbsolutePath();
		try {
			emuHomeFile = new java.io.File(emuHome);
			emuHome = emuHomeFile.getCanonicalPath();
		} catch (IOException e) {
			System.err.println(e);
		}
		System.setProperty("emu.home", emuHome);

		/*
		 * 仮想デバイス取得
		 */
		SettingProperty.devices =
				new File(System.getProperty("emu.home"), "lib" + File.separator + "skin"
						+ File.separator + "deviceinfo").list();
		// An absent or empty deviceinfo directory ends the process with status 1 after the modal
		// error dialog, because the device menu and setProperty need at least one device name.
		if (SettingProperty.devices == null || SettingProperty.devices.length == 0) {
			// メニュー上に選択用の端末情報がない場合はエラーダイアログを表示して終了
			JOptionPane pane = new JOptionPane(Resource.getString("SKIN_ERR"), JOptionPane.ERROR_MESSAGE);
			JDialog dialog = pane.createDialog(null, Resource.getString("ERR"));
			dialog.setResizable(false);
			dialog.setVisible(true);
			System.exit(1);
		}

		/*
		 * felica.fc
		 */
		// ファイル指定は任意なのでデフォルト値をセット
		String fcfilePath = new String(JAMManager.getFeliCaDataFilePath());
		// When no data file is registered, emu.home/lib/external.fc is registered instead, ended
		// with a NUL byte like the other strings handed to JAMManager.
		if (fcfilePath == null || "".equals(fcfilePath)) {
			StringBuilder path = new StringBuilder();
			path.append(System.getProperty("emu.home")).append(File.separator).append("lib").append(File.separator)
					.append("external.fc").append('\0');
			JAMManager.setFeliCaDataFilePath(path.toString().getBytes());
		}

		/*
		 * タイトルバーアイコン
		 */
		titlebarIconImage =
				new ImageIcon(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "icons"
						+ File.separator + "iappli.jpg");

		// レジストリの値をsettingに設定
		setProperty();

		makeMainWindow();
	}

	// Copies registry values from JAMManager into a fresh setting and puts empty strings or
	// defaults in place of missing ones. The HTTP and HTTPS proxy values also go into the JVM
	// system properties, so Java networking in this process uses them. A port is stored only when
	// its host exists and the port is positive: a host with port 0 gives an empty port string.
	private void setProperty() {

		setting = new Setting();

		// レジストリ変数を何度も呼び出さなくていいように先頭で一回だけ取得
		byte[] tProxy = JAMManager.getHost(HTTP_PROXY);// プロキシサーバのIPアドレスかホスト名
		byte[] sProxy = JAMManager.getHost(HTTPS_PROXY);// プロキシサーバのIPアドレスかホスト名
		byte[] virtuald = JAMManager.getDevice();
		byte[] projecth = JAMManager.getProject();
		int sortm = JAMManager.getSort();
		byte[] editf = JAMManager.getEditor();
		byte[] browsef = JAMManager.getApiBro();
		byte[] pdft = JAMManager.getPdfTool();
		byte[] dpath = JAMManager.getDocPath();
		byte[] obexh = JAMManager.getHost(OBEX);
		byte[] userAgent = JAMManager.getUserAgent();
		int hMemory = JAMManager.getHeapMemorySize();
		String edArgs = JAMManager.getEditorArgs();

		// An empty byte array from the registry means unset, so host and port are both cleared in
		// setting and in the system properties.
		int tProxyLen = tProxy.length;
		if (tProxyLen > 0) {

			String ptemp = new String(tProxy, 0, tProxyLen);
			setting.setProperty("http.proxyHost", ptemp);
			System.getProperties().put("http.proxyHost", ptemp);
			int pIntTemp = JAMManager.getPort(HTTP_PROXY);

			// getPort is read only when a host exists; the same rule is repeated for HTTPS below.
			if (pIntTemp > 0) {
				setting.setProperty("http.proxyPort", Integer.toString(pIntTemp));
				System.getProperties().put("http.proxyPort", Integer.toString(pIntTemp));
			} else {
				setting.setProperty("http.proxyPort", "");
				System.getProperties().put("http.proxyPort", "");
			}
		} else {
			setting.setProperty("http.proxyHost", "");
			System.getProperties().put("http.proxyHost", "");
			setting.setProperty("http.proxyPort", "");
			System.getProperties().put("http.proxyPort", "");
		}

		int sProxyLen = sProxy.length;
		if (sProxyLen > 0) {

			String ptemp = new String(sProxy, 0, sProxyLen);
			setting.setProperty("https.proxyHost", ptemp);
			System.getProperties().put("https.proxyHost", ptemp);
			int pIntTemp = JAMManager.getPort(HTTPS_PROXY);

			if (pIntTemp > 0) {
				setting.setProperty("https.proxyPort", Integer.toString(pIntTemp));
				System.getProperties().put("https.proxyPort", Integer.toString(pIntTemp));
			} else {
				setting.setProperty("https.proxyPort", "");
				System.getProperties().put("https.proxyPort", "");
			}
		} else {
			setting.setProperty("https.proxyHost", "");
			System.getProperties().put("https.proxyHost", "");
			setting.setProperty("https.proxyPort", "");
			System.getProperties().put("https.proxyPort", "");
		}
		// A stored device name that is not one of the deviceinfo entries is replaced by device1 in
		// both the registry and setting; when nothing is stored, device1 goes into setting only,
		// with no registry write.
		int virtualdLen = virtuald.length;
		if (virtualdLen > 0) {
			boolean isExist = false;
			String vitemp = new String(virtuald, 0, virtualdLen);
			for (int i = 0; i < SettingProperty.devices.length; i++) {
				if (vitemp.equals(SettingProperty.devices[i])) {
					isExist = true;
					break;
				}
			}
			// 端末の記録があるにもかかわらず、無い場合
			if (!isExist) {
				vitemp = new String(DEFAULT_DEVICE_NAME);
				// The registry write returns -1 on failure; the error dialog is shown but device1
				// is still used for this session.
				if (JAMManager.setDevice((vitemp + '\0').getBytes()) == -1) {
					showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
				}
			}
			setting.setProperty("deviceName", vitemp);
		} else {
			setting.setProperty("deviceName", DEFAULT_DEVICE_NAME);
		}
		// OBEX設定
		int obexhLen = obexh.length;
		if (obexhLen > 0) {
			String ptemp = new String(obexh, 0, obexhLen);
			setting.setProperty("obex.host", ptemp);
		} else {
			setting.setProperty("obex.host", "");
		}

		// UserAgent
		int userAgentLen = userAgent.length;
		if (userAgentLen > 0) {
			String ptemp = new String(userAgent, 0, userAgentLen);
			setting.setProperty("userAgent", ptemp);
		} else {
			setting.setProperty("userAgent", "");
		}

		// Without a stored project home, projects are looked up under emu.home/apps;
		// getProjectPath builds every project path from this value.
		int projecthLen = projecth.length;
		if (projecthLen > 0) {
			String ptemp = new String(projecth, 0, projecthLen);
			setting.setProperty("projectHome", ptemp);
		} else {
			setting.setProperty("projectHome", System.getProperty("emu.home") + File.separator + "apps");
		}

		// Zero or negative sort values fall back to 1; getSort parses this string again, so it
		// must stay numeric.
		if (sortm > 0) {
			setting.setProperty("sort", String.valueOf(sortm));
		} else {
			setting.setProperty("sort", "1");
		}

		int editfLen = editf.length;
		if (editfLen > 0) {
			String ptemp = new String(editf, 0, editfLen);
			setting.setProperty("editor", ptemp);
		} else {
			setting.setProperty("editor", "");
		}

		// The editor arguments arrive as a String rather than bytes, so only their length is
		// tested.
		if (edArgs.length() > 0) {
			setting.setProperty("editorArgs", edArgs);
		} else {
			setting.setProperty("editorArgs", "");
		}

		int browsefLen = browsef.length;
		if (browsefLen > 0) {
			String ptemp = new String(browsef, 0, browsefLen);
			setting.setProperty("browser", ptemp);
		} else {
			setting.setProperty("browser", "");
		}

		int pdftLen = pdft.length;
		if (pdftLen > 0) {
			String ptemp = new String(pdft, 0, pdftLen);
			setting.setProperty("pdftool", ptemp);
		} else {
			setting.setProperty("pdftool", "");
		}

		int dpathLen = dpath.length;
		if (dpathLen > 0) {
			String ptemp = new String(dpath, 0, dpathLen);
			setting.setProperty("docpath", ptemp);
		} else {
			setting.setProperty("docpath", "");
		}

		// The heap size is stored as read, even when zero or negative; getHeapMemorySize parses it
		// back with Integer.parseInt.
		setting.setProperty("heapSize", String.valueOf(hMemory));
	}

	// Builds the whole frame: menus whose items carry action commands, the device and scale radio
	// groups, the tool panel with the launch-type combo box, and the tab and split layout with the
	// console and error table. appTypeFelicaInt is read once and decides the initial check state
	// of felicaEnvironment, whether fcvItem starts disabled and whether the external launch entry
	// is offered. The combo box starts with six or seven entries in *_FIRST order; setAppTypeLabel
	// replaces them once a project is loaded.
	private void makeMainWindow() {
		int appTypeFelicaInt = JAMManager.getFeliCaEmuDiv();

		setIconImage(titlebarIconImage.getImage());

		addWindowListener(
			new MainWindowWindowAdapter(this));
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		JMenuBar menuBar = new JMenuBar();

		JMenu fileMenu = new JMenu(Resource.getString("FILE"));
		fileMenu.setMnemonic('F');
		projectMenu = new JMenu(Resource.getString("PROJECT"));
		projectMenu.setMnemonic('P');

		JMenu etcMenu = new JMenu(Resource.getString("ETC"));
		etcMenu.setMnemonic('T');
		deviceMenu = new JMenu(Resource.getString("DEVICE"));
		deviceMenu.setMnemonic('D');
		deviceMenu.setName("DEVICE");
		JMenu toolMenu = new JMenu(Resource.getString("TOOL"));
		toolMenu.setMnemonic('L');
		JMenu helpMenu = new JMenu(Resource.getString("HELP"));
		helpMenu.setMnemonic('H');

		// One dispatcher serves every item and button built here; resetDeviceMenu and
		// resetProjectHistory attach new dispatcher instances to the items they rebuild later.
		ActionDispatcher dispatcher = new ActionDispatcher(this);

		JMenuItem exitItem = new JMenuItem(Resource.getString("EXIT"));
		JMenuItem newItem = new JMenuItem(Resource.getString("NEW"));
		JMenuItem readItem = new JMenuItem(Resource.getString("READ"));
		newBookmarkItem = new JMenuItem(Resource.getString("NEWBOOKMARK"));
		attrItem = new JMenuItem(Resource.getString("SET_ADF"));
		projectPropertyItem = new JMenuItem(Resource.getString("EDIT_PROJECT_PROPERTY"));

		selCompItem = new JMenuItem(Resource.getString("PROJECT_SELECT_COMP"));
		
		openItem = new JMenuItem(Resource.getString("OPEN"));
		makeItem = new JMenuItem(Resource.getString("MAKE_SOURCE"));
		buildItem = new JMenuItem(Resource.getString("BUILD"));
		deployItem = new JMenuItem(Resource.getString("DEPLOY_SETTING"));
		execItem = new JMenuItem(Resource.getString("LAUNCH"));
		int setCount = 0;
		projectHistoryItem = new JMenuItem[HISTORYL_LIST_MAX_COUNT];
		// Registry slots 1 to 5 are read in order and packed: empty slots are skipped, so setCount
		// items fill the arrays from index 0. For example, filled slots 1, 3 and 4 give items 0, 1
		// and 2, and readProjectHistory later uses that packed index with projectHomeList and
		// projectNameList.
		for (int i = 1; i <= HISTORYL_LIST_MAX_COUNT; ++i) {
			byte[] projectHistoryHome = JAMManager.getProjectHistoryHome(i);
			byte[] projectHistoryName = JAMManager.getProjectHistoryName(i);
			if (projectHistoryHome.length > 0 && projectHistoryName.length > 0) {
				projectHomeList[setCount] =
					new String(projectHistoryHome, 0, projectHistoryHome.length);
				projectNameList[setCount] =
					new String(projectHistoryName, 0, projectHistoryName.length);
				projectHistoryItem[setCount] = new JMenuItem(projectNameList[setCount]);
				++setCount;
			}
		}

		JMenuItem emuEnvItem = new JMenuItem(Resource.getString("EMU_ENV_SETUP"));
		JMenuItem appEnvItem = new JMenuItem(Resource.getString("APP_ENV_SETUP"));
		JMenuItem nativeDataItem = new JMenuItem(Resource.getString("NATIVE_DATA_EDIT"));

		sdfItem = new JMenuItem(Resource.getString("SET_SDF"));

		rcParameterItem = new JMenuItem(Resource.getString("SET_PARAM"));
		paramRemoveItem = new JMenuItem(Resource.getString("REMOVE_PARAM"));
		rcPushParameterItem = new JMenuItem(Resource.getString("SET_PUSH_PARAM"));

		JMenuItem helpInfoItem = new JMenuItem(Resource.getString("HELP_INFO"));

		// getStartupSetting also rewrites an invalid registry value to 0 while the check box is
		// being built.
		startupItem = new JCheckBoxMenuItem(Resource.getString("STARTUP_SETTING"), getStartupSetting());
		jamfileItem = new JCheckBoxMenuItem(Resource.getString("JAMFILE_SETTING"), getJamFileRelate());

		// The box starts checked for division 2, or for divisions 1 and 4 when the stored
		// environment flag is 1; every other division starts unchecked. felicaEnv later keeps
		// division 2 on and division 3 off.
		boolean felicaRb = false;
		if((appTypeFelicaInt == 1) || (appTypeFelicaInt == 4)){
			if(JAMManager.getFeliCaEnvRB() == 1){
				felicaRb = true;
			}
		} else if(appTypeFelicaInt == 2){
			felicaRb = true;
		}
		felicaEnvironment = new JCheckBoxMenuItem(Resource.getString("FELICA_ENV_RB"),	felicaRb);

		JMenuItem clearConsoleItem = new JMenuItem(Resource.getString("CLEAR_CONSOLE"));

		fcvItem = new JMenuItem(Resource.getString("FCV"));
		mdwItem = new JMenuItem(Resource.getString("JDOC_MENU_ITEM"));
		spItem = new JMenuItem(Resource.getString("SP"));
		
		spRemoveItem = new JMenuItem(Resource.getString("REMOVE_SP"));
		
		JMenuItem adfCheckItem = new JMenuItem(Resource.getString("ADF_CHECK"));

		debugItem = new JMenuItem(Resource.getString("SET_DEBUG_TRACE"));

		screenshotItem = new JMenuItem(Resource.getString("SCREEN_SHOT"));

		createCompItem = new JMenuItem(Resource.getString("TOOL_CREATE_COMP"));

		JMenuItem apiRefItem = new JMenuItem(Resource.getString("API_REF"));
		JMenuItem opeGuideItem = new JMenuItem(Resource.getString("OPE_GUIDE"));
		JMenuItem releaseNoteItem = new JMenuItem(Resource.getString("RELEASE_NOTE"));
		JMenuItem aboutItem = new JMenuItem(Resource.getString("ABOUT"));

		// These strings double as method names for invokeMethod; a command with a hyphen, such as
		// makeSource-, calls the one-String overload with the text after the hyphen, here the
		// empty string.
		exitItem.setActionCommand("exit");
		exitItem.setMnemonic('E');
		newItem.setActionCommand("create");
		newItem.setMnemonic('N');
		readItem.setActionCommand("read");
		readItem.setMnemonic('O');
		attrItem.setActionCommand("attr");
		attrItem.setMnemonic('A');
		projectPropertyItem.setActionCommand("prop");
		projectPropertyItem.setMnemonic('P');

		selCompItem.setActionCommand("selectComponent");
		selCompItem.setMnemonic('L');

		openItem.setActionCommand("openSource");
		openItem.setMnemonic('E');
		makeItem.setActionCommand("makeSource-");
		makeItem.setMnemonic('M');
		buildItem.setActionCommand("build");
		buildItem.setMnemonic('B');
		deployItem.setActionCommand("deploy");
		deployItem.setMnemonic('D');
		execItem.setActionCommand("exec");
		execItem.setMnemonic('R');
		if(setCount > 0){
			for (int i = 0; i < setCount; ++i){
				// The suffix is the packed history index, handed to readProjectHistory as a
				// String.
				projectHistoryItem[i].setActionCommand("readProjectHistory-" + i);
			}
		}
		emuEnvItem.setActionCommand("emuEnv");
		emuEnvItem.setMnemonic('E');
		appEnvItem.setActionCommand("phoneEnv");
		appEnvItem.setMnemonic('A');
		nativeDataItem.setActionCommand("phoneData");
		nativeDataItem.setMnemonic('N');
		newBookmarkItem.setActionCommand("createBookmark");
		newBookmarkItem.setMnemonic('I');
		sdfItem.setActionCommand("sdf");
		sdfItem.setMnemonic('T');
		rcParameterItem.setActionCommand("rcParameter");
		rcParameterItem.setMnemonic('R');
		paramRemoveItem.setActionCommand("paramRemove");
		paramRemoveItem.setMnemonic('O');
		rcPushParameterItem.setActionCommand("rcPushParameter");
		rcPushParameterItem.setMnemonic('P');
		startupItem.setActionCommand("storeStartupSetting");
		startupItem.setMnemonic('Y');
		felicaEnvironment.setActionCommand("felicaEnv");
		felicaEnvironment.setMnemonic('F');
		jamfileItem.setActionCommand("jamfileRelate");
		jamfileItem.setMnemonic('W');
		clearConsoleItem.setActionCommand("clear");
		clearConsoleItem.setMnemonic('C');

		debugItem.setActionCommand("debug");
		debugItem.setMnemonic('D');

		spItem.setActionCommand("sp");
		spItem.setMnemonic('S');
		spRemoveItem.setActionCommand("spRemove");
		spRemoveItem.setMnemonic('R');

		fcvItem.setActionCommand("faver");
		fcvItem.setMnemonic('F');
		mdwItem.setActionCommand("makejavadoc");
		mdwItem.setMnemonic('J');

		adfCheckItem.setActionCommand("adfCheck");
		adfCheckItem.setMnemonic('A');

		screenshotItem.setActionCommand("screenShot");
		screenshotItem.setMnemonic('C');

		createCompItem.setActionCommand("createComponent");
		createCompItem.setMnemonic('L');

		apiRefItem.setActionCommand("browser");
		apiRefItem.setMnemonic('D');
		opeGuideItem.setActionCommand("opeguide");
		opeGuideItem.setMnemonic('O');

		releaseNoteItem.setActionCommand("releasenote");
		releaseNoteItem.setMnemonic('R');
		helpInfoItem.setActionCommand("helpInfo");
		helpInfoItem.setMnemonic('S');
		aboutItem.setActionCommand("about");
		aboutItem.setMnemonic('A');

		// Both listeners read the division from getFeliCaEmuDiv again every time their menu opens,
		// instead of relying on the value read at the top of this method.
		etcMenu.addMenuListener(new EtcMenuListener());
		toolMenu.addMenuListener(new ToolMenuListener());

		exitItem.addActionListener(dispatcher);
		newItem.addActionListener(dispatcher);
		readItem.addActionListener(dispatcher);
		newBookmarkItem.addActionListener(dispatcher);
		attrItem.addActionListener(dispatcher);
		projectPropertyItem.addActionListener(dispatcher);

		selCompItem.addActionListener(dispatcher);

		openItem.addActionListener(dispatcher);
		makeItem.addActionListener(dispatcher);
		buildItem.addActionListener(dispatcher);
		deployItem.addActionListener(dispatcher);
		execItem.addActionListener(dispatcher);
		if(setCount > 0){
			for (int i = 0; i < setCount; ++i){
				projectHistoryItem[i].addActionListener(dispatcher);
			}
		}
		fcvItem.addActionListener(dispatcher);
		// Division 2 disables the chip viewer item now; setEnabledButtons later sets the same flag
		// from the project state, and ToolMenuListener disables it again whenever the Tool menu
		// opens.
		if(appTypeFelicaInt == 2){
			fcvItem.setEnabled(false);
		}
		mdwItem.addActionListener(dispatcher);
		emuEnvItem.addActionListener(dispatcher);
		appEnvItem.addActionListener(dispatcher);
		nativeDataItem.addActionListener(dispatcher);
		spItem.addActionListener(dispatcher);
		spRemoveItem.addActionListener(dispatcher);
		sdfItem.addActionListener(dispatcher);
		rcParameterItem.addActionListener(dispatcher);
		paramRemoveItem.addActionListener(dispatcher);
		rcPushParameterItem.addActionListener(dispatcher);
		startupItem.addActionListener(dispatcher);
		felicaEnvironment.addActionListener(dispatcher);
		jamfileItem.addActionListener(dispatcher);
		clearConsoleItem.addActionListener(dispatcher);
		debugItem.addActionListener(dispatcher);
		aboutItem.addActionListener(dispatcher);
		apiRefItem.addActionListener(dispatcher);
		opeGuideItem.addActionListener(dispatcher);
		releaseNoteItem.addActionListener(dispatcher);
		helpInfoItem.addActionListener(dispatcher);
		adfCheckItem.addActionListener(dispatcher);
		screenshotItem.addActionListener(dispatcher);
		createCompItem.addActionListener(dispatcher);

		ButtonGroup deviceGroup = new ButtonGroup();

		// defaultDeviceName comes from setProperty, which already replaced unknown names with
		// device1; when no item matches, the first device in the list is selected instead.
		String defaultDeviceName = setting.getProperty("deviceName");
		deviceItem = new JRadioButtonMenuItem[SettingProperty.devices.length];
		// select the stored device, or the first one if none matches
		boolean needDefault = true;
		for (int i = 0; i < SettingProperty.devices.length; ++i) {
			deviceItem[i] = new JRadioButtonMenuItem(SettingProperty.devices[i]);
			deviceItem[i].setActionCommand("selectDevice-" + i);
			// The mnemonic is the first character of the 1-based position, so devices 1 to 9 get
			// their digit, while the tenth gets 1 again.
			deviceItem[i].setMnemonic(String.valueOf(i + 1).charAt(0));
			deviceItem[i].addActionListener(dispatcher);
			deviceGroup.add(deviceItem[i]);
			if (defaultDeviceName.equals(SettingProperty.devices[i])) {
				deviceItem[i].setSelected(true);
				needDefault = false;
			}
			deviceMenu.add(deviceItem[i]);
		}
		if (needDefault) {
			deviceItem[0].setSelected(true);
		}
		deviceMenu.addSeparator();

		needDefault = true;

		JMenu scaleMenu = new JMenu(Resource.getString("SCALE_ITEM_NAME"));
		deviceMenu.add(scaleMenu);
		ButtonGroup scaleGroup = new ButtonGroup();
		scaleItem = new JRadioButtonMenuItem[scaleValue.length];
		// The registry scale is compared with each scaleValue entry; an unmatched value such as 75
		// selects 100% in the menu without changing the stored scale.
		for (int i = 0; i < scaleValue.length; ++i) {
			scaleItem[i] = new JRadioButtonMenuItem(scaleValue[i] + "%");
			scaleItem[i].setActionCommand("selectScale-" + i);
			scaleItem[i].setMnemonic(String.valueOf(i + 1).charAt(0));
			scaleItem[i].addActionListener(dispatcher);
			scaleGroup.add(scaleItem[i]);
			if (JAMManager.getScaleInfo() == scaleValue[i]) {
				scaleItem[i].setSelected(true);
				needDefault = false;
			}
			scaleMenu.add(scaleItem[i]);
		}
		if (needDefault) {
			scaleItem[0].setSelected(true);
		}

		// The pane installs itself as this frame's glass pane in its constructor; setOperatable
		// later shows or hides it through showPane.
		nonOperatablePane = new NonOperatablePane(this);

		fileMenu.add(exitItem);
		
		projectMenu.add(newItem);
		projectMenu.add(readItem);
		projectMenu.add(newBookmarkItem);
		projectMenu.addSeparator();
		projectMenu.add(attrItem);
		projectMenu.add(projectPropertyItem);
		projectMenu.add(selCompItem);

		projectMenu.addSeparator();
		projectMenu.add(openItem);
		projectMenu.add(makeItem);
		projectMenu.addSeparator();
		projectMenu.add(buildItem);
		projectMenu.add(deployItem);
		projectMenu.addSeparator();
		projectMenu.add(execItem);
		projectMenu.addSeparator();
		if(setCount > 0){
			for (int i = 0; i < setCount; ++i){
				projectMenu.add(projectHistoryItem[i]);
			}
		}

		etcMenu.add(emuEnvItem);
		etcMenu.add(appEnvItem);
		etcMenu.add(nativeDataItem);
		etcMenu.addSeparator();
		etcMenu.add(sdfItem);
		etcMenu.add(rcPushParameterItem);
		etcMenu.addSeparator();
		etcMenu.add(startupItem);
		etcMenu.add(felicaEnvironment);
				// Division 4 hides the check box here; EtcMenuListener repeats the same test on
				// every open.
				if(appTypeFelicaInt == 4){
				felicaEnvironment.setVisible(false);
			}
		// The debug trace item is added only when JAMManager reports the debug state at this
		// moment, but debugItem exists either way and setAppTypeLabel still enables or disables
		// it.
		if (JAMManager.getDebugState()) {
			etcMenu.add(debugItem);
		}
		etcMenu.add(jamfileItem);
		etcMenu.addSeparator();
		etcMenu.add(clearConsoleItem);

		toolMenu.add(spItem);
		toolMenu.add(spRemoveItem);
		toolMenu.addSeparator();
		toolMenu.add(fcvItem);
		toolMenu.add(mdwItem);
		toolMenu.add(adfCheckItem);
		toolMenu.add(screenshotItem);
		toolMenu.addSeparator();
		toolMenu.add(createCompItem);

		helpMenu.add(apiRefItem);
		helpMenu.add(opeGuideItem);
		helpMenu.add(releaseNoteItem);
		helpMenu.addSeparator();
		helpMenu.add(helpInfoItem);
		helpMenu.addSeparator();
		helpMenu.add(aboutItem);

		menuBar.add(fileMenu);
		menuBar.add(projectMenu);
		menuBar.add(etcMenu);
		menuBar.add(deviceMenu);
		menuBar.add(toolMenu);
		menuBar.add(helpMenu);

		setJMenuBar(menuBar);

        // setAccelerator walks the menu bar installed on the previous line, so the bar has to be
        // set first.
        setAccelerator();

		String imghome = System.getProperty("emu.home") + File.separator + "lib" + File.separator +
			"icons" + File.separator;
		ImageIcon newProjectIcon = new ImageIcon(imghome + "new.gif");
		ImageIcon readProjectIcon = new ImageIcon(imghome + "open.gif");
		ImageIcon attrIcon = new ImageIcon(imghome + "setting.gif");
		ImageIcon buildIcon = new ImageIcon(imghome + "build.gif");
		execIcon = new ImageIcon(imghome + "exec.gif");
		execcIcon = new ImageIcon(imghome + "execc.gif");
		execWVIcon = new ImageIcon(imghome + "execwv.gif");

		ToolButton newProjectButton =
			new ToolButton(Resource.getString("NEW_PROJECT"), newProjectIcon);
		ToolButton readProjectButton =
			new ToolButton(Resource.getString("READ_PROJECT"), readProjectIcon);
		attrButton = 
			new ToolButton(Resource.getString("SET_ADF_PROJECT"), attrIcon);
		buildButton = new ToolButton(Resource.getString("BUILD"), buildIcon);
		execButton = new ToolButton(Resource.getString("LAUNCH"), execIcon);
		// iWidgetButton is a plain JButton with only an icon, drawn without border or fill; its
		// execWV command is not filtered by runningBuild.
		iWidgetButton = new JButton(execWVIcon);
		iWidgetButton.setSize(20,14);
		iWidgetButton.setBorderPainted(false);
		iWidgetButton.setContentAreaFilled(false);
		
		Insets buttonMargin = new Insets(2, 0, 2, 0);
		newProjectButton.setMargin(buttonMargin);
		readProjectButton.setMargin(buttonMargin);
		buildButton.setMargin(buttonMargin);
		attrButton.setMargin(buttonMargin);
		execButton.setMargin(buttonMargin);
		iWidgetButton.setMargin(buttonMargin);

		newProjectButton.setActionCommand("create");
		newProjectButton.setMnemonic('N');
		readProjectButton.setActionCommand("read");
		readProjectButton.setMnemonic('O');
		attrButton.setActionCommand("attr");
		attrButton.setMnemonic('A');
		buildButton.setActionCommand("build");
		buildButton.setMnemonic('B');
		execButton.setActionCommand("exec");
		execButton.setMnemonic('R');
		iWidgetButton.setActionCommand("execWV");
		iWidgetButton.setMnemonic('W');
		newProjectButton.addActionListener(dispatcher);
		readProjectButton.addActionListener(dispatcher);
		attrButton.addActionListener(dispatcher);
		buildButton.addActionListener(dispatcher);
		execButton.addActionListener(dispatcher);
		iWidgetButton.addActionListener(dispatcher);

		// Entries are indexed by the LAUNCH_TYPE_LIST constants. setSelectLaunchType finds the
		// index of a chosen entry by comparing label text, so two launch types whose resources
		// give the same text could not be told apart.
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU] = Resource.getString("LAUNCH_NORMAL");
		launchTypeDataList[LAUNCH_TYPE_LIST_AS_CONCIERGE] = Resource.getString("LAUNCH_WAIT");
		launchTypeDataList[LAUNCH_TYPE_LIST_AFTER_DOWNLOAD] = Resource.getString("LAUNCH_FIRST");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TIMER] = Resource.getString("LAUNCH_TIMER");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_EXT] = Resource.getString("LAUNCH_EXT");
		launchTypeDataList[LAUNCH_TYPE_LIST_AS_ILET] = Resource.getString("LAUNCH_ILET");
		launchTypeDataList[LAUNCH_TYPE_LIST_MSG_RECEIVED] = Resource.getString("LAUNCH_RECEIVED");
		launchTypeDataList[LAUNCH_TYPE_LIST_MSG_SENT] = Resource.getString("LAUNCH_SENT");
		launchTypeDataList[LAUNCH_TYPE_LIST_MSG_UNSENT] = Resource.getString("LAUNCH_UNSENT");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MAILER] = Resource.getString("LAUNCH_MAILER");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BROWSER] = Resource.getString("LAUNCH_BROWSER");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_CODEREADER] = Resource.getString("LAUNCH_CODE");
		// The three location-related entries are filled only when GPS support is reported;
		// otherwise those slots stay null.
		if (JAMManager.getGpsState()) {
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_INFO] = Resource.getString("LAUNCH_LOCATION_INFO");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE] = Resource.getString("LAUNCH_LOCATION_IMAGE");
			launchTypeDataList[LAUNCH_TYPE_LIST_FROM_PHONEBOOK] = Resource.getString("LAUNCH_FROM_PHONEBOOK");
		}
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TORUCA] = Resource.getString("LAUNCH_TORUCA");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_FELICA_ADHOC] = Resource.getString("LAUNCH_ADHOC");
		launchTypeDataList[LAUNCH_TYPE_LIST_EXTERNAL_FELICAC] = Resource.getString("LAUNCH_EXTERNAL_FELICA");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU_FOR_DELETION] = Resource.getString("LAUNCH_MENU_FOR_DELETION");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BML] = Resource.getString("LAUNCH_BML");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_DTV] = Resource.getString("LAUNCH_DTV");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_INVITATION] = Resource.getString("LAUNCH_INVITATION");
		launchTypeDataList[LAUNCH_TYPE_LIST_MAP_PLATFORM_DIRECTLY] = Resource.getString("LAUNCH_MAP_PLATFORM_DIRECTLY");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_NAVI] = Resource.getString("LAUNCH_NAVI");
		launchTypeDataList[LAUNCH_TYPE_LIST_SELECTED_WORDS] = Resource.getString("LAUNCH_FROM_SELECTED_WORDS");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_SCHEDULER] = Resource.getString("LAUNCH_FROM_SCHEDULER");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_DATA_BOX] = Resource.getString("LAUNCH_FROM_DATA_BOX");
		launchTypeDataList[LAUNCH_TYPE_LIST_BY_BLUETOOTH_REMOTE_DEVICE] = Resource.getString("LAUNCH_BY_BLUETOOTH");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_CONTENTS_PACKAGE] = Resource.getString("ContentsPackage.common.caption.contentsPackage");

		// launch types offered in the combo box; external FeliCa only for FeliCa kinds 1 and 3
		String[] launchTypes;

		// The external entry is offered only for divisions 1 and 3. The order here must match the
		// *_FIRST constants, which setSelectLaunchType uses as combo indexes while the list holds
		// seven items or fewer.
		if((appTypeFelicaInt != 1 ) && (appTypeFelicaInt != 3)){
			launchTypes = new String[] {
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MAILER],
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BROWSER],
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_CODEREADER],
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TORUCA],
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BML],
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_DTV]
			};
		}else{
			launchTypes = new String[] {
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MAILER],
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BROWSER],
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_CODEREADER],
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TORUCA],
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BML],
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_DTV],
				launchTypeDataList[LAUNCH_TYPE_LIST_EXTERNAL_FELICAC]
			};
		}

		launchTypeList = new JComboBox(launchTypes);
		launchTypeList.setUI(new CustomWindowsComboBoxUI());

		final JLabel launchTypeLabel = new JLabel(Resource.getString("LAUNCH_TYPE"));
		launchTypeList.setSelectedIndex(0);
		// 29 rows lets the longest list, set by setAppTypeLabel, drop down without a scroll bar.
		launchTypeList.setMaximumRowCount(LAUNCH_TYPE_LIST_COUNT);

		// Hidden until setBuildSwitch sees componentCreate set to true; it then shows white text
		// on blue under the app type label.
		situationLabel = new JLabel(Resource.getString("KTOO_LBL_CREAT_COMP"));
		situationLabel.setVisible(false);
		situationLabel.setOpaque(true);
		situationLabel.setBackground(Color.blue);
		situationLabel.setForeground(Color.white);

		appTypeLabel = new JLabel();

		JPanel launchPanel = new JPanel();
		launchPanel.setLayout(new GridBagLayout());
		GridBagConstraints lrc = new GridBagConstraints();
		lrc.fill = GridBagConstraints.BOTH;
		lrc.anchor = GridBagConstraints.EAST;
		lrc.insets = new Insets(0, 1, 0, 1);
		lrc.gridx = 0;
		lrc.gridy = 0;
		lrc.gridheight = 1;
		lrc.gridwidth = GridBagConstraints.REMAINDER;
		launchPanel.add(launchTypeLabel, lrc);
		lrc.gridx = 0;
		lrc.gridy = 1;
		launchPanel.add(
			launchTypeList, lrc);
		JPanel launchWrapPanel = new JPanel();
		launchWrapPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		launchWrapPanel.add(launchPanel);

		JPanel toolPanel = new JPanel();
		toolPanel.setLayout(new GridBagLayout());
		GridBagConstraints  src = new GridBagConstraints();
		src.fill = GridBagConstraints.BOTH;
		src.insets = new Insets(2, 0, 2, 0);
		src.gridx = 0;
		src.gridy = 0;
		toolPanel.add(newProjectButton, src);
		src.gridx = 1;
		src.gridy = 0;
		toolPanel.add(readProjectButton, src);
		src.gridx = 2;
		src.gridy = 0;
		toolPanel.add(attrButton, src);
		src.gridx = 3;
		src.gridy = 0;
		src.gridwidth = 2;
		toolPanel.add(buildButton, src);
		src.gridx = 0;
		src.gridy = 1;
		src.gridwidth = 1;
		toolPanel.add(appTypeLabel, src);
		src.gridx = 0;
		src.gridy = 2;
		// A gridheight of 0 is GridBagConstraints.REMAINDER, so the situation label takes the rest
		// of its column.
		src.gridheight = 0;
		toolPanel.add(situationLabel, src);
		src.gridx = 1;
		src.gridy = 1;
		src.gridwidth = 3;
		src.gridheight = 5;
		src.anchor = GridBagConstraints.EAST;
		toolPanel.add(launchWrapPanel, src);
		src.gridx = 3;
		src.gridy = 1;
		lrc.fill = GridBagConstraints.NONE;
		src.gridheight = 1;
		src.gridwidth = 2;
		src.insets = new Insets(2, 0, 0, 0);
		toolPanel.add(execButton, src);
		src.gridx = 4;
		src.gridy = 4;
		lrc.anchor = 1;
		src.fill = 12;
		src.gridwidth = 1;
		src.gridheight = 1;
		src.insets = new Insets(0, 0, 0, 0);
		toolPanel.add(iWidgetButton, src);

		JPanel northPanel = new JPanel();
		northPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		northPanel.add(toolPanel);

		// 17 rows of text set the console's preferred height. Key releases in it go to
		// checkAccelerator, which only acts while the console tab is selected.
		consoleTextArea = new JTextArea(17, 0);
		consoleTextArea.addKeyListener(
			new KeyAdapter() {
				public void keyReleased(KeyEvent event) {
					checkAccelerator(event);
				}
			}
		);
		outputScrollPane = new JScrollPane(consoleTextArea);
		consoleTextArea.setEditable(false);
		consoleTextArea.setFont(new Font("Monospaced" , consoleTextArea.getFont().getStyle() ,12));

		mainTabPane = new JTabbedPane(JTabbedPane.TOP);

		explorerPane = new ProjectExplorerMain(this);
		mainTabPane.addTab(Resource.getString("PROJECT_EXPLORER_TAB_TITLE"), explorerPane);
		mainTabPane.addTab(Resource.getString("CONSOLE_TAB_TITLE"),outputScrollPane);
		mainTabPane.setSelectedComponent(outputScrollPane);

		errorTable = new BuildErrorTable();
		errorTable.setEditor(getSourceEditor());
		errorTable.setEditorArgs(getSourceEditorArgs());
		JScrollPane errorScrollPane = new JScrollPane(errorTable);
		// Only the 100-pixel height counts here, since the text area has not been laid out yet and
		// its width is still 0.
		errorScrollPane.setPreferredSize(new Dimension(consoleTextArea.getWidth(), 100));

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mainTabPane, errorScrollPane);
		// A resize weight of 1.0 gives all extra height to the tab pane, so the error table keeps
		// its size when the frame grows.
		splitPane.setResizeWeight(1.0);
		splitPane.setBorder(new EmptyBorder(2, 2, 2, 2));

		// projectName is still null while the frame is built, so this disables the
		// project-dependent items; setProject enables them once a project is read.
		if (getProjectName() == null || getProjectName().length() == 0) {
			setEnabledButtons(false);
		} else {
			setEnabledButtons(true);
		}
		contentPane.add("North", northPanel);
		contentPane.add("Center", splitPane);

		// The explorer divider starts at a third of the frame's preferred width, which is known
		// only after the content has been added.
		explorerPane.setDividerLocation((int)getPreferredSize().getWidth() / 3);

		// IS_OVER_JRE14 is false only for specification versions 1.0 to 1.3, where the focus
		// policy setup is skipped.
		if (IS_OVER_JRE14) {
			SettingFocusPolicy focus = new SettingFocusPolicy(this);
			focus.setPolicy();
		}
	}

	// Every time the Tool menu opens, division 2 forces the chip viewer item off; for other
	// divisions it is switched back on only when a project is open.
	private class ToolMenuListener implements MenuListener {
		public void menuCanceled(MenuEvent menuEvent) {}
		public void menuDeselected(MenuEvent menuEvent) {}
		public void menuSelected(MenuEvent menuEvent) {
			if(JAMManager.getFeliCaEmuDiv() == 2){
				if(fcvItem.isEnabled()){
					fcvItem.setEnabled(false);
				}
			}else{
				if (null != projectName && !fcvItem.isEnabled()) {
					fcvItem.setEnabled(true);
				}
			}
		}
	}

	// Closing the frame goes through exit, which stops the running child, disposes the child
	// windows and ends the JVM.
	class MainWindowWindowAdapter extends WindowAdapter {
		private MainWindow window;
		MainWindowWindowAdapter(MainWindow window) {
			this.window = window;
		}
		public void windowClosing(WindowEvent e) {
			window.exit();
		}
	}
    
    /**
     * 装置切り替えメニューの項目を設定する。
     */
    public void resetDeviceMenu() {
        
        // removeAll also drops the scale submenu and the separator, so both are rebuilt below with
        // a new dispatcher and new radio groups.
        deviceMenu.removeAll();
        ButtonGroup bg = new ButtonGroup();
        ActionDispatcher ad = new ActionDispatcher(this);
        String deviceName = setting.getProperty("deviceName");
         
        // 動作する端末機器の一覧を取得する
        boolean defaultFlag = true;
        deviceItem = new JRadioButtonMenuItem[SettingProperty.devices.length];

        for(int i = 0; i < SettingProperty.devices.length; i++) {
            deviceItem[i] = new JRadioButtonMenuItem(SettingProperty.devices[i]);
            deviceItem[i].setActionCommand("selectDevice-" + i);
            deviceItem[i].setMnemonic(String.valueOf(i + 1).charAt(0));
            deviceItem[i].addActionListener(ad);

            // トグルはどれか1つだけ選択可能とする
            bg.add(deviceItem[i]);

            if(deviceName.equals(SettingProperty.devices[i])) {
                deviceItem[i].setSelected(true);
                defaultFlag = false;
            }

            // 定義された端末機器を装置切替メニューに追加する
            deviceMenu.add(deviceItem[i]);
        }

        // 切り替えメニューと倍率メニューの間に区切りを作る。
        deviceMenu.addSeparator();

        // 表示倍率メニューを作る
        boolean defaultScaleFlag = true;

        JMenu scaleMenu = new JMenu(Resource.getString("SCALE_ITEM_NAME"));
        // メニューを作る
        deviceMenu.add(scaleMenu);

        // トグルはどれか1つだけ選択可能とする
        ButtonGroup bgScale = new ButtonGroup();
        // Six entries, one per scaleValue element; the literal 6 must stay equal to
        // scaleValue.length.
        scaleItem = new JRadioButtonMenuItem[6];

        for(int i = 0; i < 6; i++) {
            // アイテムを作る
            scaleItem[i] = new JRadioButtonMenuItem(scaleValue[i] + "%");
            scaleItem[i].setActionCommand("selectScale-" + i);
            scaleItem[i].setMnemonic(String.valueOf(i + 1).charAt(0));
            scaleItem[i].addActionListener(ad);

            // トグルはどれか1つだけ選択可能とする
            bgScale.add(scaleItem[i]);

            if(JAMManager.getScaleInfo() == scaleValue[i]) {
                // 現在の表示倍率を含むアイテムは選択済みにする
                scaleItem[i].setSelected(true);
                defaultScaleFlag = false;
            }
            scaleMenu.add(scaleItem[i]);
        }

        // いずれも不一致ならデフォルトのものを選択状態にする
        if(defaultScaleFlag) {
            scaleItem[0].setSelected(true);
        }

        // Shortcuts are applied again because every device and scale item was just replaced.
        setAccelerator();

        // 定義された端末機器に配列のデフォルト値を設定する
        if(defaultFlag) {
            // When the stored name matched no device, device1 is written to setting and its item
            // selected if present; when device1 is absent too, no device item is selected.
            deviceName = new String("device1");
            setting.setProperty("deviceName", deviceName);

            for(int i = 0; i < SettingProperty.devices.length; i++) {
                if("device1".equals(SettingProperty.devices[i])) {
                    deviceItem[i].setSelected(true);
                }
            } // for
        }

        // JAMの状態が4の場合、設定した端末機器の情報を通知する
        if(JAMManager.getState() == 4) {
            // The device is pushed to JAMManager only while it reports state 4; deviceName is
            // either the stored name or the device1 fallback.
            if(JAMManager.setDevice((deviceName + '\0').getBytes()) == -1) {
                showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
            }
        }
    } // resetDeviceMenu

    /**
     * プロジェクトの履歴をメニューに設定します。
     */
    private void resetProjectHistory() {

        // Rebuilds the history items from the registry in packed order and appends them to the end
        // of projectMenu. setProjectHistory and deleteProjectHistory remove the old items first;
        // without that the entries would show twice.
        int cnt = 0;
        // projectHomeList and projectNameList are overwritten only up to cnt; higher slots keep
        // older values, but no menu item points at them.
        this.projectHistoryItem = new JMenuItem[HISTORYL_LIST_MAX_COUNT];
        ActionDispatcher ad = new ActionDispatcher(this);

        // プロジェクトのホームパスを取得する
        for(int i = 1; i <= HISTORYL_LIST_MAX_COUNT; i++) {
            byte[] projectHome = JAMManager.getProjectHistoryHome(i);
            byte[] projectName = JAMManager.getProjectHistoryName(i);

            if(projectHome.length > 0 && projectName.length > 0) {
                this.projectHomeList[cnt] = new String(projectHome, 0, projectHome.length);
                this.projectNameList[cnt] = new String(projectName, 0, projectName.length);
                this.projectHistoryItem[cnt] = new JMenuItem(projectNameList[cnt]);
                cnt++;
            }
        }

        // プロジェクトの履歴を設定
        if(cnt > 0) {
            for(int j = 0; j < cnt; j++) {
                this.projectHistoryItem[j].setActionCommand("readProjectHistory-"
                                                            + j);
                this.projectHistoryItem[j].addActionListener(ad);
                projectMenu.add(this.projectHistoryItem[j]);
            }
        }

        setAccelerator();

    } // resetProjectHistory

    /**
     * Menuにアクセラレータを設定します。
     */
    public void setAccelerator() {
        // Looks up a shortcut for every top-level menu item and for the items one submenu deep,
        // such as the scale menu; deeper levels are not visited. getItem returns null for
        // separators, which are skipped.
        JMenuBar mb = this.getJMenuBar();

        for(int h = 0; h < mb.getMenuCount(); h++) {
            JMenu tmpMenu = mb.getMenu(h);
            for(int i = 0; i < tmpMenu.getItemCount(); i++) {
                JMenuItem tmpMenuItem = tmpMenu.getItem(i);

                if(tmpMenuItem == null) { // セパレータは処理しない
                    continue;
                }
                // プロジェクト履歴を含むサブメニューの処理
                else if(tmpMenuItem instanceof JMenu) {
                    for(int k = 0; k < ((JMenu)tmpMenuItem).getItemCount(); k++) {
                        JMenuItem tmpItem = ((JMenu)tmpMenuItem).getItem(k);

                        if(tmpItem == null) { // セパレータは処理しない
                            continue;
                        } else {
                            setAccelerator(tmpItem);
                        }
                    } // for

                    // サブメニューを持たないメニュー項目の処理
                } else if(tmpMenuItem instanceof JMenuItem) {
                    setAccelerator(tmpMenuItem);
                }
            } // for
        }
    } // setAccelerator()

    /**
     * Menuにアクセラレータを解除します。
     */
    public void clearAccelerator() {

        // Mirror of setAccelerator that removes every shortcut, using the same two-level walk;
        // setOperatable(false) calls it so no menu shortcut fires while a build runs behind the
        // glass pane.
        JMenuBar mb = this.getJMenuBar();

        for(int h = 0; h < mb.getMenuCount(); h++) {
            JMenu tmpMenu = mb.getMenu(h);
            for(int i = 0; i < tmpMenu.getItemCount(); i++) {
                JMenuItem tmpMenuItem = tmpMenu.getItem(i);

                if(tmpMenuItem == null) { // セパレータは処理しない
                    continue;
                }
                // プロジェクト履歴を含むサブメニューの処理
                else if(tmpMenuItem instanceof JMenu) {
                    for(int k = 0; k < ((JMenu)tmpMenuItem).getItemCount(); k++) {
                        JMenuItem tmpItem = ((JMenu)tmpMenuItem).getItem(k);

                        if(tmpItem == null) { // セパレータは処理しない
                            continue;
                        } else {
                            tmpItem.setAccelerator(null);
                        }
                    } // for

                    // サブメニューを持たないメニュー項目の処理
                } else if(tmpMenuItem instanceof JMenuItem) {
                    tmpMenuItem.setAccelerator(null);
                }
            } // for
        }
    } // clearAccelerator()

    /**
     * Accelerator設定処理です。
     * @param item アクセラレータを設定する対象となるmenuItem
     */
    private void setAccelerator(JMenuItem item) {

        // アクションコマンドをキーにして登録ディスパッチキーを取得する
        String actionCommand = item.getActionCommand();
        // Bit 128 of the stored value marks a Ctrl shortcut and the other bits hold the key code;
        // any value of 0 or less means no shortcut for this command.
        final int GRID_SIZE = 128;

        // バイトのNULLを連結しないと正常値が戻らない
        int key = JAMManager.getShortcutSetting((actionCommand + '\0').getBytes());

        // 有効なコードならばキーを設定する
        if(key > 0) {
            boolean disable = false;

            // Accelerator有・無の判定
            if(GRID_SIZE == (key & GRID_SIZE)) {
                // Example: 193 has bit 128 set, and 193 ^ 128 = 65, which is VK_A, so the item
                // gets Ctrl+A. Without the bit, 65 becomes a plain A keystroke built from the key
                // text.
                key ^= GRID_SIZE;

                if(key >= KeyEvent.VK_A && key <= KeyEvent.VK_Z) {
                    KeyStroke ks = KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK);
                    item.setAccelerator(ks);
                } else {
                    disable = true;
                }
            } else if(key >= KeyEvent.VK_A && key <= KeyEvent.VK_Z) {
                // The key text, such as A, is parsed back into a keystroke with no modifiers.
                KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.getKeyText(key));
                item.setAccelerator(ks);
            } else {
                disable = true;
            }

            // キーの設定情報が存在しないならば解除する
            if(disable) {
                // Codes outside A to Z, with or without the Ctrl bit, remove any shortcut the item
                // had.
                item.setAccelerator(null);
            }
        } else { // 無効なコードならばnullにする
            item.setAccelerator(null);
        }
    }

    /**
     * キー押下による処理の実装
     * @param event 押下されたキーの情報
     */
    private void checkAccelerator(KeyEvent event) {

        // Shortcuts typed into the console are matched here by hand, and only while the console
        // tab is showing.
        if(mainTabPane.getSelectedComponent() != outputScrollPane) {
            return;
        }
        // Equal to InputEvent.CTRL_MASK; the test below wants Ctrl alone, so Ctrl+Shift+C is
        // ignored.
        final int CTRL_MASK = 2;

        int key = event.getKeyCode();
        // A のキーコードが序数が26まで連続しているなら、押下されたキーが英字かどうかは以下の判定で事足りる。
        if(key < KeyEvent.VK_A || key > KeyEvent.VK_Z) {
            return;
        }

        String tempKey = KeyEvent.getKeyText(key);

        // CTRLキーが操作されていないなら処理なし
        if(event.getModifiers() != CTRL_MASK) {
            return;
        }

        // 論理対象となる機能キーか否かの判定
        if(key == KeyEvent.VK_A || key == KeyEvent.VK_C || key == KeyEvent.VK_V || key == KeyEvent.VK_X || key ==
           KeyEvent.VK_Z) {
            char[] code = tempKey.toCharArray();
            // Only A, C, V, X and Z reach this point. code[0] is a char, so Java picks
            // getKeyStroke(int, int) by widening; for A this is key code 65 with Ctrl, the same
            // form setAccelerator builds. Each enabled top-level item whose shortcut equals it has
            // its command run; items inside submenus are not searched.
            KeyStroke cmpKey = KeyStroke.getKeyStroke(code[0], InputEvent.CTRL_MASK);
            JMenu tmpMenu;
            JMenuItem tmpMenuItem;

            for(int i = 0; i < getJMenuBar().getMenuCount(); i++) {
                tmpMenu = getJMenuBar().getMenu(i);
                for(int j = 0; j < tmpMenu.getItemCount(); j++) {
                    tmpMenuItem = tmpMenu.getItem(j);
                    if(tmpMenuItem == null) {
                        continue;
                    }
                    if(tmpMenuItem.getAccelerator() != null) {
                        if(tmpMenuItem.isEnabled() && cmpKey.equals(tmpMenuItem.getAccelerator())) {
                            invokeMethod(tmpMenuItem.getActionCommand());
                        }
                    }
                }
            }
        }
    }

    /**
     * 指定されたActionCommandに対応するメソッドを呼び出します。
     * @param command アクションコマンド
     */
    @SuppressWarnings("unchecked")
    private void invokeMethod(String command) {
        // Splits the command at its first hyphen: "selectScale-3" calls selectScale("3") and
        // "exec" calls exec() with no arguments.
        int index = command.indexOf("-");
        Object[] obj;
        Class[] arg;

        if(index != -1) {
            obj = new Object[]{command.substring(index + 1)};
            command = command.substring(0, index);
            arg = new Class[]{ String.class };
        } else {
            obj = new Object[]{};
            arg = new Class[]{};
        }

        Class thisClass = this.getClass(); // 本クラス情報を取得
        try {
            // getDeclaredMethod finds private and package methods declared on the runtime class; a
            // missing method or an exception thrown inside it is only printed to System.err.
            Method m = thisClass.getDeclaredMethod(command, arg);
            m.invoke(this, obj);
        } catch(NoSuchMethodException nme) {
            System.err.println(nme);
        } catch(IllegalAccessException iae) {
            System.err.println(iae);
        } catch(InvocationTargetException ite) {
            System.err.println(ite);
        }
    }

    /**
     * ADFのURLを取得します。
     * @return ADFのURL
     */
    public byte[] getAdfUrl() throws Exception {

        String adfUrl;

        try {
            // アプリプロパティの情報か、
            // プロジェクトプロパティの情報かで取得元が異なる。
            if(projectSetting == null) {
                // With no project properties the URL comes from JAMManager, otherwise from adfUrl.
                // A missing adfUrl property becomes the text null plus NUL, because string
                // concatenation turns a null reference into null.
                adfUrl = JAMManager.getAdfUrl() + '\0';
            } else {
                adfUrl = projectSetting.getProperty("adfUrl") + '\0'; // 文字列の終端子NULLの処理
            }
        } catch(Exception e) {
            throw e;
        }
        return adfUrl.getBytes();
    }

    /**
     * 装置切り替えメニューの有効/無効を設定する。
     */
    public void setEnabledDeviceMenu(boolean tmpFlag) {
        // Turned off by execWV and execWait while an application runs; it comes back when
        // invokeChild fails in closeWindow or when ExecWaitThread sees state 4.
        deviceMenu.setEnabled(tmpFlag);
    }

    /**
     * FelicaChipViewerメニューアイテムの有効/無効を設定する。
     */
    public void changeFeliCaChipViewerState() {
        // An empty project name counts as no project, the same as null.
        if(projectName != null && !projectName.equals("")) {
            // プロジェクトオープン時
            fcvItem.setEnabled(true);
        } else {
            fcvItem.setEnabled(false);
        }
    }

    /**
     * スクリーンショットメニューアイテムの有効/無効を設定する。
     */
    public void changeScreenShotState() {
        // プロジェクトオープン時
        if(projectName != null && !projectName.equals("")) {
            screenshotItem.setEnabled(true);

            // プロジェクトを閉じている時
        } else {
            screenshotItem.setEnabled(false);
        }
    }

    /**
     * 現在の端末機器名を取得します。
     * @return 現在の端末機器名
     */
    public byte[] getDeviceName() {
        // NUL-terminated for JAMManager; it reads setting each time, so it follows selectDevice at
        // once.
        return (setting.getProperty("deviceName") + '\0').getBytes();
    }

    /**
     * コンポーネントを閉じます。
     * @param compo 閉じるコンポーネント
     */
    public void closeWindow(Component compo) {

        // 閉じるのがAttrWindowの場合
        if(compo instanceof AttrWindow) {
            // After the attribute window closes, the app type is computed again, which refills the
            // launch list and title; then the tree is rebuilt and the launch entry reselected from
            // projectSetting. setAppTypeLabel has to come before changeLaunchType, because the
            // latter selects within the list the former fills.
            aw.setVisible(false);
            aw.dispose();
            aw = null;
            attrWindowFromProjectExplorer = false;

            // 実行タイプラベルを設定
            setAppTypeLabel();

            // ツリーとリストを再構築する
            explorerPane.createTree(projectName);

            // プロジェクトエクスプローラのアプリ実行設定を変更
            changeLaunchType();

            // 閉じるのがBrowserWindowの場合
        } else if(compo instanceof BrowserWindow) {

            //アプリ再開フラグを取得
            boolean appResumeFlag = ((BrowserWindow)compo).getAppResumeFlag();

            // The resume flag is read from the window before it is disposed; the child is resumed
            // through JAMManager only after the browser is gone.
            bw.setVisible(false);
            bw.dispose();
            bw = null;

            if(appResumeFlag) {
                JAMManager.resumeChildFromBrowser();
            }

            // 閉じるのがMailerWindowの場合
        } else if(compo instanceof MailerWindow) {
            mw.setVisible(false);
            mw.dispose();
            mw = null;

            // 閉じるのがNewWindowの場合
        } else if(compo instanceof NewWindow) {
            // setPreProjectHome is called on the new, read and bookmark windows before they are
            // hidden and disposed.
            nw.setPreProjectHome();
            nw.setVisible(false);
            nw.dispose();
            nw = null;

            // 閉じるのがReadWindowの場合
        } else if(compo instanceof ReadWindow) {
            rw.setPreProjectHome();
            rw.setVisible(false);
            rw.dispose();
            rw = null;

            // 閉じるのがNewIAppliBookmarkWindowの場合
        } else if(compo instanceof NewIAppliBookmarkWindow) {
            nbw.setPreProjectHome();
            nbw.setVisible(false);
            nbw.dispose();
            nbw = null;

            // 閉じるのがScratchPadWindowの場合
        } else if(compo instanceof SPWindow) {
            spw.setVisible(false);
            spw.dispose();
            spw = null;

            // 閉じるのがFelicaChipViewWindowの場合
        } else if(compo instanceof FaverChipViewBase) {
            // The window passed in is hidden and disposed even when it is not the one held in fcv,
            // so a viewer opened elsewhere also closes through this branch.
            if (fcv != null) {
                fcv.setVisible(false);
                fcv.dispose();
                fcv = null;
            }

            ((FaverChipViewBase)compo).setVisible(false);
            ((FaverChipViewBase)compo).dispose();

            // 閉じるのがJavaDOCViewWindowの場合
        } else if(compo instanceof MakeDocWindow) {
            mdw.setVisible(false);
            mdw.dispose();
            mdw = null;

            // 閉じるのがAboutWindowの場合
        } else if(compo instanceof AboutWindow) {
            atw.setVisible(false);
            atw.dispose();
            atw = null;

            // 閉じるのがHelpInfoWindowの場合
        } else if(compo instanceof HelpInfoWindow) {
            hiw.setVisible(false);
            hiw.dispose();
            hiw = null;

        } else if(compo instanceof MakeSourceWindow) {
            msw.setVisible(false);
            msw.dispose();
            msw = null;

            // プロジェクトの項目を作り直す
            if(clist != null && clist instanceof ProjectExplorerList) {

                // ツリーとリストを再構築する
                explorerPane.updateTree();
                clist.update();
            }
        } else if(compo instanceof StarMakeSourceWindow) {
            smsw.setVisible(false);
            smsw.dispose();
            smsw = null;

            // プロジェクトの項目を作り直す
            if(clist != null && clist instanceof ProjectExplorerList) {

                // ツリーとリストを再構築する
                explorerPane.updateTree();
                clist.update();
            }
        } else if(compo instanceof SDFWindow) {
            sw.setVisible(false);
            sw.dispose();
            sw = null;
            sdfWindowFromProjectExplorer = false;

        } else if(compo instanceof AppPropSetupWindow) {
            apsw.setVisible(false);
            apsw.dispose();
            apsw = null;

        } else if(compo instanceof FeliCaCPIDWindow) {
            feliCaCPIDWindow.setVisible(false);
            feliCaCPIDWindow.dispose();
            feliCaCPIDWindow = null;

        } else if(compo instanceof IconViewWindow) {
            iconViewWindow.setVisible(false);
            iconViewWindow.dispose();
            iconViewWindow = null;

        } else if(compo instanceof DebugTraceWindow) {
            dtw.setVisible(false);
            dtw.dispose();
            dtw = null;

            // 閉じるのがCodeSelectWindowの場合
        } else if(compo instanceof CodeSelectWindow) {
            csw.setVisible(false);
            csw.dispose();
            csw = null;

            // 子の起動に失敗した場合、切り替えメニューを有効にする
            if(JAMManager.invokeChild() == -1) {
                setEnabledDeviceMenu(true);
            }

            // 閉じるのがCodeReaderWindowの場合
        } else if(compo instanceof CodeReaderWindow) {
            crw.setVisible(false);
            crw.dispose();
            crw = null;
            // The code reader stops the running child first and then starts it again.
            JAMManager.exitChild();

            // 子の起動に失敗した場合、切り替えメニューを有効にする
            if(JAMManager.invokeChild() == -1) {
                setEnabledDeviceMenu(true);
            }

            // 閉じるのがToruCaSelectWindowの場合
        } else if(compo instanceof ToruCaSelectWindow) {
            tsw.setVisible(false);
            tsw.dispose();
            tsw = null;

            // 閉じるのがToruCaViewerWindowの場合
        } else if(compo instanceof ToruCaViewerWindow) {
            tvw.setVisible(false);
            tvw.dispose();
            tvw = null;

            // パラメータ入力ウィンドウを閉じる
        } else if(compo instanceof ParameterWindow) {
            paw.setVisible(false);
            paw.dispose();
            paw = null;

        } else if(compo instanceof AdfCheckWindow) {
            acw.setVisible(false);
            acw.dispose();
            acw = null;

        } else if(compo instanceof LocationSelectIdWindow) {
            lsiw.setVisible(false);
            lsiw.dispose();
            lsiw = null;

        } else if(compo instanceof LocationConfirmWindow) {
            lcw.setVisible(false);
            lcw.dispose();
            lcw = null;

            // コンポ選択ウィンドウを閉じる
        } else if(compo instanceof SelectComponentWindow) {
            selcw.setVisible(false);
            selcw.dispose();
            selcw = null;

            // コンポ生成ウィンドウを閉じる
        } else if(compo instanceof CreateComponentWindow) {
            crecw.setVisible(false);
            crecw.dispose();
            crecw = null;

            // デプロイウィンドウを閉じる
        } else if(compo instanceof DeployWindow) {
            dw.setVisible(false);
            dw.dispose();
            dw = null;

            // 環境変数ウィンドウを閉じる
        } else if(compo instanceof EmuEnvSetupWindow) {
            eesw.setVisible(false);
            eesw.dispose();
            eesw = null;

            // 実行環境変数ウィンドウを閉じる
        } else if(compo instanceof AppEnvSetupWindow) {
            pesw.setVisible(false);
            pesw.dispose();
            pesw = null;

            // 独自データ生成ウィンドウを閉じる
        } else if(compo instanceof NativeDataEditWindow) {
            pdsw.setVisible(false);
            pdsw.dispose();
            pdsw = null;

            // 外部デバイスからの要求ウィンドウを閉じる
        } else if(compo instanceof ExternalDeviceParamWindow) {
            fpw.setVisible(false);
            fpw.dispose();
            fpw = null;
        } else if(compo instanceof BMLWindow) {
            bmlw.setVisible(false);
            bmlw.dispose();
            bmlw = null;

            // 閉じるのがDTVWindowの場合
        } else if(compo instanceof DTVWindow) {

            //アプリ再開フラグを取得
            boolean appResumeFlag = ((DTVWindow)compo).getAppResumeFlag();

            //デジタルテレビ終了フラグを取得
            boolean dtvEndFlag = ((DTVWindow)compo).getDTVEndFlag();

            //最後にロードしたService idを取得
            int latestSeriveId = ((DTVWindow)compo).getLatestSeriveId();

            dtvw.setVisible(false);
            dtvw.dispose();
            dtvw = null;

            if(appResumeFlag) {
                // The DTV end flag goes to JAMManager as 1 or 0 along with the service id the
                // window loaded last.
                JAMManager.resumeChildFromDTV(latestSeriveId, dtvEndFlag == true ? 1 : 0);
            }
        } else if(compo instanceof PushParameterWindow) {
            ppsw.setVisible(false);
            ppsw.dispose();
            ppsw = null;

            // 招待コードウィンドウを閉じる
        } else if(compo instanceof InvitationWindow) {
            itw.setVisible(false);
            itw.dispose();
            itw = null;

            // Wordsメモ窓を閉じる
        } else if(compo instanceof SelectedWordsWindow) {
            sww.setVisible(false);
            sww.dispose();
            sww = null;

            // スケジューラ通知エントリ窓を閉じる
        } else if(compo instanceof SchedulerParamWindow) {
            sdw.setVisible(false);
            sdw.dispose();
            sdw = null;

            // データボックス画像登録窓を閉じる
        } else if(compo instanceof DataBoxImageEntryWindow) {
            dew.setVisible(false);
            dew.dispose();
            dew = null;

            // コンテンツパッケージ情報登録ウィンドを閉じる
        } else if(compo instanceof ContentsPackageParamWindow) {
            cpw.setVisible(false);
            cpw.dispose();
            cpw = null;

            // フィールドを持たない編集ダイアログ(グループ、ブックマーク、メール等)を閉じる
        } else if(compo instanceof AbstractWindow) {
            // Last branch: any other AbstractWindow is hidden and disposed without a field to
            // clear; subclasses matched by an earlier branch never get here.
            compo.setVisible(false);
            ((AbstractWindow) compo).dispose();
        }
    }

    /**
     * 指定されたInvokeTypeの画面を表示/非表示にします。
     * @param type 表示/非表示する画面のDispatchType
     * @param b trueなら表示、falseなら非表示
     */
    void setVisibleInvoker(int type, boolean b) {

        // Type -1 changes only the first existing window whose visibility differs from b, checking
        // mailer, browser, ToruCa viewer and BML in that order; the other types change their own
        // windows. Type 8 does nothing and unknown types are ignored.
        switch(type) {

            case -1: // 種別指定なし
                if(mw != null && mw.isVisible() != b) {
                    mw.setVisible(b);
                } else if(bw != null && bw.isVisible() != b) {
                    bw.setVisible(b);
                } else if(tvw != null && tvw.isVisible() != b) {
                    tvw.setVisible(b);
                } else if(bmlw != null && bmlw.isVisible() != b) {
                    bmlw.setVisible(b);
                }
                break;

            case 0: // メイラー
                if(mw != null && mw.isVisible() != b) {
                    mw.setVisible(b);
                }
                break;

            case 1: // ブラウザ
                if(bw != null && bw.isVisible() != b) {
                    bw.setVisible(b);
                }
                break;

            case 5: // コードリーダー
                if(csw != null && csw.isVisible() != b) {
                    csw.setVisible(b);
                }
                if(crw != null && crw.isVisible() != b) {
                    crw.setVisible(b);
                }
                break;

            case 6: // ToruCa
                if(tsw != null && tsw.isVisible() != b) {
                    tsw.setVisible(b);
                }
                if(tvw != null && tvw.isVisible() != b) {
                    tvw.setVisible(b);
                }
                break;

            case 7: // BML
                if(bmlw != null && bmlw.isVisible() != b) {
                    bmlw.setVisible(b);
                }
                break;

            case 8: // デジタルテレビ
                if(dtvw != null) {

                }
                break;

            default:
                break;
        }
    }

    /**
     * 指定されたInvoke Typeの画面を消去します。
     * この判定は優先度の高い順に実行されます。
     * @param type 消去する画面のDispatchType
     */
    void closeInvoker(int type) {

        // Type -1 disposes only the first existing window, in the order mailer, browser, ToruCa
        // viewer, BML; launchBrowserWithURL uses this to clear one such window before it opens a
        // new browser.
        switch(type) {
            case -1: // 種別指定なし
                if(mw != null) {
                    if(mw.isVisible()) {
                        mw.setVisible(false);
                    }
                    mw.dispose();
                    mw = null;
                } else if(bw != null) {
                    if(bw.isVisible()) {
                        bw.setVisible(false);
                    }
                    bw.dispose();
                    bw = null;
                } else if(tvw != null) {
                    if(tvw.isVisible()) {
                        tvw.setVisible(false);
                    }
                    tvw.dispose();
                    tvw = null;
                } else if(bmlw != null) {
                    if(bmlw.isVisible()) {
                        bmlw.setVisible(false);
                    }
                    bmlw.dispose();
                    bmlw = null;
                }
                break;

            case 0: // メイラー
                if(mw != null) {
                    if(mw.isVisible()) {
                        mw.setVisible(false);
                    }
                    mw.dispose();
                    mw = null;
                }
                break;

            case 1: // ブラウザ
                if(bw != null) {
                    if(bw.isVisible()) {
                        bw.setVisible(false);
                    }
                    bw.dispose();
                    bw = null;
                }
                break;

            case 6: // ToruCa
                if(tvw != null) {
                    if(tvw.isVisible()) {
                        tvw.setVisible(false);
                    }
                    tvw.dispose();
                    tvw = null;
                }
                break;

            case 7: // BML
                if(bmlw != null) {
                    if(bmlw.isVisible()) {
                        bmlw.setVisible(false);
                    }
                    bmlw.dispose();
                    bmlw = null;
                }
                break;

            default:
                break;
        }
    }
    // Pumps characters from a ConsoleInput to System.out, which after start is a ConsoleStream, so
    // bytes passed to setMessage(byte[]) end up in the console area. The loop stops only when read
    // returns -1 or throws.
    class SendMessage implements Runnable {
        private ConsoleInput consoleInput;
        private InputStreamReader isr;
        
        SendMessage(ConsoleInput consoleInput) {
            this.consoleInput = consoleInput;
            // The reader decodes the incoming bytes with the platform default charset.
            this.isr = new InputStreamReader(consoleInput);
        }
        
        public void run() {
            int ch;
            try {
                while ((ch = isr.read()) != -1) {
                    System.out.print((char)ch);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /** 
     * clears the console output
     */
    void clearOutputText() {
        consoleTextArea.setText("");
    }
    
    /**
     * passes console bytes to a reader thread that prints them to standard output.
     * @param b console bytes.
     */
    public void setMessage(byte[] b) {
        // The first call creates consoleInput and starts the one reader thread; the static flag
        // then makes every later call, from any instance, just append to the same input.
        if (flag) {
            consoleInput = new ConsoleInput();
            SendMessage sm = new SendMessage(consoleInput);
            new Thread(sm).start();
            flag = false;
        }
        consoleInput.add(b, 0, b.length);
    }

    /**
     * appends a console message to the console area and scrolls to its end
     * @param s text to append.
     */
    void setMessage(String s) {
        // Appending and then moving the caret to the full text length keeps the newest line in
        // view. This runs on whichever thread printed, including the SendMessage thread.
        consoleTextArea.append(s);
        int len = consoleTextArea.getText().length();
        consoleTextArea.setCaretPosition(len);
    }
    
    /**
     * centres a window of the given size over the frame, kept within the screen
     * @param width  width of the window to place
     * @param height height of the window to place
     * @return Point x and y coordinates of the window
     */
    Point getShowLocation(int width, int height, JFrame showFrame) {
        Dimension size;
        Point location;
        int x;
        int y;
        
        size = showFrame.getSize();
        location = showFrame.getLocationOnScreen();
        // Centres the window over showFrame, then pulls it back inside the screen. Example: a
        // frame at x 100 and width 400 with a 600-wide window gives 100 + 200 - 300 = 0. The right
        // and bottom limits are applied after the left and top ones, so a window larger than the
        // screen ends with a negative origin.
        x = location.x + (size.width / 2) - (width / 2);
        y = location.y + (size.height / 2) - (height / 2);
        
        if (x < 0) {
            x = 0;
        }
        if ((x + width) > SCREEN_SIZE.width) {
            x = SCREEN_SIZE.width - width;
        }
        if (y < 0) {
            y = 0;
        }
        if ((y + height) > SCREEN_SIZE.height) {
            y = SCREEN_SIZE.height - height;
        }
        return new Point(x, y);
    }
    
    // Same calculation for a dialog owner; getLocationOnScreen needs the owner to be showing, or
    // it throws IllegalComponentStateException.
    Point getShowLocation(int width, int height, JDialog showFrame) {
        Dimension size;
        Point location;
        int x;
        int y;
        
        size = showFrame.getSize();
        location = showFrame.getLocationOnScreen();
        x = location.x + (size.width / 2) - (width / 2);
        y = location.y + (size.height / 2) - (height / 2);
        
        if (x < 0) {
            x = 0;
        }
        if ((x + width) > SCREEN_SIZE.width) {
            x = SCREEN_SIZE.width - width;
        }
        if (y < 0) {
            y = 0;
        }
        if ((y + height) > SCREEN_SIZE.height) {
            y = SCREEN_SIZE.height - height;
        }
        return new Point(x, y);
    }
    
    /**
     * call the JAMManager setNetwork() and set network port setting of MIDP.
     */
    int saveSetting(Setting setting) {
        // Replaces setting as a whole, pushes the proxy values into the JVM properties and then
        // writes the network values to JAMManager. Empty port strings become -1, and a non-numeric
        // port throws NumberFormatException out of this method. Returns 0 on success and -1 after
        // the error dialog.
        this.setting = setting;
        String httpProxyHost = this.setting.getProperty("http.proxyHost");
        String httpsProxyHost = this.setting.getProperty("https.proxyHost");
        String httpProxyPort = this.setting.getProperty("http.proxyPort");
        String httpsProxyPort = this.setting.getProperty("https.proxyPort");
        String obexHost = this.setting.getProperty("obex.host");
        String userAgent = this.setting.getProperty("userAgent");
        System.getProperties().put("http.proxyHost", httpProxyHost);
        System.getProperties().put("http.proxyPort", httpProxyPort);
        System.getProperties().put("https.proxyHost", httpsProxyHost);
        System.getProperties().put("https.proxyPort", httpsProxyPort);

        // The NUL bytes are added only to the copies sent to JAMManager, after the system
        // properties were set without them.
        httpProxyHost += '\0';
        httpsProxyHost += '\0';
        obexHost += '\0';
        userAgent += '\0';
        if (JAMManager.setNetwork(httpProxyHost.getBytes(), (httpProxyPort.length() == 0) ? -1 : Integer.parseInt(httpProxyPort), httpsProxyHost.getBytes(), (httpsProxyPort.length() == 0) ? -1 : Integer.parseInt(httpsProxyPort), obexHost.getBytes(), userAgent.getBytes()) == -1) {
            showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
            return -1;
        }
        
        return 0;
    }
    
    /** now select name of the project */

    String getProjectName() {
        if (isMiniFullApp() && attrWindowFromProjectExplorer){
            return selectedProjectName;
        } else {
            return projectName;
        }
    }

    /** now select name of the project(with null terminator) */

    byte[] getProjectNameForBytes() {
        // Uses projectName directly, not getProjectName, so launches always name the opened
        // project; with no project the bytes are the text null plus NUL.
        return (projectName + '\0').getBytes();
    }

    /** whether the project exists in the project directory */

    boolean checkProjectExists(String s) {
        File file;
        String project;

        // True only when the project's folder under projectHome exists and is a directory.
        project = getProjectPath(s);
        file = new File(project);
        return file.isDirectory();
    }

    /** saves the ADF of the current project */

    int saveProject(ADF adf) {
        if (isMiniFullApp() && attrWindowFromProjectExplorer){
            return saveProject(selectedProjectName,adf);
        } else {
        return saveProject(projectName, adf);
    }
    }

    /** saves the SDF of the current project */

    int saveSdf(SDF sdf) {
        if (isMiniFullApp() && sdfWindowFromProjectExplorer){
            return saveSdf(selectedProjectName, sdf);
        } else {
        return saveSdf(projectName, sdf);
    }
    }

    /**
     * saves the project setting; returns -1 when the existing setting file cannot be loaded
     */
    int saveProjectSetting(Setting setting) {
        // The existing properties file is parsed only as a check; if it cannot be loaded, nothing
        // is written and -1 is returned. With no project open it returns 0 without writing.
        String fullMiniAppName = this.projectName;
        if (isMiniFullApp() && attrWindowFromProjectExplorer){
            fullMiniAppName = selectedProjectName;
        }
        if (fullMiniAppName != null) {
            String path = getProjectSettingPath(fullMiniAppName);
            File settingFile = new File(path);
            try {
                // The parsed object is not kept; the new setting is written by
                // saveProjectSetting(String, Setting).
                new Setting(settingFile);
            } catch (Exception e) {
                return -1;
            }
            return saveProjectSetting(fullMiniAppName, setting);
        } else {
            return 0;
        }
    }
    
    /**
     * saves the setting of the current project
     */

    int saveRemoteProjectSetting(Setting setting) {
        // Skips the load check of saveProjectSetting(Setting) and always passes projectName, so
        // remote parameter changes go to the opened project.
        if (projectName != null) {
            return saveProjectSetting(projectName, setting);
        } else {
            return 0;
        }
    }
    
    /**
     * write ADF file when saving. 
     */

    int saveProject(String s, ADF adf) {
        // For a full/mini project edited from the explorer, the ADF goes to fullAppAdf or
        // miniAppAdf; otherwise this.adf is replaced. A name that matches neither part falls
        // through to the plain write below.
        if (isMiniFullApp() && attrWindowFromProjectExplorer){
            if (isFullAppUnderMiniFullApp(s)){
                return saveFullProject(s,adf);
            } else if (isMiniAppUnderMiniFullApp(s)){
                return saveMiniProject(s,adf);
            }
        }
        String path;
        File file;
        
        this.adf = adf;
        path = getJamPath(s);
        file = new File(path);
        // mkdirs creates the .jam path itself as a directory together with its parents, and delete
        // removes only that last, empty directory, leaving bin behind; if a .jam file already
        // exists, mkdirs does nothing and delete removes the old file.
        file.mkdirs();
        file.delete();
        
        try {
            OutputStream fos = new FileOutputStream(path);
            // The stream is closed in finally; an IOException from close also ends in the
            // WRITE_ERR branch.
            try {
                this.adf.save(fos);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", path));
            return -1;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", path));
            return -1;
        }
        return 0;
    }
    
    /**
     * @param fullMiniAppName
     * @param adf
     * write ADF file of full application when saving. 
     */
    int saveFullProject(String fullMiniAppName, ADF adf) {
        
        String path;
        File file;
        
        // Same write as saveProject, keeping the ADF in fullAppAdf; the inline path equals
        // getJamPath(fullMiniAppName).
        this.fullAppAdf = adf;
        
        path = getProjectPath(fullMiniAppName) + File.separator + "bin" + File.separator + fullMiniAppName + ".jam";
        file = new File(path);
        file.mkdirs();
        file.delete();
    
        try {
            OutputStream fos = new FileOutputStream(path);
            try {
                this.fullAppAdf.save(fos);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", path));
            return -1;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", path));
            return -1;
        }
        return 0;
    }
    
    /**
     * @param fullMiniAppName
     * @param adf
     * write ADF file of mini applicatin when saving. 
     */
    int saveMiniProject(String fullMiniAppName, ADF adf) {
        
        String path;
        File file;
        
        // Same write again, keeping the ADF in miniAppAdf for the mini part.
        this.miniAppAdf = adf;
        
        path = getProjectPath(fullMiniAppName) + File.separator + "bin" + File.separator + fullMiniAppName + ".jam";
        file = new File(path);
        file.mkdirs();
        file.delete();
        
        try {
            OutputStream fos = new FileOutputStream(path);
            try {
                this.miniAppAdf.save(fos);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", path));
            return -1;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", path));
            return -1;
        }
        return 0;
    }
    
    /** 
     *  writes the SDF to the project's SDF file
     */

    int saveSdf(String s, SDF newSDF) {
        String path;
        File file;
        
        // The SDF file is the project folder plus the bare name, with no extension; the directory
        // trick and delete run before the full/mini test, so the old file is removed on every
        // route.
        path = getSdfPath(s);
        file = new File(path);
        file.mkdirs();
        file.delete();
        
        // SDF.save takes a path and gives nothing back here, so every route returns 0.
        if (isMiniFullApp() && sdfWindowFromProjectExplorer){
            if (isFullAppUnderMiniFullApp(s)){
                fullAppSdf = newSDF;
                fullAppSdf.save(path);
                return 0;
            } else if (isMiniAppUnderMiniFullApp(s)){
                miniAppSdf = newSDF;
                miniAppSdf.save(path);
                return 0;
            }
        }
        sdf = newSDF;
        sdf.save(path);
        return 0;
    }
    
    /**
     * parses the SDF against the matching ADF
     */
    int parseSDF (SDF newSDF) {
        // Each SDF is parsed against the ADF of the same project part: fullAppAdf, miniAppAdf or
        // adf.
        if (isMiniFullApp() && sdfWindowFromProjectExplorer){
            if (isFullAppUnderMiniFullApp(selectedProjectName)){
                fullAppSdf = newSDF;
                fullAppSdf.parseSDF(fullAppAdf);
                return 0;
            } else if (isMiniAppUnderMiniFullApp(selectedProjectName)){
                miniAppSdf = newSDF;
                miniAppSdf.parseSDF(miniAppAdf);
                return 0;
            }
        }
        sdf = newSDF;
        sdf.parseSDF(adf);
        return 0;
    }
    
    /**
     * saves the setting of the named project
     */
    int saveProjectSetting(String projectName, Setting setting) {
        if (isMiniFullApp() && attrWindowFromProjectExplorer){
            if (isFullAppUnderMiniFullApp(projectName)){
                return saveFullProjectSetting(projectName, setting);
            } else if (isMiniAppUnderMiniFullApp(projectName)){
                return saveMiniProjectSetting(projectName, setting);
            }
        }
        String path;
        File file;
        
        // projectSetting is replaced before the write, so the new values stay in memory even when
        // writing fails.
        projectSetting = setting;
        path = getProjectSettingPath(projectName);
        file = new File(path);
        file.mkdirs();
        file.delete();
        
        try {
            OutputStream fos = new FileOutputStream(path);
            try {
                projectSetting.save(fos);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", path));
            return -1;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", path));
            return -1;
        }
        return 0;
    }
    
    // Writes the full part's properties and keeps them in fullAppProjectSetting; same file
    // handling as saveProjectSetting.
    int saveFullProjectSetting(String projectName, Setting setting) {
        String path;
        File file;
        
        fullAppProjectSetting = setting;
        path = getProjectSettingPath(projectName);
        file = new File(path);
        file.mkdirs();
        file.delete();
        
        try {
            OutputStream fos = new FileOutputStream(path);
            try {
                fullAppProjectSetting.save(fos);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", path));
            return -1;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", path));
            return -1;
        }
        return 0;
    }
    
    int saveMiniProjectSetting(String projectName, Setting setting) {
        String path;
        File file;
        
        // Mini part counterpart that keeps the written properties in miniAppProjectSetting.
        miniAppProjectSetting = setting;
        path = getProjectSettingPath(projectName);
        file = new File(path);
        file.mkdirs();
        file.delete();
        
        try {
            OutputStream fos = new FileOutputStream(path);
            try {
                miniAppProjectSetting.save(fos);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", path));
            return -1;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", path));
            return -1;
        }
        return 0;
    }
    
    /**
     * memory setting of current window.
     * @param projectName selected project name.
     * @param adf selected project's ADF.
     * @param sdf selected project's SDF.
     */
    void setProject(String projectName, ADF adf, SDF sdf) {
        // Called once a project has been read. Enables the project items, turns off the bookmark
        // and SDF items for an ADF with BookmarkURL, recomputes the app type and launch list,
        // stores this project as the startup project, rebuilds the tree and clears old build
        // errors.
        this.projectName = projectName;
        this.adf = adf;
        this.sdf = sdf;
        setEnabledButtons(true);

        // These two items are not re-enabled by a later project without BookmarkURL except through
        // setEnabledButtons, which the line above already ran.
        if (this.adf.getProperty("BookmarkURL") != null) {
            newBookmarkItem.setEnabled(false);
            sdfItem.setEnabled(false);
        }
        setAppTypeLabel();
        changeLaunchType();
        storeStartupProject(projectName);
        explorerPane.createTree(projectName);
        errorTable.clear();
    }

    void changeLaunchType() {
        // Maps the saved launchType code back to its combo entry, for example 6 selects the mailer
        // entry and 98 the navi entry. Unlisted codes leave the selection as it was, and an entry
        // not in the current list is ignored by setSelectedItem. A non-numeric value throws
        // NumberFormatException. The code reader is saved as 4, so it comes back as the FROM_EXT
        // entry.
        if (projectSetting != null) {
            if (projectSetting.getProperty("launchType") != null) {
                switch(Integer.parseInt(projectSetting.getProperty("launchType"))) {
                case 0:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU]);
                    break;
                case 1:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_AFTER_DOWNLOAD]);
                    break;
                case 2:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TIMER]);
                    break;
                case 4:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_EXT]);
                    break;
                case 5:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BROWSER]);
                    break;
                case 6:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MAILER]);
                    break;
                case 10:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_MSG_RECEIVED]);
                    break;
                case 11:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_MSG_SENT]);
                    break;
                case 12:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_MSG_UNSENT]);
                    break;
                case 13:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_INFO]);
                    break;
                case 14:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE]);
                    break;
                case 15:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_PHONEBOOK]);
                    break;
                case 17:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_DTV]);
                    break;
                case 18:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TORUCA]);
                    break;
                case 19:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_FELICA_ADHOC]);
                    break;
                case 20:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU_FOR_DELETION]);
                    break;
                case 21:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BML]);
                    break;
                case 25:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_INVITATION]);
                    break;
                case 26:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_MAP_PLATFORM_DIRECTLY]);
                    break;
                case 27:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_SELECTED_WORDS]);
                    break;
                case 28:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_SCHEDULER]);
                    break;
                case 29:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_DATA_BOX]);
                    break;
                case 30:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_BY_BLUETOOTH_REMOTE_DEVICE]);
                    break;
                case 31:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_CONTENTS_PACKAGE]);
                    break;
                case 98:
                    launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_NAVI]);
                    break;
                default:
                    break;
                }
            } else {
                launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU]);
            }
        } else {
            launchTypeList.setSelectedItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU]);
        }
    }
    
    void setFullMiniProject(String projectName, ADF adf, SDF sdf) {
        // Records the explorer-selected part and stores its ADF and SDF through the setCurrent
        // methods, which compare against selectedProjectName set here first.
        selectedProjectName = projectName;
        setCurrentADF(adf);
        setCurrentSDF(sdf);
    }
    
    void setProjectSetting(Setting projectSetting) {
        this.projectSetting = projectSetting;
    }
    
    void setProjectSetting(String fullMiniAppName, Setting projectSetting) {
        // Acts only for full/mini projects; when names coincide, the same setting lands in several
        // fields. fullAppProjectName and miniAppProjectName must already be set by their getters.
        if (isMiniFullApp()){
            if (projectName.equals(fullMiniAppName)){
                this.projectSetting = projectSetting;
            }
            if (fullAppProjectName.equals(fullMiniAppName)){
                fullAppProjectSetting = projectSetting;
            }
            if (miniAppProjectName.equals(fullMiniAppName)){
                miniAppProjectSetting = projectSetting;
            }
        }
    }
    
    /** 
     * sets the project history item
     */
    void setProjectHistory (String projectPath, String projectName) {
        // Moves the given project to slot 1 of the registry history and shifts the others down.
        // count is the 1-based position of the project in the packed list, or 0 when it is not
        // there.
        String[] xProjectHistoryHome = new String[HISTORYL_LIST_MAX_COUNT];
        String[] xProjectHistoryName = new String[HISTORYL_LIST_MAX_COUNT];
        byte[] projectHistoryHome;
        byte[] projectHistoryName;
        int index = 0;
        int count = 0;
        int result = 0;
        
        // The old menu items are removed here because resetProjectHistory only appends.
        for (int i = 0; i < projectHistoryItem.length; i++) {
            if (projectHistoryItem[i] != null) {
                projectMenu.remove(projectHistoryItem[i]);
            }
        }
        
        for(int i = 1; i <= HISTORYL_LIST_MAX_COUNT; i++) {
            projectHistoryHome = JAMManager.getProjectHistoryHome(i);
            projectHistoryName = JAMManager.getProjectHistoryName(i);

            if (projectHistoryHome.length > 0 && projectHistoryName.length > 0) {
                xProjectHistoryHome[index] = new String(projectHistoryHome, 0, projectHistoryHome.length);
                xProjectHistoryName[index] = new String(projectHistoryName, 0, projectHistoryName.length);
                index++;
            }
        }
        
        // A later equal entry overwrites count, so the last match wins.
        for(int i = 0; i < index; i++) {
            if (xProjectHistoryHome[i].equals(projectPath) && xProjectHistoryName[i].equals(projectName)) {
                count = i + 1;
            }
        }
        
        // Example: history A, B, C with B opened gives count 2; A is written to slot 2 and B to
        // slot 1, and C stays in slot 3. Count 1 means the project is already first and nothing is
        // written.
        switch(count) {
            case 0:
                JAMManager.setProjectHistoryHome((projectPath + '\0').getBytes(), 1);
                result = JAMManager.setProjectHistoryName((projectName + '\0').getBytes(), 1);
                // A new project D shifts every entry down one slot: A, B, C go to slots 2, 3, 4.
                // With five entries the fifth is dropped, because slot 6 fails the bound test.
                for (int i = 1; i <= index; i++) {
                    if (i + 1 <= HISTORYL_LIST_MAX_COUNT) {
                        JAMManager.setProjectHistoryHome((xProjectHistoryHome[i - 1] + '\0').getBytes(), i + 1);
                        result = JAMManager.setProjectHistoryName((xProjectHistoryName[i - 1] + '\0').getBytes(), i + 1);
                    }
                }
                break ;
            case 1:

                break;
            default:
                // Only entries above the opened one move down; those below it keep their slots.
                for (int i = 1; i < count; i++) {
                    JAMManager.setProjectHistoryHome((xProjectHistoryHome[i - 1] + '\0').getBytes(), i + 1);
                    JAMManager.setProjectHistoryName((xProjectHistoryName[i - 1] + '\0').getBytes(), i + 1);
                }

                JAMManager.setProjectHistoryHome((projectPath + '\0').getBytes(), 1);
                result = JAMManager.setProjectHistoryName((projectName + '\0').getBytes(), 1);
                
        }

        // result holds only the last name write, so a failed home write alone shows no warning.
        if (result == -1) {
            showDialog(Resource.getString("PROJECT_HISTORY_WNG"), this, JOptionPane.WARNING_MESSAGE);
        }
        resetProjectHistory();
    }
    
    /** 
     * deletes project history
     */
    void deleteProjectHistory(String projectPath, String projectName) {
        // Removes one entry by shifting the later entries up one slot, then clears the last used
        // slot by writing an empty string. Example: A, B, C with B deleted gives count 2; slot 1
        // keeps A, C moves to slot 2 and slot 3 is cleared.
        String[] xProjectHistoryHome = new String[HISTORYL_LIST_MAX_COUNT];
        String[] xProjectHistoryName = new String[HISTORYL_LIST_MAX_COUNT];
        byte[] projectHistoryHome;
        byte[] projectHistoryName;
        int index = 0;
        int count = 0;
        int result = 0;
        String projectHistory = new String();

        for (int i = 0; i < projectHistoryItem.length; i++) {
            if (projectHistoryItem[i] != null) {
                projectMenu.remove(projectHistoryItem[i]);
            }
        }

        for(int i = 1; i <= HISTORYL_LIST_MAX_COUNT; i++) {
            projectHistoryHome = JAMManager.getProjectHistoryHome(i);
            projectHistoryName = JAMManager.getProjectHistoryName(i);

            if (projectHistoryHome.length > 0 && projectHistoryName.length > 0) {
                xProjectHistoryHome[index] = new String(projectHistoryHome, 0, projectHistoryHome.length);
                xProjectHistoryName[index] = new String(projectHistoryName, 0, projectHistoryName.length);
                index++;
            }
        }

        for(int i = 0; i < index; i++) {
            if (xProjectHistoryHome[i].equals(projectPath) && xProjectHistoryName[i].equals(projectName)) {
                count = i + 1;
            }
        }

        // When the deleted entry is the last one, count equals index and no entry needs to move.
        if (count != index) {
            for (int i = 1; i < count; i++) {
                JAMManager.setProjectHistoryHome((xProjectHistoryHome[i - 1] + '\0').getBytes(), i);
                JAMManager.setProjectHistoryName((xProjectHistoryName[i - 1] + '\0').getBytes(), i);
            }

            for (int i = count; i < index; i++) {
                JAMManager.setProjectHistoryHome((xProjectHistoryHome[i] + '\0').getBytes(), i);
                JAMManager.setProjectHistoryName((xProjectHistoryName[i] + '\0').getBytes(), i);
            } 
        }

        // Writing an empty string is how a registry slot is cleared; the next read sees length 0
        // and skips it.
        JAMManager.setProjectHistoryHome((projectHistory + '\0').getBytes(), index);
        if (JAMManager.setProjectHistoryName((projectHistory + '\0').getBytes(), index) == -1) {
            showDialog(Resource.getString("PROJECT_HISTORY_WNG"), this, JOptionPane.WARNING_MESSAGE);
        }
        resetProjectHistory();
    }
    
    /**
     * path of the project's ADF (.jam) file
     */
    String getJamPath(String projectName) {
        // Example: project home /p and name Foo give /p/Foo/bin/Foo.jam.
        return getProjectPath(projectName) + File.separator + "bin" + File.separator + projectName + ".jam";
    }
    
    /**
     * path of the project's SDF file
     */
    String getSdfPath(String projectName) {
        // Example: /p/Foo/Foo, with no file extension.
        return getProjectPath(projectName) + File.separator + projectName;
    }
    
    /**
     * path of the project's setting file
     */
    String getProjectSettingPath(String projectName) {
        // Example: /p/Foo/Foo.properties, the file Setting reads and writes for a project.
        return getProjectPath(projectName) + File.separator + projectName + ".properties";
    }
	
	// Copies bin/name.jar to temp/name.jar under the project and returns the copy's path. Both are
	// marked deleteOnExit, the directory first, and since deleteOnExit runs in reverse order of
	// registration the file is removed before its folder. A missing jar throws
	// FileNotFoundException to the caller.
	private String getJarPath(String projectName) 
	throws FileNotFoundException, IOException  {
		
		//	JAR 配備の準備
		String jarPath = getProjectPath(projectName) + File.separator + 
				"bin" + File.separator + projectName + ".jar";
		String tempDir = getProjectPath(projectName) + File.separator + "temp";
		String tempJarPath = tempDir + File.separator + projectName + ".jar";
		File t1 = new File(tempDir);
		File t2 = new File(tempJarPath);
		t1.deleteOnExit();
		t2.deleteOnExit();
		t1.mkdir();
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(jarPath));
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempJarPath));
		byte[] ary;
		// The copy reads available() bytes in a single read call and writes that many.
		int size = bis.available();
		ary = new byte[size];
		bis.read(ary, 0, size);
		bos.write(ary, 0, size);
		bos.flush();
		
		bis.close();
		bos.close();
		
		return tempJarPath;
	}
	
	
//	=====================================================================================
/*	Setting  */
	
	void setSelectCompPath(String compPath) {
	    // Falls back to emu.home when the path is not an existing directory.
	    File f =  new File(compPath);
	    if(!f.isDirectory()) {
	        selectCompPath = System.getProperty("emu.home");
	    } else {
	        selectCompPath = compPath ;
	    }
	}
	
	// Checks the stored path again on every read, so a folder removed since it was set also falls
	// back to emu.home.
	String getSelectCompPath() {
		String str = null;
		if(selectCompPath == null) {
			str = System.getProperty("emu.home");
		} else {
		    File f =  new File(selectCompPath);
		    if(!f.isDirectory()) {
	            str = System.getProperty("emu.home");
		    } else {
		        str = selectCompPath ;
		    }
		}
		return str;
	}
	
	// Scratch pad paths live in the project's sp folder.
	private String getSPPath(String projectName) {
		return getProjectPath(projectName) + File.separator + "sp" + File.separator + projectName + ".scr";
	}

	private String getSPDirPath(String projectName) {
		return getProjectPath(projectName) + File.separator + "sp";
	}
	
	private String getFaverChipFilePath(String projectName) {
		return getProjectPath(projectName) + File.separator + projectName + ".fc";
	}

	
	String getSourcePath(String projectName) {
		// currentPath, set only while makeSource(ProjectExplorerList) runs, takes precedence over
		// the project's src folder.
		String sourcePath = currentPath;
		if (currentPath == null) {
			sourcePath = getProjectPath(projectName) + File.separator + "src";
		}
		return sourcePath;
	}
	
	int getSort() {
		// Throws NumberFormatException if sort ever holds non-numeric text; setProperty always
		// stores a number.
		return Integer.parseInt(setting.getProperty("sort"));
	}
	
	void setSort(int sort) {
		int retValue;
		// setting changes before the registry write, so a failed write still changes the in-memory
		// value; the setters below follow the same order.
		setting.setProperty("sort", String.valueOf(sort));
		retValue = JAMManager.setSort(sort);
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	String getSourceEditor() {
		return setting.getProperty("editor");
	}
	
	void setSourceEditor(String sourceEditor) {
		int retValue;
		setting.setProperty("editor", sourceEditor);
		retValue = JAMManager.setEditor((sourceEditor + '\0').getBytes());
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
		// The error table gets the new editor too, since it opens files with it.
		errorTable.setEditor(sourceEditor);
	}
	
	String getSourceEditorArgs() {
		return setting.getProperty("editorArgs");
	}
	
	void setSourceEditorArgs(String editorArgs) {
		int retValue;
		setting.setProperty("editorArgs", editorArgs);
		retValue = JAMManager.setEditorArgs(editorArgs);
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
		errorTable.setEditorArgs(editorArgs);
	}
	
	String getApiBrowser() {
		return setting.getProperty("browser");
	}
	
	void setApiBrowser(String apiBrowser) {
		int retValue;
		setting.setProperty("browser", apiBrowser);
		retValue = JAMManager.setApiBro((apiBrowser + '\0').getBytes());
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("API_BRO_WNG"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	String getPdf() {
		return setting.getProperty("pdftool");
	}
	
	void setPdf(String pdfTool) {
		int retValue;
		setting.setProperty("pdftool", pdfTool);
		retValue = JAMManager.setPdfTool((pdfTool + '\0').getBytes());
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("PDF_TOOL_WNG"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	String getDoc() {
		return setting.getProperty("docpath");
	}
	
	void setDoc(String docPath) {
		int retValue;
		setting.setProperty("docpath", docPath);
		retValue = JAMManager.setDocPath((docPath + '\0').getBytes());
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("DOC_PATH_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	String getProjectPath(String projectName) {
		// Every project file path starts from projectHome plus the name, so setProjectHome moves
		// all of them at once.
		return setting.getProperty("projectHome") + File.separator + projectName;
	}
	
	void setProjectHome(String projectHome) {
		int retValue;
		setting.setProperty("projectHome", projectHome);
		retValue = JAMManager.setProject((projectHome + '\0').getBytes());
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	String getProjectHome() {
		return setting.getProperty("projectHome");
	}
	
	String getEditor() {
		return setting.getProperty("editor");
	}
	
	String getApiBro() {
		return setting.getProperty("browser");
	}
	
	String getPdfTool() {
		return setting.getProperty("pdftool");
	}
	
	String getDocPath() {
		return setting.getProperty("docpath");
	}
	
	int getHeapMemorySize() {
		return Integer.parseInt(setting.getProperty("heapSize"));
	}
	
	void setHeapMemorySize(int heapSize) {
		int retValue;
		setting.setProperty("heapSize", String.valueOf(heapSize));
		retValue = JAMManager.setHeapMemorySize(heapSize);
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	int getTimeZone() {
		return JAMManager.getTimeZone();
	}
	
	void setTimeZone(int timeZone) {
		int retValue;
		// The time zone lives only in the registry; no copy is kept in setting.
		retValue = JAMManager.setTimeZone(timeZone);
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	int getBuildSetting() {
		return JAMManager.getBuildSetting();
	}
	
	void setBuildSetting(int buildSetting) {
		int retValue;
		retValue = JAMManager.setBuildSetting(buildSetting);
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	int getCheckSetting() {
		return JAMManager.getCheckSetting();
	}
	
	void setCheckSetting(int checkSetting) {
		int retValue;
		retValue = JAMManager.setCheckSetting(checkSetting);
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
		
	public BuildErrorTable getBuildErrorTable() {
		return this.errorTable;
	}

	private void setEnabledButtons(boolean newValue) {
		// Turns all project-dependent menu items, buttons and the explorer tab on or off together;
		// the exec item and button are not part of this set.
		newBookmarkItem.setEnabled(newValue);
		attrButton.setEnabled(newValue);
		buildButton.setEnabled(newValue);
		buildItem.setEnabled(newValue);
		deployItem.setEnabled(newValue);
		attrItem.setEnabled(newValue);
		projectPropertyItem.setEnabled(newValue);
		openItem.setEnabled(newValue);
		makeItem.setEnabled(newValue);
		sdfItem.setEnabled(newValue);
		fcvItem.setEnabled(newValue);
		mdwItem.setEnabled(newValue);
		screenshotItem.setEnabled(newValue);
		spItem.setEnabled(newValue);
		spRemoveItem.setEnabled(newValue);
		rcParameterItem.setEnabled(newValue);
		paramRemoveItem.setEnabled(newValue);
		paramRemoveItem.setEnabled(newValue);
		rcPushParameterItem.setEnabled(newValue);
		createCompItem.setEnabled(newValue);
		selCompItem.setEnabled(newValue);
		
		startupItem.setEnabled(newValue);
		
		// The explorer tab index is looked up at call time, so the tab order may change without
		// breaking this.
		int idx = mainTabPane.indexOfComponent(explorerPane);
		mainTabPane.setEnabledAt(idx, newValue);
	}
	
	Setting getFullAppProjectSetting() {
		// Recomputes the full part's name from projectSetting and loads its properties file;
		// getProjectSetting returns null when the file cannot be read.
		fullAppProjectSetting = getProjectSetting(getFullAppProjectName());
		return fullAppProjectSetting;
	}
	
	String getFullAppProjectName() {
		String tmpProjectName = projectSetting.getProperty("FullApp");
		if(tmpProjectName != null && tmpProjectName.length() != 0) {
			// Keeps the text between the first three characters and the first separator + "bin";
			// e.g. "../Foo/bin/Foo.jam" gives "Foo". A value without it makes substring throw
			// StringIndexOutOfBoundsException. The result is also cached in fullAppProjectName,
			// which setCurrentSDF and setCurrentADF read.
			fullAppProjectName = tmpProjectName.substring(3, tmpProjectName.indexOf(File.separator + "bin"));
		} else {
			// An empty or missing FullApp entry clears the cached name.
			fullAppProjectName = null ;
		}
		return fullAppProjectName;
	}

	Setting getMiniAppProjectSetting() {
		miniAppProjectSetting = getProjectSetting(getMiniAppProjectName());
		return miniAppProjectSetting;
	}


	String getMiniAppProjectName() {
		String tmpProjectName= projectSetting.getProperty("MiniApp");
		if(tmpProjectName != null && tmpProjectName.length() != 0) {
			// Same extraction as the FullApp name: three leading characters dropped, cut at the
			// first separator + "bin". The result is cached in miniAppProjectName for
			// setCurrentSDF and setCurrentADF.
			miniAppProjectName = tmpProjectName.substring(3, tmpProjectName.indexOf(File.separator + "bin"));
		} else {
			miniAppProjectName = null ;
		}
		return miniAppProjectName;
	}


	private Setting getProjectSetting(String projectName) {
		// A file that cannot be read prints PROPERTIES_NOT_FOUND_WNG and yields null instead of
		// throwing.
		String projectSettingPath = getProjectSettingPath(projectName);
		File f = new File(projectSettingPath);
		Setting setting = null;
		try {
			setting = new Setting(f);
		} catch (Exception e) {
			System.err.println(Resource.format("PROPERTIES_NOT_FOUND_WNG", f));
		}
		return setting;
	}
	
	boolean isMiniFullApp() {
		// True only for app types 8 and 16, the types setAppTypeLabel labels with
		// MAIN_APPTYPE_FLMN and MAIN_APPTYPE_MNFL.
		boolean isMiniFullApp = false;
		if(appType == 8 || appType == 16) {
			isMiniFullApp = true;
		}
		return isMiniFullApp;
	}


	boolean isFullAppUnderMiniFullApp(String projectName) {
		boolean isFullApp = false;
		// getFullAppProjectName recomputes and caches fullAppProjectName from projectSetting as a
		// side effect of this test.
		if(isMiniFullApp() && getFullAppProjectName().equals(projectName)) {
			isFullApp = true;
		}
		return isFullApp;
	}


	boolean isMiniAppUnderMiniFullApp(String projectName) {
		boolean isMiniApp = false;
		if(isMiniFullApp() && getMiniAppProjectName().equals(projectName)) {
			isMiniApp = true;
		}
		return isMiniApp;
	}


	void setCurrentSDF(SDF sdf) {
		// For full/mini projects the SDF is stored in every slot whose project name equals
		// selectedProjectName; the full and mini names come from the cache filled by their
		// getters.
		if(isMiniFullApp()) {
			if(projectName.equals(selectedProjectName)) {
				this.sdf = sdf;
			}
			if(fullAppProjectName.equals(selectedProjectName)) {
				fullAppSdf = sdf;
			}
			if(miniAppProjectName.equals(selectedProjectName)) {
				miniAppSdf= sdf;
			}
		}
	}


	void setCurrentADF(ADF adf) {
		if(isMiniFullApp()) {
			if(projectName.equals(selectedProjectName)) {
				this.adf = adf;
			}
			if(fullAppProjectName.equals(selectedProjectName)) {
				fullAppAdf = adf;
			}
			if(miniAppProjectName.equals(selectedProjectName)) {
				miniAppAdf = adf;
			}
		}
	}
	
//	=====================================================================================
/*	ウィンドウ表示  */

	
	
	void create() {
		// Opens the window only when none is open, but setBuildSwitch and the tree rebuild run on
		// every call.
		if ( nw == null) {
			nw = new NewWindow(this);
			nw.setLocation(getShowLocation(nw.getWidth(), nw.getHeight(), this));
			nw.setVisible(true);
		}
		setBuildSwitch();
		explorerPane.createTree(projectName);
	}
	
	void read() {
		if ( rw == null) {
			rw = new ReadWindow(this);
			rw.setLocation(getShowLocation(rw.getWidth(), rw.getHeight(), this));
			// The read window is told which project is current so it can preselect it.
			rw.selectCurrentProject(getProjectName());
			rw.setVisible(true);
		}
		setBuildSwitch();
	}
	
	void createBookmark() {
		// The local projectName shadows the field: the window gets getProjectName(), while the
		// tree is rebuilt for this.projectName.
		String projectName = getProjectName();
		if ( nbw == null) {
			nbw = new NewIAppliBookmarkWindow(this, projectName);
			nbw.setLocation(getShowLocation(nbw.getWidth(), nbw.getHeight(), this));
			nbw.setVisible(true);
		}
		setBuildSwitch();
		explorerPane.createTree(this.projectName);
	}
	
	void attr() {
		if ( aw == null) {
			aw= new AttrWindow(this, adf);
			aw.setLocation(getShowLocation(aw.getWidth(), aw.getHeight(), this));
		    aw.setVisible(true);
		}
	}
	
	// アプリケーション・プロパティー読み込み実行
	void attr(String projectName) {
		if ( aw == null) {
			// The explorer flag and selected name are set before the project is read, so the
			// is*UnderMiniFullApp tests below pick fullAppAdf, miniAppAdf or adf; closeWindow
			// clears the flag when the window closes.
			attrWindowFromProjectExplorer = true;
			selectedProjectName = projectName;
			ProjectFileReader pfr = new ProjectFileReader(this);
			pfr.readFullMiniProject(getProjectHome(), projectName);
			
			if(isFullAppUnderMiniFullApp(projectName)) {
				aw= new AttrWindow(this, fullAppAdf);
			} else if(isMiniAppUnderMiniFullApp(projectName)) {
				aw= new AttrWindow(this, miniAppAdf);
			} else {
				aw= new AttrWindow(this, adf);
			}
			aw.setLocation(getShowLocation(aw.getWidth(), aw.getHeight(), this));
		    aw.setVisible(true);
		}
	}
	
	
	
	void openSource() {
		// The chooser starts in the source folder when it exists, otherwise in the chooser's
		// default folder.
		File sourceFile = new File(getSourcePath(projectName));
		JFileChooser fileChooser = null;
		if(sourceFile.exists()) {
			fileChooser = new JFileChooser(sourceFile);
		} else {
			fileChooser = new JFileChooser();
		}
		fileChooser.setDialogTitle(Resource.getString("OPEN_SOURCE_DIALOG"));
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(new SourceFileFilter());
		
		fileChooser.setMultiSelectionEnabled(false);
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			// The chosen file is opened by starting the configured editor as its own process with
			// the file as its only argument; a failure to start it shows NOT_EXEC_WNG.
			String[] cmdArray = {setting.getProperty("editor"), file.toString()};
			Runtime rt = Runtime.getRuntime();
			try {
				rt.exec(cmdArray);
			} catch (Exception e) {
				showDialog(Resource.getString("NOT_EXEC_WNG"), this, JOptionPane.WARNING_MESSAGE);
			}
		}
	}
	
	void makeSource(String title) {
		if (smsw == null) {
			smsw = new StarMakeSourceWindow(this, title);
			smsw.setLocation(getShowLocation(smsw.getWidth(), smsw.getHeight(), this));
	    	smsw.setVisible(true);
		}
	}
	
	void makeSource(ProjectExplorerList clist) {
		// currentPath is set only while makeSource("") runs, so the window sees the list's folder
		// through getSourcePath; afterwards getSourcePath falls back to src. clist is kept so
		// closeWindow can refresh it.
		this.clist = clist;
		currentPath = clist.getCurrentPath();
		makeSource("");
		currentPath = null;
	}
	
	
	void sdf() {
		if ( sw == null) {
			sw = new SDFWindow(this, sdf, adf);
			sw.setLocation(getShowLocation(sw.getWidth(), sw.getHeight(), this));
		    sw.setVisible(true);
		}
	}
	
	void sdf(String projectName) {
		if ( this.sw == null) {
			// Same explorer handling as attr(String): flag and name first, then the SDF and ADF of
			// the chosen part are handed to the window.
			sdfWindowFromProjectExplorer = true;
			selectedProjectName = projectName;
			ProjectFileReader pfr = new ProjectFileReader(this);
			pfr.readFullMiniProject(getProjectHome(), projectName);
			
			// 選択したプロジェクトに応じて読み込むSDF情報を選択
			if(isFullAppUnderMiniFullApp(projectName)) {
				sw = new SDFWindow(this, fullAppSdf, fullAppAdf);
			} else if(isMiniAppUnderMiniFullApp(projectName)) {
				sw = new SDFWindow(this, miniAppSdf, miniAppAdf);
			} else {
				sw = new SDFWindow(this, sdf, adf);
			}
			sw.setLocation(getShowLocation(sw.getWidth(), sw.getHeight(), this));
		    sw.setVisible(true);
		}
	}
	
	void build() {
		// Shows the console, prints the start line with the target profile, blocks input with the
		// glass pane and runs BuildProject on its own thread. If creating BuildProject throws,
		// input is unblocked here; otherwise setOperatable(true) must be called once the build
		// ends.
		if(mainTabPane.getSelectedComponent() != outputScrollPane) {
			mainTabPane.setSelectedComponent(outputScrollPane);
		}

		System.out.println(Resource.getString("START_BUILD") + "(" +
				Resource.getString("BUILD_PROFILE") + new String(StarDoJaChecker.getBuildTargetProfile()) + ")");
		System.out.flush();
		File file = new File(getJamPath(projectName));
		String additionalPath = Environment.getClasspath(getProjectPath(projectName));
		BuildProject buildProject;
		try{
			// Blocking comes first so no second build or launch can start while the build object
			// is set up.
			setOperatable(false);
			buildProject = new BuildProject(file, additionalPath, selectedLaunchType, this);
			Thread thread = new Thread(buildProject);
			setBuildErrorTable(projectName, getProjectHome());
			thread.start();
		} catch (BuildException e) {
			System.err.println(e.getMessage());
			setOperatable(true);
			return;
		} catch (Throwable t) {
			System.err.println(Resource.getString("BUILD_FATAL_ERR"));
			setOperatable(true);
			return;
		}
	}
	
	public void setBuildErrorTable(String projectName, String projectHome) {
		// The NUL is appended to the name before getSrcPath sees it; the path is taken from
		// getProjectHome().
		projectName += '\0';
		ProjectFilesPath pfp = new ProjectFilesPath(getProjectHome());
		this.errorTable.setRowAttribute(1, 0, pfp.getSrcPath(projectName));
	}
	
	public void setOperatable(boolean b) {
		// false shows the glass pane, sets runningBuild and removes every shortcut; true reverses
		// all three.
		nonOperatablePane.showPane(b);
		if(b) {
			setAccelerator();
		} else {
			clearAccelerator();
		}
	}

	public byte[] getAdfPath() {
		// Example: /p/Foo/bin/Foo.jam becomes the path in double quotes followed by a NUL byte.
		return ("\"" + getJamPath(projectName) + "\"" + '\0').getBytes();
	}
	
	public byte[] getJarPath() throws FileNotFoundException, IOException {
		// Returns the quoted temp copy, so every launch copies the jar again.
		return ("\"" + getJarPath(projectName) + "\"" + '\0').getBytes();
	}
	
	
	void showDialog(String arg, Component c, int messageType) {
		final int type = messageType;
		final Component component = c;
		// The dialog is built and shown later on the event thread, so this returns at once and
		// callers go on before the user sees it. ERROR_MESSAGE gets the ERR title and every other
		// type gets WNG.
		final JOptionPane optionPane = new JOptionPane(arg, type);
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				String title = type == JOptionPane.ERROR_MESSAGE ? 
						Resource.getString("ERR") : Resource.getString("WNG");
				JDialog dialog = optionPane.createDialog(component, title);
				dialog.setResizable(false);
				dialog.setVisible(true);
			}
		});
	}

	private void setSelectLaunchType() {
		
		// With more than seven entries, which setAppTypeLabel gives app types 2, 4, 8 and 16, the
		// selected label is looked up in launchTypeDataList and its index mapped to a launch code:
		// the mailer label at index 9 gives 6. With seven or fewer, the combo index is read as a
		// *_FIRST position.
		int selectedItemNumber = launchTypeList.getSelectedIndex();
		
		// 項目数が多いときは表示文字列から一覧上の位置を求める
		if(launchTypeList.getItemCount() > LAUNCH_TYPE_LIST_COUNT_FIRST) {
			int launchTypeDataListNumber;
			String selectedItem = (String)launchTypeList.getSelectedItem();
			for(launchTypeDataListNumber = 0 ; launchTypeDataListNumber < launchTypeDataList.length ; launchTypeDataListNumber++) {
				if(selectedItem.equals(launchTypeDataList[launchTypeDataListNumber])) {
					selectedItemNumber = launchTypeDataListNumber;
					break;
				} 
			}
			// Indexes not listed, such as AS_CONCIERGE, keep the previous selectedLaunchType.
			switch(selectedItemNumber) {
				case LAUNCH_TYPE_LIST_FROM_MENU :
					selectedLaunchType = 0 ;
					break ;
				case LAUNCH_TYPE_LIST_AFTER_DOWNLOAD :
					selectedLaunchType = 1 ;
					break ;
				case LAUNCH_TYPE_LIST_FROM_TIMER :
					selectedLaunchType = 2 ;
					break ;
				case LAUNCH_TYPE_LIST_FROM_EXT :
					selectedLaunchType = 4 ;
					break ;
				case LAUNCH_TYPE_LIST_MSG_RECEIVED:
					selectedLaunchType = 10 ;
					break;
				case LAUNCH_TYPE_LIST_MSG_SENT:
					selectedLaunchType = 11 ;
					break;
				case LAUNCH_TYPE_LIST_MSG_UNSENT:
					selectedLaunchType = 12 ;
					break;
				case LAUNCH_TYPE_LIST_FROM_MAILER :
					selectedLaunchType = 6 ;
					break ;
				case LAUNCH_TYPE_LIST_FROM_BROWSER :
					selectedLaunchType = 5 ;
					break ;
				case LAUNCH_TYPE_LIST_FROM_CODEREADER :
					selectedLaunchType = LAUNCH_CODEREADER ;
					break;
				case LAUNCH_TYPE_LIST_FROM_LOCATION_INFO :
					selectedLaunchType = 13;
					break;
				case LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE:
					selectedLaunchType = 14;
					break;
				case LAUNCH_TYPE_LIST_FROM_PHONEBOOK:
					selectedLaunchType = 15;
					break;
				case LAUNCH_TYPE_LIST_FROM_TORUCA:
					selectedLaunchType = 18;
					break;
				case LAUNCH_TYPE_LIST_FROM_FELICA_ADHOC:
					selectedLaunchType = 19;
					break;
				case LAUNCH_TYPE_LIST_FROM_MENU_FOR_DELETION:
					selectedLaunchType = 20;
					break;
				case LAUNCH_TYPE_LIST_FROM_BML:
					selectedLaunchType = 21;
					break;
				case LAUNCH_TYPE_LIST_FROM_DTV:
					selectedLaunchType = 17;
					break;
				case LAUNCH_TYPE_LIST_FROM_INVITATION:
					selectedLaunchType = 25;
					break;
				case LAUNCH_TYPE_LIST_MAP_PLATFORM_DIRECTLY:
					selectedLaunchType = 26;
					break;
				case LAUNCH_TYPE_LIST_SELECTED_WORDS:
					selectedLaunchType = 27;
					break;
				case LAUNCH_TYPE_LIST_FROM_SCHEDULER:
					selectedLaunchType = 28;
					break;
				case LAUNCH_TYPE_LIST_FROM_DATA_BOX:
					selectedLaunchType = 29;
					break;
				case LAUNCH_TYPE_LIST_BY_BLUETOOTH_REMOTE_DEVICE:
					selectedLaunchType = 30;
					break;
				case LAUNCH_TYPE_LIST_FROM_NAVI:
					selectedLaunchType = 98;
					break;
				case LAUNCH_TYPE_LIST_EXTERNAL_FELICAC:
					selectedLaunchType = 99;
					break;
				case LAUNCH_TYPE_LIST_FROM_CONTENTS_PACKAGE:
					selectedLaunchType = 31;
					break;
				default:
					break;
			}
		} else {
			// Short list: position 0 is the mailer (6) through position 6 for external (99),
			// matching the order built in makeMainWindow.
			switch (selectedItemNumber) {
			case LAUNCH_TYPE_LIST_FROM_MAILER_FIRST :
				selectedLaunchType = 6 ;
				break;
			case LAUNCH_TYPE_LIST_FROM_BROWSER_FIRST :
				selectedLaunchType = 5 ;
				break;
			case LAUNCH_TYPE_LIST_FROM_CODEREADER_FIRST :
				selectedLaunchType = LAUNCH_CODEREADER ;
				break;
			case LAUNCH_TYPE_LIST_FROM_TORUCA_FIRST :
				selectedLaunchType = 18 ;
				break;
			case LAUNCH_TYPE_LIST_FROM_BML_FIRST :
				selectedLaunchType = 21 ;
				break;
			case LAUNCH_TYPE_LIST_FROM_DTV_FIRST :
				selectedLaunchType = 17 ;
				break;
			case LAUNCH_TYPE_LIST_EXTERNAL_FELICA_FIRST :
				selectedLaunchType = 99 ;
				break;
			}
		}
	}

	/**
	 * 起動方法を取得する。子ウィンドウが開いている場合は警告を表示して -2 を返す。
	 * 
	 * @return int 選択された起動方法
	 */
	private int getLaunchType() {
		// Updates selectedLaunchType first, then refuses with -2 when an invoker window is open,
		// after showing a warning, or when appType is 32. The code reader is reported as launch
		// code 4; every other choice as its own code.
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
				// The DTV warning also appears without a DTV window when JAMManager is not in
				// state 4 and its last launch code was 17.
				info = Resource.getString("EXIT_DTV_WNG");
			}
		}
		if (info != null) {
			showDialog(info, this, JOptionPane.WARNING_MESSAGE);
			return -2;
		} else if (appType == 32) {
			return -2;
		} else if (selectedLaunchType == LAUNCH_CODEREADER) {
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
		// Launches only in state 4, as type 4 with launch code 24. With a project, the quoted ADF
		// path, jar copy, ADF URL, project name and debug flags are passed; a project without a
		// built jar sends an empty quoted jar path. The screenshot item is enabled in every case.
		int state = JAMManager.getState();
		projectPathName = getProjectPath(projectName) + File.separator
				+ "bin";
		String path = projectPathName + File.separator + projectName + ".jar";
		f = new File(path);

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
					// A single zero byte stands for an empty NUL-terminated string.
					param5 = new byte[1];
					param5[0] = 0;
					param4 = new byte[1];
					param4[0] = 0;
				}
				JAMManager.invokeApplication(4, param1, param2,
						24, new byte[] { 0 },
						getDeviceName(), param3, param5, param4);
				setEnabledDeviceMenu(false);
			} catch (Exception e) {
				showDialog(Resource.getString("NOT_LAUNCH_ERR"), this,
						JOptionPane.ERROR_MESSAGE);
			}
		}
		screenshotItem.setEnabled(true);
	}

	/** launch exec */
	void exec() {
		// Main launch path. getLaunchType picks the code; unless it returned -2, every invoker
		// window is closed first. Code 99 with environment flag 0 starts the external target;
		// otherwise the code is saved in projectSetting and the switch either launches through
		// JAMManager or opens the window that collects that launch's parameters.
		if (mainTabPane.getSelectedComponent() != outputScrollPane) {
			mainTabPane.setSelectedComponent(outputScrollPane);
		}

		// Closing the old windows before a new launch keeps at most one of each invoker window
		// alive.
		int launchType = getLaunchType();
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
				lcw = null;
			}
			if (dw != null) {
				if (dw.isVisible()) {
					dw.setVisible(false);
				}
				dw.dispose();
				dw = null;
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
					JOptionPane.ERROR_MESSAGE);
			JAMManager.exitChild();
			return;
		}
		// 外部FeliCa起動
		if (launchType == 99 && JAMManager.getFeliCaEnvRB() == 0) {
			int port = JAMManager.getFeliCaListenPort();
			String fDataPath = new String(JAMManager.getFeliCaDataFilePath());
			// Both the data path and the port must be set; otherwise the error dialog is shown and
			// nothing starts.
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
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				MainWindowDoButtonControl.start(this);
				return;
			}
			showDialog(Resource.getString("NOT_LAUNCH_ERR"), this,
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		String param = "";
		// The code is saved as the project's launchType so changeLaunchType restores it next time;
		// codes not in this chain, 99 among them, are saved as 0, and the code reader is saved as
		// 4.
		if (projectName != null) {
			if (projectSetting == null) {
				// A project opened without properties gets a fresh set with an empty adfUrl, so
				// getAdfUrl reads an empty string.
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
			} else if (selectedLaunchType == LAUNCH_CODEREADER) {
				projectSetting.setProperty("launchType", "4");
				// For the code reader the properties are saved early, the child is stopped and the
				// code selection window takes over; nothing is launched here.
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

			// Without a project, only the code reader window can open from here; other codes go on
			// to the switch.
			if (launchType == 4) {
				csw = new CodeSelectWindow(this);
				csw.setLocation(getShowLocation(csw.getWidth(), csw.getHeight(), this));
				JAMManager.exitChild();
				csw.setVisible(true);
				return;
			}
		}
		// Used by code 30 as the ADF name for the check call.
		String msg = getProjectName() + ".jam";
		StringBuffer errMsg = new StringBuffer("");
		switch (launchType) {
		// Code 8 checks the project with check type 4, then falls into case 4 and, since
		// launchType is not 4, on into the direct launch cases.
		case 8:
			{
				StringBuffer log = new StringBuffer("");
				if (!JAMManager.check(4,
						getProjectName(), "", log)) {
					if (log.toString().equals(
							Resource.getString("NOT_APPLICATION_WNG"))) {
						showDialog(log.toString(), this,
								JOptionPane.WARNING_MESSAGE);
					} else {
						showDialog(
								Resource.getString("NOT_LAUNCH_APPLICATION_WNG2"),
								this, JOptionPane.WARNING_MESSAGE);
					}
					showDialog(Resource.getString("NOT_LAUNCH_ERR"),
							this, JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		case 4:
			// The guard keeps types that fall through from case 8 out of the external device
			// window. Type 4 stops here with break, after the location confirmation.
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
			if (launchType == 4) {
				// ExternalDeviceParam is read from projectSetting, which the code above created if
				// it was missing.
				String paramPath1 = projectSetting.getProperty("ExternalDeviceParam");
				fpw = new ExternalDeviceParamWindow(this, paramPath1);
				fpw.setLocation(getShowLocation(fpw.getWidth(), fpw.getHeight(), this));
				fpw.setVisible(true);
				break;
			}
		// Direct launch: ADF path, jar copy, launch code, an empty parameter block, device, ADF
		// URL, project name and debug flags. A missing jar makes getJarPath throw, which ends in
		// NOT_LAUNCH_ERR.
		case 0:
		case 1:
		case 2:
		case 10:
		case 11:
		case 12:
		case 19:
		case 20:
			try {
				JAMManager.invokeApplication(appType, getAdfPath(),
						getJarPath(), launchType, new byte[] { 0 },
						getDeviceName(), getAdfUrl(), getProjectNameForBytes(),
						DebugTraceWindow.getDebugParam());
			} catch (Exception e) {
				showDialog(Resource.getString("NOT_LAUNCH_ERR"), this,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Reached only after invokeApplication returned without throwing.
			MainWindowDoButtonControl.start(this);
			break;
		// Codes 5 and 6 open the browser or mailer window instead of launching; the clean-up above
		// already disposed any earlier one.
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
		// Codes 13, 14 and 15 share one window, which gets selectedLaunchType to know which of the
		// three was chosen.
		case 13:
		case 14:
		case 15:
			lsiw = new LocationSelectIdWindow(this, selectedLaunchType);
			lsiw.setLocation(getShowLocation(lsiw.getWidth(), lsiw.getHeight(),
					this));
			lsiw.setVisible(true);
			break;
		// The child is told to exit with code 1 before the DTV window appears.
		case 17:
			dtvw = new DTVWindow(this, 1);
			dtvw.setLocation(getShowLocation(dtvw.getWidth(), dtvw.getHeight(),
					this));
			JAMManager.exitChildWithCode(1);
			dtvw.setVisible(true);
			break;
		// The child is stopped before the ToruCa selection window shows; BML below follows the
		// same order.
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
		// Check types 9, 10, 11, 12, 14 and 15 validate the project's ADF for the chosen code and
		// put a reason in the buffer. A reason equal to NOT_APPLICATION_WNG is shown as is and any
		// other as NOT_LAUNCH_APPLICATION_WNG2; codes 28 and 29 also show their own key warnings
		// as is.
		case 25:
			{
				StringBuffer retMsg09 = new StringBuffer("");
				if (!JAMManager.check(9,
						getProjectName() + ".jam", "", retMsg09)) {
					// ADFなし
					if (retMsg09.toString().equals(
							Resource.getString("NOT_APPLICATION_WNG"))) {
						showDialog(retMsg09.toString(), this,
								JOptionPane.WARNING_MESSAGE);
					} else {
						// JAMなし
						showDialog(Resource
								.getString("NOT_LAUNCH_APPLICATION_WNG2"), this,
								JOptionPane.WARNING_MESSAGE);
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
				if (!JAMManager.check(10, getProjectName() + ".jam", "",
						retMsg)) {
					if (retMsg.toString().equals(Resource.getString("NOT_APPLICATION_WNG"))) {
						showDialog(retMsg.toString(), this, JOptionPane.WARNING_MESSAGE);
					} else {
						showDialog(Resource.getString("NOT_LAUNCH_APPLICATION_WNG2"), this, JOptionPane.WARNING_MESSAGE);
					}
					return;
				}

				// The map launch sends a fixed set of key/value pairs through
				// JAMManager.getParams; the break inside try leaves the switch after a successful
				// call.
				try {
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
					break;
				} catch (Exception e) {
					showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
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
								JOptionPane.WARNING_MESSAGE);
					} else {
						showDialog(Resource
								.getString("NOT_LAUNCH_APPLICATION_WNG2"), this,
								JOptionPane.WARNING_MESSAGE);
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
					if (retMsg28.toString().equals(
							Resource.getString("NOT_APPLICATION_WNG"))
							|| retMsg28.toString().equals(
									Resource.getString("NOT_SCHEDULER_KEY_WNG"))
							|| retMsg28.toString().equals(
									Resource.getString("ADF_SCHEDULER_KEY_WNG"))) {
						showDialog(retMsg28.toString(), this,
								JOptionPane.WARNING_MESSAGE);
					} else {
						showDialog(Resource
								.getString("NOT_LAUNCH_APPLICATION_WNG2"), this,
								JOptionPane.WARNING_MESSAGE);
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
					if (retMsg11.toString().equals(
							Resource.getString("NOT_APPLICATION_WNG"))
							|| retMsg11.toString().equals(
									Resource.getString("NOT_DATABOX_KEY_WNG"))
							|| retMsg11.toString().equals(
									Resource.getString("ADF_DATABOX_KEY_WNG"))) {
						showDialog(retMsg11.toString(), this,
								JOptionPane.WARNING_MESSAGE);
					} else {
						showDialog(Resource
								.getString("NOT_LAUNCH_APPLICATION_WNG2"), this,
								JOptionPane.WARNING_MESSAGE);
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
			// Code 30 shows the check's own message and stops if the check fails, else launches
			// code 30 with an empty table.
			if (!JAMManager.check(15, msg, "", errMsg)) {
				showDialog(errMsg.toString(), this, JOptionPane.WARNING_MESSAGE);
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
		// The navi choice, saved as 98, is checked like the map platform with check type 10 but
		// launched as code 26 with type set to navi.
		case 98:
			{
				StringBuffer retMsgMap = new StringBuffer("");
				if (!JAMManager.check(10,
						getProjectName() + ".jam", "", retMsgMap)) {
					// JAMなし・ADFなし
					if (retMsgMap.toString().equals(Resource.getString("NOT_APPLICATION_WNG"))) {
						showDialog(retMsgMap.toString(), this, JOptionPane.WARNING_MESSAGE);
					} else {
						showDialog(Resource.getString("NOT_LAUNCH_APPLICATION_WNG2"), this, JOptionPane.WARNING_MESSAGE);
					}
					return;
				}

				Hashtable dataHash = new Hashtable();
				dataHash.put("type", "navi");
				JAMManager.invokeApplicationAndClose(this, 26, dataHash, this);
				break;
			}
		default:
			break;
		}
	}

    void exit() {

        // Stops the child first, then hides and disposes each child window field that is set, then
        // the frame, and ends the JVM with status 0; windows without a block here end with the
        // process.
        JAMManager.exitChild();

        if(nw != null) {
            if(nw.isVisible()) {
                nw.setVisible(false);
            }
            nw.dispose();
        }
        if(rw != null) {
            if(rw.isVisible()) {
                rw.setVisible(false);
            }
            rw.dispose();
        }
        if(aw != null) {
            if(aw.isVisible()) {
                aw.setVisible(false);
            }
            aw.dispose();
        }
        if(msw != null) {
            if(msw.isVisible()) {
                msw.setVisible(false);
            }
            msw.dispose();
        }
        if(smsw != null) {
            if(smsw.isVisible()) {
                smsw.setVisible(false);
            }
            smsw.dispose();
        }
        if(mw != null) {
            if(mw.isVisible()) {
                mw.setVisible(false);
            }
            mw.dispose();
        }
        if(bw != null) {
            if(bw.isVisible()) {
                bw.setVisible(false);
            }
            bw.dispose();
        }
        if(spw != null) {
            if(spw.isVisible()) {
                spw.setVisible(false);
            }
            spw.dispose();
        }
        if(atw != null) {
            if(atw.isVisible()) {
                atw.setVisible(false);
            }
            atw.dispose();
        }
        if(sw != null) {
            if(sw.isVisible()) {
                sw.setVisible(false);
            }
            sw.dispose();
        }
        if(dtw != null) {
            if(dtw.isVisible()) {
                dtw.setVisible(false);
            }
            dtw.dispose();
        }
        if(csw != null) {
            if(csw.isVisible()) {
                csw.setVisible(false);
            }
            csw.dispose();
        }
        if(crw != null) {
            if(crw.isVisible()) {
                crw.setVisible(false);
            }
            crw.dispose();
        }
        if(paw != null) {
            if(paw.isVisible()) {
                paw.setVisible(false);
            }
            paw.dispose();
        }
        if(lsiw != null) {
            if(lsiw.isVisible()) {
                lsiw.setVisible(false);
            }
            lsiw.dispose();
        }
        if(lcw != null) {
            if(lcw.isVisible()) {
                lcw.setVisible(false);
            }
            lcw.dispose();
        }
        if(dw != null) {
            if(dw.isVisible()) {
                dw.setVisible(false);
            }
            dw.dispose();
        }
        if(eesw != null) {
            if(eesw.isVisible()) {
                eesw.setVisible(false);
            }
            eesw.dispose();
        }
        if(pesw != null) {
            if(pesw.isVisible()) {
                pesw.setVisible(false);
            }
            pesw.dispose();
        }
        if(pdsw != null) {
            if(pdsw.isVisible()) {
                pdsw.setVisible(false);
            }
            pdsw.dispose();
        }
        if(fpw != null) {
            if(fpw.isVisible()) {
                fpw.setVisible(false);
            }
            fpw.dispose();
        }
        if(tvw != null) {
            if(tvw.isVisible()) {
                tvw.setVisible(false);
            }
            tvw.dispose();
        }
        if(tsw != null) {
            if(tsw.isVisible()) {
                tsw.setVisible(false);
            }
            tsw.dispose();
        }
        if(bmlw != null) {
            if(bmlw.isVisible()) {
                bmlw.setVisible(false);
            }
            bmlw.dispose();
        }
        if(dtvw != null) {
            if(dtvw.isVisible()) {
                dtvw.setVisible(false);
            }
            dtvw.dispose();
        }
        if(itw != null) {
            if(itw.isVisible()) {
                itw.setVisible(false);
            }
            itw.dispose();
        }
        if(sww != null) {
            if(sww.isVisible()) {
                sww.setVisible(false);
            }
            sww.dispose();
        }
        if(sdw != null) {
            if(sdw.isVisible()) {
                sdw.setVisible(false);
            }
            sdw.dispose();
        }
        // The frame is hidden and disposed last, after all its child windows.
        setVisible(false);
        dispose();

        System.exit(0);
    }

    void sp() {
        if (spw == null) {
            // Needs both the sp folder and <name>.sp inside it; either one missing shows
            // SP_NOT_FOUND_WNG with the folder path.
            final String spDirPath = getSPDirPath(projectName);
            final File spDir = new File(spDirPath);
            SPEditManager spem = null;
            File spFile = null;
            if (!spDir.exists()) {
                showDialog(Resource.format("SP_NOT_FOUND_WNG", spDirPath), this, JOptionPane.WARNING_MESSAGE);
                return;
            }
            final String spFileName = projectName + ".sp";
            spFile = new File(spDir, spFileName);
            if (!spFile.exists()) {
                showDialog(Resource.format("SP_NOT_FOUND_WNG", spDirPath), this, JOptionPane.WARNING_MESSAGE);
                return;
            }
            // A missing file prints SP_NOT_FOUND_ERR to standard error, while a read error prints
            // SP_READ_ERR to standard output; both leave spw null.
            try {
                spw = new SPWindow(this, spFile);
            } catch (final FileNotFoundException e) {
                System.err.println(Resource.format("SP_NOT_FOUND_ERR", spDirPath));
                return;
            } catch (final IOException e) {
                System.out.println(Resource.format("SP_READ_ERR", spDirPath));
                return;
            }
            spw.setLocation(getShowLocation(spw.getWidth(), spw.getHeight(), this));
            spw.setVisible(true);
        }
    }

    void faver() {
        if (fcv == null) {
            final String faverChipFilePath;
            int chipVersion;

            // For code 99 with environment flag 0 the registered data file is used and the chip
            // version set to 1; otherwise the project's <name>.fc with the version from
            // JAMManager.
            chipVersion = JAMManager.getFeliCaChipVersion();
            final boolean isRemote = selectedLaunchType == 99;
            if (isRemote && JAMManager.getFeliCaEnvRB() == 0) {
                // get path directly
                faverChipFilePath = new String(JAMManager.getFeliCaDataFilePath());
                chipVersion = 1;
            } else {
                // build from the project
                faverChipFilePath = getFaverChipFilePath(projectName);
            }
            if (faverChipFilePath == null || faverChipFilePath.equals("")) {
                showDialog(Resource.format("FC_NOT_FOUND_ERR", "*.fc"), this, JOptionPane.WARNING_MESSAGE);
                return;
            }
            final File chipFile = new File(faverChipFilePath);
            if (!chipFile.exists()) {
                showDialog(Resource.format("FC_NOT_FOUND_ERR", faverChipFilePath), this, JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Any other Throwable from building the viewer prints FC_READ_ERR and leaves fcv null,
            // so the next call tries again.
            try {
                fcv = FaverChipViewerWindow.getFaverChipWindow(this, chipFile, JAMManager.getFeliCaEmuDiv(), chipVersion, 0);
            } catch (final FileNotFoundException e) {
                System.err.println(Resource.format("FC_NOT_FOUND_ERR", faverChipFilePath));
                return;
            } catch (final IOException e) {
                System.out.println(e.getMessage());
                return;
            } catch (Throwable e) {
                System.err.println(Resource.getString("FC_READ_ERR"));
                return;
            }
            fcv.setLocation(getShowLocation(fcv.getWidth(), fcv.getHeight(), this));
            fcv.setVisible(true);
        }
    }

    void makejavadoc() {
        if (mdw == null) {
            // The doc window gets the project folder, its class path from Environment and the
            // current adf.
            String targetDirString = getProjectPath(projectName);
            final String classPath = Environment.getClasspath(getProjectPath(projectName));
            mdw = new MakeDocWindow(this, adf, targetDirString, classPath);
            mdw.setLocation(getShowLocation(mdw.getWidth(), mdw.getHeight(), this));
            mdw.setVisible(true);
        }
    }

    void spRemove() {
        // Resets every pad entry through SPEditManager.initializeAll after a yes/no confirmation;
        // the same folder and file checks as sp come first.
        final String spDirPath = getSPDirPath(projectName);
        final File spDir = new File(spDirPath);
        SPEditManager spe = null;
        File spFile = null;
        boolean isRemove = false;

        if (!spDir.exists()) {
            if (isRemove == false) {
                showDialog(Resource.format("SP_NOT_FOUND_WNG", spDirPath), this, JOptionPane.WARNING_MESSAGE);
            }
            return;
        }
        final String spFileName = projectName + ".sp";
        spFile = new File(spDir, spFileName);
        if (!spFile.exists()) {
            showDialog(Resource.format("SP_NOT_FOUND_WNG", spDirPath), this, JOptionPane.WARNING_MESSAGE);
            return;
        }

        final String message = Resource.getString("SPALL_DELETE_WNG");
        final JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        final JDialog dialog = pane.createDialog(this, Resource.getString("WNG"));
        dialog.setResizable(false);
        dialog.setVisible(true);
        final Object selectedValue = pane.getValue();
        // getValue holds an Integer only when a button was pressed; a dialog closed without one
        // aborts like No.
        if (selectedValue instanceof Integer) {
            final int v = ((Integer)selectedValue).intValue();
            if (v == JOptionPane.NO_OPTION) {
                return;
            }
        } else {
            return;
        }

        isRemove = true;
        System.out.println(Resource.format("ALL_REMOVING_SP", spDirPath));
        try {
            if (spFile.exists()) {
                spe = new SPEditManager(spFile);
                spe.initializeAll();
            }
        } catch (FileNotFoundException e) {
            showDialog(Resource.format("SP_CANT_REMOVE_WNG", spDirPath), this, JOptionPane.ERROR_MESSAGE);
            return;
        } catch (IOException e) {
            showDialog(Resource.format("SP_CANT_REMOVE_WNG", spDirPath), this, JOptionPane.ERROR_MESSAGE);
            return;
        }
        System.out.println(Resource.format("ALL_FINISH_REMOVE_SP", spDirPath));
    }

    void prop() {
        // The property window edits projectSetting, the set of the opened project.
        if(apsw == null) {
            apsw = new AppPropSetupWindow(this, projectSetting);
            apsw.setLocation(getShowLocation(apsw.getWidth(), apsw.getHeight(), this));
            apsw.setVisible(true);
        }
    }
    void selectComponent() {
        if(selcw == null) {
            selcw = new SelectComponentWindow(this);
            selcw.setLocation(getShowLocation(selcw.getWidth(), selcw.getHeight(), this));
            selcw.setVisible(true);
        }
    }

    void createComponent() {
        if(crecw == null) {
            crecw = new CreateComponentWindow(this);
            crecw.setLocation(getShowLocation(crecw.getWidth(), crecw.getHeight(), this));
            crecw.setVisible(true);
        }
        setBuildSwitch();
    }
    void feliCaCPID(AttrWindow attrWindow) {
        if(feliCaCPIDWindow == null) {
            // Passes the properties of the explorer-selected full or mini part, or projectSetting
            // otherwise.
            if (isMiniFullApp() && attrWindowFromProjectExplorer){
                if (isFullAppUnderMiniFullApp(selectedProjectName)){
                    feliCaCPIDWindow = new FeliCaCPIDWindow(this, attrWindow, fullAppProjectSetting);
                } else if (isMiniAppUnderMiniFullApp(selectedProjectName)){
                    feliCaCPIDWindow = new FeliCaCPIDWindow(this, attrWindow, miniAppProjectSetting);
                } else {
                    feliCaCPIDWindow = new FeliCaCPIDWindow(this, attrWindow, projectSetting);
                }
            } else {
                feliCaCPIDWindow = new FeliCaCPIDWindow(this, attrWindow, projectSetting);
            }
            feliCaCPIDWindow.setLocation(getShowLocation(feliCaCPIDWindow.getWidth(), feliCaCPIDWindow.getHeight(), this));
        }
        // Unlike most windows here, this one is shown again on each call even when it already
        // exists.
        feliCaCPIDWindow.setVisible(true);
    }
    void iconView(AttrWindow attrWindow) {
        if(iconViewWindow == null) {
            iconViewWindow = new IconViewWindow(this, attrWindow);
            iconViewWindow.setLocation(getShowLocation(iconViewWindow.getWidth(), iconViewWindow.getHeight(), this));
        }
        iconViewWindow.setVisible(true);
    }
    /**
     * JAMファイル編集ウィンドウを表示します。
     * @param jewindow JAMファイル編集ウィンドウ
     */
    void editJam(JamEditWindow jewindow) {
        // The caller builds the window; this method only places and shows it.
        jewindow.setLocation(getShowLocation(jewindow.getWidth(), jewindow.getHeight(), this));
        jewindow.setVisible(true);
    }

    void debug() {
        if(dtw == null) {
            dtw = new DebugTraceWindow(this);
            dtw.setLocation(getShowLocation(dtw.getWidth(), dtw.getHeight(), this));
            dtw.setVisible(true);
        }
    }

    void lce(final LocationEntry entry, final int type, final int msg) {
        if(lcw == null) {
            lcw = new LocationConfirmWindow(this, entry, type, msg);
            lcw.setLocation(getShowLocation(lcw.getWidth(), lcw.getHeight(), this));
            lcw.setVisible(true);
        }
    }
    void rcParameter() {
        if(paw == null) {
            paw = new ParameterWindow(this, setting, projectSetting);
            paw.setLocation(getShowLocation(paw.getWidth(), paw.getHeight(), this));
            paw.setVisible(true);
        }
    }
    void rcPushParameter() {
        if(ppsw == null) {
            ppsw = new PushParameterWindow(this, setting, projectSetting);
            ppsw.setLocation(getShowLocation(ppsw.getWidth(), ppsw.getHeight(), this));
            ppsw.setVisible(true);
        }
    }

    void deploy() {
        if(dw == null) {
            dw = new DeployWindow(this, projectSetting, true);
            dw.setLocation(getShowLocation(dw.getWidth(), dw.getHeight(), this));
            dw.setVisible(true);
        }
    }

    void paramRemove() {
        // After confirmation, remoteParameter and remotePushedTime are cleared and saved through
        // saveRemoteProjectSetting, which writes the opened project's file.
        final String message = Resource.getString("PARAM_DELETE_WNG");
        final JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
        final JDialog dialog = pane.createDialog(this, Resource.getString("WNG"));
        dialog.setResizable(false);
        dialog.setVisible(true);
        final Object selectedValue = pane.getValue();
        if (selectedValue instanceof Integer){
            final int v = ((Integer)selectedValue).intValue();
            if (v == JOptionPane.NO_OPTION) {
                return;
            }
        } else {
            return;
        }
        // Empty strings are written rather than removing the keys; setRemotoParameter creates the
        // same two keys when they are missing.
        projectSetting.setProperty("remoteParameter", "");
        projectSetting.setProperty("remotePushedTime", "");
        saveRemoteProjectSetting(projectSetting);
        System.out.println(Resource.getString("PARAM_REMOVE_MSG"));
    }

    void clear() {
        clearOutputText();
    }
    void about() {
        if (atw == null) {
            atw = new AboutWindow(this);
            atw.setLocation(getShowLocation(atw.getWidth(), atw.getHeight(), this));
            atw.setVisible(true);
        }
    }

    void helpInfo() {
        if (hiw == null) {
            hiw = new HelpInfoWindow(this);
            hiw.setLocation(getShowLocation(hiw.getWidth(), hiw.getHeight(), this));
            hiw.setVisible(true);
        }
    }

    void browser() {
        // Opens docpath/index.html as a file URI in the configured browser. A missing index file
        // shows API_DOCPATH_WNG and nothing starts; a failure to start the browser shows
        // API_BRO_WNG.
        final String browserPath = setting.getProperty("browser");
        final String apiPath = setting.getProperty("docpath") + File.separator + "index.html";
        final File indexFile = new File(apiPath);
        if ( !indexFile.isFile()) {
            if( showDialogParam(Resource.getString("API_DOCPATH_WNG")) == 0) {
                closeWindow(this);
                return;
            }
        }
        final String execStrings = indexFile.toURI().toString();
        final String exec[] = {browserPath, execStrings};
        final Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(exec);
        } catch(final Exception e) {
            if( showDialogParam(Resource.getString("API_BRO_WNG")) == 0) {
                closeWindow(this);
                return;
            }
        }
    }

    void opeguide() {
        // Opens emu.home/DevGuide.pdf with the configured PDF tool; releasenote below does the
        // same for ReleaseNote.pdf.
        final String pdfBase = System.getProperty("emu.home");
        final String pdfPath = pdfBase + File.separator + "DevGuide.pdf";
        final File dgFile = new File(pdfPath);
        if ( !dgFile.isFile()) {
            if( showDialogParam(Resource.getString("OPEGUIDE_WNG")) == 0) {
                closeWindow(this);
                return;
            }
        }
        final String exec[] = {setting.getProperty("pdftool"), pdfPath}; // path of exe file
        final Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(exec);
        } catch(final Exception e) {
            if( showDialogParam(Resource.getString("PDF_TOOL_WNG")) == 0) {
                closeWindow(this);
                return;
            }
        }
    }

    void releasenote() {
        final String pdfBase = System.getProperty("emu.home");
        final String pdfPath = pdfBase + File.separator + "ReleaseNote.pdf";
        final File dgFile = new File(pdfPath);
        if ( !dgFile.isFile()) {
            if( showDialogParam(Resource.getString("RELEASENOTE_WNG")) == 0) {
                closeWindow(this);
                return;
            }
        }
        final String exec[] = {setting.getProperty("pdftool"), pdfPath}; // path of exe file
        final Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(exec);
        } catch(final Exception e) {
            if( showDialogParam(Resource.getString("PDF_TOOL_WNG")) == 0) {
                closeWindow(this);
                return;
            }
        }
    }

    private int showDialogParam(final String msg) {
        // Modal warning with a single OK button; it blocks until closed and always returns 0, so
        // each caller's == 0 test holds.
        final Object[] options = { Resource.getString("OK") };
        final JOptionPane pane = new JOptionPane(msg, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, null, options);
        final JDialog dialog = pane.createDialog(this, Resource.getString("WNG"));
        dialog.setResizable(false);
        dialog.setVisible(true);
        return 0;
    }
    void selectDevice(final String deviceNo) {
        // deviceNo is the index from a selectDevice-N command. Choosing the current device does
        // nothing; otherwise the deviceinfo folder is listed again, so a device removed since
        // startup is refused with SKIN_ERR.
        final int i = Integer.parseInt(deviceNo);
        final String deviceName = SettingProperty.devices[i];
        if (deviceName.equals(setting.getProperty("deviceName"))) return;

        final String installDir = System.getProperty("emu.home");
        final String skinInfoDirPath = "lib" + File.separator + "skin" + File.separator + "deviceinfo";
        final File skinInfoDir = new File(installDir, skinInfoDirPath);
        final String[] list = skinInfoDir.list();
        // An empty or unreadable folder is refused with the same SKIN_ERR message as a missing
        // entry.
        if (list == null || list.length == 0) {
            showDialog(Resource.getString("SKIN_ERR"), this, JOptionPane.ERROR_MESSAGE);
            return;
        }

        boolean isExist = false;
        for (int j = 0; j < list.length; ++j) {
            if (deviceName.equals(list[j])) {
                isExist = true;
                break;
            }
        }
        if (isExist == false) {
            showDialog(Resource.getString("SKIN_ERR"), this, JOptionPane.ERROR_MESSAGE);
            return;
        }
        // setting changes before the registry write, and a failed write only shows the error.
        setting.setProperty("deviceName", deviceName);

        final byte[] deviceNoBytes = (deviceName + "\0").getBytes();
        if (JAMManager.setDevice(deviceNoBytes) == -1) {
            showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
        }
        deviceItem[i].setSelected(true);
    }

    void selectScale(final String scaleNo) {
        // scaleNo indexes scaleValue, so "2" means 80%. An unchanged scale returns early;
        // otherwise the registry is written and changeWindowScale runs even when the write failed.
        final int i = Integer.parseInt(scaleNo);
        if (JAMManager.getScaleInfo() == scaleValue[i]) return;

        if (JAMManager.setScaleInfo(scaleValue[i]) == -1) {
            System.out.println(Resource.getString("REGISTRY_ERR"));
            showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
        }
        JAMManager.changeWindowScale();
        scaleItem[i].setSelected(true);
    }
    void felicaEnv() {
        // Division 1 stores the box state; division 2 keeps the flag at 1 and checks the box again
        // if it was cleared; division 3 keeps it at 0 and unchecks the box; other divisions change
        // nothing. EtcMenuListener calls this on every open, so the box is corrected before the
        // user sees it.
        final int divInfo = JAMManager.getFeliCaEmuDiv();
        int state = 0;
        if(felicaEnvironment.getState()) {
            state = 1;
        }

        if(divInfo == 1) {
            JAMManager.setFeliCaEnvRB(state);
        } else if(divInfo == 2){
            if(state == 0) {
                JAMManager.setFeliCaEnvRB(1);
                felicaEnvironment.setState(true);
            }
        } else if(divInfo == 3){
            if(state == 1){
                JAMManager.setFeliCaEnvRB(0);
                felicaEnvironment.setState(false);
            }
        }
    }

    void launchBrowserWithURL(String url, boolean voiceEnable) {

        // Closes the first existing invoker window first, so at most one of them is replaced by
        // the new browser.
        closeInvoker(-1);

        bw = new BrowserWindow(this, voiceEnable);
        bw.setLocation(getShowLocation(bw.getWidth(), bw.getHeight(), this));
        bw.setURL(url);
        bw.browse();
        bw.setVisible(true);
    }

    void launchDTV(final DTVParameter param, boolean isResume){
        // Reuses an open DTV window; a new one gets mode 1 without parameters and mode 2 with
        // them.
        if(dtvw == null){
            int dtv;
            if(param == null) {
                dtv = 1;
            } else {
                dtv = 2;
            }
            dtvw = new DTVWindow(this, dtv);
            dtvw.setLocation(getShowLocation(dtvw.getWidth(), dtvw.getHeight(), this));
        }
        if(param != null) {
            dtvw.setParameter(param);
        }
        // Parameters and the resume flag are applied on every call, including to a reused window.
        dtvw.setAppResumeFlag(isResume);
        if(!dtvw.isVisible()) dtvw.setVisible(true);
    }
    void emuEnv() {
        if(eesw == null) {
            eesw = new EmuEnvSetupWindow(this);
            eesw.setLocation(getShowLocation(eesw.getWidth(), eesw.getHeight(), this));
            eesw.setVisible(true);
        }
    }
    void phoneEnv() {
        if(pesw == null) {
            pesw = new AppEnvSetupWindow(this);
            pesw.setLocation(getShowLocation(pesw.getWidth(), pesw.getHeight(), this));
            pesw.setVisible(true);
        }
    }

    void phoneData() {
        if(pdsw == null) {
            pdsw = new NativeDataEditWindow(this);
            pdsw.setLocation(getShowLocation(pdsw.getWidth(), pdsw.getHeight(), this));
            pdsw.setVisible(true);
        }
    }

    void adfCheck() {
        if (acw == null) {
            acw = new AdfCheckWindow(this);
            acw.setLocation(getShowLocation(acw.getWidth(), acw.getHeight(), this));
            acw.setVisible(true);
        }
    }

    /**
     * 画面キャプチャー
     */
    void screenShot() {
        // screenShot0 is native and 0 means success; the success text is GET_SCREEN_SHOT_OK when
        // getScreenshotEnable is 0 and GET_SCREEN_SHOT_FILE_OK otherwise.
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
        // s is the packed history index from a readProjectHistory-N command; a successful read
        // moves the project to the top of the history and a failed one removes it.
        int num = Integer.parseInt(s);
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
        // Adds empty remoteParameter and remotePushedTime keys only when the first is missing,
        // then saves through saveProjectSetting.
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
        // Opens emu.home/lib/fileName in the configured editor; errors are shown over the given
        // dialog rather than over this frame.
        String s = System.getProperty("emu.home") + File.separator + "lib" + File.separator + fileName;
        String params[] = {setting.getProperty("editor"), s};
        Runtime runtime = Runtime.getRuntime();
        try {
            runtime.exec(params);
        } catch (Exception exception) {
            showDialog(Resource.getString("NOT_EXEC_WNG"), jd, JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * componentCreate 設定に応じてビルドスイッチと実行ボタン表示を切り替える
     */
    void setBuildSwitch() {
        // buildSwitch is static and becomes 1 only when componentCreate is exactly "true"; with no
        // project properties it is 0.
        int prevBuildSwitch = buildSwitch;
        if (null != projectSetting) {
            String componentCreate = projectSetting.getProperty("componentCreate");
            if (null == componentCreate || !componentCreate.equals("true")) {
                buildSwitch = 0;
            } else {
                buildSwitch = 1;
            }
        } else {
            buildSwitch = 0;
        }
        // The icon and label change only when the value changes, so they match buildSwitch as long
        // as nothing else sets them.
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
        // appType comes from StarDoJaChecker for the project. The combo box is emptied and
        // refilled for the type: 2 and 8 get the long list, 4 and 16 a shorter one, 32 only the
        // menu entry and any other type nothing. makeItem, debugItem, mdwItem and the title then
        // follow from the type.
        appType = new StarDoJaChecker(getProjectHome()).getAppType(projectName);
        int feliCaEmuDiv = JAMManager.getFeliCaEmuDiv();

        // for default
		makeItem.setEnabled(true);
		// Emptying first means an unknown type leaves the combo box with no entries.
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
				// With a FullApp entry present, both part settings are loaded, which also caches
				// both part names for the setCurrent methods.
				if (projectSetting.getProperty("FullApp") != null && 
					projectSetting.getProperty("FullApp").length() != 0) {
					getFullAppProjectSetting();
					getMiniAppProjectSetting();
				}
            }
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_AFTER_DOWNLOAD]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TIMER]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_EXT]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_MSG_RECEIVED]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_MSG_SENT]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_MSG_UNSENT]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MAILER]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BROWSER]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_CODEREADER]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_INFO]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_PHONEBOOK]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TORUCA]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_FELICA_ADHOC]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU_FOR_DELETION]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BML]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_DTV]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_INVITATION]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_MAP_PLATFORM_DIRECTLY]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_NAVI]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_SELECTED_WORDS]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_SCHEDULER]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_DATA_BOX]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_BY_BLUETOOTH_REMOTE_DEVICE]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_CONTENTS_PACKAGE]);
			// The external entry goes last and only for divisions 1 and 3, the same rule as the
			// initial list.
			if (feliCaEmuDiv == 1 ||
				feliCaEmuDiv == 3 ) {
	            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_EXTERNAL_FELICAC]);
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
                if (projectSetting.getProperty("MiniApp") != null && 
                    projectSetting.getProperty("MiniApp").length() != 0) {
                	getFullAppProjectSetting();
                	getMiniAppProjectSetting();
                }
             }
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_AFTER_DOWNLOAD]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MAILER]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BROWSER]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_CODEREADER]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TORUCA]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BML]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_DTV]);
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_CONTENTS_PACKAGE]);
			if (feliCaEmuDiv == 1 ||
				feliCaEmuDiv == 3 ) {
	            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_EXTERNAL_FELICAC]);
			}
            break;
        // Type 32 gets only the menu entry; exec refuses to launch this type anyway.
        case 32:
            titlebarName = Resource.getString("MAIN_WINDOW_BOMK_TITLE");
            appTypeLabel.setText(Resource.getString("MAIN_APPTYPE_BOMK"));
            launchTypeList.addItem(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU]);
            break;
        default:
            titlebarName = Resource.getString("MAIN_WINDOW_TITLE");
            appTypeLabel.setText(Resource.getString("MAIN_APPTYPE_STAR"));
            break;
        }
        setTitlebarName();

        // Types 4 and 16 disable the debug item; the others enable it and tell DebugTraceWindow
        // the app is not a mini app.
        if (appType == 4 || appType == 16) {
            debugItem.setEnabled(false);
        } else {
            debugItem.setEnabled(true);
            DebugTraceWindow.setMiniApp(false);
        }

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
        // Title type 2 puts the project name first, as "Foo - title"; every other type puts it
        // last.
        int toolbarTitleType = JAMManager.getKtoolbarTitleType();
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
		// For an explorer-selected part of a full/mini project, reports 2 for the full part and 4
		// for the mini part instead of the combined type.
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
            showDialog(Resource.getString("NOT_EXEC_WNG"), this, JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * JAR配置先取得（未設定時は空文字）
     */
    String getPlaceOfJar() {
        // A missing entry becomes the empty string, which deployFiles treats as no destination.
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
        // Boolean.valueOf(String) is false for null and for anything but "true" in any letter
        // case.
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
        // Copies only when source and destination differ and a destination is set; otherwise it
        // returns true with nothing copied. A missing source prints NOT_FOUND_ERR2 and returns
        // false.
        if (!srcPath.equals(destPath) && 1 <= destPath.length()) {
            if (!new File(srcPath).exists()) {
                System.out.println(Resource.format("NOT_FOUND_ERR2", srcPath));
                return false;
            }
            try {
                fin = new FileInputStream(srcPath);
                bin = new BufferedInputStream(fin);
                fout = new FileOutputStream(destPath);
                bout = new BufferedOutputStream(fout);
                // The copy reads available() bytes in one read call; I/O errors return false
                // without a message, and all four streams are closed in finally.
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
            // Returns true without changes when the ADF or the jar is not deployed elsewhere,
            // meaning an empty or identical destination.
            if (deployJam.equals(origJam) || 1 > deployJam.length()) {
                return true;
            }
            // jarName is the file name part of the deployed jar path, for example Bar.jar from
            // /d/Bar.jar.
            String jarName = deployJar.substring(deployJar.lastIndexOf(File.separator) + 1);
            if (deployJar.equals(origJar) || 1 > deployJar.length()) {
                return true;
            }
            ADF deployAdf = new ADF(new File(deployJam));
            String packageUrl = deployAdf.getProperty("PackageURL");
            int index = packageUrl.indexOf(origJar);
            if (0 <= index) {
                StringBuffer buffer = new StringBuffer(packageUrl);
                buffer.replace(index, index + origJar.length(), jarName);
                deployAdf.setProperty("PackageURL", buffer.toString());
            }
            // The first occurrence of origJar in PackageURL was replaced by jarName above;
            // LastModified now takes the deployed ADF's file time in the pattern EEE, dd MMM yyyy
            // HH:mm:ss with the environment locale, and the ADF is saved over the deployed file.
            long lastModified = new File(deployJam).lastModified();
            deployAdf.setProperty("LastModified",
                    new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Environment.getLocale())
                    .format(new Date(lastModified)));
            OutputStream fos = new FileOutputStream(new File(deployJam));
            try {
                deployAdf.save(fos);
            } finally {
                fos.close();
            }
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
        // Fixed when the class loads: "-time " followed by the milliseconds at that moment.
        return startTimeParam;
    }

    /**
     * スタートアッププロジェクトを読み込む
     */
    private boolean loadOnStartup() {
        // Needs both registry values; the project is read and recorded in the history even when
        // the read fails. Missing values show REGISTRY_READ_ERR and return false, after which
        // start(boolean) turns the startup option off.
        byte[] startupPath = JAMManager.getStartupPath();
        byte[] startupProject = JAMManager.getStartupProject();
        String path = new String(startupPath);
        String project = new String(startupProject);
        boolean result;
        if (startupProject.length != 0 && startupPath.length != 0) {
            result = new ProjectFileReader(this).read(path, project);
            setProjectHistory(path, project);
        } else {
            showDialog(Resource.getString("REGISTRY_READ_ERR"), this, JOptionPane.ERROR_MESSAGE);
            result = false;
        }
        return result;
    }

    /**
     * スタートアッププロジェクトを保存
     */
    private void storeStartupProject(String name) {
        // Stores the name and current project home, each NUL-terminated; either write failing
        // shows one error dialog.
        String project = new String(name + '\0');
        String path = new String(getProjectHome() + '\0');
        int projectResult = JAMManager.setStartupProject(project.getBytes());
        int pathResult = JAMManager.setStartupPath(path.getBytes());
        if (projectResult == -1 || pathResult == -1) {
            showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * スタートアップ設定を保存
     */
    protected void storeStartupSetting() {
        // Saves the check box state as 1 or 0.
        boolean state = startupItem.getState();
        if (JAMManager.setStartupSetting(getInt(state)) == -1) {
            showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * スタートアップ設定を取得（不正値の場合は無効で保存し直す）
     */
    private boolean getStartupSetting() {
        // Only 0 and 1 are valid; any other value reads as off and is written back as 0.
        int startupSetting = JAMManager.getStartupSetting();
        boolean startup;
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
                showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
            }
            break;
        }
        return startup;
    }

    /**
     * JAMファイル関連付け設定を保存
     */
    protected void jamfileRelate() {
        // Saves the JAM association check box as 1 or 0.
        boolean state = jamfileItem.getState();
        if (JAMManager.setJamFileRelate(getInt(state)) == -1) {
            showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * JAMファイル関連付け設定を取得
     */
    private boolean getJamFileRelate() {
        // Only 1 counts as on; every other value reads as off.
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

    /**
     * その他メニューリスナ
     */
    private class EtcMenuListener implements MenuListener {
        public void menuCanceled(MenuEvent e) {
        }

        public void menuDeselected(MenuEvent e) {
        }

        /**
         * Every time the Etc menu opens, division 4 hides the environment check box, felicaEnv
         * corrects its state, and the JAM association box is reloaded from the registry.
         */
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
                // Division 2 hides the push parameter item; any other division shows it again.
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
    } //SendMessageここまで

    /**
     * 実行操作を一時的に無効化する
     */
    public void execWait() {
        // Starts a thread that turns exec off for EXEC_LOCK_TIME (500 ms) and turns the device
        // menu off at once; the thread decides afterwards whether the menu comes back.
        new ExecWaitThread().start();
        setEnabledDeviceMenu(false);
    }

    /**
     * ビルド中の操作を受け付けないグラスペイン
     */
    private class NonOperatablePane extends JPanel implements MouseListener, KeyListener {
        /**
         * Transparent glass pane; its mouse and key listeners consume every event it receives, so
         * input meant for the components below is swallowed while it is shown.
         */
        NonOperatablePane(MainWindow w) {
            setOpaque(false);
            addMouseListener(this);
            addKeyListener(this);
            w.setGlassPane(this);
        }

        // true で操作可能、false で操作不可
        void showPane(boolean show) {
            // true hides the pane and clears runningBuild; false shows it and sets runningBuild,
            // which ToolButton reads.
            setVisible(!show);
            runningBuild = !show;
        }

        /**
         * Each listener method consumes its event and does nothing else.
         */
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
		/**
		 * Fixed at EXEC_LOCK_TIME; nothing changes it after construction.
		 */
		private int waitTime = EXEC_LOCK_TIME;

		ExecWaitThread() {
		}

		/**
		 * Runs off the event thread, turns the exec item and button off, sleeps 500 ms and turns
		 * them on again; an interrupt only shortens the wait.
		 */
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
			// The device menu comes back only if JAMManager reports state 4 at the end of the
			// wait.
			setEnabledDeviceMenu(JAMManager.getState() == 4);
		}
	}
}
