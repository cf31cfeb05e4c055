package com.ixvano.system;

import com.ixvano.device.location.Location;

/**
 * This class has a set of parameters for a new entry (PhoneBook Entry) in Phone Book.
 *
 * A null character string ("") can be set as a name string, a reading string, a phone number string, or a mail address.
 * Since iMessage cannot be sent to a phone number with no null string, make sure to check with getPhoneNumbers()
 * before sending iMessage.
 */
public final class PhoneBookParam implements PhoneBookConstants {

	/**
	 * Maximum number of phone numbers available for registration
	 */
	private static final int MAX_PHONE_NUMBERS = 3;

	/**
	 * Maximum number of mail addresses available for registration
	 */
	private static final int MAX_MAIL_ADDRESSES = 3;

	/**
	 * Maximum number of bytes of the character string available for registration
	 */
	private static final int PHONE_NUMBER_SUPPORTED_BYTE = 24;

	/**
	 * Maximum number of bytes of the character string available for registration
	 */
	private static final int MAIL_ADDRESS_SUPPORTED_BYTE = 50;

	/**
	 * ID of the entry these parameters describe.
	 */
	private int phoneBookId;

	/**
	 * Text is held as bytes, so the byte limits of 24 for phone numbers and 50 for mail addresses
	 * count encoded bytes, not characters; a multi-byte character uses more than one.
	 */
	private byte[] name = null;

	private byte[] familyName = null;

	private byte[] givenName = null;

	private byte[] kana = null;

	private byte[] familyKana = null;

	private byte[] givenKana = null;

	/**
	 * One row per phone number, with at most MAX_PHONE_NUMBERS (3) rows of up to 24 bytes each.
	 */
	private byte[][] phoneNumbers = null;

	/**
	 * One row per address, with at most MAX_MAIL_ADDRESSES (3) rows of up to 50 bytes each.
	 */
	private byte[][] mailAddresses = null;

	/**
	 * Constructor 3 takes an int group ID, while constructor 2 takes a group name kept in
	 * groupName.
	 */
	private int groupId;

	private byte[] groupName = null;

	/**
	 * Same -1 marker as in PhoneBook and ApplicationStore.
	 */
	private static final int NO_ENTRY = -1;

	/**
	 * Constructor 1.
	 */
	public PhoneBookParam() {
	}

	/**
	 * Constructor 2.
	 *
	 * @param name name
	 * @param kana reading
	 * @param phone phone number
	 * @param mail mail address
	 * @param groupName group name
	 */
	public PhoneBookParam(String name, String kana, String[] phone, String[] mail, String groupName) {
	}

	/**
	 * Constructor 3.
	 *
	 * @param name name
	 * @param kana reading
	 * @param phone phone number
	 * @param mail mail address
	 * @param groupId group ID
	 */
	public PhoneBookParam(String name, String kana, String[] phone, String[] mail, int groupId) {
	}

	/**
	 * This method gets a name of the specified type (for compatibility).
	 *
	 * @return name string
	 */
	public String getName() {
		// The compatibility form matches getName(0), the full name.
		return null;
	}

	/**
	 * This method sets a name (for compatibility).
	 *
	 * @param name name string
	 */
	public void setName(String name) {
	}

	/**
	 * Reserved function This method gets the name of the specified type.
	 *
	 * @param index All name:=0 Last name:=1 First name:=2
	 * @return name string
	 */
	public String getName(int index) {
		// Index 0 is the full name, 1 the family name and 2 the given name, matching name,
		// familyName and givenName.
		return null;
	}

	/**
	 * Reserved function This method sets the name of the specified type.
	 *
	 * @param index All name:=0, Last name:=1, First name:=2
	 * @param name name string
	 */
	public void setName(int index, String name) {
	}

	/**
	 * This method gets a reading of the specified type (for compatibility).
	 *
	 * @return reading string
	 */
	public String getKana() {
		// The compatibility form matches getKana(0), the full reading.
		return null;
	}

	/**
	 * This method sets a reading (for compatibility).
	 *
	 * @param kana reading string
	 */
	public void setKana(String kana) {
	}

	/**
	 * Reserved function This method gets the specified reading.
	 *
	 * @param index All name:=0, Last name:=1, First name:=2
	 * @return reading string
	 */
	public String getKana(int index) {
		// Same index scheme as getName(int): 0 is the full reading, 1 the family part and 2 the
		// given part.
		return null;
	}

	/**
	 * Reserved function This method sets a reading of the specified type.
	 *
	 * @param index All name:=0, Last name:=1, First name:=2
	 * @param kana reading string
	 */
	public void setKana(int index, String kana) {
	}

	/**
	 * This method gets all phone numbers.
	 *
	 * @return all phone numbers
	 */
	public String[] getPhoneNumbers() {
		// Elements may be empty strings, which the class note allows, so check each number before
		// using it to send iMessage.
		return null;
	}

	/**
	 * This method gets a phone number of the specified type.
	 *
	 * @param type HOME:=1, OFFICE:=2, MOBILE:=3
	 * @return phone number
	 */
	public String getPhoneNumber(int type) {
		// Type is 1 for HOME, 2 for OFFICE and 3 for MOBILE, one for each of the three phone
		// slots.
		return null;
	}

	/**
	 * This method sets all phone numbers.
	 *
	 * @param phone phone number
	 */
	public void setPhoneNumbers(String[] phone) {
	}

	/**
	 * This method adds a phone number.
	 *
	 * @param phone phone number
	 */
	public void addPhoneNumber(String phone) {
	}

	/**
	 * Reserved function This method gets all mail addresses.
	 *
	 * @return all mail addresses
	 */
	public String[] getMailAddresses() {
		// At most MAX_MAIL_ADDRESSES (3) addresses are held, each limited to 50 bytes.
		return null;
	}

	/**
	 * Reserved function This method gets a mail address of the specified type.
	 *
	 * @param type HOME:=1, OFFICE:=2, MOBILE:=3
	 * @return mail address
	 */
	public String getMailAddress(int type) {
		// Type is 1 for HOME, 2 for OFFICE and 3 for MOBILE.
		return null;
	}

	/**
	 * Reserved function This method sets all mail addresses.
	 *
	 * @param mail mail address
	 */
	public void setMailAddresses(String[] mail) {
	}

	/**
	 * This method adds a mail address.
	 *
	 * @param mail mail address
	 */
	public void addMailAddress(String mail) {
	}

	/**
	 * This method gets the group ID of the specified group.
	 *
	 * @return group ID
	 */
	public int getGroupId() {
		// Group ID set through constructor 3 or setGroupId.
		return 0;
	}

	/**
	 * This method sets the group ID of the specified group.
	 *
	 * @param index group ID
	 */
	public void setGroupId(int index) {
	}

	/**
	 * This method gets a group name.
	 *
	 * @return group name string
	 */
	public String getGroupName() {
		// Group name set through constructor 2 or setGroupName.
		return null;
	}

	/**
	 * This method sets a group name.
	 *
	 * @param name group name string
	 */
	public void setGroupName(String name) {
	}

	public void setLocation(Location loc) {
	}

	public Location getLocation() {
		return null;
	}
}
