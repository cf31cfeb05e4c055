/*
 * A MediaResource subtype, the declared result of MediaManager.getSound, which adds one string
 * constant.
 */
package com.ixvano.ui;

public interface MediaSound extends MediaResource {
	public static final String AUDIO_3D_RESOURCES = "3d.resources";
}
