package com.zalbelix;

/**
 *
 Class of events notified to the Resume state StarApplication registered with
 StarApplicationManager.addEvent() at subscription from broadcasting.
 *
 */
public class CalledByDTVEvent extends StarEventObject {
    /**
     *
     *
     * @param serviceId broadcast service ID
     * @param utcTime local base time time difference time in ms
     */
    public CalledByDTVEvent(int serviceId, long utcTime) { super(0); }

    /**
     *
     * @return broadcast service ID [SID]
     */
    public int getServiceId(){ return 0; }

    /**
     *
     * @return Time in millisecond unit obtained from UTC time
     standard time difference time
     *
     */
    public long getTime(){ return 0; }
}
