/*
 * Describes a sound position in polar terms (distance, direction and elevation), together with a
 * velocity vector and a coordinate factor, and implements the same two interfaces as
 * CartesianPosition. Unlike CartesianPosition it needs no listener, and setPosition also accepts a
 * Vector3D.
 */
package com.ixvano.ui.sound3d;

import com.ixvano.ui.Audio3DLocalization;
import com.ixvano.ui.util3d.Vector3D;

public class PolarPosition implements SoundPosition, Audio3DLocalization{
	private static final float
	FIX_INT_UNIT = 0.000244140625f; // 1 / 4096

	/**
	 * Static, so one value is shared by every PolarPosition and is separate from
	 * CartesianPosition's default of the same name.
	 */
	private static float defaultCoordinateFactor = 1.0f;

	private float privateCoordinateFactor = 1.0f;
	private Vector3D velocityVector = null;
	/*package*/ Vector3D positionVector = null;

	public PolarPosition(){
	}

	public PolarPosition(float coordinateFactor){
	}

	public static void setDefaultCoordinateFactor(float coordinateFactor){
	}

	public  float getCoordinateFactor(){
		return 0;
	}

	public void setDistance(float distance){
	}

	public  float getDistance(){
		return 0;
	}

	public void setDirection(float direction){
	}

	public  float getDirection(){
		return 0;
	}

	public void setElevation(float elevation){
	}

	public  float getElevation(){
		return 0;
	}

	public void setPosition(Vector3D position){
	}

	public void setVelocity(Vector3D vector){
	}

	public Vector3D getVelocity(){
		return null;
	}
}
