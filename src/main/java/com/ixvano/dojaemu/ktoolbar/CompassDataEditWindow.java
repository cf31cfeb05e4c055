/*
 * Dialog that lets the user enter or change the Y and X angles of one CompassCsvRecord. The
 * constructor builds two labelled text fields plus set and cancel buttons, and for an existing
 * entry it fills the fields from the record. Pressing set runs four checks in order, and only when
 * all of them pass does it write both parsed values into the same record object it was given and
 * close. Cancel, or closing the window, drops the record reference, which isCanceled then reports.
 * A failed check shows its message as a warning and leaves the dialog open and the record
 * untouched.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.BasicAbstractWindowWindowListener;
import com.ixvano.dojaemu.ktoolbar.swing.EditWindowInterface;
import com.ixvano.dojaemu.ktoolbar.swing.JButtonUtil;
import com.ixvano.dojaemu.ktoolbar.swing.JTextFieldUtil;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * データ編集画面
 */
public class CompassDataEditWindow extends AbstractWindow2 implements EditWindowInterface {

    /** 親ウィンドウ */
    private MainWindow parent = null;

    /** 編集項目 */
    private CompassCsvRecord record = null;

    /** Y Axis編集用テキストフィールド */
    private JTextField txtYAxis;

    /** X Axis編集用テキストフィールド */
    private JTextField txtXAxis;

    /** 最大角度 */
    private static final int maxAngle = 360;

    /** JTextFieldのカラム数*/
    private static final int columns = 15;

    /** データとして登録できる文字列の最大長さ */
    private static final int maxLen = 10;

    /** 設定ボタン */
    private JButton buttonSet    ;

    /** キャンセルボタン */
    private JButton buttonCancel ;

    /**
     * コンストラクタ
     * @param parent 親ウィンドウフレーム
     * @param record 編集項目
     * @param index 編集項目の位置(新規の場合は-1)
     */
    public CompassDataEditWindow(MainWindow parent, CompassCsvRecord record, int index) {
        super(parent, Resource.getString("Compass.editWindow"));
        this.parent = parent;

        this.setResizable(false);

        // The dispatcher is passed to both buttons, with the action commands "set" and "cancel".
        ActionDispatcher2 actionDispatcher =
            new ActionDispatcher2(this);

        // ウィンドウを開く/閉じるイベント
        this.addWindowListener(
            new BasicAbstractWindowWindowListener(parent, this) {

                // Closing the window from its frame counts as a cancel, so isCanceled is true
                // afterwards.
                public void windowClosing(WindowEvent e) {
                    CompassDataEditWindow.this.cancel();
                }
            }
        );

        // The record is kept by reference: set() writes into this same object, so the caller sees
        // the new values without any copy.
        this.record = record;

        // ボタン設定
        JPanel panel1 = new JPanel();
        // 設定ボタン
        buttonSet    = JButtonUtil.createBasicButton(Resource.getString("SET"),     "set",    actionDispatcher);
        // キャンセルボタン
        buttonCancel = JButtonUtil.createBasicButton(Resource.getString("CANCEL"), "cancel", actionDispatcher);
        panel1.add(buttonSet);
        panel1.add(buttonCancel);

        // 角度設定
        JPanel panel2 = new JPanel();
        JPanel panelLabelYaxis = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panelLabelXaxis = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panelSetYaxis   = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panelSetXaxis   = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JPanel panelLabel      = new JPanel(new GridLayout(2, 1));
        JPanel panelSet        = new JPanel(new GridLayout(2, 1));

        JLabel labelYAxis = new JLabel(Resource.getString("Compass.table.yAxis"));
        JLabel labelXAxis = new JLabel(Resource.getString("Compass.table.xAxis"));
        txtYAxis = JTextFieldUtil.createBasicTextField(15, new StringDocument(maxLen));
        txtXAxis = JTextFieldUtil.createBasicTextField(15, new StringDocument(maxLen));

        // 既存の項目を編集する場合
        if (index != -1) {
            // 前のデータを設定する
            txtYAxis.setText(record.getYAxis().toString());
            // For an existing entry (index other than -1), both axes are read with toString, so
            // such a record must hold non-null Y and X values. A new entry starts with empty
            // fields.
            txtXAxis.setText(record.getXAxis().toString());
        }

        panelLabelYaxis.add(labelYAxis);
        panelLabelXaxis.add(labelXAxis);
        panelSetYaxis.add(txtYAxis);
        panelSetXaxis.add(txtXAxis);

        panelLabel.add(panelLabelYaxis);
        panelLabel.add(panelLabelXaxis);

        panelSet.add(panelSetYaxis);
        panelSet.add(panelSetXaxis);

        panel2.add(panelLabel);
        panel2.add(panelSet);

        // The labels sit in a two-row column to the left of a matching two-row column of fields,
        // so each label lines up with its field.
        panel2.setLayout(new BoxLayout(panel2, BoxLayout.X_AXIS));

        // ボタンとテキストフィールドを配置
        Container container = this.getContentPane();
        // The fields panel goes above the button row, and pack then sizes the non-resizable dialog
        // to fit.
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        container.add(panel2);
        container.add(panel1);

        this.pack();
    }

