package com.norvafen.jam;

/**
 * Receives a string message.
 */
public interface MessageSink
{
    /** Sends a message.   */
    public abstract void showMessage(String s);
}
