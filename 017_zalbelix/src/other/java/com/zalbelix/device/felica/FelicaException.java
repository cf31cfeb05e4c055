package com.zalbelix.device.felica;

/**
 * FelicaException Exception thrown by the Felica classes. 
 */
public final class FelicaException extends Exception
{
    /**
     * Package-private, so only classes in this package create the exception. Applications only
     * catch it. It extends Exception, so every throwing method must declare it.
     */
    FelicaException()
    {
    }

    /**
     * Obtains the information about what operation caused the FelicaException. 
     */
    public int getID()
    {
        // The ID_ and TYPE_ constants both start at 0 and share values. For example, 4 is
        // ID_READ_ERROR and also TYPE_CYCLIC_ERROR, so compare getID() only with ID_ constants.
        // The ID_ values skip 6 and 9.
        return 0;
    }

    /**
     * Obtains the information about the error type that caused the FelicaException. 
     */
    public int getType()
    {
        // Compare only with TYPE_ constants, which run from 0 to 27 without gaps. The 0 returned
        // here equals TYPE_UNDEFINED_ERROR.
        return 0;
    }

    /**
     * Obtains the Felica status of the error. 
     */
    public FelicaStatus getFelicaStatus()
    {
        // Callers get null from this body and must check before reading the status.
        return null;
    }

