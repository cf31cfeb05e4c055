package com.zalbelix.system;

public final class Invitation {

	public static boolean sendLaunchRequest(InvitationParam param)
		throws InvitationException
	{
		return false;
	}

	// Implementation only -- Do not use.
	private Invitation() 
	{
	}
}
