/*
 * A tab panel that keeps a list of pulse rates in a text file, one integer per line, and shows
 * them in a single-column read-only table. The list is a static field shared by every instance,
 * and the constructor reloads it from the file. Add, edit and delete each open a dialog, change
 * the list, rewrite the whole file with save() and rebuild the table with updateTable(). Table
 * rows are added in list order, so row indices equal list indices, which edit and delete rely on.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

class PulsemeterWindow extends TabPanel {

  /** パルスメーターウィンドウの幅 */
  private static final int DIMENSION_WIDTH = 200;
  /** パルスメーターウィンドウの高さ */
  private static final int DIMENSION_HEIGHT = 500;

  /** パルスメーターファイル */
  private static final String PULSEMETER_PATH = System.getProperty("emu.home")
      + File.separator + "lib" + File.separator + "pulsemeter"
      + File.separator + "pulsemeter.dat";

  /** パルスメーターテーブル */
  private JTable pulsemeterTable;
  /** スクロールバー */
  private JScrollPane scrollpane;

  /** アライン表示用パネル */
  private JPanel alignPanel;

  /** 追加ボタン */
  private JButton addButton;
  /** 編集ボタン */
  private JButton editButton;
  /** 削除ボタン */
  private JButton deleteButton;

  /** パルスレート(配列) */
  private static List<Integer> pulseRates = new ArrayList<Integer>();

  /**
   * The order of steps matters. The buttons must exist before createTable, because building the
   * table calls changeButtonEnabled. The list must be loaded before the table is built from it.
   * alignPanel must exist before createTable adds the scroll pane to it.
   */
  PulsemeterWindow(AbstractWindow win) {
    super(win);
    this.setLayout(new BorderLayout());

    JPanel outerPanel = new JPanel();
    JPanel buttonPanel = new JPanel(); // ボタン用パネル

    addButton = new JButton(Resource.getString("ADD"));
    editButton = new JButton(Resource.getString("EDIT"));
    deleteButton = new JButton(Resource.getString("DELETE"));
    addButton.setActionCommand("add");
    editButton.setActionCommand("edit");
    deleteButton.setActionCommand("delete");
    ActionDispatcher dispatcher = new ActionDispatcher(this);
    addButton.addActionListener(dispatcher);
    editButton.addActionListener(dispatcher);
    deleteButton.addActionListener(dispatcher);

    buttonPanel.add(addButton);
    buttonPanel.add(editButton);
    buttonPanel.add(deleteButton);

    load();

    outerPanel.setLayout(new BoxLayout(outerPanel, BoxLayout.X_AXIS));

    alignPanel = new JPanel();

    TitledBorder alignBorder =
        new TitledBorder(new EtchedBorder(), "");
    alignPanel.setBorder(alignBorder);

    createTable();

    outerPanel.add(alignPanel);

    add(BorderLayout.CENTER, outerPanel);
    add(BorderLayout.SOUTH, buttonPanel);
  }


  /**
   * Clears the shared list, then reads one integer per line. A missing file leaves the list empty.
   * A non-numeric line makes new Integer throw, which silently ends reading and keeps the values
   * read before it.
   */
  private void load() {
    // 配列の初期化
    pulseRates.clear();

    BufferedReader in = null;
    try {
      String line;
      in = new BufferedReader
          (new InputStreamReader
          (new FileInputStream(PULSEMETER_PATH)));
      while ((line = in.readLine()) != null) {
        pulseRates.add(new Integer(line));
      }
      in.close();
    } catch (Exception e) {
      // 当面は何もしない。
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception e) {
          // 何もしない。
        }
      }
    }
  }

  /** ファイルに情報を書き込みます。 */
  private void save() {
    // Rewrites the whole file from the list, one value followed by "\n" per line, so the file
    // mirrors the list order. Any failure shows a WRITE_ERR warning instead of throwing.
    BufferedWriter out = null;
    try {
      out = new BufferedWriter
          (new OutputStreamWriter
          (new FileOutputStream(PULSEMETER_PATH))); // 上書き
      for (int i = 0; i < pulseRates.size(); i++) {
        out.write(pulseRates.get(i).toString() + "\n");
      }
      out.close();
    } catch (Exception e) {
      parent.showDialog(Resource.format("WRITE_ERR",
          Resource.getString("PULSE_RATE")),
          parent, JOptionPane.WARNING_MESSAGE);
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (Exception e) {
          // 何もしない。
        }
      }
    }
  }

  /**
   * Builds a new table from the list on each call. Each row holds its value as a String, which the
   * renderer's (String) cast depends on.
   */
  private JTable createPulsemeterTable() {

    String []certsName = {
        Resource.getString("PULSE_RATE")
    };
    PulsemeterTableModel model =
        new PulsemeterTableModel(certsName, 0);

    for (int i = 0; i < pulseRates.size(); i++) {
      Vector<String> vec = new Vector<String>();
      vec.addElement(pulseRates.get(i).toString());
      model.addRow(vec);
    }

    // create table
    JTable certsTable = new JTable(model);
    // ヘッダーの変更を禁止する。
    certsTable.getTableHeader().setReorderingAllowed(false);
    certsTable.getTableHeader().setResizingAllowed(false);

    // table renderer
    certsTable.setDefaultRenderer(Object.class,
        new PulsemeterTableCellRenderer());

    // 選択モード
    certsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    changeButtonEnabled();

    // A left double-click or the Enter key opens the edit dialog for the selected row. The model
    // refuses in-cell editing, so this is the only way to change a value.
    certsTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
          if (e.getClickCount() == 2) {
            edit();
          }
        }
      }
    });

    certsTable.addKeyListener(new KeyAdapter() {
      public void keyPressed(KeyEvent e) {
        switch(e.getKeyCode()) {
        case KeyEvent.VK_ENTER:
          edit();
          break;
        }
      }
    });

    return certsTable;
  }

  void add() {
    PulsemeterEntryWindow peWin =
        new PulsemeterEntryWindow(parent,
        PulsemeterEntryWindow.CANCELED, Resource.getString("SET_PULSEMETER"));
    // 表示位置を取得
    Point loc = parent.getShowLocation(peWin.getWidth(),
        peWin.getHeight(), tabwin);
    peWin.setLocation(loc);
    peWin.setVisible(true);

    // Setがクリックされたときのみ処理を行う。
    int pulseRate = peWin.getPulseRate();
    // The value is read right after setVisible(true) returns. CANCELED means the field ended
    // empty, as after Cancel, so the list and file stay unchanged.
    if (pulseRate == PulsemeterEntryWindow.CANCELED) {
      return;
    } else {
      pulseRates.add(pulseRate);
    }

    save();
    updateTable();
  }

  void edit() {
    // getSelectedRow gives the first selected row, so with several rows selected only that one is
    // edited; its index is used directly on the list.
    int selectedIndex = pulsemeterTable.getSelectedRow();
    // 未選択
    if (selectedIndex == -1) {
      return;
    }

    Integer selectedString = pulseRates.get(selectedIndex);

    PulsemeterEntryWindow peWin =
        new PulsemeterEntryWindow(parent, selectedString,
        Resource.getString("SET_PULSEMETER"));

    // 表示位置を取得
    Point loc = parent.getShowLocation(peWin.getWidth(),
        peWin.getHeight(), tabwin);
    peWin.setLocation(loc);
    peWin.setVisible(true);

    // Setがクリックされたときのみ処理を行う。
    int pulseRate = peWin.getPulseRate();
    if (pulseRate == PulsemeterEntryWindow.CANCELED) {
      return;
    } else {
      // Removing and then adding at the same index keeps the entry's position; both calls take an
      // int index, not an Integer value.
      pulseRates.remove(selectedIndex);
      pulseRates.add(selectedIndex,
          Integer.valueOf(pulseRate));
    }

    // ファイルに書き込み
    save();

    updateTable();
  }

  void delete() {
    int[] selectedRows = pulsemeterTable.getSelectedRows();
    // 未選択
    if (pulsemeterTable.getSelectedRowCount() == 0) {
      return;
    }

    String title = Resource.getString("CONFIRM");
    String msg = Resource.format("PULSEMETER_DELETE_WNG", 
        String.valueOf(pulsemeterTable.getSelectedRowCount()));
    if (JOptionPane.showConfirmDialog(this, msg,
        title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
      for (int i = 0; i < pulsemeterTable.getSelectedRowCount(); i++) {
        // getSelectedRows is in ascending order, and each removal shifts later entries down by
        // one, so the i-th index is reduced by i. For example, selecting rows 1 and 3 removes
        // index 1, then index 3 - 1 = 2, which is the original row 3.
        pulseRates.remove(selectedRows[i] - i);
      }

      // ファイルに書き込み
      save();

      updateTable();
    }
  }

  private void createTable() {
      pulsemeterTable = createPulsemeterTable();
      scrollpane = new JScrollPane(pulsemeterTable);
      scrollpane.getVerticalScrollBar().setEnabled(true);
      scrollpane.setWheelScrollingEnabled(true);
      scrollpane.setPreferredSize
          (new Dimension(DIMENSION_WIDTH, DIMENSION_HEIGHT));

      alignPanel.add(scrollpane);
  }

  /**
   * Replaces the table and scroll pane instead of updating the model. The old scroll pane is
   * removed first so alignPanel holds only the new one, and createTable also refreshes the button
   * states.
   */
  private void updateTable() {
    this.setVisible(false);
    alignPanel.remove(scrollpane);
    scrollpane = null;
    pulsemeterTable = null;
    createTable();
    this.setVisible(true);
  }

  @Override
  void cancel() {
    // 何もしない。
  }

  /**
   * Nothing is pending here, because add, edit and delete each write the file at once.
   */
  @Override
  boolean set() {
    return true;
  }

  /**
   * 削除/編集ボタンのenabled属性を変更します。
   */
  private void changeButtonEnabled() {
    if (pulseRates.size() > 0) {
      editButton.setEnabled(true);
      deleteButton.setEnabled(true);
    } else {
      editButton.setEnabled(false);
      deleteButton.setEnabled(false);
    }
  }

  static class PulsemeterTableCellRenderer extends JLabel
  implements TableCellRenderer {

    public Component getTableCellRendererComponent(
        JTable table, Object value,
        boolean isSelected, boolean hasFocus,
        int row, int column) {

      // A JLabel paints no background unless it is opaque. This one label is reused for every
      // cell, so each property is set on every call. Selected cells are white on black; other rows
      // alternate white and NativeDataEditWindow.SELECTED_COLOR, starting with white at row 0.
      setOpaque(true);
      // set align
      if (column == 0) { // items
        this.setHorizontalAlignment(CENTER);
      } else {
        this.setHorizontalAlignment(LEFT);
      }
      // set color
      if (isSelected) {
        // テーブルコンポーネントで選択された時のみの色にする
        this.setBackground(Color.black);
        this.setForeground(Color.white);
      } else {
        if (row % 2 == 0) {
          this.setBackground(Color.white);
        } else {
          this.setBackground(NativeDataEditWindow.SELECTED_COLOR);
        }
        this.setForeground(Color.black);
      }

      this.setText((String)value);

      return this;
    }
  }

  static class PulsemeterTableModel extends DefaultTableModel {

    PulsemeterTableModel(String[] columnName, int rowNum) {
      super(columnName, rowNum);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
      return false;
    }
  }

}
