/*
 * Shows a dialog that binds one menu operation to a shortcut made of a letter from A to Z, with
 * Ctrl optional. The operation list is built from the parent window's menu bar. The caller's table
 * of menu items, keyed by action command, is held by reference, so set() updates it and the chosen
 * item's accelerator in place. When a menu item is passed in, its current key is preselected and
 * the operation list is locked to it; isEdited() reports whether set() succeeded.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.JOptionPane;

class ShortcutKeyEditWindow extends AbstractWindow
{
  private static final int FRAME_WIDTH = 480;
  private static final int FRAME_HEIGHT = 200;
  private Hashtable shortcutKeyHash;
  private Vector commandTable;
  private Vector menuItemTable;
  private JMenuItem entry;
  private MainWindow parent;
  private JComboBox operationList;
  private JComboBox keyList;
  private JCheckBox ctrlCheckBox;
  private static final String[] KEY_LIST = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

  private boolean edited;

  private final String INSHORTCUT_KEY_NAME = "DEVICE";

  ShortcutKeyEditWindow(MainWindow parent, JMenuItem entry, Hashtable shortcutKeyTable)
  {
    super(parent, Resource.getString("SHORTCUT_KEY_EDIT_WINDOW_TITLE"));

    this.parent = parent;
    // entry must be stored before getOperationList() runs, because that method looks for it to
    // choose and lock the selected operation.
    this.shortcutKeyHash = shortcutKeyTable;
    this.entry = entry;

    this.edited = false;

    addWindowListener();

    ActionDispatcher dispatcher = new ActionDispatcher(this);

    Container contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout());

    JPanel operationPanel = new JPanel(new FlowLayout(2));
    operationPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("OPERATION")));
    this.operationList = new JComboBox();
    this.operationList.setUI(new CustomWindowsComboBoxUI());
    getOperationList();
    operationPanel.add(this.operationList);

    JPanel keyStrokePanel = new JPanel(new FlowLayout(0));
    keyStrokePanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("KEY_STROKE")));

    this.ctrlCheckBox = new JCheckBox(KeyEvent.getKeyModifiersText(2));

    keyStrokePanel.add(this.ctrlCheckBox);
    this.keyList = new JComboBox(KEY_LIST);
    this.keyList.setUI(new CustomWindowsComboBoxUI());
    keyStrokePanel.add(this.keyList);

    if (entry != null)
    {
      String keyString = null;
      KeyStroke accelerator = entry.getAccelerator();

      // Only the Ctrl bit, mask 2, is read, and other modifiers are dropped. If the key text is
      // not a single letter, such as a function key, no index matches and the key list keeps its
      // first item, A.
      if ((accelerator.getModifiers() & 0x2) == 2)
      {
        this.ctrlCheckBox.setSelected(true);
        keyString = KeyEvent.getKeyText(accelerator.getKeyCode());
      }
      else
      {
        this.ctrlCheckBox.setSelected(false);
        keyString = KeyEvent.getKeyText(accelerator.getKeyCode());
      }

      for (int i = 0; i < KEY_LIST.length; i++)
      {
        if (KEY_LIST[i].equals(keyString))
        {
          this.keyList.setSelectedIndex(i);
        }
      }
    }
    JPanel buttonPanel = new JPanel(new FlowLayout(2));
    JButton setButton = new JButton(Resource.getString("SET"));
    JButton cancelButton = new JButton(Resource.getString("CANCEL"));

    setButton.setActionCommand("set");
    cancelButton.setActionCommand("cancel");

    setButton.addActionListener(dispatcher);
    cancelButton.addActionListener(dispatcher);

    buttonPanel.add(setButton);
    buttonPanel.add(cancelButton);

    JPanel p1 = new JPanel();
    p1.setLayout(new BoxLayout(p1, 1));

    p1.add(operationPanel);
    p1.add(keyStrokePanel);

    JPanel p2 = new JPanel();
    p2.add(buttonPanel);

    contentPane.add("Center", p1);
    contentPane.add("South", p2);

    setResizable(true);
    pack();
  }

  void set()
  {
    // Unless both an operation and a key are selected, nothing happens and the window stays open.
    if ((-1 != this.operationList.getSelectedIndex()) && (-1 != this.keyList.getSelectedIndex()))
    {
      // Any exception ends set() without marking an edit or hiding the window.
      try
      {
        String operation = (String)this.commandTable.get(this.operationList.getSelectedIndex());
        String selectedKey = (String)this.keyList.getSelectedItem();
        this.entry = ((JMenuItem)this.menuItemTable.get(this.operationList.getSelectedIndex()));

        KeyStroke setKey = null;
        if (this.ctrlCheckBox.isSelected())
        {
          // Here the letter's char widens to an int key code, which for A to Z equals the virtual
          // key code, with 2 as the Ctrl mask. Without Ctrl the letter is parsed as a key name.
          // Both give keyCode-based strokes, so equals can compare them with the stored
          // accelerators.
          setKey = KeyStroke.getKeyStroke(selectedKey.toCharArray()[0], 2);
        }
        else
        {
          setKey = KeyStroke.getKeyStroke(selectedKey);
        }

        // Reject a key stroke already assigned to another operation
        Enumeration enumeration = this.shortcutKeyHash.elements();
        while (enumeration.hasMoreElements())
        {
          Object object = null;
          object = enumeration.nextElement();
          if ((object != null) && ((object instanceof JMenuItem)))
          {
            JMenuItem item = (JMenuItem)object;

            // The operation's own item is skipped, so re-saving its current key is allowed.
            // Example: if Ctrl+S belongs to another command, choosing S with Ctrl here shows the
            // duplication warning and returns with nothing changed.
            if (!operation.equals(item.getActionCommand()))
            {
              if (setKey.equals(item.getAccelerator()))
              {
                this.parent.showDialog(Resource.getString("SETTING_DUPLICATION"), this, JOptionPane.WARNING_MESSAGE);

                return;
              }
            }
          }
        }

        this.entry.setAccelerator(setKey);
        this.shortcutKeyHash.put(operation, this.entry);

        this.edited = true;
        setVisible(false);
      }
      catch (Exception exception)
      {
      }
    }
  }

  boolean isEdited() {
    return this.edited;
  }

  void cancel()
  {
    setVisible(false);
  }

  /**
   * Walks every top-level menu except one named DEVICE and goes one level into submenus, adding
   * their items without descending further. getItem returns null for separators, hence the null
   * checks.
   */
  private void getOperationList()
  {
    JMenuBar menuBar = this.parent.getJMenuBar();
    this.commandTable = new Vector();
    this.menuItemTable = new Vector();

    int i = 0;
    int selectIndex = 0;
    for (i = 0; i < menuBar.getMenuCount(); i++)
    {
      JMenu tmp = menuBar.getMenu(i);
      if ((tmp.getName() == null) || (!tmp.getName().equals("DEVICE")))
      {
        for (int j = 0; j < tmp.getItemCount(); j++)
        {
          JMenuItem item = tmp.getItem(j);
          if (item != null)
          {
            if ((item instanceof JMenu))
            {
              for (int k = 0; k < ((JMenu)item).getItemCount(); k++)
              {
                JMenuItem subItem = ((JMenu)item).getItem(k);
                if (subItem != null)
                {
                  selectIndex = setOperationList(subItem, selectIndex);
                }
              }
            }
            else
            {
              if ((item instanceof JMenuItem))
              {
                selectIndex = setOperationList(item, selectIndex);
              }
            }
          }
        }
      }
    }
    this.operationList.setSelectedIndex(selectIndex);

    if (this.entry != null)
    {
      this.operationList.setEnabled(false);
    }
  }

  /**
   * Adds the item to three parallel lists in the same order, so one combo index finds the matching
   * menu item and action command in set(). Returns the new index when the item is the entry, and
   * otherwise the index passed in, which starts at 0.
   */
  private int setOperationList(JMenuItem item, int selectIndex)
  {
    this.menuItemTable.add(item);
    this.operationList.addItem(item.getText());
    this.commandTable.add(item.getActionCommand());
    if (item.equals(this.entry))
    {
      selectIndex = this.operationList.getItemCount() - 1;
    }
    return selectIndex;
  }
}
