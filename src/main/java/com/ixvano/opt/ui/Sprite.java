package com.ixvano.opt.ui;

import com.ixvano.ui.Image;

/**
 * スプライト．
 */
public class Sprite {

    /**
     * 機内生成用．
     */
    protected Sprite() {
    }

    /**
     * コンストラクタ．
     * @param img 設定するイメージ全体
     */
    public Sprite(Image img) {
    }

    /**
     * コンストラクタ．
     * @param img イメージ
     * @param srcX イメージの横方向開始座標
     * @param srcY イメージの縦方向開始座標
     * @param srcWidth イメージの横方向幅
     * @param srcHeight イメージの縦方向高さ
     */
    public Sprite(Image img, int srcX, int srcY, int srcWidth, int srcHeight) {
    }

    /**
     * スプライトの座標変更.
     * @param x x座標
     * @param y y座標
     */
    public void setLocation(int x, int y) {
    }

    /**
     * SpriteのImageを変更する．
     * @param img イメージ
     */
    public void setImage(Image img) {
    }

    /**
     * SpriteのImageを変更する．
     * @param img イメージ
     * @param srcX イメージのx座標
     * @param srcY イメージのy座標
     * @param srcWidth イメージの横方向幅
     * @param srcHeight イメージの縦方向高さ
     */
    public void setImage(Image img, int srcX, int srcY, int srcWidth, int srcHeight) {
    }

    /**
     * Spriteの表示・非表示を設定する．
     * @param flag true 表示 false 非表示
     */
    public void setVisible(boolean flag) {
    }

    /**
     * Spriteの表示・非表示を取得する．
     * @return true 表示 false 非表示
     */
    public boolean isVisible() {
        // Returns false even after setVisible(true), because the setters store nothing.
        return false;
    }

    /**
     * 反転モードを設定する．
     * @param flipMode 反転モード
     */
    public void setFlipMode(int flipMode) {
    }
    
    /**
     * レンダリング補正機能．
     * @param drawingMode レンダリング補正機能
     * @param alphaMode 透明度指定
     * @param transparency 透明度
     */
    public void setRenderMode(int drawingMode, int alphaMode, int transparency) {
    }

    /**
     * スプライトのx座標を取得する．
     * @return スプライトのx座標を返す．
     */
    public int getX() {
        // Position is 0,0 regardless of setLocation().
        return 0;
    }

    /**
     * スプライトのy座標を取得する．
     * @return スプライトのy座標を返す．
     */
    public int getY() {
        return 0;
    }

    /**
     * スプライトの幅を取得する．
     * @return スプライトの幅を返す．
     */
    public int getWidth() {
        // Width and height are 0 even when built from an Image or from a srcWidth/srcHeight
        // region.
        return 0;
    }

    /**
     * スプライトの高さを取得する．
     * @return スプライトの高さを返す．
     */
    public int getHeight() {
        return 0;
    }

}
