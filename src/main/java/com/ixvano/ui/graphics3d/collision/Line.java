package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.util3d.Vector3D;

/**
 * The class which represents a straight line.
 *
 */
public class Line extends AbstractShape {
	
	/**
	 * Constructs an instance of this class serving as a line segment having two points
	 * specified as the parameters.
	 * 
	 * @param start Starting point of the line segment
	 * @param end   Ending point of the line segment
	 */
	public Line(Vector3D start, Vector3D end) {
	}
	
	/**
	 * Sets the starting point and the ending point of the line segment.
	 * 
	 * @param startPoint  The starting point
	 * @param endPoint    The ending point
	 */
	public void set(Vector3D startPoint, Vector3D endPoint) {
		
	}
	
	/**
	 * Returns the starting point of the line segment (which represents a line).
	 * 
	 * @param local  Indicates whether the local coordinate system is used. If true, the local
	 *               coordinate system is used; if false, the global coordinate system is used
	 * @return The starting point of the line segment
	 */
	public Vector3D getStartPosition(boolean local) {
		// Ray overrides this method and getEndPosition. A Ray held as a Line returns the Ray
		// results.
		return null;
	}
	
	/**
	 * Returns the ending point of the line segment (which represents a line).
	 * 
	 * @param local  Indicates whether the local coordinate system is used. If true, the local
	 *               coordinate system is used; if false, the global coordinate system is used
	 * @return The ending point of the line segment
	 */
	public Vector3D getEndPosition(boolean local) {
		return null;
	}
	
	/**
	 * Ray's constructor runs this no-argument constructor implicitly, so Line(start, end) never
	 * runs for a Ray.
	 */
	Line(){}
}
