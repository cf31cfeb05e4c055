/*
 * Wraps native FeliCa driver calls behind one lazily created instance, and builds and checks the
 * byte frames for card commands. Each command method passes a request code, the expected response
 * code, a location flag and a payload to executeSubCommand. That method prefixes the code and, for
 * the external location, wraps the frame in a pass-through header. executeCardCommand or
 * executeThruCommand then sends the frame through executeCommand and native_exec and strips the
 * protocol bytes. Failures surface as FelicaException with a generic ID that the command methods
 * replace with their own ID, or as IOException subclasses for driver errors. The timeout field is
 * shared state: setTimeout caches it, and the pass-through header derives its timeout bytes from
 * it.
 */
package com.zalbelix.device.felica;

import com.jblend.doja.util.SecurityManager;

import java.io.IOException;
import java.io.InterruptedIOException;

final class FelicaHandler {
    /**
     * Created by the first getInstance call and reused afterwards, so every caller shares the same
     * timeout field.
     */
    private static FelicaHandler handler = null;
	private final int REQUEST_CODE_POLLING = 		0x00;
	private final int RESPONSE_CODE_POLLING = 		0x01;
	private final int REQUEST_CODE_REQUEST_SERVICE = 		0x02;
	private final int RESPONSE_CODE_REQUEST_SERVICE = 		0x03;
	private final int REQUEST_CODE_READ_WITHOUT_ENCRYPTION = 		0x06;
	private final int RESPONSE_CODE_READ_WITHOUT_ENCRYPTION = 		0x07;
	private final int REQUEST_CODE_WRITE_WITHOUT_ENCRYPTION = 		0x08;
	private final int RESPONSE_CODE_WRITE_WITHOUT_ENCRYPTION = 		0x09;
	private final int REQUEST_CODE_GET_CONTAINER_ISSUE_INFORMATION = 		0x22;
	private final int RESPONSE_CODE_GET_CONTAINER_ISSUE_INFORMATION = 		0x23;
	private final int REQUEST_CODE_SET_PARAMETERS = 		0x20;
	private final int RESPONSE_CODE_SET_PARAMETERS = 		0x21;
	private final int REQUEST_COMMUNICATE_THRU = 		0xcc;
	private final int RESPONSE_COMMUNICATE_THRU = 		0xcd;
	private final int FUNCTION_CODE_COMMUNICATE_THRU = 		0x11;
	private final int FUNCTION_CODE_TURN_OFF_RF_POWER = 		0x12;
	private final int FUNCTION_CODE_SET_BAUD_RATE = 		0x13;
	private final int FUNCTION_CODE_GET_BAUD_RATE = 		0x14;
	private final int REQUEST_CODE_RESET = 		0xa8;
	private final int RESPONSE_CODE_RESET = 		0xa9;
	private final int REQUEST_CODE_REQUEST_SYSTEM_CODE = 		0x0c;
	private final int RESPONSE_CODE_REQUEST_SYSTEM_CODE = 		0x0d;
	private final int REQUEST_CODE_REQUEST_BLOCK_INFORMATION_EX = 		0x1e;
	private final int RESPONSE_CODE_REQUEST_BLOCK_INFORMATION_EX = 		0x1f;
	private final int REQUEST_CODE_REQUEST_ADHOC_STATE = 		0xbe;
	private final int RESPONSE_CODE_REQUEST_ADHOC_STATE = 		0xbf;
	/**
	 * Size of the receive buffer handed to native_exec; executeCommand also rejects requests of
	 * this length or longer.
	 */
	private final int RESPONSE_BUF_SIZE =       0xFF;
	/**
	 * Subtracted from timeout when the pass-through header is built: a timeout of 500 gives 300
	 * (0x012C), which is sent as low byte 0x2C followed by high byte 0x01.
	 */
	private final int EXTERNAL_TIMEOUT_DECVAL = 0xc8;
	private FelicaHandler(){}
	static FelicaHandler getInstance(){
		if(handler == null){
			handler = new FelicaHandler();
		}
		return handler;
	}

    void setTimeout(int val){
        // Calls into native code only when the value changes; timeout starts at -1, so the first
        // call with any other value always reaches the driver.
        if(timeout != val){
            native_setTimeout(val);
            timeout = val;
        }
    }

    int getTimeout(){
        return timeout;
    }

	void setRetryCount(int n){
			// Passed straight to native code; unlike the timeout, this value is not cached here.
			native_setRetryCount(n);
	}

