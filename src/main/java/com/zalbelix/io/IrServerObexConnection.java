/*
 * Ir server connection implementing ServerObexConnection, with a private constructor so only this
 * class can create instances. Next to accept, getOperation, receiveRequest and sendResponse, it
 * has close, a content length, name, time and type accessors, stream openers for input and output,
 * and a comm-mode query.
 */
package com.zalbelix.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IrServerObexConnection implements ServerObexConnection {
    private IrServerObexConnection(){}

    public void accept() throws IOException{}
    public int getOperation(){return 0;}
    public void receiveRequest() throws IOException{}
    public void sendResponse(int responseCode) throws IOException{}
    public int getContentLength() {return 0;}
    public String getName() {return null;}
    public long getTime() {return 0;}
    public String getType() {return null;}
    public void setName(String name) {}
    public void setTime(long time) {}
    public void setType(String type) {}
    public DataInputStream openDataInputStream() throws IOException {return null;}
    public InputStream openInputStream() throws IOException {return null;}
    public void close() throws IOException{}
    public DataOutputStream openDataOutputStream() throws IOException {return null;}
    public OutputStream openOutputStream() throws IOException {return null;}
    /**
     * Not part of ServerObexConnection; IrClientObexConnection has the same method.
     */
    public int getCommMode(){return 0;}
}