    /**
     * Constant indicating undefined error 
     */
    public static final int ID_UNDEFINED_ERROR = 0;
    /**
     * Constant indicating that the error occurred while in the "open" process 
     */
    public static final int ID_OPEN_ERROR = 1;
    /**
     * Constant indicating that the error occurred while in the "close" process 
     */
    public static final int ID_CLOSE_ERROR = 2;
    /**
     * Constant indicating that the error occurred while in the "poll" process 
     */
    public static final int ID_POLLING_ERROR = 3;
    /**
     * Constant indicating that the error occurred while in the "read" process 
     */
    public static final int ID_READ_ERROR = 4;
    /**
     * Constant indicating that the error occurred while in the "write" process 
     */
    public static final int ID_WRITE_ERROR = 5;
    /**
     * Constant indicating that the error occurred while in the "execute PIN" process 
     */
    public static final int ID_EXECUTEPIN_ERROR = 7;
    /**
     * Constant indicating that the error occurred while in the "GetKeyVersion" process 
     */
    public static final int ID_GETKEYVERSION_ERROR = 8;
    /**
     * Constant indicating that the error occurred while in the "GetIssueInfomation" process 
     */
    public static final int ID_GETISSUEINFO_ERROR = 10;
    /**
     * Constant indicating that the error occurred while in the "Set Parameter" process 
     */
    public static final int ID_SETPARAMETER_ERROR = 11;
    /**
     * Constant indicating that the error occurred while in the "RF Power Turning Off" process 
     */
    public static final int ID_TURNOFF_RFPOWER_ERROR = 12;
    /**
     * Constant indicating that the error occurred while in the "Negotiating the Baud rate" process 
     */
    public static final int ID_NEGOTIATE_BAUDRATE_ERROR = 13;
    /**
     * Constant indicating that the error occurred while in the "Checking PIN" process 
     */
    public static final int ID_CHECKPIN_ERROR = 14;
    /**
     * Constant indicating that the error occurred while in the "Getting the Adhoc Communication State" process 
     */
    public static final int ID_GETADHOCSTATE_ERROR = 15;
    /**
     * Constant indicating that the error occurred while in the "Reset" process 
     */
    public static final int ID_RESET_ERROR = 16;
    /**
     * Constant indicating that the error occurred while getting the locked node list 
     */
    public static final int ID_LOCKED_NODELIST_ERROR = 17;
    /**
     * Constant indicating that the error occurred while checking whether nodes can be registered 
     */
    public static final int ID_CANREGISTER_NODES_ERROR = 18;
    /**
     * Constant indicating that the error occurred while getting the issued node list 
     */
    public static final int ID_ISSUED_NODELIST_ERROR = 19;
    /**
     * Constant indicating that the error occurred while getting the block information 
     */
    public static final int ID_BLOCK_INFORMATION_ERROR = 20;
    /**
     * Constant indicating that the error occurred while getting the system codes 
     */
    public static final int ID_SYSTEM_CODE_ERROR = 21;
    /**
     * Constant indicating undefined error 
     */
    public static final int TYPE_UNDEFINED_ERROR = 0;
    /**
     * Constant indicating purse error 
     */
    public static final int TYPE_PURSE_ERROR = 1;
    /**
     * Constant indicating Cashback error 
     */
    public static final int TYPE_CASHBACK_ERROR = 2;
    /**
     * Constant indicating block number error 
     */
    public static final int TYPE_BLOCK_NO_ERROR = 3;
    /**
     * Constant indicating cyclic error 
     */
    public static final int TYPE_CYCLIC_ERROR = 4;
    /**
     * Constant indicating authentication (PIN) error 
     */
    public static final int TYPE_PIN_REQUIRED_ERROR = 5;
    /**
     * Constant indicating attribute setting error 
     */
    public static final int TYPE_SETATTRIBUTE_ERROR = 6;
    /**
     * Constant indicating service code error 
     */
    public static final int TYPE_SERVICE_CODE_ERROR = 7;
    /**
     * Constant indicating the error that occurred while setting the authentication (PIN) 
     */
    public static final int TYPE_SETPIN_ERROR = 8;
    /**
     * Constant indicating format error 
     */
    public static final int TYPE_FORMAT_ERROR = 9;
    /**
     * Constant indicating timeout error 
     */
    public static final int TYPE_TIMEOUT_ERROR = 10;
    /**
     * Constant indicating the error that occurred while in the "read" process (FreeArea) 
     */
    public static final int TYPE_FREEAREA_READ_ERROR = 11;
    /**
     * Constant indicating the error that occurred while in the "write" process (FreeArea) 
     */
    public static final int TYPE_FREEAREA_WRITE_ERROR = 12;
    /**
     * Constant indicating that PIN retry count is over 
     */
    public static final int TYPE_PIN_COUNT_OVER_ERROR = 13;
    /**
     * Constant indicating Block count is over 
     */
    public static final int TYPE_BLOCK_COUNT_OVER_ERROR = 14;
    /**
     * Constant indicating that the PIN is locked out 
     */
    public static final int TYPE_PIN_LOCK_OUT_ERROR = 15;
    /**
     * Constant indicating illegal state error 
     */
    public static final int TYPE_ILLEGAL_STATE_ERROR = 16;
    /**
     * Constant indicating device error 
     */
    public static final int TYPE_DEVICE_ERROR = 17;
    /**
     * Constant indicating unexpected error 
     */
    public static final int TYPE_UNEXPECTED_ERROR = 18;
    /**
     * Constant indicating external card error 
     */
    public static final int TYPE_EXTERNAL_CARD_ERROR = 19;
    /**
     * Constant indicating the error that occurred during polling in the "FreeArea" class process 
     */
    public static final int TYPE_FREEAREA_POLLING_ERROR = 20;
    /**
     * Constant indicating IDm mismatch error 
     */
    public static final int TYPE_IDM_MISMATCH_ERROR = 21;
    /**
     * Constant indicating the reset error in the "FreeArea" class process 
     */
    public static final int TYPE_FREEAREA_RESET_ERROR = 22;
    /**
     * Constant indicating self mode 
     */
    public static final int TYPE_SELF_MODE = 23;
    /**
     * Constant indicating that a specified system does not exist 
     */
    public static final int TYPE_NONEXISTENT_SYSTEM_ERROR = 24;
    /**
     * Constant indicating that the size of the system is not sufficient 
     */
    public static final int TYPE_SYSTEM_SIZE_SHORTAGE_ERROR = 25;
    /**
     * Constant indicating area code error 
     */
    public static final int TYPE_AREA_CODE_ERROR = 26;
    /**
     * Constant indicating node condition error 
     */
    public static final int TYPE_NODE_CONDITION_ERROR = 27;
}
