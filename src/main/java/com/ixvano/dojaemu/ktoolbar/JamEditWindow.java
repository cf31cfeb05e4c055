package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The editing window of a JAM file entry.
 * 
 */
class JamEditWindow extends AbstractWindow {

    /**
     * The width of the text fields(unit: char).
     */
    private static final int TEXT_FIELD_WIDTH = 40;

    /**
     * The 'ADF URL' input field of the end user.
     * <p>
     * ADF URL which is input by the end user is set into this field
     * </p>
     */
    private JTextField urlField;

    /**
     * The 'JAM file' input field of the end user.
     * <p>
     * JAM file which is input by the end user is set into this field
     * </p>
     */
    private JTextField jamField;

    /**
     * A string of 'http://'.
     */
    private static final String HTTP = "http://";

    /**
     * A string of '.jam'.
     */
    private static final String JAM_EXT = ".jam";

    /**
     * The absolute path of the JAM file.
     */
    private String jamPath = null;

    /**
     * The ADF URL before update.
     * <p>If the ADF URL is new one, set to null.</p>
     */
    private String originalURL = null;

    /**
     * The JAM file before update.
     * <p>If the JAM file is new one, set to null.</p>
     */
    private String originalJAM = null;

    /**
     * Constructor of the class.
     * Receives a parent window, an absolute path of JAM file, initial values of the ADF URL and the JAM file
     * as parameters and sets to each fields.
     * 
     * @param par a parent window of this window
     * @param jamPath a <code>String</code> which contains an absolute path of JAM file
     * @param url a <code>String</code> which contains initial value of the ADF URL
     * @param jam a <code>String</code> which contains initial value of the JAM file
     * @param title title of this window
     */
    JamEditWindow(MainWindow par, String jamPath, String url, String jam, String title) {
        // url and jam are null when adding a new entry. The fields then start empty, and set()
        // treats the entry as new. Both values are kept unchanged for every later set() attempt
        // from this window.
        super(par, title);

        // adds an inner class which implements the method WindowListener
        addWindowListener();

        // enables to obtain an absolute path of the JAM file.
        this.jamPath = jamPath;

        // enables to obtain the ADF URL before update and the JAM file before update.
        originalURL = url;
        originalJAM = jam;

        // The action dispatcher.
        // The object which defines the interface ActionListener is needed as the receiver of the action event.
        ActionDispatcher a_dispatch = new ActionDispatcher(this);

        // generates the content pane.
        Container c = getContentPane();

        c.setLayout(new BorderLayout());

        // generates labels.
        JLabel url_label = new JLabel(Resource.getString("ADF_URL"));
        JLabel jam_label = new JLabel(Resource.getString("JAM_FILE"));

        // generates the text fields.
        urlField = new JTextField(TEXT_FIELD_WIDTH);
        jamField = new JTextField(TEXT_FIELD_WIDTH);

        // generates the buttons.
        AbstractButton set_button = new JButton(Resource.getString("SET"));
        AbstractButton cancel_button = new JButton(Resource.getString("CANCEL"));

        // sets the action commands of the buttons.
        set_button.setActionCommand("set");
        cancel_button.setActionCommand("cancel");

        // register the above action listener to recognize the action event.
        // (the buttons are the event sources)
        set_button.addActionListener(a_dispatch);
        cancel_button.addActionListener(a_dispatch);

        // generates the panels.
        JPanel label = new JPanel(new GridLayout(2, 1));
        // Each grid has two rows. Row 0 holds the ADF URL and row 1 the JAM file.
        JPanel field = new JPanel(new GridLayout(2, 1));
        JPanel control = new JPanel(new FlowLayout(FlowLayout.CENTER));

        JPanel leftPanel1 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel leftPanel2 = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        JPanel rightPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel rightPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));

        leftPanel1.add(url_label);
        leftPanel2.add(jam_label);
        rightPanel1.add(urlField);
        rightPanel2.add(jamField);

        // adds components to the some panels that have been generated.
        label.add(url_label);
        label.add(jam_label);
        field.add(urlField);
        field.add(jamField);
        control.add(set_button);
        control.add(cancel_button);

        // adds panels and buttons to the content pane.
        c.add("West", label);
        c.add("Center", field);
        c.add("South", control);

        // if the ADF URL before update is not NULL, sets it to the text field.
        if (url != null) {
            urlField.setText(url);
        }

        // if the JAM file before update is not NULL
        // sets it to the text field.
        if (jam != null) {
            jamField.setText(jam);
        }

        // prohibits to change window size.
        setResizable(false);

        // before display the window, pack it.
        pack();
    }

    /**
     * Writes the JAM settings into the property file, when the end user clicks [Set] button.
     * <p>
     * If all fields of ADF URL and JAM file are valid, writes the JAM settings into the
     * property file. If the ADF URL already exists in the file, shows a warning message to the user
     * and leaves the file unchanged.
     * </p>
     * <p>
     * If the file is written successfully, closes this window.
     * </p>
     */
    void set() {

        // obtains input value of ADF URL field and input value of JAM file field.
        String inputURL = urlField.getText();
        String inputJAM = jamField.getText();

        // generates a property object.
        Properties p = new Properties();

        FileInputStream jamInputStream = null;
        FileOutputStream jamOutputStream = null;
        boolean jamUpdated = false;

        // when input value of ADF URL field is empty.
        if (inputURL == null || inputURL.trim().length() == 0) {
            parent.showDialog(Resource.format("EMP_VAL_WNG", Resource.getString("ADF_URL")), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        // when input value of JAM file field is empty.
        if (inputJAM == null || inputJAM.trim().length() == 0) {
            parent.showDialog(Resource.format("EMP_VAL_WNG", Resource.getString("JAM_FILE")), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        // if input value of ADF URL field isn't 'http://********.jam'
        if (!inputURL.trim().startsWith(HTTP)
                || !inputURL.trim().endsWith(JAM_EXT)) {
            parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("ADF_URL")), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        // if input value of JAM file field isn't '********.jam'
        if (!inputJAM.trim().endsWith(JAM_EXT)) {
            parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("JAM_FILE")), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        inputURL = inputURL.trim();
        // read property file.
        try {
            // If the file is missing, p stays empty and the save goes on with just this entry. The
            // stream is then null, so close() throws, and the empty catch drops that exception.
            jamInputStream = new FileInputStream(jamPath);
            p.load(jamInputStream);
        } catch (Exception e) {
            // A file that is there but does not load is left as it is, with its other entries.
            if (new File(jamPath).exists()) {
                parent.showDialog(Resource.format("READ_ERR", jamPath), this, JOptionPane.WARNING_MESSAGE);
                return;
            }
        } finally {
            try {
                jamInputStream.close();
            } catch (Exception e) {
            }
        }
        // if the value before update is empty.
        // (if a JAM file is added newly)
        if (originalURL == null || originalURL.trim().length() == 0) {
            if (p.get(inputURL) != null) {
                // if the ADF URL already exists, shows a warning message.
                parent.showDialog(Resource.format("JAM_EXIST_WNG", inputURL), this, JOptionPane.WARNING_MESSAGE);
                return;
            }
        } else {
            // if ADF URL before update and ADF URL after update isn't same
            if (!originalURL.trim().equals(inputURL.trim())) {
                if (p.get(inputURL) != null) {
                    // shows a warning message
                    parent.showDialog(Resource.format("JAM_EXIST_WNG", inputURL), this, JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
        }
        // if a record exists before update, delete it.
        if (originalURL != null) {
            // The old key is removed before put(), so a changed URL replaces the entry instead of
            // leaving the old one behind. With an unchanged URL, put() simply overwrites the
            // value.
            p.remove(originalURL.trim());
        }
        p.put(inputURL, inputJAM);
        // export edited property file.
        try {
            // FileOutputStream truncates the file, and store() writes every entry back in no fixed
            // order. Comment lines from the old file are not kept.
            jamOutputStream = new FileOutputStream(jamPath);
            p.store(jamOutputStream, null);
            // This flag is set only after store() returns. A failed write therefore keeps the
            // window open with the user's input after the error dialog.
            jamUpdated = true;
        } catch (Exception e) {
            parent.showDialog(Resource.format("WRITE_ERR", jamPath), this, JOptionPane.WARNING_MESSAGE);
        } finally {
            try {
                jamOutputStream.close();
            } catch (Exception e) {
            }
        }
        // if update process of the property file is completed successfully, close the window.
        if (jamUpdated == true) {
            parent.closeWindow(this);
        }
    }

    /**
     * Close this window, when the end user clicks [Cancel] button.
     * <p>
     * Close this window without changing the settings.
     * </p>
     */
    void cancel() {
        parent.closeWindow(this);
    }

    /**
     * Displays confirmation message dialog box.
     * 
     * @param title title of the dialog box
     * @param message contents of the dialog box
     * @return <dl>
     *         <dt>JOptionPane.YES_OPTION</dt>
     *         <dd>If [Yes] button is pressed.</dd>
     *         <dt>JOptionPane.NO_OPTION</dt>
     *         <dd>If [No] button is pressed.</dd>
     *         </dl>
     */
    private int showConfirmDialog(String title, String message) {

        return (JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_OPTION));

    }
}
