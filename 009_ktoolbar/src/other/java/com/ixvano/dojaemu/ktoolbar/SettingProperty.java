/*
 * Collects the string keys under which settings are stored in Setting objects, as the setup
 * windows use them with getProperty and setProperty; the class only holds constants and cannot be
 * instantiated.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * Setting property を定義する Class.
 */ 
public class SettingProperty {

    /** Setting 可能な 属性値リスト */
    public static String[] devices;

    public static final String DEVICE_NAME = "deviceName";
    /**
     * These four keys have the same names as the JVM's standard proxy system properties.
     */
    public static final String HTTP_PROXY_HOST = "http.proxyHost";
    public static final String HTTP_PROXY_PORT = "http.proxyPort";
    public static final String HTTPS_PROXY_HOST = "https.proxyHost";
    public static final String HTTPS_PROXY_PORT = "https.proxyPort";
    /**
     * ADF_URL and LAUNCH_TYPE are the two keys SetupWindow seeds into a fresh project Setting; the
     * proxy, OBEX and user-agent keys it reads from the global Setting.
     */
    public static final String ADF_URL = "adfUrl";
    public static final String OBEX_HOST = "obex.host";
    public static final String USER_AGENT = "userAgent";
    public static final String EMULATOR_HOME = "emu.home";
    public static final String PROJECT_HOME = "projectHome";
    public static final String SORT = "sort";
    public static final String EDITOR = "editor";
    public static final String API_BRO = "browser";
    public static final String PDF_TOOL = "pdftool";
    public static final String DOC_PATH = "docpath";
    public static final String LAUNCH_TYPE = "launchType";

    public static final String JAVAC = "javac";
    /**
     * Unlike its neighbours, DELIMITER holds the single character "=" rather than a key name.
     */
    public static final String DELIMITER = "=";
    public static final String PHONEBOOK_ENTRY = "phoneBookEntry";
    public static final String GROUP_ENTRY = "groupEntry";
    public static final String BOOKMARK_ENTRY = "bookmarkEntry";
    public static final String SENT_MAIL_MAX = "sentMailMax";
    public static final String RECEIVED_MAIL_MAX = "receivedMailMax";
    public static final String LAUNCH_TIME = "launchTime";
    public static final String LAUNCH_TIME_MAX = "launchTimeMax";
    public static final String USE_CHAT = "useChat";
    public static final String FONT_BASELINE_POS = "fontBaselinePos";
    public static final String REMOTE_CONTROL_PARAMETER = "remoteParameter";
    public static final String REMOTE_CONTROL_PUSHEDTIME = "remotePushedTime"; 
    
    /**
     * Creates a non-instantiable SettingProperty.
     */
    private SettingProperty() {
    }
}
