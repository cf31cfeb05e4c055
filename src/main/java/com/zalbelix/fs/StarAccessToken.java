/*
 * Access token holding access and share ints; its constructor is package-private.
 */
package com.zalbelix.fs;

public class StarAccessToken implements AccessToken {

    /**
     * ACCESS codes 1, 2 and 4 each occupy one bit, so they combine with OR; for example UIM|SERIES
     * gives 5.
     */
    public static final int ACCESS_UIM = 1;

    public static final int ACCESS_PLATFORM = 2;

    public static final int ACCESS_SERIES = 4;

    StarAccessToken(int accesses, int shares) {}

    public int getAccess() {
        return 0;
    }
    public int getShare() {
        return 0;
    }

}