    void open() throws IOException, FelicaException {
        int error = native_open();
        // Only -1 from native_open is treated as failure; any other return value takes the default
        // branch, which sets a 500 timeout and resets the card.
        switch(error){
        default:
            setTimeout(500);
            try {
                    // The reset runs right after opening. If it fails, the port is closed again
                    // before rethrowing, and a FelicaException is retagged as ID_OPEN_ERROR.
                    reset();
            } catch(FelicaException e) {                                /* リセットエラー */
                        close();
                        e.setID(FelicaException.ID_OPEN_ERROR);
                        throw e;
            } catch (IOException e) {
                        close();
                        throw e;
            }
            break;
        case -1:
            throw new IOException();
        }
    }

	void close() throws IOException {
		int error = native_close();
		// Any nonzero native result becomes a bare IOException.
		if(error != 0){
			throw new IOException();
		}
	}

	/**
	 *  サブコマンドを内部カードまたは外部カードへ送信し、応答コードを除いた応答データを返します。
	 */
    private byte[] executeSubCommand(int subCommand, int subRes, int localType,  byte[] subCmd) throws IOException, FelicaException{
        	byte[] bufToSend = null;
        	byte[] recvData;
        	if(localType == LOC_EXTERNAL){
        		// External frame layout is function code, timeout low byte, timeout high byte,
        		// length byte, sub-command code, then payload. The length byte is payload length +
        		// 2, so a 16-byte payload gives a 21-byte frame whose length byte is 18.
        		bufToSend = new byte[subCmd.length + 1 + 4];

        		bufToSend[0] = FUNCTION_CODE_COMMUNICATE_THRU;
        		bufToSend[1] = (byte)(timeout-EXTERNAL_TIMEOUT_DECVAL);
        		bufToSend[2] = (byte)((timeout-EXTERNAL_TIMEOUT_DECVAL)>>>8);
        		/* 機能コードLを除いた送信データ長 */
        		bufToSend[3] = (byte)(subCmd.length + 1 +1);

        		bufToSend[4] = (byte)subCommand;
        		System.arraycopy(subCmd, 0,
        		                 bufToSend, 5,
        		                 subCmd.length);
        	}else if(localType == LOC_INTERNAL){
        		// The internal frame is just the sub-command code followed by the payload; an
        		// empty payload, as reset sends, gives a one-byte frame and skips the copy.
        		bufToSend = new byte[subCmd.length + 1];
        		bufToSend[0] = (byte)subCommand;
            	if(bufToSend.length>1){
        	        System.arraycopy(subCmd, 0,
        	                         bufToSend, 1,
        	                         (bufToSend.length-1));
            	}
            }
        	// Dispatches on localType; both paths return the response with transport framing
        	// removed, so its first byte should be the sub-command's response code.
        	recvData = executeSubCommand(localType,bufToSend);

        	// Rejects an empty response, or one whose first byte differs from the expected
        	// response code; for every request/response constant pair here, that code is the
        	// request code plus one.
        	if((recvData.length < 1) || (((int)recvData[0]&0xff) != subRes)){
        		throw new FelicaException(FelicaException.ID_UNDEFINED_ERROR,FelicaException.TYPE_FORMAT_ERROR);
        	}
            // Drops the response code byte, so callers index their fields from zero; for example,
            // polling's 18 bytes start right after it.
            byte[] dataW = new byte[recvData.length - 1];
        	System.arraycopy(recvData, 1,dataW,0,dataW.length);

        	return dataW;
    }

    /**
     * Any localType other than LOC_INTERNAL or LOC_EXTERNAL matches neither case and returns null.
     */
    byte[]executeSubCommand(int localType, byte[] data) throws IOException, FelicaException{
    	byte[] ret = null;
    	switch(localType){
    	case LOC_INTERNAL:
    		ret = executeCardCommand(data);
    		break;
    	case LOC_EXTERNAL:
    		ret = executeThruCommand(data);
    		break;
    	}
    	return ret;
    }

	byte[] executeCardCommand(byte[] data) throws FelicaException, IOException {
    	byte[] recvData;
    	recvData = executeCommand(data);
    	// Only an empty response is rejected here; the response code is checked by the caller.
    	if(recvData.length < 1){
    		throw new FelicaException(FelicaException.ID_UNDEFINED_ERROR,FelicaException.TYPE_FORMAT_ERROR);
    	}
		return recvData;
	}

