package com.ixvano.device.felica;

/**
 * 各ステートの抽象クラス。
 */
abstract class TCAPState {

    /** ステートの定義。 */
    /** ハンドシェイク処理中。 */
    static final int STATE_HANDSHAKE = 0;
    /** 中立状態。 */
    static final int STATE_NEUTRAL = 1;
    /** 終了通告中。 */
    static final int STATE_FAREWELL = 2;
    /** エラー発生。 */
    static final int STATE_ERROR = 3;
    /** 正常終了。 */
    static final int STATE_FINISHED = 4;

    /**
     * This field is private, so subclasses that need the handler keep their own reference, as
     * TCAPNeutralState does.
     */
    private TCAPHandler handler = null;

    /**
     * コンストラクタ
     * @param handler マネージャ・オブジェクト。
     */
    TCAPState(TCAPHandler handler) {
    }

    /**
     * TCAPプロトコルの処理を行う。
     * @param packet 受信パケット。
     */
    abstract TCAPDataTransferProtocol execute(TCAPDataTransferProtocol packet)
    throws OnlineException,TCAPException;

    /**
     * ステートの判定を行い、遷移先を決定する。
     * @return 次に遷移するステート。
     */
    abstract int check();

    /**
     * キャンセル要求がないか、状態チェックを行う。
     */
    final protected void cancellationCheck()
        throws OnlineException{
    }
}
