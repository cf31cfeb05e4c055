/*
 * Transform stands on its own rather than extending Object3D, and its operations take float
 * arrays, vectors and other transforms. It declares no fields and every method body is empty, so
 * no call changes state or writes into its output arguments.
 */
package com.zalbelix.opt.ui.eruption;

public final class Transform {

	/**
	 * There are six Euler order codes, numbered 0 to 5, and one of them is passed as the order
	 * argument of setRotateEuler.
	 */
	public static final int MCE_ROTATE_EULER_XYZ = 0;		
	public static final int MCE_ROTATE_EULER_XZY = 1;		
	public static final int MCE_ROTATE_EULER_YXZ = 2;		
	public static final int MCE_ROTATE_EULER_YZX = 3;		
	public static final int MCE_ROTATE_EULER_ZXY = 4;		
	public static final int MCE_ROTATE_EULER_ZYX = 5;		



	public Transform(){

	}

	public Transform(float[] floats){

	}


	public final void set(float[] values){

	}
	/**
	 * Leaves values untouched, so the caller sees the array's earlier contents.
	 */
	public final void get(float[] values){

	}


	public final void copy(Transform trf){

	}

	public final void setIdentity(){

	}


	public final void multiply(Transform trf){

	}

	public final  void multiply(Transform trf1, Transform trf2){

	}


	public final void setTranslate(float x, float y, float z){

	}

	public final void setTranslate(Vector3D vec){

	}

	public final void setRotate(Vector3D vec, float angle){

	}

	public final void setRotateEuler(int order, Vector3D vec){

	}

	public final void setScale(float x, float y, float z){

	}

	public final void setScale(Vector3D vec){

	}

	public final void setInvert(Transform trf){

	}

	public final void setTranspose(Transform trf){

	}


	public final void transPosition(Vector3D vec){

	}


	public final void transPosition(Vector3D vec1, Vector3D vec2){

	}


	public final void dispose(){

	}




}
