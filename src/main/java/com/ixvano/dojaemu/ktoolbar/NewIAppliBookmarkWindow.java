/*
 * Builds a Swing dialog that creates a bookmark project from an existing project, named by
 * originalProjectName. The user picks a project home and a name. The name field, the select button
 * and the make and cancel buttons all feed one ActionDispatcher, which routes by action command to
 * make(), select() or cancel(). make() validates the name, then writes default settings, an ADF
 * derived by setADF() from the original project's jam, setting and sdf files, and an SDF. It then
 * activates the new project and copies the icon and title images. The static projectHome and
 * preProjectHome fields are shared by every instance and are reset by each constructor call.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.JTextFieldUtil;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JOptionPane;

/**
 * Dialog whose handlers make, select and cancel are package-private so the dispatcher can reach
 * them by action command.
 */
class NewIAppliBookmarkWindow extends AbstractWindow {

	/**
	 * Column width of the name field; MAX_LENGTH is passed to the field's StringDocument.
	 */
	private static final int SIZE_TEXTFIELD = 25 ;
	private static final int MAX_LENGTH = 64 ;
	/**
	 * Used to find the source jam, setting, sdf and res images, and to build BookmarkAppURL.
	 */
	private String originalProjectName = null ;	// project the bookmark is made from
	
	private JTextField projectNameField ;
	private JLabel projectPathLabel ;
	/**
	 * Static, so every instance shares it: the constructor resets it to the parent's home,
	 * select() replaces it, and make() uses it as the home of the new project.
	 */
	private static String projectHome ;
	/**
	 * Set equal to projectHome in the constructor and again after a successful make, so
	 * setPreProjectHome can undo a select() that was never followed by a successful make.
	 */
	private static String preProjectHome ;				// project home to restore
	
