/*
 * Mutable launch-invitation values: launcher app name, XString recipient, expiration, launch
 * parameter and download behavior. All of them are given to the constructor, and each has a setter
 * and a getter. Invitation.sendLaunchRequest takes one.
 */
package com.zalbelix.system;

import com.zalbelix.lang.XString;

public final class InvitationParam {
    
	public InvitationParam(String launcherAppName,XString recipient,int expiration,String launchParameter,int downloadBehavior) {
		
	}
	
	public void setLauncherAppName(String launcherAppName) {
		
	}
	
	public void setRecipient(XString recipient) {
		
	}
	
    public void setExpiration(int expiration) {
    	
	}
    
    public void setLaunchParameter(String launchParameter) {
    	
	}
    
    public void setDownloadBehavior(int downloadBehavior) {
    	
	}
    
    public String getLauncherAppName() {
    	
    	return null;
	}
    
    public XString getRecipient() {
    	
    	return null;
	}
    
    public int getExpiration() {
    	
    	return 0;
	}
    
    public String getLaunchParameter() {
    	
    	return null;
	}
    
    public int getDownloadBehavior() {
    	
    	return 0;
	}   

    /**
     * The three download constants are 0, 1 and 2, the same int type that setDownloadBehavior
     * takes.
     */
    public static final int NO_DOWNLOAD = 0;
    
    public static final int DOWNLOAD_DIRECTLY = 1;
    
    public static final int DOWNLOAD_FROM_BROWSER = 2;

}
