package com.zalbelix;

import com.zalbelix.util.ScheduleDate;

/**
 *
 Class for controlling STAR applications
 *
 */

public final class StarApplicationManager {
    /*
    Cause of suspending application
    The value of this constant is acquired by getSuspendInfo method.
    */
    /**
     * Indicates that being asleep because of occurrence of platform event.
     */
    public static final int SUSPEND_BY_NATIVE = 0x01;
    
    /**
     * Indicates that being asleep by execution of StarApplication.suspend().
     */
    public static final int SUSPEND_BY_STARAPPLI = 0x02;

    /**
     * Indicates that being asleep because of occurrence of network  message.
     */
    public static final int SUSPEND_PACKETIN            = 0x100;
    /**
     * Indicates that being asleep because of occurrence of dial-out state.
     */
    public static final int SUSPEND_CALL_OUT            = 0x200;
    /**
     * Indicates that being asleep because of occurrence of dial-in state.
     */
    public static final int SUSPEND_CALL_IN             = 0x400;
    /**
     * Indicates that being asleep because of occurrence of mail transmission state .
     */
    public static final int SUSPEND_MAIL_SEND           = 0x800;
    /**
     * Indicates that being asleep because of occurrence of mail reception state.
     */
    public static final int SUSPEND_MAIL_RECEIVE        = 0x1000;
    /**
     * Indicates that being asleep because of occurrence of message reception state.
     */
    public static final int SUSPEND_MESSAGE_RECEIVE     = 0x2000;
    /**
     * Indicates that being asleep because of occurrence of schedule  state.
     */
    public static final int SUSPEND_SCHEDULE_NOTIFY     = 0x4000;
    /**
     * Indicates that being asleep because of that multi-task application  is running.
     */
    public static final int SUSPEND_MULTITASK_APPLICATION = 0x8000;
    
    /**
     * Package-private, so code outside com.zalbelix cannot create a manager; applications reach
     * it through StarApplication.getStarApplicationManager(). Each SUSPEND_ constant above is a
     * single bit, so getSuspendInfo() can report several causes at once. For example,
     * SUSPEND_BY_NATIVE with SUSPEND_CALL_IN gives 0x01 | 0x400 = 0x401. Test each cause with a
     * mask, as in (info & SUSPEND_CALL_IN) != 0, never with ==.
     */
    StarApplicationManager() { }

    /**
     *
 Method for checking whether the application has been moved

     * @return whether the application was moved
     */
    public boolean isMoved() { return false; }


    /**
     *
 Set the moved flag false.

     *
     */
    public void clearMoved() { }

    /**
     *
 Function for checking whether moved by another handset

     * @return whether moved from another handset
     */
    public boolean isMovedFromOtherTerminal() { return false; }

    /**
     *
 Set the time to launch the application

     *
     * @param type target application type
     * @param datetime date and time to launch the application
     */
    public void setLaunchTime(int type, ScheduleDate datetime) { }

    /**
     *
 Retrieve the time to launch the application

     * @return date and time to launch the application
     * @param type target application type
     */
    public ScheduleDate getLaunchTime(int type) { return null; };

    /**
     *
 Method to acquire the cause of suspending the application

     * @return OR value of the SUSPEND_ constants prescribed in StarApplicationManager
     */
    public final int getSuspendInfo() { return 0; }

    /**
     *
     Method to acquire the pushed event of the given type
     *
     * @param type event type
     * @return pushed event
     */
    public StarEventObject getPushedEvent(int type) { return null; }

    /**
     *
 Method to upgrade its own application
 *
     */
    public void upgrade() { }


    /**
     *
 Method to acquire its own downloader URL

     * @return downloader URL
     */
    public static final String getSourceURL() { return null; }


    /**
     *
     Method to acquire arguments used for application launch
     *
     * @return launch arguments
     */
    public static final String[] getArgs() { return null; }

    /**
     *
     Method for acquiring launch parameter

     * @param target key of launch parameter
     * @return launch parameter corresponding to target
     */
    public static final String getParameter(String target) { return null; }

}
