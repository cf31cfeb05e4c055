/*
 * Lists the address-book groups stored as ".grp" files in the emulator's lib/group directory in a
 * read-only two-column table and lets the user add or delete groups. createPhoneGroupTable loads
 * each file into a PhoneGroupEntry keyed by group ID in phoneGroupHash. It sorts the IDs into
 * idList, so row i shows idList[i], and sets next to one above the highest ID. The add and delete
 * actions each reload the table from disk afterwards by swapping the scroll pane. Only the delete
 * button depends on whether any groups exist.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/** アドレス帳グループ設定パネルです。 */
class PhoneGroupWindow extends TabPanel {

  /** 電話帳グループディレクトリです。 */
  private static final File phoneGroupDir =
      new File(
          System.getProperty("emu.home")
              + File.separator
              + "lib"
              + File.separator
              + "group");
  /**
   * Names from the latest listing of the group directory; static, so it is shared by every
   * instance and replaced on each rebuild.
   */
  private static String[] phoneGroupFiles;

  private static final int FRAME_WIDTH = 480;
  private static final int FRAME_HEIGHT = 200;

  /** アドレス帳グループのテーブルです。 */
  private JTable phoneGroupTable;
  /** グループIDをキーとしたグループエントリの一覧です。 */
  private Hashtable phoneGroupHash;
  /** アドレス帳グループのid一覧です。 */
  private int[] idList;
  /** 次に割り当てるグループIDです。 */
  private int next;
  /** テーブルが乗せられます。 */
  private JScrollPane scrollpane;
  /** アドレス帳グループ編集ボタンです。 */
  private JButton addButton, deleteButton;

  /** コンストラクタです。 */
  PhoneGroupWindow(AbstractWindow parent) {
    super(parent);

    setLayout(new BorderLayout());

    JPanel tablepanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    addButton = new JButton(Resource.getString("ADD"));
    deleteButton = new JButton(Resource.getString("DELETE"));
    // The action commands equal the names of the add and delete methods, and both buttons share
    // one ActionDispatcher bound to this panel.
    addButton.setActionCommand("add");
    deleteButton.setActionCommand("delete");
    ActionDispatcher listener = new ActionDispatcher(this);
    addButton.addActionListener(listener);
    deleteButton.addActionListener(listener);
    buttonPanel.add(addButton);
    buttonPanel.add(deleteButton);

    // The delete button must exist before this call, since building the table ends by enabling or
    // disabling it.
    phoneGroupTable = createPhoneGroupTable();
    scrollpane = new JScrollPane(phoneGroupTable);
    add("Center", scrollpane);

    add("South", buttonPanel);
  }

  /**
   * Always prefers 480 x 200, independent of how many groups are listed.
   */
  public Dimension getPreferredSize() {
    return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
  }

  /** 設定ボタンを押した場合です */
  boolean set() {
    return true;
  }

