package com.ixvano.opt.ui;

import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;

/**
 * 透過色を設定できるImage．
 */
public class TransparentImage extends Image {

    /**
     * 機内生成用．
     */
    protected TransparentImage() {
    }

    /**
     * 引数に指定されたImageからTransparentImageを生成する．
     * 
     * @param img
     *            元となるImage．
     * @return 生成したTransparentImage．
     */
    public static TransparentImage createTransparentImage(Image img) {
        // Returns null. The private constructor taking img is never called.
        return null;
    }

    /**
     * コンストラクタ．
     * @param img 元となるImage．
     */
    private TransparentImage(Image img) {
    }

    /**
     * 透過色の有効・無効を設定する．
     * @param isEnable trueで有効，falseで無効．
     */
    public void setTransparentEnabled(boolean isEnable) {
    }

    /**
     * 透過色を設定する．
     * @param color 色．
     */
    public void setTransparentColor(int color) {
    }

    /**
     * このImageに描画するためのGraphicsを取得する．
     */
    public final Graphics getGraphics() {
        // final, so subclasses cannot replace it. Returns null rather than a Graphics for this
        // image.
        return null;
    }

    /**
     * このImageを破棄する．
     */
    public void dispose() {
    }

    /**
     * このImageの横幅を取得する．
     * @return 横幅．
     */
    public int getWidth() {
        return 0;
    }

    /**
     * このImageの高さを取得する．
     * @return 高さ．
     */
    public int getHeight() {
        return 0;
    }

}
