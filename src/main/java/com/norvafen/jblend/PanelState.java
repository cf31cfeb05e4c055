/*
 * Holds one panel's settings and answers numeric queries about them. toBitIndex maps slot indices
 * 0–11 and 16–23 to bits 0–19, which index slotMask, enabledFlags and valueCache, and keyMap holds
 * the reverse mapping for those bits. applyCommand switches pause, visibility lock and visibility,
 * touching the main frame. getValue reports these and other values by code, with booleans given as
 * 0 for true and 1 for false. The static accessors hand fields and arrays of an instance to other
 * classes.
 */
package com.norvafen.jblend;

import com.norvafen.jam.DisplayConfig;
import com.norvafen.jam.Jam;
import com.norvafen.jam.MainFrame;
import com.norvafen.jam.StatusBar;

import javax.swing.JFrame;

public class PanelState {
    /**
     * Bit n is set while the slot mapped to n is on; only bits 0–19 can be set because toBitIndex
     * never returns more than 19.
     */
    private int slotMask = 0;
    /**
     * Bit index of the most recent slot turned on, or -1 when there is none or that slot was
     * turned off again.
     */
    private int lastIndex;
    /**
     * Per-bit values indexed by bit number; zeroed whenever a slot is turned off or its enabled
     * flag changes.
     */
    private int[] valueCache;
    /**
     * Per-bit flags that start as copies of defaultEnabled and are changed by setFlagEnabled.
     */
    private boolean[] enabledFlags;
    /**
     * These are the codes getValue accepts. applyCommand uses the literals 4, 99 and 5, which
     * must stay equal to STATUS_PAUSED, SLOT_LOCK and SLOT_FIVE.
     */
    public static final int SETTING_LEVEL = 110;
    public static final int TABLE_COL_6 = 106;
    public static final int TABLE_COL_5 = 105;
    public static final int TABLE_COL_4 = 104;
    public static final int TABLE_COL_3 = 103;
    public static final int TABLE_COL_2 = 102;
    public static final int TABLE_COL_1 = 101;
    public static final int TABLE_COL_0 = 100;
    public static final int SLOT_LOCK = 99;
    public static final int SLOT_FIVE = 5;
    public static final int STATUS_PAUSED = 4;
    public static final int ITEM_INDEX = 3;
    public static final int ITEM_COUNT = 2;
    public static final int ITEM_FIRST = 1;
    /**
     * Reported by getValue(ITEM_FIRST) and passed to StatusBar.setBattery by setY.
     */
    private int cursorY;
    /**
     * Reported by getValue(ITEM_COUNT) and passed to StatusBar.setIntensity by setX.
     */
    private int cursorX;
    private int colSpan;
    private int rowSpan;
    private String label;
    private boolean paused;
    private boolean visibilityEditable;
    private boolean visible;
    private int stamp;
    /**
     * One row per colorDepth value 1 to 3 and one column per TABLE_COL code.
     */
    static final int[][] modeTable;
    /**
     * Inverse of toBitIndex: keyMap[bit] gives the slot index, and bits 20–31 give -1.
     */
    private static final int[] keyMap;
    /**
     * Frame position baseline taken at pause time and refreshed by updatePosition.
     */
    private int windowX;
    private int windowY;
    private static TimeoutTickTask timeoutTask;
    private static final boolean[] defaultEnabled;
    private static final int MAX_STEPS = 20;
    private static final int MAX_VALUE = 100;
    private static final int STEP_SIZE = 10;
    private static final int MIN_STEP = 1;
    public static final int DEFAULT_LEVEL = 10;
    
    public void setFlag(int index, boolean enabled) {
        index = toBitIndex(index);
        if (index < 0)
        {
            return;
        }
        // For example, index 17 maps to bit 12, so enabling it sets 0x1000 in slotMask and makes
        // 12 the lastIndex; unmapped indices are ignored.
        int mask = 1 << index;
        if (enabled)
        {
            this.lastIndex = index;
            this.slotMask |= mask;
        } else {
            // Disabling clears lastIndex only when it points at this bit, and zeroes the bit's
            // cached value.
            if (this.lastIndex == index)
            {
                this.lastIndex = -1;
            }
            this.slotMask &= ~mask;
            this.valueCache[index] = 0;
        }
    }

