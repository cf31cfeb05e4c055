package com.ixvano.device.felica;

import java.io.IOException;

/**
 * FeliCa カードに対し、読み込み・書き込み等のオフライン命令によるアクセスを提供するクラス。
 */
public class OfflineFelica {
    /**
     * カードのノードコード長
     * 「2」を表す。
     * @see com.ixvano.device.felica.OfflineFelica#setParameter(long)
     * @see com.ixvano.device.felica.OfflineFelica#getNodeCodeLength()
     */
    public static final long PARAM_NODE_CODE_LEN_2 = 0x00000000L;
    /**
     * カードのノードコード長.
     * 「4」を表す。
     * @see com.ixvano.device.felica.OfflineFelica#setParameter(long)
     * @see com.ixvano.device.felica.OfflineFelica#getNodeCodeLength()
     */
    public static final long PARAM_NODE_CODE_LEN_4 = 0x00010000L;
    /**
     * 接続先が内部カードであることを示す。
     * @see com.ixvano.device.felica.OfflineFelica#getCard()
     */
    public static final int CARD_INTERNAL = 0x00000000;
    /**
     * 接続先が外部カードであることを示す。
     * @see com.ixvano.device.felica.OfflineFelica#getCard()
     */
    public static final int CARD_EXTERNAL = 0x00000001;

    /**
     * コンストラクタ
     */
    OfflineFelica() {
    }
    /**
     * PIN照合。
     * @param paramData 照合情報
     * @return 照合結果配列
     * @throws com.ixvano.device.felica.FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException 通信が異常終了した場合にスローされる
     */
    public PINAttributeData[] checkPIN(CheckPINParameters paramData)
                    throws FelicaException, IOException {
        // Returns null rather than an empty array, so check it before indexing per-PIN results.
        return null;
    }

    /**
     * PIN操作。
     * @param paramData PIN操作情報
     * @throws com.ixvano.device.felica.FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException 通信が異常終了した場合にスローされる
     */
    public void executePIN(PINParameters paramData)
                    throws FelicaException, IOException {
    }

    /**
     * ＦｅｌｉＣａデータの読出。
     * @param ignore 読み出し情報
     * @return FelicaData配列
     * @throws com.ixvano.device.felica.FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException 通信が異常終了した場合にスローされる
     */
    public FelicaData[] read(ReadParameters ignore)
                    throws FelicaException, IOException {
        // Returns null, so callers must check it before iterating FelicaData.
        return null;
    }

    /**
     * PIN入力後、ＦｅｌｉＣａデータの読出。
     * @param secureMode PIN入力情報
     * @param ignore 読み出し情報
     * @return FelicaData配列
     * @throws com.ixvano.device.felica.FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException 通信が異常終了した場合にスローされる
     */
    public FelicaData[] read(InputPINParameters secureMode, ReadParameters ignore)
            throws FelicaException, IOException {
        // Same null result as the single-argument read. The PIN input does not change it.
        return null;
    }

    /**
     * ＦｅｌｉＣａデータの書込み。
     * @param ignore 書き込み情報
     * @throws com.ixvano.device.felica.FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException 通信が異常終了した場合にスローされる
     */
    public void write(WriteParameters ignore)
                    throws FelicaException, IOException {
    }

    /**
     * PIN入力後、ＦｅｌｉＣａデータの書込み。
     * @param secureMode PIN入力情報
     * @param ignore 書き込み情報
     * @throws com.ixvano.device.felica.FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException 通信が異常終了した場合にスローされる
     */
    public void write(InputPINParameters secureMode, WriteParameters ignore)
            throws FelicaException, IOException {
    }

    /**
     * 鍵バージョン取得。
     * @param getKey 鍵番号
     * @return 取得鍵バージョン
     * @throws com.ixvano.device.felica.FelicaException カードアクセス中にエラーが発生した場合
     * @throws IOException 通信が異常終了した場合 
     */
    public byte[] getKeyVersion(int getKey)
                    throws FelicaException, IOException {
        // Returns null, so check it before reading version bytes.
        return null;
    }

    /**
     * コンテナ発行情報取得。
     * @throws com.ixvano.device.felica.FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException 通信が異常終了した場合にスローされる
     * @return コンテナ発行情報
     */
    public byte[] getContainerIssueInfo()
                    throws FelicaException, IOException {
        // Returns null, so check it before parsing the issue info.
        return null;
    }

    /**
     * カードのパラメータ設定。
     * @throws com.ixvano.device.felica.FelicaException カードアクセス中にエラーが発生した場合にスローされる
     * @throws IOException  通信が異常終了した場合にスローされる
     * @param paramData 設定するパラメータ
     */
    public void setParameter(long paramData) throws FelicaException,IOException{
    }

    /**
     * IDmを返す。
     * @return IDｍ
     */
    public byte[] getIDm(){
        // Returns null and declares no exception, unlike FreeArea.getIDm.
        return null;
    }

    /**
     * カードのバージョンを返す。
     * @return カードバージョン情報
     */
    public byte[] getCardVersion(){
        // Returns null, so check it before reading version bytes.
        return null;
    }

    /**
     * 応答時間に関する情報を返す。
     * @return 応答時間に関する情報
     */
    public byte[] getResponseTimeInfo(){
        // Returns null, so check it before parsing timing info.
        return null;
    }

    /**
     * システムコードを返す。
     * @return システムコード
     */
    public int getSystemCode(){
        // Returns 0 as the system code.
        return 0;
    }

    /**
     * 接続先カードの種別を返す。
     * @return CARD_INTERNALまたはCARD_EXTERNAL
     */
    public int getCard(){
        // 0 has the same value as CARD_INTERNAL.
        return 0;
    }

    /**
     * 通信時のタイムアウトを返す。
     * @return 通信時のタイムアウト
     */
    public int getTimeout(){
        // Returns 0 whatever setTimeout was given.
        return 0;
    }

    /**
     * 通信時のタイムアウトを設定する。
     * @param sec 通信時のタイムアウト
     */
    public void setTimeout(int sec){
    }

    /**
     * ノードコード長を返す。
     * @return ノードコード長
     */
    public int getNodeCodeLength(){
        // Returns 0. That matches neither length 2 nor 4 named by the PARAM_NODE_CODE_LEN
        // constants.
        return 0;
    }

    /**
     * ノードコード長を設定する。
     * @param len ノードコード長
     */
    public void setNodeCodeLength(int len){
    }
}
