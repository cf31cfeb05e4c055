/*
 * Shows a modal dialog in which the user picks one of three free areas, either to remove a stored
 * CPID/PIN pair or to link one to it. The constructor stores the values and the dialog type, then
 * builds the panels once: the area combo box at the top, a bordered block with the CPID and PIN in
 * the middle, and Set and Cancel buttons at the bottom. Pressing Set opens a yes/no confirmation.
 * Only a Yes answer records the combo box index and closes the dialog, while Cancel records -1.
 * Because the dialog is modal, a caller calls setVisible(true), which returns after the dialog
 * closes, and then reads getSelectedIndex.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * FreeAreaの選択ダイアログクラス。
 */
public class SelectFreeareaWindow extends JDialog implements ActionListener {
    /** 削除ダイアログのウィンドウ幅 */
    private static final int CPID_PIN_WIN_W = 320;

    /** 紐付けダイアログのウィンドウ幅 */
    private static final int NO_CPID_PIN_WIN_W = 300;

    /** ウィンドウ高さ */
    private static final int CPID_PIN_WIN_H = 160;

    /** コンテントペインのインスタンス */
    private JPanel jContentPane = null;

    /** リストボックスを格納したパネルのインスタンス */
    private JPanel listContainer = null;

    /** ラベルを格納したパネルのインスタンス */
    private JPanel labelContainer = null;

    /** ボタンを格納したパネルのインスタンス */
    private JPanel buttonContainer = null;

    /** JButtonのインスタンス */
    private JButton setButton = null;

    /** JButtonのインスタンス */
    private JButton cancelButton = null;

    /** 領域選択ラベル */
    private JLabel areaLabel = null;

    /** 選択ボックス */
    private JComboBox areaListBox = null;

    /** CPIDタイトルラベル */
    private JLabel cpidTitleLabel = null;

    /** CPIDラベル */
    private JLabel cpidLabel = null;

    /** PINタイトルラベル */
    private JLabel pinTitleLabel = null;

    /** PINラベル */
    private JLabel pinLabel = null;

    /** 選択されるListBoxインデックスを保存する場所 */
    private int selectedIndex = -2;

    /** CPID */
    private String cpid;

    /** PIN */
    private String pin;

    /** ダイアログ表示の種類 */
    private int dialogType;

    /** この種類のダイアログのことは「削除」と言う。 */
    public static final int TYPE_REMOVE        = 0;

    /** この種類のダイアログのことは「上書き」と言う。 */
    public static final int TYPE_ADD_RELATION  = 1;

    /**
     * The type picks the size, title, shown values and confirmation text. When type is not
     * TYPE_REMOVE, newPin must be decimal integer text, because getLabelContainer parses it while
     * the dialog is being built.
     */
    public SelectFreeareaWindow(final JDialog parent, final String newCpid,
            final String newPin, final int type) {
        // Passing true makes the dialog modal, so setVisible(true) blocks the caller until dispose
        // runs or the window is closed.
        super(parent, true);
        this.cpid = newCpid;
        this.pin = newPin;
        this.dialogType = type;
        // The fields are assigned before initialize, because the label panel reads cpid, pin and
        // dialogType as it is built.
        initialize();
    }

    /**
     * Shows and hides the dialog box.
     * @param b If true, show the dialog box.
     */
    public void setVisible(final boolean b) {
        // This only delegates. On the modal dialog, a call with true returns only after
        // actionPerformed disposes the dialog or the user closes the window.
        super.setVisible(b);
    }

    /**
     * Initializes this class.
     */
    private void initialize() {
        // Every type other than TYPE_REMOVE takes the link branch, so for example a type of 5 gets
        // a width of 300 and the link title.
        if (dialogType == TYPE_REMOVE) {
            setSize(new Dimension(CPID_PIN_WIN_W, CPID_PIN_WIN_H));
            setTitle(Resource.getString("FELICA_CPID_PIN_REMOVE_TITLE"));
        } else {
            setSize(new Dimension(NO_CPID_PIN_WIN_W, CPID_PIN_WIN_H));
            setTitle(Resource.getString("FELICA_CPID_PIN_RELATION_TITLE"));
        }
        // The content pane is built here once, and each panel getter creates its panel only on its
        // first call.
        setContentPane(getJContentPane());
    }

