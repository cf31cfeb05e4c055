package com.ixvano.opt.ui;

import com.ixvano.ui.Image;

/**
 * サブディスプレイの描画・情報取得を行うクラスである．
 */
public class SubDisplay {

    /**
     * 機内生成用．
     */
    protected SubDisplay() {
    }

    /**
     * サブディスプレイの画面幅を取得する．
     * @return 画面の幅
     */
    public static int getWidth() {
        // Width and height both return 0, so scaling an image by them divides by zero.
        return 0;
    }

    /**
     * サブディスプレイの画面高さを取得する．
     * @return 画面の高さ
     */
    public static int getHeight() {
        return 0;
    }

    /**
     * サブディスプレイのカラー対応状態を返す．
     * @return true：カラー false：モノクロ
     */
    public static boolean isColor() {
        return false;
    }

    /**
     * サブディスプレイの表示可能な総色数(総階調数)を返す．
     * @return 表示可能な色数
     */
    public static int numColors() {
        // Returns 0 colours, and isColor() returns false, whatever the display.
        return 0;
    }

    /**
     * サブディスプレイに画像を設定する．
     * @param img 表示する画像
     */
    public static void setImage(Image img) {
    }

}
