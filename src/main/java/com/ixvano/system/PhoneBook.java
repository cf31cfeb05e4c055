package com.ixvano.system;

import com.ixvano.device.location.Location;
import com.ixvano.lang.XString;

/**
 * Data in PhoneBook can be obtained.
 *
 *  Note: This class is provided with limited functions.
 *        Add Data is not clarified
 */
public final class PhoneBook implements PhoneBookConstants, MailConstants {

	/**
	 * ID of this entry, returned by getId().
	 */
	private int phoneBookId;

	private XString xName = null;

	private XString xFamilyName = null;

	private XString xGivenName = null;

	private XString xKana = null;

	private XString xFamilyKana = null;

	private XString xGivenKana = null;

	private XString[] xPhoneNumbers = null;

	private XString[] xMailAddresses = null;

	private int groupId;

	private XString xGroupName = null;

	/**
	 * Operation codes that tell a lookup apart from an add.
	 */
	private static final int GET_PHONE_BOOK_ENTRY = 1;

	private static final int ADD_PHONE_BOOK_ENTRY = 2;

	/**
	 * Group ID used when an entry belongs to no known group.
	 */
	private static final int UNKNOWN_GROUP = -1;

	private static final int PHONEBOOK_ELEMENTS = 12;

	/**
	 * PhoneBookParam declares the same limit of 3; change both together.
	 */
	private static final int MAX_PHONE_NUMBERS = 3;

	/**
	 * Matches MAX_MAIL_ADDRESSES in PhoneBookParam; keep the two equal.
	 */
	private static final int MAX_MAIL_ADDRESSES = 3;
	/**
	 * Same -1 marker used by ApplicationStore and PhoneBookParam.
	 */
	private static final int NO_ENTRY = -1;

	/**
	 * Constructor 1.
	 */
	private PhoneBook() {
	}

	/**
	 * Get the next entry.
	 *
	 * @return an instance of PhoneBook
	 * @throws InterruptedOperationException thrown when the current operation is cancelled.
	 */
	public static PhoneBook selectEntry() throws InterruptedOperationException {
		return null;
	}

	/**
	 * Get the entry with the specified id.
	 *
	 * @param id entry ID
	 * @return an instance of Phone Book 
	 * @throws StoreException thrown when the specified entry is not defined in the storage, 
	 * or the specified ID is wrong, 
	 * or a cancel request is received at the application start. 
	 */
	public static PhoneBook getEntry(int id) throws StoreException {
		// The ID must name an existing entry; an unknown or bad ID, or a cancel at startup, raises
		// StoreException instead of returning null.
		return null;
	}

	/**
	 * Add a new entry (no-confirmation type)
	 *
	 * @param name name
	 * @param kana reading
	 * @param phone phone number
	 * @param mail mail address
	 * @param groupId group ID
	 * @return phone book ID;
	 *         -1 if a cancellation request is accepted.
	 * @throws InterruptedOperationException thrown when the current operation is cancelled.
	 */
	public static int[] addEntry(String name, String kana, String[] phone, String[] mail,
			String groupId) throws InterruptedOperationException {
		// The group is given as a String in this overload, and unlike the int overload it declares
		// no StoreException.
		return null;
	}

	/**
	 * Add a new entry (see-confirmation type)
	 *
	 * @param name name
	 * @param kana reading
	 * @param phone phone number
	 * @param mail mail address
	 * @param groupId group ID
	 * @return phone book ID;
	 *         -1 if a cancellation request is accepted.
	 * @throws InterruptedOperationException thrown when the current operation is cancelled.
	 * @throws StoreException thrown when the specified group ID does not exist in Phone Book.
	 */
	public static int[] addEntry(String name, String kana, String[] phone, String[] mail,
			int groupId) throws InterruptedOperationException, StoreException {
		// Taking an int group ID means the group must already exist, so StoreException is declared
		// for an unknown ID.
		return null;
	}

