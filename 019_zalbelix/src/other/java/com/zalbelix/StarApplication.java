/*
 * Abstract base for an application whose lifecycle, wakeup and type operations are final methods
 * with empty bodies or fixed zero or null results. That leaves started as the one method a
 * subclass must supply, with activated and stateChanged as optional overrides. The int constants
 * form groups: activation reasons (0 and negatives), states, types, face states and launch
 * sources. These are the codes the methods and callbacks pass as plain ints. No field holds state,
 * so calls may come in any order without effect.
 */
package com.zalbelix;

import java.util.Hashtable;

public abstract class StarApplication
{

    /**
     * Always returns null, so callers must handle a missing manager.
     */
    public final StarApplicationManager getStarApplicationManager()
    {
        return null;
    }

    /**
     * Returns 0, which equals STAR_STATE_STARTED.
     */
    public final int getAppState()
    {
        return 0;
    }

    public final void suspend()
    {
    }

    public final void terminate()
    {
    }

    public final void addEventListener(int i, StarEventListener starevent)
    {
    }

    public final void addWakeupEvent(int i)
    {
    }

    public final void removeWakeupEvent(int i)
    {
    }

    public final void clearWakeupEvent()
    {
    }

    /**
     * The argument is not kept, so getWakeupTimer returns 0L whatever was set here.
     */
    public final void setWakeupTimer(long l)
    {
    }

    public final long getWakeupTimer()
    {
        return 0L;
    }

    /**
     * Static and always null, so no current instance is reachable through it.
     */
    public static final StarApplication getThisStarApplication()
    {
        return null;
    }

    public final void changeAppType(int i, Hashtable hashtable)
    {
    }

    public final int getAppFaceState()
    {
        return 0;
    }

    public void stateChanged(boolean flag)
    {
    }

    public final int getAppType()
    {
        return 0;
    }

    /**
     * The only abstract member, so every concrete subclass must implement it.
     */
    public abstract void started(int i);

    /**
     * Empty by default, so a subclass that does not override it ignores activation.
     */
    public void activated(int i)
    {
    }

    /**
     * Activation after the started state uses 0, and the other causes use -1 to -4, which keeps
     * them apart from the LAUNCHED_ codes, since those are 0 or positive.
     */
    public static final int ACTIVATED_FROM_STARTED_STATE = 0;
    public static final int ACTIVATED_BY_WAKEUP_TIMER = -1;
    public static final int ACTIVATED_BY_WAKEUP_TIMER_DELAYED = -2;
    public static final int ACTIVATED_BY_NATIVE = -3;
    public static final int ACTIVATED_BY_KEY_TOUCHED = -4;
    public static final int STAR_STATE_STARTED = 0;
    public static final int STAR_STATE_FULLACTIVE = 1;
    public static final int STAR_STATE_SEMIACTIVE = 2;
    public static final int STAR_TYPE_FULLAPPLI = 1;
    public static final int STAR_TYPE_MINIAPPLI = 2;
    /**
     * Launch sources are not contiguous: no constant takes 3, 9 or 16, and the values 13 to 24 are
     * declared after the face-state group rather than here.
     */
    public static final int LAUNCHED_FROM_MENU = 0;
    public static final int LAUNCHED_AFTER_DOWNLOAD = 1;
    public static final int LAUNCHED_FROM_TIMER = 2;
    public static final int LAUNCHED_FROM_EXT = 4;
    public static final int LAUNCHED_FROM_BROWSER = 5;
    public static final int LAUNCHED_FROM_MAILER = 6;
    public static final int LAUNCHED_FROM_STARAPPLI = 7;
    public static final int LAUNCHED_FROM_LAUNCHER = 8;
    public static final int LAUNCHED_MSG_RECEIVED = 10;
    public static final int LAUNCHED_MSG_SENT = 11;
    public static final int LAUNCHED_MSG_UNSENT = 12;
    public static final int LAUNCHED_BY_INVITE_MESSAGE = 25;
    public static final int LAUNCHED_AS_MAP_PLATFORM_DIRECTLY = 26;
    public static final int LAUNCHED_FROM_SELECTED_WORDS = 27;
    public static final int LAUNCHED_FROM_SCHEDULER = 28;
    public static final int LAUNCHED_FROM_IMAGE = 29;
    /**
     * Face states run from 1 to 4, so 0 matches none of them.
     */
    public static final int STAR_FACESTATE_FULL_NORMAL = 1;
    public static final int STAR_FACESTATE_MINI_FOCUSED = 2;
    public static final int STAR_FACESTATE_MINI_UNFOCUSED = 3;
    public static final int STAR_FACESTATE_MINI_SELECTED = 4;
    public static final int LAUNCHED_FROM_LOCATION_INFO = 13;
    public static final int LAUNCHED_FROM_LOCATION_IMAGE = 14;
    public static final int LAUNCHED_FROM_PHONEBOOK = 15;
    public static final int LAUNCHED_FROM_DTV = 17;
    public static final int LAUNCHED_FROM_TORUCA = 18;
    public static final int LAUNCHED_FROM_FELICA_ADHOC = 19;
    public static final int LAUNCHED_FROM_MENU_FOR_DELETION = 20;
    public static final int LAUNCHED_FROM_BML = 21;
    public static final int LAUNCHED_FROM_FULLAPPLI = 22;
    public static final int LAUNCHED_FROM_MINIAPPLI = 23;
    public static final int LAUNCHED_FROM_WIDGETVIEW = 24;
}
