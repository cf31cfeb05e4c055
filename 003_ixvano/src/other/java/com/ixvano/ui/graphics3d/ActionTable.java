package com.ixvano.ui.graphics3d;

/**
* アクションテーブルを表すクラス．
* <p>ActionTableクラスはアクション(Figureオブジェクトのアニメーション)を設定するためのテーブル
* データを表す．ActionTableが保持できるアクションの数は1, 2, 4, 8のいずれかであり，
* アクションテーブルを使用して，Figureに対して最大設定できるアクションの数も1, 2, 4, 8
* のいずれかとなる．Modelオブジェクトからは，1つのアクションのみ指定可を用いてを生成される．
* <p>ActionTableが保持できるアクションの最大フレーム数は，256を越えてはならない．
*/
public class ActionTable extends Object3D
{
	/**
	 * Package-private, so only code in this package can call it.
	 */
	ActionTable(){}		// ActionTableのインスタンスはDisplayIndependent3DDevice経由で生成されなければならない。

	/**
	 * The int argument is ignored, and the superclass int constructor always receives 0.
	 */
	ActionTable(int i){ super(0); }

   /**
     * アクションの数を取得する．
     * @return アクションの数
     */
	public int getNumActions(){return 0;}

   /**
     * 指定したアクション番号に対する最大フレーム番号を求める．
     * @param action アクション番号
     * @return アクションの最大フレーム番号
     */
	public int getMaxFrame(int action){return 0;}
}