    /**
     * Sets up this class's content pane.
     * @return The content pane is set up.
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            // The area selection sits north, the CPID/PIN information in the centre and the
            // buttons south.
            jContentPane.add(getListContainer(), BorderLayout.NORTH);
            jContentPane.add(getLabelContainer(), BorderLayout.CENTER);
            jContentPane.add(getButtonContainer(), BorderLayout.SOUTH);
        }
        return jContentPane;
    }

    /**
     * コンテンツ領域のリストボックス格納用パネルを作成
     * @return 領域選択リストが格納されたパネル
     */
    private JPanel getListContainer() {
        if (listContainer == null) {
            java.awt.GridBagConstraints gridBagConstraints1 =
                new java.awt.GridBagConstraints();

            // Only the label gets a left inset of 7; the other constraint values stay at their
            // GridBag defaults.
            gridBagConstraints1.insets = new Insets(0,  7,  0,  0);
            java.awt.GridBagConstraints gridBagConstraints =
                new java.awt.GridBagConstraints();

            gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            // The combo box fills its cell horizontally, takes all spare width through weightx,
            // and keeps a gap of 40 on its right.
            gridBagConstraints.insets = new java.awt.Insets(5, 12, 5, 40);
            gridBagConstraints.weightx = 1.0;

            areaLabel = new JLabel();
            areaLabel.setText(Resource.getString("FELICA_DATAFILE_FREEAREA_SELECT_LABEL"));

            listContainer = new JPanel();
            listContainer.setLayout(new GridBagLayout());
            listContainer.add(areaLabel, gridBagConstraints1);
            // With the default RELATIVE grid position, the combo box is placed just after the
            // label, in the same row.
            listContainer.add(getAreaListBox(), gridBagConstraints);
        }
        return listContainer;
    }

