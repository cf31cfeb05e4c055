/*
 * Ir client connection implementing ClientObexConnection, whose private constructor keeps outside
 * code from creating one. It adds a second connect taking an int gain and a getCommMode query to
 * the interface methods, and carries close, a content length, name, time and type accessors, and
 * four stream openers for input and output.
 */
package com.zalbelix.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IrClientObexConnection implements ClientObexConnection {
    private IrClientObexConnection(){}

    public void connect() throws IOException{}
    /**
     * Overload beyond the interface that passes an int gain when connecting; getCommMode below is
     * likewise extra to ClientObexConnection.
     */
    public void connect(int gain) throws IOException{}
    public int getCommMode(){return 0;}
    public int getResponseCode(){return 0;}
    public void sendRequest() throws IOException{}
    public void setOperation(int operation){}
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
}
