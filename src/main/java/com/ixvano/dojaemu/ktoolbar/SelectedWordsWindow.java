/*
 * Lets the user type free-form parameter text and launch the current application on the device
 * with it. initialize prefills the text area from a file in the lib directory under emu.home; exec
 * refuses empty text, rewrites that file, puts the text in a table under a resource-defined key
 * and passes it with the main window's application details to JAMManager.invokeApplication. Once
 * past the empty check, exec always runs MainWindowDoButtonControl.start and disposes the window,
 * whether the launch worked or not; cancel asks the main window to close it instead.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JOptionPane;

/**
 * This class implements the "Selected Words" launch window.
 */
public class SelectedWordsWindow extends AbstractWindow {

    private static final long serialVersionUID = 1L;
    
    /** Default height */
    private static final int DISP_SIZE_HEIGHT = 130;

    /** Default width */
    private static final int DISP_SIZE_WIDTH = 400;
    
    /** Number of text lines */
    private static final int TXT_ROWS_MAX = 3;
    
    /** Number of text columns */
    private static final int TXT_COLUMNS_MAX = 60;
    
    /** Main Panel */
    private JPanel jContentPane = null;
    
    /** Parameter Panel */
    private JPanel parameterPanel = null;
    
    /** Label. */
    private JLabel paramLabel = null;
    
    /** Button Panel. */
    private JPanel buttonPanel = null;
    
    /** ScrollPane parameters */
    private JScrollPane paramTextScrollPane = null;
    
    /** Parameter text area. */
    private JTextArea paramTextArea;
    
    /** Launch Button. */
    private JButton runButton = null;
    
    /** Cancel Button. */
    private JButton cancelButton = null;

    /**
     * Main Window. 
     */
    private MainWindow parent;
    
    /**
     * Built once when the class loads, from the emu.home system property, so a later change to
     * that property does not affect it.
     */
    private static final String PARAM_FILE_PATH = 
        System.getProperty("emu.home") + File.separator + "lib" + File.separator + "copystring.dat";
    
    /**
     * Window constructor. 
     * 
     * @param parent The parent window.
     */
    public SelectedWordsWindow(MainWindow parent) {
        
        super(parent, Resource.getString("DISP_SELECTED_WORDS"));
        // Kept as MainWindow because exec needs its application details, device name and
        // device-menu control.
        this.parent = parent;
        
        // Initialized
        initialize();
        
        // The action commands match the method names exec and cancel below.
        runButton.setActionCommand("exec");
        cancelButton.setActionCommand("cancel");
        
        ActionDispatcher actionDispatcher = new ActionDispatcher(this);
        runButton.addActionListener(actionDispatcher);
        cancelButton.addActionListener(actionDispatcher);
        
        // Preferred size 
        setResizable(true);
        // pack replaces the 400 by 130 set in initialize with the preferred size of the 3-row,
        // 60-column text area and the buttons.
        pack();

    }

    /**
     * Starting runnable device.
     */
    void exec() {
        
        try {
            
            String param = paramTextArea.getText();
            // Only a completely empty area is refused, and this return leaves the window open;
            // whitespace-only text passes.
            if (param == null || param.length() == 0) {
                parent.showDialog(Resource.getString("SET_PARAM_WNG"), this, JOptionPane.WARNING_MESSAGE);
                return;
            }
            
            // Saved before launching, so the text is remembered even if the launch fails; a save
            // failure goes to the catch and nothing is launched.
            save(param);
            
            Hashtable paramTable = new Hashtable();
            paramTable.put(Resource.getString("FREEWORDS_PARAMETER_KEY"), param);

            // Device startup
            JAMManager.invokeApplication(parent.getAppType(),
                                         parent.getAdfPath(),
                                         parent.getJarPath(),
                                         27,
                                         JAMManager.getParams(paramTable),
                                         parent.getDeviceName(),
                                         parent.getAdfUrl(),
                                         parent.getProjectNameForBytes(),
                                         DebugTraceWindow.getDebugParam());
            
            // Reached only when invokeApplication returns without throwing.
            parent.setEnabledDeviceMenu(false);

        } catch (Exception e) {
            // A failure in saving or launching shows this one launch error; the window is still
            // disposed below.
            parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
        }
        
        // Runs after both success and failure, just before the window is disposed.
        MainWindowDoButtonControl.start(parent);
        
        this.dispose();
        
    }
    
