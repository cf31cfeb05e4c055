/*
 * Table model built from column names and an initial row count, which refuses every cell edit made
 * through a table.
 */
package com.ixvano.dojaemu.ktoolbar.swing;

import javax.swing.table.DefaultTableModel;

/**
 * 編集不可のテーブルモデル
 *
 */
public class InvalidEditTableModel extends DefaultTableModel
{
	public InvalidEditTableModel(String[] columnNames, int rowCount)
	{
		super(columnNames, rowCount);
	}

	public boolean isCellEditable(int row, int col)
	{
		return false;
	}
}
