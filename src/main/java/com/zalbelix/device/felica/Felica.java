package com.zalbelix.device.felica;

import com.zalbelix.StarApplication;
import com.zalbelix.device.DeviceException;
import com.zalbelix.opt.extlib.ExtEventDispatcher;
import com.zalbelix.opt.extlib.ExtEventListener;
import com.jblend.doja.io.ConnectionManager;
import com.jblend.doja.util.FelicaService;

import java.io.IOException;
import java.util.Vector;

public final class Felica {

	/** OfflineFelica instances created so far. */
	private final Vector offlineFelicaList = new Vector();

	/** Handle for high-level APIs */
	private FelicaHandler felicaHandler;

	/** The instance access to ONLINE APIs. */
	private OnlineFelica onlineFelica = null;

	private OfflineParameters offParam = null;

	private FreeArea freeArea = null;

	private AdhocDataTransfer adhocDataTransfer = null;

	/** Polling request code: no request. */
	static final byte POLLING_OPTION_NO_REQUEST = 0;

	/** Polling request code: request the system code. */
	static final byte POLLING_OPTION_SYSTEMCODE = 1;

	/** Fixed value for PRIVACY_SETTING_ON */
	public static final int PRIVACY_SETTING_ON = 0;

	/** Fixed value for PRIVACY_SETTING_OFF */
	public static final int PRIVACY_SETTING_OFF = 1;

	/** IDm of system 0, obtained when FeliCa is opened. */
	private byte[] idm = null;

	/**
	 * This is the node-code parameter last applied to the internal chip. canRegisterNodes restores
	 * it, and close and reset zero it.
	 */
	private static long nodeCodeParam;

	private static final int SYSTEM0_SYSTEM_CODE				= 0xffff;
	private static final int MANAGEMENT_SYSTEM_CODE				= 0xfe0f;

	private static final int ACTION_FLAG_FELICA_RW = 0x12;
	
	/** Software singleton. */
	private static Felica felica = new Felica();

	private static Felica getInstance() {
		return felica;
	}

	/**
	 * Felica construct for singleton.
	 */
	Felica() {
		felicaHandler = FelicaHandler.getInstance();
		onlineFelica = new OnlineFelica(this);
		freeArea = new FreeArea(this);
		adhocDataTransfer = new AdhocDataTransfer(this, 1);
		nodeCodeParam = 0L;
		ExtEventDispatcher.setExtEventListener(
				2,
				new ExtEventListener()
				{
					// This runs on the event dispatcher, so exceptions from close are swallowed.
					// Event 3 closes FeliCa only when the face state is 4.
					public synchronized void receiveExtEvent(int[] ev, int length){
						// close FeliCa on application event 1, or on event 3 when the face state is 4
						if(ev[0] == 1) {
							try {
								close();
							} catch(Exception ex) {
							}
						} else if(ev[0] == 3) {
							int appFaceState = StarApplication.getThisStarApplication().getAppFaceState();

							if (appFaceState == 4) {
								try {
									close();
								} catch(Exception ex) {
								}
							}
						}
					}
				}
		);
	}

	/**
	 * Opens the FeliCa Access Environment.
	 *
	 * @exception FelicaException
	 *                If cannot secure the resource
	 * @exception com.zalbelix.lang.IllegalStateException
	 *                If the system is used by another mode(Bluetooth, UART)
	 *                already
	 * @see Felica#close
	 */
	public static void open() throws FelicaException {
		Felica felica = getInstance();
		FelicaHandler felicaHandler = felica.getFelicaHandler();
		StarApplication star = StarApplication.getThisStarApplication();

		// For app type 1, a second open returns quietly after the Bluetooth and UART checks. For
		// other types the RF check runs first, and an already open FeliCa is still verified
		// through canOpen.
		if (star.getAppType() == 1){
			
			/* Bluetooth and FeliCa cannot used at the same time */
			if (FelicaService.isBluetoothInstantiated()) {
				throw new com.zalbelix.lang.IllegalStateException("Now Bluetooth communicating");
			}
			
			/* FeliCa cannot be opened during UART communication */
			if (ConnectionManager.isUartCommunicating()) {
				throw new com.zalbelix.lang.IllegalStateException("Now UART communicating");
			}

			/* Already Re-open */
			if (felica.isOpened()) {
				return;
			}

			/* RF Application and FeliCa cannot used at the same time */
			if (felica.getRFStatus(2)) {
				throw new FelicaException(FelicaException.ID_OPEN_ERROR, FelicaException.TYPE_UNDEFINED_ERROR);
			}

		} else {
			/* RF Application and FeliCa cannot used at the same time */
			if (felica.getRFStatus(2)) {
				throw new FelicaException(FelicaException.ID_OPEN_ERROR, FelicaException.TYPE_UNDEFINED_ERROR);
			}
			/* Already Re-open */
			if (felica.isOpened()) {
				try {
					felicaHandler.canOpen();
				}catch(FelicaException ex){
					ex.setID(FelicaException.ID_OPEN_ERROR);
					throw ex;
				}
				return;
			}

		}

		/*
		 * Opens connection to the service.
		 */
		try {

			// Power is switched on before the handler opens. Every failure path switches it off
			// again and ignores errors from doing so. The original failure is then reported with
			// ID 1, or rethrown unchanged if it is a RuntimeException.
			felicaHandler.setPower(true);
			felicaHandler.open();
		} catch (IOException ex) {
			try {
				felicaHandler.setPower(false);
			} catch (Exception ex2) {
			}
			throw new FelicaException(FelicaException.ID_OPEN_ERROR, FelicaException.TYPE_UNDEFINED_ERROR);

		} catch (FelicaException ex) {
			try {
				felicaHandler.setPower(false);
			} catch (Exception ex2) {
			}
			ex.setID(FelicaException.ID_OPEN_ERROR);
			throw ex;
		} catch (RuntimeException ex) {
			try {
				felicaHandler.setPower(false);
			} catch (Exception ex2) {
			}
			throw ex;
		}

		// The system 0 IDm is fetched only once, because close does not clear it. If fetching it
		// fails, FeliCa is closed again so that open never leaves it half set up.
		if (felica.getSystem0IDm() == null){
			try {
				byte[] idm = felica.getIDm(OfflineFelica.CARD_INTERNAL, SYSTEM0_SYSTEM_CODE);
				felica.setSystem0IDm(idm);
			}catch(FelicaException ex) {
				Felica.close();
				throw new FelicaException(FelicaException.ID_OPEN_ERROR, FelicaException.TYPE_UNDEFINED_ERROR);
			}catch (IOException ex) {
				Felica.close();
				throw new FelicaException(FelicaException.ID_OPEN_ERROR, FelicaException.TYPE_UNDEFINED_ERROR);
			}
		}
	}