    /**
     * 入力された値に問題がないかをチェックする
     * @exception Exception チェックに失敗した場合
     */
    public void checkInput() throws Exception {
        // Empty text is caught first, so the user gets the "empty" message rather than the general
        // value error from checkFormat.
        if ("".equals(txtYAxis.getText())) {
            throw new Exception(Resource.format("Compass.error.empty", Resource.getString("Compass.label.yaxis")));
        }
        if ("".equals(txtXAxis.getText())) {
            throw new Exception(Resource.format("Compass.error.empty", Resource.getString("Compass.label.xaxis")));
        }
    }

    /**
     * 入力された値に問題がないかをチェックする
     * @exception Exception チェックに失敗した場合
     */
    public void checkFormat() throws Exception {
        // Any text that new BigDecimal rejects fails here, such as "1,5" or "abc". Exponent forms
        // such as "1E2" are accepted.
        if (!CompassDataUtil.isBigDecimal(txtYAxis.getText())) {
            throw new Exception(Resource.format("Compass.error.value", Resource.getString("Compass.label.yaxis")));
        }
        if (!CompassDataUtil.isBigDecimal(txtXAxis.getText())) {
            throw new Exception(Resource.format("Compass.error.value", Resource.getString("Compass.label.xaxis")));
        }
    }

    /**
     * 入力された値に問題がないかをチェックする
     * @exception Exception チェックに失敗した場合
     */
    public void checkSize() throws Exception {
        // Non-numeric text is skipped here rather than reported, because set() runs checkFormat
        // first. Called on its own, this check lets such text pass.
        if(CompassDataUtil.isBigDecimal(txtYAxis.getText())){
            BigDecimal yAxis = CompassDataUtil.toBigDecimal(txtYAxis.getText());
            // The value is compared exactly, so 360.9 and -0.5 fall outside the 0 to 360 range.
            if (yAxis.signum() < 0 || yAxis.compareTo(BigDecimal.valueOf(maxAngle)) > 0) {
                throw new Exception(Resource.format("Compass.error.value", Resource.getString("Compass.label.yaxis")));
            }        	
        }
        // X uses the same inclusive range of 0 to 360 as Y: "360" passes and "360.000001" fails.
        if(CompassDataUtil.isBigDecimal(txtXAxis.getText())){
            BigDecimal xAxis = CompassDataUtil.toBigDecimal(txtXAxis.getText());
            if (xAxis.signum() < 0 || xAxis.compareTo(BigDecimal.valueOf(maxAngle)) > 0) {
                throw new Exception(Resource.format("Compass.error.value", Resource.getString("Compass.label.xaxis")));
            }
        }
    }

    /**
     * 入力される値がフォーマット通りかチェックする
     */
    public void checkLength() throws Exception {
        // The digit limits apply only when the text contains a period. "123.456789" passes,
        // "1234.5" fails on its 4 integer digits, and "1.1234567" fails on its 7 decimals. "1234",
        // with no period, is not checked here.
        if (CompassDataUtil.checkPeriod(txtYAxis.getText()) && !CompassDataUtil.checkLength(txtYAxis.getText())) {
            throw new Exception(Resource.format("Compass.error.value", Resource.getString("Compass.label.yaxis")));
        }
        if (CompassDataUtil.checkPeriod(txtXAxis.getText()) && !CompassDataUtil.checkLength(txtXAxis.getText())) {
            throw new Exception(Resource.format("Compass.error.value", Resource.getString("Compass.label.xaxis")));
        }

    }

    /**
     * 設定するボタンイベントのハンドル
     */
    void set(){
        try {
            // 入力チェック
            checkInput();
            // The order matters: each check stops at the first failure, and checkSize relies on
            // checkFormat having run before it.
            checkFormat();
            checkSize();
            checkLength();

            BigDecimal yAxis = null;
            BigDecimal xAxis = null;

            yAxis = CompassDataUtil.toBigDecimal(txtYAxis.getText());
            xAxis = CompassDataUtil.toBigDecimal(txtXAxis.getText());

            // This point is reached only when every check has passed, so the record is never left
            // half updated.
            record.setYAxis(yAxis);
            record.setXAxis(xAxis);

            // ウィンドウを非表示
            this.setVisible(false);
            // ウィンドウを廃棄
            this.dispose();
        } catch (Exception exception) {
            // On any failure the dialog stays open and keeps the user's text, so it can be
            // corrected and set pressed again.
            parent.showDialog(exception.getMessage(), this, JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * キャンセルボタンのイベント処理
     */
    void cancel() {
        // Clearing the reference is the cancel signal that isCanceled reads. The caller's record
        // object itself is not changed.
        record = null;

        // ウィンドウを非表示
        this.setVisible(false);
        // ウィンドウを廃棄
        this.dispose();
    }

    /**
     * キャンセルボタン状態取得のハンドル
     * @return キャンセルボタン状態
     */
    public boolean isCanceled(){
        if (record == null) {
            return true;
        }
        return false;
    }
}
