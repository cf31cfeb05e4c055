package com.ixvano.opt.ui;

import com.ixvano.system.StoreException;
import com.ixvano.ui.UIException;

/**
 * イルミネーション機能を提供する．
 */
public class IlluminationDisplay {
    /**
     * イルミネーション設定情報の識別子
     */
    public static final int THEME_PACKAGE = 0;

    /**
     * 機内生成用．
     */
    protected IlluminationDisplay() {
    }

    /**
     * イルミネーション情報の設定を行う．
     * 
     * @param type
     *            種別
     * @param aData
     *            設定データ
     * @exception UIException
     *                データ形式不正時に例外を発生する．
     */
    public static void setIlluminationDisplay(int type, byte[] aData) throws UIException {
    }

    /**
     * イルミネーションのプレビューを行う．
     * 
     * @param aData
     *            設定データ
     * @exception UIException
     *                データ形式不正時に例外を発生する．
     */
    public static void preview(byte[] aData) throws UIException {
    }

    /**
     * テーマ情報の設定を行う．
     * 
     * @param type
     *            種別
     * @param theme
     *            テーマ指定
     * @exception StoreException
     *                設定種別不正時に例外を発生する．
     */
    public static void setIlluminationTheme(int type, int theme) throws StoreException {
    }

    /**
     * テーマ情報を取得する．
     * 
     * @param type
     *            種別
     * @return 取得データ
     * @exception StoreException
     *                取得種別不正時に例外を発生する．
     */
    public static byte[] getIlluminationDisplay(int type) throws StoreException {
        // Returns null for every type, including THEME_PACKAGE (0), and never throws
        // StoreException.
        return null;
    }

}
