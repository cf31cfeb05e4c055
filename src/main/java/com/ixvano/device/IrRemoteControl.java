/*
 * Drives an infrared transmitter through native calls, using a single shared instance. setCarrier,
 * setCode0 and setCode1 store the pulse timings and mark each setting as done. send refuses to run
 * until all three have been called, and after that the settings persist across sends. send checks
 * application state, arguments, settings, IR port and packet transmission in that order, then
 * calls native send0. Negative native results become exceptions.
 */
package com.ixvano.device;

public class IrRemoteControl {
    public static final int PATTERN_HL = 0;
    public static final int PATTERN_LH = 1;
    /**
     * Accepted timeouts run from 1 to 60 inclusive, and the two-argument send uses 10.
     */
    private static final int DEFAULT_TIMOUT = 10;
    private static final int MIN_TIMOUT = 1;
    private static final int MAX_TIMOUT = 60;
    /**
     * Created at class initialisation; getIrRemoteControl always returns this same object.
     */
    private static IrRemoteControl privateInstance = new IrRemoteControl();
    /**
     * Static lock that serialises the three setters.
     */
    private static Object lock = new Object();

    private int carrier_highDuration = 0;
    private int carrier_lowDuration = 0;
    private int code0_pattern = 0;
    private int code0_highDuration = 0;
    private int code0_lowDuration = 0;
    private int code1_pattern = 0;
    private int code1_highDuration = 0;
    private int code1_lowDuration = 0;
    private int timeout = 0;
    /**
     * Each flag turns true on a successful setter call, and nothing in this class resets it.
     */
    private boolean carrier_seting = false;
    private boolean setCode0_seting = false;
    private boolean setCode1_seting = false;

    protected IrRemoteControl() {
    }

    public static IrRemoteControl getIrRemoteControl() {
        return privateInstance;
    }

    public void send(int delimiter, IrRemoteControlFrame[] frameData) {
        send(delimiter, frameData, DEFAULT_TIMOUT);
    }

