/*
 * Shows a fixed-size dialog where the SDF display items are edited as Yes/No radio pairs plus one
 * text field, and writes the edits back. The constructor fills each row from the static SDF
 * getters. set() pushes the choices through the static SDF setters, stamps a yyyyMMddHHmmss time
 * as Lmd, asks the parent window to parse and save an SDF object, and closes the dialog. When the
 * FeliCa emulation division is 4, the two FeliCa rows are hidden and always saved as No.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Settings window for SDF.
 */
class SDFWindow extends AbstractWindow {
    // Window size
    static final int FRAME_WIDTH = 512;
    static final int FRAME_HEIGHT = 330;

    /**
     * Static, so every SDFWindow reuses the same Yes buttons and text field. Row position i is the
     * index passed to SDF.getDispItem and setDispItem, so the order must match that indexing; only
     * the last row holds a text field.
     */
    final static private Object[][] sdfItems = new Object[][] {
        { Resource.getString("DISP_GET_PRIVATE_INFO"), new JRadioButton("Yes") },
        { Resource.getString("DISP_USE_MAILER"), new JRadioButton("Yes") },
        { Resource.getString("DISP_MESSAGE_APP"), new JRadioButton("Yes") },
        { Resource.getString("DISP_SET_PHONE_THEME"), new JRadioButton("Yes") },
        { Resource.getString("DISP_SET_LAUNCH_TIME"), new JRadioButton("Yes") },
        { Resource.getString("DISP_GET_LOCATION_INFO"), new JRadioButton("Yes") },
        { Resource.getString("DISP_USE_FELICA_ONLINE"), new JRadioButton("Yes") },
        { Resource.getString("DISP_USE_FELICA_OFFLINE"), new JRadioButton("Yes") },
        { Resource.getString("DISP_ALLOWED_HOST"), new JTextField("", 26) }
    };

    /**
     * Read once when the window is built; both the constructor and set() test it against 4.
     */
    private final int felicaEmuDiv = JAMManager.getFeliCaEmuDiv();

    /**
     * Constructor.
     *
     * @param mainWin Parent.
     * @param sdf     SDF.
     */
    SDFWindow(MainWindow mainWin, SDF sdf) {
        super(mainWin, Resource.getString("SDF_WINDOW_TITLE"));
        addWindowListener();

        // Lay out parts
        Container c = getContentPane();
        c.setLayout(new BorderLayout());
        JButton set = new JButton(Resource.getString("SET"));
        JButton cancel = new JButton(Resource.getString("CANCEL"));
        set.setActionCommand("set");
        cancel.setActionCommand("cancel");
        ActionDispatcher dispatcher = new ActionDispatcher(this);
        set.addActionListener(dispatcher);
        cancel.addActionListener(dispatcher);
        JPanel pane = new JPanel();
        JPanel button = new JPanel();
        // In mode 4 two FeliCa rows are skipped, so the grid shrinks from 9 to 7 rows and leaves
        // no empty cells.
        if (felicaEmuDiv == 4) {
            pane.setLayout(new GridLayout(SDFProperty.DISP_NUM - 2, 1));
        } else {
            pane.setLayout(new GridLayout(SDFProperty.DISP_NUM, 1));
        }
        button.add(set);
        button.add(cancel);

        // Configure various items
        for (int i = 0; i < SDFProperty.DISP_NUM; i++) {
            // Rows are matched by their display label, so this test depends on the text Resource
            // returns for the two FeliCa keys.
            if (felicaEmuDiv == 4 && (((String)sdfItems[i][0]).equals(Resource.getString("DISP_USE_FELICA_ONLINE"))
                    || ((String)sdfItems[i][0]).equals(Resource.getString("DISP_USE_FELICA_OFFLINE")))) {
                // FeliCa settings are not shown in FeliCa emulation mode 4
            } else {
                JPanel ppc = new JPanel();
                GridBagLayout gbl = new GridBagLayout();
                GridBagConstraints gbc = new GridBagConstraints();
                ppc.setLayout(gbl);
                gbc.insets = new Insets(1, 12, 1, 12);

                gbc.gridx = 0; gbc.weightx = 1.0; gbc.anchor = GridBagConstraints.WEST;
                ppc.add(new JLabel((String)sdfItems[i][0]), gbc);
                if (sdfItems[i][1] instanceof JRadioButton) {
                    // Only a value that upper-cases to "YES" selects Yes; "yes" does, while "no",
                    // an empty value or any other text selects No.
                    String value = new String(SDF.getDispItem(i));
                    gbc = new GridBagConstraints();
                    // A new group and No button are made on each construction, pairing the shared
                    // Yes button with this window's No.
                    ButtonGroup group = new ButtonGroup();
                    JRadioButton no = new JRadioButton("No");
                    group.add((JRadioButton)sdfItems[i][1]);
                    group.add(no);
                    if (value.toUpperCase().equals("YES")) {
                        ((JRadioButton)sdfItems[i][1]).setSelected(true);
                    } else {
                        no.setSelected(true);
                    }
                    JPanel rbppc = new JPanel();
                    gbc.anchor = GridBagConstraints.EAST; gbc.gridx = 1; gbc.insets = new Insets(1, 12, 1, 12);
                    rbppc.add((JRadioButton)sdfItems[i][1]);
                    rbppc.add(no);
                    ppc.add(rbppc, gbc);
                } else {
                    // The only text row shows what SDF.getURL() holds, and set() writes the field
                    // back through SDF.setURL.
                    String val = new String(SDF.getURL());
                    gbc = new GridBagConstraints();
                    gbc.gridwidth = GridBagConstraints.RELATIVE; gbc.anchor = GridBagConstraints.EAST; gbc.gridx = 1; gbc.insets = new Insets(1, 12, 1, 12);
                    ((JTextField)sdfItems[i][1]).setText(val);
                    ppc.add(((JTextField)sdfItems[i][1]), gbc);
                }
                pane.add(ppc);
            }
        }
        c.add("Center", pane);
        c.add("South", button);

        setResizable(false);

        // Set the window size
        setSize(FRAME_WIDTH, FRAME_HEIGHT);
    }

