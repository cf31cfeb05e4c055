/*
 * VertexBuffer is an Object3D subtype built from a params bit set and a maximum vertex count. It
 * has typed get and set calls for float, byte and short vertex data and two pick variants that
 * test against an IndexBuffer. It declares no fields, so counts and params read back as 0,
 * getVerticesArray returns null and both pick overloads return false.
 */
package com.zalbelix.opt.ui.eruption;

public final class VertexBuffer  extends Object3D{

	/**
	 * The attribute flags are distinct powers of two (1 to 128, then 1048576, 2097152 and
	 * 16777216). Any mix of them ORed into params therefore keeps each flag readable with a
	 * bitwise AND.
	 */
	public static final int MCE_POSITION = 1		;	
	public static final int MCE_NORMAL = 2			;	
	public static final int MCE_BINORMAL = 4		;	
	public static final int MCE_TANGENT = 8		;	
	public static final int MCE_COLOR = 16			;	
	public static final int MCE_TEXTURE2D_0 = 32	;	
	public static final int MCE_TEXTURE2D_1 = 64	;	
	public static final int MCE_SPRITE = 128		;	
	public static final int MCE_SPRITE_PER_OBJ = 16777216	;	
	public static final int MCE_TEXTURECOORDF_0 = 1048576	;	
	public static final int MCE_TEXTURECOORDF_1 = 2097152		;	
	/**
	 * The coordinate type codes 0, 2 and 3 are plain values, not separate bits: 2 and 3 share the
	 * bit worth 2, so masking cannot tell them apart.
	 */
	public static final int MCE_COORDTYPE_COORD =0	;	
	public static final int MCE_COORDTYPE_INT =2;	
	public static final int MCE_COORDTYPE_SHORT = 3;		



	VertexBuffer(int handle){

	}


	public VertexBuffer(int params, int maxVertices){


	}


	public final void dispose(){

	}

	public final int getVerticesComponentNum(int type){
		return 0;
	}

	public final int getVerticesComponentType(int type){
		return 0;
	}
	public final void setVertices(int type, int start, float[] data, int offset, int count){

	}

	public final void getVertices(int type, int start, float[] data, int offset, int count){

	}
	public final void setVertices(int type, int start, byte[] data, int offset, int count){

	}

	public final void getVertices(int type, int start, byte[] data, int offset, int count){

	}

	public final void setVertices(int type, int start, short[] data, int offset, int count){

	}

	public final void getVertices(int type, int start, short[] data, int offset, int count){

	}

	public final Object getVerticesArray(int type){
		return null;
	}

	public final void updateVertices(int type){

	}
	public final void setTexCoordScale(int type, float scale, float[] bias){

	}
	public final void getTexCoordScale(int type, float[] values){

	}

	/**
	 * Returns 0 whatever params the constructor received, so no flag tests true against it.
	 */
	public final int getParams(){
		return 0;
	}

	public final int getMaxVerticesNum(){
		return 0;
	}

	public final int getVerticesNum(int type){
		return 0;
	}


	public final void multiVertexColors(float r, float g, float b, float a){

	}

	/**
	 * Returns false for any ray, buffer, mode and transform, so callers always see no hit.
	 */
	public final boolean pick(IndexBuffer buffer, Vector3D from, Vector3D to, IntersectionAttributes attributes, int mode, boolean flag, Transform transform){
		return false;
	}

	public final boolean pick(IndexBuffer buffer, Graphics3D g3d, int x, int y, IntersectionAttributes attributes, int mode, boolean flag, Transform transform){
		return false;
	}



}
