/*
 * Defines the fixed string keys for the toolbar's settings, so every user of a setting shares one
 * spelling instead of retyping a literal. Alongside the keys it holds a one-character delimiter
 * and one mutable array shared by the whole program. Nothing here reads or writes any setting
 * itself.
 */
package com.ixvano.dojaemu.ktoolbar;

public class SettingProperty
{
  public static final String DEVICE_NAME = "deviceName";
  /**
   * The four proxy keys have the same names as the JDK's standard HTTP and HTTPS proxy system
   * properties.
   */
  public static final String HTTP_PROXY_HOST = "http.proxyHost";
  public static final String HTTP_PROXY_PORT = "http.proxyPort";
  public static final String HTTPS_PROXY_HOST = "https.proxyHost";
  public static final String HTTPS_PROXY_PORT = "https.proxyPort";
  public static final String ADF_URL = "adfUrl";
  public static final String OBEX_HOST = "obex.host";
  public static final String USER_AGENT = "userAgent";
  public static final String EMULATOR_HOME = "emu.home";
  public static final String PROJECT_HOME = "projectHome";
  public static final String SORT = "sort";
  public static final String EDITOR = "editor";
  public static final String EDITOR_ARGS = "editorArgs";
  public static final String API_BRO = "browser";
  public static final String PDF_TOOL = "pdftool";
  public static final String DOC_PATH = "docpath";
  public static final String LAUNCH_TYPE = "launchType";
  /**
   * This is not a setting key but the one-character string "=". Keeping it beside the keys gives
   * every user one shared separator value.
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
  public static final String VIDEO_TRACK = "videoTrack";
  public static final String AUDIO_TRACK = "audioTrack";
  public static final String TEXT_TRACK = "textTrack";
  public static final String LINK_HTTP_HEADER = "linkHttpHeader";
  public static final String X_DCM_MOVE = "xDcmMove";
  public static final String APP_MOVE_INFO = "appMoveInfo";
  public static final String FROM_OTHER_TERM = "moveFromOtherTerm";
  public static final String HEAP_SIZE = "heapSize";
  public static final String CAMERA_DEVICE = "cameraDevice";
  public static final String SOUND3D_RESOURCE = "sound3dResource";
  public static final String COMP_NAME = "componentName";
  public static final String COMP_TITLE = "componentTitle";
  public static final String COMP_VERSION = "componentVersion";
  public static final String COMP_VENDOR = "componentVendor";
  public static final String COMP_AUTHOR = "componentAuthor";
  public static final String COMP_STUB = "stubSourceName";
  public static final String COMP_CREATE = "componentCreate";
  public static final String COMP_PROFILE = "componentProfile";
  public static final String PLACE_OF_JAR = "placeOfJar";
  public static final String PLACE_OF_JAM = "placeOfJam";
  public static final String PLACE_OF_HTML = "placeOfHtml";
  public static final String SIMULTANEOUS_WITH_BUILD = "simultaneousWithBuild";
  public static final String PROJECT_INFO = "projectInfo";
  /**
   * Most keys start lowercase, but this value and those of SCHEDULER_PARAM_KEY, DATABOX_PARAM_KEY,
   * FULL_APP_ADF_PATH and MINI_APP_ADF_PATH start with a capital letter. String equals is
   * case-sensitive, so a hand-typed lowercase spelling would not match these constants.
   */
  public static final String EXTERNAL_DEVICE_PARAM_KEY = "ExternalDeviceParam";
  public static final String DTV_SCHEDULE_MAX = "dtvScheduleMax";
  public static final String ACCELERATION_DEVICE = "accelerationDevice";
  public static final String ACCELERATION_MAX = "accelerationDataMax";
  public static final String CAMERA_FRAME_RATE = "cameraFrameRate";
  public static final String CAMERA_FOCUS_MODE = "cameraFocusMode";
  public static final String FULL_APP_ADF_PATH = "FullApp";
  public static final String MINI_APP_ADF_PATH = "MiniApp";
  public static final String INVITATION_RESPONSE = "invitationResponse";
  public static final String INVITATION_PARAM = "invitationParameter";
  public static final String FELICA_PUSH_PARAMETER = "pushParameter";
  public static final String PEDOMETER_MAX = "daysForSavingPedometerDataMax";
  public static final String COMPASS_MAX = "compassMaxDataSize";
  public static final String COMPASS_INTERVAL = "compassIntervalResolution";
  public static final String GYROSENSOR_MAX = "gyroSensorMaxDataSize";
  public static final String GYROSENSOR_INTERVAL = "gyroSensorIntervalResolution";
  public static final String GYROSENSOR_CALIBRATE = "gyroSensorCalibrateTime";
  public static final String SCHEDULER_PARAM_KEY = "SchedulerParam";
  public static final String DATABOX_PARAM_KEY = "DataBoxParam";
  public static final String CONTENTS_PACKAGE_PARAM_KEY = "contentsPackageParam";
  public static final String MAX_BYTE = "maxByte";
  public static final String MAX_RUBY = "maxRuby";
  public static final String READ_SPEED = "readSpeed";
  /**
   * This is the only non-final member: a static array that starts as null and is never assigned in
   * this class. Any code that touches it shares it, and a reader gets null until some other code
   * stores an array.
   */
  public static String[] devices = null;

  /**
   * The constructor is private and empty, so the class cannot be instantiated; every member is
   * static and is reached through the class name.
   */
  private SettingProperty() {}
}
