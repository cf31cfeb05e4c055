package com.ixvano.ui.graphics3d;

import com.ixvano.ui.util3d.Transform;

/**
 * Drawable container for other Object3D elements. Per the element methods, one object may sit in
 * only one Group or ObjectInstance3D at a time, and adding it elsewhere throws
 * IllegalArgumentException. Valid indexes run from 0 to getNumElements() - 1. setTime,
 * setPerspectiveCorrectionEnabled, setBlendMode and setTransparency apply to every element.
 */
public class Group extends DrawableObject3D
{
	/**
	 * Public, unlike the ActionTable and Texture constructors, so applications may create groups
	 * directly.
	 */
	public Group(){};

	/**
	 * Package-private. The int argument is ignored, and the DrawableObject3D int constructor
	 * always receives 0.
	 */
	Group(int i){ super(0); }
   /**
	  * 他のオブジェクトからの参照をすべて削除する.
	  */
	public void dispose(){}

   /**
     * 組み込んでいるオブジェクトの数を取得する．
     * @return 組み込まれているオブジェクトの数
     */
	public int getNumElements(){	return 0;}

   /**
     * 指定した番号のオブジェクトを取得する．<br>
     * <p>Group クラスは同じオブジェクトがグループの中に重複して存在することは出来ない．
     * したがって，本メソッドが返すオブジェクトは，他の GroupオブジェクトやObjectInstance3D
     * オブジェクトに含まれることはない.
     * @param index 番号
     * @return 指定されたオブジェクト
     * @exception IndexOutOfBoundsException indexは 0 以上かつ getNumElements() 未満でなければならない
     */
	public Object3D getElement(int index){return null;}

   /**
     * 指定した番号のオブジェクトを組み込みから削除する．
     * <p>Group クラスは同じオブジェクトがグループの中に重複して存在することは出来ない．
     * したがって，本メソッドが返すオブジェクトは，他のGroupオブジェクトやObject
     * Instance3Dオブジェクトに含まれることはない.
     * @param index 番号
     * @exception IndexOutOfBoundsException indexは 0 以上かつ getNumElements() 未満でなければならない
     */
	public void removeElement(int index){}

   /**
     * オブジェクトを追加する．
     * <p>Group クラスは同じオブジェクトがグループの中に重複して存在することは出来ない．
     * したがって， element が象徴する DrawableObject3D が他の Group の中に既に存在する場合，
     * IllegalArgumentException が投げられる．
     * @param elem オブジェクト
     * @exception IllegalArgumentException elemが他のGroupオブジェクトやObjectInstance3Dオブジェクトの中に配置されている場合
     */
	public void addElement(Object3D elem){}

   /**
     * 変換行列を設定する．
     * @param transform 変換行列
     * @exception NullPointerException transform が null の場合
     */
	public void setTransform(Transform transform){}

   /**
     * 変換行列を指定したTransformオブジェクトに複写する．
     * @param transform 格納する変換マトリクス
     * @exception NullPointerException transform が null の場合
     */
	public void getTransform(Transform transform){}

   /**
     * 構成するオブジェクト全てにモーフィング表示に使用する変数を設定する．
     * 本メソッドを実行する前にsetAction(table, actionNo)でアクションを設定しておくこと．
     * @param data モーフ
     */
	public void setTime(int data){}

   /**
     * 構成するオブジェクト全ての透視変換デフォルトを設定．
     * @param data trueの場合，透視変換を有効とする
     *                           falseの場合も，setPerspectiveView()の設定を適用する
     */
	public void setPerspectiveCorrectionEnabled(boolean data){}

   /**
     * 構成するオブジェクト全ての合成モードを設定する．
     * @param data 合成モード({@link ImageSprite}を参照)
     * @see ImageSprite
     */
	public void setBlendMode(int data){}

   /**
     * 構成するオブジェクト全ての透明度指定．
     * @param data 透明度
     */
	public void setTransparency(float data){}
}
