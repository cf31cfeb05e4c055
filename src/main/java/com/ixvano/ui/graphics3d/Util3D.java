/*
 * Non-instantiable static helper for the graphics3d package, with methods that take int handles
 * and Object3D instances, look up class ids, and raise exceptions by an int type code. The TTYPE
 * constants 0 to 6 are int codes, and exception instances are prebuilt in static final fields.
 * Debug natives print a method with a message, or indexed booleans, ints, hex ints, floats and
 * strings. A Hashtable named tmpCacheObjs sits beside the private addRef, delRef and getRef
 * helpers.
 */
package com.ixvano.ui.graphics3d;

import java.io.IOException;
import java.util.Hashtable;

class Util3D {
    static final boolean IS_USE_REF = true;
    static final boolean IS_DEBUG = false;
    private static final boolean IS_DEBUG_INVOKE = false;
    static final int TTYPE_Runtime = 0;
    static final int TTYPE_Null = 1;
    static final int TTYPE_Argument = 2;
    static final int TTYPE_State = 3;
    static final int TTYPE_Arithmetic = 4;
    static final int TTYPE_OutOfMemory = 5;
    static final int TTYPE_UI_STATE = 6;

    private static int debugCount = 0;
    private static native int NTVgetClassId(int handle);
    private static native void NTVdelObject(int handle);
    private static native void NTVdelGroup(int handle);
    private static native void NTVdebugM(String method, String message);
    private static native void NTVdebugB(int index, boolean value);
    private static native void NTVdebugI(int index, int value);
    private static native void NTVdebugIH(int index, int value);
    private static native void NTVdebugF(int index, float value);
    private static native void NTVdebugS(int index, String value);

    private static void debugCheck() {
    }

    static void debug(String message) {
    }

    /**
     * Index 0 is NONE, so a class id of 0 names no type. Ids 1 to 8 run from ACTION to MESHGROUP,
     * nine entries in all, so an id of 9 or more falls outside the array.
     */
    private static final String[] classNames = {
            "NONE",
            "ACTION",
            "FIGURE",
            "TEXTURE",
            "FOG",
            "LIGHT",
            "PRIMITIVE",
            "GROUP",
            "MESHGROUP" };

    static Object ret(Object value) {
        return null;
    }

    static void ret() {
    }

    static int ret(int value) {
        return 0;
    }

    static float ret(float value) {
        return 0.0F;
    }

    static void inv(int index, Object value) {
    }

    static void inv(int index, boolean value) {
    }

    static void inv_hex(int index, int value) {
    }

    static void inv(int index, int value) {
    }

    static void inv(int index, float value) {
    }

    static void inv(String method) {
    }

    static void throwIOE(String message) throws IOException {
    }

    static void throwEx(int type, String message) throws RuntimeException {
    }

    /**
     * Each exception is created once, at class initialisation, and kept in a final field. A reused
     * instance carries the stack trace filled in when it was constructed, not where it is later
     * thrown.
     */
    private static final IOException ioe = new IOException();
    private static final NullPointerException npe = new NullPointerException();
    private static final RuntimeException rue = new RuntimeException();
    private static final IllegalArgumentException iae = new IllegalArgumentException();
    /**
     * This is the com.ixvano.lang type, not java.lang.IllegalStateException, so catch blocks
     * must name this one.
     */
    private static final com.ixvano.lang.IllegalStateException ise = new com.ixvano.lang.IllegalStateException();
    private static final ArithmeticException are = new ArithmeticException();
    private static final OutOfMemoryError ome = new OutOfMemoryError();
    /**
     * Raw Hashtable that is neither final nor initialised here, so it is null until assigned.
     */
    private static Hashtable tmpCacheObjs;

    /**
     * Private constructor, so the class is used only through its static members.
     */
    private Util3D() {
    }

    private static void addRef(Object obj, Object3D object3D) {
    }

    private static void delRef(Object obj) {
    }

    private static Object3D getRef(Object obj) {
        return null;
    }

    static void delObj(Object3D obj) {
    }

    static void addObj(int h, Object3D obj) {
    }

    static int getClassId(int id) {
        return 0;
    }

    static Object3D getObj(int i) {
        return null;
    }

    private static Object3D makeObj(int i, int j) {
        return null;
    }

    static void delNativeObj(int i) {
    }

    static void delLoadedGroup(int i) {
    }
}
