/*
 * Shows a dialog for editing the two exercise values, total and aerobic, of one sample row in a
 * day's record from PhysicalActivityEntry. The constructor fills both fields from the given array,
 * and NumberFormatDocument limits them to digits and dots, at most eight characters. The set and
 * cancel buttons carry the action commands "set" and "cancel", which match set() and cancel().
 * set() validates both fields, writes them into the row whose time equals the given time and
 * closes the dialog; cancel() closes it unchanged. The record is changed in place, and nothing is
 * written to the file here.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Hashtable;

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
 * 運動量登録・編集画面用クラス<br> 運動量登録・編集画面を表示します。
 * @see AbstractWindow
 */
public class PhysicalActivityExerciseWindows extends AbstractWindow {
    /**
     * 運動量最大値
     */
    private static final int EXERCISE_MAX = 100;

    /**
     * 運動量小数点以下最大桁数
     */
    private static final int EXERCISE_DEC_POINT = 5;

    /**
     * ボタン表示パネル高さ
     */
    private static final int BUTTON_PANEL_HEIGHT = 45;

    /**
     * ボタン表示パネル幅
     */
    private static final int BUTTON_PANEL_WIDTH = 200;

    /**
     * テキストフィールド最大入力数
     */
    private static final int TXT_INPUT_MAX = 8;

    /**
     * テキストフィールド幅
     */
    private static final int TXT_FIELD_WIDTH = 12;

    /**
     * フローレイアウトの間隔
     */
    private static final int FLOW_HGAP = 20;
    /**
     * Vertical gap in pixels, used with FLOW_HGAP for the two label rows.
     */
    private static final int FLOW_VGAP = 5;

    /**
     * 運動量入力フィールド
     */
    private JTextField txtExercise = null;

    /**
     * 有酸素運動量入力フィールド
     */
    private JTextField txtExercise2 = null;

    /**
     * 設定するボタンを表示する。
     */
    private JButton setButton = null;

    /**
     * キャンセルするボタンを表示する。
     */
    private JButton cancelButton = null;

    /**
     * 運動量登録・編集情報保持用。
     */
    private Hashtable entry = null;

    /**
     * 編集データの時刻
     */
    private String time = null;

