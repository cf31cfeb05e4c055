package com.ixvano.ui.sound3d;

import com.ixvano.ui.util3d.Transform;
import com.ixvano.ui.util3d.Vector3D;

/**
 * The listener starts at the origin, looking along +z with up along -y. Velocity stays null and
 * disabled until it is given.
 */
public class CartesianListener {
	/*package*/ Transform transformMatrix = null;
	/*package*/ Vector3D positionVector = new Vector3D(0.0f,0.0f,0.0f);			// position vector
	/*package*/ Vector3D lookVector = new Vector3D(0.0f,0.0f,1.0f);				// look at vector
	/*package*/ Vector3D upVector = new Vector3D(0.0f,-1.0f,0.0f);				// up vector

	// for velocity
	private Vector3D velocityVector = null;
	/*package*/ boolean vectorEnabled = false;

	public void setTransform(Transform trans){
	}

	public void setLookAt(Vector3D position,Vector3D look,Vector3D up){
	}

	public void setVelocity(Vector3D vector){
	}

	public Vector3D getVelocity(){
		return null;
	}
}
