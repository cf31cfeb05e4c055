/*
 * Encryption attribute that adds a block size setting.
 */
package com.zalbelix.fs.sd;

import com.zalbelix.fs.EncryptionAttribute;

public class SDBindingEncryptionAttribute extends EncryptionAttribute{

    public void setBlockSize(int blockSize) {
    }
}
