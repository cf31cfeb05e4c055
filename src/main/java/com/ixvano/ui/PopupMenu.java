/*
 * Shows a ListBox's items as a bordered drop-down panel placed at the list box's position and
 * width, and moves its selection with the cursor keys. The constructor shrinks the list box's
 * visible row count to fit the display and shifts the panel up so it stays on screen. moveCursor
 * changes the shared ListBox state (selection, startRow, cursorPos) and sets needFullPaint. paint
 * reads that flag to choose between redrawing the whole list and redrawing single rows, then sets
 * it back to true.
 */
package com.ixvano.ui;

class PopupMenu extends Panel {
    PopupMenu(ListBox listBox, Font font){
        super(listBox.panel);

        this.listBox = listBox;
        x = listBox.x;
        y = listBox.y;
        width = listBox.width;
        userFont = font;

        int fontHeight = userFont.getHeight();
        int displayHeight = Display.getHeight();
        // The 4 extra pixels match the 2-pixel inset used in paint. For example, with a 12-pixel
        // font on a 240-pixel display, 25 rows need 304 pixels, so rows drops to (240-4)/12 = 19.
        // This changes the ListBox's own row count.
        if (listBox.rows * fontHeight + 4 > displayHeight) {
            int maxRows = (displayHeight - 4) / fontHeight;
            listBox.rows = maxRows;
        }

        int popupHeight = listBox.rows * fontHeight + 4;
        // With y = 200 and a height of 232, the bottom would pass 239, so y becomes 240-232-1 = 7.
        if (y + popupHeight > displayHeight - 1)
            y = displayHeight - popupHeight - 1;

        this.height = popupHeight;

        color = listBox.color;

        impl.setBorder(1);
    }

    void moveCursor(int direction) {
        int index = listBox.selectedIndex;

        if (index > 0 && direction < 0) {
            --index;
            // Scrolling up to the new index shifts every visible row, so a full paint is required;
            // otherwise only the cursor rows change.
            if (listBox.startRow > index) {
                listBox.startRow = index;
                needFullPaint = true;
            } else {
                needFullPaint = false;
            }
            listBox.selectIndex(index);
            listBox.cursorPos = index;
            repaint();
        }

        if (index < listBox.items.size()-1 && direction > 0) {
            ++index;
            int rows = listBox.rows;
            // With 5 rows, startRow 0 and index moving from 4 to 5, 0+5 <= 5, so startRow becomes
            // 1 and the new item is the last visible row.
            if (listBox.startRow + rows <= index) {
                listBox.startRow = index - rows + 1;
                needFullPaint = true;
            } else {
                needFullPaint = false;
            }
            listBox.selectIndex(index);
            listBox.cursorPos = index;
            repaint();
        }
    }

    void paint(Graphics g) {
        g.lock();
        g.setFont(userFont);

        if (needFullPaint) {
            super.paint(g);
            listBox.paintList(g, x+2, y+2, width);
        } else {
            // repaint only the previously painted row and the new cursor row
            int pixelWidth = width;
            int row = listBox.cursorPos;
            listBox.paintListItem(g, x+2, y+2, pixelWidth, row, listBox.cursorPosPainted);
            listBox.paintListItem(g, x+2, y+2, pixelWidth, row, row);
            // Reset so that any repaint not caused by a single cursor step redraws the whole list.
            needFullPaint = true;
        }

        g.unlock(false);

        // Signals scrolling only when there are more items than visible rows.
        Display.indicateScrollable(listBox.items.size() > listBox.rows);
    }

    ListBox listBox;

    Font userFont;    
}
