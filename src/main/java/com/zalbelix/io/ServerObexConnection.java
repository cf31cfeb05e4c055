/*
 * Server connection contract that adds accept, receiveRequest, getOperation and sendResponse with
 * a response code to ObexConnection.
 */
package com.zalbelix.io;

import java.io.IOException;

public interface ServerObexConnection extends ObexConnection {
    public void accept() throws IOException;
    public void receiveRequest() throws IOException;
    public int  getOperation();
    public void sendResponse(int responseCode) throws IOException;

}
