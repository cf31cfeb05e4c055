package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.util3d.Vector3D;

/**
 * The class for storing collision information about shapes.
 * 
 */
public class IntersectionAttribute {
	/**
	 * Returns the distance to cross.
	 */
	public float distance;
	
	/**
	 * Returns the normal of a cross.
	 */
	public Vector3D normal;
	
	/**
	 * Returns the texture coordinates of a cross (if there is a mesh).
	 */
	public float[] textureUV;
	
	/**
	 * Returns the vertex color (if there is a mesh).
	 */
	public int colorRGBA;
	
	/**
	 * Returns the blend mode (if there is a mesh).
	 */
	public int blendMode;

	/**
	 * Instances cannot be created outside this package. The fields are public and remain writable
	 * by any receiver.
	 */
	IntersectionAttribute() {
	}
}
