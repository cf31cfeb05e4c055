/*
 * Pick option flags. MCE_USE_ONLY_GS_PRUNING (0x03) contains the MCE_USE_GS_PRUNING bit (0x01).
 */
package com.zalbelix.opt.ui.eruption;

/**
 * ピック用パラメータクラス．<br/>
 */

public final class Pick {
	public static final int MCE_USE_GS_PRUNING = 0x01;
	public static final int MCE_USE_ONLY_GS_PRUNING = 0x03;
}
