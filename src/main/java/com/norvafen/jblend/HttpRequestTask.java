/*
 * Runs one GET, POST or HEAD exchange over a socket. configure stores the target, the request text
 * and the body, and resets the buffers; run then reads those fields on a worker thread. run
 * connects, writes the request, parses the header block through readHeaders and then collects the
 * body one byte at a time. Progress is published through the volatile state and through owner
 * events. During state 4, getChunkCount, readChunk and getResponse read the partial body from
 * chunks under its lock, and once state is 5 they read the assembled responseBody. cancel closes
 * the socket from another thread, which ends a read blocked in run.
 */
package com.norvafen.jblend;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Performs one request over a plain socket on its own thread and reports progress to the
 * manager's owner as onEvent(requestId, event, detail). state runs 0 idle, 1 connected, 2 sending
 * body, 3 reading headers, 4 reading body and 5 done. Readers on other threads use state to choose
 * between the live chunk list and the finished body.
 */
class HttpRequestTask implements Runnable {
    /**
     * Supplies the owner for every event; each send first checks HttpManager.getOwner for null and
     * skips the event when there is none.
     */
    private final HttpManager manager;
    private int portNumber;
    private String hostName;
    private int timeout;
    private int requestId;
    private int method;
    private URL url;
    private String host;
    private String requestLine;
    private byte[] requestBody;
    private Socket socket;
    private InputStream inputStream;
    private OutputStream outputStream;
    private boolean finished;
    private int writeOffset;
    /**
     * Position of the next unread body byte for readChunk; it carries over from state 4 to state 5
     * because both phases hold the same bytes in the same order.
     */
    private int readOffset;
    private Vector pending;
    /**
     * One single-byte array per received body byte, in arrival order; run appends to it and the
     * reader methods copy from it only while holding its monitor.
     */
    private Vector chunks;
    /**
     * Header block re-encoded as Shift_JIS; empty until the headers are read, and this is what
     * getBody and getBodyLength return.
     */
    private byte[] responseBytes;
    /**
     * Body assembled from chunks once reading ends; readers switch to it when state reaches 5.
     */
    private byte[] responseBody;
    private boolean cancelled;
    /**
     * Volatile so that reader threads see each step the worker writes without taking a lock.
     */
    private volatile int state;
    private final int stateNone;
    private final int stateWait;
    private final int stateRetry;
    private final int stateChunk;
    private final int stateHeader;
    private final int statePayload;
    private final int stateClosed;
    private final int maxRetries;
    private final int connectTimeout;
    private final int readTimeout;
    private final int bufferSize;
    private final int retryDelay;
    private final int sendTimeout;
    private final int bufferCapacity;
    private final int maxLength;
    private final int minLength;
    private final int chunkLimit;
    private final int eventBodyDone;
    private final int eventHeaderDone;
    private final int eventTimeout;
    private final int eventConnected;

