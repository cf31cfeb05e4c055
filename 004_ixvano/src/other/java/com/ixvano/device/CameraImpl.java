package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;
import com.ixvano.ui.EncodedImage;
import com.ixvano.ui.Image;
import com.ixvano.ui.MediaImage;

import java.io.InputStream;
import java.util.Vector;

/*
 * Camera implementation.
 */
class CameraImpl extends Camera {
	//Available image sizes
	private static final int[][] AVAILABLE_PICTURE_SIZES = {{640,480},{352,288},{176,144},{128,96}};
	//Available movie sizes
	private static final int[][] AVAILABLE_MOVIE_SIZES = {{176,144},{128,96}};
	//Device count
	private static CameraImpl[] device = new CameraImpl[getDevices()];
	//Camera attributes
	private int shot,quality,sound,frame;
	//Continuous Images
	private final int continuousImages = 5;
	//Taken Images, Taken Movies
	private Vector imageFiles;
	/**
	 * Starts null, so no frame image is held until one is assigned.
	 */
	private MediaImage frameImage = null;
	//Taken Image Sizes
	private int pictureWidth = 352;
	/**
	 * The default still size, 352x288, is the second entry of AVAILABLE_PICTURE_SIZES. A default
	 * outside that table would name a size the camera does not list.
	 */
	private int pictureHeight = 288;
	/**
	 * The default movie size, 176x144, is the first entry of AVAILABLE_MOVIE_SIZES and also
	 * appears among the still sizes.
	 */
	private int movieWidth = 176;
	private int movieHeight = 144;
	// METHOD
	private static final int METHOD_TAKE_PICTURE = 0;
	/**
	 * Selects the kind of capture: 0 for a still picture, 1 for a movie.
	 */
	private static final int METHOD_TAKE_MOVIE = 1;
	// DATA TYPE
	private static final int DATA_TYPE_NONE = 0;
	/**
	 * DATA_TYPE_NONE (0) means nothing has been shot. 1 and 2 separate still pictures from movies.
	 */
	private static final int DATA_TYPE_PICTURE = 1;
	private static final int DATA_TYPE_MOVIE = 2;
	/**
	 * Starts at DATA_TYPE_NONE because no shot exists when the object is made.
	 */
	private int dataType = DATA_TYPE_NONE;
	/**
	 * Protected constructor.
	 */
	protected CameraImpl() {
	}

	/**
	 * Returns the specified Camera object.
	 *
	 * @param deviceNumber device number
	 */
	public static Camera getCamera(int deviceNumber) {
		return null;
	}

	/**
	 * Shoots one image.
	 */
	public void takePicture() throws InterruptedOperationException {
	}

	/**
	 * Shoots a movie.
	 */
	public void takeMovie() throws InterruptedOperationException {
	}

	/**
	 * Gets the number of shot images.
	 */
	public int getNumberOfImages() {
		return 0;
	}

	/**
	 *Gets a shot image size.
	 *
	 * @param location Number of the image whose size to get
	 */
	public long getImageLength(int location) {
		return 0;
	}

	/**
	 * Gets the maximum size of an image that can be shot.
	 */
	public long getMaxImageLength() {
		return 0;
	}

	/**
	 * Gets a shot image.
	 *
	 * @param location Number of the image to get
	 */
	public MediaImage getImage(int location) {
		return null;
	}

	/**
	 * Sets a frame image.
	 *
	 * @param frame Frame data
	 */
	public void setFrameImage(MediaImage frame) {
	}

	/**
	 * Gets the InputStream.
	 *
	 * @param location Image location
	 */
	public InputStream getInputStream(int location) {
		return null;
	}

	/**
	 * Disposes of the shot images.
	 */
	public void disposeImages() {
	}

	/**
	 * Sets the image size.
	 *
	 * @param width Image width
	 * @param height Image height
	 */
	public void setImageSize(int width, int height) {
	}

	/**
	 * Gets the available still image sizes.
	 */
	public int[][] getAvailablePictureSizes() {
		return null;
	}

	/**
	 * Gets the available frame image sizes.
	 */
	public int[][] getAvailableFrameSizes() {
		return null;
	}

	/**
	 * Gets the available video image lengths (sizes).
	 */
	public int[][] getAvailableMovieSizes() {
		return null;
	}

	/**
	 *Checks whether a shooting mode is available or not.
	 *
	 * @param mode Shooting mode
	 */
	public boolean isAvailable(int mode) {
		return false;
	}

	/**
	 * Sets an attribute.
	 *
	 * @param attribute Attribute
	 * @param value Value of the new attribute
	 */
	public void setAttribute(int attribute, int value) {
	}

	/**
	 * Gets a attribute.
	 *
	 * @param attribute Attribute
	 */
	public int getAttribute(int attribute) {
		return 0;
	}

	private void printAttribute(int key){
	}

	private int getImageEncoderQuality(){
		return 0;
	}
	private EncodedImage getEncodedImage(String filename) {
		return null;
	}
	private static native boolean isFrame(Image frameimage);
	private static native boolean isUse(Image frameimage);
	/**
	 * Called while the class initializes, to size the device array. A negative count would make
	 * that initialization fail.
	 */
	private static native int getDevices();
	/**
	 * Shot data crosses the native boundary by file name. takePicture0 takes a shot count and
	 * returns an array of names, takeMovie0 returns one name, and the calls below take a name.
	 */
	private static native String[] takePicture0(int count);
	private static native String takeMovie0();
	private static native int getImageLength0(String filename);
	private static native byte[] getImageData(String filename);
	private static native int getMaxImageLength0();
}
