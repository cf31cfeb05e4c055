/*
 * Focusable push button whose label may be a String or an XString. All three constructors pass
 * null to Component and drop the label, and setLabel, setEnabled, requestFocus and setFont have
 * empty bodies.
 */
package com.zalbelix.ui;

import com.zalbelix.lang.XString;

public final class Button extends Component implements Interactable {
    public Button(){
        super(null);
    }

    public Button(String label){
        super(null);
    }

    public Button(XString label){
        super(null);
    }

    public void setLabel(String label){
    }

    public void setLabel(XString label){
    }

    public void setEnabled(boolean state){
    }

    public void requestFocus(){
    }

    public void setFont(Font font){
    }
}
