/*
 * Reports which descriptor (ADF) properties and TrustedChecker (SDF) settings an application's
 * bytecode appears to need, and prints every finding to standard output. The constructor reads two
 * enable bits. ADFNeedCheck runs an external ADF check and validates AppIcon. TrustedNeedCheck
 * loads ADF values into adfKeys and SDF values into entrySDF, parses each class in the JAR, maps
 * each class to its root superclass, scans each method's invoke instructions through special-case
 * checkers and then the needSDFEntryProperty and needADFEntryProperty tables, and ends with
 * cross-checks in isMatchingSDF. Check cells in the tables and the *_err_flag booleans keep most
 * findings to one report per instance.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.adfcheck.AdfCheckWindow;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.ConstantPool;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.JavaClass;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.Method;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 該当するクラスおよびメソッドの実装に必要なADF及びTrustedCheckerの項目を出力する。(過検出あり)
 */
class ADFNeedChecker {
    /** メインウィンドウのインスタンス */
    private MainWindow parent;
    /** ADFチェック設定が有効かどうかのフラグ */
    private boolean adf_boot_check_enable=false;
    /** TrustedCheckerチェック設定が有効かどうかのフラグ */
    private boolean adf_sdf_check_enable=false;
    /** ADFのTrustedAPIDが設定されているかどうかのフラグ */
    private boolean trusted_flag=true;
    /** TrustedAPIDの必要メッセージを表示したかどうかのフラグ */
    private boolean trusted_check_flag=false;
    /** OpenGL/ESの必要メッセージを表示したかどうかのフラグ */
    private boolean opengl_check_flag=false;
    /**
     * デペンドインターフェイスチェック対応用配列
     * ・OpenGL/ES関連
     * ・Optional関連
     */
    private Vector intfName = null;
    /**
     * Holds the parsed JavaClass of every .class entry in the JAR, in the order the JAR enumerates
     * them. Each createJavaClass call replaces it with a new Vector, and both preAnalysis and the
     * loop in TrustedNeedCheck iterate it.
     */
    private Vector classList = null;

    //  各KEY値の存在状態を示す定数
    private final int KEY_VALUE_OK = 0;
    /**
     * Result codes that outputCheckResult switches on. isMatchingSDF also compares the AllowedHost
     * parse result with KEY_VALUE_ANY. A code outside 0 to 3 falls through the switch in
     * outputCheckResult and prints nothing.
     */
    private final int KEY_VALUE_NOTHING = 1;
    private final int KEY_VALUE_NG = 2;
    private final int KEY_VALUE_ANY = 3;

    // ADFのAppType属性の項目を比較しやすくするための定数
    private final int TYPE_FULL = 1;
    /**
     * isMatchingSDF maps the AppType value to one of these three codes. TYPE_FULL is both the
     * default and the fallback for any unrecognized value.
     */
    private final int TYPE_MINI = 2;
    private final int TYPE_FULL_MINI = 3;
    /**
     * These are compared with the AppType value after toUpperCase, so "miniapp" matches STR_MINI.
     * Both orders of the two-word form give TYPE_FULL_MINI. The match is exact, so "FULLAPP,
     * MINIAPP", with a space after the comma, matches none of them and becomes TYPE_FULL.
     */
    private final String STR_FULL = "FULLAPP";
    private final String STR_MINI = "MINIAPP";
    private final String STR_FULL_MINI = "FULLAPP,MINIAPP";
    private final String STR_MINI_FULL = "MINIAPP,FULLAPP";
    /**
     * Passed into the ALLOWED_HOST_SETTING message when DeniedHost is set but AllowedHost does not
     * parse as KEY_VALUE_ANY.
     */
    private final String STR_ANY = "any";               // TrustedCheckerのAllowedHostの値

    // AppTypeプロパティ
    private final String STR_LAUNCH = "LAUNCH";   //AppTypeがLaunch

    /**
     * needPropertyMessage joins the UseFeliCaOffline and UseFeliCaRW findings into one message
     * only for calls to this method name. checkArgumentProperty and the TrustedAPID branch of
     * needPropertyMessage react to the getFolder name.
     */
    private final String STR_GETOFFLINE_FELICA = "getOfflineFelica";
    private final String STR_GETFOLDER = "getFolder";

    /**
     * getADFEntry fills this field, and getSDFEntry passes it to SDF.parseSDF, so getADFEntry has
     * to run first. checkAppIcon builds its own local ADF and does not use this field.
     */
    ADF adf = null;                    //JAR/JAMファイル内を解析して取り出したプロパティ
    /**
     * Set only by getSDFEntry. If it is still null when entrySDF is filled, every TrustedChecker
     * value becomes the empty string.
     */
    SDF sdf = null;                    //TrustedCheckerで編集したプロパティを格納
    /** ADFで設定された項目とデフォルトの項目を区別するためのフラグ */
    private static final int SDF_FLAG = 0;
    /**
     * needPropertyMessage takes the TrustedChecker branch only for SDF_FLAG. Any other value,
     * ADF_FLAG included, selects the ADF branch.
     */
    private static final int ADF_FLAG = 1;
    /** TrustedCheckerでの設定値 */
    private static final String SDF_SET_YES = "YES";
    private static final String SDF_SET_NO = "NO";
    /** 画面の必要チェック【チェック】の判断用フラグ */
    private static final String CHECK_FLAG = "CHECK";
    /** パッケージ名 */
    private static final String PAC_ZALBELIX = "com/zalbelix/";
    /**
     * Every package prefix uses slashes and ends with a slash because it is matched against
     * class-file internal names, such as the owner class of an invoke instruction or an interface
     * name from the constant pool. A dotted prefix would never match.
     */
    private static final String PAC_DEVICE = "com/zalbelix/device/";
    private static final String PAC_FS = "com/zalbelix/fs/";
    private static final String PAC_SYSTEM = "com/zalbelix/system/";
    private static final String PAC_UI = "com/zalbelix/ui/";
    private static final String PAC_UTIL = "com/zalbelix/util/";
    private static final String PAC_LANG = "com/zalbelix/lang/";
    private static final String PAC_IO = "com/zalbelix/io/";
    private static final String PAC_OPT_UI = "com/zalbelix/opt/ui/";                  // Optional Packege
    private static final String PAC_OPT_DEVICE = "com/zalbelix/opt/device/";          // Optional Packege
    private static final String PAC_OPT_SYSTEM = "com/zalbelix/opt/system/";          // Optional Packege

    /** 二次元配列 adfKeys のKey */
    private static int ADF_PROPERTY_NAME = 0;            // プロパティ名
    /**
     * Column indexes of each adfKeys row. Column 0 is the property name. Column 1 is the value
     * read from the ADF, or the empty string when the ADF lacks it. Column 2 holds CHECK_FLAG once
     * that property has been handled, and is otherwise empty.
     */
    private static int ADF_PROPERTY_VALUE = 1;           // プロパティの実値
    private static int ADF_CHECK_FLAG = 2;               // チェックフラグ

    /** ADFNeedChecker用のADFパラメータを格納する配列 adfKeys の 若い順の番号 */
    private static int ADF_APP_TYPE = 2;                // AppType
    /**
     * Each of these indexes must equal the position of the named row in adfKeys. For example,
     * ADF_TRUSTED_APID is 24 because "TrustedAPID" is the 25th row, and ADF_APP_LABEL is 48 for
     * "AppLabel". Adding or removing a row above one of them makes that index point at a different
     * property without any error.
     */
    private static int ADF_USE_NETWORK=11;              // UseNetwork
    private static int ADF_GET_USE_BROWSER=15;          // UseBrowser
    private static int ADF_GET_USE_DTV=16;              // UseDTV
    private static int ADF_GET_ALLOW_PUSH_BY = 20;      // AllowPushBy
    private static int ADF_GET_SYS_INFO = 23;           // GetSysInfo
    private static int ADF_TRUSTED_APID = 24;           // TrustedAPID
    private static int ADF_GET_MESSAGE_CODE = 26;       // MessageCode
    private static int ADF_GET_ACCESS_USER_INFO = 27;   // AccessUserInfo
    private static int ADF_GET_UTN = 28;                // GetUtn
    private static int ADF_GET_LAUNCH_APP = 29;         // LaunchApp
    private static int ADF_GET_FELICA_CPID = 30;        // FeliCaCPID
    private static int ADF_GET_FELICA_PIN = 31;         // FeliCaPIN
    private static int ADF_CP_BINDING_AUTH=35;          // CPBindingAuth
    private static int ADF_CP_NAME=37;                  // CPName
    private static int ADF_GET_APP_DOWNLOAD_URL=38;     // AppDownLoadURL
    private static int ADF_MENU_TITLE_IMAGE=47;                     // メニューアイコンFlash画像の指定        com.zalbelix.system.MenuTitleImage
    private static int ADF_APP_LABEL=48;                    // AppLabel
    // ADF記述項目と対応したパラメータを格納する配列 adfkeys
    private String[][] adfKeys = {
        {"AppName", null, null},                        // プロジェクト名 com.zalbelix.system.AppName
        {"AppVer", null, null},                         // バージョン情報 com.zalbelix.system.AppVer
        {"AppType", null, null},                        // アプリケーションの種類  com.zalbelix.system.AppType
        {"PackageURL", null, null},                     // JARファイルの場所 com.zalbelix.system.PackageURL
        {"AppSize", null, null},                        // アプリケーションサイズ com.zalbelix.system.AppSize
        {"ConfigurationVer", null, null},               // com.zalbelix.system.ConfigurationVer
        {"ProfileVer", null, null},                     // com.zalbelix.system.ProfileVer
        {"SPsize", null, null},                         // com.zalbelix.system.SPsize
        {"AppClass", null, null},                       // com.zalbelix.system.AppClass
        {"AppParam", null, null},                       // com.zalbelix.system.AppParam
        {"LastModified", null, null},                   // com.zalbelix.system.LastModified
        {"UseNetwork", null, null},                     // com.zalbelix.system.UseNetwork
        {"TargetDevice", null, null},                   // com.zalbelix.system.TargetDevice
        {"LaunchAt", null, null},                       // com.zalbelix.system.LaunchAt
        {"UseTelephone", null, null},                   // com.zalbelix.system.UseTelephone
        {"UseBrowser", null, null},                     // com.zalbelix.system.UseBrowser
        {"UseDTV", null, null},                         // com.zalbelix.system.UseDTV
        {"LaunchByMail", null, null},                   // com.zalbelix.system.LaunchByMail
        {"LaunchByBrowser", null, null},                // com.zalbelix.system.LaunchByBrowser
        {"LaunchByBML", null, null},                    // com.zalbelix.system.LaunchByBML
        {"AllowPushBy", null, null},                    // com.zalbelix.system.AllowPushBy
        {"AppTrace", null, null},                       // com.zalbelix.system.AppTrace
        {"DrawArea", null, null},                       // com.zalbelix.system.DrawArea
        {"GetSysInfo", null, null},                     // com.zalbelix.system.GetSysInfo
        {"TrustedAPID", null, null},                    // com.zalbelix.system.TrustedAPID
        {"LaunchByApp", null, null},                    // com.zalbelix.system.LaunchByApp
        {"MessageCode", null, null},                    // com.zalbelix.system.MessageCode
        {"AccessUserInfo", null, null},                 // com.zalbelix.system.AccessUserInfo
        {"GetUtn", null, null},                         // com.zalbelix.system.GetUtn
        {"LaunchApp", null, null},                      // com.zalbelix.system.LaunchApp
        {"FeliCaCPID", null, null},                     // com.zalbelix.system.FeliCaCPID
        {"FeliCaPIN", null, null},                      // com.zalbelix.system.FeliCaPIN
        {"AppIcon", null, null},                        // com.zalbelix.system.AppIcon
        {"TrustedLmd", null, null},                     // com.zalbelix.system.TrustedLmd
        {"UseStorage", null, null},                     // com.zalbelix.system.UseStorage
        {"CPBindingAuth", null, null},                  // com.zalbelix.system. CPBindingAuth
        {"PackageHashCode", null, null},                // com.zalbelix.system.PackageHashCode
        {"CPName", null, null},                         // com.zalbelix.system.CPName
        {"AppDownLoadURL", null, null},                 // com.zalbelix.system.AppDownLoadURL
        {"LaunchByToruCa", null, null},                 // com.zalbelix.system.LaunchByToruCa
        {"GetLocationParam", null, null},               // com.zalbelix.system.GetLocationParam
        {"AppMainTitle", null, null},                   // com.zalbelix.system.AppMainTitle
        {"DeniedMultiApp", null, null},                 //com.zalbelix.FirewallManager.DeniedMultiApp
        {"InnerPackageName", null, null},               //com.zalbelix.system.InnerPackageName
        {"InnerAppSize", null, null},                   //com.zalbelix.system.InnerAppSize
        {"Pallet", null, null},                         //com.zalbelix.system.Pallet
        {"UseMSO", null, null},                         //com.zalbelix.system.UseMSO
        {"MenuTitleImage", null, null},                 // Flashによるアイコン画像の指定  com.zalbelix.system.MenuTitleImage
        {"AppLabel", null, null},                       // カテゴリ機能  com.zalbelix.system.AppLabel
        {"LaunchBySchedule", null, null},               // com.zalbelix.system.LaunchBySchedule
        {"LaunchByDataBox", null, null},                // com.zalbelix.system.LaunchByDataBox
        {"RestrictedAudioOutput", null, null},          // com.zalbelix.system.RestrictedAudioOutput
        {"VmOption", null, null}                        // com.zalbelix.system.VmOption
    };

    //「SDF」 TrustedCheckerで編集されたプロパティをoutfile.sdfから取得

    /** 二次元配列 entrySDF のKey */
    private static int SDF_PROPERTY_NAME = 0;		    // プロパティ名
    /**
     * Columns of each entrySDF row: the property name, the value from the SDF (the empty string
     * when unset), a check cell that receives CHECK_FLAG once handled, and the display text used
     * in messages. The display text is fetched from Resource when the instance is constructed.
     */
    private static int SDF_PROPERTY_VALUE = 1;			// プロパティ値
    private static int SDF_CHECK_FLAG = 2;				// チェックフラグ
    private static int SDF_RESOURCE_VALUE = 3;			// Resources値

