/*
 * Dialog for entering a pulse rate, in which -1 or any larger integer is valid. save checks the
 * field and closes the dialog only on valid input; cancel clears the field and closes. The value
 * is not stored here: the caller reads getPulseRate after the dialog closes, and an empty field
 * there means -2.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class PulsemeterEntryWindow extends AbstractWindow {

    private JTextField pulseField;
    private MainWindow parent = null;
    /**
     * Passed to the StringDocument that the text field uses as its document.
     */
    private static final int TEXT_FIELD_WIDTH = 10;

    PulsemeterEntryWindow(MainWindow mw, int pulseRate, String title) {
        super(mw , title, true);
        this.parent = mw;
        addWindowListener();
        pulseField = new JTextField(20);
        pulseField.setDocument(new StringDocument(TEXT_FIELD_WIDTH));
        // -1 and above appear in the field; lower values, such as -2 for "not set", leave it
        // empty.
        if (pulseRate >= -1) {
            pulseField.setText(new Integer(pulseRate).toString());
        } else {
            pulseField.setText("");
        }

        JLabel pulseLabel = new JLabel(Resource.getString("PULSE_RATE") + " : ");
        JButton set = new JButton(Resource.getString("SET"));
        JButton cancel = new JButton(Resource.getString("CANCEL"));

        JPanel entryFlow = new JPanel();
        entryFlow.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
        entryFlow.add(pulseLabel);
        entryFlow.add(pulseField);

        JPanel buttonFlow = new JPanel();
        buttonFlow.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonFlow.add(set);
        buttonFlow.add(cancel);

        JPanel buttonLayout = new JPanel();
        buttonLayout.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonLayout.add(buttonFlow);

        Container cont = getContentPane();
        cont.setLayout(new BorderLayout());
        cont.add(BorderLayout.NORTH, entryFlow);
        cont.add(BorderLayout.SOUTH, buttonLayout);
        pack();

        // The command strings "cancel" and "save" are what the shared dispatcher receives, and
        // they match the names of cancel and save.
        ActionDispatcher dispatcher = new ActionDispatcher(this);
        cancel.setActionCommand("cancel");
        set.setActionCommand("save");
        cancel.addActionListener(dispatcher);
        set.addActionListener(dispatcher);
    }

    //***** private 関数 ************************

    /**
     * java.awt.FlowLayoutを使ってスタイルを持ったJPanelを生成します。<br>
     *
     * @param comp      対象コンポーネント
     * @param alignPos  揃位置
     * @return コンポーネントに対応したJPanel
     */
    private JPanel getFlowPanel(JComponent comp, int alignPos) {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(alignPos));
        panel.add(comp);
        return panel;
    }

    //***** private 関数 ここまで ***************
    
    void save() {
        int pulseRate;
        String pulseRateString = pulseField.getText();

        // An empty field shows a warning naming the field and keeps the dialog open.
        if (pulseRateString.length() == 0) {
            parent.showDialog(Resource.format("WRNG_VAL_WNG",
                              Resource.getString("PULSE_RATE")),
                              this, 2);
            return;
        }

        try {
            // Both a non-numeric entry such as "abc" and a value below -1 such as "-3" end in the
            // catch, which shows the limit warning with -1 as the bound.
            pulseRate = Integer.parseInt(pulseRateString);
            if (pulseRate < -1) {
                throw new Exception(); // エラー処理へ分岐
            }
        } catch (Exception e) {
            String[] msgData = new String[] {Resource.getString("PULSE_RATE"),
                                             new Integer(-1).toString()};
            parent.showDialog(Resource.format("SET_LIMIT_OVER_WNG", msgData), this,
                              2);
            return;
        }
        // Reached only with valid input; the field keeps the text for getPulseRate to read.
        setVisible(false);
        dispose();
    }

    void cancel() {
        // Clearing the field makes getPulseRate return -2 after a cancel.
        pulseField.setText("");
        setVisible(false);
        dispose();
    }

    /**
     * パルスレートを返します。<br>
     *
     * @return 入力されたパルスレート、未入力なら -2
     */
    int getPulseRate() {
        String pulseRate = pulseField.getText();
        if (pulseRate.length() == 0) {
            return -2;
        } else {
            // Parses the text again instead of storing the result of save.
            return Integer.valueOf(pulseRate).intValue();
        }
    }

}