	/**
	 * Informs whether serial connection is opened.
	 *
	 * @return true if serial connection is opened, otherwise false.
	 */
	boolean isOpened() {
		return getFelicaHandler().isOpened();
	}

	/**
	 * Stores the IDm of system 0 obtained by polling.
	 */
	private void setSystem0IDm(byte[] idm) {
		this.idm = idm;
	}

	/**
	 * Gets the stored IDm of system 0.
	 * @return the IDm, or null if not obtained yet
	 */
	private byte[] getSystem0IDm() {
		return idm;
	}

	void terminateApplication(int resendTime) {
		getFelicaHandler().terminateApplication(resendTime);
	}

	void displayErrorMessage(int resendTime) {
		getFelicaHandler().displayErrorMessage(resendTime);
	}

	/**
	 * Closes connection to the FeliCa Environment. Even if this method is
	 * called without establishing a connection, an exception will not be
	 * thrown.
	 *
	 * @exception FelicaException
	 *                If cannot release the resource
	 * @see Felica#open
	 */
	public static synchronized void close() throws FelicaException {
		Felica felica = getInstance();

		// If is not opened, close() return
		if (!felica.isOpened()) {
			return;
		}

		// A running OnlineFelica is cancelled before power-off and close, so that it does not talk
		// to a closed handler.
		if (felica.isStarted()) {
			felica.onlineFelica.cancel(true);
		}
		try {
			// Yield to the OnlineFelica
			// thread if running.
			Thread.sleep(0L);
		} catch (Exception e) {
		}

		try {
			FelicaHandler felicaHandler = felica.getFelicaHandler();
			felicaHandler.setPower(false);
			felicaHandler.close();
		} catch (Exception ex) {
			/* In case of failure to close FeliCa, issue a FelicaException. */
			throw new FelicaException(FelicaException.ID_CLOSE_ERROR, FelicaException.TYPE_UNDEFINED_ERROR);
		}
		// nodeCodeParam is cleared only when closing succeeds. If closing throws, the value is
		// kept.
		nodeCodeParam = 0;
	}

	FelicaHandler getFelicaHandler() {
		return felicaHandler;
	}

	/**
	 * Gets the OnlineFelica instance permitting connection to the authorized
	 * (FeliCa) IC. Single instance can be secured.
	 *
	 * @return the requested OnlineFelica instance
	 * @exception DeviceException
	 *                If FeliCa is not opened
	 * @see com.zalbelix.lang.IllegalStateException
	 * @see com.zalbelix.device.felica.OnlineFelica
	 */
	public static OnlineFelica getOnlineFelica() {
		checkUnsupport();
		Felica felica = getInstance();
		// The online-use check runs before the open check, so its exception takes priority.
		Felica.getInstance().getFelicaHandler().checkUseFeliCaOnline();

		if (!felica.isOpened()) {
			throw new DeviceException(1,
					"FeliCa is not opened");
		}
		return felica.onlineFelica;
	}

