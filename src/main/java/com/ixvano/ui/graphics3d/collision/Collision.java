package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.graphics3d.Figure;
import com.ixvano.ui.util3d.Transform;
import com.ixvano.ui.util3d.Vector3D;

/**
 * This is the class which determines a hit of an object (figure). This class
 * detects a collision/hit between objects and also detects a shape picked by the
 * specified ray. This class also executes the event associated with a hit.
 *
 */
public class Collision {
	
	/**
	 * Sets an observer to get the information about a hit between shapes or
	 * a picked shape.
	 * 
	 * @param observer Sets an observer of a type which implements CollisionObserver
	 */
	public void setObserver(CollisionObserver observer) {
	}


	/**
	 * Calculates a distance between a point and a shape.
	 *
	 * @param p Point
	 * @param s Shape
	 * @return Distance
	 */
	public static float getDistance(Point p, Shape s) {
		return 0.0f;
	}
	
	
	/**
	 * Calculates a distance between straight lines.
	 *
	 * @param l1 Straight lines
	 * @param l2 Straight lines
	 * @return Distance, negative value if there is an exception
	 */
	public static float getDistance(Line l1, Line l2) {
		// A negative result marks a failure, not a distance, so callers must test for a value
		// below 0 first.
		return 0.0f;
	}
	
	
	/**
	 * Calculates a distance between spheres.
	 *
	 * @param s1 Sphere
	 * @param s2 Sphere
	 * @return Distance, negative value if there is an exception
	 */
	public static float getDistance(Sphere s1, Sphere s2) {
		// The same negative-on-failure rule applies as for the Line overload.
		return 0.0f;
	}
	
	/**
	 * Calculates a collision/hit between shapes with no function to notify the
	 * observer of the event.
	 * 
	 * @param s1         One of the shapes
	 * @param s2         The other of the shapes
	 * @param checkMesh  Specifies whether the triangle should be checked with the
	 *                   mesh of this shape if there is any.
	 *                   If false is specified, only the object which shares this
	 *                   shape and a bounding volume is checked and a bounding
	 *                   volume without a mesh always collides.
	 * @return Returns true if there is a collision/hit
	 */
	public boolean isHit(Shape s1, Shape s2, boolean checkMesh) {
		// With checkMesh false, a bounding volume that has no mesh counts as colliding, so true
		// may be returned without any triangle test.
		return false;
	}
	
	
	/**
	 * Determines a hit between bones of the same figure.
	 * 
	 * The root bone and its descendants (child, grandchild, etc.) exist in the
	 * figure of BVFigure set in the argument. The bones are detected from the
	 * closest bones to the root and the event of collision is notified to the
	 * observer. The event notification is executed when the collision
	 * detection on the target bone and a bounding volume or mesh which the bone
	 * has is completed. No collision event notification is received for the same
	 * bone of the same bounding volume.
	 * 
	 * @param shape              A colliding shape
	 * @param selfFigure         The root bone which is the target of collision
	 * @param checkMesh          Specifies whether mesh collision is determined if there is a mesh
	 * @param checkTrianglesOnly Specifies whether only the mesh should be detected. If false is specified,
	 *                           a sphere bounding box is detected even if there is a mesh
	 * @return True is returned if there is a collision or no observer has been
	 *         set; otherwise, false is returned
	 */
	public boolean isHit(Shape shape, BVFigure selfFigure, boolean checkMesh, boolean checkTrianglesOnly) {
		// True does not by itself prove a collision. It is also returned whenever no observer has
		// been set through setObserver.
		return false;
	}
	
	/**
	 * Determines a collision between figures.
	 * 
	 * The root bone and its descendants (child, grandchild, etc.) exist in
	 * Figure set in the arguments. The bones are detected from the closest bones
	 * to the root and the event of collision is notified to the observer.
	 * The event notification is executed when the collision detection
	 * on the target bone and a bounding volume or mesh which the bone has
	 * is completed. No collision event notification is received
	 * for the same bone of the same bounding volume.
	 * 
	 * @param fg1                The figure of the object
	 * @param fg2                The figure of the other object
	 * @param checkMesh          Specifies whether mesh collision is determined if there is a mesh
	 * @param checkTrianglesOnly Specifies whether only the mesh should be detected. If false is specified,
	 *                           a sphere bounding box is detected even if there is a mesh
	 * @param checkAllPair
	 *            Specifies whether all the objects (including descendants) with
	 *            a bounding volume in these figures are crossed and
	 *            whether to ensure collision detection; if true is set, task processing
	 *            performance may be degraded
	 * @return True is returned if there is a collision or no observer has been set.
	 *         Otherwise false is returned.
	 */
	public boolean isHit(BVFigure fg1, BVFigure fg2, boolean checkMesh, boolean checkTrianglesOnly,
			boolean checkAllPair) {
		// The same true-without-observer rule applies here. Setting checkAllPair tests every pair
		// of bounded bones at a higher cost.
		return false;
	}
	
	
	/**
	 * Determines a collision between a shape and a sphere defined in the space.
	 * No notification is made to the observer.
	 *
	 * @param shape      One of the shapes
	 * @param basePoint  A basic point of a sphere
	 * @param offset     The offset of a sphere
	 * @param checkMesh  Specifies whether the triangle should be checked with the mesh of this shape
	 *                   if there is any.
	 *                   If false is specified, only the object which shares this shape and a bounding volume
	 *                   is checked and a bounding volume without a mesh always collides.
	 * @return Returns true if there is a collision
	 */
	public boolean isHit(Shape shape, Sphere basePoint, Vector3D offset, boolean checkMesh) {
		// The observer is not notified here, even if one is set.
		return false;
	}
	
	
	/**
	 * Determines whether a shape picked by a ray is found.
	 * 
	 * @param ray              A ray to be emitted
	 * @param selfFigure       The root bone which is the target of collision
	 * @param transform        The transformation matrix of the figure
	 * @param checkMesh        If a mesh is rough,
	 *                         detection is faster when false is specified
	 *                         because the mesh is not used for the detection processing.
	 *                         If false is specified here,
	 *                         only the CollisionObserver's onPick method is called when
	 *                         the ray and the shape of a bounding volume collide.
	 * @param checkTrianglesOnly Specifies whether only the mesh should be detected
	 * @return Returns true if there is a collision
	 * @exception IllegalArgumentException The root bone which is selfFigure does not exist.
	 * @exception NullPointerException selfFigure is null.
	 * @see CollisionObserver
	 * @see IntersectionAttribute
	 */
	public boolean isPicked(Ray ray, Figure selfFigure, Transform transform, boolean checkMesh,
			boolean checkTrianglesOnly) {
		// A null selfFigure throws NullPointerException, and a missing root bone throws
		// IllegalArgumentException. Neither returns false.
		return false;
	}
	
	
	/**
	 * Finds an intersection point between a ray and shape.
	 *
	 * @param ray    A ray
	 * @param shape  A shape
	 * @exception IllegalArgumentException 形状が球、平面、点の場合
	 * @return An intersection point. If there is no intersection point, returns null
	 */
	public static Vector3D getIntersection(Ray ray, Shape shape) {
		// The Japanese exception note says a sphere, plane or point shape is rejected with
		// IllegalArgumentException. Null means only that the ray missed.
		return null;
	}
}
