package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * The JAM file setting window.
 * 
 */
class JamFileWindow extends AbstractWindow {

    /**
     * The width of the window.
     */
    static final int FRAME_WIDTH = 600;

    /**
     * The height of the window.
     */
    static final int FRAME_HEIGHT = 300;

    /**
     * The URL list <B>(table)</B>'s display width ratio.
     */
    static final int URL_TABLE_RATE = 70;

    /**
     * The JAM list <B>(table)</B>'s row height.
     */
    private static final int INITIAL_ROWHEIGHT = 20;

    /**
     * The JAM list <B>(table)</B> object.
     */
    private JTable tableView = null;

    /**
     * The JAM file data list.
     */
    private Vector jamInfo = new Vector();

    /**
     * The absolute path of the JAM file.
     */
    private String jamPath = null;

    /**
     * Parent window object.
     */
    private MainWindow parent = null;

    /**
     * Button "Edit".
     */
    JButton editJamButton = null;

    /** Define "Object" Class for communicating with <code>setDefaultRenderer()</code> method. */
    static Class _cl;


    /**
     * The generation of the JAM file setting window.
     * <p>
     * Construct the Table, the Scroll Pane and the Button objects in this window,
     * and set up the table contents.
     * </p>
     * <p>
     * Define an <code>ActionDispatcher</code> object to the ActionListener so that each
     * Button objects trap the action. Also, add the <code>WindowListener</code> object
     * to the JFrame object so that the event (e.g., closing the window)
     * can be trapped. To "Content Pane", set "BorderLayout",
     * and then set Scroll Pane as "Center" and Buttons as "South". Finally, make this
     * window unresizable and set the window size.
     * </p>
     * 
     * @param par Parent window object.
     * @param path JAM file path.
     * 
     */
    JamFileWindow(MainWindow par, String path) {

        // super() call => Title name is set here.
        super(par, Resource.getString("SETTING_JAM_WINDOW_TITLE"));

        // add inner class and implement "WindowListener".
        addWindowListener();

        // get the JAM file path.
        jamPath = path;

        // get the parent window information.
        parent = par;

        // generation of buttons.
        editJamButton = new JButton(Resource.getString("EDIT"));
        // editJamButton must exist before changeWindowState() runs below, because that method
        // enables or disables it from the row count.
        JButton addJamButton = new JButton(Resource.getString("ADD"));
        JButton closeButton = new JButton(Resource.getString("CLOSE"));

        // generation of the table.
        tableView = new JTable();

        // set up List table.
        changeWindowState();

        JScrollPane jScrollPane = new JScrollPane(tableView);

        // set action command

        editJamButton.setActionCommand("editJam");
        addJamButton.setActionCommand("newJam");
        closeButton.setActionCommand("close");

        // add action listener.
        ActionDispatcher actionDispatcher = new ActionDispatcher(this);

        editJamButton.addActionListener(actionDispatcher);
        addJamButton.addActionListener(actionDispatcher);
        closeButton.addActionListener(actionDispatcher);

        // extract "Contents Pane" in this window.
        Container contentPane = getContentPane();

        // generation of the button panel.
        JPanel flowPanel = new JPanel();

        flowPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        // FlowLayout.
        flowPanel.add(addJamButton);
        flowPanel.add(editJamButton);
        flowPanel.add(closeButton);

        // set up BorderLayout.
        contentPane.setLayout(new BorderLayout());

        // each component(Scroll Pane, Button) is added into Border blocks.
        contentPane.add("Center", jScrollPane);
        contentPane.add("South", flowPanel);

        // make this window unresizable.
        setResizable(false);

        // set the window size.
        setSize(FRAME_WIDTH, FRAME_HEIGHT);
    }

