/*
 * Checked IOException subtype whose no-argument constructor delegates to the String form with
 * null.
 */
package com.zalbelix.fs;

import java.io.IOException;

public class FileSystemFullException extends IOException{
    public FileSystemFullException(){
        this(null);

    }
    public FileSystemFullException(String s){

    }
}
