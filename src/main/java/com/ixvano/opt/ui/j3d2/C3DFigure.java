/*
 * An empty class with only the implicit public no-argument constructor.
 */
package com.ixvano.opt.ui.j3d2;

public class C3DFigure {
}
