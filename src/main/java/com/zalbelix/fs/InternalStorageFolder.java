package com.zalbelix.fs;

/**
 * InternalStorageFolder Entity for the folder defined on the internal storage. 
 */
public class InternalStorageFolder
{
    /**
     * Private constructor, so only code inside this class can build an instance.
     */
    private InternalStorageFolder(com.jblend.dcm.device.storage.InternalStorageImpl isImpl, java.lang.Object folderKey, java.lang.String folderName)
    {
    }

    /**
     * Method creating a subfolder. 
     */
    public InternalStorageFolder createSubFolder(String fName) throws java.io.IOException
    {
        return null;
    }

    /**
     * Folder deleting process. 
     */
    public void deleteFolder() throws java.io.IOException
    {
    }

    /**
     * Method creating a new file in this folder. 
     */
    public InternalStorageFile createFile(String fName) throws java.io.IOException
    {
        return null;
    }

    /**
     * Method showing all subfolders under this folder. 
     */
    public InternalStorageFolder[] getAllFolders() throws java.io.IOException
    {
        // Returns an array, so check for null before reading its length. This body returns null.
        return null;
    }

    /**
     * Method showing all files under this folder. 
     */
    public InternalStorageFile[] getAllFiles() throws java.io.IOException
    {
        return null;
    }

    /**
     * Method showing the parent folder of this folder. 
     */
    public InternalStorageFolder getParentFolder() throws java.io.IOException
    {
        // Callers must handle null from this body before walking up the folder tree.
        return null;
    }

    /**
     * Method showing folder directly under this folder. 
     */
    public InternalStorageFolder getFolder(String folderName) throws java.io.IOException
    {
        return null;
    }

    /**
     * Method obtaining a file in this folder. 
     */
    public InternalStorageFile getFile(String fName) throws java.io.IOException
    {
        return null;
    }

    /**
     * Method showing full path of this folder. 
     */
    public String getFolderPath() throws java.io.IOException
    {
        return null;
    }

    public boolean equals(java.lang.Object obj)
    {
        return false;
    }

    /**
     * Overridden together with equals. The constant 0 keeps equal folders on the same hash code.
     */
    public int hashCode()
    {
        return 0;
    }
}
