/*
 * Edits an SDF's display flags and allowed host in a dialog. The constructor builds one row per
 * sdfArray entry and fills it from SDF's static native getters. set() writes the choices back
 * through the matching native setters, stamps an Lmd, and hands a fresh SDF to the parent to parse
 * and save. When JAMManager.getFeliCaEmuDiv() returns 4, both FeliCa rows are hidden and saved as
 * off.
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
 * SDF 編集画面です。
 * 
 */
class SDFWindow extends AbstractWindow {
    static final int FRAME_WIDTH = 512;
    static final int FRAME_HEIGHT = 300;
    /**
     * Static, so these components are shared by every SDFWindow. Row index i is also the native
     * item index for rows 0 to 6, row 7 is the host field, and the label strings are compared to
     * find the two FeliCa rows.
     */
    private static Object[][] sdfArray = {
        {Resource.getString("DISP_GET_PRIVATE_INFO"), new JRadioButton("Yes")},
        {Resource.getString("DISP_USE_MAILER"), new JRadioButton("Yes")},
        {Resource.getString("DISP_MESSAGE_APP"), new JRadioButton("Yes")},
        {Resource.getString("DISP_SET_PHONE_THEME"), new JRadioButton("Yes")},
        {Resource.getString("DISP_SET_LAUNCH_TIME"), new JRadioButton("Yes")},
        {Resource.getString("DISP_USE_FELICA_ONLINE"),new JRadioButton("Yes")},
        {Resource.getString("DISP_USE_FELICA_OFFLINE"),new JRadioButton("Yes")},
        {Resource.getString("DISP_ALLOWED_HOST"), new JTextField("", 26)}
    };
    
    private final int felicaEmuDiv;

    SDFWindow(MainWindow window, SDF sdf) {
        super(window, Resource.getString("SDF_WINDOW_TITLE"));
        felicaEmuDiv = JAMManager.getFeliCaEmuDiv();
        addWindowListener();
        Container c = getContentPane();
        c.setLayout(new BorderLayout());

        // ボタンを作成
        JButton setButton = new JButton(Resource.getString("SET"));
        JButton canButton = new JButton(Resource.getString("CANCEL"));

        setButton.setActionCommand("set");
        canButton.setActionCommand("cancel");

        ActionDispatcher ivk = new ActionDispatcher(this);

        setButton.addActionListener(ivk);
        canButton.addActionListener(ivk);

        // 一覧テーブルとボタンのパネルを作成
        JPanel p1 = new JPanel();
        JPanel p2 = new JPanel();

        // Six grid rows when the two FeliCa rows are hidden, eight otherwise.
        if (felicaEmuDiv == 4) {
        	p1.setLayout(new GridLayout(6, 1));
        } else {
        	p1.setLayout(new GridLayout(8, 1));
        }
        p2.add(setButton);
        p2.add(canButton);

        for (int i = 0; i < 8; i++) {
            // FeliCa 項目は felicaEmuDiv が 4 のとき表示しない
            if (felicaEmuDiv != 4 ||
                (!((String) sdfArray[i][0]).
                    equals(Resource.getString("DISP_USE_FELICA_ONLINE")) &&
                !((String) sdfArray[i][0]).
                    equals(Resource.getString("DISP_USE_FELICA_OFFLINE")))) {
            
                JPanel p3 = new JPanel();
                GridBagLayout gridbag = new GridBagLayout();
                GridBagConstraints gbc = new GridBagConstraints();
                p3.setLayout(gridbag);

                gbc.insets = new Insets(1, 12, 1, 12);
                gbc.gridx = 0;
                gbc.weightx = 1;
                gbc.anchor = GridBagConstraints.WEST;
                JLabel lab = new JLabel((String) sdfArray[i][0]);
                p3.add(lab, gbc);

                if (sdfArray[i][1] instanceof JRadioButton) {
                    // The native item is read as bytes. "YES" in any letter case selects Yes, and
                    // any other value, including empty, selects No.
                    String p = new String(SDF.getDispItem(i));
                    gbc = new GridBagConstraints();
                    // A fresh group and No button are made for each row, while the Yes button is
                    // the shared static one.
                    ButtonGroup bg = new ButtonGroup();
                    JRadioButton rb = new JRadioButton("No");
        
                    bg.add((JRadioButton) sdfArray[i][1]);
                    bg.add(rb);

                    if (p.toUpperCase().equals("YES")) {
                        ((JRadioButton) sdfArray[i][1]).setSelected(true);
                    } else {
                        rb.setSelected(true);
                    }

                    JPanel rp = new JPanel();
                    gbc.anchor = GridBagConstraints.EAST;
                    gbc.gridx = 1;
                    gbc.insets = new Insets(1, 12, 1, 12);

                    rp.add((JRadioButton) sdfArray[i][1]);
                    rp.add(rb);
                    p3.add(rp, gbc);
                } else {
                    String s = new String(SDF.getURL());
                    gbc = new GridBagConstraints();
                    gbc.gridwidth = GridBagConstraints.RELATIVE;
                    gbc.anchor = GridBagConstraints.EAST;
                    gbc.gridx = 1;
                    gbc.insets = new Insets(1, 12, 1, 12);
                    ((JTextField) sdfArray[i][1]).setText(s);
                    p3.add(((JTextField) sdfArray[i][1]), gbc);
                }
                
                p1.add(p3);
            }
        }
        c.add("Center", p1);
        c.add("South", p2);
        this.setResizable(false);
        this.setSize(FRAME_WIDTH, FRAME_HEIGHT);
    }

