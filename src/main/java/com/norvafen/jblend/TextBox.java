/*
 * A framed text-field component that draws its label, masked with asterisks or wrapped across
 * lines, and hands actual editing to the host's full-screen text input. The constructor sizes the
 * box from column and row counts, using the width of one wide character and the glyph height, each
 * capped at the screen size. handleEvent opens the host input on key 20 and sets tag 4, and while
 * the tag is 4 every event is ignored. Keys 16 to 19 become event 7 notifications instead. The
 * colour setters set focused, which decides the text colour when painting with tag 3.
 */
package com.norvafen.jblend;

public class TextBox extends JBComponent {
	public static final int MAX_LENGTH = 200;
	public static final int MODE_DIGITS = 1;
	public static final int MODE_SYMBOL = 4;
	private boolean wrapText;
	public static final int CASE_UPPER = 1024;
	public static final int CASE_LOWER = 512;
	public static final int MODE_KANA = 256;
	public static final int MODE_FULL = 4;
	public static final int MODE_ALPHA = 2;
	public static final int MODE_NUMERIC = 1;
	public static final int MODE_ANY = 0;
	private String softKeyLabels[];
	private int maxLength;
	private boolean masked;
	private int caseMode;
	private int inputMode;
	private boolean focused;
	private boolean editable;

	/**
	 * Both flags are inverted: maskFlag 0 masks the text and wrap 0 enables wrapping. Width
	 * example: 10 columns of a 12-pixel character give 126, capped at the screen width; rows of 0
	 * count as 1.
	 */
	public TextBox(Container2 owner, LowGraphicsPanel g, int textBoxId, int columns, int rows, int maskFlag, byte text[], int wrap) {
		super(owner, textBoxId);
		softKeyLabels = new String[2];
		focused = false;
		// default colours go straight to the superclass so they do not count as explicitly set
		super.setBackgroundColor(JBComponent.COLOR_CYAN);
		super.setColor(JBComponent.COLOR_BLACK);
		setLabel(PictoGlyphs.decodeText(text));
		setSize2(Math.min(columns * g.getCharWidth('\u3042') + 6, g.getScreenWidth()), Math.min((rows > 0 ? rows : 1) * g.getGlyphSize() + 6, g.getScreenHeight()));
		setTag(2);
		editable = true;
		masked = maskFlag == 0;
		caseMode = 0;
		inputMode = 0;
		wrapText = wrap == 0;
		// The field still holds its default 0 here, so the limit stays 0 until setMaxLength is
		// called.
		this.maxLength = Math.min(this.maxLength, 200);

		log("JBTextBox  (" + Integer.toHexString(getComponentId()) + "):construct\n");
	}

	public TextBox(Container2 owner, LowGraphicsPanel g, int textBoxId, int columns, int rows, int maskFlag, byte text[]) {
		this(owner, g, textBoxId, columns, rows, maskFlag, text, 0);
	}

	/**
	 * 0 masks; any other value shows the text.
	 */
	public int setMasked(int flag) {
		masked = flag == 0;
		return 0;
	}

	/**
	 * Caps the limit at 200 and returns what was stored, so 500 returns 200.
	 */
	public int setMaxLength(int max) {
		maxLength = Math.min(max, 200);
		return maxLength;
	}

	/**
	 * Only 2 and 4 are accepted; any other value, including 0, returns -1 and keeps the current
	 * mode.
	 */
	public int setInputMode(int mode) {
		if (mode == 2 || mode == 4) {
			inputMode = mode;
			return 0;
		}
		return -1;
	}

	public boolean isEditable() {
		return editable;
	}

	/**
	 * Marking focused makes tag-3 painting use this colour for the text instead of white.
	 */
	public void setColor(int color) {
		focused = true;
		super.setColor(color);
	}

	/**
	 * Only positive flags make the box editable; 0 or negative lock it.
	 */
	public int setEditable(int flag) {
		editable = flag > 0;
		return 0;
	}

	public int setCharCase(int mode) {
		// Only these single values are accepted, so a combination such as 1024|2 returns -1.
		if (mode == 0 || mode == 1 || mode == 2 || mode == 4 || mode == 256 || mode == 512 || mode == 1024) {
			caseMode = mode;
			return 0;
		}
		return -1;
	}

	public void setBackgroundColor(int color) {
		focused = true;
		super.setBackgroundColor(color);
	}

	/**
	 * Ignores both arguments, only prints a console message and reports success.
	 */
	public int setProperty(int p1, int p2) {
		System.out.println("********** JBTextBox.変なAPIが呼ばれましたよ *********");
		return 0;
	}

