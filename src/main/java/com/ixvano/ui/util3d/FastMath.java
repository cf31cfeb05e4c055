/*
 * Offers static float math (arithmetic, square root, trigonometry, absolute value and conversion
 * to and from an int form) through public methods, each matched by a package-private native NTV
 * method for the same operation. The class cannot be instantiated. A fixed set of exceptions is
 * built once in static fields, exArg makes an IllegalArgumentException from a message, and
 * checkValue takes one float to vet.
 */
package com.ixvano.ui.util3d;

public class FastMath {
    native static int NTVfloatToInnerInt(float x);
    native static float NTVinnerIntToFloat(int x);
    native static float NTVadd(float a, float b);
    native static float NTVsub(float a, float b);
    native static float NTVmul(float a, float b);
    native static float NTVdiv(float a, float b);
    native static float NTVsqrt(float x);
    native static float NTVsin(float x);
    native static float NTVcos(float x);
    native static float NTVtan(float x);
    native static float NTVasin(float x);
    native static float NTVacos(float x);
    native static float NTVatan(float x);
    native static float NTVatan2(float a, float b);
    native static float NTVabs(float x);

    private final static int B = 4096;
	/**
	 * The private constructor keeps FastMath a static-only holder.
	 */
	private FastMath() {
		;
	}

	/**
	 * These exceptions are created once, when the class loads. A thrown shared instance carries
	 * the stack trace from its construction, not from the throw site.
	 */
	static final OutOfMemoryError EX_OME = new OutOfMemoryError();
	static final IllegalArgumentException EX_IFV = new IllegalArgumentException("Invalid float value");
	static final NullPointerException EX_NPE = new NullPointerException();
	static final IllegalArgumentException EX_AIL = new IllegalArgumentException("Invalid length");
	static final IllegalArgumentException EX_IAE = new IllegalArgumentException();
	static final ArithmeticException EX_ARI = new ArithmeticException();
	static IllegalArgumentException exArg(String msg) {
		return null;
	}
	static void checkValue(float x) {
	}
	
	public static int floatToInnerInt(float x) {
		return 0;
	}

	public static float innerIntToFloat(int x) {
		return 0;
	}

	public static float add(float a, float b) {
		return 0;
	}

	public static float sub(float a, float b) {
		return 0;
	}

	public static float mul(float a, float b) {
		return 0;
	}

	public static float div(float a, float b) {
		return 0;
	}

	public static float sqrt(float x) {
		return 0;
	}

	public static float sin(float x) {
		return 0;
	}

	public static float cos(float x) {
		return 0;
	}

	public static float tan(float x) {
		return 0;
	}

	public static float asin(float x) {
		return 0;
	}

	public static float acos(float x) {
		return 0;
	}

	public static float atan(float x) {
		return 0;
	}

	public static float atan2(float a, float b) {
		return 0;
	}

	public static float abs(float x) {
		return 0;
	}
}
