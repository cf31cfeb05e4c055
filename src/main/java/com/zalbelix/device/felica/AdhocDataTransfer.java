/*
 * Drives a FeliCa ad-hoc link through native calls, for the owner fixed at construction. With
 * OWNER_FELICA it can set up, query and end a link. With OWNER_SYSTEM it can only answer an
 * incoming request, once, through reply(). setup() checks its arguments and the link state,
 * registers an event listener, starts the native setup and blocks until the listener hands back a
 * result code, which it turns into the peer IDm or an exception. getIDm() returns a copy of that
 * IDm while the link is up, and terminateAdhoc() clears it.
 */
package com.zalbelix.device.felica;

import com.zalbelix.device.DeviceException;
import com.zalbelix.io.ConnectionException;
import com.zalbelix.opt.extlib.ExtEventDispatcher;
import com.zalbelix.opt.extlib.ExtEventListener;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.Enumeration;
import java.util.Hashtable;

public final class AdhocDataTransfer {

	/**
	 * These are the only values reply() accepts; any other code throws IllegalArgumentException.
	 */
	public static final int REPLY_ACCEPT = 0;
	public static final int REPLY_REJECT = 1;

	private final int ADHOC_MODE_0 = 0;
	private final int ADHOC_MODE_1 = 1;

	/**
	 * Result codes reported by the native layer: setup() reads them from the event callback and
	 * terminateAdhoc() from its native call, and a code with no case of its own ends as a plain
	 * IOException.
	 */
	private static final int RETURN_VALUE_OK = 0;
	private static final int RETURN_VALUE_TIMEOUT = -1;
	private static final int RETURN_VALUE_SHUTDOWN = -2;
	private static final int RETURN_VALUE_HANDSHAKE_FAIL = -3;

	private static final int RETURN_VALUE_UNKNOWN_ERROR = -100;
	private static final int RETURN_VALUE_PARAM_ERROR = -101;
	private static final int RETURN_VALUE_MEMORY_ALLOCATION_FAIL = -102;
	private static final int RETURN_VALUE_OUT_OF_RANGE = -103;
	private static final int RETURN_VALUE_ILLEGAL_STATE_ERROR = -104;

	private static final int RETURN_VALUE_FELICA_TIMEOUT = -200;
	private static final int RETURN_VALUE_PACKET_FORMAT_ERROR = -201;
	private static final int RETURN_VALUE_INVALID_RESPONSE = -202;
	private static final int RETURN_VALUE_FELICA_ERROR = -203;
	private static final int RETURN_VALUE_FELICA_THRU_ERROR = -204;
	private static final int RETURN_VALUE_PORT_BUSY = -205;
	private static final int RETURN_VALUE_INVALID_COMMAND = -206;

	private static final int RETURN_VALUE_CREATE_FILE_ERROR = -300;
	private static final int RETURN_VALUE_SETUP_COMM_ERROR = -301;
	private static final int RETURN_VALUE_GET_COMM_STATE_ERROR = -302;
	private static final int RETURN_VALUE_SET_COMM_STATE_ERROR = -303;
	private static final int RETURN_VALUE_SET_COMM_MASK_ERROR = -304;
	private static final int RETURN_VALUE_GET_COMM_TIMEOUTS_ERROR = -305;
	private static final int RETURN_VALUE_SET_COMM_TIMEOUTS_ERROR = -306;
	private static final int RETURN_VALUE_PURGE_COMM_ERROR = -307;
	private static final int RETURN_VALUE_CLOSE_HANDLE_ERROR = -308;
	private static final int RETURN_VALUE_WRITE_FILE_ERROR = -309;
	private static final int RETURN_VALUE_READ_FILE_ERROR = -310;
	private static final int RETURN_VALUE_GET_COMM_MODEM_STATUS_ERROR = -311;

	private static final int RETURN_VALUE_USER_TRANSFER_CANCEL = -1000;

	private static final int RETURN_VALUE_CONFLICT_STREAMING = -20;

	private static final int RETURN_VALUE_SELF_MODE = -47;

	private static final int RETURN_VALUE_SETUP_EXECUTING = -2000;
	private static final int RETURN_VALUE_PACKET_TRANSMITTING_OR_PTT = -2100;
	private static final int RETURN_VALUE_OBEX_OR_IR_REMOCON_CONFLICT = -2200;
	private static final int RETURN_VALUE_CONNECT_ABORT = -2300;