	/**
	 * Gets the OfflineFelica instance to enable access to the authorized
	 * (FeliCa) IC by specifying a connection destination (FeliCa).
	 *
	 * @param card
	 *            the connection destination parameter: 0 for the internal
	 *            chip, 1 for a card through the reader/writer
	 *
	 * @param systemCode
	 *            the value of system code to connect to
	 * @return an <code>OfflineFelica</code> instance or null if the system
	 *         code in the polling response is not accepted
	 * @exception IOException
	 *                If communication is abnormal
	 * @exception IllegalArgumentException
	 *                <ul>
	 *                <li>If card value is abnormal</li>
	 *                <li>If systemCode value is abnormal</li>
	 *                </ul>
	 * @exception DeviceException
	 *                <ul>
	 *                <li>If OnlineFelica is already started</li>
	 *                <li>If FeliCa is not opened</li>
	 *                </ul>
	 * @see com.zalbelix.device.felica.OfflineFelica
	 */
	public static OfflineFelica getOfflineFelica(int card, int systemCode)
			throws FelicaException, IOException {
		checkUnsupport();
		int felicaPollingTimeout;
		Felica instance = Felica.getInstance();
		FelicaHandler felicaHandler = instance.getFelicaHandler();
		// The offline-use check runs before the open and started checks.
		felicaHandler.checkUseFeliCaOffline(card);

		if (!instance.isOpened()) {
			throw new DeviceException(1,
					"FeliCa is not opened");
		}

		if (instance.isStarted()) {
			throw new DeviceException(1,
					"Online process is already started");
		}

		switch (card) {

		case 0:
			felicaPollingTimeout = Felica.DEFAULT_TIMEOUT_INTERNAL;
			break;
		case 1:
			felicaPollingTimeout = Felica.DEFAULT_TIMEOUT_EXTERNAL_POLLING;
			break;
		default:
			throw new IllegalArgumentException("Invalid card value");
		}

		// The range 0..0xFFFF keeps the code within the two bytes that polling sends.
		if ((systemCode < 0) || (0xffff < systemCode)) {
			throw new IllegalArgumentException("Invalid system code");
		}

		/* The management system code cannot be used */
		if (systemCode == MANAGEMENT_SYSTEM_CODE) {
			throw new IllegalArgumentException("Invalid system code");
		}

		/* System code 0x80CD cannot be used with the internal chip */
		if ((card == OfflineFelica.CARD_INTERNAL) &&
			(systemCode == 0x80CD)) {
			throw new IllegalArgumentException("Invalid system code");
		}

		if ((card == OfflineFelica.CARD_EXTERNAL) &&
			(felicaHandler.isSelfMode())) {
			throw new FelicaException(FelicaException.ID_POLLING_ERROR, FelicaException.TYPE_SELF_MODE,
					"Called in selfmode");
		}

		byte[] returnValue;

		/* Set timeout time */
		felicaHandler.setTimeout(felicaPollingTimeout);

		try {
			returnValue = instance.polling(card, systemCode,
					Felica.POLLING_OPTION_SYSTEMCODE);
		} catch (FelicaException ex) {
			ex.setID(FelicaException.ID_POLLING_ERROR);
			/* return exception to modile */
			throw ex;
		}

		// The polling response holds the IDm in bytes 0-7, the PMm in bytes 8-15 and the system
		// code in bytes 16-17. The response must be at least 18 bytes long.
		byte[] idm = new byte[8];
		byte[] pmm = new byte[8];
		System.arraycopy(returnValue, 0, idm, 0, idm.length);
		System.arraycopy(returnValue, 8, pmm, 0, pmm.length);

		byte[] resSystemCode = new byte[2];
		System.arraycopy(returnValue, 16, resSystemCode, 0, resSystemCode.length);

		/* the system code in the response is not accepted */
		if (instance.arraysEquals(resSystemCode, new byte[] { (byte) 0xFE, 0x0F })
				|| ((card == OfflineFelica.CARD_INTERNAL) &&
					(instance.arraysEquals(resSystemCode, new byte[] { (byte) 0x80, (byte) 0xCD })))) {
			return null;
		}

		// Instances are looked up by card, by the requested system code and by the IDm from the
		// response. The same triple always gets the same instance back. This class only ever adds
		// to the list.
		OfflineFelica desOfflineFelica = instance.findOfflineFelica(card, systemCode, idm);

		/*
		 * If no target OfflineFelica instance exists in the array, secure new
		 * destination instance.
		 */
		if (desOfflineFelica == null) {

			if(card == OfflineFelica.CARD_INTERNAL){
				// The card was limited to 0 or 1 by the switch above, so desOfflineFelica is never
				// null when it is added. The instance timeout differs from the polling timeout:
				// 500 for card 0, 1000 for card 1.
				desOfflineFelica = new OfflineFelica(instance, card, systemCode,
						idm, pmm, Felica.DEFAULT_TIMEOUT_INTERNAL);
			}else if(card == OfflineFelica.CARD_EXTERNAL) {
				desOfflineFelica = new ThruRWOfflineFelica(instance, card, systemCode,
						idm, pmm, Felica.DEFAULT_TIMEOUT_EXTERNAL);
			}
			instance.addOfflineFelica(desOfflineFelica);
		}
		return desOfflineFelica;
	}

	/**
	 * Supporting method for getOfflineFelica(). Find offline instance from the
	 * internal database using entered parameters.
	 *
	 * @param card
	 *            Object and parameter for search
	 * @param systemCode
	 *            Object and parameter for search
	 *
	 * @return Reference pointer to the instance offline if found from the
	 *         internal database, NULL if not found.
	 */
	private OfflineFelica findOfflineFelica(int card, int systemCode, byte[] idm) {
		// The list is copied into an array first, so the loop runs over a fixed-size array.
		OfflineFelica[] offArray = new OfflineFelica[offlineFelicaList.size()];
		offlineFelicaList.copyInto(offArray);

		for (int i = 0; i < offArray.length; i++) {
			if ((offArray[i].getCard() == card)
					&& (offArray[i].getSystemCode() == systemCode)
					&& (arraysEquals(idm, offArray[i].getIDm()))) {
				return offArray[i];
			}
		}
		return null;
	}

	private boolean arraysEquals(byte[] b1, byte[] b2) {
		// Check for identity.
		if (b1 == b2) {
			return true;
		}

		boolean eq = true;

		if ((b1 == null) || (b2 == null)) {
			return false;
		}
		final int len = b1.length;

		if (b2.length != len) {
			return false;
		}
		for (int i = 0; i < len; i++) {
			if (b1[i] != b2[i]) {
				eq = false;
				break;
			}
		}
		return eq;
	}

	/**
	 * Supporting method for getOfflineFelica(). Add the instance specified to
	 * the internal database.
	 */
	private void addOfflineFelica(OfflineFelica desOfflineFelica) {
		offlineFelicaList.addElement(desOfflineFelica);
	}

	/**
	 * Gets the FreeArea instance to access to the secured FeliCa chip's free
	 * area. Single instance can be secured.
	 *
	 * @exception DeviceException
	 *                If FeliCa is not opened
	 * @return the freeArea instance
	 * @see com.zalbelix.lang.IllegalStateException
	 * @see com.zalbelix.device.felica.CodeParameters
	 * @see com.zalbelix.device.felica.FreeArea
	 */
	public static FreeArea getFreeArea() {
		Felica felica = getInstance();

		if (!felica.isOpened()) {
			throw new DeviceException(1,
					"FeliCa is not opened");
		}
		/*
		 * Check that the FeliCa keys exist in the ADF.
		 */
		com.jblend.doja.util.SecurityManager.checkPermission(
				25,
				"FeliCaCPID key not found in ADF");
		com.jblend.doja.util.SecurityManager.checkPermission(
				26,
				"FeliCaPIN key not found in ADF");

		return felica.freeArea;
	}

	/**
	 * Gets the AdhocDataTransfer instance. Single instance can be secured.
	 *
	 * @exception DeviceException
	 *                If FeliCa is not opened
	 * @exception com.zalbelix.lang.UnsupportedOperationException
	 *                If adhoc data transfer is not available
	 * @exception com.zalbelix.lang.IllegalStateException
	 *                If the method is called from a mini application
	 * @return the AdhocDataTransfer instance
	 * @see com.zalbelix.device.felica.AdhocDataTransfer
	 */
	public static AdhocDataTransfer getAdhocDataTransfer() {

		// Mini applications are refused before the open check.
		if (StarApplication.getThisStarApplication().getAppType() == 2) {
			throw new com.zalbelix.lang.IllegalStateException("Called by Mini-application");
		}

		Felica felica = getInstance();

		if (!felica.isOpened()) {
			throw new DeviceException(1,
					"FeliCa is not opened");
		}

		if (!felica.getFelicaHandler().isFelicaAdhocAvailable()) {
			throw new com.zalbelix.lang.UnsupportedOperationException();

		}

		// Pass the IDm of system 0 to the transfer instance
		felica.adhocDataTransfer.setInternalIDm(felica.idm);

		return felica.adhocDataTransfer;

	}

