/*
 * Checks an i-appli's ADF and SDF settings against what the classes in its JAR actually call,
 * printing localized findings to standard output. The constructor reads a check mode from the
 * MainWindow, and ADFNeedCheck then runs the detailed ADF check with AppIcon validation, the usage
 * scan, or both. The scan fills adfKeys from the ADF and then entrySDF from the SDF, because SDF
 * parsing takes the loaded ADF and reads trusted_flag. It then parses every .class entry into
 * JavaClass objects and matches each method's invoke targets against needSDFEntryProperty and
 * needADFEntryProperty. The *_err_flag fields, trusted_check_flag and the CHECK marks written into
 * the tables persist across classes, as does intfName, so a finding is not repeated for every
 * class.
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
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * ADF/SDFの設定をチェックします。
 */
class ADFNeedChecker {
//Constants

	/** Instance of a MainWindow. **/
    private MainWindow parent;

    /** ADF属性設定の有効/無効を意味します。**/
    private boolean adf_boot_check_enable = false;

    /** SDFの設定チェックが有効かを意味します。**/
    private boolean adf_sdf_check_enable = false;

    /** ADFのTrustedAPIDの設定有無を意味します。**/
    private boolean trusted_flag = true;

    /** TrustedAPIDの設定チェックを行ったか **/
    private boolean trusted_check_flag = false;

    /** OpenGLクラスのエラーが出力済かを意味します。**/
    private boolean opengl_check_flag = false;

    /**使用インタフェース名リストです。**/
    private Vector intfName = null;

    /**チェック対象クラスのリストです。**/
    private Vector classList = null;

    /**ADFを表すオブジェクトです。**/
    ADF adf = null;

    /**SDFを表すオブジェクトです。**/
    SDF sdf = null;

    /**ADFに対するエラーがあるかを表すフラグです。**/
    boolean adferr_flag = false;

    /**SDFに対するエラーがあるかを表すフラグです。**/
    boolean sdferr_flag = false;

    /**ADF/SDFの設定のチェックをしないメソッド。**/
    boolean no_property_err_flag = false;

    /**IApplicationの使用あり/なしを意味します。**/
    boolean IApplication_err_flag = false;

    /**PhoneSystemの使用あり/なしを意味します。**/
    boolean PhoneSystem_err_flag = false;

    /**Phoneの使用あり/なしを意味します。**/
    boolean Phone_err_flag = false;

    /**XStringの使用あり/なしを意味します。**/
    boolean XString_err_flag = false;

    /**needPropertyMessageでSDFのチェックを表すフラグです。*/
    private static final int SDF_FLAG = 0;

    /**needPropertyMessageでADFのチェックを表すフラグです。*/
    private static final int ADF_FLAG = 1;


    private static final String SDF_SET_YES = "YES";
    private static final String SDF_SET_NO = "NO";
    /**
     * Marker written into a check-flag column, or into a needSDFEntryProperty property cell, once
     * that property has been handled, so later classes calling the same API do not print the same
     * finding again.
     */
    private static final String CHECK_FLAG = "CHECK";

    /**
     * Package prefixes in the slash-separated internal form used by class-file constant pools, the
     * same form as the class names in the need tables and the owner names compared in analysis.
     */
    private static final String PAC_DEVICE = "com/ixvano/device/";
    private static final String PAC_FS = "com/ixvano/fs/";
    private static final String PAC_SYSTEM = "com/ixvano/system/";
    private static final String PAC_UI = "com/ixvano/ui/";
    private static final String PAC_UTIL = "com/ixvano/util/";
    private static final String PAC_LANG = "com/ixvano/lang/";

    /**ADFKyes&Defaultの配列の項目名を表します。**/
    private static int ADF_PROPERTY_NAME = 0;

    /**ADFKeys&Defaultの配列の現在値を表します。**/
    private static int ADF_PROPERTY_VALUE = 1;

    /**ADFKeys&Defaultの配列のチェックフラグを表します。**/
    private static int ADF_CHECK_FLAG = 2;

    /**UseBrowser属性の項目番目を表します。**/
    private static int ADF_GET_USE_BROWSER = 15;

    /**UseDTV属性の項目番目を表します。**/
    private static int ADF_GET_USE_DTV = 16;

    /**AllowPushBy属性の項目番目を表します。**/
    private static int ADF_GET_ALLOW_PUSH_BY = 20;

    /**GetSysInfo属性の項目番目を表します。**/
    private static int ADF_GET_SYS_INFO = 23;

    /**AccessUserInfo属性の項目番目を表します。**/
    private static int ADF_GET_ACCESS_USER_INFO = 27;

    /**GetUtn属性の項目番目を表します。**/
    private static int ADF_GET_UTN = 28;

    /**LaunchApp属性の項目番目を表します。**/
    private static int ADF_GET_LAUNCH_APP = 30;

    /**ADFの設定を定義しています。
     * 各要素は[項目名, 現在値, チェックフラグ]です。
     */
    private String[][] adfKeys = new String[][]{
            {"AppName", null, null},
            {"AppVer", null, null},
            {"PackageURL", null, null},
            {"AppSize", null, null},
            {"ConfigurationVer", null, null},
            {"ProfileVer", null, null},
            {"SPsize", null, null},
            {"AppClass", null, null},
            {"AppParam", null, null},
            {"LastModified", null, null},
            {"UseNetwork", null, null},
            {"TargetDevice", null, null},
            {"LaunchAt", null, null},
            {"MyConcierge", null, null},
            {"UseTelephone", null, null},
            {"UseBrowser", null, null},
            {"UseDTV", null, null},
            {"LaunchByMail", null, null},
            {"LaunchByBrowser", null, null},
            {"LaunchByBML", null, null},
            {"AllowPushBy", null, null},
            {"AppTrace", null, null},
            {"DrawArea", null, null},
            {"GetSysInfo", null, null},
            {"TrustedAPID", null, null},
            {"LaunchByApp", null, null},
            {"MessageCode", null, null},
            {"AccessUserInfo", null, null},
            {"GetUtn", null, null},
            {"IletPreserve", null, null},
            {"LaunchApp", null, null},
            {"RemoteControl", null, null},
            {"FeliCaCPID", null, null},
            {"FeliCaPIN", null, null},
            {"AppIcon", null, null},
            {"TrustedAPID", null, null},
            {"TrustedLmd", null, null},
            {"UseStorage", null, null},
            {"CPBindingAuth", null, null},
            {"PackageHashCode", null, null},
            {"CPName", null, null},
            {"AppDownLoadURL", null, null},
            {"LaunchByToruCa", null, null},
            {"GetLocationParam", null, null},

    };

    /**sdfkeysの配列の項目名を表します。**/
    private static int SDF_PROPERTY_NAME = 0;

    /**sdfkeysの配列の現在値を表します。**/
    private static int SDF_PROPERTY_VALUE = 1;

    /**sdfkeysの配列のチェックフラグを表します。**/
    private static int SDF_CHECK_FLAG = 2;

    /**sdfkeysの配列のリソース値を表します。**/
    private static int SDF_RESOURCE_VALUE = 3;

    /**GetPrivateInfo属性の項目番目を表します。**/
    private static int SDF_GET_PRIVATE_INFO = 0;

    /**UseMailer属性の項目番目を表します。**/
    private static int SDF_GET_MAILER = 1;

    /**MessageApp属性の項目番目を表します。**/
    private static int SDF_MESSAGE_APP = 2;

