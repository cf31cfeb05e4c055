package com.ixvano.device.felica;

/**
 * ユーザデータエリアの書き込みを行うためのパラメータ設定を管理する。
 *
 */
public final class WriteParameters extends OfflineParameters {

    /**
     * Up to eight blocks can be added for one write. The add javadoc says exceeding this raises
     * IndexOutOfBoundsException.
     */
    static final int MAX_WRITE_BLOCKS = 8;

    /**
     * ユーザデータエリアに書き込むブロック(書き込み対象ブロック)を追加する。
     * @param serviceCode サービスコード。
     * @param blockNumber ブロック番号。
     * @param data 書き込むデータ。
     * @return 設定に成功した場合は 0。
     * @throws NullPointerException dataがnullだった。
     * @throws IllegalArgumentException サービスコードまたはブロック番号が無効な値だった。
     * @throws IllegalArgumentException 読み出し専用モードのデータブロックに対して書き込もうとした。
     * @throws IndexOutOfBoundsException 追加で書き込む対象が、最大書き込み可能ブロック数を超えてしまう。
     */
    public int add(int serviceCode, int blockNumber, FelicaData data) {
        return 0;
    }

    /**
     * Takes the same three arguments as add, covering the invalid-value cases listed there.
     */
    void checkParameter(int serviceCode, int blockNumber, FelicaData data) {
    }

    /**
     * サービスコードからサービス種別を検査する。
     * @param serviceCode サービスコード。
     */
    void checkServiceType(int serviceCode) {
    }

    int getAccessMode(FelicaData data) {
        return 0;
    }
}