	/**
	 * Informs the state of the instance asynchronous communication singleton
	 * class <code>OnlineFelica</code>.
	 *
	 * @return <code>true</code> if send/receive in asynchronous communication
	 *         is in progress, otherwise it returns <code>false</code>
	 */
	boolean isStarted() {
		return (onlineFelica == null) ? false : onlineFelica.isStarted();
	}

	/* ------------------- Online/Offline common methods ------------------------ */

	/**
	 * Issues a polling command.
	 *
	 * @param card
	 * @param systemCode
	 * @param requestCode
	 *
	 * @exception IOException
	 *                If the network cannot be available.
	 * @return Polling response data including IDm, PMm and system code
	 */
	byte[] polling(int card, int systemCode, byte requestCode) throws FelicaException,
			IOException {
		// The system code goes out big-endian. For example, 0x80CD becomes {0x80, 0xCD,
		// requestCode, 0}.
		return felicaHandler.polling(card2location(card), new byte[] {
				(byte) (systemCode >>> 8), (byte) systemCode, requestCode, 0 });
	}

	/**
	 * @param idm
	 *            IDm
	 * @param block
	 *            block data
	 * @return the block data following the 11-byte response header
	 */
	byte[] read(int card, byte[] idm, byte[] block) throws FelicaException,
			IOException {
		int loc = card2location(card);

		byte[] req = new byte[idm.length + block.length];
		System.arraycopy(idm, 0, req, 0, idm.length);
		System.arraycopy(block, 0, req, idm.length, block.length);

		byte[] res = felicaHandler.readWithoutEncryption(loc, req);

		// The status flags are checked before the IDm, so a failing status is reported even when
		// the IDm also differs.
		checkStatusFlag(card, res[8],
				res[9], 4, 15);

		checkIDm(idm, res, 0, 4);

		// The read response has an 11-byte header: the IDm in bytes 0-7 and the status flags in
		// bytes 8-9. For example, a 27-byte response returns 16 bytes of block data.
		byte[] ret = new byte[res.length - 11];
		System.arraycopy(res, 11, ret, 0,
				res.length - 11);
		return ret;
	}

	/**
	 * @param idm
	 * @param request
	 *            request data to write without encryption
	 */
	void write(int card, byte[] idm, byte[] request) throws FelicaException,
			IOException {
		int loc = card2location(card);

		byte[] req = new byte[idm.length + request.length];
		System.arraycopy(idm, 0, req, 0, idm.length);
		System.arraycopy(request, 0, req, idm.length, request.length);

		byte[] res = felicaHandler.writeWithoutEncryption(loc, req);

		checkStatusFlag(card, res[8],
				res[9], 5, 13);

		checkIDm(idm, res, 0, 5);

	}

	/**
	 * execute pin commands. when pin is inactive, this method can make pin
	 * active.
	 *
	 * @param card
	 * @param idm
	 * @param param
	 * @throws FelicaException
	 * @throws IOException
	 */
	void executePIN(int card, byte[] idm, PINParameters param, int blockIndex)
			throws FelicaException, IOException {
		try {
			if (param.getType() == 2) {
				EnablePINParameters enableParam = (EnablePINParameters) param;

				// The attribute is cleared before the first getBytes and set before the second.
				// The read request and the write request therefore differ only by the attribute
				// read back from the chip.
				enableParam.setPINAttribute(null);

				byte[] attr = read(card, idm, enableParam.getBytes(blockIndex));

				enableParam.setPINAttribute(attr);

				write(card, idm, enableParam.getBytes(blockIndex));

			} else {
				write(card, idm, param.getBytes(blockIndex));
			}
		} catch (FelicaException ex) {
			// The ID is set to 7 for failures in both the read and the write.
			ex.setID(FelicaException.ID_EXECUTEPIN_ERROR);
			throw ex;
		}
	}

	void executePIN(int card, byte[] idm, PINParameters param)
			throws FelicaException, IOException {
		executePIN(card, idm, param, 2);
	}

	/**
	 * Gets information on the service node key version.
	 *
	 * @param serviceCode
	 *            node code to be read
	 * @throws FelicaException
	 *             if the IDm in the response does not match
	 * @throws IOException
	 * @return the key version
	 */
	byte[] requestService(int card, byte[] idm, byte[] serviceCode)
			throws FelicaException, IOException {

		int loc = card2location(card);

		// The request is the IDm, then a node count of 1, then the service code.
		byte[] req = new byte[idm.length + 1 + serviceCode.length];
		System.arraycopy(idm, 0, req, 0, idm.length);
		req[idm.length] = 0x01;
		System.arraycopy(serviceCode, 0, req, idm.length + 1,
				serviceCode.length);

		byte[] res = felicaHandler.requestService(loc, req);

		checkIDm(idm, res, 0, 8);

		// The key version comes back with its two bytes swapped. For example, res[9] = 0x34 and
		// res[10] = 0x12 give {0x12, 0x34}.
		return new byte[] { res[10],
				res[9] };
	}

	/**
	 * Gets the IDm of the FeliCa attached to the system by polling.
	 *
	 * @param card
	 *            the destination
	 * @param systemCode
	 *            the target FeliCa system code
	 *
	 * @exception FelicaException
	 * @exception IOException
	 *                If a network i/o error.
	 */
	byte[] getIDm(int card, int systemCode) throws FelicaException, IOException {
		byte[] res = polling(card, systemCode, POLLING_OPTION_SYSTEMCODE);

		byte[] idm = new byte[8];
		System.arraycopy(res, 0, idm, 0, idm.length);

		return idm;
	}

