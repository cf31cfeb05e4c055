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

    /**
     * イメージの透過色を設定する。
     * 1つの透過色を設定する。すでに、透過色が設定されていた場合は上書き。
     * create 時に指定する場合は参照透過色で指定する。
     * なお、透過色の設定を行った時に透過が有効になるわけではない。
     * @param param create 時に指定する場合は参照透過色を採用
     */
    public void setTransparentColor(final int param) {}

    /**
     * イメージの透過色を取得する。
     * 1つの透過色を設定する。すでに、透過色が設定されていた場合は上書き。
     * create 時に指定する場合は参照透過色で指定する。
     * なお、透過色の設定を行った時に透過が有効になるわけではない。
     * @return 透過色
     */
    public int getTransparentColor() { return 0; };

    /**
     * イメージの透過色を設定するを有効にする。
     * @param flag 透過色を設定するを有効とする場合は true を指定する。
     * @see #setTransparentColor
     */
    public void setTransparentEnabled(boolean flag) { }

    /**
     * イメージのアルファ値を設定する。
     * 1つのイメージに対して、アルファ値の設定は 1 つのみである。
     * 既に、アルファ値が設定されていた場合は上書きされる。
     * create 時に指定する場合はアルファ範囲（0-255）で指定。 範囲外値は 0 未満なら 0、255 より大きい場合は 255 に丸める。
     * なお、アルファ値の設定を行った時にイメージの透過が有効になるわけではない。
     * @param param create 時に指定する場合はアルファ範囲（0-255）で指定。
     */
    public void setAlpha(final int param) {}

    /**
     * イメージのアルファ値を取得する。
     * 1つのイメージに対して、アルファ値の設定は 1 つのみである。
     * 既に、アルファ値が設定されていた場合は上書きされる。
     * create 時に指定する場合はアルファ範囲（0-255）で指定。 範囲外値は 0 未満なら 0、255 より大きい場合は 255 に丸める。
     * なお、アルファ値の設定を行った時にイメージの透過が有効になるわけではない。
     * @return create 時に指定する場合はアルファ範囲（0-255）を返す。
     */
    public int getAlpha() { return 0; };
}
