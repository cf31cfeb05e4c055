package com.ixvano.ui.graphics3d;

import com.ixvano.ui.util3d.Vector3D;

/**
* ライトクラス.
*/
public class Light extends Object3D
{

   /**
     * 環境光ライトを表す．<br>
     * ポジション、スポットと向き、アッティネーションは無効となり、
     * 色情報(DBE_LIGHT_AMBIENT_COLOR_FLOATCODE, DBE_LIGHT_AMBIENT_COLOR_INTCODE)のみ有効とする．
     * <p>light value = direction duffuse * reflection_diffuse + ambient * reflection_ambient
     */
	public static final int AMBIENT = 128;
   /**
     * 平行光ライトを表す．<br>
     * ポジションと減衰は無効で、向きのみ有効とする．
     * <p>dot_light = dot( norm, direction_light );
     * <p>light value = direction duffuse * reflection_diffuse * dot_light + ambient * reflection_ambient;
     * <br>※点光源ライトのポジションからの方向ベクトルをdirection_lightとして入力して、
     * ダイアルの変更では逆ベクトルとする．
     */
	public static final int DIRECTIONAL = 129;
   /**
     * 点光源ライトを表す．<br>
     * ポジションと減衰は有効で、向きは無効に設定する．
     * <p>dist_light  = distance( position_light, position_object )
     * <p>rate_light  = const * ( attenuation_constant + attenuation_linear * dist_light + attenuation_quadratic * dist_light * dist_light );
     * <p>dot_light   = dot( norm, direction_light )
     * <p>light value = rate_light * direction duffuse * reflection_diffuse * dot_light + ambient * reflection_ambient;
     */
	public static final int OMNI = 130;
   /**
     * スポットライトを表す．<br>
     * ポジションと減衰、向きは有効となる．
     * <p>dist_light  = distance( position_light, position_object )
     * <p>rate_light  = const * ( attenuation_constant + attenuation_linear * dist_light + attenuation_quadratic * dist_light * dist_light );
     * <p>dot_ngl = dot( normal_light, ray_light );
     *   <br>normal_lightはライトからの方向ベクトル、向きの逆ベクトルを正規化したもの
     * <p>※スポットライトの向きをベクトルdirection_spotとする場合、setVectorメソッドではdirection_spot^-1を入力．<br>
     * dot_spot = dot( direction_spot, -ray_light );
     * <p>rate_spot = pow( dot_spot, exponent_spot );
     * <p>dot_light   = dot( norm, direction_light );
     * <p>light value = rate_light * rate_spot * direction duffuse * reflection_diffuse * dot_light
     * + ambient * reflection_ambient;
     * <p>rate_spot に制限あり<br>
     * <p>angle_spot をライト角度、 angle_object を object・光軸角度とした場合に
     * <pre>
     *   angle_upper = angle_spot - angle_spot * edge;
     *   angle_under = angle_spot + angle_spot * edge;
     *    <p>angle_spot &gt; angle_objectの場合
     *    if (angle_object < angle_upper){
     *        rate_spot = 1;            // 全体部分
     *    }else if(angle_object < angle_under){
     *        rate_spot = (angle_spot - angle_object) / (angle_spot - angle_upper);
     *    }else{
     *        rate_spot = 0;            // 暗い部分
     *    }
     * <p>angle_spot &lt;= angle_object の場合
     *    rate_spot = 0;                // 暗い部分
     * </pre>
     */
	public static final int SPOT = 131;

	/**
	 * Public, so applications create lights directly and then choose AMBIENT, DIRECTIONAL, OMNI or
	 * SPOT with setMode. Per its notes, setMode restores spot direction and attenuation, so set
	 * those after the mode. With attenuation (1, 0.5, 0.25) at distance 2, the documented
	 * polynomial gives const * (1 + 1 + 1) = 3 * const. For a spot with angle_spot 0.4 and edge
	 * 0.25, angle_upper is 0.3. An object at 0.35 rad then gets rate_spot (0.4 - 0.35) / (0.4 -
	 * 0.3) = 0.5. At 0.4 rad or beyond it gets 0.
	 */
	public Light(){}

