/*
 * Dialog that asks for a project home directory and a project name, then builds a new project
 * through the parent MainWindow. The name field and the Make, Select and Cancel buttons carry the
 * action commands "make", "select" and "cancel", matching this class's methods, and all share one
 * ActionDispatcher. make() validates the name, then saves the settings, ADF and SDF in that order,
 * stopping and closing the window as soon as the parent returns a negative result. On success it
 * creates src, res and sp folders, updates the project history and may start source generation.
 * projectHome is static, so every NewWindow instance shares it.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

/**
 * 新規プロジェクトを生成するための画面.
 * Window for generating a new project.
 *
 */
@SuppressWarnings("serial")
class NewWindow extends AbstractWindow {
	
	/**
	 * プロジェクト名入力フィールド
	 * text field for inputing project name
	 */
	private JTextField projectNameField;
	
	/**
	 * プロジェクトのパスを表示するラベル.
	 * Label for displaying the project path
	 */
	private JLabel projectPathLabel;
	
	/**
	 * プロジェクトのパスを指定して保持する.
	 * Specifies and holds the path of the project
	 */
	private static String projectHome;
	
	/**
	 * プロジェクト作成後に再生成するか否かの選択チェックボックス.
	 * Check box selecting whether to regenerate after the project is made
	 */
	private JCheckBox checkBox;
	
	/**
	 * NewWindowオブジェクトを生成する.<br>
	 * Generates a NewWindow object.
	 * @param c 親ウィンドウ(MainWindow)
	 */
    NewWindow(MainWindow c) {
    	// タイトルを指定して親クラスのコンストラクタを呼び出す.
    	// Specifies the title and calls the constructor of the parent class.
    	super(c, Resource.getString("NEW_WINDOW_TITLE"));
    	addWindowListener();
        Container cp = getContentPane();
        cp.setLayout(new BorderLayout());
        JLabel projectHomeLabel = new JLabel(Resource.getString("PROJECT_HOME"));
        // The path label starts with the parent's current project home, and select() later
        // replaces its text with the chosen directory.
        projectPathLabel = new JLabel(c.getProjectHome());
        JButton selectButton = new JButton(Resource.getString("FILE_SELECT"));
        selectButton.setMnemonic(KeyEvent.VK_R);
        JLabel sBlankLabel = new JLabel(" ");
        JLabel projectNameLabel = new JLabel(Resource.getString("PROJECT_NAME"));
        projectNameField = new JTextField(25);
        projectNameField.setDocument( new StringDocument( 64 ) );
        
        JButton makeButton = new JButton(Resource.getString("MAKE"));
        JButton exitButton = new JButton(Resource.getString("CANCEL"));
        // The check box starts selected, so make() calls parent.makeSource after creation unless
        // the user clears it.
        checkBox = new JCheckBox(Resource.getString("MAKE_CONTINUE"), true);
        // 各ボタンのアクションコマンドを指定する.
        // Specify the action command for each button.
        projectNameField.setActionCommand( "make" );
        selectButton.setActionCommand( "select" );
        // The name field uses the same "make" command, so pressing Enter in the field creates the
        // project just as clicking Make does.
        makeButton.setActionCommand( "make" );
        exitButton.setActionCommand( "cancel" );
        // A single dispatcher built with this window serves all four components and is told apart
        // only by their action commands.
        ActionDispatcher ad = new ActionDispatcher( this );
        // リスナを設定
        // Set a listener
        projectNameField.addActionListener( ad );
        selectButton.addActionListener( ad );
        makeButton.addActionListener( ad );
        exitButton.addActionListener( ad );
        // North holds the home row and the path, centre holds a separator and the name row, south
        // holds a separator, the check box and the two buttons.
        JPanel n_panel = new JPanel();
        JPanel n1_panel = new JPanel();
        JPanel c_panel = new JPanel();
        JPanel c1_panel = new JPanel();
        JPanel s_panel = new JPanel();
        JPanel s1_panel = new JPanel();
        JPanel s2_panel = new JPanel();
        n_panel.setLayout(new BorderLayout(3, 0));
        c_panel.setLayout(new BorderLayout(3, 0));
        s_panel.setLayout(new BorderLayout(3, 0));
        n1_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JSeparator js1 = new JSeparator(JSeparator.HORIZONTAL);
        c1_panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        s1_panel.setLayout(new FlowLayout(FlowLayout.CENTER));
        JSeparator js2 = new JSeparator(JSeparator.HORIZONTAL);
        s2_panel.setLayout(new FlowLayout(FlowLayout.CENTER));
        n1_panel.add( projectHomeLabel );
        n1_panel.add( selectButton );
        n_panel.add( BorderLayout.NORTH, n1_panel );
        // The blank label in WEST indents the path label beneath the home label and Select button
        // row.
        n_panel.add( BorderLayout.WEST, sBlankLabel );
        n_panel.add( BorderLayout.CENTER, projectPathLabel );
        c1_panel.add(projectNameLabel);
        c1_panel.add(projectNameField);
        c_panel.add(BorderLayout.NORTH, js1);
        c_panel.add(BorderLayout.CENTER, c1_panel);
        s1_panel.add(checkBox);
        s2_panel.add(makeButton);
        s2_panel.add(exitButton);
        s_panel.add(BorderLayout.NORTH, js2);
        s_panel.add(BorderLayout.CENTER, s1_panel);
        s_panel.add(BorderLayout.SOUTH, s2_panel);
        cp.add( BorderLayout.NORTH, n_panel );
        cp.add( BorderLayout.CENTER, c_panel );
        cp.add( BorderLayout.SOUTH, s_panel);
        // Because projectHome is static, it is reset from the parent on each construction so that
        // it matches the path label set above.
        projectHome = c.getProjectHome();
        setResizable(false);
        // pack() sizes the dialog from its components' preferred sizes, and setResizable(false)
        // above fixes that size.
        pack();
        projectNameField.requestFocus(); // プロジェクト名入力フィールドにフォーカスを設定する.Sets focus to the text field.
    }
    
