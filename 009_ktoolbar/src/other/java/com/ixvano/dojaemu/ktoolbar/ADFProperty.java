/*
 * Holds only constants: the 32 ADF key names in their canonical spelling, the delimiter between a
 * key and its value, and two sets of int codes for application states and launch kinds. ADF uses
 * the key names and ADF_NUM to normalise key case, and uses DELIMITER both to split lines and to
 * write them. AttrWindow lists the same key names as the rows of its form.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * Application Descriptor File PropertyList
 * 
 */
public class ADFProperty {
	
	/**
	 * Count of the key name constants below; ADF uses it as the loop bound over its own 32-name
	 * array, so adding a key means updating both.
	 */
	public static final int ADF_NUM = 32;

	/**
	 * ADF stores keys with exactly this casing, whatever casing the file used.
	 */
	public static final String APPLICATION_NAME = "AppName";
	public static final String APPLICATION_VERSION = "AppVer";
	public static final String PACKAGE_URL = "PackageURL";
	public static final String APPLICATION_SIZE = "AppSize";
	public static final String CONFIGURATION_VERSION = "ConfigurationVer";
	public static final String PROFILE_VERSION = "ProfileVer";
	public static final String SCRATCHPAD_SIZE = "SPsize";
	public static final String APPLICATION_CLASS = "AppClass";
	public static final String APPLICATION_PARAMETER = "AppParam";
	public static final String LAST_MODIFIED = "LastModified";
	
	/**
	 * These keys are part of the same count of 32 as the group above.
	 */
	public static final String USE_NETWORK = "UseNetwork";
	public static final String TARGET_DEVICE = "TargetDevice";
	public static final String LAUNCH_AT = "LaunchAt";
	public static final String MY_CONCIERGE = "MyConcierge";
	public static final String USE_TELEPHONE = "UseTelephone";
	public static final String USE_BROWSER = "UseBrowser";
	public static final String LAUNCH_BY_MAIL = "LaunchByMail";
	public static final String LAUNCH_BY_BROWSER = "LaunchByBrowser";
	public static final String ALLOW_PUSH_BY = "AllowPushBy";
	public static final String APPLICATION_TRACE = "AppTrace";
	public static final String DRAW_AREA = "DrawArea";
	public static final String GET_SYS_INFO = "GetSysInfo";
	public static final String TRUSTED_APID = "TrustedAPID";
	public static final String LAUNCH_BY_APP = "LaunchByApp";
	public static final String MESSAGE_CODE = "MessageCode";
	public static final String ACCESS_USER_INFO = "AccessUserInfo";
	public static final String GET_UTN = "GetUtn";
	public static final String ILET_PRESERVE = "IletPreserve";
	public static final String LAUNCH_APP = "LaunchApp";
	public static final String REMOTE_CONTROL = "RemoteControl";
	public static final String FELICA_CPID = "FeliCaCPID";
	public static final String FELICA_PIN = "FeliCaPIN";
	
	/**
	 * State codes 0 to 4, each one distinct.
	 */
	public static final int ACTIVATED = 0;
	public static final int DEACTIVATED = 1;
	public static final int SLEEPING = 2;
	public static final int SUSPENDED = 3;
	public static final int TERMINATED = 4;
	
	/**
	 * Launch codes run from 0 to 14 without gaps; LAUNCH_NG is -1, outside that range.
	 */
	public static final int LAUNCH_FROM_MENU = 0;
	public static final int LAUNCH_AFTER_DOWNLOAD = 1;
	public static final int LAUNCH_FROM_TIMER = 2;
	public static final int LAUNCH_AS_CONCIERGE = 3;
	public static final int LAUNCH_FROM_EXT = 4;
	public static final int LAUNCH_FROM_BROWSER = 5;
	public static final int LAUNCH_FROM_MAILER = 6;
	public static final int LAUNCH_FROM_APPLI = 7;
	public static final int LAUNCH_FROM_LAUNCHER = 8;
	public static final int LAUNCH_AS_ILET = 9;
	public static final int LAUNCHED_MSG_RECEIVED = 10;
	public static final int LAUNCHED_MSG_SENT = 11;
	public static final int LAUNCHED_MSG_UNSENT = 12;
	public static final int LAUNCHED_FROM_LOCATION_INFO = 13;
	public static final int LAUNCHED_FROM_LOCATION_IMAGE = 14;
	public static final int LAUNCH_NG = -1;
	
	/**
	 * Split at its first occurrence when reading, and written with a space on each side when
	 * saving.
	 */
	public static final String DELIMITER = "=";
	
	/**
	 * Private, so the class cannot be instantiated.
	 */
	private ADFProperty() {
		
	}
}