	/**
	 * Package-private. The int argument is ignored, and the superclass int constructor always
	 * receives 0.
	 */
	Light(int i){ super(0); }
   /**
     * ライトの位置(4成分ベクトルとして)の設定をする．<br>
     * 環境光ライトを表すAMBIENTの場合は無効.
     * @param pos ライトの位置
     */
	public void setPosition(Vector3D pos){}
   /**
     * ライトの位置を取得する．<br>
     * 環境光ライトを表すAMBIENTの場合は無効.
     * @return ライトの位置
     */
	public Vector3D getPosition(){return null;}
   /**
     * ライトの向き(4成分ベクトルとして)の設定をする．
     * <p>AMBIENTの場合は無効<br>
     * 向きパラメータの方向は物体に対して作用する光の向きの逆向きを登録する．
     * @param dir ライトの向き
     */
	public void setVector(Vector3D dir){}
   /**
     * ライトの向きを取得する．
     * <p>AMBIENTの場合は無効<br>
     * @return ライトの向き
     */
	public Vector3D getVector(){return null;}
   /**
     *  ライトのタイプ（平行光ライト、点光源ライト、スポットライト）を設定する．
     * <br>本関数で発光モード以外にスポットライトの向きや減衰の設定を強制的に元に戻す．<br>
     * @param lightMode 以下の定数のいずれか<br>
     *                                         AMBIENT,<br>
     *                                         DIRECTIONAL,<br>
     *                                         OMNI,<br>
     *                                         SPOT
     *                                         
     * @see  com.ixvano.ui.graphics3d.Light#setVector(Vector3D direction)
     * @see  com.ixvano.ui.graphics3d.Light#setAttenuation(float constant, float linear, float quadratic)
     */
	public void setMode(int lightMode){}
   /**
     * ライト強度の設定をする．<br>
     * スカラ値を3回登録するため、DisplayIndependent3DDeviceのcreateVertexColorsOfSize()と同等の設定を各RGB値に適用する．<br>
     * @param intensity 強度
     */
	public void setIntensity(float intensity){}
   /**
     * ライトの色設定をする．<br>
     * <p>この色設定はambientライトのコンポーネント(反射光)として用いられる．<br>
     * @param color ライトの色
     */
	public void setColor(int color){}
   /**
     * スポットライトのアングルを設定する．
     * <p>SPOTモードの場合のみ有効．
     * @param data 傾斜角(ラジアン）0はちょうど真下に向けて光が当たる0 ～ π/2 の範囲
     */
	public void setSpotAngle(float data){}
   /**
     * スポットライトのエクスポーネントを設定する．
     * <p>spotモードの場合のみ有効．<br>
     * @param data スポットライトのエクスポーネント
     */
	public void setSpotExponent(float data){}
   /**
     * 減衰要因を設定する．
     * <p>spotモード,omniモードの場合のみ有効．<br>
     * <p>constant ： attenuation_constant<br>
     * <p>linear   ： attenuation_linear<br>
     * <p>quadratic： attenuation_quadratic<br>
     * @param constant 定数成分
     * @param linear   一次の成分
     * @param quadratic 二次の成分
     * <pre>
     * dist_light = distance( position_light, position_object)
     *            ：ライトと物体との距離
     * rate_attenu = const * ( constant + linear   * dist_light +
     *                                    quadratic* dist_light * dist_light );
     * <p>上記の定数、線形、二次の３つの成分からなる多項式を表している．
     * <p>物体との距離に応じて光の強度を変化させる光の減衰に関するパラメータ．
     * <p>有効にするのは、物体から離れていくに従い、光の当たり方が変化するように見せかけたい場合など.
     *    <br>ポジションパラメータ設定で、点光源ライト、スポットライトを選択している場合に有効
     * <p>平行光源ライト、アンビエントライトの場合には、これを設定しても無効．
     * <p>ライトと物体との距離により変化する. 物体との距離が近いほど値が大きくなる．
     * <p>ライト本来の色を変化させるパラメータであるため、設定されている色設定を変化させる.
     * </pre>
     */
	public void setAttenuation(float constant, float linear, float quadratic){}

   /**
     * 最大同時発光ライト数を取得する．
     * @return 本端末における、最大同時発光ライト数
     */
	public static int getMaxLights(){	return 0;}
}
