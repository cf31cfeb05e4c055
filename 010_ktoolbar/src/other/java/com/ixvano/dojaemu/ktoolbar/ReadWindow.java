/*
 * Dialog for choosing a project home directory, listing its projects in a ReadWindowTable,
 * narrowing the list with a text filter, and reading the chosen project into the parent
 * MainWindow. projectHome and preProjectHome are static and reset from the parent each time a
 * window is constructed. select changes projectHome and the parent's project home at once, and
 * cancel restores preProjectHome. The window size is loaded from JAMManager at construction, saved
 * back on each resize after the first, and applied by the setVisible override every time the
 * window is shown or hidden.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * プロジェクト読み込み用ウィンドウクラス<br>
 * <br>
 */
class ReadWindow extends AbstractWindow {

    /** ウィンドウの初期の幅 */
    private final int DEFAULT_WIDTH = 600;
    /** ウィンドウの初期の高さ */
    private final int DEFAULT_HEIGHT = 307;
    /** 最下部ボタンの幅 */
    private final int BOTTOM_BUTTON_WIDTH = 90;
    /** 最下部ボタンの高さ */
    private final int BOTTOM_BUTTON_HEIGTH = 25;

    /** プロジェクトパス */
    private JLabel projectPathLabel;
    /** プロジェクトテーブル */
    private ReadWindowTable projectTable;
    /** プロジェクトホーム */
    private static String projectHome;
    /** プレプロジェクトホーム */
    private static String preProjectHome;

    /** ウィンドウの幅 */
    private int windowWidth = 0;
    /** ウィンドウの高さ */
    private int windowHeight = 0;

    /**
     * ComponentAdapterでのフラグ<br>
     * 開く動作のときにコンポーネントイベントが発生するが、これは無視する
     */
    private boolean firstEvent = false;

    /** フィルタテキストフィールドの幅 */
    private static final int TEXT_WIDTH = 30;
    /** フィルタ名を入力するテキストフィールド */
    private JTextField filterTextField;

