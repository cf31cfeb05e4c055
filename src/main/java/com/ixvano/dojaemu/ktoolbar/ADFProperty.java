/*
 * Constants only: ADF key names, application state codes and launch-reason codes. The key strings
 * match the spellings that ADF's parser settles on for the keys it lists. Some keys here, such as
 * LibType, InnerLibSize and LibVer, are not in that list, so the parser keeps them with whatever
 * spelling the file uses. The launch codes are separate int values with gaps in the numbering, and
 * the two negative values stand apart from the codes.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * ADFのフィールドを定義するクラス
 */
public class ADFProperty {
	/**
	 * The private constructor stops the class from being instantiated; callers use the static
	 * fields directly.
	 */
	private ADFProperty(){};

    /** ADFパラメータの数 */
    public static final int ADF_NUM = 56;
    /** アプリケーションタイプ */
    public static final String APP_TYPE = "AppType";
    /** アプリケーション名 */
    public static final String APPLICATION_NAME = "AppName";
    /** アプリバージョン */
    public static final String APPLICATION_VERSION = "AppVer";
    /** パッケージURL */
    public static final String PACKAGE_URL = "PackageURL";
    /** アプリケーションサイズ */
    public static final String APPLICATION_SIZE = "AppSize";
    /** アプリコンフィグレーションバージョン */
    public static final String CONFIGURATION_VERSION = "ConfigurationVer";
    /** アプリプロファイルバージョン */
    public static final String PROFILE_VERSION = "ProfileVer";
    /** スクラッチパッドサイズ */
    public static final String SCRATCHPAD_SIZE = "SPsize";
    /** アプリケーションクラス */
    public static final String APPLICATION_CLASS = "AppClass";
    /** アプリケーションパラメータ */
    public static final String APPLICATION_PARAMETER = "AppParam";
    /** パッケージ更新日時 */
    public static final String LAST_MODIFIED = "LastModified";
    /** ネットワーク使用の有無 */
    public static final String USE_NETWORK = "UseNetwork";
    /** 対象機種 */
    public static final String TARGET_DEVICE = "TargetDevice";
    /** 起動条件 */
    public static final String LAUNCH_AT = "LaunchAt";
    /** 電話機能使用の有無 */
    public static final String USE_TELEPHONE = "UseTelephone";
    /** ブラウザ連携の有無 */
    public static final String USE_BROWSER = "UseBrowser";
    /** DTV連携の有無 */
    public static final String USE_DTV = "UseDTV";
    /** メール起動の有無 */
    public static final String LAUNCH_BY_MAIL = "LaunchByMail";
    /** ブラウザ起動の有無 */
    public static final String LAUNCH_BY_BROWSER = "LaunchByBrowser";
    /** BML起動の有無 */
    public static final String LAUNCH_BY_BML = "LaunchByBML";
    /** プッシュ起動の有無 */
    public static final String ALLOW_PUSH_BY = "AllowPushBy";
    /** Appトレースログの有無 */
    public static final String APPLICATION_TRACE = "AppTrace";
    /** 描画領域サイズ */
    public static final String DRAW_AREA = "DrawArea";
    /** 端末情報使用の有無 */
    public static final String GET_SYS_INFO = "GetSysInfo";
    /** 認証付きapid使用の有無 */
    public static final String TRUSTED_APID = "TrustedAPID";
    /** App起動の有無 */
    public static final String LAUNCH_BY_APP = "LaunchByApp";
    /** メッセージコード */
    public static final String MESSAGE_CODE = "MessageCode";
    /** ユーザ情報使用の有無 */
    public static final String ACCESS_USER_INFO = "AccessUserInfo";
    /** UTN取得の有無 */
    public static final String GET_UTN = "GetUtn";
    /** アプリ起動の有無 */
    public static final String LAUNCH_APP = "LaunchApp";
    /** FeliCa CPID */
    public static final String FELICA_CPID = "FeliCaCPID";
    /** FeliCa PIN */
    public static final String FELICA_PIN = "FeliCaPIN";
    /** アプリアイコン表示用ファイル */
    public static final String FELICA_APP_ICON = "AppIcon";
    /** 認証付きLMD使用の有無 */
    public static final String TRUSTED_LMD = "TrustedLmd";
    /** 保存機能使用の有無 */
    public static final String USE_STORAGE = "UseStorage";
    /** CPバインディング認証 */
    public static final String CP_BINDING_AUTH = "CPBindingAuth";
    /** パッケージハッシュコード */
    public static final String PACKAGE_HASH_CODE = "PackageHashCode";
    /** コンテンツプロバイダ名 */
    public static final String CP_NAME = "CPName";
    /** アプリケーションダウンロードURL */
    public static final String APP_DOWNLOAD_URL = "AppDownLoadURL";
    /** トルカiアプリ起動の有無 */
    public static final String LAUNCH_BY_TORUCA = "LaunchByToruCa";
    /** 緯度経度情報使用の有無 */
    public static final String GET_LOCATION_PARAM = "GetLocationParam";
    /** アプリタイトル */
    public static final String APP_MAIN_TITLE = "AppMainTitle";
    /** マルチアプリ禁止の有無 */
    public static final String DENIED_MULTI_APP = "DeniedMultiApp";
    /** 内蔵Appファイル名 */
    public static final String INNER_PACKAGE_NAME = "InnerPackageName";
    /** 内蔵Appファイルサイズ */
    public static final String INNER_APP_SIZE = "InnerAppSize";
    /** アプリ色設定 */
    public static final String PALLET = "Pallet";
    /** 内蔵ライブラリサイズ */
    public static final String INNER_LIB_SIZE = "InnerLibSize";
    /** ライブラリadf URL */
    public static final String LIB_ADF_URL = "LibADFURL";
    /** ライブラリファイル容量 */
    public static final String LIB_SIZE = "LibSize";
    /** ライブラリバージョン */
    public static final String LIB_VER = "LibVer";
    /** 認証付きライブラリID使用の有無 */
    public static final String TRUSTED_LIB_ID = "TrustedLibID";
    /** MSO使用の有無 */
    public static final String USE_MSO = "UseMSO";
    /** ライブラリタイプ */
    public static final String LIB_TYPE = "LibType";
    /** メニュータイトル画像 */
    public static final String MENU_TITLE_IMAGE = "MenuTitleImage";
    /** アプリラベル */
    public static final String APP_LABEL = "AppLabel";
    /** ブックマークのURL */
    public static final String BOOKMARK_URL = "BookmarkURL";
    /** ブックマーク用アプリURL */
    public static final String BOOKMARK_APP_URL = "BookmarkAppURL";
    /** ブックマーク用URLのプリインストールタイプ */
    public static final String BOOKMARK_PREIN_TYPE = "BookmarkPreinType";
    /** ブックマーク用データの容量 */
    public static final String BOOKMARK_SIZE = "BookmarkSize";
    /** スケジュール起動の有無 */
    public static final String LAUNCH_BY_SCHEDULE = "LaunchBySchedule";
    /** データボックスイベント起動の有無 */
    public static final String LAUNCH_BY_DATA_BOX = "LaunchByDataBox";
    /** 音声出力制限の有無 */
    public static final String RESTRICTED_AUDIO_OUTPUT = "RestrictedAudioOutput";
    /** VMオプション */
    public static final String VM_OPTION = "VmOption";

