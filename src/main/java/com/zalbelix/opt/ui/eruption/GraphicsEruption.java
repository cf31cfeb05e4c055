package com.zalbelix.opt.ui.eruption;

/**
 * アプリケーションに向けたGraphicsEruptionインターフェース．
 */
public interface GraphicsEruption {


	/**
	 * Eruption描画を開始する．
	 */
	public void beginEruption();

	/**
	 * Eruption描画を終了する．
	 */
	public void endEruption();
}
