/*
 * Declares the public class FileEntity, which has no fields or methods.
 */
package com.zalbelix.io;

public class FileEntity {
}
