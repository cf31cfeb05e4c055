/*
 * Displays compile errors as a four-column read-only table of number, source file, line and
 * message. A left double-click or Enter on a row launches an external editor on that row's file.
 * Callers fill the model and then set the editor path, an optional argument template and a base
 * path through setEditor, setEditorArgs and setRowAttribute. open reads the file and line cells of
 * the chosen row and builds the command from them. The cell renderer shortens files under the base
 * path to a "./" form for display only, so open still gets the full path from the model.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * コンパイルログテーブル上でダブルクリックまたは Enter を検知してエディタを起動する。
 */
class BuildErrorTable extends JTable {
	/**
	 * Column indices into both the model and the column model, in display order.
	 */
	static final int	ORDER_NUMBER = 0;
	static final int	ORDER_FILE = 1;
	static final int	ORDER_LINE = 2;
	static final int	ORDER_MESSAGE =  3;

	/**
	 * Attribute type accepted by setRowAttribute to set the base path used for display.
	 */
	static final int TYPE_ATTR_RELATIVE_PATH = 0;

	private final int MAX_WIDTH_NUMBER    = 30;
	private final int MAX_WIDTH_LINE      = 60;

	private final String[] columnNames = { Resource.getString("BUILD_ERROR_TBL_NO"),
										   Resource.getString("BUILD_ERROR_TBL_SOURCE"),
										   Resource.getString("BUILD_ERROR_TBL_LINE"),
										   Resource.getString("BUILD_ERROR_TBL_MESSAGE")};

	/**
	 * Built during field initialization, after columnNames, so the constructor can install it
	 * before sizing columns.
	 */
	private BuildErrorTblModel tblModel = new BuildErrorTblModel(columnNames);

	private String editorPath;
	private String editorArgs;
	private String curPath;

