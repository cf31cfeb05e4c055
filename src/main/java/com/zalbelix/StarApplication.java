package com.zalbelix;

import java.util.Hashtable;

/**
 * Subclasses must implement started(); activated() and stateChanged() have empty bodies here, so
 * overriding them is optional.
 */
public abstract class StarApplication
{
    /**
     * Called once when the starapplication is started.
     */
    public abstract void started(int launchedFrom);
    /**
     * Called when the starapplication is activated.
     */
    public void activated(int activatedFrom)
    {
    }

    /**
     * Called with a boolean flag instead of one of the STAR_STATE_ constants. Doing nothing by
     * default is allowed.
     */
    public void stateChanged(boolean semiActive)
    {
    }

    /**
     * Gets the current state of the application.
     */
    public final int getAppState()
    {
        // The value 0 equals STAR_STATE_STARTED, so this result cannot be told apart from the
        // started state.
        return 0;
    }

    /**
     * Suspends the starapplication.
     */
    public final void suspend()
    {
    }

    /**
     * Terminates the starapplication.
     */
    public final void terminate()
    {
    }

    /**
     * Adds an event listener for the specified event type.
     */
    public final void addEventListener(int eventType, StarEventListener listener)
    {
    }

    /**
     * Registers a wakeup event.
     */
    public final void addWakeupEvent(int eventType)
    {
    }

    /**
     * Unregisters a wakeup event.
     */
    public final void removeWakeupEvent(int eventType)
    {
    }

    /**
     * Unregisters all wakeup events.
     */
    public final void clearWakeupEvent()
    {
    }

    /**
     * Sets the wakeup timer.
     */
    public final void setWakeupTimer(long globalTimeMillis)
    {
    }

    /**
     * Gets the wakeup timer value.
     */
    public final long getWakeupTimer()
    {
        // Returns a long so it can hold the same millisecond range that setWakeupTimer accepts.
        return 0;
    }

    /**
     * Gets the running StarApplication object.
     */
    public static final StarApplication getThisStarApplication()
    {
        // Callers get null from this body and must check for it before use.
        return null;
    }

    /**
     * Gets this app's StarApplicationManager. 
     */
    public final StarApplicationManager getStarApplicationManager()
    {
        // This body returns null, so callers must not assume a manager exists.
        return null;
    }

    /**
     * Changes the type of this StarApplication.
     */
    public final void changeAppType(int type, Hashtable options)
    {
    }

    /**
     * Gets the face state of this StarApplication.
     */
    public final int getAppFaceState()
    {
        // STAR_FACESTATE_ values run from 1 to 4, so the 0 returned here matches none of them.
        return 0;
    }

    /**
     * Gets the type of StarApplication 
     */
    public final int getAppType()
    {
        // STAR_TYPE_FULLAPPLI is 1 and STAR_TYPE_MINIAPPLI is 2, so the 0 returned here matches
        // neither type.
        return 0;
    }