	byte[] executeThruCommand(byte[] data) throws FelicaException, IOException {
		byte[] cmd;
    	byte[] recvData;
    	// Prefixes REQUEST_COMMUNICATE_THRU, so cmd[1] is the function code that the response must
    	// echo.
    	cmd = new byte[1 + data.length];
    	cmd[0] = (byte)REQUEST_COMMUNICATE_THRU;
    	System.arraycopy(data, 0, cmd, 1, data.length);
		recvData = executeCommand(cmd);
    	// At least four bytes are needed: the response code, the echoed function code and two
    	// status bytes.
    	if(recvData.length < 4){
    		throw new FelicaException(FelicaException.ID_UNDEFINED_ERROR,FelicaException.TYPE_FORMAT_ERROR);
        }

        if(recvData[0] != (byte)RESPONSE_COMMUNICATE_THRU) {
			throw new FelicaException(FelicaException.ID_UNDEFINED_ERROR,FelicaException.TYPE_FORMAT_ERROR);
        }

    	if(recvData[1] != cmd[1]) {
			throw new FelicaException(FelicaException.ID_UNDEFINED_ERROR,FelicaException.TYPE_FORMAT_ERROR);
		}

    	// A nonzero first status byte means failure, and both status bytes are kept in a
    	// FelicaStatus on the exception. The second byte picks the type: 0xfb gives timeout, 0xfd
    	// device error, 0xfe unexpected error and 0xf0 illegal state, while 0xac, 0xff or any
    	// other value leaves TYPE_UNDEFINED_ERROR.
    	if(((recvData[2])&0xff) != 0x00) {			/* ステータス確認 */
    		/* 正常ステータス以外の場合 */
    		/* ステータス保持 */
    		FelicaStatus status = new FelicaStatus(recvData[2],recvData[3]);
    		FelicaException e= new FelicaException(FelicaException.ID_UNDEFINED_ERROR,FelicaException.TYPE_UNDEFINED_ERROR);					/* TYPE0固定 */
    		e.setFelicaStatus(status);
    		if (recvData[3] == (byte)0xfb){  /* タイムアウトエラーの場合 */
    			e.setType(FelicaException.TYPE_TIMEOUT_ERROR);
    		} else if (recvData[3] == (byte)0xfd){
    			e.setType(FelicaException.TYPE_DEVICE_ERROR);
    		} else if (recvData[3] == (byte)0xfe){
    			e.setType(FelicaException.TYPE_UNEXPECTED_ERROR);
    		} else if (recvData[3] != (byte)0xac){
    			if (recvData[3] == (byte)0xf0){
    				e.setType(FelicaException.TYPE_ILLEGAL_STATE_ERROR);
    			} else if (recvData[3] == (byte)0xff){
    				e.setType(FelicaException.TYPE_UNDEFINED_ERROR);
    			}
    		}
    		throw e;
        }

        byte[] dataW = null;
        // Bytes after the status form a block whose first byte counts itself plus the data. For
        // example, a 9-byte response must have recvData[4] equal to 5 and yields the 4 data bytes
        // from index 5; a bare 4-byte header yields an empty array.
        if(recvData.length > 4) {
    		if(((recvData[4])&0xff) != recvData.length-4) {
    			throw new FelicaException(FelicaException.ID_UNDEFINED_ERROR,FelicaException.TYPE_FORMAT_ERROR);
    		}
            dataW = new byte[recvData.length - 5];
            System.arraycopy(recvData, 5,
                             dataW, 0,
                             dataW.length);
        }else {
            dataW = new byte[0];
        }
		return dataW;
	}

	void setPower(boolean flag) throws FelicaException, IOException {
		int error;
		error = native_setPower(flag);
		// -1 becomes IOException and -2 a generic FelicaException; any other value counts as
		// success.
		if(error == -1){
			throw new IOException();
		}else if (error== -2){
			throw new FelicaException(FelicaException.ID_UNDEFINED_ERROR,FelicaException.TYPE_UNDEFINED_ERROR);
		}
	}

	int getADFFeliCaPINKey(){
		return native_getADFFeliCaPINKey();
	}

	String getADFFeliCaCPIDKey(){
		return native_getADFFeliCaCPIDKey();
	}

