/*
 * Checks an application's ADF and optional SDF settings against what the classes in its jar
 * actually call or implement. ADFNeedCheck drives two optional passes, chosen in the constructor
 * from the window's check setting. The first is a native boot check of the ADF plus an icon check.
 * The second loads ADF and SDF values into the adfKeys and entrySDF tables, parses every class in
 * the jar, and matches each invoke instruction against the needADFEntryProperty and
 * needSDFEntryProperty tables. Findings go to standard output, and a CHECK marker written into the
 * tables plus per-topic boolean flags keep most findings to one report per checker instance.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.adfcheck.AdfCheckWindow;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.ConstantPool;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.JavaClass;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.Method;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

//ADF Check
/**
 * This class checks the ADF file for need property and method to call.
 */
class ADFNeedChecker {
    /**
     * Supplies the check setting, project name, project home and SDF path; it is read in the
     * constructor, getSDFEntry and checkAppIcon.
     */
    private MainWindow parent;
    /**
     * Both pass switches are set only in the constructor, from the parent's check setting.
     */
    private boolean adf_boot_check_enable = false;
    private boolean adf_sdf_check_enable = false;
    /**
     * getADFEntry clears this when a TrustedAPID value is empty. Many messages below add a
     * TrustedAPID requirement whenever it is false.
     */
    private boolean trusted_flag = true; // true if <TrustedAPID> is set

    /**
     * Set whenever a TrustedAPID requirement has been printed. It is read only by the second
     * OpenGL branch of analysis, which uses it to avoid repeating that notice.
     */
    private boolean trusted_check_flag = false;

    /**
     * Once true, analysis skips the OpenGL check for every later class.
     */
    private boolean opengl_check_flag = false;

    /**
     * Holds the interface names collected from every class analysed so far. It is never cleared,
     * so a later class's checks also see interfaces implemented by earlier classes.
     */
    private Vector intfName = null;

    /**
     * createJavaClass fills this with one parsed JavaClass per .class entry, in the jar's entry
     * order.
     */
    private Vector classList = null;

    ADF adf = null;
    SDF sdf = null;
    /**
     * Set when a check finds a missing ADF key. getSDFEntry also sets it when SDF values are
     * present while TrustedAPID is unset.
     */
    boolean adferr_flag = false;
    boolean sdferr_flag = false;
    boolean no_property_err_flag = false;
    /**
     * Each of these four flags limits its special-case check to one evaluation or report.
     */
    boolean IApplication_err_flag = false;
    boolean PhoneSystem_err_flag = false;
    boolean Phone_err_flag = false;
    boolean XString_err_flag = false;

    /**
     * Passed to needPropertyMessage to choose its SDF or ADF branch.
     */
    private static final int SDF_FLAG = 0;
    private static final int ADF_FLAG = 1;
    /**
     * SDF values are compared to these exactly. A "NO" value produces a requirement message naming
     * that SDF key; an empty value does not.
     */
    private static final String SDF_SET_YES = "YES";
    private static final String SDF_SET_NO = "NO";
    /**
     * Written into a table's check column once a finding is reported. The checks test for "", so
     * this marker suppresses repeats.
     */
    private static final String CHECK_FLAG = "CHECK";

    /**
     * Slash-form package prefixes, joined with simple class names to match the owning class of a
     * call.
     */
    private static final String PAC_DEVICE = "com/ixvano/device/";
    private static final String PAC_FS = "com/ixvano/fs/";
    private static final String PAC_SYSTEM = "com/ixvano/system/";
    private static final String PAC_UI = "com/ixvano/ui/";
    private static final String PAC_UTIL = "com/ixvano/util/";
    private static final String PAC_LANG = "com/ixvano/lang/";
    private static final String PAC_IO = "com/ixvano/io/";
    private static final String PAC_OPT_UI = "com/ixvano/opt/ui/";
    private static final String PAC_OPT_DEVICE = "com/ixvano/opt/device/";

    /**
     * These are column indexes into adfKeys rows and row indexes of specific keys. Each row index
     * must equal the key's position in the adfKeys literal: 15 is UseBrowser, 16 UseDTV, 20
     * AllowPushBy, 23 GetSysInfo, 27 AccessUserInfo, 28 GetUtn and 30 LaunchApp.
     */
    private static int ADF_PROPERTY_NAME = 0;
    private static int ADF_PROPERTY_VALUE = 1;
    private static int ADF_CHECK_FLAG = 2;
    private static int ADF_GET_USE_BROWSER = 15;
    private static int ADF_GET_USE_DTV = 16;
    private static int ADF_GET_ALLOW_PUSH_BY = 20;
    private static int ADF_GET_SYS_INFO = 23;
    private static int ADF_GET_ACCESS_USER_INFO = 27;
    private static int ADF_GET_UTN = 28;
    private static int ADF_GET_LAUNCH_APP = 30;

    /**
     * Each row is {name, value, check marker}. The value and marker start null, the constructor
     * sets them to "", and getADFEntry fills in the values. TrustedAPID appears at rows 24 and 35;
     * both read the same property, so either being empty clears trusted_flag.
     */
    private String[][] adfKeys = {
        {"AppName", null, null}, {"AppVer", null, null}, {"PackageURL", null, null}, {"AppSize", null, null},
        {"ConfigurationVer", null, null}, {"ProfileVer", null, null}, {"SPsize", null, null},
        {"AppClass", null, null}, {"AppParam", null, null}, {"LastModified", null, null}, {"UseNetwork", null, null},
        {"TargetDevice", null, null}, {"LaunchAt", null, null}, {"MyConcierge", null, null},
        {"UseTelephone", null, null}, {"UseBrowser", null, null}, {"UseDTV", null, null},
        {"LaunchByMail", null, null}, {"LaunchByBrowser", null, null}, {"LaunchByBML", null, null},
        {"AllowPushBy", null, null}, {"AppTrace", null, null}, {"DrawArea", null, null},
        {"GetSysInfo", null, null}, {"TrustedAPID", null, null}, {"LaunchByApp", null, null},
        {"MessageCode", null, null}, {"AccessUserInfo", null, null}, {"GetUtn", null, null},
        {"IletPreserve", null, null}, {"LaunchApp", null, null}, {"RemoteControl", null, null},
        {"FeliCaCPID", null, null}, {"FeliCaPIN", null, null}, {"AppIcon", null, null},
        {"TrustedAPID", null, null}, {"TrustedLmd", null, null}, {"UseStorage", null, null},
        {"CPBindingAuth", null, null}, {"PackageHashCode", null, null}, {"CPName", null, null},
        {"AppDownLoadURL", null, null}, {"LaunchByToruCa", null, null}, {"GetLocationParam", null, null},
        {"AppMainTitle", null, null}, {"DeniedMultiApp", null, null}
    };

