package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.graphics3d.ActionTable;
import com.ixvano.ui.util3d.Transform;

/**
 * This is the figure class that has a bounding volume.
 *
 */
public class BVFigure {
	
	/**
	 * Both IDs are negative, so they cannot collide with bone numbers. Those start at 0, with the
	 * root counted.
	 */
	public static final int ID_WHOLE_FIGURE = -1;
	public static final int ID_NOT_FIGURE   = -2;
	
	
	/**
	 * Sets the transformation matrix of the root BVFigure object and also
	 * applies it to all descendant figures.
	 * 
	 * @param trans  The transformation matrix of the BVFigure object
	 */
	public void setTransform(Transform trans) {
	}
	
	
	/**
	 * Returns the transformation matrix which indicates the root BVFigure object.
	 * 
	 * @param dst  The transformation matrix to be provided with the return value;
	 *             a new object is returned when null is set
	 * @return The transformation matrix or null
	 */
	public Transform getTransform(Transform dst) {
		return null;
	}
	
	/**
	 * There is no public constructor, so code outside this package must obtain a BVFigure from
	 * BVBuilder.
	 */
	BVFigure() {
		
	}
	
	BVFigure(int dummy) {
		
	}
	
	/**
	 * Sets the Action object and the Action index.
	 * 
	 * Input null for action if no motion is set.
	 * 
	 * @param action  The Action object, which is set as a motion; null may be input
	 * @param index   The Action index
	 */
	public void setAction(ActionTable action, int index) {
	}
	
	
	/**
	 * Sets the position of animation.
	 * 
	 * If the input value is out of range, it is set to the min/max value with no exception.
	 * No action is performed in the animation part if no action is set or
	 * an invalid value is set for index of the action object.
	 * 
	 * @param time  The time to animate
	 */
	public void setTime(int time) {
	}
	
	
	/**
	 * Returns a count of bones which are stored inside this BVFigure,
	 * including the root BVFigure.
	 * 
	 * @return The number of bounding volumes
	 */
	public int getNumBones() {
		// The count includes the root, so a figure holding only a root reports 1.
		return 0;
	}
	
	
	/**
	 * Stores the bounding volume in the root of the BVFigure.
	 * If a bounding volume is already assigned, overwrite it.
	 *
	 * @param bv  An instance of the bounding volume which is stored;
	 *            No setting is made if null is specified.
	 */
	public void setBV(BoundingVolume bv) {
	}
	
	
	/**
	 * Stores the bounding volume of the specified bone to the BVFigure.
	 * If a bounding volume is already assigned, it is overwritten.
	 * A mesh for visualizing the bounding volume may be also set.
	 *
	 * @param bv         An instance of the bounding volume which is stored;
	 *                   No setting is made if null is specified.
	 * @param targetBone The number of the bone to which a volume is set;
	 *                   The bone data includes the root as well.
	 */
	public void setBV(BoundingVolume bv, int targetBone) {
	}
	
	
	/**
	 * Returns the bounding volume which is set in the BVFigure.
	 * Returns null if not set.
	 * 
	 * @return Returns the bounding volume of the root or null.
	 */
	public BoundingVolume getBV() {
		// setBV(null) stores nothing. After such a call this still returns the previously stored
		// volume.
		return null;
	}
	
	
	/**
	 * Returns the bounding volume of the specified bone in the BVFigure.
	 * Returns null if not set.
	 * 
	 * @param targetBone
	 *            The number of the bone whose volume is set; the bone data
	 *            includes the root as well
	 * @return Returns the bounding volume of the bone or null
	 */
	public BoundingVolume getBV(int targetBone) {
		// As with getBV(), a null bv passed to setBV(bv, targetBone) leaves the earlier volume of
		// that bone in place.
		return null;
	}
	
	
	/**
	 * Generates the bounding volume model of a shape which matches Figure and
	 * stores it in BVFigure.
	 * The implementation of the bounding volume object may be overwritten,
	 * depending on the type of the bounding volume object.
	 * 
	 * @param targetBone
	 *            The number of the bone for which a volume is generated;
	 *            The bone data includes the root as well.
	 * @param scale
	 *            A scale value for generating a volume model from the original
	 *            vertices.
	 *            Specify a value which is greater than 0.
	 *            If the bounding volume object is a fixed dimension
	 *            (for example, Sphere is fixed to the default size),
	 *            this parameter is invalid.
	 *            If the bounding volume object is not fixed (for example, Capsule),
	 *            a generated shape is used if the scale value is greater than 0,
	 *            a code KTBV_DEFAULT_SHAPE is used if 0, or the existing size for
	 *            that object is used if negative.
	 * @exception IllegalArgumentException targetBone is out of range.
	 * @exception IllegalArgumentException scale has a negative value.
	 */
	public void calculateBV(int targetBone, float scale) {
	}
	
	
	/**
	 * Enables/disables the collision judgment of the specified bone in the BVFigure.
	 * The value specified in isHit of the Collision class is ignored if false is set.
	 * By default, this value is set to true.
	 * 
	 * @param targetBone
	 *            The number of the bone which enables/disables the collision
	 *            judgment.
	 *            The bone data includes the root as well.
	 * @param enabled
	 *            Enables the collision judgment if true;
	 *            false disables this judgment.
	 * @exception IllegalArgumentException targetBone is out of range.
	 */
	public void setHittingEnabled(int targetBone, boolean enabled) {
	}

	
	/**
	 * Checks whether or not the collision judgment of the specified bone in the
	 * BVFigure is enabled.
	 * Returns the value which is specified with setHittingEnabled.
	 *
	 * @param targetBone  The number of the bone which enables/disables the collision judgment;
	 *                    the bone data includes the root as well
	 * @return Enables the collision judgment if true; false disables this judgment
	 * @exception IllegalArgumentException targetBone is out of range.
	 */
	public boolean isHittingEnabled(int targetBone) {
		// A bone that was never passed to setHittingEnabled reports true. An out-of-range
		// targetBone throws IllegalArgumentException rather than returning false.
		return false;
	}
}
