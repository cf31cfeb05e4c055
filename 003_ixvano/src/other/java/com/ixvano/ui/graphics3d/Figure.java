package com.ixvano.ui.graphics3d;

/**
* ２次元画像を表示可能なクラス．
* <p>Figureクラスは，2次元画像(スプライト)データを3次元空間上に表示する機能を提供する．
* 絵柄数は1, 2, 4, 8, 16, 32, 64, 128のいずれか，得られる絵柄数は，使用するModelから取得可能である．
* 絵柄を変更することにより，パラパラマンガのようなアニメーション表現が可能になる．
* また，絵柄の代わりにTimeモーフを使用する方法と，絵柄とTimeモーフも同時に使用する方法もある．
* <p>Figureクラスは描画中のデータの変更を行うことはできない．<br>
* Graphics3D.renderObject3D(DrawableObject3D object3D, Transform transform)の実行中や
* setGraphics3D(Graphics3D g3d)の実行中など，
* GRAPHICS_LOCKEDになっている間はオブジェクト生成は出来ない．<br>
* <p>Figureオブジェクトは頂点座標とテクスチャ座標のマトリクス変換は保持しないが，
* テクスチャ用マトリクスを保持する．
* テクスチャ用マトリクスはFigureに対するテクスチャのマッピング状態を制御する．<br>
* 従って，Figureに対する制御では頂点に対する制御は出来ないが，テクスチャに関する制御が出来る．
*/
public class Figure extends DrawableObject3D
{
	/**
	 * Package-private. The int argument is ignored, and the DrawableObject3D int constructor
	 * always receives 0.
	 */
	Figure(int i){ super(0); }

	/**
	 * Package-private, with an implicit super() call. Per the method notes, setAction must come
	 * before setTime or setPattern. The pattern count is a power of two from 1 to 128.
	 */
	Figure(){};

   /**
     * テクスチャを設定する．
     * @param texture テクスチャ
     */
	public void setTexture(Texture texture){}
   /**
     * テクスチャの設定を変更する．
     * @param textures テクスチャ
     */
	public void setTextures(Texture[] textures){}

   /**
     * アクションを設定する．
     * @param table アクションテーブル
     * @param actionNo アクション番号
     */
	public void setAction(ActionTable table, int actionNo){}
   /**
     * アクションテーブルを取得する．
     * @return アクションテーブル
     */
	public ActionTable	getActionTable() { return null; }

   /**
     * モデルdataのモーフィング表示に使用する変数を設定する．
     * 本メソッドを実行する前にsetAction(table, actionNo)でアクションを設定しておくこと．
     * @param data モーフ
     */
	public void setTime(int data){}
   /**
     * 現在のポリゴンの種類数（絵柄数，モーフ数)を返す．
     * @return 種類数
     */
	public int getNumPatterns(){	return 0;	}
   /**
     * 表示する絵柄を変更する．
     * 本メソッドを実行する前にsetAction(table, actionNo)でアクションを設定しておくこと．
     * @param data モーフ
     */
	public void setPattern(int data){}

	// ************************************************************
	// 以下のメソッドはFigureでは実行されても無効なメソッドです。
	// やむを得ず、オーバーライドします。

	/**
	 * no operation
	 */
	public void setPerspectiveCorrectionEnabled(boolean perspectiveCorrect){}
	/**
	 * no operation
	 */
	public void setBlendMode(int blendMode){}
	/**
	 * no operation
	 */
	public void setTransparency(float trans){}
}
