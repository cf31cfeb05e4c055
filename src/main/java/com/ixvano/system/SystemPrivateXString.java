/*
 * Reads and writes the XString field named value through reflection, so the mail classes can build
 * XStrings that hold given text. The Field is looked up and made accessible once, when the class
 * loads. A missing field, or an IllegalAccessException on use, is rethrown as InternalError.
 */
package com.ixvano.system;

import java.lang.reflect.Field;

import com.ixvano.lang.XString;

/**
 * Reads and writes the value of an XString, which the application cannot see.
 */
final class SystemPrivateXString {

    private static final Field VALUE;

    static {
        try {
            VALUE = XString.class.getDeclaredField("value");
            VALUE.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new InternalError(e.toString());
        }
    }

    private SystemPrivateXString() {
    }

    static XString createXString() {
        // The value starts as null until saveXStringValue sets it.
        return new XString(null);
    }

    static String loadXStringValue(XString xstring) {
        try {
            return (String)VALUE.get(xstring);
        } catch (IllegalAccessException e) {
            throw new InternalError(e.toString());
        }
    }

    static void saveXStringValue(XString xstring, String value) {
        try {
            VALUE.set(xstring, value);
        } catch (IllegalAccessException e) {
            throw new InternalError(e.toString());
        }
    }
}
