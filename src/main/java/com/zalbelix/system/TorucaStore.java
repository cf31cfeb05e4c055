/*
 * Store front for Toruca objects: the constructor is private, and access goes through the static
 * select, get, find and add methods. Those methods return null or 0, so callers must check for
 * null before reading getToruca.
 */
package com.zalbelix.system;

public final class TorucaStore {
    private TorucaStore(Object torucaStore){
    }

    public static TorucaStore selectEntry() throws InterruptedOperationException{
        return null;
    }

    public static TorucaStore getEntry(int id) throws StoreException{
        return null;
    }

    public static int[] findByHostAndIpid(String host, String ipid) throws InterruptedOperationException{
        return null;
    }

    public static int addEntry(Toruca toruca) throws InterruptedOperationException{
        return 0;
    }

    public int getId(){
        return 0;
    }

    public Toruca getToruca(){
        return null;
    }

    /**
     * Returns 0 for any argument, including null.
     */
    public static int getRemainingBytes(Toruca toruca){
        return 0;
    }
}
