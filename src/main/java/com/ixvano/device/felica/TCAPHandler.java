/*
 * Holds what one TCAP online session needs: the listener to report to, the FeliCa handler, the
 * device array, the HTTP connection and its URLs, and result fields for the return code, error
 * type and message. Inside the class, packets are TCAPDataTransferProtocol objects. At the HTTP
 * boundary they are byte arrays, and connect takes a URL, a content type and a request body. A
 * volatile cancel flag with continue, normal and forced values is shared across threads. The
 * package-private methods are the part that other classes in this package can call.
 */
package com.ixvano.device.felica;

import com.ixvano.io.HttpConnection;

import java.io.IOException;

final class TCAPHandler {

    private TCAPEventThread eventThread = null;
    private OnlineListener listener = null;
    private FelicaHandler felicaHandler = null;
    private static final int HTTP_BUF_SIZE = 255;       // 受信のバッファ・サイズ
    /**
     * These are the two request content types declared for connect's contentType parameter, one
     * for TCAP packets and one for TLAM requests.
     */
    private static final String TCAP_CONTENT_TYPE = "application/x-tcap";
    private static final String TLAM_CONTENT_TYPE = "application/x-tlam";
    private static final String COMM_URL = "COMM";
    private String tlamUrl = null;
    private String commURL = null;

    // デフォルトリトライ回数、FeliCaタイムアウトの定義
    private static final int DEFAULT_RETRY_COUNT = 3;
    /**
     * The defaults are 3 retries and a FeliCa timeout of 1000. The caps below allow up to 10
     * retries and a timeout of 60 * 1000 = 60000, in the same unit as the default.
     */
    private static final int DEFAULT_FELICA_TIMEOUT = 1000;

    // 最大値の定義
    private static final int MAX_FELICA_TIMEOUT = 60 * 1000;
    private static final int MAX_RETRY_COUNT = 10;

    // 最大パケット・サイズ
    private static final int MAX_REPLY_SIZE = 0xFFF0 - 1;

    // キャンセル・フラグ種別の定義
    private volatile int cancelFlag = 0;
    /**
     * cancelFlag above starts at 0, which is this continue value. Because the field is volatile, a
     * value written on one thread is seen by a later read on another thread without locking.
     */
    private static final int TYPE_CANCEL_FLAG_CONTINUE = 0;           // 中断なし
    private static final int TYPE_CANCEL_FLAG_CANCEL_NORMAL = 1;      // 通常中断
    private static final int TYPE_CANCEL_FLAG_CANCEL_FORCE = 2;       // 強制中断

    private int card = 0;
    private Device[] devices = null;
    private HttpConnection connection = null;

    // 終了種別の定義
    private int finishType = 0;
    /**
     * finishType above starts at 0, so its initial value reads as FINISH_TYPE_SUCCESS rather than
     * FINISH_TYPE_FAILED.
     */
    private static final int FINISH_TYPE_SUCCESS = 0;           // オンライン処理成功
    private static final int FINISH_TYPE_FAILED = 1;            // オンライン処理失敗

    private int returnCode;
    private int errorType;
    private String errorMessage;
    private OnlineFelica onlineFelica;

    /**
     * コンストラクタ
     */
    TCAPHandler(OnlineListener listener, String url, Device[] devices,
        FelicaHandler felicaHandler, OnlineFelica onlineFelica) {
    }

    // Thread に登録される処理
    public void run() {
    }

    /**
     * TCAPプロトコルの処理を開始する。
     * @return リターン・コード
     * @throws IOException HTTP通信で発生した例外
     * @throws TCAPException TCAPプロトコルで発生した例外
     */
    private int execute() throws TCAPException, OnlineException, IOException {
        return 0;
    }

    /**
     * TCAPプロトコルのメッセージの交換を行う。
     * @param sendData 送信する TCAP パケット
     * @return 受信した TCAP パケット
     * @throws IOException 通信例外
     */
    private TCAPDataTransferProtocol exchange(TCAPDataTransferProtocol sendData)
        throws TCAPException, OnlineException, IOException {
        return null;
    }

    private String executeTLAM(String addresses)
        throws IOException, OnlineException, TCAPException {
        return null;
    }

    /**
     * クライアント・エラーを通知する。
     */
    private void notifyClientError(int errorType, byte[] errorMessage)
        throws TCAPException, IOException, OnlineException {
    }

    /**
     * HTTP通信を行う。
     * @param url アクセスするURL。
     * @param contentType リクエストに指定するコンテントタイプ。
     * @param sendData 送信データ。
     * @return 受信データ
     * @throws IOException 通信で発生した例外。
     */
    private byte[] connect(String url, String contentType, byte[] sendData)
        throws IOException, TCAPException, OnlineException {
        return null;
    }

    /**
     * Takes bytes and yields a TCAPDataTransferProtocol, the reverse in types of getByteArray
     * below. Both declare only TCAPException.
     */
    private TCAPDataTransferProtocol getPacketArray(byte[] message)
        throws TCAPException {
        return null;
    }

    private byte[] getByteArray(TCAPDataTransferProtocol sendPacket) throws TCAPException {
        return null;
    }

    /**
     * TCAPHandlerを停止する。
     * @param isForceStop 強制停止
     */
    void interrupt(boolean isForceStop) {
    }

    /**
     * エラーを通知する。
     * @param message エラーメッセージ。
     */
    void notifyError(String message) {
    }

    private void onError(int errorType, String message) {
    }

    void setReturnCode(int code) {
    }

    void finish() {
    }

    void setTimeout(long timeout) {
    }

    void setRetryCount(long count) {
    }

    /**
     * TCAPNeutralState declares the same signature, and it also matches closeRWRequest,
     * notifyDeviceOperationRequest, setCard, setTimeout and setRetryCount here.
     */
    byte[] felicaCommand(byte[] command) throws IOException, FelicaException {
        return null;
    }

    void closeRWRequest() throws IOException, FelicaException {
    }

    byte[] notifyDeviceOperationRequest(int deviceID, byte[] data)
        throws TCAPException {
        return null;
    }

    void setCard(int interfaceType) {
    }

    /**
     * Declares the same OnlineException as the final cancellationCheck in TCAPState.
     */
    void cancellationCheck() throws OnlineException{
    }
}
