package com.ixvano.opt.ui;

/**
 * 複数のスプライトを一度にまとめて表示したり，スプライト同士の衝突判定を行うためにスプライトをまとめるオブジェクトである．
 */

public class SpriteSet {

    /**
     * The array is not kept, so getCount() returns 0 and getSprites() returns null.
     */
    public SpriteSet(Sprite[] sprites) {
	}

    /**
     * SpriteSetに含まれるSpriteの数を返す．
     * @return Spriteの数
     */
    public int getCount() {
        return 0;
    }

    /**
     * Spriteの配列を返す．
     * @return Spriteの配列
     */
    public Sprite[] getSprites() {
        return null;
    }

    /**
     * Spriteを返す．
     * @param index スプライトのインデックス
     * @return 指定したインデックスのSprite
     */
    public Sprite getSprite(int index) {
        return null;
    }

    /**
     * 全スプライトの組で衝突判定を設定する．
     */
    public void setCollisionAll() {
    }

    /**
     * 指定したスプライトとの組で衝突判定を設定する．
     * @param index スプライトのインデックス
     */
    public void setCollisionOf(int index) {
    }

    /**
     * 2つのスプライトが衝突しているかどうかを返す．
     * @param index1 スプライトのインデックス1
     * @param index2 スプライトのインデックス2
     * @return true 衝突している false 衝突していない
     */
    public boolean isCollision(int index1, int index2) {
        return false;
    }

    /**
     * 衝突判定ステータスを返す．
     * @param index スプライトのインデックス
     * @return 衝突判定ステータス int型の各ビットに衝突先スプライトのインデックスが対応する
     */
    public int getCollisionFlag(int index) {
        // Each bit stands for one sprite index, so only indices 0 to 31 fit. Bit 31 is the sign
        // bit. Returns 0, meaning no collisions.
        return 0;
    }

}