	/**
	 * ポーリングを実行し、応答データを返します。
	 */
    byte[] polling(int internalFlg, byte[] data) throws FelicaException, IOException{
    	byte[] recvData;
    	// Polling data is cut to exactly 18 bytes after the response code: extra bytes are
    	// dropped, and fewer raise a format error.
    	int expectLen = 18;

    	try{
    		recvData = executeSubCommand(REQUEST_CODE_POLLING,RESPONSE_CODE_POLLING,internalFlg,data);
    	}catch(FelicaException e){
    		// Keeps the type and status found lower down, but replaces the generic ID with
    		// ID_POLLING_ERROR so callers know which operation failed.
    		e.setID(FelicaException.ID_POLLING_ERROR);
    		throw e;
		}

    	if(recvData.length < expectLen){
    		throw new FelicaException(FelicaException.ID_POLLING_ERROR,FelicaException.TYPE_FORMAT_ERROR);
    	}

        byte[] bufC = new byte[expectLen];
    	System.arraycopy(recvData, 0,
    	                 bufC, 0,
    	                 bufC.length);
    	return bufC;
    }

    byte[] readWithoutEncryption(int internalFlg, byte[] data) throws IOException, FelicaException {
    	byte[] recvData;
    	// Ten bytes are always required, and the byte at index 8 decides whether block data
    	// follows.
    	int expectLen=10;

    	try{
    		recvData = executeSubCommand(REQUEST_CODE_READ_WITHOUT_ENCRYPTION,RESPONSE_CODE_READ_WITHOUT_ENCRYPTION,internalFlg, data);
    	}catch(FelicaException e){
    		e.setID(FelicaException.ID_READ_ERROR);
    		throw e;
    	}

    	if(recvData.length < expectLen){
        	throw new FelicaException(FelicaException.ID_READ_ERROR,FelicaException.TYPE_FORMAT_ERROR);
    	}

    	// When recvData[8] is zero, a block count follows at index 10, then that many 16-byte
    	// blocks. A count of 2 needs 11 + 32 = 43 bytes, and exactly 43 are returned; otherwise
    	// only the first 10 bytes are returned.
    	if((recvData[8]&0xff) == 0x00){
    		expectLen++;

    		if(recvData.length < expectLen){
    			throw new FelicaException(FelicaException.ID_READ_ERROR,FelicaException.TYPE_FORMAT_ERROR);
    		}

    		int blockNo = (recvData[10]&0xff);

    		// A count of zero, or more blocks than were received, is a format error.
    		if(blockNo < 1 || (recvData.length - expectLen < blockNo*16)){
    			throw new FelicaException(FelicaException.ID_READ_ERROR,FelicaException.TYPE_FORMAT_ERROR);
        	}
    		expectLen += blockNo*16;
    	}
        byte[] fileInfo = new byte[expectLen];
    	System.arraycopy(recvData, 0,
    	                 fileInfo, 0,fileInfo.length);

    	return fileInfo;
    }

    byte[] writeWithoutEncryption(int internalFlg, byte[] data) throws FelicaException, IOException {
    	byte[] recvData;
    	int expectLen=10;

    	try{
    		recvData = executeSubCommand(REQUEST_CODE_WRITE_WITHOUT_ENCRYPTION,
    			                         RESPONSE_CODE_WRITE_WITHOUT_ENCRYPTION,
    			                         internalFlg,
    			                         data);
    	}catch(FelicaException e){
    		e.setID(FelicaException.ID_WRITE_ERROR);
    		throw e;
    	}

    	if(recvData.length < expectLen){
    		throw new FelicaException(FelicaException.ID_WRITE_ERROR,FelicaException.TYPE_FORMAT_ERROR);

    	}
    	// Returns only the first 10 bytes; anything after them is discarded.
    	byte[] fileInfo = new byte[expectLen];
    	System.arraycopy(recvData, 0,
    	                 fileInfo, 0,fileInfo.length);
    	return fileInfo;
    }

