package com.zalbelix.opt.ui.eruption;

/**
 * IntersectionAttributes クラスはピック座標周辺の情報を表す．<br/>
 */
public final class IntersectionAttributes
extends Object3D {
	/***
	 * 交差属性のインタフェースを作成する．<br />
	 * <br />
	 */
	IntersectionAttributes( int capacity ) {
	}
	/***
	 * 交差属性のインタフェースを作成する．<br />
	 */
	public IntersectionAttributes() {
	}
	/***
	 * 現在保持されているデータの数を取得する．<br />
	 * <br />
	 * @return  IntersectionAttributes が持つデータの個数
	 */
	public final int getNum() {
		// getNum bounds every idx below to 0 .. getNum() - 1. When getNum() returns 0, there is no
		// valid index.
		return 0;
	}
	/** 
	 * 所定のデータの距離を取得する．<br />
	 * @param idx  データのインデックス番号(0 〜 getNum−1)
	 * @return     所定のデータの距離
	 */
	public final float getDistance( int idx ) {
		return 0;
	}
	/** 
	 * 所定のデータの頂点テクスチャ座標(u,v)を取得する．<br/>
	 * <br/>
	 * @param idx  データのインデックス番号(0 〜 getNum−1)
	 * @return     所定のデータのテクスチャ座標
	 */
	public final float[] getTextureCoord( int idx, int pos ) {
		return null;
	}
	/** 
	 * 所定のデータの頂点の法線ベクトルを取得する．<br />
	 * <br />
	 * @param idx   データのインデックス番号(0 〜 getNum−1)
	 * @return     所定のデータの法線ベクトル
	 */
	public final float[] getNormal( int idx ) {
		return null;
	}
	/**
	 * 所定のデータの頂点の色を取得する．<br/>
	 * <br/>
	 * @param idx  データのインデックス番号(0 〜 getNum−1)
	 * @return      所定のデータの色
	 */
	public final float[] getColor( int idx ) {
		return null;
	}
	/**
	 * 所定のデータのユーザーデータを取得する．<br/>
	 * <br/>
	 * @param idx  データのインデックス番号(0 〜 getNum−1)
	 * @return     所定のデータのユーザデータ
	 */
	public final int getUserData( int idx ) {
		return 0;
	}
	/**
	 * getFigure and getAppearance take the same idx range as the getters above, 0 .. getNum() - 1.
	 */
	public final Figure getFigure( int idx ) {
		return null;
	}
	public final Appearance getAppearance( int idx ) {
		return null;
	}
	
}
