package com.ixvano.ui.graphics3d;

/**
* フォグ効果を制御するクラス．
* <p>Fogクラスは，フォグ効果の変更，設定・解除を行う．
* フォグ効果が設定されているとカメラよりの位置すなわち視点（eye）座標系において
* 遠くの位置にあるオブジェクトに大気中の霧をかぶせたような効果を設定することができる．
* <p>フォグのかかり具合と影響を受ける範囲で制御できる．
* 減衰の仕方は，EXPONENTIAL, LINEARのどちらか一つを使い，
* 直線的な場合は終点と始点の間の距離で，指数関数の場合は濃度で表す．
* これにより見通しが悪くなるような霧の効果等が再現される．
* <p>Graphics3Dに対してフォグの制御を行う．
* <p>特にsetMode(int)を指定せずに（EXPONENTIALを含む）指数関数的な処理を行う場合，
* 初期値（濃度：1.0，色：0xff000000）が採用される．
* <p>EXPONENTIALが指定された場合，0.001f～100.0fの濃度でフォグ効果を設定する．
* 濃度が小さいときは濃度が1の時と比較して，非線形に減衰する．
* 濃度が大きいときは濃度が1の時と比較して，急激に減衰する．
* <p>LINEARが指定された場合，endよりもstartの値が大きくならない様に設定する．
* start及びendは0～10000の範囲で設定できる．
* startの値以下にあるオブジェクトは全くフォグ処理されず，
* endの値以上にあるオブジェクトは最大濃度でフォグ処理される．
* そこにあるオブジェクトの色とフォグカラーが等しくなる．
* startとendの間にあるオブジェクトは視点からの距離に比例して段々とフォグ処理されていく．
*
*/
public class Fog extends Object3D
{
	/**
	* EXP関数を表す.
	* EXP関数は、フォグ処理をする場合において指数関数的に遠くのオブジェクトの色を
	* フォグカラーに近づける
	*/
	public static final int EXPONENTIAL = 80;
	/**
	* 線形補間用の定数．
	* LINEARは、フォグ処理をする場合において直線的にオブジェクトの色をフォグカラーに近づける
	*/
	public static final int LINEAR = 81;

	/**
	 * Package-private. The int argument is ignored, and the superclass int constructor always
	 * receives 0.
	 */
	Fog(int i){ super(0); }

	/**
	 * Public, so applications may build a Fog directly. Per the class notes, a Fog used without
	 * setMode acts as exponential with density 1.0 and color 0xff000000. For LINEAR, start and end
	 * lie in 0 to 10000 and start must not exceed end. With start 100 and end 300, an object at
	 * depth 200 is halfway to the fog color.
	 */
	public Fog() {}
   /**
     * フォグ効果のモードを設定する．
     * @param fogMode 以下の値のいずれか<br>
     * EXPONENTIAL, LINEAR
     */
	public void setMode(int fogMode){}
   /**
     * フォグ効果のLINEARの設定をする．
     * @param start フォグの開始深さ
     * @param end フォグの終了深さ
     */
	public void setLinear(float start, float end){}
   /**
     * フォグ効果のEXPの設定をする．
     * @param data フォグの減衰係数
     */
	public void setDensity(float data){}
   /**
     * フォグの色を設定する．
     * @param color RGB値．<br>
     */
	public void setColor(int color){}
}
