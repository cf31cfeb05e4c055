/*
 * A final non-interactive component holding no state; its constructor's image is ignored and its
 * setters do nothing.
 */
package com.zalbelix.ui;

public final class ImageLabel extends Component {
    
    public ImageLabel() {
        super(null);
    }
    
    public ImageLabel(Image image) {
        super(null);
    }

    public void setImage(Image image) {
        
    }
    
    public void setFont(Font font) {
        
    }
}
