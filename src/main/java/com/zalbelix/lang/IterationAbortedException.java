package com.zalbelix.lang;

/**
 * Checked exception that MediaManager.use declares. The two-argument constructor delegates to the
 * three-argument one, and the accessors return 0 and null.
 */
@SuppressWarnings("hiding")
public class IterationAbortedException extends Exception {
    public IterationAbortedException(int abortedIndex, Throwable cause) {
        this(0, null, null);
    }

    public IterationAbortedException(int abortedIndex, Throwable cause, String message) {
        super((String) null);
    }

    public int getAbortedIndex() {
        return 0;
    }

    /**
     * This overrides Throwable.getCause, so cause chains walked through this exception stop here.
     */
    public Throwable getCause() {
        return null;
    }
}
