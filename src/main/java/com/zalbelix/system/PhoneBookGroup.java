/*
 * Phone book group record created only through the static methods, since both constructors are
 * private. selectEntry and getEntry return null, and addEntry returns 0.
 */
package com.zalbelix.system;

import com.zalbelix.lang.XString;

public final class PhoneBookGroup {
    private PhoneBookGroup(int id){
    }

    private PhoneBookGroup(Object phoneBookGroup){
    }

    public static PhoneBookGroup selectEntry() throws InterruptedOperationException{
        return null;
    }

    /**
     * Declares StoreException for lookups by id, but the body returns null without throwing.
     */
    public static PhoneBookGroup getEntry(int id) throws StoreException{
        return null;
    }

    public static int addEntry(String name) throws InterruptedOperationException{
        return 0;
    }

    public int getId(){
        return 0;
    }

    public XString getName(){
        return null;
    }
}
