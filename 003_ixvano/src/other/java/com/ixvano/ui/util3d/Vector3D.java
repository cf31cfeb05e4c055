package com.ixvano.ui.util3d;

/**
* ベクトルの値を保持し
* 格納したデータを元に各種ベクトルの計算が行える。
*/
public class Vector3D {

	/** 初期化なしのコンストラクタ
	 */
	public Vector3D()
	{
	}

	/** ベクター同士のコピー
	 * @param vector 複製を行うベクター
	 */
	public Vector3D(Vector3D vector)
	{
	}

	/** x,y,zを指定して生成する
	 * @param x x方向のベクトル量
	 * @param y y方向のベクトル量
	 * @param z z方向のベクトル量
	 */
	public Vector3D(float x,float y , float z)
	{
	}

	/** 指定した値を各種値に設定
	 * @param x x方向のベクトル量
	 * @param y y方向のベクトル量
	 * @param z z方向のベクトル量
	 */
	public void set(float x, float y, float z)
	{
	}

	/** 引数からthisへのコピー
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>vector1:コピー元のベクトル</DD>
	 * <DT>動作:</DT>
	 * <DD>thisにvector1の各要素がコピーされる</DD>
	 * </DL>
	 */
	public void set(Vector3D vector1)
	{
	}

	/** ベクトル値の加算
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>x x値</DD>
	 * <DD>y y値</DD>
	 * <DD>z z値</DD>
	 * <DT>動作:</DT>
	 * <DD>x,yの加算値はベクトル操作のベクトルの加算の意味を持つ</DD>
	 * </DL>
	 */
	public void add(float x, float y, float z)
	{
	}

	/** ベクトル値の加算
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>vector1:加算を行う項</DD>
	 * <DT>動作:</DT>
	 * <DD>自身のベクトル値とvector1のベクトル値の加算を行う</DD>
	 * </DL>
	 */
	public void add(Vector3D vector1)
	{
	}

	/** 任意の値を設定する
	 * <DL>
	 * <DT>引数:</DT>
	 * <DD>x:格納するx値</DD>
	 * <DD>y:格納するy値</DD>
	 * <DD>z:格納するz値</DD>
	 * <DT>動作:</DT>
	 * <DD>自身のベクトル値に指定された値を格納する</DD>
	 * </DL>
	 */
	public void setX(float x)
	{
	}
	/**
	 * Counterpart of setX for y. The block comment above setX, which lists x, y and z, covers all
	 * three setters.
	 */
	public void setY(float y)
	{
	}
	/**
	 * Counterpart of setX for z.
	 */
	public void setZ(float z)
	{
	}

	/** 任意の値を取得する
	 * <DL>
	 * <DT>動作:</DT>
	 * <DD>設定されている値を取得する</DD>
	 * </DL>
	 */
	public float getX()
	{
		return 0;
	}
	/**
	 * Counterpart of getX for y. The block comment above getX covers all three getters.
	 */
	public float getY()
	{
		return 0;
	}
	/**
	 * Counterpart of getX for z.
	 */
	public float getZ()
	{
		return 0;
	}

	/** ベクトルの正規化
	 * <DL>
	 * <DT>動作:</DT>
	 * <DD>自身のベクトルを正規化する</DD>
	 * </DL>
	 */
	public void normalize()
	{
	}

	/** 外積の算出（自身とvector1の外積をthisに格納）
	 * @param vector1 外積を算出する項
	 */
	public void cross(Vector3D vector1)
	{
	}

	/** 外積の算出（vector1とvector2の外積をthisに格納）
	 * @param vector1 外積を算出する項１
	 * @param vector2 外積を算出する項２
	 */
	public void cross(Vector3D vector1, Vector3D vector2)
	{
	}

	/** 内積の算出（自身とvectorの内積を返す）
	 * @param vector 内積を算出する項
	 * @return vectorとの内積
	 */
	public float dot(Vector3D vector)
	{
		return 0;
	}        

	/** 内積の算出
	 * @param vector1 内積を算出する項１
	 * @param vector2 内積を算出する項２
	 * @return vector1とvector2の内積値
	 */
	public static float dot(Vector3D vector1, Vector3D vector2)
	{
		return 0;
	}
}
