/*
 * Turns raw key codes into characters for a text editor's keypad input, with one shared active
 * mode chosen from a fixed set of mode instances. Callers pick a mode with setMode, attach a
 * CharListener with setCurrentListener, then pass each key code to feed, which forwards it to the
 * active mode's feedKey. feedKey looks up the key's KeyGroup among those installed by setGroups
 * and keeps the last key and its pending character. Repeated presses of one key cycle through its
 * characters, while a different key or an unmapped code commits the pending one. isIdle reads that
 * pending state and resetMode clears it.
 */
package com.norvafen.jblend;

class KeyInputMethod
{
    /**
     * Flag passed to onChar for a committed character; FLAG_HELD marks a pending one that a later
     * press of the same key, or code 10, may still replace.
     */
    static final int FLAG_PRESSED = 1;
    static final int FLAG_HELD = 2;
    /**
     * Key code of the group whose character is pending, or NO_KEY; feedKey compares it with each
     * new key to tell a repeated press from a new key.
     */
    protected int lastKey;
    protected KeyGroup [] groups;
    protected CharListener listener;
    /**
     * Pending character already sent with FLAG_HELD but not yet committed; NO_CHAR means nothing
     * is pending, which is what isIdle tests.
     */
    protected char lastChar = NO_CHAR;
    protected static final char NO_CHAR = 0;
    protected static final int NO_KEY = -1;
    /**
     * Shared by all static entry points, while each mode instance keeps its own groups, listener
     * and pending state.
     */
    private static KeyInputMethod currentMode;
    private static final KeyInputMethod numberMode      = new KeypadNumberMap();
    private static final KeyInputMethod symbolMode      = new KeypadSymbolMap();
    private static final KeyInputMethod digitMode       = new KeypadDigitMap();
    private static final KeyInputMethod lowercaseMode   = new KeypadLowercaseMap();
    private static final KeyInputMethod alphaMode       = new KeypadAlphaMap();
    private static final KeyInputMethod katakanaMode    = new KeypadKatakanaMap();
    private static final KeyInputMethod rawMode         = new RawKeyMode();
    private static final KeyInputMethod predictiveMode  = new PredictiveKeyMode();
    private static final KeyInputMethod kanaMode        = new KanaTable();
    private static final KeyInputMethod multitapMode    = new MultitapKeyMode();

    static
    {
        // Runs after the mode instances above are built in textual order, so multitapMode is the
        // active mode until setMode is called.
        currentMode = multitapMode;
    }
    
    /**
     * Codes not listed here (0, 6, 7, above 9, negatives) select digitMode. The listener
     * belongs to each mode instance, so after switching, setCurrentListener must be called again
     * for the new mode to emit anything.
     */
    static synchronized void setMode(int mode)
    {
        TextEditor.log("InputMethod.setMode:" + mode + "\n");
        
        switch (mode) {
            
        case 1:
            currentMode = multitapMode;
            break;

        case 2:
            currentMode = kanaMode;
            break;

        case 3:
            currentMode = katakanaMode;
            break;

        case 4:
            currentMode = predictiveMode;
            break;

        case 5:
            currentMode = alphaMode;
            break;

        case 8:
            currentMode = symbolMode;
            break;

        case 9:
            currentMode = numberMode;
            break;

        default:
            currentMode = digitMode;
            break;
        }
        
    }

    static synchronized void setCurrentListener(CharListener listen)
    {
        TextEditor.log("InputMethod.setLietener:" + "\n");
        // Only the mode active at this moment receives the listener.
        currentMode.setListener(listen);
    }

    static void resetMode()
    {
        // Unlike the other static entry points this is not synchronized, and it drops any pending
        // character without sending it to the listener.
        currentMode.resetState();
    }

    static synchronized boolean isIdle()
    {
        return (currentMode.lastChar == NO_CHAR);
    }
    