    public int setFlagEnabled(int index, int index2) {
        index = toBitIndex(index);
        if (index < 0)
        {
            return -1;
        }
        // index2 0 asks for enabled and any other value for disabled; a request that matches the
        // current flag returns 0 without clearing the cached value.
        if (((enabledFlags[index] && index2 == 0)) ||
                (!enabledFlags[index] && index2 != 0))
        {
            return 0;
        }
        if (index2 == 0)
        {
            enabledFlags[index] = true;
        } else {
            enabledFlags[index] = false;
        }
        this.valueCache[index] = 0;
        return 0;
    }

    public int applyCommand(int command, int index2) {
        // index2 0 turns the setting on and any other value turns it off; unknown commands return
        // -1.
        switch(command) {
            case 4:
                if (index2 == 0) {
                    this.paused = true;
                    // The frame position is taken at pause time so updatePosition has a
                    // baseline to compare against.
                    this.windowX = ((JFrame) Jam.getFrame()).getX();
                    this.windowY = ((JFrame) Jam.getFrame()).getY();
                } else {
                    this.paused = false;
                    MainFrame.setCanvasLocation(0);
                }
                return 0;
            case 99:
                // Leaving edit mode also forces the panel visible and repaints it.
                if (index2 == 0) {
                    this.visibilityEditable = true;
                } else {
                    this.visibilityEditable = false;
                    this.visible = true;
                    MainFrame.getDisplayPanel().repaint();
                }
                return 0;
            case 5:
                // Visibility changes only while visibilityEditable is true; otherwise -1 is
                // returned and nothing changes.
                if (this.visibilityEditable) {
                    if (index2 == 0) {
                        this.visible = true;
                    } else {
                        this.visible = false;
                    }
                    MainFrame.getDisplayPanel().repaint();
                    return 0;
                }
                return -1;
        }
        return -1;
    }

    public void setText(String label) {
        this.label = label;
    }

    public void setHeight(int rowSpan) {
        this.rowSpan = rowSpan;
    }

    public void setWidth(int colSpan) {
        this.colSpan = colSpan;
    }

    public void setX(int cursorX) {
        this.cursorX = cursorX;
        StatusBar.setIntensity(this.cursorX);
    }

    public void setY(int cursorY) {
        this.cursorY = cursorY;
        StatusBar.setBattery(this.cursorY);
    }

    public void updatePosition() {
        int x = ((JFrame) Jam.getFrame()).getX();
        int y = ((JFrame) Jam.getFrame()).getY();
        // A move of at most one pixel sideways with the same y keeps the old baseline; with
        // baseline x 100, x values 99 to 101 are ignored but 102 is stored.
        if (((x == this.windowX - 1) || (x == this.windowX) || (x == this.windowX + 1)) && (y == this.windowY)) {
            return;
        }
        this.windowX = x;
        this.windowY = y;
        return;
    }

    // Replaces the 0xF000 style nibble with a single high flag bit when one of the known combinations is set
    private int mapStyleBits(int styleBits)
    {
        // Keeps bits 0–11 and 16–19 and sets the 12–15 nibble aside for the tests below; bits
        // 12–15 hold slots 17, 16, 18 and 19.
        int masked = styleBits & 0xF0FFF;
        int numBits = 0;
        int styleField = styleBits & 0xF000;
        // Each test needs both bits of its mask, so styleField 0x3000 gives 0x200000, and 0xF000
        // matches all four tests, giving 0xF00000.
        if ((styleField & 0x3000) == 12288) {
            numBits |= 0x200000;
        }
        if ((styleField & 0x5000) == 20480) {
            numBits |= 0x100000;
        }
        if ((styleField & 0xA000) == 40960) {
            numBits |= 0x800000;
        }
        if ((styleField & 0xC000) == 49152) {
            numBits |= 0x400000;
        }
        // When no pair matched, the nibble goes back unchanged, so 0x1000 alone stays 0x1000.
        if (numBits > 0) {
            masked |= numBits;
        } else {
            masked |= styleField;
        }
        return masked;
    }