	/**
	 * Any card value other than 0 maps to location 1.
	 */
	int card2location(int card) {
		int loc;

		switch (card) {
		case OfflineFelica.CARD_INTERNAL:
			loc = FelicaHandler.LOC_INTERNAL;
			break;

		case OfflineFelica.CARD_EXTERNAL:
			loc = FelicaHandler.LOC_EXTERNAL;
			break;

		default:
			loc = FelicaHandler.LOC_EXTERNAL;
		}

		return loc;
	}

	/**
	 * Issues a setTimeout command
	 *
	 * @param timeout
	 *            in ms as an unsigned value
	 */
	void setTimeout(int timeout) {
		felicaHandler.setTimeout(timeout);
	}

	/**
	 * Validates specified IDm.
	 *
	 * @param idm
	 * @param data
	 * @param index
	 *            offset of data to check
	 * @param command
	 *            to notice if error occurs
	 *
	 * @exception FelicaException
	 *                if idm data is different.
	 */
	void checkIDm(byte[] idm, byte[] data, int index, int command)
			throws FelicaException {
		boolean same = true;

		// Exactly 8 bytes starting at index are compared. data must hold at least index + 8 bytes.
		for (int i = 0; i < 8; i++) {
			if (data[index + i] != idm[i]) {
				same = false;
				break;
			}
		}

		if (!same) {
			throw new FelicaException(command, FelicaException.TYPE_FORMAT_ERROR);
		}
	}

	/**
	 * Checks the status flags of a FeliCa response.
	 *
	 * @param status1
	 *            The first status flag within the FeliCa frame.
	 * @param status2
	 *            The second status flag within the FeliCa frame.
	 * @param command
	 *            The command which has been used.
	 * @param maxIndex
	 *            max number of parameter. If error occurs, include the
	 *            parameter number which caused the error.
	 *
	 * @exception FelicaException
	 *                if Status Flag is not 0
	 */
	private void checkStatusFlag(int card, byte status1, byte status2, int command,
			int maxIndex) throws FelicaException {
		if (status1 != 0) {
			// status1 is read unsigned as the index of the failing parameter. A status2 not listed
			// below leaves the type at 0.
			int index = status1 & 0xff;
			int type = FelicaException.TYPE_UNDEFINED_ERROR;

			FelicaException exception = null;

			switch (status2) {

			case 0x01: // 0x01 (IllegalAccess)
				type = FelicaException.TYPE_PURSE_ERROR;
				break;

			case 0x02:// 0x02 (IllegalBlockType)
				type = FelicaException.TYPE_CASHBACK_ERROR;
				break;

			case (byte) 0xA8: // 0xA8 (BlockOutOfPage)
				type = FelicaException.TYPE_BLOCK_NO_ERROR;
				break;

			case (byte) 0xAF:// 0xAF(UnsupportCoherence)
				type = FelicaException.TYPE_CYCLIC_ERROR;
				break;

			case (byte) 0xA2: // 0xA2 (Unsupport command)
				type = FelicaException.TYPE_BLOCK_COUNT_OVER_ERROR;
				break;

			case (byte) 0xA5: // 0xA5
				type = FelicaException.TYPE_SETATTRIBUTE_ERROR;
				break;
			case (byte) 0xA6: // 0xA6
				type = FelicaException.TYPE_SERVICE_CODE_ERROR;
				break;
			case 0x50: // 0x50
				type = FelicaException.TYPE_SETPIN_ERROR;
				break;
			case 0x51: // 0x51
				type = FelicaException.TYPE_PIN_LOCK_OUT_ERROR;
				break;
			case 0x52: // 0x52
				type = FelicaException.TYPE_PIN_COUNT_OVER_ERROR;
				break;
			case 0x53: // Re-regist PIN
				type = FelicaException.TYPE_PIN_REQUIRED_ERROR;
				break;
			}

			// The internal chip gets a specific type, with the parameter index in the message. The
			// message is dropped when the index exceeds maxIndex. Card 1 always gets type 19, with
			// the raw flags attached.
			if (card == OfflineFelica.CARD_INTERNAL) {
				String message = "Operation failed due to " + index + " th parameter";

				if (maxIndex < index) {
					message = null;
				}

				exception = new FelicaException(command, type, message);

			} else if (card == OfflineFelica.CARD_EXTERNAL) {
				exception = new FelicaException(command,
						FelicaException.TYPE_EXTERNAL_CARD_ERROR);
				exception.setFelicaStatus(new FelicaStatus(status1, status2));
			}
			throw exception;
		}

	}

	void setOffParam(OfflineParameters offParam) {
		this.offParam = offParam;
	}

	String getADFFeliCaCPIDKey() {
		return this.getFelicaHandler().getADFFeliCaCPIDKey();
	}

	int getADFFeliCaPINKey() {
		return this.getFelicaHandler().getADFFeliCaPINKey();
	}

	String cnvADFFeliCaCPIDKey(byte[] maxProPIDKey, int KeySize) {
		// Any length other than 16 returns an empty string. Each byte becomes two lowercase hex
		// digits. For example, 0x0A, 0xFF gives "0aff", and 16 bytes give 32 characters.
		String maxKeyString = "";

		/* Check the key length */
		if (KeySize != 16) {
			return maxKeyString;
		}

		for (int i = 0; i < KeySize; i++) {

			// hex 0-f for each byte convert
			int maxKeyValue = maxProPIDKey[i] & 0xff;
			String maxKey = Integer.toHexString(maxKeyValue);

			int maxKeyLen = maxKey.length();

			// Append "0" if the character length is less than 2.
			// 16byte --> 32 characters
			for (int j = maxKeyLen; j < 2; j++) {
				maxKey = new StringBuffer("0").append(maxKey).toString();
			}

			// connect each byte
			maxKeyString = new StringBuffer(maxKeyString).append(maxKey)
					.toString();
		}

		return maxKeyString;

	}

