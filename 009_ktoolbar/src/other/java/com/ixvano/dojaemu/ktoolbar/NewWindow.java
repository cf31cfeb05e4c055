/*
 * Builds a dialog that creates a new project: the user picks a home directory and types a name,
 * and make() saves a project setting, an ADF and an SDF through MainWindow, then creates the src,
 * res and sp directories. The name field and the three buttons all send their commands to one
 * ActionDispatcher built on this window, and the command strings "make", "select" and "cancel"
 * match the method names below. The static projectHome carries the chosen directory from select()
 * to make(). The constructor resets it from the parent each time, so a choice only reaches the
 * parent when make() runs.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 新規プロジェクト作成ダイアログ。
 */
class NewWindow extends AbstractWindow {

    /** プロジェクト名入力フィールド。 */
    private JTextField projectNameField;

    /** プロジェクトホームのパス表示ラベル。 */
    private JLabel projectPathLabel;

    /** 新規プロジェクト作成時のカレントディレクトリを示す文字列。 */
    private static String projectHome;

    /**
     * コンストラクタ。
     *
     * @param parent メインウィンドウ
     */
    NewWindow(MainWindow parent) {
        super(parent, Resource.getString("NEW_WINDOW_TITLE"));

        addWindowListener();

        Container c = getContentPane();
        c.setLayout(new BorderLayout());
        JLabel msg1Label = new JLabel(Resource.getString("PROJECT_HOME"));
        projectPathLabel = new JLabel(parent.getProjectHome());
        JButton selectButton = new JButton(Resource.getString("FILE_SELECT"));
        selectButton.setMnemonic(('R'));

        JLabel dammyLabel = new JLabel(" ");
        JLabel msg2Label = new JLabel(Resource.getString("PROJECT_NAME"));
        // Pressing Enter in this field sends the same "make" command as the make button, so Enter
        // alone creates the project.
        projectNameField = new JTextField(25);
        JButton makeButton = new JButton(Resource.getString("MAKE"));
        JButton cancelButton = new JButton(Resource.getString("CANCEL"));

        projectNameField.setActionCommand("make");
        selectButton.setActionCommand("select");
        makeButton.setActionCommand("make");
        cancelButton.setActionCommand("cancel");

        ActionDispatcher actionDispatcher = new ActionDispatcher(this);

        projectNameField.addActionListener(actionDispatcher);
        selectButton.addActionListener(actionDispatcher);
        makeButton.addActionListener(actionDispatcher);
        cancelButton.addActionListener(actionDispatcher);

        JPanel northSubPanel = new JPanel();
        JPanel northSubPanel2 = new JPanel();
        JPanel centerSubPanel = new JPanel();
        JPanel centerSubPanel2 = new JPanel();
        JPanel southSubPanel = new JPanel();

        northSubPanel.setLayout(new BorderLayout(3, 0));
        centerSubPanel.setLayout(new BorderLayout(3, 0));
        northSubPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        centerSubPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

        northSubPanel2.add(msg1Label);
        northSubPanel2.add(selectButton);
        northSubPanel.add(BorderLayout.NORTH, northSubPanel2);
        // The blank label fills the west slot so the path label in the centre sits indented under
        // the directory row.
        northSubPanel.add(BorderLayout.WEST, dammyLabel);
        northSubPanel.add(BorderLayout.CENTER, projectPathLabel);

        centerSubPanel2.add(msg2Label);
        centerSubPanel2.add(projectNameField);

        centerSubPanel.add(BorderLayout.NORTH, separator);
        centerSubPanel.add(BorderLayout.CENTER, centerSubPanel2);

        southSubPanel.add(makeButton);
        southSubPanel.add(cancelButton);

        c.add(BorderLayout.NORTH, northSubPanel);
        c.add(BorderLayout.CENTER, centerSubPanel);
        c.add(BorderLayout.SOUTH, southSubPanel);

        // Resets the shared static value, so a directory picked in an earlier dialog that was
        // cancelled does not carry over.
        projectHome = parent.getProjectHome();

        pack();
    }

