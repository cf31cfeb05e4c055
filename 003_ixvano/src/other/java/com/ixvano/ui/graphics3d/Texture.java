package com.ixvano.ui.graphics3d;

/**
* DrawableObject3Dに適用するテクスチャを表すクラス．<br>
* 実際にどのようにテクスチャを使用して描画を行うかは，DrawableObject3Dオブジェクトによって異なる．
*/
public class Texture extends Object3D
{
   /**
      テクスチャのカラーを変化させる<br>
      PolygonsクラスのsetTextures()メソッドを実行した時に，第1引数に指定したテクスチャと描画される各色成分が１：１で積算される．
     */
	public static final int MODULATE = 0;
   /**
      テクスチャのカラーのみ表示する<br> 
      PolygonsクラスのsetTextures()メソッドを実行した時に，第1引数に指定したテクスチャのみが表示される．
    */
	public static final int REPLACE = 1;

    /**
     * Package-private, so code outside this package cannot call it.
     */
    Texture(){}	// 本クラスのインスタンスはDisplayIndependent3DDeviceを経由して生成される必要があります。

    /**
     * The int argument is ignored, and the superclass int constructor always receives 0.
     */
    Texture(int i){ super(0); }
   /**
     * テクスチャのブレンドモードを設定する．
     * @param textureMode テクスチャのブレンドモード
     * @see com.ixvano.ui.graphics3d.Texture#MODULATE
     * @see com.ixvano.ui.graphics3d.Texture#REPLACE
     * 
     */
	public void setBlendMode(int textureMode){}
   /**
     * 環境マッピングの有効・無効を切り替える．
     * <p>trueとすると環境マッピングとして使用する．falseとすると環境マッピングを止める．
     * <p>パレットモードのテクスチャは環境マッピングとして使用できない．
     * @param enable 環境マッピングの有効・無効
     * @exception IllegalArgumentException display.getFeature()メソッドにDisplay.F_3D_EM_TEXTURE_UNSUPPORTEDが設定されている場合，または，enableの値がtrueでpaletteMode()メソッドがtrueを返した場合
     */
	public void setEnvironmentMapEnabled(boolean enable){}

   /**
     * 環境マッピングに使用するテクスチャを設定する．<br>
     * nullを指定することによりFigureに設定された元あるテクスチャが使用される．
     * @param texture 環境マッピングに使用するテクスチャ
     * @exception IllegalArgumentException display.getFeature()メソッドにDisplay.F_3D_EM_TEXTURE_UNSUPPORTEDが設定されている場合，または，textureの大きさが環境マッピングに使用できないテクスチャを指定した場合
     */
	public void setEnvironmentMapTexture(Texture texture){}
}
