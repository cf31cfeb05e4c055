/*
 * An Image whose pixels index a Palette, created through static factories from bytes, a stream, or
 * a width and height. Both constructors pass null to Image. Each factory returns null, so callers
 * must null-check. getGraphics, setTransparentEnabled and the transparent-color methods are final
 * and cannot be overridden. As written, getGraphics and getPalette return null, and width, height
 * and transparency queries return 0.
 */
package com.zalbelix.ui;

import java.io.InputStream;

public abstract class PalettedImage extends Image {

// Constructors
	protected PalettedImage(){
		super(null);
	}
	PalettedImage(Object source){
		super(null);
	}

// Methods
	public static PalettedImage createPalettedImage(byte[] data){
		return null;
	}
	public static PalettedImage createPalettedImage(InputStream in){
		return null;
	}
	public static PalettedImage createPalettedImage(int width, int height){
		return null;
	}
	public void changeData(InputStream in){
	}
	public void changeData(byte[] data){
	}
	public void setPalette(Palette palette){
	}
	public Palette getPalette(){
		return null;
	}
	public final Graphics getGraphics(){
		return null;
	}
	public final void setTransparentEnabled(boolean enabled){
	}
	public void setTransparentIndex(int index){
	}
	public int getTransparentIndex(){
		return 0;
	}
	public final int getTransparentColor(){
		return 0;
	}
	public final void setTransparentColor(int color){
	}
	public void dispose(){
	}
	public int getWidth(){
		return 0;
	}
	public int getHeight(){
		return 0;
	}
}
