/*
 * Exposes only setters for schedule fields, each with an empty body, so an instance passed to
 * DTVSchedule.addEntry holds none of them. It uses the implicit public constructor.
 */
package com.ixvano.system;

import java.util.Calendar;

public final class DTVScheduleParam {
    public void setFrequency(int frequency) { }
    
    public void setServiceId(int serviceId) { }
    
    public void setAffiliationId(int affiliationId) { }
    
    public void setServiceName(String serviceName) { }
    
    public void setStartTime(Calendar calendar) { }
    
    public void setEndTime(Calendar calendar) { }
    
    public void setRepeatType(int repeatType) { }
    
    public void setEventName(String eventName) { }
}