    /**
     * These are SDF column indexes and row indexes into entrySDF. Row 9 is UseFeliCaOffline and
     * row 10 UseFeliCaRW, which the FeliCa logic reaches as SDF_GET_OFFLINE_FELICA + 1, so those
     * two rows must stay adjacent. Row 13 is UseOpenGL and row 14 ICServiceID.
     */
    private static int SDF_PROPERTY_NAME = 0;
    private static int SDF_PROPERTY_VALUE = 1;
    private static int SDF_CHECK_FLAG = 2;
    private static int SDF_RESOURCE_VALUE = 3;
    private static int SDF_GET_PRIVATE_INFO = 0;
    private static int SDF_GET_MAILER = 1;
    private static int SDF_MESSAGE_APP = 2;
    private static int SDF_GET_OFFLINE_FELICA = 9;
    private static int SDF_GET_OPENGL = 13;
    private static int SDF_IC_SERVICE_ID = 14;
    /**
     * Each row is {name, value, check marker, display label}. The fourth column is the localized
     * label used in messages, resolved through Resource once, when each checker is built.
     */
    private String[][] entrySDF = {
        {"GetPrivateInfo", null, null, Resource.getString("DISP_GET_PRIVATE_INFO")},
        {"UseMailer", null, null, Resource.getString("DISP_USE_MAILER")},
        {"MessageApp", null, null, Resource.getString("DISP_MESSAGE_APP")},
        {"SetPhoneTheme", null, null, Resource.getString("DISP_SET_PHONE_THEME")},
        {"SetLaunchTime", null, null, Resource.getString("DISP_SET_LAUNCH_TIME")},
        {"GetLocationInfo", null, null, Resource.getString("DISP_GET_LOCATION_INFO")},
        {"UseBluetooth", null, null, Resource.getString("DISP_USE_BLUETOOTH")},
        {"LaunchByDTV", null, null, Resource.getString("DISP_LAUNCH_BY_DTV")},
        {"UseFeliCaOnline", null, null, Resource.getString("DISP_USE_FELICA_ONLINE")},
        {"UseFeliCaOffline", null, null, Resource.getString("DISP_USE_FELICA_OFFLINE")},
        {"UseFeliCaRW", null, null, Resource.getString("DISP_USE_FELICA_RW")},
        {"AllowedHost", null, null, Resource.getString("DISP_ALLOWED_HOST")},
        {"AppDownLoadURL", null, null, Resource.getString("DISP_DOWNLOAD_URL")},
        {"UseOpenGL", null, null, Resource.getString("DISP_USE_OPENGL")},
        {"ICServiceID", null, null, Resource.getString("DISP_IC_SERVICE_ID")},
        {"UseVoiceInput", null, null, Resource.getString("DISP_USE_VOICE_INPUT")}
    };

    /**
     * Each row is {class, method, required ADF key}: a call to that method on that class needs the
     * key set in the ADF. A pair may appear more than once, as Felica.getFreeArea does for
     * FeliCaCPID and FeliCaPIN. Each row is matched independently.
     */
    private static int NEED_ADF_CLASS = 0;
    private static int NEED_ADF_METHOD = 1;
    private static int NEED_ADF_PROPERTY = 2;
    private String[][] needADFEntryProperty = {
        {"com/ixvano/device/StorageDevice", "getInstance", "UseStorage"},
        {"com/ixvano/device/StorageDevice", "enumerateDeviceNames", "UseStorage"},
        {"com/ixvano/device/felica/Felica", "getFreeArea", "FeliCaCPID"},
        {"com/ixvano/device/felica/Felica", "getFreeArea", "FeliCaPIN"},
        {"com/ixvano/device/felica/OnlineFelica", "start", "UseNetwork"},
        {"com/ixvano/fs/DoJaStorageService", "getAccessToken", "UseStorage"},
        {"com/ixvano/system/Alarm", "addEntry", "AccessUserInfo"},
        {"com/ixvano/system/ApplicationStore", "selectEntry", "LaunchApp"},
        {"com/ixvano/system/Bookmark", "addEntry", "AccessUserInfo"},
        {"com/ixvano/system/DTVSchedule", "addEntry", "AccessUserInfo"},
        {"com/ixvano/system/DataBoxFolder", "addEntry", "AccessUserInfo"},
        {"com/ixvano/system/DataBoxFolder", "selectEntryId", "AccessUserInfo"},
        {"com/ixvano/system/DecomailTemplateStore", "addEntry", "AccessUserInfo"},
        {"com/ixvano/system/DecomailTemplateStore", "selectEntry", "AccessUserInfo"},
        {"com/ixvano/system/DecomailTemplateStore", "getEntry", "AccessUserInfo"},
        {"com/ixvano/system/ImageStore", "selectEntry", "AccessUserInfo"},
        {"com/ixvano/system/ImageStore", "getEntry", "AccessUserInfo"},
        {"com/ixvano/system/ImageStore", "getEntryIds", "AccessUserInfo"},
        {"com/ixvano/system/ImageStore", "addEntry", "AccessUserInfo"},
        {"com/ixvano/system/MovieStore", "selectEntry", "AccessUserInfo"},
        {"com/ixvano/system/MovieStore", "getEntry", "AccessUserInfo"},
        {"com/ixvano/system/MovieStore", "getEntryIds", "AccessUserInfo"},
        {"com/ixvano/system/MovieStore", "addEntry", "AccessUserInfo"},
        {"com/ixvano/system/OwnerProfile", "getProfileData", "AccessUserInfo"},
        {"com/ixvano/system/PhoneBook", "addEntry", "AccessUserInfo"},
        {"com/ixvano/system/PhoneBookGroup", "addEntry", "AccessUserInfo"},
        {"com/ixvano/system/Schedule", "addEntry", "AccessUserInfo"},
        {"com/ixvano/system/TorucaStore", "addEntry", "AccessUserInfo"},
        {"com/ixvano/system/TorucaStore", "selectEntry", "AccessUserInfo"},
        {"com/ixvano/system/TorucaStore", "getEntry", "AccessUserInfo"},
        {"com/ixvano/system/TorucaStore", "findByHostAndIpid", "AccessUserInfo"},
        {"com/ixvano/opt/device/PedometerSettings", "setBodyHeight", "AccessUserInfo"},
        {"com/ixvano/opt/device/PedometerSettings", "setBodyWeight", "AccessUserInfo"},
        {"com/ixvano/opt/device/PedometerSettings", "getAttribute", "AccessUserInfo"},
        {"com/ixvano/ui/IApplication", "getPushManager", "RemoteControl"},
        {"com/ixvano/ui/MApplication", "getPushManager", "RemoteControl"},
        {"com/ixvano/util/Phone", "call", "UseTelephone"}
    };

