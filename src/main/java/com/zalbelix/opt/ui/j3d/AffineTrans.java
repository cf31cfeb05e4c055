/*
 * Declares the public class AffineTrans, which has no fields or methods.
 */
package com.zalbelix.opt.ui.j3d;

public class AffineTrans {
}
