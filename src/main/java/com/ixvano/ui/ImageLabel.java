/*
 * Component that shows one Image on a Panel. The image is set through the constructor or setImage
 * and drawn by paint.
 */
package com.ixvano.ui;

/**
 *Panel上に画像を表示するコンポーネントです。<BR>
 */
public final class ImageLabel extends Component{

    private Image image;

    public ImageLabel(){

    }

    public ImageLabel( Image image ){
    }

    public void setImage(Image image){
    }


    void paint( Graphics g ){
    }
}
