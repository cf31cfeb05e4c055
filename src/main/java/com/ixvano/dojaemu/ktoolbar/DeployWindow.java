/*
 * A Swing dialog for choosing where the project's built jar, jam and html files are deployed,
 * saving those choices to the project settings and copying the files there. The constructor takes
 * default source paths from the parent's project and current destinations from the parent, and
 * builds components only when enabledWindow is true. Without components, the same object still
 * runs saveSetting and deployFiles, with messages printed instead of shown in dialogs. Each
 * button's action command string equals the name of one of this class's methods. deploy runs
 * saveSetting first, then deployFiles: jar, then jam, then the jam package URL rewrite, then html,
 * stopping at the first failure.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class DeployWindow extends AbstractWindow{

	private Setting setting;
	/**
	 * When false, no components are created and every in* field stays null, so each read or write
	 * of a component is guarded by this flag.
	 */
	private boolean enabledWindow; //ウィンドウを活性化させるかどうか
	
	//3つのjlabel
	private JLabel labelPlaceOfJarFile;
	private JLabel labelPlaceOfJamFile;
	private JLabel labelPlaceOfHtmlFile;
	//3つの入力フィールド
	private JTextField inPlaceOfJar;
	private JTextField inPlaceOfJam;
	private JTextField inPlaceOfHtml;
	private JCheckBox inSimultaneousWithBuild;
	
	/**
	 * Destination paths, loaded from the parent and replaced by saveSetting with canonical file
	 * paths; an empty string skips validation and is saved as empty.
	 */
	private String placeOfJar;
	private String placeOfJam;
	private String placeOfHtml;
	private boolean simultaneousWithBuild;
	
	/**
	 * Ends with a separator, so a default name can be appended directly to form a source path.
	 */
	private String defaultPlace;
	private String defaultNameOfJar;
	private String defaultNameOfJam;
	private String defaultNameOfHtml;

	/**
	 * getDefaultPlace reads the project through parent, so it must run after the super
	 * constructor; both loads run before the early return, so a window without components still
	 * has source paths and settings.
	 */
	DeployWindow(MainWindow parent, Setting setting, boolean enabledWindow){
		
		super(parent, Resource.getString("DEPLOY_WINDOW_TITLE"));
		
		this.setting = setting;
		this.enabledWindow = enabledWindow;
		
        //pathの設定
		getDefaultPlace();
        //現在の設定をまず取得しておく
		getCurrentSetting();
		
		//ウィンドウを活性化しない場合は画面を構築しない
		if(this.enabledWindow == false) return;
		
		addWindowListener();
		
		Container contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		
		JPanel panelDimention = new JPanel();
		JPanel panelButton = new JPanel();
		
		//上のパネルに乗せるコンポーネントの設定
		
		//jarファイルの展開場所を選択するための文字列
		labelPlaceOfJarFile = new JLabel(
				Resource.format("DEPLOY_PLACE", Resource.getString("PLACE_OF_JAR")));
		//jamファイルの展開場所を選択するための文字列
		labelPlaceOfJamFile = new JLabel(
				Resource.format("DEPLOY_PLACE", Resource.getString("PLACE_OF_JAM")));
		//htmlファイルの展開場所を選択するための文字列
		labelPlaceOfHtmlFile = new JLabel(
				Resource.format("DEPLOY_PLACE", Resource.getString("PLACE_OF_HTML")));
		
		//上の3つのラベルに対応する展開場所設定のための入力シーケンス
		inPlaceOfJar = new JTextField(placeOfJar, 30);
		// Each field starts with the stored destination, so opening the window shows the current
		// settings.
		inPlaceOfJam = new JTextField(placeOfJam, 30);
		inPlaceOfHtml = new JTextField(placeOfHtml, 30);
		inSimultaneousWithBuild = new JCheckBox(
				Resource.getString("SIMULTANEOUS_WITH_BUILD"), simultaneousWithBuild);
		
		//入力シーケンスに対応するファイル選択ボタン
		JButton buttonSelectJar = new JButton(Resource.getString("SELECT_DIR"));
		JButton buttonSelectJam = new JButton(Resource.getString("SELECT_DIR"));
		JButton buttonSelectHtml = new JButton(Resource.getString("SELECT_DIR"));
		JButton buttonEditHtml = new JButton(Resource.getString("EDIT"));
		
		buttonSelectJar.setActionCommand("setPlaceOfJarFile");
		buttonSelectJam.setActionCommand("setPlaceOfJamFile");
		buttonSelectHtml.setActionCommand("setPlaceOfHtmlFile");
		buttonEditHtml.setActionCommand("editHtmlFile");
		
		//下のパネルに並べる3つのボタン

		JButton buttonDeploy = new JButton(Resource.getString("DEPLOY"));
		JButton buttonSet = new JButton(Resource.getString("SET"));
		JButton buttonCancel = new JButton(Resource.getString("CANCEL"));
		
		buttonDeploy.setActionCommand("deploy");
		buttonSet.setActionCommand("set");
		buttonCancel.setActionCommand("cancel");
		
		//ActionListenerの設定
		ActionDispatcher listener = new ActionDispatcher(this);
		
		buttonSelectJar.addActionListener(listener);
		buttonSelectJam.addActionListener(listener);
		buttonSelectHtml.addActionListener(listener);
		buttonEditHtml.addActionListener(listener);
		buttonDeploy.addActionListener(listener);
		buttonSet.addActionListener(listener);
		buttonCancel.addActionListener(listener);
		
		//レイアウトの設定
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		
		//パネルにレイアウトを割り当て
		panelDimention.setLayout(gbl);
		
		//コンポーネントの設定
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets(5, 5, 5, 5);

		//1行目パス入力用
		c.gridwidth = 4;
		c.anchor = GridBagConstraints.EAST;
		// gridwidth 4 is kept for the label and field; the REMAINDER on the select button ends the
		// row, so each path gets its own row.
		gbl.setConstraints(labelPlaceOfJarFile, c);
		panelDimention.add(labelPlaceOfJarFile);

		c.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(inPlaceOfJar, c);
		panelDimention.add(inPlaceOfJar);
		
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(buttonSelectJar, c);
		panelDimention.add(buttonSelectJar);
		
		//2行目
		c.gridwidth = 4;
		c.anchor = GridBagConstraints.EAST;
		gbl.setConstraints(labelPlaceOfJamFile, c);
		panelDimention.add(labelPlaceOfJamFile);

		c.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(inPlaceOfJam, c);
		panelDimention.add(inPlaceOfJam);
		
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(buttonSelectJam, c);
		panelDimention.add(buttonSelectJam);

		//3行目
		c.gridwidth = 4;
		c.anchor = GridBagConstraints.EAST;
		gbl.setConstraints(labelPlaceOfHtmlFile, c);
		panelDimention.add(labelPlaceOfHtmlFile);

		c.anchor = GridBagConstraints.CENTER;
		gbl.setConstraints(inPlaceOfHtml, c);
		panelDimention.add(inPlaceOfHtml);
		
		c.anchor = GridBagConstraints.WEST;
		gbl.setConstraints(buttonSelectHtml, c);
		panelDimention.add(buttonSelectHtml);

		// The html row has an extra Edit button, so REMAINDER is set only on that last button and
		// the select button shares the row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		gbl.setConstraints(buttonEditHtml, c);
		panelDimention.add(buttonEditHtml);
		
		//4行目 境界線
        c.fill = GridBagConstraints.BOTH;
		c.gridwidth = 1;
        JSeparator line = new JSeparator();
        // The effective width is REMAINDER, and with fill BOTH the separator stretches across the
        // whole row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        gbl.setConstraints(line, c);
        panelDimention.add(line);

        //5行目 ビルド時にデプロイも行うかのチェックボックス
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;

		c.gridwidth = GridBagConstraints.REMAINDER;		
		gbl.setConstraints(inSimultaneousWithBuild, c);
		panelDimention.add(inSimultaneousWithBuild);

		
		//下に並べるのボタン
		panelButton.add(buttonDeploy);
		panelButton.add(buttonSet);
		panelButton.add(buttonCancel);
		
		contentPane.add(panelDimention);
		contentPane.add(panelButton);
	
		//ウィンドウの大きさを固定
	    setResizable(false);
	    
        pack();
	}
    
    
    /**
     * Example: for a project named Foo the sources are <project path>/bin/Foo.jar and <project
     * path>/bin/Foo.jam, while the html source is always Download.html in the same folder.
     */
    private void getDefaultPlace() {
    	
        String projectName = parent.getProjectName();
		defaultPlace = parent.getProjectPath(projectName)
			+ File.separator + "bin" + File.separator;
		defaultNameOfJar = projectName + ".jar";
		defaultNameOfJam = projectName + ".jam";
		defaultNameOfHtml = "Download.html";
    }
    
    private void getCurrentSetting(){

        //各フィールドの初期値を設定
        placeOfJar = parent.getPlaceOfJar();
        placeOfJam = parent.getPlaceOfJam();
        placeOfHtml = parent.getPlaceOfHtml();
        simultaneousWithBuild = parent.getSimultaneousWithBuild();
    }

    /**
     * deployボタンを押したときの処理
     * 
     */
   void deploy(){
        // Files are copied only after validation and saving succeed; the window closes after
        // deployFiles whether or not each copy worked.
        if(saveSetting() == true){
            deployFiles();
            cancel();
        }
    }
    
    /**
     * The jam package URL is rewritten only after both jar and jam copies succeed, since it takes
     * the jam destination and the jar destination; the html copy's result is not checked.
     */
    void deployFiles(){
    
    	//jarファイルのデプロイ
		if(parent.deployFiles(defaultPlace + defaultNameOfJar, placeOfJar
				, Resource.getString("PLACE_OF_JAR")) == false){
			//失敗したのでここまで
			return;
		}
		//jamファイルのデプロイ
		if(parent.deployFiles(defaultPlace + defaultNameOfJam, placeOfJam
				, Resource.getString("PLACE_OF_JAM")) == false){
			//失敗したのでここまで
			return;
		}

		//jamファイルのパッケージURLを書き換え
		if(parent.updatePackageUrl(placeOfJam, placeOfJar
				, defaultPlace+defaultNameOfJam, defaultNameOfJar) == false){
			//失敗したのでここまで
			return;
		}
		
		//htmlファイルのデプロイ
		parent.deployFiles(defaultPlace + defaultNameOfHtml, placeOfHtml
				, Resource.getString("PLACE_OF_HTML"));
    }
    
    /**
     * setボタンを押したときの処理
     * 
     */
   void set(){
        // Closes the window only when the settings validated and saved; on failure it stays open
        // with the warning already shown.
        if(saveSetting() == true){
            cancel();
        }
    }
    /**
     * ファイルを正しく設定出来るか、データを保存をする
     * 
     * @return 保存が成功した場合true
     */
   boolean saveSetting(){
    	
    	File inputFile = null;
    	String placeName;
    	String bar = File.separator;
    	
    	// Without components, the values loaded from the parent are validated and saved as they
    	// are.
    	if(enabledWindow == true){
	    	placeOfJar = inPlaceOfJar.getText().trim();
	        placeOfJam = inPlaceOfJam.getText().trim();
	        placeOfHtml = inPlaceOfHtml.getText().trim();
	        simultaneousWithBuild = inSimultaneousWithBuild.isSelected();
    	}
    	
        //jar
    	placeName = Resource.getString("PLACE_OF_JAR");
        // An empty destination skips every check for that file.
        if(checkLength(placeOfJar) == true){

        	 if(checkSetting(placeOfJar, new String[]{".jar"}, placeName) == false){
             	return false;
             }
        	 //ディレクトリが指定された場合、ファイル名も補う
             if(isDir(placeOfJar)){
            	 placeOfJar = placeOfJar + bar + defaultNameOfJar;
             }
             try {
				// Canonicalizing resolves parts such as .. into one absolute form; on IOException
				// the method returns before saving, though destinations handled earlier may
				// already have been rewritten in the fields.
				placeOfJar = new File(placeOfJar).getCanonicalPath();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
        }
        
        //jam
    	placeName = Resource.getString("PLACE_OF_JAM");
        if(checkLength(placeOfJam) == true){

           	 if(checkSetting(placeOfJam, new String[]{".jam"}, placeName) == false){
                	return false;
                }
           	 //ディレクトリが指定された場合、ファイル名も補う
             if(isDir(placeOfJam)){
            	 placeOfJam = placeOfJam + bar + defaultNameOfJam;
             }
             try {
			placeOfJam = new File(placeOfJam).getCanonicalPath();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
        }
        
        
        //html
    	placeName = Resource.getString("PLACE_OF_HTML");
        if(checkLength(placeOfHtml) == true){

            if(checkSetting(placeOfHtml, new String[]{".html", ".htm"}, placeName)
            		== false){
            	return false;
            }
            //ディレクトリが指定された場合、ファイル名も補う
            if(isDir(placeOfHtml)){
           	 placeOfHtml = placeOfHtml + bar + defaultNameOfHtml;
            }
            try {
				placeOfHtml = new File(placeOfHtml).getCanonicalPath();
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
        }
    	
        // Writes the completed, canonical paths back, so the user sees exactly what gets saved.
        if(enabledWindow == true){
	    	inPlaceOfJar.setText(placeOfJar);
	    	inPlaceOfJam.setText(placeOfJam);
	    	inPlaceOfHtml.setText(placeOfHtml);
        }
    	
    	//入力内容をプロジェクトの設定に保存
    	setting.setProperty("placeOfJar", placeOfJar);
    	setting.setProperty("placeOfJam", placeOfJam);
    	setting.setProperty("placeOfHtml", placeOfHtml);
    	setting.setProperty("simultaneousWithBuild"
    			, String.valueOf(simultaneousWithBuild));
    	parent.saveProjectSetting(setting);
    	
    	System.out.println(Resource.getString("SAVE_DEPLOY_SETTING"));
    	
    	//保存が成功したらtrue
    	return true;
    }
   
   /**
    * 入力されたデータがおかしいかチェック
    * 
    * @param filePath
    * @param ends
    * @param placeName
    * @return 不正なデータが無い場合true
    */
   boolean checkSetting(String filePath, String[] ends, String placeName){
   	
   	if(isAbsolute(filePath, placeName)  == false){
   		return false;
   	}
   	if(isDir(filePath)  == false){
   		if(checkExtension(filePath, ends, placeName)  == false){
       		return false;
       	}
       	if(checkParentDir(filePath, placeName)  == false){
       		return false;
       	}
   	}

   	return true;
   }
    private boolean checkLength(String s){
    	
    	if(s.length() > 0){
    		return true;
    	}else{
    		return false;
    	}
    }
    /**
     * 入力されたのが絶対パスか
     * @param filePath
     * @param placeName
     * @return 絶対パスの場合true
     */
   private boolean isAbsolute(String filePath, String placeName){
   	// Relative paths are refused with a warning dialog, or a console line when there are no
   	// components.
   	if(new File(filePath.toLowerCase()).isAbsolute() == true){
   		return true;
   	}else{
   		try{
   			String errorMessage = Resource.format(
   					"NOT_ABSOLUTE_PATH"
   					, Resource.format("DEPLOY_PLACE", placeName));
   			if(enabledWindow == true){
	   			parent.showDialog(errorMessage, this, JOptionPane.WARNING_MESSAGE);
   			}else{
   				System.out.println(errorMessage);
   			}
   		}catch(Exception e){
   			e.printStackTrace();
            }
   	}

   	return false;
   }
    /**
     * 入力されたのがディレクトリか
     * @param filePath
     * @return ディレクトリの場合true
     */
    boolean isDir(String filePath){
    	
    	// A path that does not exist yet returns false, so it is treated as a file name.
    	if(new File(filePath).isDirectory() == true){
    			return true;
    	}else{
    		return false;
    	}
    }
    /**
     * 入力されたものが拡張子制限に引っかからないか
     * @param filePath
     * @param extensionsArray
     * @param placeName
     * @return 拡張子が許可されている場合true
     */
   private boolean checkExtension(String filePath,
    		String[] extensionsArray, String placeName){

    	// The comparison is case-insensitive only on the path side, e.g. APP.JAR matches .jar, so
    	// the extensions passed in must be lowercase; html accepts .html or .htm.
    	for(int i=0; i<extensionsArray.length; ++i){
    		//入力されたpathの文字が全部小文字化されて判断
    		if(filePath.toLowerCase().endsWith(extensionsArray[i]) == true){
    	        return true;
    		}
    	}
        try{
        	String errorMessage = Resource.format(
        			"ERROR_IN_EXTENSION"
        			, Resource.format("DEPLOY_PLACE", placeName));
            if(enabledWindow == true){
	        	parent.showDialog(errorMessage, this, JOptionPane.WARNING_MESSAGE);
            }else{
            	System.out.println(errorMessage);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 入力されたファイルの親ディレクトリが存在するか
     * @param filePath
     * @param placeName
     * @return 親ディレクトリが存在する場合true
     */
    private boolean checkParentDir(String filePath, String placeName){
    	
    	// Only the parent directory must exist; the file itself may be missing and is created when
    	// deployed.
    	if((new File(filePath)).getParentFile().isDirectory() == true){
    		//親ディレクトリが存在すればOK
    		return true;
    	}else{
        	try {
        		String errorMessage = Resource.format(
    					"DIRECTORY_NOT_FOUND"
    					, Resource.format("DEPLOY_PLACE", placeName));
                if(enabledWindow == true){
            		parent.showDialog(errorMessage, this, JOptionPane.WARNING_MESSAGE);
                }else{
                	System.out.println(errorMessage);
                }
        	}catch(Exception e){
    			e.printStackTrace();
        	}
    	}
    	return false;
    }
    /**
     * cancelボタンを押したときの処理
     */
    void cancel(){
        // The parent closes this window; set and deploy also end here after a successful save.
        parent.closeWindow(this); 
    }

    /**
     * jarファイルの展開場所を指定するdialog
     * 
     */
    void setPlaceOfJarFile(){
        // The filter limits what is listed; the typed path is still checked later by saveSetting.
        select(inPlaceOfJar, new JarFileFilter());
    }
    /**
     * jamファイルの展開場所を指定するdialog
     * 
     */
    void setPlaceOfJamFile(){
    	select(inPlaceOfJam, new JamFileFilter());
    }
    /**
     * htmlファイルの展開場所を指定するdialog
     * 
     */
    void setPlaceOfHtmlFile(){
    	select(inPlaceOfHtml, new HtmlFileFilter());
    }
    /**
     * ファイル選択dialogを表示し、選択結果を入力フィールドに設定する
     * 
     */
    private void select(JTextField textField, FileFilter fileFilter){
        File selectedDir = null;
        //dialog表示            
        File fileSetDir = new File(textField.getText());
        JFileChooser jfc = null;
        // The chooser opens in the build output folder when the field is empty or names a missing
        // path, otherwise at the typed location.
        if(textField.getText() == null || textField.getText().length() == 0){
        	jfc = new JFileChooser(defaultPlace);
        }else{
	        if(! fileSetDir.exists()) {
	        	jfc = new JFileChooser(defaultPlace);
	        }else{
	        	jfc = new JFileChooser(fileSetDir.getAbsolutePath());
	        }
        }
        
        jfc.setDialogTitle(Resource.getString("DEPLOY_DIALOG"));
        jfc.setDialogType(JFileChooser.OPEN_DIALOG);
        // Directories can be chosen as well as files, because saveSetting later adds the default
        // file name to a directory.
        jfc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        jfc.setFileFilter(fileFilter);
        jfc.setMultiSelectionEnabled(false);

        if(jfc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // Only the text field changes; nothing is validated or saved until set or deploy is
            // pressed.
            textField.setText(jfc.getSelectedFile().toString());
        }
    }
    /**
     * Download.htmlを編集したり作成するdialog
     * 
     */
    void editHtmlFile(){

        // Works on the source Download.html in the build output folder, not on its deployed copy.
        parent.editHtml(defaultPlace + defaultNameOfHtml);
    }
}
