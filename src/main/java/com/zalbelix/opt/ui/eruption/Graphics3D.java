/*
 * Provides the rendering state interface. An instance is requested per Canvas through getInstance.
 * Its methods set the viewport, clip, camera, stereo parameters, lights and render target. They
 * draw vertex buffers, figures and effect sources either immediately or by adding them to a draw
 * queue that flushDrawQueue and resetDrawQueue operate on. Integer constants define clear targets,
 * draw optimisation flags, property keys for getProperties, resource kinds and compressed texture
 * formats. The constructor is private and getInstance returns null. Every other method has an
 * empty body or returns 0, so no rendering state is held between calls.
 */
package com.zalbelix.opt.ui.eruption;

import com.zalbelix.ui.Canvas;

/**
 * レンダリング全体の状態を管理するクラス
 */
public final class Graphics3D {
	///////////////////////////////////
	// サポート機能
	///////////////////////////////////
	public static final int MCE_MAX_LIGHT = 8;

	///////////////////////////////////
	// クリア対象の定義
	///////////////////////////////////
	public static final int MCE_CLEAR_DEPTH = 0x01;
	/**
	 * The clear targets are separate bits. MCE_CLEAR_DEPTH | MCE_CLEAR_COLOR gives 0x03, with both
	 * bits set, for the target argument of clear.
	 */
	public static final int MCE_CLEAR_COLOR = 0x02;

	///////////////////////////////////
	// ドローの処理を最適化サポート
	///////////////////////////////////
	// カメラソート
	public static final int MCE_CAMERA_SORT = 0x01;
	// フラスタムカリング
	public static final int MCE_FRUSTUM_CULLING = 0x02;
	// IndexBuffer単位のフラスタムカリング
	public static final int MCE_FRUSTUM_CULLING_INDEXBUFFER_GS = 0x04;
	// Figure単位のフラスタムカリング
	public static final int MCE_FRUSTUM_CULLING_FIGURE_GS = 0x08;


	// プロパティ指定
	public static final int MCE_PROPERTIES_MAX_VIEWPORT_WIDTH = 0x01;
	/**
	 * Property keys are sequential codes rather than bits, so they are passed one at a time to
	 * getProperties. The value 0x08 is not declared between MAX_VERTEX_UNITS and
	 * EXT_TEXTURE_FORMATS.
	 */
	public static final int MCE_PROPERTIES_MAX_VIEWPORT_HEIGHT = 0x02;
	public static final int MCE_PROPERTIES_MAX_LIGHT_NUM = 0x03;
	public static final int MCE_PROPERTIES_MAX_TEXTURE_SIZE = 0x04;
	public static final int MCE_PROPERTIES_MAX_TEXTURE_UNITS = 0x05;
	public static final int MCE_PROPERTIES_MAX_PALETTE_MATRIX = 0x06;
	public static final int MCE_PROPERTIES_MAX_VERTEX_UNITS = 0x07;
	public static final int MCE_PROPERTIES_EXT_TEXTURE_FORMATS = 0x09;
	public static final int MCE_PROPERTIES_RENDER_TEXTURE = 0x0a;


	/**
	 * The debug flags use the two top bits of an int. 0x80000000 is the sign bit, so this constant
	 * is negative in Java. The flags sit far above the low-bit optimisation flags 0x01 to 0x08.
	 */
	public static final int MCE_SHOW_DEBUG_ALL_GS = 0x80000000;

	// デバッグ表示を行う
	public static final int MCE_SHOW_DEBUG_GS = 0x40000000;

	public static final int MCE_CONTEXT_TYPE_ES1 = 0;
	
	/**
	 * リソース種別
	 */
	public static final int MCE_RESOURCE_TYPE_ALL = 0;
	public static final int MCE_RESOURCE_TYPE_TEXTURE = 1;
	public static final int MCE_RESOURCE_TYPE_BUFFER_OBJECT = 2;


	///////////////////////////////////
	// 圧縮テクスチャ
	///////////////////////////////////
	public static final int MCE_EXT_TEXTURE_FORMAT_NONE = 0;
	public static final int MCE_EXT_TEXTURE_FORMAT_ATITC = 1;
	public static final int MCE_EXT_TEXTURE_FORMAT_PVRTC = 2;

