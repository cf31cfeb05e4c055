/*
 * Guards the concierge-only operations behind a launch-type check and then forwards to native
 * routines for the wake-up timer, the clock tick, deactivation and sleep. Every public operation
 * throws IllegalStateException unless getLaunchType() returns 3. Deactivation first disables the
 * current frame and closes Felica, and only then calls the native deactivate. Sleep also requires
 * that the application is not active, and it flushes pending screen output before the native
 * sleep.
 */
package com.ixvano.ui;

import com.ixvano.device.felica.Felica;
import com.ixvano.device.felica.FelicaException;
import com.ixvano.lang.IllegalStateException;

public abstract class MApplication extends IApplication {

    public static final int MODE_CHANGED_EVENT = 1;
    public static final int WAKEUP_TIMER_EVENT = 2;
    public static final int CLOCK_TICK_EVENT = 3;
    public static final int FOLD_CHANGED_EVENT = 4;

    public void processSystemEvent(int type, int param) {
        // Dummy.
    }

    public final void setWakeupTimer(int time) {
        int resolution = getWakeupTimerResolution();
        // Launch type 3 is the concierge mode.
        if (getLaunchType() != 3) {
            throw new IllegalStateException("Called in non-concierge mode");
        }
        if (time < 0) {
            throw new IllegalArgumentException("Time is negative");
        }

        // Any request shorter than the native resolution is raised to that resolution. For
        // example, with a resolution of 50 a time of 20 becomes 50, while a time of 80 is kept.
        if (time == 0 || time < resolution) {
            time = resolution;
        }
        startTimer(time);
    }

    public final int getWakeupTimer() {
        if (getLaunchType() != 3) {
            throw new IllegalStateException("Called in non-concierge mode");
        }
        return getWakeupTimer0();
    }

    public final void resetWakeupTimer() {
        if (getLaunchType() != 3) {
            throw new IllegalStateException("Called in non-concierge mode");
        }
        stopTimer();
    }

    public final void setClockTick(boolean b) {
        if (getLaunchType() != 3) {
            throw new IllegalStateException("Called in non-concierge mode");
        }
        setClockTick0(b);
    }

    public final void deactivate() {
        if (getLaunchType() != 3) {
            throw new IllegalStateException("Called in non-concierge mode");
        }
        // The shown frame, if there is one, is disabled before the native deactivation takes
        // effect.
        Frame frame = Display.current_frame;
        if (frame != null) {
            frame.impl.disabled();
        }

        // A failure to close Felica is swallowed so that deactivate0 is still reached.
        try {
            Felica.close();
        } catch (FelicaException e) {
            // Ignore.
        }

        deactivate0();
    }

    public final void sleep() {
        // Sleeping is also rejected while IApplication reports the application active, and both
        // cases throw the same exception and message.
        if (getLaunchType() != 3 || (IApplication.isActive())) {
            throw new IllegalStateException("Called in non-concierge mode");
        }
        // Pending screen updates are flushed so they are drawn before the native sleep.
        ScreenUpdater.flush();
        sleep0();
    }

    private static native void startTimer(int ms);

    private static native void stopTimer();

    private static native int getWakeupTimer0();

    private static native void setClockTick0(boolean enable);

    private static native void deactivate0();

    private static native void sleep0();

    private static native int getWakeupTimerResolution();
}
