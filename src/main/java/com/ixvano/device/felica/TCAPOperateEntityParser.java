/*
 * Parses operate-entity packets for a TCAPNeutralState. Message types fall into standard codes
 * below 0x100 and FeliCa-extension codes from 0x101 upward. There is a check method for each
 * request-type code and handlers for play-sound, operate-device and the two reader/writer
 * requests. Handlers that return a TCAPMessage produce a reply message, while handlePlaySound
 * returns nothing.
 */
package com.ixvano.device.felica;

/**
 * TCAPプロトコルの双方向通信(II)を担当する。
 */
final class TCAPOperateEntityParser extends TCAPSubProtocolParser {

    private TCAPPacket packet = null;
    private TCAPNeutralState parentState = null;

    /**
     * Finishedメッセージ。
     */
    private static final int TYPE_FINISHED = 0x00;
    /**
     * WARNING is 0x01 next to FINISHED 0x00. The same two codes appear in the handshake-II and
     * update-entity parsers.
     */
    private static final int TYPE_WARNING = 0x01;
    private static final int TYPE_UPDATE_VIEW = 0x21;
    private static final int TYPE_BEGIN_DATA_INPUT = 0x23;
    private static final int TYPE_OPERATE_DEVICE = 0x25;
    /**
     * Each of DEVICE_RESPONSE (0x26), OPEN_RW_STATUS (0x102) and CLOSE_RW_STATUS (0x106) is one
     * above the request code of the same name. None of them has a check method of its own.
     */
    private static final int TYPE_DEVICE_RESPONSE = 0x26;
    /**
     * 0x81 is also TYPE_SET_NETWORK_TIMEOUT in TCAPUpdateEntityParser, so a code only has meaning
     * together with its sub-protocol.
     */
    private static final int TYPE_PLAY_SOUND = 0x81;

    // FeliCa制御コマンド・エクステンション
    private static final int TYPE_FELICA_OPEN_RW_REQUEST = 0x101;
    /**
     * The FeliCa-extension codes are above 0xFF, for example 0x101 is 257, so they cannot be
     * confused with the standard codes above.
     */
    private static final int TYPE_FELICA_OPEN_RW_STATUS = 0x102;
    private static final int TYPE_FELICA_CLOSE_RW_REQUEST = 0x105;
    private static final int TYPE_FELICA_CLOSE_RW_STATUS = 0x106;

    /**
     * コンストラクタ
     * @param packet 受信パケット。
     */
    TCAPOperateEntityParser(TCAPPacket packet, TCAPNeutralState parentState) {
    }

    /**
     * 受信メッセージを元に応答メッセージを作成する。
     * @return　応答メッセージ。
     */
    TCAPPacket execute() throws TCAPException, OnlineException {
        return null;
    }

    /**
     * PLAY_SOUND メッセージの処理
     * @param message PLAY_SOUND メッセージ。
     */
    private void handlePlaySound(TCAPMessage message) {
    }

    /**
     * OPERATE_DEVICE メッセージの処理
     * @param message OPERATE_DEVICE メッセージ。
     * @return 応答メッセージ。
     */
    private TCAPMessage handleOperateDevice(TCAPMessage message)
        throws TCAPException {
        // The Javadoc above lists only TCAPException among the exceptions this method can raise.
        // handleCloseRWRequest and handleOpenRWRequest below declare none.
        return null;
    }


    private TCAPMessage handleCloseRWRequest(TCAPMessage message) {
        return null;
    }

    private TCAPMessage handleOpenRWRequest(TCAPMessage message) {
        return null;
    }

    /**
     * パケットのチェックを行う。
     * @throws TCAPException
     */
    void checkPacket() throws TCAPException {
    }

    /**
     * Each check method takes one message and may raise TCAPException. There are eight check
     * methods, covering every code except DEVICE_RESPONSE and the two STATUS codes.
     */
    private void checkFinished(TCAPMessage message) throws TCAPException {
    }

    private void checkWarning(TCAPMessage message) throws TCAPException {
    }

    private void checkUpdateView(TCAPMessage message) throws TCAPException {
    }

    private void checkBeginDataInput(TCAPMessage message) throws TCAPException {
    }

    private void checkOperateDevice(TCAPMessage message) throws TCAPException {
    }
    private void checkPlaySound(TCAPMessage message) throws TCAPException {
    }
    private void checkOpenRWRequest(TCAPMessage message) throws TCAPException {
    }
    private void checkCloseRWRequest(TCAPMessage message) throws TCAPException {
    }

}
