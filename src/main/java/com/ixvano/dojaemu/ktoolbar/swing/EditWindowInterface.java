/*
 * Edit window contract: a cancel flag plus two checks that report failure by throwing.
 */
package com.ixvano.dojaemu.ktoolbar.swing;

/**
 * 編集ウィンドウのインターフェース
 */
public interface EditWindowInterface
{
	public boolean isCanceled();

	public void checkInput() throws Exception;

	public void checkFormat() throws Exception;
}
