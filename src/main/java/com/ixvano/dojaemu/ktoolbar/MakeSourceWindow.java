/*
 * Builds a dialog that creates a new Java source file in a chosen directory, optionally fills it
 * from a template, and then opens it in the configured editor. The name field and buttons send
 * "make", "select" and "cancel" to an ActionDispatcher built on this window, and these strings
 * match the method names here. The static sourcePath is reset from the current project's source
 * path in each constructor and changed by select(); make() reads it. make() creates the empty file
 * first and then calls makeTemplate(), which copies the chosen template line by line while
 * replacing the {DATE} and {CLASSNAME} placeholders.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

// 新規JAVAソースを作成するメソッドを保持する
// このメソッドでjavaファイルの雛型を生成が行われる。

/**
 * 新規ソース作成ウィンドウ。
 */
class MakeSourceWindow extends AbstractWindow {

    // 文字列置換キーワード(クラス名)
    private static final String CLASSNAME_KEYWORD = "{CLASSNAME}";

    // クラス名キーワード文字長
    private static final int CLASSNAME_KEYWORD_LEN = CLASSNAME_KEYWORD.length();

    /**
     * Placeholder replaced by the creation time in each template line; its length is used to cut
     * it out of the line.
     */
    private static final String DATE_KEYWORD = "{DATE}";

    private static final int DATE_KEYWORD_LEN = DATE_KEYWORD.length();

    /**
     * Template file names, looked up in the lib directory under the emu.home system property.
     */
    private static final String KEYWORD_TEMP_IAPPLI = "IApplication.txt";

    private static final String KEYWORD_TEMP_MAPPLI = "MApplication.txt";

    /** ソースファイル名。 */
    private JTextField sourceNameField;

    /** ソースディレクトリパス。 */
    private JLabel sourcePathLabel;

    /** テンプレートファイル作成フラグ。 初期値はtrue。 */
    private JCheckBox templateCheckBox;

    /**
     * The selected index chooses the template: index 0 uses the IApplication template, and any
     * other index uses the MApplication template.
     */
    private JComboBox superClassBox;

    /** 新規ソース作成時のカレントディレクトリを示す文字列。 */
    private static String sourcePath;

    /**
     * コンストラクタ。
     *
     * @param parent メインウィンドウ
     */
    MakeSourceWindow(MainWindow parent) {
        super(parent, Resource.getString("SOURCE_WINDOW_TITLE"));
        
        addWindowListener();
        // Reset on every construction, so a directory picked in an earlier dialog does not carry
        // over.
        sourcePath = parent.getSourcePath(parent.getProjectName());
        Container c = getContentPane();
        c.setLayout(new BorderLayout());
        JLabel msg1Label = new JLabel(Resource.getString("SOURCE_PATH"));
        sourcePathLabel = new JLabel(sourcePath);
        JButton selectButton = new JButton(Resource.getString("FILE_SELECT"));
        selectButton.setMnemonic(('R'));
        JLabel dammyLabel = new JLabel(" ");
        JLabel msg2Label = new JLabel(Resource.getString("SOURCE_NAME"));
        sourceNameField = new JTextField(25);
        templateCheckBox = new JCheckBox();
        JLabel msg3Label = new JLabel(Resource.getString("CREATE_TEMPLATE"));
        superClassBox = new JComboBox();
        superClassBox.addItem(Resource.getString("IAPPLICATION"));
        superClassBox.addItem(Resource.getString("MAPPLICATION"));
        superClassBox.setSelectedIndex(0);
        JButton makeButton = new JButton(Resource.getString("MAKE"));
        JButton cancelButton = new JButton(Resource.getString("CANCEL"));

        // Enter in the name field sends the same "make" command as the make button.
        sourceNameField.setActionCommand("make");
        selectButton.setActionCommand("select");
        makeButton.setActionCommand("make");
        cancelButton.setActionCommand("cancel");

        ActionDispatcher actionDispatcher = new ActionDispatcher(this);

        sourceNameField.addActionListener(actionDispatcher);
        selectButton.addActionListener(actionDispatcher);
        makeButton.addActionListener(actionDispatcher);
        cancelButton.addActionListener(actionDispatcher);

        JPanel northSubPanel = new JPanel();
        JPanel northSubPanel2 = new JPanel();
        JPanel centerSubPanel = new JPanel();
        JPanel centerSubPanel2 = new JPanel();
        JPanel southSubPanel = new JPanel();
        JPanel southSubPanel2 = new JPanel();

        northSubPanel.setLayout(new BorderLayout(3, 0));
        centerSubPanel.setLayout(new BorderLayout(3, 0));
        northSubPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        centerSubPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        southSubPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        northSubPanel2.add(msg1Label);
        northSubPanel2.add(selectButton);
        northSubPanel.add(BorderLayout.NORTH, northSubPanel2);
        northSubPanel.add(BorderLayout.WEST, dammyLabel);
        northSubPanel.add(BorderLayout.CENTER, sourcePathLabel);
        centerSubPanel2.add(msg2Label);
        centerSubPanel2.add(sourceNameField);
        southSubPanel2.add(templateCheckBox);
        southSubPanel2.add(msg3Label);
        southSubPanel2.add(superClassBox);
        centerSubPanel.add(BorderLayout.NORTH, separator);
        centerSubPanel.add(BorderLayout.CENTER, centerSubPanel2);
        centerSubPanel.add(BorderLayout.SOUTH, southSubPanel2);
        southSubPanel.add(makeButton);
        southSubPanel.add(cancelButton);

        c.add(BorderLayout.NORTH, northSubPanel);
        c.add(BorderLayout.CENTER, centerSubPanel);
        c.add(BorderLayout.SOUTH, southSubPanel);
        // テンプレートファイルの作成を初期状態で有効にする
        templateCheckBox.setSelected(true);

        pack();
    }

