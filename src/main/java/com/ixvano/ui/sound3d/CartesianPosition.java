/*
 * Holds one sound source's position and velocity as Vector3D values, tied to the CartesianListener
 * passed to its constructors. Each instance has its own coordinate factor alongside a class-wide
 * default. It implements both SoundPosition and Audio3DLocalization, so it can go wherever either
 * type is expected, such as a SoundMotion entry.
 */
package com.ixvano.ui.sound3d;

import com.ixvano.ui.Audio3DLocalization;
import com.ixvano.ui.util3d.Vector3D;

public class CartesianPosition implements SoundPosition, Audio3DLocalization{
	private static final float
	FIX_INT_UNIT = 0.000244140625f; // 1 / 4096

	/**
	 * Being static, this default is shared by every CartesianPosition, unlike
	 * privateCoordinateFactor, which each instance holds separately.
	 */
	private static float defaultCoordinateFactor = 1.0f;

	private CartesianListener cartesianListener=null;
	private float privateCoordinateFactor = 1.0f;
	private Vector3D velocityVector = null;

	/*package*/ Vector3D positionVector = null;
	/*package*/ Vector3D changedPos = null;

	public CartesianPosition(CartesianListener listener){
	}

	public CartesianPosition(CartesianListener listener,float coordinateFactor){
	}

	public CartesianListener getListener(){
		return null;
	}

	public static void setDefaultCoordinateFactor(float coordinateFactor){
	}

	public float getCoordinateFactor(){
		return 0;
	}

	public void setPosition(Vector3D position){
	}

	public Vector3D getPosition(){
		return null;
	}

	public void setVelocity(Vector3D vector){
	}

	public Vector3D getVelocity(){
		return null;
	}
}
