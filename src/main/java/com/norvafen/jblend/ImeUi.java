/*
 * Drives an input-method composition line: onChar adds raw characters to orgText, processEvent
 * reacts to key codes, and chosen text is inserted into the TextEditor. The field state moves
 * between 0 idle, 1 entering raw text, 2 showing candidates for the first segment and 3 choosing
 * how many leading characters form that segment; these values match the MODE_ constants.
 * convertText asks the ItemSource for segments and candidate lists, then rebuilds the display
 * fields through resetCandidates. draw and getLineCount share the pen position in x and y with
 * drawText and countLines, so each text piece continues where the previous one ended.
 */
package com.norvafen.jblend;

import java.awt.Color;

class ImeUi implements CharListener {
    public final int MODE_IDLE;
    public final int MODE_INPUT;
    public final int MODE_CONVERTING;
    public final int MODE_CONVERTING_SELECT;
    /**
     * Mode given to the previous onChar call; together with the new mode it decides between
     * inserting and overwriting.
     */
    private int lastInputMode = 1;
    private int state;
    private int height;
    private int width;
    private int y;
    private int x;
    /**
     * Treated as end positions in orgText counted from its start, parallel to segments; entry 0 is
     * how many raw characters the first segment covers.
     */
    private int segmentOffsets[];
    /**
     * One candidate list per segment; every segment after the first is always shown with its
     * candidate 0.
     */
    private String segments[][];
    private int selectedIndex;
    /**
     * Index in viewText where the first, highlighted part ends; draw and getLineCount split there.
     */
    private int splitPosition;
    /**
     * Holds the conversion in state 2 and the raw orgText in state 3.
     */
    private String viewText;
    private String currentSegments[];
    private int cursorPosition;
    /**
     * Number of leading orgText characters that form the segment being converted or committed.
     */
    private int selectedLength;
    private StringBuffer undecidedText;
    private StringBuffer nowText;
    private StringBuffer orgText;
    private TextEditor editor;
    private ItemSource conversionService;

    /**
     * Rebuilds the display from candidate index of the first segment followed by candidate 0 of
     * each later one, e.g. lists {"A","B"} and {"c"} with index 1 give viewText "Bc" and
     * splitPosition 1. The loop is bounded by segmentOffsets but indexes segments, so both arrays
     * must have the same length.
     */
    private void selectCandidate(int index) {
        TextEditor.log("ImeUi.setParameterfromAllList( - ):\n");
        for( int i = 0; i < segments.length; i++ ) {
            for( int j = 0; j < segments[i].length; j++ ) {
                TextEditor.log(" '" + segments[i][j] + "',");
            }
            TextEditor.log("/" + segmentOffsets[i] + "\n");
        }
        nowText = new StringBuffer(segments[0][index]);
        undecidedText = new StringBuffer();
        for( int i = 1; i < segmentOffsets.length; i++ ) {
            nowText.append(segments[i][0]);
            undecidedText.append(segments[i][0]);
        }
        viewText = nowText.toString();
        // viewText is made of candidate strings, so the split uses the candidate's length, while
        // selectedLength takes the raw span from segmentOffsets[0].
        splitPosition = segments[0][index].length();
        selectedIndex = index;
        currentSegments = segments[0];
        selectedLength = segmentOffsets[0];
        cursorPosition = viewText.length();
        TextEditor.log(" nowText:" + nowText + "\n");
        TextEditor.log(" noDecis:" + undecidedText + "\n");
        TextEditor.log(" viewText:" + viewText + "/" + splitPosition + "\n");
    }

    /**
     * Same rebuild as selectCandidate(0); runs after each fresh conversion so the first candidate
     * is shown.
     */
    private void resetCandidates() {
        TextEditor.log("ImeUi.setParameterfromAllList():\n");
        for( int i = 0; i < segments.length; i++ ) {
            for( int j = 0; j < segments[i].length; j++ ) {
                TextEditor.log(" '" + segments[i][j] + "',");
            }
            TextEditor.log("/" + segmentOffsets[i] + "\n");
        }
        nowText = new StringBuffer(segments[0][0]);
        undecidedText = new StringBuffer();
        for( int i = 1; i < segmentOffsets.length; i++ ) {
            nowText.append(segments[i][0]);
            undecidedText.append(segments[i][0]);
        }
        viewText = nowText.toString();
        splitPosition = segments[0][0].length();
        selectedIndex = 0;
        currentSegments = segments[0];
        selectedLength = segmentOffsets[0];
        cursorPosition = viewText.length();
        TextEditor.log(" orgText:" + orgText + "\n");
        TextEditor.log(" nowText:" + nowText + "\n");
        TextEditor.log(" noDecis:" + undecidedText + "\n");
        TextEditor.log(" viewText:" + viewText + "/" + splitPosition + "\n");
    }

