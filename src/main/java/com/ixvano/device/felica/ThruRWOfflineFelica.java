/*
 * Specializes OfflineFelica for card access through a reader/writer, overriding the card commands
 * and adding baud-rate negotiation. Both constructors in the chain are package-private and the
 * class is final, so only this package creates instances. The two PIN-input read and write
 * overrides drop their throws clauses, so code holding this type needs no catch for them. Code
 * holding an OfflineFelica reference must still catch FelicaException and IOException.
 */
package com.ixvano.device.felica;

import java.io.IOException;

/**
 * リーダライタ経由でFeliCaカードにオフライン命令を発行するクラス。
 */
public final class ThruRWOfflineFelica extends OfflineFelica {
    /**
     * 設定可能通信速度で 212[kbps]を表す。
     * @see com.ixvano.device.felica.ThruRWOfflineFelica#negotiateBaudRate(int)
     */
    public static final int BAUDRATE_212_KBPS = 212;
    /**
     * 設定可能通信速度で 424[kbps]を表す。
     * @see com.ixvano.device.felica.ThruRWOfflineFelica#negotiateBaudRate(int)
     */
    public static final int BAUDRATE_424_KBPS= 424;

    /**
     * コンストラクタ
     */
    ThruRWOfflineFelica() {
        super();
    }

    /**
     * PIN照合。
     */
    @Override
    public PINAttributeData[] checkPIN(CheckPINParameters paramData)
                    throws FelicaException, IOException {
        return null;
    }

    /**
     * PIN操作。
     */
    @Override
    public void executePIN(PINParameters paramData)
                    throws FelicaException, IOException {
    }

    /**
     * ＦｅｌｉＣａデータの読出。
     */
    @Override
    public FelicaData[] read(ReadParameters block)
        throws FelicaException, IOException {
        return null;
    }

    /**
     * PIN入力後、ＦｅｌｉＣａデータの読出。
     */
    @Override
    public FelicaData[] read(InputPINParameters secureMode, ReadParameters block) {
        // Unlike the base read, this override declares no checked exceptions, so it can never
        // surface a failure as FelicaException or IOException.
        return null;
    }

    /**
     * ＦｅｌｉＣａデータの書込み。
     */
    @Override
    public void write(WriteParameters block)
                    throws FelicaException, IOException {
    }

    /**
     * PIN入力後、ＦｅｌｉＣａデータの書込み。
     */
    @Override
    public void write(InputPINParameters secureMode, WriteParameters block) {
    }

    /**
     * 鍵バージョン取得。
     */
    @Override
    public byte[] getKeyVersion(int getKey)
                    throws FelicaException, IOException {
        return null;
    }
    /**
     * コンテナ発行情報取得。
     */
    @Override
    public byte[] getContainerIssueInfo()
                    throws FelicaException, IOException {
        return null;
    }

    /**
     * @param paramData 設定するパラメータ
     * @see com.ixvano.device.felica.OfflineFelica#setParameter(long)
     */
    @Override
    public void setParameter(long paramData) throws FelicaException,IOException{
    }

    /**
     * 通信速度のネゴシエーションを行う。
     * @param requestBaudRate 設定を要求する通信速度
     * @return 実際に設定された通信速度
     * @throws FelicaException カードでエラーが起こった時。
     */
    public int negotiateBaudRate(int requestBaudRate) throws FelicaException,IOException{
        // Both the requested and the returned rate are in kbps, in the same units as
        // BAUDRATE_212_KBPS and BAUDRATE_424_KBPS.
        return 0;
    }

    /**
     * タイムアウトを設定する。
     * @param to タイムアウト時間
     */
    public void setTimeout(int to){
   }
}
