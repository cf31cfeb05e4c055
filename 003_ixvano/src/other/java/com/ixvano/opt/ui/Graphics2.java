package com.ixvano.opt.ui;

import com.ixvano.opt.ui.j3d.AffineTrans;
import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;
import com.ixvano.ui.MediaImage;

/**
 * Imageを描画するためのグラフィックコンテキスト．
 * getImageで表示状態の画像を返す．
 */
public class Graphics2 extends Graphics {
    
    /**
     * 拡大・縮小補正モード：通常（補正なし）．
     */
    public static final int CM_NORMAL = 0;
    /**
     * 拡大・縮小補正モード：拡大．
     */
    public static final int CM_ZOOM = 0x100;

    /**
     * レンダリング補正モード"ImageをそのままVRAM上にコピーする"．
     */
    public static final int OP_REPL = 0x00;
    /**
     * レンダリング補正モード"加算合成"．
     */
    public static final int OP_ADD = 0x01;
    /**
     * レンダリング補正モード"減算合成"．
     */
    public static final int OP_SUB = 0x02;

    /**
     * 機内生成用．
     */
    protected Graphics2() {
    }
    
    /**
     * 座標系の設定．
     * @param coordinateMode 座標系モード
     */
    public void setCoordinateMode(int coordinateMode) {
    }

    /**
     * Imageの描画における補正モードの指定．
     * 
     * @param drawingMode 補正モードの指定
     * @param alphaMode 透明度の指定
     * @param transparency 透明度
     */
    public void setRenderMode(int drawingMode, int alphaMode, int transparency) {
    }

    /**
     * この対象によって表わされる画像の領域をコピーする，新しい画像を返す．
     * @param x 領域のx座標
     * @param y 領域のy座標
     * @param width 領域の横幅
     * @param height 領域の縦幅
     * @return この対象によって表わされる画像の領域をコピーする，新しい画像
     */
    public Image getImage(int x, int y, int width, int height) {
        // Returns null for every region, including zero or negative width and height. No copy of
        // the drawn image is made.
        return null;
    }

    /**
     * 数字を描画する．
     * 指定桁にて右詰めで表示される．
     * @param number 表示対象数字
     * @param x 描画位置x座標
     * @param y 描画位置y座標
     * @param digits 描画桁
     */
    public void drawNumber(int number, int x, int y, int digits) {
    }

    /**
     * {@link MediaImage}における任意順番番号のイメージを表示する．
     * @param mi MediaImage
     * @param index 表示対象のイメージ番号
     * @param x 表示位置x座標
     * @param y 表示位置y座標
     */
    public void drawNthImage(MediaImage mi, int index, int x, int y) {
    }

    /**
     * SpriteSetを表示する．
     * @param spriteSet 表示対象のSpriteSet
     */
    public void drawSpriteSet(SpriteSet spriteSet) {
    }
    
    /**
     * 指定位置にSpriteSetを表示する．
     * @param spriteSet 表示対象のSpriteSet
     * @param x1 表示位置x座標
     * @param y1 表示位置y座標
     */
    public void drawSpriteSet(SpriteSet spriteSet, int x1, int y1) {
    }

    /**
     * 色の中間色を計算する．
     * @param color1 色1(RGB)
     * @param color2 色2(RGB)
     * @param ratio 色1に対する色2の中間色の比率
     * @return 指定された色の中間色
     */
    public static int getIntermediateColor(int color1, int color2, int ratio) {
        // Static, so no Graphics2 instance is needed. Returns 0, which is black as RGB, for any
        // pair of colours and any ratio, even when both colours are equal.
        return 0;
    }
    
    /**
     * Imageを描画する．
     */
    public void drawImage(Image img, AffineTrans affinetrans, int x2, int y2, int width, int height) {
    }
    
    /**
     * Image全体を描画する． 
     */
    public void drawImage(Image img, AffineTrans affinetrans) {
    }
}
