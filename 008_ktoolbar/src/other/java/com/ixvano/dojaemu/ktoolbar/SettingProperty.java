/*
 * Defines the string keys under which settings are stored in, and read from, Setting objects,
 * grouped as input, communication, system, VM, component, placement, external-link and controller
 * entries. SetupWindow shows the split in use: proxy, OBEX and user-agent keys go to the emulator
 * setting, while ADF_URL and LAUNCH_TYPE go to the project setting. The four proxy keys use the
 * same spelling as the JDK's standard networking properties. Every member is a constant except
 * devices, which is a public, non-final static array that stays null until some other code assigns
 * it, so all readers share one reference.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * 設定項目に関するプロパティを定数として定義。
 *
 */
public class SettingProperty {

    /**
     * The private empty constructor means the class cannot be instantiated from outside, so it is
     * used only through its static members; nothing inside the class calls it either.
     */
    private SettingProperty() {
    }

    /**
     * エミュレータ内部のデバイス名一覧。
     */
    static public String[] devices;

    //入力系
    /**
     * デバイス名
     */
    public static final String DEVICE_NAME = "deviceName";

    //通信系
    /**
     * HTTP プロトコルが利用するプロキシサーバのサーバ名
     */
    public static final String HTTP_PROXY_HOST = "http.proxyHost";
    /**
     * HTTP プロトコルが利用するプロキシサーバのポート番号
     */
    public static final String HTTP_PROXY_PORT = "http.proxyPort";
    /**
     * HTTPS プロトコルが利用するプロキシサーバのサーバ名
     */
    public static final String HTTPS_PROXY_HOST = "https.proxyHost";
    /**
     * HTTPS プロトコルが利用するプロキシサーバのポート番号
     */
    public static final String HTTPS_PROXY_PORT = "https.proxyPort";
    /**
     * ADFのURL。
     */
    public static final String ADF_URL = "adfUrl";
    /**
     * OBEX 通信のホスト名
     */
    public static final String OBEX_HOST = "obex.host";
    /**
     * ユーザエージェント名。
     */
    public static final String USER_AGENT = "userAgent";

    //システム系
    /**
     * エミュレータのホームディレクトリ。
     */
    public static final String EMULATOR_HOME = "emu.home";
    /**
     * プロジェクトのホームディレクトリ。
     */
    public static final String PROJECT_HOME = "projectHome";
    /**
     * ファイル一覧の並び順。
     */
    public static final String SORT = "sort";
    /**
     * 起動するテキストエディタ。
     */
    public static final String EDITOR = "editor";
    /**
     * 起動するテキストエディタのオプション。
     */
    public static final String EDITOR_ARGS = "editorArgs";
    /**
     * APIブラウザ。
     */
    public static final String API_BRO = "browser";
    /**
     * PDFファイルを開くツールの指定パス。
     */
    public static final String PDF_TOOL = "pdftool";
    /**
     * ドキュメントのリンク先ディレクトリ。
     */
    public static final String DOC_PATH = "docpath";

    /**
     * 起動方法の種別
     */
    public static final String LAUNCH_TYPE = "launchType";

    /**
     * javacコマンド。
     */
    public static final String JAVAC = "javac";

    /**
     * 項目の区切り
     */
    public static final String DELIMITER = "=";

    /** キー名：電話帳データ*/
    public static final String PHONEBOOK_ENTRY = "phoneBookEntry";

    /** キー名：グループ名データ */
    public static final String GROUP_ENTRY = "groupEntry";

    /** キー名：ブックマークデータ */
    public static final String BOOKMARK_ENTRY = "bookmarkEntry";

    /** キー名：送信メール最大件数 */
    public static final String SENT_MAIL_MAX = "sentMailMax";

    /** キー名：受信メール最大件数 */
    public static final String RECEIVED_MAIL_MAX = "receivedMailMax";

    /** キー名：Java起動時間 */
    public static final String LAUNCH_TIME = "launchTime";

    /** キー名：最大Java起動時間 */
    public static final String LAUNCH_TIME_MAX = "launchTimeMax";

