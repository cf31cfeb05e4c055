/*
 * A window where the user enters a custom font size. save rejects non-numeric input, sizes outside
 * 12 to 128, the seven built-in sizes and, when the owner is an AppSettingWindow, sizes already in
 * its fontSizeModel. Each rejection shows a warning and leaves the window open. Accepted input is
 * stored in the public fontSize field and the window is hidden. cancel sets fontSize to null and
 * hides the window, so fontSize tells which way the window was closed.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

class FontSizeEditWindow extends AbstractWindow {

    private MainWindow parent;
    private JTextField tfFontSize;
    /**
     * Null after cancel, or when save has not succeeded.
     */
    public String fontSize = null;
    private static final int MAX_FONT_SIZE = 128;
    private static final int MIN_FONT_SIZE = 12;
    /**
     * save rejects these built-in sizes as custom entries.
     */
    private static final int SIZE_TINY = 12;
    private static final int SIZE_SMALL = 16;
    private static final int SIZE_MEDIUM = 24;
    private static final int SIZE_LARGE = 30;
    private static final int SIZE_EX1 = 32;
    private static final int SIZE_EX2 = 48;
    private static final int SIZE_EX3 = 60;
    /**
     * The duplicate check runs only when this is an AppSettingWindow; any other owner skips it.
     */
    private Object obj;

    FontSizeEditWindow(MainWindow parent,
                       Object obj) {
        super(parent, null, true);
        this.parent = parent;
        this.obj = obj;
                
        addWindowListener();
        
        Container content;
        JPanel panFontSize;
        JButton btnSet = new JButton(Resource.getString("SET"));
        JButton bntCancel = new JButton(Resource.getString("CANCEL"));

        JLabel lblFontSize = new JLabel(Resource.getString("FONT_SIZE"));
        tfFontSize = new JTextField(5);
        tfFontSize.setDocument(new HalfNumberDocument(3));
        setTitle(Resource.getString("FONT_SIZE_SETTING"));
            
        content = this.getContentPane();
        content.setLayout(new BorderLayout());

        // ボタンパネル
        JPanel panButton = new JPanel();
        panButton.setLayout(new FlowLayout(FlowLayout.CENTER));
        panButton.add(btnSet);
        panButton.add(bntCancel);
                
        // 編集パネル
        panFontSize = new JPanel();
        panFontSize.setLayout(new FlowLayout(FlowLayout.CENTER));
        panFontSize.add(lblFontSize);
        panFontSize.add(tfFontSize);
        
        content.add("Center", panFontSize);
        content.add("South", panButton);
        pack();
        setResizable(false);
        // This fixed size overrides the size computed by pack() above.
        setSize(200,100);

        // アクションコマンド設定
        bntCancel.setActionCommand("cancel");
        btnSet.setActionCommand("save");
        ActionDispatcher disp = new ActionDispatcher(this);
        bntCancel.addActionListener(disp);
        btnSet.addActionListener(disp);
    }

    void save() {
        int size;
            
        try {
            // An empty field also fails to parse and gets the no-input warning.
            size = Integer.parseInt(tfFontSize.getText());
        } catch (Exception e) {
            parent.showDialog(Resource.getString("FONT_SIZE_NOINPUT_WNG"),
                              this,
                              JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // For example, 8 or 200 is rejected, and the message is filled with the field label, 12
        // and 128.
        if (size < MIN_FONT_SIZE || size > MAX_FONT_SIZE) {
            String args[] = {Resource.getString("FONT_SIZE"),
                             String.valueOf(MIN_FONT_SIZE),
                             String.valueOf(MAX_FONT_SIZE)};
            parent.showDialog(Resource.format("FONT_SIZE_LIMIT_WNG",args),
                              this,
                              JOptionPane.WARNING_MESSAGE);
            return;
        }
            
        // 12 is both the minimum and a built-in size, so the smallest size that can be saved is
        // 13.
        if (size == SIZE_TINY ||
            size == SIZE_SMALL ||
            size == SIZE_MEDIUM ||
            size == SIZE_LARGE ||
            size == SIZE_EX1 ||
            size == SIZE_EX2 ||
            size == SIZE_EX3) {
            parent.showDialog(Resource.getString("FONT_SIZE_DEFAULT_WNG"),
                              this,
                              JOptionPane.WARNING_MESSAGE);
            return;
        }
            
        if (obj instanceof AppSettingWindow) {
            AppSettingWindow asw = (AppSettingWindow)obj;
            for (int i = 0; i < asw.fontSizeModel.getSize(); i++) {
                // Entries are compared with the decimal string of the parsed number, so "050" is
                // checked as "50".
                if (asw.fontSizeModel.elementAt(i).equals(String.valueOf(size))) {
                    parent.showDialog(Resource.getString("FONT_SIZE_DUPLICATE_WNG"),
                                      this,
                                      JOptionPane.WARNING_MESSAGE);
                        return;
                }
            }
        }
        
        // 適正なフォントサイズを保持
        fontSize = String.valueOf(Integer.parseInt(tfFontSize.getText()));
        
        this.setVisible(false);
    }
        
    void cancel() {
        fontSize = null;
        this.setVisible(false);
    }
}