    byte[] requestService(int internalFlg, byte[] data) throws FelicaException, IOException {
    	byte[] recvData;
    	// Nine fixed bytes come first, with a service count at index 8 followed by two bytes per
    	// service; for example, 3 services give 9 + 6 = 15 returned bytes.
    	int expectLen = 1+8;

    	try{
    		recvData = executeSubCommand(REQUEST_CODE_REQUEST_SERVICE,
    			                         RESPONSE_CODE_REQUEST_SERVICE,
    			                         internalFlg,
    			                         data);
    	}catch(FelicaException e){
    		// Errors from this request are tagged ID_GETKEYVERSION_ERROR.
    		e.setID(FelicaException.ID_GETKEYVERSION_ERROR);
    		throw e;
    	}

    	if(recvData.length < expectLen){
    		throw new FelicaException(FelicaException.ID_GETKEYVERSION_ERROR,FelicaException.TYPE_FORMAT_ERROR);
    	}

        int serviceNo = (recvData[8]&0xff);
    	// A service count of zero, or more services than bytes received, is a format error.
    	if(serviceNo < 1 || (recvData.length - expectLen < serviceNo*2)){
    		throw new FelicaException(FelicaException.ID_GETKEYVERSION_ERROR,FelicaException.TYPE_FORMAT_ERROR);
    	}
    	expectLen += serviceNo*2;

    	byte[] fileInfo = new byte[expectLen];
    	System.arraycopy(recvData, 0,
    	                 fileInfo, 0,fileInfo.length);

        return fileInfo;
    }

    void reset() throws IOException, FelicaException {
    	// Always sent to the internal location with an empty payload, so only the response code is
    	// checked and the returned data is ignored.
    	executeSubCommand(REQUEST_CODE_RESET, RESPONSE_CODE_RESET, LOC_INTERNAL, new byte[0]);
    }

    private byte[] executeCommand(byte[] data) throws IOException, FelicaException{

    	byte[] receiveBuf = new byte[RESPONSE_BUF_SIZE];

        // Requests must be shorter than the 255-byte receive buffer; longer ones raise
        // IllegalArgumentException before native code runs.
        if(data.length >= RESPONSE_BUF_SIZE){
		    throw new IllegalArgumentException("FeliCa command size overrun");
         }
         int rspLen = native_exec(data,data.length,receiveBuf);

        // Maps native results to exceptions: -1 and -4 become IOException, -2 a timeout
        // FelicaException, 0 a format error, -5 InterruptedIOException and -7 PortBusyException.
        if(rspLen <= 0){
       	    switch(rspLen){
       	    case -1:
       	    	throw new IOException();
       	    case -2:
       		    throw new FelicaException(FelicaException.ID_UNDEFINED_ERROR,FelicaException.TYPE_TIMEOUT_ERROR);
       	    case 0 :
       		    throw new FelicaException(FelicaException.ID_UNDEFINED_ERROR,FelicaException.TYPE_FORMAT_ERROR);
       	    case -4:
       		    throw new IOException();
       	    case -5:
       		    throw new InterruptedIOException();
       	    case -7:
       		    throw new PortBusyException();
       	    }
        }
        // Copies only the number of bytes the driver reported out of the fixed buffer.
        byte[] mesRs = new byte[rspLen&0xff];
        System.arraycopy(receiveBuf, 0,
                         mesRs, 0,
                         mesRs.length);

        return mesRs;
    }

    boolean getRFStatus(int type){
       return native_getRFStatus(type);
    }


    boolean isOpened(){
       return native_isOpened();
    }

    /**
     * オンライン利用の権限を確認します。
     */
    void checkUseFeliCaOnline(){
        SecurityManager.checkPermission(27,"USE_ONLINE");
    }

    void checkUseFeliCaOffline(){
        checkUseFeliCaOffline(0);
    }

    /**
     * rw_flg 0 checks USE_OFFLINE and 1 checks FELICA_RW; any other value checks no permission.
     */
    void checkUseFeliCaOffline(int rw_flg){
    	if(rw_flg == 0){
    		SecurityManager.checkPermission(28,"USE_OFFLINE");
    	}else if(rw_flg == 1){
    		SecurityManager.checkPermission(32,"FELICA_RW");
    	}
    }

    void checkICServiceID(){
        SecurityManager.checkPermission(38,"ICSERVICE_ID");
    }

    void checkFeliCaSystemInfo(){
    	SecurityManager.checkPermission(43,"FELICA_SYSTEM_INFO");
    }

    /**
     * アプリケーションを終了させ、セキュリティ違反を通知します。
     */
    void terminateApplication(int onlineFlg){
    	int error = 0;
    	int errcode = 0;
    	// onlineFlg 7 passes -2 to native code with violation code 0; 8 passes -1 with code 13;
    	// any other value passes 0 and 0. Native termination runs before the violation is raised.
    	switch( onlineFlg ){
    	case 7:
    		error = -2;
    		break;
    	case 8:
    		error = -1;
    		errcode = 13;
    		break;
    	}
        native_terminateApplication(error);
    	SecurityManager.raiseSecurityViolation(errcode);
    }

