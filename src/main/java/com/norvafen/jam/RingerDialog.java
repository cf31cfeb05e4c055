/*
 * Shows a small dialog announcing a telephone, SMS, alarm or other event. The dialog is built as
 * four stacked rows: the type, the detail, the message and an end button. The String[] constructor
 * takes an event code and five item fields, fills every row through applyRinger and places the
 * dialog above the event panel. The (int, int) constructor fills only the type row and the title
 * through applyType. Both constructors set the texts before layoutComponents, so pack sizes the
 * window to the filled labels. Each then shows the dialog and fixes its size.
 */
package com.norvafen.jam;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class RingerDialog extends JDialog {
    JButton endButton;
    JLabel detailLabel;
    JLabel typeLabel;
    JLabel messageLabel;
    private Font font = new Font("Dialog", Font.PLAIN, 12);

    /**
     * These are the only codes the switches handle. Any other value leaves the labels empty and
     * keeps the title set in the constructor.
     */
    public static final int TYPE_OTHERS = 3;
    public static final int TYPE_ALARM = 2;
    public static final int TYPE_SMS = 1;
    public static final int TYPE_TELEPHONE = 0;

    /**
     * Moves the dialog to the top-left corner of the control panel's event panel, which must not
     * be null. The detail row joins the name with the telephone number or the e-mail field, for
     * example "name/tel". TYPE_OTHERS leaves the detail and message rows empty.
     */
    private void applyRinger(int type, ScheduleItem item) {
        Component war =
            ControlPanel.instance.getTelEventPanel();
        switch (type) {
            case TYPE_TELEPHONE:

                typeLabel.setText("TYPE: Telephone");

                detailLabel.setText(item.name + "/" + item.tel);
                messageLabel.setText("からの音声着信の通知です。");
                endButton.setText("Ring END");
                setLocation(war.getX(), war.getY());
                setTitle("Telephone Ringer");
                break;
            case TYPE_SMS:

                typeLabel.setText("TYPE: SMS");
                detailLabel.setText(item.name + "/" + item.email);
                messageLabel.setText("からのSMS着信の通知です。");
                endButton.setText("BEEP END");
                setLocation(war.getX(), war.getY());
                setTitle("SMS Ringer");
                break;
            case TYPE_ALARM:

                typeLabel.setText("TYPE: Alarm");
                detailLabel.setText(item.name);
                messageLabel.setText("からのALARM通知です。");
                endButton.setText("Alarm END");
                setLocation(war.getX(), war.getY());
                setTitle("Alarm Ringer");
                break;
            case TYPE_OTHERS:

                typeLabel.setText("TYPE: Others");
                endButton.setText("Other Ringer END");
                setLocation(war.getX(), war.getY());
                setTitle("Other Ringer");
                break;
        }
    }

    /**
     * The title changes only when Jam.getPanel() and its event panel both exist. The detail and
     * message rows stay empty and the location is not touched.
     */
    private void applyType(int type, int state) {
        switch (type) {
            case TYPE_TELEPHONE:

                typeLabel.setText("TYPE: Telephone");

                if (Jam.getPanel() != null) {
                    if (Jam.getPanel().getTelEventPanel() != null) {
                        setTitle("Telephone Ringer");
                    }
                }
                break;
            case TYPE_SMS:

                typeLabel.setText("TYPE: SMS");

                if (Jam.getPanel() != null) {
                    if (Jam.getPanel().getTelEventPanel() != null) {
                        setTitle("SMS Ringer");
                    }
                }
                break;
            case TYPE_ALARM:

                typeLabel.setText("TYPE: Alarm");

                if (Jam.getPanel() != null) {
                    if (Jam.getPanel().getTelEventPanel() != null) {
                        setTitle("Alarm Ringer");
                    }
                }
                break;
            case TYPE_OTHERS:

                typeLabel.setText("TYPE: Others");
                break;
        }
    }

    /**
     * A gridwidth of 0 is GridBagConstraints.REMAINDER, so each component ends its own row. The
     * labels stretch across the width, while the button keeps its preferred size and is centred.
     */
    private void layoutComponents() {
        GridBagLayout gbl = new GridBagLayout();
        Container cp = getContentPane();

        cp.setLayout(gbl);
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 0;
        constraints.gridheight = 1;
        constraints.weightx = 1;
        constraints.insets = new Insets(4, 4, 4, 4);
        constraints.fill = constraints.BOTH;
        gbl.setConstraints(typeLabel, constraints);
        cp.add(typeLabel);

        constraints.gridy = 1;
        gbl.setConstraints(detailLabel, constraints);
        cp.add(detailLabel);

        constraints.gridy = 2;
        gbl.setConstraints(messageLabel, constraints);
        cp.add(messageLabel);

        constraints.gridy = 3;
        constraints.fill = constraints.NONE;
        gbl.setConstraints(endButton, constraints);
        cp.add(endButton);

        // pack sizes the dialog from the current label texts, so it must run after those texts are
        // set.
        pack();
    }

    void onEndAction(ActionEvent e) {
        dispose();
    }

    public RingerDialog(String[] types) {
        this(null, types);
    }

    public RingerDialog(Frame parent, String[] types) {
        super(parent);

        this.setTitle(Jam.getString("s_ctrlPanelTitle"));
        // This null layout is replaced by the GridBagLayout that layoutComponents installs.
        this.getContentPane().setLayout(null);
        this.getContentPane().setFont(font);
        this.setVisible(false);

        typeLabel = new JLabel();
        detailLabel = new JLabel();
        messageLabel = new JLabel();
        endButton = new JButton();


        typeLabel.setFont(font);
        detailLabel.setFont(font);
        messageLabel.setFont(font);

        String[] types0 = new String[5];
        // Copies exactly types[1] to types[5]. types therefore needs at least six elements, and
        // types[0] must parse as an int.
        System.arraycopy(types, 1, types0, 0, 5);
        applyRinger(Integer.parseInt(types[0]), new ScheduleItem(types0));
        this.setResizable(true);

        layoutComponents();
        this.addWindowListener(new ControlPanelCloser(this));
        endButton.addActionListener(new ActionForwarder(this));
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        // Runs after pack, so the dialog rises by its own height. With the event panel at y=300
        // and a dialog 120 high, the dialog sits at y=180, its bottom edge on the panel's top.
        setLocation(getX(), getY() - getHeight());

        setVisible(true);
        this.setResizable(false);
    }

    /**
     * Calls JDialog's no-argument constructor, so no owner frame is given. The dialog is not
     * repositioned after pack.
     */
    public RingerDialog(int index, int state) {
        typeLabel = new JLabel();
        detailLabel = new JLabel();
        messageLabel = new JLabel();
        endButton = new JButton();

        this.setTitle(Jam.getString("s_ctrlPanelTitle"));
        this.getContentPane().setLayout(null);
        this.getContentPane().setFont(font);
        this.setVisible(false);

        typeLabel.setFont(font);
        detailLabel.setFont(font);
        messageLabel.setFont(font);

        applyType(index, state);
        this.setResizable(true);

        layoutComponents();

        this.addWindowListener(new ControlPanelCloser(this));
        endButton.addActionListener(new ActionForwarder(this));
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        setVisible(true);
        this.setResizable(false);
    }
}
