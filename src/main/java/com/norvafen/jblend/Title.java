/*
 * A title-bar component whose height follows its wrapped text. The constructor and fitToContent
 * count the lines findLineBreak produces within the screen width less 8, and set the height to 4
 * plus lines times fontHeight; an empty label gets height 0. paint draws a bevelled box in the
 * three static colours and writes the lines left, centre or right aligned according to the tag.
 * The static drawTitle and measureTitle handle a one-line strip at the top of the screen in
 * plainStyle, then apply the settings returned by createDefaultFontSettings.
 */
package com.norvafen.jblend;

public class Title extends JBComponent {
	/**
	 * These three colours are filled in by the static block at the end of the class.
	 */
	static final int SHADOW_COLOR;
	static final int HIGHLIGHT_COLOR;
	static final int BORDER_COLOR;
	/**
	 * These values match the tag that getAlign returns and that paint switches on.
	 */
	static final int ALIGN_LEFT3 = 0;
	static final int ALIGN_RIGHT3 = 2;
	static final int ALIGN_CENTER = 1;
	
	public Title( Container2 panel	, LowGraphicsPanel g	, int title_id	, byte[] text )
	{
		super( panel , title_id )	;
		// Null text becomes an empty label, which gives the title a height of 0.
		if( text != null )
		{
			this.setLabel(PictoGlyphs.decodeText( text ))  ;
		}
		else
		{
			this.setLabel( new String(""))  ;
		}
		this.log( "JBTitle    (" + Integer.toHexString( this.getComponentId() ) 	+ "):construct('" + getLabel() + "')\n" );
		
		int width = g.getScreenWidth() - 8;
		int height = 0;
		if( this.getLabel().length() > 0 )
		{
			String wrap = this.getLabel();
			int c = 0;
			int i = 0;
			// Example: on a 240-pixel screen lines wrap at 232; three lines with fontHeight 16
			// give a height of 4 + 48 = 52.
			while (i < wrap.length()) {
				i = g.findLineBreak(wrap, i, wrap.length() - i, width);
				c++;
			}
			height = 4 + c * JBComponent.fontHeight;
		}
		this.setSize2( g.getScreenWidth() , height )			;
	}

	public static int drawTitle(LowGraphicsPanel g, String text)
	{
		// The string goes through platform-default bytes and is turned back into a String before
		// drawing.
		return drawTitle( g , text.getBytes() )	;
	}
	
	public static int drawTitle(LowGraphicsPanel g, byte[] text)
	{
		FontSpec old = g.createDefaultFontSettings();
		g.setFontSettings(JBComponent.plainStyle);
		int panelWidth = g.getScreenWidth();
		// The strip is one glyph tall plus 4, with dark right and bottom edges and white top and
		// left edges.
		int height = g.getGlyphSize() + 4;
		int panelX = 0;
		int panelY = 0;
		g.setClipRect(panelX, panelY, panelWidth, height);
		g.setPaletteColor(BORDER_COLOR);
		g.fillRectangle(panelX, panelY, panelWidth, height);
		g.setPaletteColor(SHADOW_COLOR);
		g.drawLine(panelX + panelWidth - 2, panelY + 1, panelX + panelWidth - 2, panelY +  height - 1);
		g.drawLine(panelX, panelY + height - 1, panelX + panelWidth - 1, panelY +  height - 1);
		g.setPaletteColor(COLOR_WHITE);
		g.drawLine(panelX, panelY, panelX + panelWidth - 1,panelY);
		g.drawLine(panelX, panelY, panelX, panelY +  height - 2);
		g.setClipRect(panelX + 2, panelY + 2, panelWidth - 4,  height - 4);
		g.drawStringAt(new String(text), panelX + 2, panelY + 2);
		g.setFontSettings(old);
		return 0     ;
	}
    public static int measureTitle( LowGraphicsPanel g , String text )
    {
    	return measureTitle(g,text.getBytes());
    }

    /**
     * The text is ignored: the height depends only on the plainStyle glyph size, so a 12-pixel
     * glyph gives 16.
     */
    public static int measureTitle( LowGraphicsPanel g , byte[] text )
    {
		FontSpec old = g.createDefaultFontSettings();
		g.setFontSettings(JBComponent.plainStyle);
		int height = g.getGlyphSize() + 4;
		g.setFontSettings(old);
		return height;
    }

        
    public int getAlign()
    {
        // The tag holds the alignment; only 0, 1 and 2 draw any text.
        return getTag();      
    }

