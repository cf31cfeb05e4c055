/*
 * Shows a dialog for editing the METs value held by a PhysicalActivityEntry. The field starts with
 * getMETs(), and NumberFormatDocument limits it to digits and dots, up to eight characters. The
 * buttons carry the action commands "set" and "cancel", which match set() and cancel(). set()
 * validates the text, stores it with setMETs(), calls save() on the entry and closes the dialog;
 * cancel() closes it with no change.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;
import javax.swing.JOptionPane;

/**
 * METs設定画面用クラス<br>
 * METs設定画面表示処理を行います。
 * @see AbstractWindow
 */
public class PhysicalActivityMetsWindows extends AbstractWindow {
    /**
     * METs最大値
     */
    private static final int METS_MAX = 100;

    /**
     * METs小数点以下最大桁数
     */
    private static final int METS_DEC_POINT = 5;

    /**
     * ボタン表示パネル高さ
     */
    private static final int BUTTON_PANEL_HEIGHT = 35;

    /**
     * ボタン表示パネル幅
     */
    private static final int BUTTON_PANEL_WIDTH = 165;

    /**
     * テキストフィールド最大入力数
     */
    private static final int TXT_INPUT_MAX = 8;

    /**
     * テキストフィールド幅
     */
    private static final int TXT_FIELD_WIDTH = 12;

    /**
     * Metsデータ入力フィールド
     */
    private JTextField txtMETs = null;

    /**
     * 設定ボタン押下時に設定処理を行います。
     */
    private JButton setButton;

    /**
     * キャンセルボタン押下時にキャンセル処理を行います。
     */
    private JButton cancelButton;

    /**
     * metsデータ保持用
     */
    private PhysicalActivityEntry entry = null;

