/*
 * Holds the attribute-name strings that act as keys into the SDF Properties maps, together with
 * two counts and a delimiter. The display keys here are the same strings that SDF.parseSDF lists
 * as literals, so renaming one without the other would stop it being copied.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * SDFファイルで使用する属性名を定義します。 {@link java.util.Properties} を使用して SDFファイルの値をやりとりします。<br>
 * この属性をキーとして {@link java.util.Properties#get(Object)
 * Properties.get()}で値の取得ができます。 また、{@link java.util.Properties#put(Object, Object) Properties.put()}で値の設定ができます。
 * 
 * @see java.util.Properties
 * @see ADF
 * 
 */
public class SDFProperty {
	/**
	 * <BLOCKQUOTE> sdfで指定可能なすべての属性の数を定義します。勝手に変更しないでください。 </BLOCKQUOTE>
	 */
	final static public int   SDF_NUM = 23;

	/**
	 * Sts 属性
	 */
	final static public String STS = "Sts";

	/**
	 * PackageURL 属性
	 */
	final static public String PACKAGE_URL = "PackageURL";

	/**
	 * CheckCnt 属性
	 */
	final static public String CHECK_CNT = "CheckCnt";

	/**
	 * CheckInt 属性
	 */
	final static public String CHECK_INT = "CheckInt";

	/**
	 * SuspendedCnt 属性
	 */
	final static public String SUSPENDED_CNT = "SuspendedCnt";
	/**
	 * SDF 更新日時
	 */
	final static public String LMD = "Lmd";


	/**
	 * 署名フラグ
	 */
	final static public String SIGNATURE_FLAG = "SignatureFlag";

	/**
	 * CPCertHashCode 属性
	 */
	final static public String CP_CERT_HASH_CODE = "CPCertHashCode";


	final static public String DELIMITER = "=";
	/**
	 * Equals the 14 keys in SDF.parseSDF's list and the 14 rows of SDFWindow's sdfArray: twelve
	 * yes/no flags plus AllowedHost and AppDownLoadURL.
	 */
	final static public int DISP_NUM = 14;

	/**
	 * These twelve flag names map to display item indexes 0 to 11 in the order SDF's File
	 * constructor reads them, not in the order declared here.
	 */
	final static public String GET_PRIVATE_INFO = "GetPrivateInfo";
	final static public String USE_MAILER = "UseMailer";
	final static public String MESSAGE_APP = "MessageApp";
	final static public String SET_PHONE_THEME = "SetPhoneTheme";
	final static public String SET_LAUNCH_TIME = "SetLaunchTime";
	/**
	 * AllowedHost is URL index 0 and AppDownLoadURL is index 1 in SDF's native URL table.
	 */
	final static public String ALLOWED_HOST = "AllowedHost";
	final static public String DENIED_HOST = "DeniedHost";
	final static public String GET_LOCATION_INFO = "GetLocationInfo";
	final static public String USE_FELICA_ONLINE = "UseFeliCaOnline";
	final static public String USE_FELICA_OFFLINE = "UseFeliCaOffline";
	final static public String USE_FELICA_RW = "UseFeliCaRW";
	final static public String APP_DOWNLOAD_URL = "AppDownLoadURL";
	final static public String USE_BLUETOOTH = "UseBluetooth";
	final static public String USE_OPENGL = "UseOpenGL";
	final static public String LAUNCH_BY_DTV = "LaunchByDTV";

	/**
	 * The private constructor means this class is only a holder for static constants.
	 */
	private SDFProperty() {
		super();
	}


}