    public void send(int delimiter, IrRemoteControlFrame[] frameData, int timeout) {
        int ret = 0;
        // Application state is checked first, so a state error takes precedence over any argument
        // error.
        ret = checkAppliState();
        if (ret < 0) {
            changeNativeErrorToException(ret);
        }
        if (frameData == null) {
            throw new NullPointerException();
        }
        for (int i = 0; i < frameData.length; i++) {
            if (frameData[i] == null) {
                throw new NullPointerException();
            }
        }
        // The delimiter must lie between 1 and the number of frames, e.g. with 3 frames, 0 or 4
        // throws.
        if (delimiter <= 0 || delimiter > frameData.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if (MIN_TIMOUT > timeout || timeout > MAX_TIMOUT) {
            throw new IllegalArgumentException("Invalid timeout value");
        }
        if (!this.carrier_seting) {
            throw new IllegalArgumentException("Invalid carrier setting");
        }
        if (!this.setCode0_seting || !this.setCode1_seting) {
            throw new IllegalArgumentException("Invalid pulse setting");
        }
        ret = checkIrPort();
        if (ret < 0) {
            changeNativeErrorToException(ret);
        }
        ret = checkPacketTrans();
        if (ret < 0) {
            changeNativeErrorToException(ret);
        }
        // Only the timeout reaches the native call, even though the parameter there is named
        // delimiter; the delimiter itself is only validated and printed.
        ret = send0(timeout);
        // Parameters are printed even when send0 has failed, before the error is turned into an
        // exception.
        printSendParam(delimiter, frameData, timeout);
        if (ret < 0) {
            changeNativeErrorToException(ret);
        }
    }
    /**
     * stop0's return value is discarded, so stop never raises native errors.
     */
    public void stop() {
        stop0();
    }
    public void setCarrier(int highDuration, int lowDuration) {
        synchronized (lock) {
            // Both durations must be positive; on failure the previous values and flag stay as
            // they were.
            if (highDuration > 0 && lowDuration > 0) {
                this.carrier_highDuration = highDuration;
                this.carrier_lowDuration = lowDuration;
                this.carrier_seting = true;
            } else {
                throw new IllegalArgumentException("High/lowDuration is zero/negative.");
            }
        }
    }
    public void setCode0(int pattern, int highDuration, int lowDuration) {
        synchronized (lock) {
            // The pattern is checked before the durations, so a call with both wrong reports the
            // pattern.
            if (pattern == PATTERN_LH || pattern == PATTERN_HL) {
                if (highDuration > 0 && lowDuration > 0) {
                    this.code0_pattern = pattern;
                    this.code0_highDuration = highDuration;
                    this.code0_lowDuration = lowDuration;
                    this.setCode0_seting = true;
                } else {
                    throw new IllegalArgumentException("High/lowDuration is zero/negative.");
                }
            } else {
                throw new IllegalArgumentException("Invalid pattern value");
            }
        }
    }
    public void setCode1(int pattern, int highDuration, int lowDuration) {
        synchronized (lock) {
            // Validated the same way as code 0; it sets the second pulse definition that send
            // requires.
            if (pattern == PATTERN_LH || pattern == PATTERN_HL) {
                if (highDuration > 0 && lowDuration > 0) {
                    this.code1_pattern = pattern;
                    this.code1_highDuration = highDuration;
                    this.code1_lowDuration = lowDuration;
                    this.setCode1_seting = true;
                } else {
                    throw new IllegalArgumentException("High/lowDuration is zero/negative.");
                }
            } else {
                throw new IllegalArgumentException("Invalid pattern value");
            }
        }
    }

    /**
     * Each frame prints its own details through printIrFrame.
     */
    private void printSendParam(int delimiter, IrRemoteControlFrame[] frameData, int timeout) {
        System.out.println("");
        System.out.println("########## IrRemotoContorl - send() Parameter ##########");
        System.out.println("FrameData - ");
        System.out.println("  (numFrames):" + delimiter);
        for (int i = 0; i < frameData.length; i++) {
            System.out.println("");
            System.out.println(" frames[" + i + "]");
            frameData[i].printIrFrame();
        }
        System.out.println("");
        System.out.println("Carrier - ");
        System.out.println("  (highDuration):" + this.carrier_highDuration + "  (lowDuration):" + this.carrier_lowDuration);
        System.out.println("Code0 - ");
        System.out.println("  (pattern):" + this.code0_pattern + "  (highDuration):" + this.code0_highDuration + "  (lowDuration): " + this.code0_lowDuration);
        System.out.println("Code1 - ");
        System.out.println("  (pattern):" + this.code1_pattern + "  (highDuration):" + this.code1_highDuration + "  (lowDuration): " + this.code1_lowDuration);
        System.out.println("");
        System.out.println("TimeOut - ");
        System.out.println("  (timeout):" + timeout);
        System.out.println("########## IrRemotoContorl - End of Parameter ##########");
        System.out.println("");
    }

    /**
     * Maps -1 to BUSY_RESOURCE, -2 to IllegalStateException, -3 to SecurityException and -4 to
     * RACE_CONDITION. Any other value returns normally, so send carries on.
     */
    private static void changeNativeErrorToException(int ret) {
        switch (ret) {
        case -1:
            throw new DeviceException(DeviceException.BUSY_RESOURCE, "Ir port is already occupied");
        case -2:
            throw new com.ixvano.lang.IllegalStateException("Called in deactivation state");
        case -3:
            throw new SecurityException("Called in self mode");
        case -4:
            throw new DeviceException(DeviceException.RACE_CONDITION, "Now packet transmitting");
        default:
            break;
        }
    }

    /**
     * Each native call returns a negative value on error, which changeNativeErrorToException
     * converts.
     */
    private native static int send0(int delimiter);

    private native static int stop0();

    private native static int checkAppliState();

    private native static int checkIrPort();

    private native static int checkPacketTrans();
}
