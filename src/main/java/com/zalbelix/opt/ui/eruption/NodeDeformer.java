package com.zalbelix.opt.ui.eruption;

/**
 * Holds nodes in an indexed list of up to capacity entries. Each node records a parent index and a
 * transform relative to that parent.
 */
public final class NodeDeformer
extends Animatable {
	/**
	 * This constructor is package-private, so the fix flag can be set only from within this
	 * package.
	 */
	NodeDeformer( int capacity, boolean fix ) {
	}
	/**
	 * NodeDeformer を生成する．<br/>
	 * <br/>
	 * @param capacity Nodeの最大数<br/>
	 */
	public NodeDeformer( int capacity ) {
	}
	/**
	 * 所定のListIndexにNodeをセットする．
	 * <br/>
	 * @param    index     所定のListIndex<br/>
	 * @param    node     セットしたいNode
	 * @param    parent_index  親のIndex<br/>
	 * @param    local_transform  親からの相対 Transform<br/>
	 */
	public final void setNode( int index, NodeDeformerNode node, int parent_index, Transform local_transform ) {
	}
	/**
	 * Node追加
	 * <br/>
	 * @param node 追加したいNode
	 */
	public final void addNode( NodeDeformerNode node, int parent_index, Transform local_transform ) {
	}
	/** Nodeを取り外す<br/>
		<br/>
		@param    index     Nodeを取り外したい場所
	**/
	public final void removeNode( int index ) {
	}


	/** 
	 * 所定の ListIndex に設定されている NodeDeformerNode インスタンスを得る．<br/>
	 * @param    index     所定の ListIndex<br/>
	 * @return             ListIndexに設定されているNodeDeformerNode
	 */
	public final NodeDeformerNode getNode( int index ) {
		return null;
	}

	/**
	 * Node の数を取得する．
	 * <br/>
	 * @return             現在設定されている Node の数
	 */
	public final int getNodeNum() {
		return 0;
	}
	public final TransformTree getRefTransformTree() {
		return null;
	}
	/**
	 * isNode is static and takes Object, so it can be asked about any value, including one that is
	 * not a NodeDeformerNode.
	 */
	public final static boolean isNode( Object node ) {
		return false;
	}
	public final void setVisible( int node_index, boolean b ) {
	}
	public final boolean isVisible( int node_index ) {
		return false;
	}
	public final int getTransformIndex( int node_index ) {
		return 0;
	}

}
