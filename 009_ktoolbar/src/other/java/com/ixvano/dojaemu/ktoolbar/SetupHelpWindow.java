/*
 * Dialog for the paths used to open API documentation and PDFs: a browser executable, an API
 * documentation directory and a PDF tool executable. The constructor fills three text fields from
 * the main window's current values and gives each a chooser button; the chooser methods only
 * rewrite the matching field. save validates the fields and, only when all checks pass, pushes the
 * three values back to the main window and closes; cancel closes without pushing anything, so
 * edits are lost.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 設定ヘルプウィンドウを定義する Class.
 */
class SetupHelpWindow extends AbstractWindow {
    
    /** プロジェクトホームパス. */
    private static String projectHome;
    
    /** Main window. */
    private MainWindow parent;
    
    /** API ブラウザテキストフィールド. */
    private JTextField browserField;
    
    /** APIドキュメント格納パステキストフィールド. */
    private JTextField docpathField;

    /** PDFオープンツールパステキストフィールド. */
    private JTextField pdftoolField;
  
    /**
     * Creates a new <code>SetupHelpWindow</code> instance.
     *
     * @param parent MainWindow
     */
    SetupHelpWindow(MainWindow parent) {
        super(parent, Resource.getString("SETTING_HELP_WINDOW_TITLE"), true);
        this.addWindowListener();
        this.parent = parent;

        JLabel browserLabel = new JLabel(Resource.getString("API_OPEN_BROWSER"));
        JLabel docpathLabel = new JLabel(Resource.getString("API_STORING_DIR"));
        JLabel pdftoolLabel = new JLabel(Resource.getString("PDF_OPEN_TOOL"));
        
        // ボタン 
        AbstractButton setButton = new JButton(Resource.getString("SET"));
        AbstractButton cancelButton = new JButton(Resource.getString("CANCEL"));
        AbstractButton browserButton = new JButton(Resource.getString("BROWSER_SELECT"));
        // Mnemonics B, A and T let the three chooser buttons be pressed from the keyboard.
        browserButton.setMnemonic(KeyEvent.VK_B);
        AbstractButton docpathButton = new JButton(Resource.getString("DOCPATH_SELECT"));
        docpathButton.setMnemonic(KeyEvent.VK_A);
        AbstractButton pdftoolButton = new JButton(Resource.getString("PDFTOOL_SELECT"));
        pdftoolButton.setMnemonic(KeyEvent.VK_T);
        
        // フィールド
        browserField = new JTextField(24);
        // Each field starts with the parent's current value, which save writes back through the
        // matching setter.
        browserField.setText(parent.getApiBrowser());
        docpathField = new JTextField(24);
        docpathField.setText(parent.getDoc());
        pdftoolField = new JTextField(24);
        pdftoolField.setText(parent.getPdf());
        
        Container cp = this.getContentPane();
        cp.setLayout(new BorderLayout());

        //---------------------- API Browser
        Container browserPanel = new JPanel();
        Container browserLabelPanel = new JPanel();
        Container browserFieldPanel = new JPanel();
        browserPanel.setLayout(new BorderLayout());
        browserLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        browserLabelPanel.add(browserLabel);
        browserFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        browserFieldPanel.add(browserField);
        browserFieldPanel.add(browserButton);
        browserPanel.add("North", browserLabelPanel);
        browserPanel.add("South", browserFieldPanel);
        
        //---------------------- Docpath
        Container docpathPanel = new JPanel();
        Container docpathLabelPanel = new JPanel();
        Container docpathFieldPanel = new JPanel();
        docpathPanel.setLayout(new BorderLayout());
        docpathLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        docpathLabelPanel.add(docpathLabel);
        docpathFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        docpathFieldPanel.add(docpathField);
        docpathFieldPanel.add(docpathButton);
        docpathPanel.add("North", docpathLabelPanel);
        docpathPanel.add("South", docpathFieldPanel);
        
        //---------------------- PDF Tool
        Container pdftoolPanel = new JPanel();
        Container pdftoolLabelPanel = new JPanel();
        Container pdftoolFieldPanel = new JPanel();
        pdftoolPanel.setLayout(new BorderLayout());
        pdftoolLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        pdftoolLabelPanel.add(pdftoolLabel);
        pdftoolFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        pdftoolFieldPanel.add(pdftoolField);
        pdftoolFieldPanel.add(pdftoolButton);
        pdftoolPanel.add("North", pdftoolLabelPanel);
        pdftoolPanel.add("South", pdftoolFieldPanel);

        //---------------------- Button
        Container buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(setButton);
        buttonPanel.add(cancelButton);

        //---------------------- Main Panel
        Container fieldsPanel = new JPanel();
        fieldsPanel.setLayout(new BorderLayout());
        fieldsPanel.add("North", browserPanel);
        fieldsPanel.add("Center", docpathPanel);
        fieldsPanel.add("South", pdftoolPanel);
        
        cp.add("North", fieldsPanel);
        cp.add("South", buttonPanel);

        //---------------------- バインド
        browserButton.setActionCommand("selectb");
        docpathButton.setActionCommand("selects");
        pdftoolButton.setActionCommand("selectp");
        cancelButton.setActionCommand("cancel");
        setButton.setActionCommand("save");
        // Add actions
        ActionDispatcher ad = new ActionDispatcher(this);
        browserButton.addActionListener(ad);
        docpathButton.addActionListener(ad);
        pdftoolButton.addActionListener(ad);
        cancelButton.addActionListener(ad);
        setButton.addActionListener(ad);

        // The size is fixed and pack() runs last, after every component is added, so the dialog is
        // sized to its final contents.
        this.setResizable(false);
        SetupHelpWindow.projectHome = parent.getProjectHome();
        pack();
    }