    /**
     * "作成"ボタンが選択された時の処理を行う.<br>
     * Performs processing when the "Make" button is selected.
     */
    void make()
    {
        String projectName = projectNameField.getText();
        // The home is pushed to the parent before validation, so even a rejected name leaves the
        // parent set to the chosen home.
        parent.setProjectHome(projectHome); // プロジェクトのホームを親画面に設定するSets the home of the project to the parent screen.
        // Only an exactly empty name is rejected, and a name made only of spaces passes this
        // check.
        if( projectName.equals("") ) { // プロジェクト名が空欄
        	parent.showDialog( Resource.getString("PROJECT_NAME_WNG"), this, 
        			JOptionPane.WARNING_MESSAGE );
        	return;
        } else if( parent.checkProjectExists( projectName ) ) { // プロジェクト名が既に存在
        	parent.showDialog( Resource.format("EXIST_PROJECT_WNG", projectName), this, 
        			JOptionPane.WARNING_MESSAGE );
        	return;
        }
        // Output is cleared only after both checks pass, so a warning leaves earlier output in
        // place.
        parent.clearOutputText(); // 出力をクリアするClears the output 
        // プロジェクトを生成する. Generate the project
        System.out.println(Resource.format("MAKE_PROJECT", projectName)); 
        // 設定を保存する.Saves the settings
        Setting pSetting = new Setting();
        pSetting.setProperty("adfUrl", "");
        pSetting.setProperty("launchType", String.valueOf(0));
        pSetting.setProperty("sentMailMax", "50");
        pSetting.setProperty("receivedMailMax", "200");
        pSetting.setProperty("phoneBookEntry", "10");
        pSetting.setProperty("groupEntry", "10");
        pSetting.setProperty("bookmarkEntry", "10");
        pSetting.setProperty("dtvScheduleMax", "50");
        pSetting.setProperty("accelerationDataMax", "20");
        pSetting.setProperty("launchTime", "1@1999/11//9/9/9;4@//2//2/2;8@///1/12/0;16@/6//1/15/30;");
        pSetting.setProperty("launchTimeMax", "4");
        pSetting.setProperty("useChat", "false");
        pSetting.setProperty("cameraDevice", "1");
        pSetting.setProperty("cameraFrameRate", "15");
        pSetting.setProperty("sound3dResource", "4");
        pSetting.setProperty("simultaneousWithBuild", "false");
        pSetting.setProperty("linkHttpHeader", "false");
        pSetting.setProperty("xDcmMove", "0000");
        pSetting.setProperty("appMoveInfo", "false");
        pSetting.setProperty("moveFromOtherTerm", "false");
        // Settings, ADF and SDF are saved in this order. A negative result at any step prints an
        // error and closes the window, and nothing already saved is removed here.
        int ret = parent.saveProjectSetting( projectName, pSetting ); 
        if ( ret < 0 ) { 
            System.err.println(Resource.getString("MAKE_PROJECT_ERR")); 
            parent.closeWindow(this); 
            return; 
        }
        // ADFを生成する Generate an ADF
        ADF adf = new ADF();
        // The package name is derived from the project name; for example, "Game" gives "Game.jar".
        adf.setProperty("PackageURL", projectName + ".jar");
        adf.setProperty("LastModified", getDate());
        ret = parent.saveProject( projectName, adf ); 
        if ( ret < 0 ) { 
            System.err.println(Resource.getString("MAKE_PROJECT_ERR")); 
            parent.closeWindow(this); 
            return; 
        }
        // SDFを生成する．Generate an SDF.
        SDF sdf = new SDF();
        sdf.setProperty("Sts", "0");
        // The SDF copies the ADF's PackageURL so both refer to the same jar, and both properties
        // are set before parseSDF reads the ADF.
        sdf.setProperty("PackageURL", adf.getProperty("PackageURL"));
        sdf.parseSDF(adf); 
        ret = parent.saveSdf( projectName, sdf ); 
        if ( ret < 0 ) { 
            System.err.println(Resource.getString("MAKE_PROJECT_ERR")); 
            parent.closeWindow(this); 
            return; 
        }
        // The parent receives the project only after all three saves have succeeded.
        parent.setProject(projectName, adf, sdf); 
        // フォルダ生成Generate folders
        String project_src =  parent.getProjectPath(projectName) + File.separator + "src";
        String project_res =  parent.getProjectPath(projectName) + File.separator + "res";
        String project_sp =  parent.getProjectPath(projectName) + File.separator + "sp";
        File sfile = new File( project_src );
        File rfile = new File( project_res );
        File spfile = new File( project_sp );
        // mkdirs also creates any missing parent directories, and its boolean results are not
        // read.
        sfile.mkdirs();
        rfile.mkdirs();
        spfile.mkdirs();
        System.out.println(Resource.getString("FINISH_MAKE_PROJECT")); 
        System.out.println(Resource.format("SRC_LOCATION", project_src)); 
        System.out.println(Resource.format("RESOURCE_LOCATION", project_res)); 
        System.out.println(Resource.format("SP_LOCATION", project_sp));
        
        // プロジェクト履歴を更新 Update the history of the project
        parent.setProjectHistory(projectHome, projectName);
        // プロジェクト生成と同時に再生成
        // Regenerated at the same time when the project is generated
        if ( checkBox.isSelected() ) {
            parent.makeSource(projectName);
        }
        // The window closes on success as well, after the optional source generation has returned.
        this.parent.closeWindow(this);
    }
    