	private static final int RETURN_VALUE_APPLICATION_NOT_EXIST = -3100;
	private static final int RETURN_VALUE_OTHER_APPLICATION_LAUNCHED = -3200;
	private static final int RETURN_VALUE_REFUSED_BY_USER_SETTING = -3300;
	private static final int RETURN_VALUE_REFUSED_BY_ADF_SETTING = -3400;
	private static final int RETURN_VALUE_REFUSED_BY_APPLICATION = -3500;
	private static final int RETURN_VALUE_APPLICATION_RACE_CONDITION = -3600;
	private static final int RETURN_VALUE_LAUNCH_APPLICATION_ERROR = -3700;

	/**
	 * reply() sends these to the native layer in place of REPLY_ACCEPT and REPLY_REJECT.
	 */
	private final int NATIVE_VALUE_ACCEPT = 1;
	private final int NATIVE_VALUE_REJECT = -1;
	private final int NATIVE_VALUE_UNDEFINED = -2;

	static final int OWNER_SYSTEM = 0;
	static final int OWNER_FELICA = 1;

	private static final int FELICA_OPE_ENV_VIRTUAL = 0;
	private static final int FELICA_OPE_ENV_RB = 1;
	private static final int FELICA_OPE_ENV_IP = 2;

	/**
	 * Shared handler, consulted for the connection environment and, in the RB environment, for the
	 * ad-hoc state.
	 */
	FelicaHandler felicaHandler = FelicaHandler.getInstance();

	private final Felica felica;
	/**
	 * internalIDm is set through setInternalIDm() and read by getAdhocState() in the RB
	 * environment; externalIDm holds the peer IDm read after a successful setup() and is cleared
	 * by terminateAdhoc().
	 */
	private byte[] internalIDm = null;
	private byte[] externalIDm = null;
	private int owner;
	private boolean replied;

	/**
	 * sync guards result and resultReady; the event callback writes both, and setup() waits on
	 * them.
	 */
	private Object sync = null;
	private int result = 0;
	private boolean resultReady = false;

	AdhocDataTransfer(Felica felica, int owner) {
		this.felica = felica;
		this.owner = owner;
		// replied starts false, so reply() can succeed once per instance.
		replied = false;
		sync = new Object();
	}

	void setInternalIDm(byte[] idm) {
		this.internalIDm = idm;
	}

