/*
 * Color palette model. colorTable holds the colors, and palImage tracks the PalettedImage
 * instances registered through addPalettedImage. In the shown bodies, getEntryCount and getEntry
 * return 0.
 */
package com.ixvano.ui;

/**
 *パレットのモデルを提供します。<BR>
 */
public class Palette{

    private PalettedImage[] palImage;
    int[] colorTable;

    public Palette( int entries ){
    }

    public Palette( int[] colors ){
    }

    public int getEntryCount(){
    	return 0;
    }

    public void setEntry( int index, int color )
    {
    }

    public int getEntry( int index ){
	return 0;
    }

    void addPalettedImage( PalettedImage p ){
    }

}
