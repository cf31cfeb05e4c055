package com.ixvano.ui.util3d;

/**
 * 4x4 matrix whose elements are addressed by index 0 to 15. Scale, rotate, translate, multiply,
 * invert and transpose all change this instance in place rather than returning a new one. Because
 * matrix products do not commute, the order of those calls changes the result. Rotation axes must
 * already be normalized: pass (1, 1, 0) as (0.7071, 0.7071, 0), since 0.7071² * 2 ≈ 1. lookAt sets
 * only rotation. transVector needs a dest created by the caller.
 */
public class Transform
{
	/** コンストラクタ．単位行列で初期化する
	 */
	public Transform() {
	}
	/** コンストラクタ．コピーコンストラクタ．
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>trans 初期化する変数</DD>
	 * <DT>動作:</DT>
	 * <DD>クラスを初期化する</DD>
	 * </DL>
	 */
	public Transform(Transform trans) {
	}

	/** 単位行列に設定する
	 * <DL>
	 * <DT>動作:</DT>
	 * <DD>自分自身を単位行列に設定する</DD>
	 * </DL>
	 */
	public void setIdentity() {
	}

	/** 行列の複製 
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>trans 複製する行列</DD>
	 * <DT>動作:</DT>
	 * <DD>自分自身へtransに設定されている値をコピーする。</DD>
	 * </DL>
	 */
	public void set(Transform trans) {
	}

	/** 設定された値で行列を設定する 
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>matrix 設定する行列値</DD>
	 * <DT>動作:</DT>
	 * <DD>自分自身へ設定された値をセットする。</DD>
	 * </DL>
	 */
	public void set(float[] matrix) {
	}

	/** 行列値の取得
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>matrix 設定する行列値の格納変数</DD>
	 * <DT>動作:</DT>
	 * <DD>自分自身に設定されている行列値を設定された配列に格納する。</DD>
	 * </DL>
	 */
	public void get(float[] matrix) {
	}

	/** 行列値の1要素へのセット 
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>i 設定するINDEX(0〜15)</DD>
	 * <DD>n 設定する値</DD>
	 * <DT>動作:</DT>
	 * <DD>自分自身に設定されている指定INDEXの値をセットする。</DD>
	 * </DL>
	 */
	public void set(int i, float n){
	}

	/** 行列値の1要素の取得 
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>i 取得するINDEX(0〜15)</DD>
	 * <DT>動作:</DT>
	 * <DD>自分自身に設定されている指定INDEXの値を取得する。</DD>
	 * </DL>
	 */
	public float get(int i) {
		return 0;
	}

	/** 逆行列の取得
	 * <DL>
	 * <DT>動作:</DT>
	 * <DD>自分自身に設定されている行列値を逆変換した結果を自身に設定する。</DD>
	 * </DL>
	 */
	public void invert() {
	}

	/** 転置行列に変換する
	 * <DL>
	 * <DT>動作:</DT>
	 * <DD>自分自身に設定されている行列値を転置した結果を自身に設定する。</DD>
	 * </DL>
	 */
	public void transpose() {
	}

	/** 設定されたTransform行列とクラス内のTransform行列を乗算する
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>trans 積算する行列値</DD>
	 * <DT>動作:</DT>
	 * <DD>自分自身に設定されているTransform行列に積算する。行列の乗算は同次座標系のTransform行列の乗算を行う。</DD>
	 * </DL>
	 */
	public void multiply(Transform trans) {
	}

	/** 拡大縮小処理
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>x x軸に対するスケール値</DD>
	 * <DD>y y軸に対するスケール値</DD>
	 * <DD>z z軸に対するスケール値</DD>
	 * <DT>動作:</DT>
	 * <DD>自分自身に設定されているTransform行列に拡大縮小値を積算する。</DD>
	 * </DL>
	 */
	public void scale(float x, float y, float z){
	}

	/** 拡大縮小処理
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>scale スケール値</DD>
	 * <DT>動作:</DT>
	 * <DD>自分自身に設定されているTransform行列に拡大縮小値を積算する。</DD>
	 * </DL>
	 */
	public void scale(com.ixvano.ui.util3d.Vector3D scale) {
	}

