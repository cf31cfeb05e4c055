// Stand-in for the phone VM's query of its build options and supported functions; here none is built in.
package com.jblend.doja.system;

public class SystemSupport {
    public static boolean getBuildOption(int option) {
        return false;
    }

    public static boolean isSupported(int function) {
        return false;
    }
}