    public int hide()
    {
		log( "JBTitle    (" + Integer.toHexString( this.getComponentId() ) 	+ "):notifyHide()\n" );
		setHighlighted(false);
		return 0 ;
    }

    public int paint( LowGraphicsPanel g   , int x , int y , int color )
    {
		log( "JBTitle    (" + Integer.toHexString( this.getComponentId() ) 	+ "):show(" + x + "," + y + ")\n" );
		setHighlighted(true);
		setPosition(x,y);
		// Line spacing here uses the glyph size, while the height was computed from fontHeight.
		int lineHeight = g.getGlyphSize();
		g.setClipRect( x, y, getWidth(), getHeight() );
		g.setPaletteColor( BORDER_COLOR );
		g.fillRectangle( x, y, getWidth(), getHeight() );
		g.setPaletteColor( SHADOW_COLOR );
		g.drawLine( x + getWidth() - 1, y + 1, x + getWidth() - 1, y + getHeight() );
		g.drawLine( x, y + getHeight() - 1, x + getWidth(), y + getHeight() - 1 );
		g.setPaletteColor( HIGHLIGHT_COLOR );
		g.drawLine( x, y, x + getWidth() - 1, y );
		g.drawLine( x, y, x, y + getHeight() - 1 );
		int lineY = y + 2;
		g.setClipRect( x + 2, y + 2, getWidth() - 4, getHeight() - 4 );
		String text = getLabel();
		// For a screen-wide title this equals the wrap width the constructor used.
		int wrapWidth = getWidth() - 8;
		x += 4;
		switch(getAlign())
		{
		case 0:
		{
			int start = 0;
			for(int end = 0; end < text.length();)
			{
				end = g.findLineBreak(text, end, text.length() - end, wrapWidth);
				g.drawString(text.substring(start, end), x, lineY, color);
				start = end;
				lineY += lineHeight;
				// stop once the lines run past the bottom edge
				if(lineY - getY() > getHeight())
					break;
			}
			break;
		}

		case 1:
		{
			int start = 0;
			for(int end = 0; end < text.length();)
			{
				end = g.findLineBreak(text, end, text.length() - end, wrapWidth);
				String line = text.substring(start, end);
				// x already includes the 4-pixel margin, so at width 240 a 100-pixel line starts
				// at x+4+70.
				g.drawString(line, x + (getWidth() - g.measureString(line)) / 2, lineY, color);
				start = end;
				lineY += lineHeight;
				if(lineY - getY() > getHeight())
					break;
			}
			break;
		}

		case 2:
		{
			int start = 0;
			for(int end = 0; end < text.length();)
			{
				end = g.findLineBreak(text, end, text.length() - end, wrapWidth);
				String line = text.substring(start, end);
				// At width 240 a 100-pixel line starts at x+4+132.
				g.drawString(line, x + wrapWidth - g.measureString(line), lineY, color);
				start = end;
				lineY += lineHeight;
				if(lineY - getY() > getHeight())
					break;
			}
			break;
		}

		// Any other tag draws only the bevelled box.
		default:
			break;
		}
		return 0 ;
    }


    /**
     * Repeats the constructor's line count and resets the width to the full screen width (width +
     * 8).
     */
    public int fitToContent( LowGraphicsPanel g )
    {
		log( "JBTitle    (" + Integer.toHexString( this.getComponentId() ) 	+ "):fit()\n" );

		int width = g.getScreenWidth() - 8;
		int height = 0;
		if( this.getLabel().length() > 0 )
		{
			String wrap = this.getLabel();
			int c = 0;
			int i = 0;
			while (i < wrap.length()) {
				i = g.findLineBreak(wrap, i, wrap.length() - i, width);
				c++;
			}
			height = 4 + c * JBComponent.fontHeight;
		}
		setSize2(width + 8, height);
        return 0 ;
    }
          
    /**
     * Logs, then returns what hide returns, which is 0.
     */
    public int dispose()
    {
		log( "JBTitle    (" + Integer.toHexString( this.getComponentId() ) 	+ "):del()\n" );
		return hide() ;
    }
    
    static 
    {
        // Each colour is packed once from a 24-bit RGB value through packRgb555.
        BORDER_COLOR    = LowGraphicsPanel.packRgb555( 0x303080 )  ;
        SHADOW_COLOR    = LowGraphicsPanel.packRgb555( 0x101040 )  ;
        HIGHLIGHT_COLOR = LowGraphicsPanel.packRgb555( 0xD0D0F0 )  ;
    }

}
