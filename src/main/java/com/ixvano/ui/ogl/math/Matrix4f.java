package com.ixvano.ui.ogl.math;

/**
 * 4x4の行列を表すクラス。<br>
 */
public final class Matrix4f {
	/**
	 * 行列の要素。<br>
	 *
	 */
	public float[] m;
		/**
		 * Construct an empty Matrix4f.<br>
		 */
		public Matrix4f(){

		}
		/**
		 * Construct a Matrix4f from another one.<br>
		 *
		 * @param org The basis.<br>
		 */
		public Matrix4f(Matrix4f org){

		}

		public void mul(Matrix4f matrix){

		}

		public void mul(Matrix4f matrix1, Matrix4f matrix){

		}

		public void transform(Tuple4f vector){

		}
		/**
		 * 逆行列。<br>
		 *
		 */
		public void invert(){

		}
		/**
		 * 単位行列。<br>
		 *
		 */
		public void setIdentity(){

		}

		/**
		 * These return void, so whatever they apply lands in this matrix's own state rather than
		 * in a new Matrix4f.
		 */
		public void translate(float x, float y, float z){

		}

		public void rotate(float theta, float x, float y, float z){

		}

		public void scale(float x, float y, float z){

		}

		public void lookAt(Point3f dst, Point3f left, Vector3f right){

		}

}
