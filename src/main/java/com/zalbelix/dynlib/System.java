/*
 * Because this class is named System, within this package and in files that import it the simple
 * name System no longer means java.lang.System.
 */
package com.zalbelix.dynlib;

final public class System {

    // Constructor
    private System() {}

    // Method: loadLibrary
    public static void loadLibrary( String name ) {}

    public static void setEventListener( DynlibEventListener target ) {}
}
