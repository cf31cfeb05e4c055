package com.ixvano.opt.ui;

import com.ixvano.opt.ui.j3d.AffineTrans;
import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;
import com.ixvano.ui.MediaImage;

/**
 *
 * 拡張された描画システムを提供する。<br>
 *
 * <br>
 *
 */
public class Graphics2 extends Graphics {
    /**
     * 基本座標系による描画を示す定数。
     */
    public static final int CM_NORMAL = 0;
    /**
     * ズーム座標系による描画を示す定数。
     */
    public static final int CM_ZOOM = 256;
    /**
     * 直前のデータを、Image内容で上書きする描画モード
     */
    public static final int OP_REPL = 0;
    /**
     * Imageのアルファ値を直前の値に加算する描画モード
     */
    public static final int OP_ADD = 1;
    /**
     * Imageのアルファ値を直前の値から減算する描画モード
     */
    public static final int OP_SUB = 2;

    /**
     * Graphics2を構築します。
     */
    protected Graphics2() {
        // TODO: 未実装
    }

    /**
     * 座標系を変更します。
     *
     * @param mode CM_NORMAL または CM_ZOOM
     */
    public void setCoordinateMode(int mode) {
        // TODO: 未実装
    }

    /**
     * 描画モードを設定します。<br>
     *
     * @param opt オプション
     * @param renderer OP_REPL：直前のデータをImage内容で上書きする / OP_ADD：alpha値を直前の値に加算する / OP_SUB：alpha値を直前の値から減算する
     * @param alpha 透過度の設定値
     */
    public void setRenderMode(int opt, int renderer, int alpha) {
        // TODO: 未実装
    }

    /**
     * 指定された座標(x,y)を左上の位置として指定サイズ(width,height)のイメージを取得する。<br>
     *
     * @param x  左上の座標点
     * @param y  左上の座標点
     * @param width  取得サイズ
     * @param height  取得サイズ
     * @return 指定座標における位置、サイズで取得されたイメージデータ
     */
    public Image getImage(int x, int y, int width, int height) {
        // TODO: 未実装
        return null;
    }

    /**
     * 指定された座標に数値を描画する。<br>
     *
     * @param num 描画する数値
     * @param x  左上の描画座標点
     * @param y  左上の描画座標点
     * @param angle 描画方法の指定
     */
    public void drawNumber(int num, int x, int y, int angle) {
        // TODO: 未実装
    }

    /**
     * MediaImageに含まれるn番目の画像を描画する。<br>
     *
     * @param nthImage 画像
     * @param num 描画する画像の番号
     * @param x  左上の描画座標点
     * @param y  左上の描画座標点
     */
    public void drawNthImage(MediaImage nthImage, int num, int x, int y) {
        // TODO: 未実装
    }

    /**
     * SpriteSetデータを描画する。<br>
     *
     * @param ss 描画するSpriteSet
     */
    public void drawSpriteSet(SpriteSet ss) {
        // TODO: 未実装
    }

    /**
     * 指定箇所にSpriteSetデータを描画する。<br>
     *
     * @param ss 描画するSpriteSet
     * @param x  左上の描画座標点
     * @param y  左上の描画座標点
     */
    public void drawSpriteSet(SpriteSet ss, int x, int y) {
        // TODO: 未実装
    }

    /**
     * 2色の中間色を求める。<br>
     *
     * @param startColor 開始色
     * @param endColor 終了色
     * @param level 中間の度合い
     * @return 中間色
     */
    public static int getIntermediateColor(int startColor, int endColor, int level) {
        // TODO: 未実装
        return 0;
    }

    /**
     * アフィン変換しながら指定した領域の画像を描画する。<br>
     *
     * @param img イメージ
     * @param at アフィン変換
     * @param src_x イメージの描画開始X位置
     * @param src_y イメージの描画開始Y位置
     * @param src_w イメージの描画サイズ
     * @param src_h イメージの描画サイズ
     */
    public void drawImage(Image img, AffineTrans at, int src_x, int src_y, int src_w, int src_h) {
        // TODO: 未実装
    }

    /**
     * アフィン変換しながら画像全体を描画する。<br>
     *
     * @param img イメージ
     * @param at アフィン変換
     */
    public void drawImage(Image img, AffineTrans at) {
        // TODO: 未実装
    }

    /**
     * 同期解除の間隔を取得する。<br>
     *
     * @return 同期解除の間隔
     */
    public int getSyncUnlockInterval() {
        //TODO:未実装
        return 0;
    }

    /**
     * 同期を解除する。<br>
     *
     * @param mode モード
     * @return 結果の値
     */
    public int syncUnlock(int mode) {
        //TODO:未実装
        return 0;
    }
}
