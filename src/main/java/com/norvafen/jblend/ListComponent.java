/*
 * Implements a scrollable list widget drawn on a LowGraphicsPanel, holding ListItem rows in a
 * Vector. itemCount is kept equal to the Vector's size. topIndex is the first drawn row,
 * visibleRows is how many rows fit and focusIndex is the highlighted row. lastSelected remembers
 * the last selected row so a new selection can clear it. Most methods return 0 on success and -1
 * for an out-of-range index or an unavailable image. Key events move the focus, scroll, toggle
 * selection and report through sendEvent. updateArrowFlags publishes whether the focus can still
 * move.
 */
package com.norvafen.jblend;

import java.awt.Image;
import java.util.Vector;

import com.norvafen.jam.ImageLoader;

public class ListComponent extends JBComponent {
    /**
     * The mode passed to the constructor. In mode 1 getSelectedIndex returns -1 and
     * setSelectedIndex does nothing. In mode 2 selecting a row also moves the focus to it.
     */
    static final int SELECT_MULTI  = 0x2;
    static final int SELECT_SINGLE = 0x1;
    static final int SELECT_NONE   = 0x0;
    static final int MAX_ITEMS = 100;
    // One row of the 12-dot font, the height setVisibleRows(1) gives.
    static final int DEFAULT_HEIGHT = 12 + 2 + 12 + 8;
    static final int TEXT_INDENT = 16;
    static final int ITEM_INDENT = 16;

    private static Image[] images;
    private static Image arrowBottom;
    private static Image arrowTop = ImageLoader.loadImage("/Std/images/arrow0.png");

    private Vector items;
    private int topIndex;
    private int focusIndex;
    private int lastSelected;
    private boolean customColors;

    private int selectMode;
    private int reservedA;
    private int reservedB;
    private int itemCount = 0;
    private int visibleRows;

    static {
        arrowBottom = ImageLoader.loadImage("/Std/images/arrow1.png");
        // Static initializers run in textual order, so arrowTop is already loaded here. paint uses
        // images[0] as the upper arrow and images[1] as the lower arrow.
        images = new Image[] {
                 arrowTop, arrowBottom
        };
    }

    /**
     * Replaces the decoded label, the raw bytes and the image id of an existing row, then
     * refreshes the image size. An id of 0 skips the availability check.
     */
    public int setItemData(int index, byte[] aboutData, int id) {
        if (index < 0 || index >= itemCount) {
            return -1;
        }
        ListItem item = (ListItem) items.get(index);

        if (item == null) {
            return -1;
        } else if (id != 0) {
            if (!isImageAvailable(id)) {
                return -1;
            }
        }

        item.label = PictoGlyphs.decodeText(aboutData);
        item.data = aboutData;
        log("JBList" + "     (" + Integer.toHexString(getComponentId()) + "):updateItemLabel(" + index + ",'" + item.label + "')\n");
        item.imageId = id;
        item.updateSize();
        return 0;
    }

