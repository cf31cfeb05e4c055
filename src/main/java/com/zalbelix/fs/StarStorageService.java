/*
 * Static-only service, with a private constructor, that returns a StarAccessToken for the given
 * accesses and shares.
 */
package com.zalbelix.fs;

public class StarStorageService {

    /**
     * SHARE values 8 and 16 sit on bits above StarAccessToken's ACCESS bits 1, 2 and 4, so the two
     * sets never overlap.
     */
    public static final int    SHARE_APPLICATION      = 8;

    public static final int    SHARE_CONTENTS_PROVIDER= 16;

    private StarStorageService() {
    }

    public static StarAccessToken getAccessToken(int accesses, int shares) {
        return null;
    }
}