    /**
     * Parameters are saved to file.
     * 
     * @param param The parameter text to save.
     * @throws Exception
     */
    private void save(String param) throws Exception {
        
        File paramFile = new File(PARAM_FILE_PATH);
        BufferedWriter writer = null;
        
        try {
            
            if (!paramFile.exists()) {
                paramFile.createNewFile();
            }
            
            // false means overwrite: the file always holds only the latest text followed by one
            // platform line separator.
            writer = new BufferedWriter(new FileWriter(paramFile, false));
    
            writer.write(param);
            // load drops this trailing separator, because readLine strips line terminators and
            // load adds separators only between lines.
            writer.write(System.getProperty("line.separator"));
            writer.flush();
            
        } catch (Exception e) {
            throw e;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e2) {
                throw e2;
            }
        }
    }
    
    /**
     * Close Window. 
     */
    void cancel() {
        parent.closeWindow(this);
    }

    /**
     * Read a saved parameter. 
     */
    private void load() {
        
        // A missing file leaves the area empty; a read error keeps whatever lines were read before
        // it.
        File paramFile = new File(PARAM_FILE_PATH);
        BufferedReader reader = null;
        String line = "";
        String param = "";
        
        if (paramFile.exists() && paramFile.isFile()) {
            try {
                reader = new BufferedReader(new FileReader(paramFile));
                int count = 0;
                while ((line = reader.readLine()) != null) {
                    // Separators go between lines, not after the last: a file holding "a", "b" and
                    // a trailing separator loads as "a", a separator, then "b".
                    if (count != 0) {
                        param += System.getProperty("line.separator");
                    }
                    param += line;
                    count++;
                }
                reader.close();
            
            } catch (Exception e) {
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception e2) {
                }
            }
        }
        
        paramTextArea.setText(param);

    }
    
    /**
     * Builds the window components. 
     */
    private void initialize() {
        
        this.setSize(DISP_SIZE_WIDTH, DISP_SIZE_HEIGHT);
        jContentPane = new JPanel();
        jContentPane.setLayout(new BorderLayout());
        parameterPanel = new JPanel();
        paramLabel = new JLabel();
        paramLabel.setText(Resource.getString("SELECTED_WORDS_PARAM"));
        
        paramTextArea = new JTextArea();
        // Keeps the area's current font style but switches to a 12-point monospaced face.
        paramTextArea.setFont(new Font("Monospaced", paramTextArea.getFont().getStyle(), 12));
        paramTextArea.setRows(TXT_ROWS_MAX);
        paramTextArea.setColumns(TXT_COLUMNS_MAX);
        // With line wrap on, long text grows downward within the 60 columns and the scroll pane
        // scrolls it vertically.
        paramTextArea.setLineWrap(true);
        paramTextScrollPane = new JScrollPane(paramTextArea);
        
        parameterPanel.add(paramLabel, null);
        parameterPanel.add(paramTextScrollPane, null); 
        buttonPanel = new JPanel();
        runButton = new JButton();
        runButton.setText(Resource.getString("LAUNCH_SELECTED_WORDS"));
        buttonPanel.add(runButton, null);
        cancelButton = new JButton();
        cancelButton.setText(Resource.getString("CANCEL"));
        buttonPanel.add(cancelButton, null);
        jContentPane.add(parameterPanel, BorderLayout.CENTER);
        jContentPane.add(buttonPanel, BorderLayout.SOUTH);
        this.setContentPane(jContentPane);
        
        // Runs after the text area exists, since load writes straight into it.
        load();
        
        // Scroll bar Position settings
        paramTextArea.setCaretPosition(0);
        
    }

}
