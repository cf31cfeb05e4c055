/*
 * Cannot be instantiated. addEntry ignores the AvatarData and returns 0, and selectEntryId also
 * returns 0.
 */
package com.ixvano.system;

import com.ixvano.ui.AvatarData;

public final class AvatarStore {
    private AvatarStore() {}

    public static int addEntry(AvatarData data)
	throws InterruptedOperationException {
        return 0;
    }

    public static int selectEntryId()
	throws InterruptedOperationException {
        return 0;
    }

}