    /**
     * needSDFEntryProperty rows are {class, method, required SDF key, companion key}. An empty
     * method matches every method of the class, as in the OpenGL rows. An empty required key marks
     * a call reported as unsupported. A non-empty fourth column, as for getOfflineFelica, makes
     * the next entrySDF row count as checked too.
     */
    private static int NEED_SDF_CLASS = 0;
    private static int NEED_SDF_METHOD = 1;
    private static int NEED_SDF_PROPERTY = 2;
    /** SDF Value <Property> value reference */
    private String[][] needSDFEntryProperty = {
        {"com/ixvano/device/felica/Felica", "getOnlineFelica", "UseFeliCaOnline", ""},
        {"com/ixvano/device/felica/Felica", "getOfflineFelica", "UseFeliCaOffline", "UseFeliCaRW"},
        {"com/ixvano/device/felica/Felica", "activate", "", ""},
        {"com/ixvano/device/felica/Felica", "inactivate", "", ""},
        {"com/ixvano/device/felica/Felica", "getLockedNodeList", "ICServiceID", ""},
        {"com/ixvano/device/Bluetooth", "getInstance", "UseBluetooth", ""},
        {"com/ixvano/device/location/LocationProvider", "getLocationProvider", "GetLocationInfo", ""},
        {"com/ixvano/device/SpeechRecognizer", "getInstance", "UseVoiceInput", ""},
        {"com/ixvano/io/DDPConnection", "setDDP", "UseVoiceInput", ""},
        {"com/ixvano/system/AvatarStore", "selectEntryId", "SetPhoneTheme", ""},
        {"com/ixvano/system/AvatarStore", "addEntry", "SetPhoneTheme", ""},
        {"com/ixvano/system/CallRecord", "getLastRecord", "GetPrivateInfo", ""},
        {"com/ixvano/system/ImageStore", "selectEntryId", "SetPhoneTheme", ""},
        {"com/ixvano/system/LocationRecord", "selectEntry", "GetLocationInfo", ""},
        {"com/ixvano/system/LocationRecord", "getEntry", "GetLocationInfo", ""},
        {"com/ixvano/system/MailAgent", "getLastIncoming", "GetPrivateInfo", ""},
        {"com/ixvano/system/MailAgent", "send", "UseMailer", ""},
        {"com/ixvano/system/MessageAgent", "size", "MessageApp", ""},
        {"com/ixvano/system/MessageAgent", "getIds", "MessageApp", ""},
        {"com/ixvano/system/MessageAgent", "getMessage", "MessageApp", ""},
        {"com/ixvano/system/MessageAgent", "send", "MessageApp", ""},
        {"com/ixvano/system/MessageAgent", "delete", "MessageApp", ""},
        {"com/ixvano/system/MessageAgent", "setSeen", "MessageApp", ""},
        {"com/ixvano/system/MessageAgent", "isSeen", "MessageApp", ""},
        {"com/ixvano/system/MessageAgent", "getRemainingBytes", "MessageApp", ""},
        {"com/ixvano/system/PhoneBook", "selectEntry", "GetPrivateInfo", ""},
        {"com/ixvano/system/PhoneBook", "getEntry", "GetPrivateInfo", ""},
        {"com/ixvano/system/PhoneBook", "getLocation", "GetLocationInfo", ""},
        {"com/ixvano/system/PhoneBookGroup", "selectEntry", "GetPrivateInfo", ""},
        {"com/ixvano/system/PhoneBookGroup", "getEntry", "GetPrivateInfo", ""},
        {"com/ixvano/system/SoundStore", "addEntry", "SetPhoneTheme", ""},
        {"com/ixvano/ui/IApplication", "setLaunchTime", "SetLaunchTime", ""},
        {"com/ixvano/ui/IApplication", "getLaunchTime", "SetLaunchTime", ""},
        {"com/ixvano/ui/MApplication", "setLaunchTime", "SetLaunchTime", ""},
        {"com/ixvano/ui/MApplication", "getLaunchTime", "SetLaunchTime", ""},
        {"com/ixvano/ui/PhoneSystem", "setImageTheme", "SetPhoneTheme", ""},
        {"com/ixvano/ui/PhoneSystem", "setSoundTheme", "SetPhoneTheme", ""},
        {"com/ixvano/ui/PhoneSystem", "setMovieTheme", "SetPhoneTheme", ""},
        {"com/ixvano/ui/PhoneSystem", "setMenuIcons", "SetPhoneTheme", ""},
        {"com/ixvano/ui/ogl/ByteBuffer", "", "UseOpenGL", ""},
        {"com/ixvano/ui/ogl/DirectBuffer", "", "UseOpenGL", ""},
        {"com/ixvano/ui/ogl/FloatBuffer", "", "UseOpenGL", ""},
        {"com/ixvano/ui/ogl/GraphicsOGL", "", "UseOpenGL", ""},
        {"com/ixvano/ui/ogl/IntBuffer", "", "UseOpenGL", ""},
        {"com/ixvano/ui/ogl/ShortBuffer", "", "UseOpenGL", ""},
        {"com/ixvano/ui/ogl/DirectBufferFactory", "", "UseOpenGL", ""},
        {"com/ixvano/ui/ogl/math/FloatMath", "", "UseOpenGL", ""},
        {"com/nttdocomo/ui/ogl/math/Matrix4f", "", "UseOpenGL", ""},
        {"com/nttdocomo/ui/ogl/math/Point3f", "", "UseOpenGL", ""},
        {"com/nttdocomo/ui/ogl/math/Point4f", "", "UseOpenGL", ""},
        {"com/nttdocomo/ui/ogl/math/Tuple3f", "", "UseOpenGL", ""},
        {"com/nttdocomo/ui/ogl/math/Tuple4f", "", "UseOpenGL", ""},
        {"com/nttdocomo/ui/ogl/math/Vector3f", "", "UseOpenGL", ""},
        {"com/nttdocomo/ui/ogl/math/Vector4f", "", "UseOpenGL", ""},
        {"com/nttdocomo/opt/ui/ogl/GraphicsOGL2", "", "UseOpenGL", ""}
    };


    /**
     * Maps the check setting to the two passes: 1 runs only the SDF/class scan, 2 only the boot
     * check, 3 both, and any other value neither.
     */
    public ADFNeedChecker(MainWindow parent) {
        this.parent = parent;
        this.trusted_flag = true;

        switch (parent.getCheckSetting()) {
        case 1:
            adf_boot_check_enable = false;
            adf_sdf_check_enable = true;
            break;
        case 2:
            adf_boot_check_enable = true;
            adf_sdf_check_enable = false;
            break;
        case 3:
            adf_boot_check_enable = true;
            adf_sdf_check_enable = true;
            break;
        default:
            adf_boot_check_enable = false;
            adf_sdf_check_enable = false;
        }
        // The literals hold null in the value and marker columns. They must become "" because
        // later code calls equals and length on them without null checks, including when no SDF or
        // ADF is loaded.
        for (int i = 0; i < entrySDF.length; i++) {
            entrySDF[i][SDF_PROPERTY_VALUE] = "";
            entrySDF[i][SDF_CHECK_FLAG] = "";
        }
        for (int i = 0; i < adfKeys.length; i++) {
            adfKeys[i][ADF_PROPERTY_VALUE] = "";
            adfKeys[i][ADF_CHECK_FLAG] = "";
        }

        // Created once per checker, so interface names accumulate across every class analysed by
        // this instance.
        intfName = new Vector();
    }


