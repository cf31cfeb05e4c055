/*
 * Offers a static selectEntry that returns null and an id getter that returns 0, and its
 * package-private constructor limits creation to this package.
 */
package com.ixvano.system;

public final class ApplicationStore {

    ApplicationStore(){}

    public static ApplicationStore selectEntry()
	throws InterruptedOperationException {
        return null;
    }

    public int getId() {
	return 0;
    }

}