    /** ADFNeedChecker用のTrustedCheckerのパラメータを格納する配列 entrySDF の 若い順の番号 */ ;
    /**
     * As with adfKeys, each index must match the row position in entrySDF; SDF_GET_OPENGL is 14
     * because "UseOpenGL" is the 15th row. checkSDFProperty also compares its loop index with
     * several of these to route an entry to a dedicated checker, so a wrong index sends a
     * different entry down that path.
     */
    private static int SDF_GET_PRIVATE_INFO = 0;                                // 電話帳などの読み取り　GetPrivateInfo
    private static int SDF_GET_MAILER = 1;                                      // メール送信を行う         UseMailer
    private static int SDF_MESSAGE_APP = 2;                                     // メッセージを送信する      MessageApp
    private static int SDF_LAUNCH_BY_DTV = 7;   // 無線起動                 LaunchByDTV
    private static int SDF_GET_ONLINE_FELICA = 8;                                   // オンラインによるFeliCa利用を行う     UseFeliCaOnline
    private static int SDF_GET_OFFLINE_FELICA = 9;                                  // オフラインによるFeliCa利用を行う     UseFeliCaOffline
    private static int SDF_USE_FELICA_RW = 10;  // FeliCaの書き込みを行う       UseFeliCaRW
    private static int SDF_ALLOWED_HOST = 11;   // 通信を許可するHOSTを設定      AllowedHost
    private static int SDF_DENIED_HOST = 12;    // 通信を許可しないHOSTを設定    DeniedHost
    private static int SDF_APP_DOWNLOAD_URL = 13;	                                // アプリケーションダウンロードを行う   AppDownLoadURL
    private static int SDF_GET_OPENGL = 14;                                             // OpenGL/ESを利用する                  UseOpenGL
    private static int SDF_IC_SERVICE_ID = 15;			// FeliCaの読み書きを行うサービスの指定・制限設定 ICServiceID

    private static int SDF_APP_ID = 19;                 // APIDを利用する                    AppId
    private static int SDF_SKIP_CONFIRM = 20;           // SkipConfirmを指定する             SkipConfirm
    private static int SDF_ALLOWED_LAUNCHER_APP = 21;   // 公開コードを指定する                    AllowedLauncherApp

    private static int SDF_ALLOWED_TCP_HOST = 23;       // TCP通信を許可するHOSTを指定      AllowedTcpHost
    private static int SDF_ALLOWED_UDP_HOST = 24;       // UDP通信を許可するHOSTを指定      AllowedUdpHost

    private static int SDF_LIB_ID = 27;                 // LibIDを指定する                   LibID
    private static int SDF_GET_NON_ENCAPSULATED_PHONEBOOK_ADDRESS = 28;                  // 非カプセル化されたアドレス									    GetNonEncapsulatedPhonbookAddress
    private static int SDF_FELICA_SYSTEM_INFO = 29;      // com.zalbelix.device.FelicaSystemInfo
    private static int SDF_FELICA_AREA_INFO = 30;        // com.zalbelix.device.FelicaAreaInfo
    private static int SDF_CAPTURE_RAW_IMAGE = 32;                      // com.zalbelix.device.CaptureRawImage
    private static int SDF_FELICA_MENU_INFO = 33;                      // com.zalbelix.device.FelicaMenuInfo
    private static int SDF_REQUEST_PAY_PER_VIEW = 34;                      // com.zalbelix.device. RequestPayPerView

    /** TrustedCheckerのプロパティを格納する二次元配列 */
    private String[][] entrySDF = {
			// プロパティ名                	プロパティ値     チェックフラグ     表示文字列
        {"GetPrivateInfo", null, null, Resource.getString("DISP_GET_PRIVATE_INFO")},
        {"UseMailer", null, null, Resource.getString("DISP_USE_MAILER")},
        {"MessageApp", null, null, Resource.getString("DISP_MESSAGE_APP")},
        {"SetPhoneTheme", null, null, Resource.getString("DISP_SET_PHONE_THEME")},
        {"SetLaunchTime", null, null, Resource.getString("DISP_SET_LAUNCH_TIME")},
        {"GetLocationInfo", null, null, Resource.getString("DISP_GET_LOCATION_INFO")},
        {"UseBluetooth", null, null, Resource.getString("DISP_USE_BLUETOOTH")},
        {"LaunchByDTV", null, null, Resource.getString("DISP_LAUNCH_BY_DTV")},
        {"UseFeliCaOnline", null, null, Resource.getString("DISP_USE_FELICA_ONLINE")},
        {"UseFeliCaOffline", null, null, Resource.getString("DISP_USE_FELICA_OFFLINE")},
        {"UseFeliCaRW", null, null, Resource.getString("DISP_USE_FELICA_RW")},
        {"AllowedHost", null, null, Resource.getString("DISP_ALLOWED_HOST")},
        {"DeniedHost", null, null, Resource.getString("DISP_DENIED_HOST")},
        {"AppDownLoadURL", null, null, Resource.getString("DISP_DOWNLOAD_URL")},
        {"UseOpenGL", null, null, Resource.getString("DISP_USE_OPENGL")},
        {"ICServiceID", null,null,Resource.getString("DISP_IC_SERVICE_ID")},
        {"UseVoiceInput", null, null, Resource.getString("DISP_USE_VOICE_INPUT")},
        {"UseDynamicClassLoader", null, null, Resource.getString("DISP_DYNAMIC_CLASS_LOADER")},
        {"RequestMyMenu", null, null, Resource.getString("DISP_REQUEST_MY_MENU")},
        {"AppId", null, null, Resource.getString("DISP_APP_ID")},
        {"SkipConfirm", null, null, Resource.getString("DISP_SKIP_CONFIRM")},
        {"AllowedLauncherApp", null, null, Resource.getString("DISP_ALLOWED_LAUNCHER_APP")},
        {"LaunchBySMS", null, null, Resource.getString("DISP_LAUNCH_BY_SMS")},
        {"AllowedTcpHost", null, null, Resource.getString("DISP_ALLOWED_TCP_HOST")},
        {"AllowedUdpHost", null, null, Resource.getString("DISP_ALLOWED_UDP_HOST")},
        {"UseTcpPeerConnection", null, null, Resource.getString("DISP_USE_TCP_PEER_CONNECTION")},
        {"UseUdpPeerConnection", null, null, Resource.getString("DISP_USE_UDP_PEER_CONNECTION")},
        {"LibID", null, null,  Resource.getString("DISP_LIB_ID")} ,
        {"GetNonEncapsulatedPhoneBookAddress", null, null, Resource.getString("DISP_GET_NON_ENCAPSULATED_PHONEBOOK_ADDRESS")},
        {"FeliCaSystemInfo", null, null, Resource.getString("DISP_FELICA_SYSTEM_INFO")},
        {"FeliCaAreaInfo", null, null, Resource.getString("DISP_FELICA_AREA_INFO")},
        {"FeliCaCollateInfo", null, null, Resource.getString("DISP_FELICA_COLLATE_INFO")},
        {"CaptureRawImage", null, null, Resource.getString("DISP_CAPTURE_RAW_IMAGE")},
        {"FeliCaMenuInfo", null, null, Resource.getString("DISP_FELICA_MENU_INFO")},
        {"RequestPayPerView", null, null, Resource.getString("DISP_REQUEST_PAY_PER_VIEW")},
        {"UseATF", null, null, Resource.getString("DISP_USE_ATF")},
    };

    /** ADFで必要なプロパティを格納する二次元配列 */
    /** 二次元配列 needADFEntryProperty のKey */
    private static int NEED_ADF_CLASS = 0;			// 対象Class名
    /**
     * Column indexes for needADFEntryProperty: the owner class in internal form, the exact method
     * name, and the adfKeys property name that the call needs.
     */
    private static int NEED_ADF_METHOD = 1;			// 対象Method名
    private static int NEED_ADF_PROPERTY = 2;		// 対象プロパティ
    /**
     * checkADFProperty matches rows by exact class and method. One call can match several rows:
     * for example, the getFreeArea rows make a single call check both FeliCaCPID and FeliCaPIN,
     * and ContentsDownloader's constructor, named "<init>", checks both AccessUserInfo and
     * UseNetwork.
     */
    private String[][] needADFEntryProperty = {
	    		// 対象Class名                                                                                  	 対象Method名					   対象プロパティ			/** 備考 **/
            {PAC_ZALBELIX + "StarApplication", "changeAppType", "AppType" },									// 状態遷移   AppType
            {PAC_DEVICE + "StorageDevice", "getInstance", "UseStorage"},												// メモリカードアクセス機能		  UseStorage
            {PAC_DEVICE + "felica/Felica", "getFreeArea", "FeliCaCPID" },									// 無印FeliCaを使う   				FeliCaCPID
            {PAC_DEVICE + "felica/Felica", "getFreeArea", "FeliCaPIN" },										// 無印FeliCaを使う   				FeliCaPIN
            {PAC_DEVICE + "felica/OnlineFelica", "start", "UseNetwork"},									// オンライン通信機能を使う			  UseNetwork
            {PAC_DEVICE + "location/WalkingNavigation", "getWalkingNavigation", "AccessUserInfo"},		// 歩行者ナビゲーションを使う		 AccessUserInfo
            {PAC_FS + "StarStorageService", "getAccessToken", "UseStorage"},												// メモリカードアクセス機能		  UseStorage
            {PAC_SYSTEM + "Alarm", "addEntry", "AccessUserInfo"},									  // アプリの自動起動を使う			AccessUserInfo
            {PAC_SYSTEM + "ApplicationStore", "selectEntry", "LaunchApp"},						    // 自分以外のアプリを起動する		 LaunchApp
            {PAC_SYSTEM + "Bookmark", "addEntry", "AccessUserInfo"},										  // ブックマークを使う				AccessUserInfo
            {PAC_SYSTEM + "ContentsDownloader", "<init>", "AccessUserInfo"},							  // コンテンツをダウンロードする		    AccessUserInfo
            {PAC_SYSTEM + "ContentsDownloader", "<init>", "UseNetwork"},								    // コンテンツをダウンロードする			UseNetwork
            {PAC_SYSTEM + "DTVSchedule", "addEntry", "AccessUserInfo"},									// 番組録画リストを使う		  AccessUserInfo
            {PAC_SYSTEM + "DataBoxFolder", "addEntry", "AccessUserInfo"},									 // データBOXを使う				  AccessUserInfo
            {PAC_SYSTEM + "DataBoxFolder", "selectEntryId", "AccessUserInfo"},								// データBOXを使う				AccessUserInfo
            {PAC_SYSTEM + "ImageStore", "selectEntry", "AccessUserInfo"},										// 画像フォルダにアクセスする		  AccessUserInfo
            {PAC_SYSTEM + "ImageStore", "getEntry", "AccessUserInfo"},								     // 画像フォルダにアクセスする		 AccessUserInfo
            {PAC_SYSTEM + "ImageStore", "getEntryIds", "AccessUserInfo"},						    // 画像フォルダにアクセスする		 AccessUserInfo
            {PAC_SYSTEM + "ImageStore", "addEntry", "AccessUserInfo"},                             // 画像フォルダにアクセスする            AccessUserInfo
            {PAC_SYSTEM + "MovieStore", "selectEntry", "AccessUserInfo"},										// 動画フォルダにアクセスする		  AccessUserInfo
            {PAC_SYSTEM + "MovieStore", "getEntry", "AccessUserInfo"},								     // 動画フォルダにアクセスする		 AccessUserInfo
            {PAC_SYSTEM + "MovieStore", "addEntry", "AccessUserInfo"},								     // 動画フォルダにアクセスする		 AccessUserInfo
            {PAC_SYSTEM + "PhoneBook", "addEntry", "AccessUserInfo"},								     // 電話帳にアクセスする			AccessUserInfo
            {PAC_SYSTEM + "PhoneBookGroup", "addEntry", "AccessUserInfo"},									// 電話帳グループにアクセスする		  AccessUserInfo
            {PAC_SYSTEM + "Schedule", "addEntry", "AccessUserInfo"},										  // スケジュール機能を使う		AccessUserInfo
            {PAC_SYSTEM + "TorucaStore", "addEntry", "AccessUserInfo"},									  // とるCAを使う	                 AccessUserInfo
            {PAC_SYSTEM + "TorucaStore", "selectEntry", "AccessUserInfo"},								 // とるCAを使う	                 AccessUserInfo
            {PAC_SYSTEM + "TorucaStore", "getEntry", "AccessUserInfo"},							    // とるCAを使う	                 AccessUserInfo
            {PAC_SYSTEM + "TorucaStore", "findByHostAndIpid", "AccessUserInfo"},				   // とるCAを使う	                 AccessUserInfo
            {PAC_SYSTEM + "Phone", "call", "UseTelephone"},									// 電話を使う						UseTelephone
            {PAC_SYSTEM + "Invitation", "sendLaunchRequest", "UseNetwork"},								  // アプリを起動する				UseNetwork
            {PAC_SYSTEM + "Pedometer", "getPedometer", "AccessUserInfo"},									 // 歩数計         AccessUserInfo
            {PAC_SYSTEM + "PhysicalActivityMonitor", "getPhysicalActivityMonitor", "AccessUserInfo"},	 // 活動量計        AccessUserInfo
            {PAC_UI + "avplayer/DataManager", "getAllArtists", "AccessUserInfo"},				  // 動画再生        AccessUserInfo
            {PAC_UI + "avplayer/DataManager", "getArtists", "AccessUserInfo"},				  // 動画再生        AccessUserInfo
            {PAC_UI + "avplayer/DataManager", "getAllAlbums", "AccessUserInfo"},				  // 動画再生        AccessUserInfo
            {PAC_UI + "avplayer/DataManager", "getAlbums", "AccessUserInfo"},				  // 動画再生        AccessUserInfo
            {PAC_UI + "avplayer/DataManager", "getAllGenres", "AccessUserInfo"},				  // 動画再生        AccessUserInfo
            {PAC_UI + "avplayer/DataManager", "getGenres", "AccessUserInfo"},				  // 動画再生        AccessUserInfo
            {PAC_UI + "avplayer/DataManager", "getAllContents", "AccessUserInfo"},				  // 動画再生        AccessUserInfo
            {PAC_UI + "avplayer/DataManager", "getContents", "AccessUserInfo"},				  // 動画再生        AccessUserInfo
            {PAC_UI + "avplayer/DataManager", "getAllPlaylists", "AccessUserInfo"},				  // 動画再生        AccessUserInfo
            {PAC_UI + "avplayer/Player", "getCurrentPlaylist", "AccessUserInfo"},				  // 動画再生        AccessUserInfo
            {PAC_UI + "avplayer/Player", "getCurrentContent", "AccessUserInfo"},				  // 動画再生        AccessUserInfo
            {PAC_OPT_DEVICE + "Pedometer", "getPedometer", "AccessUserInfo"},				  // AccessUserInfo
            {PAC_OPT_DEVICE + "PhysicalActivityMonitor", "getPhysicalActivityMonitor", "AccessUserInfo"},				  // AccessUserInfo
            {PAC_OPT_DEVICE + "BodyProfiles", "setBodyHeight", "AccessUserInfo"},				  //AccessUserInfo
            {PAC_OPT_DEVICE + "BodyProfiles", "getBodyHeight", "AccessUserInfo"},				  //AccessUserInfo
            {PAC_OPT_DEVICE + "BodyProfiles", "setBodyWeight", "AccessUserInfo"},				  // AccessUserInfo
            {PAC_OPT_DEVICE + "BodyProfiles", "getBodyWeight", "AccessUserInfo"},				  // AccessUserInfo
            {PAC_OPT_DEVICE + "BodyProfiles", "getAttribute", "AccessUserInfo"},         // AccessUserInfo
            {PAC_OPT_SYSTEM + "AttachmentData", "<init>", "AccessUserInfo"},             // AccessUserInfo
            {PAC_OPT_SYSTEM + "formanalyzer/FormAnalyzer", "getFormAnalyzer", "AccessUserInfo"},   // AccessUserInfo
            {PAC_OPT_UI + "PhoneResource", "getInformationDisplayData", "AccessUserInfo"}   // AccessUserInfo
    };

