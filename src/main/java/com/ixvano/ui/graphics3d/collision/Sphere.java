package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.graphics3d.Primitive;

/**
 * The sphere class.
 * 
 */
public class Sphere extends AbstractBV {

	
	/**
	 * Constructs an instance of this class using the radius specified as the
	 * parameter.
	 * 
	 * @param radius The radius of the sphere
	 */
	public Sphere(float radius) {
	}

	/**
	 * Sets the radius of the sphere.
	 * 
	 * @param radius The radius of the sphere
	 * @see #getRadius
	 */
	public void set(float radius) {
	}

	/**
	 * Returns the radius of the sphere.
	 * 
	 * @return The radius of the sphere
	 * @see #set
	 */
	public float getRadius() {
		return 0.0f;
	}

	/**
	 * Sphere has no two-int constructor of its own, so super(0, 0) goes straight to AbstractBV.
	 */
	Sphere(int dummy) {
		super(0, 0);
	}
	
	/**
	 * Public here, while Cylinder and Triangle declare their createMeshBody as protected.
	 */
	public Primitive createMeshBody() {return null;}

	/**
	 * Static and hidden, independent of the same-named fields in Capsule and Cylinder.
	 */
	protected static final int sliceNum = 15;
	protected static final int stackNum = 15;
}
