/*
 * Declares a package-private, final handler for FeliCa card commands: paired request and response
 * codes, open, close and reset steps, command methods for polling, request service, read and write
 * without encryption, activate, inactivate and reset mode, and a block of static native entry
 * points. Every command method, executeCommand and both executeSubCommand forms can throw both
 * IOException and FelicaException. Only this class can construct a handler, and it keeps a static
 * field of its own type beside getInstance.
 */
package com.ixvano.device.felica;

import java.io.IOException;

final class FelicaHandler {


    /**
     * Codes come in pairs where each response code is its request code plus one, e.g. polling 0x00
     * is answered by 0x01 and wired access 0xD2 by 0xD3.
     */
    private static final int REQUEST_CODE_POLLING = 0x00;
    private static final int RESPONSE_CODE_POLLING = 0x01;
    private static final int REQUEST_CODE_REQUEST_SERVICE = 0x02;
    private static final int RESPONSE_CODE_REQUEST_SERVICE = 0x03;
    private static final int REQUEST_CODE_READ_WITHOUT_ENCRYPTION = 0x06;
    private static final int RESPONSE_CODE_READ_WITHOUT_ENCRYPTION = 0x07;
    private static final int REQUEST_CODE_WRITE_WITHOUT_ENCRYPTION = 0x08;
    private static final int RESPONSE_CODE_WRITE_WITHOUT_ENCRYPTION = 0x09;
    private static final int REQUEST_CODE_ACTIVATE = 0xA0;
    private static final int RESPONSE_CODE_ACTIVATE = 0xA1;
    private static final int REQUEST_CODE_INACTIVATE = 0xA2;
    private static final int RESPONSE_CODE_INACTIVATE = 0xA3;
    private static final int REQUEST_CODE_RESET_MODE = 0xA8;
    private static final int RESPONSE_CODE_RESET_MODE = 0xA9;
    private static final int REQUEST_CODE_WIRED_ACCESS = 0xD2;
    private static final int RESPONSE_CODE_WIRED_ACCESS = 0xD3;
    /**
     * 255 is also the largest value one unsigned byte can hold.
     */
    private static final int RESPONSE_BUF_SIZE = 255;

    /**
     * Two location values, 0 and 1, visible to the rest of the package.
     */
    static final int LOC_INTERNAL = 0;
    static final int LOC_EXTERNAL = 1;

    private int timeout = -1;

    private static FelicaHandler handler;

    /**
     * Private, so no code outside this class can create a handler.
     */
    private FelicaHandler() {

    }

    static FelicaHandler getInstance() {

        return null;
    }

    void setTimeout(int ms) {



    }

    int getTimeout() {

        return 0;
    }

    void setRetryCount(int regValue) {


    }

    void open() throws IOException, FelicaException {


    }

    void close() throws IOException {

    }

    void reset() throws IOException, FelicaException {


    }

    /**
     * This private form takes a code, a block length, a service-code count and a buffer of service
     * codes, while the package-level form below takes only a sub-code and raw data.
     */
    private byte[] executeSubCommand(int code, int blockLength, int nbrServiceCode, byte[] serviceCodeBuf)
            throws IOException, FelicaException {


        return null;
    }

    byte[] executeSubCommand(int subCode,byte[] data) throws IOException, FelicaException {


        return null;
    }

    void setPower(boolean on) throws IOException {

    }

    int getADFFeliCaPINKey() {

        return 0;
    }

    String getADFFeliCaCPIDKey() {

        return null;
    }

    byte[] activate(byte[] data) throws FelicaException, IOException {


        return null;
    }

    byte[] inactivate(byte[] data) throws FelicaException, IOException {


        return null;
    }

    byte[] polling(int systemCode, byte[] data) throws FelicaException, IOException {


        return null;
    }

    byte[] readWithoutEncryption(int serviceCode, byte[] data)
            throws IOException, FelicaException {

        return null;
    }

    byte[] requestService(int nodecode, byte[] data) throws FelicaException, IOException {


        return null;
    }

    void resetMode() throws IOException, FelicaException {


    }

    byte[] writeWithoutEncryption(int serviceCode, byte[] data) throws FelicaException, IOException {


        return null;
    }

    private byte[] executeCommand(int code, int type, byte[] data) throws IOException, FelicaException {

       return null;
    }

    int getApplicationState() {

       return 0;
    }

    boolean isOpened() {

        return false;
    }

    boolean isCardMode() {

        return false;
    }

    void checkUseFeliCaOnline() {


    }

    void checkUseFeliCaOffline() {


    }

    void terminateApplication(int code) {


    }

    void displayErrorMessage(int code) {


    }

    int getFelicaConnEnv() {

        return 0;
    }

    /**
     * Bodies come from the platform's native library; each entry except native_exec shares its
     * name with a package-level method above plus the native_ prefix, and native_exec instead
     * takes a command array, an int line and a response array and returns an int.
     */
    private static native int native_setPower(boolean on);

    private static native int native_open();

    private static native int native_close();

    private static native void native_setTimeout(int time);

    private static native int native_exec(byte[] commandBytes, int line, byte[] responseBytes);

    private static native void native_setRetryCount(int count);

    private static native String native_getADFFeliCaCPIDKey();

    private static native int native_getADFFeliCaPINKey();

    private static native int native_getApplicationState();

    private static native boolean native_isOpened();

    private static native boolean native_isCardMode();

    private static native void native_checkUseFeliCaOnline();

    private static native void native_checkUseFeliCaOffline();

    private static native void native_terminateApplication(int c);

    private static native void native_displayErrorMessage(int i);

    private static native int native_getFelicaConnEnv();

}
