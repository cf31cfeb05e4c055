/*
 * Pairs an entry type with an entry id, but the constructor keeps neither value and both getters
 * return zero.
 */
package com.zalbelix.opt.system;

public final class AttachmentData {
    public AttachmentData(int entryType, int entryId) {
    }

    public int getEntryType() {
        return 0;
    }

    public int getEntryID() {
        return 0;
    }

    public static final int ENTRY_TYPE_IMAGE = 0x00;
}
