package com.zalbelix.fs;

/**
 * InternalStorage Access to the internal storage. 
 */
public class InternalStorage
{
    /**
     * The private constructor blocks instances, so all access goes through the static methods.
     */
    private InternalStorage()
    {
    }

    /**
     * Method returning the folder of this application. 
     */
    public static InternalStorageFolder getMyFolder() throws java.io.IOException
    {
        return null;
    }

    /**
     * Method getting folder information from path. 
     */
    public static InternalStorageFolder getFolder(String path) throws java.io.IOException
    {
        return null;
    }

    /**
     * Method getting file information from path. 
     */
    public static InternalStorageFile getFile(String path) throws java.io.IOException
    {
        return null;
    }

    /**
     * This method obtains the free size of the storage. 
     */
    public static long getFreeSize()
    {
        // The size is a long, so large capacities do not overflow an int.
        return 0;
    }
}
