package com.ixvano.ui.sound3d;

import com.ixvano.ui.Audio3DLocalization;
import com.ixvano.ui.util3d.Vector3D;

/**
 * Sound source given as distance, direction and elevation. Per the setter notes, direction folds
 * into -π..+π and elevation into -π/2..+π/2. A direction of 3π/2 becomes -π/2. getDistance is the
 * distance for a coordinateFactor of 1.0, so the real distance is its product with
 * getCoordinateFactor(). With factor 2.0, a stored 3.0 means 6.0. Negative distances or factors
 * throw IllegalArgumentException.
 */
public class PolarPosition implements SoundPosition, Audio3DLocalization
{
   /**
     * 環境変数に設定されたデフォルトの座標系換算値で位置情報を作成する．
     */
	public PolarPosition(){this(0.0f);}

   /**
     * 換算するワールド座標系距離で、リスナーからの距離，カウントと音量の換算値が1になるときのワールド座標系距離を1と仮定する
     * @param coordinateFactor 換算するワールド座標系距離
     * <p>coordinateFactorの初期値は，defaultCoordinateFactor の値となる．
     * @exception IllegalArgumentException ワールド座標系距離が0未満の場合
     */
	public PolarPosition(float coordinateFactor){
	}

   /**
     * インスタンスの生成時におけるcoordinateFactorのプロパティを設定する．
     * @param coordinateFactor インスタンスの生成時におけるcoordinateFactorのプロパティに設定するワールド座標系距離
     * @exception IllegalArgumentException ワールド座標系距離が0未満の場合
     */
	public static void setDefaultCoordinateFactor(float coordinateFactor){}

   /**
     * インスタンスの coordinateFactor プロパティを取得する．
     * @return インスタンスの coordinateFactor プロパティ
     */
	public float getCoordinateFactor(){	return 0;}

   /**
     * 音源の距離を設定する．
     * @param distance 音源の距離
     * @exception IllegalArgumentException 距離が0未満の場合
     */
	public void setDistance(float distance){}

   /**
     * 音源までの距離を取得する．coordinateFactorが1.0の時の距離を返す．つまり，coordinateFactorで指定された値との積が実際の距離となる．
     * @return 音源の距離
     */
	public float getDistance(){	return 0;}

   /**
     * 音源の方向（ラジアン）の設定をする．-πから+πまでの値を設定する．<br>
     * 設定値がこの範囲外の場合には,オーバーフロー分を加減算することで、範囲内の値に補正する．
     * @param direction 音源の方向（ラジアン）．キャラクタの正面方向を0とし，+π（180度）で反対方向を向いたベクトルであることを意味する．<br>
     */
	public void setDirection(float direction){}

   /**
     * 音源の方向（ラジアン）を取得する．-πから+πまでの値を返す．<br>
     * 0で、正面方向となる．
     * @return キャラクタの正面方向を0とし，+π（180度）で反対方向を向いたベクトルであることを意味する．<br>
     */
	public float getDirection(){	return 0;}

   /**
     * 音源の高さ（ラジアン）の設定をする．-π/2から+π/2までの値を設定する．<br>
     * 設定値がこの範囲外の場合には,オーバーフロー分を加減算することで、範囲内の値に補正する．
     * @param elevation 音源の高さ（ラジアン）．0が音源がキャラクタの正面水平方向であることを示し、-π/2で真下、+π/2で真上であることを示す.
     */
	public void setElevation(float elevation){}

   /**
     * 音源の高さ（ラジアン）を取得する．-π/2から+π/2までの値を返す．<br>
     * 0で、キャラクタの正面水平方向となる．
     * @return 0が音源がキャラクタの正面水平方向であることを示し、-π/2で真下、+π/2で真上であることを示す.
     */
	public float getElevation(){	return 0;}

   /**
     * 音源の位置を設定する．
     * @param position 音源の位置ベクトル
     */
	public void setPosition(Vector3D position){}

   /**
     * PolarPosition が変化しない（仮想的な）場合は0のベクトルを返す．
     * @return Vector3D（x:0,y:0,z:0）
     */
	public Vector3D getVelocity(){	return null;}

   /**
     * 変化しない場合は何もせずにリターンする．
     * @param velocity 使用されない．
     */
	public void setVelocity(Vector3D velocity){}
}
