/*
 * Shows a window listing the projects under a project home directory and opens the one the user
 * picks. The constructor builds three rows: the home path with a select button, a ReadWindowTable
 * in a scroll pane, and read and cancel buttons. One ActionDispatcher is registered on all three
 * buttons with the commands "select", "read" and "cancel", which match the method names here. A
 * double left click or Enter on the table also calls read(). projectHome and preProjectHome are
 * static, so all instances share them. select() pushes a new home to the parent at once, and
 * cancel() restores the home captured when the window was built. The window size is loaded from
 * JAMManager once and applied again on every setVisible call.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * JAM 読み取りウィンドウのクラスです。<br> JAM ファイルを読むとき、その読み上げるファイルを選択して示します。
 */
class ReadWindow extends AbstractWindow {

    /**
     * Fallback size used by setVisible when no stored size is usable, and also the minimum that
     * storeReadWindowSize will save.
     */
    private final int DEFAULT_WIDTH        = 600;
    private final int DEFAULT_HEIGHT       = 307;
   
    private final int BOTTOM_BUTTON_WIDTH = 90;
    private final int BOTTOM_BUTTON_HEIGTH = 25;

    private JLabel projectPathLabel;
    private ReadWindowTable projectTable;
    /**
     * Static and shared by every ReadWindow; select() replaces it with the chosen directory, and
     * read() hands it to the parent.
     */
    private static String projectHome;
    /**
     * Home as it was when the window was constructed; cancel() puts it back on the parent to undo
     * any change made through select().
     */
    private static String preProjectHome;
    /**
     * Zero until getReadWindowSize runs, and -1 if the stored size could not be read; setVisible
     * uses these only when both are positive.
     */
    private int windowWidth = 0;
    private int windowHeight = 0;
    
    boolean firstEvent = false;
	
