/*
 * List cell renderer that reuses one opaque label for every cell. Selected rows are white on
 * black; the others have black text on alternating white and light gray backgrounds.
 */
package com.ixvano.dojaemu.ktoolbar.swing;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class BasicListCellRenderer extends JLabel implements ListCellRenderer
{
	public BasicListCellRenderer()
	{

	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {

		setOpaque(true);

		if(isSelected)
		{
			this.setBackground(Color.BLACK);
			this.setForeground(Color.WHITE);
		}
		else
		{
			// Even indexes get white and odd ones the shared light gray, so index 0 is white and
			// index 1 is gray.
			if(index % 2 == 0)
				this.setBackground(Color.WHITE);
			else
				this.setBackground(BasicTableCellRenderer.COLOR_SELECTED);
			this.setForeground(Color.BLACK);
		}
		// The cast needs String list values; any other type throws ClassCastException.
		setText((String)value);

		// Returns the modified label (this = the Jlabel) to be drawn
		return this;
	}

}
