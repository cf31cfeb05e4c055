/*
 * Static store for Toruca records. selectEntry and getEntry return null, addEntry and
 * getRemainingBytes return 0, and the instance getters return 0 or null.
 */
package com.ixvano.system;

public final class TorucaStore {
    /**
     * Private and ignores the id; no method here calls it.
     */
    private TorucaStore(int id) throws StoreException { }

    public static TorucaStore selectEntry() throws InterruptedOperationException {
        return null;
    }

    public static TorucaStore getEntry(int id) throws StoreException {
        return null;
    }

    public static int addEntry(Toruca snip) throws InterruptedOperationException {
        return 0;
    }

    public int getId() {
	return 0;
    }

    public Toruca getToruca() {
        return null;
    }

    public static int getRemainingBytes(Toruca snip) {
        return 0;
    }
}
