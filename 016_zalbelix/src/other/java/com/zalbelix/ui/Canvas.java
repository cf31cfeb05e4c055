/*
 * Abstract drawing surface built on Frame, where subclasses must supply paint and may override the
 * other hooks. Both constructors pass null to package-private Frame constructors. getGraphics and
 * the keypad queries here return null or 0, and repaint, processEvent and the IME methods have
 * empty bodies, so any behaviour comes from overrides.
 */
package com.zalbelix.ui;

public abstract class Canvas extends Frame{
    /**
     * These constant groups reuse values: IME_CANCELED, ALPHA and DISPLAY_PASSWORD are all 1, and
     * IME_COMMITTED, NUMBER and DISPLAY_ANY are all 0. A bare int therefore cannot tell which
     * group it came from.
     */
    public static final int IME_COMMITTED =0;
    public static final int IME_CANCELED =1;
    public static final int ALPHA =1;
    public static final int KANA =2;
    public static final int NUMBER =0;
    public static final int DISPLAY_ANY =0;
    public static final int DISPLAY_PASSWORD =1;

    public Canvas(){
        super(null);
    }

    /**
     * The flags argument is ignored; this constructor passes a body height of 0 to Frame.
     */
    protected Canvas(int flags){
        super(null, 0);
    }

    public Graphics getGraphics(){
        return null;
    }

    public Graphics getGraphics(boolean pictoColorEnabled){
        return null;
    }

    public void init(Graphics graphics){
    }

    public abstract void paint(Graphics graphics);

    public void repaint(){
    }

    public void repaint(int x, int y, int width, int height){
    }

    public void processEvent(int type, int keyCode){
    }

    public int getKeypadState(){
        return 0;
    }

    public int getKeypadState(int condition){
        return 0;
    }

    public void imeOn(String text, int mode, int maxSize){
    }

    public void imeOn(String text, int mode, int maxSize, int keyboardType){
    }

    public void processIMEEvent(int message, String data){
    }
}