    /**
     * Draws the frame, then rows from topIndex, each fontHeight + 2 pixels lower than the last,
     * until visibleRows rows are drawn. For example, with topIndex 2, visibleRows 3 and 10 items,
     * rows 2, 3 and 4 are drawn and the loop stops at i=4 because 2+3 <= 5. Since 4 < 9, the lower
     * arrow is drawn.
     */
    public int paint(LowGraphicsPanel g, int px, int py, int pa) {
        int fg, bg, w, h;
        log("JBList     (" + Integer.toHexString(getComponentId()) + "):show(" + px + "," + py + ")\n");
        int index = 0;
        w = getWidth();
        h = getHeight();
        int x = px;
        int y = py;
        fg = getColor();
        bg = getBackgroundColor();
        // Every paint marks the list highlighted and records its position; reset clears the
        // highlight.
        setHighlighted(true);
        setPosition(x,y);
        g.setClipRect(x, y, w, h);
        g.setPaletteColor(bg);
        g.fillRectangle(x+2, y+2, w- 4, h-4);
        // With tag 3 the outer frame uses the foreground colour. Otherwise the frame is gray, and
        // tag 1 also draws the text in gray.
        if (getTag() == 3) {
            g.setPaletteColor(fg);
            g.drawRectangle(x+1, y+1, w-2, h-2);
        } else {
            g.setPaletteColor(COLOR_GRAY);
            if(getTag() == 1) {
                fg = COLOR_GRAY;
            }
        }
        g.drawRectangle(x+2, y+2, w-4, h-4);
        // The inner clip trims 4 pixels on the top and left and 3 on the right and bottom, so row
        // drawing cannot overwrite the frame.
        g.setClipRect(x+4, y+4, w-7, h-7);
        if (topIndex > 0) {
            g.drawImageAt(x+4+2,y+4+2, images[0]);
        }
        int i;
        for (i = topIndex; i < itemCount; i++) {
            ListItem item = (ListItem) items.get(i);
            // The focus bar appears only with tag 3 and takes precedence over the blue selection
            // bar. Highlighted text is white until a custom colour is set; after that it uses the
            // background colour.
            if (getTag() == 3 && focusIndex == i) {
                g.setPaletteColor(fg);
                g.fillRectangle(x+4+2,y+4+2+3+1, w-12, fontHeight);
                if(!customColors) {
                    g.setPaletteColor(COLOR_WHITE);
                } else {
                    g.setPaletteColor(bg);
                }
            } else {
                if (item.selected) {
                    g.setPaletteColor(COLOR_BLUE);
                    g.fillRectangle(x+4+2, y+4+2+3+1, w -12, fontHeight);
                    if(!customColors) {
                        g.setPaletteColor(COLOR_WHITE);
                    } else {
                        g.setPaletteColor(bg);
                    }
                } else {
                    g.setPaletteColor(fg);
                }
            }
            // An image row copies a charWidth by fontHeight region and moves its text right by
            // charWidth + 2.
            if (item.imageId != 0) {
                g.copyOffScreenRegion(item.imageId, x+4+2+1, y +4+2+3+1+1, charWidth, fontHeight);
                g.drawString(item.label, x +4+2+charWidth+2, y+4+2+3+1, pa);
                y += fontHeight + 2;
            } else {
                g.drawString(item.label, x+4+2+1, y+4+2+3+1, pa);
                y += fontHeight + 2;
            }
            if(topIndex+visibleRows <= i+1) {
                break;
            }
        }

        // If the loop ran off the end, i equals itemCount and no lower arrow is drawn.
        if(i < itemCount -1) {
            g.drawImageAt(x+4+2,y+4+2+3+1, images[1]);
        }
        updateArrowFlags();
        return 0;
    }

    /**
     * Arrow flags depend on the tag, so they are recomputed only when the tag actually changes.
     */
    public int setTag(int tag) {
        if (getTag() != tag) {
            super.setTag(tag);
            updateArrowFlags();
        }
        return 0;
    }

    public int setSize2(int w, int h) {
        log("JBList     (" + Integer.toHexString(getComponentId()) + "):setSize("+ w + "," + h + ")\n");
        int result = super.setSize2(w,h);
        if(result < 0) {
            return result;
        }
        // Twenty pixels of frame are removed before dividing by the row pitch. With fontHeight 12
        // and a height of 76, that gives (76-20)/14 = 4 rows.
        visibleRows = (getHeight()-16-4)/(fontHeight + 2);
        return 0;
    }

    /**
     * A selected value of 0 selects the row and any other value clears it. Outside mode 1,
     * selecting first clears the row at lastSelected, which keeps selection single. lastSelected
     * and the focus follow only in mode 2; elsewhere callers such as the toggle key set
     * lastSelected themselves.
     */
    public int setItemSelected(int index, int selected) {
        if (index < 0 || index >= itemCount) {
            return -1;
        }
        if (items.size() == 0) {
            return 0;
        }
        ListItem item = (ListItem) items.get(index);
        if (item == null) {
            return -1;
        }
        if (selected == 0 && selectMode != 1 && lastSelected != -1) {
            ListItem oItem = (ListItem) items.get(lastSelected);
            oItem.selected = false;
        }
        log("JBList     (" + Integer.toHexString(getComponentId()) + "):setItemSelected(" + index + ",'" + selected + "')\n");
        if (selected == 0) {
            item.selected = true;
        } else {
            item.selected = false;
        }
        if (selectMode == 2 && selected == 0) {
            focusIndex = index;
            lastSelected = index;
        }
        return 0;
    }

    /**
     * Bit 0x01 means rows lie above the focus and bit 0x02 means rows lie below it. With 5 items,
     * focus 0 gives 0x02 and focus 4 gives 0x01. Any tag other than 3 gives 0.
     */
    public void updateArrowFlags() {
        int attributes = 0;
        if (getTag() == 3) {
            if (focusIndex > 0) {
                attributes |= 0x01;
            }
            if (focusIndex < itemCount - 1) {
                attributes |= 0x02;
            }
        }
        super.setAttributes(attributes);
    }

    /**
     * Moves only the focus and scrolls as little as needed to keep it visible. With topIndex 0 and
     * 4 visible rows, index 6 gives topIndex 3. Selection flags and arrow flags are left
     * unchanged.
     */
    public int setSelectedIndex(int index) {
        if (index > itemCount - 1 || index < 0) {
            return -1;
        }
        if (selectMode == 1) {
            return 0;
        }
        focusIndex = index;
        if (focusIndex < topIndex) {
            topIndex = focusIndex;
        } else if (focusIndex > topIndex + visibleRows - 1) {
            topIndex = focusIndex - visibleRows + 1;
        }
        return 0;
    }