    /**
     * Linear search that returns the first group whose keyCode matches, or null when none does.
     */
    KeyGroup findGroup(int inKeyCode)
    {
        TextEditor.log("InputMethod.getGroup:" + inKeyCode + "\n");
        
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].keyCode == inKeyCode)
                return groups[i];
            }
        
        return null;
    }

    static synchronized boolean feed(int inKeyCode)
    {
        TextEditor.log("InputMethod.feed:" + inKeyCode + "\n");
        return currentMode.feedKey(inKeyCode);
    }
    
    protected void onReset()
    {
    }

    void setGroups(KeyGroup[] g)
    {
        groups = g;
    }

    void setListener(CharListener aListener)
    {
        TextEditor.log("InputMethod.setListener:" + "\n");
        listener = aListener;
        // A character still pending for the old listener is dropped rather than committed.
        resetState();
    }

    void resetState()
    {
        lastKey = NO_KEY;
        lastChar = NO_CHAR;
    }

    synchronized boolean feedKey(int key)
    {
        TextEditor.log("InputMethod._feed:" + key + "\n");
        // A null group means the code has no keypad mapping in this mode, and it is handled as a
        // control code below.
        KeyGroup kgroup = findGroup(key);

        if (kgroup == null) {
            TextEditor.log("InputMethod._feed:"+ key + "/" + "kgroup==null" + "\n");
            switch (key)
            {
               case 10:
                    // switch the last key's group to its next subgroup
                    if (lastKey == NO_KEY)
                        return true;

                    // The pending key's group is used and lastKey is left unchanged, so the next
                    // press of that key is still treated as a repeat.
                    kgroup = findGroup(lastKey);
                    if (kgroup == null)
                        return false;

                    char curChar;

                    kgroup.nextSubgroup();
                    curChar = kgroup.currentChar();
                    if (listener != null)
                        listener.onChar(curChar, FLAG_HELD);
                    lastChar = curChar;
                    return true;

                default:
                    TextEditor.log("InputMethod._feed:" + "'"+lastChar+"' " + "default" + "/" + "kgroup==null" + "\n");
                    // Any other unmapped code commits the pending character with FLAG_PRESSED and
                    // clears the state, yet still returns false; with nothing pending, only code
                    // 20 returns true.
                    if (lastChar != NO_CHAR) {
                        if (listener != null)
                            listener.onChar(lastChar, FLAG_PRESSED);
                        resetState();
                        return false;
                    }
                    else if (key == 20)
                        return true;
            }

            return false;

        }

        char curChar;
        // A new key commits the previous key's pending character first, so pressing keys A, A, B
        // sends A's second character as FLAG_PRESSED before B's first character goes out as
        // FLAG_HELD.
        if (key != lastKey) {  
            TextEditor.log("InputMethod._feed:"+ key + "/" + lastKey + "/" + "key != _lastKey" + "\n");
            if (lastKey != NO_KEY && lastChar != NO_CHAR)  {
                TextEditor.log("1)InputMethod._feed:"+ key + "/" + lastKey + "/" + "key != _lastKey" + "\n");
                if (listener != null)
                    listener.onChar(lastChar, FLAG_PRESSED);
            }

            TextEditor.log("2)InputMethod._feed:"+ key + "/" + lastKey + "/" + "key != _lastKey" + "\n");
            // reset returns the group's first character; a single-character group commits it at
            // once and clears the state, so nothing stays pending.
            curChar = kgroup.reset();
            if (kgroup.isSingleChar()) {
                TextEditor.log("3)InputMethod._feed:"+ key + "/" + lastKey + "/" + "key != _lastKey" + "\n");
                if (listener != null)
                    listener.onChar(curChar, FLAG_PRESSED);
                resetState();
                return true;
            }
        }
        else {
            // The same key again advances to the group's next character, which replaces the
            // pending one.
            curChar = kgroup.nextChar();
        }

        if (listener != null)
            listener.onChar(curChar, FLAG_HELD);

        // Recording both values makes the next call treat this key's character as pending.
        lastChar = curChar;
        lastKey = key;
        return true;
    }

    KeyInputMethod()
    {
        lastKey = NO_KEY;
    }
}
