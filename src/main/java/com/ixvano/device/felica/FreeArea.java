/*
 * Reads and writes a card area selected by system code 0x80CD through a Felica object given at
 * construction, either the area as a whole or by a list of block indexes. The constructor is
 * package-private, so only code in this package creates one, and the Felica reference is final.
 */
package com.ixvano.device.felica;

import java.io.IOException;

public final class FreeArea {

    static final int FREEAREA_SYSTEM_CODE = 0x80CD;
    /**
     * A PIN of 100000, held as a long.
     */
    private static final long DEFAULT_PIN = 100000;

    private final Felica felica;


    FreeArea(Felica felica) {
        this.felica = felica;
    }

    public byte[] read() throws FelicaException, IOException {

        return null;
    }

    public byte[] read(int[] blistarr) throws FelicaException, IOException {

        return null;
    }

    public void write(byte[] data) throws FelicaException, IOException {


    }

    public void write(int[] blistarr,byte[] data) throws FelicaException, IOException {



    }

    /**
     * Takes the same int block-index list as the list forms of read and write.
     */
    private void checkBlockIndexList(int[] blistarr) {


    }

    private int findFreeArea(int state,byte[] data,int[] arr) throws FelicaException, IOException {


        return 0;
    }

    /**
     * カードのIDｍを返す
     * @return IDｍ
     * @throws FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException  通信が異常終了した場合にスローされる
     */
    public byte[] getIDm() throws FelicaException, IOException {
        return null;
    }

    /**
     * リセットフラグを取得する
     * @return trueの場合はリセットする。falseはリセットしない。
     */
    public boolean isReset() {
        return false;
    }

    /**
     * リセットフラグを設定する
     * @param on trueの場合はリセットする。falseはリセットしない。
     */
    public void setReset(boolean on) {
    }
}
