/*
 * Extends MediaResource with one string constant and no methods.
 */
package com.zalbelix.media;

public interface MediaSound extends MediaResource {
	/**
	 * Interface fields are implicitly public static final, so the explicit modifiers change
	 * nothing.
	 */
	public final static String AUDIO_3D_RESOURCES = "3d.resources";
}
