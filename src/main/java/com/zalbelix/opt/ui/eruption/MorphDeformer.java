package com.zalbelix.opt.ui.eruption;

/**
 * 頂点モーフ演算を行う変形クラス．<br/>
 * 本クラスは {@link com.zalbelix.opt.ui.eruption.Animatable Animatable} 
 * クラスのサブクラスである．<br/>
 */

public final class MorphDeformer
extends Animatable {
	/** 
	 * MorphDeformer のターゲット数の上限．<br />
	 */
	public static final int MCE_TARGET_MAX = 4;
	/**
	 * This constructor is package-private, so only code in this package can create a deformer from
	 * a bare target count.
	 */
	MorphDeformer( int target_num ) {
	}
	/** 
	 * VertexBuffer のターゲット配列を指定してモーフィングデフォーマーを生
	 * 成する．<br/>
	 * @param    targets    VertexBuffer のターゲット配列
	 */
	public MorphDeformer( VertexBuffer[] targets ) {
	}
	/** 
	 * 所定ターゲットに割り当てられた VertexBuffer を得る．<br/>
	 * @param    index     ターゲットのインデックス
	 * @return             所定のターゲットの VertexBuffer
	 * @see #getTargetNum
	 */
	public final VertexBuffer getTargetBuffer( int index ) {
		return null;
	}

	/** 
	 * ターゲット数を得る．<br/>
	 * @return             本モーフィングデフォーマーが保持しているターゲット数
	 */
	public final int getTargetNum() {
		// MCE_TARGET_MAX states the upper limit of 4 targets.
		return 0;
	}
	/** 
	 * 変形ブレンドの重み(配列)を設定する．<br/>
	 * @param    weight     設定ウェイト配列
	 */
	public final void setWeight( float[] weight ) {
	}
}
