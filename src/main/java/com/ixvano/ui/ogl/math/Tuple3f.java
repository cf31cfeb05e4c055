package com.ixvano.ui.ogl.math;

/**
 * x,y,zの3要素を持つタプルの基底クラス<br>
 */
public abstract class Tuple3f {
	/**
	 * X座標を表す数値。<br>
	 *
	 */
	public float x;
	/**
	 * Y座標を表す数値。<br>
	 *
	 */
	public float y;
	/**
	 * Z座標を表す数値。<br>
	 *
	 */
	public float z;
		/**
		 * xyzを0で初期化するコンストラクタ。
		 */
		public Tuple3f(){

		}

		/**
		 * 数値付きコンストラクタ。
		 *
		 * @param x X成分
		 * @param y Y成分
		 * @param z Z成分
		 */
		public Tuple3f(float x, float y, float z){

		}

		/**
		 * Accepts any Tuple3f, so different subclasses can be combined with one another.
		 */
		public void add(Tuple3f vector){

		}

}
