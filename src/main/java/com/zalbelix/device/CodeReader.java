package com.zalbelix.device;

import com.zalbelix.system.InterruptedOperationException;

/**
 *Class for operating the code reader.
 *
 */
public class CodeReader {
    /**
     * Code type numbers skip 5, 6, 9 and 10. Iterate over getAvailableCodes() rather than over a
     * numeric range.
     */
    public static final int CODE_AUTO=0;
    public static final int CODE_JAN8=1;
    public static final int CODE_JAN13=2;
    public static final int CODE_QR=3;
    public static final int CODE_OCR=4;
    public static final int CODE_NW7=7;
    public static final int CODE_39=8;
    public static final int CODE_128=11;
    public static final int CODE_128_GS1=12;
    public static final int CODE_128_AIM=13;
    public static final int CODE_128_GENERIC=14;
    /**
     * Negative values mark an unknown or unsupported code rather than a code type.
     */
    public static final int CODE_UNKNOWN=-1;
    public static final int CODE_UNSUPPORTED=-2;
    /**
     * Data types for getResultType(). TYPE_UNKNOWN = -1 has the same value as CODE_UNKNOWN, so
     * keep the two families apart.
     */
    public static final int TYPE_BINARY = 0;
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_ASCII = 2;
    public static final int TYPE_STRING = 3;
    public static final int TYPE_UNKNOWN = -1;
    
    protected CodeReader(){
    }
    
    /**
     * Package-private, so only this package can use it; other code goes through getCodeReader(),
     * and subclasses through the protected constructor.
     */
    CodeReader(Object stub) {
    }
    
    public static CodeReader getCodeReader(int device){
        return null;
    }
    
    /**
     *Method to acquire the types of acquirable codes
     *
     */
    public int[] getAvailableCodes(){
        return null;
    }
    
    /**
     *Method for code type setting
     *
     */
    public void setCode(int code){
    }
    
    /**
     *code reading method
     *
     */
    public void read() throws InterruptedOperationException {
    }
    
    /**
     *Method to acquire the result code types
     *
     *
     */
    public int getResultCode(){
        return 0;
    }
    
    /**
     *Method to acquire the result data type
     *
     *
     */
    public int getResultType(){
        return 0;
    }
    
    /**
     *Method to acquire the code results in bytes
     *
     *
     */
    public byte[] getBytes(){
        return null;
    }
    
    /**
     *Method to acquire the code results in string
     *
     *
     */
    public String getString(){
        return null;
    }
    
    public int[] getAvailableFocusModes(){
        return null;
    }
    
    public void setFocusMode(int mode){
    }
    
    public int getFocusMode(){
        return 0;
    }
}
