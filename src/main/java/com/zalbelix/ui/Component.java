/*
 * Abstract base for on-screen widgets, holding position, size, colours, font and visibility.
 * Subclasses in this package call the package-private Object constructor with null.
 */
package com.zalbelix.ui;

public abstract class Component {
    protected Component(){
    }

    Component(Object component){
    }

    /**
     * getHeight and getWidth are final, so subclasses cannot change how size is reported; both
     * return 0.
     */
    public final int getHeight(){
        return 0;
    }

    public final int getWidth(){
        return 0;
    }

    public int getX(){
        return 0;
    }

    public int getY(){
        return 0;
    }

    public void setBackground(int color){
    }

    public void setForeground(int color){
    }

    public void setLocation(int x, int y){
    }

    public void setSize(int width, int height){
    }

    public void setFont(Font font){
    }

    public void setVisible(boolean y){
    }
}