    /** 二次元配列 needSDFEntryProperty のKey */
    private static int NEED_SDF_CLASS = 0;			// 対象Class名
    /**
     * Column indexes for needSDFEntryProperty. Each row also has a fourth cell, reached as
     * NEED_SDF_PROPERTY + 1, that names an optional companion entry to mark as checked along with
     * the main one.
     */
    private static int NEED_SDF_METHOD = 1;			// 対象Method名
    private static int NEED_SDF_PROPERTY = 2;		// 対象プロパティ
    /**
     * An empty method cell matches every method of that class, which is how each ogl class maps to
     * UseOpenGL. checkSDFProperty may overwrite a property cell with CHECK_FLAG, so this table is
     * per-instance state rather than a constant.
     */
    private String[][] needSDFEntryProperty = {
            // 対象Class名        エントリ提供関数    使用エントリ
            {PAC_ZALBELIX + "StarApplicationManager", "getLaunchTime", "SetLaunchTime", "" },      // 実行制御[set LaunchTime]
            {PAC_ZALBELIX + "StarApplicationManager", "setLaunchTime", "SetLaunchTime", "" },	    // 実行制御[set LaunchTime]

            {PAC_DEVICE + "felica/Felica", "getOnlineFelica", "UseFeliCaOnline", "" },				// 無印FeliCa UseFeliCaOnline
            {PAC_DEVICE + "felica/Felica", "getOfflineFelica", "UseFeliCaOffline", "UseFeliCaRW" },	// 無印FeliCa  UseFeliCaOffline
            {PAC_DEVICE + "felica/Felica", "canRegisterNodes", "FeliCaSystemInfo", "" },                  // 無印FeliCa
            {PAC_DEVICE + "felica/Felica", "getLockedNodeList", "ICServiceID", "" },              // 無印FeliCa

            {PAC_DEVICE + "Bluetooth", "getInstance", "UseBluetooth", "" },							// 近距離通信機能の利用 UseBluetooth
            {PAC_DEVICE + "location/LocationProvider", "getLocationProvider", "GetLocationInfo", "" },	// 位置機能を利用する GetLocationInfo
            {PAC_DEVICE + "SpeechRecognizer", "getInstance", "UseVoiceInput", "" },			// ボイス入力機能を利用する
            {PAC_IO + "DDPConnection", "setDDP", "UseVoiceInput", "" },			// ボイス入力機能を利用する
            {PAC_DEVICE + "RawImageCapture", "getRawImageCapture", "CaptureRawImage", "" },	  // 未圧縮画像にアクセス
            {PAC_LANG + "ByteArrayClassLoader", "getInstance", "UseDynamicClassLoader", "" },	  // 動的クラスローダ
            {PAC_SYSTEM + "AvatarStore", "selectEntryId", "SetPhoneTheme", "" },		// 自分にアクセス
            {PAC_SYSTEM + "AvatarStore", "addEntry", "SetPhoneTheme", "" },			// 自分にアクセス
            {PAC_SYSTEM + "CallRecord", "getLastRecord", "GetPrivateInfo", "" },             // データ提供の機能
            {PAC_SYSTEM + "CityInfoStore", "selectEntryId", "GetLocationInfo", "" },	// データ提供の機能
            {PAC_SYSTEM + "Contents", "sendMyMenuRequest", "RequestMyMenu", "" },            //AppStarter
            {PAC_SYSTEM + "Contents", "sendPurchaseRequest", "RequestPayPerView", "" },           //AppStarter
            {PAC_SYSTEM + "ImageStore", "selectEntryId", "SetPhoneTheme", "" },			// データ提供の機能
            {PAC_SYSTEM + "LocationRecord", "selectEntry", "GetLocationInfo", "" },	// データ提供の機能
            {PAC_SYSTEM + "LocationRecord", "getEntry", "GetLocationInfo", "" },		// データ提供の機能
            {PAC_SYSTEM + "LocationRecord", "getLastEntry", "GetLocationInfo", "" },	// データ提供の機能
            {PAC_SYSTEM + "MailAgent", "getLastIncoming", "GetPrivateInfo", "" },            // メール関連
            {PAC_SYSTEM + "MailAgent", "send", "UseMailer", "" },	                            // メール関連
            {PAC_OPT_SYSTEM + "MailAgent2", "send", "UseMailer", "" },	                            // メール関連
            {PAC_SYSTEM + "MessageAgent", "size", "MessageApp", "" },			// メッセージ関連
            {PAC_SYSTEM + "MessageAgent", "getIds", "MessageApp", "" },			// メッセージ関連
            {PAC_SYSTEM + "MessageAgent", "getMessage", "MessageApp", "" },		// メッセージ関連
            {PAC_SYSTEM + "MessageAgent", "send", "MessageApp", "" },			// メッセージ関連
            {PAC_SYSTEM + "MessageAgent", "delete", "MessageApp", "" },			// メッセージ関連
            {PAC_SYSTEM + "MessageAgent", "setSeen", "MessageApp", "" },			// メッセージ関連
            {PAC_SYSTEM + "MessageAgent", "isSeen", "MessageApp", "" },			// メッセージ関連
            {PAC_SYSTEM + "MessageAgent", "getRemainingBytes", "MessageApp", "" },			// メッセージ関連
            {PAC_SYSTEM + "PhoneBook", "selectEntry", "GetPrivateInfo", "" },                // 電話帳関連
            {PAC_SYSTEM + "PhoneBook", "getEntry", "GetPrivateInfo", "" },                   // 電話帳関連
            {PAC_SYSTEM + "PhoneBook", "getLocation", "GetLocationInfo", "" },               // 電話帳関連
            {PAC_SYSTEM + "PhoneBookGroup", "selectEntry", "GetPrivateInfo", "" },			// 電話帳グループ関連
            {PAC_SYSTEM + "PhoneBookGroup", "getEntry", "GetPrivateInfo", "" },               //電話帳グループ関連
            {PAC_SYSTEM + "PhoneTheme", "setImageTheme", "SetPhoneTheme", "" },	              // 本体設定操作
            {PAC_SYSTEM + "PhoneTheme", "setSoundTheme", "SetPhoneTheme", "" },		     // 本体設定操作
            {PAC_SYSTEM + "PhoneTheme", "setMovieTheme", "SetPhoneTheme", "" },		     // 本体設定操作
            {PAC_SYSTEM + "PhoneTheme", "setMenuIcons", "SetPhoneTheme", "" },		     // 本体設定操作
            {PAC_SYSTEM + "Schedule", "findByDate", "GetPrivateInfo", "" },                  // スケジュールエントリ関連
            {PAC_SYSTEM + "Schedule", "getEntry", "GetPrivateInfo", "" },                    //スケジュールエントリ関連
            {PAC_SYSTEM + "SoundStore", "addEntry", "SetPhoneTheme", "" },			// 自分にアクセス
            {PAC_SYSTEM + "AutoPositioning", "getAutoPositioning", "UseATF", "" },    // 自動測位
            {PAC_UI + "ogl/DirectBufferFactory", "", "UseOpenGL", "" },                        // OpenGL/ES  使用
            {PAC_UI + "ogl/math/FloatMath", "","UseOpenGL", "" },                              //OpenGL/ES 使用
            {PAC_UI + "ogl/math/Matrix4f", "","UseOpenGL", "" },                               //OpenGL/ES 使用
            {PAC_UI + "ogl/math/Point3f", "","UseOpenGL", "" },                                //OpenGL/ES 使用
            {PAC_UI + "ogl/math/Point4f", "","UseOpenGL", "" },                                //OpenGL/ES 使用
            {PAC_UI + "ogl/math/Tuple3f", "","UseOpenGL", "" },                                //OpenGL/ES 使用
            {PAC_UI + "ogl/math/Tuple4f", "","UseOpenGL", "" },                                //OpenGL/ES 使用
            {PAC_UI + "ogl/math/Vector3f", "","UseOpenGL", "" },                               //OpenGL/ES 使用
            {PAC_UI + "ogl/math/Vector4f", "","UseOpenGL", "" }                                //OpenGL/ES 使用

    };

    /** 自クラス内で使うメッセージ判断のフラグ */
    boolean adferr_flag = false;
    /**
     * adferr_flag, sdferr_flag and no_property_err_flag record that a missing ADF item, a
     * TrustedChecker problem or an unsupported call has been reported. Each remaining *_err_flag
     * guards one special-case checker so it runs once per instance. Where a checker has two
     * overloads, both share the same flag.
     */
    boolean sdferr_flag = false;
    boolean no_property_err_flag = false;
    boolean PhoneSystem_err_flag = false;            // getAttribute
    /**
     * Guards the PhoneSystem getProperty branch of checkArgumentProperty, which needs GetUtn in
     * the ADF.
     */
    boolean Phone_err_flag = false;
    boolean StorageDevice_err_flag = false;
    boolean XString_err_flag = false;
    boolean launch_err_flag = false;
    boolean addEventListener_err_flag = false;
    boolean addWakeupEvent_err_flag = false;

    /**
     * コンストラクタ
     *
     * @param parent
     */
    public ADFNeedChecker(MainWindow parent) {
        // The parent window supplies the check-setting bits here, and later the project name, the
        // SDF path and the project home.
        this.parent = parent;
        trusted_flag = true;
        // 設定値取得
        int check = this.parent.getCheckSetting();
        // Both flags are cleared before the bit tests, so only the current setting decides which
        // checks run. A setting of 3 enables both checks, and 0 turns both into no-ops.
        adf_sdf_check_enable = false;
        adf_boot_check_enable = false;

        // ビット0: TrustedCheckerチェック、ビット1: ADFチェック
        if ((check & 1) != 0) {
            adf_sdf_check_enable = true;
        }
        if ((check & 2) != 0) {
            adf_boot_check_enable = true;
        }

        // 初期化
        for (int i = 0; i < entrySDF.length; i++) {
            // Replaces the null value and check cells with empty strings. This keeps the many
            // equals and length calls on these cells from ever meeting null, and makes every entry
            // count as unset until getADFEntry or getSDFEntry fills it.
            entrySDF[i][SDF_PROPERTY_VALUE] = "";
            entrySDF[i][SDF_CHECK_FLAG] = "";
        }
        for (int i = 0; i < adfKeys.length; i++) {
            adfKeys[i][ADF_PROPERTY_VALUE] = "";
            adfKeys[i][ADF_CHECK_FLAG] = "";
        }
        // intfName collects platform interfaces from every analyzed class and is never cleared
        // afterwards. The UseOpenGL check in analysis therefore sees the interfaces of all classes
        // analyzed so far, not only the current one.
        intfName = new Vector();
    }

    /**
     * ADFチェック及びTrustedAPIDチェックの実行を行う。
     *
     * @param jamPath ADFのパス名
     * @param jarPath JARファイルパス
     * @exception Exception
     */
    public void ADFNeedCheck(String jamPath, String jarPath) throws Exception {
        // Runs the ADF check first and the TrustedChecker check second. Each one returns at once
        // when its enable bit is off, so calling this with both bits off prints nothing.
        ADFNeedCheck(jamPath);
        TrustedNeedCheck(jamPath, jarPath);
    }

    /**
     * ADFチェックの実行を行う。
     *
     * @param jamPath
     * @exception Exception
     */
    public void ADFNeedCheck(String jamPath) throws Exception {
        if (adf_boot_check_enable) {
            // Appending a NUL character and converting with the platform default charset hands
            // adfCheck0 a NUL-terminated byte string of the path.
            String dummy = new String(jamPath + '\0');
            System.out.println(Resource.getString("ADF_CHECK_START"));
            //ADFのチェックを行う。
            byte[] message = AdfCheckWindow.adfCheck0(dummy.getBytes());
            // The returned bytes are decoded with the platform default charset. A result of one
            // byte or less, or exactly "NONE", means there is nothing to report; anything else is
            // printed unchanged.
            String commandStr = new String(message, 0, message.length);
            // 該当するメッセージがある場合
            if ((message.length > 1) && !("NONE".equals(commandStr))) {
                System.out.println(commandStr);
            }
            // AppIcon validation runs only when the ADF check is enabled. It reads the project's
            // own ADF and JAR paths from the parent window rather than jamPath.
            checkAppIcon();
            System.out.println(Resource.getString("ADF_CHECK_END"));
        }
    }

    /**
     * TrustedAPIDチェックの実行を行う。
     *
     * @param jamPath
     * @param jarPath
     * @exception Exception
     */
    public void TrustedNeedCheck(String jamPath, String jarPath) throws Exception {
        JavaClass jc = null;

        if (adf_sdf_check_enable) {
            System.out.println(Resource.getString("ADF_SDF_CHECK_START"));
            // The order matters. getADFEntry sets trusted_flag and the adf field, which
            // getSDFEntry reads. createJavaClass builds the classList used by preAnalysis and the
            // loop. isMatchingSDF runs once after all classes, so its cross-checks print a single
            // time.
            getADFEntry(jamPath);     // ADFチェック用属性取得
            getSDFEntry();            // TrustedCheckerチェック用属性取得
            createJavaClass(jarPath); // jarファイルの各クラスファイル内いJavaClassが代入されたVectorクラスインスタンス生成
            // hash maps each JAR class to its topmost ancestor outside the JAR. analysis uses it
            // for invoke instructions whose owner is not a platform class.
            Hashtable hash = preAnalysis();
            for (int i = 0; i < classList.size(); i++) {
                jc = (JavaClass) classList.get(i);
                analysis(jc, hash);
            }
            isMatchingSDF();
            System.out.println(Resource.getString("ADF_SDF_CHECK_END"));
        }
    }

