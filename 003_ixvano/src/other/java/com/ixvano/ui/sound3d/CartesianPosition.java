package com.ixvano.ui.sound3d;

import com.ixvano.ui.Audio3DLocalization;
import com.ixvano.ui.util3d.Vector3D;

/**
 * Sound source placed in world Cartesian coordinates, with position and velocity as Vector3D. Per
 * the setter notes, setPosition should be the last call of an update, because it is what passes
 * the change on to the sound engine.
 */
public class CartesianPosition implements SoundPosition, Audio3DLocalization
{
   /**
     * デフォルトの座標系換算値で位置情報を作成する.
     * @param listener 音源に対するリスナを指定する場合， nullを指定する．
     */
	public CartesianPosition(CartesianListener listener){
		// Routes through the two-argument constructor so both constructors share one
		// initialisation.
		this(null,0);
	}

   /**
     * 換算するワールド座標系距離で、リスナーからの距離，カウントと音量の換算値が1になるときのワールド座標系距離を1と仮定する
     * @param listener 音源に対するリスナを指定する場合， nullを指定する．
     * @param coordinateFactor 換算するワールド座標系距離
     */
	public CartesianPosition(CartesianListener listener, float coordinateFactor)
	{
	}

   /**
     * インスタンスの初回生成時におけるcoordinateFactorのプロパティを設定する．
     * @param coordinateFactor インスタンスの初回生成時におけるcoordinateFactorのプロパティに設定するワールド座標系距離
     * @exception IllegalArgumentException ワールド座標系距離が0未満の場合
     */
	public static void setDefaultCoordinateFactor(float coordinateFactor){}

   /**
     * インスタンスの coordinateFactor プロパティを取得する．
     * @return インスタンスの coordinateFactor プロパティ
     */
	public float getCoordinateFactor(){	return 0;	}

   /**
     * 音源の位置を取得する．また，そのオブジェクトは変えてもよい．
     * @return 音源の位置
     */
	public Vector3D getPosition(){
		return null;
	}

   /**
     * 音源の座標の設定をする．この位置に変更されたことを 3D サウンドエンジン内部に伝えるため，本メソッドを最後に呼ぶこと.
     * @param position 音源の位置ベクトル
     */
	public void setPosition(Vector3D position){}

   /**
     * 音源の速度を取得する．また返されたオブジェクトは変えてもよい
     * @return 音源の速度
     */
	public Vector3D getVelocity(){	return null;}

   /**
     * 音源の速度の設定をする．
     * @param velocity 音源の速度ベクトル
     */
	public void setVelocity(Vector3D velocity){}

   /**
     * 音源に対するリスナを取得する．
     * @return リスナ
     */
	public CartesianListener getListener(){	return null;}

}