	byte[] checkPIN(int card, byte[] idm, CheckPINParameters param, int blockIndex)
			throws FelicaException, IOException {
		byte[] res = null;
		try {
			res = read(card, idm, param.getBytes(blockIndex));

		} catch (FelicaException ex) {
			ex.setID(FelicaException.ID_CHECKPIN_ERROR);
			throw ex;
		}
		return res;
	}

	byte[] getContainerIssueInfo(int card, byte[] idm) throws FelicaException,
			IOException {
		byte[] reqdata = new byte[idm.length];
		// Exactly 8 IDm bytes are copied. The 16 bytes returned are res[8..23].
		System.arraycopy(idm, 0, reqdata, 0, 8);
		byte[] res = null;

		res = felicaHandler.getContainerIssueInfo(card2location(card), reqdata);

		checkIDm(idm, res, 0, 10);
		byte[] ret = new byte[16];
		System.arraycopy(res, 8, ret, 0,
				ret.length);

		return ret;
	}

	void setParameters(int card, byte[] idm, long nodeCode) throws FelicaException,
			IOException {
		byte[] params = new byte[idm.length + 8];
		byte[] res = null;

		System.arraycopy(idm, 0, params, 0, idm.length);
		for (int i = 0; i < 8; i++) {
			// The node code is written big-endian into bytes 8..15, right after the IDm. For
			// example, 0x00010000 sets params[13] = 0x01 and leaves the rest 0. The fixed index 15
			// - i assumes the IDm is exactly 8 bytes.
			params[15 - i] = (byte) ((nodeCode >>> (i * 8) & 0xffL));
		}

		int loc = card2location(card);

		res = felicaHandler.setParameters(loc, params);
		checkIDm(idm, res, 0, 11);
	}

	public static void turnOffRFPower() throws FelicaException, IOException {
		if (!felica.isOpened()) {
			throw new DeviceException(1,
					"FeliCa is not opened");
		}

		if (felica.isStarted()) {
			throw new DeviceException(1,
					"Online process is already started");
		}

		FelicaHandler felicaHandler = felica.getFelicaHandler();
		felicaHandler.setTimeout(DEFAULT_TIMEOUT_INTERNAL);

		felicaHandler.turnOffRFPower();

		return;
	}

	// return value: baud rate of the RW function
	byte getBaudRateRWFunction() throws FelicaException, IOException {
		return (felicaHandler.getBaudRateRWFunction());
	}

	// set the baud rate of the RW function
	void setBaudRateRWFunction(byte value) throws FelicaException, IOException {
		felicaHandler.setBaudRateRWFunction(value);
	}

	public static void reset() throws FelicaException, IOException {
		if (!felica.isOpened()) {
			throw new DeviceException(1,
					"FeliCa is not opened");
		}

		if (felica.isStarted()) {
			throw new DeviceException(1,
					"Online process is already started");
		}

		FelicaHandler felicaHandler = felica.getFelicaHandler();
		felicaHandler.setTimeout(DEFAULT_TIMEOUT_INTERNAL);

		try {
			felicaHandler.reset();
		} catch (FelicaException ex) {
			ex.setID(FelicaException.ID_RESET_ERROR);
			throw ex;
		}
		// nodeCodeParam is cleared only after the reset succeeds.
		nodeCodeParam = 0;

		return;
	}

	boolean getRFStatus(int type) {

		return this.getFelicaHandler().getRFStatus(type);

	}

	public static int[] getLockedNodeList() throws FelicaException {
		int[] value;

		FelicaHandler felicaHandler = Felica.getInstance().getFelicaHandler();
		// The checks run in this order: unsupported environment, IC service ID, opened, started.
		checkUnsupport();
		felicaHandler.checkICServiceID();

		if (!felica.isOpened()) {
			throw new DeviceException(1,
					"FeliCa is not opened");
		}

		if (felica.isStarted()) {
			throw new DeviceException(1,
					"Online process is already started");
		}

		value = felicaHandler.getLockedNodeList();

		return value;
	}

	public static int[] getLockedNodeList(int[] serviceCode)
			throws FelicaException {
		return new int[0];
	}