    /**
     * ソース作成時に呼ばれる。
     * 指定ファイルの新規作成・テンプレートファイルの作成・テキストエディタの起動を行う。
     * 各処理失敗時には、ダイアログ表示を行う。
     */
    void make() {
        // The trimmed text is the file name, and also the class name unless it ends in .java.
        String str = sourceNameField.getText().trim();
        String className = str;

        if (str.length() == 0) {
            parent.showDialog(Resource.format("EMP_VAL_WNG", Resource.getString("SOURCE_NAME")),
                this, JOptionPane.WARNING_MESSAGE);
            return;
        }

        // The suffix test ignores case. "Foo" becomes file "Foo.java" with class "Foo". "Foo.JAVA"
        // keeps that file name, and its last 5 characters are cut off to give class "Foo".
        if (!str.toLowerCase().endsWith(".java")) {
            str = str + ".java";
        } else {
            className = className.substring(0, className.length() - 5);
        }

        String sourceFileName = sourcePath + File.separator + str;

        File sourceFile = new File(sourceFileName);
        try {
            // An existing file is never overwritten; the user is warned and the dialog stays open.
            if (sourceFile.exists()) {
                parent.showDialog(Resource.format("SOURCE_EXISTS_WNG", sourceFileName),
                    this, JOptionPane.WARNING_MESSAGE);
                return;
            }

            // Creation errors such as a missing directory or lack of permission land in the catch
            // and show the cannot-create warning.
            sourceFile.createNewFile();
        } catch (Exception e) {
            parent.showDialog(Resource.format("CANNOT_SOURCE_WNG", sourceFileName),
                this, JOptionPane.WARNING_MESSAGE);
            return;
        }

        // With the box unchecked the new file is left empty.
        if (templateCheckBox.isSelected()) {
            if (!makeTemplate(sourceFile, className)) {
                parent.showDialog(Resource.format("CANNOT_SOURCE_WNG", sourceFileName),
                    this, JOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        // The dialog closes before the editor starts, so a launch failure is reported after the
        // window is gone.
        parent.closeWindow(this);

        // Passing an array keeps the editor path and file name as separate arguments, so spaces
        // inside either are not split.
        String[] cmdLine = { parent.getEditor(), sourceFileName };
        Runtime runtime = Runtime.getRuntime();
        try {
            // exec starts the editor without waiting for it to finish.
            runtime.exec(cmdLine);
        } catch (Exception e) {
            parent.showDialog(Resource.getString("NOT_EXEC_WNG"), this, JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * ディレクトリ選択時にスレッドから呼ばれる。
     * ディレクトリ選択ダイアログを表示する。
     */
    void select() {
        JFileChooser fc = new JFileChooser(sourcePath);
        fc.setDialogTitle(Resource.getString("SOURCE_MAKE_DIALOG"));
        fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setMultiSelectionEnabled(false);
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            sourcePath = fc.getSelectedFile().getAbsolutePath();
            sourcePathLabel.setText(sourcePath);
        }
    }

    /**
     * 中止ボタン押下時にスレッドから呼ばれる。
     */
    void cancel() {
        parent.closeWindow(this);
    }

    /**
     * テンプレートファイルの作成を行う。
     *
     * @param sourceFile  テンプレートの内容を書き込むソースファイル
     * @param className 作成するクラス名
     *
     * @return 処理が成功した場合はtrue、失敗した場合はfalse
     */
    private boolean makeTemplate(File sourceFile, String className) {

        int classId = superClassBox.getSelectedIndex();
        
        String line;
        BufferedWriter writer = null;
        BufferedReader reader = null;

        try {
            Calendar now = Calendar.getInstance();
            // Format used for {DATE}, giving year/month/day and 24-hour hour:minute.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            String dateString = dateFormat.format(now.getTime());
            // The writer and the reader both use the platform default character encoding, so the
            // template's bytes are read and written in that encoding.
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                sourceFile.toString())));
            String target;
            if (classId == 0)
            {
                target = System.getProperty("emu.home") + File.separator + "lib" + File.separator + KEYWORD_TEMP_IAPPLI;
            }
            else
            {
                target = System.getProperty("emu.home") + File.separator + "lib" + File.separator + KEYWORD_TEMP_MAPPLI;
            }
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(
                target)));

            int startLength = 0;
            int endLength = 0;
            int index = 0;
            while ((line = reader.readLine()) != null) {

                // Every occurrence is replaced, not just the first, and dates are replaced before
                // class names within each line.
                while ((index = line.indexOf(DATE_KEYWORD)) != -1) {
                    line = line.substring(0, index) + dateString
                        + line.substring(index + DATE_KEYWORD_LEN);
                }
                while ((index = line.indexOf(CLASSNAME_KEYWORD)) != -1) {
                    line = line.substring(0, index) + className
                        + line.substring(index + CLASSNAME_KEYWORD_LEN);
                }

                // Each line ends in CRLF whatever the platform's line separator is.
                writer.write(line + "\r\n");
            }
            // Closing inside the try lets a flush failure return false; the closes in finally then
            // run again and ignore errors.
            writer.close();
            reader.close();
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception e) {
            }
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
            }
        }

        return true;
    }
}