    /**
     * コンストラクタ
     * @param mInstance 親のMainWindow
     */
    ReadWindow(MainWindow mInstance) {
        // 読み込み用ウィンドウ生成
        super(mInstance, Resource.getString("READ_WINDOW_TITLE"));
        this.addWindowListener();

        // ウィンドウ大きさのリスナー
        this.addComponentListener(new ComponentAdapter() {
            // The first resize event, fired as the window opens, only sets firstEvent; later
            // resizes store the new size through storeReadWindowSize.
            public void componentResized(ComponentEvent e) {
                // 開く動作のときにコンポーネントイベントが発生するが、これは無視する
                if (firstEvent) {
                    Component compoent = (Component) e.getComponent();
                    int width = compoent.getWidth();
                    int height = compoent.getHeight();
                    storeReadWindowSize(width, height);
                } else {
                    firstEvent = true;
                }
            }
        });
        // テーブル領域用ペイン
        Container cp = getContentPane();
        cp.setLayout(new BorderLayout());

        // preProjectHome keeps the starting directory so cancel can undo any change made by
        // select.
        projectHome = mInstance.getProjectHome();
        preProjectHome = projectHome;

        JPanel topPanel = new JPanel();
        JPanel centerPanel = new JPanel();
        JPanel bottomPanel = new JPanel();
        JPanel projectPathPanel = new JPanel(); // プロジェクトルートパス表示領域用パネル
        JPanel projectFilterPanel = new JPanel(); // プロジェクトフィルタ表示領域用パネル

        topPanel.setLayout(new BorderLayout(3, 0));
        centerPanel.setLayout(new BorderLayout(1, 2));
        projectPathPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
        projectFilterPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        // プロジェクトパス表示領域
        JLabel projectHomeLabel = new JLabel(Resource.getString("PROJECT_HOME")); // プロジェクトルートラベル
        projectPathLabel = new JLabel(mInstance.getProjectHome());
        JButton selectButton = new JButton(Resource.getString("FILE_SELECT")); // 選択ボタン
        selectButton.setMnemonic(KeyEvent.VK_R);
        JLabel spaceLabel = new JLabel(" ");

        // プロジェクト表示領域（テーブル）
        projectTable = new ReadWindowTable(projectHome);
        // The table starts with the parent's sort state, and read hands the table's sort state
        // back to the parent.
        projectTable.setSortStatus(mInstance.getSort());

        projectTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A left double-click, or the Enter key below, reads the selected project, the
                // same as the read button.
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    read();
                }
            }
        });

        projectTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    read();
                }
            }
        });

        JScrollPane scrollPane = new JScrollPane(projectTable);
        this.getContentPane().add(scrollPane);

        JButton readButton = new JButton(Resource.getString("READ2"));
        JButton cancelButton = new JButton(Resource.getString("CANCEL"));
        Dimension buttonSize = new Dimension(BOTTOM_BUTTON_WIDTH, BOTTOM_BUTTON_HEIGTH);
        readButton.setPreferredSize(buttonSize);
        cancelButton.setPreferredSize(buttonSize);
        // The action commands "select", "read" and "cancel" match the names of this class's
        // methods select, read and cancel.
        selectButton.setActionCommand("select");
        readButton.setActionCommand("read");
        cancelButton.setActionCommand("cancel");
        ActionDispatcher listener = new ActionDispatcher(this);
        selectButton.addActionListener(listener);
        readButton.addActionListener(listener);
        cancelButton.addActionListener(listener);
        bottomPanel.add(readButton); // 実行ボタン
        bottomPanel.add(cancelButton); // キャンセルボタン

        centerPanel.add(BorderLayout.NORTH, separator);
        centerPanel.add(BorderLayout.CENTER, scrollPane);
        // フィルタ
        JPanel filterPanel = new JPanel();
        JPanel selectPanel = new JPanel();
        JLabel filterLabel = new JLabel(Resource.getString("FILTER_TITLE"));
        filterTextField = new JTextField("", TEXT_WIDTH);
        filterTextField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Refilters on every key release, so the table follows the text as it is typed.
                filter();
            }
        });
        filterPanel.add(filterLabel);
        filterPanel.add(filterTextField);

        selectPanel.add(projectHomeLabel);
        selectPanel.add(selectButton);
        projectFilterPanel.setLayout(new BorderLayout(0, 3));

        projectFilterPanel.add(selectPanel, BorderLayout.WEST);
        projectFilterPanel.add(filterPanel, BorderLayout.EAST);

        topPanel.add(BorderLayout.NORTH, projectFilterPanel);
        topPanel.add(BorderLayout.WEST, spaceLabel);
        topPanel.add(BorderLayout.CENTER, projectPathLabel);

        cp.add(BorderLayout.NORTH, topPanel); // 選択領域
        cp.add(BorderLayout.CENTER, centerPanel); // テーブル領域
        cp.add(BorderLayout.SOUTH, bottomPanel); // ボタン領域
        // The size is loaded before the setVisible(false) call, which applies it through the
        // override.
        getReadWindowSize();
        this.setVisible(false);
    }

    /**
     * (読み込み用)ウィンドウの表示<br>
     * @param isVisible 表示/非表示
     */
    public void setVisible(boolean isVisible) {
        // A stored size is used only when both sides are positive; otherwise, including the -1
        // error value, the window takes 600 by 307.
        if (windowWidth > 0 && windowHeight > 0) {
            this.setSize(windowWidth, windowHeight);
        } else {
            this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
        }
        super.setVisible(isVisible);
    }

    /**
     * プロジェクトの読み込み<br>
     * @see ProjectFileReader#readProject
     */
    void read() {
        // 選択したプロジェクト名を取得
        String selectedProject = projectTable.getSelectedProject();
        ProjectFileReader pfr = new ProjectFileReader(parent);
        // Both a selected row and a non-null project name are required; otherwise a warning is
        // shown and the window stays open.
        if (projectTable.getSelectedRow() == -1 || selectedProject == null) {
            parent.showDialog(Resource.getString("SELECT_PROJECT_WNG"), this, 2);
            return;
        } else {
            // プロジェクトを読み込む
            parent.setProjectHome(ReadWindow.projectHome);
            // The project home and sort state reach the parent before the project is read and
            // added to its history, and the window closes only after that.
            parent.setSort(projectTable.getSortStatus());
            pfr.readProject(ReadWindow.projectHome, selectedProject);
            parent.setProjectHistory(projectHome, selectedProject);
            parent.closeWindow(this);
            return;
        }
    }

    /**
     * ウィンドウを閉じる処理
     */
    void cancel() {
        // Restores the directory the window opened with, since select already passed any new one
        // to the parent.
        parent.setProjectHome(preProjectHome);
        parent.closeWindow(this);
    }

    /**
     * プロジェクトパスの選択ボタンを押した際の「ファイルを選択」を開く処理
     * @see javax.swing.JFileChooser
     */
    void select() {
        // プロジェクトホーム選択表示
        JFileChooser pwfc = new JFileChooser(projectHome);
        pwfc.setDialogTitle(Resource.getString("PROJECT_HOME_DIALOG"));
        pwfc.setDialogType(JFileChooser.CUSTOM_DIALOG);
        // Only directories can be chosen, one at a time, and the chooser starts in the current
        // project home.
        pwfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        pwfc.setMultiSelectionEnabled(false);
        pwfc.setFileFilter(null);
        int selectvalue = pwfc.showOpenDialog(this);
        if (selectvalue == JFileChooser.APPROVE_OPTION) {
            // On approval the chosen absolute path becomes the static projectHome and is shown in
            // the label.
            ReadWindow.projectHome = pwfc.getSelectedFile().getAbsolutePath();
            projectPathLabel.setText(ReadWindow.projectHome);
            // Column widths are saved before the model is reset and restored after, so the user's
            // widths survive the reload.
            projectTable.saveColumnWidth();
            projectTable.resetModel(ReadWindow.projectHome);
            projectTable.loadColumnWidth();
            // The parent learns the new home at once; cancel puts back preProjectHome.
            parent.setProjectHome(ReadWindow.projectHome);
        }
    }

    /**
     * プロジェクトフィルタが変更されたときの処理
     */
    void filter() {
        String selectProject = null;
        int extNum = -1;
        String filterText = filterTextField.getText();
        // The current selection is taken before the model is rebuilt with the new filter text.
        selectProject = projectTable.getSelectedProject();
        projectTable.setFilterText(filterText);
        projectTable.saveColumnWidth();
        projectTable.resetModel(projectHome);
        projectTable.loadColumnWidth();
        // If the previously selected project is still listed it is selected again; if it was
        // filtered out, no row is reselected.
        extNum = projectTable.getProjectIndex(selectProject);
        if (extNum != -1) {
            projectTable.setProjectIndex(extNum);
        }
    }

    /**
     * プロジェクトフルパスから現在のプロジェクトを選択状態とするメソッド<br>
     * なければ無視<br>
     * @param currentProject メインウインドウなどから渡される現在選択されているプロジェクトのフルパス
     */
    public void selectCurrentProject(String currentProject) {
        int selectedrowIndex = -1;
        // A null path, or one not found in the table, leaves the selection unchanged.
        if (currentProject != null) {
            selectedrowIndex = projectTable.getProjectIndex(currentProject);
            if (selectedrowIndex != -1) {
                projectTable.setRowSelectionInterval(selectedrowIndex, selectedrowIndex);
            }
        }
    }

    /**
     * 読み込み用ダイアログウィンドウの幅、高さを取得する<br>
     * @see JAMManager#getReadWindowWidth
     * @see JAMManager#getReadWindowHeight
     */
    private void getReadWindowSize() {
        int errNum = -1;

        // 読み込み用ダイアログウィンドウの幅を取得する
        int width = JAMManager.getReadWindowWidth();
        // 読み込み用ダイアログウィンドウの高さを取得する
        int height = JAMManager.getReadWindowHeight();

        // -1 from either getter is treated as a read error and reported, but the values are still
        // stored, so setVisible falls back to the default size.
        if (width == errNum || height == errNum) {
            JOptionPane.showMessageDialog(this, Resource.getString("REGISTRY_READ_ERR"), Resource
                    .getString("ERR"), JOptionPane.ERROR_MESSAGE);
        }
        windowWidth = width;
        windowHeight = height;
    }

    /**
     * 読み込み用ダイアログウィンドウのサイズを保持する<br>
     * 初期サイズ(600, 307)より小さい場合は初期サイズを保持する<br>
     * @param width ウィンドウの幅
     * @param height ウィンドウの高さ
     * @see JAMManager#setReadWindowSize
     */
    private void storeReadWindowSize(int width, int height) {
        int errNum = -1;
        // If either side is below the default, both are reset, e.g. 700 by 250 becomes 600 by 307.
        if (width < DEFAULT_WIDTH || height < DEFAULT_HEIGHT) {
            width = DEFAULT_WIDTH;
            height = DEFAULT_HEIGHT;
        }

        int result = JAMManager.setReadWindowSize(width, height);
        // A -1 result is reported as an error, yet the size is still kept for this window.
        if (result == errNum) {
            JOptionPane.showMessageDialog(this, Resource.getString("REGISTRY_ERR"), Resource.getString("ERR"),
                    JOptionPane.ERROR_MESSAGE);
        }
        windowWidth = width;
        windowHeight = height;
    }
}
