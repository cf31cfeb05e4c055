/*
 * Models a phone-book entry that is reached through static lookups and created through three
 * addEntry overloads. These take the group by name, by id, or bundled in a PhoneBookParam. Each
 * method returns null for objects and arrays and 0 for ints, whatever its arguments, so callers
 * must check for null. The implements clause also exposes the constants of MailConstants and
 * PhoneBookConstants to users of this class.
 */
package com.ixvano.system;

import com.ixvano.device.location.Location;
import com.ixvano.lang.XString;

public final class PhoneBook
implements MailConstants, PhoneBookConstants {
    /**
     * The sole constructor is private and ignores nativeId, so code outside this class builds no
     * entries.
     */
    private PhoneBook(int nativeId) {}

    public static final PhoneBook selectEntry() throws InterruptedOperationException {
        return null;
    }

    public static final PhoneBook getEntry(int id) throws StoreException {
        return null;
    }

    public static int[] addEntry(String name, String kana, String[] phones, String[] mails, String grpName) throws InterruptedOperationException {
        return null;
    }

    /**
     * Unlike the group-name overload, this one also declares StoreException.
     */
    public static int[] addEntry(String name, String kana, String[] phones, String[] mails, int grpId) throws InterruptedOperationException, StoreException {
        return null;
    }

    public static int[] addEntry(PhoneBookParam param) throws InterruptedOperationException, StoreException {
        return null;
    }

    public final int getId() {
        return 0;
    }

    public final XString getName() {
        return null;
    }

    public XString getName(int types) {
        return null;
    }

    public XString getKana() {
        return null;
    }

    public XString getKana(int types) {
        return null;
    }

    public XString[] getPhoneNumbers() {
        return null;
    }

    public XString getPhoneNumber(int types) {
        return null;
    }

    public XString[] getMailAddresses(int types) {
        return null;
    }

    public XString getMailAddress(int index, int _default) {
        return null;
    }

    public XString getGroupName() {
        return null;
    }

    public int getGroupId() {
        return 0;
    }

    public Location getLocation() {
        return null;
    }
}
