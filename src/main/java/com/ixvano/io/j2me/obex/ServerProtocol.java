/*
 * Server-side protocol handler for OBEX. It opens, accepts a connection, receives a request,
 * reports the request's operation and sends back a response code, and the name, type and time
 * headers and the content length can be set and read. One int, state, steps through nine constants
 * from INITIAL to CONNECTION_CLOSED. In place of the client's CONNECTED and SENT_REQUEST it has
 * ACCEPTED and RECEIVED_REQUEST, and it has no disconnecting state. Incoming data is read through
 * a private input stream over a byte array and outgoing data through a private output stream
 * capped at 102400 bytes, and each stream keeps a reference to the owning server.
 */
package com.ixvano.io.j2me.obex;

import com.ixvano.io.ConnectionException;
import com.ixvano.io.ServerObexConnection;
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
 * OBEXServer接続を実現(implement)するためのプロトコルハンドラ
 */

public class ServerProtocol implements ConnectionBaseInterface, ServerObexConnection {

    private String requestObjectName;
    private String requestObjectType;
    /**
     * The time fields are boxed Longs, so null can mark a header that was never set.
     */
    private Long requestObjectTime;
    private String responseObjectName;
    private String responseObjectType;
    private Long responseObjectTime;

    /**
     * Starts at -1 so that an unknown length differs from a zero length.
     */
    private int objectLength = -1;

    private int obex;
    /**
     * Starts at -1, whereas the client's operation field is an int with no initializer and so
     * starts at 0.
     */
    private int operation = -1;
    private int mode; //READ,WRITE
    private PrivateOutputStream netOutput;
    private DataOutputStream userOutput;
    private PrivateInputStream netInput;
    private DataInputStream userInput;
    private int state;

    /**
     * The states are numbered 0 to 8, so CONNECTION_CLOSED is 8 here but 9 in ClientProtocol, and
     * state values must not be compared across the two classes.
     */
    static private final int INITIAL = 0;
    static private final int CONNECTION_OPENED = 1;
    static private final int ACCEPTED = 2;
    static private final int RECEIVED_REQUEST = 3;
    static private final int INPUT_OPENED = 4;
    static private final int INPUT_CLOSED = 5;
    static private final int OUTPUT_OPENED = 6;
    static private final int OUTPUT_CLOSED = 7;
    static private final int CONNECTION_CLOSED = 8;

    /**
     * Same 63-length caps for the name and type headers as on the client side.
     */
    private final int MAX_HEADER_NAME_LEN = 63;
    private final int MAX_HEADER_TYPE_LEN = 63;
    /**
     * OBEX接続のオープン
     *
     * @param mode READ/WRITE アクセス
     */
    public void open(String name, int mode, boolean timeouts) throws IOException {

    }

    /**
     * 接続の受け付け
     * @throws IOException
     */
    public void accept() throws IOException {

    }

    /**
     * リクエストの受信
     */
    public void receiveRequest() throws IOException {
    }

        /**
         * リクエストオペレーションの取得
         * @return operation
         */
        public int getOperation()  {

            return 0;
        }

        /**
         * レスポンスの送信
         * @param code ResponseCode
         * @throws IOException
         */
        public void sendResponse(int code) throws IOException {

        }
        public void close() throws IOException {

        }

        /**
         *
         * @return objectLength
         */
        public int getContentLength() {
            return 0;
        }

        /**
         * OBJECTNAMEHeader
         * @param name
         */
        public void setName(String name) {
        }

        /**
         * OBJECTNAMEHeader
         * @return objectName
         */
        public String getName() {
            return null;
        }

        /**
         * OBJECTTYPEHeader
         * @param type
         */
        public void setType(String type) {
        }

        /**
         * OBJECTTYPEHeader
         */
        public String getType() {
            return null;
        }

        /**
         * OBJECTTIMEHeader
         * @param time
         */
        public void setTime(long time) {
        }

        /**
         * OBJECTTIMEHeader
         */
        public long getTime() {
            return 0L;
        }

        /**
         * @throws ConnectionException
         * @throws IOException
         */
        public DataOutputStream openDataOutputStream() throws ConnectionException, IOException {
            return null;
        }

        /**
         * @throws IOException
         */
        public OutputStream openOutputStream() throws IOException {
            return null;
        }

        /**
         * @throws IOException
         */
        public DataInputStream openDataInputStream() throws IOException {
            return null;
        }

        /**
         * @throws IOException
         */
        public InputStream openInputStream() throws IOException {
            return null;
        }

        /**
         * Static nested class, so the owning ServerProtocol is passed in and stored in outer.
         */
        static class PrivateOutputStream extends OutputStream{

            /**
             * Same 102400-byte cap as the client's output stream.
             */
            private final int MAX_BUF_SIZE = 102400;  //100x1024,=100k

            private ByteArrayOutputStream tmpUserOutput;
            private int bytesWritten;
            private final ServerProtocol outer;

            public PrivateOutputStream(ServerProtocol outer){
                this.outer = outer;
            }

            public void write(int b) throws IOException{
            }

            public void write(byte[] b, int off, int len) throws IOException{
            }

            public byte[] toByteArray()  {
                return null;
            }

            public void close() throws IOException  {
            }
        }

        static class PrivateInputStream extends InputStream {
                /**
                 * tmpInput has package access, unlike the other fields, so other classes in this
                 * package can reach it.
                 */
                ByteArrayInputStream tmpInput;
            private final ServerProtocol outer;

            public PrivateInputStream(ServerProtocol outer, byte[] src){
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
        }

        /**
         * This is the ConnectionBaseInterface entry point, taking the same name, mode and timeouts
         * arguments as open.
         */
        public Connection openPrim(String name, int mode, boolean timeouts) throws IOException {
            return null;
        }
    }
