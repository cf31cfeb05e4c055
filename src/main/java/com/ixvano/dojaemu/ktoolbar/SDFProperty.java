/*
 * Collects the property names used as keys for SDF entries as public string constants, together
 * with a separator string and two integer counts. Nothing here holds state or runs logic, so
 * callers only read these fields. SDFWindow.set, for example, records its save time under LMD.
 */
package com.ixvano.dojaemu.ktoolbar;

public class SDFProperty {
    public static final int SDF_NUM = 43;
    public static final String STS = "Sts";  
    public static final String PACKAGE_URL = "PackageURL";
    public static final String CHECK_CNT = "CheckCnt";
    public static final String CHECK_INT = "CheckInt";
    public static final String SUSPENDED_CNT = "SuspendedCnt";
    /**
     * SDFWindow.set stores the save time under this key as a 14-digit yyyyMMddHHmmss string, and
     * passes the same string to SDF.setLmd.
     */
    public static final String LMD = "Lmd";
    public static final String SIGNATURE_FLAG = "SignatureFlag";
    public static final String CP_CERT_HASH_CODE = "CPCertHashCode";

    /**
     * Keys from here on name individual feature settings. Most have a row with a matching DISP_
     * resource label in SDFWindow's table, but that table finds settings by position, not through
     * these constants.
     */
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
    public static final String USE_FELICA_RW = "UseFeliCaRW";
    public static final String APP_DOWNLOAD_URL = "AppDownLoadURL";
    public static final String USE_BLUETOOTH = "UseBluetooth";
    public static final String USE_OPENGL = "UseOpenGL";
    public static final String LAUNCH_BY_DTV = "LaunchByDTV";
    public static final String IC_SERVICE_ID = "ICServiceID";
    public static final String USE_VOICE_INPUT = "UseVoiceInput";
    public static final String USE_DYNAMIC_CLASS_LOADER = "UseDynamicClassLoader";
    public static final String REQUEST_MY_MENU = "RequestMyMenu";
    public static final String APP_ID = "AppId";
    public static final String SKIP_CONFIRM = "SkipConfirm";
    public static final String FELICA_SYSTEM_INFO = "FeliCaSystemInfo";
    public static final String FELICA_AREA_INFO = "FeliCaAreaInfo";
    public static final String FELICA_COLLATE_INFO = "FeliCaCollateInfo";
    public static final String ALLOWED_LAUNCHER_APP = "AllowedLauncherApp";
    public static final String LAUNCH_BY_SMS = "LaunchBySMS";
    public static final String ALLOWED_TCP_HOST = "AllowedTcpHost";
    public static final String ALLOWED_UDP_HOST = "AllowedUdpHost";
    public static final String ALLOWED_TCP_HOST1 = "AllowedTcpHost1";
    public static final String ALLOWED_TCP_HOST2 = "AllowedTcpHost2";
    public static final String ALLOWED_TCP_HOST3 = "AllowedTcpHost3";
    public static final String USE_TCP_PEER_CONNECTION = "UseTcpPeerConnection";
    public static final String USE_UDP_PEER_CONNECTION = "UseUdpPeerConnection";
    public static final String USE_TCPUDP_PEER_CONNECTION = "UseTcpUdpPeerConnection";
    public static final String LIB_ID = "LibID";
    public static final String GET_NON_ENCAPSULATED_PHONEBOOK_ADDRESS = "GetNonEncapsulatedPhoneBookAddress";
    public static final String CAPTURE_RAW_IMAGE = "CaptureRawImage";
    public static final String FELICA_MENU_INFO = "FeliCaMenuInfo";
    public static final String REQUEST_PAY_PER_VIEW = "RequestPayPerView";
    public static final String USE_ATF = "UseATF";
    public static final String GET_RS_INFO = "GetRSInfo";

    public static final String DELIMITER = "=";

    /**
     * Equals the 33 rows of SDFWindow's sdfArray table. Adding or removing a row there does not
     * change this value, so the two must be edited together.
     */
    public static final int DISP_NUM = 33;

    /**
     * Private, so no instances are created and the class serves only to hold constants.
     */
    private SDFProperty(){
	// do nothing
    }
}
