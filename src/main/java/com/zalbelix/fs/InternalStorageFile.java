package com.zalbelix.fs;

/**
 * InternalStorageFile Entity for "file" defined to the internal storage. 
 */
public class InternalStorageFile
{
    /**
     * Private constructor, so only code inside this class can build an instance.
     */
    private InternalStorageFile(com.jblend.dcm.device.storage.InternalStorageImpl isImpl, java.lang.Object folderKey, java.lang.String fileName)
    {
    }

    /**
     * File deleting process. 
     */
    public void deleteFile() throws java.io.IOException
    {
    }

    /**
     * Obtains FileEntity for the InternalStorageFile object. 
     */
    public com.zalbelix.io.FileEntity open(int mode) throws java.io.IOException
    {
        // The modes are plain values, not bits. MODE_READ_WRITE is 2, not MODE_READ_ONLY |
        // MODE_WRITE_ONLY, which would be 1 and mean write-only.
        return null;
    }

    /**
     * Obtains folder entity in which the target file entity exists. 
     */
    public InternalStorageFolder getFolder() throws java.io.IOException
    {
        return null;
    }

    /**
     * This method obtains the path of this file. 
     */
    public String getFilePath() throws java.io.IOException
    {
        return null;
    }

    /**
     * This method obtains the byte length of this file. 
     */
    public long getLength() throws java.io.IOException
    {
        return 0;
    }

    /**
     * Open READ_ONLY file mode. 
     */
    public static final int MODE_READ_ONLY = 0x0;
    /**
     * Open WRITE_ONLY file mode. 
     */
    public static final int MODE_WRITE_ONLY = 0x1;
    /**
     * Open READ_WRITE file mode. 
     */
    public static final int MODE_READ_WRITE = 0x2;

    public boolean equals(java.lang.Object obj)
    {
        return false;
    }

    /**
     * Overridden together with equals, so equal objects must report the same hash code. The
     * constant 0 meets that rule.
     */
    public int hashCode()
    {
        return 0;
    }
}
