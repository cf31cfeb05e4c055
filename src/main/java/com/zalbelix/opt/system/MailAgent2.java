/*
 * Static mail helper built around MailDraft and AttachmentData arrays, in which every method
 * returns null or false and the private constructor blocks instantiation.
 */
package com.zalbelix.opt.system;

import com.zalbelix.system.InterruptedOperationException;
import com.zalbelix.system.MailDraft;
import com.zalbelix.system.MailException;
import com.zalbelix.system.StoreException;

public final class MailAgent2 {
 private MailAgent2() {
    }

    public static int[] getSupportedAttachmentFileTypes() {
        return null;
    }

    public static boolean canAttach(AttachmentData attachmentData) throws StoreException {
        // Returns false for any input, including null, without touching a store, so no
        // StoreException comes from this body.
        return false;
    }

    public static boolean send(MailDraft draft, AttachmentData[] attachments)
            throws MailException, InterruptedOperationException, StoreException,
            AttachmentDataException {
        // Reports false every time, and none of the declared exceptions is thrown by this body.
        return false;
    }

    public static final int ATTACHMENT_IMAGE_JPEG = 0; // 0x00
}
