/*
 * Static helpers that create a byte array and lock, unlock or test it, each acting on the byte[]
 * reference itself rather than on a wrapper object.
 */
package com.zalbelix.dynlib;

final public class LockableByteArray {
    public static byte[] create( int size ) {
        return null;
    }

    public static void lock( byte[] bytes ) {
    }

    public static void unlock( byte[] bytes ) {
    }

    public static boolean isLocked( byte[] bytes ) {
        return false;
    }
}
