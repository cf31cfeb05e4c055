/*
 * Decodes a byte-encoded label text, sizes the component from how many lines the panel wraps it
 * into, and paints those lines. The constructor and computeSize both measure the text on a
 * LowGraphicsPanel, cap the width at the screen width, count lines with findLineBreak and pass the
 * result through setSize, which clamps it again. paint relies on that stored size: it fills the
 * label's rectangle, then walks the same line breaks and places each line by the alignment read
 * from the component tag. paint marks the label highlighted and hide clears it.
 */
package com.norvafen.jblend;

/**
 * Label component that paints its text word-wrapped, aligned left, centered or right.
 */
public class JBLabel extends JBComponent {
    /**
     * Alignment codes compared against getAlignment() in paint; 0 is also the value the
     * constructor stores in the tag.
     */
    static final int ALIGN_LEFT = 0;
    static final int ALIGN_CENTER = 1;
    static final int ALIGN_RIGHT = 2;
    /**
     * Creates a label from encoded text and sizes it to fit the wrapped lines.
     * 
     * @param parent_component
     * @param panel
     * @param id
     * @param str_array_ref
     */
    public JBLabel(Container2 parent_component, LowGraphicsPanel panel, int id,
            byte[] str_array_ref) {
        super(parent_component, id);
        int width;
        int height;
        int num_lines = 0;
        // Two pixels above and below the text; paint's downward offset of 2 for the first line
        // matches the top one.
        int paddingttop = 2; 
        int pos;
        if(str_array_ref==null) {
            super.setLabel(null);
        }else{
            super.setLabel(PictoGlyphs.decodeText(str_array_ref));
        }
        // The unwrapped text width, capped at the screen width, becomes both the wrap limit and
        // the label width, so text wider than the screen wraps at screen width.
        width = panel.measureString(getLabel());
        if(width > panel.getScreenWidth()){
            width = panel.getScreenWidth();
        }
        height = 0;
        if(getLabel() != null && getLabel().length() > 0) {
            String lab = getLabel();
            pos = 0;
            num_lines = 0;
            // Counts wrapped lines; the loop ends only if findLineBreak returns an index past pos
            // each time. Three lines at a fontHeight of 12 give 3*12+2*2 = 40 pixels.
            while(pos < lab.length()) {
                pos = panel.findLineBreak(lab, pos, lab.length() - pos, width);
                num_lines++;
            }
            height = num_lines*fontHeight+paddingttop*2;
        }
        setSize(width, height);
        // Hands 0 to setTag, the tag getAlignment reads, so a new label starts as ALIGN_LEFT.
        getLineCount(0);
        
    }

     public int paint(LowGraphicsPanel c, int x, int y, int char_color) {
         int width;
         int x_pos_on_screen, y_pos_on_screen;
         int glyphsize;
         String sub_str;
         // Marks the label as shown; hide() clears this flag.
         setHighlighted(true);
         setPosition(x, y);

         glyphsize = c.getGlyphSize();

         y_pos_on_screen = y;
         width = getWidth();
         x_pos_on_screen = x;

         // The rectangle is filled before the null check, so a label with no text still paints as
         // a filled box.
         c.setClipRect(x_pos_on_screen, y_pos_on_screen, getWidth(), getHeight());
         c.setPaletteColor(getBackgroundColor());
         c.fillRectangle(x_pos_on_screen, y_pos_on_screen, getWidth(), getHeight());

         y_pos_on_screen+=2;
         c.setPaletteColor(getColor());
         int start;
         int offset;
         String label = getLabel();
         if(label == null) {
             // A null label returns here with only the background drawn.
             return 0;
         }
         log(("JBLabel ("+Integer.toHexString(getComponentId())+"):"+"show("+x+","+y+":"+getWidth()+","+getHeight()+",'"+label+"')\n"));
         // one wrapped line per pass, until the text ends or the label's height is used up
         switch (getAlignment()) {
         case ALIGN_RIGHT:
             start = 0;
             offset = 0;
             while(offset < label.length()) {
                 offset = c.findLineBreak(label, offset, (label.length()-offset), width);
                 
                 // Each pass draws the text from the previous break to the new one; the line is
                 // shifted so its right edge meets the label's, e.g. width 100 and a 60-pixel line
                 // start at x+40.
                 sub_str = label.substring(start, offset);
                 c.drawString(sub_str, x_pos_on_screen+(getWidth()-c.measureString(sub_str)), y_pos_on_screen, char_color);
                 start = offset;
                 y_pos_on_screen+=glyphsize;
                 // Lines advance by the glyph size and stop once the next line's top, measured
                 // from getY(), lies beyond the label height.
                 if((y_pos_on_screen-getY())>getHeight()) break;
             }
             break;
         case ALIGN_CENTER:

             start = 0;
             offset = 0;
             while(offset < label.length()) {
                 offset = c.findLineBreak(label, offset, (label.length()-offset), width);
                 
                 sub_str = label.substring(start, offset);

                 // Half the spare width centers the line; 100 and 60 give an offset of 20, and
                 // integer division drops an odd leftover pixel.
                 c.drawString(sub_str, x_pos_on_screen+((getWidth()-c.measureString(sub_str))/2), y_pos_on_screen, char_color);
                 start = offset;
                 y_pos_on_screen+=glyphsize;
                 if((y_pos_on_screen-getY())>getHeight()) break;
             }
             break; 
         case ALIGN_LEFT:
             start = 0;
             offset = 0;
             while(offset < label.length()) {
                 offset = c.findLineBreak(label, offset, (label.length()-(offset)), width);
                 sub_str = label.substring(start, offset);
                 c.drawString(sub_str, x_pos_on_screen, y_pos_on_screen, char_color);
                 start = offset;
                 y_pos_on_screen+=glyphsize;
                 if((y_pos_on_screen-getY())>getHeight()) break;
             }
             break;
             
         }
        return 0;
    }
    
    public int getPadding() {
        return 0;
    }
    /**
     * Recomputes the same size as the constructor for the current label and panel; a null label
     * returns before setSize and keeps the previous size.
     */
    public int computeSize(LowGraphicsPanel p) {
        int width;
        int height;
        int num_lines = 0;
        int paddingttop = 2; 
        int pos;
        width = p.measureString(getLabel());
        
        if(width > p.getScreenWidth()){
            width = p.getScreenWidth();
        }
        height = 0;
        if(getLabel() == null) {
            return 0;
        }
        if(getLabel().length() > 0) {
            String lab = getLabel();
            pos = 0;
            num_lines = 0;
            while(pos < lab.length()) {
                pos = p.findLineBreak(lab, pos, lab.length() - pos, width);
                num_lines++;
            }
            height = num_lines*fontHeight+paddingttop*2;
        }
        setSize(width, height);
        return 0;
    }
    public int getAlignment() {
        return getTag();
    }
    public int hide() {
        setHighlighted(false);
        return 0;
    }
    /**
     * Stores arg via setTag, the same tag getAlignment reads, and returns setTag's result.
     */
    public int getLineCount(int arg) {
        return setTag(arg);
    }
    /**
     * Negative sizes become zero and the width is capped at JBComponent.maxWidth before applySize,
     * e.g. (-5, 30) becomes (0, 30).
     */
    public int setSize(int w, int h) {
        if(w < 0) {
            w = 0;
        }
        if(h < 0){
            h = 0;
        }
        w = Math.min(w, JBComponent.maxWidth);
        applySize(w,h);
        return 0;
    }
}
