/*
 * Contract for a node held in a NodeDeformer. It exposes a local transform through set, get,
 * translate, rotate and scale calls, and a world transform through getToWorldTransform. It also
 * covers adding siblings, detaching from the parent, visibility, and the owning NodeDeformer with
 * its index. GeometricShape implements it.
 */
package com.zalbelix.opt.ui.eruption;

public interface NodeDeformerNode {
	/**
	 * ワールド座標系への Transform を得る．
	 */
	public void getToWorldTransform(Transform transform);
	

	public void setTransform(Transform transform);
	public void getTransform(Transform transform);
	public void setIdentity();

	public void setTranslate(Vector3D trans);
	public void setRotateEuler(int config, Vector3D rot);
	
	public void mulScale(Vector3D scale);
	public void resetTransform();

	/** 
	 * 同じ階層にノードを追加する．
	 * @param sibling_node  追加するノード
	 * @param relative     このノードとの relative transform
	 */
	public void addSiblingNode(NodeDeformerNode sibling_node, Transform relative);

	/**
	 * 親から外れる
	 */
	public void removeFromParent();
	

	/**
	 * このノードの表示を操作する．
	 */
	public void setVisible(boolean invisible);

	/**
	 * 自分自身の表示状態を取得する．
	 */
	public boolean isVisible();

	/**
	 * 自分自身が属しているNodeDeformerを得る．
	 */
	public NodeDeformer getParent();
	public int getParentIndex();
}
