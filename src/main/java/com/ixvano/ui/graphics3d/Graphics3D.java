package com.ixvano.ui.graphics3d;

import com.ixvano.ui.util3d.Transform;

/**
* 3D描画を行うコンテキストを表すクラス．
* <p>Graphics3Dクラスは，Surfaceオブジェクトへの描画メッソドを提供する．
* <p>本クラスはSurfaceのsetGraphics3D()メソッドを実行した時に取得したGraphics3Dを
* DisplayIndependent3DDeviceから生成し，各種設定を行う．<br>
*/
public interface Graphics3D
{
   /**
     * 3D描画を行う時のクリップ範囲を設定する．<br>
     * @param x クリップ範囲の開始X座標Xc(0 ≦ Xc < SCREEN_WIDTH)
     * @param y クリップ範囲の開始Y座標Yc(0 ≦ Yc < SCREEN_HEIGHT)
     * @param width クリップ範囲の幅Wc(0<Wc≦SCREEN_WIDTH)
     * @param height クリップ範囲の高さHc(0<Hc≦SCREEN_HEIGHT)
     * @exception NullPointerException クリップ領域の変更が許可されていない場合
     * 
     */
  	public void setClipRectFor3D(int x, int y, int width, int height);
  	
   /**
     * 平行投影(parallel projection)を設定する．
     * @param scaleX Cameraの座標した座標系(eye座標系)のx方向の拡大率
     * @param scaleY Camera座標系(eye座標系)のy方向の拡大率
     */
  	public void setParallelView(int scaleX, int scaleY);
  	
   /**
     * 透視変換の設定を行う．
     * <ol>
     * <li>投影マトリクスのM[2][2]および という3つの要素だけでルドを構成するように設定する．
     * <li>透視変換はCamera座標系(eye座標系)の中心から−z方向に向いた壁を透視するようにする．
     * <li>wクリッピングのnearはこで設定した値、farはDisplay Independent Capabilityのgetfeature()にてF_FAR_DISTANCEの最大値
     * <li>Display Independent API の提供するviewport関数情報のzを最大値に固定する.
     * </ol> 
     * @param fovy xz平面のその半分を視野とする
     * @param aspect x方向とy方向の縦横比
     * @param near カメラから手前にあるクリッピング面までの距離
     * @param far カメラから奥にあるクリッピング面までの距離
     */
  	public void setPerspectiveView(float fovy, float aspect, int near, int far);
  	
   /**
     * 透視変換の設定を行う。<br>
     * ただし、奥行きのクリッピング面（far）はMAX_FAR_DISTANCEをフルに使用する. 
     * よって第 3 引数の near は int より広範囲で細かい値の指定が可能.
     * @param fovy xz平面のその半分を視野とする
     * @param aspect x方向とy方向の縦横比
     * @param near カメラから手前にあるクリッピング面までの距離
     */
  	public void setPerspectiveView(float fovy, float aspect, float near);	
  	
   /**
     * Surfaceに描画されたTrianglesを反映する．
     */
  	public void flushBuffer();
  		
   /**
     * 変換行列の設定を行う．
     * @param transform 変換行列
     * @exception NullPointerException transformにnullを指定した場合
     */
  	public void setTransform(Transform transform);
  	
   /**
     * ライトの設定を追加する．
     * @param light 環境に適用するライト
     * @param transform ライトを適用する場合のワールド座標系上の変換マトリクス。<br>
     * @exception NullPointerException light, transform にnullを指定した場合 
     */
  	public void addLight(Light light, Transform transform);
  	
   /**
     * ライトの設定をすべて解除する．
     */
  	public void resetLights();
  	
   /**
     * フォグの設定を行う．
     * @param fog フォグを変更する場合は指定するフォグオブジェクト
     * @exception NullPointerException 非対応かつフォグがnullの場合
     */
  	public void setFog(Fog fog);
  	
   /**
     * オブジェクトの描画を行う．<br>
     * オブジェクト auto scaling機能&gt;の項参照
     * @param obj 描画を行うオブジェクト
     * @param transform オブジェクトを変換する3×4のマトリクス
     * @exception NullPointerException objにnullを指定した場合
     */
  	public void renderObject3D(DrawableObject3D obj, Transform transform);
  	
}
