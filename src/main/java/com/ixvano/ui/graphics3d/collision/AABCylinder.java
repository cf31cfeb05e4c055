package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.util3d.Transform;

/**
 * The cylinder class.
 *
 */
public class AABCylinder extends Cylinder implements AxisAlignedBV {
	
	/**
	 * Constructs an instance of this class using the radius of its cross section
	 * and that of its height specified as the parameters.
	 * 
	 * @param radius
	 *            The radius of the circular cross section
	 * @param height
	 *            The height of the cylinder
	 */
	public AABCylinder(float radius, float height){
		
	}
	
	/**
	 * These overload Cylinder's no-argument getters rather than override them. Both forms are
	 * callable on an AABCylinder.
	 */
	public float getRadius(boolean local){return 0.0f;}
	public float getHeight(boolean local){return 0.0f;}
	
	/**
	 * As in AABCapsule, int literals make super(0, 0) pick Cylinder(int, int) rather than the
	 * public float constructor.
	 */
	AABCylinder(int dummy) {
		super(0, 0);
	}

	public Transform getMeshTransform(Transform dst) {return null;}
}
