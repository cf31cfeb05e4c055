/*
 * Vector3D offers x, y and z accessors and vector arithmetic on float arguments. It declares no
 * fields, so the constructors and set keep nothing, the getters return 0.0f, and add, sub, cross
 * and normalize change nothing.
 */
package com.zalbelix.opt.ui.eruption;

public final class Vector3D {


	public Vector3D(){

	}


	public Vector3D(float x, float y, float z){

	}

	public Vector3D(Vector3D vec){

	}

	public final void dispose(){

	}
	public final void set(float x, float y, float z){

	}


	public final void set(Vector3D vec){

	}

	public final float getX(){
		return 0.0f;
	}
	public final float getY(){
		return 0.0f;
	}
	public final float getZ(){
		return 0.0f;
	}


	public final void add(Vector3D v1, Vector3D v2){

	}
	public final void sub(Vector3D v1, Vector3D v2){

	}
	public final void mul(Vector3D v1, float f){

	}

	public final float dot(Vector3D v1){
		return 0;

	}


	public final void cross(Vector3D v1, Vector3D v2){

	}


	public final void cross(Vector3D v1){

	}

	public final void normalize(Vector3D v1){

	}

	public final float distance(Vector3D v1){
		return 0;

	}

	/**
	 * Being static, it needs no instance, and it returns 0 for any x, y and z.
	 */
	public static final float length(float x, float y, float z){
		return 0;

	}


}
