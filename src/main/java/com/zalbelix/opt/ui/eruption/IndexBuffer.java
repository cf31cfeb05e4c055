/*
 * Represents an index buffer that is passed together with a VertexBuffer to Graphics3D drawing
 * calls. It takes a primitive type code from 1 (points) to 7 (sprites) and receives index data
 * through set. It can be marked with fix, and it refers to an Appearance and a GeometricShape used
 * for hit testing. The constructors and setters here do nothing, and the getters return 0, false
 * or null, so no index data, appearance or shape is kept.
 */
package com.zalbelix.opt.ui.eruption;

/** 
 * インデックスバッファを表すクラス．<br/>
 * {@link Graphics3D#drawVertexBuffer drawVertexBuffer}
 * メソッドのパラメータとして使用可能です．<br/>
 */
public final class IndexBuffer
extends Object3D {
	/** 点列を表す． */
	public static final int MCE_POINTS = 1;
	/** 線分列を表す． */
	public static final int MCE_LINES = 2;
	/** 折れ線を表す． */
	public static final int MCE_LINE_STRIP = 3;
	/** 三角形列を表す． */
	public static final int MCE_TRIANGLES = 4;
	/** 三角形帯を表す． */
	public static final int MCE_TRIANGLE_STRIP = 5;
	/** 三角形扇を表す． */
	public static final int MCE_TRIANGLE_FAN = 6;
	/**
	 * スプライトを表す．
	 */
	public static final int MCE_SPRITES = 7;
	
	/**
	 * Package-private constructor with a packing flag that public callers cannot reach. The public
	 * constructors take a type int instead, or only the primitive type.
	 */
	IndexBuffer( int primitiveType, boolean packing ) {
		
	}
	
	public IndexBuffer( int primitiveType, int type ) {
	}
	public IndexBuffer( int primitiveType ) {
	}
	/** 
	 * IndexBufferに設定を行う． <br/>
	 * @param    primitiveType プリミティブの種類(MCE_xxxxx)<br />
	 * @param    polygonIndex  インデックスの長さの配列<br />
	 * @param    indices   インデックスを格納したshort配列<br />
	 */
	public final void set( int primitiveType, int[] polygonIndex, short[] indices ) {
	}
	
	public final void set( int primitiveType, int type, int[] IndexLengths) {
	}

	public final void fix()
	{
	}
	
	/**
	 * Returns false even after fix has been called.
	 */
	public final boolean isFix()
	{
		return false ;
	}
	
	public final int getIndexLengths(int[] IndexLengths)
	{
		return 0;
	}
	/** 
	 * ストリップ変換を行ったインデックスバッファかどうかを確認する．<br />
	 */
	public final boolean isConvertStrip()
	{
		return false;
	}
	/** 
	 * インデックスを取得する．<br />
	 * @param     polygonIndex 取得したインデックスを格納する配列<br />
	 */
	public final int getIndices( short[] polygonIndex )
	{
		// Returns 0 and writes no indices into the caller's polygonIndex array.
		return 0 ;
	}	
	/** 
	 * ポリゴン数を取得する．<br/>
	 */
	public final int getPolygonCount()
	{
		return 0;
	}
	public final int getIndexType()
	{
		return 0;
	}
	/**
	 * ユーザーデータを設定する．<br/>
	 */
	public final void setUserData( int idx, int[] IndexLengths, int a, int b ) {
	}
	/** 
	 * ユーザーデータを得る．<br/>
	 */
	public final int getUserData( int idx ) {
		return 0;
	}
	
	/**
	 * アピアランスの設定を行う．<br/>
	 * @param a     設定するアピアランス
	 */
	public final void setAppearance( Appearance a ) {
	}
	/**
	 * アピアランスを取得する．<br/>
	 */
	public final Appearance getAppearance() {
		// Returns null even after setAppearance has been called.
		return null; 
	}
	
	/***
	 * このIndexBufferの形状を指定する．<br />
	 * @param    shape
	 */
	public final void setGeometricShape( GeometricShape shape ) {
	}
	/***
	 * このIndexBufferがもつGeometric情報を得る．<br />
	 */
	public final GeometricShape getGeometricShape(int idx) {
		// Returns null for every idx, including after setGeometricShape.
		return null;
	}

}
