/*
 * File attribute that carries an on-or-off encryption setting.
 */
package com.zalbelix.fs;

public class EncryptionAttribute implements FileAttribute {

    public void setEncryption(boolean isEnable) {}

}
