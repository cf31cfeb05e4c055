/*
 * Record of pedometer readings that can be built only within the package or by subclasses, since
 * one constructor is package-private and the other protected. Its date and calendar getters return
 * null, and each numeric getter returns 0.
 */
package com.zalbelix.opt.device;

import java.util.Calendar;
import java.util.Date;

public class PedometerData
{

    PedometerData(Object obj)
    {
    }

    protected PedometerData()
    {
    }

    public Date getDate()
    {
        return null;
    }

    public Calendar getCalendar()
    {
        return null;
    }

    public int getNumberOfSteps()
    {
        return 0;
    }

    public int getDistance()
    {
        return 0;
    }

    public int getNumberOfAerobicsSteps()
    {
        return 0;
    }

    public int getAerobicsTime()
    {
        return 0;
    }

    public int getConsumptionCalorie()
    {
        return 0;
    }

    public int getAmountOfCombustionFat()
    {
        return 0;
    }
}
