/*
 * Lists build errors as a read-only four-column table of number, source file, line and message,
 * and can open a row's source file in an external editor. open builds the command line from
 * editorPath and editorArgs, substituting the row's line and file. The listeners in
 * BuildErrorTable$1 and $2 call open with the selected row on a double-click or Enter.
 * setRowAttribute stores a base path that ErrorCellRenderer cuts off the front of source paths for
 * display only.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Color;
import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class BuildErrorTable extends JTable {
    /**
     * Column indexes into the model, in the same order as columnNames.
     */
    final static int ORDER_NUMBER = 0;
    final static int ORDER_FILE = 1;
    final static int ORDER_LINE = 2;
    final static int ORDER_MESSAGE = 3;
    /**
     * The only type value that setRowAttribute accepts.
     */
    static final int TYPE_ATTR_RELATIVE_PATH = 0;

    private final int MAX_WIDTH_NUMBER = 30;
    private final int MAX_WIDTH_LINE = 60;
    private final String[] columnNames = {
            Resource.getString("BUILD_ERROR_TBL_NO"),
            Resource.getString("BUILD_ERROR_TBL_SOURCE"),
            Resource.getString("BUILD_ERROR_TBL_LINE"),
            Resource.getString("BUILD_ERROR_TBL_MESSAGE")};
    /**
     * Created in a field initializer, so the model exists before the constructor passes it to
     * setModel.
     */
    private BuildErrorTblModel tblModel
            = new BuildErrorTblModel(this, columnNames);
    private String editorPath; //エディタのパス
    private String editorArgs; //エディタのコマンドライン引数
    /**
     * Prefix removed from displayed source paths; while it is null, full paths are shown.
     */
    private String curPath;

    public BuildErrorTable() {
        super();
        setModel(tblModel);

        //初期設定
        editorPath = null;
        editorArgs = null;
        curPath = null;

        //プロパティの設定
        setShowHorizontalLines(false);
        setShowVerticalLines(false);
        // Only the last (message) column absorbs width changes, so the capped number and line
        // columns keep their sizes.
        setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

        //TableHeaderの設定
        getTableHeader().setReorderingAllowed(false);
        getTableHeader().setResizingAllowed(true);
        // Wraps the header's current renderer so its labels come out centred.
        getTableHeader().setDefaultRenderer(
                new ErrorHeaderRenderer(
                        getTableHeader().getDefaultRenderer()));

        //TableCellのrenderer設定
        setDefaultRenderer(
                objectClass == null
                        ? (objectClass = classForName("java.lang.Object"))
                        : objectClass,
                new ErrorCellRenderer(this));

        //選択モードの設定
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        //列幅の設定
        TableColumn nColumn = getColumnModel().getColumn(ORDER_NUMBER);
        TableColumn lineColumn = getColumnModel().getColumn(ORDER_LINE);
        // Caps the number column at 30 pixels and the line column at 60 pixels.
        nColumn.setMaxWidth(MAX_WIDTH_NUMBER);
        lineColumn.setMaxWidth(MAX_WIDTH_LINE);

        //Listener設定(ダブルクリックでエディタを起動)
        addMouseListener(new BuildErrorTable$1(this));
        // Keyboardでのリターンキーのリスナー設定
        addKeyListener(new BuildErrorTable$2(this));
    }

    /**
     * 指定したrowのエラーの発生しているソースをオープンする .
     *
     */
    final void open(int row) {
        String[] editorCommand;
        // With no selected row, or with no editor path or an empty one, nothing is launched.
        if (row < 0 || editorPath == null || editorPath.length() == 0) {
            return; //オープンする必要なし
        }

        // The model returns null for a row outside its range, so a stale index ends at the next
        // check instead of throwing.
        String source = (String) tblModel.getValueAt(row, ORDER_FILE);
        String line = (String) tblModel.getValueAt(row, ORDER_LINE);
        if (source == null || line == null) return;
        // Example: editorArgs "-n%L %F" with line "12" and source "/w/A.java" produces the command
        // {editorPath, "-n12", "/w/A.java"}.
        if (editorArgs != null && editorArgs.length() != 0) {
            //引数中の%L(行番号)と%F(ファイル)を置換
            String args = editorArgs;
            String[] from = {"%L", "%F"};
            String[] to = {line, source};
            // Arguments are split at whitespace, and each token becomes one command-line argument.
            StringTokenizer st = new StringTokenizer(args);
            String[] tokens = new String[st.countTokens()];
            // The done flags replace each placeholder only at its first occurrence across all
            // tokens; a second "%F" in a later token stays literal.
            boolean[] done = new boolean[from.length];
            for (int t = 0; t < tokens.length; t++) {
                tokens[t] = st.nextToken();
                for (int i = 0; i < from.length; i++) {
                    int pos = done[i] ? -1 : tokens[t].indexOf(from[i], 0);
                    if (pos >= 0) {
                        StringBuffer sb = new StringBuffer(tokens[t]);
                        sb.replace(pos, pos + from[i].length(), to[i]);
                        tokens[t] = sb.toString();
                        done[i] = true;
                    }
                }
            }
            editorCommand = new String[tokens.length + 1];
            editorCommand[0] = editorPath;
            System.arraycopy(tokens, 0, editorCommand, 1, tokens.length);
        } else {
            //デフォルトのオープン処理
            editorCommand = new String[] {editorPath, source};
        }

        //commandでエディタ起動
        try {
            // The editor path and the substituted values are passed as whole arguments. A failure
            // to start is dropped without a message.
            Runtime.getRuntime().exec(editorCommand);
        } catch (Exception e) {
        }
    }

    /**
     * ソースの基準パスをセットする .
     * <p>列がORDER_FILEで型がTYPE_ATTR_RELATIVE_PATHの場合<br>
     * ソースのPathをこの基準パスからの相対表記で表示する.</p>
     *
     * @param column 列
     * @param type 変換タイプ
     * @param prop 基準パス
     */
    public boolean setRowAttribute(int column, int type, Object prop) {
        // Any other combination leaves curPath unchanged and returns false.
        boolean result = false;

        if (column == ORDER_FILE
                && type == TYPE_ATTR_RELATIVE_PATH
                && prop instanceof String) {
            curPath = (String) prop;
            result = true;
        }

        return result;
    }

    /**
     * エラーの発生しているソースを開くエディタのパスをセットする.
     *
     * @param edit Editorのパス
     */
    public void setEditor(String edit) {
        editorPath = edit;
    }

    /**
     * エディタを起動する時のコマンドラインパラメーター.
     *
     * @param param コマンドライン引数
     */
    public void setEditorArgs(String param) {
        editorArgs = param;
    }

    /**
     * ビルドエラーテーブル内容をクリアする .
     */

    public void clear() {
        // Removes every row; the editor settings and the base path are kept.
        tblModel.setRowCount(0);
    }

    /**
     * Cached Class for java.lang.Object, used as the key for the default cell renderer.
     */
    static private Class objectClass;

    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static class BuildErrorTblModel extends DefaultTableModel {
        private final BuildErrorTable buildErrorTable;

        BuildErrorTblModel(BuildErrorTable outer, String[] columnNames) {
            super(columnNames, 0);
            this.buildErrorTable = outer;
        }

        public boolean isCellEditable(int row, int column) {
            // セルの変更を許可しない
            return false;
        }

        public Object getValueAt(int row, int column) {
            // The bounds check lets open pass -1 or a row that clear has removed and get null
            // instead of an exception.
            if (0 <= row && row < dataVector.size()) {
                return super.getValueAt(row, column);
            } else {
                return null;
            }
        }
    }

    static class ErrorCellRenderer extends JLabel implements TableCellRenderer {
        private final BuildErrorTable buildErrorTable;

        ErrorCellRenderer(BuildErrorTable buildErrorTable) {
            this.buildErrorTable = buildErrorTable;
        }

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            // A null cell gets the shared label back exactly as it was last set, with no change to
            // its text or colours.
            if (value == null) return this;

            switch (column) {
                // Number and line values are centred; the file and message columns are
                // left-aligned.
                case ORDER_NUMBER:
                case ORDER_LINE:
                    setHorizontalAlignment(JLabel.CENTER);
                    break;
                case ORDER_FILE:
                    setHorizontalAlignment(JLabel.LEFT);
                    // Cuts curPath off the start of a source that begins with it; e.g. curPath
                    // "/w/" turns "/w/A.java" into "./A.java". Only the
                    // display changes, and open() still gets the full path.
                    if (buildErrorTable.curPath != null) {
                        int pos = buildErrorTable.curPath.length();
                        String source = (String) value;
                        if (source.startsWith(buildErrorTable.curPath)) {
                            value = "./" + source.substring(pos);
                        }
                    }
                    break;
                default:
                    setHorizontalAlignment(JLabel.LEFT);
                    break;
            }
            // Same colouring as the bookmark table: white on black when selected, otherwise white
            // and light grey (238) stripes on alternate rows.
            setOpaque(true);
            if (isSelected) {
                setBackground(Color.black);
                setForeground(Color.white);
            } else {
                if ((row % 2) == 0) {
                    setBackground(Color.white);
                } else {
                    setBackground(new Color(238, 238, 238));
                }
                setForeground(Color.black);
            }
            // Casts to String, so cell values must be Strings.
            setText((String) value);
            return this;
        }
    }

    /**
     * ヘッダを中央揃えで表示するRendererクラス .
     */
    class ErrorHeaderRenderer implements TableCellRenderer {
        private final TableCellRenderer tcr;

        public ErrorHeaderRenderer(TableCellRenderer tableCellRenderer) {
            this.tcr = tableCellRenderer;
        }


        /**
         * Depends on the wrapped header renderer returning a JLabel; any other component would
         * cause a ClassCastException here.
         */
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel label
                    = (JLabel) tcr.getTableCellRendererComponent(table,
                    value,
                    isSelected,
                    hasFocus,
                    row,
                    column);
            label.setHorizontalAlignment(JLabel.CENTER);
            return label;
        }
    }
}
