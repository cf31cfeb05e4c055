/*
 * Wraps three kinds of online event as Runnable objects: a device operation request, an online
 * finish status and an online error. Each holds a back reference to this outer object and its own
 * payload, and the outer class keeps the OnlineListener they relate to.
 */
package com.ixvano.device.felica;

import java.io.IOException;

final class FSSEventThread {
	private OnlineListener listener = null;
	
	/**
	 * Holds the request (device ID, parameter string, data) together with the outcome fields
	 * result and errorMessage, which start as null.
	 */
	final class EventOperateDevice implements Runnable {
		private FSSEventThread parent = null;
		private int deviceID;
		private String param;
		private byte[] data;
		private byte[] result = null;
		private String errorMessage = null;
		
		public EventOperateDevice(FSSEventThread parent, int deviceID, String param, byte[] data) {
		}
		
		public void run() {
		}
		
		public String getErrorMessage() {
			return null;
		}
		
		public byte[] getResult() {
			return null;
		}
	};

	final class EventOnlineFinished implements Runnable {
		private FSSEventThread parent = null;
		private int status;
		
		public EventOnlineFinished(FSSEventThread parent, int status) {
		}
		
		public void run() {
		}
	};
	
	final class EventOnlineError implements Runnable {
		private FSSEventThread parent = null;
		private int type;
		private String message;
		
		public EventOnlineError(FSSEventThread parent, int type, String message) {
		}
		
		public void run() {
		}
	};

	FSSEventThread(OnlineListener listener) {
	}

	/**
	 * Declares IOException, so a failed device operation can reach the caller as an exception.
	 */
	byte[] deviceOperationRequest(int deviceID, String param, byte[] data) throws IOException {
		return null;
	}

	void onlineFinished(int status) {
	}

	void onlineError(int type, String message) {
	}
}