    /**
     * The JAM file management dialog activation(New).
     * <p>
     * When the End Users clicks [Add] button in this window, see JAM file setting window.
     * <code>JamEditWindow</code> object is generated and activated to be ready
     * for adding new set of data in the JAM file management list.
     * </p>
     */
    void newJam() {

        JamEditWindow window = null;

        try {

            // Null URL and JAM values open the editor in add mode. Any exception is printed, and
            // the table is still reloaded afterwards.
            window = new JamEditWindow(parent, jamPath, null, null, Resource.getString("ADD_JAM_WINDOW_TITLE"));

            parent.editJam(window);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This builds a new model from the file each time. The model fires no events, so
        // reinstalling it is the only way the list changes.
        changeWindowState();
    }

    /**
     * The JAM file management dialog activation(Edit).
     * <p>
     * <li>Obtain the selected row information from the table.</li><br>
     * <li>Generate the JAM file editing window (<code>JamEditWindow</code> object) that corresponds to the row.</li><br>
     * </p>
     */
    void editJam() {

        // generation of JAM file editing window.
        JamEditWindow window = null;

        // obtained the selected row number.
        int selectedRow = tableView.getSelectedRow();

        // -1 means no row is selected. The method returns without opening an editor or reloading
        // the table.
        if (selectedRow == -1) {
            return;
        }

        try {
            // obtain the ADF URL and the JAM file name in the selected row.
            String url = (String)(tableView.getModel().getValueAt(selectedRow, 0));
            String jam = (String)(tableView.getModel().getValueAt(selectedRow, 1));

            window = new JamEditWindow(parent, jamPath, url, jam, Resource.getString("EDIT_JAM_WINDOW_TITLE"));

            // launch JAM file editing window.
            parent.editJam(window);
        } catch (Exception e) {
            e.printStackTrace();
        }

        changeWindowState();
    }

    /**
     * The closed window when the Closing Button is clicked.
     * <p>
     * In case window is closed by the End Users.
     * (The End Users clicked the window's Close Button.)
     * </p>
     */
    void close() {
        parent.closeWindow(this);
    }

    /**
     * Change each "Button" Enabled according to the number of rows in the table.
     * <p>
     * In case there are no rows in the table, get inoperative "Edit" button.
     * </p>
     * 
     * @param enabled Boolean variable which is "Button" active.(Enabled)
     */
    private void setEnabledButtons(boolean enabled) {
        // change each "Button" active.(Enabled)
        editJamButton.setEnabled(enabled);
    }

    /**
     * Set up Jam file list.
     * 
     * @return JTableModel object
     */
    private TableModel getJamListTable() {

        // Get each string for table column title.
        String col0 = Resource.getString("ADF_URL");
        String col1 = Resource.getString("JAM_FILE");

        // Open jam file.
        FileInputStream propStream = null;

        Properties data = new Properties();

        // Create columns title.
        String[] columnNames = { col0, col1 };

        // Load jam file.
        try {
            // If the file is missing, the table comes out empty. The stream stays null, close()
            // throws, and the empty catch drops the exception.
            propStream = new FileInputStream(jamPath);
            data.load(propStream);
        } catch (Exception e) {
        } finally {
            try {
                propStream.close();
            } catch (Exception e) {
            }
        }

        // Create two dimensional array for table contents.
        Object[][] rowData = new Object[data.size()][columnNames.length];

        // Set sort data.
        // Create enumeration for propert's "keys"
        Enumeration orderitem = data.keys();

        // List in sorted keys.
        int max = data.size();
        int limit;
        String[] list = new String[max];

        // save keys in the array list.
        for (int i = 0; i < max; i++) {
            // This is an insertion sort: each new key is swapped leftward past every larger one.
            // Keys arriving as b, c, a give [b], then [b, c], then a moves two places to give [a,
            // b, c]. compareTo orders by char code, so uppercase letters sort before lowercase
            // ones.
            list[i] = (String)orderitem.nextElement();

            // sort keys on every line add.
            for (limit = i; limit > 0; limit--) {
                if (list[limit - 1].compareTo(list[limit]) > 0) {
                    String temp = list[limit - 1];

                    list[limit - 1] = list[limit];
                    list[limit] = temp;
                }
            }
        }

        // Store data.

        for (int i = 0; i < max; i++) {

            // Get value for current key.
            String key = list[i];
            // Properties.load() stores only String keys and values, so the casts hold.
            String value = (String)data.get(key);

            rowData[i] = new Object[] { key, value };
        }

        // Return TableModel.
        return new TableModel() {

            // The rows are fixed when the model is built, and listeners are ignored. The table
            // shows new file contents only when changeWindowState() installs a fresh model.
            Object[][] rows = rowData;

            Object[] names = columnNames;

            // Return data type in column.(always when debug, "cl" is "String" Class.)
            public Class getColumnClass(int col) {
                // The column titles are Strings, so this reports String.class. JTable has no
                // renderer for String and falls back to the one registered for Object, which is
                // where JamTableCellRenderer is set.
                Class cl = names[col].getClass();
                return cl;
            }

            // Return number of columns.
            public int getColumnCount() {
                return names.length;
            }

            // Return "true" if cell is editable.
            public boolean isCellEditable(int row, int col) {
                return false;
            }

            // Return number of rows.
            public int getRowCount() {
                return rows.length;
            }

            // Return column title name.
            public String getColumnName(int col) {
                return (String)names[col];
            }

            // Return value of the specified cell.
            public Object getValueAt(int row, int col) {
                return (String)rows[row][col];
            }

            // Do nothing, even if specified cell of value is set.
            public void setValueAt(Object value, int row, int col) {
            }

            // Do nothing, even if listener is added.
            public void addTableModelListener(TableModelListener l) {
            }

            // Do nothing, even if listener is removed.
            public void removeTableModelListener(TableModelListener l) {
            }

        };
    }

    /**
     * Set up or set tables to the status before change in order to change
     * the display status inside the table. (Move row, etc)
     * <p>
     * The things to set up the table for this window are mentioned below:<br>
     * <li>The information to be displayed at the table.</li>
     * <li>The cell selection method which are the rows or cells.</li>
     * <li>The cell size</li>
     * </p>
     */
    void changeWindowState() {

        // Set table model.

        tableView.setModel(getJamListTable());

        // Set single selection mode.
        // Set "Single" to selectionMode.(Cannot be specified from this window.)
        tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // set cell renderer.

        tableView.setDefaultRenderer(_cl == null ? (_cl = JamFileWindow.classForName("java.lang.Object")) : _cl,
                                     new JamTableCellRenderer());

        // set height of cell(row).
        tableView.setRowHeight(INITIAL_ROWHEIGHT);

        // set width of cell(URL Column).

        tableView.getColumnModel().getColumn(0).setMinWidth(FRAME_WIDTH * URL_TABLE_RATE / 100);
        // setModel() rebuilds the columns, so the width must be reapplied on every call. 600 * 70
        // / 100 = 420 pixels is set as both minimum and maximum, which fixes the URL column width.
        // The JAM column takes the rest.
        tableView.getColumnModel().getColumn(0).setMaxWidth(FRAME_WIDTH * URL_TABLE_RATE / 100);

        // Set so that the shift of cell cannot be adjusted.
        tableView.getTableHeader().setReorderingAllowed(false);

        // Set so that the width of cell cannot be adjusted.
        tableView.getTableHeader().setResizingAllowed(false);

        // set valid button. (if the row exists at least once.)
        if (tableView.getRowCount() != 0) {
            // With no rows, nothing can be selected, so the Edit button is disabled. The Add
            // button stays enabled.
            setEnabledButtons(true);
        } else {
            setEnabledButtons(false);
        }
    }

    /**
     * This turns the checked ClassNotFoundException into an error, so the lookup can sit inside an
     * expression in changeWindowState().
     */
    static Class classForName(String paramString) {
        try {
            return Class.forName(paramString);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }
}