    void displayErrorMessage(int type){
    	int error = 0;
    	// Only type 11 maps to -3; every other type passes 0.
    	switch(type){
    	case 11:
    		error = -3;
    		break;
    	}
        native_displayErrorMessage(error);
    }

    byte[] getContainerIssueInfo(int internalFlg, byte[] data) throws FelicaException, IOException {
    	byte[] recvData;
    	// Exactly the first 24 bytes after the response code are returned; shorter responses raise
    	// a format error.
    	int expectLen = 24;

    	try{
    		recvData = executeSubCommand(REQUEST_CODE_GET_CONTAINER_ISSUE_INFORMATION,
    			                               RESPONSE_CODE_GET_CONTAINER_ISSUE_INFORMATION,
    			                               internalFlg,
    			                               data);
    	}catch(FelicaException e){
    		e.setID(FelicaException.ID_GETISSUEINFO_ERROR);
    		throw e;
    	}

    	if(recvData.length < expectLen){
    		throw new FelicaException(FelicaException.ID_GETISSUEINFO_ERROR,FelicaException.TYPE_FORMAT_ERROR);
    	}

    	byte[] fileInfo = new byte[expectLen];
    	System.arraycopy(recvData, 0,
    	                 fileInfo, 0,fileInfo.length);

        return fileInfo;
    }

    byte[] setParameters(int internalFlg, byte[] data) throws FelicaException, IOException {
    	byte[] recvData;
    	int expectLen = 8;

    	try{
    		recvData = executeSubCommand(REQUEST_CODE_SET_PARAMETERS,
    			                               RESPONSE_CODE_SET_PARAMETERS,
    			                               internalFlg,
    			                               data);
    	}catch(FelicaException e){
    		e.setID(FelicaException.ID_SETPARAMETER_ERROR);
    		throw e;
    	}

    	// Requires 10 bytes but, unlike the other commands, returns the whole response without
    	// trimming it.
    	expectLen += 2;
    	if(recvData.length < expectLen){
    		throw new FelicaException(FelicaException.ID_SETPARAMETER_ERROR,FelicaException.TYPE_FORMAT_ERROR);
    	}
        return recvData;
    }

    void turnOffRFPower() throws FelicaException, IOException {
       try{
          // Uses the three-argument overload below, which sends the function code through the
          // pass-through path.
          executeSubCommand(FUNCTION_CODE_TURN_OFF_RF_POWER,1,new byte[0]);
       }catch(FelicaException e){
          e.setID(FelicaException.ID_TURNOFF_RFPOWER_ERROR);
          throw e;
       }
    }

    byte getBaudRateRWFunction() throws FelicaException, IOException {
    	byte[] recvData;
    	try{
    		recvData = executeSubCommand(FUNCTION_CODE_GET_BAUD_RATE,1,new byte[0]);
    	}catch(FelicaException e){
    		e.setID(FelicaException.ID_NEGOTIATE_BAUDRATE_ERROR);
    		throw e;
    	}
        // Returns the first data byte after the pass-through header.
        return recvData[0];
    }

    void setBaudRateRWFunction(byte baudRate) throws FelicaException, IOException {
    	byte[] sendToCard = new byte[1];
    	try{
    		sendToCard[0] = baudRate;
    		executeSubCommand(FUNCTION_CODE_SET_BAUD_RATE,1,sendToCard);
		} catch (FelicaException e) {
			e.setID(FelicaException.ID_NEGOTIATE_BAUDRATE_ERROR);
			throw e;
		}
    }

