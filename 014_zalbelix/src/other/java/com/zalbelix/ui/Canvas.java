/*
 * Abstract screen base that extends Frame, and subclasses must implement paint(Graphics). Both
 * constructors pass null to Frame, and the protected one also passes 0 and ignores its type
 * argument. The other methods are empty or return null or 0. The constants form three sets that
 * each start at 0, so equal values from different sets cannot be told apart by number alone.
 */
package com.zalbelix.ui;

public abstract class Canvas extends Frame {

// Constructors
	public Canvas(){
		super(null);
	}
	protected Canvas(int type){
		super(null,0);
	}

// Methods
	public Graphics getGraphics(){
		return null;
	}
	public void init(Graphics g){
	}
	public abstract void paint(Graphics p0);

	public void repaint(){
	}
	public void repaint(int x, int y, int width, int height){
	}
	public void processEvent(int type, int param){
	}
	public int getKeypadState(){
		return 0;
	}
	public int getKeypadState(int group){
		return 0;
	}
	public void imeOn(String text, int displayMode, int inputMode){
	}
	public void imeOn(String text, int displayMode, int inputMode, int limit){
	}
	public void processIMEEvent(int type, String text){
	}
// Constants
	public static final int IME_COMMITTED = 0;

	public static final int IME_CANCELED = 1;

	public static final int NUMBER = 0;

	public static final int ALPHA = 1;

	public static final int KANA = 2;

	public static final int TRADITIONAL_HANZI = 3;

	public static final int SIMPLIFIED_HANZI = 4;

	/**
	 * The value 5 is not assigned in this set, so HANGUL is 6 rather than 5.
	 */
	public static final int HANGUL = 6;

	public static final int PORTUGUESE = 7;

	public static final int DISPLAY_ANY = 0;

	public static final int DISPLAY_PASSWORD = 1;
}
