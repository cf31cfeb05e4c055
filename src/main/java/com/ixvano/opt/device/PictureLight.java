package com.ixvano.opt.device;

/**
 * Flash time constants run 1 to 3, from shortest to longest. 0 matches none of them.
 */
public class PictureLight {
    /**
     * Flashtimeの設定値(短い)
     */
    public static final int FLASH_SHORT = 1;

    /**
     * Flashtimeの設定値(中間)
     */
    public static final int FLASH_MIDDLE = 2;

    /**
     * Flashtimeの設定値(長い)
     */
    public static final int FLASH_LONG = 3;

    /**
     * 機内生成用．
     */
    protected PictureLight() {
    }

    /**
     * PictureLightのインスタンス取得．
     * 
     * @return PictureLightのインスタンス．
     */
    public static PictureLight getPictureLight() {
        return null;
    }

    /**
     * フラッシュの点灯・消灯．
     * 
     * @param flag
     *            true：点灯，false：消灯
     */
    public void light(boolean flag) {
    }

    /**
     * フラッシュの点灯状態を取得．
     * 
     * @return 点灯していればtrue，消灯していればfalse
     */
    public boolean isLightOn() {
        // Returns false even after light(true), because light() keeps no state.
        return false;
    }

    /**
     * フラッシュの光の色調を設定する．
     * 
     * @param color
     *            色調
     */
    public void setColor(int color) {
    }

    /**
     * フラッシュの光の色調を取得する．
     * 
     * @return 色調
     */
    public int getColor() {
        return 0;
    }

    /**
     * ワンショットでフラッシュをたく．
     */
    public void flash() {
    }

    /**
     * フラッシュが発光中かどうかを取得する．
     * 
     * @return true：発光中 false：発光していない
     */
    public boolean isFlashBusy() {
        return false;
    }

    /**
     * フラッシュの発光時間を設定する．
     * 
     * @param time
     *            FLASH_SHORT 発光時間が短い FLASH_MIDDLE 発光時間が中間 FLASH_LONG 発光時間が長い
     */
    public void setTime(int time) {
    }

    /**
     * フラッシュの発光時間を取得する．
     * 
     * @return FLASH_SHORT 発光時間が短い FLASH_MIDDLE 発光時間が中間 FLASH_LONG 発光時間が長い
     */
    public int getTime() {
        // Returns 0, which is none of FLASH_SHORT, FLASH_MIDDLE or FLASH_LONG.
        return 0;
    }

}
