/*
 * Holds static integer sqrt, sin, cos and atan2 methods that each return 0 whatever their
 * arguments, and cannot be instantiated.
 */
package com.ixvano.opt.ui.j3d;

public final class Math {
    private Math(){}

    public static int sqrt(int a) throws IllegalArgumentException{
	return 0;
    }

    public static int sin(int x) {
	return 0;
    }

    public static int cos(int x) {
	return 0;
    }

    public static int atan2(int y, int x) {
	return 0;
    }
}
