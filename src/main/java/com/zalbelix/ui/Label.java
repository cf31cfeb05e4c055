/*
 * Static text widget with a String or XString label and an alignment. Every constructor passes
 * null to Component and drops its text and alignment, and the setters have empty bodies.
 */
package com.zalbelix.ui;

import com.zalbelix.lang.XString;

public final class Label extends Component {
    /**
     * The alignment values 0 to 2 are what the alignment constructors and setAlignment take.
     */
    public static final int LEFT =0;
    public static final int CENTER =1;
    public static final int RIGHT =2;

    public Label(){
        super(null);
    }

    public Label(XString label){
        super(null);
    }

    public Label(String label){
        super(null);
    }

    public Label(XString label, int alignment){
        super(null);
    }

    public Label(String label, int alignment){
        super(null);
    }

    public void setText(XString label){
    }

    public void setText(String label){
    }

    public void setAlignment(int alignment){
    }

    public void setFont(Font font){
    }
}
