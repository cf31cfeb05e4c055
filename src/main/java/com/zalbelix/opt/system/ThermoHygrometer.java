/*
 * Gives access to a thermo-hygrometer through a static getter that returns null. The attribute,
 * count and data queries return zero or null, and the Calendar-range overload of getData ignores
 * its start and end bounds.
 */
package com.zalbelix.opt.system;

import com.zalbelix.opt.device.ThermoHygroData;

import java.util.Calendar;

public final class ThermoHygrometer {
 private ThermoHygrometer() {
    }

    public static ThermoHygrometer getThermoHygrometer() {
        return null;
    }

    /**
     * Returns zero for every name, a value that matches both ATTR_THERMO_HYGRO_METER_OFF and
     * DEV_THERMO_HYGRO_METER.
     */
    public int getAttribute(int name) {
        return 0;
    }

    public int[] getAvailableData() {
        return null;
    }

    public int getCount() {
        return 0;
    }

    public ThermoHygroData[] getData() {
        return null;
    }

    public ThermoHygroData[] getData(Calendar start, Calendar end) {
        return null;
    }

    public static final int ATTR_THERMO_HYGRO_METER_OFF = 0x00;

    public static final int ATTR_THERMO_HYGRO_METER_ON = 0x01;

    public static final int DEV_THERMO_HYGRO_METER = 0x00;
}
