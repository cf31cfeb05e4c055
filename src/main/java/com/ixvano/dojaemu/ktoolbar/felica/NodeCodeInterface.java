package com.ixvano.dojaemu.ktoolbar.felica;

/**
 * <FONT color=#ff7f00>[機能]</FONT>
 * <p>
 * ＮＯＤＥ　ＣＯＤＥインターフェース<br>
 * <br>
 * 当該システムで使用されるNODE CODE関連メソッドを定義する。<br>
 * <br>
 * <FONT color=#ff7f00>[注意]</FONT>
 * <p>
 *
 * </p>
 */
public interface NodeCodeInterface
{
    /**
     * 当該ノードの16進表記を返却する。<br>
     * 
     * @return String ＮＯＤＥ　ＣＯＤＥ 16進表記
     */
    public String getNodeCodeString();
}