    int getAdhocMode(int localType,byte[] sndata) throws FelicaException, IOException{
        byte[] recvData = null;
        // Each attempt sleeps 10 ms and then sends the ad hoc state request. Timeouts and plain
        // IOExceptions share one counter and are retried, so with countMax 10 the eleventh such
        // failure is thrown. Format errors and other FelicaException types fail at once with
        // ID_GETADHOCSTATE_ERROR.
        long sleeptime = 10; // ミリ秒
        int count = 0;
        int countMax = 10;
        while(true)
        {
            // スリープ
            try
            {
                // The sleep also comes before the first attempt, and an interrupt during it is
                // swallowed and the loop continues.
                Thread.sleep(sleeptime);
            }catch(Exception e)
            {
                // 割り込みは無視する
                ;
            }
            // コマンドを実行する
            try
            {
                recvData = executeSubCommand(REQUEST_CODE_REQUEST_ADHOC_STATE,RESPONSE_CODE_REQUEST_ADHOC_STATE,localType,sndata);
                break;
            }catch(FelicaException fe)
            {
                // タイムアウトが繰り返し回数の上限を超えた場合のみエラーとして抜ける
                if(fe.getType() == FelicaException.TYPE_TIMEOUT_ERROR)
                {
                    if(count++ >= countMax){
                        throw new FelicaException(FelicaException.ID_GETADHOCSTATE_ERROR,FelicaException.TYPE_TIMEOUT_ERROR);
                    }
                }else if(fe.getType() == FelicaException.TYPE_FORMAT_ERROR){
                    throw new FelicaException(FelicaException.ID_GETADHOCSTATE_ERROR,FelicaException.TYPE_FORMAT_ERROR);
                }else{
                    throw new FelicaException(FelicaException.ID_GETADHOCSTATE_ERROR,FelicaException.TYPE_UNDEFINED_ERROR);
                }
            }catch(InterruptedIOException e)
            {
                // InterruptedIOException is a subclass of IOException, so this clause must come
                // before the IOException one; that way it is rethrown at once instead of being
                // retried.
                throw e;

            }catch(IOException e){
                if(count++ >= countMax ){
                    throw e;
                }
            }
        }

        if(recvData != null)
        {

            // At least 13 bytes are required, and the mode returned is the byte at index 10.
            if(recvData.length < 13)
            {
                throw new FelicaException(FelicaException.ID_GETADHOCSTATE_ERROR,FelicaException.TYPE_FORMAT_ERROR);
            }
        }
        return recvData[10];
    }

   private byte[] executeSubCommand(int subCommand, int subRes, byte[] subCmd) throws IOException, FelicaException{
        	byte[] bufToSend = new byte[subCmd.length + 1];

        	bufToSend[0] = (byte)subCommand;
        	if(subCmd.length > 0){
        	   System.arraycopy(subCmd, 0, bufToSend, 1, bufToSend.length-1);
        	}
           // subRes is passed as the localType argument. Callers pass 1, which equals
           // LOC_EXTERNAL, so these function commands go through executeThruCommand and no
           // response-code byte is checked or stripped.
           return executeSubCommand(subRes,bufToSend);
    }

    int[] getLockedNodeList()throws FelicaException{
       // Native code fills a fixed 1024-entry buffer and returns a count; -1 raises
       // ID_LOCKED_NODELIST_ERROR, and otherwise the first count entries are returned.
       int[] info = new int[1024];
    	int nodeNum = native_getLockedNodeList(info);
    	if(nodeNum == -1){
    		throw new FelicaException(FelicaException.ID_LOCKED_NODELIST_ERROR,FelicaException.TYPE_UNDEFINED_ERROR);
    	}
      	int[] node = new int[nodeNum];
    	System.arraycopy(info, 0,
    	                 node, 0,
    	                 node.length);
        return node;
    }

    boolean isSelfMode(){
        return native_isSelfMode();
    }

    int[] requestSystemCode(int localType, byte[] data) throws FelicaException, IOException {
    	byte[] recvData;
    	int expectLen = 8+1;

    	try{
    		recvData = executeSubCommand(REQUEST_CODE_REQUEST_SYSTEM_CODE,
    			                            RESPONSE_CODE_REQUEST_SYSTEM_CODE,
    			                            localType,
    			                            data);
    	}catch(FelicaException e){
    		// Both this method and requestBlockInformationEX tag errors
    		// ID_CANREGISTER_NODES_ERROR, and their length errors use TYPE_UNDEFINED_ERROR rather
    		// than TYPE_FORMAT_ERROR.
    		e.setID(FelicaException.ID_CANREGISTER_NODES_ERROR);
    		throw e;
    	}

    	// Needs 9 fixed bytes plus 2 more, and index 8 holds the code count. A count of 0 passes
    	// the checks and yields an empty array.
    	if(recvData.length < expectLen + 2){
    		throw new FelicaException(FelicaException.ID_CANREGISTER_NODES_ERROR,FelicaException.TYPE_UNDEFINED_ERROR);
    	}

        int serviceNo = (recvData[8]&0xff);

    	if(recvData.length - expectLen < serviceNo*2){
    		throw new FelicaException(FelicaException.ID_CANREGISTER_NODES_ERROR,FelicaException.TYPE_UNDEFINED_ERROR);
    	}

    	byte[] fileInfo = new byte[serviceNo*2];
    	System.arraycopy(recvData, 9,
    	                 fileInfo, 0,fileInfo.length);
    	int[] nodes = new int[serviceNo];
    	int counter = 0;
    	// Packs each byte pair big-endian into an int, so bytes 0x12 and 0x34 become 0x1234.
    	for(int i=0;i<serviceNo*2;i++){
    		if(i%2 == 0){
    			nodes[counter] = ((fileInfo[i]&0xff) << 8);
    		}else{
    			nodes[counter] |= fileInfo[i]&0xff;
    			counter++;
    		}
    	}

        return nodes;
    }