    /**
     * Maps each class in the JAR to its topmost ancestor that is not itself in the JAR. Example: A
     * extends B and B extends com/zalbelix/StarApplication, both A and B in the JAR, gives A →
     * com/zalbelix/StarApplication.
     */
    private Hashtable preAnalysis() {
        Hashtable result = new Hashtable();
        JavaClass jc = null;
        for (int i = 0; i < classList.size(); i++) {
            jc = (JavaClass) classList.get(i);
            // The first pass stores each class's direct superclass. If two classes report the same
            // name, the later one in classList replaces the earlier entry.
            result.put(jc.getClassName(), jc.getSuperClassName());
        }

        // The second pass replaces each direct superclass with the end of its chain. Putting a new
        // value under an existing key adds or removes no keys, so the enumeration keeps walking
        // the same key set.
        Enumeration en = result.keys();
        while (en.hasMoreElements()) {
            String key = (String) en.nextElement();
            String sup = findParent(result, key);
            result.put(key, sup);
        }
        return result;
    }

    /**
     * Follows superclass links through the map until it reaches a name that is not a key, and
     * returns that name. With {A→B, B→com/zalbelix/StarApplication}, findParent(A) looks up B,
     * then StarApplication; StarApplication is not a key, so it is returned. A class whose
     * superclass lies outside the JAR gets that superclass directly.
     */
    private String findParent(Hashtable result, String key) {
        if (result.containsKey(key)) {
            String val = (String) result.get(key);
            key = findParent(result, val);
        }
        return key;
    }

    /**
     *ADFファイルを解析し adfKeys にプロパティを格納する。
     *
     * @param jamPath ADFファイルのパス
     */
    void getADFEntry(String jamPath) {
        File jamfile = new File(jamPath);
        try {
            // On a missing or unreadable file the method returns early. The adf field then keeps
            // its previous value, adfKeys keep the empty strings set by the constructor, and
            // trusted_flag is left unchanged.
            adf = new ADF(jamfile);
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", jamfile.getPath()));
            return;
        } catch (IOException e) {
            System.err.println(Resource.format("READ_ERR", jamfile.getPath()));
            return;
        }

        String value = null;

        for (int i = 0; i < adfKeys.length; i++) {
            // An absent property is stored as the empty string, and every later check relies on
            // this by comparing with "" or with length 0.
            value = (adf.getProperty(adfKeys[i][ADF_PROPERTY_NAME]) == null) ? "" : adf.getProperty(adfKeys[i][ADF_PROPERTY_NAME]);
            adfKeys[i][ADF_PROPERTY_VALUE] = value;
            // trusted_flag can only change from true to false here. An empty TrustedAPID makes
            // many later checks add a TrustedAPID message to their output.
            if (adfKeys[i][ADF_PROPERTY_NAME].equals("TrustedAPID") && (adfKeys[i][ADF_PROPERTY_VALUE].equals("")))
                trusted_flag = false;
        }
    }

    /**
     * TrustedCheckerで設定された項目を取得し　entrySDFに格納する。
     */
    void getSDFEntry() {
        String projectName = parent.getProjectName();
        // An empty SDF path skips loading and leaves sdf as it was. On a fresh instance, sdf is
        // therefore null and every entry becomes the empty string.
        if (parent.getSdfPath(projectName).length() != 0) {
            // SDFファイルを読み込んで、sdfに値を代入する。
            File infile = new File(parent.getSdfPath(projectName));
            try {
                sdf = new SDF(infile);
                // 設定されているadfに従ってSDFの各Keyの値を解析する。
                sdf.parseSDF(adf);
            } catch (FileNotFoundException e) {
                // A missing SDF file returns silently before the loop, so entrySDF keeps the
                // constructor's empty strings. A read error is reported first and then returns the
                // same way.
                return;
            } catch (IOException e) {
                System.err.println(Resource.format("READ_ERR", infile.getPath()));
                return;
            }
        }

        String value = null;
        for (int i = 0; i < entrySDF.length; i++) {
            // Values are looked up by property name. Names in the SDF that are not in entrySDF are
            // ignored, and rows the SDF lacks become the empty string.
            value = (sdf == null) ? null : sdf.getProperty(entrySDF[i][SDF_PROPERTY_NAME]);
            value = (value == null) ? "" : value;
            entrySDF[i][SDF_PROPERTY_VALUE] = value;

            // adferr_flag records that at least one TrustedChecker item has a value while
            // TrustedAPID is missing from the ADF.
            if ((value.length() != 0) && !trusted_flag)
                adferr_flag = true;
        }
    }

    /**
     * jar ファイルを解析して Vector classList に各クラスファイルインスタンスを挿入
     *
     * @param jarPath
     */
    private void createJavaClass(String jarPath) throws Exception {
        JarFile jar = null;
        JarEntry entry = null;
        InputStream is = null;
        byte[] cont = null;
        long len;
        classList = new Vector();
        try {

            int count = 0;

            jar = new JarFile(new File(jarPath));
            Enumeration cont_list = jar.entries();
            while (cont_list.hasMoreElements()) {

                entry = (JarEntry) cont_list.nextElement();

                // Directories and non-class resources are skipped. A class file in any directory
                // of the JAR is parsed.
                if (entry.isDirectory() || !entry.getName().endsWith(".class")) continue;

                len = entry.getSize();
                // The buffer is sized from the entry's declared uncompressed size. The loop keeps
                // reading because a single read may return fewer bytes than requested.
                cont = new byte[(int) len];
                is = jar.getInputStream(entry);
                count = 0;
                do {
                    count += is.read(cont, count, (int) (len - count));
                } while (count < len);
                is.close();
                is = null;
                // Each JavaClass is built from the full bytes of one entry. A parse failure
                // propagates to the caller, after the finally block has closed the JAR.
                classList.add(new JavaClass(cont));
            }
        } catch (Exception e) {
            throw e;
        } finally {
            // The finally block closes the JAR on both success and failure. An error while closing
            // is ignored, so it cannot replace the exception already being thrown.
            if (null != jar) {
                try {
                    jar.close();
                } catch (IOException ioe) {
                }
            }
        }
    }

