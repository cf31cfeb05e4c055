/*
 * Holds the key names under which SDF entries are stored in Properties sets, plus counts. SDF_NUM
 * equals the twenty-five keys declared here, and DISP_NUM equals the sixteen keys that
 * SDF.parseSDF copies.
 */
package com.ixvano.dojaemu.ktoolbar;

public class SDFProperty{
	/**
	 * Private, so the class is used only for its constants.
	 */
	private SDFProperty(){};

	/**
	 *	SDF内のオプション項目数
	*/
	public static final int	SDF_NUM							= 25;
	
	/**
	 * Of these status and bookkeeping keys, SDF copies only Lmd and PackageURL.
	 */
	final public static String STS							= "Sts";
	final public static String PACKAGE_URL					= "PackageURL";
	final public static String CHECK_CNT					= "CheckCnt";
	final public static String CHECK_INT					= "CheckInt";
	final public static String SUSPENDED_CNT				= "SuspendedCnt";
	final public static String LMD							= "Lmd";
	final public static String SIGNATURE_FLAG				= "SignatureFlag";
	final public static String CP_CERT_HASH_CODE			= "CPCertHashCode";

	/**
	 * The option keys start here. DeniedHost is declared but is not among the sixteen that
	 * parseSDF copies.
	 */
	final public static String GET_PRIVATE_INFO				= "GetPrivateInfo";
	final public static String USE_MAILER					= "UseMailer";
	final public static String MESSAGE_APP					= "MessageApp";
	final public static String SET_PHONE_THEME				= "SetPhoneTheme";
	final public static String SET_LAUNCH_TIME				= "SetLaunchTime";
	final public static String ALLOWED_HOST					= "AllowedHost";
	final public static String DENIED_HOST					= "DeniedHost";
	final public static String GET_LOCATION_INFO			= "GetLocationInfo";
	final public static String USE_FELICA_ONLINE			= "UseFeliCaOnline";
	final public static String USE_FELICA_OFFLINE			= "UseFeliCaOffline";
	final public static String USE_FELICA_RW				= "UseFeliCaRW";
	final public static String APP_DOWNLOAD_URL				= "AppDownLoadURL";
	final public static String USE_BLUETOOTH				= "UseBluetooth";
	final public static String USE_OPENGL					= "UseOpenGL";
	final public static String LAUNCH_BY_DTV				= "LaunchByDTV";
	final public static String IC_SERVICE_ID				= "ICServiceID";
	final public static String USE_VOICE_INPUT				= "UseVoiceInput";


	/**
	 *	デリミタ
	*/
	public static final String 	DELIMITER					= "=";
	/**
	 *	SDF内のオプションのうち表示系項目の数
	*/
	public static final int    	DISP_NUM				=  16;

}
