/*
 * Declares the public class File, which has no fields or methods.
 */
package com.zalbelix.fs;

public class File {
}
