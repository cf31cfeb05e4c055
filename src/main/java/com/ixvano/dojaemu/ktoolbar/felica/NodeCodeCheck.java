package com.ixvano.dojaemu.ktoolbar.felica;

/**
 * <FONT color=#ff7f00>[機能]</FONT>
 * <p>
 * ＮＯＤＥ　ＣＯＤＥチェッククラス<br>
 * <br>
 * ノードコード処理時の共通functionベースクラス<br>
 * <br>
 * <FONT color=#ff7f00>[注意]</FONT>
 * <p>
 *
 * </p>
 */
public abstract class NodeCodeCheck
{
}
