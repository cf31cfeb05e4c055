/*
 * Felica server connection implementing ServerObexConnection; its private constructor keeps
 * outside code from creating instances. Alongside accept, receiveRequest, getOperation and
 * sendResponse, it offers close, a content length, name, time and type accessors, and four stream
 * openers, data and raw, for input and output.
 */
package com.zalbelix.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FelicaServerObexConnection implements ServerObexConnection {
    private FelicaServerObexConnection(){}
    public void accept() throws IOException{}
    public void receiveRequest() throws IOException{}
    public int  getOperation(){return 0;}
    public void sendResponse(int responseCode) throws IOException{}
    /**
     * Unlike close on the Felica client class, this close declares IOException, so callers must
     * handle it.
     */
    public void close() throws IOException{}
    public int getContentLength() {return 0;}
    public String getName() {return null;}
    public long getTime() {return 0;}
    public String getType() {return null;}
    public void setName(String name) {}
    public void setTime(long time) {}
    public void setType(String type) {}
    public DataInputStream openDataInputStream() throws IOException {return null;}
    public InputStream openInputStream() throws IOException {return null;}
    public DataOutputStream openDataOutputStream() throws IOException {return null;}
    public OutputStream openOutputStream() throws IOException {return null;}
}
