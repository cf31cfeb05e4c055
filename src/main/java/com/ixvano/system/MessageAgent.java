/*
 * Gives static message operations over mailboxes: counting, listing ids, fetching, deleting, seen
 * flags, four send overloads, listener registration and event dispatch. Counts and remaining bytes
 * return 0, lookups return null, sends and isSeen return false, and the void methods do nothing.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class MessageAgent implements MailConstants {
    private MessageAgent() { }

    /**
     * size returns 0 and getIds returns null, so a loop bounded by size runs zero times, while a
     * loop over getIds must guard against null.
     */
    public static int size(int mailbox, boolean folder) {
        return 0;
    }

    public static int[] getIds(int mailbox, boolean folder) {
        return null;
    }

    public static Message getMessage(int mailbox, int id) {
        return null;
    }

    public static int getRemainingBytes(MessageDraft draft) {
        return 0;
    }

    public static boolean send(String subject, String[] addrs, String body,
			       byte[] data) throws MailException,
						   InterruptedOperationException,
						   StoreException {
        return false;
    }

    public static boolean send(String subject, XString addrs, String body,
			       byte[] data) throws MailException,
						   InterruptedOperationException,
						   StoreException {
        return false;
    }

    public static boolean send(MessageDraft draft) throws MailException,
							  InterruptedOperationException,
							  StoreException {
        return false;
    }

    /**
     * Resends a MessageSent; like the other send overloads, it returns false.
     */
    public static boolean send(MessageSent msg) throws MailException,
						       InterruptedOperationException,
						       StoreException {
        return false;
    }

    public static void delete(int mailbox, int id) {}

    /**
     * Keeps no state, so isSeen still reports false for every id afterwards.
     */
    public static void setSeen(int id, boolean flag) {}

    public static boolean isSeen(int id) {
	return false;
    }

    /**
     * The listener is not stored, and dispatchEvent notifies no one.
     */
    public static void setMessageFolderListener(MessageFolderListener listener) { }

    public static void dispatchEvent(int event, int id, int mailbox) {}
}
