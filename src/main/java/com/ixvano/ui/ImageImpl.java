/*
 * Image whose pixels live on the native side under the inherited imageID. The static natives take
 * that id to create, size, dispose, or get and copy a Graphics. gimage starts null, and mediaImage
 * links to a MediaImageImpl. installFinalizer and the finalizer field pair up as in
 * PalettedImageImpl.
 */
package com.ixvano.ui;

/**
 *イメージを操作する非公開クラスです。<BR>
 */
class ImageImpl extends Image{

    Graphics gimage = null;
    MediaImageImpl mediaImage;

    private Object finalizer;
    private native void installFinalizer();

    protected ImageImpl(){
    }

    ImageImpl( int id, MediaImageImpl mediaImage ){
    }

    public void dispose(){
    }

    /**
     * In the shown body, disposed returns false.
     */
    boolean disposed(){
	return false;
    }

    public int getHeight(){
	return 0;
    }

    public int getWidth(){
	return 0;
    }

    public Graphics getGraphics() 
        throws com.ixvano.lang.UnsupportedOperationException{

    	return null;
    }

    public static Image createImage( int width, int height){
    	return null;
    }

    public static Image createImage( int width, int height, int[] rgb, int offset ){
	return null;
    }

    /*************************
     * Native Calls
     *************************/

    private static native int createImage0( int width, int height, int baseColor );
    /**
     * Both return a Graphics for an image id. getGraphics declares
     * com.ixvano.lang.UnsupportedOperationException, not the java.lang one.
     */
    private static native Graphics getGraphics0( int id );
    private static native Graphics copyGraphics0( int id );
    private static native int getWidth0( int id );
    private static native int getHeight0( int id );
    private static native void dispose0( int id );
}
