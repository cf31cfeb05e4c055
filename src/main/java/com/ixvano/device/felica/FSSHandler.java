/*
 * Handles an online FeliCa script session through the native layer. The native methods start,
 * parse and finalize a script, read the device ID, parameter string and data of a request, answer
 * it with native_respOperate, and report status and error details. The class keeps the
 * OnlineListener, device list and OnlineFelica it is built with. It also holds a FelicaHandler, an
 * event thread, the finish type, return code and error details of the run.
 */
package com.ixvano.device.felica;

import java.io.IOException;

final class FSSHandler {
	private FSSEventThread eventThread = null;
	private OnlineListener listener = null;
	private FelicaHandler felicaHandler = null;
	/**
	 * Volatile, so a write from one thread is seen by another without locking; it starts at
	 * TYPE_CANCEL_FLAG_CONTINUE.
	 */
	private volatile int cancelFlag = TYPE_CANCEL_FLAG_CONTINUE;
	private Device[] devices = null;
	private int finishType = FINISH_TYPE_SUCCESS;
	private int returnCode;
	private int errorType;
	private String errorMessage;
	private OnlineFelica onlineFelica;

	private static final int TYPE_CANCEL_FLAG_CONTINUE = 0;
	private static final int TYPE_CANCEL_FLAG_CANCEL_NORMAL = 1;
	private static final int TYPE_CANCEL_FLAG_CANCEL_FORCE = 2;
	private static final int FINISH_TYPE_SUCCESS = 0;
	private static final int FINISH_TYPE_FAILED = 1;

	private static final int STATE_STARTED = 0;
	private static final int STATE_FINISHED = 1;
	/**
	 * Request kinds are numbered 1 to 4, apart from the 0 and 1 state values above.
	 */
	private static final int REQUEST_OPERATE = 1;
	private static final int REQUEST_FINISH = 2;
	private static final int REQUEST_END = 3;
	private static final int REQUEST_ERROR = 4;
   
	
	FSSHandler(OnlineListener listener, Device[] devices, OnlineFelica felica) {
	}
	
   public void run() {
      return;
   }

	private void fss_execute() throws OnlineException, IOException {
	}

	void interrupt(boolean force) {
	}

	private void onError(int type, String message) {
	}

	private void setReturnCode(int code) {
	}

	void finish() {
	}

	private byte[] operate(int deviceID, String param, byte[] data) throws IOException {
		return null;
	}
	
	private void cancellationCheck() throws OnlineException {
	}

	private static native void  native_scriptStart();                                            

	private static native int   native_scriptParse();

	private static native int   native_getDeviceID();

	private static native String native_getParam();

	private static native byte[] native_getData();

	private static native void  native_respOperate(boolean success, byte[] data);

	private static native int   native_getStatus();

	private static native int   native_getErrorType();

	private static native String native_getErrorMessage();                      
	
	private static native void  native_scriptFinalize();
}
