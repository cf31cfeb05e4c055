/*
 * Declares a geometric shape for polygon hit testing that also acts as a node in a NodeDeformer
 * tree. It extends Object3D and implements NodeDeformerNode, so it has the transform, sibling,
 * parent and visibility calls of that interface as well as shape parameters such as center, size
 * and radius. Shape kinds and rotation modes are int codes declared as constants. Every
 * constructor and setter here has an empty body, and each getter returns a fixed 0, false or null.
 * No state is kept between calls, and no call order is required.
 */
package com.zalbelix.opt.ui.eruption;

/*
 * ポリゴンに対するあたり判定用のジオメトリック情報をもつクラス．
 */

public final class GeometricShape
	extends Object3D
	implements NodeDeformerNode {

	///////////////////////////////////////////////////////
	// 形状の指定
	///////////////////////////////////////////////////////

	// ジオメトリック形状タイプの指定
  public static final int MCE_GEOMETRICSHAPE_TYPE_SPHERE = 0x01;

  // 円柱
  public static final int MCE_GEOMETRICSHAPE_TYPE_CYLINDER = 0x02;

  // カプセル形状
  public static final int MCE_GEOMETRICSHAPE_TYPE_CAPSULE = 0x03;

  // 箱
  public static final int MCE_GEOMETRICSHAPE_TYPE_BOX = 0x04;

  // 自動で求める球
  public static final int MCE_GEOMETRICSHAPE_TYPE_SPHERE_AUTO = 0x05;

  /*
   * 回転の指定．
   */
  public static final int MCE_ROTATE_TYPE_NONE = 0x01;
	
  /**
   * Rotation codes run from 0x01 to 0x03 and share values with the shape type codes. For example,
   * 0x02 is both MCE_ROTATE_TYPE_X and MCE_GEOMETRICSHAPE_TYPE_CYLINDER, so a code is only
   * meaningful in the parameter it is passed to, such as rotType of setRotateEuler.
   */
  public static final int MCE_ROTATE_TYPE_X = 0x02;
	
  public static final int MCE_ROTATE_TYPE_Z = 0x03;

  ///////////////////////////////////////////////////////
  // コンストラクタ
  ///////////////////////////////////////////////////////

  GeometricShape( int shapetype ) {}

  /*
   * 形状タイプとパラメータを指定して生成する．
   * [引数]
   * shapetype	:	ジオメトリック形状タイプを指定する.
   * center		:	センターを設定する．
   * parm3		:	shapetypeにより解釈が異なる．
   * radius		:	shapetypeにより解釈が異なる．
   */
  public GeometricShape( int shapetype, Vector3D center, Vector3D parm3, float radius ) {}

  /**
   * ポリゴンから形状を生成する．
   * @param shapetype ジオメトリック形状タイプ
   * @param numaxis 軸の数
   * @param vb 対象とするポリゴンのVertexBuffer
   * @param ib 対象とするポリゴンのIndexBuffer
   * @param radius 半径
   */
  public GeometricShape( int shapetype, int numaxis, VertexBuffer vb, IndexBuffer[] ib, float radius ) {}

	
  /**
   * centerとradiusの更新
   * @param center	センターを設定する．
	 * @param parm3		shapetypeにより解釈が異なる．
	 * @param radius	shapetypeにより解釈が異なる．
   */
  public final void set( Vector3D center, Vector3D parm3, float radius ) {

  }


  /**
   * shape typeを取得する．
   * @return shapetypeを返す．
   */
  public final int getShapeType() {
    // Returns 0 for every instance, whatever shapetype a constructor received. No shape type code
    // has that value, because the codes run from 0x01 to 0x05.
    return 0;
  }


  ///////////////////////////////////////////////////////
  // Parameter Get方法
  ///////////////////////////////////////////////////////	
	
  /**
   * センターの取得
   * @param dstVector3D	OUT)	センター
   */
  public final void getCenter( Vector3D dstVector3D ) {

  }

  /**
   * Follows the same out-parameter pattern as getCenter, where the caller supplies the destination
   * vector. The body writes nothing, so dstVector3D keeps the values it had before the call.
   */
  public final void getSize( Vector3D dstVector3D ) {

  }

  /**
   * Returns 0 regardless of the radius given to a constructor or to set.
   */
  public final float getRadius() {
    return 0;
  }


  /**
   * ワールド座標系でのセンターの取得
   * @param dstVector3D          OUT)	センター
   */
  public final void getWorldCenter( Vector3D dstVector3D ) {

  }

  /**
   * The world-space variants take a caller-supplied destination like the local getters. They also
   * leave it unchanged.
   */
  public final void getWorldSize( Vector3D dstVector3D ) {

  }

  public final float getWorldRadius() {
    return 0;
  }


  /**
   * 形状の表示を切り替える．
   * @param isvisible true指定で形状を見えるようにする．
   */
  public final void showMesh( boolean isvisible ) {

  }

	
  ///////////////////////////////////////////////////////
  // 座標系
  ///////////////////////////////////////////////////////

  public final void getToWorldTransform( Transform dst ) {
	}
  
  ///////////////////////////////////////////////////////
  // TRSインターフェース
  ///////////////////////////////////////////////////////
  
  public final void setTransform( Transform dstTransform ) {
	}
  
  public final void getTransform( Transform dstTransform ) {
	}
  public final void setIdentity() {}
  public final void setTranslate( Vector3D trans ) {
	}
  /**
   * rotType takes an MCE_ROTATE_TYPE_* code declared above. The body ignores both arguments, so
   * the transform read back through getTransform is not affected.
   */
  public final void setRotateEuler(int rotType, Vector3D rot ) {
	}
  public final void mulScale( Vector3D scale ) {
	}
  public final void resetTransform() {}
  

  ///////////////////////////////////////////////////////
  // ツリー構造の更新
  ///////////////////////////////////////////////////////
  public final void addSiblingNode(NodeDeformerNode sibling_node, Transform transform ) {
	}

  public final void removeFromParent() {}
  

  ///////////////////////////////////////////////////////
  // NodeDeformerクラスとの連携用
  ///////////////////////////////////////////////////////

  public final void setVisible( boolean visible ) {}
	

  public final boolean isVisible() {
    return false;
  }
	
	
  /**
   * Returns null for every instance, so a caller cannot use this to find out whether the shape has
   * been placed in a NodeDeformer.
   */
  public final NodeDeformer getParent() {
		return null;
	}

  /**
   * Returns 0 in every case, so the value is the same whether or not the node was set at index 0
   * of a NodeDeformer.
   */
  public final int getParentIndex() {
		return 0;
	}


}
