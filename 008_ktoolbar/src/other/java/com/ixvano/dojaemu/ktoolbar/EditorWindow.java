/*
 * Settings tab for the external source editor: a path to the editor program and its argument
 * string, both filled from the main window's current values. Any typing in either field reports
 * change type 1 to the tab listener. set() checks the path and stores both trimmed values back on
 * the main window. The select action opens a file chooser that fills in the path field.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * エディター設定画面
 */
class EditorWindow extends TabPanel implements DocumentListener {

    public static final String NOTEPAD = "NOTEPAD.EXE";
    
    /* エディタの起動パス */
    private JTextField editorField;
    
    /* エディタの引数 */
    private JTextField paramsField;
    
    /**
     * コンストラクタ
     */
    EditorWindow(AbstractWindow tab) {
        super(tab);
        
        String tmp;
        
        // エディター
        JLabel label1 = new JLabel(Resource.getString("EDITOR"));
        JLabel label2 = new JLabel(Resource.getString("EDITOR_ARGS"));
        JLabel labelNote = new JLabel(Resource.getString("EDITOR_ARGS_NOTE"));
        JButton setButton = new JButton(Resource.getString("SET"));
        JButton cancelButton = new JButton(Resource.getString("CANCEL"));
        JButton refferButton = new JButton(Resource.getString("FILE_SELECT"));

        // 選択
        refferButton.setMnemonic(KeyEvent.VK_R);
        refferButton.setActionCommand("select");

        // The initial value is set on the field before the document listener is added, so loading
        // it does not count as a user edit.
        tmp = parent.getSourceEditor();

        // フィールド作成
        editorField = new JTextField(36);

        // 設定
        editorField.setText(tmp);
        // This panel is the DocumentListener for both fields. Each insert, remove or attribute
        // change reports change type 1 to the tab listener.
        editorField.getDocument().addDocumentListener(this);
        
        // フィールド作成
        paramsField = new JTextField(36);
        // The custom document has to be installed before the listener is added. A listener added
        // to the field's default document would be lost when setDocument replaces it.
        paramsField.setDocument(new AsciiDocument(128));
        paramsField.getDocument().addDocumentListener(this);
        // 設定
        tmp = parent.getSourceEditorArgs();
        paramsField.setText(tmp);

        // 
        this.setLayout(new BorderLayout());

        // エディター
        JPanel p1 = new JPanel();
        p1.setLayout(new FlowLayout(FlowLayout.LEFT));
        p1.add(label1);
        JPanel p2 = new JPanel();
        p2.setLayout(new FlowLayout(FlowLayout.LEFT));
        p2.add(editorField);
        p2.add(refferButton);
        JPanel p3 = new JPanel();
        p3.setLayout(new BoxLayout(p3, BoxLayout.Y_AXIS));
        p3.add(p1);
        p3.add(p2);

        // 引数
        JPanel p4 = new JPanel();
        p4.setLayout(new FlowLayout(FlowLayout.LEFT));
        p4.add(label2);
        JPanel p5 = new JPanel();
        p5.setLayout(new FlowLayout(FlowLayout.LEFT));
        p5.add(paramsField);
        p5.add(labelNote);
        JPanel p6 = new JPanel();
        p6.setLayout(new BoxLayout(p6, BoxLayout.Y_AXIS));
        p6.add(p4);
        p6.add(p5);
        
        // 表示位置
        JPanel p8 = new JPanel();
        p8.setLayout(new BoxLayout(p8, BoxLayout.Y_AXIS));
        p8.add(p3);
        p8.add(p6);

        this.add("North", p8);

        // ActionDispatcher
        ActionDispatcher action = new ActionDispatcher(this);

        // リスナー登録
        refferButton.addActionListener(action);
    }

    /**
     * 設定
     */
    boolean set() {
        // チェック
        if (!checkEditor()) return false;

        // Both values are stored trimmed, so leading or trailing spaces in either field are never
        // saved.
        parent.setSourceEditor(editorField.getText().trim());
        parent.setSourceEditorArgs(paramsField.getText().trim());
        return true;
    }

    /**
     * エディタのパスをチェックする
     */
    private boolean checkEditor() {

        // A blank path is accepted and stored as an empty string. Any other text must name an
        // existing regular file; a directory or a missing path fails.
        String src = editorField.getText();

        // 空はOK
        if (src.trim().length() == 0) return true;

        File filepath = new File(src);

        // A failed check shows a warning and returns false. EmuEnvSetupWindow then selects this
        // tab and stops applying the other tabs.
        if (!filepath.isFile()) {
            // ファイルがない
            try {
                parent.showDialog(Resource.getString("NOT_EDITOR_WNG"), tabwin, JOptionPane.WARNING_MESSAGE);
            } catch (Exception e) {
            }
            return false;
        }
        return true;
    }

    /**
     * キャンセル
     */
    void cancel() { }

    /**
     * ファイル選択
     */
    void select() {

        // ファイルセレクタ
        JFileChooser fileSelect = new JFileChooser(new File(editorField.getText()).getAbsolutePath());

        // 表示
        fileSelect.setDialogTitle(Resource.getString("EDITOR_DIALOG"));
        fileSelect.setDialogType(JFileChooser.OPEN_DIALOG);
        // Directories can be selected as well as files. A chosen directory then fails
        // checkEditor's regular-file test when settings are applied.
        fileSelect.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        // フィルター
        fileSelect.setFileFilter(new EditorFileFilter());

        fileSelect.setMultiSelectionEnabled(false);

        // 親コンテナ
        Container cont = this;

        // Setting the chosen path into the field fires the document listener, so picking a file
        // counts as a change.
        if (fileSelect.showOpenDialog(cont) == JFileChooser.APPROVE_OPTION) {
            editorField.setText(fileSelect.getSelectedFile().toString());
        }
    }

    /**
     * change type 1 is the code this panel sends for text edits.
     */
    public void insertUpdate(DocumentEvent event) {
        if (listener != null) listener.tabPanelEvent(this, 1, 0);
    }

    public void removeUpdate(DocumentEvent event) {
        if (listener != null) listener.tabPanelEvent(this, 1, 0);
    }

    public void changedUpdate(DocumentEvent event) {
        if (listener != null) listener.tabPanelEvent(this, 1, 0);
    }
}