    /**
     * Overwrite the property file.
     */
    void set() {
        String[] data = new String[SDFProperty.SDF_NUM];
        // Display items go through the static SDF setters; this new instance carries only the Lmd
        // property handed to the parent.
        SDF sdf = new SDF();

        for (int i = 0; i < SDFProperty.DISP_NUM; i++) {
            if (sdfItems[i][1] instanceof JRadioButton) {
                // Change value
                if (felicaEmuDiv == 4 && (((String)sdfItems[i][0]).equals(Resource.getString("DISP_USE_FELICA_ONLINE"))
                    || ((String)sdfItems[i][0]).equals(Resource.getString("DISP_USE_FELICA_OFFLINE")))) {
                    // Hidden FeliCa rows are stored as No whatever state their shared button is
                    // in.
                    SDF.setDispItem(i, false);
                } else {
                    if (((JRadioButton)sdfItems[i][1]).isSelected()) {
                        SDF.setDispItem(i, true);
                    } else {
                        SDF.setDispItem(i, false);
                    }
                }
            } else {
                // Leading and trailing spaces are dropped, and getBytes uses the platform default
                // charset.
                SDF.setURL(((JTextField)sdfItems[i][1]).getText().trim().getBytes());
            }
        }
        // The same timestamp goes into the SDF instance and the static Lmd, so both agree.
        String lmd = getDate();
        sdf.setDispProperty(SDFProperty.LMD, lmd);
        SDF.setLmd(lmd.getBytes());
        parent.parseSDF(sdf);
        int err = parent.saveSdf(sdf);
        // Only a return of 0 prints the update message; any other result prints nothing, and the
        // window closes in both cases.
        if (err == 0) {
            System.out.println(Resource.getString("UPDATE_SDF"));
        }
        // Close the window.
        parent.closeWindow(this);
    }

    /**
     * Do not overwrite the property file.
     */
    void cancel() {
        // Nothing is written to SDF; edits left in the shared controls are overwritten when the
        // next constructor reloads them from SDF.
        parent.closeWindow(this);
    }

    /**
     * Get a date.
     * @return Date in string format.
     */
    private String getDate() {
        // Get a date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Environment.getLocale());
        // Gives 14 digits from the current time: four for the year, then two each for month, day,
        // hour, minute and second.
        return dateFormat.format(new Date());
    }
}
