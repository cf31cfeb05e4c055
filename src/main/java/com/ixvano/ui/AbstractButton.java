package com.ixvano.ui;

/**
 *各種のボタンを表現するためのクラスです。<BR>
 */
abstract class AbstractButton extends Component implements Interactable{

    /**
     * Package-private so subclasses and other classes in this package can read and set it. Starts
     * false.
     */
    boolean pressed = false;

    /**
     *フォーカスを要求します。<BR>
     */
    public void requestFocus(){
    }

    /**
     *Componentの有効状態を設定します。<BR>
     */

    public void setEnabled(boolean enable){
    }


    /**
     *Key event を処理します。<BR>
     *@param  type イベントのタイプ。
     */
    boolean processEvent(int type, int keyCode){
	return false;
    }

}