    /**
     * 運動設定画面を構築します<br>
     * 運動量設定画面を表示し、データを編集・登録します。
     * @param parent DoJaエミュレータのメイン画面クラス
     * @param oEntry 運動量データエントリ
     * @param inTime 表示対象時刻データ
     * @param ex 表示対象運動量
     */
    public PhysicalActivityExerciseWindows(MainWindow parent, Hashtable oEntry, String inTime, String[] ex) {
        // スーパークラスのコンストラクタ処理呼び出し
        super(parent, Resource.getString("PHYSICAL_EXERCISE_EDIT_WINDOW_TITLE"));

        // バックグランドのウィンドウ設定
        this.parent = parent;
        // データエントリ設定
        entry = oEntry;
        // 表示対象時刻設定
        time = inTime;

        // ウィンドウリスナの設定(共通処理)
        addWindowListener();

        // overall panels
        JPanel exFlowPanel  = new JPanel();
        JPanel exIntPanel   = new JPanel();
        JPanel aeFlowPanel  = new JPanel();
        JPanel aeIntPanel   = new JPanel();
        JPanel buttonPanel = new JPanel();
        buttonPanel.setPreferredSize(new Dimension(BUTTON_PANEL_WIDTH, BUTTON_PANEL_HEIGHT));

        // labels
        JLabel exercise  = new JLabel(Resource.getString("PHYSICAL_EX_LBL_EXERCISE"));
        JLabel aeExercise  = new JLabel(Resource.getString("PHYSICAL_EX_LBL_AEROBICS_EXERCISE"));
        JLabel exerciseUnit  = new JLabel(Resource.getString("PHYSICAL_EX_LBL_EXERCISE_UNIT"));
        JLabel aeExUnit  = new JLabel(Resource.getString("PHYSICAL_EX_LBL_EXERCISE_UNIT"));

        // text fields
        txtExercise = new JTextField(TXT_FIELD_WIDTH);
        // The document is installed before setText, so the initial value passes through the same
        // filter. A prefilled value containing characters other than digits and dots, or longer
        // than eight characters, is left out.
        txtExercise.setDocument(new NumberFormatDocument(TXT_INPUT_MAX));
        // ex must hold at least two entries: index 0 for the total and index 1 for the aerobic
        // value.
        txtExercise.setText(ex[0]);

        txtExercise2 = new JTextField(TXT_FIELD_WIDTH);
        txtExercise2.setDocument(new NumberFormatDocument(TXT_INPUT_MAX));
        txtExercise2.setText(ex[1]);

        // buttons
        setButton = new JButton(Resource.getString("SET"));
        cancelButton = new JButton(Resource.getString("CANCEL"));

        // Frameのコンテンツペインを取得し、BoxLayoutを設定する。
        Container contentPane = getContentPane();
        // The content pane stacks its five panels top to bottom in the order they are added: total
        // label, total field, aerobic label, aerobic field, then buttons.
        BoxLayout bl = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(bl);

        // pane layout
        exFlowPanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_HGAP, FLOW_VGAP));
        aeFlowPanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_HGAP, FLOW_VGAP));

        // label
        exFlowPanel.add(exercise);

        // text field
        exIntPanel.add(txtExercise);
        exIntPanel.add(exerciseUnit);

        // label
        aeFlowPanel.add(aeExercise);
        
        // text field 2
        aeIntPanel.add(txtExercise2);
        aeIntPanel.add(aeExUnit);

        // button
        buttonPanel.add(setButton);
        buttonPanel.add(cancelButton);

        // 各パネルをContentPaneに登録する。
        contentPane.add(exFlowPanel);
        contentPane.add(exIntPanel);
        contentPane.add(aeFlowPanel);
        contentPane.add(aeIntPanel);
        contentPane.add(buttonPanel);

        // ボタンのアクションコマンドを登録
        setButton.setActionCommand("set");
        cancelButton.setActionCommand("cancel");
        // アクションリスナを登録(共通処理)
        ActionDispatcher disp = new ActionDispatcher(this);
        setButton.addActionListener(disp);
        cancelButton.addActionListener(disp);

        // 画面サイズ変更を不可にする
        this.setResizable(false);

        // ウィンドウサイズを調整する。
        pack();
    }

    /**
     * 運動量の設定処理<br>
     * 設定ボタン押下時に実行されます。運動量設定画面にて入力された
     * 内容を運動量データへ反映し、運動量設定画面を破棄します。
     * @return true: 正常終了<br>
     *         false: 異常終了
     */
    public boolean set() {

        // 入力値チェック処理
        if (!inputCheaker()) {
            // inputCheaker has already shown the warning, and the dialog stays open so the input
            // can be corrected.
            return false;
        }

        // 運動量テキストフィールドから取得
        String exercise = txtExercise.getText();
        String exercise2 = txtExercise2.getText();

        // 運動量データを取得
        String[][] ex =
            (String[][])entry.get(PhysicalActivityEntry.KEY_EXERCISE_DATA);

        // 対象時刻のデータを検索
        for (int i = 0; i < ex.length; i++) {

            // 運動量開始時間と比較
            if (time.compareTo(ex[i][0]) == 0) {
                // Column 1 takes the total and column 2 the aerobic value, so the table needs
                // three columns, as load() builds them with two filters.
                ex[i][1] = exercise;
                ex[i][2] = exercise2;
                // Row times are HH:mm, so time must be in that form, and only the first exact
                // match is changed. If no row matches, nothing changes, yet the dialog still
                // closes and set() returns true.
                break;
            }
        }

        // 運動量データ更新
        entry.put(PhysicalActivityEntry.KEY_EXERCISE_DATA, ex);

        // 自分を非表示化し破棄
        this.setVisible(false);
        this.dispose();

        // 成功
        return true;
    }

    /**
     * 運動量設定画面のキャンセルボタンがクリックされた際の処理を行います。
     */
    public void cancel() {
        // 自分を非表示化し破棄
        this.setVisible(false);
        this.dispose();
    }

    /**
     * 運動量、有酸素運動量入力値チェック
     * @return true:チェック成功<br>
     *         false:チェック失敗<br>
     */
    private boolean inputCheaker() {
        // Checks the total field first, then the aerobic one, and stops at the first failure with
        // a warning that names that field.
        String[] targetTxt = new String[2];
        targetTxt[0] = txtExercise.getText();
        targetTxt[1] = txtExercise2.getText();

        // labelTxt[i] names the field read into targetTxt[i] in the warnings, so the two arrays
        // must stay in the same order.
        String[] labelTxt =
            {Resource.getString("PHYSICAL_EX_LBL_EXERCISE")
             , Resource.getString("PHYSICAL_EX_LBL_AEROBICS_EXERCISE")};
        for (int i = 0; i < targetTxt.length; i++) {
            if (null == targetTxt[i] || 0 == targetTxt[i].length()) {
                // 入力無しの場合の処理
                parent.showDialog(
                        Resource.format( "PHYSICAL_VAL_NOT_INPUT_WNG"
                            ,labelTxt[i])
                        ,this ,JOptionPane.WARNING_MESSAGE);
                return false;
            } else {
                // A '.' at any position, including the first, triggers the digit count, and
                // Float.valueOf accepts a leading '.', so ".5" becomes 0.5.
                int indexSign = targetTxt[i].indexOf(".");
                if(0 <= indexSign) {
                    // Counts every character after the first dot. "12.345678" has six and is
                    // refused; "99.99999" has five and goes on to the range check.
                    int digit = targetTxt[i].substring(indexSign + 1).length();
                    
                    if(digit > EXERCISE_DEC_POINT) {
                        // 範囲外の場合の処理
                        parent.showDialog(
                                Resource.format( "PHYSICAL_VAL_OUTSIDE_WNG"
                                    , labelTxt[i]),
                                this, JOptionPane.WARNING_MESSAGE);
                            return false;
                    }
                }

                // Accepted values lie in [0, 100), so "100" is refused and "0" is accepted. Text
                // the filter lets through but Float.valueOf rejects, such as "1.2.3" or ".", lands
                // in the catch and gets the same out-of-range warning.
                Float value;

                // 不正範囲かどうかをチェック
                try {
                    // 数値に変換可能かチェック
                    value = Float.valueOf(targetTxt[i]);

                    // 範囲外かどうかチェック
                    if (0 > value.floatValue()
                     || EXERCISE_MAX <= value.floatValue()) {
                        // 範囲外の場合の処理
                        parent.showDialog(
                                Resource.format( "PHYSICAL_VAL_OUTSIDE_WNG"
                                    , labelTxt[i]),
                                this, JOptionPane.WARNING_MESSAGE);
                        return false;
                    }
                } catch (NumberFormatException ce) {
                    // 変換不可を検出
                    // 不正範囲の場合の処理
                    parent.showDialog(
                            Resource.format( "PHYSICAL_VAL_OUTSIDE_WNG"
                                ,labelTxt[i])
                            ,this, JOptionPane.WARNING_MESSAGE);
                    return false;
                }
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
        // 最大入力文字数
        private int maxLen;

        /**
         * 入力内容を制限するクラスの設定処理
         * @param maxLen 最大入力文字数
         */
        public NumberFormatDocument(int maxLen) {
            // maxLen bounds the length of the whole field, not the length of each insert.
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
                // Text still being composed by an input method bypasses both the character check
                // and the length limit.
                super.insertString(offs, str, a);
                return;
            }

            // 入力値が数値であるかないかのチェック
            char[] source = str.toCharArray();
            // Each character must be a digit or a dot, so pasting "1a" is refused as a whole.
            // Several dots are allowed here and left to inputCheaker.
            for (int i = 0; i < source.length; i++) {
                if (source[i] != '.') {
                    if (source[i] < '0' || source[i] > '9') {
                        return;
                    }
                }
            }

            // 最大入力文字数を超えているかチェック
            if (maxLen < getLength() + str.length()) {
                // The length after inserting str must not exceed maxLen; an insert that would
                // exceed it is refused whole.
                return;
            }

            // 入力内容の画面表示処理
            super.insertString(offs, str, a);
        }
    }
}
