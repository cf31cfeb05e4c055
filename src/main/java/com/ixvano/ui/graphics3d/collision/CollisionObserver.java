package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.graphics3d.Figure;
import com.ixvano.ui.util3d.Vector3D;

/**
 * This interface is provided for the class which uses the collision judgment
 * result.
 *
 */
public interface CollisionObserver {
	
	/**
	 * This method is called, when a pair of shapes, either figures or mesh triangles,
	 * are found to collide during collision detection.
	 *
	 * It is also called during the collision judgement between a bounding volume and a shape.
	 * When making a collision judgement between triangles in the mesh and a shape,
	 * the bounding volume collide simultaneously;
	 * however, the onHit method of the bounding volume is not called.
	 *
	 * @param shape1       The shape which is first involved in the hit
	 * @param shape2       The shape which is subsequently involved in the hit
	 * @param isVolumeHit  Indicates whether the bounding volume gets a hit
	 * @param hitPoint     The hit point. If there is a collision with the mesh,
	 *                     a point on the triangle which is considered as an error
	 *                     is returned. There is no possibility that the error value
	 *                     is returned at the time of collision between the bounding volumes.
	 * @see Collision#setObserver
	 */
	void onHit(Shape shape1, Shape shape2, boolean isVolumeHit, Vector3D hitPoint);
	
	
	/**
	 * This method is called at the time of the collision judgement between a shape and a point.
	 *
	 * @param shape1     A shape that has not been used so far for the collision judgement
	 * @param numPoint   The number of points being referenced
	 * @param points      Array representing angular points
	 * @param pointsIndex  Array representing subscripts of angular points
	 * @param pointsHit    True indicates that an angular point is involved in a hit, and false indicates otherwise
	 * @param crossPoints  List of the intersection points
	 */
	boolean onHit(Shape shape1, int numPoint, BoundingVolume[] points,
			int[] pointsIndex, boolean[] pointsHit, Vector3D[] crossPoints);
	
	/**
	 * This method is called when a sphere and a shape collide.
	 *
	 * @param shape         The colliding shape
	 * @param sphere        The colliding sphere
	 * @param dist          The Euclidean distance from the mesh of shape to
	 *                      the center of sphere
	 * @param closestPoint The point of the mesh nearest to sphere
	 * @param radiusOver    The distance of the closestPoint from the sphere
	 * @see Collision#isHit(Shape, Sphere, Vector3D, boolean)
	 */
	void onHit(Shape shape, Sphere sphere, float dist, Vector3D closestPoint, float radiusOver);
	
	/**
	 * This method is called, if there is a hit between a ray and a shape.
	 *
	 * @param ray        A ray
	 * @param target     The shape which collides
	 * @param hitInfo  An array related to the collision information.
	 *                 If an error occurs during the processing, null is returned.
	 * @see Collision#isPicked
	 */
	void onPick(Ray ray, Figure target, IntersectionAttribute[] hitInfo);
}
