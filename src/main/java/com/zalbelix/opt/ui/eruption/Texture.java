/*
 * Texture is an Object3D subtype that names pixel-format codes and offers calls for levels,
 * palette and image bytes, GL object creation and purging, and a Graphics surface. It declares no
 * fields, so no call stores anything: the getters return 0 or null and the void methods return
 * without effect.
 */
package com.zalbelix.opt.ui.eruption;

import com.zalbelix.ui.Graphics;
import com.zalbelix.ui.Image;

public final class Texture extends Object3D{

	/**
	 * The format codes run 0 through 22 in order and then resume at 25 for the last four, so no
	 * constant here takes 23 or 24.
	 */
	public static final int MCE_PIXEL_FORMAT_UNDEF = 0;		
	public static final int MCE_PIXEL_FORMAT_RGB = 1;		
	public static final int MCE_PIXEL_FORMAT_RGBA = 2;		
	public static final int MCE_PIXEL_FORMAT_RGB565 = 3;		
	public static final int MCE_PIXEL_FORMAT_RGBA5551 = 4;		
	public static final int MCE_PIXEL_FORMAT_RGBA4444 = 5;		
	public static final int MCE_PIXEL_FORMAT_IDX8_RGB = 6;		
	public static final int MCE_PIXEL_FORMAT_IDX8_RGBA = 7;		
	public static final int MCE_PIXEL_FORMAT_IDX8_RGB565 = 8;		
	public static final int MCE_PIXEL_FORMAT_IDX8_RGBA5551 = 9;		
	public static final int MCE_PIXEL_FORMAT_IDX8_RGBA4444 = 10;		
	public static final int MCE_PIXEL_FORMAT_IDX4_RGB = 11;		
	public static final int MCE_PIXEL_FORMAT_IDX4_RGBA = 12;		
	public static final int MCE_PIXEL_FORMAT_IDX4_RGB565 = 13;		
	public static final int MCE_PIXEL_FORMAT_IDX4_RGBA5551 = 14;		
	public static final int MCE_PIXEL_FORMAT_IDX4_RGBA4444 = 15;		
	public static final int MCE_PIXEL_FORMAT_L = 16;		
	public static final int MCE_PIXEL_FORMAT_A = 17;		
	public static final int MCE_PIXEL_FORMAT_LA = 18;		

	public static final int MCE_PIXEL_FORMAT_RESERVE0 = 19	;	
	public static final int MCE_PIXEL_FORMAT_DPY = 20	;		
	public static final int MCE_PIXEL_FORMAT_ATITC_RGB = 21	;	
	public static final int MCE_PIXEL_FORMAT_ATITC_RGBA = 22	;	
	public static final int MCE_PIXEL_FORMAT_PVRTC_RGBA_4BPP = 25;	/*!< PVR TC RGBA ( 4bit per pixel ) */
	public static final int MCE_PIXEL_FORMAT_PVRTC_RGBA_2BPP = 26;	/*!< PVR TC RGBA ( 2bit per pixel ) */
	public static final int MCE_PIXEL_FORMAT_PVRTC_RGB_4BPP = 27;	/*!< PVR TC RGB  ( 4bit per pixel ) */
	public static final int MCE_PIXEL_FORMAT_PVRTC_RGB_2BPP = 28;	/*!< PVR TC RGB  ( 2bit per pixel ) */


	public Texture(int param, int width, int height, int levels, boolean flag){

	}

	Texture(int handle){

	}


	/**
	 * Returns 0, the same value as MCE_PIXEL_FORMAT_UNDEF, for every texture whatever the
	 * constructor received.
	 */
	public final int getPixelFormat(){
		return 0;
	}

	public final int getGid(){
		return 0;
	}

	/**
	 * Returns null, so a caller must check the result before using it.
	 */
	public final TextureTable getTextureTable(){
		return null;
	}


	public final void createGLobject(Graphics3D g){

	}


	public final void purgeGLobject(Graphics3D g){

	}


	/**
	 * Returns 0 whatever levels value the public constructor was given.
	 */
	public final int getLevelNum(){
		return 0;
	}


	/**
	 * Leaves reg as it was passed, and the level argument is not read.
	 */
	public final void getLevelSize(int level, RegionI reg){

	}


	public final int getPaletteSize(){
		return 0;
	}


	/**
	 * Returns 0 for any level, negative ones included.
	 */
	public final int getImageSize(int level){
		return 0;
	}

	public final void checkPaletteSize(int size){

	}


	public final void checkImageSize(int index, int size){

	}


	public final void setPalette(int s1, byte[] data){

	}


	/**
	 * Leaves data unchanged, so the caller reads back whatever the array held before.
	 */
	public final void getPalette(int s1, byte[] data){

	}


	public final void setImage(int s1, int x, int y, int ww, int hh, int param, byte[] data){

	}


	public final void getImage(int s1, int x, int y, int ww, int hh, int param, byte[] data){

	}


	public final void setImage(int s1, int x, int y, int ww, Image img){

	}


	public final void setImage(int s1, int x, int y, int ww, Image img, int s2){


	}

	/**
	 * Returns null, so drawing through the result needs a null check first.
	 */
	public final Graphics getGraphics(){

		return null;
	}

}
