package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.util3d.Transform;

/**
 * The capsule class.
 *
 */
public class AABCapsule extends Capsule implements AxisAlignedBV {
	
	/**
	 * This overloads Capsule.getRadius() and does not override it, so the no-argument form is
	 * still inherited unchanged.
	 */
	public float getRadius(boolean local){return 0.0f;}
	
	public float getHeight(boolean local){return 0.0f;}
	
	
	/**
	 * The int literals in super(0, 0) select Capsule(int, int) over Capsule(float, float), because
	 * an exact int match beats widening to float.
	 */
	AABCapsule(int dummy) {
		super(0, 0);
	}

	/**
	 * Constructs an instance of this class using the radius of its cross section
	 * and that of its height specified as the parameters.
	 * 
	 * The height refers to the height of the cylinder part in the global coordinate system,
	 * not including the spherical parts.
	 * 
	 * @param radius  The radius of the circular cross section
	 * @param height  The height of the center cylindrical volume (excluding two hemispherical volumes)
	 */
	public AABCapsule(float radius, float height){
	}
	
	public Transform getMeshTransform(Transform dst) {return null;}
}
