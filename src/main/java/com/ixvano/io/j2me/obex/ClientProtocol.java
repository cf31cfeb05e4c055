/*
 * Client-side protocol handler for OBEX connections. It opens and connects a connection, switches
 * between PUT and GET, sends the request, and exposes the response code, the content length and
 * the name, type and time headers. Progress is tracked in one int, state, using ten constants from
 * INITIAL to CONNECTION_CLOSED, and the connection itself is referred to by an int kept in obex.
 * Outgoing data goes through a private output stream with a 102400-byte cap, and incoming data
 * goes through a private input stream built over a byte array; both streams keep a reference to
 * the owning client.
 */
package com.ixvano.io.j2me.obex;

import com.ixvano.io.ClientObexConnection;
import com.ixvano.io.ConnectionException;
import com.sun.cldc.io.ConnectionBaseInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;

/**
 * OBEXClient接続を実現(implement)するためのプロトコルハンドラ
 */

public class ClientProtocol implements ConnectionBaseInterface, ClientObexConnection {
  private int mode;
  private int obex;
  private int operation;
  private String requestObjectName;
  private String requestObjectType;
  /**
   * The time fields are boxed Longs, so null can mark a header that was never set, which a
   * primitive long could not.
   */
  private Long requestObjectTime;
  private String responseObjectName;
  private String responseObjectType;
  private Long responseObjectTime;

  /**
   * Both start at -1 rather than 0, so an unset value differs from a zero length or code.
   */
  private int objectLength = -1;
  private int responseCode = -1;
  private DataInputStream userInput;
  private DataOutputStream userOutput;
  private PrivateInputStream netInput;
  private PrivateOutputStream netOutput;
  private int state;
  private boolean sending;

  /**
   * The states are numbered 0 to 9. Input and output each have an opened and a closed state, and
   * DISCONNECTING (8) comes right before CLOSED (9).
   */
  static private final int INITIAL = 0;
  static private final int CONNECTION_OPENED = 1;
  static private final int CONNECTED = 2;
  static private final int SENT_REQUEST = 3;
  static private final int INPUT_OPENED = 4;
  static private final int INPUT_CLOSED = 5;
  static private final int OUTPUT_OPENED = 6;
  static private final int OUTPUT_CLOSED = 7;
  static private final int CONNECTION_DISCONNECTING = 8;
  static private final int CONNECTION_CLOSED = 9;

  /**
   * The name and type headers are each capped at a length of 63.
   */
  private final int MAX_HEADER_NAME_LEN = 63;
  private final int MAX_HEADER_TYPE_LEN = 63;

  /**
   * Starts null; no thread is created when the object is constructed.
   */
  private Thread thread = null;


  /**
   * OBEX接続のオープン
   *
   */
  public void open(String name, int mode, boolean timeouts) throws IOException {

  }

  /**
   * Connection確立
   *
   */
  public void connect() throws IOException {

  }

  /**
   * The timeout argument is not used; this overload simply calls connect().
   */
  public void connect(int timeout) throws IOException {
    connect();
  }

  /**
   * PutとGetを切り替える
   *
   * @param operation PUTかGET
   */
  public void setOperation(int operation) throws RuntimeException {

  }

  /**
   * リクエストを送信する
   */
  public void sendRequest() throws IOException, RuntimeException {

  }

  /**
   *
   * @return レスポンスコード
   */
  public int getResponseCode() {
      return 0;
  }

  /**
   *
   * @return コンテント長
   */

  public int getContentLength() {

      return 0;
  }

  /**
   * OBJECTNAMEヘッダの設定
   *
   * @param name オブジェクトの名前
   */
  public void setName(String name) {

  }

  /**
   * OBJECTNAMEヘッダの取得
   *
   * @return オブジェクトの名前
   */

  public String getName() {

      return null;
  }

  /**
   * OBJECTTYPEヘッダの設定
   *
   * @param type オブジェクトのタイプ
   */
  public void setType(String type) {

  }

  /**
   * OBJECTTYPEヘッダの取得
   *
   * @return オブジェクトのタイプ
   */
  public String getType() {

    return null;
  }

  /**
   * OBJECTTIMEヘッダの設定
   *
   * @param time オブジェクトの時刻
   */
  public void setTime(long time) {

  }

  /**
   * OBJECTTIMEヘッダの取得
   *
   * @return オブジェクトの時刻
   */
  public long getTime() {

      return 0L;
  }

  /**
   * DataOutputStreamの取得
   *
   * @return そのStreamを返す
   *
   */
  public DataOutputStream openDataOutputStream() throws ConnectionException, IOException {
    return null;
  }

  public OutputStream openOutputStream() throws IOException {
    return null;
  }

  public DataInputStream openDataInputStream() throws IOException {
    return null;
  }

  public InputStream openInputStream() throws IOException {
  return null;
 }

  /**
   * 接続を閉じる
   *
   * @throws IOException
   */
  public void close() throws IOException {

  }

/**
 * Static nested class, so the owning ClientProtocol is passed in and kept in outer.
 */
static class PrivateOutputStream extends OutputStream{
  private ByteArrayOutputStream tmpUserOutput;
  private int bytesWritten;
  /**
   * 102400 bytes, which is larger than the 81920-byte HTTP send cap.
   */
  private final int MAX_BUF_SIZE = 102400;  //100x1024,=100k

  private final ClientProtocol outer;

  public PrivateOutputStream(ClientProtocol outer){
      this.outer = outer;
      return;
  }

  public void write(int b) throws IOException
  {
      return;
  }

  public void write(byte[] b, int off, int len) throws IOException
  {
      return;
  }

  public byte[] toByteArray()
  {
      return null;

  }

  public void close() throws IOException
  {
      return;
  }
}

/**
 * tmpInput has package access, unlike the other fields, so other classes in this package can reach
 * it.
 */
static class PrivateInputStream extends InputStream{
  ByteArrayInputStream tmpInput;
  private final ClientProtocol outer;
    public PrivateInputStream(ClientProtocol outer, byte[] src)
    {
            this.outer = outer;

    }

    public int available() throws IOException
    {
            return 0;
    }

    public int read() throws IOException
    {
            return 0;
    }

    public void close() throws IOException
    {

        return;
    }
}

  /**
   * This is the ConnectionBaseInterface entry point, taking the same name, mode and timeouts
   * arguments as open.
   */
  public Connection openPrim(String name, int mode, boolean timeouts) throws IOException {

    return null;
  }

}
