/*
 * Base of every UI widget. Each one keeps its owning panel, font, visible/enabled/focused flags,
 * position, size and colors. paint, update and repaint handle drawing, while addedTo, setFocused,
 * requestFocus and processEvent cover its life in a Panel. Default colors are black on white. In
 * the shown bodies the getters return 0, and canTakeFocus and processEvent return false.
 */
package com.ixvano.ui;

/**
 *すべてのコンポーネントのベースクラスです。<br>
 *すべてのコンポーネントは、このクラスのサブクラスです。
 */
public abstract class Component{
    // Class Component is abstract class

    private static int defaultColor = Graphics.black;
    /**
     * Shared by all components, while the color and bgcolor fields hold each instance's own
     * values.
     */
    private static int defaultBackground = Graphics.white;

    Panel panel;
    Font userFont;

    boolean visible;
    boolean enabled;
    boolean focused;

    int x, y;
    int width, height;
    int color;
    int bgcolor;
    boolean explicitSize;

    /**
     * getWidth and getHeight are final, so no subclass can change how size is reported.
     */
    public final int getHeight(){return 0;}

    void setDefaultHeight( int h ) {
    }

    public final int getWidth(){ return 0;}

    void setDefaultWidth( int w ){
    }

    public int getX(){return 0; }

    public int getY(){return 0;}

    public void setBackground( int argb ){
    }

    public void setForeground( int argb ){

    }

    public void setLocation( int x, int y ){
    }

    public void setSize( int w, int h ){
    }

    public void setVisible( boolean enable ){
    }

    public void setFont( Font userFont )
    {
    }


    // screen update
    void repaint(){
    }


    void paintIfVisible( Graphics g ){

    }


    void repaintIfVisible( Graphics g ){

    }


    void paint( Graphics g ){
    }
    void update( Graphics g ){
    }
    boolean setupClipping( Graphics g ){return false;}
    void paint(){
    }


    // life cycle
    void addedTo( Panel p ) {

    }

    void setEnabled( boolean enable ){
    }

    boolean canTakeFocus(){
	return false;
    }

    private boolean isInPanel(){
	return false;
    }

    void setFocused( boolean focused ){
    }


    void requestFocus(){

    }

    boolean processEvent( int type, int keyCode ){
	return false;
    }


    void layout(){
    }

}
