/*
 * This Object3D subtype takes drag start, drag and stop calls with screen coordinates, plus
 * setters for move mode, transform, camera and screen size. It keeps no fields, so each setter and
 * drag call returns without effect.
 */
package com.zalbelix.opt.ui.eruption;

public final class TrackBall  extends Object3D{

	public static final int MCE_DRAG_FUNC_UNDEF = 0;		
	public static final int MCE_DRAG_FUNC_MOVE_XY = 1	;	
	public static final int MCE_DRAG_FUNC_MOVE_Z = 2		;	
	public static final int MCE_DRAG_FUNC_ROLL = 3		;	

	public static final int MCE_MOVE_MODE_OBJECT = 0		;	
	public static final int MCE_MOVE_MODE_CAMERA = 1		;	


	TrackBall(int handle, boolean param){

	}


	public TrackBall(){

	}

	public final void setMoveMode(int mode){

	}

	/**
	 * Returns 0, which matches MCE_MOVE_MODE_OBJECT, whatever mode was set before.
	 */
	public final int getMoveMode(){
		return 0;
	}


	public final void setTransform(Transform trs){

	}

	/**
	 * Leaves trs unchanged.
	 */
	public final void getTransform(Transform trs){

	}

	public final void setCamera(Camera camera, Transform trs){

	}


	public final void setCamera(Camera camera, Vector3D vec1, Vector3D vec2, Vector3D vec3){

	}


	public final void setScreenSize(int width, int height){

	}

	public final void dragStart(int func,int x,int y){

	}


	public final void dragStop(int x, int y){

	}


	public final void drag(int x, int y){

	}

}
