/*
 * Both lookups return null and both private constructors ignore their arguments. As a result,
 * getId (0) and getLocation (null) are never reached through an instance created here.
 */
package com.ixvano.system;

import com.ixvano.device.location.Location;

public final class LocationRecord {
    private LocationRecord() {}

    private LocationRecord(int id, Location location) {}

    public static LocationRecord selectEntry() throws InterruptedOperationException {
        return null;
    }

    public static LocationRecord getEntry(int id) throws StoreException {
        return null;
    }

    public int getId() {
        return 0;
    }

    public Location getLocation() {
        return null;
    }
}
