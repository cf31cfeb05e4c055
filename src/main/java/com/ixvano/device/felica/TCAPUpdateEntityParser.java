/*
 * Parses update-entity packets for a TCAPNeutralState. Types fall into standard codes and
 * FeliCa-extension codes from 0x101 upward. There are nine check methods, covering every declared
 * type except SELECTED_FELICA_DEVICE (0x103). Handlers that return a TCAPMessage, the internal and
 * external select, produce a reply message, while the network-timeout, FeliCa-timeout and
 * retry-count handlers return nothing.
 */
package com.ixvano.device.felica;

/**
 * TCAPプロトコルのエンティティ属性設定を担当する。
 */
final class TCAPUpdateEntityParser extends TCAPSubProtocolParser {

    private TCAPPacket packet = null;
    private TCAPNeutralState parentState = null;

    /**
     * Finishedメッセージ。
     */
    private static final int TYPE_FINISHED = 0x00;
    private static final int TYPE_WARNING = 0x01;
    private static final int TYPE_SET_PROPERTY = 0x25;
    private static final int TYPE_GET_PROPERTY = 0x27;

    /**
     * 0x81 is also TYPE_PLAY_SOUND in TCAPOperateEntityParser, so this code is only meaningful
     * within the update-entity sub-protocol.
     */
    private static final int TYPE_SET_NETWORK_TIMEOUT = 0x81;

    // FeliCa制御コマンド・エクステンション
    private static final int TYPE_FELICA_SELECT_INTERNAL_FELICA = 0x101;
    private static final int TYPE_FELICA_SELECT_EXTERNAL_FELICA = 0x102;
    /**
     * Unlike the two select codes above it, 0x103 has no check method and no handler in this
     * class.
     */
    private static final int TYPE_FELICA_SELECTED_FELICA_DEVICE = 0x103;

    /**
     * These set the values that TCAPNeutralState and TCAPHandler accept through setTimeout and
     * setRetryCount, both of which take a long.
     */
    private static final int TYPE_FELICA_SET_FELICA_TIMEOUT = 0x181;
    private static final int TYPE_FELICA_SET_RETRY_COUNT = 0x182;

    /**
     * コンストラクタ
     * @param packet 受信パケット。
     */
    TCAPUpdateEntityParser(TCAPPacket packet, TCAPNeutralState parentState) {
    }

    /**
     * 受信メッセージを元に応答メッセージを作成する。
     * @return　応答メッセージ。
     */
    TCAPPacket execute() throws OnlineException {
        return null;
    }

    private void handleSetNetworkTimeout(TCAPMessage set) {
    }

    /**
     * This and handleSelectExternalFelica both take a message and return a reply TCAPMessage,
     * unlike the void set handlers around them.
     */
    private TCAPMessage handleSelectInternalFelica(TCAPMessage get) {
        return null;
    }

    private TCAPMessage handleSelectExternalFelica(TCAPMessage get) {
        return null;
    }

    private void handleSetTimeout(TCAPMessage set) {
    }

    private void handleSetRetryCount(TCAPMessage set) {
    }

    /**
     * メッセージを解析する。
     */
    void checkPacket() throws TCAPException {
    }
    /**
     * Each check method takes one message and may raise TCAPException when it rejects it.
     */
    private void checkFinished(TCAPMessage finished) throws TCAPException {
    }
    private void checkWarning(TCAPMessage warning) throws TCAPException {
    }
    private void checkSetProperty(TCAPMessage set) throws TCAPException {
    }
    private void checkGetProperty(TCAPMessage get) throws TCAPException {
    }
    private void checkSetNetworkTimeout(TCAPMessage set) throws TCAPException {
    }
    private void checkSelectInternalFelica(TCAPMessage get) throws TCAPException {
    }
    private void checkSelectExternalFelica(TCAPMessage get) throws TCAPException {
    }
    private void checkSetFelicaTimeout(TCAPMessage set) throws TCAPException {
    }
    private void checkSetRetryCount(TCAPMessage set) throws TCAPException {
    }

}
