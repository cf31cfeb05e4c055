package com.ixvano.ui;

/**
 *イメージを表す抽象クラスです。<BR>
 */
public abstract class Image{
    /**
     * Package-private ID. ImageImpl passes IDs like this to its native calls.
     */
    int imageID;

    protected Image(){
    }

    public abstract void dispose();

    public int getHeight(){
	return 0;
    }

    public int getWidth(){
	return 0;
    }

    public static Image createImage( int width, int height){
	return null;
    }

    public static Image createImage( int width, int height, int[] rgb, int offset){
	return null;
    }

    /**
     * Throws com.ixvano.lang.UnsupportedOperationException, not the java.lang exception of the
     * same name.
     */
    public Graphics getGraphics() 
	throws com.ixvano.lang.UnsupportedOperationException{

	return null;
    }
}
