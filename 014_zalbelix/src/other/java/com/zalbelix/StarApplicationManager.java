/*
 * Holds a class of suspend-reason flags and accessors for launch time, move status, pushed events,
 * source URL, arguments, parameters and remote launchers. Every method shown returns a fixed
 * false, 0 or null, or does nothing.
 */
package com.zalbelix;

import com.zalbelix.device.RemoteDevice;
import com.zalbelix.util.ScheduleDate;

public final class StarApplicationManager
{
	/**
	 * Each SUSPEND_* value is a distinct single bit, so several reasons can be combined with OR
	 * and tested with AND. For example, SUSPEND_BY_NATIVE | SUSPEND_CALL_IN gives 0x0401, and
	 * ANDing that with 0x0400 is non-zero.
	 */
	public static final int SUSPEND_BY_NATIVE = 0x0001;
	public static final int SUSPEND_BY_STARAPPLI = 0x0002;
	public static final int SUSPEND_PACKETIN = 0x0100;
	public static final int SUSPEND_CALL_OUT = 0x0200;
	public static final int SUSPEND_CALL_IN = 0x0400;
	public static final int SUSPEND_MAIL_SEND = 0x0800;
	public static final int SUSPEND_MAIL_RECEIVE = 0x1000;
	public static final int SUSPEND_MESSAGE_RECEIVE = 0x2000;
	public static final int SUSPEND_SCHEDULE_NOTIFY = 0x4000;
	public static final int SUSPEND_MULTITASK_APPLICATION = 0x8000;

	/**
	 * The constructor is package-private, so only code in com.zalbelix can create an instance.
	 */
	StarApplicationManager()
	{
	}

	public boolean isMoved()
	{
		return false;
	}

	public void clearMoved()
	{
	}

	public boolean isMovedFromOtherTerminal()
	{
		return false;
	}

	public void setLaunchTime(int launchType, ScheduleDate scheduleDate)
	{
	}

	public ScheduleDate getLaunchTime(int launchType)
	{
		return null;
	}

	/**
	 * The returned 0 has no suspend bit set.
	 */
	public final int getSuspendInfo()
	{
		return 0;
	}

	public StarEventObject getPushedEvent(int eventType)
	{
		return null;
	}

	/**
	 * The static accessors return null, so callers must handle a missing URL, argument array or
	 * parameter.
	 */
	public static final String getSourceURL()
	{
		return null;
	}

	public static final String[] getArgs()
	{
		return null;
	}

	public static final String getParameter(String key)
	{
		return null;
	}

	public void upgrade()
	{
	}

	public void addRemoteLauncher(RemoteDevice remoteDevice)
	{
	}

	public boolean removeRemoteLauncher(RemoteDevice remoteDevice)
	{
		return false;
	}

	public String[] getRemoteLauncherList()
	{
		return null;
	}
}