	/**
	 * Checks run in order: owner, device state, arguments, then link state. The native setup
	 * starts only when all of them pass, so a rejected call leaves the link untouched.
	 */
	public void setup(String adfURL, String command, Hashtable params)
			throws IOException {
		int ret = 0;
		int adhocState = 0;

		StringBuffer sb = new StringBuffer();

		if (owner == OWNER_SYSTEM) {
			throw new com.zalbelix.lang.IllegalStateException();
		}

		if (!felica.isOpened()) {
			throw new DeviceException(1,
					"FeliCa is not opened");
		}
		if (felica.isStarted()) {
			throw new DeviceException(1,
					"Online process is already started");
		}

		if (adfURL == null) {
			throw new NullPointerException();
		}
		// These limits count encoded bytes in the platform default charset, not characters.
		if (adfURL.getBytes().length > 255) {
			throw new IllegalArgumentException("adfURL is too long");
		}

		if (command == null) {
			throw new NullPointerException();
		}
		if (command.equals("") || command.getBytes().length > 255) {
			throw new IllegalArgumentException("Command length is invalid");
		}

		// The command may hold spaces, but names and values may not, which keeps spaces in the
		// joined string built below as separators only.
		if (!isAscii(command, true)) {
			throw new IllegalArgumentException("Illegal command");
		}

		if (params != null) {
			Enumeration en = params.keys();
			String name = null;
			String value = null;
			int length = 0;

			while (en.hasMoreElements()) {
				name = (String) en.nextElement();
				value = (String) params.get(name);

				if (!isAscii(name, false) || !isAscii(value, false)) {
					throw new IllegalArgumentException("Illegal params");
				}

				// length adds up the characters of every name and value across all entries,
				// without the separating spaces; for example {"ab":"cd"} counts 4, and the call
				// fails once the running total passes 255.
				if ((length = length + name.length()) > 255) {
					throw new IllegalArgumentException("params is too long");
				}
				if ((length = length + value.length()) > 255) {
					throw new IllegalArgumentException("params is too long");
				}
			}
		}

		// Any failure while reading the state, FelicaException included, is reported as a plain
		// IOException.
		try {
			adhocState = getAdhocState();
		} catch (Exception e) {
			throw new IOException();
		}
		// State 1 means a link already exists; native_isAdhocStart() then rejects a setup that is
		// already in progress.
		if (adhocState == 1) {
			throw new ConnectionException(3,
					"Ad-hoc link is already established");
		}
		if (native_isAdhocStart() != 0) {
			throw new ConnectionException(3,
					"setup() is called simultaneously");
		}

		// resultReady is reset before the listener is registered and the native call is made, so a
		// result left by an earlier call cannot end the wait below.
		synchronized (sync) {
			resultReady = false;
		}
		// The listener is registered before native_setup(), so a result delivered during that call
		// is still caught. It stores the first element of the event array as the result and wakes
		// the waiting thread.
		ExtEventDispatcher.setExtEventListener(3,
				new ExtEventListener() {

					public void receiveExtEvent(int param1[], int param2) {
						synchronized (sync) {
							result = param1[0];
							resultReady = true;
							sync.notify();
						}
					}

				});

		// Joins entries as "name value name value" in the table's enumeration order and drops the
		// trailing space when the last value is empty; for example {a=1, b=""} enumerated a then b
		// gives "a 1 b".
		if (params != null) {
			Enumeration en = params.keys();
			String name = null;
			String value = null;
			int cnt = 0;
			while (en.hasMoreElements()) {
				name = (String) en.nextElement();
				value = (String) params.get(name);
				if (cnt > 0) {
					sb.append(" ");
				}
				sb.append(name);
				if (cnt < params.size() - 1
						|| (cnt == params.size() - 1 && value.length() > 0)) {
					sb.append(" ");
				}
				sb.append(value);
				cnt++;
			}
		}

		// A nonzero return throws here, before the wait, so no result event is awaited.
		if (native_setup(adfURL, command, sb.toString()) != 0) {
			throw new IOException();
		}

		// The loop on resultReady keeps a spurious wakeup from ending the wait; an interrupt is
		// reported as IOException.
		synchronized (sync) {
			try {
				while (!resultReady) {
					sync.wait();
				}
			} catch (Exception e) {
				throw new IOException();
			}
		}
		// Only RETURN_VALUE_OK returns normally: it pauses 100 ms, then reads the 8-byte peer IDm
		// into externalIDm. Every listed error code maps to its own exception, and unlisted codes
		// give a plain IOException.
		switch (result) {
		case RETURN_VALUE_OK:
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
			externalIDm = new byte[8];
			native_getIDm(externalIDm);
			break;
		case RETURN_VALUE_USER_TRANSFER_CANCEL:
			throw new ConnectionException(8);
		case RETURN_VALUE_CONFLICT_STREAMING:
			throw new DeviceException(4,
					"Now movie playing");
		case RETURN_VALUE_APPLICATION_NOT_EXIST:
			throw new ConnectionRefusedException(1);
		case RETURN_VALUE_OTHER_APPLICATION_LAUNCHED:
			throw new ConnectionRefusedException(2);
		case RETURN_VALUE_REFUSED_BY_USER_SETTING:
			throw new ConnectionRefusedException(3);
		case RETURN_VALUE_REFUSED_BY_ADF_SETTING:
			throw new ConnectionRefusedException(4);
		case RETURN_VALUE_REFUSED_BY_APPLICATION:
			throw new ConnectionRefusedException(5);
		case RETURN_VALUE_APPLICATION_RACE_CONDITION:
			throw new ConnectionRefusedException(6);
		case RETURN_VALUE_LAUNCH_APPLICATION_ERROR:
			throw new ConnectionRefusedException(0);
		case RETURN_VALUE_SELF_MODE:
			throw new ConnectionException(13,
					"Called in selfmode");
		case RETURN_VALUE_SETUP_EXECUTING:
			throw new ConnectionException(3,
					"setup() is called simultaneously");
		case RETURN_VALUE_CONNECT_ABORT:
			throw new InterruptedIOException();
		case RETURN_VALUE_PACKET_TRANSMITTING_OR_PTT:
			throw new ConnectionException(3,
					"Now packet transmitting");
		case RETURN_VALUE_OBEX_OR_IR_REMOCON_CONFLICT:
			throw new DeviceException(4,
					"Already Ir communicating");
		case RETURN_VALUE_HANDSHAKE_FAIL:
		case RETURN_VALUE_SHUTDOWN:
			throw new InterruptedIOException();
		case RETURN_VALUE_TIMEOUT:
			throw new ConnectionException(7);
		default:
			throw new IOException();
		}
	}

