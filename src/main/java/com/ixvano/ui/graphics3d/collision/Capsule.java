package com.ixvano.ui.graphics3d.collision;

/**
 * The capsule class.
 * 
 */
public class Capsule extends AbstractBV {

	/**
	 * Constructs an instance of this class using the radius of its cross section
	 * and that of its height specified as the parameters. The height refers to
	 * the height of the cylinder part, not including the spherical parts.
	 * 
	 * @param radius The radius of the circular cross section
	 * @param height The height of the center cylindrical volume (excluding two
	 * hemispherical volumes)
	 */
	public Capsule(float radius, float height) {
	}

	/**
	 * Sets the radius of the spherical part (hemisphere) and the height of the
	 * cylinder.
	 * 
	 * When the height of the cylindrical part is less than 0,
	 * the height is set as 0.
	 * 
	 * @param radius The radius of the circular cross section
	 * @param height The height of the center cylindrical volume (excluding two
	 * hemispherical volumes)
	 * @see #getHeight
	 * @see #getRadius
	 */
	public void set(float radius, float height) {
	}

	/**
	 * Returns the height of the cylindrical part, not including the spherical
	 * parts.
	 *
	 * @return Returns the height of the cylinder
	 * @see #getRadius
	 * @see #set(float, float)
	 */
	public float getHeight() {
		return 0.0f;
	}

	/**
	 * Returns the radius of the circular cross section.
	 *
	 * @return Returns the radius of the cross section
	 * @see #getHeight
	 * @see #set(float, float)
	 */
	public float getRadius() {
		return 0.0f;
	}

	/**
	 * Here this(0, 0) resolves to Capsule(int, int), not the public Capsule(float, float), because
	 * the literals are ints.
	 */
	Capsule(int dummy) {
		this(0, 0);
	}

	Capsule(int dummy, int dummy1) {
		super(0, 0);
	}

	/**
	 * AABCapsule(float, float) runs this no-argument constructor implicitly.
	 */
	Capsule() {
	}

	/**
	 * These static fields are hidden, not overridden. Capsule's 15 and 14 are separate from
	 * Cylinder's 16 and 8, and AABCapsule sees Capsule's values.
	 */
	protected static final int stackNum = 15;
	protected static final int sliceNum = 14;
}