    /**UseFeliCaOffline属性の項目番目を表します。**/
    private static int SDF_GET_OFFLINE_FELICA = 9;

    /**UseOpenGL属性の項目番目を表します。**/
    private static int SDF_GET_OPENGL = 13;

    /**SDFの設定を定義しています。
     * 各要素は[項目名, 現在値, チェックフラグ, 表示名]です。
     */
    private String[][] entrySDF = new String[][]{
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
            {"AppDownLoadURL", null, null, Resource.getString("DISP_DOWNLOAD_URL")},
            {"UseOpenGL", null, null, Resource.getString("DISP_USE_OPENGL")}

    };

    /**NeedADFEntryProperty[][]の配列のクラス名を表します。**/
    private static int NEED_ADF_CLASS = 0;

    /**NeedADFEntryProperty[][]の配列の項目名を表します。**/
    private static int NEED_ADF_METHOD = 1;

    /**NeedADFEntryProperty[][]の配列のプロパティ名を表します。**/
    private static int NEED_ADF_PROPERTY = 2;

    /**ADFが必要なクラスのリストを表します。**/
    private String[][] needADFEntryProperty = new String[][]{
            {"com/ixvano/device/StorageDevice", "getInstance", "UseStorage"},
            {"com/ixvano/device/StorageDevice", "enumerateDeviceNames", "UseStorage"},

            {"com/ixvano/device/felica/Felica", "getFreeArea", "FeliCaCPID"},
            {"com/ixvano/device/felica/Felica", "getFreeArea", "FeliCaPIN"},

            {"com/ixvano/device/felica/OnlineFelica", "start", "UseNetwork"},

            {"com/ixvano/fs/DoJaStorageService", "getAccessToken", "UseStorage"},

            {"com/ixvano/system/Alarm", "addEntry", "AccessUserInfo"},

            {"com/ixvano/system/ApplicationStore", "selectEntry", "LaunchApp"},

            {"com/ixvano/system/Bookmark", "addEntry", "AccessUserInfo"},

            {"com/ixvano/system/DTVSchedule", "addEntry", "AccessUserInfo"},

            {"com/ixvano/system/DataBoxFolder", "addEntry", "AccessUserInfo"},
            {"com/ixvano/system/DataBoxFolder", "selectEntryId", "AccessUserInfo"},

            {"com/ixvano/system/DecomailTemplateStore", "addEntry", "AccessUserInfo"},
            {"com/ixvano/system/DecomailTemplateStore", "selectEntry", "AccessUserInfo"},
            {"com/ixvano/system/DecomailTemplateStore", "getEntry", "AccessUserInfo"},

            {"com/ixvano/system/ImageStore", "selectEntry", "AccessUserInfo"},
            {"com/ixvano/system/ImageStore", "getEntry", "AccessUserInfo"},
            {"com/ixvano/system/ImageStore", "getEntryIds", "AccessUserInfo"},
            {"com/ixvano/system/ImageStore", "addEntry", "AccessUserInfo"},

            {"com/ixvano/system/MovieStore", "selectEntry", "AccessUserInfo"},
            {"com/ixvano/system/MovieStore", "getEntry", "AccessUserInfo"},
            {"com/ixvano/system/MovieStore", "getEntryIds", "AccessUserInfo"},
            {"com/ixvano/system/MovieStore", "addEntry", "AccessUserInfo"},

            {"com/ixvano/system/OwnerProfile", "getProfileData", "AccessUserInfo"},

            {"com/ixvano/system/PhoneBook", "addEntry", "AccessUserInfo"},

            {"com/ixvano/system/PhoneBookGroup", "addEntry", "AccessUserInfo"},

            {"com/ixvano/system/Schedule", "addEntry", "AccessUserInfo"},

            {"com/ixvano/system/TorucaStore", "addEntry", "AccessUserInfo"},
            {"com/ixvano/system/TorucaStore", "selectEntry", "AccessUserInfo"},
            {"com/ixvano/system/TorucaStore", "getEntry", "AccessUserInfo"},
            {"com/ixvano/system/TorucaStore", "findByHostAndIpid", "AccessUserInfo"},

            {"com/ixvano/ui/IApplication", "getPushManager", "RemoteControl"},
            {"com/ixvano/ui/MApplication", "getPushManager", "RemoteControl"},

            {"com/ixvano/util/Phone", "call", "UseTelephone"}

    };

    /**NeedSDFEntryProperty[][]の配列のクラス名を表します。**/
    private static int NEED_SDF_CLASS = 0;

    /**NeedSDFEntryProperty[][]の配列の項目名を表します。**/
    private static int NEED_SDF_METHOD = 1;

    /**NeedSDFEntryProperty[][]の配列のプロパティ名を表します。**/
    private static int NEED_SDF_PROPERTY = 2;