	public static boolean canRegisterNodes() throws FelicaException {
		FelicaHandler felicaHandler = Felica.getInstance().getFelicaHandler();

		felicaHandler.checkFeliCaSystemInfo();

		if (!felica.isOpened()) {
			throw new DeviceException(1,
					"FeliCa is not opened");
		}

		if (felica.isStarted()) {
			throw new DeviceException(1,
					"Online process is already started");
		}

		int[] iniCodeList = null;

		try{
			// This uses the system 0 IDm stored by open. Any failure becomes FelicaException(18,
			// 0).
			iniCodeList = felicaHandler.requestSystemCode(getInstance().card2location(OfflineFelica.CARD_INTERNAL), felica.idm);
		}catch (Exception ex) {
			throw new FelicaException(FelicaException.ID_CANREGISTER_NODES_ERROR,
					FelicaException.TYPE_UNDEFINED_ERROR);
		}

		// Capacity is fixed at 14 systems and 50 areas per system. The counts returned by the
		// handler must not exceed these.
		int[] systemCodeList = new int[14];
		int[] systemInfoList = new int[14];
		int[] systemCheckCodeList = new int[14];

		byte[] setParam = null;

		int systemNum = felicaHandler.getFeliCaSystemCode(systemCodeList, systemInfoList,
				systemCheckCodeList);

		FeliCaSystemInfo[] systemList = new FeliCaSystemInfo[systemNum];

		for (int i = 0; i < systemNum; i++) {
			systemList[i] = new FeliCaSystemInfo(systemCodeList[i],
					systemInfoList[i], systemCheckCodeList[i]);

			int[] areaInfoList = new int[50];
			int[] areaSizeList = new int[50];

			int areaNum = felicaHandler.getFeliCaAreaInfo(systemCodeList[i],
					areaInfoList, areaSizeList);

			for (int n = 0; n < areaNum; n++) {
				FeliCaAreaInfo areaInfo = new FeliCaAreaInfo(areaInfoList[n],
						areaSizeList[n]);
				systemList[i].addAreaInfo(areaInfo);
			}
		}

		// Issued type 1: system code reported by the chip, 2: not reported
		for (int i = 0; i < systemNum; i++) {
			if (systemList[i].getSize() <= 0) {
				int n = 0;
				for (n = 0; n < iniCodeList.length; n++) {
					if (systemList[i].getCode() == iniCodeList[n]) {
						systemList[i]
								.setIssuedType(1);
						break;
					}
				}
				if (n == iniCodeList.length) {
					// internal error
					throw new FelicaException(FelicaException.ID_CANREGISTER_NODES_ERROR,
							FelicaException.TYPE_NONEXISTENT_SYSTEM_ERROR);
				}
			} else {
				int n = 0;

				for (n = 0; n < iniCodeList.length; n++) {
					if (systemList[i].getCode() == iniCodeList[n]) {
						systemList[i]
								.setIssuedType(1);
						break;
					}
				}
				if (n == iniCodeList.length) {
					systemList[i]
							.setIssuedType(2);
				}
			}
		}
		try{
			// Set the RF connection parameters for the check
			setParam = felica.idm;
			// From here on, every exit sets the internal chip back to nodeCodeParam. That is the
			// value last stored by setParametersOffline, or 0 after close or reset. Errors from
			// that restore are ignored so the original outcome is reported.
			felica.setParameters(OfflineFelica.CARD_INTERNAL, setParam, OfflineFelica.PARAM_NODE_CODE_LEN_4);

			boolean allAreasIssued = true;
			boolean allSystemsIssued = true;

			for (int i = 0; i < systemList.length; i++) {
				if (systemList[i].getIssuedType() == 2) {
					allSystemsIssued = false;
					continue;
				}

				// Each issued system is polled so that requestService is addressed with that
				// system's own IDm.
				byte[] returnValue = felica.polling(0, systemList[i].getCode(), (byte) 0x01);

				byte[] idm = new byte[8];
				System.arraycopy(returnValue, 0, idm, 0, idm.length);

				for (int j = 0; j < systemList[i].getAreaInfo().size(); j++) {
					byte[] reqdata = systemList[i].getNodeCode(j);

					byte[] req = new byte[idm.length + 1 + reqdata.length];
					System.arraycopy(idm, 0, req, 0, idm.length);
					req[idm.length] = 0x01;
					System.arraycopy(reqdata, 0, req, idm.length + 1, reqdata.length);
					byte[] res = felicaHandler.requestService(FelicaHandler.LOC_INTERNAL, req);

					// key version 0xFFFF: the area node is not issued
					if ((res[9] == (byte) 0xFF)
							&& (res[10] == (byte) 0xFF)) {
						systemList[i].setAreaNotIssued(j);
						allAreasIssued = false;
					}
				}
			}

			// If every area and every system is already issued,
			// restore 'RF connection settings' and exit
			if (allAreasIssued && allSystemsIssued) {
				felica.setParameters(OfflineFelica.CARD_INTERNAL, setParam, nodeCodeParam);
				// Nothing is left unissued, so no registration is possible.
				return false;
			}
		}catch(Exception ex) {
			try {
				felica.setParameters(OfflineFelica.CARD_INTERNAL, setParam, nodeCodeParam);
			} catch (Exception ignore) {
			}
			throw new FelicaException(FelicaException.ID_CANREGISTER_NODES_ERROR,
					FelicaException.TYPE_UNDEFINED_ERROR);
		}

		int[] totalBlockNum = new int[systemList.length];
		int[] freeBlockNum = new int[systemList.length];

		// These four zero bytes make the request count 1 in requestBlockInformationEX.
		byte[] blockList = new byte[4];
		FeliCaSystemInfo availableBlock = new FeliCaSystemInfo();
		int[][] availableBlockMe = null;
		int totalBlock;
		int freeBlockTotalSizeMe;

		try{
			availableBlockMe = felica.requestBlockInformationEX(felica.idm,blockList);

			int availableSystemSize = 0;

			for (int i = 0; i < systemList.length; i++) {
				if (systemList[i].getIssuedType() == 2) {
					availableSystemSize += systemList[i].getSize();
				}
			}
			availableBlock.setTotalSize(availableSystemSize);
			availableBlock.setNotIssueTotalSize(availableSystemSize);
			// If the block information came back null, this line throws. The catch below turns
			// that into (18, 0).
			totalBlock = availableBlockMe[0][0];
			freeBlockTotalSizeMe = availableBlockMe[0][1];

			for (int i = 0; i < systemList.length; i++) {
				for (int j = 0; j < iniCodeList.length; j++) {
					if (systemList[i].getCode() == iniCodeList[j]) {
						// The first code in the chip's own list is added to the shared total,
						// which is measured with the system 0 IDm. Every other listed system is
						// polled for its own IDm and checked against its own block counts.
						if (j == 0) {
							int blockSize = 0;
							int accessSize = 0;
							Vector areas = systemList[i].getAreaInfo();
							for (int k = 0; k < systemList[i].getAreaInfo().size(); k++) {
								blockSize += ((FeliCaAreaInfo) areas.elementAt(k)).getSize();
								if (!((FeliCaAreaInfo) areas.elementAt(k)).getIsIssue()) {
									accessSize += ((FeliCaAreaInfo) areas.elementAt(k)).getSize();
								}
							}
							availableBlock.setTotalSize(availableBlock.getTotalSize()+blockSize);
							availableBlock.setNotIssueTotalSize(availableBlock.getNotIssueTotalSize()+accessSize);
						} else {
							byte[] returnValue =null;
							byte[] idm = new byte[8];
							int[][] availableBlockSystem = null;

							// Polling to get the IDm of the system
							returnValue = felica.polling(0, systemList[i].getCode(), (byte) 0x01);
							System.arraycopy(returnValue, 0, idm, 0, idm.length);

							availableBlockSystem = felica.requestBlockInformationEX(idm, blockList);

							int blockSize = 0;
							int accessSize = 0;
							Vector areas = systemList[i].getAreaInfo();
							for (int k = 0; k < systemList[i].getAreaInfo().size(); k++) {
								blockSize += ((FeliCaAreaInfo) areas.elementAt(k)).getSize();
								if (!((FeliCaAreaInfo) areas.elementAt(k)).getIsIssue()) {
									accessSize += ((FeliCaAreaInfo) areas.elementAt(k)).getSize();
								}
							}

							systemList[i].setTotalSize(blockSize);
							systemList[i].setNotIssueTotalSize(accessSize);
							totalBlockNum[i] = availableBlockSystem[0][0];
							freeBlockNum[i] = availableBlockSystem[0][1];
						}
						break;
					}
				}
			}
		} catch (Exception ex) {
			try {
				felica.setParameters(OfflineFelica.CARD_INTERNAL, setParam, nodeCodeParam);
			} catch (Exception ignore){
			}
			throw new FelicaException(FelicaException.ID_CANREGISTER_NODES_ERROR,FelicaException.TYPE_UNDEFINED_ERROR);
		}

		// A shortfall in total blocks is an error (18, 25). A shortfall in free blocks, checked
		// below, only returns false.
		if (totalBlock < availableBlock.getTotalSize()) {
			try {
				felica.setParameters(OfflineFelica.CARD_INTERNAL, setParam, nodeCodeParam);
			} catch (Exception ignore) {
			}
			throw new FelicaException(FelicaException.ID_CANREGISTER_NODES_ERROR,FelicaException.TYPE_SYSTEM_SIZE_SHORTAGE_ERROR);
		}
		for (int i = 0; i < systemList.length; i++) {
			if (totalBlockNum[i] < systemList[i].getTotalSize()) {
				try {
					felica.setParameters(OfflineFelica.CARD_INTERNAL,setParam,nodeCodeParam);
				} catch (Exception ignore) {
				}
				throw new FelicaException(FelicaException.ID_CANREGISTER_NODES_ERROR, FelicaException.TYPE_SYSTEM_SIZE_SHORTAGE_ERROR);
			}

		}
		if (freeBlockTotalSizeMe < availableBlock.getNotIssueTotalSize()) {
			try {
				felica.setParameters(OfflineFelica.CARD_INTERNAL, setParam, nodeCodeParam);
			} catch (Exception ignore) {
			}
			return false;
		}
		for (int i = 0; i < systemList.length; i++) {
			if (freeBlockNum[i] < systemList[i].getNotIssueTotalSize()) {
				try {
					felica.setParameters(OfflineFelica.CARD_INTERNAL, setParam, nodeCodeParam);
				} catch (Exception ignore) {
				}
				return false;
			}
		}

		// Restore 'RF connection settings' and exit
		try{
			felica.setParameters(OfflineFelica.CARD_INTERNAL, setParam, nodeCodeParam);
		}catch(Exception ignore){
		}
		return true;
	}