    /**
     * プロジェクト作成時にスレッドから呼ばれる。
     * プロジェクトを作成するためのファイル書き込み処理を行う。
     * 失敗時にはダイアログ表示を行う。
     */
    void make() {
        String projectName = projectNameField.getText();
        // The home directory is written to the parent before the name is checked, so a directory
        // picked with select() is kept even when creation stops on an empty or duplicate name.
        parent.setProjectHome(projectHome);

        // Only the exact empty string is rejected; a name made of spaces is not trimmed and goes
        // on to the existence check.
        if (projectName.equals("")) {
            parent.showDialog(Resource.getString("PROJECT_NAME_WNG"), this,
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (parent.checkProjectExists(projectName)) {
            parent.showDialog(Resource.format("EXIST_PROJECT_WNG", projectName), this,
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        parent.clearOutputText();
        System.out.println(Resource.format("MAKE_PROJECT", projectName));

        // プロジェクト設定の作成
        Setting setting = new Setting();
        // Default values for a new project; launchType 0 and these mail, phone book, group and
        // bookmark limits are the starting values that the project setting file receives.
        setting.setProperty("adfUrl", "");
        setting.setProperty("launchType", String.valueOf(0));
        setting.setProperty("sentMailMax", "50");
        setting.setProperty("receivedMailMax", "200");
        setting.setProperty("phoneBookEntry", "10");
        setting.setProperty("groupEntry", "10");
        setting.setProperty("bookmarkEntry", "10");

        setting.setProperty("launchTime",
            "1@1999/11//9/9/9;4@//2//2/2;;;");
        setting.setProperty("launchTimeMax", "4");
        setting.setProperty("useChat", "false");
        // Each of the three saves is checked for a negative result; on failure a message goes to
        // standard error, the dialog closes and the later steps are skipped, while whatever
        // earlier steps wrote stays on disk.
        if (parent.saveProjectSetting(projectName, setting) < 0) {
            System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
            parent.closeWindow(this);
            return;
        }

        // ADFの作成
        ADF adf = new ADF();
        // The package URL is the project name plus ".jar", for example "Game" gives "Game.jar".
        adf.setProperty("PackageURL", projectName + ".jar");
        adf.setProperty("LastModified", getDate());
        if (parent.saveProject(projectName, adf) < 0) {
            System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
            parent.closeWindow(this);
            return;
        }

        // sdfの生成
        SDF sdf = new SDF();
        sdf.setProperty("Sts", "0");
        // The SDF copies PackageURL from the ADF so both descriptors name the same jar, and then
        // parseSDF reads the rest of the ADF.
        sdf.setProperty("PackageURL", adf.getProperty("PackageURL"));
        sdf.parseSDF(adf);
        if (parent.saveSdf(projectName, sdf) < 0) {
            System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
            parent.closeWindow(this);
            return;
        }

        // プロジェクトコンボボックスの更新
        parent.setProject(projectName, adf, sdf);

        String srcPath = parent.getProjectPath(projectName) + File.separator + "src";
        String resPath = parent.getProjectPath(projectName) + File.separator + "res";
        String spPath = parent.getProjectPath(projectName) + File.separator + "sp";
        File srcFile = new File(srcPath);
        File resFile = new File(resPath);
        File spFile = new File(spPath);
        // mkdirs also creates any missing parent directories; its boolean results are not checked,
        // so the success messages below are printed either way.
        srcFile.mkdirs();
        resFile.mkdirs();
        spFile.mkdirs();

        System.out.println(Resource.getString("FINISH_MAKE_PROJECT"));
        System.out.println(Resource.format("SRC_LOCATION", srcPath));
        System.out.println(Resource.format("RESOURCE_LOCATION", resPath));
        System.out.println(Resource.format("SP_LOCATION", spPath));
        parent.closeWindow(this);
    }

    /**
     * プロジェクトディレクトリ選択時にスレッドから呼ばれる。
     * プロジェクトディレクトリ選択ダイアログを表示する。
     */
    void select() {
        JFileChooser fc = new JFileChooser(projectHome);
        fc.setDialogTitle(Resource.getString("PROJECT_HOME_DIALOG"));
        fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setMultiSelectionEnabled(false);

        fc.setFileFilter(null);
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The path changes only when the user approves; cancelling the chooser keeps the
            // previous directory and label.
            projectHome = fc.getSelectedFile().getAbsolutePath();
            projectPathLabel.setText(projectHome);
        }
    }

    /**
     * 中止ボタン押下時にスレッドから呼ばれる。
     */
    void cancel() {
        parent.closeWindow(this);
    }

    /**
     * 現在時刻をLastModified用の書式で取得する。
     *
     * @return 現在時刻の文字列
     */
    private String getDate() {
        int timezone = 60 * 60000;
        // Formats the current time with the emulator locale as abbreviated weekday, day,
        // abbreviated month, year and 24-hour time, with no time zone in the text.
        return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Environment.getLocale()).format(new Date());

    }
}
