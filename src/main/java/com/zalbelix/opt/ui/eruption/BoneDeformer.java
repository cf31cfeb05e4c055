/*
 * Deformer sized by vertex count that accepts per-vertex bone indices and weights, a transform
 * index map and a link to a TransformTree. No argument is stored, so getTransNum returns 0,
 * getTransIndexMap returns null, and getTransformAndWeights leaves its arrays unchanged.
 */
package com.zalbelix.opt.ui.eruption;

public final class BoneDeformer extends Object3D {
	BoneDeformer(int vertexNum) {
	}

	public BoneDeformer(int vertexNum, int maxWeight) {
	}

	public final void setTransformAndWeights(int vertexIndex, short[] vboneIndex, float[] vweight, int vindexOffset) {
	}

	public final void getTransformAndWeights(int vertexIndex, short[] vboneIndex, float[] vweight) {
	}

	public final int getTransNum() {
		return 0;
	}

	public final void setTransIndexMap(short[] transIndexMap) {
	}

	public final short[] getTransIndexMap() {
		return null;
	}

	public final void couplingTransformTree(TransformTree transformTree, int mrmGNum) {
	}
}
