/*
 * Static calls that add to or select from a folder given as FOLDER_MY_PICTURE (1) or
 * FOLDER_I_MOTION (2); both return 0.
 */
package com.ixvano.system;

public final class DataBoxFolder {
    public static final int FOLDER_MY_PICTURE = 1;
    public static final int FOLDER_I_MOTION = 2;

    private DataBoxFolder() {}

    public static int addEntry(int folder, String name) throws InterruptedOperationException {
        return 0;
    }

    public static int selectEntryId(int folder) throws InterruptedOperationException {
        return 0;
    }
}
