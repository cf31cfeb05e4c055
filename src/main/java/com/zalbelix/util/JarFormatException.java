package com.zalbelix.util;

/**
 * Thrown when a JAR image is not in a supported format.
 */
public class JarFormatException extends Exception {
}
