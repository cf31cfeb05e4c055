/*
 * Phone book entry reached by interactive selection or by lookup with an id. Three addEntry forms
 * create entries: from name, kana, numbers, mail addresses and a group name; from the same with a
 * group id; or from a PhoneBookParam. Each returns an int array. Instances give id, names, kana,
 * numbers and mail addresses as XString values, plus group and a Location. Only private
 * constructors create them.
 */
package com.zalbelix.system;

import com.zalbelix.device.location.Location;
import com.zalbelix.lang.XString;

public final class PhoneBook implements MailConstants, PhoneBookConstants {

	private PhoneBook(int id) {

	}

	// Implementation only
	private PhoneBook(Object handle) {

	}

	// ==============================
	// Static methods
	// ==============================
	public static final  PhoneBook selectEntry()
			throws InterruptedOperationException {

		return null;
	}

	public static final  PhoneBook getEntry(int id)
			throws StoreException {

		return null;
	}

	/**
	 * The group-name form declares only InterruptedOperationException, while the group-id form
	 * also declares StoreException.
	 */
	public static int[] addEntry(String name, String kana, String[] phoneNumbers, String[] mailAddresses, String groupName)
			throws InterruptedOperationException {

		return null;
	}

	public static int[] addEntry(String name, String kana, String[] phoneNumbers, String[] mailAddresses, int groupId)
			throws InterruptedOperationException, StoreException {

		return null;
	}

	public static int[] addEntry(PhoneBookParam param)
			throws InterruptedOperationException, StoreException {

		return null;
	}
	
	// ==============================
	// Getters
	// ==============================
	public final int getId() {

		return 0;
	}
	
	/**
	 * getId and the no-argument getName are final; the other getters are not.
	 */
	public final XString getName() {

		return null;
	}

	public XString getName(int part) {

		return null;
	}

	public XString getKana() {

		return null;
	}

	public XString getKana(int part) {

		return null;
	}

	public XString[] getPhoneNumbers() {

		return null;
	}

	public XString getPhoneNumber(int index) {

		return null;
	}

	public XString[] getMailAddresses(int type) {

		return null;
	}

	/**
	 * The single-address form takes an index before the same type argument that getMailAddresses
	 * takes.
	 */
	public XString getMailAddress(int index, int type) {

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
