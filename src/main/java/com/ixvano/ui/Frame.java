package com.ixvano.ui;

/**
 * An abstract class.
 */
public abstract class Frame {
	/**
	 * Indicates a specification of a SoftLabel located on the left side of the property frame.
	 */
	public static final int SOFT_KEY_1 = 0;
	/**
	 * Indicates a specification of a SoftLabel located on the right side of the property frame.
	 */
	public static final int SOFT_KEY_2 = 1;

	/**
	 * New frames start with a white background and black foreground; each instance then keeps its
	 * own copy in bgcolor and color.
	 */
	static final int defaultBackground = Graphics.white;
	int bgcolor = defaultBackground;
	static final int defaultForeground = Graphics.black;
	int color = defaultForeground;
	//
	// This value is set by layout manager. Applications can get
	// the component size and location by getWidth(), getHeight(),
	// left,top,right,bottom.
	//
	int x,y,width,height;
	int left,top,right,bottom;

	/**
	 * A width of 0 means no border is drawn.
	 */
	int border_width = 0;
	/**
	 * Value for border selecting a solid line.
	 */
	static final int BORDER_SOLID = 1;
	int border;

	Frame parent;

	/**
	 * softLabel1 belongs to SOFT_KEY_1 (0) and softLabel2 to SOFT_KEY_2 (1); setSoftLabel rejects
	 * any other key with IllegalArgumentException.
	 */
	String softLabel1;
	String softLabel2;
	boolean softLabelShown = false;

	/**
	 * Per-frame implementation object, built by createImpl.
	 */
	FrameImpl impl;
	/**
	 * Taken from the shared ScreenUpdater instance when the frame is constructed.
	 */
	ScreenUpdater screenUpdater = ScreenUpdater.getInstance();

	/**
	 * Constructs a Frame.
	 */
	public Frame() {
	}

	Frame(Frame parent) {
	}

	static FrameImpl createImpl(Frame frame) {
		return null;
	}

	/**
	 * Obtains the height of the frame.
	 *
	 * @return height
	 */
	public int getHeight() {
		return 0;
	}

	/**
	 * Obtains the width of the frame.
	 *
	 * @return width
	 */
	public final int getWidth() {
		return 0;
	}

	/**
	 * Sets the background.
	 * Sets the background RGB according to the transferred value 
	 * and paints the background in that color.
	 *
	 * @param color color to be set
	 */
	public void setBackground(int color) {
	}

    /**
     *
     * Sets a soft key label.
     *
     * @param softKey SOFT_KEY_1 or SOFT_KEY_2
     * @param label The label string.
     * @exception IllegalArgumentException thrown, if the value of <code>softKey</code> is neither SOFT_KEY_1 nor SOFT_KEY_2.
     */
	public void setSoftLabel(int softKey, String label) {
	}

	void processEvent(int type, int param) {
	}

	/**
	 * Repaints the frame.
	 */
	void repaint() {
	}

	/**
	 * Displays the frame on LCD.
	 *
	 * @param g Graphics object
	 */
	void paint(Graphics g) {
	}

	/**
	 * Static, so labels can be converted without a frame instance.
	 */
	static String convertAllControlCode(String label) {
		return null;
	}

	/**
	 * ソフトラベルの表示・非表示を設定します。
	 * @param visibility true：表示／false：非表示
	 */
	public void setSoftLabelVisible(final boolean visibility) {};
}