	/** a≠0,b≠0,c≠0としたとき、ベクトルâ＝(a,b,c)を正規化して、そのベクトルを軸に角
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>angle 回転角度(ラジアン単位)</DD>
	 * <DD>x x方向に対する正規化されたベクトル(x の 2乗 + y の 2乗 + z の 2乗 = 1) </DD>
	 * <DD>y y方向に対する正規化されたベクトル </DD>
	 * <DD>z z方向に対する正規化されたベクトル </DD>
	 * <DT>動作:</DT>
	 * <DD>角度の中心はちょうど正規化されたベクトル (x,y,z)をz軸正方向（手前方向）に見るものとする。</DD>
	 * </DL>
	 */
	public void rotate(float angle, float x, float y, float z)
	{
	}
	/** a≠0,b≠0,c≠0としたとき、ベクトルâ＝(a,b,c)を回転軸にしてangleラジアン回転させ、回転後のベクトルを返す
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>angle 回転角度(ラジアン単位)</DD>
	 * <DD>axis 回転処理を実施する軸情報</DD>
	 * <DT>動作:</DT>
	 * <DD>角度の中心はちょうど正規化されたベクトル (x,y,z)をz軸正方向（手前方向）に見るものとする。</DD>
	 * </DL>
	 */
	public void rotate(float angle, Vector3D axis) {
	}

	/** クォータニオン(軸の向きが単位ベクトルvecで回転角度が+radであるもの)が表す回転を表す行列を設定する．
	 * @param radian 回転角度
	 * @param x,y,z x,y,z方向に対する正規化されたベクトル
	 */
	public void rotateQuat(float radian, float x, float y, float z){
	}

	/** クォータニオン(軸の向きが単位ベクトルvecで回転角度が+radであるもの)が表す回転を表す行列を設定する．
	 * @param radian 回転角度
	 * @param axis 正規化されたベクトル
	 */
	public void rotateQuat(float radian, Vector3D axis) {
	}

	/** 平行移動
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>tx x方向の移動量</DD>
	 * <DD>ty y方向の移動量</DD>
	 * <DD>tz z方向の移動量</DD>
	 * <DT>動作:</DT>
	 * <DD>自分自身のTransform行列にtx,ty,tzで指定された移動量を積算し、自分自身に結果を設定する。</DD>
	 * </DL>
	 */
	public void translate(float tx,float ty, float tz)
	{
	}

	/** 平行移動
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>translation 移動量</DD>
	 * <DT>動作:</DT>
	 * <DD>自分自身のTransform行列にtranslationで指定された移動量を積算し、自分自身に結果を設定する。</DD>
	 * </DL>
	 */
	public void translate(Vector3D translation)
	{
	}

	/** 回転行列の算出
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>position カメラの位置している座標</DD>
	 * <DD>target 焦点となる位置（targetの３次元座標を中心に向きが変換される）</DD>
	 * <DD>vecy Y方向の向き</DD>
	 * <DT>動作:</DT>
	 * <DD>自分自身の行列に視線方向の回転行列が設定される。移動は行われない。結果行列は単位行列で指定した場合と以下の引数が同値となる。<br>
	 * 【単位行列】 【結果行列】　<br>
	 * lookat(lx,ly,-1,   0,0,0,0.2,1,0)　<br>
	 * lookat(lx,ly,-vz,  0,0,0,vx,vy,vz)　<br>
	 * 入力座標systemが右手系、出力座標systemが左手系の場合は<br>
	 * lookat(lx,ly,-vz,  0,0,0,vx,vy,vz)＝rotz(σ)rotx(τ)pers()({vz＝-1,vx＼=0,vy＼=0,rot*()は座標変換を示す })</DD>
	 * </DL>
	 */
	public void lookAt(Vector3D position, Vector3D target, Vector3D vecy)
	{
	}

	/** ベクトル×姿勢行列を行う
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>source 左辺</DD>
	 * <DD>dest   結果 </DD>
	 * <DT>動作:</DT>
	 * <DD>座標変換行列（自身の持つ行列値）がsourceを変換後の座標系とし、destへ設定する。<br>
     * 引数の左辺のsourceにこのクラスのインスタンスを右辺として乗算を実行する。
     * 戻り値を格納する場合は、格納先のVectorクラスは予めnew等でインスタンスを生成すること。<br>
     * 引数がnullの場合は以外は例外は発生しない（値が設定されないのみ）。</DD>
	 * </DL>
	 */
	public void transVector(Vector3D source, Vector3D dest)
	{
	}
}
