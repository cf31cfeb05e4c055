/*
 * Holds the fields for a new phone-book entry and is passed to PhoneBook.addEntry. Setters have
 * empty bodies and getters return null or 0, so a getter gives the same result before and after
 * any setter call. All public constructors end in the private seven-argument one.
 */
package com.ixvano.system;

import com.ixvano.device.location.Location;

public final class PhoneBookParam implements PhoneBookConstants {
    /**
     * Target of every delegation chain; its body is empty, so no argument is kept.
     */
    private PhoneBookParam(String name, String kana, String[] phones, String[] mails, int grpId, int reserved, String grpName) {
    }

    /**
     * The literal 0 as fifth argument can only match the int grpId overload, because no int
     * converts to String. That overload then calls the private constructor, so this takes two
     * hops.
     */
    public PhoneBookParam() {
        this(null, null, null, null, 0);
    }

    /**
     * Delegates with literal nulls and zeros rather than its own parameters.
     */
    public PhoneBookParam(String name, String kana, String[] phones, String[] mails, String grpName) {
        this(null, null, null, null, 0, 0, null);
    }

    public PhoneBookParam(String name, String kana, String[] phones, String[] mails, int grpId) {
        this(null, null, null, null, 0, 0, null);
    }

    public String getName() {
        return null;
    }

    public void setName(String name) {
    }

    public String getName(int types) {
        return null;
    }

    /**
     * Takes a selector and a name, matching getName(int types).
     */
    public void setName(int val, String name) {
    }

    public String getKana() {
        return null;
    }

    public void setKana(String kana) {
    }

    public String getKana(int types) {
        return null;
    }

    public void setKana(int types, String kana) {
    }

    public String[] getPhoneNumbers() {
        return null;
    }

    public String getPhoneNumber(int types) {
        return null;
    }

    public void setPhoneNumbers(String[] phones) {
    }

    public void addPhoneNumber(String phone) {
    }

    public String[] getMailAddresses() {
        return null;
    }

    public String getMailAddress(int types) {
        return null;
    }

    public void setMailAddresses(String[] mails) {
    }

    public void addMailAddress(String mail) {
    }

    public int getGroupId() {
        return 0;
    }

    public void setGroupId(int grpId) {
    }

    public String getGroupName() {
        return null;
    }

    public void setGroupName(String grpName) {
    }

    public void setLocation(Location loc) {
    }

    public Location getLocation() {
        return null;
    }
}
