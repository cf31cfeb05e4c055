/*
 * Parameter holder for creating a schedule entry, passed to Schedule.addEntry.
 */
package com.zalbelix.system;

import com.zalbelix.device.location.Location;
import com.zalbelix.util.ScheduleDate;

public final class ScheduleParam {
    public String getDescription(){
        return null;
    }

    public String getSummary(){
        return null;
    }

    public ScheduleDate getDate(){
        return null;
    }

    public Location getLocation(){
        return null;
    }

    public boolean getAlarm(){
        return false;
    }

    /**
     * All five setters have empty bodies, so the getters keep returning null or false after any
     * set call.
     */
    public void setDescription(String s){
    }

    public void setSummary(String s){
    }

    public void setLocation(Location location){
    }

    public void setDate(ScheduleDate date){
    }

    public void setAlarm(boolean alarm){
    }
}
