/*
 * Bundles parameters for a phone-book entry: name, kana, numbers, addresses and group. All public
 * constructors end in a private seven-argument constructor that stores nothing, so the getters
 * return null or 0.
 */
package com.ixvano.system;

public final class PhoneBookParam implements PhoneBookConstants {

    /**
     * Every public constructor ends here. It takes a type argument that no public constructor
     * exposes and discards all its inputs.
     */
    private PhoneBookParam(String name, String kana, String[] tels,
			   String[] emails, int groupId, int type, String groupName) { }

    public PhoneBookParam() {
        // Calls the five-argument constructor with the int group, passing nulls and 0; that
        // constructor in turn forwards to the private one.
        this(null, null, null, null, 0);
    }

    /**
     * Forwards nulls and zeros instead of its own arguments, so name, kana, numbers, addresses and
     * groupName are dropped.
     */
    public PhoneBookParam(String name, String kana, String[] tels,
			  String[] emails, String groupName) {
        this(null, null, null, null, 0, 0, null);
    }

    public PhoneBookParam(String name, String kana, String[] tels,
			  String[] emails, int groupId) {
        this(null, null, null, null, 0, 0, null);
    }

    public String getName() {
        return null;
    }

    public void setName(String name) {}

    /**
     * The indexed name and kana accessors ignore the index and keep nothing.
     */
    public String getName(int index) {
        return null;
    }

    public void setName(int index, String name) {}

    public String getKana() {
        return null;
    }

    public void setKana(String kana) {}

    public String getKana(int index) {
        return null;
    }

    public void setKana(int index, String value) {}

    public String[] getPhoneNumbers() {
        return null;
    }

    public String getPhoneNumber(int index) {
        return null;
    }

    public void setPhoneNumbers(String[] tels) {}

    /**
     * Discards the value, so getPhoneNumbers still returns null; addMailAddress does the same for
     * getMailAddresses.
     */
    public void addPhoneNumber(String tel) {}

    public String[] getMailAddresses() {
        return null;
    }

    public String getMailAddress(int index) {
        return null;
    }

    public void setMailAddresses(String[] emails) {}

    public void addMailAddress(String email) {}

    public int getGroupId() {
	return 0;
    }

    public void setGroupId(int groupId) {}

    public String getGroupName() {
        return null;
    }

    public void setGroupName(String groupName) {}
}
