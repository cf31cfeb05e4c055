/*
 * Felica client connection implementing ClientObexConnection; its only constructor is private, so
 * no outside code can create one. Besides connect, setOperation, sendRequest and getResponseCode,
 * it exposes close, a content length, name, time and type accessors, and four stream openers, data
 * and raw, for input and output.
 */
package com.zalbelix.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FelicaClientObexConnection implements ClientObexConnection {

    private FelicaClientObexConnection(){}

    public void connect() throws IOException{}
    public void setOperation(int operation){}
    public void sendRequest() throws IOException{}
    public int getResponseCode(){return 0;}
    /**
     * Declared without throws IOException, so callers holding this class type need no catch for it
     * here.
     */
    public void close() {}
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
