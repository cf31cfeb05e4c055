/*
 * Keeps a device list addressed by type and alias, takes a listener, and starts an online session
 * from a URI and stops it. In the code shown, addDevice and getDeviceID return 0, name and type
 * lookups return null, and the other methods do nothing.
 */
package com.ixvano.device.felica;

import com.ixvano.io.ConnectionException;

import javax.microedition.io.ConnectionNotFoundException;

public final class OnlineFelica{
	public final static int DEVICE_ID_FELICA = 0x01;
	public final static int DEVICE_ID_DISPLAY = 0x02;

	OnlineFelica(){
	}

	public void setOnlineListener(OnlineListener listener){
	}

	public int addDevice(String deviceType, String alias){
		return 0;
	}

	public String getDeviceName(int deviceID){
		return null;
	}

	public String getDeviceType(int deviceID){
		return null;
	}

	public int getDeviceID(String deviceType, String alias){
		return 0;
	}

	public void clearDeviceList(){
	}

	public void start(String uri) throws ConnectionException, ConnectionNotFoundException{
	}

	public void stop(){
	}

}
