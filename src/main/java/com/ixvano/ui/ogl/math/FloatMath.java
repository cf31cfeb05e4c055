package com.ixvano.ui.ogl.math;

/**
 * 様々な関数を FloatMath クラスとして定義している
 */
public final class FloatMath {

    /**
     * Every member is a static native method, so no instance is needed, and the private
     * constructor stops outside code from creating one with new.
     */
    private FloatMath() {
    }

    /**
     * 引数の sin を計算して戻す。
     * 
     * 
     * @param x
     *            rad で指定する。
     * @return sin
     */
    public native static float sin(float x);

    /**
     * 引数の cos を計算して戻す。
     * 
     * 
     * @param x
     *            rad で指定する。
     * @return cos
     */
    public native static float cos(float x);

    /**
     * 引数の tan を計算して戻す。
     * 
     * 
     * @param x
     *            rad で指定する。
     * @return tan
     */
    public native static float tan(float x);

    /**
     * 引数の平方根を計算して戻す。
     * 
     * 
     * @param x
     *            0.0~3.40282347E+38 で指定する。
     * @return sqrt 0.0~1.8446743E+19 を戻す。
     */
    public native static float sqrt(float x);

    /**
     * 引数の arc tangent を計算して戻す。
     * 
     * 
     * @param x
     *            -3.40282347E+38~3.40282347E+38 で指定する。
     * @return arc tangent 0~pi/2
     */
    public native static float atan(float x);

    /**
     * 引数 x 、引数 y の arc tangent を計算して戻す。
     * 
     * 第一、第四象限に対しては、0~pi/2返す。 第二象限に対しては、pi/2~pi 、第二象限に対しては、-pi~pi/2 を返す。
     * x=0、y=0 に対しては、0を返す。 y=0、x<0に対しては、-pi を返す。
     * 
     * 
     * @param x
     *            <0の時は、-pi/2~0、x>0の時は、0~pi/2
     * @param y
     *            <0の時は、-pi~0、y>0の時は、0~pi
     */
    public native static float atan2(float y, float x);

}