    public void reset() {
        // Restores the enabled flags to their defaults and clears the cached values; slotMask and
        // lastIndex are left as they are.
        for (int i = 0; i < enabledFlags.length; i++) {
            enabledFlags[i] = defaultEnabled[i];
            valueCache[i] = 0;
        }
        // Resumes and then locks visibility, and locking also makes the panel visible.
        applyCommand(4, 1);
        applyCommand(99, 1);
        applyCommand(5, 0);
    }

    public String getLabel() {
        return this.label;
    }

    public int getRowSpan() {
        return this.rowSpan;
    }

    public int getColSpan() {
        return this.colSpan;
    }

    public boolean isSet(int index) {
        index = toBitIndex(index);
        if (index >= 0) {
            // Unmapped indices report false.
            if ((this.slotMask & 1 << index) != 0) {
                return true;
            }
        }
        return false;
    }
    
    public int getEnabledState(int index) {
        index = toBitIndex(index);
        if (index < 0) {
            return -1;
        }
        // Returns 0 for enabled, 1 for disabled and -1 for an unmapped index.
        int result;
        if (enabledFlags[index] == true) {
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }
    
    private int toBitIndex(int index)
    {
        // Indices 0–11 keep their value, 17 goes to 12 and 16 to 13, 18–23 go to 14–19, and 12–15
        // and any other value give -1.
        switch(index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                break;
            case 17:
                index = 12;
                break;
            case 16:
                index = 13;
                break;
            case 18:
                index = 14;
                break;
            case 19:
                index = 15;
                break;
            case 20:
                index = 16;
                break;
            case 21:
                index = 17;
                break;
            case 22:
                index = 18;
                break;
            case 23:
                index = 19;
                break;
            default:
                index = -1;
                break;
        }
        return index;
    }

    public static TimeoutTickTask getTimeoutTask() {
        return timeoutTask;
    }

    public int getValue(int command) {
        int result;
        // Codes not listed below return -1.
        switch (command)
        {
            default:
                result = -1;
                break;
            case ITEM_INDEX:
                // Returns slotMask after mapStyleBits has regrouped bits 12–15.
                result = mapStyleBits(slotMask);
                break;
            case SLOT_FIVE:
                if (visible) {
                    result = 0;
                } else {
                    result = 1;
                }
                break;
            case SLOT_LOCK:
                if (visibilityEditable) {
                    result = 0;
                } else {
                    result = 1;
                }
                break;
            case STATUS_PAUSED:
                if (paused) {
                    result = 0;
                } else
                {
                    result = 1;
                }
                break;
            case ITEM_FIRST:
                result = cursorY;
                break;
            case ITEM_COUNT:
                result = cursorX;
                break;
            // colorDepth must be 1 to 3 to pick a modeTable row; for example, depth 3 with
            // TABLE_COL_5 returns modeTable[2][5], which is 23.
            case TABLE_COL_0:
                result = modeTable[DisplayConfig.colorDepth - 1][0];
                break;
            case TABLE_COL_1:
                result = modeTable[DisplayConfig.colorDepth - 1][1];
                break;
            case TABLE_COL_2:
                result = modeTable[DisplayConfig.colorDepth - 1][2];
                break;
            case TABLE_COL_3:
                result = modeTable[DisplayConfig.colorDepth - 1][3];
                break;
            case TABLE_COL_4:
                result = modeTable[DisplayConfig.colorDepth - 1][4];
                break;
            case TABLE_COL_5:
                result = modeTable[DisplayConfig.colorDepth - 1][5];
                break;
            case TABLE_COL_6:
                result = modeTable[DisplayConfig.colorDepth - 1][6];
                break;
            case SETTING_LEVEL:
                result = DisplayConfig.colorDepth;
                break;
        }
        return result;
    }

    public int[] snapshot() {
        // The order is cursorY, cursorX, colSpan, rowSpan.
        return new int[] { cursorY, cursorX, colSpan, rowSpan };
    }

    public String getTitle() {
        return this.label;
    }

    /**
     * timeoutTask is static, so creating one on any instance replaces the one shared by all instances.
     */
    public void createTimeoutTask() {
        if (timeoutTask != null) {
            timeoutTask = null;
        }
        timeoutTask = new TimeoutTickTask(this);
    }

    /**
     * These package-level accessors let other classes read and write fields of a given instance.
     */
    static void setStamp(PanelState state, int stamp) {
        state.stamp = stamp;
    }

    static int getStamp(PanelState state) {
        return state.stamp;
    }

    static boolean isPaused(PanelState state) {
        return state.paused;
    }

    static int[] getKeyMap() {
        return keyMap;
    }

    /**
     * Returns the live array, so writes through it change this panel.
     */
    static int[] getValueCache(PanelState state) {
        return state.valueCache;
    }

    static int getSlotMask(PanelState state) {
        return state.slotMask;
    }

    static int getLastIndex(PanelState state) {
        return state.lastIndex;
    }

    static boolean[] getEnabledFlags(PanelState state) {
        return state.enabledFlags;
    }

    static {
        modeTable = new int[][] { new int[] { 21, 21, 21, 21, 21, 21, 21 }, new int[] { 21, 21, 21, 21, 22, 22, 22 }, new int[] { 21, 21, 21, 21, 22, 23, 22 } };
        timeoutTask = null;
        // keyMap mirrors toBitIndex, and entry 0 stays 0 from the array default.
        keyMap = new int[32];
        keyMap[ITEM_FIRST] = 1;
        keyMap[ITEM_COUNT] = 2;
        keyMap[ITEM_INDEX] = 3;
        keyMap[STATUS_PAUSED] = 4;
        keyMap[SLOT_FIVE] = 5;
        keyMap[6] = 6;
        keyMap[7] = 7;
        keyMap[8] = 8;
        keyMap[9] = 9;
        keyMap[10] = 10;
        keyMap[11] = 11;
        keyMap[12] = 17;
        keyMap[13] = 16;
        keyMap[14] = 18;
        keyMap[15] = 19;
        keyMap[16] = 20;
        keyMap[17] = 21;
        keyMap[18] = 22;
        keyMap[19] = 23;
        keyMap[20] = -1;
        keyMap[21] = -1;
        keyMap[22] = -1;
        keyMap[23] = -1;
        keyMap[24] = -1;
        keyMap[25] = -1;
        keyMap[26] = -1;
        keyMap[27] = -1;
        keyMap[28] = -1;
        keyMap[29] = -1;
        keyMap[30] = -1;
        keyMap[31] = -1;
        // Only bits 12–16, which are slots 17, 16, 18, 19 and 20, start enabled.
        defaultEnabled = new boolean[32];
        defaultEnabled[12] = true;
        defaultEnabled[13] = true;
        defaultEnabled[14] = true;
        defaultEnabled[15] = true;
        defaultEnabled[16] = true;
    }

    public PanelState() {
        this.slotMask = 0;
        this.cursorY = 100;
        this.cursorX = 100;
        this.colSpan = 0;
        this.rowSpan = 0;
        this.label = new String("見本県例市架空町");
        this.paused = false;
        this.visibilityEditable = false;
        this.visible = true;
        this.stamp = 0;
        this.windowX = 0;
        this.windowY = 0;
        this.enabledFlags = new boolean[32];
        this.valueCache = new int[32];
        // lastIndex -1 means no slot has been turned on yet.
        this.lastIndex = -1;
        // Each instance gets its own copy of defaultEnabled.
        for (int i = 0; i < enabledFlags.length; i++) {
            enabledFlags[i] = defaultEnabled[i];
            valueCache[i] = 0;
        }
    }
}
