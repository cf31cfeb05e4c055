/*
 * Turns mouse input on the folder tree into calls on ProjectExplorerTree. A right press selects
 * the row under the pointer, a click on a row triggers updateCurrentList, and a popup trigger on
 * release asks the tree for its popup. The pointer's presence over the tree is tracked the same
 * way as for the file list.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

/**
 * フォルダツリー上のマウスオペレーションを管理します。
 *
 */
class ProjectTreeMouseAdapter extends MouseAdapter implements MouseMotionListener {
    private ProjectExplorerTree tree = null;
    private boolean withinMouseCursor = false;
    ProjectTreeMouseAdapter(ProjectExplorerTree tree) {
        this.tree = tree;
    }
    public void mousePressed (MouseEvent e) {
        Point point = e.getPoint();
        // getRowForLocation gives -1 when the point is not on a row, so presses on empty space are
        // ignored.
        int path = tree.getRowForLocation(point.x, point.y);
        if (path == -1) {
            return;
        }

        // JTree already selects rows on left clicks; this makes a right press select too, so the
        // popup refers to the row under the pointer.
        if (SwingUtilities.isRightMouseButton(e)) {
            /* Treeを選択状態にする */
            tree.setSelectionRow(path);
        }
    }

    public void mouseClicked (MouseEvent e) {
        Point point = e.getPoint();
        int path = tree.getRowForLocation(point.x, point.y);
        if (path == -1) {
            return;
        }
        // Runs after any selection change caused by this click, so the tree's flag tells whether
        // the list was already refreshed.
        tree.updateCurrentList();
    }
    public void mouseReleased (MouseEvent e) {
        if (e.isPopupTrigger()) {
            if (e.getComponent().isShowing() == false) {
                return;
            }
            if ( withinMouseCursor == false ) {
                /* マウスカーソルがツリーの外に出ているときは表示しない */
                return;
            }
            /* TreeのItemか否かでポップアップ発動を判断 */
            Point point = e.getPoint();
            int path = tree.getRowForLocation(point.x, point.y);
            if (path != -1) {
                // true only when the release is over a row; with false the tree shows no menu.
                tree.showPopupMenu(e, true);
            } else {
                tree.showPopupMenu(e, false);
            }
        }
    }

    public void mouseExited(MouseEvent e) {
        withinMouseCursor = false;
    }

    public void mouseEntered(MouseEvent e) {
        withinMouseCursor = true;
    }

    public void mouseDragged(MouseEvent e) {
        // NOP
    }

    public void mouseMoved(MouseEvent e) {
        // NOP
    }
}
