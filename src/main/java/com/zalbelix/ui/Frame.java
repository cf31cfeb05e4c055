/*
 * Abstract top-level screen with soft key labels, an arrow label and a background colour. It
 * offers a public no-argument constructor and two package-private ones used by Canvas.
 */
package com.zalbelix.ui;

public abstract class Frame{
    /**
     * The arrow values are distinct single bits, so ORing them gives unique sums; for example,
     * ARROW_LEFT | ARROW_UP is 3.
     */
    public static final int ARROW_DOWN =8;
    public static final int ARROW_LEFT =1;
    public static final int ARROW_RIGHT =4;
    public static final int ARROW_UP =2;
    /**
     * Soft keys use 0 to 3. SELECT_KEY is 4, the same value as ARROW_RIGHT, so keep the key and
     * arrow groups apart.
     */
    public static final int SOFT_KEY_1 =0;
    public static final int SOFT_KEY_2 =1;
    public static final int SOFT_KEY_3 =2;
    public static final int SOFT_KEY_4 =3;
    public static final int SELECT_KEY =4;

    public Frame(){
    }

    Frame(Object frame){
    }

    Frame(Object frame, int bodyHeight){
    }

    public final int getHeight(){
        return 0;
    }

    public final int getWidth(){
        return 0;
    }

    public void setBackground(int color){
    }

    public void setSoftLabel(int key, String label){
    }

    public void setSoftLabelVisible(boolean visible){
    }

    public void setSoftArrowLabel(int arrow){
    }
}
