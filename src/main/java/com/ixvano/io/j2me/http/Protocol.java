/*
 * Protocol handler for HTTP and HTTPS connections that implements the HttpConnection request and
 * response calls, with openPrim and open as its entry points. The connection's progress is held in
 * one int, state, which moves through the HTTP_STATE_* values. Network work is declared as static
 * native methods that identify an HTTP context by an int, and the instance keeps no socket field
 * of its own. Two static nested stream classes, one for sending and one for receiving, each hold a
 * reference to the owning Protocol. A static lock object and a static established-instance slot
 * are shared by every instance.
 */
package com.ixvano.io.j2me.http;

import com.ixvano.io.HttpConnection;
import com.ixvano.io.NoInteractiveConnection;
import com.sun.cldc.io.ConnectionBaseInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

import javax.microedition.io.Connection;

/**
 * HTTP接続を実現(implement)するためのプロトコルハンドラ
 */
public class Protocol
  implements ConnectionBaseInterface, HttpConnection, NoInteractiveConnection {
  /**
   * Each HTTP_STATE_CLOSED_* value equals HTTP_STATE_CLOSED (8) plus the matching open-side state.
   * For example, CLOSED_WRITABLE 10 = 8 + WRITABLE 2 and CLOSED_WRITE_CONNECTING 12 = 8 +
   * CONNECTING 4, so subtracting 8 gives back the earlier state; INIT (0) has no closed
   * counterpart.
   */
  private final int HTTP_STATE_INIT = 0; //初期状態
  private final int HTTP_STATE_OPEN = 1;
  private final int HTTP_STATE_WRITABLE = 2; //出力可能状態(データ未送信)
  private final int HTTP_STATE_WRITE_COMPLETE = 3; //出力完了
  private final int HTTP_STATE_CONNECTING = 4; //セッション確立中
  private final int HTTP_STATE_CONNECTED = 5;
  private final int HTTP_STATE_READABLE = 6; //入力可能状態
  private final int HTTP_STATE_READ_COMPLETE = 7; //入力完了状態
  private final int HTTP_STATE_CLOSED = 8; //コネクションがクローズされた状態
  private final int HTTP_STATE_CLOSED_OPEN = 9;
  private final int HTTP_STATE_CLOSED_WRITABLE = 10;
  private final int HTTP_STATE_CLOSED_WRITE_COMPLETE = 11;
  private final int HTTP_STATE_CLOSED_WRITE_CONNECTING = 12;
  private final int HTTP_STATE_CLOSED_CONNECTED = 13;
  private final int HTTP_STATE_CLOSED_READABLE = 14;
  /**
   * The failure codes run from -1 to -5 with no gaps or repeats, so every one of them is below
   * zero.
   */
  private final int HTTP_REQ_IO_ERROR_RETCODE = -1; //HTTP通信時にIOエラーが発生
  private final int HTTP_REQ_INTR_RETCODE = -2; //HTTP通信中断
  private final int HTTP_REQ_NODIALOG_RETCODE = -3;
  private final int HTTP_REQ_SSL_ERROR_RETCODE = -4; //HTTP通信時にSSL設定に関わるエラーが発生
  private final int HTTP_REQ_ILLEGAL_STATE = -5; //HTTP通信で要求された状態に移行できない
  /**
   * Size caps of 255 for the URL, 512 for the query and 256 for a request header.
   */
  private final int DOJA_INET_SIZE_URL_DOCOMO_LIMIT = 255;
  private final int DOJA_INET_SIZE_QUERY_DOCOMO_LIMIT = 512;
  private final int DOJA_INET_SIZE_REQUEST_HEADER_LIMIT = 256;

  /**
   * Static, so a single slot is shared by all Protocol instances in the runtime; it starts out
   * null.
   */
  private static Protocol establishedProtocol = null; //セション確立済インスタンス
  /**
   * Package-private and static final, so this is one monitor object that every Protocol, and any
   * other class in this package, can synchronize on.
   */
  static final Object lock = new Object();
  /**
   * Protected, so subclasses in other packages can set or read the HTTPS flag directly.
   */
  protected boolean https;
  private Hashtable httpRequestPropertyTable;
  private int state; //当オブジェクトの状態

  private int premitiveMode;

  private int responseCode; //レスポンスコード
  private boolean quiet; //ダイアログ抑止
  private boolean abortedByUser; //処理中断

  /**
   * The raw nested streams bound to this connection; the Data* fields below are kept as separate
   * wrapper references.
   */
  private httpConnectionInternalInputStream internalInputStream;
  private httpConnectionInternalOutputStream internalOutputStream;

  private DataInputStream userInterfaceInputStream;
  private DataOutputStream userInterfaceOutputStream;
  /**
   * Holds an int context value; the native methods below likewise take their HTTP context as an
   * int.
   */
  private int nativeHttpContextBlock;
  private byte[] httpResponseMessageBuffer;
  private String requestMethod; //リクエストメソッド文字列

  private String urlDef;
  private String hostName;
  private String objUrl;
  private short port;

  private boolean throwsExceptionWhenBufferOverflow; //バッファオーバーフロー時
  private boolean setContentType;
  private boolean writeFlag = false;
  private boolean writeOpenFlag = false;
  private boolean readOpenFlag = false;
  private boolean setIfModSince;
  private boolean tcapConnection;

  public void open(String name, int mode, boolean timeouts) throws IOException {

  }

  public void close() throws IOException {

  }

  public InputStream openInputStream() throws IOException {
    return null;
  }

  public DataInputStream openDataInputStream() throws IOException {
    return null;
  }

  /**
   * HTTP受信データ用の内部入力ストリーム
   */
  static class httpConnectionInternalInputStream extends java.io.InputStream {
    /**
     * 0x25800 is 153600 bytes, i.e. 150 × 1024, almost twice the 0x14000 (81920 byte) send cap.
     */
    private final int MAX_DATA_SIZE = 0x25800; //受信バッファの最大値＝150k
    /**
     * Here -1 means an I/O error and -2 means end of data, which differs from InputStream, where
     * -1 marks end of stream.
     */
    private final int NET_IO_ERROR = -1; //JAVA/C IO状態
    private final int NET_IO_EOF = -2; //JAVA/C IO状態
    private final Protocol outer;
    private ByteArrayInputStream readBuffer;
    private int recvSize = 0;
    private byte[] recvBuff = null;
    private boolean count;

    public httpConnectionInternalInputStream(Protocol outer, byte[] data) {
      this.outer = outer;
    }

    /**
     * This constructor also takes a header size and a content size alongside the data array.
     */
    public httpConnectionInternalInputStream(
      Protocol outer, byte[] data, int headerSize, int contentSize) {
      this.outer = outer;
    }

    public int available() throws IOException {
      return 0;
    }

    public int read() throws IOException {
      return 0;
    }

    public void close() throws IOException {

    }

    public void reset() throws IOException {}

    public long skip(long n) throws IOException {
      return 0;
    }
  }

  public OutputStream openOutputStream() throws IOException {
    return null;
  }

  public DataOutputStream openDataOutputStream() throws IOException {
    return null;
  }

  /**
   * HTTP送信データ用の内部出力ストリーム
   */
  static class httpConnectionInternalOutputStream extends java.io.OutputStream {
    /**
     * 0x14000 is 81920 bytes, i.e. 80 × 1024.
     */
    private final int MAX_BUFFER_SIZE = 0x14000; //全体の最大バッファサイズ
    private final Protocol outer;
    private ByteArrayOutputStream httpOutput;
    private int numberOfByteWritten;

    public httpConnectionInternalOutputStream(Protocol outer) {
      this.outer = outer;
    }

    public void write(int data) throws IOException {
    }

    public void write(byte[] data, int offset, int size) throws IOException {
    }

    public byte[] toByteArray() {
      return null;
    }

    public int size() {
      return 0;
    }

    public void close() throws IOException {

    }

    public void flush() throws IOException {}
  }

  /**
   * Static and public, so a URL can be checked without an open connection. The native URL checks
   * below are declared to throw IllegalArgumentException and SecurityException, both unchecked, so
   * a caller of them needs no throws clause.
   */
  public static void checkUrl(String httpUrlDefinition) {
  }

  private void generateException(int index) throws IOException {
  }

  public void connect(boolean requiresContent) throws IOException {}

  public void connect() throws IOException {}

  public void setRequestProperty(String field, String value) throws IOException {}

  public void setIfModifiedSince(long value) {}

  private void setHttpRequestProperty(String field, String value) {
  }

  private String getHttpRequestProperty(String field) {
    return null;
  }

  public void setRequestMethod(String method) {
  }

  public long getLength() {
    return 0L;
  }

  public String getType() {
    return null;
  }

  public String getEncoding() {

    return null;
  }

  public String getHeaderField(String field) {
    return null;
  }

  public String getURL() {
    return null;
  }

  public int getResponseCode() throws IOException {
    return 0;
  }

  public String getResponseMessage() throws IOException {
    return null;
  }

  /**
   * The header is chosen by an int index, like queryDate's int argument, rather than by name as in
   * queryHeaderField.
   */
  private long getHttpHeaderDate(int index) {
    return 0L;
  }

  public long getExpiration() {
    return 0L;
  }

  public long getDate() {
    return 0L;
  }

  public long getLastModified() {
    return 0L;
  }

  public Connection openPrim(String name, int mode, boolean timeouts) throws IOException {
    return null;
  }

  // /////////////// private ///////////////////////////////////////////

  private native static int checkHttpResource();

  private native static void initHttpInstanceLock();

  /**
   * Of the two URL checks, this one also receives an HttpConnection reference, while
   * nativeCheckUrl1 receives only the URL string.
   */
  private native static void nativeCheckUrl(HttpConnection ref, String httpUrlDefinition)
    throws IllegalArgumentException, SecurityException;

  private native static void nativeCheckUrl1(String httpUrlDefinition)
    throws IllegalArgumentException, SecurityException;

  private native static int lockHttpConnection() throws IOException;

  /**
   * Takes the HTTPS flag, a flag spelled tcpConnection, a URL or host string, the port as a short,
   * the path, the method and an If-Modified-Since flag, and returns an int.
   */
  private native static int initHttpConnection(
    int refJavaContextBlock,
    boolean https,
    boolean tcpConnection,
    String urlOrhostHeaderName,
    short port,
    String path,
    String method,
    boolean ifModifiedSince);

  private native static int addHttpHeader(int refHttpContextBlock, String header);

  /**
   * Takes a caller-supplied byte array with its length, plus a flag named waitRespChunk.
   */
  private native static int submitHttpRequest(
    int refJavaContextBlock, boolean waitRespChunk, byte[] reServrResponseBuff, int byteLength);

  /**
   * Writes into localRcvBody starting at offset, with len as the length argument, and returns an
   * int.
   */
  private native static int receiveHttpBody(
    int refJavaContextBlock, byte[] localRcvBody, int offset, int len);

  /**
   * Converts a millisecond count into a String.
   */
  private native static String genHttpTime(long msSec);

  private native static long queryLength(int refJavaContextBlock);

  private native static String queryType(int refJavaContextBlock);

  private native static String queryEncoding(int refJavaContextBlock);

  private native static String queryHeaderField(int refJavaContextBlock, String header);

  private native static int queryResponseCode(int refJavaContextBlock);

  private native static String queryResponseMessage(int refJavaContextBlock) throws IOException;

  private native static long queryDate(int refJavaContextBlock, int header);

  /**
   * One of the few natives declared to throw IOException, so callers must handle a failed close.
   */
  private native static void closeHttp(int pairHandler, int refJavaContextBlock) throws IOException;

  private native static int isAbortedHttp(int stat, int refJavaContextBlock);

  private native static boolean isLockHttpConnection();

  private native static boolean isServiceAreaState();

  private native static boolean isRecvBufferOverFlow();

}
