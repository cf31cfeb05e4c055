package com.norvafen.jam;

import java.util.Vector;

public class AppState {
    // Flags describing current application state.
    static boolean paused;
    /**
     * Starts at 0 and is only ever incremented, so ids of removed entries are not handed out again
     * until the int wraps.
     */
    static int nextId;
    static boolean started;

    // Current application metadata.
    static String appName;
    static String appUrl;
    /**
     * Holds ScheduleItem objects. The lookups cast each element, so any other type throws
     * ClassCastException.
     */
    static Vector entries = new Vector();

    /**
     * Updates the paused state flag.
     */
    public static void setPaused(boolean pause) {
        paused = pause;
    }

    /**
     * Updates the started state flag.
     */
    public static void setStarted(boolean yes) {
        started = yes;
    }

    /**
     * Sets the current application information.
     * 
     * @param name Current application's name.
     * @param url Current application's URL.
     */
    public static void setAppInfo(String name, String url) {
        appName = name;
        appUrl = url;
    }

    /**
     * Removes the entry with the specified id, if it exists.
     * 
     * @param id Entry id to remove.
     */
    public static void removeEntry(int id) {
        int index = indexOfEntry(id);
        if (index >= 0) {
            // An unknown id is ignored.
            entries.remove(index);
        }
    }

    /**
     * Returns whether or not Jam is currently "paused."
     * 
     * @return True if Jam is paused; false otherwise.
     */
    public static boolean isPaused() {
        return paused;
    }

    /** Utility method: Returns whether the specified vector contains the specified string. */
    private static boolean containsString(Vector vector, String string) {
        // A null vector or string gives false. Elements are cast to String, so another type throws
        // ClassCastException.
        if (vector == null || string == null) {
            return false;
        }

        for (int i = 0; i < vector.size(); i++) {
            if (string.equals((String) vector.get(i))) {
                return true;
            }
        }

        return false;
    }

    public static boolean containsEntry(int id) {
        if (entries == null) {
            return false;
        }

        for (int i = 0; i < entries.size(); i++) {
            // Linear scan by the entry's index field; the first match wins.
            if (id == ((ScheduleItem) entries.get(i)).index) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns whether or not Jam is currently "started."
     * 
     * @return True if Jam is started; false otherwise.
     */
    public static boolean isStarted() {
        return started;
    }

    /** Utility method: Returns the position of the entry with the specified id, or -1 if it is
     * not found.
     */
    private static int indexOfEntry(int id) {
        if (entries == null) {
            return -1;
        }

        for (int i = 0; i < entries.size(); i++) {
            if (id == ((ScheduleItem) entries.get(i)).index) {
                return i;
            }
        }

        return -1;
    }

    /** Utility method: Returns the index of the first occurrence of the specified string in the
     * specified vector, or -1 if it is not found.
     */
    private static int indexOfString(Vector vector, String string) {
        // Null input gives -1, the same as not found.
        if (vector == null || string == null) {
            return -1;
        }

        for (int i = 0; i < vector.size(); i++) {
            if (string.equals((String) vector.get(i))) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the name of the entry with the specified id, or null if no entry with the
     * specified id could be found.
     * 
     * @param id Entry id to return the name for.
     * 
     * @return Name of entry with specified id; null if entry could not be found.
     */
    public static String getEntryTitle(int id) {
        int index = indexOfEntry(id);
        if (index < 0) {
            return null;
        } else {
            // Returns the same name field as getEntryName.
            return ((ScheduleItem) entries.get(index)).name;
        }
    }

    /**
     * Returns the name of the entry with the specified id, or null if no entry with the
     * specified id could be found.
     * 
     * @param id Entry id to return name for.
     * 
     * @return Name of entry with specified id; null if entry could not be found.
     */
    public static String getEntryName(int id) {
        int index = indexOfEntry(id);
        if (index < 0) {
            return null;
        } else {
            return ((ScheduleItem) entries.get(index)).name;
        }
    }

    /**
     * Returns the type of the entry with the specified id, or -1 if no entry with the
     * specified id could be found.
     * 
     * @param id Entry id to return type for.
     * 
     * @return Type of entry with specified id; -1 if entry could not be found.
     */
    public static int getEntryKind(int id) {
        int index = indexOfEntry(id);
        if (index < 0) {
            return -1;
        } else {
            return ((ScheduleItem) entries.get(index)).eventType;
        }
    }

    /**
     * Returns the path of the entry with the specified id, or null if no entry with the
     * specified id could be found.
     * 
     * @param id Entry id to return path for.
     * 
     * @return Path of entry with specified id; null if entry could not be found.
     */
    public static String getEntryPath(int id) {
        int index = indexOfEntry(id);
        if (index < 0) {
            return null;
        } else {
            // The path is read from the entry's email field.
            return ((ScheduleItem) entries.get(index)).email;
        }
    }

    /**
     * Returns the entry with the specified id, or null if no entry with the specified id could
     * be found.
     * 
     * @param id Id of entry to return.
     * 
     * @return Entry with specified id; null if entry could not be found.
     */
    public static ScheduleItem getEntry(int id) {
        if (!containsEntry(id)) {
            return null;
        }

        // The list is scanned twice: once to check, once to locate.
        int index = indexOfEntry(id);
        return (ScheduleItem) entries.get(index);
    }

    /**
     * Returns the URL of the current application.
     * 
     * @return URL of current application.
     */
    public static String getAppUrl() {
        return appUrl;
    }

    /**
     * Returns the name of the current application.
     * 
     * @return Name of current application.
     */
    public static String getAppName() {
        return appName;
    }

    /**
     * Resets application information.
     */
    public static void clearAppInfo() {
        appName = null;
        appUrl = null;
    }

    /** Adds an entry, assigning it the next id; returns that id, or -1 for a null entry. */
    public static int addEntry(ScheduleItem entry) {
        if (entry != null) {
            // The id is written into the entry itself. Adding the same object twice leaves both
            // slots with the newer id and makes the older id unfindable.
            entry.index = nextId;
            entries.add(entry);
            nextId += 1;
        } else {
            // A null entry returns -1 without using up an id.
            return -1;
        }

        return entry.index;
    }

}
