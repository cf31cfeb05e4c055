/*
 * Common abstract base of the Eruption classes. Each instance reports an MCE_CLASS_TYPE_* code
 * through getClassType. The base also provides lookup of related objects by class type, a user ID,
 * a render-enable flag, disposal, and overrides of equals and hashCode. Every method here either
 * does nothing or returns 0, false or null, so setters such as setUserId and setRenderEnable have
 * no effect on the matching getters.
 */
package com.zalbelix.opt.ui.eruption;

/** 
 * Eruptionクラスすべての共通スーパークラス．<br/>
 */
public abstract class Object3D {
	/**
	 * Class type codes run from 0x01 to 0x1b with gaps: 0x06, 0x17, 0x18 and 0x1a are not
	 * declared. For example, GEOMETRICSHAPE is 0x16 and INTERSECTIONATTRIBUTES is 0x19.
	 */
	public static final int MCE_CLASS_TYPE_OBJECT3D = 0x01;
	public static final int MCE_CLASS_TYPE_GRAPHICS3D = 0x02;
	public static final int MCE_CLASS_TYPE_VERTEXBUFFER = 0x03;
	public static final int MCE_CLASS_TYPE_INDEXBUFFER = 0x04;
	public static final int MCE_CLASS_TYPE_TRANSFORMTREE = 0x05;
	public static final int MCE_CLASS_TYPE_BONEDEFORMER = 0x07;
	public static final int MCE_CLASS_TYPE_NODEDEFORMER = 0x08;
	public static final int MCE_CLASS_TYPE_MORPHDEFORMER = 0x09;
	public static final int MCE_CLASS_TYPE_FIGURE = 0x0a;
	public static final int MCE_CLASS_TYPE_TEXTURE = 0x0b;
	public static final int MCE_CLASS_TYPE_TEXTURETABLE = 0x0c;
	public static final int MCE_CLASS_TYPE_ACTION = 0x0d;
	public static final int MCE_CLASS_TYPE_ACTIONTABLE = 0x0e;
	public static final int MCE_CLASS_TYPE_APPEARANCE = 0x0f;
	public static final int MCE_CLASS_TYPE_CAMERA = 0x10;
	public static final int MCE_CLASS_TYPE_LIGHT = 0x11;
	public static final int MCE_CLASS_TYPE_ACTIONCONTROLLER = 0x12;
	public static final int MCE_CLASS_TYPE_BONE = 0x13;
	public static final int MCE_CLASS_TYPE_PARTICLE = 0x14;
	public static final int MCE_CLASS_TYPE_EFFECTSOURCE = 0x15;
	public static final int MCE_CLASS_TYPE_GEOMETRICSHAPE = 0x16;
	public static final int MCE_CLASS_TYPE_INTERSECTIONATTRIBUTES = 0x19;
	public static final int MCE_CLASS_TYPE_TRACKBALL = 0x1b;
	/**
	 * 各インスタンスのクラスタイプを返す(MCE_CLASS_TYPE_xxxxxx).
	 */
	public final int getClassType() {
		return 0;
	}
	/**
	 * 特定のクラスのインスタンスを得る．
	 * @param classType
	 * @param cnthint
	 */
	public final Object3D findObject3D( int classType, int cnthint ) {
		return null;
	}
	
	/**
	 * Array form of findObject3D, in which the caller provides the store array as the destination.
	 * It returns 0 and writes nothing into store.
	 */
	public final int findObject3D( int classType, int cnthint, Object3D[] store ) {
		return 0;
	}
	
	/**
	 * インスタンスのID設定
	 * @param id ユーザーID
	 */
	public final void setUserId( int id ) {
	}
	
	/**
	 * インスタンスのID取得
	 * @return ユーザーID
	 */
	public final int getUserId() {
		return 0 ;
	}
	
	/**
	 * インスタンスの描画の有効・無効を設定する．
	 */
	public final void setRenderEnable( boolean enable ) {
	}
	
	/**
	 * インスタンスの描画が有効かどうかを得る．
	 */
	public final boolean isRenderEnable() {
		return false;
	}
	public boolean equals( Object object ) {
		return false;
	}
	public int hashCode() {
		return 0;
	}
	/**
	 * このインスタンスの解放処理 
	 * <br/><br/>
	 **/
	public void dispose() {
	}

	public boolean isDisposed() {
		return false;
	}
}