    int getFeliCaSystemCode(int[] codes,int[] mcodes,int[] rcode){
       return native_getFeliCaSystemCode(codes,mcodes,rcode);
    }

    int getFeliCaAreaInfo(int index,int[] amcode,int[] areaInfo){
       return native_getFeliCaAreaInfo(index,amcode,areaInfo);
    }
  /**
     *  ブロック情報要求(拡張)コマンドを実行し、応答データを返します。
     */
    byte[] requestBlockInformationEX(int localType, byte[] data) throws FelicaException, IOException{
    	// Only a 10-byte minimum is checked; the whole response is then copied and returned.
    	int expectLen = 10;
    	byte[] recvData;

    	try{
    		recvData = executeSubCommand(REQUEST_CODE_REQUEST_BLOCK_INFORMATION_EX,
    			                         RESPONSE_CODE_REQUEST_BLOCK_INFORMATION_EX,
    			                         localType,
    			                         data);
    	}catch(FelicaException e){
    		e.setID(FelicaException.ID_CANREGISTER_NODES_ERROR);
    		throw e;
    	}

    	if(recvData.length < expectLen){
    		throw new FelicaException(FelicaException.ID_CANREGISTER_NODES_ERROR,FelicaException.TYPE_UNDEFINED_ERROR);
    	}

    	byte[] data_res = new byte[recvData.length];
    	System.arraycopy(recvData, 0,
    	                 data_res, 0,data_res.length);
        return data_res;
    }

    /**
     * FeliCaをオープン可能かどうかを返します。<br>
     * true：オープン可能<br>
     * false：オープン不可能<br>
     */
    boolean canOpen() throws FelicaException{
    	int error;
		boolean ret = false;
		error = native_getOpenStatus();
		// Status 0 returns true, -2 throws a generic FelicaException, and any other status returns
		// false.
		switch(error){
			case 0:  //許可
				ret = true;
				break;
			case -2: //資源獲得エラー
				FelicaException e= new FelicaException(FelicaException.ID_UNDEFINED_ERROR,FelicaException.TYPE_UNDEFINED_ERROR);
				throw e;
		}
    	return ret;
    }

 	private static native int native_setPower(boolean param);
	private static native int native_open();
	private static native int native_close();
	private static native int native_exec(byte[] inBuffer, int inLen, byte[] outBuffer);
	private static native void native_setTimeout(int sec);
	private static native void native_setRetryCount(int no);
	private static native String native_getADFFeliCaCPIDKey();
	private static native int native_getADFFeliCaPINKey();
	private static native void native_terminateApplication(int errcode);
	private static native boolean native_isOpened();
	private static native void native_displayErrorMessage(int errcode);
	private static native boolean native_getRFStatus(int type);

	private static native int native_getLockedNodeList(int[] nodes);
    private static native boolean native_isSelfMode();
    private static native int native_getFeliCaSystemCode(int[] vals, int[] attrs, int[] modes);
    private static native int native_getFeliCaAreaInfo(int system,int[] amcode, int[] num);
	/**
	 * Selects the path in executeSubCommand: LOC_INTERNAL sends the frame straight to native_exec,
	 * and LOC_EXTERNAL wraps it in the pass-through header.
	 */
	static final int LOC_INTERNAL = 0;
	static final int LOC_EXTERNAL = 1;
	/**
	 * -1 means no timeout has been set yet; setTimeout compares against this cached copy.
	 */
	private int timeout = -1;
	private static native int native_getOpenStatus();
	/**
     * FelicaアドホックAPI通信の使用可否
     */
    boolean isFelicaAdhocAvailable(){
        // Any nonzero native result counts as available.
        if(native_isFelicaAdhocAvailable() == 0){
            return false;
        }else{
            return true;
        }
    }

    int getFelicaConnEnv(){
        return native_getFelicaConnEnv();
    }

    private static native int native_getFelicaConnEnv();
    private static native int native_isFelicaAdhocAvailable();
}
