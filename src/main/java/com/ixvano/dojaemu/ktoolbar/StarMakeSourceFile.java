/*
 * Generates a Java source file by filling placeholder keywords in a template text file with
 * listener-specific code. The constructor reads the template once to record its existing import
 * statements and the whitespace in front of each keyword. Callers then enable listener kinds with
 * setUseListener; each enabled kind loads a ListenerSetting from its .conf file. makeFile builds
 * one replacement string per keyword and copies the template to dupFile with the keywords
 * substituted. Each keyword's text comes from the listener's .conf block when it has one,
 * otherwise from the built-in tables indexed by the same listener code. The call order is
 * constructor, then setUseListener calls, then makeFile.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * 空きテンプレートファイルを読み込んでソースファイルを作成する
 */
class StarMakeSourceFile {
	// 空きテンプレートの場所
	private static final String PARENT_DIR = System.getProperty("emu.home") + File.separator
			+ "lib" + File.separator + "template" + File.separator;
	
	// ソースコード生成の基礎ファイル位置
	static final String STARAPP_PANEL	= PARENT_DIR
		+ "StarApplicationPanel.txt";
	static final String STARAPP_CANVAS	= PARENT_DIR
		+ "StarApplicationCanvas.txt";
	static final String NONE_PANEL		= PARENT_DIR
		+ "StarPanel.txt";
	static final String NONE_CANVAS		= PARENT_DIR
		+ "StarCanvas.txt";
	
	// クラスの継承情報
	static final int FRAME_NONE		= 0;
	/**
	 * Only the four-argument constructor takes a frame type, and it accepts just FRAME_PANEL or
	 * FRAME_CANVAS; FRAME_CANVAS is the only value that changes the generated code, through
	 * needNewPanel.
	 */
	static final int FRAME_PANEL		= 1;
	static final int FRAME_CANVAS	= 2;
	
	// キーワード登録
	private static final int CLASSNAME_CODE	= 0;
	/**
	 * These codes index both KEYWORDS and indents, so their values must stay in step with the
	 * KEYWORDS order; makeFile loops only up to KEYWORDS.length, which stops before SPARE_CODE.
	 */
	private static final int DATE_CODE		= 1;
	private static final int IMPORT_CODE	= 2;
	private static final int IMPLEMENTS_CODE= 3;
	private static final int INIT_PROC_CODE	= 4;
	private static final int ABSTRACT_METHOD_CODE	= 5;
	private static final int FIELD_CODE		= 6;
	private static final int SPARE_CODE		= 7;
	/**
	 * Brace keywords are replaced inline with a single value, while percent keywords receive
	 * joined listener text; createBlocWord strips the first and last character and adds brackets,
	 * so "%IMPORT%" becomes the block name "[IMPORT]".
	 */
	private static String[] KEYWORDS = new String[]
	{"{CLASSNAME}", "{DATE}", "%IMPORT%",
		"%IMPLEMENTS%", "%INIT_PROC%", "%ABSTRACT_METHOD%", "%FIELD%"};
	
	// キーワードに対する空きテキスト内の位置文字列
	private static String[] BLOCK_WORDS = new String[]
	{"[IMPORT]", "[IMPLEMENTS]", "[INIT_PROC]",
		"[ABSTRACT_METHOD]", "[FIELD]"};
	/**
	 * Used by createBlocWord to turn a keyword into the block name that is looked up in a
	 * ListenerSetting.
	 */
	private static final String S_BRACKET = "[";
	private static final String E_BRACKET = "]";
	
	// 利用できるブロック名の一覧
	private Vector enableKey = null;
	// 各キーワードに対するインデント文字をセットするバッファ
	private String[] indents = new String[KEYWORDS.length];
	
	// 既に記述済のインポート文を登録するバッファ
	private Vector alreadyImports = new Vector();
	
	// 各種区切り記号定義
	private static final String BR      = "\r\n";
	/**
	 * SCOLON splits the template's import text back into statements, COMMA joins implements
	 * entries, and ASTARISK detects on-demand imports; BR is the join separator and also the line
	 * ending written for every output line.
	 */
	private static final String SCOLON  = ";";
	private static final String COMMA   = ", ";
	private static final String ASTARISK= ".*";
	private static final String STR_IMPORT		= "import ";
	private static final String STR_IMPLEMENTS	= "implements ";
	
	// 空きテキストファイルの読み込み位置
	private static final String LISTENER_DIR = PARENT_DIR
		+ File.separator + "listener" + File.separator;
	// 設定ファイル
	private static final File SOFTKEYL_SETFILE = new File(LISTENER_DIR
			+ "StarSoftKeyListener.conf");
	/**
	 * Each CODE_ value is a shared index into SETFILES, useListeners, lSets and every ARRAY_ table
	 * below, so adding a listener kind needs an entry at the same position in each of them.
	 */
	static final int CODE_SOFTKEYL = 0;
	private static final File KEYL_SETFILE = new File(LISTENER_DIR
			+ "StarKeyListener.conf");
	static final int CODE_KEYL = 1;
	private static final File COMPONENTL_SETFILE = new File(LISTENER_DIR
			+ "StarComponentListener.conf");
	static final int CODE_COMPONENTL = 2;
	private static final File MEDIAL_SETFILE = new File(LISTENER_DIR
			+ "StarMediaListener.conf");
	static final int CODE_MEDIAL = 3;
	private static final File TIMERL_SETFILE = new File(LISTENER_DIR
			+ "StarTimerListener.conf");
	static final int CODE_TIMERL = 4;
	private static final File AUDIO3DL_SETFILE = new File(LISTENER_DIR
			+ "StarAudio3DListener.conf");
	static final int CODE_AUDIO3DL = 5;
	private static final File EVENTL_SETFILE = new File(LISTENER_DIR
			+ "StarEventListener.conf");
	static final int CODE_EVENTL = 6;
	private static final File EVENTLCLOCK_SETFILE = new File(LISTENER_DIR
			+ "StarClockTickEvent.conf");
	static final int CODE_EVENTLCLOCK = 7;
	private static final File EVENTLFRAME_SETFILE = new File(LISTENER_DIR
			+ "StarFrameChangedEvent.conf");
	static final int CODE_EVENTLFRAME = 8;
	private static final File EVENTLMESSAGE_SETFILE = new File(LISTENER_DIR
			+ "StarMessageFolderChangedEvent.conf");
	static final int CODE_EVENTLMESSAGE = 9;
	private static final File EVENTLOPEN_SETFILE = new File(LISTENER_DIR
			+ "StarStateChangeClamOpenEvent.conf");
	static final int CODE_EVENTLOPEN = 10;
	private static final File EVENTLCLOSE_SETFILE = new File(LISTENER_DIR
			+ "StarStateChangeClamCloseEvent.conf");
	static final int CODE_EVENTLCLOSE = 11;
	private static final File EVENTLDTV_SETFILE = new File(LISTENER_DIR
			+ "StarCalledByDTV.conf");
	static final int CODE_EVENTLDTV = 12;
	// INVITED
	private static final File EVENTLINVITED_SETFILE = new File(LISTENER_DIR
			+ "StarInvited.conf");
	static final int CODE_EVENTLINVITED = 13;
	private static final File EVENTLFELICA_SETFILE = new File(LISTENER_DIR
			+ "StarFelicaPushed.conf");
	static final int CODE_EVENTLFELICA = 14;
	private static final File EVENTLADHOC_SETFILE = new File(LISTENER_DIR
			+ "StarFelicaAdhocRequestReceived.conf");
	static final int CODE_EVENTLADHOC = 15;
	private static final File EVENTLMINI_SETFILE = new File(LISTENER_DIR
			+ "StarFaceStateChangeMini.conf");
	static final int CODE_EVENTLMINI = 16;
	private static final File EVENTLAVPLAYER_SETFILE = new File(LISTENER_DIR
			+ "StarAvPlayerModified.conf");
	static final int CODE_EVENTLAVPLAYER = 17;
	private static final File EVENTLAUDIOOUTPUT_SETFILE = new File(LISTENER_DIR
			+ "StarAudioOutputPathChanged.conf");
	static final int CODE_EVENTLAUDIOOUTPUT = 18;
	private static final File EVENTLWALKNAVISTOP_SETFILE = new File(LISTENER_DIR
			+ "StarWalkingNavigationStopped.conf");
	static final int CODE_EVENTLWALKNAVISTOP = 19;
	private static final File EVENTLBTOPERATION_SETFILE = new File(LISTENER_DIR
			+ "StarBluetoothOperationReceived.conf");
	static final int CODE_EVENTLBTOPERATION = 20;
	private static final File EVENTLBTCONNECTREQ_SETFILE = new File(LISTENER_DIR
			+ "StarBluetoothConnectRequestReceived.conf");
	static final int CODE_EVENTLBTCONNECTREQ = 21;

