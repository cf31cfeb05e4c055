/*
 * Adds up the byte lengths of all files under a directory tree, using accept as a recursive
 * visitor; the sum accumulates across calls.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileFilter;

public class FilesystemSizeCounter implements FileFilter {

    private long total = 0;
    
    public boolean accept(File file) {
        if (file.isFile()) {
            total += file.length();
        } else {
            file.listFiles(this);
        }
        // Returning false keeps every listFiles result empty; the filter is used only for its side
        // effect.
        return false;
    }

    public long getTotal(){
        return total;
    }
    
}
