package com.ixvano.dojaemu.ktoolbar.starfileschecker;

/**
 * mini-applications to use the check disabled functions.
 * Temporarily storing the mini-applications used disabled functions.
 */
class DetectVariousKeyWordInfo {

    /** Type definition */
    static final int TYPE_UNDEFINED = 0;
    /**
     * Values 1 to 4 name the kind of use detected: method call, instanceof, cast and static field
     * access. TYPE_UNDEFINED is the default.
     */
    static final int TYPE_INVOKE = 1;
    static final int TYPE_INSTANCEOF = 2;
    static final int TYPE_CHECKCAST = 3;
    static final int TYPE_STATIC_FIELD = 4;

    /**
     * 101 lies outside the 1 to 4 group; compare against the constant, not the number.
     */
    static final int TYPE_REFFERENCE = 101;

    /** Deposit path of library where disabling functions are stored */
    private String targetLibName = null;

    /** Deposit path of library file where disabling functions are stored */
    private String targetClassFile = null;

    /** Deposit the class name where disabled functions are stored */
    private String targetClassName = null;

    /** Deposit the method name where disabled functions are stored */
    private String targetMethodName = null;

    /** Class name of mini-applications using the check disabled functions */
    private String className = null;

    /** Method name of mini-applications using the check disabled functions */
    private String methodName = null;

    /** return type of mini-applications using the check disabled functions */
    private String returnType = null;

    /** parameter type of mini-applications using the check disabled functions */
    private String paramType = null;

    /** Type of mini-applications using the check disabled functions */
    private String methodType = null;

    /** Type definition of this object */
    private int invalidType = TYPE_UNDEFINED;

    /**
     * Constructor
     * @param type Type definition of this object [IN]
     */
    DetectVariousKeyWordInfo(int type) {
        // Type definition of this object
        invalidType = type;

        // Every string field starts as null, so callers that build messages from the getters must
        // expect null until the matching setter has run.
        targetLibName = null;
        targetClassFile = null;
        targetClassName = null;
        targetMethodName = null;
        className = null;
        methodName = null;
        returnType = null;
        paramType = null;
        methodType = null;
    }

    /**
     * The method to set the data
     */
    public void setTargetLibName(String aTargetLibName) {
        // The setters do no checking: null and empty strings are stored as given, and a later call
        // overwrites the earlier value.
        targetLibName = aTargetLibName;
    }

    public void setTargetClassFile(String aTargetClassFile) {
        targetClassFile = aTargetClassFile;
    }

    public void setTargetClassName(String aTargetClassName) {
        targetClassName = aTargetClassName;
    }

    public void setTargetMethodName(String aTargetMethodName) {
        targetMethodName = aTargetMethodName;
    }

    public void setClassName(String aClassName) {
        className = aClassName;
    }

    public void setMethodName(String aMethodName) {
        methodName = aMethodName;
    }

    public void setReturnType(String aReturnType) {
        returnType = aReturnType;
    }

    public void setParamType(String aParamType) {
        paramType = aParamType;
    }

    public void setMethodType(String aMethodType) {
        methodType = aMethodType;
    }

    /**
     * The method to get the data
     */
    public String getTargetLibName() {
        return targetLibName;
    }

    public String getTargetClassFile() {
        return targetClassFile;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    public String getTargetMethodName() {
        return targetMethodName;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getReturnType() {
        return returnType;
    }

    public String getParamType() {
        return paramType;
    }

    public String getMethodType() {
        return methodType;
    }

    /**
     * Returns the type given to the constructor; this class has no setter for it, so it does not
     * change after construction.
     */
    public int getType() {
        return invalidType;
    }
}
