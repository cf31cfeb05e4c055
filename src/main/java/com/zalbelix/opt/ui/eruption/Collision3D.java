/*
 * Static hit tests between segments, geometric shapes and figures, view-volume tests against a
 * camera, and a draw-region query. There is no state, so calls can come in any order. Every test
 * returns false, and getDrawRegion leaves its region untouched.
 */
package com.zalbelix.opt.ui.eruption;

public final class Collision3D {
	/**
	 * Distinct bits 1, 2 and 4, so they combine with OR: 1|4 gives 5, a value the int options
	 * parameter accepts.
	 */
	public static final int MCE_ISHIT_NOT_NODEDEFORMER_GS = 1;
	public static final int MCE_ISHIT_NOT_FIGURE_GS = 2;
	public static final int MCE_ISHIT_NOT_INDEXBUFFER_GS = 4;

	/**
	 * This overload and the one with crossPoint third differ only in argument order, and both
	 * return false without writing crossPoint.
	 */
	public static final boolean isHit(Vector3D p0, Vector3D p1, GeometricShape gs, Transform gsTrans, Vector3D crossPoint) {
		return false;
	}

	public static final boolean isHit(GeometricShape gs0, GeometricShape gs1, Transform gsTrans0, Transform gsTrans1, boolean[] crossOverLeast) {
		return false;
	}

	public static final boolean isHit(Vector3D p0, Vector3D p1, Vector3D crossPoint, GeometricShape gs, Transform gsTrans) {
		return false;
	}

	/**
	 * The figure overloads take output arrays gsBuffer and gsBufrerIndex, but they return false
	 * without filling either one.
	 */
	public static final boolean isHit(Vector3D p0, Vector3D p1, Figure figure, Transform figureTrans, GeometricShape[] gsBuffer, int[] gsBufrerIndex, int options) {
		return false;
	}

	public static final boolean isHit(GeometricShape gs, Figure figure, Transform gsTrans, Transform figureTrans, GeometricShape[] gsBuffer, int[] gsBufrerIndex, int options) {
		return false;
	}

	public static final boolean isHit(Vector3D p0, Vector3D p1, Vector3D crossPoint, Figure figure, Transform figureTrans, GeometricShape[] gsBuffer, int[] gsBufrerIndex, int options) {
		return false;
	}

	/**
	 * Each view-volume test comes in two forms, one with a camera transform and one with NDC box
	 * and sphere bounds. All of them return false and write nothing to the output arrays.
	 */
	public static final boolean isInViewVolume(Figure mrm, Transform mrmTrans, Camera camera, Transform camTrans, IndexBuffer[] acceptedSubMesh, int[] nAcceptedSubMesh, int kind) {
		return false;
	}

	public static final boolean isInViewVolume(Figure mrm, Transform mrmTrans, Camera camera, Vector3D ndcBBoxMin, Vector3D ndcBBoxMax, Vector3D ndcBSphereCenter, IndexBuffer[] acceptedSubMesh, int[] nAcceptedSubMesh, int kind) {
		return false;
	}

	public static final boolean isInViewVolume(VertexBuffer vertexBuffer, IndexBuffer indexBuffer, Transform ivtTrans, Camera camera, Transform camTrans, int kind) {
		return false;
	}

	public static final boolean isInViewVolume(VertexBuffer vertexBuffer, IndexBuffer indexBuffer, Transform ivtTrans, Camera camera, Vector3D ndcBBoxMin, Vector3D ndcBBoxMax, Vector3D ndcBSphereCenter, int kind) {
		return false;
	}

	public static final void getDrawRegion(Figure figure, Transform ivtTrans, Graphics3D g3d, RegionI region) {
	}
}
