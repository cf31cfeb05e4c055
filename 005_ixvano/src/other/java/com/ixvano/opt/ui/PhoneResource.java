/*
 * Offers static calls to set a standby image or a 3D character, and both always throw
 * UnsupportedOperationException.
 */
package com.ixvano.opt.ui;

import com.ixvano.ui.Image;

public class PhoneResource {
	protected PhoneResource() {}

	public static void setStandbyImage(Image image) {
		throw new com.ixvano.lang.UnsupportedOperationException();
	}

	public static void set3DCharacter(byte[] modelData) {
		throw new com.ixvano.lang.UnsupportedOperationException();
	}
}
