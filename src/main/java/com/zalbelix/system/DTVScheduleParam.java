/*
 * Write-only holder for a schedule entry. Frequency, service id, affiliation id, service name, a
 * ScheduleDate program time and the program title each have their own setter, and the class has no
 * getters.
 */
package com.zalbelix.system;

import com.zalbelix.util.ScheduleDate;

public final class DTVScheduleParam 
{

    public void setFrequency(int frequency) 
    {
    }

    public void setServiceId(int serviceId) 
    {
    }
    
    public void setAffiliationId(int affiliationId) 
    {
    }    
    
    public void setServiceName(String serviceName) 
    {
    }
    
    public void setProgramTime(ScheduleDate programTime) 
    {
    }    
    
    public void setProgramTitle(String programTitle)
    {
    }
}