	/**
	 * The order must match the CODE_ constants, because setUseListener loads SETFILES[code].
	 */
	private static File[] SETFILES = 
		new File[]{SOFTKEYL_SETFILE, KEYL_SETFILE,
		COMPONENTL_SETFILE, MEDIAL_SETFILE, TIMERL_SETFILE,
		AUDIO3DL_SETFILE, EVENTL_SETFILE, EVENTLCLOCK_SETFILE,
		EVENTLFRAME_SETFILE, EVENTLMESSAGE_SETFILE,
		EVENTLOPEN_SETFILE, EVENTLCLOSE_SETFILE, EVENTLDTV_SETFILE,
		EVENTLINVITED_SETFILE, EVENTLFELICA_SETFILE, EVENTLADHOC_SETFILE,
		EVENTLMINI_SETFILE, EVENTLAVPLAYER_SETFILE,
		EVENTLAUDIOOUTPUT_SETFILE, EVENTLWALKNAVISTOP_SETFILE,
		EVENTLBTOPERATION_SETFILE, EVENTLBTCONNECTREQ_SETFILE};

	// 各フィルを読み込んだ設定値
	private boolean[] useListeners = new boolean[SETFILES.length];
	/**
	 * An entry is filled only when setUseListener(code, true) is called, and stays null otherwise;
	 * getLines throws NullPointerException if it meets a null entry for an enabled listener.
	 */
	private ListenerSetting[] lSets = new ListenerSetting[SETFILES.length];
	
	// stringtable
	private static final String STR_SOFTKEYL	= "SoftKeyListener";
	private static final String STR_KEYL		= "KeyListener";
	private static final String STR_COMPONENTL	= "ComponentListener";
	private static final String STR_MEDIAL		= "MediaListener";
	private static final String STR_TIMERL		= "TimerListener";
	private static final String STR_AUDIO3DL	= "Audio3DListener";
	private static final String STR_EVENTL		= "StarEventListener";

	private static final String STR_COMPONENT	= "Component";
	private static final String STR_AUDIOPRES	= "AudioPresenter";
	private static final String STR_MEDIAPRES	= "MediaPresenter";
	private static final String STR_TIMER		= "Timer";
	private static final String STR_AUDIO3D		= "Audio3D";

	private static final String STR_EVENT		= "StarEventObject";


	private static final String STR_STARAPPLI		= "StarApplication";
	private static final String STR_STARAPPLIMGN	= "StarApplicationManager";
	private static final String STR_STARDTV			= "CalledByDTVEvent";
	private static final String STR_STARINVITED		= "InvitedEvent";
	private static final String STR_STARFELICA		= "FelicaPushedEvent";
	private static final String STR_STARADHOC		= "FelicaAdhocEvent";
	private static final String STR_STARBTCONNECTREQ = "BluetoothConnectionEvent";

	// import文テーブル
	private static final String PACAGE_UI		= "com.zalbelix.ui.";
	private static final String PACAGE_UTIL		= "com.zalbelix.util.";
	private static final String PACAGE_STAR		= "com.zalbelix.";
	private static final String PACAGE_STAR_FELICA		= "com.zalbelix.device.felica.";
	private static final String PACAGE_DEVICE	= "com.zalbelix.device.";
	// SoftKeyListenerの利用
	private static final String[] IMPORT_SOFTKEYL = new String[]{
		"import " + PACAGE_UI + STR_SOFTKEYL + SCOLON,
	};
	// キーリスナーの利用
	private static final String[] IMPORT_KEYL = new String[]{
		"import " + PACAGE_UI + STR_KEYL + SCOLON,
	};
	// コンポネントリスナーの利用
	private static final String[] IMPORT_COMPONENTL = new String[]{
		"import " + PACAGE_UI + STR_COMPONENTL + SCOLON,
		"import " + PACAGE_UI + STR_COMPONENT + SCOLON,
	};
	// メディアリスナーの利用
	private static final String[] IMPORT_MEDIAL = new String[]{
		"import " + PACAGE_UI + STR_MEDIAL + SCOLON,
		"import " + PACAGE_UI + STR_AUDIOPRES + SCOLON,
		"import " + PACAGE_UI + STR_MEDIAPRES + SCOLON,
	};
	// タイマーリスナーの利用
	private static final String[] IMPORT_TIMERL = new String[]{
		"import " + PACAGE_UTIL + STR_TIMERL + SCOLON,
		"import " + PACAGE_UTIL + STR_TIMER + SCOLON,
	};
	// ３Ｄ音声リスナーの利用
	private static final String[] IMPORT_AUDIO3DL = new String[]{
		"import " + PACAGE_UI + STR_AUDIO3DL + SCOLON,
		"import " + PACAGE_UI + STR_AUDIO3D + SCOLON,
		"import " + PACAGE_UI + STR_AUDIOPRES + SCOLON,
	};
	// イベントリスナーの利用
	private static final String[] IMPORT_EVENTL = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（時計更新通知）
	private static final String[] IMPORT_EVENTL_CTE = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（フレーム変更通知）
	private static final String[] IMPORT_EVENTL_FCE = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（メッセージフォルダ変更通知）
	private static final String[] IMPORT_EVENTL_MFCE = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（クラムシェル開状態変化通知）
	private static final String[] IMPORT_EVENTL_OPEN = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（クラムシェル閉状態変化通知）
	private static final String[] IMPORT_EVENTL_CLOSE = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（ＤＴＶ起動通知）
	private static final String[] IMPORT_EVENTL_DTV = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLIMGN + SCOLON,
		"import " + PACAGE_STAR + STR_STARDTV + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（招待通知）
	private static final String[] IMPORT_EVENTL_INVITED = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLIMGN + SCOLON,
		"import " + PACAGE_STAR + STR_STARINVITED + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（FeliCaタッチ通知）
	private static final String[] IMPORT_EVENTL_FELICA = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR_FELICA + STR_STARFELICA + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（FeliCa Ad hoc要求通知）
	private static final String[] IMPORT_EVENTL_ADHOC = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLIMGN + SCOLON,
		"import " + PACAGE_STAR + STR_STARADHOC + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（クラムシェルミニ画面表示切替通知）
	private static final String[] IMPORT_EVENTL_MINI = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（AV Player状態変化通知）
	private static final String[] IMPORT_EVENTL_AVPLAYER = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（音声出力切替通知）
	private static final String[] IMPORT_EVENTL_AUDIOOUTPUT = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（歩行ナビゲーション終了通知）
	private static final String[] IMPORT_EVENTL_WALKNAVISTOP = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（Bluetooth操作要求受信通知）
	private static final String[] IMPORT_EVENTL_BTOPERATION = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	// イベントリスナーの利用（Bluetooth接続要求受信通知）
	private static final String[] IMPORT_EVENTL_BTCONNECTREQ = new String[]{
		"import " + PACAGE_STAR + STR_EVENTL + SCOLON,
		"import " + PACAGE_STAR + STR_EVENT + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLIMGN + SCOLON,
		"import " + PACAGE_DEVICE + STR_STARBTCONNECTREQ + SCOLON,
		"import " + PACAGE_STAR + STR_STARAPPLI + SCOLON,
	};
	/**
	 * Default imports per listener code, used only when that listener's .conf has no [IMPORT]
	 * block; the repeated event imports across kinds are collapsed later by concatImport.
	 */
	private static final String[][] ARRAY_IMPORTS = new String[][]{
		IMPORT_SOFTKEYL, IMPORT_KEYL, IMPORT_COMPONENTL,
		IMPORT_MEDIAL, IMPORT_TIMERL, IMPORT_AUDIO3DL,
		IMPORT_EVENTL,
		IMPORT_EVENTL_CTE, IMPORT_EVENTL_FCE, IMPORT_EVENTL_MFCE,
		IMPORT_EVENTL_OPEN, IMPORT_EVENTL_CLOSE, IMPORT_EVENTL_DTV,
		IMPORT_EVENTL_INVITED, IMPORT_EVENTL_FELICA, IMPORT_EVENTL_ADHOC,
		IMPORT_EVENTL_MINI, IMPORT_EVENTL_AVPLAYER,
		IMPORT_EVENTL_AUDIOOUTPUT, IMPORT_EVENTL_WALKNAVISTOP,
		IMPORT_EVENTL_BTOPERATION, IMPORT_EVENTL_BTCONNECTREQ};

