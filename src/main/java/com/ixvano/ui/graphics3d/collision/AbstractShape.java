/*
 * Base for the collision shapes. As written, each method returns a fixed default of null, 0 or
 * nothing, and none keeps state. The final methods therefore give every subclass the same result.
 */
package com.ixvano.ui.graphics3d.collision;

import com.ixvano.ui.graphics3d.Primitive;
import com.ixvano.ui.util3d.Transform;
import com.ixvano.ui.util3d.Vector3D;

/**
 * A class with basic processing for shapes.
 *
 */
public abstract class AbstractShape implements Shape {
	AbstractShape(){
		
	}

	public Primitive getMesh() {return null;}

	public Transform getMeshTransform(Transform dst) {return null;}

	/**
	 * Final, so no subclass can report a different type; it returns 0 for every shape.
	 */
	public final int getShapeType() { return 0;}

	public final void deleteMesh() {
	}

	public final void setTransform(Transform transform) {
	}

	public Transform getTransform(int frame, Transform dst){return null;}

	public  float getScale(){return 0.0f;}

	public final void setAttribute(Object attribute) {
	}

	public final Object getAttribute(){return null;}

	public void createMesh(int sliceNum, int stackNum, float scale) {
	}

	static protected Vector3D xAxis;
	static protected Vector3D yAxis;
	static protected Vector3D zAxis;
	static protected final float minFloat = 0.01f;
	static protected final float scaleUnit = 4096.0f;
	static protected final float scaleMin = 1.9073486e-10f;
	/**
	 * These bounds equal the signed 16-bit range, -32768 to 32767.
	 */
	static protected final int minCoord = -32768;
	static protected final int maxCoord =  32767;
	
	/**
	 * Per-axis mesh scale, held per instance, unlike the static constants above, which all shapes
	 * share.
	 */
	protected float meshScaleX;
	protected float meshScaleY;
	protected float meshScaleZ;
}
