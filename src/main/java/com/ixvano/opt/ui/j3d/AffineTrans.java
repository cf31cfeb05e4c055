/*
 * An empty class with no fields, constructors or methods beyond the defaults.
 */
package com.ixvano.opt.ui.j3d;

public class AffineTrans {
}
