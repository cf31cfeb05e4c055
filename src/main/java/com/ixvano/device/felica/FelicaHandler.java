package com.ixvano.device.felica;

import java.io.IOException;

final class FelicaHandler {
	/* These codes representing access to the chip. */
	private static final int REQUEST_CODE_POLLING = 0x00;
	/**
	 * Each response code is its request code plus 1: polling 0x00 answers 0x01, read 0x06 answers
	 * 0x07, write 0x08 answers 0x09. All request codes are even, so a new pair needs both slots
	 * free.
	 */
	private static final int RESPONSE_CODE_POLLING = REQUEST_CODE_POLLING + 1;
	private static final int REQUEST_CODE_REQUEST_SERVICE = 0x02;
	private static final int RESPONSE_CODE_REQUEST_SERVICE = REQUEST_CODE_REQUEST_SERVICE + 1;
	/**
	 * 0x6 is the same value as 0x06.
	 */
	private static final int REQUEST_CODE_READ_WITHOUT_ENCRYPTION = 0x6;
	private static final int RESPONSE_CODE_READ_WITHOUT_ENCRYPTION = REQUEST_CODE_READ_WITHOUT_ENCRYPTION + 1;
	private static final int REQUEST_CODE_WRITE_WITHOUT_ENCRYPTION = 0x08;
	private static final int RESPONSE_CODE_WRITE_WITHOUT_ENCRYPTION = REQUEST_CODE_WRITE_WITHOUT_ENCRYPTION + 1;

	private static final int REQUEST_CODE_ACTIVATE = 0xA0;
	/**
	 * Same +1 rule: activate 0xA0 answers 0xA1, inactivate 0xA2 answers 0xA3, reset mode 0xA8
	 * answers 0xA9.
	 */
	private static final int RESPONSE_CODE_ACTIVATE = REQUEST_CODE_ACTIVATE + 1;
	private static final int REQUEST_CODE_INACTIVATE = 0xA2;
	private static final int RESPONSE_CODE_INACTIVATE = REQUEST_CODE_INACTIVATE + 1;
	private static final int REQUEST_CODE_RESET_MODE = 0xA8;
	private static final int RESPONSE_CODE_RESET_MODE = REQUEST_CODE_RESET_MODE + 1;
	private static final int REQUEST_CODE_WIRED_ACCESS = 0xD2;
	/**
	 * Wired access 0xD2 answers 0xD3.
	 */
	private static final int RESPONSE_CODE_WIRED_ACCESS = REQUEST_CODE_WIRED_ACCESS + 1;

	/* 
	 * The larger size is either of responses which are NOT the response for REQUEST_CODE_DirectData
	 */
	private static final int RESPONSE_BUF_SIZE = 255;

	/**
	 * Values for the location argument of executeCommand: 0 internal, 1 external.
	 */
	static final int LOC_INTERNAL = 0;

	static final int LOC_EXTERNAL = 1;

	/**
	 * Shared instance. With the constructor private, getInstance is the only way to obtain one.
	 */
	private static FelicaHandler handler;
	/**
	 * -1 marks that no timeout has been set yet.
	 */
	private int timeout=-1;

	/**
	 * Constructs the handler for FeliCa access. (Current:The C block is objected)
	 */
	private FelicaHandler() {
	}

	/**
	 * Returns the instance of FelicaAccessHandler.
	 */
	static FelicaHandler getInstance() {
		return null;
	}

	/* API group based on the C block interface Open **/

	/**
	 * Sets the timeout of opening/closing the connection.
	 */
	void setTimeout(int ms) {
	}

	int getTimeout(){
		return 0;
	}
	
	/**
	 * Sets the retry count.
	 */
	void setRetryCount(int count) {
	}

	/**
	 * Opens the C block access. Opens the OpeneFeliCa for Online.  (The C block requests OK to OwnerDeviceManager.)
	 */
	void open() throws IOException, FelicaException {
	}

	/**
	 * Closes the C block access. (The C block requests OK to OwnerDeviceManager.)
	 */
	void close() throws IOException {
	}

	/**
	 * Reset the C block access. (The C block requests OK to OwnerDeviceManager.)
	 */
	void reset() throws IOException, FelicaException {
	}

	/**
	 * Executes the subcommand received. (The C block requests OK to OwnerDeviceManager.)
	 */
	private byte[] executeSubCommand(int command, int statusFlag, int responseBufSize, byte[] bytes) 
	throws IOException, FelicaException {
		// Private overload taking a command code and a response buffer size. The package-level
		// overload takes only a status flag and the command bytes.
		return null;
	}

