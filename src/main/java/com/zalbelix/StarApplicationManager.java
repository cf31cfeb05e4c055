package com.zalbelix;

import com.zalbelix.device.RemoteDevice;
import com.zalbelix.util.ScheduleDate;

/**
 * StarApplicationManager Manages information of a starapplication.
 */
public final class StarApplicationManager
{
    /**
     * Package-private, so applications cannot build one directly. They reach it through
     * StarApplication.getStarApplicationManager().
     */
    StarApplicationManager()
    {
    }

    /**
     * Checks whether the app has been moved.
     */
    public boolean isMoved()
    {
        return false;
    }

    /**
     * Clears the moved flag for this app.
     */
    public void clearMoved()
    {
    }

    /**
     * Checks whether the app has been moved from another terminal.
     */
    public boolean isMovedFromOtherTerminal()
    {
        return false;
    }

    /**
     * Sets the launch time of the app.
     */
    public void setLaunchTime(int reason, ScheduleDate time)
    {
    }

    /**
     * Obtains the launch time of the app.
     */
    public ScheduleDate getLaunchTime(int reason)
    {
        return null;
    }

    /**
     * Obtains the information on suspend.
     */
    public final int getSuspendInfo()
    {
        // The SUSPEND_ constants are single distinct bits, so the result can combine several
        // causes. Test each one with a bitwise AND. For example, 0x401 is SUSPEND_BY_NATIVE plus
        // SUSPEND_CALL_IN, and 0 means no cause is set.
        return 0;
    }

    /**
     * Gets the pushed event object.
     */
    public StarEventObject getPushedEvent(int args)
    {
        return null;
    }

    /**
     * Gets the source url.
     */
    public static final String getSourceURL()
    {
        return null;
    }

    /**
     * Obtains the startup parameters.
     */
    public static final String[] getArgs()
    {
        return null;
    }

    /**
     * Gets the parameter with the given name.
     */
    public static final String getParameter(String name)
    {
        return null;
    }

    /**
     * Upgrades this starapplication.
     */
    public void upgrade()
    {
    }

    /**
     * This method and the next two maintain a list of remote launching devices keyed by
     * RemoteDevice.
     */
    public void addRemoteLauncher(RemoteDevice device)
    {
    }

    /**
     * Reports through its boolean result whether the device was removed. This body always reports
     * false.
     */
    public boolean removeRemoteLauncher(RemoteDevice device)
    {
        return false;
    }

    /**
     * Returns the list as strings, not RemoteDevice objects. This body returns null, so check
     * before iterating.
     */
    public String[] getRemoteLauncherList()
    {
        return null;
    }

    /**
     * Allows audio output.
     */
    public boolean allowAudioOutput()
    {
        return false;
    }

    /**
     * Checks whether audio output is allowed.
     */
    public boolean isAllowedAudioOutput()
    {
        return false;
    }

    /**
     * Suspend state by native 
     */
    public static final int SUSPEND_BY_NATIVE = 0x1;
    /**
     * Suspend state by a starapplication call 
     */
    public static final int SUSPEND_BY_STARAPPLI = 0x2;
    /**
     * Suspend state by incoming packet reception 
     */
    public static final int SUSPEND_PACKETIN = 0x100;
    /**
     * Suspend state by an outgoing call. 
     */
    public static final int SUSPEND_CALL_OUT = 0x200;
    /**
     * Suspend state by an incoming call. 
     */
    public static final int SUSPEND_CALL_IN = 0x400;
    /**
     * Suspend state by mail sending 
     */
    public static final int SUSPEND_MAIL_SEND = 0x800;
    /**
     * Suspend state by mail reception 
     */
    public static final int SUSPEND_MAIL_RECEIVE = 0x1000;
    /**
     * Suspend state by message reception 
     */
    public static final int SUSPEND_MESSAGE_RECEIVE = 0x2000;
    /**
     * Suspend state by schedule notification 
     */
    public static final int SUSPEND_SCHEDULE_NOTIFY = 0x4000;
    /**
     * Suspend state by multitask application 
     */
    public static final int SUSPEND_MULTITASK_APPLICATION = 0x8000;
}
