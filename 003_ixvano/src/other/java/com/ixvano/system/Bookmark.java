/*
 * Cannot be instantiated; its static addEntry ignores name and locator and returns 0.
 */
package com.ixvano.system;

public final class Bookmark {
    private Bookmark() {}

    public static int addEntry(String name, String locator)
	throws InterruptedOperationException {
        return 0;
    }
}
