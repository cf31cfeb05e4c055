/*
 * Starts the editor for the selected error row on a left-button double-click; open ignores the -1
 * row that is reported when nothing is selected.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class BuildErrorTable$1 extends MouseAdapter {
    private final BuildErrorTable buildErrorTable;

    BuildErrorTable$1(BuildErrorTable outer) {
        this.buildErrorTable = outer;
    }

    public void mouseClicked(MouseEvent e) {
        //ダブルクリックでエディタを起動
        if (SwingUtilities.isLeftMouseButton(e)
                && e.getClickCount() == 2) {
            int row = buildErrorTable.getSelectedRow();
            buildErrorTable.open(row);
        }
    }
}