	/**
	 * Add a new entry (see-confirmation type)
	 * 
	 * @param param PhoneBookParam object
	 * @return Phone Book entry ID.
	 * Negative value when the cancel operation is required.
	 * @throws InterruptedOperationException
	 */
	public static int[] addEntry(PhoneBookParam param)
			throws InterruptedOperationException, StoreException {
		return null;
	}

	/**
	 * Get the phone book ID.
	 *
	 * @return phone book ID
	 */
	public int getId() {
		return 0;
	}

	/**
	 * Get name 1 (for compatibility).
	 *
	 * @return name 1
	 */
	public XString getName() {
		return null;
	}

	/**
	 * Get name.
	 *
	 * @param index All:=0 Last Name:=1 First Name:=2
	 * @return name 1 or last name or first name
	 */
	public XString getName(int index) {
		// Index 0, 1 and 2 correspond to the full, family and given name fields; getName() is the
		// index-0 form.
		return null;
	}

	/**
	 * Get reading 1 (for compatibility).
	 *
	 * @return reading 1
	 */
	public XString getKana() {
		return null;
	}

	/**
	 * Get reading.
	 *
	 * @param index All:=0 Last Name:=1 First Name:=2
	 * @return reading 1 or last reading or first reading
	 */
	public XString getKana(int index) {
		// Same index scheme as getName(int): 0 is the full reading, 1 the family part and 2 the
		// given part.
		return null;
	}

	/**
	 * Get all phone numbers.
	 *
	 * @return phone numbers
	 */
	public XString[] getPhoneNumbers() {
		return null;
	}

	/**
	 * Get a phone number for the specified type.
	 *
	 * @param type HOME:=1, OFFICE:=2, MOBILE:=3
	 * @return phone number of the specified type
	 */
	public XString getPhoneNumber(int type) {
		// Type is 1 for HOME, 2 for OFFICE and 3 for MOBILE.
		return null;
	}

	/**
	 * Get all mail addresses for the specified type.
	 *
	 * @param type HOME:=1, OFFICE:=2, MOBILE:=3
	 * @return mail addresses of the specified type
	 */
	public XString[] getMailAddresses(int type) {
		return null;
	}

	/**
	 * Reserved function
	 *
	 * @param type HOME:=1, OFFICE:=2, MOBILE:=3
	 * @param index array field index
	 * @return mail addresses of the specified type and index
	 */
	public XString getMailAddress(int type, int index) {
		return null;
	}

	/**
	 * Reserved function
	 *
	 * @return group name
	 */
	public XString getGroupName() {
		return null;
	}

	/**
	 * Reserved function
	 *
	 * @return group ID
	 */
	public int getGroupId() {
		return 0;
	}

	/**
	 * Reserved function
	 *
	 * @param address mail address
	 * @return phone book ID[s]
	 */
	static int[][] getIdFromAddress(String address) {
		// Lookup by mail address returns a two-dimensional array, while the native call below
		// returns only a flat int array.
		return null;
	}

	/**
	 * Reserved function
	 *
	 * @param number phone number
	 * @return phone book ID[s]
	 */
	static int[][] getIdFromNumber(String number) {
		return null;
	}

	/**
	 * Keys go to native code as bytes, so an address or number string has to be encoded before the
	 * call.
	 */
	private static native int[] getIdFromAddress0(byte[] key);
	private static native int[] getIdFromNumber0(byte[] key);
	private static native void suspend0();
	private static native void resume0();
	/**
	 * An entry comes back from native code as one byte array, which has to be unpacked into the
	 * XString fields above.
	 */
	private static native byte[] selectEntry0();
	/**
	 * Takes the ID as a String, while the public getEntry takes an int, so the ID must be
	 * converted to text first.
	 */
	private static native byte[] getEntry0(String id);
	/**
	 * Group data for the given ID, the source for the group name.
	 */
	private static native byte[] getPhoneBookGroup0(String id);
	private static native void addEntry0();
	/**
	 * Adds a whole PhoneBookParam in one native call and returns the resulting IDs as an array.
	 */
	private static native int[] addEntry1(PhoneBookParam param);

	public Location getLocation() {
		return null;
	}
}