	public NewIAppliBookmarkWindow(MainWindow window, String originalProjectName) {
		super(window, Resource.getString("NEW_BOOKMARK_WINDOW_TITLE")) ;
		
		this.originalProjectName = originalProjectName ;
		
		addWindowListener() ;

		Container cp = getContentPane() ;
		cp.setLayout(new BorderLayout()) ;
		
		JLabel projectHomeLabel = new JLabel(Resource.getString("PROJECT_HOME")) ;
		projectPathLabel = new JLabel(window.getProjectHome()) ;
		JButton projectSelectButton = new JButton(Resource.getString("FILE_SELECT")) ;
		projectSelectButton.setMnemonic(KeyEvent.VK_R) ;
		
		JLabel maskLabel = new JLabel(" ") ; // spacer that indents the path label
		JLabel projectNameLabel = new JLabel(Resource.getString("PROJECT_NAME")) ;
		// The field gets a StringDocument built with MAX_LENGTH, applied to whatever the user
		// types.
		projectNameField = JTextFieldUtil.createBasicTextField(SIZE_TEXTFIELD, new StringDocument(MAX_LENGTH)) ;

		JButton makeButton = new JButton(Resource.getString("MAKE")) ;
		JButton cancelButton = new JButton(Resource.getString("CANCEL")) ;

		// action commands are dispatched to the methods of the same name
		projectNameField.setActionCommand("make") ;
		projectSelectButton.setActionCommand("select") ;
		makeButton.setActionCommand("make") ;
		cancelButton.setActionCommand("cancel") ;

		// One dispatcher serves all four controls, so pressing Enter in the name field runs make()
		// exactly like the make button.
		ActionDispatcher dispatcher = new ActionDispatcher(this) ;

		projectNameField.addActionListener(dispatcher) ;
		projectSelectButton.addActionListener(dispatcher) ;
		makeButton.addActionListener(dispatcher) ;
		cancelButton.addActionListener(dispatcher) ;

		JPanel topPanel = new JPanel() ;
		JPanel projectPanel = new JPanel() ;
		JPanel projectHomePanel = new JPanel() ;
		JPanel centerPanel = new JPanel() ;
		JPanel bottomPanel = new JPanel() ;
		JPanel buttonPanel = new JPanel() ;
		
		topPanel.setLayout(new BorderLayout(3,0)) ;
		centerPanel.setLayout(new BorderLayout(3,0)) ;
		bottomPanel.setLayout(new BorderLayout(3,0)) ;
		
		projectPanel.setLayout(new FlowLayout(FlowLayout.LEFT)) ;
		JSeparator separator1 = new JSeparator(JSeparator.HORIZONTAL) ;
		
		projectHomePanel.setLayout(new FlowLayout(FlowLayout.LEFT)) ;
		JSeparator separator2 = new JSeparator(JSeparator.HORIZONTAL) ;

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER)) ;
		
		projectPanel.add(projectHomeLabel) ;
		projectPanel.add(projectSelectButton) ;
		
		topPanel.add(BorderLayout.NORTH, projectPanel) ;
		topPanel.add(BorderLayout.WEST, maskLabel) ;
		topPanel.add(BorderLayout.CENTER, projectPathLabel) ; 

		projectHomePanel.add(projectNameLabel) ;
		projectHomePanel.add(projectNameField) ;
		centerPanel.add(BorderLayout.NORTH, separator1) ;
		centerPanel.add(BorderLayout.CENTER, projectHomePanel) ;
		
		buttonPanel.add(makeButton) ;
		buttonPanel.add(cancelButton) ;

		bottomPanel.add(BorderLayout.NORTH, separator2) ;
		bottomPanel.add(BorderLayout.SOUTH, buttonPanel) ;

		cp.add(BorderLayout.NORTH, topPanel) ;
		cp.add(BorderLayout.CENTER, centerPanel) ;
		cp.add(BorderLayout.SOUTH, bottomPanel) ;

		// Resets the shared static value on every open, so a directory chosen in an earlier dialog
		// is not carried over.
		projectHome = window.getProjectHome() ;
		// Snapshot equal to projectHome at open time.
		preProjectHome = NewIAppliBookmarkWindow.projectHome ;

		setResizable(false) ;
		pack() ;
		
		projectNameField.requestFocus();
	}

	/**
	 * Steps run in order: validate, save settings, save the ADF, save the SDF, activate the
	 * project, create res and copy images, record history, close. If a save returns a negative
	 * value, the error is printed and the window closes; files already written stay on disk.
	 */
	void make() throws IOException {
		String projectName = projectNameField.getText() ;

		// validate the name before anything is written
		try {
			// Any exception from checkProjectName is shown as a warning and the dialog stays open
			// for another try.
			NewWindow emuMainNewW = new NewWindow(parent);
			emuMainNewW.checkProjectName(projectName);
		} catch (Exception ee) {
			parent.showDialog(ee.getMessage(), this, JOptionPane.WARNING_MESSAGE);
			return;
		}
		
			// The parent's home is set to the selected directory before any save call below.
			parent.setProjectHome(NewIAppliBookmarkWindow.projectHome) ;
			parent.clearOutputText() ;
			
			System.out.println(Resource.format("MAKE_PROJECT", projectName));
			
			// default project settings
			Setting setting = new Setting() ;
			// adfUrl is left empty for the new project; setADF reads adfUrl only from the
			// original's setting.
			setting.setProperty("adfUrl", "") ;

			setting.setProperty("launchType", String.valueOf(0)) ;

			setting.setProperty("sentMailMax", "50") ;
			setting.setProperty("receivedMailMax", "200") ;

			setting.setProperty("phoneBookEntry", "100") ;
			setting.setProperty("groupEntry", "10") ;
			setting.setProperty("bookmarkEntry", "10") ;

			setting.setProperty("dtvScheduleMax", "50") ;

			// Uses the second entry of ACCELERATION_DEVICE as the default.
			setting.setProperty("accelerationDevice", AppPropDeviceSetupTab.ACCELERATION_DEVICE[1]);
			setting.setProperty("accelerationDataMax", "20");

			// The value holds four ';'-terminated entries, matching launchTimeMax of 4 below.
			setting.setProperty("launchTime", "1@1999/11//9/9/9;4@//2//2/2;8@///1/12/0;16@/6//1/15/30;") ;
			setting.setProperty("launchTimeMax", "4") ;
			
			setting.setProperty("cameraDevice", "1") ;
			setting.setProperty("cameraFrameRate", "15") ;
			setting.setProperty("sound3dResource", "4") ;
			
			setting.setProperty("simultaneousWithBuild", "false");
			setting.setProperty("linkHttpHeader", "false");
			setting.setProperty("xDcmMove", "0000");
			setting.setProperty("appMoveInfo", "false");

			setting.setProperty("moveFromOtherTerm", "false");
			setting.setProperty("invitationParameter", "");
			setting.setProperty("invitationResponse", "true");
			setting.setProperty("daysForSavingPedometerDataMax", Integer.toString(30));
			setting.setProperty("compassMaxDataSize", Integer.toString(3000));
			setting.setProperty("compassIntervalResolution", Integer.toString(100));
			setting.setProperty("gyroSensorMaxDataSize", Integer.toString(3000));
			setting.setProperty("gyroSensorIntervalResolution", "100");
			
			// A negative return marks failure; nothing else has been written yet at this point.
			if (parent.saveProjectSetting(projectName, setting) < 0) {
				System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
				cancel() ;
				return ;
			}

			// ADF
			ADF adf = setADF() ;
			if (parent.saveProject(projectName, adf) < 0) {
				System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
				cancel() ;
				return ;
			}
			
			// SDF
			SDF sdf = new SDF();
			// PackageURL comes from the new ADF, so it is the new project name plus ".jar", not
			// the original's URL.
			sdf.setProperty("Sts", "0");
			sdf.setProperty("PackageURL", adf.getProperty("PackageURL"));
			sdf.parseSDF(adf);
			if (parent.saveSdf(projectName, sdf) < 0) {
				System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
				cancel() ;
				return ;
			}

			// make the new project the active one
			parent.setProject(projectName, adf, sdf);
			
			// mkdirs' result is ignored; an existing res directory is fine, and a failed create
			// surfaces later as a copy failure.
			String resourcePath = parent.getProjectPath(projectName) + File.separator + "res" ;
			File resourceDir = new File(resourcePath) ;
			resourceDir.mkdirs() ;
			
			// copy icon and title images from the original project
			String iconStr = adf.getProperty("AppIcon");
			String borderStr = adf.getProperty("AppMainTitle");
			
			// AppIcon is treated as a comma-separated list, so "a.gif,b.gif" copies two files from
			// the original's res to the new res. A missing source is skipped, while other
			// IOExceptions abort make.
			if(iconStr != null) {
				String[] iconTmp = iconStr.split(",");
				for(int i = 0; i < iconTmp.length; i++) {
					File iconSrcFile = new File(parent.getProjectPath(originalProjectName) + File.separator + "res" + File.separator + iconTmp[i]);
					File iconDestFile = new File(parent.getProjectPath(projectName) + File.separator + "res" + File.separator + iconTmp[i]);
					try{
						copyFile(iconSrcFile, iconDestFile);
					}catch(FileNotFoundException e){
						// source file missing: skip it
					}
				}
			} 
			// AppMainTitle is a single file name, copied with the same skip-if-missing rule.
			if (borderStr != null) {
				File borderSrcFile = new File(parent.getProjectPath(originalProjectName) + File.separator + "res" + File.separator + borderStr);
				File borderDestFile = new File(parent.getProjectPath(projectName) + File.separator + "res" + File.separator + borderStr);
				try{
					copyFile(borderSrcFile, borderDestFile);
				}catch(FileNotFoundException e){
					// source file missing: skip it
				}
			}
			
			System.out.println(Resource.getString("FINISH_MAKE_PROJECT"));
			System.out.println(Resource.format("RESOURCE_LOCATION", resourceDir.getPath()));
			
			// Records the new home as the value to restore, so a later setPreProjectHome keeps it.
			NewIAppliBookmarkWindow.preProjectHome = NewIAppliBookmarkWindow.projectHome ;
			parent.setProjectHistory(NewIAppliBookmarkWindow.projectHome, projectName);
			parent.closeWindow(this) ;
	}

	// copies a file
	public void copyFile(File srcFile, File destFile) throws IOException {
		FileInputStream in = new FileInputStream(srcFile);
		try {
		FileOutputStream out = new FileOutputStream(destFile);
		try {

		FileChannel srcFileCh = in.getChannel();
	    FileChannel destFileCh = out.getChannel();
	    
	    // Copies from position 0 up to the source size in a single transferTo call.
	    srcFileCh.transferTo(0, srcFileCh.size(), destFileCh);
	   
	    srcFileCh.close();
	    destFileCh.close();
		} finally {
			out.close();
		}
		} finally {
			in.close();
		}
	}
	
	/**
	 * The chooser starts in projectHome if that directory exists, otherwise in the "apps"
	 * directory under the emu.home system property. Nothing changes unless the user approves a
	 * choice.
	 */
	void select() {
		// let the user pick the project home directory
		JFileChooser fc ;
		if (new File(NewIAppliBookmarkWindow.projectHome).exists()) {
			fc = new JFileChooser(NewIAppliBookmarkWindow.projectHome);
		} else {
			fc = new JFileChooser(System.getProperty("emu.home") + File.separator + "apps") ;
		}
		
		fc.setDialogTitle(Resource.getString("PROJECT_HOME_DIALOG")) ;
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG) ;
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY) ;
		fc.setMultiSelectionEnabled(false) ;
		fc.setFileFilter(null) ;
		
		File selectedFile = null ;
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			selectedFile = fc.getSelectedFile() ;
			// A chosen directory that does not exist falls back to the emu.home "apps" directory.
			if (!selectedFile.exists()) {
				selectedFile = new File(System.getProperty("emu.home") + File.separator + "apps") ;
			}
			NewIAppliBookmarkWindow.projectHome = selectedFile.getAbsolutePath() ;

			projectPathLabel.setText(NewIAppliBookmarkWindow.projectHome) ;
			// The parent's home changes immediately, before make, so cancel alone leaves this
			// change in place.
			parent.setProjectHome(NewIAppliBookmarkWindow.projectHome) ;
		}
	}
	
	/**
	 * Pushes preProjectHome back to the parent, undoing a select() done since the dialog opened or
	 * since the last successful make.
	 */
	void setPreProjectHome() {
		parent.setProjectHome(NewIAppliBookmarkWindow.preProjectHome);
	}
	
	// builds the bookmark ADF from the original project's jam, setting and sdf
	private ADF setADF()
	throws IOException {
		// All three sources are read from the original project's paths, never from the new one.
		ADF adf ;
		Setting setting ;
		ADF newADF ;
		SDF sdf ;
		
		File adfFile = new File(parent.getJamPath(this.originalProjectName));
		
		adf = new ADF(adfFile);
		
		File settingFile = new File(parent.getProjectSettingPath(this.originalProjectName));
		
		setting = new Setting(settingFile);
		
		File sdfFile = new File(parent.getSdfPath(this.originalProjectName));
		
		sdf = new SDF(sdfFile) ;
		
		// The sdf is parsed against the original adf before the UseFeliCa values below are read
		// from it.
		sdf.parseSDF(adf) ;
		
		
		// values taken from the jam
		String AppName = null ;
		String AppIcon = null ;
		String AppMainTitle = null;
		String LaunchByMail = null ;
		String LaunchByBrowser = null ;
		String LaunchByToruCa = null ;
		String AllowPushBy = null ;
		String LaunchByBML = null ;
		String LaunchBySchedule = null ;
		String PackageURL = null ;
		String adfUrl = null ;
		String BookmarkURL = null ;
		String BookmarkAppURL = null ;
		
		String BookmarkPreinType = null ;
		
		String FeliCaCPID = null;
		String FeliCaPIN = null;
		String TrustedAPID = null;

		// values taken from the sdf
		String UseFeliCaOnline = sdf.getProperty("UseFeliCaOnline");
		String UseFeliCaOffline = sdf.getProperty("UseFeliCaOffline");
		String UseFeliCaRW = sdf.getProperty("UseFeliCaRW");
		
		// The new ADF starts empty; only the keys set at the end of this method end up in it.
		newADF = new ADF();
		
		AppName = adf.getProperty("AppName") ;
	    AppIcon = adf.getProperty("AppIcon") ;
	    AppMainTitle = adf.getProperty("AppMainTitle");

		LaunchByMail = adf.getProperty("LaunchByMail") ;
		LaunchByBrowser = adf.getProperty("LaunchByBrowser") ;
		LaunchByToruCa = adf.getProperty("LaunchByToruCa") ;
		AllowPushBy = adf.getProperty("AllowPushBy") ;
		LaunchByBML = adf.getProperty("LaunchByBML") ;
		LaunchBySchedule = adf.getProperty("LaunchBySchedule") ;
		
		PackageURL = adf.getProperty("PackageURL");
		
		// the bookmark URLs use the directory of PackageURL, else of the setting's adfUrl,
		// else plain relative names
		if(PackageURL != null) {
			// When PackageURL contains "://", the text after its last slash is dropped. So a URL
			// ending in "/dir/x.jar" yields "/dir/Download.html" and "/dir/" + originalProjectName
			// + ".jam". A PackageURL without "://" falls back to the setting's adfUrl.
			int urlSlash = PackageURL.indexOf("://");
			if(urlSlash != -1) {
				PackageURL = PackageURL.substring(0, PackageURL.lastIndexOf("/"));
				BookmarkURL = PackageURL.concat("/Download.html");
				BookmarkAppURL = PackageURL.concat("/" + this.originalProjectName + ".jam");
			} else {
				// Same trimming applied to adfUrl; plain relative names are used when adfUrl is
				// missing or has no "://".
				adfUrl = setting.getProperty("adfUrl");
				if(adfUrl != null) {
					urlSlash = adfUrl.indexOf("://");
					if(urlSlash != -1) {
						adfUrl = adfUrl.substring(0, adfUrl.lastIndexOf("/"));
						BookmarkURL = adfUrl.concat("/Download.html");
						BookmarkAppURL = adfUrl.concat("/" + this.originalProjectName + ".jam");
					} else {
						BookmarkURL = "Download.html";
						BookmarkAppURL = this.originalProjectName + ".jam";
					}
				} else {
					BookmarkURL = "Download.html";
					BookmarkAppURL = this.originalProjectName + ".jam";
				}
			}
		} else {
			// No PackageURL: the same adfUrl rule, then the same relative fallback.
			adfUrl = setting.getProperty("adfUrl");
			if(adfUrl != null) {
				int urlSlash = adfUrl.indexOf("://");
				if(urlSlash != -1) {
					adfUrl = adfUrl.substring(0, adfUrl.lastIndexOf("/"));
					BookmarkURL = adfUrl.concat("/Download.html");
					BookmarkAppURL = adfUrl.concat("/" + this.originalProjectName + ".jam");
				} else {
					BookmarkURL = "Download.html";
					BookmarkAppURL = this.originalProjectName + ".jam";
				}
			} else {
				BookmarkURL = "Download.html";
				BookmarkAppURL = this.originalProjectName + ".jam";
			}

		}
		
		FeliCaCPID = adf.getProperty("FeliCaCPID");
		FeliCaPIN = adf.getProperty("FeliCaPIN");
		TrustedAPID = adf.getProperty("TrustedAPID");
					
		// "JavaIC" when the application uses FeliCa, otherwise "Java"
		if(	FeliCaCPID != null &&
			FeliCaPIN != null ){
			// Both FeliCaCPID and FeliCaPIN present gives "JavaIC" without looking at the sdf
			// flags.
			BookmarkPreinType = "JavaIC";
		} else if(TrustedAPID != null){
			// With a TrustedAPID, the result is "JavaIC" if any of the three sdf flags is present
			// and not "NO". For example, UseFeliCaRW "YES" gives "JavaIC", while all three null
			// gives "Java".
			if((UseFeliCaOnline == null) || UseFeliCaOnline.equals("NO")){
				if((UseFeliCaOffline == null) || UseFeliCaOffline.equals("NO")){
					if((UseFeliCaRW == null) || UseFeliCaRW.equals("NO")){
						BookmarkPreinType = "Java";
					}else{
						BookmarkPreinType = "JavaIC";
					}
				}else{
					BookmarkPreinType = "JavaIC";
				}
			} else {
				BookmarkPreinType = "JavaIC";
			}
		} else {
			// Neither a TrustedAPID nor both FeliCa keys present: "Java".
			BookmarkPreinType = "Java";
		}
		
		
		// Keys whose source value is null are left out of the new ADF entirely.
		if(AppName	!= null)newADF.setProperty("AppName", AppName);
		if(AppIcon	!= null)newADF.setProperty("AppIcon", AppIcon);
		if(AppMainTitle != null) newADF.setProperty("AppMainTitle", AppMainTitle);
		if(LaunchByMail != null)newADF.setProperty("LaunchByMail", LaunchByMail);
		if(LaunchByBrowser != null)newADF.setProperty("LaunchByBrowser", LaunchByBrowser);
		if(LaunchByToruCa != null)newADF.setProperty("LaunchByToruCa", LaunchByToruCa);
		if(AllowPushBy != null)newADF.setProperty("AllowPushBy", AllowPushBy);
		if(LaunchByBML != null)newADF.setProperty("LaunchByBML", LaunchByBML);
		if(LaunchBySchedule != null)newADF.setProperty("LaunchBySchedule", LaunchBySchedule);
		
		// These three are always written; the bookmark URLs are never null after the branches
		// above.
		newADF.setProperty("BookmarkPreinType", BookmarkPreinType);
		newADF.setProperty("BookmarkURL", BookmarkURL);
		newADF.setProperty("BookmarkAppURL", BookmarkAppURL);
		// Reads the name field again here rather than using the name that make() validated.
		newADF.setProperty("PackageURL", projectNameField.getText() + ".jar");
		
		return newADF;
	}
	
	/**
	 * Closes without restoring the project home; make() also calls it after a failed save.
	 */
	void cancel() {
		parent.closeWindow(this) ;
	}
}
