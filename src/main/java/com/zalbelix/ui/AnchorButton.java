/*
 * Focusable anchor button built from an icon, a String or XString label, or both, with settable
 * image, text and font.
 */
package com.zalbelix.ui;

import com.zalbelix.lang.XString;

public final class AnchorButton extends Component implements Interactable {
    /**
     * None of the six constructors keeps its icon or label; each passes null to Component's
     * package-private constructor.
     */
    public AnchorButton(){
        super(null);
    }

    public AnchorButton(Image icon){
        super(null);
    }

    public AnchorButton(String label){
        super(null);
    }

    public AnchorButton(XString label){
        super(null);
    }

    public AnchorButton(Image icon, String label){
        super(null);
    }

    public AnchorButton(Image icon, XString label){
        super(null);
    }

    public void requestFocus(){
    }

    public void setEnabled(boolean state){
    }

    public void setImage(Image icon){
    }

    public void setText(XString label){
    }

    public void setText(String label){
    }

    public void setFont(Font font){
    }
}
