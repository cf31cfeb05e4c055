/*
 * An interface with no methods, usable only as a type.
 */
package com.ixvano.ui;

public interface Audio3DLocalization {
}
