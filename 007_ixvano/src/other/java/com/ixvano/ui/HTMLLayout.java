/*
 * Lays out panel components by HTML-like tags. begin opens a tag (CENTER, LEFT, RIGHT or P), br
 * adds a break and end closes the tag. The result is an HTMLElements tree that layout and
 * processComponents walk, with ypos carrying the vertical position. The margins are 2 across and 1
 * down, and p_height is 3.
 */
package com.ixvano.ui;

import java.util.Vector;

/**
 *HTMLコンポーネントレイアウトマネージャーです。<BR>
 */
public class HTMLLayout extends AbstractLayout {
    public static final String CENTER = "CENTER";
    public static final String LEFT = "LEFT";
    public static final String RIGHT = "RIGHT";
    public static final String P = "P";

    private static final String BR = "BR";

    private static final int x_margin = 2, y_margin = 1, p_height = 3;
    private static final int P_IN = 1, P_OUT = 2, BR_OUT = 3;

    private Panel panel;
    private HTMLElements elements;
    private int ypos;

    public void begin( String tag ){
    }

    public void br(){

    }

    public void end(){

    }

    void setPanel( Panel p ){

    }

    void addComponent( Component c ){
    }



    void layout(){
    }

    void processComponents( String currentTag, Vector children ){
    }


    void process_P(){
    }

    void process_BR( boolean nobreak ){

    }

    void layout(HTMLElements element, int[] result, String currentTag, Vector children ){
    }


}
