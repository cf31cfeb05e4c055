package com.ixvano.dojaemu.ktoolbar;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Mouse handling for the project file list. getPointerIndex gives -1 for points outside any row,
 * so presses and drags in empty space clear the selection. A right press selects the row under the
 * pointer unless that row is already selected. A left double-click runs the default action on a
 * single selected file. A popup trigger on release shows the single or multi-file menu, but only
 * while the pointer is inside the list, as tracked by withinMouseCursor.
 */
class ProjectListMouseAdapter extends MouseAdapter implements MouseMotionListener
{
	private ProjectExplorerList	list = null;

	private boolean withinMouseCursor = false;

	ProjectListMouseAdapter(ProjectExplorerList aPlanList)
	{
		this.list = aPlanList;
	}

	public void mousePressed(MouseEvent e)
	{
		list.requestFocus();
		withinMouseCursor = true;
		int index = getPointerIndex(e.getPoint());
		if (index == -1) {
			list.clearSelection();
			return;
		}

		if (SwingUtilities.isRightMouseButton(e)) {
			Object [] selectedArray = list.getSelectedValues();

			if (selectedArray.length >= 1) {
				// Right-clicking inside a multi-selection keeps it. For example, with rows 2 and 3
				// selected, a right-click on row 5 reduces the selection to row 5.
				if (!list.isSelectedIndex(index))	list.setSelectedIndex(index);
			} else if (selectedArray.length == 0) {
				list.setSelectedIndex(index);
			}
		}


	}

	public void mouseClicked(MouseEvent e) {

		int index = getPointerIndex(e.getPoint());
		if (index == -1) {
			return;

		}

		if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() == 2)) {
			Object [] o = list.getSelectedValues();
			if (o.length != 1) return;
			// The list's entries are File objects.
			File f = (File)o[0];

			list.defaultAction(f.getAbsolutePath());
		}

	}

	public void mouseReleased(MouseEvent e)
	{

		if (e.isPopupTrigger()) {

			Object [] o = list.getSelectedValues();

			if (o.length == 0) {
				return;
			}

			if ( !e.getComponent().isShowing() ) {
				return;
			}

			if (!withinMouseCursor) {
				return;
			}

			if (o.length == 1) {
				File f = (File)o[0];
				list.showPopupMenu(e, f.getAbsolutePath());

			} else {

				// With several files selected, the plural menu appears only when the pointer is
				// over one of the selected rows.
				int index = getPointerIndex(e.getPoint());
				if (index == -1) {
					return;
				}

				if (list.isSelectedIndex(index)) {
					list.showPluralPopupMenu(e);
				}
			}
		}

	}

	public void mouseDragged(MouseEvent e)
	{
		int index = getPointerIndex(e.getPoint());
		if (index == -1) {
			list.clearSelection();
			return;
		}
	}

	public void mouseMoved(MouseEvent e) {}

	public void mouseExited(MouseEvent e)
	{
		withinMouseCursor = false;
	}

	public void mouseEntered(MouseEvent e)
	{
		withinMouseCursor = true;
	}



	/**
	 * locationToIndex returns the nearest row even below the last one, so the last row's bounds
	 * are checked as well. For example, with 3 rows, a click under row 2 maps to 2, fails the
	 * bounds test and returns -1.
	 */
	private int getPointerIndex(Point point)
	{
		int index = list.locationToIndex(point);
		if (index == -1) {
			return -1;
		}

		int lastindex = list.getLastVisibleIndex();
		if (lastindex == -1) {
			int firstindex = list.getFirstVisibleIndex();
			if (firstindex == -1) {
				return -1;
			} else {
				// When getLastVisibleIndex gives -1 but some row is visible, the last row of the
				// model is used instead.
				lastindex = list.getModel().getSize() - 1;
			}
		}
		if (index == lastindex) {
			if (!list.getCellBounds(lastindex, lastindex).contains(point)) {
				return -1;
			}
		}
		return index;
	}

}