    /**
     * Overwrites the character before the cursor without moving the cursor, so repeated calls keep
     * changing that one position; at cursor 0 it inserts at the front instead. The flag is only
     * logged.
     */
    void replaceChar(char c, boolean flag) {
        TextEditor.log("ImeUi.replaceChar:'" + c + "'/" + flag + "/" + cursorPosition + "\n");
        if( cursorPosition > 0 ) {
            orgText.deleteCharAt(cursorPosition - 1);
            orgText.insert(cursorPosition - 1, c);
        } else {
            orgText.insert(cursorPosition, c);
        }
    }

    public synchronized void repaint() {
        TextEditor.log("ImeUi.repaint():\n");
        editor.repaint();
    }

    /**
     * Only event type i == 0 is handled, with j as the key code. It returns true only for key 20
     * while idle and false on every other path.
     */
    public synchronized boolean processEvent(int i, int j) {
        TextEditor.log("ImeUi.processEvent():" + i + "/" + j + "\n");
        if( i == 0 ) {
            // key 20 confirms the pending text
            if( j == 20 ) {
                // Every key-20 path resets KeyInputMethod's mode first, the idle one included.
                KeyInputMethod.resetMode();
                switch( state ) {
                case 0:
                    return true;

                case 1:
                    nowText = orgText;
                    editor.insertText(nowText.toString());
                    TextEditor.log("-0ImeUi.processEvent():'" + nowText + "'\n");
                    TextEditor.log("-0ImeUi.processEvent():'" + editor.getText() + "'\n");
                    reset();
                    repaint();
                    return false;

                // Confirms only the first segment; any remaining segments stay on screen in state
                // 2.
                case 2:
                    editor.insertText(segments[0][selectedIndex]);
                    TextEditor.log("-1ImeUi.processEvent():'" + nowText + "'\n");
                    TextEditor.log("-1ImeUi.processEvent():'" + editor.getText() + "'\n");
                    if( segments.length > 1 ) {
                        // Dropping the first segment rebases the remaining end offsets by its end,
                        // e.g. offsets {2,5} become {3} while orgText loses its first 2
                        // characters.
                        orgText = new StringBuffer(orgText.substring(selectedLength));
                        String segs[][] = new String[segments.length - 1][];
                        int offs[] = new int[segments.length - 1];
                        for( int j1 = 0; j1 < segments.length - 1; j1++ ) {
                            segs[j1] = segments[j1 + 1];
                            offs[j1] = segmentOffsets[j1 + 1] - segmentOffsets[0];
                        }

                        segments = segs;
                        segmentOffsets = offs;
                        resetCandidates();
                    } else {
                        reset();
                    }
                    repaint();
                    return false;

                // Commits the first selectedLength raw characters unconverted and converts the
                // remainder, returning to state 2; with nothing left the composition ends.
                case 3:
                    editor.insertText(orgText.substring(0, selectedLength));
                    orgText = new StringBuffer(orgText.substring(selectedLength));
                    TextEditor.log("-2ImeUi.processEvent():'" + orgText + "'\n");
                    TextEditor.log("-2ImeUi.processEvent():'" + editor.getText() + "'\n");
                    if( orgText.length() > 0 ) {
                        convertText(orgText.toString());
                        state = 2;
                    } else {
                        reset();
                    }
                    repaint();
                    return false;
                }
            } else if( j != 17 && j != 19) {
                // keys 16 and 18 change the length of the segment being converted
                if( j != 18 && j != 16) {
                    // Any other key in state 2 or 3 first accepts what is displayed; the key is
                    // then fed to KeyInputMethod and the state becomes 1 from any starting state.
                    if( (state == 2 || state == 3) && orgText.length() > 0) {
                        editor.insertText(viewText.toString());
                        TextEditor.log("-9ImeUi.processEvent():'" + viewText + "'\n");
                        TextEditor.log("-9ImeUi.processEvent():'" + editor.getText() + "'\n");
                        reset();
                    }
                    KeyInputMethod.feed(j);
                    state = 1;
                    return false;
                }
                switch( state ) {
                case 0:
                    KeyInputMethod.resetMode();
                    return false;

                case 1:
                    TextEditor.log("-6ImeUi.processEvent():'" + orgText + "'\n");
                    TextEditor.log("-6ImeUi.processEvent():'" + editor.getText() + "'\n");
                    TextEditor.log("-6ImeUi.processEvent():" + selectedLength + "\n");
                    // In state 1 key 18 is passed on as ordinary input, and only key 16 starts
                    // choosing a segment.
                    if( j == 18 ) {
                        KeyInputMethod.feed(j);
                        return false;
                    }
                    KeyInputMethod.resetMode();
                    // Key 16 starts with all but the last character as the segment, e.g. "abcd"
                    // gives selectedLength 3.
                    if( orgText.length() > 1 ) {
                        selectedLength = orgText.length() - 1;
                    } else {
                        selectedLength = orgText.length();
                    }
                    TextEditor.log("-6ImeUi.processEvent():" + selectedLength + "\n");
                    state = 3;
                    // Entering state 3 drops the candidates and shows the raw text split at
                    // selectedLength.
                    segments = null;
                    segmentOffsets = null;
                    viewText = orgText.toString();
                    splitPosition = selectedLength;
                    selectedIndex = 0;
                    repaint();
                    return false;

                case 2:
                    TextEditor.log("-7ImeUi.processEvent():'" + orgText + "'\n");
                    TextEditor.log("-7ImeUi.processEvent():'" + editor.getText() + "'\n");
                    TextEditor.log("-7ImeUi.processEvent():" + selectedLength + "\n");
                    KeyInputMethod.resetMode();
                    // Key 18 lengthens and key 16 shortens the segment by one with wrap-around, so
                    // the result stays between 1 and orgText's length: with 4 characters, 4 plus
                    // one gives 1, and 1 minus one gives 0, which becomes 4.
                    if( j == 18 ) {
                        selectedLength = (selectedLength + 1) % orgText.length();
                    } else {
                        selectedLength = (selectedLength - 1 + orgText.length()) % orgText.length();
                    }
                    if( selectedLength == 0 ) {
                        selectedLength = orgText.length();
                    }
                    TextEditor.log("-7ImeUi.processEvent():" + selectedLength + "\n");
                    state = 3;
                    segments = null;
                    segmentOffsets = null;
                    viewText = orgText.toString();
                    splitPosition = selectedLength;
                    selectedIndex = 0;
                    repaint();
                    return false;

                case 3:
                    TextEditor.log("-8ImeUi.processEvent():'" + orgText + "'\n");
                    TextEditor.log("-8ImeUi.processEvent():'" + editor.getText() + "'\n");
                    TextEditor.log("-8ImeUi.processEvent():" + selectedLength + "\n");
                    KeyInputMethod.resetMode();
                    // Same wrap-around resize as in state 2, staying in state 3.
                    if( j == 18 ) {
                        selectedLength = (selectedLength + 1) % orgText.length();
                    } else {
                        selectedLength = (selectedLength - 1 + orgText.length()) % orgText.length();
                    }
                    if( selectedLength == 0 ) {
                        selectedLength = orgText.length();
                    }
                    TextEditor.log("-8ImeUi.processEvent():" + selectedLength + "\n");
                    state = 3;
                    segments = null;
                    segmentOffsets = null;
                    viewText = orgText.toString();
                    splitPosition = selectedLength;
                    selectedIndex = 0;
                    repaint();
                    return false;
                }
                return false;
            } else {
                // keys 17 and 19 start the conversion or cycle through the candidates
                KeyInputMethod.resetMode();
                switch( state ) {
                case 0:
                    return false;

                case 1:
                    TextEditor.log("-3ImeUi.processEvent():'" + orgText + "'\n");
                    TextEditor.log("-3ImeUi.processEvent():'" + editor.getText() + "'\n");

                    // convertText does not return until the service reports a result or fails.
                    convertText(orgText.toString());
                    state = 2;
                    repaint();
                    return false;

                case 2:
                    TextEditor.log("-4ImeUi.processEvent():'" + orgText + "'\n");
                    TextEditor.log("-4ImeUi.processEvent():'" + editor.getText() + "'\n");
                    // Key 17 steps back and key 19 forward through the first segment's candidates,
                    // wrapping: with 3 candidates, 17 at index 0 gives 2.
                    if( j == 17 ) {
                        selectedIndex = (selectedIndex - 1 + segments[0].length) % segments[0].length;
                    } else
                    {
                        selectedIndex = (selectedIndex + 1) % segments[0].length;
                    }
                    selectCandidate(selectedIndex);
                    repaint();
                    return false;

                case 3:
                    TextEditor.log("-5ImeUi.processEvent():'" + orgText + "'\n");
                    TextEditor.log("-5ImeUi.processEvent():'" + editor.getText() + "'\n");
                    // The head of selectedLength characters and the rest are converted separately,
                    // then joined into one segment list.
                    String convText0 = orgText.substring(selectedLength);
                    orgText = new StringBuffer(orgText.substring(0, selectedLength));

                    convertText(orgText.toString());
                    // The head's result is copied out because the second convertText overwrites
                    // segments and segmentOffsets.
                    String segs[][] = new String[segments.length][];
                    int offs[] = new int[segmentOffsets.length];
                    for( int j1 = segments.length - 1; j1 >= 0; j1-- ) {
                        segs[j1] = segments[j1];
                        offs[j1] = segmentOffsets[j1];
                    }

                    if( convText0.length() > 0 ) {
                        convertText(convText0);
                        String segs1[][] = new String[segs.length + segments.length][];
                        int offs1[] = new int[offs.length + segmentOffsets.length];
                        for( int k1 = segs.length - 1; k1 >= 0; k1-- ) {
                            segs1[k1] = segs[k1];
                            offs1[k1] = offs[k1];
                        }

                        for( int l1 = segments.length - 1; l1 >= 0; l1-- ) {
                            segs1[l1 + segs.length] = segments[l1];
                            // Tail offsets are shifted by the head's last end offset so they count
                            // from the start of orgText, e.g. a head ending at 2 and a tail end of
                            // 3 give 5.
                            offs1[l1 + segs.length] = segmentOffsets[l1] + offs[segs.length - 1];
                        }

                        segments = segs1;
                        segmentOffsets = offs1;
                        offs = null;
                        offs1 = null;
                        segs = null;
                        segs1 = null;
                    } else {
                        offs = null;
                        segs = null;
                    }
                    // orgText held only the head since the split; appending restores the full raw
                    // text before display.
                    orgText.append(convText0);
                    resetCandidates();
                    state = 2;
                    repaint();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * True only outside idle and with at least one raw character.
     */
    public boolean hasPendingText() {
        if( state == 0 ) {
            return false;
        }
        if( orgText.length() != 0 ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inserts at the cursor and advances it, so successive calls keep characters in order; the
     * flag is only logged.
     */
    void insertChar(char c, boolean flag) {
        TextEditor.log("ImeUi.insertChar:'" + c + "'/" + flag + "/" + cursorPosition + "\n");
        orgText.insert(cursorPosition, c);
        cursorPosition++;
    }

    void insertCharAtCursor(char c) {
        TextEditor.log("ImeUi.insertChar:" + c + "/" + cursorPosition + "\n");
        insertChar(c, true);
    }

    /**
     * Counts wrapped rows for the current state from pen (j, k), wrapping at the editor's width,
     * and leaves x and y moved as a side effect. States 2 and 3 measure both halves in sequence
     * and cap the result at height/12 rows of 12, e.g. 3 for a height of 36; idle gives 0.
     */
    public int getLineCount(LowGraphicsPanel g, int j, int k) {
        x = j;
        y = k;
        int ln = 0;
        width = editor.getFontWidth();
        height = editor.getFontHeight();
        switch( state ) {
        case 1:
            TextEditor.log("ImeUi.getRowLines()/'" + orgText + "\n");
            ln = countLines(g, new String(orgText));
            break;

        case 2:
            TextEditor.log("ImeUi.getRwLines()/'" + viewText + "/" + splitPosition + "\n");
            ln = countLines(g, viewText.substring(0, splitPosition)) + countLines(g, viewText.substring(splitPosition));
            ln = Math.min(ln, height / 12);
            break;

        case 3:
            TextEditor.log("ImeUi.getRowLines()/'" + viewText + "/" + splitPosition + "\n");
            ln = countLines(g, viewText.substring(0, splitPosition)) + countLines(g, viewText.substring(splitPosition));
            ln = Math.min(ln, height / 12);
            break;
        }

        return ln;
    }

    /**
     * Returns the conversion built by resetCandidates or selectCandidate; it is empty after reset.
     */
    public synchronized String getDecisionText() {
        TextEditor.log("ImeUi.getDecisionText():\n");
        return nowText.toString();
    }

    /**
     * Flushes pending text to the editor and always ends idle. States 1 and 3 insert the raw
     * orgText; state 2 inserts the displayed conversion.
     */
    public void commit() {
        // The input mode is reset even when idle.
        KeyInputMethod.resetMode();
        switch( state ) {
        case 0:
            return;

        case 1:
            nowText = orgText;
            editor.insertString(nowText.toString());
            reset();
            return;

        case 2:
            editor.insertString(nowText.toString());
            reset();
            return;

        case 3:
            editor.insertString(orgText.toString());
            reset();
            break;
        }
    }

    /**
     * drawText takes foreground then background, so raw text in state 1 and the second part in
     * states 2 and 3 paint blue on white, the first segment in state 2 black on cyan and in state
     * 3 white on blue.
     */
    public synchronized void draw(LowGraphicsPanel g, int x0, int y0) {
        TextEditor.log("ImeUi.draw():(" + x0 + "," + y0 + ")/" + state + "\n");
        x = x0;
        y = y0;
        width = editor.getFontWidth();
        height = editor.getFontHeight();
        Color textColor;
        Color backColor;
        switch( state ) {
        case 1:
            TextEditor.log("ImeUi._realDraw()/'" + orgText + "\n");
            textColor = Color.white;
            backColor = Color.blue;

            String str = new String(orgText);
            // getLineCount moves x and y while measuring, so they are restored before painting.
            int lines = getLineCount(g, x0, y0);
            x = x0;
            y = y0;
            // scroll up so that the last line stays visible
            if( lines >= height / 12 ) {
                // With height 36 and 4 counted lines the text starts 12 higher.
                y = y - (lines * 12 - height);
            }
            drawText(g, str, backColor, textColor);
            break;

        case 2:
            TextEditor.log("ImeUi._realDraw()/'" + viewText + "/" + splitPosition + "\n");
            backColor = Color.cyan;
            textColor = Color.black;
            drawText(g, viewText.substring(0, splitPosition), textColor, backColor);
            textColor = Color.white;
            backColor = Color.blue;
            drawText(g, viewText.substring(splitPosition), backColor, textColor);
            break;

        case 3:
            TextEditor.log("ImeUi._realDraw()/'" + viewText + "/" + splitPosition + "\n");
            backColor = Color.blue;
            textColor = Color.white;
            drawText(g, viewText.substring(0, splitPosition), textColor, backColor);
            textColor = Color.white;
            backColor = Color.blue;
            drawText(g, viewText.substring(splitPosition), backColor, textColor);
            break;
        }
    }

    /**
     * lookupIndex opens a session, isSelected is polled every 100 ms, then each segment's
     * candidates and end offset are copied in. wait needs this object's monitor, which every
     * caller holds through the synchronized processEvent; waiting releases it so draw and repaint
     * can run meanwhile.
     */
    private void convertText(String s) {
        TextEditor.log("ImeUi.convText():'" + s + "'\n");
        int sessionId = conversionService.lookupIndex(s);
        try {
            for( ; !conversionService.isSelected(sessionId); wait(100L) );
            segments = new String[conversionService.getLength(sessionId)][];
            segmentOffsets = new int[conversionService.getLength(sessionId)];
            for( int i = conversionService.getLength(sessionId) - 1; i >= 0; i-- ) {
                conversionService.getItems(sessionId, i);
                segments[i] = conversionService.getItems(sessionId, i);
                segmentOffsets[i] = conversionService.findPosition(sessionId, i);
            }

            resetCandidates();
        } catch( Exception exception ) {
            exception.printStackTrace();
            // Without a usable result the raw text stands as a single segment.
            segments = new String[][] { { s } };
            // Its end offset is the text's length, so confirming takes all of it.
            segmentOffsets = new int[] { s.length() };
            resetCandidates();
        }
    }

    /**
     * Compares the new mode i with the previous one: 1 after 1 and 2 after 1 insert, while 1 after
     * 2 and 2 after 2 overwrite. From 32 raw characters on every call overwrites, so the text
     * stops growing; other mode values change nothing but are still remembered.
     */
    public void onChar(char c, int i) {
        TextEditor.log("ImeUi.charReady():\n");
        int m = lastInputMode;
        lastInputMode = i;
        if( orgText.length() >= 32 )
        {
            replaceChar(c, true);
        } else
        if( i == 1 )
        {
            if( m == 2 ) {
                replaceChar(c, true);
            } else {
                insertChar(c, true);
            }
        } else
        if( i == 2 )
        {
            if( m == 1 ) {
                insertChar(c, false);
            } else {
                replaceChar(c, false);
            }
        }
    }

    /**
     * findLineBreak gives how many characters fit in the width left on the row; that span gets a
     * background box 12 high and its text as bytes in the SJIS charset. Wrapped rows restart at x
     * 0, 12 lower, and the pen ends after the last span so a following call continues on that row.
     */
    void drawText(LowGraphicsPanel g, String s, Color foreground, Color background) {
        TextEditor.log("ImeUi._realDraw():'" + s + "'(" + x + "," + y + ")\n");
        int x0 = x;
        int y0 = y;
        for( String s0 = new String(s); s0.length() > 0;) {
            int tLen = editor.findLineBreak(s0, 0, s0.length(), width - x0);
            int tWid = editor.measureText(s0.substring(0, tLen));
            g.setDrawColor(background);
            g.fillRectangle(x0, y0, tWid, 12);
            g.setDrawColor(foreground);
            try {
                g.drawCharBytes(s0.substring(0, tLen).getBytes("SJIS"), x0, y0);
            } catch( Exception exception ) {
                exception.printStackTrace();
            }
            s0 = s0.substring(tLen);
            if( s0.length() != 0 ) {
                x0 = 0;
                y0 += 12;
            } else {
                x0 += tWid;
            }
        }

        x = x0;
        y = y0;
    }

    /**
     * Returns to idle with empty buffers and no candidates; lastInputMode 1 makes the next onChar
     * insert for mode 1 or 2.
     */
    public void reset() {
        TextEditor.log("ImeUi._init():\n");
        orgText = new StringBuffer("");
        nowText = new StringBuffer("");
        undecidedText = new StringBuffer("");
        selectedLength = 0;
        cursorPosition = 0;
        cursorPosition = 0;
        currentSegments = null;
        viewText = null;
        splitPosition = 0;
        selectedIndex = 0;
        segments = null;
        segmentOffsets = null;
        state = 0;
        lastInputMode = 1;
    }

    /**
     * Uses drawText's wrapping without painting and counts wraps, not rows: text that fits the
     * remaining row counts 0. x and y end where the text would end.
     */
    private int countLines(LowGraphicsPanel g, String s) {
        TextEditor.log("ImeUi._calcLine():'" + s + "'(" + x + "," + y + ")\n");
        int lines = 0;
        int x0 = x;
        int y0 = y;
        for( String s0 = new String(s); s0.length() > 0;) {
            int tLen = editor.findLineBreak(s0, 0, s0.length(), width - x0);
            int tWid = editor.measureText(s0.substring(0, tLen));
            s0 = s0.substring(tLen);
            if( s0.length() != 0 ) {
                x0 = 0;
                y0 += 12;
                lines++;
            } else {
                x0 += tWid;
            }
        }

        x = x0;
        y = y0;
        return lines;
    }

    /**
     * Sets the state constants, wires editor and conversion service, and starts idle through
     * reset.
     */
    public ImeUi(TextEditor textEditor, ItemSource segService) {
        MODE_IDLE = 0;
        MODE_INPUT = 1;
        MODE_CONVERTING = 2;
        MODE_CONVERTING_SELECT = 3;
        TextEditor.log("ImeUi.ImeUi():\n");
        editor = textEditor;
        conversionService = segService;
        reset();
    }
}
