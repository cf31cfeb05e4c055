/*
 * Table cell renderer that draws every cell with one opaque label and a fixed horizontal
 * alignment. It uses the same selected and striped coloring as the list renderer, keyed on the
 * row.
 */
package com.ixvano.dojaemu.ktoolbar.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class BasicTableCellRenderer extends JLabel implements TableCellRenderer
{
	private int horizontalAlignment = JLabel.CENTER;
	/**
	 * Light gray (238,238,238) used for odd unselected rows in both renderers, not for selected
	 * ones.
	 */
	public static final Color COLOR_SELECTED = new Color(238, 238, 238);
	public BasicTableCellRenderer(int horizontalAlignment)
	{
		this.horizontalAlignment = horizontalAlignment;
	}
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Opacity is needed so the background color is actually painted behind the text.
		setOpaque(true);
		setHorizontalAlignment(horizontalAlignment);
		if(isSelected)
		{
			this.setBackground(Color.BLACK);
			this.setForeground(Color.WHITE);
		}
		else
		{
			if(row % 2 == 0)
				this.setBackground(Color.WHITE);
			else
				this.setBackground(COLOR_SELECTED);
			this.setForeground(Color.BLACK);
		}

		// Non-String cell values make the cast throw ClassCastException.
		setText((String)value);
		return this;
	}

}
