/*
 * Static addEntry returns 0, while selectEntry and getEntry return null. The only constructor is
 * private and uncalled, so this code never hands out an instance for getId or getDecomailTemplate.
 */
package com.ixvano.system;

public final class DecomailTemplateStore {
    private DecomailTemplateStore() {
    }

    public static int addEntry(String template) throws InterruptedOperationException {
        return 0;
    }

    public static DecomailTemplateStore selectEntry() throws InterruptedOperationException {
        return null;
    }

    public static DecomailTemplateStore getEntry(int id) throws StoreException {
        return null;
    }

    public int getId() {
        return 0;
    }

    public StringBuffer getDecomailTemplate() {
        return null;
    }
}