	public void terminateAdhoc() throws IOException {
		int ret = 0;
		// The IDm is cleared first, so getIDm() returns null afterwards even when this call then
		// throws.
		externalIDm = null;

		if (owner == OWNER_SYSTEM) {
			throw new com.zalbelix.lang.IllegalStateException();
		}

		// In the RB environment with the device closed, the call returns quietly without calling
		// the native layer.
		if ((felicaHandler.getFelicaConnEnv() == FELICA_OPE_ENV_RB)
				&& !felica.isOpened()) {
			return;
		}

		// Only RETURN_VALUE_PORT_BUSY gets its own exception; any other nonzero code becomes
		// IOException.
		if ((ret = native_terminateAdhoc()) != RETURN_VALUE_OK) {
			switch (ret) {
			case RETURN_VALUE_PORT_BUSY:
				throw new PortBusyException();
			default:
				throw new IOException();
			}
		}
		try {
			Thread.sleep(20);
		} catch (Exception e) {
		}
	}

	/**
	 * replied is set before the native call, so a second call throws even if the first native call
	 * threw.
	 */
	public void reply(int replyCode) throws IOException {
		if (owner == OWNER_FELICA) {
			throw new com.zalbelix.lang.IllegalStateException();
		}

		if (replied) {
			throw new com.zalbelix.lang.IllegalStateException("reply(int) is already called");
		}

		if (replyCode != REPLY_ACCEPT && replyCode != REPLY_REJECT) {
			throw new IllegalArgumentException("Invalid value");
		}

		replied = true;

		// Maps REPLY_ACCEPT to NATIVE_VALUE_ACCEPT (1) and REPLY_REJECT to NATIVE_VALUE_REJECT
		// (-1); the UNDEFINED start value is never sent, because the code was checked above.
		int nativeResult = NATIVE_VALUE_UNDEFINED;
		if (replyCode == REPLY_ACCEPT) {
			nativeResult = NATIVE_VALUE_ACCEPT;
		} else if (replyCode == REPLY_REJECT) {
			nativeResult = NATIVE_VALUE_REJECT;
		}

		native_returnConnectAcceptResult(nativeResult);
	}

	/**
	 * setup() treats a result of 1 as an established link, and getIDm() treats ADHOC_MODE_0 as no
	 * link.
	 */
	public int getAdhocState() throws FelicaException, IOException {
		int ret = 0;
		int state = ADHOC_MODE_0;

		if (owner == OWNER_SYSTEM) {
			throw new com.zalbelix.lang.IllegalStateException();
		}

		if (!felica.isOpened()) {
			throw new DeviceException(1,
					"FeliCa is not opened");
		}
		if (felica.isStarted()) {
			throw new DeviceException(1,
					"Online process is already started");
		}

		// In the RB environment the handler is asked with a 100 ms timeout, passing internalIDm
		// copied into a 9-byte buffer whose extra bytes stay zero; internalIDm must be set through
		// setInternalIDm() beforehand.
		if (felicaHandler.getFelicaConnEnv() == FELICA_OPE_ENV_RB) {
			felicaHandler.setTimeout(100);
			byte input[] = new byte[9];
			System.arraycopy(internalIDm, 0, input, 0, internalIDm.length);
			state = felicaHandler.getAdhocMode(ADHOC_MODE_0, input);
		} else {
			state = native_getAdhocState();
		}

		return state;
	}

	/**
	 * Returns a fresh copy so callers cannot change the stored IDm. It returns null when the state
	 * is ADHOC_MODE_0, when the state query throws, or when no IDm is stored, as before a
	 * successful setup() or after terminateAdhoc().
	 */
	public byte[] getIDm() {
		byte[] idm = null;

		if (owner == OWNER_SYSTEM) {
			throw new com.zalbelix.lang.IllegalStateException();
		}

		try {
			if (getAdhocState() == ADHOC_MODE_0) {
				return null;
			}
		} catch (Exception e) {
			return null;
		}

		if (externalIDm == null) {
			return null;
		}

		idm = new byte[externalIDm.length];
		System.arraycopy(externalIDm, 0, idm, 0, externalIDm.length);

		return idm;
	}

	private static native int native_setup(String arg1, String arg2, String arg3);

	private static native void native_getIDm(byte[] arg);

	private static native int native_terminateAdhoc();

	private static native int native_getAdhocState();

	private static native int native_isAdhocStart();

	/**
	 * With flag true it accepts 0x20 to 0x7E, and with flag false 0x21 to 0x7E, so only true
	 * allows the space; an empty string passes either way.
	 */
	private boolean isAscii(String str, boolean flag) {
		char trg[] = str.toCharArray();

		for (int i = 0; i < trg.length; i++) {
			if (flag == true) {
				if (trg[i] < 0x20 || 0x7e < trg[i]) {
					return false;
				}
			} else {
				if (trg[i] <= 0x20 || 0x7e < trg[i]) {
					return false;
				}
			}
		}

		return true;

	}

	private static native void native_returnConnectAcceptResult(
			int acceptResult);
}
