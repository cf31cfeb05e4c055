package com.ixvano.opt.ui;

/**
 * オーディオ属性の値を定義するクラスである．
 */
public class AudioPresenter2 {

    /**
     * ループ回数を設定する場合の属性指定整数値
     */
    public static final int LOOP = 128;

    /**
     * 再生速度を設定する場合の属性指定整数値
     */
    public static final int TEMPO = 129;

    /**
     * キーシフトを設定する場合の属性指定整数値
     */
    public static final int KEY_SHIFT = 130;

    /**
     * ボリュームを設定する場合の属性指定整数値
     */
    public static final int VOLUME = 131;

    /**
     * パンポットを設定する場合の属性指定整数値
     */
    public static final int PANPOT = 132;

    /**
     * トラック割り当てを設定する場合の属性指定整数値
     */
    public static final int TRACK_ASSIGNMENT = 133;

    /**
     * 機内生成用
     */
    protected AudioPresenter2() {
    }
 

}
