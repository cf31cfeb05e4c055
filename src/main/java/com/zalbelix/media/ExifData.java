/*
 * Declares the public class ExifData, which has no fields or methods.
 */
package com.zalbelix.media;

public class ExifData {
}
