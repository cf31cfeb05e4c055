package com.ixvano.opt.ui;

/**
 * ボタン操作以外のユーザインタフェイスを提供する．
 */
public class PointingDevice {

    /**
     * マウスモードを示す．
     */
    public static final int MODE_MOUSE = 0;
    /**
     * ジョイスティックモードを示す．
     */
    public static final int MODE_JOYSTICK = 1;

    /**
     * X軸方向の最大値を示す．
     */
    public static final int MAX_DIRECTION_X = +127;
    /**
     * X軸方向の最小値を示す．
     */
    public static final int MIN_DIRECTION_X = -128;
    /**
     * Y軸方向の最大値を示す．
     */
    public static final int MAX_DIRECTION_Y = +127;
    /**
     * Y軸方向の最小値を示す．
     */
    public static final int MIN_DIRECTION_Y = -128;

    /**
     * 機内生成用．
     */
    protected PointingDevice() {
    }

    /**
     * PointingDeviceの有効化/無効化．
     * 
     * @param isEnable
     *            True:有効化，False:無効化
     */
    public static void setEnabled(boolean isEnable) {

    }

    /**
     * PointingDeviceが有効/無効かを取得する．
     * 
     * @return True:有効，False:無効
     */
    public static boolean isEnabled() {
        // Returns false even after setEnabled(true), because the setter keeps no state.
        return false;
    }

    /**
     * 現在のポインティングデバイスのx座標を取得する．
     * 
     * @return 現在のポインティングデバイスのx座標を返す．
     */
    public static int getX() {
        return 0;
    }

    /**
     * 現在のポインティングデバイスのy座標を取得する．
     * 
     * @return 現在のポインティングデバイスのy座標を返す．
     */
    public static int getY() {
        return 0;
    }

    /**
     * ポインティングデバイスの座標を設定する．
     * 
     * @param x
     *            現在のポインティングデバイスのx座標を任意の値に変更する．
     * @param y
     *            現在のポインティングデバイスのy座標を任意の値に変更する．
     */
    public static void setPosition(int x, int y) {

    }

    /**
     * カーソルの表示/非表示．
     * 
     * @param visible
     *            True:表示，False:非表示
     */
    public static void setVisible(boolean visible) {

    }

    /**
     * ポインティングデバイスが使用可能かどうかの判定．
     * 
     * @return True：使用可，False：使用不可
     */
    public static boolean isAvailable() {
        return false;
    }

    /**
     * ポインティングデバイスのモード変更．
     * 
     * @param mode
     *            マウス/ジョイスティック
     */
    public static final void setMode(int mode) {
    }

    /**
     * ポインティングデバイスのモードを取得する．
     * 
     * @return マウス/ジョイスティック
     */
    public static final int getMode() {
        // Returns 0, which is MODE_MOUSE, whatever setMode() received.
        return 0;
    }

    /**
     * ジョイスティックモードにおける，X軸方向の入力データを取得する．
     * 
     * @return 入力が存在しない場合は0を返却する．
     */
    public static int getDirectionX() {
        // Returns 0, the documented no-input value, which lies inside
        // MIN_DIRECTION_X..MAX_DIRECTION_X (-128..127).
        return 0;
    }

    /**
     * ジョイスティックモードにおける，Y軸方向の入力データを取得する．
     * 
     * @return 入力が存在しない場合は0を返却する．
     */
    public static int getDirectionY() {
        return 0;
    }

    /**
     * ジョイスティックモードにおける，Z軸方向の入力データを取得する．
     * 
     * @return 入力が存在しない場合は0を返却する．
     */
    public static int getDirectionZ() {
        return 0;
    }

    /**
     * ジョイスティックモードにおける，Z軸方向の入力データの最大値を取得する．
     * 
     * @return Z軸方向の最大値
     */
    public static int getMaxDirectionZ() {
        // Returns 0, so scaling getDirectionZ() by this maximum would divide by zero.
        return 0;
    }

}