	// 実装部テーブル
	private static final String[] IMPL_SOFTKEYL  = new String[]{
		STR_SOFTKEYL, };
	private static final String[] IMPL_KEYL  = new String[]{
		STR_KEYL, };
	private static final String[] IMPL_COMPONENTL  = new String[]{
		STR_COMPONENTL, };
	private static final String[] IMPL_MEDIAL  = new String[]{
		STR_MEDIAL, };
	private static final String[] IMPL_TIMERL  = new String[]{
		STR_TIMERL, };
	private static final String[] IMPL_AUDIO3DL  = new String[]{
		STR_AUDIO3DL, };
	private static final String[] IMPL_EVENTL  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_CTE  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_FCE  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_MFCE  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_OPEN  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_CLOSE  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_DTV  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_INVITED  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_FELICA  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_ADHOC  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_MINI  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_AVPLAYER  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_AUDIOOUTPUT  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_WALKNAVISTOP  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_BTOPERATION  = new String[]{
		STR_EVENTL, };
	private static final String[] IMPL_EVENTL_BTCONNECTREQ  = new String[]{
		STR_EVENTL, };
	/**
	 * Every event kind contributes the same StarEventListener entry; concatImplements removes the
	 * repeats, so it appears once after "implements ".
	 */
	private static final String[][] ARRAY_IMPLEMNTS = new String[][]{
		IMPL_SOFTKEYL, IMPL_KEYL, IMPL_COMPONENTL, IMPL_MEDIAL, IMPL_TIMERL,
		IMPL_AUDIO3DL,
		IMPL_EVENTL,
		IMPL_EVENTL_CTE, IMPL_EVENTL_FCE, IMPL_EVENTL_MFCE,
		IMPL_EVENTL_OPEN, IMPL_EVENTL_CLOSE, IMPL_EVENTL_DTV,
		IMPL_EVENTL_INVITED, IMPL_EVENTL_FELICA, IMPL_EVENTL_ADHOC,
		IMPL_EVENTL_MINI, IMPL_EVENTL_AVPLAYER,
		IMPL_EVENTL_AUDIOOUTPUT, IMPL_EVENTL_WALKNAVISTOP,
		IMPL_EVENTL_BTOPERATION, IMPL_EVENTL_BTCONNECTREQ,};
	
	
	// 初期化定義リスト
	private static final String[] INIT_SOFTKEYL  = new String[]{
		"setSoftKeyListener((" + STR_SOFTKEYL + ")this);"
	};
	private static final String[] INIT_KEYL  = new String[]{
		"setKeyListener((" + STR_KEYL + ")this);"
	};
	private static final String[] INIT_COMPONENTL  = new String[]{
		"setComponentListener((" + STR_COMPONENTL + ")this);"
	};
	private static final String[] INIT_MEDIAL  = new String[]{
		"(AudioPresenter.getAudioPresenter())."
			+ "setMediaListener((" + STR_MEDIAL + ")this);"
	};
	private static final String[] INIT_TIMERL  = new String[]{
		STR_TIMER + " tm = new Timer();",
		"tm.setListener((" + STR_TIMERL + ")this);"
	};
	private static final String[] INIT_AUDIO3DL  = new String[]{
		STR_AUDIO3D + " a3d = (AudioPresenter.getAudioPresenter())."
			+ "getAudio3D();",
		"a3d.setListener((" + STR_AUDIO3DL + ")this);"
	};
	/**
	 * The later event entries call thisApp.addEventListener, and only this default declares
	 * thisApp; unitizeSettingStr walks listeners in code order, so code 6 text comes before codes
	 * 7 and above.
	 */
	private static final String[] INIT_EVENTL  = new String[]{
		STR_STARAPPLI + " thisApp = "
			+ STR_STARAPPLI + ".getThisStarApplication();",
	};
	private static final String[] INIT_EVENTL_CTE  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_CLOCK_UPDATED,this);",
	};
	private static final String[] INIT_EVENTL_FCE  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_FRAME_CHANGED,this);",
	};
	private static final String[] INIT_EVENTL_MFCE  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_MESSAGE_FOLDER_CHANGED,this);",
	};
	private static final String[] INIT_EVENTL_OPEN  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_STATECHANGE_CLAM_OPEN ,this);",
	};
	private static final String[] INIT_EVENTL_CLOSE  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_STATECHANGE_CLAM_CLOSE,this);",
	};
	private static final String[] INIT_EVENTL_DTV  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_CALLED_BY_DTV,this);",
	};
	private static final String[] INIT_EVENTL_INVITED  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_INVITED,this);",
	};
	private static final String[] INIT_EVENTL_FELICA  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_FELICA_PUSHED,this);",
	};
	private static final String[] INIT_EVENTL_ADHOC  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_FELICA_ADHOC_REQUEST_RECEIVED,this);",
	};
	private static final String[] INIT_EVENTL_MINI  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_FACE_STATECHANGE_MINI_FOCUSED,this);",
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_FACE_STATECHANGE_MINI_SELECTED,this);",
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_FACE_STATECHANGE_MINI_UNFOCUSED,this);",
	};
	private static final String[] INIT_EVENTL_AVPLAYER  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_AVPLAYER_NOTIFIED,this);",
	};
	private static final String[] INIT_EVENTL_AUDIOOUTPUT  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_AUDIO_OUTPUT_PATH_CHANGED,this);",
	};
	private static final String[] INIT_EVENTL_WALKNAVISTOP  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_WALKING_NAVIGATION_STOPPED,this);",
	};
	private static final String[] INIT_EVENTL_BTOPERATION  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_BLUETOOTH_OPERATION_RECEIVED,this);",
	};
	private static final String[] INIT_EVENTL_BTCONNECTREQ  = new String[]{
		"thisApp.addEventListener(" + STR_EVENT
			+ ".STAR_BLUETOOTH_CONNECT_REQUEST_RECEIVED,this);",
	};
	/**
	 * Default initialisation lines per listener code; for a canvas that needs a panel, readDefault
	 * substitutes the _P variants for the first three codes.
	 */
	private static final String[][] ARRAY_INITPROC = new String[][]{
		INIT_SOFTKEYL, INIT_KEYL, INIT_COMPONENTL, INIT_MEDIAL,
		INIT_TIMERL, INIT_AUDIO3DL,
		INIT_EVENTL,
		INIT_EVENTL_CTE, INIT_EVENTL_FCE, INIT_EVENTL_MFCE,
		INIT_EVENTL_OPEN, INIT_EVENTL_CLOSE, INIT_EVENTL_DTV,
		INIT_EVENTL_INVITED, INIT_EVENTL_FELICA, INIT_EVENTL_ADHOC,
		INIT_EVENTL_MINI, INIT_EVENTL_AVPLAYER,
		INIT_EVENTL_AUDIOOUTPUT, INIT_EVENTL_WALKNAVISTOP,
		INIT_EVENTL_BTOPERATION, INIT_EVENTL_BTCONNECTREQ,
	};

	// 抽象メソッド定義
	private static final String[] SOFTKEYL_METHOD  = new String[]{
		"public void softKeyPressed(int softKey) {}",
		"public void softKeyReleased(int softKey) {}",
	};
	private static final String[] KEYL_METHOD  = new String[]{
		"public void keyPressed(Panel panel, int key) {}",
		"public void keyReleased(Panel panel, int key) {}",
	};
	private static final String[] COMPL_METHOD  = new String[]{
		"public void componentAction(" + STR_COMPONENT
			+ " source, int type, int param) {}",
	};
	private static final String[] MEDIAL_METHOD  = new String[]{
		"public void mediaAction(" + STR_MEDIAPRES
			+ " source, int type, int param) {}",
	};
	private static final String[] TIMERL_METHOD  = new String[]{
		"public void timerExpired(" + STR_TIMER
			+ " source) {}",
	};
	private static final String[] AUDIO3DL_METHOD  = new String[]{
		"public void audioAction(" + STR_AUDIO3D
			+ " source, int type, int param) {}",
	};
	private static final String[] EVENTL_METHOD  = new String[]{
		"public void updateStarApplication(" + STR_EVENT
			+ " event) {}",
	};
	/**
	 * An empty array makes readDefault return an empty string, so these kinds add no method text
	 * of their own; the single updateStarApplication stub comes from EVENTL_METHOD.
	 */
	private static final String[] EVENTL_CTE_METHOD  = new String[]{
	};
	private static final String[] EVENTL_FCE_METHOD  = new String[]{
	};
	private static final String[] EVENTL_MFCE_METHOD  = new String[]{
	};
	private static final String[] EVENTL_OPEN_METHOD  = new String[]{
	};
	private static final String[] EVENTL_CLOSE_METHOD  = new String[]{
	};
	private static final String[] EVENTL_DTV_METHOD  = new String[]{
	};
	private static final String[] EVENTL_INVITED_METHOD  = new String[]{
	};
	private static final String[] EVENTL_FELICA_METHOD  = new String[]{
	};
	private static final String[] EVENTL_ADHOC_METHOD  = new String[]{
	};
	private static final String[] EVENTL_MINI_METHOD  = new String[]{
	};
	private static final String[] EVENTL_AVPLAYER_METHOD  = new String[]{
	};
	private static final String[] EVENTL_AUDIOOUTPUT_METHOD  = new String[]{
	};
	private static final String[] EVENTL_WALKNAVISTOP_METHOD  = new String[]{
	};
	private static final String[] EVENTL_BTOPERATION_METHOD  = new String[]{
	};
	private static final String[] EVENTL_BTCONNECTREQ_METHOD  = new String[]{
	};
	
	private static final String[][] ARRAY_METHOD = new String[][]{
		SOFTKEYL_METHOD, KEYL_METHOD, COMPL_METHOD, MEDIAL_METHOD,
		TIMERL_METHOD, AUDIO3DL_METHOD,
		EVENTL_METHOD,
		EVENTL_CTE_METHOD, EVENTL_FCE_METHOD, EVENTL_MFCE_METHOD,
		EVENTL_OPEN_METHOD, EVENTL_CLOSE_METHOD, EVENTL_DTV_METHOD,
		EVENTL_INVITED_METHOD, EVENTL_FELICA_METHOD, EVENTL_ADHOC_METHOD,
		EVENTL_MINI_METHOD, EVENTL_AVPLAYER_METHOD,
		EVENTL_AUDIOOUTPUT_METHOD, EVENTL_WALKNAVISTOP_METHOD,
		EVENTL_BTOPERATION_METHOD, EVENTL_BTCONNECTREQ_METHOD,
	};
	
	// パネル定義
	private static final String IMPORT_PANEL = "import " + PACAGE_UI
		+ "Panel;";
	/**
	 * Added once to the FIELD text by makeFile when needNewPanel is set; the init lines in the _P
	 * arrays below refer to this field p.
	 */
	private static final String[] INSTANCE_PANEL = new String[]{
		"Panel p = new Panel();",
	};
	/**
	 * Replaces INIT_SOFTKEYL for a canvas class, so the listener is registered on the generated
	 * panel p instead of on this.
	 */
	private static final String[] INIT_SOFTKEYL_P  = new String[]{
			"p.setSoftLabel(Frame.SOFT_KEY_1," + " \"FIN\");",
			"p.setBackground(Graphics.getColorOfName"
				+ "(Graphics.RED));",
			"p.setSoftKeyListener((" + STR_SOFTKEYL
				+ ")this);",
	};
	private static final String[] INIT_KEYL_P  = new String[]{
			"p.setKeyListener((" + STR_KEYL + ")this);",
	};
	private static final String[] INIT_COMPONENTL_P  = new String[]{
			"p.setComponentListener((" + STR_COMPONENTL + ")this);",
	};

	
	// 構築プロセス内で生成されるフィールド値
	// ファイルに記述されている各キーワードの継承先フレームを登録
	private int frameType = FRAME_PANEL;
	// クラス作成にパネルが必要ならtrue, また作成済ならtrue
	private boolean needNewPanel = false;
	/**
	 * Set by makeFile after the Panel field has been appended, so a second makeFile call on the
	 * same object does not add the field again.
	 */
	boolean setNewPanel = false;
	
	// コンストラクタに渡される情報
	private String className = null;
	/**
	 * The template is read twice, once in setFileInfo at construction and again in makeFile;
	 * indents and known imports reflect the first read.
	 */
	private File baseFile = null;
	private File dupFile = null;
	
	/**
	 * コンストラクタ
	 * @param className
	 * 作成するクラスの名前
	 * @param baseFile
	 * 作成の基礎となるテンプレートファイル
	 * @param dupFile
	 * 作成したファイルの保存場所
	 * @throws IOException
	 * baseFileが読み込めない
	 */
	StarMakeSourceFile(String className, File baseFile, File dupFile)
	throws IOException {
		// パラメータのチェック
		if (className == null || baseFile == null || dupFile == null)
			throw new NullPointerException();
		// Null arguments fail before any file is touched; an unreadable template is rejected here
		// rather than later in makeFile.
		if (!baseFile.canRead())
			throw new IOException();
		
		// 構築パラメータをセット
		this.className	= className;
		this.baseFile	= baseFile;
		this.dupFile	= dupFile;
		// 空きファイルから情報を読み込む
		setFileInfo();
		// listenerはNONEをセット
		initUseListener();
	}
	
	/**
	 * コンストラクタ
	 * @param className
	 * 作成するクラスの名前
	 * @param baseFile
	 * 作成の基礎となるテンプレートファイル
	 * @param dupFile
	 * 作成したファイルの保存場所
	 * @param frameType
	 * 継承先フレーム（FRAME_PANEL または FRAME_CANVAS）
	 * @throws IOException
	 * baseFileが読み込めない
	 */
	StarMakeSourceFile(String className, File baseFile, File dupFile,
	int frameType)
	throws IOException {
		// パラメータのチェック
		if (className == null || baseFile == null || dupFile == null)
			throw new NullPointerException();
		if (!baseFile.canRead())
			throw new IOException();
		// FRAME_NONE is rejected here, so only a panel or canvas frame can be set explicitly; the
		// three-argument constructor keeps the FRAME_PANEL default.
		if (frameType != FRAME_PANEL && frameType != FRAME_CANVAS)
			throw new IllegalArgumentException();
		
		// 構築パラメータをセット
		this.className	= className;
		this.baseFile	= baseFile;
		this.dupFile	= dupFile;
		this.frameType	= frameType;
		// 空きファイルから情報を読み込む
		setFileInfo();
		// listenerはNONEをセット
		initUseListener();
	}
	
	/*******************************************/
	/*        構築時に利用されるメソッド                   */
	/*******************************************/
	
	/**
	 * 空きファイルから必要な情報を読み取る
	 * import文をすべて読み込む
	 * 各キーワードに対するインデントをセットする
	 */
	private void setFileInfo () {
		int keyPos;
		int lineCount;
		String sRead;
		String baseImport = "";
		
		// Starting from empty strings means a keyword missing from the template gets no indent,
		// and getCoupler never concatenates null.
		for (int i = 0; i < indents.length; i++)
			indents[i] = "";
		
		BufferedReader in = null;
		try {
			lineCount = -1;
			in = new BufferedReader(new InputStreamReader(
					new FileInputStream(baseFile)));
			// Matching import lines are appended with no separator; setExistImportLine later
			// splits on semicolons, so for example "import a.B;" plus "import c.*;" become "import
			// a.B;import c.*;" and are separated again.
			while ((sRead = in.readLine()) != null) {
				// インポート記述を読み取って登録
				if (trimSpace(sRead).indexOf(STR_IMPORT) == 0)
					baseImport += sRead;
				
				// The text in front of a keyword becomes its indent; if a keyword occurs on
				// several lines, the last occurrence wins.
				for (int i = 0; i < KEYWORDS.length; i++) {
					if ((keyPos = sRead.indexOf(KEYWORDS[i]))
						!= -1)
						setNewIndent(i,
							sRead.substring(0, keyPos));
				}
			}
			
			// 読み取ったimportテキストを記録
			if (baseImport.length() > 0)
				setExistImportLine(baseImport);
		} catch (Exception e) {
			// エラー
		} finally {
			// 例外処理があればその後に実行
			try {
				// If opening the file failed, in is still null and the resulting
				// NullPointerException is swallowed here; any earlier read error is also
				// swallowed, keeping whatever was collected so far.
				in.close();
			} catch (Exception e2) {
				// なにもすることなし
			}
		}
	}

	/**
	 * UseListenerの設定を初期化する
	 * keyの設定は行うが、プロセス自体はスキップするフラグ
	 */
	private void initUseListener () {
		// Clears every flag and loaded setting so that nothing is generated until setUseListener
		// enables a kind.
		for (int i = 0; i < useListeners.length; i++) {
			useListeners[i] = false;
			lSets[i] = null;
		}
		// The same list of block names is handed to every ListenerSetting that setUseListener
		// creates.
		enableKey = new Vector(Arrays.asList(BLOCK_WORDS));
	}

	/**
	 * UseListenerの個別設定を実行する
	 * このメソッドで設定値を登録しないと、以後のプロセスは起動されない
	 * @param code
	 * UseListenerの指定値
	 * @param flg
	 * UseListenerの設定値
	 */
	void setUseListener (int code, boolean flg) {
		// code must lie within 0 to 21, or an ArrayIndexOutOfBoundsException is thrown; passing
		// false clears only the flag and leaves any loaded setting in lSets, which
		// unitizeSettingStr then skips.
		useListeners[code] = flg;
		// セットを読み込む
		if (flg == true) {
			// The .conf file is loaded anew on each call with true, so enabling a kind twice
			// replaces its earlier setting.
			lSets[code] = new ListenerSetting(SETFILES[code],
				enableKey);
		}
		
		// This is set only when flg is true and is never cleared. A canvas class then gets a Panel p
		// field and its import, and these three listeners are registered on p. All setUseListener
		// calls must come before makeFile, which reads this flag.
		if (flg == true && frameType == FRAME_CANVAS &&
				(code == CODE_SOFTKEYL
					|| code == CODE_KEYL
					|| code == CODE_COMPONENTL))
			needNewPanel = true;
	}

	/**
	 * インデント位置のメモ
	 * パラメータがタブかスペースだけならそのままセット
	 * そうでないなら何かあるので文字数を数えてスペースだけの文字列を生成
	 * @param index
	 * 指定のインデント位置
	 * @param indent
	 * インデント文字列
	 */
	private void setNewIndent (int index, String indent) {
		String strIndent;
		// These four keywords never use an indent: CLASSNAME and DATE are replaced inline, IMPORT
		// is joined with bare line breaks, and IMPLEMENTS is joined with commas, so their entries
		// stay empty.
		if (index == CLASSNAME_CODE || index == DATE_CODE
				|| index == IMPLEMENTS_CODE || index == IMPORT_CODE) {
			//例外
		} else {
			// A prefix of only tabs or spaces is kept verbatim; any other prefix becomes spaces,
			// one per Shift_JIS byte, so "x = " gives 4 spaces and a full-width character counts
			// as 2.
			if (trimSpace(indent).length() == 0)
				strIndent = indent;
			else // テキストが含まれていたらテキストの文字数だけスペースを指定
				strIndent = strMemset(indent, ' ');
			
			indents[index] = strIndent;
		}
	}
	
	/**
	 * 既存ファイルのインポート情報をバッファに取り出す
	 * @param read
	 * 既存ファイルのimport記述
	 */
	private void setExistImportLine (String read) {
		String[] sears;
		if (read == null) return;
		if (read.length() == 0) return;
		// For example "import a.B;import c.*;" splits into "import a.B" and "import c.*", and each
		// piece gets its semicolon back, so it matches generated lines during deduplication.
		sears = splitStr(read, SCOLON);
		for (int i = 0; i < sears.length; i++) {
			// Pieces that do not start with "import " after trimming, such as trailing whitespace
			// after the last semicolon, are dropped.
			if (trimSpace(sears[i]).indexOf(STR_IMPORT) == 0)
				alreadyImports.add(trimSpace(sears[i]) + SCOLON);
		}
	}
	
	/*******************************************/
	/*             以後にファイルの中身を構築するためのメソッド           */
	/*******************************************/
	
	/**
	 * 設定されたオプションのリスナー設定をファイルに渡す設定に組み込む
	 * @param code
	 * 追加しようとするキーワードの特定キーワード
	 * @return
	 * 完成したテキスト
	 */
	private String unitizeSettingStr (int code) {
		// 生成するテキスト
		String setStr = "";
		// 空白
		String DUMMY = "";
		// 各リスナーの設定テキストを保存
		Vector readStr = new Vector();
		// 生成値
		String opt;
		
		// Enabled listeners are visited in code order, which fixes the order of their text in the
		// output; a null result means the listener has nothing for this keyword and it is skipped.
		for (int i = 0; i < useListeners.length; i++) {
			if (useListeners[i] == false) continue;
			if ((opt = readRepSrcCode(i, code)) != null)
				readStr.add(opt);
		}
		
		// With no enabled listener text the result is "", so makeFile blanks the keyword and a
		// line left with only whitespace is dropped from the output.
		if (readStr.isEmpty() == false) {
			setStr = combineRepKeyLines(readStr, code);
		} else {
			// 有効なリスナー設定なし
			DUMMY = "";
		}
		
		return setStr;
	}
	
	/**
	 * 特定の箇所を読み取る
	 * @param listener
	 * リスナーの種類を示すインデックス値
	 * @param code
	 * このフレームワークで利用されるキーワードの種類
	 */
	private String readRepSrcCode (int listener, int code) {
		// 読み込みテキスト
		String read = null;
		
		// IMPORT, IMPLEMENTS, INIT_PROC and ABSTRACT_METHOD fall back to the built-in tables when
		// a .conf lacks the block; FIELD and other codes have no fallback, and CLASSNAME and DATE
		// always give null.
		switch (code) {
		case CLASSNAME_CODE:
			// 特殊キーワードなのであり得ない
			break;
		case DATE_CODE:
			// これも特殊キーワード
			break;
		case IMPORT_CODE:
		case IMPLEMENTS_CODE:
		case INIT_PROC_CODE:
		case ABSTRACT_METHOD_CODE:
			read = getLines(listener, code, true);
			break;
		case FIELD_CODE:
		case SPARE_CODE:
			read = getLines(listener, code, false);
			break;
		default:
			read = getLines(listener, code, false);
		}
		
		return read;
	}
	
	/**
	 * テキストを読み込む
	 * 続く空白を拾うかどうかを設定できる
	 * @param listener
	 * リスナー種別を表す数値
	 * @param code
	 * 特定のキーワードを表す数値
	 * @return
	 * codeに設定されたリスナーの設定値
	 */
	private String getLines (int listener, int code, boolean catchspace) {
		// 区切り文字
		String separator = "";
		// 完了文字列
		String unit = "";
		// 対応するブロック名
		String sBlock;
		
		// Cannot happen for a listener enabled through setUseListener, which always loads its
		// setting before useListeners is read.
		if (lSets[listener] == null)
			throw new NullPointerException();
		
		// 区切り文字を取得
		if (catchspace == true)
			separator = getCoupler(code);
		else
			separator = BR + indents[code];
		
		// The separator passed to getText is the same one the defaults are joined with, so .conf
		// text and built-in text line up in the same way.
		sBlock =  createBlocWord(code);
		if (lSets[listener].keyExist(sBlock) == true)
			unit = lSets[listener].getText(sBlock, separator);
		else { // リスナー設定値にセット項目がなければデフォルト値を使用
			// Only the codes with fallbacks reach readDefault; otherwise null tells
			// unitizeSettingStr to skip this listener.
			if (catchspace == true)
				unit = readDefault(listener, code);
			else
				unit =null;
		}
		
		return unit;
	}
	
	/**
	 * 指定のキーワードコードから、その対応するブロック指定文字を作り出す
	 * @param code
	 * キーワードコード
	 * @return
	 * ブロック指定文字
	 */
	private String createBlocWord (int code) {
		// For example "%INIT_PROC%" becomes "[INIT_PROC]" and "{DATE}" becomes "[DATE]".
		String keyword = KEYWORDS[code];
		
		// All current keywords are longer than two characters, so this empty-string branch is not
		// reached from them.
		if (keyword.length() <= 2) return ""; // 長さなさすぎ
		keyword = keyword.substring(1, keyword.length() - 1);
		
		return S_BRACKET + keyword + E_BRACKET;
	}
	
	/**
	 * デフォルトセットを読み込む
	 * @param listener
	 * リスナー種別を表す数値
	 * @param code
	 * 特定のキーワードを表す数値
	 * @return
	 * codeに設定されたリスナーの設定値
	 */
	private String readDefault (int listener, int code) {
		// 空白
		String DUMMY = "";
		// 読み込み結果を格納する
		String opt = DUMMY;
		// 区切り文字列
		String separator;
		
		String[] defaults = null;
		
		
		// 区切り文字を取得
		separator = getCoupler(code);
		
		switch (code) {
		case CLASSNAME_CODE:
			break;
		case DATE_CODE:
			break;
		case IMPORT_CODE:
			defaults = ARRAY_IMPORTS[listener];
			break;
		case IMPLEMENTS_CODE:
			defaults = ARRAY_IMPLEMNTS[listener];
			break;
		case INIT_PROC_CODE:
			// needNewPanel is set only for a canvas with a soft key, key or component listener;
			// those three then get the p.* registration lines, while every other code keeps its
			// normal default.
			if (needNewPanel == true) {
				if (listener == CODE_SOFTKEYL)
					defaults = INIT_SOFTKEYL_P;
				else if (listener == CODE_KEYL)
					defaults = INIT_KEYL_P;
				else if (listener == CODE_COMPONENTL)
					defaults = INIT_COMPONENTL_P;
				else
					defaults = ARRAY_INITPROC[listener];
			} else
				defaults = ARRAY_INITPROC[listener];
			break;
		case ABSTRACT_METHOD_CODE:
			defaults = ARRAY_METHOD[listener];
			break;
		case FIELD_CODE:
			break;
		case SPARE_CODE:
			break;
		default:
			break;
		}
		
		// null for CLASSNAME, DATE, FIELD and SPARE, and an empty string for an empty default
		// array, because concatArray returns "" when there are no elements.
		return (defaults == null) ? null : concatArray(defaults, separator);
	}
	
	/**
	 * 指定の結合文字列を割り当てる
	 * @param code
	 * キーワード
	 * @return
	 * 結合文字列
	 */
	private String getCoupler (int code) {
		// For code INIT_PROC with template indent "\t\t" the result is "\r\n\t\t": the first
		// inserted line takes the indent already in front of the keyword, and each later line gets
		// the same indent after its break.
		String result = "";
		
		switch (code) {
		case IMPORT_CODE:
			result = BR;
			break;
		case IMPLEMENTS_CODE:
			result = COMMA;
			break;
		case INIT_PROC_CODE:
		case ABSTRACT_METHOD_CODE:
		case FIELD_CODE:
		case SPARE_CODE:
			result = BR + indents[code];
			break;
		default:
			result = BR;
			break;
		}
		
		return result;
	}
	
	/**
	 * 同じキーワードの行をまとめる
	 * @param read
	 * 読み込み文字列の集まり
	 * @param code
	 * 操作対象となっているキーワードを判別するためのコード
	 */
	private String combineRepKeyLines (Collection read, int code) {
		// 結果を格納
		String combRead = null;
		// 配列化
		Object[] oRead;
		
		// 特殊キーワードは除外する
		if (code == CLASSNAME_CODE || code == DATE_CODE)
			return null;
		
		// importにのみパネルを追加
		if (code == IMPORT_CODE && (needNewPanel == true))
			read.add(IMPORT_PANEL);
		
		// When a panel is needed, its import has already been appended to read, which is the local
		// Vector from unitizeSettingStr; concatImport then deduplicates and sorts it together with
		// the listener imports.
		oRead = read.toArray();
		switch (code) {
		case CLASSNAME_CODE:
			//break; このまま落ちる
		case DATE_CODE:
			break;
		case IMPORT_CODE:
			combRead = concatImport(oRead);
			break;
		case IMPLEMENTS_CODE:
			combRead = concatImplements(oRead);
			break;
		case INIT_PROC_CODE:
		case ABSTRACT_METHOD_CODE:
		case FIELD_CODE:
		case SPARE_CODE:
			combRead = concatKeyWord(oRead, code);
			break;
		default:
			combRead = concatKeyWord(oRead, code);
			break;
		}
		return combRead;
	}
	
	/**
	 * Runs four steps in order: join with CRLF, drop lines already in the template or repeated
	 * among listeners, drop lines covered by a template on-demand import, then sort.
	 */
	private String concatImport (Object[] oRead) {
		String combRead = "";
		if (oRead.length == 0) return combRead;
		
		// Sets from .conf files may contain several lines each; joining first lets the later steps
		// treat every import as a separate CR/LF-delimited piece.
		combRead = concatArray(oRead, getCoupler(IMPORT_CODE));
		// 既存のimportと重複するものを除去
		combRead = removeDupItem(combRead, alreadyImports);
		// オンデマンド(*)のimportに含まれるものを除去
		combRead = removeImportWithOnDemand(combRead);
		// ソート
		combRead = sortImportLine(combRead);
		
		return combRead;
	}
	
	/**
	 * For example SoftKeyListener plus two event kinds joins to "SoftKeyListener,
	 * StarEventListener, StarEventListener", which is deduplicated to "implements SoftKeyListener,
	 * StarEventListener".
	 */
	private String concatImplements (Object[] oRead) {
		if (oRead.length == 0) return "";
			
		// 空文字列を除外する
		Vector v = new Vector();
		for (int i = 0; i < oRead.length; i++) {
			// Blank entries, such as an empty [IMPLEMENTS] block, are removed so that they do not
			// leave stray commas.
			if (trimSpace((String)oRead[i]).length() != 0)
				v.add(oRead[i]);
		}
		String combRead = "";
		combRead = (v.isEmpty() == true) ? "" : concatArray(
			v.toArray(), getCoupler(IMPLEMENTS_CODE));
		
		// An empty result stays "" without the "implements " prefix, so the keyword simply
		// vanishes from its line.
		if (combRead.length() != 0)
			combRead = STR_IMPLEMENTS
				+ removeDupItem(combRead, COMMA);
		
		return combRead;
	}
	
	private String concatKeyWord (Object[] oRead, int code) {
		String combRead = "";
		if (oRead == null) return null;
		// Codes of 7 or more, including SPARE_CODE, have no keyword and give null.
		if (code >= KEYWORDS.length) return null;
		
		return concatArray(oRead, getCoupler(code));
	}

	/******************************************/
	/* 以後は各種の文字列処理メソッド */
	/******************************************/
	
	/**
	 * 重複要素を除去する
	 */
	private String removeDupItem (String elem, Collection ref) {
		// Seeds the duplicate check with the template's own imports, so a generated import already
		// in the template is removed.
		return removeDupItem(elem, ref, BR);
	}
	/**
	 * Deduplicates only within elem; splitStr treats each character of ltr as a delimiter, so ", "
	 * splits on commas and spaces alike.
	 */
	private String removeDupItem (String elem, String ltr) {
		return removeDupItem(elem, new Vector(), ltr);
	}
	/**
	 * 重複要素を除去する
	 * @param elem
	 * 親要素
	 * Splitの元項目
	 * @param refer
	 * 除外対象項目
	 * SplitしてTreeSetに放り込む
	 * @param ltr
	 * 区切り文字列
	 */
	private String removeDupItem (String elem, Collection refer, String ltr) {
		if (elem.length() == 0) return elem;
		
		String[] ks = splitStr(elem, ltr);
		
		String normalize = "";
		
		// The TreeSet is used only for membership: output keeps the first occurrence in input
		// order, compared in trimmed form but written untrimmed.
		TreeSet ts = new TreeSet(refer);
		for (int i = 0; i < ks.length; i++) {
			if (trimSpace(ks[i]).length() != 0) {
				if (ts.add(trimSpace(ks[i])) == true)
					normalize += ks[i] + ltr;
			}
		}
		
		// 一番後の区切り文字列を除去
		String result = "";
		int index = 0;
		// Removes the separator added after the last kept piece; if nothing survived, normalize is
		// "" and so is the result.
		if ((index = normalize.lastIndexOf(ltr)) != -1)
			result = normalize.substring(0, index);
		else
			result = normalize;
		
		return result;
	}
	
	/**
	 * 既存ファイルにaaaaaa.*のようなオンデマンドのインポートがある場合、
	 * aaaaaa.bbbbbbなど同じaaaaaaパッケージ名を含むインポートを削除する
	 * @param imports
	 * 処理対象
	 * @return
	 * 完成文言
	 */
	private String removeImportWithOnDemand (String imports) {
		// 名指しのパッケージ名群を保存するためのもの
		Vector ondemandPackages = new Vector();
		// 文字列に分解して保存するためのもの
		String tmpStr = "";
		String tmpLine = "";
		String tmpStr2 = "";
		String tmpStr3 = "";
		int index = 0;
		int counter = 0;
		// Collects a prefix from every template import that contains ".*".
		for (Enumeration enu = alreadyImports.elements()
		;enu.hasMoreElements();) {
			tmpStr = (String)enu.nextElement();
			// The prefix keeps the "import " text, e.g. "import com.zalbelix.ui.*;" yields
			// "import com.zalbelix.ui".
			if ((index = tmpStr.indexOf(ASTARISK)) != -1)
				ondemandPackages.add(
					tmpStr.substring(0, index));
		}
		
		// なければかえす
		if (ondemandPackages.isEmpty() == true)
			return imports;
		
		String[] lines = splitStr(imports, BR);
		Vector ok = new Vector();
		counter = 0;
		// For a template line "import " + PACAGE_UI + "*;", a generated "import " + PACAGE_UI +
		// "Panel;" is dropped, while an import from a deeper subpackage of the same root is kept.
		for (int i = 0; i < lines.length; i++) {
			tmpStr2 = "";
			tmpStr3 = "";
			for (Enumeration enu = ondemandPackages.elements()
			;enu.hasMoreElements();) {
				tmpStr = (String)enu.nextElement();
				// A line matches when it imports a class directly in a recorded package. Imports
				// from deeper packages under it are kept.
				if (trimSpace(lines[i]).startsWith(tmpStr + ".")
						&& trimSpace(lines[i]).indexOf('.', tmpStr.length() + 1) == -1)
					tmpStr2 = tmpStr;
			}
			
			// 該当するパッケージがなければ残す
			if (tmpStr2.length() == 0)
				ok.add(lines[i]);
		}
		
		// 結合して返す
		return (ok.isEmpty() == true) ? "" : concatArray(ok.toArray(), BR);
	}
	
	/**
	 * ソートする
	 * @param line
	 * 整列対象
	 * @return
	 * 結果
	 */
	private String sortImportLine (String line) {
		if (line.length() == 0) return line;
		
		// Each import is one element because the split happens on CR and LF; the sorted lines are
		// rejoined with CRLF.
		String[] lines = splitStr(line, BR);
		// Plain String order, so "import com.zalbelix.device..." sorts before "import
		// com.zalbelix.ui...".
		Arrays.sort(lines);
		return concatArray(lines, BR);
	}
	
	/**
	 * Builds the full keyword-to-text table and writes the output file; every setUseListener call
	 * must already be done, since the listener flags, lSets and needNewPanel are read here.
	 */
	void makeFile ()
	throws IOException {
		String sReplace = "";
		Hashtable repStrs = new Hashtable();
		
		for (int i = 0; i < KEYWORDS.length; i++) {
			// The class name goes in verbatim, with no checks on its characters.
			if (i == CLASSNAME_CODE)
				sReplace = className;
			else if (i == DATE_CODE) {
				// Current local time in 24-hour year/month/day hours:minutes form.
				Calendar c = Calendar.getInstance();
				sReplace = new SimpleDateFormat("yyyy/MM/dd HH:mm")
					.format(c.getTime());
			} else {
				sReplace =  unitizeSettingStr(i);
				// The Panel field is appended once, preceded by CRLF and the FIELD indent; when no
				// listener gave field text the replacement begins with that break, so the
				// keyword's line becomes a whitespace line followed by the field.
				if (i == FIELD_CODE && needNewPanel == true
						&& setNewPanel == false) {
					String comma = getCoupler(FIELD_CODE);
					sReplace += comma
						+ concatArray(INSTANCE_PANEL, comma);
					setNewPanel = true;
				}
				// Hashtable rejects null values, so a missing replacement is stored as "" and the
				// keyword is still removed from the template.
				if (sReplace == null)
					sReplace = "";
			}
				
			repStrs.put(
				KEYWORDS[i], sReplace);
		}
		
		try {
			makeFile(repStrs);
		} catch (IOException e) {
			throw e;
		}
	}
	
	/**
	 * テンプレートからファイルを作成
	 * @throws IOException
	 */
	private void makeFile (Hashtable repStrs)
	throws IOException {
		// EXCEPTION FOR PARAMETER ERROR
		if (repStrs == null)
			throw new NullPointerException();
		
		// 読み込んだ文字列
		String sRead = "";
		// 入出力ストリーム
		BufferedReader rin = null;
		BufferedWriter out = null;
		
		boolean full = false;
		// The output stream is opened before the template, so dupFile is created or truncated even
		// if reading the template then fails; both streams use the platform default charset.
		try {
			// 出力ファイルを作成開始
			out = new BufferedWriter(new OutputStreamWriter(
				new FileOutputStream(dupFile)));
			rin = new BufferedReader(new InputStreamReader(
				new FileInputStream(baseFile)));
			
			// 本体ループ開始
			int index = 1;
			// A line that was already blank is kept; a line that becomes blank only through
			// replacement is dropped; every written line ends with CRLF whatever the template
			// used.
			while ((sRead = rin.readLine()) != null) {
				if (trimSpace(sRead).length() == 0)
					full = true;
				else {
					sRead = replaceKeyword(sRead, repStrs);
					full = (sRead.length() == 0) ? false : true;
				}
				if (full == true)
					out.write(sRead + BR);
			}
			
		} catch (IOException e) {
			// 上位に投げるために
			throw e;
		} finally {
			// 例外処理があればその後に実行
			try {
				// rin is still null if either stream failed to open, and the NullPointerException
				// is swallowed; closing out flushes the buffered text, and a failure there
				// propagates to the caller.
				rin.close();
			} catch (Exception e2) {
				// なにもすることなし
			}
			if (out != null)
				out.close();
		}
	}
	
	/**
	 * 行内のキーワードを置き換える
	 * @param key
	 * 対象の行
	 * @param repStrs
	 * キーワードと置換文字列のテーブル
	 */
	private String replaceKeyword (String key,
	Hashtable repStrs) {
		// 位置を示す数値（keywordの先頭位置）
		int index = 0;
		// 位置を示す数値（keyword最後尾のindex）
		int lastIndex = 0;
		// 行テーブル
		int[] itis = new int[2];
		// 切り出したキーワード文字列
		String sKeyword;
		// Each pass replaces the earliest keyword at or after index, so several keywords on one
		// line are handled from left to right.
		while (true) {
			// 各キーワードの中で最小インデックスのあるものを算出
			itis = firstKeywordPos(key, index);
			// 置換処理が終了したらここに飛ぶ
			if (itis[0] == -1)
				break;
			// インデックスを切り取る
			
			sKeyword = key.substring(itis[0], itis[1] + 1);
			// 登録外の文字列だったらパス
			if (repStrs.containsKey(sKeyword) == false) {
				// makeFile registers every KEYWORDS entry, so from there this branch is not taken;
				// scanning otherwise resumes from the keyword's last character.
				index = itis[1];
				continue;
			}
			// 置換をかける
			
			String sRep = (String)repStrs.get(sKeyword);
			if (sRep == null) sRep = "";
			// For example "\t%INIT_PROC%" with "a();\r\n\tb();" becomes "\ta();\r\n\tb();";
			// scanning then resumes after the inserted text, so keywords inside replacement text
			// are not expanded again.
			key = key.substring(0, itis[0]) + sRep
				+ key.substring(itis[1] + 1);
			// 置換後の文字列に生存バイトがなければその時点で終了
			// そのソース行自体を破棄
			if (trimSpace(key).length() == 0) {
				// The empty string is the signal makeFile uses to leave this line out of the
				// output.
				key = "";
				break;
			}
			// 置換した文字列の直後からスキャンを続ける
			index = itis[0] + sRep.length();
		}
		return key;
	}
	
	/**
	 * キーワードの中で最小インデックスのあるものの、indexを示す
	 * @param key
	 * 行
	 * @param cur
	 * 読み込み開始位置
	 * @return
	 * キーワードの先頭と最後尾のインデックス（見つからなければ先頭が-1）
	 */
	private int[] firstKeywordPos (String key, int cur) {
		// 各キーワードがはじまるインデックス位置（この場合String.length）
		int compare = key.length();
		// 作り出し開始のインデックス
		int start = -1;
		// 作り出し最後尾の終了のインデックス
		int end = 0;
		// 結果指定
		int[] result = new int[]{-1, -1};
		
		if (key.length() == 0) {
			result[0] = -1;
			return result;
		}
		// A negative start is clamped to 0, and a start at or beyond the end means no keyword can
		// be found.
		if (cur < 0) cur = 0;
		if (cur >= key.length()) {
			result[0] = -1;
			return result;
		}
		
		// The strict comparison keeps the earliest start; on a tie the keyword that comes first in
		// KEYWORDS wins.
		for (int i = 0; i < KEYWORDS.length; i++) {
			start = key.indexOf(KEYWORDS[i], cur);
			if (start != -1 && start < compare) {
				compare = start;
				start = compare;
				// end is inclusive: for "x{DATE}" the start is 1 and the end is 1 + 6 - 1 = 6, so
				// substring(1, 7) gives "{DATE}".
				end = start + (KEYWORDS[i].length() - 1);
			}
		}
		
		// 何も見つからなかった
		if (compare == key.length()) {
			// compareには現在最小のインデックス値が所有されている
			result[0] = -1;
			return result;
		}
		
		result[0] = compare;
		result[1] = end;
		
		return result;
	}

	/************************************/
	/*           各種の汎用的に利用する小メソッド     */
	/************************************/
	
	private String strMemset (String target, char masterChar) {
		// Returns one masterChar per byte of the text in Shift_JIS, falling back to the platform
		// default encoding if Shift_JIS is unavailable, so a full-width character yields two
		// spaces under Shift_JIS.
		String sRet = "";
		
		if (target == null || target.length() == 0)
			return sRet;
		
		
		String result = "";
		// 文字数の探り
		byte[] by;
		
		try {
			by = target.getBytes("Shift_JIS");
		} catch (UnsupportedEncodingException e) {
			// べつになんもしない
			by = target.getBytes();
		}
		
		for (int i = 0; i < by.length; i++)
			result += String.valueOf(masterChar);
		
		return result;
	}
	
	/*
	 * 配列の要素を区切り文字列でつなげる
	 */
	private String concatArray (Object[] target, String ltr) {
		// An empty array or an empty separator gives ""; elements go through
		// StringBuffer.append(Object), so a null element appears as "null". For example {"a","b"}
		// with ", " gives "a, b".
		if (target.length == 0 || ltr.length() == 0)
			return "";
		
		StringBuffer sb = new StringBuffer();
		
		int last = target.length - 1;
		for (int i = 0; i <= last; i++) {
			sb.append(target[i]);
			if (i < last) sb.append(ltr);
		}
		
		return sb.toString();
	}
	
	/**
	 * 文字列を区切る
	 * @param tar
	 * 区切り対象文字列
	 * @param ltr
	 * 区切り文字列
	 * @return
	 */
	private String[] splitStr (String tar, String ltr) {
		// StringTokenizer treats ltr as a set of single delimiter characters and drops empty
		// tokens, so "a;\r\n\r\nb" split by BR gives "a;" and "b".
		StringTokenizer st = new StringTokenizer(tar, ltr);
		Vector v = new Vector();
		
		// An empty input, an empty delimiter or input made only of delimiters all give one empty
		// element, so callers never receive a zero-length array.
		if (tar.equals("") || ltr.equals("")) {
			v.add("");
			return (String[])v.toArray(new String[0]);
		}
		
		while (st.hasMoreTokens()) {
			v.add(st.nextToken());
		}
		
		// 空なら空文字列を一つ入れて返す
		if (v.isEmpty())
			v.add("");
			
		return (String[])v.toArray(new String[0]);
	}

	/**
	 * 文字列の前後にあるスペースを除去する
	 * @param space
	 * 処理したい文字列
	 * @return
	 * 処理後の文字列
	 */
	private String trimSpace (String space) {
		String sRet = "";
		
		// String.trim removes characters up to U+0020, including tabs, CR and LF, but not
		// full-width spaces; a null argument throws NullPointerException.
		if (space.length() == 0)
			return sRet;
		sRet = space.trim();
		
		return sRet;
	}
}
