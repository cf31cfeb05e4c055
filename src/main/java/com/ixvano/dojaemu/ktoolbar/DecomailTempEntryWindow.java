/*
 * A modal dialog that edits a DecomailTempEntry's title and template text. Cancel discards the
 * edits. save() requires that the text contains, in any letter case, the markers
 * "Decomail-Template", "MIME-Version: " and "Content-Type". It then copies the fields into the
 * entry and writes it to a file named from the entry's ID in hex. The entry being edited is held
 * in a static field, so it is shared by every instance of this dialog.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Decomail テンプレート編集ダイアログ.
 */
class DecomailTempEntryWindow extends AbstractWindow {
    /** デコメールのバイト数制限. */
    static final int MESSAGE_BYTE_NUM = 10000;

    /** テンプレートエントリ(編集対象). */
    static DecomailTempEntry entryData = null;

    /** タイトルフィールドの幅. */
    private static final int TEXT_FIELD_WIDTH = 10;

    /** メッセージエリアの幅. */
    private static final int TEXT_AREA_WIDTH = 60;

    /** テンプレートの形式チェック用文字列(テンプレートの必要性). */
    private static final String DECOMAIL_TEMPLATE = "Decomail-Template";

    /** テンプレートの形式チェック用文字列(MIMEヘッダ必要性). */
    private static final String DECOMAIL_MIME = "MIME-Version: "; // 部分一致で引っかける

    /** テンプレートの形式チェック用文字列(ContentType必要性). */
    private static final String DECOMAIL_CONTENT_TYPE = "Content-Type";

    /** テンプレートメッセージ編集エリア. */
    private JTextArea messageArea;

    /** テンプレートタイトル編集入力フィールド. */
    private JTextField titleField;

    /** テンプレートメッセージエリアのためのスクロールパネル. */
    private JScrollPane messageScroll;

    /** ダイアログの親ウィンドウ. */
    private MainWindow parent = null;

    /**
     * コンストラクタ.
     * @param parent 親のウィンドウ
     * @param aEntryData Decomail テンプレートエントリ
     * @param aLabel ラベル文字列
     */
    DecomailTempEntryWindow(final MainWindow parent, final DecomailTempEntry aEntryData, final String aLabel) {
        // The third argument true makes this dialog modal.
        super(parent, aLabel, true);

        this.parent = parent;

        addWindowListener();

        // The entry goes into a static field, so opening another dialog replaces the entry that
        // save() writes.
        entryData = aEntryData;

        titleField = new JTextField(20);
        titleField.setDocument(new StringDocument(TEXT_FIELD_WIDTH));
        // The title field's document is set before its text. The text the field ends up with
        // therefore depends on that document accepting the entry's title.
        titleField.setText(aEntryData.getTitle());

        JLabel           messageLabel = new JLabel(Resource.getString("MESSAGE"));
        JLabel           titleLabel = new JLabel(Resource.getString("TITLE") + " : ");
        JButton          btnEnter   = new JButton(Resource.getString("SET"));
        JButton          btnCancel  = new JButton(Resource.getString("CANCEL"));

        messageArea = new JTextArea(12, TEXT_AREA_WIDTH);
        messageArea.setText(aEntryData.getTemplate());

        messageScroll = new JScrollPane();
        messageScroll.getViewport().add(messageArea);
        messageScroll.setSize(12, TEXT_AREA_WIDTH);

        //　タイトル名入力フィールドのパネル
        JPanel title = new JPanel();
        title.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
        title.add(titleLabel);
        title.add(titleField);

        //　メッセージ入力フィールドのパネル
        JPanel message = new JPanel();
        message.setLayout(new BorderLayout());
        message.add(BorderLayout.NORTH, getFlowPanel(messageLabel, FlowLayout.LEFT));
        message.add(BorderLayout.CENTER, messageScroll);

        // 登録・キャンセルボタンパネル
        JPanel controls  = new JPanel();
        controls.setLayout(new FlowLayout(FlowLayout.CENTER));
        controls.add(btnEnter);
        controls.add(btnCancel);

        JPanel field = new JPanel();
        field.setLayout(new FlowLayout(FlowLayout.CENTER));
        field.add(controls);

        // Get the content pane
        Container contentPane = getContentPane();

        // Set a border layout manager and add the panels
        contentPane.setLayout(new BorderLayout());
        contentPane.add(BorderLayout.NORTH,
                        title);
        contentPane.add(BorderLayout.CENTER,
                        message);
        contentPane.add(BorderLayout.SOUTH,
                        field);

        // The caret is moved to the start only after pack(), so the message area opens scrolled to
        // the top of the template.
        pack();
        messageArea.setCaretPosition(0);  // キャレットを先頭にする

        // The command names match the save() and cancel() methods.
        btnCancel.setActionCommand("cancel");
        btnEnter.setActionCommand("save");

        ActionDispatcher dispatcher = new ActionDispatcher(this);
        btnCancel.addActionListener(dispatcher);
        btnEnter.addActionListener(dispatcher);
    } // constuctor()

