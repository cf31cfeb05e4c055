package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.util3d.Transform;
import com.ixvano.ui.util3d.Vector3D;

/**
 * The rectangle class whose sides are all in parallel to the axes.
 *
 */
public class AABBox extends Box implements AxisAlignedBV {
	
	/**
	 * Constructs an instance of this class using the size specified as the parameter.
	 * 
	 * @param size  The size of the rectangle (width, height, and depth)
	 */
	public AABBox(Vector3D size) {
	}
	
	/**
	 * The int argument only selects this overload. super(0, 0) resolves to Box(int, int), because
	 * Box's only one-argument constructor takes a Vector3D. The public AABBox(Vector3D)
	 * constructor instead runs Box() implicitly.
	 */
	AABBox(int dummy) {
		super(0, 0);
	}
	
	/**
	 * Returns the size of this rectangle.
	 * 
	 * The setting of this bounding volume will not be changed even if it is scaled.
	 * 
	 * @param local Indicates whether the local coordinate system is used.
	 *              If true, the local coordinate system is used;
	 *              if false, the global coordinate system is used
	 * @return The vector which indicates the size of the rectangle
	 */
	public Vector3D getSize(boolean local) {
		// This overloads Box.getSize() and does not override it. On an AABBox, a call to getSize()
		// with no argument still runs Box's version.
		return null;
	}

	/**
	 * Returns the transformation matrix which is used internally to generate the mesh.
	 *
	 * A null value is set if there is no mesh.
	 * Providing the return value with transformation
	 * to the coordinates of the mesh and then drawing the mesh made from getMesh()
	 * enables the mesh to correspond to this bounding volume.
	 *
	 * @param dst Transformation matrix to be provided with the return value.
	 *            If null is specified, a new object is generated and returned.
	 * @return The transformation matrix or null.
	 */
	public Transform getMeshTransform(Transform dst) {
		// This overrides the non-final AbstractShape.getMeshTransform. Callers holding a Shape
		// therefore reach this version.
		return null;
	}
}