    /**
     * ReadWindow コンストラクタです。
     * 
     * @param window
     *            MainWindow
     */
    ReadWindow(MainWindow window) {
        super(window, Resource.getString("READ_WINDOW_TITLE"));
        this.addWindowListener();
        	this.addComponentListener(new ComponentAdapter() {
        		public void componentResized(ComponentEvent e) {
        		}
	   });
        
        Container c = this.getContentPane();
        c.setLayout(new BorderLayout());
        
        // Setting the 'projectHome'
        projectHome = window.getProjectHome();
        // Snapshot taken before any select() call, so cancel() can revert the parent's home.
        preProjectHome = projectHome;
        
        JPanel top    = new JPanel();
        JPanel middle = new JPanel();
        JPanel bottom = new JPanel();  
        JPanel line   = new JPanel(); 
        JPanel line2  = new JPanel();
        
        top.setLayout(new BorderLayout(3,0));
        middle.setLayout(new BorderLayout(1,2));
        line.setLayout(new FlowLayout(FlowLayout.LEFT));
        JSeparator menuLine = new JSeparator(SwingConstants.HORIZONTAL);
        line2.setLayout(new FlowLayout(FlowLayout.LEFT));
        JLabel pathLabel = new JLabel(Resource.getString("PROJECT_HOME"));
        	
		// Creating ReadWindow Label
        projectPathLabel = new JLabel(window.getProjectHome());
		
		// Creating [select file] button
		JButton selectButton = new JButton(Resource.getString("FILE_SELECT"));
		selectButton.setMnemonic(KeyEvent.VK_R);
		
		JLabel spacer = new JLabel(" ");
		
        // The table scans projectHome when it is built; the parent's sort status is applied
        // afterwards.
        projectTable = new ReadWindowTable(projectHome);
        projectTable.setSortStatus(window.getSort());
        
        // A left double click opens the selected project just as the read button does.
        projectTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if(SwingUtilities.isLeftMouseButton(e)) {
                    if(e.getClickCount() == 2) {
                        read();
                    }
                }
            }
        });
        
        // Enter on the table also opens the selected project.
        projectTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if(e.getKeyCode() == KeyEvent.VK_ENTER) {
                    read();
                }
            }
        });
        
		JScrollPane readScrollPane = new JScrollPane(projectTable);
		this.getContentPane().add(readScrollPane);
		
	   // Creating [read] and [cancel] buttons
		JButton readButton = new JButton(Resource.getString("READ2"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));

		// Setting Preferred Size
		readButton.setPreferredSize(new Dimension(BOTTOM_BUTTON_WIDTH, BOTTOM_BUTTON_HEIGTH));
		cancelButton.setPreferredSize(new Dimension(BOTTOM_BUTTON_WIDTH, BOTTOM_BUTTON_HEIGTH));
		
		// Announcing Action Command
		selectButton.setActionCommand("select");
		readButton.setActionCommand("read");
		cancelButton.setActionCommand("cancel");
		
		// Registering ActionListener
		ActionDispatcher listener = new ActionDispatcher(this);
		selectButton.addActionListener(listener);
		readButton.addActionListener(listener);
		cancelButton.addActionListener(listener);
		
		bottom.add(readButton);
		bottom.add(cancelButton);
		
		middle.add("North",menuLine);
		middle.add("Center",readScrollPane);

		line.add(pathLabel);
		line.add(selectButton);
	
		top.add("North",line);
		top.add("West",spacer);
		top.add("Center",projectPathLabel);
  
		c.add("North" ,top);
		c.add("Center",middle);
		c.add("South" ,bottom);

        // The stored size must be loaded before the setVisible call below, which applies
        // windowWidth and windowHeight.
        getReadWindowSize();

		// Goes through the override so the size is set even while the window stays hidden.
		setVisible(false);
    }// ReadWindow()
    
    /**
     * ウィンドウの表示を設定します。
     * 
     * @param flag
     *            boolean
     */
    public void setVisible(boolean flag) {
        // Applied on every show and hide, so a size saved by storeReadWindowSize is used the next
        // time the window opens; for example, -1 from a failed read falls back to 600x307.
        if (windowWidth > 0 && windowHeight > 0)
            setSize(windowWidth, windowHeight);
        else
            setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		super.setVisible(flag);
    }
    
    /**
     * [ファイル読み取り] ボタンがクリックされるとき呼び出されるメソッドです。 選択された JAM ファイルを読み取ります。
     */
    void read() {
        // Getting selected project
        String selected = projectTable.getSelectedProject();
        // Reading Project
        ProjectFileReader reader = new ProjectFileReader(parent);

		// Needs both a selected row and a stored name, because the table's projectName is set only
		// by selection events and is never cleared, so it can outlast the row it came from.
		if(projectTable.getSelectedRow()!=-1 && selected != null) {
            // Setting 'projectHome', 'sorting status' of MainWindow
            parent.setProjectHome(projectHome);
            parent.setSort(projectTable.getSortStatus());

	        reader.readProject(projectHome, selected);
            
            // Saving 'previous project file'
            parent.setProjectHistory(projectHome, selected);
            
            // Closing ReadWindow
            parent.closeWindow(this);
		} else {
            // With nothing selected, the user is warned and the window stays open.
            parent.showDialog(Resource.getString("SELECT_PROJECT_WNG"), this,
                    JOptionPane.WARNING_MESSAGE);
        }
    }// read()

    /** Cancel button clicked */
    void cancel() {
        // Restores the home from construction time, because select() has already pushed any newly
        // chosen directory to the parent.
        parent.setProjectHome(preProjectHome);
        parent.closeWindow(this);
    }

    /** Project Home button clicked */
    void select() {
        // JFileChooser
        JFileChooser chooser = new JFileChooser(projectHome);
        chooser.setDialogTitle(Resource.getString("PROJECT_HOME_DIALOG"));
        chooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
        // Only directories can be chosen, since the home is the folder that holds the project
        // directories.
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileFilter(null);

        // Showing dialog
        int returnVal = chooser.showOpenDialog(this);
        // Cancelling the chooser or an error leaves the home, label and table unchanged.
        if(returnVal == JFileChooser.APPROVE_OPTION) {

            // Showing new ProjectHome
            projectHome = chooser.getSelectedFile().getAbsolutePath();
            projectPathLabel.setText(projectHome);

            // Updating Table
            projectTable.saveColumnWidth();
            projectTable.resetModel(projectHome);
            projectTable.loadColumnWidth();
            
            // Setting ProjectHome
            parent.setProjectHome(projectHome);
        }
    } // select()
    
    /**
     * projectName の選択を移動します。
     * 
     * @param projectName
     *            String 選択を設定したい projectName。
     */
    public void selectCurrentProject(String projectName) {
        // A null name or a name not in the table selects nothing; a match fires the table's
        // selection listener, which stores the name for read().
        if (projectName != null) {
            int n = projectTable.getProjectIndex(projectName);
            if (n != -1) {
                projectTable.setRowSelectionInterval(n, n);
            }
        }
    }// selectCurrentProject(String)
    
    /**
     * Reads the persisted size. If either value is -1, an error dialog is shown, but the -1 values
     * are still stored, so setVisible falls back to the default size.
     */
    private void getReadWindowSize() {
        int readWindowWidth  = -1;
        int readWindowHeight = -1;
        
        readWindowWidth  = JAMManager.getReadWindowWidth();
        readWindowHeight = JAMManager.getReadWindowHeight();
        
        if (readWindowWidth == -1 || readWindowHeight == -1) {
            JOptionPane.showMessageDialog(
                this, 
                Resource.getString("REGISTRY_READ_ERR"), 
                Resource.getString("ERR"), 
                JOptionPane.ERROR_MESSAGE
            );
        }
        
        windowWidth  = readWindowWidth;
        windowHeight = readWindowHeight;
    } // getReadWindowSize()
    
    final void storeReadWindowSize(int width, int height) {
        int success = -1;
        
        // If either dimension is below the default, both are reset; for example, 800x200 becomes
        // 600x307.
        if (width < DEFAULT_WIDTH || height < DEFAULT_HEIGHT) {
            width  = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;
        }
        
        success = JAMManager.setReadWindowSize(width, height);
        
        // -1 means saving failed. The dialog reports it, but the size is still kept in memory for
        // this session.
        if (success == -1) {
            JOptionPane.showMessageDialog(
                this, 
                Resource.getString("REGISTRY_ERR"), 
                Resource.getString("ERR"), 
                JOptionPane.ERROR_MESSAGE
            );
        }

        windowWidth  = width;
        windowHeight = height;
    } // storeReadWindowSize()
    
} // class ReadWindow
