/*
 * Gathers the string constants naming ADF keys, the delimiter used when reading and writing them,
 * and two sets of int codes for application states and launch sources. ADF uses the key strings as
 * canonical spellings while parsing a file, and uses DELIMITER both to split and to write lines.
 * The class holds only static constants and cannot be instantiated.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * <ADFプロパティクラス>
 * ADFプロパティの各定数を集約する。
 */
public class ADFProperty {
    /**
     * Count of the key-name constants below (43) and the number of entries ADF's keys array must
     * hold, since ADF loops from 0 to ADF_NUM - 1 over that array; adding or removing a key means
     * changing both this value and that array.
     */
    public static final int ADF_NUM = 43;

    /**
     * Each value is the exact spelling written to and matched in ADF files; ADF ignores case when
     * matching but stores this spelling.
     */
    public static final String APPLICATION_NAME         = "AppName";
    public static final String APPLICATION_VERSION      = "AppVer";
    public static final String PACKAGE_URL              = "PackageURL";
    public static final String APPLICATION_SIZE         = "AppSize";
    public static final String CONFIGURATION_VERSION    = "ConfigurationVer";
    public static final String PROFILE_VERSION          = "ProfileVer";
    public static final String SCRATCHPAD_SIZE          = "SPsize";
    public static final String APPLICATION_CLASS        = "AppClass";
    public static final String APPLICATION_PARAMETER    = "AppParam";
    public static final String LAST_MODIFIED            = "LastModified";
    public static final String USE_NETWORK              = "UseNetwork";
    public static final String TARGET_DEVICE            = "TargetDevice";
    public static final String LAUNCH_AT                = "LaunchAt";
    public static final String MY_CONCIERGE             = "MyConcierge";
    public static final String USE_TELEPHONE            = "UseTelephone";
    public static final String USE_BROWSER              = "UseBrowser";
    public static final String USE_DTV                  = "UseDTV";
    public static final String LAUNCH_BY_MAIL           = "LaunchByMail";
    public static final String LAUNCH_BY_BROWSER        = "LaunchByBrowser";
    public static final String LAUNCH_BY_BML            = "LaunchByBML";
    public static final String ALLOW_PUSH_BY            = "AllowPushBy";
    public static final String APPLICATION_TRACE        = "AppTrace";
    public static final String DRAW_AREA                = "DrawArea";
    public static final String GET_SYS_INFO             = "GetSysInfo";
    public static final String TRUSTED_APID             = "TrustedAPID";
    public static final String LAUNCH_BY_APP            = "LaunchByApp";
    public static final String MESSAGE_CODE             = "MessageCode";
    public static final String ACCESS_USER_INFO         = "AccessUserInfo";
    public static final String GET_UTN                  = "GetUtn";
    public static final String ILET_PRESERVE            = "IletPreserve";
    public static final String LAUNCH_APP               = "LaunchApp";
    public static final String REMOTE_CONTROL           = "RemoteControl";
    public static final String FELICA_CPID              = "FeliCaCPID";
    public static final String FELICA_PIN               = "FeliCaPIN";
    /**
     * The constant's name and its string differ: the key actually read and written is AppIcon.
     */
    public static final String FELICA_APP_ICON          = "AppIcon";

    /**
     * These keys, and the two after the next blank line, are also in ADF's key list and count
     * toward ADF_NUM.
     */
    public static final String TRUSTED_LMD              = "TrustedLmd";
    public static final String USE_STORAGE              = "UseStorage";
    public static final String CP_BINDING_AUTH          = "CPBindingAuth";
    public static final String PACKAGE_HASH_CODE        = "PackageHashCode";
    public static final String CP_NAME                  = "CPName";
    public static final String APP_DOWNLOAD_URL         = "AppDownLoadURL";

    public static final String LAUNCH_BY_TORUCA         = "LaunchByToruCa";
    public static final String GET_LOCATION_PARAM       = "GetLocationParam";

    /**
     * State codes 0 to 4 share values with the launch codes below (0 is both ACTIVATED and
     * LAUNCH_FROM_MENU), so which set an int belongs to must come from context.
     */
    public static final int ACTIVATED                           = 0;
    public static final int DEACTIVATED                         = 1;
    public static final int SLEEPING                            = 2;
    public static final int SUSPENDED                           = 3;
    public static final int TERMINATED                          = 4;

    /**
     * Launch codes run from 0 to 21 with no constant for 16, so code that treats them as dense
     * indexes must allow for that gap.
     */
    public static final int LAUNCH_FROM_MENU                    = 0;
    public static final int LAUNCH_AFTER_DOWNLOAD               = 1;
    public static final int LAUNCH_FROM_TIMER                   = 2;
    public static final int LAUNCH_AS_CONCIERGE                 = 3;
    public static final int LAUNCH_FROM_EXT                     = 4;
    public static final int LAUNCH_FROM_BROWSER                 = 5;
    public static final int LAUNCH_FROM_MAILER                  = 6;
    public static final int LAUNCH_FROM_APPLI                   = 7;
    public static final int LAUNCH_FROM_LAUNCHER                = 8;
    public static final int LAUNCH_AS_ILET                      = 9;
    public static final int LAUNCHED_MSG_RECEIVED               = 10;
    public static final int LAUNCHED_MSG_SENT                   = 11;
    public static final int LAUNCHED_MSG_UNSENT                 = 12;
    public static final int LAUNCHED_FROM_LOCATION_INFO         = 13;
    public static final int LAUNCHED_FROM_LOCATION_IMAGE        = 14;
    public static final int LAUNCHED_FROM_PHONEBOOK             = 15;
    public static final int LAUNCH_FROM_DTV                     = 17;
    public static final int LAUNCHED_FROM_TORUCA                = 18;
    public static final int LAUNCHED_FROM_FELICA_ADHOC          = 19;
    public static final int LAUNCHED_FROM_MENU_FOR_DELETION     = 20;
    public static final int LAUNCHED_FROM_BML                   = 21;


    /**
     * These three lie outside the 0 to 21 range, two of them negative, so range checks on launch
     * codes must allow for them.
     */
    public static final int LAUNCH_EXTERNAL_FELICA              = 99;
    public static final int LAUNCH_RESTART                      = -1;
    public static final int LAUNCH_NG                           = -2;

    /**
     * ADF splits each line at the first occurrence of this string and writes it with one space on
     * each side.
     */
    public static final String DELIMITER                        = "=";

    /**
     * Private constructor: the class is only a holder for static constants.
     */
    private ADFProperty() {
    }
}