    //VM系
    /** VMパラメータ名 Chatフラグ */
    public static final String USE_CHAT = "useChat";
    /** VMパラメータ名 フォントベースラインの位置 */
    public static final String FONT_BASELINE_POS = "fontBaselinePos";
    /** VMパラメータ名 端末操作のリモートコントロールに渡されるパラメータ名 */
    public static final String REMOTE_CONTROL_PARAMETER = "remoteParameter";
    /** VMパラメータ名 リモートコントロールの押下時間 */
    public static final String REMOTE_CONTROL_PUSHEDTIME = "remotePushedTime";

    /** VMパラメータ名 ビデオトラック数 */
    public static final String VIDEO_TRACK = "videoTrack";
    /** VMパラメータ名 音声トラック数 */
    public static final String AUDIO_TRACK = "audioTrack";
    /** VMパラメータ名 テキストトラック数 */
    public static final String TEXT_TRACK = "textTrack";

    /** VMパラメータ名 リンク時のHTTPヘッダ */
    public static final String LINK_HTTP_HEADER = "linkHttpHeader";
    /** VMパラメータ名 X-Dcm-Move */
    public static final String X_DCM_MOVE = "xDcmMove";
    /** VMパラメータ名 アプリ移行情報 */
    public static final String APP_MOVE_INFO = "appMoveInfo";
    /** VMパラメータ名 他端末からの移行 */
    public static final String FROM_OTHER_TERM = "moveFromOtherTerm";
    /** VMパラメータ名 HEAPサイズ */
    public static final String HEAP_SIZE = "heapSize";
    /** VMパラメータ名 カメラデバイスとして使用するデバイス名 */
    public static final String CAMERA_DEVICE = "cameraDevice";

    /** VMパラメータ名 3Dサウンドリソース */
    public static final String SOUND3D_RESOURCE = "sound3dResource";

    //コンポーネント系
    /** コンポーネントパラメータ名 コンポーネント名　*/
    public static final String COMP_NAME = "componentName";
    /** コンポーネントパラメータ名 コンポーネントタイトル　*/
    public static final String COMP_TITLE = "componentTitle";
    /** コンポーネントパラメータ名 コンポーネントバージョン　*/
    public static final String COMP_VERSION = "componentVersion";
    /** コンポーネントパラメータ名 コンポーネントベンダ */
    public static final String COMP_VENDOR = "componentVendor";
    /** コンポーネントパラメータ名 コンポーネント作成者　*/
    public static final String COMP_AUTHOR = "componentAuthor";
    /** コンポーネントパラメータ名 コンポーネントスタブソース名　*/
    public static final String COMP_STUB = "stubSourceName";
    /** コンポーネントパラメータ名 コンポーネント作成方法 */
    public static final String COMP_CREATE = "componentCreate";
    /** コンポーネントパラメータ名 コンポーネント属性 */
    public static final String COMP_PROFILE = "componentProfile";

    //合成系
    /** コンポーネントパラメータ名 jar ファイル配置フォルダ */
    public static final String PLACE_OF_JAR = "placeOfJar";
    /** コンポーネントパラメータ名 jam ファイル配置フォルダ */
    public static final String PLACE_OF_JAM = "placeOfJam";
    /** コンポーネントパラメータ名 html ファイル配置フォルダ */
    public static final String PLACE_OF_HTML = "placeOfHtml";
    /** コンポーネントパラメータ名 ビルドと同時に配置　　*/
    public static final String SIMULTANEOUS_WITH_BUILD = "simultaneousWithBuild";

    //外部連携用
    /** プロジェクト情報 */
    public static final String PROJECT_INFO = "projectInfo";

    //コントローラ
    /** 外部デバイスパラメータのキー */
    public static final String EXTERNAL_DEVICE_PARAM_KEY = "ExternalDeviceParam";

    /** DTVスケジュール最大件数 */
    public static final String DTV_SCHEDULE_MAX = "dtvScheduleMax";

    /** 加速度データ最大件数 */
    public static final String ACCELERATION_MAX = "accelerationDataMax";

    /** カメラのフレームレート */
    public static final String CAMERA_FRAME_RATE = "cameraFrameRate";
}
