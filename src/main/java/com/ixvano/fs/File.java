/*
 * An empty class whose simple name matches java.io.File, so imports must choose between them.
 */
package com.ixvano.fs;

public class File {
}
