/*
 * A final interactable component that holds no state: both constructors pass null to the
 * superclass, and every setter and focus request does nothing.
 */
package com.zalbelix.ui;

public final class ImageButton extends Component implements Interactable {
    
    public ImageButton() {
        super(null);
    }
    
    public ImageButton(Image image) {
        super(null);
    }
    
    public void setImage(Image image) {
        
    }
    
    public void setFont(Font font) {
        
    }
    
    public void setEnabled(boolean enabled) {
        
    }
    
    public void requestFocus() {
        
    }
}
