package com.ixvano.dojaemu.ktoolbar;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

/**
 * Mouse handling for the project tree. A right press selects the row under the pointer so the
 * popup acts on it. A click on any row calls updateCurrentList, which refreshes the file list
 * unless the selection just changed. A popup trigger on release reaches the tree only while the
 * component is showing and the pointer is inside it, and it passes whether the pointer is over a
 * row.
 */
class ProjectTreeMouseAdapter extends MouseAdapter implements MouseMotionListener
{
	private ProjectExplorerTree	tree = null;

	private boolean withinMouseCursor = false;

	ProjectTreeMouseAdapter(ProjectExplorerTree aTree)
	{
		this.tree = aTree;
	}

	public void mousePressed(MouseEvent e) {

		Point point = e.getPoint();
		int index = tree.getRowForLocation(point.x, point.y);
		if (index == -1) {
			return;
		}

		if (SwingUtilities.isRightMouseButton(e)) {
			tree.setSelectionRow(index);
		}
	}

	public void mouseClicked(MouseEvent e) {
		Point point = e.getPoint();
		int index = tree.getRowForLocation(point.x, point.y);
		if (index == -1) {
			return;

		}
		tree.updateCurrentList();
	}

	public void mouseReleased(MouseEvent e) {

		if (e.isPopupTrigger()) {

			if ( !e.getComponent().isShowing() ) {
				return;
			}

			if (!withinMouseCursor) {
				return;
			}

			Point point = e.getPoint();
			int index = tree.getRowForLocation(point.x, point.y);

			if (index != -1) {
				tree.showPopupMenu(e, true);
			}

			else {
				// Off a row, showPopupMenu is called with false and shows nothing.
				tree.showPopupMenu(e, false);
			}
		}

		return;
	}

	public void mouseDragged(MouseEvent e) {}

	public void mouseMoved(MouseEvent e) {}

	public void mouseExited(MouseEvent e) {
		withinMouseCursor = false;
	}

	public void mouseEntered(MouseEvent e) {
		withinMouseCursor = true;
	}
}