    /**
     * Once any colour is set, highlighted text uses the background colour instead of white.
     */
    public void setColor(int color) {
        customColors = true;
        super.setColor(color);
    }

    public void setBackgroundColor(int color) {
        customColors = true;
        super.setBackgroundColor(color);
    }

    /**
     * After the row is removed, a focus past the new end moves back one row and becomes
     * lastSelected. For example, 3 items with focus 2 become 2 items with focus 1. Removing a row
     * above topIndex scrolls up by one so the same rows stay on screen. When every row fits, the
     * list scrolls back to the top.
     */
    public int removeItem(int index) {
        log("JBList     (" + Integer.toHexString(getComponentId()) + "):removeItem(" + index + ")\n");
        if (index < 0 || index >= itemCount) {
            return -1;
        }
        items.remove(index);
        --itemCount;
        // The focusIndex > 0 test keeps the focus at 0 when the list becomes empty.
        if (focusIndex >= itemCount && focusIndex > 0) {
            --focusIndex;
            lastSelected = focusIndex;
        }
        if (lastSelected >= itemCount) {
            lastSelected = -1;
        }
        if (topIndex > index && topIndex > 0) {
            topIndex--;
        } else if (visibleRows >= itemCount) {
            topIndex = 0;
        }
        updateArrowFlags();
        return 0;
    }

    /**
     * Handles only keyType 1 and always returns 0. Values 17 and 19 move the focus on action 1 and
     * call sendEvent(7, …) at either end. Value 20 toggles the focused row on action 2. Digits pick
     * row keyValue-1.
     */
    public int handleKeyEvent(int keyType, int keyAction, int keyValue, int keyFlags) {
        log("JBList     (" + Integer.toHexString(getComponentId()) + "):processEvent(" + keyType + "," + keyAction + "," + keyValue + "," + keyFlags + ")\n");
        Object s = null;
        switch (keyType) {
            case 0x1:
                switch (keyValue) {
                    // Keys 16 and 18 send the same events that the up and down keys send at the
                    // ends of the list, without moving the focus.
                    case 16:
                        sendEvent(7, 2);
                        return 0;
                    case 17:
                        if (keyAction == 2) {
                            return 0;
                        } else if (keyAction == 1) {
                            if (focusIndex > 0) {
                                --focusIndex;
                                if (focusIndex < topIndex) {
                                    topIndex = focusIndex;
                                }
                                updateArrowFlags();
                                sendEvent(8);
                                return 0;
                            } else {
                                sendEvent(7, 2);
                            }
                        }
                        return 0;
                    case 18:
                        sendEvent(7, 1);
                        return 0;
                    case 19:
                        if (keyAction == 2) {
                            return 0;
                        } else if (keyAction == 1) {
                            if (focusIndex < itemCount - 1) {
                                ++focusIndex;
                                // Scrolls by one only when the focus passes the last drawn row and
                                // more rows remain below.
                                if (focusIndex >= topIndex + visibleRows && topIndex + visibleRows < itemCount) {
                                    topIndex++;
                                }
                                updateArrowFlags();
                                sendEvent(8);
                                return 0;
                            } else {
                                sendEvent(7, 1);
                            }
                        }
                        return 0;
                    case 20:
                        if (keyAction == 2) {
                            int dest = 0;
                            int col = 0;
                            // A selected focused row is cleared and reported as event 3; an
                            // unselected one is selected and reported as event 2. Either event
                            // carries the focus index and follows event 8. If the focus is past
                            // the end, dest stays 0 and sendEvent(0, focusIndex) is still sent.
                            if (items.size() >= 0 && focusIndex < items.size()) {
                                ListItem item = (ListItem) items.get(focusIndex);
                                if (item.selected) {
                                    setItemSelected(focusIndex, 1);
                                    dest = 3;
                                    lastSelected = -1;
                                } else {
                                    setItemSelected(focusIndex, 0);
                                    dest = 2;
                                    lastSelected = focusIndex;
                                }
                            }
                            int oFocus = focusIndex;
                            sendEvent(8);
                            sendEvent(dest, oFocus);
                        }
                        return 0;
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
                        // Digits select a row only with tag 3 in mode 2. Key 1 picks row 0, while
                        // key 0 maps to row -1, which setItemSelected rejects, so nothing is sent.
                        if (keyAction == 1 && getTag() == 3
                                && selectMode == 2) {
                            if (setItemSelected(keyValue - 1, 0) == -1) {
                                return 0;
                            }
                            int oFocus = keyValue - 1;
                            int srows = visibleRows;
                            if (oFocus < topIndex) {
                                topIndex = oFocus;
                            } else if (oFocus > topIndex + srows - 1) {
                                // For example, row 6 and 4 rows give topIndex 3, clamped to 0
                                // for short lists.
                                topIndex = oFocus - srows + 1;
                                if (topIndex < 0)
                                    topIndex = 0;
                            }
                            focusIndex = oFocus;
                            sendEvent(2, keyValue - 1);
                            sendEvent(8);
                        }
                        return 0;
                }
        }
        return 0;
    }

