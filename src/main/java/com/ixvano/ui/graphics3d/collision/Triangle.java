package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.graphics3d.Primitive;
import com.ixvano.ui.util3d.Vector3D;

/**
 * The triangle class.
 *
 */
public class Triangle extends AbstractShape {
	
	/**
	 * Constructs an instance of this class using the three-dimensional vector
	 * specified as the parameter.
	 * 
	 * @param vertex0 A triangle vertex
	 * @param vertex1 A triangle vertex
	 * @param vertex2 A triangle vertex
	 */
	public Triangle(Vector3D vertex0, Vector3D vertex1, Vector3D vertex2) {
	}


	/**
	 * Redefines this triangle using the three-dimensional vector specified as
	 * the parameter.
	 * 
	 * @param vertex0 The vertex of a triangle
	 * @param vertex1 The vertex of a triangle
	 * @param vertex2 The vertex of a triangle
	 * @see #getNormal
	 * @see #getVertices
	 */
	public void set(Vector3D vertex0, Vector3D vertex1, Vector3D vertex2) {
	}

	
	/**
	 * Returns a triangle vertex.
	 * 
	 * @param local Indicates whether the local coordinate system is used.
	 *              If true, the local coordinate system is used;
	 *              if false, the global coordinate system is used
	 * @return The array of the triangle vertices
	 * @see #set(Vector3D, Vector3D, Vector3D)
	 * @see #getNormal
	 */
	public Vector3D[] getVertices(boolean local) {
		return null;
	}

	
	/**
	 * Returns the normal to the triangle plane.
	 *
	 * @param local Indicates whether the local coordinate system is used.
	 *              If true, the local coordinate system is used;
	 *              if false, the global coordinate system is used
	 * @return The normal components to the triangle plane
	 * @see #set(Vector3D, Vector3D, Vector3D)
	 * @see #getVertices
	 */
	public Vector3D getNormal(boolean local) {
		return null;
	}

	/**
	 * Triangle supplies its own mesh hooks, parallel to Cylinder's.
	 */
	protected Primitive createMeshBody() {
		return null;
	}
	
	protected void updateMesh(Primitive mesh) {
	}
	
	/**
	 * These mirror Plane's back-face pair under the same names. Neither class inherits them from
	 * AbstractShape.
	 */
	public void setHittingFromBackFaceEnabled(boolean enabled) {
		
	}
	
	public boolean isHittingFromBackFaceEnabled() {
		return false;
	}
}
