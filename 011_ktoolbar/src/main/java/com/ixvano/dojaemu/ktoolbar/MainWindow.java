package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.adfcheck.AdfCheckWindow;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewBase;
import com.ixvano.dojaemu.ktoolbar.makejavadoc.MakeDocWindow;
import com.ixvano.dojaemu.ktoolbar.scratchpad.SPWindow;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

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

		@Override
		protected void fireActionPerformed(ActionEvent event) {
			// Clicks are dropped, not queued, while the shared static runningBuild flag is true. A
			// build or attribute action cannot start again until the flag clears, and a click made
			// during the build is lost.
			if (!MainWindow.runningBuild) {
				super.fireActionPerformed(event);
			}
		}
	}

	/** 出力内容をメインコンソールへ送るストリーム */
	private class ConsoleStream extends PrintStream {
		public ConsoleStream(PrintStream stream) {
			super(stream);
		}

		@Override
		public void print(String s) {
			// All text output ends here in setMessage. The other overrides convert their argument
			// and delegate to this method.
			MainWindow.this.setMessage(s);
		}

		@Override
		public void print(Object o) {
			print(String.valueOf(o));
		}

		@Override
		public void print(char c) {
			print(String.valueOf(c));
		}

		@Override
		public void println() {
			// The newline reaches setMessage as a separate call from the text before it.
			print("\n");
		}

		@Override
		public void println(Object o) {
			// Holds this stream's lock across text and newline, so another println on the same
			// stream cannot land between them.
			synchronized (this) {
				print(o);
				println();
			}
		}

		@Override
		public void println(String s) {
			synchronized (this) {
				// Same locking as println(Object).
				print(s);
				println();
			}
		}

		@Override
		public void write(byte[] bs, int i, int i1) {
			// Raw bytes written to the stream are decoded with the platform default charset and
			// sent to the console like printed text.
			print(new String(bs, i, i1));
		}
	}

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
	static final boolean IS_OVER_JRE14 = Package.getPackage("java.lang").isCompatibleWith("1.4");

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

	private PushParameterWindow ppsw = null;

	// Packs and shows the window, then routes System.out and System.err to the main console.
	// Anything written before this call, including from the constructor, goes to the original
	// streams.
	void start() {
		this.pack();
		this.setVisible(true);
		// 標準出力・標準エラーをメインコンソールへ出力するよう変更
		System.setOut(new ConsoleStream(System.out));
		// The previous stream is handed only to the PrintStream constructor. Text sent through the
		// overridden methods goes to the console instead of that stream.
		System.setErr(new ConsoleStream(System.err));
	}

	// Output is redirected before loading, so messages from loadOnStartup appear in the console.
	// An external run (getProjectRun() == 1) forces loading even when the startup option is off.
	void start(boolean visible) {
		int reg = 0;
		int msgSwitch = 0;

		// 起動時に設定を読み込むか
		boolean isLoadSetting = this.getStartupSetting();
		// 外部からのラン
		if (JAMManager.getProjectRun() == 1) {
			isLoadSetting = true;
		}

		// 標準出力・標準エラーをメインコンソールへ出力するよう変更
		System.setOut(new ConsoleStream(System.out));
		System.setErr(new ConsoleStream(System.err));

		// 起動時に設定を読み込む場合
		if (isLoadSetting) {

			boolean isExist = this.loadOnStartup();
			// On a failed load the startup check item is cleared and stored, so later launches do
			// not try to load again. This also happens when the load was forced by an external
			// run.
			if (!isExist && isLoadSetting) {
				this.showDialog(Resource.getString("STARTUP_ERR"), this, JOptionPane.ERROR_MESSAGE);
				this.startupItem.setState(false);
				this.storeStartupSetting();
			}
			// ビルド設定
			this.setBuildSwitch();
		}

		this.pack();

		// With visible false the frame stays hidden but has still been laid out by pack.
		this.setVisible(visible);

		// 外部からのラン
		if (JAMManager.getProjectRun() == 1) {
			this.setBuildSwitch();
		}
	}

	// Order matters: JAM gets this window and the registry entry first. emu.home is then
	// normalized, device skins and the FeliCa path are checked, and the title icon and settings
	// are set before the window is built. A missing icon file does not throw; the icon simply has
	// no image.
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
		// Made absolute first so that a relative emu.home resolves against the working directory.
		// If canonicalization throws, this absolute form is kept. The JAM registry entry above was
		// set from emu.home as given, before this normalization. emu.home must be set, or new File
		// throws NullPointerException.
		emuHome = emuHomeFile.getAbsolutePath();
		try {
			emuHomeFile = new java.io.File(emuHome);
			emuHome = emuHomeFile.getCanonicalPath();
		} catch (IOException e) {
			System.err.println(e);
		}
		// Every later System.getProperty("emu.home") sees the normalized path. The error printed
		// above goes to the original stderr, because console redirection happens only in start.
		System.setProperty("emu.home", emuHome);

		/*
		 * 仮想デバイス取得
		 */
		SettingProperty.devices =
				new File(System.getProperty("emu.home"), "lib" + File.separator + "skin"
						+ File.separator + "deviceinfo").list();
		// File.list returns null when deviceinfo is missing or unreadable, and an empty array when
		// it has no entries. Both cases end the process with status 1. setProperty loops over
		// devices and relies on this check having passed.
		if (SettingProperty.devices == null || SettingProperty.devices.length == 0) {
			// メニュー上に選択用の端末情報がない場合はエラーダイアログを表示して終了
			JOptionPane pane = new JOptionPane(Resource.getString("SKIN_ERR"), JOptionPane.ERROR_MESSAGE);
			JDialog dialog = pane.createDialog(null, Resource.getString("ERR"));
			dialog.setResizable(false);
			// createDialog returns a modal dialog, so this blocks until the user closes it, and
			// only then does the exit run.
			dialog.setVisible(true);
			System.exit(1);
		}

		/*
		 * felica.fc
		 */
		// ファイル指定は任意なのでデフォルト値をセット
		String fcfilePath = new String(JAMManager.getFeliCaDataFilePath());
		// An empty path from JAM is replaced by emu.home/lib/external.fc and written back
		// NUL-terminated. With emu.home /opt/emu this is "/opt/emu/lib/external.fc" followed by
		// '\0'.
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

		// setProperty has already created setting and filled it from JAM, so setting is populated
		// when makeMainWindow runs.
		makeMainWindow();
	}

	// Builds a new Setting from the JAM registry values, reading each value once. An empty byte
	// array maps to "" or to a default. Proxy hosts and ports are also copied into the JVM system
	// properties under the standard networking keys.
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

		int tProxyLen = tProxy.length;
		// The port is read only when a host is present, and a port of 0 or less is stored as "".
		// With no host, host and port are both set to "" in setting and in the system properties
		// rather than removed.
		if (tProxyLen > 0) {

			String ptemp = new String(tProxy, 0, tProxyLen);
			setting.setProperty("http.proxyHost", ptemp);
			System.getProperties().put("http.proxyHost", ptemp);
			int pIntTemp = JAMManager.getPort(HTTP_PROXY);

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
		// Same rules as the HTTP proxy, using the HTTPS index.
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
		int virtualdLen = virtuald.length;
		// A stored device name that matches no entry under skin/deviceinfo falls back to "device1"
		// and is written back to JAM NUL-terminated. If that write returns -1 the error is shown,
		// but setting still gets "device1". An empty entry uses "device1" without writing back.
		// The fallback name itself is not checked against the list.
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

		int projecthLen = projecth.length;
		if (projecthLen > 0) {
			String ptemp = new String(projecth, 0, projecthLen);
			setting.setProperty("projectHome", ptemp);
		} else {
			// With emu.home /opt/emu the default is /opt/emu/apps.
			setting.setProperty("projectHome", System.getProperty("emu.home") + File.separator + "apps");
		}

		// A sort value of zero or less becomes "1".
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

		// Stored as read, with no range check, so 0 or a negative value passes through.
		setting.setProperty("heapSize", String.valueOf(hMemory));
	}

}
