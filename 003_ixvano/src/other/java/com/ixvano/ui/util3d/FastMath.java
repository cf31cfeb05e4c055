/*
 * Static float helpers: conversion between float and an int inner form, the four basic operations,
 * and square root, absolute value and trigonometry. A private constructor makes calls go only
 * through these static methods.
 */
package com.ixvano.ui.util3d;

/**
 * fastfloatをサポートする数学計算クラス。<br>
 * setFastFloatSupportEnabledで有効・無効を切り替える。<br>
 * 有効の場合、FastMathのfloatに関する計算は、intの計算と等価な処理を行う。<br>
 * 無効の場合はfloat計算と等価な処理を行う。 <br>
 */
public class FastMath {
	/**
	 * Private so no instance can be made; each member below is static, so callers never need one.
	 */
	private FastMath() {}

	/** float値(doubleのキャストで可能なfloat値)を、内部表現のint値に変換する。
	 * setFastFloatSupportEnabled==trueの場合、バイナリ等価な
	 * 変換を行う。<br>
	 * setFastFloatSupportEnabled==falseの場合、(float)f*65536*65536と等価
	 * な計算を行う。MAX_INT付近で変換結果がおかしくなる場合がある。<br>
	 * @param f float値(doubleのキャストで可能なfloat値)
	 */
	public static int floatToInnerInt(float f) {
		return 0;
	}
	/** 内部表現のint値をfloat値に変換する。
	 * @param i 内部表現のint値
	 * @return float値
	 */
	public static float innerIntToFloat(int i) { 
		return 0;
	}

	// 四則演算
	public static float add(float a, float b) { return 0; 	}
	public static float sub(float a, float b) { return 0; 	}
	public static float mul(float a, float b) { return 0; 	}
	public static float div(float a, float b) { return 0; 	}

	// 数学関数
	public static float sqrt(float a){ return 0; 	}
	public static float sin(float a) { return 0; 	}
	public static float cos(float a) { return 0; 	}
	public static float tan(float a) { return 0; 	}
	public static float asin(float a){ return 0; 	}
	public static float acos(float a){ return 0; 	}
	public static float atan(float a){ return 0; 	}
	public static float atan2(float a, float b){ return 0; 	}
	public static float abs(float a) { return 0; 	}
}
