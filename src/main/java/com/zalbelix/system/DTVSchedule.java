/*
 * Static scheduling of TV entries by type, TYPE_WATCH being 0 and TYPE_RECORD 1. The per-type
 * queries return ints, and addEntry takes a DTVScheduleParam and returns a boolean. The three NONE
 * markers all share -1.
 */
package com.zalbelix.system;

public final class DTVSchedule
{
    public static final int FREQUENCY_NONE=-1;
    public static final int SERVICE_ID_NONE=-1;
    public static final int AFFILIATION_ID_NONE=-1;
    public static final int TYPE_WATCH=0;
    public static final int TYPE_RECORD=1;
    
    public static int getSupportedTypes(int type) 
    {
    	
    	return 0;
    }
    
    public static int getMultiRepeatableTypes(int type) 
    {
    	
    	return 0;
    }

    public static boolean addEntry(int type,DTVScheduleParam param)
        throws InterruptedOperationException 
    {
    	
    	return false;
    }    
    // Implementation only -- Do not use.
    private DTVSchedule() 
    {
    }

}
