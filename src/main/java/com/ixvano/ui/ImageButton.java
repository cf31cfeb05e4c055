package com.ixvano.ui;

/**
 *画像ボタンを定義します。<BR>
 */

public class ImageButton extends AbstractButton {

    private Image image;

    /**
     *ImageButtonを作成します。<BR>
     */
    public ImageButton(){
        // Explicit super() runs AbstractButton's constructor before anything in this class.
        super();
    }

    /**
     *画像を指定してImageButtonを作成します。<BR>
     *@param  img ボタンに表示する画像<BR>
     */
    public ImageButton(Image img){
        super();
    }

    /**
     *ボタンに含まれるイメージオブジェクトを設定します。  <BR>
     *@param  img ボタンに表示する画像<BR>
     */
    public void setImage(Image img){
    }

    /**
     *ImageButton paint <BR>
     */
    void paint( Graphics g ){
    }
}