  /** アドレス帳グループテーブルを作成します。 */
  private JTable createPhoneGroupTable() {
    String groupName = "";
    phoneGroupFiles = phoneGroupDir.list(new PhoneGroupFilter());
    // File.list returns null when the directory does not exist or cannot be read. An empty array
    // is substituted so the loop and idList simply end up empty.
    if (phoneGroupFiles == null) {
      phoneGroupFiles = new String[0];
    }
    String[] filenames = new String[phoneGroupFiles.length];

    phoneGroupHash = new Hashtable();
    for (int i = 0; i < phoneGroupFiles.length; i++) {
      String file = phoneGroupDir.getPath() + File.separator + phoneGroupFiles[i];
      // Names are expected to look like "3_Friends.grp". A name with no underscore, or with a
      // non-integer before the first underscore, is skipped without loading.
      int start = phoneGroupFiles[i].indexOf('_');
      if (start < 0) {
        continue;
      }
      try {
        Integer.parseInt(phoneGroupFiles[i].substring(0, start));
      } catch (NumberFormatException nfe) {
        continue;
      }
      try {
        PhoneGroupEntry entry = new PhoneGroupEntry();
        entry.load(file);
        // The key is the group ID read from the file contents, not the prefix of its name. A
        // second file with the same ID replaces the first in the hash.
        phoneGroupHash.put(new Integer(entry.getGroupID()), entry);
      } catch (FileNotFoundException fnfe) {
        System.err.println(Resource.format("NOT_FOUND_ERR", file));
      } catch (IOException ioe) {
        System.err.println(Resource.format("READ_ERR", file));
      }
    }

    idList = new int[phoneGroupHash.size()];
    Enumeration idsEnum = phoneGroupHash.keys();
    for (int i = 0; i < idList.length; i++) {
      idList[i] = ((Integer) idsEnum.nextElement()).intValue();
    }
    // Ascending order here, matched by the row order below, is what lets delete map the selected
    // row to a group ID through idList[row].
    Arrays.sort(idList);
    if (idList.length > 0) {
      // With groups 1, 4 and 7 the next new group gets 8, and a deleted ID in the middle is not
      // reused. With no groups, numbering starts at 1.
      next = idList[idList.length - 1] + 1;
    } else {
      next = 1;
    }

    String[] colName = {
      Resource.getString("PHONEGROUP_GROUP_ID"), Resource.getString("PHONEGROUP_GROUP_NAME"),
    };
    PhoneGroupTableModel phoneGroupTableModel = new PhoneGroupTableModel(this, colName, 0);
    for (int i = 0; i < idList.length; i++) {
      PhoneGroupEntry entry = null;
      Object entryObj = phoneGroupHash.get(new Integer(idList[i]));
      if (entryObj != null && (entryObj instanceof PhoneGroupEntry)) {
        entry = (PhoneGroupEntry) entryObj;
        Vector dt = new Vector();
        // Each row holds the group ID and group name, matching the two headers in colName.
        dt.addElement(entry.getGroupID());
        groupName = entry.getGroupName();
        dt.addElement(groupName);
        phoneGroupTableModel.addRow(dt);
      }
    }
    JTable table = new JTable(phoneGroupTableModel);
    table.getTableHeader().setReorderingAllowed(false);
    table.getTableHeader().setResizingAllowed(false);
    // The Object class is looked up once and cached in objectClass. Because DefaultTableModel
    // reports Object for every column, this renderer paints all cells.
    table.setDefaultRenderer(objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")), new PhoneGroupTableCellRenderer(this));
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Called after idList is rebuilt, so delete is enabled only when at least one group row
    // exists.
    changeButtonEnabled();

    return table;
  }

  /** アドレス帳グループ追加ボタンを押した場合、画面を開きます。 */
  void add() {
    PhoneGroupEntry entry = new PhoneGroupEntry();
    // The new group is preset with the next free ID before the entry window opens.
    entry.setNo(next);
    PhoneGroupEntryWindow gWindow = new PhoneGroupEntryWindow(parent, entry);
    gWindow.setLocation(parent.getShowLocation(gWindow.getWidth(), gWindow.getHeight(), tabwin));
    gWindow.setVisible(true);

    // After the entry window's setVisible returns, the table is rebuilt from disk: hide the panel,
    // replace the scroll pane with one around a new table, show it again. This reloads
    // phoneGroupHash, idList and next, and clears the selection.
    setVisible(false);
    remove(scrollpane);

    scrollpane = null;
    phoneGroupTable = null;
    phoneGroupTable = createPhoneGroupTable();
    scrollpane = new JScrollPane(phoneGroupTable);

    add("Center", scrollpane);
    setVisible(true);
  }

  /** アドレス帳グループ削除ボタンを押した場合、データを削除します。 */
  void delete() {
    int row = phoneGroupTable.getSelectedRow();
    if (row == -1) {
      return;
    }

    JOptionPane jop = new JOptionPane(Resource.getString("PHONEBOOKGROUP_DELETE_WNG"), JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    JDialog dialog = jop.createDialog(this, Resource.getString("CONFIRM"));
    dialog.setResizable(false);
    dialog.setVisible(true);

    // Only a Yes answer, returned as an Integer equal to YES_OPTION, deletes the file. Any other
    // result leaves everything unchanged.
    Object selectedValue = jop.getValue();
    if (selectedValue instanceof Integer
        && (((Integer) selectedValue).intValue() == JOptionPane.YES_OPTION)) {
      String path = "";
      // The file name is rebuilt from ID and group name: ID 3 with name "Friends" becomes
      // "3_Friends.grp" in the group directory.
      path =
          idList[row]
              + "_"
              + ((PhoneGroupEntry) phoneGroupHash.get(new Integer(idList[row]))).getGroupName()
              + ".grp";
      File file = new File(phoneGroupDir, path);
      file.delete();

      // Same rebuild as in add, so the deleted group's row disappears and the delete button is
      // re-evaluated.
      setVisible(false);
      remove(scrollpane);

      scrollpane = null;
      phoneGroupTable = null;
      phoneGroupTable = createPhoneGroupTable();
      scrollpane = new JScrollPane(phoneGroupTable);

      add("Center", scrollpane);
      setVisible(true);
    }
  }

  /** キャンセルボタンを押した場合です */
  void cancel() {
  } // cancel

  /**
   * Only delete depends on the row count; the add button is always left enabled.
   */
  private void changeButtonEnabled() {
    if (idList != null && idList.length > 0) {
      deleteButton.setEnabled(true);
    } else {
      deleteButton.setEnabled(false);
    }
  }

  /** PhoneBookGroup格納用ファイルフィルターです。 */
  class PhoneGroupFilter implements FilenameFilter {
    public boolean accept(File fDir, String fName) {
      // Accepts a name only if it ends in ".grp" and the directory being listed is the group
      // directory.
      if (fDir.equals(phoneGroupDir)) {
        return fName.endsWith(".grp");
      }
      return false;
    }
  }

  /** セル描画用のラベルです。 */
  static class PhoneGroupTableCellRenderer extends JLabel implements TableCellRenderer {
    private final PhoneGroupWindow owner;

    PhoneGroupTableCellRenderer(PhoneGroupWindow owner) {
      this.owner = owner;
    }

    /**
     * セルの描画を行う Component を返します。
     *
     * @param table JTable
     * @param value セルの値
     * @param isSelected セルが選択されているか true:選択 false:選択してない
     * @param hasFocus セルがフォーカスを取得しているか true:フォーカスあり false:フォーカスなし
     * @param row セルの行番号
     * @param column セルの列番号
     */
    public Component getTableCellRendererComponent(
        JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

      // JLabel is not opaque by default, and without this the background colours set below would
      // never be painted.
      setOpaque(true);
      setHorizontalAlignment(SwingConstants.LEFT);
      // Selected rows are white text on black. Unselected rows alternate white for even and light
      // grey (238, 238, 238) for odd indexes, with black text.
      if (isSelected) {
        setBackground(Color.black);
        setForeground(Color.white);
      } else {
        if (row % 2 == 0) {
          setBackground(new Color(255, 255, 255));
        } else {
          setBackground(new Color(238, 238, 238));
        }
        setForeground(Color.black);
      }
      // The cell value is cast to String, so each value placed in the model has to be a String or
      // null.
      setText((String) value);
      return this;
    }
  }

  /** PhoneBookGroupの情報を格納したテーブルの詳細を保持します。 */
  static class PhoneGroupTableModel extends DefaultTableModel {
    private final PhoneGroupWindow owner;

    PhoneGroupTableModel(PhoneGroupWindow owner, String[] colName, int i) {
      super(colName, i);
      this.owner = owner;
    }

    // 編集不可にする。
    public boolean isCellEditable(int row, int col) {
      // In-place editing is disabled for every cell; groups change only through add and delete.
      return false;
    }
  }

  /** クラスをロードします。 */
  static Class classForName(String s) {
    try {
      return (Class.forName(s));
    } catch (ClassNotFoundException cnfexception) {
      // Wraps the checked ClassNotFoundException in NoClassDefFoundError so callers need not catch
      // it.
      throw new NoClassDefFoundError(cnfexception.getMessage());
    }
  }

  /**
   * Filled lazily by the first createPhoneGroupTable call and reused afterwards.
   */
  static Class objectClass;
}
