/*
 * Empty interface in the util package that declares no methods.
 */
package com.ixvano.util;

public interface TimeKeeper {
}
