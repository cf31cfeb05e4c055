/*
 * Connects the Swing toolbar to a native launcher and settings store, and checks an application's
 * ADF file (a `.jam` file) before a native launch. The many `static native` methods read and write
 * emulator settings and start or resume the child application. `check` is the gate before a
 * launch. It works out the application name and sets the shared static fields `adfName`, `adfPath`
 * and `jarPath`, and `pName` only on success. `getAdfPath()`, `getJarPath()`, `getProjectName()`
 * and `getAdfUrl()` then read those fields. `invokeIAppli` runs that sequence for command-line
 * launches. The public instance methods that touch `mainWindow`, such as `setMessage` and
 * `setUIComponentState`, call back into the window registered by `setMainWindow` and need it set
 * first.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

class JAMManager {

    /**
     * Launch kinds passed to `check` as `launchType`; each one selects which ADF key must be
     * present. The value 13 is not used by this set because the private `FROM_COMMAND` holds it,
     * so the switch in `check` can mix both sets without duplicate case labels.
     */
    public static final int MAILER = 0;

    public static final int BROWSER = 1;

    public static final int APPLI = 2;

    public static final int TRUSTED = 3;

    public static final int LAUNCHER = 4;

    public static final int CODE = 5;

    public static final int TORUCA = 6;

    public static final int BML = 7;

    public static final int DTV = 8;

    public static final int SMS = 9;

    public static final int MAP = 10;

    public static final int WORD = 11;

    public static final int SCHEDULE = 12;

    public static final int IMAGE = 14;
    public static final int BLUETOOTH= 15;

    public static final int PACKAGE = 16;

    /**
     * Set as a side effect of `check` and read later by the no-argument getters below, so they
     * describe whichever application was checked last.
     */
    private static String pName, adfPath, jarPath;

    private static MainWindow mainWindow;
    /**
     * Launch codes received by `invokeIAppli` and handed on to `invokeApplication`; `invokeIAppli`
     * maps them to the smaller set above before calling `check`.
     */
    private static final int LAUNCH_IAPPLI = 3;
    private static final int LAUNCH_AS_LAUNCHER = 4;
    private static final int LAUNCH_TRUSTED = 6;
    private static final int LAUNCH_STARAPPLI = 7;
    private static final int LAUNCH_AS_LAUNCHER_STAR = 8;
    private static final int LAUNCH_FULLAPPLI = 9;
    private static final int LAUNCH_MINIAPPLI = 10;
    private static final int FROM_COMMAND = 13;

    private static String adfName;
    
    // ランチャー起動時に、次回のメインウインドウのUIコンポーネントの状態更新を1回抑止するためのフラグ
    private static boolean launcherExec = false;    

    /**
     * Paths, device and project come from the window's own getters, not from this class's static
     * fields. The button-control start and the closing of `closeWindow` run after both success and
     * failure. On failure the error dialog is parented to the window about to be closed.
     */
    public static void invokeApplicationAndClose(MainWindow mainWindow,
	    int launchType, Hashtable<String, String> table, JFrame closeWindow) {
        try {
	    invokeApplication(mainWindow.getAppType(), mainWindow.getAdfPath(),
		    mainWindow.getJarPath(), launchType, getParams(table),
		    mainWindow.getDeviceName(), mainWindow.getAdfUrl(),
		    mainWindow.getProjectNameForBytes(), DebugTraceWindow
			    .getDebugParam());
            mainWindow.setEnabledDeviceMenu(false);
	} catch (Exception e) {
            mainWindow.showDialog(Resource.getString("NOT_LAUNCH_ERR"),
                    closeWindow, JOptionPane.ERROR_MESSAGE);
	}
	MainWindowDoButtonControl.start(mainWindow);
	mainWindow.closeWindow(closeWindow);
	}

    /**
     * Every byte array is passed as built by the callers in this class, which quote paths and add
     * a trailing NUL byte themselves.
     */
    public static native void invokeApplication(int appType, byte[] adfPath,
	    byte[] jarPath, int launchType, byte[] dojaRegValueArray,
	    byte[] deviceName, byte[] adfUrl, byte[] projectName,
	    byte[] debugParam) throws Exception;

    public static native int getState();

    public static native int getLaunch();

    public static native int setRegEntry(byte[] appName);

    public static native byte[] getHost(int hostType);

    public static native int getPort(int portType);

    public static native byte[] getDevice();

    public static native byte[] getUserAgent();

    public static native void exitChild();

    public static native void exitChildWithCode(int exitCode);

    public static native void resumeChildFromBrowser();

    public static native void resumeChildFromDTV(int u_prop, int app_state);

    public static native int invokeChild();

    public static native int setNetwork(byte[] destinationHost,
	    int destinationPort, byte[] originatingHost, int originatingPort,
	    byte[] user, byte[] password);

    public static native int setDevice(byte[] device);

    public static native boolean checkSameProject(byte[] adfPath);

    public static native boolean getDebugState();

    public static native boolean getDTVState();

    private static native boolean isDTVAppli0(byte[] fileName);

    public static native boolean getGpsState();

    private static native boolean isGPSAppli0(byte[] fileName);

    public static native int setProject(byte[] project);

    public static native int setSort(int sort);

    public static native int setEditor(byte[] editor);

    public static native int setEditorArgs(String args);

    public static native int setApiBro(byte[] apiBro);

    public static native int setPdfTool(byte[] pdfTool);

    public static native int setDocPath(byte[] docPath);

    public static native byte[] getProject();

    public static native int getSort();

    public static native byte[] getEditor();

    public static native String getEditorArgs();

    public static native byte[] getApiBro();

    public static native byte[] getPdfTool();

    public static native byte[] getDocPath();

    public static native int getStartupSetting();

    public static native int setStartupSetting(int settingData);

    public static native int setJamFileRelate(int settingData);

    public static native int getJamFileRelate();

    public static native int getProjectRun();

    public static native byte[] getStartupProject();

    public static native int setStartupProject(byte[] project);

    public static native byte[] getStartupPath();

    public static native int setStartupPath(byte[] path);

    public static native int getReadWindowWidth();

    public static native int setReadWindowWidth(int width);

    public static native int getReadWindowHeight();

    public static native int setReadWindowHeight(int height);
    
    public static native byte[] getProjectHistoryHome(int number);
    
    public static native byte[] getProjectHistoryName(int number);
    
    public static native int setProjectHistoryHome(byte[] historyHome, int number);
    
    public static native int setProjectHistoryName(byte[] historyName, int number);  	

    public static native int getRefreshRateEnable();

    public static native int setRefreshRateEnable(int refreshRateEnable);

    public static native int getRefreshRate();

    public static native int setRefreshRate(int refreshRate);

    public static native int getGraphicsPrimitiveEnable();

    public static native int setGraphicsPrimitiveEnable(
	    int graphicsPrimitiveEnable);

    public static native int getGraphicsPrimitive();

    public static native int setGraphicsPrimitive(int graphicsPrimitive);

    public static native int getNetworkThroughputEnable();

    public static native int setNetworkThroughputEnable(
	    int networkThroughputEnable);

    public static native int getNetworkThroughput();

    public static native int setNetworkThroughput(int networkThroughput);

    public static native int getScratchPadThroughputEnable();

    public static native int setScratchPadThroughputEnable(
	    int scratchPadThroughputEnable);

    public static native int getScratchPadThroughput();

    public static native int setScratchPadThroughput(int scratchPadThroughput);

    public static native int getOutMemoryThroughputEnable();

    public static native int setOutMemoryThroughputEnable(
	    int outMemoryThroughputEnable);

    public static native int getOutMemoryThroughput();

    public static native int setOutMemoryThroughput(int outMemoryThroughput);
    
    /**
     * Both setters are always called, even if the first one fails. The result is 0 only when both
     * return 0; for example, width returning 0 and height returning 1 gives -1.
     */
    public static int setReadWindowSize(int width, int height){
	int rw = setReadWindowWidth(width);
	int rh = setReadWindowHeight(height);
	if(rw == 0 && rh == 0){
	    return 0;
	}else{
	    return -1;
	}
    }
    
    public static native int setFeliCaListenPort(int listenPort);
    
    public static native int getFeliCaListenPort();	
    
    public static native int setFeliCaServerInfo(String host, int port);
    
    public static native String getFeliCaServerHost();
    
    public static native int getFeliCaServerPort();	
    
    public static native int setFeliCaChipVersion(int chipVersion);
    
    public static native int getFeliCaChipVersion();    
    
    public static native int setFeliCaDataFilePath(byte[] dataFilePath);
    
    public static native byte[] getFeliCaDataFilePath();

    private JAMManager() {
    }

    /**
     * Builds `<root>/<name>/bin/<name>.jam`, where root is the project folder reported natively.
     * For example, root `C:\work` and `Game.jam` give `C:\work\Game\bin\Game.jam`.
     */
    private static String getAdfPath(String adfName) {
	String adfPath = null;
	byte[] b = getProject();
        // Drops the last four characters, which `check` guarantees are `.jam`, since every name it
        // builds ends with that suffix.
        String projectName = adfName.substring(0, adfName.length() - 4);
	int length = b.length;
	// An empty native project setting falls back to the `apps` folder under the `emu.home` system
	// property.
	if (length > 0) {
            adfPath = new String(b, 0, length) + File.separator
		    + projectName + File.separator + "bin" + File.separator
                    + adfName;
	} else {
            adfPath = System.getProperty("emu.home") + File.separator + "apps" + File.separator
                    + projectName + File.separator + "bin"
                    + File.separator + adfName;
	}
	return adfPath;
    }

    /**
     * Unlike the ADF path, this one has no `bin` folder and no extension: `Game.jam` becomes
     * `<root>/Game/Game`.
     */
    private static String getSdfPath(String adfName) {
        String sdfPath = null;
        String projectName = adfName.substring(0, adfName.length() - ".jam".length());
        
        byte[] projectPath = getProject();
        int length = projectPath.length;
        if (length > 0) {
            sdfPath = new String(projectPath, 0, length) + File.separator
                    + projectName + File.separator + projectName;
        } else {
            sdfPath = System.getProperty("emu.home") + File.separator + "apps" + File.separator
                    + projectName + File.separator 
                    + projectName;
        }
        return sdfPath;
    }
    
    
    /**
     * The field is overwritten with the wrapped form: a quote on each side and a trailing NUL.
     * `check` resets it to a plain path each time it runs.
     */
    public static byte[] getAdfPath() {
	adfPath = "\"" + adfPath + "\"" + '\0';
	return adfPath.getBytes();
    }

    /**
     * Same root choice as the ADF path; `Game.jam` gives `<root>/Game/bin/Game.jar`.
     */
    private static String getJarPath(String adfName) {
	String jarPath = null;
	byte[] b = getProject();
        String projectName = adfName.substring(0, adfName.length() - 4);
	int length = b.length;
	if (length > 0) {
	    jarPath = new String(b, 0, length) + File.separator
                    + projectName + File.separator
		    + "bin" + File.separator
                    + projectName + ".jar";
	} else {
            jarPath = System.getProperty("emu.home") + File.separator + "apps" + File.separator
                    + projectName + File.separator
                    + "bin" + File.separator 
                    + projectName + ".jar";
	}
	return jarPath;
    }

    /**
     * Like `getAdfPath()`, this replaces the field with its quoted, NUL-terminated form; only
     * `check` restores the plain path.
     */
    public static byte[] getJarPath() {
	jarPath = "\"" + jarPath + "\"" + '\0';
	return jarPath.getBytes();
    }

    /**
     * Returns true when the named application can be started with `launchType`. On a rule failure
     * it appends a localized reason to `errorMessage`. `linkStr` is read only by the MAILER,
     * BROWSER, TORUCA and BML cases, so other callers may pass null.
     */
    static boolean check(int launchType, String adfName, String linkStr,
	    StringBuffer errorMessage) {
	String appName = null;
	// Launcher and command-line names get `.jam` added if missing but keep any directory part.
	// Other kinds need the suffix already and keep only the text after the last `/`, for example
	// `a/b/Game.jam` becomes `Game.jam`.
	if (launchType == LAUNCHER || launchType == FROM_COMMAND) {
	    if (adfName != null) {
		if (!adfName.endsWith(".jam")) {
		    appName = adfName + ".jam";
		} else {
		    appName = adfName;
		}
	    }
	} else {
	    if (adfName != null && adfName.endsWith(".jam")) {
		int index = adfName.lastIndexOf('/');
		if (index != -1) {
		    appName = adfName.substring(index + 1);
		} else {
		    appName = adfName;
		}
	    }
	}
	// A null or whitespace-only name, including one that lacked `.jam` for a non-launcher kind, is
	// reported as not an application.
	if (appName == null || appName.trim().length() == 0) {
            errorMessage.append(Resource.getString("NOT_APPLICATION_WNG"));
	    return false;
	}
	// `adfName` and `adfPath` are updated before the file is known to exist, so a failed check
	// still changes them, while `pName` keeps its earlier value.
	JAMManager.adfName = appName;
	adfPath = getAdfPath(appName);
	File adfFile = new File(adfPath);
	ADF adf = null;
	if (!adfFile.exists()) {
            errorMessage.append(Resource.getString("NOT_APPLICATION_WNG"));
	    return false;
	} else {
	    // Read errors on the ADF return false without appending any message, so callers may
	    // receive an empty buffer.
	    try {
		jarPath = getJarPath(appName);
		adf = new ADF(adfFile);
	    } catch (FileNotFoundException e) {
		return false;
	    } catch (IOException e) {
		return false;
	    }
	}
    	// BookmarkURLが利用されている場合は、サポートしないのでエラーで返す
    	String bookmarkURL = adf.getProperty("BookmarkURL");
    	if (bookmarkURL != null && bookmarkURL.trim().length() > 0) {
            errorMessage.append(Resource.getString("NOT_APPLICATION_WNG"));
    		return false;
    	}
	switch (launchType) {
	case MAILER:
	    String launchByMail = adf.getProperty("LaunchByMail");
	    if (launchByMail == null || launchByMail.trim().length() == 0) {
                errorMessage.append(Resource.getString("NOT_MAIL_KEY_WNG"));
		return false;
	    }
	    // Only the first whitespace-separated token counts. `any` accepts every link; otherwise
	    // the link must end with the token. For example, token `abc` accepts `xyzabc`.
	    String aMailer = new StringTokenizer(launchByMail).nextToken();
	    if (!aMailer.equals("any") && !linkStr.endsWith(aMailer)) {
                errorMessage.append(Resource.getString("NOT_MATCH_MAIL_WNG"));
		return false;
	    }
	    break;

	case BROWSER:
	    String launchByBrowser = adf.getProperty("LaunchByBrowser");
	    if (launchByBrowser == null || launchByBrowser.trim().length() == 0) {
                errorMessage.append(Resource.getString("NOT_BROWSER_KEY_WNG"));
		return false;
	    }
	    String aBrowser = new StringTokenizer(launchByBrowser).nextToken();
	    // For browser launches the token must be a prefix of the URL, unless it is `any`.
	    if (!aBrowser.equals("any") && !linkStr.startsWith(aBrowser)) {
                errorMessage.append(Resource.getString("NOT_MATCH_URL_WNG"));
		return false;
	    }
	    break;

	case TORUCA:
	    String launchByToruca = adf.getProperty("LaunchByToruCa");
	    if (launchByToruca == null || launchByToruca.trim().length() == 0) {
                errorMessage.append(Resource.getString("NOT_TORUCA_KEY_WNG"));
		return false;
	    }
	    // Same prefix rule as the browser case, applied to the `LaunchByToruCa` value.
	    String aToruca = new StringTokenizer(launchByToruca).nextToken();
	    if (!aToruca.equals("any") && !linkStr.startsWith(aToruca)) {
		errorMessage.append(Resource.getString("NOT_MATCH_URL_WNG"));
		return false;
	    }
	    break;

	// Only presence of a non-blank `TrustedAPID` is required here; its value is not compared with
	// anything.
	case TRUSTED:
	    String trustedAPID = adf.getProperty("TrustedAPID");
	    if (trustedAPID == null || trustedAPID.trim().length() == 0) {
                errorMessage.append(Resource.getString("NOT_TRUSTED_KEY_WNG"));
		return false;
	    }
	    break;

	case BML:
	    String launchByBml = adf.getProperty("LaunchByBML");
	    if (launchByBml == null || launchByBml.trim().length() == 0) {
                errorMessage.append(Resource.getString("NOT_LAUNCH_BML_KEY_WNG"));
		return false;
	    }

	    // Takes the run of leading ASCII digits. For example, `123abc` yields `123`, which must
	    // equal `linkStr` exactly. A value with no leading digit yields an empty string.
	    char[] c = launchByBml.toCharArray();
	    int index = 0;
	    while (index < launchByBml.length()) {
		if ('0' <= c[index] && c[index] <= '9') {
		    index++;
		    continue;
		} else
		    break;
	    }

	    String abml = launchByBml.substring(0, index);
	    if (!abml.equals(linkStr)) {
                errorMessage.append(Resource.getString("NOT_MATCH_AFFILIATION_ID_WNG"));
		return false;
	    }
	    break;

	case APPLI:
	    break;

	case CODE:
	    String allowPushBy = adf.getProperty("AllowPushBy");
	    if (allowPushBy == null) {
                errorMessage.append(Resource.getString("NOT_MATCH_ALLOWPUSHBY_WNG"));
		return false;
	    }

	    int idx = 0;
	    // Case-insensitive prefix test, so `CODE:x` passes. An empty value is non-null but too
	    // short to match and fails.
	    if (!allowPushBy.regionMatches(true, idx, "code:", 0, 5)) {
                errorMessage.append(Resource.getString("NOT_MATCH_ALLOWPUSHBY_WNG"));
		return false;
	    }

	    break;

	case BLUETOOTH:
	    String allowPushB = adf.getProperty("AllowPushBy");
	    if (allowPushB == null) {
                errorMessage.append(Resource.getString("NOT_MATCH_ALLOWPUSHBY_WNG"));
		return false;
	    }

	    int index3 = 0;
	    // Same rule as the CODE case, with the prefix `bt:`.
	    if (!allowPushB.regionMatches(true, index3, "bt:", 0, "bt:".length())) {
                errorMessage.append(Resource.getString("NOT_MATCH_ALLOWPUSHBY_WNG"));
		return false;
	    }

	    break;

	case LAUNCHER:
	    String launchByLauncher = adf.getProperty("LaunchByApp");
	    // A missing `LaunchByApp` key is allowed; only the exact lowercase value `deny` blocks a
	    // launcher start.
	    if (launchByLauncher!=null && launchByLauncher.equals("deny")) {
                errorMessage.append(Resource.getString("NOT_LAUNCHER_KEY_WNG"));
		return false;
	    }
	    break;

	case SCHEDULE:
	    String schedule = adf.getProperty("LaunchBySchedule");
	    if (schedule == null || schedule.trim().length() == 0) {
                errorMessage.append(Resource.getString("NOT_SCHEDULER_KEY_WNG"));
		return false;
	    }
	    // A blank key and a non-`yes` value produce different messages. The comparison ignores
	    // case, so `YES` passes.
	    if (!schedule.toLowerCase().equals("yes")) {
                errorMessage.append(Resource.getString("ADF_SCHEDULER_KEY_WNG"));
		return false;
	    }
	    break;

	// Command-line, package and WORD launches need nothing beyond an existing ADF without
	// `BookmarkURL`.
	case FROM_COMMAND:
	    break;
	case PACKAGE:
	    break;

	// DTV, SMS and MAP need both TrustedAPID in the ADF and the matching YES flag in the SDF.
	// checkSDF receives the stripped appName, not the caller's adfName.
	case DTV:
	    String trustedApid = adf.getProperty("TrustedAPID");
	    if (trustedApid == null || trustedApid.trim().length() == 0) {
                errorMessage.append(Resource.format("ADF_NEED_SETTING", new String[]{"TrustedAPID"}));
		return false;
	    }
	    if (!checkSDF(launchType, appName, errorMessage)) {
                errorMessage.append(Resource.format("TRUSTED_NEED_SETTING", new String[]{Resource.getString("DISP_LAUNCH_BY_DTV")}));
		return false;
	    }
	    break;
	    
	case SMS:
	    String smsTrustedApid = adf.getProperty("TrustedAPID");
	    if (smsTrustedApid == null || smsTrustedApid.trim().length() == 0) {
                errorMessage.append(Resource.format("ADF_NEED_SETTING", new String[] {"TrustedAPID"}));
		return false;
	    }
	    if (!checkSDF(launchType, appName, errorMessage)) {
                errorMessage.append(Resource.format("TRUSTED_NEED_SETTING", new String[]{Resource.getString("DISP_LAUNCH_BY_SMS")}));
		return false;
	    }
	    break;
	    
	case MAP:
	    String mapTrustedApid = adf.getProperty("TrustedAPID");
	    if (mapTrustedApid == null || mapTrustedApid.trim().length() == 0) {
                errorMessage.append(Resource.format("ADF_NEED_SETTING", new String[] {"TrustedAPID"}));
		return false;
	    }
	    if (!checkSDF(launchType, appName, errorMessage)) {
                errorMessage.append(Resource.format("TRUSTED_NEED_SETTING", new String[]{Resource.getString("DISP_GET_NON_ENCAPSULATED_PHONEBOOK_ADDRESS")}));
		return false;
	    }
	    break;
	    
	case WORD:
	    break;
	    
	case IMAGE:
	    String launchByDataBox = adf.getProperty("LaunchByDataBox");
	    if (launchByDataBox == null || launchByDataBox.trim().length() == 0) {
                errorMessage.append(Resource.getString("NOT_DATABOX_KEY_WNG"));
		return false;
	    }
	    // Tokens are split on spaces and tabs, and one must be exactly `picture`; for example,
	    // `movie picture` passes and `Picture` fails.
	    StringTokenizer datast = new StringTokenizer(launchByDataBox, " \t");
	    boolean valid = false;
	    while (datast.hasMoreTokens()) {
		String content = datast.nextToken();
		if (content.equals("picture")) {
		    valid = true;
		    break;
		}
	    }
	    if (!valid){
                errorMessage.append(Resource.getString("ADF_DATABOX_KEY_WNG"));
	        return false;
	    }
	    break;

	// Any other launch kind is rejected without a message.
	default:
	    return false;
	}
	// Reached only on success; strips `.jam` so `Game.jam` sets `pName` to `Game`.
	pName = appName.substring(0, appName.length() - 4);
	return true;
    }

    /**
     * Rebuilds both the ADF and SDF paths from the name. It appends nothing to `errorMessage`
     * itself, leaving the reason to `check`.
     */
    static boolean checkSDF(int launchType, String adfName, StringBuffer errorMessage ) {

        File adfFile = new File(getAdfPath(adfName));
        File sdfFile = new File(getSdfPath(adfName));
        
        ADF adf = null;
        SDF sdf = null;
        try {
            adf = new ADF(adfFile);
            sdf = new SDF(sdfFile);
            // The SDF is parsed against the ADF; any failure in reading or parsing either file is
            // treated as "not permitted".
            sdf.parseSDF(adf);
        } catch (Exception e) {
            return false;
        }
        
        boolean ret = true;
        switch (launchType) {
        case DTV:
            String dtv = sdf.getProperty("LaunchByDTV");
            // The comparison is case-sensitive, so only `YES` passes. Launch kinds other than DTV,
            // SMS and MAP return true.
            if (dtv == null || !dtv.equals("YES")) {
                ret = false;
            }
            break;

        case SMS:
            String sms = sdf.getProperty("LaunchBySMS");
            if (sms == null || !sms.equals("YES")) {
                ret = false;
            }
            break;
            
        case MAP:
            String map = sdf.getProperty("GetNonEncapsulatedPhoneBookAddress");
            if (map == null || !map.equals("YES")) {
                ret = false;
            }
            break;
 
        default:
            break;
        }

        return ret;
    }

    /**
     * Adds the NUL terminator the native side expects. It reflects the last successful `check`.
     */
    public static byte[] getProjectName() {
	return (pName + '\0').getBytes();
    }

    public static String getProjectNameString() {
	return pName;
    }

    /**
     * Produces the native parameter string from a key/value table, one `-p` option per entry.
     */
    public static byte[] getParams(Hashtable table) {
	// An empty table still yields a one-byte array holding only the terminator.
	if (table.size() == 0) {
            return new byte[] { '\0' };
	} else {
	    Enumeration enums = table.keys();
            String s = "";
	    boolean first = true;
	    while (enums.hasMoreElements()) {
		String key = (String) enums.nextElement();
		String value = (String) table.get(key);
                // Each key and value is wrapped in double quotes, so `{a=1, b=2}` gives `-p "a"
                // "1" -p "b" "2"` plus NUL. The pair order follows the Hashtable enumeration, not
                // insertion order.
                key = "\"" + key + "\"";
                value = "\"" + value + "\"";
		if (first) {
                    s = "-p " + key + " " + value;
		    first = false;
		} else {
                    s = s + " " + "-p " + key + " " + value;
		}
	    }
	    return (s + '\0').getBytes();
	}
    }

    // KToolbar側でアプリの状態をセットするためのメソッド
    public static void setMessage(byte[] message) {
	mainWindow.setMessage(message);
    }

    /**
     * Called from the native side; the `launcherExec` flag decides whether this call is applied or
     * skipped.
     */
    public static void setUIComponentState(int type) {
	if(!launcherExec) {
	    // Type 1 enables the device menu and any other type disables it. The FeliCa viewer and
	    // screenshot states are refreshed as well.
	    if (type == 1)
		mainWindow.setEnabledDeviceMenu(true);
	    else
		mainWindow.setEnabledDeviceMenu(false);
	    
	    mainWindow.changeFeliCaChipViewerState();
	    mainWindow.changeScreenShotState();
	}
	// The flag is cleared after every call, so a suppression skips exactly one update. For
	// example, after `invokeIAppli` sets it, a following type-1 call is ignored and the next call
	// is applied.
	launcherExec = false;

	// A type-2 call re-arms the flag, so the update after it is skipped as well.
	if(type==2) {
	    launcherExec = true;
	}
    }

    public static void setVisibleInvoker(int type) {
	mainWindow.setVisibleInvoker(type, true);
    }

    public static void closeInvoker(int type) {
	mainWindow.closeInvoker(type);
    }

    /**
     * Uses the main window as parent and a warning icon, unlike the error dialog in
     * `invokeApplicationAndClose`.
     */
    public static void showDialog() {
	mainWindow.showDialog(Resource.getString("NOT_LAUNCH_ERR"),mainWindow,
		JOptionPane.WARNING_MESSAGE);
    }

    public static int getMainWindowWidth() {
	return mainWindow.getWidth();
    }

    public static void setMainWindow(MainWindow mainWindow) {
	JAMManager.mainWindow = mainWindow;
    }


    /**
     * `args[0]` names the application; the rest are read as key/value pairs and become `-p "key"
     * "value"` options for the native launcher.
     */
    public static void invokeIAppli(String[] args, String deviceName, int launchType) {
	int i = 0;
	int appType = 2;
	String jamFile = null;
	String jamFileNum = "";
	StringBuffer sb = new StringBuffer();
	// Odd indices start a pair and get `-p`. An odd index that is the last argument has no value
	// and is dropped. For example, `["Game","k","v","x"]` gives `-p "k" "v" ` with `x` ignored.
	for (i = 1; i < args.length; i++) {
	    if (i % 2 != 0) {
		if (i + 1 == args.length) {
		    break;
		}
		sb.append("-p");
	    }
	    sb.append(" \"" + args[i] + "\"");
	    if (i != args.length - 1) {
		sb.append(" ");
	    }
	}

	// type: check()に渡す種別, _launchType: ネイティブ側に渡す起動種別
	int type;
	int _launchType;
	// `type` picks the rules `check` applies, while `_launchType` is what the native side
	// receives. Both launcher codes collapse to `LAUNCH_AS_LAUNCHER_STAR`, and the trusted and
	// plain codes to `LAUNCH_STARAPPLI`.
	switch(launchType){
	case LAUNCH_AS_LAUNCHER:
	case LAUNCH_AS_LAUNCHER_STAR:
    	    type= LAUNCHER;
    	    _launchType = LAUNCH_AS_LAUNCHER_STAR;
    	    break;
    	case LAUNCH_TRUSTED:
    		type = TRUSTED;
		_launchType = LAUNCH_STARAPPLI;
    		break;
    	case LAUNCH_IAPPLI:
    		type = APPLI;
    		_launchType = LAUNCH_STARAPPLI;
    		break;
    	case LAUNCH_STARAPPLI:
    		type = APPLI;
    		_launchType = LAUNCH_STARAPPLI;
    		break;
		// Other codes, including the full and mini codes, are treated as command-line launches.
		// The name is cut to the text between the last `/` and the last `.`, so `dir/Game.jam`
		// becomes `Game`, and `check` adds `.jam` again.
		default:
			type = FROM_COMMAND;
			_launchType = 0;
			int ii = args[0].lastIndexOf("/");
			int iii = args[0].lastIndexOf(".");
			args[0] = args[0].substring(ii+1,iii);
			break;
	}
	sb.append('\0');
	StringBuffer message = new StringBuffer("");	
	// `check` must succeed first because it sets the fields that `getAdfPath()`, `getJarPath()`
	// and `getProjectName()` wrap here.
	if(JAMManager.check(type,args[0],null,message)) {
	    try {
	        // The argument passed in the ADF-URL position is the quoted `args[0]`, not the value
	        // read by `getAdfUrl`.
	        invokeApplication(appType,getAdfPath(),getJarPath(),_launchType,sb.toString().getBytes(),(deviceName + '\0').getBytes(),("\"" + args[0] + "\"" + '\0').getBytes(),getProjectName(), DebugTraceWindow.getDebugParam());
		// Marks a launcher start so the next `setUIComponentState` callback does not re-enable the
		// device menu.
		launcherExec = true;
		mainWindow.setEnabledDeviceMenu(false);
	    } catch(Exception e){
		System.err.println(Resource.getString("NOT_LAUNCH_ERR"));	
	    }
	} 
	else
	{
	    String msg = message.toString();

		// The specific text is printed only when the buffer holds exactly the not-an-application
		// message. Any other reason, or an empty buffer, prints the generic warning.
		if(msg.equals(Resource.getString("NOT_APPLICATION_WNG"))) {
			msg = message.toString();
			System.err.println(msg);
		}else {
			msg = Resource.getString("NOT_LAUNCH_APPLICATION_WNG2");
			System.err.println(msg);
		}
	}
    }

    /**
     * Backslashes are normalized to `/`. A name with no separator returns false without asking the
     * native side. Otherwise only the last path element, NUL-terminated, is passed on.
     */
    public static boolean isDTVAppli(String appName) {
	String adfName = "", dir = "", path = "";
	appName = appName.replace('\\', '/');
	if(appName.lastIndexOf('/') >= 0) {
	    adfName = appName.substring(appName.lastIndexOf('/') + 1);
	    if (adfName != null) {
		return isDTVAppli0((adfName + '\0').getBytes());
	    }
	}
	return false;
    }

    /**
     * Same name handling as `isDTVAppli`, handed to the native GPS check.
     */
    public static boolean isGPSAppli(String appName) {
	String adfName = "", dir = "", path = "";
	appName = appName.replace('\\', '/');
	if(appName.lastIndexOf('/') >= 0) {
	    adfName = appName.substring(appName.lastIndexOf('/') + 1);
	    if (adfName != null) {
		return isGPSAppli0((adfName + '\0').getBytes());
	    }
	}
	return false;
    }

    /**
     * Unlike most callbacks here, this one and `launchDTV` are ignored when no main window is
     * registered, rather than dereferencing it.
     */
    public static void launchBrowserWithURL(byte[] urlString, boolean isTest) {
	if (mainWindow != null && urlString != null)
	    mainWindow.launchBrowserWithURL(new String(urlString), isTest);
    }
    
    public static void launchDTV(DTVParameter dtvParam, boolean isTest) {
        if (mainWindow != null)
            mainWindow.launchDTV(dtvParam, isTest);
    }

    public static void runExec() {
	mainWindow.exec();
    }
    
    public static native int getFeliCaEnvRB();
    
    public static native int setFeliCaEnvRB(int felicaEnvRB);
    
    public static native int getFeliCaEmuDiv();
    
    public static native byte[] getFeliCaVersion();
    
    public static native byte[] getUrlHistory(int num);
    
    public static native int setUrlHistory(byte[] urlString, int num);
    
    public static native int getOrder(int pageType);
    
    public static native int setOrder(int pageType, int contentType);
    
    public static native int getShortcutSetting(byte[] ApplicationNameWithJAM);
    
    public static native int setShortcutSetting(byte[] ApplicationNameWithJAM, int value);
    
    public static native int delShortcutSetting(byte[] ApplicationNameWithJAM);
    
    public static native int getHeapMemorySize();
    
    public static native int setHeapMemorySize(int heapMemorySize);
    
    public static native int getTimeZone();
    
    public static native int setTimeZone(int timeZone);
    
    public static native int getBuildSetting();
    
    public static native int setBuildSetting(int buildSetting);

    public static native int getCheckSetting();
    
    public static native int setCheckSetting(int checkSetting);
    
    public static native byte[] getBuildTargetProfile();
    
    public static native void setBuildTargetProfile(byte[] profile);
    
    public static native byte[] getBuildStarTargetProfile();
    
    public static native void setBuildStarTargetProfile(byte[] profile);
    
    /**
     * Builds a list whose index matches the native setting number from 0 to `length - 1`.
     */
    public static Vector getComPortSettingList(int length){
    	Vector vector = new Vector(length);
        for(int i=0; i<length; i++){
        	byte[] b = getComPortSetting(i);
            // Null or empty native results become empty strings, so the list size always equals
            // `length` and the positions stay aligned.
            if(null!=b && 0!=b.length){
                vector.add(new String(b));
            }else{
                vector.add("");
            }
        }
        return vector;
    }
    
    public static native byte[] getComPortSetting(int num);
    
    public static native int setComPortSetting(byte[] ApplicationNameWithJAM, byte[] comPort);

    public static native int delComPortSetting(byte[] ApplicationNameWithJAM);
    
    public static native int getSoundDeviceNum();
    
    public static native byte[] getSoundDeviceInfo(int num, int type);
    
    public static native int		getSoundLibNum();
    
    public static native byte[] getSoundLibInfo(int num, int type);
    
    public static native byte[] getSoundLibVersion(int num);
    
    /**
     * Reads `<root>/<name>/<name>.properties`, with no `bin` folder, using `adfName` from the last
     * `check`, so `check` must have run first.
     */
    public static String getAdfUrl() throws FileNotFoundException, IOException {
    	String adfPropertiesPath = null;
    	String adfURL = null;
    	byte[] b = getProject();
        String projectName = adfName.substring(0, adfName.length() - 4);
    	int length = b.length;
    	if (length > 0) {
            adfPropertiesPath = new String(b, 0, length) + File.separator
                    + projectName + File.separator
                    + projectName + ".properties";
    	} else {
            adfPropertiesPath = System.getProperty("emu.home") + File.separator + "apps" + File.separator
                    + projectName + File.separator
                    + projectName + ".properties";
    	}
    	Properties prop = new Properties();
    	try {
    	    // プロパティ読込
    	    FileInputStream stream = new FileInputStream(adfPropertiesPath);
    	    prop.load(stream);
    	    stream.close();
    	} catch (FileNotFoundException e) {
    	    // ファイルが無い場合
    	    System.err.println(Resource.format("NOT_FOUND_ERR", adfPropertiesPath));
    	    // Missing or unreadable files are logged to standard error with the path, then
    	    // rethrown to the caller.
    	    throw e;
    	} catch (IOException e) {
    	    // 読込みエラー
    	    System.err.println(Resource.format("READ_ERR", adfPropertiesPath));
    	    throw e;
    	}
    	// Returns null when the properties file has no `adfUrl` key.
    	adfURL = prop.getProperty("adfUrl");
	return adfURL;
    }
    
    public static native void felicaFinalizeADFAPI();
    
    public static native int felicaReadData(String adfAPID,int area, int service, byte[] data);

    public static native int felicaWriteData(String adfAPID,int area, int service, byte[] data);    
    
    public static native int getScreenshotEnable();
    
    public static native int setScreenshotEnable(int enable);
    
    public static native byte[] getScreenshotPath();
    
    public static native int setScreenshotPath(byte[] str);
    
    public static native byte[] getScreenshotPrefix();
    
    public static native int setScreenshotPrefix(byte[] str);
    
    public static native int getKtoolbarTitleType();
    
    public static native int setKtoolbarTitleType(int type);
    
    public static native int[] getFileIcon(byte[] path, int extType);
    
    public static native int openFile(byte[] cmdStr, byte[] path);
    
    public static native int getBitsPixel();
    
    public static native int fileOperation(int opType, byte[] target, byte[] param);
    
    public static native int[] getLimitDisplaySize(int x, int y);
    
    public static native void setSmsParameterInfo(byte[] param);
    
    public static native int setScaleInfo(int scale);
    
    public static native int getScaleInfo();
    
    public static native void changeWindowScale();
    
    public static native int setStorageTotalSize(byte[] size);
    
    public static native byte[] getStorageTotalSize();
    
    public static native int setStorageTotalSizeUnit(int unit);
    
    public static native int getStorageTotalSizeUnit();
    
    public static native byte[] getDiskFreeSpaceSize();
   
}
