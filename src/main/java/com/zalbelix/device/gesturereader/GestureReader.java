package com.zalbelix.device.gesturereader;

/**
 * Manages the Gesture Reader Services.<br>
 * This class is abstract.
 */
public abstract class GestureReader {

	/**
	 * Default Constructor
	 */
	GestureReader() {

	} 
	
	/**
	 * Starts the Gesture Reader Services.
	 */
	public void start(){}

	/**
	 * Stops the Gesture Reader Services.
	 */
	public void stop(){}

}
