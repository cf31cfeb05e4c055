/*
 * Shows the address-book entries stored as ".tel" files in the emulator's lib/phonebook directory
 * in a read-only table and lets the user add, edit, delete and query the location of an entry.
 * createPhoneBookTable reads each file into a PhoneBookEntry and keys it by memory number in
 * phoneBookHash. It then sorts those numbers into idList, so table row i always shows idList[i],
 * and sets next to one above the highest number. The add, edit, delete and gpsinfo actions look up
 * the selected row through idList, open a window or change a file, and then call updateTable,
 * which repeats the whole reload from disk. Button enabling depends on idList, so it is refreshed
 * on every rebuild.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/** アドレス帳設定パネルです。 */
class PhoneBookWindow extends TabPanel {

  /** 電話帳ディレクトリです。 */
  private static final File phoneBookDir =
      new File(
          System.getProperty("emu.home")
              + File.separator
              + "lib"
              + File.separator
              + "phonebook");
  /**
   * File names from the most recent directory listing; it is static, so every instance shares it
   * and each rebuild overwrites it.
   */
  private static String[] phoneBookFiles;

  private static final int FRAME_WIDTH = 480;
  private static final int FRAME_HEIGHT = 200;

  /** アドレス帳のテーブルです。 */
  private JTable phoneBookTable;
  /** メモリ番号をキーとしたアドレス帳エントリの一覧です。 */
  private Hashtable phoneBookHash;
  /** アドレス帳のid一覧です。 */
  private int[] idList;
  /** 次に割り当てるメモリ番号です。 */
  private int next;
  /** テーブルが乗せられます。 */
  private JScrollPane scrollpane;
  /** アドレス帳編集ボタンです。 */
  private JButton addButton, editButton, deleteButton, GPSinfoButton;

  /** コンストラクタです。 */
  PhoneBookWindow(AbstractWindow parent) {
    super(parent);

    setLayout(new BorderLayout());

    JPanel tablepanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    addButton = new JButton(Resource.getString("ADD"));
    editButton = new JButton(Resource.getString("EDIT"));
    deleteButton = new JButton(Resource.getString("DELETE"));
    GPSinfoButton = new JButton(Resource.getString("LOCATION_INFO"));
    // Each action command is the same string as a method of this class (add, edit, delete,
    // gpsinfo), and all four buttons share one ActionDispatcher bound to this panel.
    addButton.setActionCommand("add");
    editButton.setActionCommand("edit");
    deleteButton.setActionCommand("delete");
    GPSinfoButton.setActionCommand("gpsinfo");
    ActionDispatcher listener = new ActionDispatcher(this);
    addButton.addActionListener(listener);
    editButton.addActionListener(listener);
    deleteButton.addActionListener(listener);
    GPSinfoButton.addActionListener(listener);
    buttonPanel.add(addButton);
    buttonPanel.add(editButton);
    buttonPanel.add(deleteButton);
    buttonPanel.add(GPSinfoButton);

    // The buttons must already exist here, because building the table ends with
    // changeButtonEnabled, which calls setEnabled on them.
    phoneBookTable = createPhoneBookTable();
    scrollpane = new JScrollPane(phoneBookTable);
    add("Center", scrollpane);

    add("South", buttonPanel);
  }

  /**
   * Returns a fixed 480 x 200 size whatever the number of rows.
   */
  public Dimension getPreferredSize() {
    return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
  }