    /**
     * Constant indicating a state of StarApplication 
     */
    public static final int STAR_STATE_STARTED = 0;
    /**
     * Constant indicating a state of StarApplication 
     */
    public static final int STAR_STATE_FULLACTIVE = 1;
    /**
     * Constant indicating a state of StarApplication 
     */
    public static final int STAR_STATE_SEMIACTIVE = 2;
    /**
     * Constant indicating a type of StarApplication 
     */
    public static final int STAR_TYPE_FULLAPPLI = 1;
    /**
     * Constant indicating a type of StarApplication 
     */
    public static final int STAR_TYPE_MINIAPPLI = 2;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_MENU = 0;
    /**
     * Launch reason 1. Launch reasons are not contiguous: 3, 9 and 16 are unassigned, so do not
     * use these values as array indexes. ACTIVATED_ values are 0 or negative, and 0 also equals
     * LAUNCHED_FROM_MENU, so keep the two sets apart.
     */
    public static final int LAUNCHED_AFTER_DOWNLOAD = 1;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_TIMER = 2;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_EXT = 4;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_BROWSER = 5;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_MAILER = 6;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_STARAPPLI = 7;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_LAUNCHER = 8;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_MSG_RECEIVED = 10;
    /**
     * Message launch reasons take the consecutive values 10 to 12. The location reasons continue
     * at 13 further down the class.
     */
    public static final int LAUNCHED_MSG_SENT = 11;
    public static final int LAUNCHED_MSG_UNSENT = 12;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_BY_INVITE_MESSAGE = 25;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_AS_MAP_PLATFORM_DIRECTLY = 26;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_SELECTED_WORDS = 27;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_SCHEDULER = 28;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_IMAGE = 29;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_BY_BLUETOOTH_REMOTE_DEVICE = 30;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_CONTENTS_PACKAGE = 31;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_FACE = 32;
    /**
     * Constant indicating the launch reason of StarApplication 
     */
    public static final int LAUNCHED_FROM_ICCARD_USAGE = 33;
    /**
     * Constant indicating the activation reason of StarApplication 
     */
    public static final int ACTIVATED_FROM_STARTED_STATE = 0;
    /**
     * Constant indicating the activation reason of StarApplication 
     */
    public static final int ACTIVATED_BY_WAKEUP_TIMER = -1;
    /**
     * Constant indicating the activation reason of StarApplication 
     */
    public static final int ACTIVATED_BY_WAKEUP_TIMER_DELAYED = -2;
    /**
     * Constant indicating the activation reason of StarApplication 
     */
    public static final int ACTIVATED_BY_NATIVE = -3;
    /**
     * Constant indicating the activation reason of StarApplication 
     */
    public static final int ACTIVATED_BY_KEY_TOUCHED = -4;
    /**
     * Constant indicating the face state of StarApplication 
     */
    public static final int STAR_FACESTATE_FULL_NORMAL = 1;
    /**
     * Constant indicating the face state of StarApplication 
     */
    public static final int STAR_FACESTATE_MINI_FOCUSED = 2;
    /**
     * Constant indicating the face state of StarApplication 
     */
    public static final int STAR_FACESTATE_MINI_UNFOCUSED = 3;
    /**
     * Constant indicating the face state of StarApplication 
     */
    public static final int STAR_FACESTATE_MINI_SELECTED = 4;
    /**
     * Constant indicating the launch reason of StarApplication
     */
    public static final int LAUNCHED_FROM_LOCATION_INFO = 13;
    /**
     * Constant indicating the launch reason of StarApplication
     */
    public static final int LAUNCHED_FROM_LOCATION_IMAGE = 14;
    /**
     * Constant indicating the launch reason of StarApplication
     */
    public static final int LAUNCHED_FROM_PHONEBOOK = 15;
    /**
     * Constant indicating the launch reason of StarApplication
     */
    public static final int LAUNCHED_FROM_DTV = 17;
    /**
     * Constant indicating the launch reason of StarApplication
     */
    public static final int LAUNCHED_FROM_TORUCA = 18;
    /**
     * Constant indicating the launch reason of StarApplication
     */
    public static final int LAUNCHED_FROM_FELICA_ADHOC = 19;
    /**
     * Constant indicating the launch reason of StarApplication
     */
    public static final int LAUNCHED_FROM_MENU_FOR_DELETION = 20;
    /**
     * Constant indicating the launch reason of StarApplication
     */
    public static final int LAUNCHED_FROM_BML = 21;
    /**
     * Constant indicating the launch reason of StarApplication
     */
    public static final int LAUNCHED_FROM_FULLAPPLI = 22;
    /**
     * Constant indicating the launch reason of StarApplication
     */
    public static final int LAUNCHED_FROM_MINIAPPLI = 23;
    /**
     * Constant indicating the launch reason of StarApplication
     */
    public static final int LAUNCHED_FROM_WIDGETVIEW = 24;
}
