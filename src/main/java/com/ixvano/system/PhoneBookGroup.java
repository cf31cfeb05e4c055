/*
 * Phone-book group with static select, get and add-by-name methods. selectEntry and getEntry
 * return null, addEntry returns 0, and the id and name getters return 0 and null.
 */
package com.ixvano.system;

import com.ixvano.lang.XString;

public final class PhoneBookGroup {
    /**
     * Private, ignores groupId and is never called here.
     */
    private PhoneBookGroup(int groupId) { }

    public static PhoneBookGroup selectEntry()
	throws InterruptedOperationException {
        return null;
    }

    public static PhoneBookGroup getEntry(int groupId) throws StoreException {
        return null;
    }

    public static int addEntry(String groupName)
	throws InterruptedOperationException {
        return 0;
    }

    public int getId() {
	return 0;
    }

    public XString getName() {
        return null;
    }
}
