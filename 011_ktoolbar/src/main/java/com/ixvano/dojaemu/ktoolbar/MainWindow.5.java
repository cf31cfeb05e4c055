package com.ixvano.dojaemu.ktoolbar;
import java.awt.Component;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class MainWindow extends JFrame {
	SDF fullAppSdf = null;
	SDF miniAppSdf = null;
	ADF fullAppAdf = null;
	ADF miniAppAdf = null;
	private boolean attrWindowFromProjectExplorer = false;
	private boolean sdfWindowFromProjectExplorer = false;

	private NonOperatablePane nonOperatablePane;
	private ProjectExplorerMain explorerPane;
	Setting setting;
	
	private SDF sdf;
	private ADF adf;
	private NewWindow nw = null;
	private ReadWindow rw = null;
	private NewIAppliBookmarkWindow nbw = null;
	private AttrWindow aw = null;
	private StarMakeSourceWindow smsw = null;
	private SDFWindow sw = null;

	private String currentPath = null;

	private JMenuItem newBookmarkItem;
	private JMenuItem projectPropertyItem;
	private JMenuItem openItem;
	private JMenuItem attrItem;

	private JMenuItem makeItem;
	private JMenuItem sdfItem;
	private JMenuItem fcvItem;
    private JMenuItem mdwItem;
    private JMenuItem screenshotItem;
    private JMenuItem spItem;
    private JMenuItem spRemoveItem;
    private JMenuItem rcParameterItem;
    private JMenuItem rcPushParameterItem;
    private JMenuItem paramRemoveItem;
    private JMenuItem createCompItem;
    private JMenuItem buildItem;
    private JMenuItem deployItem;
    String projectName = null;
	private ToolButton attrButton;
	private ToolButton buildButton;
	private ProjectExplorerList clist;
	Setting projectSetting = null;
	private String selectCompPath = null;
	
	private int appType = 2;
	
	private JMenuItem selCompItem;

	private JScrollPane outputScrollPane;
	private BuildErrorTable errorTable;
    private JComboBox launchTypeList;
    private String[] launchTypeDataList = new String[29];
    
    private int selectedLaunchType;
	
	private JCheckBoxMenuItem startupItem;
	
	private JTabbedPane mainTabPane;
	private String fullAppProjectName = null;
	private String miniAppProjectName = null;
	private String selectedProjectName = null;
	Setting fullAppProjectSetting = null;
	Setting miniAppProjectSetting = null;
	
	private String getJarPath(String projectName) 
	throws FileNotFoundException, IOException  {
		
		//	JAR 配備の準備
		String jarPath = getProjectPath(projectName) + File.separator + 
				"bin" + File.separator + projectName + ".jar";
		String tempDir = getProjectPath(projectName) + File.separator + "temp";
		String tempJarPath = tempDir + File.separator + projectName + ".jar";
		File t1 = new File(tempDir);
		File t2 = new File(tempJarPath);
		// Registered directory first: deleteOnExit removes entries in reverse order, so the jar
		// goes before its now-empty temp directory.
		t1.deleteOnExit();
		t2.deleteOnExit();
		t1.mkdir();
		// Copies bin/<name>.jar to temp/<name>.jar and returns the copy's path, so the built jar
		// itself is not the file handed on. mkdir just returns false when temp already exists.
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(jarPath));
		BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(tempJarPath));
		byte[] ary;
		int size = bis.available();
		ary = new byte[size];
		bis.read(ary, 0, size);
		bos.write(ary, 0, size);
		bos.flush();
		
		bis.close();
		bos.close();
		
		return tempJarPath;
	}
	
	
