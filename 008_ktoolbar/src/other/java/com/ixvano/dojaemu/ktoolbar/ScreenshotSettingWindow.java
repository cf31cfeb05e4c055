package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * スクリーンショットの設定をおこなうウィンドウを表すクラスです。
 */
class ScreenshotSettingWindow extends TabPanel implements ItemListener,
        DocumentListener {
    /** クリップボードの選択ボタン */
    private JRadioButton ClipBoardRadioButton;

    /** ファイルの選択ボタン */
    private JRadioButton FileRadioButton;

    /** ラジオボタンのグループ */
    private ButtonGroup radioButtonGroup;

    /** ファイル名のフィールド */
    private JTextField filenameField;

    /** ファイル選択ボタン */
    private JButton fileSelButton;

    /** プレフィックスのフィールド */
    private JTextField prefixField;

    /**
     * スクリーンショットの設定をおこなうウィンドウのコンストラクタです。
     * @param owner 親となるコンテナ
     */
    ScreenshotSettingWindow(AbstractWindow owner) {
        super(owner);
        String prefix;

        ClipBoardRadioButton = new JRadioButton(Resource.getString("SET_SCREENSHOT_SAVE_CLIPBOARD"));
        FileRadioButton = new JRadioButton(Resource.getString("SET_SCREENSHOT_SAVE_FILE"));
        radioButtonGroup = new ButtonGroup();
        radioButtonGroup.add(ClipBoardRadioButton);
        radioButtonGroup.add(FileRadioButton);

        String dir = new String(JAMManager.getScreenshotPath());
        if (dir.equals("")) {
            dir = new StringBuffer().append(
                    System.getProperty("emu.home")).append(File.separator)
                    .append("lib").append(File.separator).append("screenshot")
                    .toString();
        }
        filenameField = new JTextField(25);
        filenameField.setHorizontalAlignment(JTextField.LEFT);
        filenameField.setText(dir);
        fileSelButton = new JButton(Resource.getString("FILE_SELECT"));

        prefix = new String(JAMManager.getScreenshotPrefix());
        prefixField = new JTextField(25);
        prefixField.setHorizontalAlignment(JTextField.LEFT);
        prefixField.setText(prefix);

        if (JAMManager.getScreenshotEnable() == 0) {
            ClipBoardRadioButton.setSelected(true);
            FileRadioButton.setSelected(false);
            filenameField.setEnabled(false);
            fileSelButton.setEnabled(false);
            prefixField.setEnabled(false);
        } else {
            ClipBoardRadioButton.setSelected(false);
            FileRadioButton.setSelected(true);
            filenameField.setEnabled(true);
            fileSelButton.setEnabled(true);
            prefixField.setEnabled(true);
        }
        ClipBoardRadioButton.addItemListener(this);
        FileRadioButton.addItemListener(this);
        fileSelButton.addItemListener(this);
        filenameField.getDocument().addDocumentListener(this);
        prefixField.getDocument().addDocumentListener(this);

        /**
         * コンポーネントの設定をおこなう。
         */
        this.setLayout(new BorderLayout());

        JPanel parentPanel = new JPanel();
        parentPanel.setLayout(new BoxLayout(parentPanel, BoxLayout.Y_AXIS));

        JPanel clipboardPanel = new JPanel();
        clipboardPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        clipboardPanel.add(ClipBoardRadioButton);

        JPanel saveFilePanel = new JPanel();
        saveFilePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        saveFilePanel.add(FileRadioButton);

        JPanel filenamePanel = new JPanel();
        filenamePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        filenamePanel.setBorder(new TitledBorder(new EtchedBorder(), Resource
                .getString("SET_SCREENSHOT_SAVE_FILE_LABEL")));
        
        JPanel filenamep = new JPanel();
        filenamep.setLayout(new FlowLayout(FlowLayout.LEFT));
        filenamep.add(filenameField);
        filenamep.add(fileSelButton);
        
        filenamePanel.add(filenamep);

        JPanel filenamePrefixPanel = new JPanel();
        filenamePrefixPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        filenamePrefixPanel.setBorder(new TitledBorder(new EtchedBorder(),
                Resource.getString("SET_SCREENSHOT_SAVE_FILE_PREFIX")));
        
        JPanel filenamePrefixp = new JPanel();
        filenamePrefixp.setLayout(new FlowLayout(FlowLayout.LEFT));
        filenamePrefixp.add(prefixField);
        filenamePrefixPanel.add(filenamePrefixp);
        
        parentPanel.add(clipboardPanel);
        parentPanel.add(saveFilePanel);
        parentPanel.add(filenamePanel);
        parentPanel.add(filenamePrefixPanel);
        this.add("North", parentPanel);
        
        //・ファイル選択ボタン処理の設定
        fileSelButton.setActionCommand("select");
        ActionDispatcher actionFwd = new ActionDispatcher(this);
        fileSelButton.addActionListener(actionFwd);
    }

    /**
     * キャンセル処理
     */
    void cancel() {
        return;
    }

    /**
     * 出力先選択
     */
    void select() {
        JFileChooser fc;
        File file = null;

        if (filenameField.getText().equals("")
                || filenameField.getText().length() == 0) {
            file = new File(new StringBuffer().append(
                    System.getProperty("emu.home")).append(File.separator)
                    .append("lib").append(File.separator).append("screenshot")
                    .toString());
        } else {
            file = new File(filenameField.getText());
        }
        fc = new JFileChooser(file.getAbsolutePath());
        fc.setDialogTitle(Resource.getString("SET_SCREENSHOT_DIALOG"));

        fc.setDialogType(JFileChooser.OPEN_DIALOG);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setMultiSelectionEnabled(false);

        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            filenameField.setText(fc.getSelectedFile().toString());
        }
    }
    
    /**
     * 設定
     */
    boolean set() {
        // 0: クリップボード, 1: ファイル
        int mode = -1;
        if (ClipBoardRadioButton.isSelected()) {
            mode = 0;
        } else if (FileRadioButton.isSelected()) {
            mode = 1;
        }
        String fileName = filenameField.getText();
        File fileObj = new File(fileName);
        if (mode == 1) {
            if (! fileObj.isDirectory()) {
                return false;
            }
        }
        
        String prefix = prefixField.getText();
        JAMManager.setScreenshotEnable(mode);
        JAMManager.setScreenshotPath(new StringBuffer().append(fileName).append('\u0000').toString().getBytes());
        if (JAMManager.setScreenshotPrefix(new StringBuffer().append(prefix).append('\u0000').toString().getBytes()) == 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * ItemEventを処理
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getItemSelectable() == ClipBoardRadioButton) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                filenameField.setEnabled(false);
                fileSelButton.setEnabled(false);
                prefixField.setEnabled(false);
            } else {
                filenameField.setEnabled(true);
                fileSelButton.setEnabled(true);
                prefixField.setEnabled(true);
            }
        } else if (e.getItemSelectable() == FileRadioButton) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                filenameField.setEnabled(true);
                fileSelButton.setEnabled(true);
                prefixField.setEnabled(true);
            } else {
                filenameField.setEnabled(false);
                fileSelButton.setEnabled(false);
                prefixField.setEnabled(false);
            }
        }
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * ドキュメント変更を通知。
     * @param de DocumentEvent
     */
    public void insertUpdate(DocumentEvent de) {
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * removeUpdateを受信。
     * @param de DocumentEvent
     */
    public void removeUpdate(DocumentEvent de) {
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * changedUpdateを受信。
     * @param de DocumentEvent
     */
    public void changedUpdate(DocumentEvent de) {
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }
}
