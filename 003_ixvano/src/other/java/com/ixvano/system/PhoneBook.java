/*
 * Represents phone-book entries, with static select, get and three addEntry overloads plus
 * accessors for name, reading, numbers, addresses and group. The static methods return null, and
 * the accessors return 0 or null for any mode or index.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class PhoneBook implements MailConstants, PhoneBookConstants{

    /**
     * Private and ignores the id; no static method here creates an instance.
     */
    private PhoneBook(int id) { }

    public static final PhoneBook selectEntry()
	throws InterruptedOperationException {
        return null;
    }

    public static final PhoneBook getEntry(int phoneBookID) throws StoreException {
        return null;
    }

    /**
     * The addEntry overloads differ in how the group is given: by name, by numeric id, or through
     * a PhoneBookParam. Each returns null rather than an id array.
     */
    public static int[] addEntry(String name, String yomigana,
				 String[] tels, String[] emails, String groupName)
	throws InterruptedOperationException {
        return null;
    }

    public static int[] addEntry(String name, String yomigana,
				 String[] tels, String[] emails, int groupId)
	throws InterruptedOperationException, StoreException {
        return null;
    }

    public static int[] addEntry(PhoneBookParam param)
	throws InterruptedOperationException, StoreException {
        return null;
    }

    public final int getId() {
	return 0;
    }

    public final XString getName() {
        return null;
    }

    /**
     * The mode and index parameters of these accessors are never read, and the result is null for
     * every value.
     */
    public XString getName(int mode) {
        return null;
    }

    public XString getKana() {
        return null;
    }

    public XString getKana(int mode) {
        return null;
    }

    public XString[] getPhoneNumbers() {
        return null;
    }

    public XString getPhoneNumber(int index) {
        return null;
    }

    public XString[] getMailAddresses(int mode) {
        return null;
    }

    public XString getMailAddress(int mode, int index) {
        return null;
    }

    public XString getGroupName() {
        return null;
    }

    public int getGroupId() {
	return 0;
    }
}
