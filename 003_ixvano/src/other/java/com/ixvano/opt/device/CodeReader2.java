package com.ixvano.opt.device;

import com.ixvano.device.CodeReader;

/**
 * カメラデバイスを利用して，カメラ映像に写された2次元バーコードを読み取るための機能を提供する．
 */
public class CodeReader2 extends CodeReader {

    /**
     * CODE_ERフォーマット
     */
    public static final int CODE_ER = 9;

    /**
     * 機内生成用．
     */
    protected CodeReader2() {
    }
}