    /**
     * Save button 実行アクション.
     */
    void save() {
    	
        String browser = this.browserField.getText();
        String docpath = this.docpathField.getText();
        String pdftool = this.pdftoolField.getText();
        // API項目チェック
        if (browser.trim().length() != 0 || docpath.trim().length() != 0) {
        	// apiCheck returns true on failure, after showing a warning; returning here leaves the
        	// dialog open with its text unchanged.
        	if (this.apiCheck(browser, docpath)) {
        		return;
        	}
        }
        // The PDF tool is optional and checked on its own; a non-blank value must name an existing
        // file.
        if (pdftool.trim().length() != 0) {
	        // PDF項目チェック
	    	if (this.pdfCheck(pdftool)) {
	    		return;
	    	}
            
        }
    	
        // MainWindowのテキストフィールドへ書き込み
        parent.setApiBrowser(browser);
        parent.setDoc(docpath);
        parent.setPdf(pdftool);
        // Windowを閉じる
        parent.closeWindow(this);
    }	
    
    /**
     * API項目のバリデーションチェック
     * @param browser テキストフィールドのブラウザ起動ファイルパス
     * @param docpath テキストフィールドのAPI格納パス
     */
    private boolean apiCheck(String browser, String docpath) {
        // Checks run in a fixed order and stop at the first failure, so at most one warning is
        // shown: blank browser, browser not an existing file, blank document path, document path
        // not an existing directory. For example a blank browser with docpath /docs warns only
        // about the browser.
        if (browser.trim().length() == 0) {
            try {
                parent.showDialog(Resource.format("SPECIFIED_VAL_WNG",
                        Resource.getString("API_OPEN_BROWSER")), this, JOptionPane.WARNING_MESSAGE);
            } catch (Exception ex) {
                // A failure while showing the warning is only printed; the method still reports
                // failure so save keeps the dialog open.
                ex.printStackTrace();
            }
            return true;
        }

        if (!(new File(browser)).isFile()) {
            try {
                parent.showDialog(Resource.getString("BRO_VAL_WNG"), this, JOptionPane.WARNING_MESSAGE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }
        

        if (docpath.trim().length() == 0) {
            try {
                parent.showDialog(Resource.format("SPECIFIED_VAL_WNG",
                Resource.getString("API_STORING_DIR")), this, JOptionPane.WARNING_MESSAGE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }


        if (!(new File(docpath)).isDirectory()) {
            try {
                parent.showDialog(Resource.getString("DOCPATH_VAL_WNG"), this, JOptionPane.WARNING_MESSAGE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }

        return false;
    }

    /**
     * PDF項目のバリデーションチェック
     * @param pdftool PDFオープンツールのファイルパス
     */
    private boolean pdfCheck(String pdftool) {
        // Returns true, after a warning, when pdftool does not name an existing file; false means
        // the value passed.
        if (!(new File(pdftool)).isFile()) {
            try {
                parent.showDialog(Resource.getString("PDFTOOL_VAL_WNG"), this, JOptionPane.WARNING_MESSAGE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Cancel button 実行アクション.
     */
    void cancel() {
        // Closes without calling any parent setter, so edits in the three fields are dropped.
        this.parent.closeWindow(this);
    }
	
    /**
     * API Browser Chooser ダイアログ呼び出しアクション.
     */
	void selectb() {
        // The chooser opens at the absolute form of the current field text; for an empty field,
        // new File("") resolves to the working directory.
        String filePath = this.browserField.getText();
        JFileChooser fileChooser = new JFileChooser((new File(filePath)).getAbsolutePath());
        fileChooser.setDialogTitle(Resource.getString("API_OPEN_BROWSER"));
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Selection is limited to single files passing BroFileFilter; the chosen path replaces the
        // field text only on approval, so Cancel in the chooser leaves it unchanged.
        fileChooser.setFileFilter(new BroFileFilter());
        fileChooser.setMultiSelectionEnabled(false);
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            this.browserField.setText(fileChooser.getSelectedFile().toString());
        }
    }
	/**
	 * Docpath Chooser ダイアログ呼び出しアクション.
	 */
    void selects() {
        String filePath = this.docpathField.getText();
        JFileChooser fileChooser = new JFileChooser((new File(filePath)).getAbsolutePath());
        fileChooser.setDialogTitle(Resource.getString("API_STORING_DIR"));
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        // Directories only and no filter, matching apiCheck, which accepts the document path only
        // if it is an existing directory.
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooser.setFileFilter(null);
        fileChooser.setMultiSelectionEnabled(false);
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            this.docpathField.setText(fileChooser.getSelectedFile().toString());
        }
    }

    /**
     * PDF Open Tool Chooser ダイアログ呼び出しアクション.
     */
    void selectp() {
        String filePath = this.pdftoolField.getText();
        JFileChooser fileChooser = new JFileChooser((new File(filePath)).getAbsolutePath());
        fileChooser.setDialogTitle(Resource.getString("PDF_OPEN_TOOL"));
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Same flow as selectb, but filtered with PdfFileFilter.
        fileChooser.setFileFilter(new PdfFileFilter());
        fileChooser.setMultiSelectionEnabled(false);
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            this.pdftoolField.setText(fileChooser.getSelectedFile().toString());
        }

    }
    
}