    /**
     * SDF を保存します。
     * 
     */
    void set() {
        String[] parm = new String[17];
        // new SDF() calls the native initSDF, and here that happens before the loop below writes
        // the native items and the Lmd.
        SDF new_sdf = new SDF();

        for (int i = 0; i < 8; i++) {
            if (sdfArray[i][1] instanceof JRadioButton) {
                // Hidden FeliCa rows are always written as false, whatever their buttons show.
                if (felicaEmuDiv == 4 && (
                    ((String) sdfArray[i][0]).equals(Resource.getString(
                        "DISP_USE_FELICA_ONLINE")) ||
                    ((String) sdfArray[i][0]).equals(Resource.getString(
                        "DISP_USE_FELICA_OFFLINE")))) {
                    
                    SDF.setDispItem(i, false);
                } else {
                    if (((JRadioButton) sdfArray[i][1]).isSelected()) {
                        SDF.setDispItem(i, true);
                    } else {
                        SDF.setDispItem(i, false);
                    }
                }
            } else {
                // The host text is trimmed and passed as bytes in the default charset.
                SDF.setURL(((JTextField) sdfArray[i][1]).getText().
                    trim().getBytes());
            }
        }

        // The stamp goes both into new_sdf's display properties, which hold only Lmd, and into the
        // native state.
        String lmd = getDate();
        new_sdf.setDispProperty("Lmd", lmd);
        SDF.setLmd(lmd.getBytes());

        parent.parseSDF(new_sdf);
        // A return of 0 prints the update message; the window closes whatever saveSdf returns.
        if (parent.saveSdf(new_sdf) == 0) {
            System.out.println(Resource.getString("UPDATE_SDF"));
        } 
        parent.closeWindow(this);
    }

    /**
     * このwindowを閉じます。
     *  
     */
    void cancel() {
        parent.closeWindow(this);
    }

    /**
     * Produces a 14-digit stamp running from year to second, using the locale from Environment.
     */
    private String getDate() {
        SimpleDateFormat sdf;
        Date today = new Date();

        sdf = new SimpleDateFormat("yyyyMMddHHmmss", Environment.getLocale());

        return sdf.format(today);
    }
}