	int[][] requestBlockInformationEX(byte[] idm, byte[] serviceCo) throws IOException,
			FelicaException {

		byte[] res = null;
		byte[] req = null;
		FelicaHandler felicaHandler = Felica.getInstance().getFelicaHandler();

		req = new byte[idm.length + 1 + serviceCo.length];
		System.arraycopy(idm, 0, req, 0, idm.length);
		// The count byte is the list length divided by 4. The 4-byte list from canRegisterNodes
		// gives a count of 1.
		req[idm.length] = (byte) (serviceCo.length / 4);
		System.arraycopy(serviceCo, 0, req, idm.length + 1, serviceCo.length);
		res = felicaHandler.requestBlockInformationEX(getInstance().card2location(OfflineFelica.CARD_INTERNAL), req);
		checkIDm(idm, res, 0, 0);
		// A nonzero status returns null instead of throwing. canRegisterNodes then fails on
		// [0][0], and its catch turns that into FelicaException(18, 0).
		if (res[8] != 0) {
			return null;
		}
		// The response holds the status flag at byte 8 and an entry count at byte 10. The entries
		// follow from byte 11, four bytes each.
		byte[] datawork = new byte[res[10] * 4];
		System.arraycopy(res, 11, datawork, 0, datawork.length);

		int[][] retValue = new int[res[10]][2];
		for (int i = 0; i < retValue.length; i++) {
			// Each value is two bytes, low byte first. For example, bytes 0x10, 0x02 give 0x0210 =
			// 528. Entry 0 carries the total block count and the free block count.
			retValue[i][0] = (datawork[i * 4 + 1] & 0xff) << 8
					| datawork[i * 4] & 0xff;
			retValue[i][1] = (datawork[i * 4 + 3] & 0xff) << 8
					| datawork[i * 4 + 2] & 0xff;
		}
		return retValue;

	}

	void setParametersOffline(int card, byte[] idm, long nodeCodeParam)
			throws FelicaException, IOException {
		setParameters(card, idm, nodeCodeParam);

		if (card == OfflineFelica.CARD_INTERNAL) {
			// Only the internal chip's value is remembered, because canRegisterNodes only restores
			// card 0.
			Felica.nodeCodeParam = nodeCodeParam;
		}
	}

	public static int[] getSystemCodeList() throws FelicaException, IOException {
		return new int[0];
	}

	public static int[][] getIssuedNodeList(int systemCode, int startNodeCode, int endNodeCode)
			throws FelicaException, IOException {
		return new int[0][0];
	}

	public static int[] getBlockInformation(int readwriteAttribute, int systemCode)
			throws FelicaException, IOException {
		return new int[0];
	}

	private static void checkUnsupport() {
		// Connection environment 2 makes these APIs unsupported.
		if (getInstance().getFelicaHandler().getFelicaConnEnv() == 2) {
			throw new com.zalbelix.lang.UnsupportedOperationException();

		}
	}

	/**
	 * These timeouts are in milliseconds, as handed to setTimeout.
	 */
	static final int DEFAULT_TIMEOUT_INTERNAL = 500;

	static final int DEFAULT_TIMEOUT_EXTERNAL = 1000;

	static final int DEFAULT_TIMEOUT_EXTERNAL_POLLING = 250;

	/** Polling request code: request the baud rate. */
	static final byte POLLING_OPTION_BAUDRATE = 2;

	/** Chip version 1.0 */
	static final int CHIP_VERSION_10 = 0;

	/** Chip version 2.0 */
	static final int CHIP_VERSION_20 = 1;

}
