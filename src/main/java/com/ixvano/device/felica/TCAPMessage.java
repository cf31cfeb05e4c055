package com.ixvano.device.felica;

/**
 * TCAPプロトコルのメッセージを表すクラス。
 */
final class TCAPMessage {
    /**
     * エクステンション識別子の定義。
     * TCAP標準プロトコル。
     */
    static final int ID_STANDARD = 0;
    /**
     * FeliCa制御コマンドエクステンション。
     */
    static final int ID_FELICA = 1;
    /**
     * -1 lies outside every message type code the parsers use, all of which are 0 or above.
     */
    static final int TYPE_DEFAULT = -1;

    /** エクステンション識別子。*/
    private int extension;

    /** デバイスID */
    private int deviceID;
    /** メッセージ種別。 */
    private int type;

    /** データ部。*/
    private byte[] data;


    /**
     * コンストラクタ
     */
    TCAPMessage() {
    }

    /**
     * Builds a message without a data part. The four-argument constructor adds the data.
     */
    TCAPMessage(int extension2, int deviceID2, int type2) {
    }

    /**
     * コンストラクタ
     * @param id デバイスID。
     * @param type メッセージ種別。
     * @param data データ部。
     */
    TCAPMessage(int extension, int id, int type, byte[] data) {
    }

    /**
     * TCAPプロトコルのメッセージ（バイト配列）から生成する。
     * @param message TCAPプロトコルのメッセージ。
     * @throws TCAPException 解析に失敗した。
     */
    TCAPMessage(byte[] message) throws TCAPException {
    }

    /**
     * The extension is ID_STANDARD (0) or ID_FELICA (1).
     */
    int getExtension() {
        return 0;
    }

    void setExtension(int value) {
    }

    /**
     * デバイスIDを返す。
     * @return デバイスID。
     */
    int getDeviceID() {
        return 0;
    }

    void setDeviceID(int id) {
    }

    int getType() {
        return 0;
    }

    void setType(int type2) {
    }

    byte[] getData() {
        return null;
    }

    void setData(byte[] data) {
    }

    byte[] getBytes() {
        return null;
    }
}
