/*
 * Marker interface with no members, implemented by EncryptionAttribute.
 */
package com.zalbelix.fs;

public interface FileAttribute {
}