    public void run() {
        try {
            // Connecting blocks; a host name that cannot be resolved throws UnknownHostException,
            // which is reported below as event 6 with detail 1.
            this.socket = new Socket(this.hostName, this.portNumber);

            // Every later blocking read waits at most timeout milliseconds, and 0 waits forever;
            // expiry throws SocketTimeoutException, an InterruptedIOException, which is reported
            // as event 2.
            this.socket.setSoTimeout(this.timeout);
            this.inputStream = this.socket.getInputStream();
            this.outputStream = this.socket.getOutputStream();
            // 1: connected
            this.state = 1;
            if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 1, 0);
            switch (this.method)
            {
                case 0: { // GET
                    PrintWriter writer = new PrintWriter(new OutputStreamWriter(this.outputStream));
                    // The request text is followed by "\r\n" and then by println's platform line
                    // separator, encoded in the default charset; the flush is needed because
                    // nothing else pushes the writer's buffer out before the response is awaited.
                    writer.println(this.requestLine + "\r\n");
                    writer.flush();
                    // 3: reading headers
                    this.state = 3;

                    BufferedInputStream in = new BufferedInputStream(this.inputStream);
                    // The same BufferedInputStream goes to readHeaders and is then read for the
                    // body, because bytes it has already buffered past the blank line would be
                    // lost with a fresh wrapper.
                    Vector headers = this.readHeaders(in);
                    StringBuffer headerText = new StringBuffer();

                    for (int index = 0; index < headers.size(); ++index) {
                        headerText.append(headers.get(index));
                    }

                    // The header lines are joined in order and stored as Shift_JIS bytes for
                    // getStatusCode, getBody and getBodyLength.
                    this.responseBytes = headerText.substring(0).getBytes("SJIS");
                    // 4: reading body
                    this.state = 4;
                    byte[] buffer = new byte[1];
                    int lastRead = 0;
                    int read;

                    // Reads until end of stream, one byte per call; each byte becomes its own
                    // chunk, so readers can see progress while the body is still arriving.
                    while ((read = in.read(buffer, 0, 1)) != -1) {
                        synchronized (this.chunks) {
                            this.chunks.add(buffer);
                            // A new array is needed after each add because the Vector keeps the
                            // reference; reusing buffer would make every entry the same array.
                            buffer = new byte[1];
                            lastRead = read;
                        }
                    }

                    // Event 3 is sent only after the server has closed the stream, before the body
                    // is assembled.
                    if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 3, 0);
                    synchronized (this.chunks) {
                        if (this.chunks.size() > 0) {
                            // A one-byte read returns 1, so lastRead is 1 and the length equals
                            // the chunk count; for example, 5 chunks give 4 + 1 = 5 bytes.
                            this.responseBody = new byte[this.chunks.size() - 1 + lastRead];

                            // Chunk i is copied to offset i because each chunk holds one byte.
                            for (int index = 0; index < this.chunks.size() - 1; ++index) {
                                byte[] chunk = (byte[]) this.chunks.get(index);
                                System.arraycopy(chunk, 0, this.responseBody, index, chunk.length);
                            }

                            buffer = (byte[]) this.chunks.get(this.chunks.size() - 1);
                            // The last chunk goes at offset size - 1, the final byte of the array.
                            System.arraycopy(buffer, 0, this.responseBody, this.chunks.size() - 1, buffer.length);
                        } else {
                            this.responseBody = new byte[0];
                        }
                    }

                    // 5: complete
                    this.state = 5;
                    // state becomes 5 only after responseBody is complete, so a reader that sees 5
                    // never gets a partial array; event 4 then follows.
                    if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 4, 0);
                    break;
                }
                case 1: { // POST
                    PrintWriter pw = new PrintWriter(new OutputStreamWriter(this.outputStream));
                    pw.println(this.requestLine + "\r\n");
                    // Flushing the writer before the body is written keeps the request text ahead
                    // of the body on the wire, since both wrap the same stream.
                    pw.flush();
                    // 2: writing request body
                    this.state = 2;
                    BufferedOutputStream input = new BufferedOutputStream(this.outputStream);
                    // requestBody must not be null here; a NullPointerException would fall to the
                    // generic catch and be reported as event 6 with detail 6.
                    input.write(this.requestBody, 0, this.requestBody.length);
                    input.flush();
                    this.state = 3;
                    BufferedInputStream in = new BufferedInputStream(this.inputStream);
                    Vector headers = this.readHeaders(in);
                    StringBuffer headerText = new StringBuffer();

                    for (int index = 0; index < headers.size(); ++index) {
                        headerText.append(headers.get(index));
                    }

                    this.responseBytes = headerText.substring(0).getBytes("SJIS");
                    this.state = 4;
                    byte[] buffer = new byte[1];
                    int lastRead = 0;
                    int read;

                    while ((read = in.read(buffer, 0, 1)) != -1) {
                        synchronized (this.chunks) {
                            this.chunks.add(buffer);
                            buffer = new byte[1];
                            lastRead = read;
                        }
                    }

                    if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 3, 0);
                    synchronized (this.chunks) {
                        if (this.chunks.size() > 0) {
                            this.responseBody = new byte[this.chunks.size() - 1 + lastRead];

                            for (int index = 0; index < this.chunks.size() - 1; ++index) {
                                byte[] chunk = (byte[]) this.chunks.get(index);
                                System.arraycopy(chunk, 0, this.responseBody, index, chunk.length);
                            }

                            buffer = (byte[]) this.chunks.get(this.chunks.size() - 1);
                            System.arraycopy(buffer, 0, this.responseBody, this.chunks.size() - 1, buffer.length);
                        } else {
                            this.responseBody = new byte[0];
                        }
                    }

