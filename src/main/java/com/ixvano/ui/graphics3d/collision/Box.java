package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.util3d.Vector3D;

/**
 * The rectangle class.
 *
 */
public class Box extends AbstractBV {
	
	/**
	 * Constructs an instance of this class using the size specified as the parameter.
	 * @param size The size of the rectangle (width, height, and depth)
	 */
	
	public Box(Vector3D size) {
	}
	
	/**
	 * Sets the size of this rectangle.
	 * 
	 * @param size  The size of the rectangle
	 * @see #getSize
	 */
	public void set(Vector3D size){
		
	}
	
	/**
	 * Returns the size of this rectangle.
	 * 
	 * @return Returns the size of the rectangle
	 * @see Box#set Box.set
	 */
	public Vector3D getSize() {
		// AABBox adds getSize(boolean) as a separate overload. This no-argument form is not
		// replaced there.
		return null;
	}
	
	/**
	 * this(0, 0) can only resolve to Box(int, int), since the public constructor takes one
	 * Vector3D.
	 */
	Box(int dummy) {
		this(0, 0);
	}
	
	Box(int dummy, int dummy1) {
		super(0, 0);
	}
	
	/**
	 * AABBox(Vector3D) runs this constructor implicitly, not Box(Vector3D).
	 */
	Box(){
		
	}


	/**
	 * Relative to the given vector, which is a straight line that emanates from the origin,
	 * this method returns the radius between the point (origin) where the straight line
	 * that has this volume in parallel to the direction and that on one side of the plane
	 * which intersects perpendicularly overlap each other and the point where the original
	 * volume shape and the plane that intersects perpendicularly on the straight line overlap.
	 * 
	 * @param direction  The normal vector that decides the orientation of the plane
	 * @return The radius from the origin to the plane
	 */
	public float getEffectiveRadius(Vector3D direction){return 0.0f;} 
}
