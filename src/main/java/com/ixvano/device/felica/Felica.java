package com.ixvano.device.felica;

import java.io.IOException;
import java.util.Vector;

/**
 * This class transmits/receives FeliCa messages to/from the device.
 * It is used for application specific operation group that performs based on the C block firmware.
 */
public final class Felica {

	private static final int ACTION_FLAG_FELICA_RW = 18;

	private static final int SYSTEM0_SYSTEM_CODE = 0xFFFF;

	/**
	 * Created eagerly when the class loads, so the single instance exists before any static method
	 * runs.
	 */
	private static Felica felica = new Felica();

	// for online
	private FelicaHandler felicaHandler;
	/**
	 * IDm of system code 0, null until set.
	 */
	private byte[] idm = null;
	/**
	 * Volatile so a mode change on one thread is seen by others without locking.
	 */
	private volatile boolean isCardMode = false;
	/**
	 * Null until obtained by open. getOnlineFelica is documented to return null in that case.
	 */
	private OnlineFelica onlineFelica = null;
	private FelicaActivateThread activateThread;
	private FreeArea freeArea = null;
	/**
	 * Fallback used when a negative timeout is given, e.g. setTimeout(-1) gives 500. 0 is not
	 * negative and is kept as given.
	 */
	static final int DEFAULT_TIMEOUT = 500;

	// for offline
	private final Vector offlineFelicaList = new Vector();
	private OfflineParameters offParam = null;
	

	/**
	 * Package-private constructor.
	 */
	Felica() {
	}

	// general method
	/**
	 * Gets the FelicaHandler.
	 */
	FelicaHandler getFelicaHandler() {
		return null;
	}

	/**
	 * Gets the OnlineFelica object. Returns null if it is not obtained by open.
	 */
	public static OnlineFelica getOnlineFelica() {
		return null;
	}

	/**
	 * Opens the online FeliCa access.
	 */
	public static void open() throws FelicaException {
	}

	/**
	 * True is returned if the OnlineFelica is already obtained.Otherwise false is returned.
	 */
	boolean isOpened() {
		return false;
	}

	/**
	 * Sets the access mode of OFF DUAL. 
	 */
	private void setCardMode(boolean on) {
	}

	/**
	 * Gets the access mode of OFF DUAL.
	 */
	boolean isCardMode() {
		return false;
	}

	/**
	 * Sets the IDm of system code=0. 
	 */
	private void setSystem0IDm(byte[] idm) {
	}

	/**
	 * Gets the idm of system code=0.
	 */
	private byte[] getSystem0IDm() {
		return null;
	}

	/**
	 * Interrupts the application.
	 */
	void terminateApplication(int code) {
	}

	/**
	 * Displays the ERROR message.
	 */
	void displayErrorMessage(int code) {
	}

	/**
	 * Tries to end an online attempt.
	 */
	public static synchronized void close() throws FelicaException {
	}

	/**
	 * Gets the OfflineFelica.
	 */
	public static OfflineFelica getOfflineFelica(int systemCode, int requestCode) 
	throws FelicaException, IOException {
		return null;
	}

	/**
	 * Finds OfflineFelica according to system code and IDm.
	 */
	private OfflineFelica findOfflineFelica(int systemCode, int requestCode, byte[] idm) {
		return null;
	}

	/**
	 * Compares two byte[].
	 */
	private boolean arraysEquals(byte[] array1, byte[] array2) {
		return false;
	}

	/**
	 * Adds OfflineFelica.
	 */
	private void addOfflineFelica(OfflineFelica offFelica) {
	}

	/**
	 * Gets the FreeArea.
	 */
	public static FreeArea getFreeArea() {
		return null;
	}

	/**
	 * Sets the FeliCa activate mode. If the C block firmware exists, the firmware is called to set the card mode. 
	 * However it operates in the virtual card mode if the firmware of the C block doesn't exist. 
	 */
	public static void activate() throws FelicaException, IOException {
	}

	/**
	 * If the C block firmware exists, the firmware is called to release from the card mode. 
	 * However it operates in the virtual card mode if the firmware of the C block does not exist. 
	 * All resources are released if the application is not used. 
	 */
	public static void inactivate() throws FelicaException, IOException {
	}

	/**
	 * True is returned if the OnlineFelica is already obtained.Otherwise false is returned.
	 */
	boolean isStarted() {
		return false;
	}

	/**
	 * Performs the polling command.
	 */
	byte[] polling(int systemCode, int timeSlot) throws FelicaException, IOException {
		return null;
	}

	/**
	 * Executes readWithoutEncryption.
	 */
	byte[] read(int serviceCount, byte[] serviceCodeList, byte[] blockList) throws FelicaException, IOException {
		return null;
	}

	/**
	 * Executes writeWithoutEncryption.
	 */
	void write(int serviceCount, byte[] serviceCodeList, byte[] blockList) throws FelicaException, IOException {
	}

	/**
	 * Executes changing PIN.
	 */
	void executePIN(int type, byte[] dualFelicaIDmList, PINParameters param) throws FelicaException, IOException {
	}

	/**
	 * Executes requestService.
	 */
	byte[] requestService(int areaNodeCount, byte[] areaNodeCodeList, byte[] serviceNodeCodeList) 
	throws FelicaException, IOException {
		return null;
	}

	/**
	 * Gets the IDm.
	 */
	byte[] getIDm(int systemCode, int requestCode) throws FelicaException, IOException {
		return null;
	}

	/**
	 * Convert int location to card number.
	 */
	int card2location(int index) {
		return 0;
	}

	/**
	 * Sets the timeout. Sets DEFAULT_TIMEOUT if timeout<0.
	 */
	void setTimeout(int timeout) {
	}

	/**
	 * Check the IDm length. Current: Either 8 bytes or 1 byte is OK.
	 */
	private void checkIDm(byte[] id,byte[] baIDmList, int index, int length) throws FelicaException {
	}

	/**
	 * Check the status flag. If both status flags are not 0, a FelicaException is thrown. 
	 */
	private void checkStatusFlag(byte statusFlag1, byte statusFlag2, int request_code, int index) 
	throws FelicaException {
	}

	/**
	 * Creates the description message.
	 */
	String createMsg(int command, int systemCode, int serviceNumber, int blockNumber) {
		return null;
	}

	/**
	 * Sets OfflineParameters.
	 */
	void setOffParam(OfflineParameters param) {
	}

	/**
	 * Gets the instance.
	 */
	private static Felica getInstance() {
		return null;
	}

	// method for native
	/**
	 * Gets the value CPIDKey of auth data
	 */
	String getADFFeliCaCPIDKey() {
		return null;
	}
	
	/**
	 * Gets the value FeliCaPINKey of auth data
	 */
	int getADFFeliCaPINKey() {
		return 0;
	}
	
	/**
	 * Converts the key to JNI method
	 */
	String cnvADFFeliCaCPIDKey(byte[] cpid, int applicationState) {
		return null;
	}

	private static void checkUnsupport() {
	}
}
