package com.zalbelix.device;

import com.zalbelix.io.BTConnection;

/**
 *
 Class representing a remote BT device.
 *
 */
public class RemoteDevice {
    /**
     * Power mode value for changePowerMode().
     */
    public static final int SNIFF_MODE = 0x01;
    
    /**
     * This is the only constructor and it is private, so no code outside this class can create or
     * subclass a RemoteDevice; instances come back from Bluetooth's scan and select methods.
     */
    private RemoteDevice(Object stub) {
    }
    
    /**
     *
     method to acquire the BD address of remote devices
     *
     * @return BD address of remote devices
     */
    public String getAddress(){
        return null;
    }
    
    /**
     *
     method to acquire the device name of remote devices
     *
     * @return device name of remote devices
     */
    public String getDeviceName(){
        return null;
    }
    
    /**
     *
     method to acquire (device data) device class of remote devices
     *
     * @return device class of remote devices
     */
    public String getDeviceClass(){
        return null;
    }
    
    /**
     *
     method to check whether the given service of remote devices is available
     *
     * @param service BT service type
     * @return whether used
     */
    public boolean isAvailable(int service){
        return false;
    }
    
    /**
     *
     method for connection with remote devices from the host
     *
     * @param service BT service type
     * @return BTConnection between remote devices
     */
    public BTConnection connect(int service){
        return null;
    }

    /**
     *
     method for accepting a connection from remote devices
     *
     * @param service BT service type
     * @return BTConnection between remote devices
     */
    public BTConnection accept(int service){
        return null;
    }
    
    public void interruptAcceptance(){

    }
    
    /**
     *
     Method to dispose of the instance of remote devices
     *
     */
    public void dispose(){

    }

    /**
     * Takes a power mode such as SNIFF_MODE.
     */
    public void changePowerMode(int mode){

    }
}
