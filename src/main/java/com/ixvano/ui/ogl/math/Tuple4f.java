/*
 * Abstract class in the math package with no fields or methods.
 */
package com.ixvano.ui.ogl.math;

public abstract class Tuple4f {
}
