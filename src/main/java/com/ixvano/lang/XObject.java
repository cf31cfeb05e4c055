/*
 * Abstract with a package-private constructor, so only com.ixvano.lang classes can subclass it.
 */
package com.ixvano.lang;

public abstract class XObject {
	XObject() {
	}
}
