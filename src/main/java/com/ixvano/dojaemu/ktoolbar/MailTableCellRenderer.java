/*
 * Paints each table cell as a left-aligned label: selected cells are white on black, other rows
 * alternate white and light grey. The cell value must be a String.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class MailTableCellRenderer extends JLabel implements TableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, 
								boolean isSelected, boolean hasFocus, int row, int column) {

   	    setOpaque(true);
	    setHorizontalAlignment(JLabel.LEFT);
	    
        if (isSelected) {
            setBackground(Color.black);
            setForeground(Color.white);
        }else{
            // Even rows are white and odd rows light grey, so neighbouring rows stay apart.
            if ((row % 2) == 0){
                setBackground(Color.white);
            }else{
                setBackground(new Color(238, 238, 238));
            }
            setForeground(Color.black);
        }


	    setText((String)value);

        return this;

	}

}