    /**
     * @param adfPath ADF file path
     * @param jarPath jar file path
     */
    public void ADFNeedCheck(String adfPath, String jarPath) throws Exception {
        // Runs the boot pass, then the class pass, each only if enabled. Exceptions from opening
        // or parsing the jar propagate to the caller, and the class pass's end message is not
        // printed in that case.
        byte[] errMap = null;

        // boot check of ADF
        if (adf_boot_check_enable) {
            // Appends a NUL character so the native checker receives a zero-terminated path.
            // getBytes encodes it with the platform default charset.
            String adfFileName = new String(adfPath + '\0');
            System.out.println(Resource.getString("ADF_CHECK_START"));
            // native ADF check
            errMap = AdfCheckWindow.adfCheck0(adfFileName.getBytes());
            String errMsg = new String(errMap, 0, errMap.length);
            // A result of one byte, or exactly the text NONE, counts as no findings and prints
            // nothing; any other result is printed as-is.
            if (errMap.length > 1 && !"NONE".equals(errMsg)) {
                System.out.println(errMsg);
            }

            // The icon check loads the ADF from the project's own jam path via ProjectFilesPath,
            // not from adfPath.
            checkAppIcon();

            System.out.println(Resource.getString("ADF_CHECK_END"));
        }

        // Check ADF and SDF entries needed by the classes in the jar
        if (adf_sdf_check_enable) {
            System.out.println(Resource.getString("ADF_SDF_CHECK_START"));
            // Order matters: getADFEntry sets trusted_flag and adf, which getSDFEntry uses, and
            // createJavaClass must fill classList before the loop reads it.
            this.getADFEntry(adfPath);
            this.getSDFEntry();
            this.createJavaClass(jarPath);

            // Classes are analysed in jar order. Because intfName and the CHECK markers persist, a
            // finding is reported at the first class that triggers it and stays quiet for later
            // ones.
            for(int i = 0; i < classList.size(); i++)
                this.analysis((JavaClass)classList.get(i));

            System.out.println(Resource.getString("ADF_SDF_CHECK_END"));
        }
    }


    /**
     * Readout ADF file's entry and value.
     * ADF file path is specified by a argument.
     */
    void getADFEntry(String filename) {
        // On a missing or unreadable file, prints an error and returns, leaving adf null and every
        // value "". Later checks then treat all ADF keys as unset, while trusted_flag stays true.
        File adfFile = new File(filename);
        try {
            adf = new ADF(adfFile);
        } catch (FileNotFoundException fnfe) {
            System.err.println(Resource.format("NOT_FOUND_ERR", adfFile.getPath()));
            return;
        } catch (IOException ioe) {
            System.err.println(Resource.format("READ_ERR", adfFile.getPath()));
            return;
        }
        for (int i = 0; i < adfKeys.length; i++) {
            // Absent keys become "", so an absent key and an empty one look the same to every
            // check.
            String value = adf.getProperty(adfKeys[i][ADF_PROPERTY_NAME]) == null? "" : adf.getProperty(adfKeys[i][ADF_PROPERTY_NAME]);
            adfKeys[i][ADF_PROPERTY_VALUE] = value;

            // TrustedAPID entry value types
            if ((adfKeys[i][ADF_PROPERTY_NAME]).equals("TrustedAPID")
                && (adfKeys[i][ADF_PROPERTY_VALUE]).equals("")) {
                trusted_flag = false;
            }
        }
    }

    /** Readout SDF file's entry and value. */
    void getSDFEntry() {
        // An empty SDF path skips loading, and a missing file is accepted silently. In both cases
        // the entrySDF values stay "" unless sdf was already set by an earlier call.
        String project = parent.getProjectName();
        if (parent.getSdfPath(project).length() != 0) {
            File sdfFile = new File(parent.getSdfPath(project));
            try {
                sdf = new SDF(sdfFile);
                // parseSDF receives the ADF loaded by getADFEntry, which is null if that load
                // failed.
                sdf.parseSDF(this.adf);
            } catch (FileNotFoundException fnfe) {
                // no SDF file is acceptable
                return;
            } catch (IOException ioe) {
                System.err.println(Resource.format("READ_ERR", sdfFile.getPath()));
                return;
            }
        }
        // no SDF configured
        if (sdf == null) {
            return;
        }
        // Stores each SDF value for the later NO comparisons. Any non-empty value while
        // TrustedAPID is unset sets adferr_flag.
        for (int i = 0; i < entrySDF.length; i++) {
            String value = sdf.getProperty(entrySDF[i][SDF_PROPERTY_NAME]);
            entrySDF[i][SDF_PROPERTY_VALUE] = value;
            if ((value).length() != 0) {
                if(!trusted_flag){
                    adferr_flag = true;
                }
            }
        }
    }


