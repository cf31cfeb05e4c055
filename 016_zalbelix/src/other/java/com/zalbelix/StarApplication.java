package com.zalbelix;

import java.util.Hashtable;

/**
 *
 Abstract class which all applications acting as STAR to LET need to extend.
 *
 */
public abstract class StarApplication {
    /*
    Type of activating application
    The value of this constant is sent to the activated method.
    */
    /**
     * Indicates that launched from suspend state
     */
    public static final int ACTIVATED_FROM_STARTED_STATE = 0;
    /**
     * Indicates that launched from event of constant time table by setWakeupTimer().
     */
    public static final int ACTIVATED_BY_WAKEUP_TIMER = -1;
    /**
     * Indicates that launched from event of later time table by setWakeupTimer().
     */
    public static final int ACTIVATED_BY_WAKEUP_TIMER_DELAYED = -2;
    /**
     * Indicates the presence of native event from suspend state.
     */
    public static final int ACTIVATED_BY_NATIVE = -3;
    /**
     * Indicates the input from the keyboard touchpad and touchpanel with the launch, sleep mode release command
     */
    public static final int ACTIVATED_BY_KEY_TOUCHED = -4;

    /**
     *
     Constant which represents the STAR application state STAR_STATE_STARTED
     *
     */
    public static final int STAR_STATE_STARTED = 0;
    /**
     *
     Constant which represents the STAR application state STAR_STATE_FULLACTIVE
     *
     */
    public static final int STAR_STATE_FULLACTIVE = 1;
    /**
     *
     Constant which represents the STAR application state STAR_STATE_SEMIACTIVE
     *
     */
    public static final int STAR_STATE_SEMIACTIVE = 2;

    /**
     *
     Constant which represents the STAR type STAR_TYPE_FULLAPPLI (fullbrowser terminal)
     *
     */
    public static final int STAR_TYPE_FULLAPPLI = 1;
    /**
     *
     Constant which represents the STAR type STAR_TYPE_MINIAPPLI (browser 1.0 terminal)
     *
     */
    public static final int STAR_TYPE_MINIAPPLI = 2;
    
    
    /*
    Type of executing application
    The value of this constant is sent to the started method.
    */
    /**
     * Indicates that activated from i menu.
     */
    public static final int LAUNCHED_FROM_MENU = 0;
    /**
     * Indicates that activated after the D-appli download.
     */
    public static final int LAUNCHED_AFTER_DOWNLOAD = 1;
    /**
     * Indicates that activated from individual event.
     */
    public static final int LAUNCHED_FROM_TIMER = 2;
    /**
     * Indicates that activated from communication event of external terminal.
     */
    public static final int LAUNCHED_FROM_EXT = 4;
    /**
     * Indicates launch by an invite message.
     */
    public static final int LAUNCHED_BY_INVITE_MESSAGE = 25;
    /**
     * Indicates launch directly as the map platform.
     */
    public static final int LAUNCHED_AS_MAP_PLATFORM_DIRECTLY = 26;
    /**
     * Indicates that activated from browser
     */
    public static final int LAUNCHED_FROM_BROWSER = 5;
    /**
     * Indicates that activated from mailer
     */
    public static final int LAUNCHED_FROM_MAILER = 6;
    /**
     * Indicates that activated from another STAR application
     */
    public static final int LAUNCHED_FROM_STARAPPLI = 7;
    /**
     * Indicates that activated from launcher
     */
    public static final int LAUNCHED_FROM_LAUNCHER = 8;
    
    /**
     * Face states returned by getAppFaceState(). These values overlap other int constants in this
     * class: 1 is also STAR_STATE_FULLACTIVE and STAR_TYPE_FULLAPPLI, and 2 is also
     * STAR_STATE_SEMIACTIVE and STAR_TYPE_MINIAPPLI. Compare a face state only against
     * STAR_FACESTATE_ constants. No face state has the value 0, which is STAR_STATE_STARTED.
     */
    public static final int STAR_FACESTATE_FULL_NORMAL = 1;
    /**
     * The mini-mode face states are 2, 3 and 4. A test for mini mode must accept all three, not
     * only the focused one.
     */
    public static final int STAR_FACESTATE_MINI_FOCUSED = 2;
    /**
     * Unfocused has its own value, so a check against MINI_FOCUSED alone does not match it.
     */
    public static final int STAR_FACESTATE_MINI_UNFOCUSED = 3;
    /**
     * All mini states come after FULL_NORMAL, from 2 to 4. A range test such as value >=
     * STAR_FACESTATE_MINI_FOCUSED therefore picks out mini mode, but only while any new mini state
     * keeps to this order.
     */
    public static final int STAR_FACESTATE_MINI_SELECTED = 4;

