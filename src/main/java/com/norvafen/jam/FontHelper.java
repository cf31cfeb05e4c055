/*
 * Builds AWT fonts from packed integer codes and answers text measurement questions for them.
 * create decodes a code into a family name from Settings, a Font style and a point size, and wraps
 * the result; getInstance keeps one shared helper built from code 0. Every measurement asks the
 * component captured at construction for FontMetrics of the wrapped font, so a helper depends on
 * MainFrame's middle panel. findLineBreak uses these character widths to decide where text must
 * wrap.
 */
package com.norvafen.jam;

import java.awt.Component;
import java.awt.Font;

public class FontHelper
{

    FontHelper(Font font1) {
        font = font1;
        component = MainFrame.getMiddlePanel();
    }

    /**
     * Lazily builds the shared default helper under the class lock, so concurrent first callers
     * all get the same instance.
     */
    public static FontHelper getInstance() {
        FontHelper helper;
        synchronized(FontHelper.class) {
            if(instance == null) {
                instance = create(0);
            }
            helper = instance;
        }
        return helper;
    }

    public int getLineHeight() {
        return component.getFontMetrics(font).getHeight();
    }

    public int getAscent() {
        return component.getFontMetrics(font).getAscent();
    }

    public int getDescent() {
        return component.getFontMetrics(font).getDescent();
    }

    final int charWidth(char c) {
        return component.getFontMetrics(font).charWidth(c);
    }

    public int stringWidth(String s) {
        return component.getFontMetrics(font).stringWidth(s);
    }

    // returns the index where the line has to break to stay within the given width
    public int findLineBreak(String s, int i, int j, int k)
    {
    	// Adds the widths of printable characters (code at or above a space) until the sum passes
    	// k, scanning at most j characters from index i. It returns the index of the first
    	// character that overflows, or the index just after a newline, or i + j when everything
    	// fits. Example with every character 4 wide and k = 10: sums run 4, 8, 12, so it returns i
    	// + 2. Control characters add no width.
    	int l = 0;
    	int i1 = 0;
    	do
    	{
    		if(i1 >= j)
    		{
    			return i + i1;
    		}
    		char c = s.charAt(i + i1);
    		if(c >= ' ')
    		{
    			l += charWidth(c);
    		}
    		if(k < l)
    		{
    			return i + i1;
    		}
    		if(c == '\n')
    		{
    			return i + i1 + 1;
    		}
    		i1++;
    	} while(true);
    }

    final int charsWidth(char ac[], int i, int j) {
        return component.getFontMetrics(font).charsWidth(ac, i, j);
    }

    public final Font getFont() {
        return font;
    }

    // the top byte selects the family, bits 16-23 the style and bits 8-11 the size
    public static FontHelper create(int i) {
        // Code 0 gives the default family at 12 points, bold when Jam.frameBuffer was set by -fb,
        // else plain; code 1 gives the default family bold at 12.
        Font font1 = null;
        int j = FACE_MONO;
        String s = Settings.getDefaultFont();
        int k = 12;
        if(i == 0)
        {
        	s = Settings.getDefaultFont();
    		if(Jam.frameBuffer) j = Font.BOLD;
    		else j = Font.PLAIN;
        	k = 12;
        }
        else
        {
        	if(i == 1)
        	{
        		s = Settings.getDefaultFont();
    			j = Font.BOLD;
        		k = 12;
        	}
        	else
        	{
        		// Each of the three fields is tested on its own and only changes its variable on a
        		// match, so one field can be set while the others keep their defaults.
        		if((i & 0xff000000) == 0x72000000)
        		{
        			s = Settings.getMonoFont();
        		}
        		else
        		{
        			if((i & 0xff000000) == 0x71000000)
        			{
        				s = Settings.getUiFont();
        			}
        			else
        			{
        				if((i & 0xff000000) == 0x73000000)
        				{
        					s = Settings.getTitleFont();
        				}
        			}
        		}
        		// The style mask also checks the high nibble is 7, so a code like 0x72110200
        		// decodes as the mono family, bold, 12 points.
        		if((i & 0xf0ff0000) == 0x70110000)
        		{
        			j = Font.BOLD;
        		}
        		else
        		{
        			if((i & 0xf0ff0000) == 0x70130000)
        			{
        				j = Font.ITALIC | Font.BOLD;
        			}
        			else
        			{
        				if((i & 0xf0ff0000) == 0x70120000)
        				{
        					j = Font.ITALIC;
        				}
        				else
        				{
        					if((i & 0xf0ff0000) == 0x70100000)
        					{
        						j = Font.PLAIN;
        					}
        				}
        			}
        		}
        		// Size codes 1, 2 and 3 in bits 8-11 map to 10, 12 and 14 points.
        		if((i & 0xf0000f00) == 0x70000100)
        		{
        			k = 10;
        		}
        		else
        		{
        			if((i & 0xf0000f00) == 0x70000200)
        			{
        				k = 12;
        			}
        			else
        			{
        				if((i & 0xf0000f00) == 0x70000300)
        				{
        					k = 14;
        				}
        			}
        		}
        	}
        }
        // The chosen size and style are also stored on the helper so callers can read them without
        // going through the Font.
        font1 = new Font(s, j, k);
        FontHelper fontHelper = new FontHelper(font1);
        fontHelper.size = k;
        fontHelper.style = j;
        return fontHelper;
    }

    /**
     * Adds a fixed 4 pixels to the string width as a margin.
     */
    public int getStringWidthPadded(String s) {
        return 4 + component.getFontMetrics(font).stringWidth(s);
    }

    /**
     * The string argument is not used; the result is always the line height plus 4 pixels.
     */
    public int getLineHeightPadded(String s) {
      return 4 + component.getFontMetrics(font).getHeight();
    }
    
    int style;
    int size;
    /**
     * Shared helper returned by getInstance; it is created once and never replaced here.
     */
    private static FontHelper instance;
    private Font font;
    private Component component;
    public static final int SIZE_LARGE = 0x70000300;
    public static final int SIZE_MEDIUM = 0x70000200;
    public static final int SIZE_SMALL = 0x70000100;
    public static final int FACE_PROPORTIONAL_A = 0x70130000;
    public static final int FACE_PROPORTIONAL_B = 0x70120000;
    public static final int FACE_PROPORTIONAL_C = 0x70110000;
    public static final int FACE_MONO = 0x70100000;
    public static final int FAMILY_SYSTEM = 0x73000000;
    public static final int FAMILY_MAIN = 0x72000000;
    public static final int FAMILY_SUB = 0x71000000;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_PLAIN = 0;
}
