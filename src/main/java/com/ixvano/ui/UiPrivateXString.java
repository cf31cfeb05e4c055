package com.ixvano.ui;

import java.lang.reflect.Field;

import com.ixvano.lang.XString;

/**
 * Reads the value of an XString, which the application cannot see. Whether an image or a Graphics
 * holds capsuled content is kept by the phone VM, which Graphics.setCapsuled marks.
 */
final class UiPrivateXString {

    private static final Field VALUE;

    static {
        try {
            VALUE = XString.class.getDeclaredField("value");
            VALUE.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new InternalError(e.toString());
        }
    }

    private UiPrivateXString() {
    }

    static String loadXStringValue(XString xstring) {
        try {
            return (String)VALUE.get(xstring);
        } catch (IllegalAccessException e) {
            throw new InternalError(e.toString());
        }
    }

    static native boolean isCapsuledImage(Image image);

    static native boolean isCapsuledGraphics(Graphics g);

    static void terminateByForce(String reason) {
        IApplication.exit(-1);
    }
}