    /**SDFが必要なクラスのリストを表します。**/
    private String[][] needSDFEntryProperty = new String[][]{
            {"com/ixvano/device/felica/Felica", "getOnlineFelica", "UseFeliCaOnline", ""},
            {"com/ixvano/device/felica/Felica", "getOfflineFelica", "UseFeliCaOffline", "UseFeliCaRW"},
            {"com/ixvano/device/felica/Felica", "activate", "", ""},
            {"com/ixvano/device/felica/Felica", "inactivate", "", ""},

            {"com/ixvano/device/Bluetooth", "getInstance", "UseBluetooth", ""},
            {"com/ixvano/device/location/LocationProvider", "getLocationProvider", "GetLocationInfo", ""},

            {"com/ixvano/system/AvatarStore", "selectEntryId", "SetPhoneTheme", ""},
            {"com/ixvano/system/AvatarStore", "addEntry", "SetPhoneTheme", ""},
            {"com/ixvano/system/CallRecord", "getLastRecord", "GetPrivateInfo", ""},
            {"com/ixvano/system/ImageStore", "selectEntryId", "SetPhoneTheme", ""},

            {"com/ixvano/system/LocationRecord", "selectEntry", "GetLocationInfo", ""},
            {"com/ixvano/system/LocationRecord", "getEntry", "GetLocationInfo", ""},
            {"com/ixvano/system/MailAgent", "getLastIncoming", "GetPrivateInfo", ""},
            {"com/ixvano/system/MailAgent", "send", "UseMailer", ""},

            {"com/ixvano/system/MessageAgent", "size", "MessageApp", ""},
            {"com/ixvano/system/MessageAgent", "getIds", "MessageApp", ""},
            {"com/ixvano/system/MessageAgent", "getMessage", "MessageApp", ""},
            {"com/ixvano/system/MessageAgent", "send", "MessageApp", ""},
            {"com/ixvano/system/MessageAgent", "delete", "MessageApp", ""},
            {"com/ixvano/system/MessageAgent", "setSeen", "MessageApp", ""},
            {"com/ixvano/system/MessageAgent", "isSeen", "MessageApp", ""},
            {"com/ixvano/system/MessageAgent", "getRemainingBytes", "MessageApp", ""},

            {"com/ixvano/system/PhoneBook", "selectEntry", "GetPrivateInfo", ""},
            {"com/ixvano/system/PhoneBook", "getEntry", "GetPrivateInfo", ""},
            {"com/ixvano/system/PhoneBook", "getLocation", "GetLocationInfo", ""},

            {"com/ixvano/system/PhoneBookGroup", "selectEntry", "GetPrivateInfo", ""},
            {"com/ixvano/system/PhoneBookGroup", "getEntry", "GetPrivateInfo", ""},

            {"com/ixvano/system/SoundStore", "addEntry", "SetPhoneTheme", ""},

            {"com/ixvano/ui/IApplication", "setLaunchTime", "SetLaunchTime", ""},
            {"com/ixvano/ui/IApplication", "getLaunchTime", "SetLaunchTime", ""},
            {"com/ixvano/ui/MApplication", "setLaunchTime", "SetLaunchTime", ""},
            {"com/ixvano/ui/MApplication", "getLaunchTime", "SetLaunchTime", ""},

            {"com/ixvano/ui/PhoneSystem", "setImageTheme", "SetPhoneTheme", ""},
            {"com/ixvano/ui/PhoneSystem", "setSoundTheme", "SetPhoneTheme", ""},
            {"com/ixvano/ui/PhoneSystem", "setMovieTheme", "SetPhoneTheme", ""},
            {"com/ixvano/ui/PhoneSystem", "setMenuIcons", "SetPhoneTheme", ""},

            {"com/ixvano/ui/ogl/DirectBufferFactory", "allocateByteBuffer", "UseOpenGL", ""},
            {"com/ixvano/ui/ogl/DirectBufferFactory", "allocateFloatBuffer", "UseOpenGL", ""},
            {"com/ixvano/ui/ogl/DirectBufferFactory", "allocateIntBuffer", "UseOpenGL", ""},
            {"com/ixvano/ui/ogl/DirectBufferFactory", "allocateShortBuffer", "UseOpenGL", ""},
            {"com/ixvano/ui/ogl/DirectBufferFactory", "getFactory", "UseOpenGL", ""},
            {"com/ixvano/ui/ogl/math/FloatMath", "atan", "UseOpenGL", ""},
            {"com/ixvano/ui/ogl/math/FloatMath", "atan2", "UseOpenGL", ""},
            {"com/ixvano/ui/ogl/math/FloatMath", "cos", "UseOpenGL", ""},
            {"com/ixvano/ui/ogl/math/FloatMath", "sin", "UseOpenGL", ""},
            {"com/ixvano/ui/ogl/math/FloatMath", "sqrt", "UseOpenGL", ""},
            {"com/ixvano/ui/ogl/math/FloatMath", "tan", "UseOpenGL", ""},
            {"com/nttdocomo/ui/ogl/math/Matrix4f", "invert", "UseOpenGL", ""},
            {"com/nttdocomo/ui/ogl/math/Matrix4f", "mul", "UseOpenGL", ""},
            {"com/nttdocomo/ui/ogl/math/Matrix4f", "rotate", "UseOpenGL", ""},
            {"com/nttdocomo/ui/ogl/math/Matrix4f", "scale", "UseOpenGL", ""},
            {"com/nttdocomo/ui/ogl/math/Matrix4f", "setIdentity", "UseOpenGL", ""},
            {"com/nttdocomo/ui/ogl/math/Matrix4f", "transform", "UseOpenGL", ""},
            {"com/nttdocomo/ui/ogl/math/Matrix4f", "translate", "UseOpenGL", ""},
            {"com/nttdocomo/ui/ogl/math/Vector3f", "cross", "UseOpenGL", ""},
            {"com/nttdocomo/ui/ogl/math/Vector3f", "dot", "UseOpenGL", ""},
            {"com/nttdocomo/ui/ogl/math/Vector3f", "normalize", "UseOpenGL", ""},
    };

    /**
     * ADFNeedChecker constructor arguments: Instance of a MainWindow parent
     */
    public ADFNeedChecker(MainWindow parent) {

        // The parent supplies the check mode read just below, and later also the project name, the
        // SDF path and the project home used by getSDFEntry and checkAppIcon.
        this.parent = parent;

        // trusted_flag starts true and only getADFEntry clears it, so if the ADF cannot be read
        // every check behaves as if TrustedAPID were set.
        trusted_flag = true;

        // 起動時・実行時のチェック設定有効化
        switch (this.parent.getCheckSetting()) {
            // Mode 1 enables only the source-based SDF/ADF usage scan, 2 only the detailed ADF
            // check, and 3 both. Any other value, such as 0, disables both, so ADFNeedCheck then
            // prints nothing.
            case 1:
                //SDFチェックのみ
                adf_boot_check_enable = false;
                adf_sdf_check_enable = true;
                break;
            case 2:
                //ADFチェックのみ
                adf_boot_check_enable = true;
                adf_sdf_check_enable = false;
                break;
            case 3:
                //ADF/SDFの両方をチェック
                adf_boot_check_enable = true;
                adf_sdf_check_enable = true;
                break;
            default:
                //All OFF
                adf_boot_check_enable = false;
                adf_sdf_check_enable = false;
                break;

        }

        // SDFキーの初期化
        for (int i = 0; i < entrySDF.length; i++) {
            // The value and check-flag columns get empty strings in place of null, so later code
            // can call equals("") and length() on every cell without null checks. The name and
            // display-name columns keep their declared contents.
            entrySDF[i][SDF_PROPERTY_VALUE] = "";
            entrySDF[i][SDF_CHECK_FLAG] = "";
        }
        // ADFキーの初期化
        for (int i = 0; i < adfKeys.length; i++) {
            // Same initialization for the ADF table. getADFEntry later keeps the rule by storing
            // "" for any key the ADF lacks.
            adfKeys[i][ADF_PROPERTY_VALUE] = "";
            adfKeys[i][ADF_CHECK_FLAG] = "";
        }
        // クラスのインターフェースを定義するVectorの初期化
        intfName = new Vector();

    }


    /**
     * The performing process of ADF and SDF setting check of DoJa.
     *
     * @param adfPath ADFファイルのパス
     * @param jarPath JARファイルのパス
     * @exception Exception JARファイルの読み込みに失敗した場合
     */
    public void ADFNeedCheck(String adfPath, String jarPath) throws Exception {

        // Holds the raw report returned by the detailed ADF check. It is only assigned inside the
        // boot-check branch.
        byte[] results;
        // ADF/SDFの初期処理
        if (adf_boot_check_enable) {
            //------------------------------------------------------------
            //ADF詳細チェック起動
            //------------------------------------------------------------
            System.out.println(Resource.getString("ADF_CHECK_START"));

            // The ADF path is passed as bytes in the platform default charset, and the returned
            // report is decoded below with the same default charset.
            results = AdfCheckWindow.adfCheck0(adfPath.getBytes());

            String s = new String(results, 0, results.length);
            // A report of one byte or less, or the literal text NONE, means there is nothing to
            // show, so only longer reports are printed.
            if (results.length > 1 && !"NONE".equals(s)) {
                System.out.println(s);
            }

            //ADFCHECK:AppIcon属性のチェック
            checkAppIcon();

            // The end marker is printed even when checkAppIcon stopped early, because that method
            // swallows its own exceptions.
            System.out.println(Resource.getString("ADF_CHECK_END"));

        }

        // Order matters here. getADFEntry must run before getSDFEntry, because SDF.parseSDF
        // receives the loaded adf and the SDF loop reads trusted_flag. Both tables must be filled
        // before analysis compares values, and createJavaClass must build classList before the
        // loop below reads it.
        if (adf_sdf_check_enable) {
            //------------------------------------------------------------
            //ソースコードに基づいて必要となるSDF属性をチェックする
            //------------------------------------------------------------
            System.out.println(Resource.getString("ADF_SDF_CHECK_START"));

            //ADFの設定を取得
            getADFEntry(adfPath);

            //SDFの設定を取得
            getSDFEntry();

            //JAR内のクラスファイルを読み込む
            createJavaClass(jarPath);

            // Classes are analyzed in JAR entry order. Because intfName and all the report flags
            // carry over between iterations, a finding is attributed to the first class that
            // triggers it, and interfaces collected from earlier classes also count for later
            // ones.
            for (int i = 0; i < classList.size(); i++) {
                //クラスのSDF/ADFチェック
                analysis((JavaClass) classList.get(i));
            }

            // This end marker is only reached when createJavaClass did not throw. A JAR read
            // failure propagates to the caller and skips it.
            System.out.println(Resource.getString("ADF_SDF_CHECK_END"));
        }
    }


