package com.zalbelix.device.felica;

/**
 * Felica Controls the Felica chip.
 */
public final class Felica
{
    /**
     * Package-private constructor. All members are static, so callers use the class directly.
     */
    Felica()
    {
    }

    /**
     * Opens the Felica.
     */
    public static void open() throws FelicaException
    {
    }

    /**
     * Closes the Felica.
     */
    public static void close() throws FelicaException
    {
    }

    /**
     * Obtains the OnlineFelica object. 
     */
    public static OnlineFelica getOnlineFelica()
    {
        return null;
    }

    /**
     * Obtains the OfflineFelica object. 
     */
    public static OfflineFelica getOfflineFelica(int systemCode, int serviceCode) throws FelicaException, java.io.IOException
    {
        return null;
    }

    /**
     * Obtains the FreeArea object to transmit/receive the data in the free areas in Felica. 
     */
    public static FreeArea getFreeArea()
    {
        return null;
    }

    /**
     * Obtains the AdhocDataTransfer object. 
     */
    public static AdhocDataTransfer getAdhocDataTransfer()
    {
        return null;
    }

    /**
     * Turns off the RF power of the Felica.
     */
    public static void turnOffRFPower() throws FelicaException, java.io.IOException
    {
    }

    /**
     * Resets the Felica.
     */
    public static void reset() throws FelicaException, java.io.IOException
    {
    }

    /**
     * Gets the list of locked nodes.
     */
    public static int[] getLockedNodeList() throws FelicaException
    {
        return null;
    }

    /**
     * Gets the locked nodes among the given node codes.
     */
    public static int[] getLockedNodeList(int[] nodeCodeList) throws FelicaException
    {
        return null;
    }

    /**
     * Gets whether nodes can be registered.
     */
    public static boolean canRegisterNodes() throws FelicaException
    {
        return false;
    }

    /**
     * Gets all the system codes on the Felica.
     */
    public static int[] getSystemCodeList() throws FelicaException, java.io.IOException
    {
        return null;
    }

    /**
     * Gets the issued nodes on the Felica. 
     */
    public static int[][] getIssuedNodeList(int flags, int byteIndex, int bitIndex) throws FelicaException, java.io.IOException
    {
        // The result is two-dimensional, one int array per entry. The flags, byteIndex and
        // bitIndex arguments narrow which nodes are listed.
        return null;
    }

    /**
     * Gets the block information for a specified system on the Felica.
     */
    public static int[] getBlockInformation(int systemCode, int maxCount) throws FelicaException, java.io.IOException
    {
        // maxCount sets how many entries the caller accepts for the given system code.
        return null;
    }

    /**
     * Constant value. Privacy setting on 
     */
    public static final int PRIVACY_SETTING_ON = 0;
    /**
     * Constant value. Privacy setting off 
     */
    public static final int PRIVACY_SETTING_OFF = 1;
}