    /**
     * JavaClassを解析
     * インターフェイスを解析　ClassFileを解析
     */
    private void analysis(JavaClass jc, Hashtable hash) {
        Vector details = null;
        Method[] methods = null;

        // This class's interfaces are added to intfName before the UseOpenGL check, so the first
        // class that implements an ogl interface triggers that check.
        useInterfaceGet(jc);
        // TrustedCheckerの設定と、ClassFileインターフェイス解析結果との比較
        if (!opengl_check_flag) {
            String useStr = checkImplementedInterface("UseOpenGL");
            // TrustedCheckerで【使用しない】の場合
            if (entrySDF[SDF_GET_OPENGL][SDF_PROPERTY_VALUE].equals("NO")) {
                // インプリメントの判定
                if (useStr != null) {
                    // Slashes become dots for display, so an interface named a/b/ogl/GraphicsOGL
                    // prints as a.b.ogl.GraphicsOGL.
                    System.out.println(Resource.format("METHOD_IMPLIMENT", useStr.replaceAll("/", ".")));
                    // TrustedAPIDが未設定の場合
                    if (!trusted_flag) {
                        System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                        trusted_check_flag = true;
                    }
                    System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_GET_OPENGL][SDF_RESOURCE_VALUE]));
                    opengl_check_flag = true;
                }
            } else {
                // TrustedCheckerで【使用しない】以外の場合
                // インプリメントの判定
                if (useStr != null) {
                    if (!trusted_flag) {
                        if (!trusted_check_flag) {
                            System.out.println(Resource.format("METHOD_IMPLIMENT", useStr.replaceAll("/", ".")));
                            System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                            trusted_check_flag = true;
                        }
                    }
                }
            }
        }

        // インターフェイスおよびSynthetic属性の判定
        if (jc.isInterface() || jc.isSynthetic()) {
            // Interfaces and synthetic classes still contribute to intfName and to the UseOpenGL
            // check above, but their methods are not scanned.
            return;
        }

        if (intfName.size() > 0) {
            checkDependInterface();
        }

        methods = jc.getMethods();

        for (int i = 0; i < methods.length; i++) {
            // abstract、ネイティブ および Synthetic 以外を処理の対象とする
            if (methods[i].isAbstract() || methods[i].isNative() || methods[i].isSynthetic()) {
                // Abstract and native methods have no bytecode to scan, and synthetic methods are
                // left out as well.
                continue;
            }
            // Each element of details is one decoded instruction. Index 1 holds the mnemonic,
            // index 2 the owner class, index 3 the member name and index 4 the descriptor; the
            // descriptor is used only by the overloads that take the whole vector.
            details = methods[i].getCodes().getDetailArray();

            for (Iterator j = details.iterator(); j.hasNext(); ) {
                Vector detail = (Vector) j.next();
                // Matching on the "invoke" prefix covers every invoke form, so virtual, static,
                // special and interface calls are all examined.
                if (detail.get(1).toString().startsWith("invoke")) {
                    // For calls into com/zalbelix/, the special checkers run in this order. The
                    // first one that returns true claims the call, so the generic SDF, ADF and
                    // AppLabel tables never see it.
                    if (detail.get(2).toString().startsWith(PAC_ZALBELIX)) {
                        if (checkStarApplicationProperty(detail.get(2).toString(), detail.get(3).toString())) continue;
                        else if (checkStarApplicationManagerProperty(detail.get(2).toString(), detail.get(3).toString())) continue;
                        else if (checkLaunchProperty(detail.get(2).toString(), detail.get(3).toString())) continue;
                        else if (checkArgumentProperty(detail.get(2).toString(), detail.get(3).toString())) continue;
                        else if (checkXStringProperty(detail.get(2).toString(), detail.get(3).toString())) continue;
                        // A call that no special checker claims goes through all three generic
                        // lookups in turn. Each lookup uses check cells, so a given property is
                        // reported only on its first triggering call.
                        checkSDFProperty(detail.get(2).toString(), detail.get(3).toString());
                        checkADFProperty(detail.get(2).toString(), detail.get(3).toString());
                        checkAppLabelProperty(detail.get(2).toString(), detail.get(3).toString());
                    } else if (hash.containsKey(jc.getClassName())) {
                        // Every class taken from classList is a key of hash, so this branch covers
                        // every invoke whose owner is outside com/zalbelix/. The match uses the
                        // current class's root ancestor plus the called name and descriptor, not
                        // the owner class.
                        String supClassName = (String) hash.get(jc.getClassName());
                        // Only the two descriptor-aware overloads run for these calls.
                        // checkLaunchProperty, checkXStringProperty and the table lookups are
                        // never applied to invokes with a non-platform owner.
                        if (checkStarApplicationProperty(detail, supClassName)) continue;
                        else if (checkArgumentProperty(detail, supClassName)) continue;
                    }
                }
            }
        }
    }

    /*
     * JavaClassからインターフェイスを取得して インターフェイスリストにいれる。
     */
    private void useInterfaceGet(JavaClass jc) {
        if (jc.getInterfaceCount() != 0) {
            // getInterfaceIndex yields constant-pool indexes. The detail string of each referenced
            // entry is the interface's internal name, which is then filtered by prefix.
            int[] intf = jc.getInterfaceIndex();
            for (int i = 0; i < intf.length; i++) {
                ConstantPool cp = jc.getConstantPool(intf[i]);
                // Only com/zalbelix/ interfaces are kept. Duplicates may be added; lookups use
                // contains, so they do no harm.
                if (cp.getDetailString().startsWith("com/zalbelix/")) {
                    intfName.add(cp.getDetailString());
                }
            }
        }
    }

    /*
     *  デペンドインターフェイスのチェック
     */
    private void checkDependInterface() {
    }

    // StarApplicationのaddEventListener/addWakeupEvent呼び出しのチェック
    private boolean checkStarApplicationProperty(String clasStr, String mName) {
        String messageList[] = new String[3];
        String message = null;
        String className = null;

        // className keeps only the part after the last slash and is used for display. With no
        // slash, lastIndexOf returns -1 and the whole name is kept.
        className = clasStr.substring(clasStr.lastIndexOf("/") + 1, clasStr.length());

        // StarApplicationクラス以外は無視
        if ((clasStr.equals("com/zalbelix/StarApplication") && mName.equals("addEventListener")) || (clasStr.equals("com/zalbelix/StarApplication") && mName.equals("addWakeupEvent"))) {
            //　有効なら adfのチェックスタンバイ
        } else
            return false;

        // Get KeyWord
        if (mName.equals("addEventListener")) { //addEventListener (int direction, StarEventListener listener)
            // The flag is set before the settings are tested. A second or later call is therefore
            // claimed silently, even when the first call printed nothing.
            if (addEventListener_err_flag) return true;
            addEventListener_err_flag = true;
            // If AllowPushBy or MessageCode is empty, or TrustedAPID is missing, one message names
            // all three properties, not only the ones that are absent.
            if (adfKeys[ADF_GET_ALLOW_PUSH_BY][ADF_PROPERTY_VALUE].equals("") || adfKeys[ADF_GET_MESSAGE_CODE][ADF_PROPERTY_VALUE].equals("") || !trusted_flag) {
                messageList[0] = "AllowPushBy";
                messageList[1] = "MessageCode";
                messageList[2] = "TrustedAPID";
                message = Resource.getString("CASE_ARGUMENT") + Resource.format("ADF_NEED_SETTING4", messageList);
            }
        } else if (mName.equals("addWakeupEvent")) {
            if (addWakeupEvent_err_flag) return true;
            addWakeupEvent_err_flag = true;
            // addWakeupEvent needs MessageCode and TrustedAPID, and both names appear in the
            // message when either one is missing.
            if (adfKeys[ADF_GET_MESSAGE_CODE][ADF_PROPERTY_VALUE].equals("") || !trusted_flag) {
                messageList[0] = "MessageCode";
                messageList[1] = "TrustedAPID";
                message = Resource.getString("CASE_ARGUMENT") + Resource.format("ADF_NEED_SETTING2", messageList);
            }
        }

        // LaunchByDTV is flagged only when its value is explicitly "NO"; an unset, empty value
        // passes. A missing TrustedAPID also triggers this part, so it then follows any ADF
        // message in the same output.
        if (entrySDF[SDF_LAUNCH_BY_DTV][SDF_PROPERTY_VALUE].equals("NO") || !trusted_flag) {
            // 既に ADF不足が出力されていれば
            if (message == null)
                message = Resource.getString("CASE_ARGUMENT") + Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_LAUNCH_BY_DTV][SDF_RESOURCE_VALUE]);
            else {
                message += "\n";
                message += Resource.getString("CASE_ARGUMENT");
                message += Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_LAUNCH_BY_DTV][SDF_RESOURCE_VALUE]);
            }
        }

        // 必要メッセージの出力
        if (message != null) {
            // The header line is printed only when there is something to report. The method
            // returns true either way, so analysis skips the remaining checkers for this call.
            System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + mName));
            System.out.println(message);
        }
        return true;
    }


    // 親クラスがStarApplicationの場合のaddEventListener/addWakeupEvent呼び出しのチェック
    private boolean checkStarApplicationProperty(Vector detail, String supClassName) {
        String messageList[] = new String[3];
        String message = null;
        String className = null;
        String mName = detail.get(3).toString();
        // Unlike the string overload, this one also requires the exact descriptor, so an
        // addEventListener or addWakeupEvent with other parameter types is not claimed.
        String mType = detail.get(4).toString();

        // className comes from the root superclass, so the message names that ancestor class, not
        // the class that made the call.
        className = supClassName.substring(supClassName.lastIndexOf("/") + 1, supClassName.length());

        // StarApplicationクラス以外は無視
        if ((supClassName.equals("com/zalbelix/StarApplication") && mName.equals("addEventListener") && mType.equals("(ILcom/zalbelix/StarEventListener;)V")) || (supClassName.equals("com/zalbelix/StarApplication") && mName.equals("addWakeupEvent") && mType.equals("(I)V"))) {
            //　有効なら adfのチェックスタンバイ
        } else
            return false;

        // Get KeyWord
        if (mName.equals("addEventListener")) { //addEventListener (int direction, StarEventListener listener)
            // Shares addEventListener_err_flag and addWakeupEvent_err_flag with the string
            // overload, so a call handled on either path silences the other.
            if (addEventListener_err_flag) return true;
            addEventListener_err_flag = true;
            if (adfKeys[ADF_GET_ALLOW_PUSH_BY][ADF_PROPERTY_VALUE].equals("") || adfKeys[ADF_GET_MESSAGE_CODE][ADF_PROPERTY_VALUE].equals("") || !trusted_flag) {
                messageList[0] = "AllowPushBy";
                messageList[1] = "MessageCode";
                messageList[2] = "TrustedAPID";
                message = Resource.getString("CASE_ARGUMENT") + Resource.format("ADF_NEED_SETTING4", messageList);
            }
        } else if (mName.equals("addWakeupEvent")) {
            if (addWakeupEvent_err_flag) return true;
            addWakeupEvent_err_flag = true;
            if (adfKeys[ADF_GET_MESSAGE_CODE][ADF_PROPERTY_VALUE].equals("") || !trusted_flag) {
                messageList[0] = "MessageCode";
                messageList[1] = "TrustedAPID";
                message = Resource.getString("CASE_ARGUMENT") + Resource.format("ADF_NEED_SETTING2", messageList);
            }
        }

        if (entrySDF[SDF_LAUNCH_BY_DTV][SDF_PROPERTY_VALUE].equals("NO") || !trusted_flag) {
            // 既に ADF不足が出力されていれば
            if (message == null)
                message = Resource.getString("CASE_ARGUMENT") + Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_LAUNCH_BY_DTV][SDF_RESOURCE_VALUE]);
            else {
                message += "\n";
                message += Resource.getString("CASE_ARGUMENT");
                message += Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_LAUNCH_BY_DTV][SDF_RESOURCE_VALUE]);
            }
        }

        // 必要メッセージの出力
        if (message != null) {
            System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + mName));
            System.out.println(message);
        }
        return true;
    }

    // StarApplicationManagerのリモートランチャー関連メソッド呼び出しのチェック
    private boolean checkStarApplicationManagerProperty(String clasStr, String mName) {
        String className = null;
        className = clasStr.substring(clasStr.lastIndexOf("/") + 1, clasStr.length());
        String message = null;

        // StarApplicationManagerクラス以外は無視
        if ((clasStr.equals("com/zalbelix/StarApplicationManager") && (mName.equals("addRemoteLauncher") || mName.equals("getRemoteLauncherList") || mName.equals("removeRemoteLauncher")))) {
            //　有効なら adfのチェックスタンバイ
        } else
            return false;

        // The once-only mark is kept in the AllowPushBy row's check cell and is set only when a
        // message was printed. No needADFEntryProperty row names AllowPushBy, so checkADFProperty
        // never reads or sets that cell. With a valid label, this check runs again on every
        // matching call and prints nothing.
        if (CHECK_FLAG.equals(adfKeys[ADF_GET_ALLOW_PUSH_BY][ADF_CHECK_FLAG])) return true;

        // AppLabel プロパティのチェック
        if (adfKeys[ADF_APP_LABEL][ADF_PROPERTY_VALUE].equals("")) {
            String[] tmpMsg = new String[2];
            tmpMsg[0] = adfKeys[ADF_APP_LABEL][ADF_PROPERTY_NAME];
            tmpMsg[1] = "bt:";
            message = Resource.format("ADF_NEED_SETTING5", tmpMsg);
        } else {
            // AppLabel is lowercased and split on runs of spaces or tabs, and any word that begins
            // with "bt:" satisfies the check. For example, "Game BT:remote" gives [game,
            // bt:remote]; the second word matches, so no message is printed.
            String[] tmpWords = adfKeys[ADF_APP_LABEL][ADF_PROPERTY_VALUE].toLowerCase().split("[ \t]+", 0);
            int idx = 0;
            for (idx = 0; idx < tmpWords.length; idx++) {
                if (tmpWords[idx].startsWith("bt:"))
                    break;
            }

            // idx equals the word count only when the loop ran to the end without finding a "bt:"
            // word.
            if (idx == tmpWords.length) {
                String[] tmpMsg = new String[2];
                tmpMsg[0] = adfKeys[ADF_APP_LABEL][ADF_PROPERTY_NAME];
                tmpMsg[1] = "bt:";
                message = Resource.format("ADF_NEED_SETTING5", tmpMsg);
            }
        }

        if (message != null) {
            System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + mName));
            System.out.println(message);
            adfKeys[ADF_GET_ALLOW_PUSH_BY][ADF_CHECK_FLAG] = CHECK_FLAG;
        }
        return true;
    }

    // Launch のチェック
    private boolean checkLaunchProperty(String clasStr, String mName) {
        String className = null;
        String messageList[] = new String[5];
        String message = null;
        int flag = 0;

        className = clasStr.substring(clasStr.lastIndexOf("/") + 1, clasStr.length());

        // Launcherクラス以外は無視
        if ((clasStr.equals("com/zalbelix/system/Launcher") && mName.equals("launch"))) {
            //　有効なら adfのチェックスタンバイ
        } else
            return false;

        // 既に ADF不足・TrustedChecker不足が出力されていれば
        if (launch_err_flag) return true;

        // ADFで該当するKey値がなければ
        if (!adfKeys[ADF_GET_USE_BROWSER][ADF_PROPERTY_VALUE].equals("")) flag++;
        // flag counts how many of five requirements are met: UseBrowser, AccessUserInfo,
        // LaunchApp, UseDTV, and a set TrustedAPID. If all are present except UseDTV, flag is 4,
        // and the message naming all five is printed.
        if (!adfKeys[ADF_GET_ACCESS_USER_INFO][ADF_PROPERTY_VALUE].equals("")) flag++;
        if (!adfKeys[ADF_GET_LAUNCH_APP][ADF_PROPERTY_VALUE].equals("")) flag++;
        if (!adfKeys[ADF_GET_USE_DTV][ADF_PROPERTY_VALUE].equals("")) flag++;
        if (trusted_flag) flag++;

        // 必要メッセージの出力
        if (flag != 5) {
            messageList[0] = "LaunchApp";
            messageList[1] = "AccessUserInfo";
            messageList[2] = "UseBrowser";
            messageList[3] = "UseDTV";
            messageList[4] = "TrustedAPID";
            message = Resource.getString("CASE_ARGUMENT") + Resource.format("ADF_NEED_SETTING3", messageList);
        }

        // UseMailer is flagged only when it is explicitly "NO" or TrustedAPID is missing. Its line
        // is added after any ADF message, separated by a newline.
        if (entrySDF[SDF_GET_MAILER][SDF_PROPERTY_VALUE].equals("NO") || !trusted_flag) {
            // 既に ADF不足が出力されていれば
            if (message == null)
                message = Resource.getString("CASE_ARGUMENT") + Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_GET_MAILER][SDF_RESOURCE_VALUE]);
            else {
                message += "\n";
                message += Resource.getString("CASE_ARGUMENT");
                message += Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_GET_MAILER][SDF_RESOURCE_VALUE]);
            }
        }
        if (message != null) {
            System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + mName));
            System.out.println(message);
        }
        // Set whether or not anything was printed, so only the first launch call in the whole run
        // is examined.
        launch_err_flag = true;
        return true;
    }

    // Arguement のチェック
    private boolean checkArgumentProperty(String clasStr, String mName) {
        String className = null;

        className = clasStr.substring(clasStr.lastIndexOf("/") + 1, clasStr.length());

        //Arguement が (String name) でも同じ標記になるので要注意
        if (clasStr.equals("com/zalbelix/system/PhoneSystem") && mName.equals("getAttribute")) { //getAttribute(int name)
            // Each branch sets its own flag on the first visit and returns true on every visit, so
            // later calls to the same method are claimed without output.
            if (PhoneSystem_err_flag) return true;
            if (adfKeys[ADF_GET_SYS_INFO][ADF_PROPERTY_VALUE].equals("")) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + mName));
                System.out.print(Resource.getString("CASE_ARGUMENT"));
                System.out.println(Resource.format("ADF_NEED_SETTING", adfKeys[ADF_GET_SYS_INFO][ADF_PROPERTY_NAME]));
            }
            PhoneSystem_err_flag = true;
        } else if (clasStr.equals("com/zalbelix/system/PhoneSystem") && mName.equals("getProperty")) { // getProperty(String name)
            if (Phone_err_flag) return true;
            if (adfKeys[ADF_GET_UTN][ADF_PROPERTY_VALUE].equals("")) { // TrustedAPIDのチェックは不要
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + mName));
                System.out.print(Resource.getString("CASE_ARGUMENT"));
                System.out.println(Resource.format("ADF_NEED_SETTING", adfKeys[ADF_GET_UTN][ADF_PROPERTY_NAME]));
            }
            Phone_err_flag = true;
        } else if (clasStr.equals("com/zalbelix/device/StorageDevice") && mName.equals(STR_GETFOLDER)) { // getFolder
            if (StorageDevice_err_flag) return true;
            // getFolder can print two separate findings, each with its own header line. The first
            // names CPBindingAuth and TrustedAPID when either is missing; the second names CPName
            // when it is empty.
            if (adfKeys[ADF_CP_BINDING_AUTH][ADF_PROPERTY_VALUE].equals("") || !trusted_flag) {
                String[] tmpMsg = new String[2];
                tmpMsg[0] = "CPBindingAuth";
                tmpMsg[1] = "TrustedAPID";
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + mName));
                System.out.print(Resource.getString("CASE_ARGUMENT"));
                System.out.println(Resource.format("ADF_NEED_SETTING2", tmpMsg));
            }
            if (adfKeys[ADF_CP_NAME][ADF_PROPERTY_VALUE].equals("")) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + mName));
                System.out.print(Resource.getString("CASE_ARGUMENT"));
                System.out.println(Resource.format("ADF_NEED_SETTING", adfKeys[ADF_CP_NAME][ADF_PROPERTY_NAME]));
            }
            StorageDevice_err_flag = true;
        } else {
            // Returning false lets analysis try checkXStringProperty and then the generic tables.
            return false;
        }
        return true;
    }
    // Arguement のチェック
    private boolean checkArgumentProperty(Vector detail, String supClassName) {
        String className = null;

        String mName = detail.get(3).toString();
        String mType = detail.get(4).toString();

        className = supClassName.substring(supClassName.lastIndexOf("/") + 1, supClassName.length());

        // This overload requires the descriptor (I)I, so a getAttribute with another signature is
        // not claimed. It shares PhoneSystem_err_flag with the string overload.
        if (supClassName.equals("com/zalbelix/system/PhoneSystem") && mName.equals("getAttribute") && mType.equals("(I)I")) { //getAttribute(int name)
            if (PhoneSystem_err_flag) return true;
            if (adfKeys[ADF_GET_SYS_INFO][ADF_PROPERTY_VALUE].equals("")) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + mName));
                System.out.print(Resource.getString("CASE_ARGUMENT"));
                System.out.println(Resource.format("ADF_NEED_SETTING", adfKeys[ADF_GET_SYS_INFO][ADF_PROPERTY_NAME]));
            }
            PhoneSystem_err_flag = true;
            return true;
        }
        return false;
    }


    // XString のチェック
    private boolean checkXStringProperty(String clasStr, String mName) {
        String className = null;

        className = clasStr.substring(clasStr.lastIndexOf("/") + 1, clasStr.length());

        // Only constructor calls, named "<init>" in bytecode, are examined. Other XString methods
        // fall through to the generic tables.
        if (clasStr.equals("com/zalbelix/lang/XString") && mName.equals("<init>")) {

            if (XString_err_flag) return true;

            // The message naming all three entries appears only when GetPrivateInfo, UseMailer and
            // MessageApp are each explicitly "NO". If any one of them has another value, only a
            // missing TrustedAPID is reported.
            if (entrySDF[SDF_GET_PRIVATE_INFO][SDF_PROPERTY_VALUE].equals("NO") && entrySDF[SDF_GET_MAILER][SDF_PROPERTY_VALUE].equals("NO") && entrySDF[SDF_MESSAGE_APP][SDF_PROPERTY_VALUE].equals("NO")) {
                String[] tmpMsg = new String[3];
                tmpMsg[0] = entrySDF[SDF_GET_PRIVATE_INFO][SDF_RESOURCE_VALUE];
                tmpMsg[1] = entrySDF[SDF_GET_MAILER][SDF_RESOURCE_VALUE];
                tmpMsg[2] = entrySDF[SDF_MESSAGE_APP][SDF_RESOURCE_VALUE];
                // Only the short class name is printed here, with no method name, since the
                // trigger is a constructor.
                System.out.println(Resource.format("METHOD_IMPLIMENT", className));
                if (!trusted_flag) {
                    System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                    trusted_check_flag = true;
                }
                System.out.println(Resource.format("TRUSTED_NEED_SETTING4", tmpMsg));
            } else {
                if (!trusted_flag) {
                    System.out.println(Resource.format("METHOD_IMPLIMENT", className));
                    System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                    trusted_check_flag = true;
                }
            }
            XString_err_flag = true;
            return true;
        }
        return false;
    }

    // AppLabel のチェック
    private boolean checkAppLabelProperty(String className, String methodName) {
        String fullClassName = className;         // パッケージ名付きクラス名
        String dispFullClassName = null;          // クラス名を画面に表示するため

        boolean check_flag = false;

        className = className.substring(className.lastIndexOf("/") + 1, className.length());
        dispFullClassName = className + "." + methodName;

        // Once any AppLabel finding has been printed, every later call returns true at once, so at
        // most one AppLabel message appears per instance.
        if (CHECK_FLAG.equals(adfKeys[ADF_APP_LABEL][ADF_CHECK_FLAG])) return true;

        // The table is rebuilt on every call. Its third column is the word that must appear in
        // AppLabel for that class and method.
        String[][] appLabelList =
        {
                // クラス名				メソッド名							APPLabel
                {PAC_SYSTEM + "Pedometer", "getPedometer", "pedometer"},
                {PAC_SYSTEM + "PhysicalActivityMonitor", "getPhysicalActivityMonitor", "physicalactivitymonitor"},
                {PAC_OPT_DEVICE + "Pedometer", "getPedometer", "pedometer"},
                {PAC_OPT_DEVICE + "PhysicalActivityMonitor", "getPhysicalActivityMonitor", "physicalactivitymonitor"},
                {PAC_OPT_SYSTEM + "BodyProfiles", "setBodyHeight", "bodyprofiles"},
                {PAC_OPT_SYSTEM + "BodyProfiles", "setBodyHeight", "bodyprofiles"},
                {PAC_OPT_SYSTEM + "BodyProfiles", "getBodyHeight", "bodyprofiles"},
                {PAC_OPT_SYSTEM + "BodyProfiles", "setBodyWeight", "bodyprofiles"},
                {PAC_OPT_SYSTEM + "BodyProfiles", "getBodyWeight", "bodyprofiles"},
                {PAC_OPT_SYSTEM + "BodyProfiles", "getAttribute", "bodyprofiles"},
                {PAC_OPT_SYSTEM + "formanalyzer/FormAnalyzer", "getFormAnalyzer", "formanalyzer"}
        };


        for (int i = 0; i < appLabelList.length; i++) {
            if (fullClassName.equals(appLabelList[i][0]) && methodName.equals(appLabelList[i][1])) {
                // AppLabel プロパティのチェック
                if (adfKeys[ADF_APP_LABEL][ADF_PROPERTY_VALUE].equals("")) {
                    check_flag = true;
                } else {
                    // Unlike the "bt:" prefix test, this requires an exact word after lowercasing.
                    // AppLabel "Pedometer Health" splits to [pedometer, health] and satisfies
                    // "pedometer", but a word such as "pedometer2" would not.
                    String[] wordArr = adfKeys[ADF_APP_LABEL][ADF_PROPERTY_VALUE].toLowerCase().split("[ \t]+", 0);
                    java.util.List wordList = Arrays.asList(wordArr);
                    if (!wordList.contains(appLabelList[i][2]))
                        check_flag = true;
                }

                if (check_flag) {
                    String[] metMsg = new String[2];
                    metMsg[0] = adfKeys[ADF_APP_LABEL][ADF_PROPERTY_NAME];
                    metMsg[1] = appLabelList[i][2];
                    System.out.println(Resource.format("METHOD_IMPLIMENT", dispFullClassName));
                    System.out.println(Resource.format("ADF_NEED_SETTING5", metMsg));
                    adfKeys[ADF_APP_LABEL][ADF_CHECK_FLAG] = CHECK_FLAG;
                }
                // Returns true for the first matching row whether or not a message was printed.
                // analysis does not use the result.
                return true;
            }
        }
        return false;
    }

    /**
     * ユーザ定義の項目とTrustedApiChecker設定されている項目を比較し、出力する
     * TrustedChecker設定チェック
     *
     * @param className		クラス名
     * @param methodName	メソッド名
     */
    private void checkSDFProperty(String className, String methodName) {
        String dispClassName = null;

        // For each row whose class matches and whose method matches or is empty, the inner loop
        // walks every entrySDF row looking for the required property. A row whose check cell
        // already holds CHECK_FLAG is passed over, so each TrustedChecker entry is handled at most
        // once per instance.
        for (int i = 0; i < needSDFEntryProperty.length; i++) {
            //  対象Class名とユーザ定義のクラス名が一致した
            if (className.equals(needSDFEntryProperty[i][NEED_SDF_CLASS]) && (methodName.equals(needSDFEntryProperty[i][NEED_SDF_METHOD]) ||
                "".equals(needSDFEntryProperty[i][NEED_SDF_METHOD]))) {
                for (int j = 0; j < entrySDF.length; j++) {
                    // A row with no property is reported as unsupported once. Its property cell is
                    // then overwritten with CHECK_FLAG, so later matches on that row compare
                    // CHECK_FLAG with entry names instead.
                    if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals("")) {
                        no_property_err_flag = true;
                        dispClassName = className.substring(className.lastIndexOf("/") + 1, className.length());
                        System.out.println(Resource.format("METHOD_IMPLIMENT", dispClassName + "." + methodName));
                        System.out.println(Resource.getString("UNSUPPORTED_OPERATION"));
                        needSDFEntryProperty[i][NEED_SDF_PROPERTY] = CHECK_FLAG;
                        break;
                    } else if (entrySDF[j][SDF_CHECK_FLAG].equals("")) {
                        // 対象プロパティとTrustedChecker項目中のプロパティ名が一致した
                        if (j == SDF_IC_SERVICE_ID) {
                            // Entries whose values need parsing go to dedicated checkers. Because
                            // the index test comes before the name test, these entries never reach
                            // needPropertyMessage, even when the name matches.
                            if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[j][SDF_PROPERTY_NAME])) {
                                checkICServiceID(className, methodName);
                                entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            }
                        } else if (j == SDF_SKIP_CONFIRM) {
                            if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[j][SDF_PROPERTY_NAME])) {
                                checkSkipConfirm(className, methodName);
                                entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            }
                        } else if (j == SDF_APP_ID) {
                            if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[j][SDF_PROPERTY_NAME])) {
                                checkAppID(className, methodName);
                                entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            }
                        } else if (j == SDF_LIB_ID) {
                            if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[j][SDF_PROPERTY_NAME])) {
                                checkLibID(className, methodName);
                                entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            }
                        } else if (j == SDF_ALLOWED_LAUNCHER_APP) {
                            if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[j][SDF_PROPERTY_NAME])) {
                                checkAllowedLauncherApp(className, methodName);
                                entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            }
                        } else if (j == SDF_ALLOWED_TCP_HOST) {
                            if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[j][SDF_PROPERTY_NAME])) {
                                checkAllowedTcpHost(className, methodName);
                                entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            }
                        } else if (j == SDF_ALLOWED_UDP_HOST) {
                            if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[j][SDF_PROPERTY_NAME])) {
                                checkAllowedUdpHost(className, methodName);
                                entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            }
                        } else if (j == SDF_ALLOWED_HOST) {
                            if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[j][SDF_PROPERTY_NAME])) {
                                checkAllowedHost(className, methodName);
                                entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            }
                        } else if (j == SDF_DENIED_HOST) {
                            if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[j][SDF_PROPERTY_NAME])) {
                                checkDeniedHost(className, methodName);
                                entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            }
                        } else if (j == SDF_APP_DOWNLOAD_URL) {
                            if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[j][SDF_PROPERTY_NAME])) {
                                checkAppDownLoadURL(className, methodName);
                                entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            }
                        } else if (j == SDF_FELICA_SYSTEM_INFO) {
                            if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[j][SDF_PROPERTY_NAME])) {
                                checkFeliCaSystemInfo(className, methodName);
                                entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            }
                        } else if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[j][SDF_PROPERTY_NAME])) {
                            // The method name passed on is the one from the table, not the called
                            // method. For the ogl rows it is empty, so a call to any method of
                            // ogl/math/Matrix4f with UseOpenGL set to "NO" prints only Matrix4f.
                            needPropertyMessage(SDF_FLAG, className, needSDFEntryProperty[i][NEED_SDF_METHOD], needSDFEntryProperty[i][NEED_SDF_PROPERTY], j);
                            entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            // The fourth column marks a companion entry as checked too. For
                            // getOfflineFelica, UseFeliCaOffline at index 9 is reported and
                            // UseFeliCaRW at index 10 is marked, so when j reaches 10 it is
                            // skipped rather than reported a second time.
                            if (!needSDFEntryProperty[i][NEED_SDF_PROPERTY + 1].equals("")) {
                                for (int k = 0; k < entrySDF.length; k++) {
                                    // entrySDFのKey名とneadSDFEntryPropertyのKey名が一致したら、entrySDFのフラグを立てる。
                                    if (needSDFEntryProperty[i][NEED_SDF_PROPERTY + 1].equals(entrySDF[k][SDF_PROPERTY_NAME])) {
                                        entrySDF[k][SDF_CHECK_FLAG] = CHECK_FLAG;
                                        break;
                                    }

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * ユーザ定義の項目とADF設定されている項目を比較し、必要メッセージを出力する
     *
     * @param className		クラス名
     * @param methodName	メソッド名
     */
    private void checkADFProperty(String className, String methodName) {
        for (int i = 0; i < needADFEntryProperty.length; i++) {
            //  対象Class名とユーザ定義のクラス名が一致した
            if (className.equals(needADFEntryProperty[i][NEED_ADF_CLASS]) && methodName.equals(needADFEntryProperty[i][NEED_ADF_METHOD])) {
                // Unlike the TrustedChecker table, both class and method must match exactly, with
                // no empty-method wildcard. Every adfKeys row with the required name is then
                // considered.
                for (int j = 0; j < adfKeys.length; j++) {
                    // 対象プロパティとADF項目中のプロパティ名が一致させる
                    if (needADFEntryProperty[i][NEED_ADF_PROPERTY].equals(adfKeys[j][ADF_PROPERTY_NAME])) {
                        // チェックフラグが立っていなければ
                        if (adfKeys[j][ADF_CHECK_FLAG].equals("")) {
                            // The check cell is set before reporting, and whether or not a value
                            // is present. Each ADF property is therefore evaluated only on its
                            // first triggering call.
                            adfKeys[j][ADF_CHECK_FLAG] = CHECK_FLAG;
                            needPropertyMessage(ADF_FLAG, className, methodName, needADFEntryProperty[i][NEED_ADF_PROPERTY], j);
                        }
                    }
                }
            }
        }
    }

    /**
     * ソースから出力された必要な項目のメッセージを出力する。
     *
     * @param flag			        ADF項目とTrustedChecker項目の判断フラグ
     * @param className         クラス名
     * @param methodName        メソッド名
     * @param needPropertyName	必要なプロパティ名
     * @param property_count	ループ文のj値
     */
    private void needPropertyMessage(int flag, String className, String methodName, String needPropertyName, int property_count) {
        String dispClassName = null;
        dispClassName = className.substring(className.lastIndexOf("/") + 1, className.length());

        int count = property_count;
        if (flag == SDF_FLAG) {

            // For getOfflineFelica the two entries are judged together. A combined message appears
            // only when both are "NO"; otherwise only a missing TrustedAPID is reported.
            // checkSDFProperty marks UseFeliCaRW along with UseFeliCaOffline, so this branch runs
            // once.
            if ((count == SDF_GET_OFFLINE_FELICA || count == SDF_USE_FELICA_RW) && methodName.equals(STR_GETOFFLINE_FELICA)) {
                // TrustedCheckerのoffline/dencheckが不要の場合
                if (entrySDF[SDF_GET_OFFLINE_FELICA][SDF_PROPERTY_VALUE].equals("NO") && entrySDF[SDF_USE_FELICA_RW][SDF_PROPERTY_VALUE].equals("NO")) {
                    sdferr_flag = true;
                    String[] tmpMsg = new String[2];
                    tmpMsg[0] = entrySDF[SDF_GET_OFFLINE_FELICA][SDF_RESOURCE_VALUE];
                    tmpMsg[1] = entrySDF[SDF_USE_FELICA_RW][SDF_RESOURCE_VALUE];
                    System.out.println(Resource.format("METHOD_IMPLIMENT", dispClassName + "." + methodName));
                    if (!trusted_flag) {
                        System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                        trusted_check_flag = true;
                    }
                    System.out.println(Resource.format("TRUSTED_NEED_SETTING2", tmpMsg));
                } // 各チェックが必要の場合
                else {
                    if (!trusted_flag) {
                        System.out.println(Resource.format("METHOD_IMPLIMENT", dispClassName + "." + methodName));
                        System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                        trusted_check_flag = true;
                    }
                }
            } // getOfflineFelica 以外の場合
            else if ((entrySDF[count][SDF_PROPERTY_VALUE].equals("NO"))) {    // TrustedCheckerのチェックが必要の場合
                // Only an explicit "NO" counts as a missing setting. An empty value, meaning the
                // SDF did not set the entry, falls to the branch that reports only a missing
                // TrustedAPID.
                sdferr_flag = true;
                // methodName is empty for table rows that match any method, and then only the
                // class name is shown.
                if (methodName != null && !methodName.equals(""))
                    System.out.println(Resource.format("METHOD_IMPLIMENT", dispClassName + "." + methodName));
                else
                    System.out.println(Resource.format("METHOD_IMPLIMENT", dispClassName));
                if (!trusted_flag) {
                    System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                    trusted_check_flag = true;
                }
                System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[count][SDF_RESOURCE_VALUE]));
            } else {  // チェックが必要の場合
                if (!trusted_flag) {
                    sdferr_flag = true;
                    trusted_check_flag = true;
                    System.out.println(Resource.format("METHOD_IMPLIMENT", dispClassName + "." + methodName));
                    System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                }
            }
        } else {
            // For the TrustedAPID row, a message appears only for getFolder with both TrustedAPID
            // and CPBindingAuth empty. Any other trigger for that row prints nothing.
            if (count == ADF_TRUSTED_APID) {
                // TrustedAPIDとCPBindingAuthが共に未設定の場合
                if (methodName.equals(STR_GETFOLDER) && (adfKeys[ADF_TRUSTED_APID][ADF_PROPERTY_VALUE].length() == 0) && (adfKeys[ADF_CP_BINDING_AUTH][ADF_PROPERTY_VALUE].length() == 0)) {
                    adferr_flag = true;
                    String[] tmpMsg = new String[2];
                    tmpMsg[0] = adfKeys[ADF_TRUSTED_APID][ADF_PROPERTY_NAME];
                    tmpMsg[1] = adfKeys[ADF_CP_BINDING_AUTH][ADF_PROPERTY_NAME];
                    System.out.println(Resource.format("METHOD_IMPLIMENT", dispClassName + "." + methodName));
                    System.out.println(Resource.format("ADF_NEED_SETTING2", tmpMsg));
                }
            }
            // 値がADFに設定されてないとき
            else if (adfKeys[count][ADF_PROPERTY_VALUE].length() == 0) {
                // Any other ADF property is reported as required whenever its value is empty,
                // using the name taken from the table.
                adferr_flag = true;
                System.out.println(Resource.format("METHOD_IMPLIMENT", dispClassName + "." + methodName));
                System.out.println(Resource.format("ADF_NEED_SETTING", needPropertyName));
            }
        }
    }

    // TrustedChecker設定チェック OpenGL/ES
    private String checkImplementedInterface(String str) {
        String tmpStr = null;
        // Only "UseOpenGL" is recognized; any other argument returns null. The first listed
        // interface present in intfName is returned, following list order, not the order in which
        // classes implemented them.
        if (str.equals("UseOpenGL")) {
            String[] findClass = {
                    PAC_UI + "ogl/ByteBuffer",
                    PAC_UI + "ogl/DirectBuffer",
                    PAC_UI + "ogl/FloatBuffer",
                    PAC_UI + "ogl/GraphicsOGL",
                    PAC_UI + "ogl/IntBuffer",
                    PAC_UI + "ogl/ShortBuffer",
                    PAC_OPT_UI + "ogl/GraphicsOGL2"
            };
            for (int i = 0; i < findClass.length; i++) {
                if (intfName.contains(findClass[i])) {
                    tmpStr = findClass[i];
                    break;
                }
            }
        }
        return tmpStr;
    }

    /**
     * appIcon を チェックする。
     * @param appIcon ADF AppIcon
     * @param appType ADF AppType
     * @param libType ADF LibType
     * @return AppIconの記述が妥当でチェック対象となる場合は true 、それ以外は false
     *           AppType が無く、LibType = JavaLib / JavaLib＆NativeLib と等価 の場合は false
     *           AppIcon が空、255バイト超、または不正な文字を含む場合は false
     */
    private boolean checkAppIconAdf(String appIcon, String appType, String libType) {
        boolean ret = true;

        // With no AppType, a LibType of JavaLib, alone or with NativeLib in either order and in
        // any case, means the icon is not checked. NativeLib alone still goes on to the icon
        // rules.
        if (((appType == null) || (appType.length() == 0)) &&
                ((libType != null) && (libType.length() != 0))) {
            String libTypeVal = libType.toUpperCase();
            if (libTypeVal.equals("JAVALIB") ||
                    libTypeVal.equals("JAVALIB,NATIVELIB") ||
                    libTypeVal.equals("NATIVELIB,JAVALIB")) {
                ret = false;
            }
        }

        if (ret) {
            // The 255 limit counts bytes of the trimmed value in the platform default charset, not
            // characters.
            if ((appIcon == null) || (appIcon.trim().length() == 0) ||
                    (255 < appIcon.trim().getBytes().length)) {
                ret = false;
            }
        }
        if (ret) {
            // The untrimmed value is scanned. Every character must be printable ASCII from space
            // to tilde, slashes and backslashes are rejected, and a comma may not have a space on
            // either side. So "a.gif,b.gif" passes, while "a.gif, b.gif" and "img/a.gif" fail.
            char[] tmpIconArray = appIcon.toCharArray();
            for (int i = 0; i < tmpIconArray.length; i++) {
                if (!((' ' <= tmpIconArray[i]) && (tmpIconArray[i] <= '~')) ||
                        (tmpIconArray[i] == '/') ||
                        (tmpIconArray[i] == '\\')) {
                    ret = false;
                    break;
                }
                if (tmpIconArray[i] == ',') {
                    if ((0 < i) && (tmpIconArray[i - 1] == ' ')) {
                        ret = false;
                        break;
                    }
                    if ((i < tmpIconArray.length - 1) && (tmpIconArray[i + 1] == ' ')) {
                        ret = false;
                        break;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * ADF AppIcon項目の妥当性チェックを行い、出力する。
     **/
    private void checkAppIcon() {
        String projectHome = parent.getProjectHome();
        String projectName = parent.getProjectName();
        ProjectFilesPath pfPath = new ProjectFilesPath(projectHome);
        ADF adf = null;
        String appIcon = null;

        AppIconCheck appIconCheck = null;
        byte[] iconData = null;
        String cmdStr = null;
        String appIconName[] = null;

        // Any exception, including a missing ADF or JAR, ends the icon check silently with no
        // message.
        try {
            // A fresh ADF is read from the project's jam path. This local variable hides the adf
            // field, which only getADFEntry fills.
            adf = new ADF(new File(pfPath.getJamPath(projectName)));
            appIcon = adf.getProperty("AppIcon");
            if (checkAppIconAdf(appIcon, adf.getProperty("AppType"), adf.getProperty("LibType"))) {
                // At most the first two comma-separated names are checked, and any further names
                // are ignored. AppIconCheck is built with the icon's 1-based position.
                StringTokenizer token = new StringTokenizer(appIcon, ",");
                appIconName = new String[2];
                for (int i = 0; (i < appIconName.length) && (token.hasMoreElements()); i++) {
                    appIconCheck = new AppIconCheck(i + 1);
                    appIconName[i] = token.nextToken();
                    cmdStr = null;
                    iconData = getIconBytes(pfPath.getJarPath(projectName), appIconName[i]);
                    // A null result covers both a name that is not in the JAR and any read failure
                    // inside getIconBytes.
                    if (iconData == null) {
                        cmdStr = "ADFCHECK_APPICON_NOT_IN_JARFILE";
                    } else {
                        // REGULATION_FORMAT leaves cmdStr null, so nothing is printed. Every other
                        // result, including codes not listed here, selects a message key.
                        switch (appIconCheck.checkFormat("AppIcon", iconData)) {
                            case AppIconCheck.REGULATION_FORMAT:     // 正常
                                break;
                            case AppIconCheck.INVALID_ANIMATION:
                                cmdStr = "ADFCHECK_APPICON_ANIMATION";
                                break;
                            case AppIconCheck.INVALID_INTERLACE:
                                cmdStr = "ADFCHECK_APPICON_INTERLACE";
                                break;
                            case AppIconCheck.INVALID_SIZE:
                                cmdStr = "ADFCHECK_APPICON_INVALID_SIZE";
                                break;
                            case AppIconCheck.INVALID_SIGVER:
                                cmdStr = "ADFCHECK_APPICON_OTHER_FORMAT";
                                break;
                            default:
                                cmdStr = "ADFCHECK_APPICON_INVALID_FORMAT";
                                break;
                        }
                    }
                    if (cmdStr != null) {
                        String orderStr = null;
                        // Index 0 is labelled as the first icon and index 1 as the second in the
                        // printed message.
                        if (i == 0) {
                            orderStr = "ORDER_FIRST";
                        } else {
                            orderStr = "ORDER_SECOND";
                        }
                        String[] msg = {Resource.getString(orderStr), Resource.getString(cmdStr)};
                        System.out.println(Resource.format("ADFCHECK_APPICON_MESSAGE_FORM", msg));
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * アイコンを取得する
     *
     * @param jarPath     JARファイルパス
     * @param appIconName アイコン名
     * @return アイコンデータ
     */
    private byte[] getIconBytes(String jarPath, String appIconName) {
        JarFile jar = null;
        InputStream is = null;
        ByteArrayOutputStream os = null;
        // Reads in 1024-byte chunks into a growing in-memory stream, so the whole entry is
        // collected without knowing its size in advance.
        byte[] buffer = new byte[1024];
        int readLen = 0;
        byte[] data = null;
        // Any failure, such as an icon name with no matching entry, is caught and leaves data
        // null. checkAppIcon reports that as the icon not being in the JAR.
        try {
            jar = new JarFile(jarPath);
            is = jar.getInputStream(jar.getEntry(appIconName));
            os = new ByteArrayOutputStream();
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            data = os.toByteArray();
        } catch (Exception e) {
        } finally {
            // Each resource is closed in its own try block, so a failure closing one does not stop
            // the others from being closed.
            if (jar != null) {
                try {
                    jar.close();
                } catch (Exception e1) {
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e1) {
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (Exception e1) {
                }
            }
        }
        return (data);
    }

    /** 各TrustedChecker関連の項目と入力データを比較する。 **/

    /**
     * ICServiceID (CheckSDFProperty より呼び出し)
     *
     * @param className  クラス名
     * @param methodName メソッド名
     */
    private void checkICServiceID(String className, String methodName) {
        int ret = 0;
        // The wrapper checkers below share one pattern. Each strips the package from the class
        // name, passes the raw entry value to the matching SDFNeedChecker parser, and lets
        // outputCheckResult turn the returned code into a message with the entry's display text.
        className = className.substring(className.lastIndexOf("/") + 1, className.length());
        ret = SDFNeedChecker.parseICServiceIDValue(entrySDF[SDF_IC_SERVICE_ID][SDF_PROPERTY_VALUE]);
        outputCheckResult(ret, className, methodName, entrySDF[SDF_IC_SERVICE_ID][SDF_RESOURCE_VALUE]);
        return;
    }

    /**
     * SkipConfirm (CheckSDFProperty より呼び出し)
     *
     * @param className  クラス名
     * @param methodName メソッド名
     */
    private void checkSkipConfirm(String className, String methodName) {
        int ret = 0;
        className = className.substring(className.lastIndexOf("/") + 1, className.length());
        // Reached from checkSDFProperty when a row requires SkipConfirm. The entry is marked
        // checked afterwards, so this runs at most once.
        ret = SDFNeedChecker.parseSkipConfirm(entrySDF[SDF_SKIP_CONFIRM][SDF_PROPERTY_VALUE]);
        outputCheckResult(ret, className, methodName, entrySDF[SDF_SKIP_CONFIRM][SDF_RESOURCE_VALUE]);
        return;
    }

    /**
     * AppID (CheckSDFProperty より呼び出し)
     *
     * @param className  クラス名
     * @param methodName メソッド名
     */
    private void checkAppID(String className, String methodName) {
        int ret = 0;
        className = className.substring(className.lastIndexOf("/") + 1, className.length());
        // Reached from checkSDFProperty when a row requires AppId. The parser receives the raw
        // string, which may be empty.
        ret = SDFNeedChecker.parseAppID(entrySDF[SDF_APP_ID][SDF_PROPERTY_VALUE]);
        outputCheckResult(ret, className, methodName, entrySDF[SDF_APP_ID][SDF_RESOURCE_VALUE]);
        return;
    }

    /**
     * LibID (CheckSDFProperty より呼び出し)
     *
     * @param className  クラス名
     * @param methodName メソッド名
     */
    private void checkLibID(String className, String methodName) {
        int ret = 0;
        className = className.substring(className.lastIndexOf("/") + 1, className.length());
        // isMatchingSDF also inspects LibID separately, against AppType.
        ret = SDFNeedChecker.parseLibID(entrySDF[SDF_LIB_ID][SDF_PROPERTY_VALUE]);
        outputCheckResult(ret, className, methodName, entrySDF[SDF_LIB_ID][SDF_RESOURCE_VALUE]);
        return;
    }

    /**
     * AllowedLauncherApp (CheckSDFProperty より呼び出し)
     *
     * @param className  クラス名
     * @param methodName メソッド名
     */
    private void checkAllowedLauncherApp(String className, String methodName) {
        int ret = 0;
        className = className.substring(className.lastIndexOf("/") + 1, className.length());
        // isMatchingSDF also reports a non-empty AllowedLauncherApp when AppType is MINIAPP only.
        ret = SDFNeedChecker.parseAllowedLauncherApp(entrySDF[SDF_ALLOWED_LAUNCHER_APP][SDF_PROPERTY_VALUE]);
        outputCheckResult(ret, className, methodName, entrySDF[SDF_ALLOWED_LAUNCHER_APP][SDF_RESOURCE_VALUE]);
        return;
    }

    /**
     * AllowedTcpHost (CheckSDFProperty より呼び出し)
     *
     * @param className  クラス名
     * @param methodName メソッド名
     */
    private void checkAllowedTcpHost(String className, String methodName) {
        int ret = 0;
        className = className.substring(className.lastIndexOf("/") + 1, className.length());
        // TCP and UDP host lists go through the same parser, parseAllowedTcpUdpHost.
        ret = SDFNeedChecker.parseAllowedTcpUdpHost(entrySDF[SDF_ALLOWED_TCP_HOST][SDF_PROPERTY_VALUE]);
        outputCheckResult(ret, className, methodName, entrySDF[SDF_ALLOWED_TCP_HOST][SDF_RESOURCE_VALUE]);
        return;
    }

    /**
     * AllowedUdpHost (CheckSDFProperty より呼び出し)
     *
     * @param className  クラス名
     * @param methodName メソッド名
     */
    private void checkAllowedUdpHost(String className, String methodName) {
        int ret = 0;
        className = className.substring(className.lastIndexOf("/") + 1, className.length());
        ret = SDFNeedChecker.parseAllowedTcpUdpHost(entrySDF[SDF_ALLOWED_UDP_HOST][SDF_PROPERTY_VALUE]);
        outputCheckResult(ret, className, methodName, entrySDF[SDF_ALLOWED_UDP_HOST][SDF_RESOURCE_VALUE]);
        return;
    }

    /**
     * AllowedHost (CheckSDFProperty より呼び出し)
     *
     * @param className  クラス名
     * @param methodName メソッド名
     */
    private void checkAllowedHost(String className, String methodName) {
        int ret = 0;
        className = className.substring(className.lastIndexOf("/") + 1, className.length());
        // isMatchingSDF reuses parseAllowedHost to test whether AllowedHost means "any" whenever
        // DeniedHost is set.
        ret = SDFNeedChecker.parseAllowedHost(entrySDF[SDF_ALLOWED_HOST][SDF_PROPERTY_VALUE]);
        outputCheckResult(ret, className, methodName, entrySDF[SDF_ALLOWED_HOST][SDF_RESOURCE_VALUE]);
        return;
    }

    /**
     * DeniedHost (CheckSDFProperty より呼び出し)
     *
     * @param className  クラス名
     * @param methodName メソッド名
     */
    private void checkDeniedHost(String className, String methodName) {
        int ret = 0;
        className = className.substring(className.lastIndexOf("/") + 1, className.length());
        // A non-empty DeniedHost is also tested against AllowedHost in isMatchingSDF.
        ret = SDFNeedChecker.parseDeniedHost(entrySDF[SDF_DENIED_HOST][SDF_PROPERTY_VALUE]);
        outputCheckResult(ret, className, methodName, entrySDF[SDF_DENIED_HOST][SDF_RESOURCE_VALUE]);
        return;
    }

    /**
     * AppDownLoadURL (CheckSDFProperty より呼び出し)
     *
     * @param className  クラス名
     * @param methodName メソッド名
     */
    private void checkAppDownLoadURL(String className, String methodName) {
        int ret = 0;
        className = className.substring(className.lastIndexOf("/") + 1, className.length());
        // isMatchingSDF separately compares this SDF value with the ADF AppDownLoadURL.
        ret = SDFNeedChecker.parseAppDownLoadURL(entrySDF[SDF_APP_DOWNLOAD_URL][SDF_PROPERTY_VALUE]);
        outputCheckResult(ret, className, methodName, entrySDF[SDF_APP_DOWNLOAD_URL][SDF_RESOURCE_VALUE]);
        return;
    }

    /**
     * FeliCaSystemInfo (CheckSDFProperty より呼び出し)
     *
     * @param className  クラス名
     * @param methodName メソッド名
     */
    private void checkFeliCaSystemInfo(String className, String methodName) {
        int ret = 0;
        className = className.substring(className.lastIndexOf("/") + 1, className.length());
        // isMatchingSDF checks the same entry again for its companion settings, FeliCaAreaInfo and
        // UseFeliCaOnline.
        ret = SDFNeedChecker.parseFeliCaSystemInfo(entrySDF[SDF_FELICA_SYSTEM_INFO][SDF_PROPERTY_VALUE]);
        outputCheckResult(ret, className, methodName, entrySDF[SDF_FELICA_SYSTEM_INFO][SDF_RESOURCE_VALUE]);
        return;
    }

    /**
     * 各項目のチェック結果を元にメッセージを出力する。
     *
     * @param ret           SDFNeedChecker で解析した結果をもとに、各チェック関数で設定された値
     * @param className     クラス名
     * @param methodName    メソッド名
     * @param property      プロパティの表示文字列
     */
    private void outputCheckResult(int ret, String className, String methodName, String property) {
        // OK and ANY add only a TrustedAPID message, and only when it is missing. NOTHING asks for
        // the setting, and NG reports it as invalid. A code outside these four prints nothing.
        switch (ret) {
            case KEY_VALUE_OK:
            case KEY_VALUE_ANY:
                if (!trusted_flag) {
                    sdferr_flag = true;
                    trusted_check_flag = true;
                    System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + methodName));
                    System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                }
                break;
            case KEY_VALUE_NOTHING:  // 存在せず
                sdferr_flag = true;
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + methodName));
                System.out.println(Resource.format("TRUSTED_NEED_SETTING", property));
                break;
            case KEY_VALUE_NG:      // 不正
                sdferr_flag = true;
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + methodName));
                System.out.println(Resource.format("TRUSTED_INVALID_SETTING", property));
                break;
        }
        return;
    }

    /**
     * ADFの設定値とTrustedCheckerの必要項目から、組み合わせのチェックして必要時に出力する。
     **/
    private void isMatchingSDF() {
        String strType = adfKeys[ADF_APP_TYPE][ADF_PROPERTY_VALUE];
        // type starts as TYPE_FULL. An absent AppType is stored as the empty string, which matches
        // none of the names and so also gives TYPE_FULL. "miniapp" uppercases to MINIAPP and gives
        // TYPE_MINI.
        int type = TYPE_FULL;

        // AppType項目があったらtypeに値セット
        // miniApp判断時のため
        if (strType != null) {
            strType = strType.toUpperCase();
            if (strType.equals(STR_FULL))
                type = TYPE_FULL;
            else if (strType.equals(STR_MINI))
                type = TYPE_MINI;
            else if (strType.equals(STR_FULL_MINI) || strType.equals(STR_MINI_FULL))
                type = TYPE_FULL_MINI;
            else
                type = TYPE_FULL;
        }

        // MessageApp set to YES, in any case, needs MessageCode in the ADF. For a MINIAPP-only
        // application an extra notice is printed as well.
        if (entrySDF[SDF_MESSAGE_APP][SDF_PROPERTY_VALUE].toUpperCase().equals("YES")) {
            if ((adfKeys[ADF_GET_MESSAGE_CODE][ADF_PROPERTY_VALUE] == null) || (adfKeys[ADF_GET_MESSAGE_CODE][ADF_PROPERTY_VALUE].length() == 0)) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", entrySDF[SDF_MESSAGE_APP][SDF_RESOURCE_VALUE]));
                System.out.println(Resource.format("ADF_NEED_SETTING", "MessageCode"));
            }

            if (type == TYPE_MINI)
                System.out.println(Resource.format("MINI_APP_SETTING", entrySDF[SDF_MESSAGE_APP][SDF_RESOURCE_VALUE]));
        }

        // With AppDownLoadURL set in the SDF, both UseFeliCaOnline and UseFeliCaOffline are listed
        // if either is explicitly "NO". When the ADF has both FeliCaCPID and FeliCaPIN, the ADF
        // AppDownLoadURL must be present and equal the SDF value exactly.
        if ((entrySDF[SDF_APP_DOWNLOAD_URL][SDF_PROPERTY_VALUE] != null) && (entrySDF[SDF_APP_DOWNLOAD_URL][SDF_PROPERTY_VALUE].length() != 0)) {
            if ((entrySDF[SDF_GET_ONLINE_FELICA][SDF_PROPERTY_VALUE].equals("NO")) || (entrySDF[SDF_GET_OFFLINE_FELICA][SDF_PROPERTY_VALUE].equals("NO"))) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", entrySDF[SDF_APP_DOWNLOAD_URL][SDF_RESOURCE_VALUE]));
                System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_GET_ONLINE_FELICA][SDF_RESOURCE_VALUE]));
                System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_GET_OFFLINE_FELICA][SDF_RESOURCE_VALUE]));
            }
            if ((adfKeys[ADF_GET_FELICA_CPID][ADF_PROPERTY_VALUE] != null) && (adfKeys[ADF_GET_FELICA_CPID][ADF_PROPERTY_VALUE].length() != 0) && (adfKeys[ADF_GET_FELICA_PIN][ADF_PROPERTY_VALUE] != null) && (adfKeys[ADF_GET_FELICA_PIN][ADF_PROPERTY_VALUE].length() != 0)) {
                if ((adfKeys[ADF_GET_APP_DOWNLOAD_URL][ADF_PROPERTY_VALUE] != null) && (adfKeys[ADF_GET_APP_DOWNLOAD_URL][ADF_PROPERTY_VALUE].length() != 0)) {
                    if (!adfKeys[ADF_GET_APP_DOWNLOAD_URL][ADF_PROPERTY_VALUE].equals(entrySDF[SDF_APP_DOWNLOAD_URL][SDF_PROPERTY_VALUE])) {
                        System.out.println(Resource.format("MATCH_SETTING", "AppDownLoadURL"));
                    }
                } else {
                    System.out.println(Resource.format("ADF_NEED_SETTING", "AppDownLoadURL"));
                }
            }
        }

        // This check and those below for LibID, GetNonEncapsulatedPhoneBookAddress,
        // FeliCaSystemInfo and CaptureRawImage print MINI_APP_SETTING when AppType is MINIAPP
        // only. LibID also gets its own notice for the combined type.
        if ((entrySDF[SDF_ALLOWED_LAUNCHER_APP][SDF_PROPERTY_VALUE] != null) && (entrySDF[SDF_ALLOWED_LAUNCHER_APP][SDF_PROPERTY_VALUE].length() != 0) && (type == TYPE_MINI)) {
            System.out.println(Resource.format("MINI_APP_SETTING", entrySDF[SDF_ALLOWED_LAUNCHER_APP][SDF_RESOURCE_VALUE]));
        }

        if ((entrySDF[SDF_LIB_ID][SDF_PROPERTY_VALUE] != null) && (entrySDF[SDF_LIB_ID][SDF_PROPERTY_VALUE].length() != 0)) {
            if (type == TYPE_MINI) {
                System.out.println(Resource.format("MINI_APP_SETTING", entrySDF[SDF_LIB_ID][SDF_RESOURCE_VALUE]));
            } else if (type == TYPE_FULL_MINI) {
                System.out.println(Resource.format("FULL_MINI_APP_SETTING", entrySDF[SDF_LIB_ID][SDF_RESOURCE_VALUE]));
            }
        }

        // A non-empty DeniedHost requires AllowedHost to parse as KEY_VALUE_ANY. Any other parse
        // result prints ALLOWED_HOST_SETTING with the value "any".
        if ( (entrySDF[SDF_DENIED_HOST][SDF_PROPERTY_VALUE] != null)
             && (entrySDF[SDF_DENIED_HOST][SDF_PROPERTY_VALUE].length() != 0)
             && ( SDFNeedChecker.parseAllowedHost(entrySDF[SDF_ALLOWED_HOST][SDF_PROPERTY_VALUE]) !=  KEY_VALUE_ANY)  ){
                System.out.println(Resource.format("METHOD_IMPLIMENT", entrySDF[SDF_DENIED_HOST][SDF_RESOURCE_VALUE]));
                System.out.println(Resource.format("ALLOWED_HOST_SETTING", STR_ANY));
            }

        if (entrySDF[SDF_GET_NON_ENCAPSULATED_PHONEBOOK_ADDRESS][SDF_PROPERTY_VALUE].toUpperCase().equals("YES") && (type == TYPE_MINI))
            System.out.println(Resource.format("MINI_APP_SETTING", entrySDF[SDF_GET_NON_ENCAPSULATED_PHONEBOOK_ADDRESS][SDF_RESOURCE_VALUE]));

        // FeliCaSystemInfo needs FeliCaAreaInfo to be set and UseFeliCaOnline not to be "NO" in
        // any case. An empty UseFeliCaOnline passes this test.
        if ((entrySDF[SDF_FELICA_SYSTEM_INFO][SDF_PROPERTY_VALUE] != null) && (entrySDF[SDF_FELICA_SYSTEM_INFO][SDF_PROPERTY_VALUE].length() != 0)) {
            if ((entrySDF[SDF_FELICA_AREA_INFO][SDF_PROPERTY_VALUE] == null) || (entrySDF[SDF_FELICA_AREA_INFO][SDF_PROPERTY_VALUE].length() == 0)) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", entrySDF[SDF_FELICA_SYSTEM_INFO][SDF_RESOURCE_VALUE]));
                System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_FELICA_AREA_INFO][SDF_RESOURCE_VALUE]));
            }

            if ((entrySDF[SDF_GET_ONLINE_FELICA][SDF_PROPERTY_VALUE] == null) || (entrySDF[SDF_GET_ONLINE_FELICA][SDF_PROPERTY_VALUE].toUpperCase().equals("NO"))) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", entrySDF[SDF_FELICA_SYSTEM_INFO][SDF_RESOURCE_VALUE]));
                System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_GET_ONLINE_FELICA][SDF_RESOURCE_VALUE]));
            }

            if (type == TYPE_MINI)
                System.out.println(Resource.format("MINI_APP_SETTING", entrySDF[SDF_FELICA_SYSTEM_INFO][SDF_RESOURCE_VALUE]));

        }

        if (entrySDF[SDF_CAPTURE_RAW_IMAGE][SDF_PROPERTY_VALUE].toUpperCase().equals("YES") && (type == TYPE_MINI))
            System.out.println(Resource.format("MINI_APP_SETTING", entrySDF[SDF_CAPTURE_RAW_IMAGE][SDF_RESOURCE_VALUE]));

        // FeliCaMenuInfo and MenuTitleImage are checked in both directions. A FeliCaMenuInfo
        // setting needs MenuTitleImage in the ADF, and a MenuTitleImage without FeliCaMenuInfo
        // asks for the TrustedChecker entry.
        if ((entrySDF[SDF_FELICA_MENU_INFO][SDF_PROPERTY_VALUE] != null) && (entrySDF[SDF_FELICA_MENU_INFO][SDF_PROPERTY_VALUE].length() != 0)) {
            if ((adfKeys[ADF_MENU_TITLE_IMAGE][ADF_PROPERTY_VALUE] == null)
                    || (adfKeys[ADF_MENU_TITLE_IMAGE][ADF_PROPERTY_VALUE].length() == 0)) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", entrySDF[SDF_FELICA_MENU_INFO][SDF_RESOURCE_VALUE]));
                System.out.println(Resource.format("ADF_NEED_SETTING", "MenuTitleImage"));
            }

            if ((entrySDF[SDF_GET_ONLINE_FELICA][SDF_PROPERTY_VALUE] == null) ||
                    (entrySDF[SDF_GET_ONLINE_FELICA][SDF_PROPERTY_VALUE].toUpperCase().equals("NO"))) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", entrySDF[SDF_FELICA_MENU_INFO][SDF_RESOURCE_VALUE]));
                System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_GET_ONLINE_FELICA][SDF_RESOURCE_VALUE]));
            }
        } else {
            if ((adfKeys[ADF_MENU_TITLE_IMAGE][ADF_PROPERTY_VALUE] != null)
                    && (adfKeys[ADF_MENU_TITLE_IMAGE][ADF_PROPERTY_VALUE].length() != 0)) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", "MenuTitleImage"));
                System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_FELICA_MENU_INFO][SDF_RESOURCE_VALUE]));
            }
        }

        // RequestPayPerView set to YES, in any case, needs UseNetwork in the ADF.
        if ((entrySDF[SDF_REQUEST_PAY_PER_VIEW][SDF_PROPERTY_VALUE].toUpperCase().equals("YES")) &&
                ((adfKeys[ADF_USE_NETWORK][ADF_PROPERTY_VALUE] == null) ||
                        (adfKeys[ADF_USE_NETWORK][ADF_PROPERTY_VALUE].length() == 0))) {
            System.out.println(Resource.format("METHOD_IMPLIMENT", entrySDF[SDF_REQUEST_PAY_PER_VIEW][SDF_RESOURCE_VALUE]));
            System.out.println(Resource.format("ADF_NEED_SETTING", "UseNetwork"));
        }

        return;
    }
}
