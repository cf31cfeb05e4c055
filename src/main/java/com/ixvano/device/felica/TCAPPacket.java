/*
 * Models one TCAP packet: a version pair defaulting to 2.1, a sub-protocol type defaulting to
 * SPT_INIT, and an array of TCAPMessage. A packet is built either empty for a given sub-protocol
 * type or from a received byte array, and getBytes yields a byte array. The byte constructor and
 * getBytes both declare TCAPException. MAX_MESSAGE_SIZE of 65535 is 0xFFFF, the largest unsigned
 * 16-bit value.
 */
package com.ixvano.device.felica;

/**
 * TCAPプロトコルのパケットを表す。
 */
final class TCAPPacket {
    /**
     * TCAPパケットの最大パケットサイズ。
     */
    static final int MAX_MESSAGE_SIZE = 65535;

    static final int MAJOR_VERSION = 2;
    static final int MINOR_VERSION = 1;

    /**
     * There are seven consecutive sub-protocol codes, from 0 to 6. The no-argument default for the
     * field below is SPT_INIT, which is 0.
     */
    static final int SPT_INIT = 0;
    static final int SPT_HANDSHAKE = 1;
    static final int SPT_FAREWELL = 2;
    static final int SPT_ERROR = 3;
    static final int SPT_APPLICATION_DATA_TRANSFER = 4;
    static final int SPT_UPDATE_ENTITY = 5;
    static final int SPT_OPERATE_ENTITY = 6;

    /** メイン・バージョン。 */
    private int majorVersion = MAJOR_VERSION;

    /** マイナー・バージョン。 */
    private int minorVersion = MINOR_VERSION;

    /** サブ・プロトコル種別。 */
    private int subProtocolType = SPT_INIT;

    /** メッセージの配列。 */
    private TCAPMessage[] messages = null;

    /**
     * コンストラクタ
     * @param subProtocolType サブ・プロトコル種別。
     */
    TCAPPacket(int subProtocolType) {
    }

    /**
     * 取得した TCAP パケットを元にオブジェクトを初期化する。
     * @param message メッセージの配列。
     * @throws TCAPException パケットの解析に失敗した。
     */
    TCAPPacket(byte[] message) throws TCAPException {
    }

    /**
     * バージョンを設定する。
     * @param major メイン・バージョン。
     * @param minor マイナー・バージョン。
     */
    private void setVersion(int major, int minor) {
    }

    /**
     * メイン・バージョンを返す。
     * @return メイン・バージョン。
     */
    int getMajorVersion() {
        return 0;
    }

    int getMinorVersion() {
        return 0;
    }

    int getSubProtocolType() {
        return 0;
    }

    /**
     * This setter is private, like setVersion, so code outside this class can choose the type only
     * through the int constructor.
     */
    private void setSubProtocolType(int subProtocolType2) {
    }

    TCAPMessage[] getMessages() {
        return null;
    }

    void addMessage(TCAPMessage add) {
    }

    byte[] getBytes() throws TCAPException {
        return null;
    }
}