    /**
     * ADFの属性値を取得し、TrustedAPIDの設定有無を確認する。
     */
    void getADFEntry(String adfPath) {
        // If the file is missing or unreadable, an error is printed and the method returns early.
        // adfKeys values then stay "" and trusted_flag stays true.
        File adf_file = new File(adfPath);
        try {
            adf = new ADF(adf_file);
        } catch (FileNotFoundException e) {
            System.err.println(Resource.format("NOT_FOUND_ERR", adf_file.getPath()));
            return;
        } catch (IOException e) {
            System.err.println(Resource.format("READ_ERR", adf_file.getPath()));
            return;
        }


        // Each row stores the ADF value, or "" when getProperty gives null, so every later check
        // tests "" for an unset key. TrustedAPID occurs in two rows and both read the same key.
        // Example: an ADF without TrustedAPID gives "", which clears trusted_flag and makes many
        // SDF findings add a TrustedAPID line.
        for (int i = 0; i < adfKeys.length; i++) {
            // ADFのキーと値の組を保持
            adfKeys[i][ADF_PROPERTY_VALUE] = adf.getProperty(adfKeys[i][ADF_PROPERTY_NAME]) == null ? "" : adf.getProperty(adfKeys[i][ADF_PROPERTY_NAME]);

            //ADFに TrustedAPID 設定が記載されているかどうか。
            if (adfKeys[i][ADF_PROPERTY_NAME].equals("TrustedAPID") && adfKeys[i][ADF_PROPERTY_VALUE].equals("")) {
                trusted_flag = false;
            }


        }
    }


    /**
     * SDFの属性設定のチェック。
     */
    void getSDFEntry() {

        // The SDF path is looked up by the current project name, and an empty path skips loading
        // entirely. A missing file returns silently, while a read error prints READ_ERR and
        // returns. Either way the copy loop below is skipped, and entrySDF values stay "", so no
        // SDF comparison with "NO" can match.
        String project_name = parent.getProjectName();

        if (parent.getSdfPath(project_name).length() != 0) {
            File sdf_file = new File(parent.getSdfPath(project_name));
            try {

                // parseSDF is given the ADF loaded by getADFEntry, which is why ADFNeedCheck calls
                // that method first.
                sdf = new SDF(sdf_file);
                sdf.parseSDF(adf);

            } catch (FileNotFoundException e) {
                return;

            } catch (IOException e) {
                System.err.println(Resource.format("READ_ERR", sdf_file.getPath()));
                return;
            }

        }
        if (sdf == null) {
            return;
        }
        for (int i = 0; i < entrySDF.length; i++) {
            // SDFのキーと値の組を保持
            String value = sdf.getProperty(entrySDF[i][SDF_PROPERTY_NAME]);
            // Any non-empty SDF value while the ADF's TrustedAPID is empty marks adferr_flag, so
            // SDF settings without TrustedAPID count as an ADF error.
            entrySDF[i][SDF_PROPERTY_VALUE] = value;

            // ADFに TrustedAPID 設定が記載されていない場合の処理
            // 必須項目の設定があるかどうか
            if (value.length() != 0) {
                if (!trusted_flag) {
                    adferr_flag = true;
                }
            }
        }
    }


    /**
     * JARファイル内のクラスファイルからJavaClassのリストを作成する。
     * argument: String fileName: JARファイルのパス exception: Exception
     */

    private void createJavaClass(String fileName) throws Exception {

        // Reads every class entry fully into memory and parses it into a JavaClass. Directories
        // and non-class resources are skipped. Any failure propagates to ADFNeedCheck.
        JarFile jarFile = null;
        InputStream inputStream = null;
        long size = 0;
        int len = 0;
        int count = 0;

        // classList is rebuilt on every call, so repeated checks do not analyze classes left over
        // from an earlier JAR.
        classList = new Vector();
        try {
            jarFile = new JarFile(new File(fileName));

            for (Enumeration en = jarFile.entries(); en.hasMoreElements();) {
                JarEntry entry = (JarEntry) en.nextElement();
                if (!entry.isDirectory() && entry.getName().endsWith(".class")) {
                    //--------------------------------------------------
                    // ファイル読み込み
                    //--------------------------------------------------
                    size = entry.getSize();
                    // The buffer is sized from the entry's recorded uncompressed size, and the
                    // loop below fills exactly that many bytes.
                    byte[] data = new byte[(int) size];
                    inputStream = jarFile.getInputStream(entry);
                    count = 0;

                    // A single read may return fewer bytes than requested, so the offset count
                    // accumulates until size is reached. For example, a 5000-byte class might
                    // arrive as 4096 bytes and then 904.
                    do {
                        len = inputStream.read(data, count, (int) size - count);
                        count += len;
                    } while (count < size);
                    // Each entry's stream is closed once it is fully read. If a read throws first,
                    // the finally block closes the JarFile, which also closes the streams it
                    // opened.
                    inputStream.close();
                    //--------------------------------------------------
                    // JavaClass オブジェクト生成
                    //--------------------------------------------------
                    classList.add(new JavaClass(data));
                }
            }
        } catch (Exception ex) {
            // The exception is rethrown unchanged so the caller sees the JAR failure. A failure in
            // the close below is swallowed, so it cannot replace the original exception.
            throw ex;
        } finally {
            if (null != jarFile) {
                try {
                    jarFile.close();
                } catch (IOException ex) {
                    //ignore exception
                }
            }
        }
    }

    /**
     * JAMで使用されるクラスファイルに対して、具体的なSDF/ADFの設定のチェックを行う。
     */

