/*
 * Reads a whole file into memory once, during construction, and keeps it with a caller-given name
 * and status code. Bytes are copied one at a time from a buffered stream into a growable buffer,
 * so the result is whatever the stream yields. An I/O failure prints the error and sets the status
 * to -1. A path that does not exist leaves the data null and the status as given.
 */
package com.norvafen.jblend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class FileSource {
    private BufferedInputStream stream;
    private ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int size;
    private int status;
    private String name;
    private byte data[];

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public byte[] getData() {
        return data;
    }

    public FileSource(String name, String path, int status) {
        this.status = status;
        this.name = name;
        try {
            File file = new File(path);
            if( file.exists() ) {
                size = (int)file.length();
                data = new byte[size];
                stream = new BufferedInputStream(new FileInputStream(file));
                if( stream != null ) {
                    int ci;
                    try {
                        while( (ci = stream.read()) != -1 ) {
                            out.write(ci);
                        }
                    } finally {
                        stream.close();
                    }
                    // Replaces the array sized from the file length with the bytes actually read.
                    data = out.toByteArray();
                    out.close();
                } else {
                    this.status = -1;
                }
            }
        } catch( IOException ioexception ) {
            System.err.println(ioexception.toString());
            this.status = -1;
        }
    }
}