//	=====================================================================================
/*	Setting  */
	
	void setSelectCompPath(String compPath) {
	    File f =  new File(compPath);
	    // Falls back to emu.home when compPath is not an existing directory. A null compPath makes
	    // new File throw NullPointerException.
	    if(!f.isDirectory()) {
	        selectCompPath = System.getProperty("emu.home");
	    } else {
	        selectCompPath = compPath ;
	    }
	}
	
	String getSelectCompPath() {
		String str = null;
		if(selectCompPath == null) {
			str = System.getProperty("emu.home");
		} else {
		    File f =  new File(selectCompPath);
		    // Rechecked on every call, so a directory deleted since it was set also falls back to
		    // emu.home.
		    if(!f.isDirectory()) {
	            str = System.getProperty("emu.home");
		    } else {
		        str = selectCompPath ;
		    }
		}
		return str;
	}
	
	private String getSPPath(String projectName) {
		return getProjectPath(projectName) + File.separator + "sp" + File.separator + projectName + ".scr";
	}

	private String getSPDirPath(String projectName) {
		return getProjectPath(projectName) + File.separator + "sp";
	}
	
	private String getFaverChipFilePath(String projectName) {
		return getProjectPath(projectName) + File.separator + projectName + ".fc";
	}

	
	String getSourcePath(String projectName) {
		String sourcePath = currentPath;
		if (currentPath == null) {
			sourcePath = getProjectPath(projectName) + File.separator + "src";
		}
		return sourcePath;
	}
	
	int getSort() {
		// Throws NumberFormatException when "sort" is missing or not numeric. getHeapMemorySize
		// behaves the same for "heapSize".
		return Integer.parseInt(setting.getProperty("sort"));
	}
	
	void setSort(int sort) {
		int retValue;
		// The setting is stored before JAMManager is updated. A -1 result only shows a dialog and
		// leaves the stored value in place.
		setting.setProperty("sort", String.valueOf(sort));
		retValue = JAMManager.setSort(sort);
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	String getSourceEditor() {
		return setting.getProperty("editor");
	}
	
	void setSourceEditor(String sourceEditor) {
		int retValue;
		setting.setProperty("editor", sourceEditor);
		// Passed as NUL-terminated bytes in the platform default charset, like the other path and
		// tool setters.
		retValue = JAMManager.setEditor((sourceEditor + '\0').getBytes());
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
		errorTable.setEditor(sourceEditor);
	}
	
	String getSourceEditorArgs() {
		return setting.getProperty("editorArgs");
	}
	
	void setSourceEditorArgs(String editorArgs) {
		int retValue;
		setting.setProperty("editorArgs", editorArgs);
		retValue = JAMManager.setEditorArgs(editorArgs);
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
		errorTable.setEditorArgs(editorArgs);
	}
	
	String getApiBrowser() {
		return setting.getProperty("browser");
	}
	
	void setApiBrowser(String apiBrowser) {
		int retValue;
		setting.setProperty("browser", apiBrowser);
		retValue = JAMManager.setApiBro((apiBrowser + '\0').getBytes());
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("API_BRO_WNG"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	String getPdf() {
		return setting.getProperty("pdftool");
	}
	
	void setPdf(String pdfTool) {
		int retValue;
		setting.setProperty("pdftool", pdfTool);
		retValue = JAMManager.setPdfTool((pdfTool + '\0').getBytes());
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("PDF_TOOL_WNG"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	String getDoc() {
		return setting.getProperty("docpath");
	}
	
	void setDoc(String docPath) {
		int retValue;
		setting.setProperty("docpath", docPath);
		retValue = JAMManager.setDocPath((docPath + '\0').getBytes());
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("DOC_PATH_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	String getProjectPath(String projectName) {
		return setting.getProperty("projectHome") + File.separator + projectName;
	}
	
	void setProjectHome(String projectHome) {
		int retValue;
		setting.setProperty("projectHome", projectHome);
		retValue = JAMManager.setProject((projectHome + '\0').getBytes());
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	String getProjectHome() {
		return setting.getProperty("projectHome");
	}
	
	String getEditor() {
		return setting.getProperty("editor");
	}
	
	String getApiBro() {
		return setting.getProperty("browser");
	}
	
	String getPdfTool() {
		return setting.getProperty("pdftool");
	}
	
	String getDocPath() {
		return setting.getProperty("docpath");
	}
	
	int getHeapMemorySize() {
		return Integer.parseInt(setting.getProperty("heapSize"));
	}
	
	void setHeapMemorySize(int heapSize) {
		int retValue;
		setting.setProperty("heapSize", String.valueOf(heapSize));
		retValue = JAMManager.setHeapMemorySize(heapSize);
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	int getTimeZone() {
		return JAMManager.getTimeZone();
	}
	
	void setTimeZone(int timeZone) {
		int retValue;
		// Time zone, build and check settings go only to JAMManager. They are not kept in setting.
		retValue = JAMManager.setTimeZone(timeZone);
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	int getBuildSetting() {
		return JAMManager.getBuildSetting();
	}
	
	void setBuildSetting(int buildSetting) {
		int retValue;
		retValue = JAMManager.setBuildSetting(buildSetting);
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
	
	int getCheckSetting() {
		return JAMManager.getCheckSetting();
	}
	
	void setCheckSetting(int checkSetting) {
		int retValue;
		retValue = JAMManager.setCheckSetting(checkSetting);
		if(retValue == - 1)  { 
		    showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);	
		}
	}
		
	public BuildErrorTable getBuildErrorTable() {
		return this.errorTable;
	}

	private void setEnabledButtons(boolean newValue) {
		newBookmarkItem.setEnabled(newValue);
		attrButton.setEnabled(newValue);
		buildButton.setEnabled(newValue);
		buildItem.setEnabled(newValue);
		deployItem.setEnabled(newValue);
		attrItem.setEnabled(newValue);
		projectPropertyItem.setEnabled(newValue);
		openItem.setEnabled(newValue);
		makeItem.setEnabled(newValue);
		sdfItem.setEnabled(newValue);
		fcvItem.setEnabled(newValue);
		mdwItem.setEnabled(newValue);
		screenshotItem.setEnabled(newValue);
		spItem.setEnabled(newValue);
		spRemoveItem.setEnabled(newValue);
		rcParameterItem.setEnabled(newValue);
		paramRemoveItem.setEnabled(newValue);
		paramRemoveItem.setEnabled(newValue);
		rcPushParameterItem.setEnabled(newValue);
		createCompItem.setEnabled(newValue);
		selCompItem.setEnabled(newValue);
		
		startupItem.setEnabled(newValue);
		
		// explorerPane must be a tab of mainTabPane. Otherwise indexOfComponent gives -1 and
		// setEnabledAt throws.
		int idx = mainTabPane.indexOfComponent(explorerPane);
		mainTabPane.setEnabledAt(idx, newValue);
	}
	
	Setting getFullAppProjectSetting() {
		fullAppProjectSetting = getProjectSetting(getFullAppProjectName());
		return fullAppProjectSetting;
	}
	
	String getFullAppProjectName() {
		String tmpProjectName = projectSetting.getProperty("FullApp");
		if(tmpProjectName != null && tmpProjectName.length() != 0) {
			// Keeps the text between the first three characters and the first "\bin"; e.g.
			// "..\Foo\bin\Foo.jam" gives "Foo". A value without "\bin" makes substring throw
			// StringIndexOutOfBoundsException. The result is also cached in fullAppProjectName,
			// which setCurrentSDF and setCurrentADF read.
			fullAppProjectName = tmpProjectName.substring(3, tmpProjectName.indexOf("\\bin"));
		} else {
			fullAppProjectName = null ;
		}
		return fullAppProjectName;
	}

	Setting getMiniAppProjectSetting() {
		miniAppProjectSetting = getProjectSetting(getMiniAppProjectName());
		return miniAppProjectSetting;
	}


	String getMiniAppProjectName() {
		String tmpProjectName= projectSetting.getProperty("MiniApp");
		if(tmpProjectName != null && tmpProjectName.length() != 0) {
			// Same extraction as the FullApp name: three leading characters dropped, cut at the
			// first "\bin". The result is cached in miniAppProjectName for setCurrentSDF and
			// setCurrentADF.
			miniAppProjectName = tmpProjectName.substring(3, tmpProjectName.indexOf("\\bin"));
		} else {
			miniAppProjectName = null ;
		}
		return miniAppProjectName;
	}


	private Setting getProjectSetting(String projectName) {
		String projectSettingPath = getProjectSettingPath(projectName);
		File f = new File(projectSettingPath);
		Setting setting = null;
		try {
			setting = new Setting(f);
		} catch (Exception e) {
			// On any failure the warning is printed and null is returned, so callers must handle a
			// null Setting.
			System.err.println(Resource.format("PROPERTIES_NOT_FOUND_WNG", f));
		}
		return setting;
	}
	
	boolean isMiniFullApp() {
		boolean isMiniFullApp = false;
		// True only for appType 8 or 16. The default of 2 gives false.
		if(appType == 8 || appType == 16) {
			isMiniFullApp = true;
		}
		return isMiniFullApp;
	}


	boolean isFullAppUnderMiniFullApp(String projectName) {
		boolean isFullApp = false;
		// Short-circuit: the FullApp name is only read for a mini/full app. A missing FullApp
		// entry then yields null, and equals throws NullPointerException.
		if(isMiniFullApp() && getFullAppProjectName().equals(projectName)) {
			isFullApp = true;
		}
		return isFullApp;
	}


	boolean isMiniAppUnderMiniFullApp(String projectName) {
		boolean isMiniApp = false;
		// As above: a missing MiniApp entry throws NullPointerException here.
		if(isMiniFullApp() && getMiniAppProjectName().equals(projectName)) {
			isMiniApp = true;
		}
		return isMiniApp;
	}


	void setCurrentSDF(SDF sdf) {
		// Does nothing unless this is a mini/full app. The checks are independent ifs, so a name
		// equal to more than one project name fills every matching field. projectName and the
		// cached full and mini names must be non-null here, or equals throws.
		if(isMiniFullApp()) {
			if(projectName.equals(selectedProjectName)) {
				this.sdf = sdf;
			}
			if(fullAppProjectName.equals(selectedProjectName)) {
				fullAppSdf = sdf;
			}
			if(miniAppProjectName.equals(selectedProjectName)) {
				miniAppSdf= sdf;
			}
		}
	}


	void setCurrentADF(ADF adf) {
		// Same routing as setCurrentSDF, for the ADF fields.
		if(isMiniFullApp()) {
			if(projectName.equals(selectedProjectName)) {
				this.adf = adf;
			}
			if(fullAppProjectName.equals(selectedProjectName)) {
				fullAppAdf = adf;
			}
			if(miniAppProjectName.equals(selectedProjectName)) {
				miniAppAdf = adf;
			}
		}
	}
	
//	=====================================================================================
/*	ウィンドウ表示  */

	
	
	void create() {
		// A window opens only while nw is null. setBuildSwitch and the tree rebuild run either
		// way.
		if ( nw == null) {
			nw = new NewWindow(this);
			nw.setLocation(getShowLocation(nw.getWidth(), nw.getHeight(), this));
			nw.setVisible(true);
		}
		setBuildSwitch();
		explorerPane.createTree(projectName);
	}
	
	void read() {
		if ( rw == null) {
			rw = new ReadWindow(this);
			rw.setLocation(getShowLocation(rw.getWidth(), rw.getHeight(), this));
			rw.selectCurrentProject(getProjectName());
			rw.setVisible(true);
		}
		setBuildSwitch();
	}
	
	void createBookmark() {
		// This local shadows the field. The bookmark window gets getProjectName(), and the tree is
		// rebuilt for the field value.
		String projectName = getProjectName();
		if ( nbw == null) {
			nbw = new NewIAppliBookmarkWindow(this, projectName);
			nbw.setLocation(getShowLocation(nbw.getWidth(), nbw.getHeight(), this));
			nbw.setVisible(true);
		}
		setBuildSwitch();
		explorerPane.createTree(this.projectName);
	}
	
	void attr() {
		if ( aw == null) {
			aw= new AttrWindow(this, adf);
			aw.setLocation(getShowLocation(aw.getWidth(), aw.getHeight(), this));
		    aw.setVisible(true);
		}
	}
	
	// アプリケーション・プロパティー読み込み実行
	void attr(String projectName) {
		if ( aw == null) {
			attrWindowFromProjectExplorer = true;
			// Set before reading. setCurrentSDF and setCurrentADF pick the field to fill by
			// comparing against selectedProjectName.
			selectedProjectName = projectName;
			ProjectFileReader pfr = new ProjectFileReader(this);
			pfr.readFullMiniProject(getProjectHome(), projectName);
			
			if(isFullAppUnderMiniFullApp(projectName)) {
				aw= new AttrWindow(this, fullAppAdf);
			} else if(isMiniAppUnderMiniFullApp(projectName)) {
				aw= new AttrWindow(this, miniAppAdf);
			} else {
				aw= new AttrWindow(this, adf);
			}
			aw.setLocation(getShowLocation(aw.getWidth(), aw.getHeight(), this));
		    aw.setVisible(true);
		}
	}
	
	
	
	void openSource() {
		File sourceFile = new File(getSourcePath(projectName));
		JFileChooser fileChooser = null;
		if(sourceFile.exists()) {
			fileChooser = new JFileChooser(sourceFile);
		} else {
			fileChooser = new JFileChooser();
		}
		fileChooser.setDialogTitle(Resource.getString("OPEN_SOURCE_DIALOG"));
		fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(new SourceFileFilter());
		
		fileChooser.setMultiSelectionEnabled(false);
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			String[] cmdArray = {setting.getProperty("editor"), file.toString()};
			Runtime rt = Runtime.getRuntime();
			try {
				rt.exec(cmdArray);
			} catch (Exception e) {
				showDialog(Resource.getString("NOT_EXEC_WNG"), this, JOptionPane.WARNING_MESSAGE);
			}
		}
	}
	
	void makeSource(String title) {
		if (smsw == null) {
			smsw = new StarMakeSourceWindow(this, title);
			smsw.setLocation(getShowLocation(smsw.getWidth(), smsw.getHeight(), this));
	    	smsw.setVisible(true);
		}
	}
	
	void makeSource(ProjectExplorerList clist) {
		this.clist = clist;
		// currentPath overrides getSourcePath only while makeSource(String) runs. It is cleared
		// afterwards, so later calls fall back to <project>/src.
		currentPath = clist.getCurrentPath();
		makeSource("");
		currentPath = null;
	}
	
	
	void sdf() {
		if ( sw == null) {
			sw = new SDFWindow(this, sdf, adf);
			sw.setLocation(getShowLocation(sw.getWidth(), sw.getHeight(), this));
		    sw.setVisible(true);
		}
	}
	
	void sdf(String projectName) {
		if ( this.sw == null) {
			sdfWindowFromProjectExplorer = true;
			// Set before reading, for the same routing through setCurrentSDF and setCurrentADF as
			// in attr(String).
			selectedProjectName = projectName;
			ProjectFileReader pfr = new ProjectFileReader(this);
			pfr.readFullMiniProject(getProjectHome(), projectName);
			
			// 選択したプロジェクトに応じて読み込むSDF情報を選択
			if(isFullAppUnderMiniFullApp(projectName)) {
				sw = new SDFWindow(this, fullAppSdf, fullAppAdf);
			} else if(isMiniAppUnderMiniFullApp(projectName)) {
				sw = new SDFWindow(this, miniAppSdf, miniAppAdf);
			} else {
				sw = new SDFWindow(this, sdf, adf);
			}
			sw.setLocation(getShowLocation(sw.getWidth(), sw.getHeight(), this));
		    sw.setVisible(true);
		}
	}
	
	void build() {
		if(mainTabPane.getSelectedComponent() != outputScrollPane) {
			mainTabPane.setSelectedComponent(outputScrollPane);
		}

		System.out.println(Resource.getString("START_BUILD") + "(" +
				Resource.getString("BUILD_PROFILE") + new String(StarDoJaChecker.getBuildTargetProfile()) + ")");
		System.out.flush();
		File file = new File(getJamPath(projectName));
		String additionalPath = Environment.getClasspath(getProjectPath(projectName));
		BuildProject buildProject;
		try{
			// The UI is disabled before the build thread exists. Both failure paths re-enable it.
			// Nothing in this method re-enables it once the thread has started.
			setOperatable(false);
			buildProject = new BuildProject(file, additionalPath, selectedLaunchType, this);
			Thread thread = new Thread(buildProject);
			// Filled before thread.start(), so the table already holds the source path when the
			// build thread runs.
			setBuildErrorTable(projectName, getProjectHome());
			thread.start();
		} catch (BuildException e) {
			System.err.println(e.getMessage());
			setOperatable(true);
			return;
		} catch (Throwable t) {
			System.err.println(Resource.getString("BUILD_FATAL_ERR"));
			setOperatable(true);
			return;
		}
	}
	
	public void setBuildErrorTable(String projectName, String projectHome) {
		// A NUL is appended to the name before the source path lookup.
		projectName += '\0';
		ProjectFilesPath pfp = new ProjectFilesPath(getProjectHome());
		this.errorTable.setRowAttribute(1, 0, pfp.getSrcPath(projectName));
	}
	
	public void setOperatable(boolean b) {
		// While b is false, accelerators are cleared so keyboard shortcuts cannot start actions
		// during a build.
		nonOperatablePane.showPane(b);
		if(b) {
			setAccelerator();
		} else {
			clearAccelerator();
		}
	}

	public byte[] getAdfPath() {
		// Path wrapped in double quotes so one containing spaces stays a single argument. A NUL
		// byte is appended and the text is encoded with the platform default charset.
		return ("\"" + getJamPath(projectName) + "\"" + '\0').getBytes();
	}
	
	public byte[] getJarPath() throws FileNotFoundException, IOException {
		return ("\"" + getJarPath(projectName) + "\"" + '\0').getBytes();
	}
	
	
	void showDialog(String arg, Component c, int messageType) {
		final int type = messageType;
		final Component component = c;
		final JOptionPane optionPane = new JOptionPane(arg, type);
		
		// The pane is built on the calling thread but shown later on the event dispatch thread.
		// Callers off the EDT may use this, and it returns without waiting for the dialog.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Any type other than ERROR_MESSAGE gets the warning title.
				String title = type == JOptionPane.ERROR_MESSAGE ? 
						Resource.getString("ERR") : Resource.getString("WNG");
				JDialog dialog = optionPane.createDialog(component, title);
				dialog.setResizable(false);
				dialog.setVisible(true);
			}
		});
	}

	private void setSelectLaunchType() {
		
		int selectedItemNumber = launchTypeList.getSelectedIndex();
		
		// 項目数が多いときは表示文字列から一覧上の位置を求める
		if(launchTypeList.getItemCount() > 7) {
			int launchTypeDataListNumber;
			String selectedItem = (String)launchTypeList.getSelectedItem();
			for(launchTypeDataListNumber = 0 ; launchTypeDataListNumber < launchTypeDataList.length ; launchTypeDataListNumber++) {
				if(selectedItem.equals(launchTypeDataList[launchTypeDataListNumber])) {
					selectedItemNumber = launchTypeDataListNumber;
					break;
				} 
			}
			switch(selectedItemNumber) {
				case 0 :
					selectedLaunchType = 0 ;
					break ;
				case 2 :
					selectedLaunchType = 1 ;
					break ;
				case 3 :
					selectedLaunchType = 2 ;
					break ;
				case 4 :
					selectedLaunchType = 4 ;
					break ;
				case 6:
					selectedLaunchType = 10 ;
					break;
				case 7:
					selectedLaunchType = 11 ;
					break;
				case 8:
					selectedLaunchType = 12 ;
					break;
				case 9 :
					selectedLaunchType = 6 ;
					break ;
				case 10 :
					selectedLaunchType = 5 ;
					break ;
				case 11 :
					selectedLaunchType = 32 ;
					break;
				case 12 :
					selectedLaunchType = 13;
					break;
				case 13:
					selectedLaunchType = 14;
					break;
				case 14:
					selectedLaunchType = 15;
					break;
				case 15:
					selectedLaunchType = 18;
					break;
				case 16:
					selectedLaunchType = 19;
					break;
				case 17:
					selectedLaunchType = 20;
					break;
				case 18:
					selectedLaunchType = 21;
					break;
				case 19:
					selectedLaunchType = 17;
					break;
				case 20:
					selectedLaunchType = 25;
					break;
				case 21:
					selectedLaunchType = 26;
					break;
				case 22:
					selectedLaunchType = 27;
					break;
				case 23:
					selectedLaunchType = 28;
					break;
				case 24:
					selectedLaunchType = 29;
					break;
				case 25:
					selectedLaunchType = 30;
					break;
				case 26:
					selectedLaunchType = 98;
					break;
				case 27:
					selectedLaunchType = 99;
					break;
				case 28:
					selectedLaunchType = 31;
					break;
				default:
					break;
			}
		} else {
			// The short list maps combo indexes straight to codes, e.g. index 0 gives 6. An index
			// outside 0 to 6 leaves selectedLaunchType unchanged.
			switch (selectedItemNumber) {
			case 0 :
				selectedLaunchType = 6 ;
				break;
			case 1 :
				selectedLaunchType = 5 ;
				break;
			case 2 :
				selectedLaunchType = 32 ;
				break;
			case 3 :
				selectedLaunchType = 18 ;
				break;
			case 4 :
				selectedLaunchType = 21 ;
				break;
			case 5 :
				selectedLaunchType = 17 ;
				break;
			case 6 :
				selectedLaunchType = 99 ;
				break;
			}
		}
	}
}