    /* Application status properties */
    /** アクティブ状態 */
    public static final int ACTIVATED   = 0;
    /** 停止状態 */
    public static final int DEACTIVATED = 1;
    /** スリープ状態 */
    public static final int SLEEPING    = 2;
    /** サスペンド状態 */
    public static final int SUSPENDED   = 3;
    /** 終了状態 */
    public static final int TERMINATED  = 4;

    /* Launch properties */
    /** メニューから起動 */
    public static final int LAUNCH_FROM_MENU         = 0x00;
    /** ダウンロード後起動 */
    public static final int LAUNCH_AFTER_DOWNLOAD    = 0x01;
    /** 定期起動 */
    public static final int LAUNCH_FROM_TIMER        = 0x02;
    /** 外部起動 */
    public static final int LAUNCH_FROM_EXT          = 0x04;
    /** ブラウザ起動 */
    public static final int LAUNCH_FROM_BROWSER      = 0x05;
    /** メール起動 */
    public static final int LAUNCH_FROM_MAILER       = 0x06;
    /** App起動 */
    public static final int LAUNCH_FROM_APPLI        = 0x07;
    /** ランチャー起動 */
    public static final int LAUNCH_FROM_LAUNCHER     = 0x08;
    /** メッセージ受信起動 */
    public static final int LAUNCHED_MSG_RECEIVED    = 0x0A;
    /** メッセージアイテム送信 */
    public static final int LAUNCHED_MSG_SENT        = 0x0B;
    /** メッセージアイテム未送信 */
    public static final int LAUNCHED_MSG_UNSENT      = 0x0C;
    /** 緯度経度情報起動 */
    public static final int LAUNCHED_FROM_LOCATION_INFO   = 0x0D;
    /** 緯度経度画像情報起動 */
    public static final int LAUNCHED_FROM_LOCATION_IMAGE  = 0x0E;
    /** iアドレス帳起動 */
    public static final int LAUNCHED_FROM_PHONEBOOK       = 0x0F;
    /** DTV起動 */
    public static final int LAUNCH_FROM_DTV    = 0x11;
    /** トルカiアプリ起動 */
    public static final int LAUNCHED_FROM_TORUCA     = 0x12;
    /** FeliCaアドホック起動 */
    public static final int LAUNCHED_FROM_FELICA_ADHOC = 0x13;
    /** メニューからのアプリ削除中起動 */
    public static final int LAUNCHED_FROM_MENU_FOR_DELETION = 0x14;
    /** BML起動 */
    public static final int LAUNCHED_FROM_BML         = 0x15;
    /** 別アプリ起動(起動アプリがフルアプリの場合) */
    public static final int LAUNCHED_BY_FULLAPPLI        = 0x16;
    /** 別アプリ起動（起動アプリがミニアプリの場合） */
    public static final int LAUNCHED_BY_MINIAPPLI        = 0x17;
    /** ウィジェットからの遷移 */
    public static final int LAUNCHED_BY_WIDGETVIEW = 0x18;
    /** アプリ起動メッセージからの起動 */
    public static final int LAUNCHED_BY_INVITE_MESSAGE = 0x19;
    /** 地図プラットフォームからの直接起動 */
    public static final int LAUNCHED_AS_MAP_PLATFORM_DIRECTLY = 0x1A;
    /** 選択範囲からの起動 */
    public static final int LAUNCHED_FROM_SELECTED_WORDS = 0x1B;
    /** 定期起動(スケジューラ) */
    public static final int LAUNCHED_FROM_SCHEDULER = 0x1C;
    /** イメージ起動 */
    public static final int LAUNCHED_FROM_IMAGE = 0x1D;
    /** Bluetooth起動 */
    public static final int LAUNCHED_BY_BLUETOOTH = 0x1E;
    /** コンテンツパッケージ起動 */
    public static final int LAUNCHED_FROM_CONTENTS_PACKAGE = 0x1F;
    /** ナビ連動起動 */
    public static final int LAUNCHED_FROM_NAVI       = 0x62;
    /** 外部FeliCa起動 */
    public static final int LAUNCH_EXTERNAL_FELICA   = 0x63;

    /** 再起動(起動条件) */
    public static final int LAUNCH_RESTART = -1;
    /** 起動条件に合致しない */
    public static final int LAUNCH_NG = -2;

    /**
     * This is the same separator ADF splits lines on and writes between key and value, though ADF
     * uses its own literal rather than this constant.
     */
    public static final String DELIMITER = "=";
}
