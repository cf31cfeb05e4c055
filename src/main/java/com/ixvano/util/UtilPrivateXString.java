/*
 * Reads the private value field of an XString through reflection. The static initializer looks up
 * the field once and opens access to it, and loadXStringValue then reads that field from the given
 * instance.
 */
package com.ixvano.util;

import java.lang.reflect.Field;

import com.ixvano.lang.XString;

/**
 * Reads the value of an XString, which the application cannot see.
 */
final class UtilPrivateXString {

    private static final Field VALUE;

    static {
        try {
            VALUE = XString.class.getDeclaredField("value");
            VALUE.setAccessible(true);
        } catch (NoSuchFieldException e) {
            // If the field is missing, class initialization fails, so every later use of this
            // class fails as well.
            throw new InternalError(e.toString());
        }
    }

    private UtilPrivateXString() {
    }

    static String loadXStringValue(XString xstring) {
        try {
            return (String)VALUE.get(xstring);
        } catch (IllegalAccessException e) {
            throw new InternalError(e.toString());
        }
    }
}
