/*
 * Collects the property key names used for an SDF, the "=" that separates a key from its value,
 * and two counts; the private constructor leaves only the static constants for use.
 */
package com.ixvano.dojaemu.ktoolbar;

public class SDFProperty {
    // SDF
    public static final String STS = "Sts";
    public static final String PACKAGE_URL = "PackageURL";
    public static final String CHECK_CNT = "CheckCnt";
    public static final String CHECK_INT = "CheckInt";
    public static final String SUSPENDED_CNT = "SuspendedCnt";
    public static final String LMD = "Lmd";
    public static final String SIGNATURE_FLAG = "SignatureFlag";
    public static final String CP_CERT_HASH_CODE = "CPCertHashCode";

    public static final String GET_PRIVATE_INFO = "GetPrivateInfo";
    public static final String USE_MAILER = "UseMailer";
    public static final String MESSAGE_APP = "MessageApp";
    public static final String SET_PHONE_THEME = "SetPhoneTheme";
    public static final String SET_LAUNCH_TIME = "SetLaunchTime";
    public static final String ALLOWED_HOST = "AllowedHost";
    public static final String DENIED_HOST = "DeniedHost";
    public static final String GET_LOCATION_INFO = "GetLocationInfo";
    public static final String USE_FELICA_ONLINE = "UseFeliCaOnline";
    public static final String USE_FELICA_OFFLINE = "UseFeliCaOffline";

    public static final String DELIMITER = "=";

    /**
     * 18 matches the key constants declared above, 8 in the first group and 10 in the second;
     * DISP_NUM of 9 matches the rows of the settings table in SDFWindow.
     */
    public static final int SDF_NUM = 18;
    public static final int DISP_NUM = 9;

    // class cannot be instantiated
    private SDFProperty() {}
}