    /**
     * Undoes what paint and updateArrowFlags set: the arrow flags become 0 and the highlight is
     * cleared.
     */
    public int reset() {
        super.setAttributes(0);
        setHighlighted(false);
        return 0;
    }

    /**
     * An index equal to itemCount appends. The label is decoded and logged before the index is
     * checked. Inserting above the focus shifts it down so the same row stays focused; for
     * example, focus 2 with an insert at 1 gives focus 3. Inserting at the focus itself moves the
     * focus onto the new row.
     */
    public int addItem(int index, byte[] dataOfItem, int imageId) {
        String label = PictoGlyphs.decodeText(dataOfItem);
        log("JBList     (" + Integer.toHexString(getComponentId()) + "):insertItem(" + index + ",'" + label + "')\n");
        if (index < 0 || index > itemCount) {
            return -1;
        } else if (imageId != 0) {
            if (!isImageAvailable(imageId)) {
                return -1;
            }
        }
        ListItem item = new ListItem(this, label, imageId);
        item.data = dataOfItem;
        items.add(index, item);
        ++itemCount;

        if (focusIndex > index) {
            ++focusIndex;
            lastSelected = focusIndex;
        }
        // A label containing pictograph glyphs makes the component visible.
        if (PictoGlyphs.containsPicto(label)) {
            super.setVisible(true);
        }
        updateArrowFlags();
        return 0;
    }

    /**
     * The codes run opposite to the flag: 0 means selected, 1 means not selected and -1 means a
     * bad index.
     */
    public int getItemState(int index) {
        if (index < 0 || index >= itemCount) {
            return -1;
        }
        if (items.size() == 0) {
            return 0;
        }
        ListItem item = (ListItem) items.get(index);
        if (item == null) {
            return -1;
        }
        log("JBList     (" + Integer.toHexString(getComponentId()) + "):getItemSelected(" + index + ",'" + item.selected + "')\n");
        if (item.selected) {
            return 0;
        }
        return 1;
    }

    /**
     * Passes the row's raw bytes to loadData; the label is used only in the log line.
     */
    public int activateItem(int index) {
        if (index < 0 || index >= itemCount) {
            return -1;
        }
        ListItem item = (ListItem) items.get(index);
        if (item == null) {
            return -1;
        }
        String s = item.label;
        loadData(item.data);
        log("JBList     (" + Integer.toHexString(getComponentId()) + "):getItemLabel(" + index + ",'" + s + "')\n");
        return 0;

    }

    public int getItemCount() {
        return itemCount;
    }

    /**
     * Returns the focused row, which need not carry the selected flag.
     */
    public int getSelectedIndex() {
        if (selectMode == 1) {
            return -1;
        }
        return focusIndex;
    }

    /**
     * The height is rows * (fontHeight + 2) + 20, so 3 rows at fontHeight 12 give 62. visibleRows
     * is then set directly, even if setSize2 rejected the size.
     */
    public int setVisibleRows(int rows) {
        log("JBList     (" + Integer.toHexString(getComponentId()) + "):fit(" + rows + ")\n");
        setSize2(getWidth(), rows * (fontHeight + 2) + 12 + 8);
        visibleRows = rows;
        return 0;
    }

    /**
     * Empties the list and resets the scroll and focus state. The mode, size and visibleRows are
     * kept.
     */
    public int dispose() {
        items.removeAllElements();
        itemCount = 0;
        focusIndex = 0;
        topIndex = 0;
        lastSelected = -1;
        return 0;
    }

    /**
     * visibleRows ends at 0 here, overriding setSize2, so paint draws a single row until setSize2
     * or setVisibleRows is called again.
     */
    public ListComponent(Container2 container, LowGraphicsPanel g, int id, int mode) {
        super(container, id);

        items = new Vector();
        topIndex = 0;
        lastSelected = -1;
        customColors = false;
        log("JBList     (" + Integer.toHexString(getComponentId()) + "):construct(" + mode + ")\n");
        // The list spans the screen width less 4 pixels.
        setSize2(g.getScreenWidth() - 4, DEFAULT_HEIGHT);
        // The list is still empty at this point, so updateArrowFlags publishes 0.
        setTag(2);
        itemCount = 0;
        focusIndex = 0;
        topIndex = 0;
        items = new Vector();
        visibleRows =0;
        selectMode = mode;
    }
}
