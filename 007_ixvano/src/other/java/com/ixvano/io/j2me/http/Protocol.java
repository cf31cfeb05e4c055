/*
 * Implements an HTTP connection on the CLDC connection framework by extending ConnectionBase and
 * implementing HttpConnection and NoInteractiveConnection. Request bytes have a nested output
 * stream class and responses a nested input stream class, while the HTTP exchange is handled by
 * static native methods that mostly take an int sequence number. An int state field ranges over
 * fifteen constants, and a static lock object and a static established connection are shared
 * across every instance.
 */
package com.ixvano.io.j2me.http;

import com.ixvano.io.HttpConnection;
import com.ixvano.io.NoInteractiveConnection;
import com.sun.cldc.io.ConnectionBase;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

public class Protocol extends ConnectionBase implements HttpConnection, NoInteractiveConnection{

    /**
     * States 0 to 7 run from init through writing, connecting and reading; each CLOSED_ variant
     * equals its open-side state plus 8, the value of HTTP_STATE_CLOSED, so READABLE 6 maps to
     * CLOSED_READABLE 14, and READ_COMPLETE has no closed variant.
     */
    private final int HTTP_STATE_INIT = 0;
    private final int HTTP_STATE_OPEN = 1;
    private final int HTTP_STATE_WRITABLE = 2;
    private final int HTTP_STATE_WRITE_COMPLETE = 3;
    private final int HTTP_STATE_CONNECTING = 4;
    private final int HTTP_STATE_CONNECTED = 5;
    private final int HTTP_STATE_READABLE = 6;

    private final int HTTP_STATE_READ_COMPLETE = 7;
    private final int HTTP_STATE_CLOSED = 8;
    private final int HTTP_STATE_CLOSED_OPEN = 9;
    private final int HTTP_STATE_CLOSED_WRITABLE = 10;
    private final int HTTP_STATE_CLOSED_WRITE_COMPLETE = 11;
    private final int HTTP_STATE_CLOSED_WRITE_CONNECTING = 12;
    private final int HTTP_STATE_CLOSED_CONNECTED = 13;
    private final int HTTP_STATE_CLOSED_READABLE = 14;
    /**
     * Return codes are negative, -1 to -5, so none can be mistaken for an HTTP status code, which
     * is always positive.
     */
    private final int HTTP_REQ_IO_ERROR_RETCODE = -1;
    private final int HTTP_REQ_INTR_RETCODE = -2;
    private final int HTTP_REQ_NODIALOG_RETCODE = -3;
    private final int HTTP_REQ_SSL_ERROR_RETCODE = -4;
    private final int HTTP_REQ_ILLEGAL_STATE = -5;
    /**
     * Length limits: 255 for a URL, 512 for a query and 256 for a request header.
     */
    private final int DOJA_INET_SIZE_URL_DOCOMO_LIMIT = 255;
    private final int DOJA_INET_SIZE_QUERY_DOCOMO_LIMIT = 512;
    private final int DOJA_INET_SIZE_REQUEST_HEADER_LIMIT = 256;

    protected boolean https;


    /**
     * Static, so one value is shared by every Protocol instance; it starts as null.
     */
    private static Protocol establishedProtocol = null;
    /**
     * Package-visible and final, so every class in this package that synchronizes on it uses the
     * same single object.
     */
    static final Object lock = new Object();


    /**
     * Request properties by key; Hashtable is the keyed map that CLDC provides.
     */
    private Hashtable httpRequestPropertyTable;
    private int state;
    private int premitiveMode;
    private int responseCode;
    private boolean quiet;
    private boolean abortedByUser;

    private httpConnectionInternalInputStream internalInputStream;
    private httpConnectionInternalOutputStream internalOutputStream;

    private DataInputStream userInterfaceInputStream;
    private DataOutputStream userInterfaceOutputStream;

    /**
     * An int, the same type as the sequence number that the native request methods take.
     */
    private int nativeHttpContextBlock;

    private byte httpResponseMessageBuffer[];
    private String requestMethod;
    private String urlDef;
    private String hostName;
    private String objUrl;
    /**
     * A short, the type initHttpConnection expects for the port.
     */
    private short port;
    private boolean throwsExceptionWhenBufferOverflow;

    private boolean setContentType;
    private boolean writeFlag = false;
    private boolean writeOpenFlag = false;
    private boolean readOpenFlag = false;
    private boolean setIfModSince;
    private boolean tcapConnection;


    public Protocol(){

    }

    public void open(String name, int mode, boolean timeout) throws IOException {


    }

    public void close() throws IOException{


    }


    public InputStream openInputStream() throws IOException {

        return null;
    }


    public DataInputStream openDataInputStream() throws IOException {

        return null;

    }



    /**
     * Static nested class, so it has no implicit outer instance; the owner field is its only link
     * back to the connection.
     */
    static class httpConnectionInternalInputStream extends InputStream {