    /**
     * METs設定画面を構築します<br>
     * METs設定画面を表示し、データを編集・登録します。
     * @param parent DoJaエミュレータのメイン画面クラス
     * @param physicalActivityEntry 人体活動計設定データエントリクラス
     */
    public PhysicalActivityMetsWindows(MainWindow parent, PhysicalActivityEntry physicalActivityEntry) {
        // スーパークラスのコンストラクタ処理呼び出し
        super(parent, Resource.getString("PHYSICAL_METS_EDIT_WINDOW_TITLE"));

        // バックグランドのウィンドウ設定
        this.parent = parent;
        // データエントリ設定
        this.entry = physicalActivityEntry;

        // ウィンドウリスナの設定(共通処理)
        addWindowListener();

        // panel
        JPanel lblPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel txtPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel subPanel = new JPanel();
        JPanel buttonPanel = new JPanel();
        buttonPanel.setPreferredSize(new Dimension(BUTTON_PANEL_WIDTH,
                                                   BUTTON_PANEL_HEIGHT));


        // labels
        JLabel mets  = new JLabel(Resource.getString("PHYSICAL_LBL_METS"));
        JLabel metsUnit = new JLabel(Resource.getString("PHYSICAL_LBL_METS_UNIT"));

        // text field
        txtMETs = new JTextField(TXT_FIELD_WIDTH);
        txtMETs.setDocument(new NumberFormatDocument(TXT_INPUT_MAX));
        // The document is installed first, so the initial METs passes the same filter. An empty
        // METs, which load() produces for non-numeric text, leaves the field empty, and set() will
        // then ask for input.
        txtMETs.setText(this.entry.getMETs());

        // buttons
        setButton = new JButton(Resource.getString("SET"));
        cancelButton = new JButton(Resource.getString("CANCEL"));

        // Frameのコンテンツペインを取得し、BoxLayoutを設定する。
        Container contentPane = getContentPane();
        BoxLayout bl = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        // The content pane stacks subPanel, which holds the label and the field side by side,
        // above the button panel.
        contentPane.setLayout(bl);

        // panel layout
        subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.X_AXIS));

        // label
        lblPanel.add(mets);

        // text field
        txtPanel.add(txtMETs);
        txtPanel.add(metsUnit);

        // button
        buttonPanel.add(setButton);
        buttonPanel.add(cancelButton);

        // 各パネルをContentPaneに登録する。
        subPanel.add(lblPanel);
        subPanel.add(txtPanel);
        contentPane.add(subPanel);
        contentPane.add(buttonPanel);

        setButton.setActionCommand("set");
        cancelButton.setActionCommand("cancel");
        ActionDispatcher disp = new ActionDispatcher(this);
        setButton.addActionListener(disp);
        cancelButton.addActionListener(disp);

        // ウィンドウサイズを調整する。
        pack();

        // 画面サイズ変更を不可にする
        this.setResizable(false);

    }

    /**
     * METs設定データの設定処理<br>
     * 設定を押下時に実行されます。METs設定画面にて入力された
     * 内容を保存し、METs設定画面を破棄します。
     * @return true: 正常終了<br>
     *         false: 異常終了
     */
    public boolean set() {
        // 入力値チェック処理
        if (!inputCheaker()) {
            // The warning has already been shown, and the dialog stays open.
            return false;
        }

        // METsデータテキストフィールドから取得
        String mets = txtMETs.getText();

        // METsデータの更新
        this.entry.setMETs(mets);

        // コンフィグファイルの保存
        try {
            // save() writes the monitor section and, when the count is positive, every day record
            // too, so a METs change also rewrites the exercise data in the file.
            this.entry.save();
        } catch (IOException ex) {
            // A write failure only shows a warning. The dialog still closes, set() returns true,
            // and the new METs stays in the entry in memory.
            parent.showDialog(
                    Resource.format( "WRITE_ERR"
                        , "physicalactivity.dat"), this
                    , JOptionPane.WARNING_MESSAGE);
        }

        // 自分を非表示化し破棄
        this.setVisible(false);
        this.dispose();

        return true;
    }

    /**
     * METs設定のキャンセルメソッド<br>
     * キャンセルボタン押下時に当メソッドが呼び出されます。
     */
    void cancel() {
        // 自分を非表示化し破棄
        this.setVisible(false);
        this.dispose();
    }

    /**
     * METsデータ入力値チェック
     * @return true:チェック成功<br>
     *         false:チェック失敗<br>
     */
    private boolean inputCheaker() {
        String targetTxt = txtMETs.getText();
        // The field label is also the name shown in every warning.
        String labelTxt = Resource.getString("PHYSICAL_LBL_METS");

        // Empty text gets the not-input warning; every other failure below gets the out-of-range
        // warning.
        if (null == targetTxt || 0 == targetTxt.length()) {
            // 入力無しの場合の処理
            parent.showDialog(Resource.format( "PHYSICAL_VAL_NOT_INPUT_WNG"
                              , labelTxt), this, JOptionPane.WARNING_MESSAGE);
            return false;
        } 
        else {
            // A '.' at index 0 is also counted; Float.valueOf accepts such text as ".5".
            int indexSign = targetTxt.indexOf(".");
            if(0 <= indexSign) {
                // Counts every character after the first dot, so "1.234567" has six and is refused
                // before any parsing.
                int digit = targetTxt.substring(indexSign + 1).length();
                
                if(digit > METS_DEC_POINT) {
                    // 範囲外の場合の処理
                    parent.showDialog(
                            Resource.format( "PHYSICAL_VAL_OUTSIDE_WNG"
                                , labelTxt), this, JOptionPane.WARNING_MESSAGE);
                        return false;
                }
            }

            // Accepted METs lie in [0, 100), so "100" is refused. Text the filter lets through but
            // Float.valueOf rejects, such as "1..2" or ".", falls into the catch.
            Float value;

            // 不正範囲かどうかをチェック
            try {
                // 数値に変換可能かチェック
                value = Float.valueOf(targetTxt);

                // 範囲外かどうかチェック
                if (0 > value.floatValue()
                 || METS_MAX <= value.floatValue()) {
                    // 範囲外の場合の処理
                    parent.showDialog(
                                Resource.format( "PHYSICAL_VAL_OUTSIDE_WNG"
                                    ,labelTxt)
                                ,this, JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            } catch (NumberFormatException ce) {
                // 変換不可を検出
                // 不正範囲の場合の処理
                parent.showDialog(
                            Resource.format( "PHYSICAL_VAL_OUTSIDE_WNG"
                                ,labelTxt)
                            ,this
                            ,JOptionPane.WARNING_MESSAGE);
                return false;
            }
        }

        // 正常終了
        return true;
    }

    /**
     * テキストフィールドの入力内容を制限するクラス<br>
     * 数値の入力値のみが登録されます。
     */
    class NumberFormatDocument extends PlainDocument {

        /**
         * 最大入力文字数
         */
        private int maxLen;
        /**
         * 入力内容を制限するクラスの設定処理
         * @param maxLen 最大入力文字数
         */
        public NumberFormatDocument(int maxLen) {
            // With the eight characters used here, "99.99999" is the longest text that still
            // passes both the five-decimal check and the range check.
            this.maxLen = maxLen;
        }

        /**
         * 指定文字列をテキストフィールド内へ登録します。<br>
         * 入力値が数値の場合のみ、テキストフィールドへ登録します。
         * @param offs テキストフィールドへ表示する開始位置
         * @param str 指定文字列
         * @param a 指定文字属性
         * @exception BadLocationException 例外処理
         */
        public void insertString(int offs, String str, AttributeSet a)
            throws BadLocationException {
            // 入力値NULLの場合、処理しない
            if (str == null) {
                return;
            }

            // 変換中の文字列の場合（IME入力など）はチェックしない
            if (null != a && a.isDefined(StyleConstants.ComposedTextAttribute)) {
                // Text being composed by an input method skips both the character check and the
                // length check.
                super.insertString(offs, str, a);
                return;
            }

            // 入力値が数値であるかないかのチェック
            char[] source = str.toCharArray();
            for (int i = 0; i < source.length; i++) {
                // Only digits and dots pass, and one bad character refuses the whole inserted
                // string. Repeated dots are left for inputCheaker to refuse.
                if (source[i] != '.') {
                    if (source[i] < '0' || source[i] > '9') {
                        return;
                    }
                }
            }

            // 最大入力文字数を超えているかチェック
            if (maxLen < getLength() + str.length()) {
                // Counts the current length together with the length of str.
                return;
            }

            // 入力内容の画面表示処理
            super.insertString(offs, str, a);
        }
    }

}
