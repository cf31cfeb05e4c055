/*
 * DirectBuffer subtype interface that declares no methods of its own.
 */
package com.ixvano.ui.ogl;

public interface ShortBuffer extends DirectBuffer {
}
