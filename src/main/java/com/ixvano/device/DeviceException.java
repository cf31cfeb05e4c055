/*
 * Runtime exception that carries a device status from UNDEFINED through RACE_CONDITION. Any status
 * outside that range is stored as UNDEFINED.
 */
package com.ixvano.device;

public class DeviceException extends RuntimeException {
    public static final int UNDEFINED = 0;
    public static final int ILLEGAL_STATE = 1;
    public static final int NO_RESOURCES = 2;
    public static final int BUSY_RESOURCE = 3;
    public static final int RACE_CONDITION = 4;
    /**
     * These bounds define the accepted status range of 0 to 4.
     */
    private static final int STATUS_FIRST = UNDEFINED;
    private static final int STATUS_LAST = RACE_CONDITION;
    private int status;

    public DeviceException() {
        this(UNDEFINED);
    }

    public DeviceException(int status) {
        this(status, null);
    }

    public DeviceException(int status, String s) {
        super(s);
        // For example, a status of 7 or -1 is stored as UNDEFINED (0).
        if (status < STATUS_FIRST || status > STATUS_LAST) {
            this.status = UNDEFINED;
        } else {
            this.status = status;
        }

    }

    public int getStatus() {
        return this.status;
    }
}