    //クラス単位のチェック
    private void analysis(JavaClass clazz) {

        // These hold the owner class and the method name of the invoke instruction currently being
        // examined.
        String className = null;
        String methodName = null;
        //--------------------------------------------------
        // 使用インタフェースを確認
        //--------------------------------------------------
        useInterfaceGet(clazz);

        //--------------------------------------------------
        // OpenGLクラスの警告出力
        //--------------------------------------------------
        if (!opengl_check_flag) {
            // UseOpenGL=NO in the SDF together with any collected OpenGL interface prints the
            // implementation line, a TrustedAPID line if TrustedAPID is unset, and the SDF setting
            // line. It then sets opengl_check_flag, so this block never runs again. The value is
            // "" when there is no SDF, which takes the else branch.
            if (entrySDF[SDF_GET_OPENGL][SDF_PROPERTY_VALUE].equals("NO")) {
                //SDF:UseOpenGL=NO
                if (checkUsedInterface("UseOpenGL", 0)) {

                    // useInterfaceGet has already run for this class, so checkUsedInterface sees
                    // this class's interfaces plus those of every earlier class.
                    System.out.println(Resource.format("METHOD_IMPLIMENT", "com.ixvano.ui.ogl"));

                    if (!trusted_flag) {
                        //SDF:UseOpenGL=NO かつ ADF:TrustedAPID=""
                        System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                        trusted_check_flag = true;
                    }

                    System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_GET_OPENGL][SDF_RESOURCE_VALUE]));
                    opengl_check_flag = true;
                }
            } else {
                //SDF:UseOpenGL=YES かつ ADF:TrustedAPID=""
                if (checkUsedInterface("UseOpenGL", 0)) {
                    // With UseOpenGL not set to NO, only a missing TrustedAPID is reported. The
                    // report is skipped if another check already printed that TrustedAPID line, as
                    // recorded in trusted_check_flag.
                    if (!trusted_flag) {
                        if (!trusted_check_flag) {
                            System.out.println(Resource.format("METHOD_IMPLIMENT", "com.ixvano.ui.ogl"));
                            System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                            trusted_check_flag = true;
                        }
                    }
                }
            }
        }

        //--------------------------------------------------
        // インターフェースならば処理を行わず終了
        // 不要「Synthetic」の場合も同様
        //--------------------------------------------------
        if (clazz.isInterface() || clazz.isSynthetic()) {
            // Interfaces and synthetic classes stop here, after their interfaces were already
            // added to intfName. An interface extending an OpenGL type therefore still counts for
            // later classes.
            return;
        }

        //--------------------------------------------------
        // 依存系インタフェース
        //--------------------------------------------------
        if (intfName.size() > 0) {
            // This runs for each concrete class over the whole accumulated list. The CHECK mark
            // set on AllowPushBy prevents a repeated report.
            checkDependInterface();
        }
        //--------------------------------------------------
        // メソッド単位でチェック
        //--------------------------------------------------
        Method mList[] = clazz.getMethods();

        for (int i = 0; i < mList.length; i++) {

            //--------------------------------------------------
            // abstract,native,syntheticMethodは処理不要。
            //--------------------------------------------------
            if (mList[i].isAbstract() || mList[i].isNative() || mList[i].isSynthetic()) {
                // Abstract and native methods have no bytecode to scan. Synthetic methods are
                // skipped as well.
                continue;
            }

            //--------------------------------------------------
            // 各メソッドの命令からinvoke系の呼び出し先を調べる
            //--------------------------------------------------
            for (Vector v : (Vector<Vector>) mList[i].getCodes().getDetailArray()) {
                // Index 1 of each detail entry is tested as the instruction mnemonic, index 2 as
                // the owner class and index 3 as the method name. Only invoke instructions whose
                // owner is under com/ixvano/ are checked.
                if (v.get(1).toString().startsWith("invoke")) {

                    // Calls whose owner class lies outside com/ixvano/ are ignored, so only table
                    // rows under that prefix can ever match here.
                    if (v.get(2).toString().startsWith("com/ixvano/")) {
                        className = v.get(2).toString();
                        methodName = v.get(3).toString();

                        // The three special checks short-circuit in this order, and each returns
                        // true only for its own class and method pair. A match skips the
                        // table-driven checks. For example, PhoneSystem.getAttribute fails the
                        // first check, passes checkArgumentProperty, and continues to the next
                        // instruction.
                        if (checkIApplicationProperty(className, methodName) //IApplicationとMApplicationの場合
                                || checkArgumentProperty(className, methodName) //引数によるチェック
                                || checkXStringProperty(className, methodName)) { //XString の使用
                            //どれかに引っかかった場合は 他のチェックは行わない
                            continue;
                        }
                        // The SDF table is checked before the ADF table, and both checks run for
                        // every remaining com/ixvano/ call.
                        checkSDFProperty(className, methodName);
                        checkADFProperty(className, methodName);
                    }
                }
            }
        }
    }

    /**
     * 使用インタフェースを確認。com/ixvano/配下のインタフェース名を収集する
     */
    private void useInterfaceGet(JavaClass clazz) {
        // Reads the class's interface constant-pool indexes and records each name under
        // com/ixvano/. There is no de-duplication: an interface implemented by two classes is
        // added twice. The checks only test membership, so duplicates do not change any result.
        int[] interfaceName = null;
        ConstantPool constant = null;

        if (clazz.getInterfaceCount() != 0) {
            interfaceName = clazz.getInterfaceIndex();

            for (int i = 0; i < interfaceName.length; i++) {
                constant = clazz.getConstantPool(interfaceName[i]);
                if (constant.getDetailString().startsWith("com/ixvano/")) {
                    intfName.add(constant.getDetailString());
                }
            }
        }
    }


    /**
     * interfaceによる依存系のチェック
     */
    private void checkDependInterface() {

        for (int j = 0; j < intfName.size(); j++) {
            // Implementing FelicaAdhocListener needs AllowPushBy in the ADF. This is reported only
            // when the value is empty and the row is not yet marked.
            if (intfName.get(j).equals("com/ixvano/device/felica/FelicaAdhocListener")) {
                //implements している
                String[] pro_value = adfKeys[ADF_GET_ALLOW_PUSH_BY];

                if (pro_value[ADF_CHECK_FLAG].length() == 0 && pro_value[ADF_PROPERTY_VALUE].length() == 0) {

                    System.out.println(Resource.format("METHOD_IMPLIMENT", "FelicaAdhocListener"));
                    System.out.println(Resource.format("ADF_NEED_SETTING", "AllowPushBy"));

                    // pro_value is the adfKeys row itself, not a copy, so this mark persists and
                    // also stops checkADFProperty from reporting AllowPushBy again.
                    pro_value[ADF_CHECK_FLAG] = CHECK_FLAG;

                }
            }
        }
    }

    /**
     * IApplication(MApplication)系のチェック
     * IApplicationとMApplicationの場合のみ
     *
     */
    private boolean checkIApplicationProperty(String className, String methodName) {

        // This array is reused for two messages. All five slots hold names for ADF_NEED_SETTING3,
        // then slots 0 and 1 are overwritten for TRUSTED_NEED_SETTING3 while slots 2 to 4 keep
        // their old values.
        String[] iniString = new String[5];
        // The last path segment, e.g. com/ixvano/ui/IApplication gives IApplication.
        String useApplicationName = className.substring(className.lastIndexOf("/") + 1, className.length());

        // Only launch on IApplication or MApplication is handled here. Other methods of those
        // classes, such as getPushManager, fall through to the table checks.
        if (!((className.equals("com/ixvano/ui/IApplication")
                || className.equals("com/ixvano/ui/MApplication"))
                && methodName.equals("launch"))) {
            return false;
        }

        // After one report the method still returns true, so later launch calls keep skipping the
        // table checks without printing again.
        if (IApplication_err_flag) {
            return true;
        }

        boolean chgADF_flag = false;    //いずれかのADF属性が設定されている場合true
        // chgADF_flag is true if any of UseBrowser, AccessUserInfo, LaunchApp or UseDTV is
        // non-empty. Example: only LaunchApp is set, so the flag is true, nothing is printed, and
        // IApplication_err_flag stays false, so each later launch call repeats the same silent
        // evaluation.
        chgADF_flag = !(adfKeys[ADF_GET_USE_BROWSER][ADF_PROPERTY_VALUE].equals("")
                && adfKeys[ADF_GET_ACCESS_USER_INFO][ADF_PROPERTY_VALUE].equals("")
                && adfKeys[ADF_GET_LAUNCH_APP][ADF_PROPERTY_VALUE].equals("")
                && adfKeys[ADF_GET_USE_DTV][ADF_PROPERTY_VALUE].equals(""));

        // With none of the four keys set and TrustedAPID empty, the message lists all five keys as
        // candidates. UseMailer=NO in the SDF adds a second line naming that setting and
        // TrustedAPID.
        if (!chgADF_flag && !trusted_flag) {
            //--------------------------------------------------
            // ADF；UseBrowser,AccessUserInfo,LaunchApp,UseDTV=""
            // かつ TrustedAPID=""の場合
            //--------------------------------------------------
            System.out.println(Resource.format("METHOD_IMPLIMENT", useApplicationName + "." + methodName));
            iniString[0] = "LaunchApp";
            iniString[1] = "AccessUserInfo";
            iniString[2] = "UseBrowser";
            iniString[3] = "UseDTV";
            iniString[4] = "TrustedAPID";

            System.out.println(Resource.format("ADF_NEED_SETTING3", iniString));

            if (entrySDF[SDF_GET_MAILER][SDF_PROPERTY_VALUE].equals("NO")) {
                //SDF:UseMailer=NO
                iniString[0] = entrySDF[SDF_GET_MAILER][SDF_RESOURCE_VALUE];
                iniString[1] = "TrustedAPID";
                System.out.println(Resource.format("TRUSTED_NEED_SETTING3", iniString));
            }

            IApplication_err_flag = true;

        } else if (!chgADF_flag && trusted_flag) {
            //--------------------------------------------------
            // ADF;UseBrowser,AccessUserInfo,LaunchApp,UseDTV=""
            // かつ TrustedAPID="" でない場合
            //--------------------------------------------------
            if (entrySDF[SDF_GET_MAILER][SDF_PROPERTY_VALUE].equals("NO")) {
                // With TrustedAPID set, launch is reported only when the SDF says UseMailer=NO,
                // and then only the UseMailer setting is named.
                System.out.println(Resource.format("METHOD_IMPLIMENT", useApplicationName + "." + methodName));
                //SDF:UseMailer=NO
                System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_GET_MAILER][SDF_RESOURCE_VALUE]));
                IApplication_err_flag = true;
            }
        }

        // Every launch call returns true whether or not anything was printed, so launch never
        // reaches checkSDFProperty or checkADFProperty.
        return true;
    }

    /**
     * 引数チェック
     */
    private boolean checkArgumentProperty(String className, String methodName) {
        // The last path segment, for example com/ixvano/util/Phone gives Phone, is used in the
        // printed method name.
        String useApplicationName = className.substring(className.lastIndexOf("/") + 1, className.length());

        // PhoneSystem.getAttribute needs GetSysInfo in the ADF. CASE_ARGUMENT is printed without a
        // newline, so it shares an output line with the setting message that follows.
        if (className.equals("com/ixvano/ui/PhoneSystem") && methodName.equals("getAttribute")) {
            if (PhoneSystem_err_flag) {
                return true;
            }
            if (adfKeys[ADF_GET_SYS_INFO][ADF_PROPERTY_VALUE].equals("")) {

                System.out.println(Resource.format("METHOD_IMPLIMENT", useApplicationName + "." + methodName));
                System.out.print(Resource.getString("CASE_ARGUMENT"));
                System.out.println(Resource.format("ADF_NEED_SETTING", adfKeys[ADF_GET_SYS_INFO][ADF_PROPERTY_NAME]));
            }
            // The flag is set whether or not a message was printed. Later getAttribute calls
            // therefore return at once, which is correct because the ADF value cannot change
            // during a run.
            PhoneSystem_err_flag = true;
        } else if (className.equals("com/ixvano/util/Phone") && methodName.equals("getProperty")) {
            if (Phone_err_flag) {
                return true;
            }
            // Phone.getProperty needs GetUtn in the ADF. It follows the same print-once pattern as
            // getAttribute.
            if (adfKeys[ADF_GET_UTN][ADF_PROPERTY_VALUE].equals("")) {

                System.out.println(Resource.format("METHOD_IMPLIMENT", useApplicationName + "." + methodName));
                System.out.print(Resource.getString("CASE_ARGUMENT"));
                System.out.println(Resource.format("ADF_NEED_SETTING", adfKeys[ADF_GET_UTN][ADF_PROPERTY_NAME]));
            }
            Phone_err_flag = true;
        } else {
            // Returning false lets the XString check and then the table checks examine this call.
            return false;
        }
        return true;
    }

    // XStringのコンストラクタ使用のチェック
    private boolean checkXStringProperty(String className, String methodName) {
        String useApplicationName = className.substring(className.lastIndexOf("/") + 1, className.length());

        // Only constructor calls, whose method name is <init>, on XString are handled here. Other
        // XString methods return false.
        if (!(className.equals("com/ixvano/lang/XString") && methodName.equals("<init>"))) {
            return false;
        }
        if (XString_err_flag) {
            return true;
        }

        // When GetPrivateInfo, UseMailer and MessageApp are all NO, the message lists the display
        // names of all three. Without an SDF the values are "", so only the else branch can apply.
        if (entrySDF[SDF_GET_PRIVATE_INFO][SDF_PROPERTY_VALUE].equals("NO")
                && entrySDF[SDF_GET_MAILER][SDF_PROPERTY_VALUE].equals("NO")
                && entrySDF[SDF_MESSAGE_APP][SDF_PROPERTY_VALUE].equals("NO")) {
            //--------------------------------------------------
            // SDF;GetPrivateInfo、UseMailer、MessageApp=NOの場合
            //--------------------------------------------------
            String[] iniString = new String[3];
            iniString[0] = entrySDF[SDF_GET_PRIVATE_INFO][SDF_RESOURCE_VALUE];
            iniString[1] = entrySDF[SDF_GET_MAILER][SDF_RESOURCE_VALUE];
            iniString[2] = entrySDF[SDF_MESSAGE_APP][SDF_RESOURCE_VALUE];

            // Only the class name is printed, because the method name is <init>.
            System.out.println(Resource.format("METHOD_IMPLIMENT", useApplicationName));

            // A TrustedAPID line is added when TrustedAPID is unset, and trusted_check_flag
            // records that it was printed.
            if (!trusted_flag) {
                System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                trusted_check_flag = true;
            }

            System.out.println(Resource.format("TRUSTED_NEED_SETTING4", iniString));
        } else {
            //--------------------------------------------------
            // SDF;GetPrivateInfo、UseMailer、
            // MessageApp=NO でない場合
            //--------------------------------------------------
            if (!trusted_flag) {
                //--------------------------------------------------
                // ADF;TrustedAPID=""この場合のみ
                //--------------------------------------------------
                System.out.println(Resource.format("METHOD_IMPLIMENT", useApplicationName));
                // When at least one of the three SDF settings is not NO, a missing TrustedAPID is
                // the only possible finding.
                System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                trusted_check_flag = true;
            }
        }
        // The flag is set after either branch, even when nothing was printed, so the XString
        // constructor is evaluated only once per run.
        XString_err_flag = true;

        return true;
    }


    /**
     * SDF属性設定のチェック。
     *
     */
    private void checkSDFProperty(String className, String methodName) {

        // Scans every row of the SDF need table for the called class and method, then looks for
        // that row's property among the entrySDF names.
        for (int i = 0; i < needSDFEntryProperty.length; i++) {
            if (className.equals(needSDFEntryProperty[i][NEED_SDF_CLASS])
                    && methodName.equals(needSDFEntryProperty[i][NEED_SDF_METHOD])) {

                for (int count = 0; count < entrySDF.length; count++) {
                    // Rows with an empty property, Felica.activate and Felica.inactivate, print
                    // the unsupported-operation message once. The property cell is then
                    // overwritten with CHECK, so later calls match neither "" nor any SDF name and
                    // stay silent.
                    if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals("")) {

                        //--------------------------------------------------
                        // SDFの属性でPROPERTYが必要としないメソッドの場合
                        //--------------------------------------------------
                        no_property_err_flag = true;
                        String useApplicationName = className.substring(className.lastIndexOf("/") + 1, className.length());
                        System.out.println(Resource.format("METHOD_IMPLIMENT", useApplicationName + "." + methodName));
                        System.out.println(Resource.getString("UNSUPPORTED_OPERATION"));
                        needSDFEntryProperty[i][NEED_SDF_PROPERTY] = CHECK_FLAG;
                        break;
                    }

                    // The row matches only if its name equals the needed property and it is still
                    // unmarked. For example, getOfflineFelica needs UseFeliCaOffline, found at
                    // count 9.
                    if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals(entrySDF[count][SDF_PROPERTY_NAME])
                            && entrySDF[count][SDF_CHECK_FLAG].equals("")) {

                        // The row is marked before reporting, so another method needing the same
                        // property, such as MessageAgent.send after MessageAgent.size, prints
                        // nothing more.
                        entrySDF[count][SDF_CHECK_FLAG] = CHECK_FLAG;

                        needPropertyMessage(SDF_FLAG, className, methodName, needSDFEntryProperty[i][NEED_SDF_PROPERTY], count);

                        // NEED_SDF_PROPERTY + 1 is the fourth column, which every row has. It is
                        // non-empty only for getOfflineFelica, and then the next entrySDF row,
                        // count + 1 = 10 (UseFeliCaRW), is marked too. This relies on UseFeliCaRW
                        // directly following UseFeliCaOffline.
                        if (!needSDFEntryProperty[i][NEED_SDF_PROPERTY + 1].equals("")) {
                            entrySDF[count + 1][SDF_CHECK_FLAG] = CHECK_FLAG;
                        }
                    }
                }
            }
        }
    }

    /**
     * ADF属性設定のチェック。
     *
     */
    private void checkADFProperty(String className, String methodName) {

        // Same matching as the SDF table, but there is no empty-property case. A method listed
        // twice, such as Felica.getFreeArea needing both FeliCaCPID and FeliCaPIN, checks both
        // properties on one call.
        for (int i = 0; i < needADFEntryProperty.length; i++) {
            if (className.equals(needADFEntryProperty[i][NEED_ADF_CLASS])
                    && methodName.equals(needADFEntryProperty[i][NEED_ADF_METHOD])) {

                for (int count = 0; count < adfKeys.length; count++) {

                    if (needADFEntryProperty[i][NEED_ADF_PROPERTY].equals(adfKeys[count][ADF_PROPERTY_NAME])
                            && adfKeys[count][ADF_CHECK_FLAG].equals("")) {

                        // The row is marked even when its value is set and no message results.
                        // Each ADF property is therefore examined once, at its first needing call.
                        // For example, UseStorage is checked at StorageDevice.getInstance or
                        // DoJaStorageService.getAccessToken, whichever is met first.
                        adfKeys[count][ADF_CHECK_FLAG] = CHECK_FLAG;

                        needPropertyMessage(ADF_FLAG, className, methodName, needADFEntryProperty[i][NEED_ADF_PROPERTY], count);
                    }
                }
            }
        }
    }

    /**
     * SDF,ADF属性配列のチェック。
     *
     */
    private void needPropertyMessage(int flag, String className, String methodName, String needPrp, int check) {

        // check is a row index into entrySDF when flag is SDF_FLAG and into adfKeys otherwise.
        // needPrp is only read in the ADF branch.
        String useApplicationName = className.substring(className.lastIndexOf("/") + 1, className.length());

        // The SDF branch has three cases tried in order: both FeliCa offline settings NO, the
        // needed setting NO, or only TrustedAPID missing. Each prints the called method first.
        if (flag == SDF_FLAG) {
            //--------------------------------------------------
            // SDFのチェック
            //--------------------------------------------------
            if ((check == SDF_GET_OFFLINE_FELICA || check == (SDF_GET_OFFLINE_FELICA + 1))
                    && entrySDF[SDF_GET_OFFLINE_FELICA][SDF_PROPERTY_VALUE].equals("NO")
                    && entrySDF[SDF_GET_OFFLINE_FELICA + 1][SDF_PROPERTY_VALUE].equals("NO")) {
                //--------------------------------------------------
                // SDF;UseFeliCaOffline=NO、UseFeliCaRW = NOの場合
                //--------------------------------------------------
                sdferr_flag = true;
                // This applies to rows 9 and 10 when both are NO, and both display names are
                // listed. If only UseFeliCaOffline is NO, for example with UseFeliCaRW=YES, the
                // next branch reports row 9 alone.
                String[] localString = new String[2];
                localString[0] = entrySDF[SDF_GET_OFFLINE_FELICA][SDF_RESOURCE_VALUE];
                localString[1] = entrySDF[SDF_GET_OFFLINE_FELICA + 1][SDF_RESOURCE_VALUE];

                System.out.println(Resource.format("METHOD_IMPLIMENT", useApplicationName + "." + methodName));

                // The TrustedAPID line is printed before the SDF setting line. trusted_check_flag
                // keeps the OpenGL check from printing it a second time.
                if (!trusted_flag) {
                    System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                    trusted_check_flag = true;
                }

                System.out.println(Resource.format("TRUSTED_NEED_SETTING2", localString));
            } else if (entrySDF[check][SDF_PROPERTY_VALUE].equals("NO")) {
                //--------------------------------------------------
                // それ以外の場合
                //--------------------------------------------------
                sdferr_flag = true;

                System.out.println(Resource.format("METHOD_IMPLIMENT", useApplicationName + "." + methodName));

                if (!trusted_flag) {
                    System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                    trusted_check_flag = true;
                }

                // This names the single needed setting by its display name from the fourth
                // entrySDF column.
                System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[check][SDF_RESOURCE_VALUE]));
            } else if (!trusted_flag) {
                //--------------------------------------------------
                // ADF;TrustedAPID="" の場合のみ
                //--------------------------------------------------
                sdferr_flag = true;
                // The needed SDF setting is not NO, but TrustedAPID is empty, so only TrustedAPID
                // is requested.
                trusted_check_flag = true;
                System.out.println(Resource.format("METHOD_IMPLIMENT", useApplicationName + "." + methodName));
                System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
            }
        } else {
            //--------------------------------------------------
            // ADFのチェック
            //--------------------------------------------------

            if (adfKeys[check][ADF_PROPERTY_VALUE].length() == 0) {
                // adferr_flag is set for any empty needed ADF value. The message itself depends on
                // checkUsedInterface, which returns true for every property that is not UseOpenGL,
                // and that covers all properties in the ADF need table.
                adferr_flag = true;

                if (checkUsedInterface(needPrp, check)) {
                    System.out.println(Resource.format("METHOD_IMPLIMENT", useApplicationName + "." + methodName));
                    System.out.println(Resource.format("ADF_NEED_SETTING", needPrp));
                }

            }
        }
    }

    /**
     * 必要とされるPROPERTYの使用インタフェースと 使用クラスからのチェック OpenGLのみ
     */
    private boolean checkUsedInterface(String application, int num) {

        // Only UseOpenGL is decided by the collected interfaces. Every other property name falls
        // through to true below.
        if (application.equals("UseOpenGL")) {
            // Returns true if any class seen so far implements one of the six listed OpenGL types.
            // An empty list gives false.
            if (intfName.size() != 0) {
                for (int j = 0; j < intfName.size(); j++) {
                    if (intfName.get(j).equals("com/ixvano/ui/ogl/ByteBuffer")
                            || intfName.get(j).equals("com/ixvano/ui/ogl/DirectBuffer")
                            || intfName.get(j).equals("com/ixvano/ui/ogl/FloatBuffer")
                            || intfName.get(j).equals("com/ixvano/ui/ogl/GraphicsOGL")
                            || intfName.get(j).equals("com/ixvano/ui/ogl/IntBuffer")
                            || intfName.get(j).equals("com/ixvano/ui/ogl/ShortBuffer"))
                        return true;
                }
            }
            return false;

        }

        return true;
    }

    /**
     * AppIconの値をチェックする
     */
    private boolean checkAppIconAdf(String prop) {

        //nullの場合
        if (prop == null || prop.trim().length() == 0) {
            // A null or blank AppIcon returns false, so checkAppIcon skips all icon checks without
            // printing.
            return false;
        }

        // The trimmed value may be at most 255 bytes in the platform default charset. For example,
        // a 256-byte value fails.
        if (255 < prop.trim().getBytes().length) {
            return false;
        }

        //半角英数記号である
        char[] iconArray = prop.toCharArray();

        for (int i = 0; i < iconArray.length; i++) {
            // Every character, including any untrimmed edge spaces, must be printable ASCII from
            // space (0x20) to '~' (0x7E), and must not be '/' or '\'. For example, icon.png
            // passes, while img/icon.png fails at the '/'.
            if (' ' > iconArray[i] || iconArray[i] > '~' || iconArray[i] == '/' || iconArray[i] == '\\') {
                return false;
            }

            //カンマの前後にスペースがない
            // e.g. 正しい->"dd,dd", 正しくない->"dd ,dd" "dd, dd"
            if (iconArray[i] == ',') {
                // A space directly before or after a comma fails. The bounds tests keep i - 1 and
                // i + 1 inside the array when the comma is first or last. Example: "a.png, b.png"
                // fails at index 5.
                if ((0 < i && iconArray[i - 1] == ' ') || (i < iconArray.length - 1 && iconArray[i + 1] == ' ')) {
                    return false;
                }
            }
        }

        // Passing means the value can be split on commas into entry names for checkAppIcon.
        return true;
    }

    /**
     * AppIcon属性のチェック
     */
    private void checkAppIcon() {

        // The AppIcon value is read from the project's JAM file located through ProjectFilesPath,
        // not from the adfPath passed to ADFNeedCheck. Icons are looked up in the project's JAR.
        String project_path = parent.getProjectHome();
        String project_name = parent.getProjectName();
        ProjectFilesPath pfp = new ProjectFilesPath(project_path);
        // At most two icons are checked, and tokens after the second are ignored.
        int checkCount = 2;

        // Any exception, such as a missing JAM file, ends the icon check silently. Lines already
        // printed for earlier icons remain.
        try {
            ADF check_adf = new ADF(new File(pfp.getJamPath(project_name)));
            String prop = check_adf.getProperty("AppIcon");
            if (checkAppIconAdf(prop)) {
                StringTokenizer tokens = new StringTokenizer(prop, ",");
                String[] appIcon = new String[checkCount];

                // The loop also stops when tokens run out. For example, "a.png" checks only the
                // first icon.
                for (int i = 0; i < appIcon.length && tokens.hasMoreElements(); i++) {
                    // AppIconCheck receives the one-based icon position. Its checkFormat result is
                    // mapped to a message key below.
                    AppIconCheck png = new AppIconCheck(i + 1);

                    appIcon[i] = tokens.nextToken();
                    String errMsgKey = null;
                    String iconMessage = null;

                    // A null result means the entry could not be read from the JAR, which is
                    // reported as missing from the JAR file.
                    byte[] results = getIconBytes(pfp.getJarPath(project_name), appIcon[i]);

                    if (results == null) {
                        //IMGファイルがJARファイルに存在しない
                        errMsgKey = "ADFCHECK_APPICON_NOT_IN_JARFILE";
                    } else {
                        // 0 means no problem. -2 to -5 select specific messages, and any other
                        // code, such as -1, gives the generic invalid-format message.
                        switch (png.checkFormat(results)) {
                            case 0:
                                //チェック結果に問題なし
                                break;
                            case -2:
                                //IMGファイルが他の形式
                                errMsgKey = "ADFCHECK_APPICON_OTHER_FORMAT";
                                break;
                            case -3:
                                //IMGファイルのサイズが不正
                                errMsgKey = "ADFCHECK_APPICON_INVALID_SIZE";
                                break;
                            case -4:
                                //IMGファイルがインターレースPNG
                                errMsgKey = "ADFCHECK_APPICON_INTERLACE";
                                break;
                            case -5:
                                //IMGファイルがアニメーションPNG
                                errMsgKey = "ADFCHECK_APPICON_ANIMATION";
                                break;
                            default:
                                //IMGファイルの形式が不正
                                errMsgKey = "ADFCHECK_APPICON_INVALID_FORMAT";
                                break;
                        }
                    }

                    if (errMsgKey != null) {
                        String[] message = null;
                        String order = null;
                        // Index 0 is labelled as the first icon and index 1 as the second, so each
                        // message says which AppIcon entry failed.
                        if (i == 0) {
                            order = "ORDER_FIRST";
                        } else {
                            order = "ORDER_SECOND";
                        }
                        iconMessage = Resource.getString(errMsgKey);
                        message = new String[]{Resource.getString(order), iconMessage};
                        // The order label and the reason are combined into one formatted line per
                        // failing icon.
                        System.out.println(Resource.format("ADFCHECK_APPICON_MESSAGE_FORM", message));
                    }
                }
            }
        } catch (Exception ioe) {
            //例外は無視する
        }
    }

    /**
     * Jarファイル内のIMGファイルをByte配列として取得する
     *
     * @param jarFile    Jarファイルパス
     * @param entryName  IMGファイル名
     * @return IMGファイルのバイト配列
     */
    private byte[] getIconBytes(String jarFile, String entryName) {

        InputStream in = null;
        ByteArrayOutputStream out = null;
        JarFile jarfile = null;
        // The entry is copied in 1024-byte chunks into a growing byte stream, so its size need not
        // be known in advance.
        byte[] buf = new byte[1024];
        int len = 0;
        byte[] iconByte = null;

        try {
            // A missing entry or any read error lands in the catch block and leaves iconByte null.
            jarfile = new JarFile(jarFile);
            in = jarfile.getInputStream(jarfile.getEntry(entryName));
            out = new ByteArrayOutputStream();

            // read returns -1 only at end of stream, so all bytes of the entry are collected.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            // iconByte is set only after the whole entry was read, so a failure part way through
            // returns null rather than partial data.
            iconByte = out.toByteArray();
        } catch (Exception ioe) {
            //例外は無視する
        } finally {
            // Each close is attempted on its own and its failure ignored, so a failure closing the
            // JarFile does not stop the streams from being closed.
            if (jarfile != null) {
                try {
                    jarfile.close();
                } catch (Exception e) {
                    //例外は無視する
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    //例外は無視する
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    //例外は無視する
                }
            }
        }

        // Returns the full image bytes, or null on any failure. checkAppIcon treats null as an
        // icon absent from the JAR.
        return iconByte;

    }

}
