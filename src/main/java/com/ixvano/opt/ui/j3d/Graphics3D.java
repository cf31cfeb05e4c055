/*
 * An interface with no methods, so implementing it requires nothing.
 */
package com.ixvano.opt.ui.j3d;

public interface Graphics3D {
}
