/*
 * getLastParameter returns null, both private constructors ignore their arguments, and each getter
 * returns 0.
 */
package com.ixvano.system;

public final class DTVParameter {
    private DTVParameter() { }
    
    private DTVParameter(int serviceId, long time) { }
    
    public static DTVParameter getLastParameter() {
        return null;
    }
    
    public int getServiceId() {
        return 0;
    }
    
    public long getTime() {
        return 0;
    }
}