    /**
     * Panel を生成します.
     * @param component パネルに追加する JComponent
     * @param alignment Panel のアライメント
     * @return FlowLayout を持つJPanel
     */
    private JPanel getFlowPanel(final JComponent component, final int alignment) {
        JPanel panel = new JPanel();
        panel.setLayout(new FlowLayout(alignment));
        panel.add(component);
        return panel;
    } // getFlowPanel()


    /**
     * Save ボタンが押された時に呼び出されます.
     */
    void save() {
        // The field values are read before validation. On failure the dialog stays open and the
        // entry is not changed.
        String saveTitle = titleField.getText();  // タイトル名
        String saveMsg = messageArea.getText();

        if (null == saveMsg) {
            saveMsg = "";
        }

        // テンプレートの形式が間違っている
        String upperMsg = saveMsg.toUpperCase();
        // The checks ignore case and only test whether each marker appears anywhere, not where or
        // in what order. For example, "mime-version: 1.0" in the body would satisfy the MIME
        // check.
        if (upperMsg.indexOf(DECOMAIL_TEMPLATE.toUpperCase()) == -1
            || upperMsg.indexOf(DECOMAIL_MIME.toUpperCase()) == -1
            || upperMsg.indexOf(DECOMAIL_CONTENT_TYPE.toUpperCase()) == -1) {
            parent.showDialog(Resource.getString("DECOMAIL_TEMPLATE_ERROR"),
                              this,
                              JOptionPane.WARNING_MESSAGE); // Dialog表示
            messageArea.requestFocus();
            return;
        }


        // The entry is changed before the file write. If the save fails, the entry keeps the new
        // title and text even though the dialog stays open.
        entryData.setTitle(saveTitle);
        entryData.setTemplate(saveMsg);

        // Any exception from building the name or saving is reported as a write error, and the
        // dialog stays open.
        try {
            // テンプレートのファイル名を決定する
            char[] ids = new char[8];
            // The ID in hex is right-aligned in eight '0' characters. For example, ID 26 becomes
            // "1a", then "0000001a", and the file name is "Decom0000001a.dmt". A negative int
            // gives exactly eight hex digits, which fill the buffer.
            String entryID = Integer.toHexString(entryData.getEntryID());

            Arrays.fill(ids, '0');
            System.arraycopy(entryID.toCharArray(), 0, ids, 8 - entryID.length(), entryID.length());

            entryData.save("Decom" + new String(ids) + ".dmt");
        } catch (Exception e) {
            parent.showDialog(Resource.format("WRITE_ERR", Resource.getString("DECOMAIL_FILE")),
                              this, JOptionPane.WARNING_MESSAGE);
            return;
        }

        // The dialog is hidden and disposed only after a successful save.
        setVisible(false);
        dispose();
    } // save()

    /**
     * Cancel ボタンが押された時に呼び出されます.
     */
    void cancel() {
        setVisible(false);
        dispose();
    } // cancel()

    /**
     * テンプレートタイトルをASCII文字だけで構成されているかチェックします.
     * @param str 調べたい文字列
     * @return 0x20 - 0x7E のみの場合は true, それ以外は false
     */
    static boolean checkASCIICharacters(final String str) {
        // null counts as valid and returns true, while an empty string also returns true because
        // the loop runs zero times.
        if (null == str) {
            return true;
        }

        char[] ch = str.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            // Each character must be in 0x20 to 0x7E, the printable ASCII range. Control
            // characters and anything above 0x7E fail.
            if (ch[i] < (char) 0x20 || ch[i] > (char) 0x7E) {
                return false;
            }
        }

        return true;
    }

} // class DecomailTempEntryWindow