                    this.state = 5;
                    if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 4, 0);
                    break;
                }
                case 2: { // HEAD
                    PrintWriter printWriter = new PrintWriter(new OutputStreamWriter(this.outputStream));
                    printWriter.println(this.requestLine + "\r\n");
                    printWriter.flush();
                    // HEAD reads no body, so state goes straight from 3 to 5 and only event 3 is
                    // sent; getResponse then returns the empty responseBody set by configure.
                    this.state = 3;
                    Vector reader = this.readHeaders(new BufferedInputStream(this.inputStream));
                    StringBuffer writer = new StringBuffer();

                    for (int index = 0; index < reader.size(); ++index) {
                        writer.append(reader.get(index));
                    }

                    this.responseBytes = writer.substring(0).getBytes("SJIS");
                    this.state = 5;
                    if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 3, 0);
                    break;
                }
                // Any other method value sends nothing and raises no completion event; state stays
                // 1 and the socket is closed.
                default:
                    break;
            }

            this.socket.close();
        } catch (UnknownHostException e) {
            // UnknownHostException and InterruptedIOException are subclasses of IOException, so
            // these handlers must stay ahead of the IOException one.
            if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 6, 1);
        } catch (InterruptedIOException e) {
            if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 2, 0);
        } catch (IOException e) {
            if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 6, 6);
        } catch (SecurityException e) {
            // A SecurityException, such as a refused connection permission, is reported with
            // detail 8.
            if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 6, 8);
        } catch (Exception e) {
            if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 6, 6);
        } finally {
            // The close in finally covers every exit path, including the exceptions above; a
            // failure here is ignored.
            if (this.socket != null) {
                try {
                    this.socket.close();
                } catch (IOException e) {
                }
            }
        }

    }

    // Reads header lines up to the blank line that ends them
    public Vector readHeaders(BufferedInputStream in) throws IOException {
        byte[] buffer = new byte[1];
        String[] methods = new String[]{"GET", "POST", "HEAD"};
        Vector lineBytes = new Vector();
        Vector lines = new Vector();
        int read = 0;
        // lineBreaks counts consecutive line ends; reaching 2 means a blank line ended the header
        // block, and any ordinary byte resets it to 0.
        int lineBreaks = 0;

        while (lineBreaks != 2 && (read = in.read()) != -1) {
            switch (read) {
                // A bare LF ends the line; the next byte is read ahead and kept as the start of
                // the following line, and a second LF, or CR then LF, ends the block.
                case 10: {
                    byte[] bytes = new byte[lineBytes.size()];

                    for (int index = 0; index < bytes.length; ++index) {
                        bytes[index] = ((Byte) lineBytes.get(index)).byteValue();
                    }

                    // Bytes are decoded with the platform default charset, and every line is
                    // stored with a CRLF ending whatever ending it arrived with.
                    String line = new String(bytes);
                    lines.add(line + "\r\n");
                    lineBytes.clear();
                    read = in.read();
                    ++lineBreaks;
                    lineBytes.add(new Byte((byte) read));
                    switch (read) {
                        case 10:
                            lineBreaks = 2;
                            break;
                        case 13:
                            read = in.read();
                            lineBytes.add(new Byte((byte) read));
                            switch (read) {
                                case 10:
                                    lineBreaks = 2;
                            }
                            break;
                        default:
                            lineBreaks = 0;
                    }
                    break;
                }
                // For CRLF input "HTTP/1.0 200 OK\r\nA: b\r\n\r\n", lineBreaks is 1 after each
                // header line and 2 at the empty line, which leaves the stream at the first body
                // byte.
                case 13: {
                    byte[] bytes = new byte[lineBytes.size()];

                    for (int index = 0; index < bytes.length; ++index) {
                        bytes[index] = ((Byte) lineBytes.get(index)).byteValue();
                    }

                    String line = new String(bytes);
                    lines.add(line + "\r\n");
                    lineBytes.clear();
                    read = in.read();
                    switch (read) {
                        case 10:
                            ++lineBreaks;
                            break;
                        case 13:
                            lineBreaks = 2;
                            break;
                        default:
                            lineBreaks = 0;
                    }
                    break;
                }
                default:
                    lineBreaks = 0;
                    lineBytes.add(new Byte((byte) read));
            }
        }

        // The list always ends with a "\r\n" entry, also at end of stream; in the CRLF example
        // above it holds the two header lines followed by two "\r\n" entries.
        lines.add("\r\n");
        return lines;
    }

    public void cancel() {
        try {
            // Closing the socket makes a read blocked in run throw SocketException, which run
            // reports as event 6 with detail 6.
            this.cancelled = true;
            // Event 5 is sent only when the request had already completed.
            if (this.state == 5)
            {
                if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 5, 0);
            }
            if(this.socket != null) {
                this.socket.close();
            }
        } catch (Exception e) {
            // A failure while closing is reported as event 6 with detail 6.
            if (HttpManager.getOwner(this.manager) != null) HttpManager.getOwner(this.manager).onEvent(this.requestId, 6, 6);
        }
    }

    public int configure(int port, String hostName, int timeout, int requestId, int requestMethod, URL url, String host, String requestLine, byte[] requestBody) {
        this.portNumber = port;
        this.hostName = hostName;
        this.timeout = timeout;
        this.requestId = requestId;
        this.method = requestMethod;
        this.url = url;
        this.host = host;
        this.requestLine = requestLine;
        this.requestBody = requestBody;
        // Empty arrays and Vectors are installed so that the getters return empty results until
        // run fills them.
        this.responseBytes = new byte[0];
        this.pending = new Vector();
        this.responseBody = new byte[0];
        this.chunks = new Vector();
        this.writeOffset = 0;
        this.readOffset = 0;
        this.cancelled = false;
        return 0;
    }

    public int getState() {
        return this.state;
    }

    /**
     * The code on the response's status line, e.g. 200 for "HTTP/1.0 200 OK"; -1 until the headers
     * are read or when the line has no code.
     */
    public int getStatusCode() {
        if (this.responseBytes == null) {
            return -1;
        }
        // Tokens are split on spaces, CR and LF, and the second one is parsed; with empty
        // responseBytes the first nextToken throws, so the catch returns -1, as it does for a
        // non-numeric second token.
        StringTokenizer statusLine = new StringTokenizer(new String(this.responseBytes), " \r\n");
        try {
            statusLine.nextToken();
            return Integer.parseInt(statusLine.nextToken());
        } catch (Exception e) {
            return -1;
        }
    }

    public int getBodyLength() {
        // Returns the length of the header bytes in responseBytes once state reaches 4; HEAD
        // reaches 5 directly.
        return this.state < 4?-1:this.responseBytes.length;
    }

    public byte[] getBody() {
        // Returns the stored header array itself.
        return this.state < 4?null:this.responseBytes;
    }

    public int getChunkCount() {
        if(this.state < 4) {
            return -1;
        } else if(this.state == 5) {
            return this.responseBody.length;
        } else {
            synchronized(this.chunks) {
                return this.chunks.size() > 1?this.chunks.size() - 1:0;
            }
        }
    }

    public byte[] readChunk(int length) {
        int index;
        if(this.state < 4) {
            return null;
        } else if(this.state == 5) {
            // Slices from readOffset; a request past the end returns only what is left and moves
            // readOffset to the end, so later calls return empty arrays. For example, with 10
            // bytes, offset 8 and length 5, it returns 2 bytes and leaves offset 10.
            if(this.readOffset + length > this.responseBody.length) {
                byte[] rest = new byte[this.responseBody.length - this.readOffset];
                System.arraycopy(this.responseBody, this.readOffset, rest, 0, rest.length);
                this.readOffset = this.responseBody.length;
                return rest;
            } else {
                byte[] part = new byte[length];
                System.arraycopy(this.responseBody, this.readOffset, part, 0, part.length);
                this.readOffset += length;
                return part;
            }
        } else {
            synchronized(this.chunks) {
                if(this.chunks.size() > 1) {
                    // While reading, every chunk except the newest is copied on each call and then
                    // sliced the same way as the finished body.
                    byte[] received = new byte[this.chunks.size() - 1];

                    for(index = 0; index < this.chunks.size() - 1; ++index) {
                        System.arraycopy((byte[])this.chunks.get(index), 0, received, index, ((byte[])this.chunks.get(index)).length);
                    }

                    if(this.readOffset + length > received.length) {
                        byte[] rest = new byte[received.length - this.readOffset];
                        System.arraycopy(received, this.readOffset, rest, 0, rest.length);
                        this.readOffset = received.length;
                        return rest;
                    } else {
                        byte[] part = new byte[length];
                        System.arraycopy(received, this.readOffset, part, 0, part.length);
                        this.readOffset += length;
                        return part;
                    }
                } else {
                    // With one chunk or none there is nothing to hand out yet, and readOffset is
                    // unchanged.
                    return new byte[0];
                }
            }
        }
    }

    public byte[] getResponse() {
        int index;
        if(this.state < 4) {
            return null;
        } else if(this.state == 5) {
            // Returns the task's own responseBody array.
            return this.responseBody;
        } else {
            synchronized(this.chunks) {
                if(this.chunks.size() > 1) {
                    // Copies every chunk except the newest, matching getChunkCount.
                    byte[] received = new byte[this.chunks.size() - 1];

                    for(index = 0; index < this.chunks.size() - 1; ++index) {
                        System.arraycopy((byte[])this.chunks.get(index), 0, received, index, ((byte[])this.chunks.get(index)).length);
                    }

                    return received;
                } else {
                    return new byte[0];
                }
            }
        }
    }

    public HttpRequestTask(HttpManager manager) {
        this.maxLength = 1;
        this.bufferCapacity = 2;
        this.sendTimeout = 3;
        this.retryDelay = 4;
        this.bufferSize = 5;
        this.readTimeout = 6;
        this.connectTimeout = 7;
        this.maxRetries = 8;
        this.manager = manager;
        // state starts at 0 and stays there until run connects.
        this.state = 0;
        this.stateNone = 0;
        this.stateWait = 1;
        this.stateRetry = 2;
        this.stateChunk = 3;
        this.stateHeader = 4;
        this.statePayload = 5;
        this.stateClosed = 1;
        this.minLength = 6;
        this.chunkLimit = 5;
        this.eventBodyDone = 4;
        this.eventHeaderDone = 3;
        this.eventTimeout = 2;
        this.eventConnected = 1;
    }
}