	///////////////////////////////////
	// プロパティ値
	///////////////////////////////////
	public static final int MCE_PROPERTIES_TRUE = 1;
	/**
	 * These are the values a getProperties query answers with for yes/no properties: 1 means true
	 * and 0 means false.
	 */
	public static final int MCE_PROPERTIES_FALSE = 0;

	
	
	/**
	 * インスタンスの取得処理.
	 */
	public final static Graphics3D getInstance(Canvas canvas)
	{
		// Returns null for every canvas, including a null one. Since the constructor is private,
		// callers must check for null before using the result.
		return null ;
	}

	private Graphics3D() {
	}
	
	
	/**
	 * 解放処理
	 */
	public final void dispose() {
	}


	///////////////////////////////////
	// サポート機能
	///////////////////////////////////

	/**
	 * 指定したプロパティの値を得る
	 */
	public final int getProperties(int property) {
		// Returns 0 for every property key, which equals MCE_PROPERTIES_FALSE and
		// MCE_EXT_TEXTURE_FORMAT_NONE.
		return 0;
	}

	public final void syncContext() {
	}

	/**
	 * clear
	 */
	public final void clear(int target, int cameraEventCtrl) {
	}

	/**
	 * viewportの設定を行う．
	 */
	public final void setViewport(int left, int top, int width, int height) {
	}

	/**
	 * clipの設定を行う．
	 */
	public final void setClip(int left, int top, int width, int height) {
	}

	public final void setStereoCameraParam(float eyedis, float proj) {
	}
	
	/**
	 * Has the same parameter list as setStereoCameraParam, and both bodies ignore eyedis and proj.
	 */
	public final void setStereoCameraParam2(float eyedis, float proj) {
	}

	public final void setStereoReduceFactor(float alphaEffRate) {
	}

	public final float getStereoReduceFactor() {
		// Returns 0 no matter what setStereoReduceFactor was given, because the setter stores
		// nothing.
		return 0;
	}

	public final void setCamera(Camera camera, Transform transform) {
	}

	public final void setCamera(Camera camera, Vector3D pos, Vector3D lookFrom, Vector3D upVector) {
	}

	public final void getProjectedPoint(Vector3D vector1, Vector3D vector2) {
	}

	public final void getProjectedPointRev(Camera camera, Vector3D vector1, Vector3D vector2) {
	}

	/**
	 * 指定したIndexにライト情報をセットする．
	 */
	public final void setLight(int index, Light light, Transform transform) {
	}

	public final int getLightNum() {
		// Returns 0 regardless of how many setLight calls were made. MCE_MAX_LIGHT declares 8 as
		// the light count limit.
		return 0;
	}
	
	
	public final void bindRenderTarget(Texture texture) {
	}
	
	public final void releaseRenderTarget() {
	}
	
	
	public final void drawRect(short left, short right, short width, short height, float pos_z, int clr, Appearance appearance, RegionF[] artlist) {
	}

	public final void drawVertexBuffer(VertexBuffer a, IndexBuffer b, Transform transform) {
	}
	/**
	 * The queue variants take the same arguments as their draw counterparts and pair with
	 * flushDrawQueue, resetDrawQueue and resetDrawQueueSize. Here none of them records anything.
	 */
	public final void addDrawQueueVertexBuffer(VertexBuffer a, IndexBuffer b, Transform transform) {
	}

	public final void drawFigure(Figure figure, Transform transform, int param) {
	}
	public final void addDrawQueueFigure(Figure figure, Transform transform) {
	}

	public final void drawEffectSource(EffectSource effectSource, Transform transform) {
	}
	
	
	public final void addDrawQueueEffectSource(EffectSource effectSource, Transform transform) {
	}

	public final void flushDrawQueue(int mode) {
	}


	public final void flush() {
	}

	public final void finish() {
	}


	public final void resetDrawQueue() {
	}

	public final void setAttribute(int attrib) {
	}
	/**
	 * Returns 0 whatever setAttribute received. That value has none of the MCE_CAMERA_SORT or
	 * frustum culling bits set.
	 */
	public final int getAttribute() {
		return 0;
	}

	public final void setProjectorTransform(int type, Transform transform) {
	}
	
	 public final void resetDrawQueueSize() {
	}

	/**
	 * Viewport for 2D drawing.
	 */
	public final void setViewport2D(int left, int top, int width, int height) {
	}
	
	/**
	 * purge specified GL object.
	 */
	public final void purgeGLobject(int purge_ptr){
	}
	

}
