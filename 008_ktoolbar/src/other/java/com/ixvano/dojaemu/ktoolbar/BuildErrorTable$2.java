/*
 * Opens the selected error row when Enter is pressed, and consumes the event so the table's own
 * Enter action does not also move the selection.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class BuildErrorTable$2 extends KeyAdapter {
    private final BuildErrorTable buildErrorTable;

    BuildErrorTable$2(BuildErrorTable outer) {
        this.buildErrorTable = outer;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            int row = buildErrorTable.getSelectedRow();
            buildErrorTable.open(row);
            e.consume();
        }
    }
}
