/*
 * Lets the user pick one full-application project and one mini-application project, each shown in
 * a read-only field that only a SelectFullMiniProjectWindow sub-window fills. Each selection
 * button opens that sub-window with type 2 or 4 unless one is already open; the sub-window writes
 * the chosen name back through setFullApplProjectNameField or setMiniApplProjectNameField and then
 * calls closeWindow, which hides, disposes and forgets it. Set requires both fields to be
 * non-empty before passing both names to the owning NewWindow and asking it to close; cancel asks
 * the owner to close without passing anything.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.JOptionPane;

class SelectProjectWindow extends AbstractWindow {
    private JTextField fullApplProjectNameField;
    private JTextField miniApplProjectNameField ;

    private String fullApplProjectHome;
    private String miniApplProjectHome;
    //Parent window
    private NewWindow spParent;
    
    //Subwindow
    private SelectFullMiniProjectWindow sfmpw = null;
    
    /** Creates a new instance of SelectProjectWindow */
    SelectProjectWindow(NewWindow newWindow) {
        
        super(newWindow.parent, Resource.getString("SELECT_PROJECT_WINDOW_TITLE"));
        
        addWindowListener();
        
        this.spParent = newWindow;
        
        Container pane = getContentPane();
        
        pane.setLayout(new BorderLayout());
        
        JLabel fullApplLabel        = new JLabel(Resource.getString("FULL_APPL_SELECT_LABEL"));
        fullApplProjectNameField    = new JTextField(40);
        fullApplProjectNameField.setDocument(new StringDocument(64));
        // Not editable, so the setters below, called from the sub-window, are the only way its
        // text changes.
        fullApplProjectNameField.setEditable(false);
        
        JLabel labelFullUp          = new JLabel(" ");
        JLabel labelFullDown        = new JLabel(" ");
        JButton fullApplButton      = new JButton(Resource.getString("COMMON_SELECTION"));
        
        JLabel miniApplLabel        = new JLabel(Resource.getString("MINI_APPL_SELECT_LABEL"));
        miniApplProjectNameField    = new JTextField(40);
        miniApplProjectNameField.setDocument(new StringDocument(64));
        miniApplProjectNameField.setEditable(false);
        
        JLabel labelMiniUp          = new JLabel(" ");
        JLabel labelMiniDown        = new JLabel(" ");
        JButton miniApplButton      = new JButton(Resource.getString("COMMON_SELECTION"));
        
        fullApplButton.setMnemonic(KeyEvent.VK_R);
        miniApplButton.setMnemonic(KeyEvent.VK_R);
        
        JSeparator separator    = new JSeparator(SwingConstants.HORIZONTAL);
        JLabel labelSetUp       = new JLabel(" ");
        JButton setButton       = new JButton(Resource.getString("SET"));
        JLabel labelSetDown     = new JLabel(" ");
        JButton cancelButton    = new JButton(Resource.getString("CANCEL"));
        
        fullApplButton.setActionCommand("fullApplSelect");
        miniApplButton.setActionCommand("miniApplSelect");
        setButton.setActionCommand("set");
        cancelButton.setActionCommand("cancel");
        
        // One dispatcher serves all four buttons; the action commands match the method names
        // fullApplSelect, miniApplSelect, set and cancel.
        ActionDispatcher actionDispatcher = new ActionDispatcher(this);
        fullApplButton.addActionListener(actionDispatcher);
        miniApplButton.addActionListener(actionDispatcher);
        setButton.addActionListener(actionDispatcher);
        cancelButton.addActionListener(actionDispatcher);
        
        JPanel fullApplPanelA       = new JPanel();
        JPanel fullApplPanelB       = new JPanel();
        JPanel fullApplPanelA1      = new JPanel();
        
        JPanel miniApplPanelA       = new JPanel();
        JPanel miniApplPanelB       = new JPanel();
        JPanel miniApplPanelA1      = new JPanel();
        
        JPanel miniOutApplPanelA    = new JPanel();
        JPanel miniOutApplPanelA2   = new JPanel();
        
        fullApplPanelA.setLayout(new BorderLayout(35, 0));
        miniApplPanelA.setLayout(new BorderLayout(35, 0));
        miniOutApplPanelA.setLayout(new BorderLayout(35, 0));
        
        fullApplPanelA1.setLayout(new FlowLayout(FlowLayout.LEFT));
        fullApplPanelB.setLayout(new FlowLayout(FlowLayout.LEFT));
        miniApplPanelA1.setLayout(new FlowLayout(FlowLayout.LEFT));
        miniApplPanelB.setLayout(new FlowLayout(FlowLayout.LEFT));
        miniOutApplPanelA2.setLayout(new FlowLayout(FlowLayout.CENTER));
        
        fullApplPanelA1.add(fullApplLabel);
        fullApplPanelB.add(labelFullUp);
        fullApplPanelB.add(fullApplProjectNameField);
        fullApplPanelB.add(labelFullDown);
        fullApplPanelB.add(fullApplButton);
        
        fullApplPanelA.add("North", fullApplPanelA1);
        fullApplPanelA.add("Center", fullApplPanelB);
        
        miniApplPanelA1.add(miniApplLabel);
        miniApplPanelB.add(labelMiniUp);
        miniApplPanelB.add(miniApplProjectNameField);
        miniApplPanelB.add(labelMiniDown);
        miniApplPanelB.add(miniApplButton);
        
        miniApplPanelA.add("North", miniApplPanelA1);
        miniApplPanelA.add("Center", miniApplPanelB);
        
        miniOutApplPanelA2.add(setButton);
        miniOutApplPanelA2.add(labelSetDown);
        miniOutApplPanelA2.add(cancelButton);
        
        miniOutApplPanelA.add("North",separator);
        miniOutApplPanelA.add("Center",labelSetUp);
        miniOutApplPanelA.add("South",miniOutApplPanelA2);
        
        fullApplPanelA.setPreferredSize(null);
        // Width 0 does not matter for the north, center and south regions, which BorderLayout
        // stretches to the container's width, so pack takes the width from the full-application
        // panel and the heights 70 and 35 from here.
        miniApplPanelA.setPreferredSize(new Dimension(0, 70));
        miniOutApplPanelA.setPreferredSize(new Dimension(0, 35));
        
        pane.add("North", fullApplPanelA);
        pane.add("Center", miniApplPanelA);
        pane.add("South", miniOutApplPanelA);
        
        // Made non-resizable before pack, so the packed size is the final size.
        setResizable(false);
        pack();
        fullApplProjectNameField.requestFocus();
    }
    
    /**
     * Opens the project selection window for the full application.
     */
    void fullApplSelect() {
        // Only one sub-window exists at a time: while sfmpw is set, both selection buttons do
        // nothing, until closeWindow clears it.
        if (sfmpw == null) {
            // Type 2 makes the sub-window's select fill the full-application field.
            sfmpw = new SelectFullMiniProjectWindow(this, 2);
            // The display position of the read window is determined.
            sfmpw.setLocation(parent.getShowLocation(sfmpw.getWidth(), sfmpw.getHeight(), parent));
            sfmpw.setVisible(true);
        }
    }
    
    /**
     * Opens the project selection window for the mini application.
     */
    void miniApplSelect() {
        if (sfmpw == null) {
            // 4 takes the sub-window's non-2 branch, so the choice lands in the mini-application
            // field.
            sfmpw = new SelectFullMiniProjectWindow(this, 4);
            // The display position of the read window is determined.
            sfmpw.setLocation(parent.getShowLocation(sfmpw.getWidth(), sfmpw.getHeight(), parent));
            sfmpw.setVisible(true);
        }
    }
    
    /**
     * Executes the setting processing when setting processing.
     */
    void set(){
        
        String stringfa = null;
        String stringma = null;
        String stringfala = null;
        
        //The name of the full project is not specified.
        if(fullApplProjectNameField.getText().equals("")){
            parent.showDialog(
                    Resource.getString("FULL_APPL_PROJECT_NAME_WNG"),this,JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        //The name of the mini project is not specified.
        if(miniApplProjectNameField.getText().equals("")){
            parent.showDialog(
                    Resource.getString("MINI_APPL_PROJECT_NAME_WNG"),this,JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // Reached only when both checks pass; the names are handed over before the owner is asked
        // to close this window.
        spParent.setFullProjectName(fullApplProjectNameField.getText());
        spParent.setMiniProjectName(miniApplProjectNameField.getText());
                
        spParent.closeWindow();
    }

    /**
     * Executes cancel processing when cancel processing.
     */
    void cancel(){
        // Closes through the owner without passing either name.
        spParent.closeWindow();
    }
    
    /**
     * In order to close its own sub-window, it cleans up this window.
     */
    void closeWindow() {
        // Returns early when no sub-window is open, so repeated calls do nothing.
        if (sfmpw == null) {
            return;
        }
        sfmpw.setVisible(false);
        sfmpw.dispose();
        // Clearing the reference lets the next selection button open a new sub-window, which reads
        // its size from the registry again.
        sfmpw = null;
    }
    
    /**
     * Sets the name of the specified project in the full textfield.
     *
     * @param projectName (full) The name of the specified project.
     */
    public void setFullApplProjectNameField(String projectName) {
        fullApplProjectNameField.setText(projectName);
        // Moves the caret to 0 so the start of a long name shows in the 40-column field.
        fullApplProjectNameField.setCaretPosition(0);
    }

    /**
     * Sets the name of the specified project in the mini textfield.
     *
     * @param projectName (mini) The name of the specified project.
     */
    public void setMiniApplProjectNameField(String projectName) {
        miniApplProjectNameField.setText(projectName);
        miniApplProjectNameField.setCaretPosition(0);	
    }
}
