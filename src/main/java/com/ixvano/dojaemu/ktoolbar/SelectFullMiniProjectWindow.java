/*
 * Shows a table of projects for one application type and lets the user narrow it with a filter
 * string and pick a project by left double-click, Enter or the set button. The chosen name is
 * written into the full or mini name field of the SelectProjectWindow that opened this window,
 * which then hides and disposes it through closeWindow; cancel and the title-bar close take the
 * same closing path. The window size is read from JAMManager at construction, applied in
 * setVisible, and written back on each resize after the first, never below 600 by 307. projectHome
 * is static, so all instances share it and each constructor overwrites it.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

class SelectFullMiniProjectWindow extends AbstractWindow {
    // Default (and minimum) window size and bottom button size
    private final int DEFAULT_WIDTH = 600;
    private final int DEFAULT_HEIGHT = 307;
    private final int BOTTOM_BUTTON_WIDTH = 90;
    private final int BOTTOM_BUTTON_HEIGTH = 25;

    private JLabel projectPathLabel;
    private ReadWindowTable projectTable;
    /**
     * Static, so it is shared by every instance; the constructor sets it from the main window
     * before the table is built, and filter reuses it for each rebuild.
     */
    private static String projectHome;
    private static String preProjectHome;

    /**
     * Cached window size: zero until getReadWindowSize runs, then the stored value (or -1 after a
     * failed registry read), then the clamped size from each later resize.
     */
    private int windowWidth = 0;
    private int windowHeight = 0;
    /**
     * Starts false so the first resize event is not stored; only resizes after it reach the
     * registry.
     */
    private boolean firstEvent = false;
    private SelectProjectWindow sfmpParent;

    /**
     * In select, 2 sends the chosen name to the full-application field and any other value to the
     * mini-application field; it is also passed to the table on creation and on every filter
     * rebuild.
     */
    private int appType;

    private static final int TEXT_WIDTH = 30;
    private JTextField filterTextField;

    SelectFullMiniProjectWindow(SelectProjectWindow sfmpParent, int appType) {
        super(sfmpParent.parent, Resource.getString("APPL_LISTWINDOW_TITLE"));
        addWindowListener();

        this.sfmpParent = sfmpParent;
        this.appType = appType;

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if ( firstEvent ) {
                    Component component = e.getComponent();
                    int windowWidth = component.getWidth();
                    int windowHeight = component.getHeight();
                    // These locals shadow the fields; storeReadWindowSize clamps them and then
                    // updates the fields itself.
                    storeReadWindowSize(windowWidth, windowHeight);
                } else {
                    firstEvent = true;
                }
            }
        });

        Container container = getContentPane();
        container.setLayout(new BorderLayout());
        // Read once here; a later change of the main window's project home does not reach this
        // table until a new window is built.
        projectHome = parent.getProjectHome();
        preProjectHome = projectHome;
        
        JPanel upPanelATop         = new JPanel(); // top layer
        JPanel upPanelA            = new JPanel();
        JPanel centerPanelA        = new JPanel();
        JPanel buttomPanelA        = new JPanel();
        JPanel leftSpacePanel      = new JPanel();

        upPanelATop.setLayout(new BorderLayout(3, 0));
        upPanelA.setLayout(new BorderLayout(1, 2));
        buttomPanelA.setLayout(new FlowLayout(FlowLayout.RIGHT));
        
        JSeparator separator1 = new JSeparator(SwingConstants.HORIZONTAL);

        leftSpacePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        
        // Creating a Project Selection Table
        projectTable = new ReadWindowTable(projectHome, appType);
        projectTable.setSortStatus(parent.getSort());
        projectTable.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Only a left-button double-click selects; single clicks just move the table's
                // selection.
                if (SwingUtilities.isLeftMouseButton(e)) {
                    if (e.getClickCount() == 2) {
                        select();
                    }
                }
            }
        });
        projectTable.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    select();
                }
            }
        });
        
        JScrollPane projectp = new JScrollPane(projectTable);
        getContentPane().add(projectp);

        //OK button・cancel button
        JButton selectButton = new JButton(Resource.getString("SET"));
        JButton cancelButton = new JButton(Resource.getString("CANCEL"));
        Dimension dimButton = new Dimension(BOTTOM_BUTTON_WIDTH, BOTTOM_BUTTON_HEIGTH);
        selectButton.setPreferredSize(dimButton);
        cancelButton.setPreferredSize(dimButton);

        selectButton.setActionCommand("select");
        cancelButton.setActionCommand("cancel");

        // Both buttons share one dispatcher built on this window; their action commands "select"
        // and "cancel" match the method names below.
        ActionDispatcher actionDispatcher = new ActionDispatcher(this);
        selectButton.addActionListener(actionDispatcher);
        cancelButton.addActionListener(actionDispatcher);

        buttomPanelA.add(selectButton);
        buttomPanelA.add(cancelButton);

        // Set component placement
        upPanelA.add("North",separator1);
        upPanelA.add("Center", projectp);

        // Displays the string used when filtering on the second line
        JLabel filterTitle = new JLabel(Resource.getString("FILTER_TITLE"));
        filterTextField = new JTextField("", TEXT_WIDTH);
        // keyReleased is used because by then the typed character is already in the field's text;
        // every released key, including arrows, rebuilds the table.
        filterTextField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                filter();
            }
        });
        leftSpacePanel.add(filterTitle);
        leftSpacePanel.add(filterTextField);
        
        upPanelATop.add("North", leftSpacePanel);
        
        container.add("North", upPanelATop);
        container.add("Center", upPanelA);
        container.add("South", buttomPanelA);

        // Must run before the setVisible call below, which reads the cached size.
        getReadWindowSize();

        // Goes through the override, so the window is sized while still hidden; the opener reads
        // getWidth and getHeight right after construction to position it.
        setVisible(false);
    }

    @Override
    public void setVisible(boolean b) {
        // Both dimensions must be positive: a failed registry read leaves -1 and the window opens
        // at 600 by 307.
        if (windowWidth > 0 && windowHeight > 0) {
            setSize(windowWidth, windowHeight);
        } else {
            setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }
        super.setVisible(b);
    }
    
    
    /**
     * Passes the project selected in the table to the parent window.
     */
    void select() {
        // Selected project name in the table
        String projectName = projectTable.getSelectedProject();
        new ProjectFileReader(parent);

        // If there is no selected item or there is no project name, pops up a warning window and returns to the original screen
        if (projectTable.getSelectedRow() != -1 && projectName != null) {
            // After filling the field, closeWindow on the opener hides and disposes this window
            // and clears its reference to it.
            if (appType == 2) {
                sfmpParent.setFullApplProjectNameField(projectName);
            } else {
                sfmpParent.setMiniApplProjectNameField(projectName);
            }
            sfmpParent.closeWindow();
        } else {
            // With no row selected or no name, only a warning appears and this window stays open
            // for another try.
            parent.showDialog(Resource.getString("SELECT_PROJECT_WNG"), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
    }
    
    /**
     * The selected name is read before the model is reset and looked up again in the rebuilt rows,
     * so the selection survives filtering when the project still matches; if the filter excludes
     * it, nothing is reselected.
     */
    void filter() {
        // Selected project table name
        String projectName = projectTable.getSelectedProject();
        String text = filterTextField.getText();
        // Set filter strings
        projectTable.setFilterText(text);
        // Reconstruct the window (reacquire the table data, reconstruct the window)
        projectTable.resetModel(projectHome, appType);
        // Recall width and position
        projectTable.loadColumnWidth();
        // Look up the previously selected project in the rebuilt table
        int index = projectTable.getProjectIndex(projectName);
        // Projects can be scrolled if they are found.
        if (index != -1) {
            projectTable.setProjectIndex(index);
        }
    }

    /**
     * [Cancel] button operation
     */
    void cancel() {
        sfmpParent.closeWindow();
    }
    
    /**
     * A null name or one not in the current rows leaves the selection unchanged.
     */
    public void selectCurrentProject(String projectName) {
        if (projectName != null) {
            int rowNumber = -1;
            rowNumber = projectTable.getProjectIndex(projectName);
            if (rowNumber != -1) {
                projectTable.setRowSelectionInterval(rowNumber, rowNumber);
            }
        }
    }
    
    /**
     * Acquires the size of the read window already stored in the registry.
     */
    private void getReadWindowSize() {
        int width = -1;
        int height = -1;
        // Gets window size from registry
        width = JAMManager.getReadWindowWidth();
        height = JAMManager.getReadWindowHeight();
        
        // -1 from either getter marks a failed read; the error is shown but -1 is still cached,
        // which makes setVisible fall back to the default size.
        if (width == -1 || height == -1) {
            // Show warning dialog
            JOptionPane.showMessageDialog(this,
                                          Resource.getString("REGISTRY_READ_ERR"),
                                          Resource.getString("ERR"),
                                          JOptionPane.ERROR_MESSAGE);
        }
        
        windowWidth = width;
        windowHeight = height;
    }

    /**
     * Stores the size of the already read read window in the registry.
     */
    private void storeReadWindowSize(int width, int height) {
        int result = -1;
        // Never store a size below the default so that characters are not cut off
        if (width < DEFAULT_WIDTH || height < DEFAULT_HEIGHT) {
            // Both dimensions are reset together: a resize to 700 by 250 is stored as 600 by 307,
            // not 700 by 307.
            width = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;
        }
        result = JAMManager.setReadWindowSize(width, height);
        
        if (result == -1) {
            // Show error dialog
            JOptionPane.showMessageDialog(this,
                    Resource.getString("REGISTRY_ERR"),
                    Resource.getString("ERR"),
                    JOptionPane.ERROR_MESSAGE);

        }
        // The cache follows the clamped size even when the registry write fails.
        windowWidth = width;
        windowHeight = height;
    }
    
    @Override
    protected void processWindowEvent(WindowEvent wev) {
        // The title-bar close is routed through cancel, so the opener hides and disposes this
        // window exactly as the cancel button does.
        if (wev.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
    }
}
