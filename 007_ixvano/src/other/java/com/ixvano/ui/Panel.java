/*
 * Container Frame. components holds the child widgets, and num_components counts how many are in
 * use. Placement goes to layoutManager and focus to focusManager. Key and soft-key events arrive
 * through processEvent, fireKeyEvent and fireSoftKeyEvent. moveCursor, setFocus and ensureVisible
 * move focus and scroll, with y0 and canScroll holding the scroll state.
 */
package com.ixvano.ui;

/**
 *com.ixvano.ui.Panel<BR>
 */
public class Panel extends Frame{

    private static final int TITLE_COLOR = Graphics.silver;
    /**
     * Read from Font.defaultHeight once, when the class is initialized.
     */
    private static final int SCROLL_HEIGHT = 
    Font.defaultHeight;


    Component[] components;
    int num_components;
    private String title;
    private ComponentListener componentListener;
    private SoftKeyListener softKeyListener;
    private KeyListener keyListener;

    FocusManager focusManager;
    AbstractLayout layoutManager;
    Font initFont;

    int x_margin, y_margin;
    int xpos, ypos;
    int y0;

    boolean needFullPaint, canScroll;

    {
    // Runs before the body of each constructor, so both start with margins of 1, needFullPaint
    // true and canScroll false.
    x_margin = y_margin = 1;
    needFullPaint = true;
    canScroll = false;
    }

    public Panel(){
    super( );
    }

    Panel( Frame parent ){
    super( parent );
    }

    public void setTitle( String title ){
    }


    int getViewHeight(){
    return 0;
    }

    public void setBackground( int mode ){
    }

    public void add( Component comp ){
    }

    private int getVisibility( Component c ){
    return 0;
    }


    public void setComponentListener( ComponentListener cl ){
    }

    public void setSoftKeyListener( SoftKeyListener l ){
    }

    public void setKeyListener( KeyListener l ){
    }

    public void setFocusManager( FocusManager f ){
    }

    public FocusManager getFocusManager(){
    return null;
    }

    public void setLayoutManager( LayoutManager l ){
    }


    public void setSoftLabel( int menuID, String label ){
    }

    /**
     * Final, so subclasses such as PopupMenu cannot override it. In the shown body it returns 0.
     */
    public final int getHeight() {
    return 0;
    }

    void setLogicalHeight( int h ){
    }

    void layout() {
    }

    private int getFocusedIndex(){
    return 0;
    }


    /**
     * getFocusedComponent and getComponentIndex lock on the Panel instance.
     */
    synchronized Component getFocusedComponent(){
    return null;
    }

    void setFocus( Component c) {
    }

	// Scroll screen to make component visible
    void ensureVisible( Component c ){
    }

    Component getComponent( int index ){
    return null;
    }

    synchronized int getComponentIndex( Component c ){
    return 0;
    }

    void fireKeyEvent(int type, int code) {
    }

    void fireSoftKeyEvent(int type, int code){
    }

    boolean offScreen( Component c ){
    return false;
    }


    // Screen paint / update
    void paint( Graphics g ){
    }


    void moveCursor( int code ){
    }

    void processEvent( int type, int code ){
    }

    void fireComponentEvent( Component c, int type, int code ){
    }

}
