/*
 * Builds a read-only, single-selection table and keeps its model so the same instance can later
 * refill the rows. createBasicTable must run before updateBasicTable or getTableModel, which
 * otherwise work on a null model. Columns take widths from WidthBean entries, headers cannot be
 * reordered or resized, and one renderer draws every cell.
 */
package com.ixvano.dojaemu.ktoolbar.swing;

import java.awt.Dimension;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * ＪＴａｂｌｅのユーティリティクラス
 *
 */
public class JTableUtil
{
	private InvalidEditTableModel tableModel = null;
	private JTable table = null;
	private String[] columnNames = null;
	private List<WidthBean> widthList = null;
	private int horizontalAlignment = JLabel.CENTER;
	public JTableUtil()
	{
	}

	public JTable createBasicTable(String[] columnNames, List<WidthBean> widthList,
			int horizontalAlignment, List<Vector<String>> data)
	{
		this.columnNames = columnNames;
		this.widthList = widthList;
		this.horizontalAlignment = horizontalAlignment;
		tableModel = new InvalidEditTableModel(columnNames, 0);
		table = new JTable(tableModel);

			// Entry i sizes column i; a null entry keeps that column's default width, and a list
			// longer than the column count makes getColumn throw.
			for(int i = 0; i < widthList.size();i++)
			{
				if(widthList.get(i) != null)
				{
					TableColumn tc = table.getColumnModel().getColumn(i);
					tc.setMaxWidth(widthList.get(i).getMax());
					tc.setPreferredWidth(widthList.get(i).getPreferred());

				}
			}

		for(int i = 0; i < data.size();i++)
		{
			// Each Vector becomes one row, with its elements taken in column order.
			tableModel.addRow(data.get(i));
		}

		//絶対移動・リサイズ抑制
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);

		BasicTableCellRenderer defaultTableCellRenderer = new BasicTableCellRenderer(horizontalAlignment);

		// Registered for Object, so cells of any column class use this renderer.
		table.setDefaultRenderer(Object.class, defaultTableCellRenderer);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		return table;
	}

//	 テーブルアップデート　デフォルトバージョン
	public JTable updateBasicTable(List<Vector<String>> data)
	{
		// Clearing to zero rows first makes the new data replace the old rows rather than add to
		// them.
		tableModel.setRowCount(0);
		for(int i = 0; i < data.size(); i ++)
		{
			tableModel.addRow(data.get(i));
		}

		return table;
	}

	/**
	 * The preferred size fixes the pane's layout size regardless of how many rows the table holds.
	 */
	public static JScrollPane createBasicScrollPane(JTable table, int width, int height)
	{
		JScrollPane scrollPane = new JScrollPane(table);

		scrollPane.getVerticalScrollBar().setEnabled(true);
		scrollPane.setWheelScrollingEnabled(true);
		scrollPane.setPreferredSize(new Dimension(width,height));
		return scrollPane;
	}

	public InvalidEditTableModel getTableModel()
	{
		return this.tableModel;
	}
}
