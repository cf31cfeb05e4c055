package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.util3d.Vector3D;

/**
 * The plane class.
 *
 */
public class Plane extends AbstractShape {
	
	/**
	 * Constructs an instance of this class, the plane class, using the specified location and normal.
	 * 
	 * @param position   Location of the plane
	 * @param normal     Normal of the plane
	 */
	public Plane(Vector3D position, Vector3D normal) {
	}
	
	
	/**
	 * Constructs an instance of this class, the plane class, from the three vertices specified as the parameters.
	 *
	 * @param vertex0  Triangle vertex
	 * @param vertex1  Triangle vertex
	 * @param vertex2  Triangle vertex
	 */
	public Plane(Vector3D vertex0, Vector3D vertex1, Vector3D vertex2) {
	}
	
	
	/**
	 * Sets the plane location and normal from the plane location and the normal specified as the parameters.
	 * The vector specified with normal is not necessarily a unit vector.
	 * 
	 * @param position  Location of the plane
	 * @param normal    Normal of the plane. Must not be a zero vector
	 * @see Plane#getPosition        Plane.getPosition
	 * @see Plane#getNormal          Plane.getNormal
	 */
	public void set(Vector3D position, Vector3D normal) {
		
	}
	
	
	/**
	 * Sets the normal and center location of the plane from three triangle vertices.
	 *
	 * @param vertex0  Triangle vertex
	 * @param vertex1  Triangle vertex
	 * @param vertex2  Triangle vertex
	 * @see Plane#getPosition  Plane.getPosition
	 * @see Plane#getNormal    Plane.getNormal
	 */
	public void set(Vector3D vertex0, Vector3D vertex1, Vector3D vertex2) {
		
	}
	
	
	/**
	 * Returns the location of the plane.
	 * 
	 * @param local Indicates whether the local coordinate system is used.
	 *              If true, the local coordinate system is used;
	 *              if false, the global coordinate system is used
	 * @return Location of the plane
	 */
	public Vector3D getPosition(boolean local) {
		// The local flag selects only the coordinate system of the returned vector, as in the
		// other shape getters.
		return null;
	}
	
	
	/**
	 * Returns the normal of the plane.
	 * 
	 * @param local Indicates whether the local coordinate system is used.
	 *              If true, the local coordinate system is used;
	 *              if false, the global coordinate system is used
	 * @return Normal of the plane
	 */
	public Vector3D getNormal(boolean local) {
		// set accepts a non-unit normal but rejects a zero vector. A plane defined from three
		// vertices needs them not to be collinear for a normal to exist.
		return null;
	}
	
	
	/**
	 * Sets the plane to be enabled/disabled for detection of the collision with a ray from the back.
	 * 
	 * @param enabled  Specifies true to enable detection of the ray from the back;
	 *                 otherwise, specifies false
	 * @see            Plane#isHittingFromBackFaceEnabled
	 */
	public void setHittingFromBackFaceEnabled(boolean enabled) {
		
	}
	
	
	/**
	 * Returns whether the plane is set to be enabled for detection of the collision with a ray from the back.
	 * 
	 * The detection from back is disabled by default setting.
	 * @return True if detection of the ray from the back is enabled;
	 *         otherwise, false is returned
	 * @see Plane#setHittingFromBackFaceEnabled Plane.setHittingFromBackFaceEnabled
	 */
	public boolean isHittingFromBackFaceEnabled() {
		// Back-face hits stay disabled until setHittingFromBackFaceEnabled(true) is called.
		return false;
	}

	/**
	 * These static constants are shared by every Plane. Triangle declares none of its own.
	 */
	protected static final int meshNum = 14;
	
	protected static final int scaleFactor = 1000;
}
