package com.ixvano.dojaemu.ktoolbar.starfileschecker;

import com.ixvano.dojaemu.ktoolbar.Resource;

import java.util.Hashtable;

/**
 * Control Module of use check representative of mini-applications of disabled APIs
 */
public final class StarFilesChecker {
    /** File ID definition */
    public static final int ID_UNDEFINED     = 0;
    public static final int ID_CLASS_FILES     = 1;
    public static final int ID_JAR_FILES     = 2;
    public static final int ID_ADF_FILE     = 3;
    public static final int ID_SDF_FILE     = 4;

    /** Type definition */
    public static final int TYPE_UNDEFINED     = 0;
    public static final int TYPE_APP_CLASS   = 1;
    public static final int TYPE_LIB_CLASS   = 2;

    /** The file ID under inspection */
    private int id = ID_UNDEFINED;

    /** Type of class file below inspection */
    private int type = TYPE_UNDEFINED;

    /** Path to file under test */
    private String path = null;

    /** Parameters (Hashtable of class data for a star library) */
    private Object param = null;


    /** Checking object instance */
    private AbstractChecker checkObject = null;


    /**
     * Default constructor
     * @throws StarFilesCheckerException
     */
    public StarFilesChecker() throws StarFilesCheckerException {
        // Call constructor Parameterized
        this(ID_UNDEFINED, TYPE_UNDEFINED, null, null);
    }

    /**
     * Parametrized constructor
     * @param id Object file ID [IN]
     * @param type type of class file [IN]
     * @param path Path to the test object file [IN]
     * @param param Parameters; a Hashtable is used for star library class files [IN]
     * @throws StarFilesCheckerException
     */
    public StarFilesChecker(int id, int type, String path, Object param) throws StarFilesCheckerException {
        this.id = id;
        this.type = type;
        this.path = path;
        this.param = param;
        checkObject = null;

        // Initialization process
        init();
    }

    /**
     * The method to perform the initialization process
     * @throws StarFilesCheckerException
     */
    private void init() throws StarFilesCheckerException {
        try {
            // Only ID_CLASS_FILES and ID_JAR_FILES build a checker; ADF, SDF and undefined ids
            // leave checkObject null.
            switch(id) {
                case ID_CLASS_FILES:
                    // For class files
                    if (type == TYPE_APP_CLASS) {
                        // File path is specified in the case of a
                        checkObject = new CheckUseMiniAppDisableClass(path);
                    } else if (type == TYPE_LIB_CLASS) {
                        // For star library, file (byte array) to the Hashtable are summarized
                        if (param instanceof Hashtable) {
                            // A param that is not a Hashtable, or any type other than the two
                            // class types, leaves checkObject null instead of throwing.
                            checkObject = new CheckUseMiniAppDisableClass(path, (Hashtable) param);
                        }
                    }
                    break;
                case ID_JAR_FILES:
                    // For JAR files
                    if (path != null) {
                        // A null path leaves checkObject null for a JAR.
                        checkObject = new CheckUseMiniAppDisableJar(path);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            // Every exception becomes one localised message naming the kind of file, and the
            // original cause is not passed on. fileName stays empty when id and type match none of
            // the names.
            String fileName = "";
            // Handle exceptions thrown during initialization process
            if (id == ID_CLASS_FILES) {
                if (type == TYPE_APP_CLASS) {
                    fileName = Resource.getString("MINI_APPLI");
                } else if (type == TYPE_LIB_CLASS) {
                    fileName = Resource.getString("STAR_LIBRARY");
                }
            } else if (id == ID_JAR_FILES) {
                fileName = Resource.getString("JAVA_LIBRARY");
            }
            throw new StarFilesCheckerException(Resource.format("WARNING_DISABLED_MINI_APP_PROC_ERROR", new String[]{fileName}));
        }
        return;
    }

    /**
     * The method to check the inspection object
     * @return Check the results of the warning is based message
     */
    public String[] doCheck() {
        String[] resultMessage = null;
        String[] procMessage = null;

        // With no checker there is nothing to inspect, so an empty array is returned.
        if (checkObject == null) {
            return new String[]{};
        }

        // Perform testing
        procMessage = checkObject.doCheck();

        if (procMessage.length > 0) {
            // Slot 0 holds a heading naming the kind of file and the details follow from index 1:
            // 3 warnings give an array of 4.
            resultMessage = new String[procMessage.length + 1];
            if (id == StarFilesChecker.ID_CLASS_FILES) {
                if (type == StarFilesChecker.TYPE_APP_CLASS) {
                    resultMessage[0] = Resource.format("WARNING_DISABLED_MINI_APP_DETECED", new String[]{Resource.getString("MINI_APPLI")});
                } else if (type == StarFilesChecker.TYPE_LIB_CLASS) {
                    resultMessage[0] = Resource.format("WARNING_DISABLED_MINI_APP_DETECED", new String[]{Resource.getString("STAR_LIBRARY")});
                }
            } else if (id == StarFilesChecker.ID_JAR_FILES) {
                // A JAR is labelled as the mini-application only for TYPE_APP_CLASS; any other
                // type labels it as a Java library.
                if (type == StarFilesChecker.TYPE_APP_CLASS) {
                    resultMessage[0] = Resource.format("WARNING_DISABLED_MINI_APP_DETECED", new String[]{Resource.getString("MINI_APPLI")});
                } else {
                    resultMessage[0] = Resource.format("WARNING_DISABLED_MINI_APP_DETECED", new String[]{Resource.getString("JAVA_LIBRARY")});
                }
            }

            // Set of warning detail
            System.arraycopy(procMessage, 0, resultMessage, 1, procMessage.length);
        }

        return resultMessage;
    }
}
