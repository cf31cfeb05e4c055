/*
 * Non-interactive image holder; neither constructor keeps its icon, and setImage does nothing.
 */
package com.zalbelix.ui;

public final class ImageLabel extends Component{
    public ImageLabel(){
        super(null);
    }

    public ImageLabel(Image icon){
        super(null);
    }

    public void setImage(Image icon){
    }
}
