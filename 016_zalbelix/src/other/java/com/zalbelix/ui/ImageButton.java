/*
 * Focusable image button: both constructors pass null to Component, and the icon given to them or
 * to setImage is not stored.
 */
package com.zalbelix.ui;

public final class ImageButton extends Component implements Interactable {
    public ImageButton(){
        super(null);
    }

    public ImageButton(Image icon){
        super(null);
    }

    public void requestFocus(){
    }

    public void setEnabled(boolean state){
    }

    public void setImage(Image icon){
    }
}
