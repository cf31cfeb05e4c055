package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JOptionPane;

/**
 * PhoneGroupEntryWindow<br>
 * Window for entering the name of a phone group.<br>
 *
 * @see com.ixvano.dojaemu.ktoolbar.PhoneGroupEntry
 * @see com.ixvano.dojaemu.ktoolbar.MainWindow
 * @see com.ixvano.dojaemu.ktoolbar.AbstractWindow
 * @see com.ixvano.dojaemu.ktoolbar.Resource
 * @see com.ixvano.dojaemu.ktoolbar.ActionDispatcher
 */
class PhoneGroupEntryWindow extends AbstractWindow
{
    /** Frame width */
    private static final int FRAME_WIDTH = 480;

    /** Frame height */
    private static final int FRAME_HEIGHT = 200;

    /** Group name input field */
    private JTextField groupNameField;

    /** Group being edited */
    private PhoneGroupEntry entry;

    /** Directory holding the group files */
    private static final File phoneGroupDir = new File(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "group");


    /**
     * Constructor<br>
     *
     * @param p main window
     * @param entry group being edited
     */
    PhoneGroupEntryWindow(MainWindow p, PhoneGroupEntry entry)
    {
        // Holds a text field for the group name and Set and Cancel buttons. The window size comes
        // from pack().
        super(p, Resource.getString("PHONEGROUP_ENTRY_WINDOW_TITLE"));
        this.entry = entry;
        addWindowListener();
        ActionDispatcher ad         = new ActionDispatcher(this);

        Container container         = this.getContentPane();

        // BorderLayout
        container.setLayout(new BorderLayout());

        JPanel panel                = new JPanel();
        JPanel group                = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel operation            = new JPanel(new FlowLayout(FlowLayout.RIGHT));

        JLabel groupNameLabel       = new JLabel(Resource.getString("PHONEGROUP_GROUP_NAME"));
        this.groupNameField         = new JTextField(16);
        JButton setButton           = new JButton(Resource.getString("SET"));
        JButton cancelButton        = new JButton(Resource.getString("CANCEL"));

        // The command strings equal the names of set() and cancel() in this class.
        setButton.setActionCommand("set");
        cancelButton.setActionCommand("cancel");

        setButton.addActionListener(ad);
        cancelButton.addActionListener(ad);

        group.add(groupNameLabel);
        group.add(this.groupNameField);

        operation.add(setButton);
        operation.add(cancelButton);

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(group);

        JPanel operationPanel = new JPanel();
        operationPanel.add(operation);

        container.add("Center", panel);
        container.add("South", operationPanel);

        this.setResizable(true);
        this.pack();
    }

    /***
     * Saves the group under the entered name and closes the window.<br>
     * Shows a warning if the name is empty.<br>
     */
    void set()
    {
        // Only an empty field is refused, so a name made of spaces passes.
        if(this.groupNameField.getText().length() > 0)
        {
            // The name is set before saving and is restored if the save fails.
            String oldGroupName = this.entry.getGroupName();
            this.entry.setGroupName(this.groupNameField.getText());

            // <no>_<group name>.grp in the group directory
            String groupPath =  phoneGroupDir + File.separator + this.entry.getNo() + "_" + this.entry.getGroupName() + ".grp";

            try
            {
                this.entry.save(groupPath);
                // The window closes only when the save succeeded.
                this.parent.closeWindow(this);
            }
            catch(IOException e)
            {
                System.err.println(Resource.format("WRITE_ERR", groupPath));
                this.entry.setGroupName(oldGroupName);
                this.parent.showDialog(Resource.format("WRITE_ERR", groupPath), this, JOptionPane.WARNING_MESSAGE);
            }
        }
        else
        {
            this.parent.showDialog(Resource.format("INPUT_EMPTY_ERR", Resource.getString("PHONEGROUP_GROUP_NAME")), this, JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Closes the window without saving.<br>
     */
    void cancel()
    {
        // Nothing is written and the entry is left unchanged.
        this. parent.closeWindow(this);
    }
}
