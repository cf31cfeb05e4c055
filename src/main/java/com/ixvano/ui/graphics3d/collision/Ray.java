package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.util3d.Vector3D;

/**
 * The class for a ray.
 * 
 */
public class Ray extends Line {

	/**
	 * Constructs an instance of this class.
	 * 
	 * @param position  Starting point of the ray
	 * @param direction Vector that represents the direction of the starting point of the ray
	 * @see Ray#setByPoints Ray.setByPoints
	 * @see Ray#set Ray.set
	 */
	public Ray(Vector3D position, Vector3D direction) {
	}
	
	/**
	 * Sets the starting point and the vector representing the direction.
	 *
	 * @param position  Starting point of the ray
	 * @param direction Vector that represents the direction of the starting point of the ray
	 * @see Ray#setByPoints
	 * @see Ray#getStartPosition
	 * @see Ray#getDirection
	 */
	public void set(Vector3D position, Vector3D direction) {
	}
	
	/**
	 * Sets the starting point and the end point to determine the ray.
	 *
	 * @param point1 Starting point of the ray
	 * @param point2 End point of the ray
	 * @exception IllegalArgumentException point1 and point2 are identical
	 * @see Ray#set Ray.set
	 * @see Ray#getEndPosition Ray.getEndPosition
	 * @see Ray#getDirection   Ray.getDirection
	 */
	public void setByPoints(Vector3D point1, Vector3D point2) {
	}
	
	/**
	 * Returns the starting point of the ray.
	 * 
	 * @param local  Indicates whether the local coordinate system is used. If true, the local
	 *               coordinate system is used; if false, the global coordinate system is used
	 * @return The starting point of the ray
	 */
	public Vector3D getStartPosition(boolean local) {
		// Ray.set(position, direction) has the same signature as Line.set(startPoint, endPoint)
		// and overrides it. On a Ray held as a Line, the second argument is read as a direction.
		return null;
	}
	
	/**
	 * Returns the end point of the ray.
	 * 
	 * @param local  Indicates whether the local coordinate system is used. If true, the local
	 *               coordinate system is used; if false, the global coordinate system is used
	 * @return The end point of the ray
	 */
	public Vector3D getEndPosition(boolean local) {
		// Overrides Line.getEndPosition. setByPoints throws IllegalArgumentException for identical
		// points, so a ray built that way always has a distinct end point.
		return null;
	}
	
	/**
	 * Returns the vector of the direction of the ray.
	 *
	 * @param local  Indicates whether the local coordinate system is used. If true, the local
	 *               coordinate system is used; if false, the global coordinate system is used
	 * @return The vector of the direction of the ray
	 * @see Ray#set Ray.set
	 */
	public Vector3D getDirection(boolean local) {
		// This accessor has no Line counterpart. Code holding a Line must cast to Ray to reach it.
		return null;
	}
}
