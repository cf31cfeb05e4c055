package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.util3d.Transform;

/**
 * The view volume class.
 *
 */
public class ViewVolume {
	
	/**
	 * Sets the projection view of a parallel projection.
	 * 
	 * This class is mainly used in a case where a camera (perspective view) set
	 * for Graphics3D is different from a visible range. This class is also used
	 * in a case there is no camera information in Graphics3D.
	 * 
	 * This class is not synchronized to the perspective view set in
	 * Graphics3D. The perspective view must be set separately. The saved value
	 * may be used for the perspective view. However, an application should
	 * manage the value as the perspective view matches the setting,
	 * if the need arises.
	 * The dimension may be obtained with the getWidth and getHeight methods of
	 * the Graphics class.
	 * 
	 * @param width      The projection view width
	 * @param height     The projection view height
	 * @see              #setTransform 
	 * @see              #setPerspectiveView(float, float, int, int)
	 * @see              #setPerspectiveView(float, float, float)
	 * @see com.ixvano.ui.Graphics#getHeight()
	 * @see com.ixvano.ui.Graphics#getWidth()
	 */
	public void setParallelView(int width, int height) {
	}
	
	
	/**
	 * Sets the projection view of a perspective projection.
	 *
	 * @param vAngle  The vertical angle of the view
	 * @param ratio   The length ratio of horizontal side to vertical side
	 * @param zNear   The depth value of the front clipping plane and
	 *                a value equal to or greater than 0
	 * @param zFar    The depth value of the back clipping plane

	 * @see              #setTransform 
	 * @see              #setParallelView(int, int)
	 * @see              #setPerspectiveView(float, float, float)
	 */
	public void setPerspectiveView(float vAngle, float ratio, int zNear, int zFar) {
	}
	
	
	/**
	 * Sets the projection view of a perspective projection (floating point precision).
	 * The center of the projection plane is in the minus direction of
	 * the z-axis from the origin.
	 *
	 * @param vAngle  The vertical angle of the view
	 * @param zNear   The depth value of the front clipping plane and
	 *                a value equal to or greater than 0
	 * @param zFar    The depth value of the back clipping plane

	 */
	public void setPerspectiveView(float vAngle, float zNear, float zFar) {
	}

	
	/**
	 * Determines whether an object is inside the view volume.
	 * The object is judged to be outside the view volume if this view volume and
	 * its bounding volume do not collide. This judgment is not made between objects.
	 * 
	 * No transformation matrix management is performed on this method either.
	 * Either Graphics3D or the application has to set the view matrix-related
	 * setting in advance.
	 *
	 * @param bv  An object whose position has been adjusted to the world space
	 * @return true if collision occurs
	 */
	public boolean isViewable(BoundingVolume bv) {
		// No view transform is applied to bv here. It must already be placed in world space, and
		// setTransform must already hold the view.
		return false;
	}
	
	/**
	 * This overload takes a whole BVFigure rather than a single BoundingVolume. Nothing here keeps
	 * it in step with Graphics3D either.
	 */
	public boolean isViewable(BVFigure fig) {return false;}
	
	/**
	 * Sets the movement and rotation of the view.
	 *
	 * @param trans The movement and rotation of the view
	 */
	public void setTransform(Transform trans) {
	}
}