	public BuildErrorTable() {
		super();
		setModel(tblModel);

		editorPath = null;
		editorArgs = null;
		curPath = null;

		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setResizingAllowed(true);

		/* 項目名のレンダラを設定 */
		TableCellRenderer tcr = getTableHeader().getDefaultRenderer();
		TableCellRenderer hcr = new ErrorHeaderRenderer(tcr);
		// Wraps the look-and-feel header renderer so headers keep its appearance but are centered.
		getTableHeader().setDefaultRenderer(hcr);

		/* 各セルのレンダラを設定 */
		ErrorCellRenderer cellRenderer = new ErrorCellRenderer();
		setDefaultRenderer(Object.class, cellRenderer);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		/* 各項目幅を設定 */
		TableColumn numberColumn = getColumnModel().getColumn(ORDER_NUMBER);
		TableColumn lineColumn   = getColumnModel().getColumn(ORDER_LINE);

		// Only maximum widths are set, so the number and line columns stay narrow while file and
		// message share the remaining width under AUTO_RESIZE_ALL_COLUMNS.
		numberColumn.setMaxWidth(MAX_WIDTH_NUMBER);
		lineColumn.setMaxWidth(MAX_WIDTH_LINE);

		//
		// アクションリスナ設定
		//
		addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					if(SwingUtilities.isLeftMouseButton(evt) && (evt.getClickCount() == 2)) {
						open(getSelectedRow());
					}
				}
			});

		addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent evt) {
					if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
						open(getSelectedRow());
						// Consuming the event stops JTable's own Enter binding, which would
						// otherwise move the selection to the next row.
						evt.consume();
					}
				}
			});
	}

	/**
	 * 指定された行のファイルを開く
	 */
	private void open(int row) {
		// Nothing happens with no selection (-1) or when no editor has been configured.
		if ((row < 0) || (editorPath == null) || editorPath.length() == 0)
			return;

		String fileStr = (String)tblModel.getValueAt(row, ORDER_FILE);
		String lineStr = (String)tblModel.getValueAt(row, ORDER_LINE);

		// getValueAt returns null for out-of-range rows and cells may hold null, so both are
		// checked before building the command.
		if(fileStr == null || lineStr == null) {
			return;
		}

		String [] cmd = null;

		if(this.editorArgs == null || this.editorArgs.length() == 0) {
			cmd = new String [] {editorPath, fileStr};
		} else {
			// 引数中の %L を行番号、%F をファイル名に置換
			StringTokenizer st = new StringTokenizer(this.editorArgs);
			// StringTokenizer splits the template on whitespace; cmd holds the editor path
			// followed by one entry per token.
			cmd = new String [st.countTokens() + 1];
			cmd[0] = editorPath;
			String [] sep = {"%L", "%F"};
			String [] val = {lineStr, fileStr};
			// Records which placeholders have been substituted across all tokens, not per token.
			boolean [] done = new boolean [sep.length];
			for(int t = 1; t < cmd.length; t++) {
				StringBuffer buf = new StringBuffer(st.nextToken());
				for(int i = 0; i < sep.length; i++) {
					// Only the first occurrence of each placeholder is replaced, %L before %F. With
					// editor "ed", args "-n%L %F", line "12" and file "A.java", the arguments are
					// "-n12" and "A.java".
					int pos = done[i] ? -1 : buf.indexOf(sep[i]);
					if(pos < 0) {
						continue;
					}
					buf.replace(pos, pos + sep[i].length(), val[i]);
					done[i] = true;
				}
				cmd[t] = buf.toString();
			}
		}

		try {
			// The editor path and each substituted argument are passed whole, so paths with
			// spaces stay one argument. A failure to launch is ignored.
			Runtime.getRuntime().exec(cmd);
		} catch(Exception ex) {
		}
	}

	/**
	 * Returns true only when rowAttr is 1, the type is TYPE_ATTR_RELATIVE_PATH and attr is a
	 * String; any other call leaves curPath unchanged and returns false.
	 */
	public boolean setRowAttribute(int rowAttr, int typeAttr, Object attr) {
		boolean ret = false;

		/* パス属性の設定 */
		if((rowAttr == 1) && (typeAttr == TYPE_ATTR_RELATIVE_PATH)) {
			if(attr instanceof String) {
				this.curPath = (String)attr;
				ret = true;
			}
		}

		return ret;
	}

	public void setEditor(String editorPath) {
		this.editorPath = editorPath;
	}

	public void setEditorArgs(String editorArgs) {
		this.editorArgs = editorArgs;
	}

	/**
	 * Removes all rows; the editor settings and curPath are kept.
	 */
	public void clear() {
		tblModel.setRowCount(0);
	}

	class ErrorCellRenderer extends JLabel implements TableCellRenderer
    { 
		public Component getTableCellRendererComponent(JTable table,
													   Object value,
													   boolean isSelected,
													   boolean hasFocus,
													   int row, int column) {
			// A null cell returns the label without updating its text or colors.
			if(value == null) {
				return this;
			}

			int col = 0;

			switch(column) {
			case ORDER_NUMBER:
			case ORDER_LINE:
				setHorizontalAlignment(SwingConstants.CENTER);
				break;
				
			case ORDER_FILE:
				setHorizontalAlignment(SwingConstants.LEFT);
				if(curPath != null) {
					// curPath ends in the project name's NUL, so it is compared without it. A
					// file under that path is shown from there with "./" prefixed; any other
					// file is shown whole.
					int pathNum = curPath.length() - 1;
					if(((String)value).startsWith(curPath.replace("\0", ""))) {
						String dispPath = "./" + ((String)value).substring(pathNum);
						value = dispPath;
					}
				}
				break;
				
			default:
				setHorizontalAlignment(SwingConstants.LEFT);
				break;
			}

			setOpaque(true);
			// Selection is white on black; other rows alternate white and light grey by row index.
			if (isSelected) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				if (row % 2 == 0) {
					setBackground(Color.white);
				}
				else {
					setBackground(new Color(238, 238, 238));
				}
				setForeground(Color.black);
			}

			setText((String)value);

			return this;
		}
	}

	/**
	 * JTableのヘッダ<code>JLabel</code>のためのレンダラーのクラス
	 */
	class ErrorHeaderRenderer implements TableCellRenderer  {
		private final TableCellRenderer tcr;

		public ErrorHeaderRenderer(TableCellRenderer tcr) {
			this.tcr = tcr;
		}

		public Component getTableCellRendererComponent(JTable table,
													   Object value,
													   boolean isSelected,
													   boolean hasFocus,
													   int row,
													   int column) {
			Component c = tcr.getTableCellRendererComponent(table, value,
															isSelected, hasFocus, row, column);
			((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
			return c;
		}
	}

	class BuildErrorTblModel extends DefaultTableModel {
		BuildErrorTblModel(String[] columnNames) {
			super(columnNames, 0);
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		public Object getValueAt(int rowIndex, int columnIndex)  {
			Object ret = null;

			// Out-of-range rows yield null instead of the exception DefaultTableModel would throw;
			// open depends on this for its null check.
			if ((0 <= rowIndex) && (rowIndex < dataVector.size()))
				ret = super.getValueAt(rowIndex, columnIndex);

			return ret;
		}
	}
}
