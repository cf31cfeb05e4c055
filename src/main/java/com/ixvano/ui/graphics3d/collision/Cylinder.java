package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.graphics3d.Primitive;

/**
 * The cylinder class.
 *
 */
public class Cylinder extends AbstractBV {
	
	/**
	 * Constructs an instance of this class using the radius of its cross section
	 * and that of its height specified as the parameters.
	 * 
	 * @param radius
	 *            The radius of the circular cross section
	 * @param height
	 *            The height of the cylinder
	 */
	public Cylinder(float radius, float height) {
	}
	
	/**
	 * Sets the radius of the bottom circle or upper circle
	 * and the height of the cylinder.
	 * 
	 * When the height of the cylindrical part is less than 0
	 * or the radius of the bottom circle or upper circle is less than 0,
	 * the value is set as 0 respectively.
	 *
	 * @param radius The radius of the bottom circle or upper circle
	 * @param height The height of the cylinder
	 * @see #getHeight
	 * @see #getRadius
	 */
	public void set(float radius, float height) {
	}

	/**
	 * Returns the height of the cylinder.
	 * 
	 * @return The height of the cylinder
	 * @see #set
	 * @see #getRadius
	 */
	public float getHeight() {
		return 0.0f;
	}
	
	/**
	 * Returns the radius of the bottom circle or upper circle.
	 *
	 * @return The radius of the bottom circle or upper circle
	 * @see #set
	 * @see #getHeight
	 */
	public float getRadius() {
		return 0.0f;
	}
	
	/**
	 * AABCylinder(float, float) runs this no-argument constructor implicitly.
	 */
	Cylinder() {
	}

	/**
	 * this(0, 0) with int literals resolves to Cylinder(int, int) ahead of Cylinder(float, float).
	 */
	Cylinder(int dummy) {
		this(0, 0);
	}

	Cylinder(int dummy, int dummy1) {
		super(0, 0);
	}
	
	/**
	 * AABCylinder does not override these mesh hooks, so it inherits them unchanged.
	 */
	protected Primitive createMeshBody() {
		return null;
	}
	
	protected void updateMesh(Primitive mesh) {
		
	}

	/**
	 * Static and hidden rather than overridden. AABCylinder reads these values, not Capsule's or
	 * Sphere's.
	 */
	protected static final int stackNum = 16;
	protected static final int sliceNum = 8;
}
