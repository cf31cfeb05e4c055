package com.zalbelix.device;

import com.zalbelix.system.InterruptedOperationException;

/**
 *
 Main class for Bluetooth.
 *
 */
public class Bluetooth {
    /**
     * SPP value
     */
    public static final int SPP = 0x00;
    /**
     * This is the only constructor and it is private, so code outside this class can neither
     * create nor subclass Bluetooth; instances come from getInstance().
     */
    private Bluetooth(Object stub) { }

    /**
     *
     Method to acquire BT module instance
     *
     */
    public static Bluetooth getInstance() { return null; }

    /**
     *
 Search for BT Devices
 *
     * @return RemoteDevice for the search result BT device selected
     */
    public RemoteDevice scan() throws InterruptedOperationException { return null; }
    /**
     *
 Method to acquire RemoteDevice as a result of selection from search result
 *
     * @return RemoteDevice the search result selected BT device
     */
    public RemoteDevice selectDevice() throws InterruptedOperationException { return null; }
    /**
     *
     Method for executing scan/selectDevice sequentially
     *
     * @return RemoteDevice selected from search result
     */
    public RemoteDevice searchAndSelectDevice() throws InterruptedOperationException { return null; }
    /**
     *
 Method for confirming number of BT devices found in searching for devices
 * @return number of BT devices searched
     */
    public int getDiscoveredDevice() { return 0;  }

    /**
     *
     Method to change settings of time to search BT devices
     *
     * @param timeout BT device search time in seconds
     */
    public void setInquiryTimeout(int timeout) { }
    /**
     *
 Method to acquire figure for searching BT device search time
 A unit represents second.

     * @return BT device search time setting
     */
    public int getInquiryTimeout() { return 0; }

    /**
     *
 Method to check whether a connection to the given BT service is possible
 *
     * @param service BT service to connect to
     * @return whether the connection is possible
     */
    public boolean isConnectable(int service) { return false; }
    /**
     *
     Method to shift BT to the power off state
     *
     */
    public synchronized void turnOff() { }
    
    /**
     * Synchronized on the instance, like turnOff(), so a mode change cannot interleave with a
     * power-off from another thread.
     */
    public synchronized void setDetachmentMode(boolean on){}
    
    /**
     * Reads under the same lock as setDetachmentMode(), so it sees the value most recently set.
     */
    public synchronized boolean isDetachmentMode(){return false;}
}
