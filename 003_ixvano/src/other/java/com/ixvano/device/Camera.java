/*
 * Declares the camera interface: integer constants for attributes, device keys, quality and focus
 * modes, plus methods to get a camera, take pictures or movies, and read back images. In the code
 * shown, every method body is empty or returns null, 0, 0L or false, so no call captures, stores
 * or reports anything.
 */
package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;
import com.ixvano.ui.MediaImage;

import java.io.InputStream;

public class Camera{
	/**
	 * The ATTR_ and DEV_ groups reuse small integers, so 0 and 1 each appear under several names
	 * and a value alone does not show which constant was meant.
	 */
	public final static int ATTR_CONTINUOUS_SHOT_OFF = 0;
	public final static int ATTR_CONTINUOUS_SHOT_ON = 1;
	public final static int ATTR_QUALITY_HIGH = 0;
	public final static int ATTR_QUALITY_STANDARD = 1;
	public final static int ATTR_QUALITY_LOW = 2;
	public final static int ATTR_VOLUME_MIN = 0;
	/**
	 * ATTR_VOLUME_MIN and ATTR_VOLUME_MAX bound the volume at 0 and 127.
	 */
	public final static int ATTR_VOLUME_MAX = 127;
	public final static int ATTR_FRAME_OFF = 0;
	public final static int ATTR_FRAME_ON = 1;
	public final static int DEV_CONTINUOUS_SHOT = 0;
	public final static int DEV_QUALITY = 1;
	public final static int DEV_SOUND = 2;
	public final static int DEV_CONTINUOUS_IMAGES = 3;
	public final static int FOCUS_MACRO_MODE = 1;
	public final static int FOCUS_NORMAL_MODE = 0;
	/**
	 * DEV_FRAME_SHOT is 4, next after DEV_CONTINUOUS_IMAGES at 3, though it is declared after the
	 * focus constants.
	 */
	public final static int DEV_FRAME_SHOT = 4;


	private Camera(int p, int w){
	}

	protected Camera(){
	}

	/**
	 * Returns null for every terminalId, so callers must check the result before use.
	 */
	public static Camera getCamera(int terminalId){
		return null;
	}

	public void takeMovie() throws InterruptedOperationException{
	}

	public void takePicture() throws InterruptedOperationException{
	}

	public int getNumberOfImages(){
		return 0;
	}

	public long getImageLength(int id){
		return 0L;
	}

	public long getMaxImageLength(){
		return 0L;
	}

	public MediaImage getImage(int id){
		return null;
	}

	public InputStream getInputStream(int imageID){
		return null;
	}

	public void disposeImages(){
	}

	public void setFrameImage(MediaImage frame){
	}

	/**
	 * Each of the size queries returns null, not an empty array.
	 */
	public int[][] getAvailableFrameSizes(){
		return null;
	}

	public int[][] getAvailablePictureSizes(){
		return null;
	}

	public int[][] getAvailableMovieSizes(){
		return null;
	}

	public void setImageSize(int width, int height){
	}

	public boolean isAvailable(int t){
		return false;
	}

	public void setAttribute(int typeId, int value){
	}

	public int getAttribute(int typeId){
		return 0;
	}

	public int[] getAvailableFocusModes(){
		return null;
	}

	public void setFocusMode(int mode){
	}

	public int getFocusMode(){
		return 0;
	}

}
