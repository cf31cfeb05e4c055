package com.ixvano.ui;

import com.ixvano.lang.XString;

/**
 * A button component showing an image and/or a text label.
 */
public final class AnchorButton extends AbstractButton {
    
    private Image image;
    private int image_width;
    private int image_height;
    private String text;
    /**
     * Fixed capacity of 8; brCount says how many slots are in use, so entries from brCount onward
     * carry no meaning.
     */
    private int[] brPos = new int[8];
    private int brCount = 0;
    private int imageTop = 0;
    private int textBase = 0;
    /**
     * Read once when the button is created, so a later change in display width is not picked up; a
     * 240-pixel display gives 238.
     */
    private int maxWidth = Display.getWidth() - 2;
    /**
     * Set when content changes so the next layout pass recomputes positions.
     */
    private boolean needLayout;
    
    /**
     * Constructor.
     */
    public AnchorButton() {
    }

    /**
     * Constructor.
     *
     * @param image image
     */
    public AnchorButton(Image image) {
    }
    
    /**
     * Constructor.
     *
     * @param text text object
     */
    public AnchorButton(String text) {
    }

    /**
     * Constructor.
     *
     * @param xstring text object
     */
    public AnchorButton(XString xstring) {
    }

    /**
     * Constructor.
     *
     * @param image image
     * @param text text object
     */
    public AnchorButton(Image image, String text) {
    }

    /**
     * Constructor.
     *
     * @param image image
     * @param xstring text object
     */
    public AnchorButton(Image image, XString xstring) {
    }

    /**
     * Sets the image object displayed in the AnchorButton.
     *
     * @param image image to be displayed
     */
    public void setImage(Image image) {
    }

    /**
     * Sets the AnchorButton label string.
     *
     * @param text string to be displayed
     */
    public void setText(String text) {
    }

    /**
     * Sets the XString label string.
     *
     * @param text string to be displayed
     */
    public void setText(XString text) {
    }

    /**
     * Sets the size of the AnchorButton.
     *
     * @param width width of the AnchorButton
     * @param height height of the AnchorButton
     */
    public void setSize(int width, int height) {
    }
    
    /**
     * Sets the font for the AnchorButton.
     *
     * @param font font
     */
    public void setFont(Font font) {
    }
    
    /**
     * Package hook run when the button is placed in a Panel.
     */
    void addedTo(Panel panel) {
    }

    /**
     * Synchronized, so two layout passes on the same button cannot overlap.
     */
    synchronized void layout() {
    }
    
    /**
     * Lays the content out within the given width.
     */
    private void layout(int width) {
    }

    /**
     * Paints the AnchorButton.
     *
     * @param g graphics for painting
     */
    void paint(Graphics g) {
    }

}
