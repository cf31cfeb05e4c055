/*
 * Declares no methods, so any class can implement it without adding members.
 */
package com.ixvano.fs;

public interface FileAttribute {
}
