/*
 * Gives access to the system image store, where each entry pairs an int id with a MediaImage.
 * selectEntry lets the user pick an entry and getEntry looks one up by ID. addEntry asks the
 * system to register a MediaImage, and its two-argument form adds a dialog flag. Natives such as
 * addEntry0, selectEntry0 and getImageData are declared for the platform side. In the shown
 * bodies, the lookups return null and the ID-returning methods return 0.
 */
package com.ixvano.system;

import com.ixvano.ui.MediaImage;

import java.io.InputStream;

/**
 * システムのイメージストアを操作するAPI。
 */
public final class ImageStore {

    private int id;
    private MediaImage mi;

    /**
     * The constructor ignores both arguments, so id stays 0 and mi stays null.
     */
    private ImageStore(int id, MediaImage mi) {
    }

    /**
     * 選択されたエントリを取得します。
     */
    public static ImageStore selectEntry() throws InterruptedOperationException{
        return null;
    }

    /**
     * 指定したIDのイメージストアエントリを取得します。
     * @param input_id 　指定要素
     */
    public static ImageStore getEntry(int input_id) throws StoreException {
        return null;
    }

    /**
     * イメージストアエントリを登録要求します。
     */
    public static int addEntry(MediaImage mi) throws InterruptedOperationException {
        return 0;
    }

    /**
     * イメージストアエントリを登録要求します。（オプション処理つき）
     */
    public static int addEntry(MediaImage mi, boolean dialog) throws InterruptedOperationException {
        return 0;
    }


    /**
     * エントリのIDを取得します。
     */
    public int getId() {
        return 0;
    }

    public MediaImage getImage() {
        return null;
    }

    public InputStream getInputStream() {
        return null;
    }

    private static native boolean init();

    private static native int getMAppState();

    private static native boolean isUse(MediaImage mi);

    private static native boolean isAccessUserInfo();

    private static native int addEntry0(MediaImage mi);

    private static native int selectEntry0();

    private static native byte[] getImageData(int id);
}
