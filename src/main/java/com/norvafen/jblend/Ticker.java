/*
 * A screen-wide, one-line strip whose text scrolls left. attachText stores the label, remembers
 * the panel it was measured on and the text's pixel width, and resets the offset. setLabel reuses
 * that remembered panel, so the constructor must call attachText first. Each advance call moves
 * the text 3 pixels left, wraps it back to the right edge once it has fully left, and repaints at
 * the stored position; paint draws the framed box with the text shifted by the current offset.
 */
package com.norvafen.jblend;

public class Ticker extends JBComponent
{
    /**
     * Panel the text was last measured on; setLabel depends on it being set.
     */
    LowGraphicsPanel canvas;
    /**
     * Pixel width of the current label, used as the wrap limit in advance.
     */
    int textWidth;
    /**
     * Horizontal shift added to the text's x; starts at 0 and decreases as the text scrolls.
     */
    int scrollOffset;
	static final int SCROLL_STEP = 3;

    public Ticker(Container2 panel, LowGraphicsPanel g, int i, byte text[]) {
        super(panel, i);
        textWidth = 0;
        scrollOffset = 0;
        log(
                (new StringBuffer())
                        .append("JBTicker   (")
                        .append(Integer.toHexString(getComponentId()))
                        .append("):construct()\n").toString()
        );
        attachText(g, PictoGlyphs.decodeText(text));
        // Height is one font line plus 8: paint insets by 2 on each side and draws the text 2
        // pixels inside the inset.
        setSize2(g.getScreenWidth(), JBComponent.fontHeight + 8);
        setBackgroundColor(JBComponent.COLOR_WHITE);
    }

    public int dispose()
    {
        return 0;
    }

    public int hideTicker()
    {
        setHighlighted(false);
        return 0;
    }

    /**
     * Returns -1 and leaves the text unchanged when no panel has been stored yet.
     */
    public int setLabel(String text)
    {
        log(
                (new StringBuffer())
                        .append("JBTicker   (")
                        .append(Integer.toHexString(getComponentId()))
                        .append("):setText(,)\n").toString()
        );
        if (canvas != null)
            return attachText(canvas, text);
        return -1;
    }

    public int attachText(LowGraphicsPanel g, String text)
    {
        super.setLabel(text);
		log(
                (new StringBuffer())
                        .append("JBTicker   (")
                        .append(Integer.toHexString(getComponentId()))
                        .append("):setText()\n").toString()
        );
		canvas = g;
		textWidth = canvas.measureString(this.getLabel());
		scrollOffset = 0;
        return 0;
    }

    /**
     * Insets by 2 and draws the frame 1 pixel smaller, so a 240-wide ticker fills from x+2 at 235
     * wide, with the text clipped one pixel inside the frame.
     */
    public int paint(LowGraphicsPanel g, int x, int y, int color)
    { 
        log("JBTicker   (" + Integer.toHexString(getComponentId()) + "):show(" + x + "," + y + ")\n");
        setHighlighted(true);
        setPosition(x, y);
		x += 2;
		y += 2;
        int width = getWidth() - 4;
        int height = getHeight() - 4;
        g.setClipRect(x, y, width, height);
        g.setPaletteColor(getBackgroundColor());
		g.fillRectangle(x, y, width - 1, height - 1);
		g.setPaletteColor(getColor());
		g.drawRectangle(x, y, width - 1, height - 1);
		g.setClipRect(x + 1, y + 1, width - 2, height - 2);
        g.drawString( getLabel(), x + scrollOffset, y + 2, color);
        return 0; 
    }   

    public int advance(LowGraphicsPanel g)
    {

        log("JBTicker   (" + Integer.toHexString(getComponentId()) + "):update()\n"); 
        // Example: with textWidth 60 the offset runs 0, -3, ... -60, -63; -63 is below -60, so it
        // resets to getWidth(), say 240, and the text reenters from the right.
        scrollOffset -= 3;

		// once the text has scrolled fully out on the left, restart from the right edge
		if( scrollOffset < -1 * textWidth)
        {
			scrollOffset = getWidth();
        }
        
        this.paintAt(g, this.getX(), this.getY());
        return 0;   
    }

}
