/*
 * Renders each mail table cell as one reused, opaque, left-aligned label. Selected rows are white
 * on black, unselected rows alternate white and light grey, and each cell value is cast to String
 * for the label's text.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class MailTableCellRenderer extends JLabel implements
TableCellRenderer {
	public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
		setOpaque(true);
		setHorizontalAlignment(LEFT);
		if (isSelected) { //選択時の色変更
			setBackground(Color.black);
			setForeground(Color.white);
		} else {
			if ((row % 2) == 0) { //偶数行
				setBackground(Color.white);
			} else {
				setBackground(new Color(238, 238, 238));
			}
			setForeground(Color.black);
		}
		setText((String)value);
		return this;
	}
}