  /** アドレス帳テーブルを作成します。 */
  private JTable createPhoneBookTable() {
    String familyName = "";
    String familyKana = "";
    String givenName = "";
    String givenKana = "";
    phoneBookFiles = phoneBookDir.list(new PhoneBookFilter());
    String[] filenames = new String[phoneBookFiles.length];

    phoneBookHash = new Hashtable();
    for (int i = 0; i < phoneBookFiles.length; i++) {
      String file = phoneBookDir.getPath() + File.separator + phoneBookFiles[i];
      // Names are expected to look like "12_Sato.tel". The digits before the first underscore are
      // only checked for being an integer, so "abc_x.tel" or a name without an underscore is
      // skipped.
      int start = phoneBookFiles[i].indexOf('_');
      if (start < 0) {
        continue;
      }
      try {
        Integer.parseInt(phoneBookFiles[i].substring(0, start));
      } catch (NumberFormatException nfe) {
        continue;
      }

      try {
        PhoneBookEntry entry = new PhoneBookEntry();
        // The hash key comes from the memory number stored in the loaded entry, not from the file
        // name prefix.
        entry.load(file);
        // If two files carry the same memory number, Hashtable.put keeps only the one loaded
        // later.
        phoneBookHash.put(new Integer(entry.getMemoryNo()), entry);
      } catch (FileNotFoundException fnfe) {
        System.err.println(Resource.format("NOT_FOUND_ERR", file));
      } catch (IOException ioe) {
        System.err.println(Resource.format("READ_ERR", file));
      }
    }

    idList = new int[phoneBookHash.size()];
    Enumeration idsEnum = phoneBookHash.keys();
    for (int i = 0; i < idList.length; i++) {
      idList[i] = ((Integer) idsEnum.nextElement()).intValue();
    }
    // After sorting, the numbers are in ascending order and rows are added in that order. This is
    // what lets edit, delete and gpsinfo turn a selected row index into a key with idList[row].
    Arrays.sort(idList);
    if (idList.length > 0) {
      // New entries get one above the current highest number: with ids 2, 5 and 9, next is 10, and
      // gaps are never reused. With no entries, numbering starts at 1.
      next = idList[idList.length - 1] + 1;
    } else {
      next = 1;
    }

    String[] colName = {
      Resource.getString("PHONEBOOK_ENTRY_ID"),
      Resource.getString("PHONEBOOK_NAME"),
      Resource.getString("PHONEBOOK_KANA"),
      Resource.getString("PHONEBOOK_GROUP_ID"),
      Resource.getString("LOCATION_INFO")
    };
    PhoneBookTableModel phoneBookTableModel = new PhoneBookTableModel(this, colName, 0);
    for (int i = 0; i < idList.length; i++) {
      PhoneBookEntry entry = null;
      Object entryObj = phoneBookHash.get(new Integer(idList[i]));
      if (entryObj != null && (entryObj instanceof PhoneBookEntry)) {
        entry = (PhoneBookEntry) entryObj;
        Vector dt = new Vector();
        // The five values are added in the same order as the colName headers: number, name, kana,
        // group, location.
        dt.addElement(entry.getMemoryNo());
        familyName = entry.getFamilyName();
        givenName = entry.getGivenName();
        dt.addElement(familyName + " " + givenName);
        familyKana = entry.getFamilyKana();
        givenKana = entry.getGivenKana();
        dt.addElement(familyKana + " " + givenKana);
        dt.addElement(entry.getGroupID());
        String gps = "";
        // The location column shows the SET_LOCATION_OK text when the entry has a non-empty time
        // stamp, and is blank otherwise.
        String time = entry.getTimeStamp();
        if (!(time.equals(""))) {
          gps = Resource.getString("SET_LOCATION_OK");
        } else {
          gps = "";
        }
        dt.addElement(gps);
        phoneBookTableModel.addRow(dt);
      }
    }
    JTable table = new JTable(phoneBookTableModel);
    table.getTableHeader().setReorderingAllowed(false);
    table.getTableHeader().setResizingAllowed(false);
    // The Object class is loaded once and kept in the static objectClass field. DefaultTableModel
    // reports Object as the class of every column, so this renderer draws all cells.
    table.setDefaultRenderer(objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object")), new PhoneBookTableCellRenderer(this));
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Runs after idList has been rebuilt, so edit, delete and location stay disabled exactly when
    // the table has no rows.
    changeButtonEnabled();

    // マウスリスナの追加
    table.addMouseListener(
        new MouseAdapter() {
          // Only a left-button double click opens the editor; other clicks just change the
          // selection.
          public void mouseClicked(MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e)) {
              if (e.getClickCount() == 2) {
                // ダブルクリックで編集画面を開く
                edit();
              }
            }
          }
        });
    // キーリスナの追加
    table.addKeyListener(
        new KeyAdapter() {
          public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
              // Enterキーで編集画面を開く
              edit();
            }
          }
        });

    return table;
  }

  /** アドレス帳追加ボタンを押した場合、画面を開きます。 */
  void add() {
    PhoneBookEntry entry = new PhoneBookEntry();
    // The new entry is given the number one above the highest existing one, as a string.
    entry.setMemoryNo(new Integer(next).toString());
    PhoneBookEntryWindow eWindow = new PhoneBookEntryWindow(parent, entry,"PHONEBOOK_ENTRY_WINDOW_TITLE");
    eWindow.setLocation(parent.getShowLocation(eWindow.getWidth(), eWindow.getHeight(), tabwin));
    eWindow.setVisible(true);

    // The table is rebuilt once setVisible returns, so a file saved by the entry window shows up
    // as a new row.
    updateTable();
  }

  /** アドレス帳編集を押した場合、画面を開きます。 */
  void edit() {
    int row = phoneBookTable.getSelectedRow();
    if (row == -1) {
      return;
    }
    // The selected row is used to index idList only when it falls inside that array.
    if( row < idList.length ) {
        Object entryObj = phoneBookHash.get(new Integer(idList[row]));
        PhoneBookEntry entry = null;
        if (entryObj instanceof PhoneBookEntry) {
            entry = (PhoneBookEntry) entryObj;
        }

        PhoneBookEntryWindow eWindow =
                new PhoneBookEntryWindow(parent, entry, "PHONEBOOK_EDIT_WINDOW_TITLE");
        eWindow.setLocation(parent.getShowLocation(eWindow.getWidth(), eWindow.getHeight(), tabwin));
        eWindow.setVisible(true);

        updateTable();
    }
  }

  /** アドレス帳削除ボタンを押した場合、データを削除します。 */
  void delete() {
    int row = phoneBookTable.getSelectedRow();
    if (row == -1) {
      return;
    }

    JOptionPane jop = new JOptionPane(Resource.getString("PHONEBOOK_DELETE_WNG"), JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
    JDialog dialog = jop.createDialog(this, Resource.getString("CONFIRM"));
    dialog.setResizable(false);
    dialog.setVisible(true);

    Object selectedValue = jop.getValue();
    if (selectedValue instanceof Integer
        && (((Integer) selectedValue).intValue() == JOptionPane.YES_OPTION)) {
      // The file name is rebuilt from the number and family name: id 3 with family name "Sato"
      // gives "3_Sato.tel" in the phonebook directory.
      String path = idList[row] + "_" + ((PhoneBookEntry) phoneBookHash.get(new Integer(idList[row]))).getFamilyName() + ".tel";
      File file = new File(phoneBookDir, path);
      file.delete();

      // The table is reloaded only when the user confirmed with Yes. Any other dialog result
      // leaves the file and table untouched.
      updateTable();
    }
  }

  /** 位置情報問い合わせボタン押下時、現在地検索画面を開きます。 */
  void gpsinfo() {
    int row = phoneBookTable.getSelectedRow();
    if (row == -1) {
      return;
    }
    PhoneBookEntry entry = (PhoneBookEntry) phoneBookHash.get(new Integer(idList[row]));
    PhoneBookLocationWindow lWindow = new PhoneBookLocationWindow(parent, entry);
    lWindow.setLocation(parent.getShowLocation(lWindow.getWidth(), lWindow.getHeight(), tabwin));
    lWindow.setVisible(true);
    // Rebuilding after the location window returns lets the location column reflect a time stamp
    // that window may have changed.
    updateTable();
  }

  /** テーブルを再構築します。 */
  void updateTable() {
    // The panel is hidden, the old scroll pane is swapped for one holding a freshly built table,
    // and the panel is shown again. The selection is lost, while phoneBookHash, idList, next and
    // the button states are all reloaded from disk.
    setVisible(false);
    remove(scrollpane);

    scrollpane = null;
    phoneBookTable = null;
    phoneBookTable = createPhoneBookTable();
    scrollpane = new JScrollPane(phoneBookTable);

    add("Center", scrollpane);
    setVisible(true);
  }

  /** キャンセルボタンを押した場合です */
  void cancel() {
  }

  /** 設定ボタンを押した場合です */
  boolean set() {
    return true;
  }

  /**
   * Decides button state only from the row count; the add button is never touched and stays
   * enabled.
   */
  private void changeButtonEnabled() {
    // テーブルのサイズが0の場合、編集、削除及び位置情報問い合わせボタンは使用不可
    if (idList != null && idList.length > 0) {
      editButton.setEnabled(true);
      deleteButton.setEnabled(true);
      GPSinfoButton.setEnabled(true);
    } else {
      editButton.setEnabled(false);
      deleteButton.setEnabled(false);
      GPSinfoButton.setEnabled(false);
    }
  }

  /** PhoneBook格納用ファイルフィルターです。 */
  class PhoneBookFilter implements FilenameFilter {
    public boolean accept(File fDir, String fName) {
      // Accepts only names ending in ".tel", and only when the directory being listed is the
      // phonebook directory.
      if (fDir.equals(phoneBookDir)) {
        return fName.endsWith(".tel");
      }
      return false;
    }
  }

  /** セル描画用のラベルです。 */
  static class PhoneBookTableCellRenderer extends JLabel implements TableCellRenderer {
    private final PhoneBookWindow owner;

    PhoneBookTableCellRenderer(PhoneBookWindow owner) {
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

      // A JLabel is transparent by default, so it must be made opaque or the stripe and selection
      // backgrounds set below would not be painted.
      setOpaque(true);
      //  GPS欄の中央寄せ
      switch(column){
          // Column 4 is the location column, which is centred; all other columns are left-aligned.
          case 4:
            setHorizontalAlignment(SwingConstants.CENTER);
            break;
          default:
            setHorizontalAlignment(SwingConstants.LEFT);
      }
      // Selected rows are drawn white on black. Otherwise even rows are white and odd rows light
      // grey (238, 238, 238), with black text.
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
      // The value is cast to String, so every cell value put into the model must be a String or
      // null.
      setText((String) value);
      return this;
    }
  }

  /** PhoneBookの情報を格納したテーブルの詳細を保持します。 */
  static class PhoneBookTableModel extends DefaultTableModel {
    private final PhoneBookWindow owner;

    PhoneBookTableModel(PhoneBookWindow owner, String[] colName, int i) {
      super(colName, i);
      this.owner = owner;
    }

    // 編集不可にする。
    public boolean isCellEditable(int row, int col) {
      // No cell can be edited in place, so a double click reaches the mouse listener and opens the
      // entry window instead of a cell editor.
      return false;
    }
  }

  /** クラスをロードします。 */
  static Class classForName(String s) {
    try {
      return (Class.forName(s));
    } catch (ClassNotFoundException cnfexception) {
      // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
      // caller needs no try block.
      throw new NoClassDefFoundError(cnfexception.getMessage());
    }
  }

  /**
   * Cache filled on the first call to createPhoneBookTable and reused by later rebuilds.
   */
  static Class objectClass;
}