	public int exportText() {
		// Converts the label to Shift_JIS bytes through PictoGlyphs and passes them to loadData.
		loadData(PictoGlyphs.toShiftJis(getLabel()));
		return 0;
	}

	public void onBlur() 
	{
	}

	/**
	 * Returns 1 only when it opened the host text input; every other case returns 0.
	 */
	public int handleEvent(LowGraphicsPanel g, int event, int action, int key, int value) {
		if (getTag() == 4)
			return 0;

		if (event == 1 && action == 2) {
			switch (key) {
			case 20:
				// Tag 4 is set before the input is shown, so the check at the top drops all events
				// while editing is in progress.
				setTag(4);
				getHost().showTextInput(this, 0, 0, g.getScreenWidth(), g.getScreenHeight(), getLabel(), maxLength, editable, masked, caseMode, inputMode);
				return 1;
			default:
				break;
			}
		} else if (event == 1 && action == 1) {
			// Keys 16 and 17 send (7, 2) and keys 18 and 19 send (7, 1), yet the event still
			// reports 0.
			switch (key) {
			case 16:
			case 17:
				sendEvent(7, 2);
				break;
			case 18:
			case 19:
				sendEvent(7, 1);
				break;
			default:
				break;
			}
		}
		return 0;
	}

	/**
	 * Closes the host text input and clears the highlight; dispose goes through this as well.
	 */
	public int hide() {
		getHost().closeTextInput();
		setHighlighted(false);

		return 0;
	}

	public int dispose() {
		System.out.println("JBTextBox.del()");
		hide();
		return 0;
	}

	/**
	 * Draws one pixel inside the stored bounds: a 100x30 box at (10,20) fills (11,21) at 98x28,
	 * and text is clipped to (13,23) at 94x24.
	 */
	public int paint(LowGraphicsPanel g, int x, int y, int color) {
		setHighlighted(true);
		setPosition(x, y);
		log("JBTextBox  (" + Integer.toHexString(getComponentId()) + "):show( " + x + " , " + y + ")\n");

		x++;
		y++;
		
		int width = getWidth() - 2;
		int height = getHeight() - 2;

		g.setClipRect(x, y, width, height);
		// The fill uses the foreground colour once the tag is 3 or more, otherwise the background
		// colour.
		if(getTag() >= 3)
			g.setPaletteColor(getColor());
		else
			g.setPaletteColor(getBackgroundColor());

		g.fillRectangle(x, y, width, height);

		g.setPaletteColor(JBComponent.COLOR_GREEN);
		g.drawLine(x, y, (x + width) - 1, y);
        g.drawLine(x, y, x, (y + height) - 1);
        g.setPaletteColor(JBComponent.COLOR_WHITE);
		g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 1);
		g.drawLine(x + 1, y + height - 1, x + width - 1, y + height - 1);
		g.setClipRect(x + 2, y + 2, width - 4, height - 4);

		int tx = x + 2;
		int ty = y + 2;
		int w2 = width - 4;
		int h2 = height - 4;

		// Palette for the text: gray for tag 1, for tag 3 its own colour only after a colour
		// setter ran (else white), and its own colour for every other tag.
		switch(getTag()) {

		case 1:
			g.setPaletteColor(JBComponent.COLOR_GRAY);
			break;

		case 3:
			if (focused)
				g.setPaletteColor(getColor());
			else
				g.setPaletteColor(JBComponent.COLOR_WHITE);
			break;

		default:
			g.setPaletteColor(getColor());
			break;
		}
 
		// A null label leaves the frame drawn with no text.
		if( this.getLabel() == null ) {
			return 0;
		}

		String text;
		// Masking keeps the length visible by drawing one '*' per character.
		if( masked ) {
			char starBuf[] = new char[getLabel().length()];
			int size = starBuf.length;
			for(int i = size - 1; i >= 0; i--)
				starBuf[i] = '*';

			text = new String(starBuf);
		} else {
			text = getLabel();
		}

		int lineStart = 0;
		int lineLen = text.length();
		int lineX = tx;
		int lineY = ty;

		while( lineStart < text.length() ) {
			// findLineBreak returns where the line that fits in w2 pixels ends; the next line
			// starts there, one fontHeight lower.
			int lineEnd = g.findLineBreak( text, lineStart, lineLen, w2);
			g.drawString(text.substring(lineStart, lineEnd), lineX, lineY, color);

			// without wrapping only the first line is drawn
			if( !wrapText )
				return 0;

			lineY += JBComponent.fontHeight;
			lineStart = lineEnd;
			lineLen = text.length() - lineStart;
		}
		return 0;
	}
}
