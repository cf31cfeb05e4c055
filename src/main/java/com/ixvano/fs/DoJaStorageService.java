/*
 * Static source of DoJaAccessToken objects; SHARE_APPLICATION (8) and SHARE_CONTENTS_PROVIDER (16)
 * sit above the access bits 1, 2 and 4, so the values never overlap.
 */
package com.ixvano.fs;

/**
 * データ共有用ストレージにアクセスするためのアクセストークンを取得する．
 */
public class DoJaStorageService {
    
    /**
     * アプリケーション固有の共有領域にアクセスする．
     */
    public static final int SHARE_APPLICATION = 1 << 3;

    /**
     * コンテンツプロバイダ固有の共有領域にアクセスする．
     */
    public static final int SHARE_CONTENTS_PROVIDER = 1 << 4;

    /**
     * Private, so the class is used only through its static members.
     */
    private DoJaStorageService() {
    }

    /**
     * データ共有用ストレージにアクセスするためのアクセストークンを取得する．
     */
    public static DoJaAccessToken getAccessToken(int access, int share) {
        return null;
    }
}
