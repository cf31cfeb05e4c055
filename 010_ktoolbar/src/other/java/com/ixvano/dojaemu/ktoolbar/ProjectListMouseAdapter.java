/*
 * Handles mouse input on the project file list: selection on press, the default action on a
 * double-click, and a choice among three popup menus on release. withinMouseCursor records whether
 * the pointer is over the list, so a popup is not shown after the pointer has left.
 * getPointerIndex narrows JList's nearest-cell index down to hits that lie on an item's drawn
 * text.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;

import javax.swing.SwingUtilities;

class ProjectListMouseAdapter extends MouseAdapter implements MouseMotionListener {

    private ProjectExplorerList list = null;
    /**
     * Set on press and on enter, cleared on exit; mouseReleased reads it before showing a popup.
     */
    private boolean withinMouseCursor = false;

    ProjectListMouseAdapter(ProjectExplorerList list) {
        this.list = list;
    }

    public void mousePressed (MouseEvent e) {
        // Focus is taken first so that later key input reaches the list.
        list.requestFocus();

        /* JListから渡ってきた座標がリストアイテム上かどうか確認 */
        withinMouseCursor = true;
        // A press anywhere clears the selection unless it lands on an item; a later popup trigger
        // then sees no selection and shows the no-selection menu.
        int index = getPointerIndex(e.getPoint());
        if (index == -1)  {
            /* 外側をクリックしたので選択を解除して帰る */
            list.clearSelection();
            return;
        }

        if (SwingUtilities.isRightMouseButton(e)) {
            /* ファイルを一つ以上選択しているか確認 */
            Object[] values = list.getSelectedValues();
            // Right-pressing an item outside the current selection replaces the selection with it.
            // Right-pressing an item already selected keeps a multi-selection, so the popup acts
            // on all of them.
            if (values.length >= 1) {
                /* 新たにインデックスが付け加えられているか確認。
                   付け加えられたなら、選択されるので選択行を強制変更する。*/
                if (list.isSelectedIndex(index) == false) {
                    list.setSelectedIndex(index);
                }
            } else if (values.length == 0) {
                /* 何も選択されていなければ、選択する */
                list.setSelectedIndex(index);
            }
        }
    }

    public void mouseClicked (MouseEvent e) {
        /* JListから渡ってきた座標がリストアイテム上かどうか確認 */
        int index = getPointerIndex(e.getPoint());
        if (index == -1)  {
            /* 外側をダブルクリックしたので帰る */
            return;
        }

        if (SwingUtilities.isLeftMouseButton(e)
            && e.getClickCount() == 2) {

            Object[] values = list.getSelectedValues();
            // The default action needs exactly one selection; the list model's values are cast to
            // File.
            if (values.length != 1) {
                /* ここではシングルでしか受け付けない */
                return;
            }
            File targetFile = (File)values[0];
            list.defaultAction(targetFile.getAbsolutePath());
        }
    }

    public void mouseReleased (MouseEvent e) {
        if (e.isPopupTrigger()) {
            if (e.getComponent().isShowing() == false) {
                return;
            }
            // Applies only to the popup; a release outside the list after a press inside shows
            // nothing.
            if ( withinMouseCursor == false ) {
                /* マウスカーソルがリストの外に出ているときは表示しない */
                return;
            }

            Object[] values = list.getSelectedValues();
            // Zero selected items gives the no-selection menu and one gives the single-file menu.
            // Several give the plural menu, but only when the pointer is on one of the selected
            // items.
            if (values.length == 0) {
                list.showNoSelectPopupMenu(e);
            } else if (values.length == 1) {
                File targetFile = (File)values[0];
                list.showPopupMenu(e, targetFile.getAbsolutePath());
            } else {
                /* 複数選択されているので、マウスカーソルがあるのが選択アイテムか確認 */
                int index = getPointerIndex(e.getPoint());
                if (index == -1)  {
                    /* 外側をクリックしたので帰る */
                    return;
                }

                if (list.isSelectedIndex(index)) {
                    /* ポップアップメニュー表示通知 */
                    list.showPluralPopupMenu(e);
                }
            }
        }
    }

    public void mouseDragged(MouseEvent e) {
        /* JListから渡ってきた座標がリストアイテム上かどうか確認 */
        int index = getPointerIndex(e.getPoint());
        // Dragging past the items clears the selection, as a press outside does.
        if (index == -1)  {
            /* 外側をドラッグしたので選択を解除して帰る */
            list.clearSelection();
            return;
        }
    }

    public void mouseMoved(MouseEvent e) {
        // NOP
    }

    public void mouseExited(MouseEvent e) {
        withinMouseCursor = false;
    }

    public void mouseEntered(MouseEvent e) {
        withinMouseCursor = true;
    }

    //***** private 関数 ************************

    /**
     * アイテムがあればインデックスを返します。<br>
     *
     * @param point マウス座標
     * @return アイテムのインデックス、アイテム外なら -1
     */
    private int getPointerIndex(Point point) {
        // locationToIndex returns the nearest cell even for points below the last item, so it is
        // -1 only for an empty list.
        int index = list.locationToIndex(point);
        /* locationToIndex は有効なアイテムでなくても一応返すようだ */
        if (index == -1) {
            /* リストが空 */
            return -1;
        }
        /* マウスクリックされたインデックスが、表示されたアイテムのインデックスの
           最後尾か、比べる */
        int lastIndex = list.getLastVisibleIndex();

        // When no last visible index is reported but a first one is, the last model index stands
        // in for it.
        if (lastIndex == -1) {
            if (list.getFirstVisibleIndex() == -1) {
                /* どのアイテムも表示されてないのではずれ */
                return -1;
            }
            /* 登録されている最後のインデックスを一番最後の表示されるものとする */
            lastIndex = list.getModel().getSize() - 1;
        }

        if (index == lastIndex) {
            /* 最後尾のアイテムのセル範囲外なら、外と見なす */
            Rectangle cellBounds = list.getCellBounds(lastIndex, lastIndex);
            // Only the last cell needs this check, because a point below the final item still maps
            // to that item's index.
            if (!cellBounds.contains(point)) {
                return -1;
            }
        }
        /* 行の幅より右側ならアイテム外 */
        if (list.getSelectedRowWidth(index) < point.x) {
            return -1;
        }
        return index;
    }
}