    /**
     * @param jarPath jar file path
     */
    private void createJavaClass(String jarPath) throws Exception {
        // Replaces classList on every call and parses each non-directory entry whose name ends in
        // .class. A read or parse failure aborts the whole scan, and the finally block closes the
        // jar either way.
        classList = new Vector();
        JarFile jarFile = null;
        Enumeration entries = null;
        JarEntry jarEntry = null;
        InputStream is = null;
        long size = 0;
        int offset = 0;

        try {
            jarFile = new JarFile(new File(jarPath));
            entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                jarEntry = (JarEntry) entries.nextElement();
                if (!jarEntry.isDirectory() && jarEntry.getName().endsWith(".class")) {
                    size = jarEntry.getSize();
                    // The buffer is sized from the entry's recorded uncompressed size.
                    byte[] classByte = new byte[(int)size];

                    // Read up all about class file
                    is = jarFile.getInputStream(jarEntry);
                    offset = 0;
                    // read may return fewer bytes than requested, so the loop keeps reading at the
                    // advanced offset until offset reaches size.
                    do{
                        offset += is.read(classByte, offset, (int)size-offset);
                    } while(offset < size);

                    is.close();
                    classList.add(new JavaClass(classByte));
                }
            }
        } catch (Exception e) {
            // Rethrowing passes the original exception to ADFNeedCheck's caller after the finally
            // block closes the jar.
            throw e;
        } finally {
            if (null != jarFile) {
                try {
                    jarFile.close();
                } catch (IOException e) {
                }
            }
        }
    }


    /**
     * Analysis entries of the ADF file from com/ixvano class that is used <property>
     *
     * @param jc
     */
    private void analysis(JavaClass jc) {
        // For each class, records its interfaces and runs the OpenGL check. For concrete,
        // non-synthetic classes it then runs the interface-dependency check and scans every call
        // in each method body.
        Method[] methods = null;

        // get used interface
        this.useInterfaceGet(jc);

        // for opengl check
        if (!opengl_check_flag) {
            // With UseOpenGL set to NO and an OpenGL interface implemented, prints the
            // implementation notice, TrustedAPID if missing, and the UseOpenGL requirement, then
            // disables the check. With any other value, only a missing TrustedAPID is reported,
            // once, via trusted_check_flag. Example: UseOpenGL empty, TrustedAPID empty and
            // GraphicsOGL implemented prints the TrustedAPID notice.
            if (this.entrySDF[SDF_GET_OPENGL][SDF_PROPERTY_VALUE].equals(SDF_SET_NO)) {
                if (checkUsedInterface("UseOpenGL", 0)) {
                    System.out.println(Resource.format("METHOD_IMPLIMENT", "com.ixvano.ui.ogl"));
                    if (!trusted_flag) {
                        System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                        trusted_check_flag = true;
                    }
                    System.out.println(Resource.format("TRUSTED_NEED_SETTING", this.entrySDF[SDF_GET_OPENGL][SDF_RESOURCE_VALUE]));
                    opengl_check_flag = true;
                }
            } else if (checkUsedInterface("UseOpenGL", 0)
                && trusted_flag == false && trusted_check_flag == false) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", "com.ixvano.ui.ogl"));
                System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                trusted_check_flag = true;
            }
        }

        // Non-target for interface and synthetic
        if (jc.isInterface() || jc.isSynthetic()) {
            // Interfaces and synthetic classes still add their interface names and take part in
            // the OpenGL check above, but their methods are not scanned.
            return;
        }

        // for dependence interface
        if (intfName.size() > 0) {
            // Runs for every class that reaches this point, but the CHECK marker it writes limits
            // its message to one report.
            this.checkDependInterface();
        }

        // Abstract, native and synthetic methods are skipped in the loop below.
        methods = jc.getMethods();
        for (int i = 0; i < methods.length; i++) {
            // Non-target for abstract, native and synthetic
            if (methods[i].isAbstract() || methods[i].isNative() || methods[i].isSynthetic()) {
                continue;
            }
            // Each code detail is a Vector. The checks below read element 1 as the opcode
            // mnemonic, element 2 as the slash-form owning class of the called member, and element
            // 3 as its name.
            Vector codes = methods[i].getCodes().getDetailArray();
            Iterator iter = codes.iterator();
            while (iter.hasNext()) {
                Vector vec = (Vector)iter.next();
                // for SDF check
                if (vec.get(1).toString().startsWith("invoke") && vec.get(2).toString().startsWith("com/ixvano/")) {
                    // there are cases of exception and check about IApplication
                    if (this.checkIApplicationProperty(vec.get(2).toString(), vec.get(3).toString())) continue;
                    // The special-case checks run in a fixed order. Each returns true when it
                    // claims the call, which skips everything after it for that instruction.
                    if (this.checkArgumentProperty(vec.get(2).toString(), vec.get(3).toString())) continue;
                    if (this.checkXStringProperty(vec.get(2).toString(), vec.get(3).toString())) continue;
                    // Only calls not claimed by the special cases reach the tables. Such a call is
                    // checked against both the SDF and the ADF table.
                    this.checkSDFProperty(vec.get(2).toString(), vec.get(3).toString());
                    this.checkADFProperty(vec.get(2).toString(), vec.get(3).toString());
                }
            }

        }
    }


    /**
     * Records every com/ixvano/ interface the class implements. Duplicates are kept, which only
     * costs extra comparisons.
     */
    private void useInterfaceGet(JavaClass jc) {
        // Resolves each implemented interface through the constant pool and keeps only names under
        // the checked package prefix. These are compared in slash form, as checkUsedInterface and
        // checkDependInterface expect.
        ConstantPool constant = null;
        if (jc.getInterfaceCount() != 0) {
            int[] classIntf = jc.getInterfaceIndex();
            for(int i = 0; i < classIntf.length; i++) {
                constant = jc.getConstantPool(classIntf[i]);
                if (constant.getDetailString().startsWith("com/ixvano/")) {
                    intfName.add(constant.getDetailString());
                }
            }
        }
    }


    /**
     * A class implementing FelicaAdhocListener needs AllowPushBy in the ADF. When that value is
     * empty and not yet reported, prints the requirement and marks the row. Duplicate names and
     * later classes then stay quiet.
     */
    private void checkDependInterface() {
        String[] adfinf = null;
        for (int h = 0; h < intfName.size(); h++) {
            if (intfName.get(h).equals("com/ixvano/device/felica/FelicaAdhocListener")) {
                adfinf = adfKeys[ADF_GET_ALLOW_PUSH_BY];
                if (adfinf[ADF_CHECK_FLAG].length() == 0 && adfinf[ADF_PROPERTY_VALUE].length() == 0) {
                    System.out.println(Resource.format("METHOD_IMPLIMENT", "FelicaAdhocListener"));
                    System.out.println(Resource.format("ADF_NEED_SETTING", adfKeys[ADF_GET_ALLOW_PUSH_BY][ADF_PROPERTY_NAME]));
                    adfinf[ADF_CHECK_FLAG] = CHECK_FLAG;
                }
            }
        }
    }


    private boolean checkIApplicationProperty(String methodClass, String method) {
        // Claims every launch call on IApplication or MApplication, returning true so it never
        // reaches the table checks. It returns false for all other calls.
        String[] checkStrings = new String[5];
        // This keeps the simple name after the last '/', e.g. "com/ixvano/ui/IApplication"
        // becomes "IApplication"; with no '/' the whole string is kept.
        String className = methodClass.substring(methodClass.lastIndexOf("/") + 1, methodClass.length());
        // Set to 1 when any of UseBrowser, AccessUserInfo, LaunchApp or UseDTV has a value. In
        // that case launch needs nothing more and no message prints.
        int reserve_flag = 0;

        // launch method
        if (methodClass.equals(PAC_UI + "IApplication") || methodClass.equals(PAC_UI + "MApplication")) {
            if (method.equals("launch")) {
                // if once executed then does not execute
                if (IApplication_err_flag) return true;

                // at least one of the properties is set in the ADF
                if (!(adfKeys[ADF_GET_USE_BROWSER][ADF_PROPERTY_VALUE].equals(""))
                    || !(adfKeys[ADF_GET_ACCESS_USER_INFO][ADF_PROPERTY_VALUE].equals(""))
                    || !(adfKeys[ADF_GET_LAUNCH_APP][ADF_PROPERTY_VALUE].equals(""))
                    || !(adfKeys[ADF_GET_USE_DTV][ADF_PROPERTY_VALUE].equals(""))) {
                    reserve_flag = 1;
                }
                // With none of those keys and no TrustedAPID, lists all five alternatives. It also
                // asks for UseMailer and TrustedAPID when the SDF sets UseMailer to NO. With
                // TrustedAPID present, only UseMailer=NO produces a message. Example: all four
                // keys empty and TrustedAPID set with UseMailer empty prints nothing.
                if (reserve_flag == 0 && !trusted_flag) {
                    // ADF properties and TrustedAPID both unspecified
                    System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + method));
                    checkStrings[0] = "LaunchApp";
                    checkStrings[1] = "AccessUserInfo";
                    checkStrings[2] = "UseBrowser";
                    checkStrings[3] = "UseDTV";
                    checkStrings[4] = "TrustedAPID";
                    System.out.println(Resource.format("ADF_NEED_SETTING3", checkStrings));
                    if (entrySDF[SDF_GET_MAILER][SDF_PROPERTY_VALUE].equals(SDF_SET_NO)) {
                        checkStrings[0] = entrySDF[SDF_GET_MAILER][SDF_RESOURCE_VALUE];
                        checkStrings[1] = "TrustedAPID";
                        System.out.println(Resource.format("TRUSTED_NEED_SETTING3", checkStrings));
                    }
                    // The flag is set only after a message, so a launch call that printed nothing
                    // is evaluated again on each later call.
                    IApplication_err_flag = true;
                } else if (reserve_flag == 0 && trusted_flag) {
                    // ADF properties unspecified
                    if (entrySDF[SDF_GET_MAILER][SDF_PROPERTY_VALUE].equals(SDF_SET_NO)) {
                        // SDF has UseMailer set to NO
                        System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + method));
                        System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_GET_MAILER][SDF_RESOURCE_VALUE]));
                        IApplication_err_flag = true;
                    }
                }
                return true;
            }
        }
        return false;
    }


    private boolean checkArgumentProperty(String methodClass, String method) {
        // PhoneSystem.getAttribute needs GetSysInfo and Phone.getProperty needs GetUtn in the ADF.
        // Each pair is claimed, and its flag is set after the first evaluation whether or not a
        // message printed.
        String className = methodClass.substring(methodClass.lastIndexOf("/") + 1, methodClass.length());

        // PhoneSystem
        if (methodClass.equals(PAC_UI + "PhoneSystem") && method.equals("getAttribute")) {
            // if once executed then does not execute
            if (PhoneSystem_err_flag) return true;

            if (adfKeys[ADF_GET_SYS_INFO][ADF_PROPERTY_VALUE].equals("")) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + method));
                // print, not println, so the argument-case note and the requirement that follows
                // share one output line.
                System.out.print(Resource.getString("CASE_ARGUMENT"));
                System.out.println(Resource.format("ADF_NEED_SETTING", adfKeys[ADF_GET_SYS_INFO][ADF_PROPERTY_NAME]));
            }
            PhoneSystem_err_flag = true;
            return true;
        } else if (methodClass.equals(PAC_UTIL + "Phone") && method.equals("getProperty")) {
            // if once executed then does not execute
            if (Phone_err_flag) return true;

            if (adfKeys[ADF_GET_UTN][ADF_PROPERTY_VALUE].equals("")) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + method));
                System.out.print(Resource.getString("CASE_ARGUMENT"));
                System.out.println(Resource.format("ADF_NEED_SETTING", adfKeys[ADF_GET_UTN][ADF_PROPERTY_NAME]));
            }
            Phone_err_flag = true;
            return true;
        }

        return false;
    }


    private boolean checkXStringProperty(String methodClass, String method) {
        // Claims XString constructor calls. When GetPrivateInfo, UseMailer and MessageApp are all
        // NO, lists those three as needed. Otherwise it asks only for TrustedAPID, and only when
        // that is missing. Example: UseMailer empty takes the second path. The flag then ends
        // further checks.
        String className = methodClass.substring(methodClass.lastIndexOf("/") + 1, methodClass.length());

        // XString
        if (methodClass.equals(PAC_LANG + "XString") && method.equals("<init>")) {
            // if once executed then does not execute
            if (XString_err_flag) return true;

            // all three SDF properties set to NO
            if (entrySDF[SDF_GET_PRIVATE_INFO][SDF_PROPERTY_VALUE].equals(SDF_SET_NO)
                && entrySDF[SDF_GET_MAILER][SDF_PROPERTY_VALUE].equals(SDF_SET_NO)
                && entrySDF[SDF_MESSAGE_APP][SDF_PROPERTY_VALUE].equals(SDF_SET_NO)) {

                String[] checkStrings = new String[3];
                checkStrings[0] = entrySDF[SDF_GET_PRIVATE_INFO][SDF_RESOURCE_VALUE];
                checkStrings[1] = entrySDF[SDF_GET_MAILER][SDF_RESOURCE_VALUE];
                checkStrings[2] = entrySDF[SDF_MESSAGE_APP][SDF_RESOURCE_VALUE];
                System.out.println(Resource.format("METHOD_IMPLIMENT", className));
                if (!trusted_flag) {
                    System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                    trusted_check_flag = true;
                }
                System.out.println(Resource.format("TRUSTED_NEED_SETTING4", checkStrings));
            } else if (!trusted_flag) {
                System.out.println(Resource.format("METHOD_IMPLIMENT", className));
                System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                trusted_check_flag = true;
            }
            XString_err_flag = true;
            return true;
        }

        return false;
    }


    private void checkSDFProperty(String methodClass, String method) {
        // Scans every SDF table row, so one call can match several rows, such as the class-wide
        // OpenGL rows, and report each required key once.
        for (int i = 0; i < needSDFEntryProperty.length; i++) {
            if (methodClass.equals(needSDFEntryProperty[i][NEED_SDF_CLASS])) {
                // An empty method column matches any method name, so every call on a listed OpenGL
                // class qualifies.
                if (method.equals(needSDFEntryProperty[i][NEED_SDF_METHOD]) || "".equals(needSDFEntryProperty[i][NEED_SDF_METHOD])) {
                    for (int j = 0; j < entrySDF.length; j++) {
                        // A row with no required key marks the call as unsupported. It is reported
                        // once, and overwriting the key with CHECK makes the row match no entrySDF
                        // name afterwards.
                        if (needSDFEntryProperty[i][NEED_SDF_PROPERTY].equals("")) {
                            this.no_property_err_flag = true;
                            String className = methodClass.substring(methodClass.lastIndexOf("/") + 1, methodClass.length());
                            System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + method));
                            System.out.println(Resource.getString("UNSUPPORTED_OPERATION"));
                            // if once executed then does not execute
                            needSDFEntryProperty[i][NEED_SDF_PROPERTY] = CHECK_FLAG;
                            break;
                        }
                        // ICServiceID needs its value validated, so this block marks the row
                        // before calling checkICServiceID. The general block below then sees the
                        // marker and does not report the same key a second time.
                        if (((needSDFEntryProperty[i][NEED_SDF_PROPERTY]).equals(entrySDF[j][SDF_PROPERTY_NAME]))
                            && entrySDF[j][SDF_CHECK_FLAG].equals("") && j == SDF_IC_SERVICE_ID) {
                            entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            this.checkICServiceID(methodClass, method);
                        }
                        // The first match marks the key, so later calls needing it stay quiet,
                        // then reports through needPropertyMessage. The row's method column is
                        // passed, which is "" for class-wide rows.
                        if (((needSDFEntryProperty[i][NEED_SDF_PROPERTY]).equals(entrySDF[j][SDF_PROPERTY_NAME]))
                            && entrySDF[j][SDF_CHECK_FLAG].equals("")) {
                            entrySDF[j][SDF_CHECK_FLAG] = CHECK_FLAG;
                            this.needPropertyMessage(SDF_FLAG, methodClass, needSDFEntryProperty[i][NEED_SDF_METHOD],
                                                     needSDFEntryProperty[i][NEED_SDF_PROPERTY], j);

                            // for FeliCaOffLine Read/Write
                            if (!(needSDFEntryProperty[i][NEED_SDF_PROPERTY + 1]).equals("")) {
                                entrySDF[j+1][SDF_CHECK_FLAG] = CHECK_FLAG;
                            }
                        }

                    }
                }
            }
        }
    }


    private void checkADFProperty(String methodClass, String method) {
        // Needs an exact class and method match. Each ADF key is reported at most once per checker
        // through its CHECK marker, even when several rows or calls need it.
        for (int i = 0; i < needADFEntryProperty.length; i++) {
            if (methodClass.equals(needADFEntryProperty[i][NEED_ADF_CLASS])) {
                if (method.equals(needADFEntryProperty[i][NEED_ADF_METHOD])) {
                    for (int j = 0; j < adfKeys.length; j++) {
                        if (((needADFEntryProperty[i][NEED_ADF_PROPERTY]).equals(adfKeys[j][ADF_PROPERTY_NAME]))
                            && adfKeys[j][ADF_CHECK_FLAG].equals("")) {
                            adfKeys[j][ADF_CHECK_FLAG] = CHECK_FLAG;
                            this.needPropertyMessage(ADF_FLAG, methodClass, method,
                                                     needADFEntryProperty[i][NEED_ADF_PROPERTY], j);
                        }
                    }
                }
            }
        }
    }


    /**
     * @param judge SDF_FLAG or ADF_FLAG
     * @param methodClass called class
     * @param method called method
     * @param checkFlag needed property name
     * @param num index of the property entry
     */
    private void needPropertyMessage(int judge, String methodClass, String method, String checkFlag, int num) {
        // Reduces the slash-form class name to its simple name for messages.
        String className = methodClass.substring(methodClass.lastIndexOf("/") + 1, methodClass.length());

        // SDF file entry/value
        if (judge == SDF_FLAG) {
            // for FeliCaOffline Read/Write
            if ((num == SDF_GET_OFFLINE_FELICA || num == (SDF_GET_OFFLINE_FELICA + 1))
                && entrySDF[SDF_GET_OFFLINE_FELICA][SDF_PROPERTY_VALUE].equals(SDF_SET_NO)
                && entrySDF[SDF_GET_OFFLINE_FELICA + 1][SDF_PROPERTY_VALUE].equals(SDF_SET_NO)) {
                String[] checkStrings = new String[2];
                this.sdferr_flag = true;
                checkStrings[0] = entrySDF[SDF_GET_OFFLINE_FELICA][SDF_RESOURCE_VALUE];
                checkStrings[1] = entrySDF[SDF_GET_OFFLINE_FELICA + 1][SDF_RESOURCE_VALUE];
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + method));
                if (!trusted_flag) {
                    System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                    trusted_check_flag = true;
                }
                System.out.println(Resource.format("TRUSTED_NEED_SETTING2", checkStrings));
            } else if (entrySDF[num][SDF_PROPERTY_VALUE].equals(SDF_SET_NO)) {
                this.sdferr_flag = true;
                if (method == null || method.equals("")) {
                    System.out.println(Resource.format("METHOD_IMPLIMENT", className));
                } else {
                    System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + method));
                }
                if (!trusted_flag) {
                    System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                    trusted_check_flag = true;
                }
                System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[num][SDF_RESOURCE_VALUE]));
            } else if (!trusted_flag) {
                // Reached when the value is not NO, for example empty or YES, and TrustedAPID is
                // unset. Only TrustedAPID is requested.
                this.sdferr_flag = true;
                this.trusted_check_flag = true;
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + method));
                System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
            }
        } else {
            // ADF file entry/value
            if (adfKeys[num][ADF_PROPERTY_VALUE].length() == 0) {
                // An unset key sets adferr_flag. checkUsedInterface returns true for every name
                // but UseOpenGL, and no ADF row needs UseOpenGL, so the message then always
                // prints.
                this.adferr_flag = true;
                if (!checkUsedInterface(checkFlag, num)) return;
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + method));
                System.out.println(Resource.format("ADF_NEED_SETTING", checkFlag));
            }
        }
    }


    /**
     * @param checkStr property name
     * @param param unused
     * @return false only for UseOpenGL when no OpenGL interface is used
     */
    private boolean checkUsedInterface(String checkStr, int param) {
        // Looks only at interfaces implemented by the classes analysed so far, not at classes
        // merely called. It recognises seven OpenGL interface names; any other checkStr returns
        // true at once.
        if (checkStr.equals("UseOpenGL")) {
            if (intfName.size() != 0) {
                for (int h = 0; h < intfName.size(); h++) {
                    if (intfName.get(h).equals("com/ixvano/ui/ogl/ByteBuffer")
                        || intfName.get(h).equals("com/ixvano/ui/ogl/DirectBuffer")
                        || intfName.get(h).equals("com/ixvano/ui/ogl/FloatBuffer")
                        || intfName.get(h).equals("com/ixvano/ui/ogl/GraphicsOGL")
                        || intfName.get(h).equals("com/ixvano/ui/ogl/IntBuffer")
                        || intfName.get(h).equals("com/ixvano/ui/ogl/ShortBuffer")
                        || intfName.get(h).equals("com/nttdocomo/opt/ui/ogl/GraphicsOGL2")) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * application icon checks entries
     *
     * @param entries application icon entries
     * @return true if entries is correct
     */
    private boolean checkAppIconAdf(String entries) {
        // exists entry?
        if((entries == null) || (entries.trim().length() == 0)) {
            return false;
        }

        // entries is less than or equal to 255 BYTE?
        if(255 < entries.trim().getBytes().length) {
            return false;
        }

        // entries from various ASCII characters (0x20 to 0x7e) composed?
        char[] chars = entries.toCharArray();
        // Example: "a.gif,b.gif" passes. "a.gif, b.gif" fails on the space after the comma, and
        // "img/a.gif" fails on the slash. Leading or trailing spaces pass this loop, since space
        // is in range, and only the byte-length test above trims them.
        for(int i=0; i < chars.length; i++){
            if((' ' > chars[i]) || (chars[i] > '~')) {
                return false;
            }
            if(('/' == chars[i]) || ('\\' == chars[i])) {
                return false;
            }
            if(',' == chars[i]) {
                if((0 < i && ' ' == chars[i-1]) || (i < (chars.length-1) && ' ' == chars[i+1])) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * check application icon entries, format in target jar file and icon file size
     */
    private void checkAppIcon() {
        // get jarPath and Project Name
        String projectHome = parent.getProjectHome();
        // Reads AppIcon from the project's ADF and validates its text. It then checks up to two
        // comma-separated icon files inside the project jar, printing each problem with a first or
        // second order label. Any exception abandons the rest of the check silently.
        String pName = parent.getProjectName();
        ProjectFilesPath pfp = new ProjectFilesPath(projectHome);

        try {
            // get ADF instance that of project name
            ADF adf = new ADF(new File(pfp.getJamPath(pName)));

            // get AppIcon entry value
            String entries = adf.getProperty("AppIcon");

            if(this.checkAppIconAdf(entries)) {
                // if have two entries
                StringTokenizer st = new StringTokenizer(entries, ",");
                // Only the first two tokens are examined; any further token is ignored. A single
                // entry stops the loop after one icon.
                String[] iconNames = new String[2];
                for(int i=0; i < iconNames.length; i++) {
                    if( ! st.hasMoreElements()) break;

                    // The constructor receives the icon's ordinal, 1 or 2.
                    AppIconCheck aic = new AppIconCheck(i+1);
                    iconNames[i] = st.nextToken();
                    String msgKey = null;
                    // get icon binary data
                    byte[] bytes = getIconBytes(pfp.getJarPath(pName), iconNames[i]);
                    if(bytes == null) {
                        msgKey = "ADFCHECK_APPICON_NOT_IN_JARFILE";
                    } else {
                        // icon file checks
                        int ret = aic.checkFormat(bytes);
                        // Each return code maps to a message key. Codes outside 0 to -5 are
                        // reported as an invalid format, the same as -1.
                        switch(ret) {
                        case  0 : // no error
                            break;
                        case -1 : // unknown error
                            msgKey = "ADFCHECK_APPICON_INVALID_FORMAT";
                            break;
                        case -2 : // other format
                            msgKey = "ADFCHECK_APPICON_OTHER_FORMAT";
                            break;
                        case -3 : // not proper size
                            msgKey = "ADFCHECK_APPICON_INVALID_SIZE";
                            break;
                        case -4 : // interlace format
                            msgKey = "ADFCHECK_APPICON_INTERLACE";
                            break;
                        case -5 : // animation format
                            msgKey = "ADFCHECK_APPICON_ANIMATION";
                            break;
                        default :
                            msgKey = "ADFCHECK_APPICON_INVALID_FORMAT";
                            break;
                        }
                    }
                    if(msgKey != null) {
                        String order = null;
                        if(i == 0) {
                            order = "ORDER_FIRST";
                        }else {
                            order = "ORDER_SECOND";
                        }
                        String msgs[] = {Resource.getString(order), Resource.getString(msgKey)};
                        System.out.println(Resource.format("ADFCHECK_APPICON_MESSAGE_FORM", msgs));
                    }
                }
            }
        } catch (Exception e) {
            // errors are ignored here
        }
        return;
    }

    /**
     * read icon file from jar file.
     * this method is in common use with $checkAppIcon(...)
     *
     * @param jarPathName jar file full path (ex.$jarPath)
     * @param iconPathName icon file path in jar file (ex.image/icon.png)
     *
     * @return icon file binary data
     */
    private byte[] getIconBytes(String jarPathName, String iconPathName) {
        // Copies the named jar entry in 1024-byte chunks into memory. Any exception while opening
        // or reading returns null. The finally block closes the jar, the stream and the buffer,
        // ignoring close failures.
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        JarFile jFile = null;
        byte[] buffer = new byte[1024];
        int byteRead = 0;
        byte[] retData = null;
        try {
            jFile = new JarFile(jarPathName);
            is = jFile.getInputStream(jFile.getEntry(iconPathName));
            baos = new ByteArrayOutputStream();
            while (( byteRead = is.read(buffer)) != -1) {
                baos.write(buffer, 0, byteRead);
            }
            retData = baos.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if(jFile != null) jFile.close();
            } catch (Exception e) { }
            try {
                if(is != null) is.close();
            } catch (Exception e) { }
            try {
                if(baos != null) baos.close();
            } catch (Exception e) { }
        }
        return retData;
    }

    private void checkICServiceID(String methodClass, String method) {
        String className = methodClass.substring(methodClass.lastIndexOf("/") + 1, methodClass.length());
        // The result is 0 when the value is valid, 1 when it is empty and 2 when it is malformed.
        // Valid asks only for TrustedAPID when missing, empty reports a needed setting, and
        // malformed reports an invalid one.
        int ret = this.parseICServiceIDValue((entrySDF[SDF_IC_SERVICE_ID][SDF_PROPERTY_VALUE]));
        if (ret == 0) {
            if (!trusted_flag) {
                this.sdferr_flag = true;
                this.trusted_check_flag = true;
                System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + method));
                System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
            }
        } else if (ret == 1) {
            this.sdferr_flag = true;
            System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + method));
            if (!trusted_flag) {
                System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                trusted_check_flag = true;
            }
            System.out.println(Resource.format("TRUSTED_NEED_SETTING", entrySDF[SDF_IC_SERVICE_ID][SDF_RESOURCE_VALUE]));
        } else if (ret == 2) {
            this.sdferr_flag = true;
            System.out.println(Resource.format("METHOD_IMPLIMENT", className + "." + method));
            if (!trusted_flag) {
                System.out.println(Resource.format("ADF_NEED_SETTING", "TrustedAPID"));
                trusted_check_flag = true;
            }
            System.out.println(Resource.format("TRUSTED_INVALID_SETTING", entrySDF[SDF_IC_SERVICE_ID][SDF_RESOURCE_VALUE]));
        }
    }

    /**
     * check ICServiceID Value.
     *
     * @param checkValue ICServiceID Value string
     * @return 0 if valid, 1 if empty, 2 if malformed
     */
    private int parseICServiceIDValue(String checkValue) {
        // The value must be groups of exactly eight hex digits separated by single commas, at most
        // four groups. Example: "0123ABCD,89abcdef" gives 0, "0123ABC" gives 2, and five groups
        // give 2.
        int ret = 0;  // if $checkValue is correct. ret = 0
        int digit = 0;

        // The do/while(false) block lets each break jump straight to the single return.
        do {
            // null or zero-length string then Error
            if (checkValue == null || checkValue.length() == 0) {
                ret = 1;
                break;
            }

            // format check
            int count = 1;
            char[] value = checkValue.toCharArray();
            for(int i=0; i< value.length; i++) {
                // ',' expected after 8 digits
                if( digit == 8 ) {
                    if(value[i] == ',') {
                        digit = 0;
                        // more than three ',' then Error
                        if(++count > 4) {
                            ret = 2;
                            break;
                        }
                        continue;
                    } else {
                        ret = 2;
                        break;
                    }
                }
                // is $value[i] a hexadecimal digit?
                if(!isXDisit(value[i])) {
                    ret = 2;
                    break;
                }
                digit++;
            }
            // not 8 digits then Error
            if(digit != 8) {
                ret = 2;
            }
        } while(false);

        return ret;
    }

    /**
     * check letter is hexadecimal
     *
     * @param letter check target letter
     * @return if $letter is hexadecimal then true, not false
     */
    private boolean isXDisit(char letter) {
        // Accepts ASCII 0-9, a-f and A-F only; full-width or other Unicode digits return false.
        boolean ret = false;
        if( (letter >= '0' && letter <= '9')   // '0' to '9'
         || (letter >= 'a' && letter <= 'f')   // 'a' to 'f'
         || (letter >= 'A' && letter <= 'F') ) // 'A' to 'F'
        {
            ret = true;
        }
        return ret;
    }

}
