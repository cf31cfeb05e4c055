package com.ixvano.ui.sound3d;

import com.ixvano.ui.util3d.Transform;
import com.ixvano.ui.util3d.Vector3D;

/**
* 3次元空間上のリスナーの状態を表すクラス
* <p>CartesianListenerクラスは3次元空間上のリスナーの状態を表す．
* <p>リスナーの速度ベクトルについては，音源にドップラー効果(3Dサウンド!=ステレオの
* 場合のみ)を適用するために使用する．リスナーの速度ベクトルを1.0にした時に，
* 音源が静止状態で観測された時のピッチを1.0に設定する．
* リスナーが速度ベクトルの方向に近づけばより高いピッチとして観測され，離れれば
* より低いピッチとして観測される．
* なお，実質的な理論ドップラーの効果は40Hz～10KHzの周波数の場合，±0.8Hz～±0.2Hz以内で動作し，
* それ以上の場合は誤差が±2Hzとなる．
*/
public class CartesianListener
{
   /**
     * リスナーの位置・向きを設定する．
     * @param position ワールド座標系におけるリスナーの位置
     * @param vpn ワールド座標系におけるカメラの角度
     * @param head ワールド座標系における上方向の参照ベクトル
     * @exception NullPointerException position, vpn, head のいずれかがnullだった場合
     */
	public void setLookAt(Vector3D position, Vector3D vpn ,Vector3D head){}

   /**
     * リスナーの位置・向きをマトリクスで設定する．
     * @param trs リスナーの位置・向きを表したマトリックス
     * @exception NullPointerException trs がNULLの場合
     */
	public void setTransform(Transform trs){}

   /**
     * リスナーの速度を取得する．
     * @return リスナーの速度ベクトル
     */
	public Vector3D getVelocity(){	return null;}

   /**
     * リスナーの速度を設定する．
     * @param velocity リスナーの速度ベクトル
     */
	public void setVelocity(Vector3D velocity){}

}