    /**
     * "選択"ボタンが選択された時の処理を行う.<br>
     * Performs processing when the "Select" button is selected.
     */
    void select() {
        // The chooser opens at the shared projectHome and accepts a single directory only.
        JFileChooser chooser = new JFileChooser(projectHome);
        chooser.setDialogTitle(Resource.getString("PROJECT_HOME_DIALOG"));
        chooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setMultiSelectionEnabled(false);
        chooser.setFileFilter(null);
        int ret = chooser.showOpenDialog(this);
        // Only APPROVE_OPTION changes anything, so a cancel or an error leaves the home, the label
        // and the parent unchanged.
        switch (ret) {
        case JFileChooser.APPROVE_OPTION: // "OK"ボタンが選択された場合.Triggers when the "OK" button was selected.
        	// The static field, the label and the parent are updated together, so make() and later
        	// dialogs use the same directory.
        	projectHome = chooser.getSelectedFile().getAbsolutePath();
        	projectPathLabel.setText(projectHome);
        	parent.setProjectHome(projectHome);
        	break;
        }
    }
    
    /**
     * "終了"ボタンが選択された時の処理を行う.<br>
     * Performs processing when the "Cancel" button is selected.
     */
    void cancel()
    {
        // Cancel closes without creating anything, although a directory chosen earlier through
        // select() has already been passed to the parent.
        parent.closeWindow( this );
    }
    
    /**
     * 日付情報を返す.
     * returns date information.
     * @return current date in "EEE, dd MMM yyyy HH:mm:ss" format
     */
	private String getDate() {
		final int offset = 60 * 60 * 1000;
		// Day and month names come from Environment.getLocale(), and HH gives 24-hour time in the
		// JVM's default time zone.
		SimpleDateFormat format = 
				new SimpleDateFormat( "EEE, dd MMM yyyy HH:mm:ss" , Environment.getLocale() );
		return format.format(new Date());
	}
}
