/*
 * Token naming a shared data storage area, built from an access value and a share value;
 * ACCESS_UIM, ACCESS_PLATFORM and ACCESS_SERIES are the single bits 1, 2 and 4.
 */
package com.ixvano.fs;

/**
 * アクセストークン実装クラス．データ共有用ストレージを識別する．
 */
public class DoJaAccessToken implements AccessToken {
    
    /**
     * UIMカード領域にアクセスする．
     */
    public static final int ACCESS_UIM = 1;
    /**
     * プラットフォーム領域にアクセスする．
     */
    public static final int ACCESS_PLATFORM = 1 << 1;
    
    /**
     * シリーズ共有領域にアクセスする．
     */
    public static final int ACCESS_SERIES = 1 << 2;
    
    /**
     * Package-private, so only code in com.ixvano.fs can construct a token.
     */
    DoJaAccessToken(int access, int share) {
    }

    public int getAccess() {
        return 0;
    }

    public int getShare() {
        return 0;
    }

}