    /**
     * Indicates that a network message was received.
     */
    public static final int LAUNCHED_MSG_RECEIVED = 10;
    /**
     * Indicates that a network message was sent.
     */
    public static final int LAUNCHED_MSG_SENT = 11;
    /**
     * Indicates that a network message was not sent.
     */
    public static final int LAUNCHED_MSG_UNSENT = 12;
    /**
     * Indicates activation from location information.
     */
    public static final int LAUNCHED_FROM_LOCATION_INFO = 13;
    /**
     * Indicates activation from a location image.
     *
     */
    public static final int LAUNCHED_FROM_LOCATION_IMAGE = 14;
    /**
     * Indicates that from phonebook
     */
    public static final int LAUNCHED_FROM_PHONEBOOK = 15;
    /**
     * Indicates activation from BS / CS / terrestrial
     */
    public static final int LAUNCHED_FROM_DTV = 17;
    /**
     * Indicates activation from ToruCa
     */
    public static final int LAUNCHED_FROM_TORUCA = 18;
    /**
     * Indicates that launched by FeliCa ad hoc
     */
    public static final int LAUNCHED_FROM_FELICA_ADHOC = 19;
    /**
     * Indicates activation from i menu for deletion
     */
    public static final int LAUNCHED_FROM_MENU_FOR_DELETION = 20;
    /**
     * Indicates activation from BML
     */
    public static final int LAUNCHED_FROM_BML = 21;
    /**
     * Indicates activation from full-model application
     */
    public static final int LAUNCHED_FROM_FULLAPPLI = 22;

    /**
     * Indicates activation from mini-model application
     */
    public static final int LAUNCHED_FROM_MINIAPPLI = 23;
    
    /**
     * Indicates activation from WidgetView
     */
    public static final int LAUNCHED_FROM_WIDGETVIEW = 24;


    /**
     *
     Called when the application is started
     *
     * @param launchType startup type
     */
    public abstract void started(int launchType);
    /**
     *
     Called when the application is released from the suspended state
     *
     * @param launchType activation type
     */
    public void activated(int launchType) { }
    /**
     *
     Method for notifying full mode <-> mini mode switching of the application.
     *
     * @param bFull true – full mode, false – mini mode
    */
    public void stateChanged(boolean bFull) { }
    
    /**
     *
 Method to obtain the current state of STAR applications.

     * @return state of STAR application STAR_STATE_STARTED, STAR_STATE_FULLACTIVE or STAR_STATE_SEMIACTIVE
     */

    public final int getAppState() { return 0; }

    /**
     *
     Method for shifting its own application to the suspend state.
     *
     */
    public final void suspend() { }

    /**
     *
     Shift its own application to the abort state.

     *
     */
    public final void terminate() { }

    /**
     *
     Method to register an event listener
     *
     * @param type event type
     * @param listener event listener
     */
    public final void addEventListener(int type, StarEventListener listener) { }

    /**
     *
     Method to set event for wake-up trigger
     *
     * @param type event type
     */
    public final void addWakeupEvent(int type) { }

    /**
     *
     Method to remove event for wake-up trigger
     *
     * @param type event type
     */
    public final void removeWakeupEvent(int type) { }

    /**
     *
     Method removes all events which trigger wake up.
     *
     */
    public final void clearWakeupEvent() { }

    /**
     *
     Method to set wake up timer.
     *
     * @param millisec time period after which wake-up timer operates
     */
    public final void setWakeupTimer(long millisec) { }

    /**
     *
     Method to acquire the time period for the wake-up timer
     *
     * @return time period for wake-up timer : milliseconds
     */
    public final long getWakeupTimer() { return 0; }

    /**
     *
     Method to acquire the own application object
     *
     * @return object of own application
    */
    public static final StarApplication getThisStarApplication() { return null; }

    /**
     *
     Method to acquire the StarApplicationManager instance
     *
     * @return StarApplicationManager instance
     */
    public final StarApplicationManager getStarApplicationManager() { return null; }

    /**
     *
     Method to request the change of the own application type
     *
     * @param appType application type to change to
     * @param target parameters passed with the change
     */
    public final void changeAppType(int appType, Hashtable target) { }

    /**
     *
     Method to acquire the current face state of STAR applications.
     *
     * @return face state STAR_FACESTATE_FULL_NORMAL, STAR_FACESTATE_MINI_FOCUSED,
     *         STAR_FACESTATE_MINI_UNFOCUSED or STAR_FACESTATE_MINI_SELECTED
     */
    public final int getAppFaceState() { return 0;  }
    
    /**
     *
 Method to acquire the type of current STAR applications.

 The value is any of the following:

 ・ STAR_TYPE_FULLAPPLI : fullbrowser terminal
 ・ STAR_TYPE_MINIAPPLI : browser 1.0 terminal

     * @return STAR application type STAR_TYPE_FULLAPPLI or STAR_TYPE_MINIAPPLI
     */
    public final int getAppType() { return 0; }

}
