/*
 * Holds the constant vocabulary for application descriptors: 45 key names whose exact spelling ADF
 * uses to canonicalize keys read from a file, their count ADF_NUM, and the '=' DELIMITER that ADF
 * splits lines on and writes between key and value. Two separate groups of int codes follow:
 * application states from 0 to 4, and launch-type codes running 0 to 15, 17 to 21, then 99, -1 and
 * -2. The groups reuse values, so 0 means ACTIVATED or LAUNCH_FROM_MENU depending on which group
 * the caller reads it as.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * ADFファイルのキーを表すクラスです
 *
 */
public class ADFProperty {

    /**
     * ADF数
     */
    public static final int ADF_NUM = 45; 

    /**
     * アプリケーション名
     */
    public static final String APPLICATION_NAME = "AppName";

    /**
     * アプリケーションバージョン
     */
    public static final String APPLICATION_VERSION = "AppVer";

    /**
     * パッケージURL
     */
    public static final String PACKAGE_URL = "PackageURL";

    /**
     * アプリケーションサイズ
     */
    public static final String APPLICATION_SIZE = "AppSize";

    /**
     * コンフィギュレーションのバージョン
     */
    public static final String CONFIGURATION_VERSION = "ConfigurationVer";
    
    /**
     * プロファイルのバージョン
     */
    public static final String PROFILE_VERSION = "ProfileVer";

    /**
     * スクラッチパッドのサイズ
     */
    public static final String SCRATCHPAD_SIZE = "SPsize";
    
    /**
     * アプリケーションクラス
     */
    public static final String APPLICATION_CLASS = "AppClass";

    /**
     * アプリケーションパラメータ
     */
    public static final String APPLICATION_PARAMETER = "AppParam";

    /**
     * 最終更新日
     */
    public static final String LAST_MODIFIED = "LastModified";

    /**
     * ネットワーク使用フラグ
     */
    public static final String USE_NETWORK = "UseNetwork";

    /**
     * 使用可能端末
     */
    public static final String TARGET_DEVICE = "TargetDevice";

    /**
     * 起動属性
     */
    public static final String LAUNCH_AT = "LaunchAt";

    /**
     * 常駐指定
     */
    public static final String MY_CONCIERGE = "MyConcierge";

    /**
     * 外部起動フラグ(TEL)
     */
    public static final String USE_TELEPHONE = "UseTelephone";
    
    /**
     * 外部起動フラグ(Browser)
     */
    public static final String USE_BROWSER = "UseBrowser";
    
    /**
     * 外部起動フラグ(DTV)
     */
    public static final String USE_DTV = "UseDTV";
    
    /**
     * 起動抑止フラグ(Mail)
     */
    public static final String LAUNCH_BY_MAIL = "LaunchByMail";
    
    /**
     * 起動抑止フラグ(BROWSER)
     */
    public static final String LAUNCH_BY_BROWSER = "LaunchByBrowser";
    
    /**
     * 起動抑止フラグ(BML)
     */
    public static final String LAUNCH_BY_BML = "LaunchByBML";

    /**
     * 受理プッシュアクセス
     */
    public static final String ALLOW_PUSH_BY = "AllowPushBy";
    
    /**
     * トレースの使用
     */
    public static final String APPLICATION_TRACE = "AppTrace";
    
    /**
     * 使用描画領域
     */
    public static final String DRAW_AREA = "DrawArea";
    
    /**
     * システム情報取得の使用
     */
    public static final String GET_SYS_INFO = "GetSysInfo";
    
    /**
     * 信頼関係のあるアプリケーションID
     */
    public static final String TRUSTED_APID = "TrustedAPID";
    
    /**
     * 起動抑止フラグ(アプリ間通信)
     */
    public static final String LAUNCH_BY_APP = "LaunchByApp";
    
    /**
     * 起動メッセージ通信コード
     */
    public static final String MESSAGE_CODE = "MessageCode";
    
    /**
     * ユーザーデータアクセス
     */
    public static final String ACCESS_USER_INFO = "AccessUserInfo";
    
    /**
     * UTN取得の使用
     */
    public static final String GET_UTN = "GetUtn";
    
    /**
     * iLet保存領域の使用
     */
    public static final String ILET_PRESERVE = "IletPreserve";
    
    /**
     * 他アプリ起動
     */
    public static final String LAUNCH_APP = "LaunchApp";
    
    /**
     * アプリ間通信遠隔操作の使用
     */
    public static final String REMOTE_CONTROL = "RemoteControl";
    
    /**
     * おサイフケータイの事業者ID
     */
    public static final String FELICA_CPID = "FeliCaCPID";
    
    /**
     * おサイフケータイで利用する暗証番号
     */
    public static final String FELICA_PIN = "FeliCaPIN";
    
    /**
     * おサイフケータイアプリアイコン
     */
    public static final String FELICA_APP_ICON = "AppIcon";

    /**
     * 信頼できるLMDの識別子
     */
    public static final String TRUSTED_LMD = "TrustedLmd";
    
    /**
     * ストレージの使用
     */
    public static final String USE_STORAGE = "UseStorage";
    
    /**
     * CPバインディング認証
     */
    public static final String CP_BINDING_AUTH = "CPBindingAuth";

    /**
     * ファイルハッシュコード
     */
    public static final String PACKAGE_HASH_CODE = "PackageHashCode";

    /**
     * CP名
     */
    public static final String CP_NAME = "CPName";

    /**
     * アプリダウンロードURL
     */
    public static final String APP_DOWNLOAD_URL = "AppDownLoadURL";

