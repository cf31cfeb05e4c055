package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.util3d.Vector3D;

/**
 * The class for a point in the three-dimensional space.
 *
 */
public class Point extends AbstractShape {
	
	/**
	 * Constructs an instance of this class using the given location.
	 * 
	 * @param position The location to be set to this object
	 */
	public Point(Vector3D position) {
	}
	
	/**
	 * Resets the location to the three-dimensional vector specified as the
	 * parameter.
	 * 
	 * @param position The vector setting the location
	 * @see Point#getPosition Point.getPosition
	 */
	public void set(Vector3D position) {
	}

	/**
	 * Returns a three-dimensional vector of the point.
	 * 
	 * @param local Indicates whether the local coordinate system is used.
	 *              If true, the local coordinate system is used;
	 *              if false, the global coordinate system is used
	 * @return A three-dimensional vector of the point
 	 * @see Point#Point Point.Point
	 */
	public Vector3D getPosition(boolean local) {
		// The local flag chooses the coordinate system of the returned vector. set and the
		// constructor take one position.
		return null;
	}

}