        /**
         * 153600 bytes is 150 × 1024; the two negative values name an I/O error and end of stream.
         */
        private final int MAX_DATA_SIZE = 153600;
        private final int NET_IO_ERROR = -1;
        private final int NET_IO_EOF = -2;

        private ByteArrayInputStream readBuffer;
        private boolean count;
        private int recvSize;
        private byte recvBuff[];
        private final Protocol owner;

        /**
         * Both constructors record the owner and start with no received bytes: recvSize 0 and
         * recvBuff null.
         */
        public httpConnectionInternalInputStream(Protocol protocol, byte buffer[]) {
            super();
            this.owner = protocol;
            recvSize = 0;
            recvBuff = null;
        }

        public httpConnectionInternalInputStream(Protocol protocol,byte buffer[], int length, int offset) {
            this.owner = protocol;
            recvSize = 0;
            recvBuff = null;

        }

        public int available() throws IOException {

            return 0;
        }

        public int read() throws IOException {

            return 0;
        }

        public void close() throws IOException {

        }

        public void reset() throws IOException{

        }

        public long skip(long len) throws IOException {

           return 0;
        }


    }

    public OutputStream openOutputStream() throws IOException{

        return null;
    }

    public DataOutputStream openDataOutputStream() throws IOException {

        return null;
    }



    /**
     * Also static and tied to its connection only through owner; 81920 bytes is 80 × 1024.
     */
    static class httpConnectionInternalOutputStream extends OutputStream {

        private final int MAX_BUFFER_SIZE = 81920;
        private ByteArrayOutputStream httpOutput;
        private int numberOfByteWritten;
        private final Protocol owner;

        public httpConnectionInternalOutputStream(Protocol protocol) {
            super();
            this.owner = protocol;
        }


        public void write(int i) throws IOException {

        }

        public void write(byte[] buffer, int arg1, int datasize) throws IOException{

        }

        public byte[] toByteArray() {

            return null;
        }


        public int size() {

            return 0;
        }

        public void close() throws IOException{

        }

        public void flush() throws IOException{

        }


    }

    /**
     * Static, so a URL can be checked before any connection object exists.
     */
    public static void checkUrl(String url) {

    }

    private void generateException(int arg0) throws IOException {
    }

    public void connect(boolean arg0) throws IOException {

    }

    public void connect() throws IOException{

    }

    public void setRequestProperty(String key, String value) throws IOException {

    }

    public void setIfModifiedSince(long arg0) {

    }

    private void setHttpRequestProperty(String key, String value) {

    }

    private String getHttpRequestProperty(String key) {

        return null;
    }

    public void setRequestMethod(String method) {


    }

    public long getLength() {

        return 0;
    }

    public String getType() {

        return null;
    }

    public String getEncoding() {

        return null;
    }

    public String getHeaderField(String key) {
        return null;
    }

    public String getURL() {

        return null;
    }

    public int getResponseCode() throws IOException{


        return 0;
    }

    public String getResponseMessage() throws IOException {

        return null;
    }

    private long getHttpHeaderDate(int length) {

        return 0;
    }

    public long getExpiration() {


        return 0;
    }

    public long getDate() {


       return 0;
    }

    public long getLastModified() {


       return 0;
    }

    //private method

    private static native int checkHttpResource();

    private static native void initHttpInstanceLock();

    private static native void nativeCheckUrl(HttpConnection hConn, String url) throws IllegalArgumentException, SecurityException;

    private native static void nativeCheckUrl1(String url) throws IllegalArgumentException, SecurityException;

    private static native int lockHttpConnection() throws IOException;

    /**
     * Receives the host, the short port, the path, the method and the https, notification and TCAP
     * flags for the exchange keyed by sequenceNumber.
     */
    private static native int initHttpConnection(int sequenceNumber, boolean https , boolean autoNoti, String hostName, short port, String uriPath, String method,boolean TCAP);

    private static native int addHttpHeader(int sequenceNumber, String header);

    private static native int submitHttpRequest(int sequenceNumber, boolean hasBodyData, byte body[], int bodyLength);

    private static native int receiveHttpBody(int sequenceNumber, byte buffer[], int offset, int length);

    private static native String genHttpTime(long arg0);

    private static native long queryLength(int arg0);

    private static native String queryType(int arg0);

    private static native String queryEncoding(int arg0);

    private static native String queryHeaderField(int arg0, String field);

    private static native int queryResponseCode(int arg0);

    private static native String queryResponseMessage(int arg0) throws IOException;

    private static native long queryDate(int arg0, int arg1);

    private native static void closeHttp(int arg0,int arg1) throws IOException;

    private native static int isAbortedHttp(int arg0,int arg1);


    private static native boolean isLockHttpConnection();

    private native static boolean isServiceAreaState();

    private native static boolean isRecvBufferOverFlow();



}