	/**
	 * Method to transmit the command byte[] corresponding to the interface format of the chip.
	 * (The C block requests OK to OwnerDeviceManager.)
	 */
	byte[] executeSubCommand(int statusFlag, byte[] command) throws IOException, FelicaException {
		return null;
	}

	/**
	 * Sets the power supply. (The C block requests OK to OwnerDeviceManager.)
	 */
	void setPower(boolean on) throws IOException {
	}

	/**
	 * Gets the value FeliCaPINKey of auth data
	 */
	int getADFFeliCaPINKey() {
		return 0;
	} 

	/**
	 * Gets the value CPIDKey of auth data
	 */
	String getADFFeliCaCPIDKey() {
		return null;
	}

	byte[] activate(byte[] area) throws FelicaException, IOException {
		return null;
	}

	byte[] inactivate(byte[] area) throws FelicaException, IOException {
		return null;
	}

	byte[] polling(int timeSlot, byte[] systemCodeList) throws FelicaException, IOException {
		return null;
	}

	byte[] readWithoutEncryption(int serviceCount, byte[] serviceCodeListBlockList) throws IOException, FelicaException {
		return null;
	}

	byte[] requestService(int areaNodeCount, byte[] areaNodeCodeListNodeCount) throws FelicaException, IOException {
		return null;
	}

	void resetMode() throws IOException, FelicaException {
	}

	byte[] writeWithoutEncryption(int serviceCount, byte[] serviceCodeListBlockList) throws FelicaException, IOException {
		return null;
	}

	/* Down is an API group based on the interface of the sub chip */

	/**
	 * Executes the received command. (The C block requests OK to OwnerDeviceManager.)
	 */
	private byte[] executeCommand(int location, int timeout, byte[] command) throws IOException, FelicaException {
		return null;
	}

	/**
	 * Gets the state for displaying the application. Returns FeliCaConstants.ITEM_APPLICATION_STARTED
	 * if it is started.Otherwise it returns FeliCaConstants.ITEM_APPLICATION_FINISHED.
	 */
	int getApplicationState() {
		return 0;
	}

	/**
	 * Returns the state of the chip. True is returned if the OnlineFelica is already obtained.Otherwise false is returned.
	 */
	boolean isOpened() {
		return false;
	}

	/**
	 * Returns the state of OffDual. True is returned if the OnlineFelica is already obtained.Otherwise false is returned.
	 */
	boolean isCardMode() {
		return false;
	}

	/**
	 * Checks whether the device supports the online acces for FeliCa.
	 */
	void checkUseFeliCaOnline() {
	}

	/**
	 * Checks whether the device supports the offline acces for FeliCa.
	 */
	void checkUseFeliCaOffline() {
	}

	/**
	 * Interrupts the application.
	 */
	void terminateApplication(int mode) {
	}

	/**
	 * Displays the ERROR message.
	 */
	void displayErrorMessage(int mode) {
	}

	/* Debug group **/

	/**
	 * Get the environment of the card connected in the API caller mode.
	 *
	 * @return Environment defined by Constants
	 */
	int getFelicaConnEnv() {
		return 0;
	}
	
	private static native int    native_setPower(boolean on);
	private static native int    native_open();
	private static native int    native_close();
	private static native void   native_setTimeout(int timeout);
	/**
	 * Takes the command, its length and a response buffer that the caller allocates. The int
	 * result comes back separately from the bytes written to rsp.
	 */
	private static native int    native_exec(byte[] cmd, int cmd_size, byte[] rsp);
	private static native void   native_setRetryCount(int count);
	private static native String native_getADFFeliCaCPIDKey();
	private static native int    native_getADFFeliCaPINKey();
	private static native int    native_getApplicationState();
	private static native boolean native_isOpened();
	private static native boolean native_isCardMode();
	/**
	 * The only native method here that is not private, so other classes in the package can ask
	 * whether the environment is an emulator.
	 */
	static        native boolean native_isEnvEmulator();
	private static native void   native_checkUseFeliCaOnline();
	private static native void   native_checkUseFeliCaOffline();
	private static native void   native_terminateApplication(int type);
	private static native void   native_displayErrorMessage(int type);
	private static native int    native_getFelicaConnEnv();
}