    /**
     * ToruCa起動対応
     */
    public static final String LAUNCH_BY_TORUCA = "LaunchByToruCa";

    /**
     * 位置情報パラメータ対応
     */
    public static final String GET_LOCATION_PARAM = "GetLocationParam";

    /**
     * アプリメインタイトル
     */
    public static final String APP_MAIN_TITLE = "AppMainTitle";

    /**
     * 重複起動禁止
     */
    public static final String DENIED_MULTI_APP = "DeniedMultiApp";
    
    /** 
     * アプリケーション状態：ACTIVATED
     */    
    public static final int ACTIVATED = 0;

    /** 
     * アプリケーション状態：DEACTIVATED
     */
    public static final int DEACTIVATED = 1;

    /** 
     * アプリケーション状態：SLEEPING
     */    
    public static final int SLEEPING = 2;

    /** 
     * アプリケーション状態：SUSPENDED
     */    
    public static final int SUSPENDED = 3;

    /** 
     * アプリケーション状態：TERMINATED
     */    
    public static final int TERMINATED = 4;

    /** 
     * メニューから起動：LAUNCH_FROM_MENU
     */
    public static final int LAUNCH_FROM_MENU = 0;
    
    /** 
     * ダウンロード直後に起動：LAUNCH_AFTER_DOWNLOAD
     */
    public static final int LAUNCH_AFTER_DOWNLOAD = 1;
    
    /** 
     * タイマで起動：LAUNCH_FROM_TIMER
     */
    public static final int LAUNCH_FROM_TIMER = 2;
    
    /** 
     * コンシェルで起動：LAUNCH_AS_CONCIERGE
     */    
    public static final int LAUNCH_AS_CONCIERGE = 3;
    
    /** 
     * 外部コマンドで起動（電話など）：LAUNCH_FROM_EXT
     */    
    public static final int LAUNCH_FROM_EXT = 4;
    
    /** 
     * ブラウザからの起動：LAUNCH_FROM_BROWSER
     */
    public static final int LAUNCH_FROM_BROWSER = 5;    

    /** 
     * メーラからの起動：LAUNCH_FROM_MAILER
     */
    public static final int LAUNCH_FROM_MAILER = 6;

    /** 
     * 他Appからの起動：LAUNCH_FROM_APPLI
     */ 
    public static final int LAUNCH_FROM_APPLI = 7;    

    /** 
     * ランチャからの起動：LAUNCH_FROM_LAUNCHER
     */    
    public static final int LAUNCH_FROM_LAUNCHER = 8;

    /** 
     * iLetとして起動：LAUNCH_AS_ILET
     */    
    public static final int LAUNCH_AS_ILET = 9;

    /** 
     * iLetへのメッセージ受信：LAUNCHED_MSG_RECEIVED
     */    
    public static final int LAUNCHED_MSG_RECEIVED = 10;

    /** 
     * iLetからのメッセージ送信：LAUNCHED_MSG_SENT
     */    
    public static final int LAUNCHED_MSG_SENT = 11;

    /** 
     * iLet残メッセージあり：LAUNCHED_MSG_UNSENT
     */    
    public static final int LAUNCHED_MSG_UNSENT = 12;
    
    /** 
     * 位置情報からの起動：LAUNCHED_FROM_LOCATION_INFO
     */    
    public static final int LAUNCHED_FROM_LOCATION_INFO = 13;
    
    /** 
     * 位置情報画像からの起動：LAUNCHED_FROM_LOCATION_IMAGE
     */    
    public static final int LAUNCHED_FROM_LOCATION_IMAGE = 14;
    
    /** 
     * PhoneBookアクセス：LAUNCHED_FROM_PHONEBOOK
     */    
    public static final int LAUNCHED_FROM_PHONEBOOK = 15;

    /** 
     * 外部コマンドで起動（DTV）：LAUNCH_FROM_DTV
     */
    public static final int LAUNCH_FROM_DTV = 17;

    /** 
     * ToruCa対応のアプリを起動：LAUNCHED_FROM_TORUCA
     */
    public static final int LAUNCHED_FROM_TORUCA = 18;

    /** 
     * Felica ADHOCを利用したアプリ間通信：LAUNCHED_FROM_FELICA_ADHOC
     */
    public static final int LAUNCHED_FROM_FELICA_ADHOC = 19;

    /** 
     * メニューから起動（削除前最後の起動ステータス）：LAUNCHED_FROM_MENU_FOR_DELETION
     */
    public static final int LAUNCHED_FROM_MENU_FOR_DELETION = 20;

    /** 
     * BMLからの起動：LAUNCHED_FROM_BML
     */
    public static final int LAUNCHED_FROM_BML = 21;

    /** 
     * おサイフケータイからの起動要求：LAUNCH_EXTERNAL_FELICA
     */
    public static final int LAUNCH_EXTERNAL_FELICA = 99;

    /** 
     * アプリケーションを再起動：LAUNCH_RESTART
     */
    public static final int LAUNCH_RESTART = -1;

    
    /** 
     * アプリケーションを起動しない：LAUNCH_NG
     */
    public static final int LAUNCH_NG = -2;
    
    // ADFの区切り
    public static final String DELIMITER = "=";

    /**
     * The private constructor keeps the class from being instantiated; every member is a static
     * constant read through the class name. When a key name is added, ADF_NUM and the key array in
     * ADF's file constructor must both grow with it, because that loop indexes the array up to
     * ADF_NUM.
     */
    private ADFProperty() {
        // do not instantiate
    } 
}
