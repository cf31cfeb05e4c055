package com.ixvano.device.felica;

import java.io.IOException;

/**
 * システム共通エリア FreeArea へのアクセスを提供するクラス。
 */
public final class FreeArea {
    /**
     * Package-private, so only classes in this package can create a FreeArea.
     */
    FreeArea() {}
    /**
     * フリーエリアのデータを読み込む
     * @return フリーエリアのデータ
     * @throws FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException  通信が異常終了した場合にスローされる
     */
    public byte[] read() throws FelicaException, IOException {
        // Returns null, so callers must check it before reading the length.
        return null;
    }

    /**
     * フリーエリアのデータを読み込む
     * @param length フリーエリアの読込範囲
     * @return フリーエリアのデータ
     * @throws FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException  通信が異常終了した場合にスローされる
     */
    public byte[] read(int[] length) throws FelicaException, IOException {
        // Returns null whatever range is passed in length.
        return null;
    }

    /**
     * フリーエリアにデータを書き込む
     * @param data 書き込みデータ
     * @throws FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException  通信が異常終了した場合にスローされる
     */
    public void write(byte[] data) throws FelicaException, IOException {
    }

    /**
     * フリーエリアにデータを書き込む
     * @param offset 書き込み位置
     * @param data 書き込みデータ
     * @throws FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException  通信が異常終了した場合にスローされる
     */
    public void write(int[] offset, byte[] data) throws FelicaException, IOException {
    }

    /**
     * カードのIDｍを返す
     * @return IDｍ
     * @throws FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException  通信が異常終了した場合にスローされる
     */
    public byte[] getIDm() throws FelicaException, IOException {
        // Returns null, so check it before using the IDm.
        return null;
    }

    /**
     * リセットフラグを取得する
     * @return trueの場合はリセットする。falseはリセットしない。
     */
    public boolean isReset() {
        // Returns false whatever setReset was given.
        return false;
    }
    /**
     * リセットフラグを設定する
     * @param on trueの場合はリセットする。falseはリセットしない。
     */
    public void setReset(boolean on) {
    }
}