    /**
     * コンテンツ領域のラベル格納用パネルを作成
     * @return コンテンツ領域のラベル格納用パネルを作成
     */
    private JPanel getLabelContainer() {
        java.awt.GridBagConstraints gridBagConstraints10 = null;
        java.awt.GridBagConstraints gridBagConstraints9 = null;
        java.awt.GridBagConstraints gridBagConstraints1 = null;
        java.awt.GridBagConstraints gridBagConstraints = null;
        // The container is built only once; the four constraint locals above are used only inside
        // this block.
        if (labelContainer == null) {
            labelContainer = new JPanel();
            // パネル周囲の枠を作成する
            TitledBorder  tb = BorderFactory.createTitledBorder(
                    BorderFactory.createLineBorder(
                    new Color(102, 102, 102), 1),
                    "FeliCa関連のADFキーの情報",
                    TitledBorder.DEFAULT_JUSTIFICATION,
                    TitledBorder.DEFAULT_POSITION, new Font(
                    "MS UI Gothic", Font.PLAIN, 12), Color.black);
            labelContainer.setLayout(new GridBagLayout());
            labelContainer.setBorder(tb);

            // CPIDデータを表示するラベル
            gridBagConstraints10 = new java.awt.GridBagConstraints();
            // The value labels go in column 3 and the titles in column 0. The bottom inset of 10
            // on the CPID row separates it from the PIN row.
            gridBagConstraints10.gridx = 3;
            gridBagConstraints10.insets = new java.awt.Insets(0, 0, 10, 0);
            gridBagConstraints = new java.awt.GridBagConstraints();

            // CPIDタイトルラベル
            gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 10, 20);
            gridBagConstraints.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.gridheight = 1;
            gridBagConstraints.gridx = 0;

            // PINデータを表示するラベル
            gridBagConstraints9 = new java.awt.GridBagConstraints();
            gridBagConstraints9.gridx = 3;
            gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints9.gridy = 1;

            // PINデータタイトルラベル
            gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.insets = new java.awt.Insets(0, 0, 0, 27);
            gridBagConstraints1.gridy = 1;

            cpidTitleLabel = new JLabel();
            cpidTitleLabel.setText(Resource.getString("FELICA_CPID_TITLE"));

            cpidLabel = new JLabel();
            // In remove mode, both value labels show a fixed resource text instead of the actual
            // CPID and PIN.
            if (dialogType == TYPE_REMOVE) {
                cpidLabel.setText(Resource.getString("FELICA_CPID_PIN_DELETE_VALUE"));
            } else {
                cpidLabel.setText(cpid);
            }

            pinLabel = new JLabel();
            if (dialogType == TYPE_REMOVE) {
                pinLabel.setText(Resource.getString("FELICA_CPID_PIN_DELETE_VALUE"));
            } else {
                // The PIN is shown in decimal and in hex: "255" becomes "255(0xff)", and "-1"
                // becomes "-1(0xffffffff)". A null or non-decimal pin makes parseInt throw
                // NumberFormatException, so construction fails.
                pinLabel.setText(pin + "(0x" + Integer.toHexString(Integer.parseInt(pin)) + ")");
            }

            pinTitleLabel = new JLabel();
            pinTitleLabel.setText(Resource.getString("FELICA_PIN_TITLE"));

            // The labels are added in order: CPID title, CPID value, PIN title, PIN value.
            labelContainer.add(cpidTitleLabel, gridBagConstraints);
            labelContainer.add(cpidLabel, gridBagConstraints10);
            labelContainer.add(pinTitleLabel, gridBagConstraints1);
            labelContainer.add(pinLabel, gridBagConstraints9);
        }
        return labelContainer;
    }

    /**
     * ダイアログのボタン格納用パネルを作成
     * @return ダイアログのボタン格納用パネル
     */
    private JPanel getButtonContainer() {
        if (buttonContainer == null) {
            buttonContainer = new JPanel();
            // A null constraint leaves placement to the panel's default FlowLayout, which puts the
            // two buttons side by side.
            buttonContainer.add(getSetButton(), null);
            buttonContainer.add(getCancelButton(), null);
        }
        return buttonContainer;
    }

    /**
     * ダイアログ設定ボタンの作成
     * @return ダイアログ設定ボタン
     */
    private JButton getSetButton() {
        if (setButton == null) {
            setButton = new JButton();
            setButton.setText(Resource.getString("SET"));
            // Both buttons report to this dialog's actionPerformed, and the action command set on
            // the next line tells them apart.
            setButton.addActionListener(this);
            setButton.setActionCommand("set");
        }
        return setButton;
    }

    /**
     * ダイアログキャンセルボタンの作成
     * @return ダイアログキャンセルボタン
     */
    private JButton getCancelButton() {
        if (cancelButton == null) {
            cancelButton = new JButton();
            cancelButton.setText(Resource.getString("CANCEL"));
            cancelButton.addActionListener(this);
            cancelButton.setActionCommand("cancel");
        }
        return cancelButton;
    }

    /**
     * リストボックスで選択されたインデックスを取得する
     * @return リストボックスで選択されたインデックス
     */
    public int getSelectedIndex() {
        // The result is -2 if the window was closed without a button, -1 after Cancel, or 0 to 2
        // for the confirmed area.
        return selectedIndex;
    }

    /**
     * FreeArea選択リストボックスを作成する
     * @return FreeArea選択リストボックス
     */
    private JComboBox getAreaListBox() {
        // The three labels are formatted with area numbers 1 to 3, so item index i stands for area
        // i + 1. The array is rebuilt on every call but is used only when the box is first
        // created.
        String[] widthItems = {
            Resource.format("FELICA_DATAFILE_FREEAREA", "1"),
            Resource.format("FELICA_DATAFILE_FREEAREA", "2"),
            Resource.format("FELICA_DATAFILE_FREEAREA", "3"),
        };

        if (areaListBox == null) {
            areaListBox = new JComboBox();
            for (int i = 0; i < widthItems.length; i++) {
                areaListBox.addItem(widthItems[i]);
            }
        }
        return areaListBox;
    }

    /**
     * ボタンが押されたときにそれぞれの処理を行う
     * @param e アクションイベント
     */
    public void actionPerformed(final ActionEvent e) {
        // 設定ボタンが押されたとき
        String command = e.getActionCommand();
        // The two commands come from the action commands set on the Set and Cancel buttons.
        if (command.equals("set")) {
            // For a type other than the two constants, no confirmation is shown. val then stays
            // -1, which never equals YES_OPTION, so pressing Set does nothing.
            int val = -1;
            switch (dialogType) {
            case TYPE_REMOVE:
            	// The message names area index + 1, so choosing the second item shows area 2.
            	val = JOptionPane.showConfirmDialog(this,
                        Resource.format("FELICA_CPID_PIN_REMOVE_MSG", Resource.format("FELICA_DATAFILE_FREEAREA", String.valueOf(areaListBox.getSelectedIndex() + 1))),
                        Resource
                        .getString("FELICA_CPID_PIN_REMOVE"),
                 JOptionPane.YES_NO_OPTION);
                break;
            case TYPE_ADD_RELATION:
                // FeliCa紐付け時
                val = JOptionPane.showConfirmDialog(this,
                        Resource.format("FELICA_CPID_PIN_OVERWRITE_MSG",
                        Resource.format("FELICA_DATAFILE_FREEAREA", String.valueOf(areaListBox.getSelectedIndex() + 1))),
                        Resource.getString("FELICA_CPID_PIN_OVERWRITE"),
                        JOptionPane.YES_NO_OPTION);
                break;
            default:
                break;
            }

            // A No answer, or closing the confirmation, leaves the dialog open and selectedIndex
            // unchanged, so the user can choose again.
            if (val == JOptionPane.YES_OPTION) {
                // The index is read again after the confirmation, so the stored value matches the
                // area named in the message.
                selectedIndex = areaListBox.getSelectedIndex();
                dispose();
            }
        }

        // 「キャンセル」ボタンが押されたとき
        if (command.equals("cancel")) {
            // Cancel stores -1, which is distinct from the initial -2 left behind when the window
            // is closed some other way.
            selectedIndex = -1;
            dispose();
        }
    }
}
