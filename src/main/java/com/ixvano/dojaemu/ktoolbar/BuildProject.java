package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.iapplibrary.IAppLibInclude;
import com.ixvano.dojaemu.ktoolbar.starfileschecker.StarFilesChecker;
import com.ixvano.dojaemu.ktoolbar.starfileschecker.StarFilesCheckerException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

class BuildProject implements Runnable{



	/**
	 * Parsed jam file of the current project; the update methods set AppSize, LastModified and
	 * similar keys on it and save it through the window under projectName.
	 */
	private ADF adf;

	/**
	 * Filled by backUpAppInfo; doJarFullMini and updateJamFullMini read the halves' jar files and
	 * AppClass values from these after both halves are built.
	 */
	private ADF fullAdf;
	private ADF miniAdf;

	/**
	 * Source root scanned by JavaFileSelector for javac input and by SourceChecker for the main
	 * class.
	 */
	private File srcDir;

	private File fullSrcDir;
	private File miniSrcDir;

	/**
	 * Resource folder added at the jar root; in a bookmark build it is the whole jar content.
	 */
	private File resDir;

	private File fullResDir;
	private File miniResDir;

	/**
	 * Output folder beside the jam; scripts run with it as working directory and the component jar
	 * is written into it.
	 */
	private File binDir;

	private File fullBinDir;
	private File miniBinDir;

	/**
	 * Left null when the project has no lib folder, so doJar adds nothing from it.
	 */
	private File libDir;

	private File fullLibDir;
	private File miniLibDir;

	/**
	 * Given to javac as -bootclasspath, so platform classes resolve against it instead of the
	 * JDK's.
	 */
	private String classpath;

	private String fullClasspath;
	private String miniClasspath;

	/**
	 * The jam's grandparent is taken as the project directory, and the jar path is the jam path
	 * with its extension swapped for .jar.
	 */
	private File jamFile;

	private File fullJamFile;
	private File miniJamFile;

	private File jarFile;

	private File fullJarFile;
	private File miniJarFile;

	/**
	 * Component jar bin/<componentName>.jar; set and built only when buildSwitch is 1.
	 */
	private File jarCompFile;

	private File fullJarCompFile;
	private File miniJarCompFile;

	/**
	 * Temporary folder that becomes the jar's class content: library jars are unpacked here first
	 * (unless building a component) and compiled classes are then moved over them.
	 */
	private File verifiedClassDir = null;

	private File fullVerifiedClassDir = null;
	private File miniVerifiedClassDir = null;

	/**
	 * Temporary javac output folder; it is also the javac classpath.
	 */
	private File unverifiedClassDir = null;

	private File fullUnverifiedClassDir = null;
	private File miniUnverifiedClassDir = null;

	/**
	 * Used only when buildSwitch is 1: library jars and the stub class go here, and its content
	 * becomes the main jar.
	 */
	private File stubDir = null;

	private File fullStubDir = null;
	private File miniStubDir = null;

	/**
	 * Main window supplying paths, settings, dialogs and saves; it is made operable again when run
	 * ends.
	 */
	private MainWindow parent;


	/**
	 * Download.html in the jam's folder, generated from the template.
	 */
	private File downloadFile;

	private File fullDownloadFile;
	private File miniDownloadFile;


	/**
	 * Name of the project directory; the key under which the ADF is saved.
	 */
	private String projectName;

	private String fullProjectName;
	private String miniProjectName;

	/**
	 * Passed in by the caller; replaceKeyword turns 5 into "ista" and any other value into "ijam".
	 */
	private int launchType;

	private int fullLaunchType;
	private int miniLaunchType;

	/**
	 * Read from the first line of component.list; while true, choiceLibClass deletes library
	 * classes that compiled code does not need and printLibInfo lists the kept and dropped ones.
	 */
	private boolean isOnlyReqClass = true;


	private boolean fullIsOnlyReqClass = true;
	private boolean miniIsOnlyReqClass = true;

	/**
	 * Library class names that choiceLibClass keeps, listed by printLibInfo.
	 */
	private Vector includeLibList = new Vector();
	private Vector fullIncludeLibList = new Vector();
	private Vector miniIncludeLibList = new Vector();

	/**
	 * Library class names that choiceLibClass drops, listed by printLibInfo.
	 */
	private Vector unUsedLibList = new Vector();
	private Vector fullUnUsedLibList = new Vector();
	private Vector miniUnUsedLibList = new Vector();

	/**
	 * Folder the library jars were unpacked into: verifiedClassDir for a normal build, stubDir for
	 * a component build.
	 */
	private File iAppLibInDir = null;
	private File fullIAppLibInDir = null;
	private File miniIAppLibInDir = null;

	/**
	 * "jarname : entry" lines for library entries overwritten while unpacking, printed by
	 * printLibInfo.
	 */
	private Vector overWriteInfo = new Vector();
	private Vector fullOverWriteInfo = new Vector();
	private Vector miniOverWriteInfo = new Vector();

	/**
	 * Class names printed per line by printLibInfo.
	 */
	private static final int MAX_COLUMN = 4;

	/**
	 * Generated page name; its template lives under emu.home/lib/template under the .txt name.
	 */
	private static final String DOWNLOADHTML = "Download.html";

	private static final String DOWNLOADHTML_TEMP = "Download.txt";

	/**
	 * Placeholder names written in braces in the template, such as {PROJECTNAME}.
	 */
	private static final String PROJECTNAME = "PROJECTNAME";

	private static final String ATTRIBUTE = "ATTRIBUTE";

	private static final String PACKAGEURL = "PACKAGEURL";

	/**
	 * 1 when the project setting componentCreate is exactly "true", which selects the
	 * component/stub jar layout; 0 otherwise, also when there is no setting.
	 */
	private int buildSwitch = 0;

	private int fullBuildSwitch = 0;
	private int miniBuildSwitch = 0;


	/**
	 * Setting of the project being built; for the halves of a combined build it is the window's
	 * full or mini setting.
	 */
	private Setting projectSetting;

	private Setting fullProjectSetting;
	private Setting miniProjectSetting;


	/**
	 * Maps each unpacked entry name to the path of the jar it came from; jars are handled from
	 * last listed to first and each put replaces an earlier value for the same name.
	 */
	private Hashtable unpackedList;

	private Hashtable fullUnpackedList;
	private Hashtable miniUnpackedList;


	/**
	 * String arrays of findings from StarFilesChecker, printed by outputWarningMessage.
	 */
	private ArrayList warningList;

	private ArrayList fullWarningList;
	private ArrayList miniWarningList;


	/**
	 * True when bit 4 of the window's check setting is on; enables the disabled-MiniApp-API
	 * checks.
	 */
	private boolean useFlagDisabledMiniAppAPI;

	private boolean fullUseFlagDisabledMiniAppAPI;
	private boolean miniUseFlagDisabledMiniAppAPI;


	/**
	 * Set to the project's classpath setting only for a FullApp whose ADF has LibADFURL and whose
	 * classpath file exists; null otherwise.
	 */
	private String javaLibPath;

	private String fullJavaLibPath;
	private String miniJavaLibPath;


	/**
	 * Build states. The constructor moves RESET to one of the three *_START values; fullminiBuild
	 * then steps through FULLAPP, MINIAPP and FULLMINIJAR, and loadListFile, setProjectInfo and
	 * the summary steps read the value to choose a project.
	 */
	public static final int BUILDSTATUS_RESET = 0;
	public static final int BUILDSTATUS_NOMAL_START = 1;
	public static final int BUILDSTATUS_FULLMINI_START = 2;
	public static final int BUILDSTATUS_FULLAPP = 3;
	public static final int BUILDSTATUS_MINIAPP = 4;
	public static final int BUILDSTATUS_FULLMINIJAR = 5;
	public static final int BUILDSTATUS_END = 6;
	public static final int BUILDSTATUS_BOOKMARK_START = 7;

	/**
	 * Starts at RESET, the only state from which setFullMiniBuildStatas changes it.
	 */
	int buildStatus = BUILDSTATUS_RESET;


	/**
	 * Byte limits: 2,097,152 for a FullApp, 51,200 for a MiniApp and 102,400 for a bookmark jar;
	 * exceeding one only shows a warning dialog.
	 */
	private final int FULL_MAX_JAR_SIZE = 2048 * 1024;
	private final int MINI_MAX_JAR_SIZE = 50 * 1024;
	private final int BOOKMARK_MAX_JAR_SIZE = 100 * 1024;
	private final int BOOKMARK_MIN_JAR_SIZE = 0;




	/**
	 * Attributes written into the jar manifest by makeCompatiManifest; preverified is written as
	 * "false".
	 */
	public final static String MANIFEST_KEY_IAPPLI_CREATED_BY = "iappli-Created-By";
	public final static String MANIFEST_KEY_PREVERIFIED = "preverified";
	public final static String MANIFEST_VALUE_PREVERIFIED = "false";



	/**
	 * The status must be set first because BuildProjectSetting branches on it; for a combined
	 * project that call only parses the outer jam, and the halves are loaded later in run.
	 */
	BuildProject(File jamFile,String classpath,int launchType,MainWindow parent) throws BuildException {
		setFullMiniBuildStatas(parent);
		try {
			this.BuildProjectSetting(jamFile, classpath, launchType, parent);
		} catch (BuildException e) {
			throw e;
		}
	}




	/**
	 * Loads one project into the working fields. It picks the setting for the current status,
	 * derives buildSwitch and parses the jam, then derives the src/res/bin/lib and output paths.
	 * It makes fresh temporary class folders and unpacks the component.list jars into them. Called
	 * from the constructor and again by fullminiBuild for each half, each time creating new
	 * folders.
	 */
	void BuildProjectSetting(File jamFile,String classpath,int launchType,MainWindow parent) throws BuildException {

		this.jamFile = jamFile;
		this.classpath = classpath;
		this.launchType = launchType;
		this.parent = parent;

		switch(buildStatus){
			case BUILDSTATUS_NOMAL_START:
				projectSetting = parent.getProjectSetting();

				break;
			// Combined start: only parse the outer jam; no folders are made, since fullminiBuild
			// loads each half itself.
			case BUILDSTATUS_FULLMINI_START:
				try {
					adf = new ADF(jamFile);
				} catch (FileNotFoundException e) {
					throw new BuildException(Resource.format("NOT_FOUND_ERR",jamFile.getPath()));
				} catch (IOException e) {
					throw new BuildException(Resource.format("READ_ERR",jamFile.getPath()));
				}
				return;
			case BUILDSTATUS_FULLAPP:
				projectSetting = parent.getFullAppProjectSetting();

				break;
			case BUILDSTATUS_MINIAPP:
				projectSetting = parent.getMiniAppProjectSetting();

				break;
			default:
				break;
		}

		// Any value other than "true", or no setting at all, gives the plain jar layout.
		if(projectSetting != null){
			String tmpSwitch = projectSetting.getProperty("componentCreate");
			if( tmpSwitch != null && tmpSwitch.equals("true") ){
				buildSwitch = 1;
			}else{
				buildSwitch = 0;
			}
		}else{
			buildSwitch = 0;
		}



		try {
			adf = new ADF(jamFile);
		} catch (FileNotFoundException e) {
			throw new BuildException(Resource.format("NOT_FOUND_ERR",jamFile.getPath()));
		} catch (IOException e) {
			throw new BuildException(Resource.format("READ_ERR",jamFile.getPath()));
		}

		// Example: jam P/bin/App.jam gives project folder P, with src, res, bin and lib beneath
		// it.
		File projectDir = jamFile.getParentFile().getParentFile();
		srcDir = new File(projectDir, "src");
		resDir = new File(projectDir, "res");
		binDir = new File(projectDir, "bin");
		libDir = new File(projectDir, "lib");
		if (!libDir.exists()) {
			libDir = null;
		}


		// createTempFile reserves a unique name; deleting that file and making a folder of the
		// same name turns it into a temporary folder.
		try {
			verifiedClassDir = File.createTempFile("class", "verified");
			unverifiedClassDir = File.createTempFile("class", "unverified");
			verifiedClassDir.delete();
			verifiedClassDir.mkdir();
			unverifiedClassDir.delete();
			unverifiedClassDir.mkdir();
			// Library classes land in the folder that becomes the jar, so compiled classes moved
			// in later by doMove replace same-named ones.
			if (buildSwitch != 1) {
				unpackJarDir(verifiedClassDir);
				iAppLibInDir = verifiedClassDir;
			} else {

				// A component build needs a componentName that is non-empty and a valid file name;
				// the temporary folders are removed before each throw so a failed load leaves none
				// behind.
				String stubSource = projectSetting.getProperty("componentName");
				if (stubSource == null) {
					this.deleteAllTmpDir();
					throw new BuildException(Resource.getString("NOT_FOUND_COMPJAR_ERR"));
				} else if (stubSource.length() == 0) {
					this.deleteAllTmpDir();
					throw new BuildException(Resource.getString("NOT_FOUND_COMPJAR_ERR"));
				}
				if (!(new StringChecker(stubSource).isFileName())) {
					this.deleteAllTmpDir();
					throw new BuildException(Resource.getString("PROP_ERR"));
				}

				// Stub folder made the same way; the libraries go here so they end up in the main
				// jar rather than the component jar.
				stubDir = File.createTempFile("class", "stub");
				stubDir.delete();
				stubDir.mkdir();
				unpackJarDir(stubDir);
				iAppLibInDir = stubDir;

				// Example: componentName "Lib" gives bin/Lib.jar.
				String fileName = projectSetting.getProperty("componentName");
				jarCompFile = new File(binDir, fileName + ".jar");
			}



		} catch (IOException e) {
			this.deleteAllTmpDir();
			throw new BuildException(Resource.getString("MAKE_TMP_FILE_ERR"));
		}

		// Example: P/bin/App.jam becomes P/bin/App.jar.
		String jamFilePath = jamFile.getPath();
		jamFilePath = jamFilePath.substring(0, jamFilePath.lastIndexOf("."))+ ".jar";
		jarFile = new File(jamFilePath);

		projectName = projectDir.getName();

		String downHtml = jamFile.getParentFile().getPath() + File.separator + DOWNLOADHTML;
		downloadFile = new File(downHtml);




		// Fresh per load, so each half of a combined build collects its own findings.
		warningList = new ArrayList();


		// Must follow the ADF and setting load, as it reads AppType, LibADFURL and the classpath
		// setting.
		initDisabledMiniAppAPI(adf, projectSetting);

	}



/**
 * Loads only the outer project of a combined build, after both halves are packed: points jamFile,
 * adf, bin, res, jar, name and Download.html at the window's current project. Temporary folder
 * fields keep the last half's values, and projectSetting is reloaded only in FULLMINIJAR state.
 */
void BuildProjectSetting() throws BuildException {
		String wkProjectName;
		if (BUILDSTATUS_FULLMINIJAR == buildStatus) {
			projectSetting = parent.getProjectSetting();

		}


		wkProjectName = parent.getProjectName();


		jamFile = new File(parent.getJamPath(wkProjectName));
		try {
			adf = new ADF(jamFile);
		} catch (FileNotFoundException e) {
			throw new BuildException(Resource.format("NOT_FOUND_ERR",jamFile.getPath()));
		} catch (IOException e) {
			throw new BuildException(Resource.format("READ_ERR",jamFile.getPath()));
		}

		File projectDir = jamFile.getParentFile().getParentFile();
		binDir = new File(projectDir, "bin");
		resDir = new File(projectDir, "res");

		String jamFilePath = jamFile.getPath();
		jamFilePath = jamFilePath.substring(0, jamFilePath.lastIndexOf("."))+ ".jar";
		jarFile = new File(jamFilePath);

		projectName = projectDir.getName();

		String downHtml = jamFile.getParentFile().getPath() + File.separator + DOWNLOADHTML;
		downloadFile = new File(downHtml);

	}







	/**
	 * Copies references, not contents, of every working field into the full or mini set; other
	 * statuses do nothing. Because the lists are shared this way, fullminiBuild gives the mini
	 * half new Vectors before loading it, so the full half's lists are not appended to.
	 */
	private void backUpAppInfo(int aStatus) {

		if(BUILDSTATUS_FULLAPP == aStatus){
			fullJamFile = jamFile;
			fullClasspath = this.classpath;
			fullLaunchType = launchType;
			fullBuildSwitch = buildSwitch;

			fullAdf = adf;
			fullSrcDir = srcDir;
			fullResDir = resDir;
			fullBinDir = binDir;
			fullLibDir = libDir;

			fullVerifiedClassDir = verifiedClassDir;
			fullUnverifiedClassDir = unverifiedClassDir;
			fullIAppLibInDir = iAppLibInDir;
			fullStubDir = stubDir;

			fullJarCompFile = jarCompFile;
			fullJarFile = jarFile;

			fullProjectName = projectName;
			fullDownloadFile = downloadFile;

			fullWarningList = warningList;

			fullIsOnlyReqClass = isOnlyReqClass;
			fullIncludeLibList = includeLibList;
			fullUnUsedLibList = unUsedLibList;
			fullOverWriteInfo = overWriteInfo;
			fullProjectSetting = projectSetting;
			fullUnpackedList = unpackedList;
			fullUseFlagDisabledMiniAppAPI = useFlagDisabledMiniAppAPI;
			fullJavaLibPath = javaLibPath;

		}else if(BUILDSTATUS_MINIAPP == aStatus){
			miniJamFile = jamFile;
			miniClasspath = this.classpath;
			miniLaunchType = launchType;
			miniBuildSwitch = buildSwitch;

			miniAdf = adf;
			miniSrcDir = srcDir;
			miniResDir = resDir;
			miniBinDir = binDir;
			miniLibDir = libDir;

			miniVerifiedClassDir = verifiedClassDir;
			miniUnverifiedClassDir = unverifiedClassDir;
			miniIAppLibInDir = iAppLibInDir;
			miniStubDir = stubDir;

			miniJarCompFile = jarCompFile;
			miniJarFile = jarFile;

			miniProjectName = projectName;
			miniDownloadFile = downloadFile;

			miniWarningList = warningList;

			miniIsOnlyReqClass = isOnlyReqClass;
			miniIncludeLibList = includeLibList;
			miniUnUsedLibList = unUsedLibList;
			miniOverWriteInfo = overWriteInfo;
			miniProjectSetting = projectSetting;
			miniUnpackedList = unpackedList;
			miniUseFlagDisabledMiniAppAPI = useFlagDisabledMiniAppAPI;
			miniJavaLibPath = javaLibPath;

		}

	}


	/**
	 * Reverse of backUpAppInfo: puts the saved references for the given half back into the working
	 * fields, so runSummaryBuildJar packages that half's compiled classes.
	 */
	private void reSetAppInfo(int aStatus) {

		if(BUILDSTATUS_FULLAPP == aStatus){
			jamFile = fullJamFile;
			this.classpath = fullClasspath;
			launchType = fullLaunchType;
			buildSwitch = fullBuildSwitch;

			adf = fullAdf;
			srcDir = fullSrcDir;
			resDir = fullResDir;
			binDir = fullBinDir;
			libDir = fullLibDir;

			verifiedClassDir = fullVerifiedClassDir;
			unverifiedClassDir = fullUnverifiedClassDir;
			iAppLibInDir = fullIAppLibInDir;
			stubDir = fullStubDir;

			jarCompFile = fullJarCompFile;
			jarFile = fullJarFile;

			projectName = fullProjectName;
			downloadFile = fullDownloadFile;

			warningList = fullWarningList;

			isOnlyReqClass = fullIsOnlyReqClass;
			includeLibList = fullIncludeLibList;
			unUsedLibList = fullUnUsedLibList;
			overWriteInfo = fullOverWriteInfo;
			projectSetting = fullProjectSetting;
			unpackedList = fullUnpackedList;
			useFlagDisabledMiniAppAPI = fullUseFlagDisabledMiniAppAPI;
			javaLibPath = fullJavaLibPath;

		}else if(BUILDSTATUS_MINIAPP == aStatus){
			jamFile = miniJamFile;
			this.classpath = miniClasspath;
			launchType = miniLaunchType;
			buildSwitch = miniBuildSwitch;

			adf = miniAdf;
			srcDir = miniSrcDir;
			resDir = miniResDir;
			binDir = miniBinDir;
			libDir = miniLibDir;

			verifiedClassDir = miniVerifiedClassDir;
			unverifiedClassDir = miniUnverifiedClassDir;
			iAppLibInDir = miniIAppLibInDir;
			stubDir = miniStubDir;

			jarCompFile = miniJarCompFile;
			jarFile = miniJarFile;

			projectName = miniProjectName;
			downloadFile = miniDownloadFile;

			warningList = miniWarningList;

			isOnlyReqClass = miniIsOnlyReqClass;
			includeLibList = miniIncludeLibList;
			unUsedLibList = miniUnUsedLibList;
			overWriteInfo = miniOverWriteInfo;
			projectSetting = miniProjectSetting;
			unpackedList = miniUnpackedList;
			useFlagDisabledMiniAppAPI = miniUseFlagDisabledMiniAppAPI;
			javaLibPath = miniJavaLibPath;

		}

	}


	/**
	 * Depth-first delete; the result is only whether dir itself was removed, which fails when a
	 * child could not be deleted because the folder is then not empty. Exceptions reach the
	 * caller.
	 */
	private boolean deleteTmpDir(File dir){
		File[] fileGroup = dir.listFiles();
		for(int i=0;i<fileGroup.length;i++){
			if( fileGroup[i].isDirectory() ){
				deleteTmpDir(fileGroup[i]);
			}else{
				fileGroup[i].delete();
			}
		}
		return dir.delete();
	}
	/**
	 * Removes the current verified, unverified and stub folders; each one that cannot be removed
	 * is marked for deletion at exit. Returns true only if every non-null one went away and
	 * nothing threw.
	 */
	private boolean deleteAllTmpDir(){

		boolean noDeleteDir = false;
		try {
			if(verifiedClassDir != null){
				if( !deleteTmpDir(verifiedClassDir) ){
					verifiedClassDir.deleteOnExit();
					noDeleteDir=true;
				}
			}
			if(unverifiedClassDir != null){
				if( !deleteTmpDir(unverifiedClassDir) ){
					unverifiedClassDir.deleteOnExit();
					noDeleteDir=true;
				}
			}
			if(stubDir != null){
				if( !deleteTmpDir(stubDir) ){
					stubDir.deleteOnExit();
					noDeleteDir=true;
				}
			}

		} catch (Exception e) {
			noDeleteDir = true;
		}

		return (noDeleteDir) ? false : true;

	}

	/**
	 * Used for the halves of a combined build, whose folders are no longer all held in the working
	 * fields; null or already missing folders are skipped, and errors are ignored.
	 */
	private void deleteSubTmpDirs(File verified, File unverified, File stub) {
		File[] dirs = {verified, unverified, stub};
		for (int i = 0; i < dirs.length; i++) {
			try {
				if (dirs[i] != null && dirs[i].exists() && !deleteTmpDir(dirs[i])) {
					dirs[i].deleteOnExit();
				}
			} catch (Exception e) {
			}
		}
	}


	/**
	 * Unpacks every jar flagged in component.list into unpackDir and records which jar each entry
	 * came from; when the folder is missing it returns at once and unpackedList keeps its previous
	 * value.
	 */
	private void unpackJarDir(File unpackDir) throws IOException {
		if (!unpackDir.exists()) {
			return;
		}
		String[] filePath = loadListFile();
		unpackedList = new Hashtable();

		// Runs from the last listed jar to the first.
		for (int index = (filePath.length - 1); index >= 0; index--) {
			JarAccess ja = new JarAccess(filePath[index]);

			ja.unpack(unpackDir.getPath(), false);

			// Entries this jar overwrote are recorded with its file name as prefix.
			MakeOverWriteMessage(filePath[index], ja.getOverWriteFiles());

			{
				Collection unpackedCollection = ja.getUnpackedList();
				if (unpackedCollection != null) {
					Iterator tmpIterator = unpackedCollection.iterator();
					while (tmpIterator.hasNext()) {
						String unpackedFile = (String) tmpIterator.next();
						unpackedList.put(unpackedFile, filePath[index]);
					}
				}
			}
		}
	}

	private void MakeOverWriteMessage(String filename, Collection overWriteColl) {
		String noticePart = "";
		if ( overWriteColl.size() == 0 ) {
			return;
		}
		if (filename == null || filename.length() == 0) {
		} else {
			int cropIndex = filename.lastIndexOf(File.separator);
			if (cropIndex != -1) {
				String includeJarFileName = filename.substring(cropIndex + 1,
						filename.length());
				noticePart = includeJarFileName + " : ";
			}
		}

		Iterator iter = overWriteColl.iterator();
		while (iter.hasNext()) {
			String message = noticePart + (String) iter.next();
			overWriteInfo.add(message);
		}
	}


	/**
	 * Builds the argument list "jar <option> <jarFile> -C <subDir> .", which adds subDir's
	 * contents at the jar root; throws JDK_HOME_ERR if the jar tool is missing.
	 */
	private String[] makeJarCommand(String option, String subDir)
			throws BuildException {
		String jarCommand = Resource.JAR;

		File command = new File(jarCommand);
		if (!command.exists()) {
			throw new BuildException(Resource.getString("JDK_HOME_ERR"));
		}

		Vector param = new Vector();
		param.add(jarCommand);
		param.add(option);
		param.add(jarFile.getPath());
		param.add("-C");
		param.add(subDir);
		param.add(".");

		return (String[]) param.toArray(new String[0]);
	}


	/**
	 * Same, but writes to saveFileName; with flag false subDir is passed as a single file, which
	 * doJar uses as the manifest after the "ufm" option, whose f precedes m.
	 */
	private String[] makeJarCommand(String option, String subDir, String saveFileName, boolean flag)
			throws BuildException {
		String jarCommand = Resource.JAR;

		File command = new File(jarCommand);
		if (!command.exists()) {
			throw new BuildException(Resource.getString("JDK_HOME_ERR"));
		}

		Vector param = new Vector();
		param.add(jarCommand);
		param.add(option);
		param.add(saveFileName);
		if(flag){
			param.add("-C");
			param.add(subDir);
			param.add(".");
		}else{
			param.add(subDir);
		}

		return (String[]) param.toArray(new String[0]);
	}


	/**
	 * Path order follows the "umf" option letters: m comes first, so the manifest (subDir)
	 * precedes the jar (saveFileName).
	 */
	private String[] makeJarCommand(String option, File subDir, File saveFileName)
			throws BuildException {
		String jarCommand = Resource.JAR;

		File command = new File(jarCommand);
		if (!command.exists()) {
			throw new BuildException(Resource.getString("JDK_HOME_ERR"));
		}

		Vector param = new Vector();
		param.add(jarCommand);
		param.add(option);
		param.add(subDir.getPath());
		param.add(saveFileName.getPath());

		return (String[]) param.toArray(new String[0]);
	}


	/**
	 * Two -C groups each add one named entry from its own folder, so both inner jars sit at the
	 * root of jarFile.
	 */
	private String[] makeJarCommand(String option, String firstEntry, String firstSubDir, String secondEntry, String secondSubDir)
			throws BuildException {

		String jarCommand = Resource.JAR;
		File command = new File(jarCommand);
		if (!command.exists()) {
			throw new BuildException(Resource.getString("JDK_HOME_ERR"));
		}

		Vector param = new Vector();
		param.add(jarCommand);
		param.add(option);
		param.add(jarFile.getPath());
		param.add("-C");
		param.add(firstSubDir);
		param.add(firstEntry +"");
		param.add("-C");
		param.add(secondSubDir);
		param.add(secondEntry + "");

		return (String[]) param.toArray(new String[0]);
	}

	/**
	 * Current local time, with weekday and month names taken from Environment's locale; stored as
	 * the ADF LastModified value.
	 */
	private String getDate() {
		SimpleDateFormat sdf  = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss",Environment.getLocale());
		return sdf.format(new Date());
	}

	/**
	 * Runs the build chosen by buildStatus. A BuildException prints its message to standard error
	 * plus the stop notice; in all cases removal of the loaded project's temporary folders is
	 * attempted and the window is made operable again.
	 */
	public void run() {
		try {
			if(BUILDSTATUS_FULLMINI_START  == buildStatus){
				fullminiBuild();
				System.out.println(Resource.getString("START_BUILD_COMPATI_MSG"));

			}else if(BUILDSTATUS_NOMAL_START == buildStatus){
			// AppType is upper-cased, so "miniapp" and "MiniApp" both select the MiniApp checks.
			String strAppType = adf.getProperty("AppType").toUpperCase();

			if (isPreScript()) {
				System.out.println(Resource.getString("EXECUTION_PRE_SCRIPT"));
				doScript("optimize_script1.bat");
			}


			// Compiled classes must exist before the API check, the library pruning and doMove.
			doJavac();

			if (strAppType.equals("MINIAPP")) {
				// When the check is on, any finding throws and stops the build before anything is
				// packaged.
				checkDisabledMiniAppAPI(1, 1, unverifiedClassDir.getPath(), null);
			}


			// Uses the compiled classes to prune unpacked library classes, so it must follow javac
			// and precede doMove.
			choiceLibClass();


			{
				// The library check runs only if something was unpacked; unpackedList lets
				// findings name their jar.
				String[] temp = iAppLibInDir.list();
				if (temp != null && temp.length > 0) {
					if (strAppType.equals("MINIAPP")) {
						checkDisabledMiniAppAPI(1, 2, iAppLibInDir.getPath(),
								unpackedList);
					}
				}
			}
			if (useFlagDisabledMiniAppAPI && strAppType.equals("MINIAPP")) {
				System.out.println(Resource
						.getString("WARNING_DISABLED_MINI_APP_PROC_START"));
				System.out.println(Resource
						.getString("WARNING_DISABLED_MINI_APP_PROC_END"));
			}




			doMove();

			// Taken before doJar rewrites the jar, so makeDownloadHtml can compare the old jar's
			// time with Download.html's; it is 0 when no jar existed, which makes the page
			// regenerate.
			long lastModified = jarFile.lastModified();

			printLibInfo();


			doJar();










			// Runs after the jar exists, with bin as working directory.
			if (isPostScript()) {
				System.out.println(Resource.getString("EXECUTION_POST_SCRIPT"));
				doScript("optimize_script2.bat");
			}




			// Writes the new jar length as AppSize; doJarSizeCheck later reads that value, so this
			// must come first.
			updateJam();


			makeDownloadHtml(lastModified);

			setProjectInfo();

			System.out.println(Resource.getString("FINISH_BUILD"));

			// Formats the byte count with the default locale's grouping, e.g. 123456 as "123,456"
			// in an English locale.
			NumberFormat nf = NumberFormat.getNumberInstance();

			System.out.println(Resource.format("LAST_JARFILE",jarFile.getName())
					+ Resource.format("LAST_JARSIZE",nf.format(jarFile.length())));

			doJarSizeCheck();

			doDeploy();


			doIAppliCheck();

			doADFNeedCheck();

			System.out.println(Resource.getString("START_BUILD_COMPATI_MSG"));


			}else if(BUILDSTATUS_BOOKMARK_START == buildStatus){


				// Sums the sizes under res; an empty or missing resource folder means no jar is
				// built and BookmarkSize is removed from the jam.
				FilesystemSizeCounter myCounter = new FilesystemSizeCounter();
				myCounter.accept(resDir);
				if( myCounter.getTotal() != 0 ){
					doJarBookmark();
					System.out.println(Resource.format("MAKE_FILE",jarFile.getPath()));
					// In a bookmark build both scripts run after the jar is made.
					if (isPreScript()) {
						System.out.println(Resource.getString("EXECUTION_PRE_SCRIPT"));
						doScript("optimize_script1.bat");
					}
					if (isPostScript()) {
						System.out.println(Resource.getString("EXECUTION_POST_SCRIPT"));
						doScript("optimize_script2.bat");
					}

					updateJamFileBookmarkOk();

					System.out.println(Resource.getString("FINISH_BUILD"));
					NumberFormat nf = NumberFormat.getNumberInstance();
					System.out.println(Resource.format("LAST_JARFILE",jarFile.getName())
							+ Resource.format("LAST_JARSIZE",nf.format(jarFile.length())));

					// Warning only; the build still deploys and checks the jam.
					if (jarFile.length() > BOOKMARK_MAX_JAR_SIZE){
						parent.showDialog(Resource.getString("BOOKMARKAPP_JAR_SIZE_WNG"), parent,
								JOptionPane.WARNING_MESSAGE);
					}

					doDeploy();

					doADFNeedCheckSingle();
				}
				else{
					System.out.println(Resource.getString("START_BUILD_FORBIDDEN"));
					updateJamFileBookmarkNg();
				}
			}

		} catch (BuildException e) {
			System.err.println(e.getMessage());
			System.out.println(Resource.getString("STOP_BUILD"));
		}

		finally {
			// Runs also when a runtime exception escapes, so the window is unlocked whatever the
			// outcome.
			deleteAllTmpDir();
			parent.setOperatable(true);
		}
	}


	private void runSummaryFullMiniBuild() throws BuildException {
		try{
			if (isPreScript()) {
				System.out.println(Resource.getString("EXECUTION_PRE_SCRIPT"));
				doScript("optimize_script1.bat");
			}

			// Old jar time for makeDownloadHtml, read before doJarFullMini deletes and rebuilds
			// the jar.
			long lastModified = jarFile.lastModified();

			doJarFullMini();


			if (isPostScript()) {
				System.out.println(Resource.getString("EXECUTION_POST_SCRIPT"));
				doScript("optimize_script2.bat");
			}

			// Writes InnerAppSize and AppSize, which doJarSizeCheck then reads.
			updateJamFullMini();

			makeDownloadHtml(lastModified);

			setProjectInfo();

			System.out.println(Resource.getString("FINISH_BUILD"));
			NumberFormat nf = NumberFormat.getNumberInstance();
			System.out.println(Resource.format("LAST_JARFILE",jarFile.getName())
					+ Resource.format("LAST_JARSIZE",nf.format(jarFile.length())));



			doJarSizeCheck();

			doDeploy();


			doIAppliCheck();

			doADFNeedCheckSingle();
		} catch (BuildException e) {
			throw e;
		}
	}



	/**
	 * Compile-and-check phase of one half: javac, MiniApp API checks and library pruning, with no
	 * packaging. fullminiBuild runs it for both halves before packaging either, so an error in
	 * either stops the build before any jar is rewritten.
	 */
	private void runSummaryBuildCheck() throws BuildException {
		try {

			if(BUILDSTATUS_FULLAPP == buildStatus){
				System.out.println(Resource.format("START_FULL_BUILD",jarFile.getName()));
			}else if(BUILDSTATUS_MINIAPP == buildStatus){
				System.out.println(Resource.format("START_MINI_BUILD",jarFile.getName()));
			}

			doJavac();

			// Here the half's status, not AppType, decides whether the MiniApp checks run.
			if ( buildStatus == BUILDSTATUS_MINIAPP) {
				checkDisabledMiniAppAPI(1, 1, unverifiedClassDir.getPath(), null);
			}


			choiceLibClass();


			{
				String[] temp = iAppLibInDir.list();
				if (temp != null && temp.length > 0) {
					if (buildStatus == BUILDSTATUS_MINIAPP) {
						checkDisabledMiniAppAPI(1, 2, iAppLibInDir.getPath(),
								unpackedList);
					}
				}
			}
			if (useFlagDisabledMiniAppAPI && buildStatus == BUILDSTATUS_MINIAPP) {
				System.out.println(Resource
						.getString("WARNING_DISABLED_MINI_APP_PROC_START"));
				System.out.println(Resource
						.getString("WARNING_DISABLED_MINI_APP_PROC_END"));
			}

			if(BUILDSTATUS_FULLAPP == buildStatus){
				System.out.println(Resource.format("FINISH_FULL_BUILD",jarFile.getName()));
			}else if(BUILDSTATUS_MINIAPP == buildStatus){
				System.out.println(Resource.format("FINISH_MINI_BUILD",jarFile.getName()));
			}
		} catch (BuildException e) {
			throw e;
		}
	}


	/**
	 * Packaging phase of one half, after reSetAppInfo restored its fields: moves classes, builds
	 * the jar, updates its jam, Download.html and project info, then deploys and checks. Size
	 * checks are left to the outer build.
	 */
	private void runSummaryBuildJar() throws BuildException{
		try {

			if(BUILDSTATUS_FULLAPP == buildStatus){
				System.out.println(Resource.format("START_FULL_PACKAGING",jarFile.getName()));
			}else if(BUILDSTATUS_MINIAPP == buildStatus){
				System.out.println(Resource.format("START_MINI_PACKAGING",jarFile.getName()));
			}

			doMove();

			long lastModified = jarFile.lastModified();
			printLibInfo();


			doJar();

			updateJam();


			makeDownloadHtml(lastModified);

			setProjectInfo();
			NumberFormat nf = NumberFormat.getNumberInstance();

			if(BUILDSTATUS_FULLAPP == buildStatus){
				System.out.println(Resource.format("FULL_LAST_JARFILE",jarFile.getName()) + Resource.format("LAST_JARSIZE",nf.format(jarFile.length())));
			}else if(BUILDSTATUS_MINIAPP == buildStatus){
				System.out.println(Resource.format("MINI_LAST_JARFILE",jarFile.getName()) + Resource.format("LAST_JARSIZE",nf.format(jarFile.length())));
			}


			doDeploy();


			doIAppliCheck();

			// doTrustedNeedCheck sets jamFile to the window's project jam, and the backUpAppInfo
			// after this call stores that value.
			doTrustedNeedCheck();

			if(BUILDSTATUS_FULLAPP == buildStatus){
				System.out.println(Resource.getString("FINISH_FULL_PACKAGING"));
			}else if(BUILDSTATUS_MINIAPP == buildStatus){
				System.out.println(Resource.getString("FINISH_MINI_PACKAGING"));
			}

		} catch (BuildException e) {




			throw e;
		}
	}



	/**
	 * Combined build. It loads and compiles the full half and parks it, then does the same for the
	 * mini half. Each half is then restored and packaged, after which the outer project is loaded
	 * and both jars are packed together. A half with no sources but an existing jar is neither
	 * compiled nor packaged, and its existing jar goes into the outer jar.
	 */
	private void fullminiBuild() throws BuildException {
		boolean fullflag = true;
		boolean miniflag = true;

		try{
			buildStatus = BUILDSTATUS_FULLAPP;
			jamFile = new File(parent.getJamPath(parent.getFullAppProjectName()));
			this.classpath = Environment.getClasspath(parent.getProjectPath(parent.getFullAppProjectName()));
			this.BuildProjectSetting(jamFile,this.classpath,launchType,parent);


			// No sources is tolerated only when a jar from an earlier build exists; otherwise the
			// flag stays true and doJavac reports the missing sources.
			if((JavaFileSelector.get(this.srcDir) == null) || (JavaFileSelector.get(this.srcDir).size() == 0)){
				if(jarFile.exists()){
					fullflag = false;
				}
			}

			if(fullflag){
				parent.setBuildErrorTable(parent.getFullAppProjectName(), parent.getProjectPath(parent.getFullAppProjectName()));

				this.runSummaryBuildCheck();
			}



			// New Vectors break the sharing with the lists just saved for the full half;
			// warningList and unpackedList are replaced by the next load itself.
			this.backUpAppInfo(BUILDSTATUS_FULLAPP);
			includeLibList = new Vector();
			unUsedLibList = new Vector();
			overWriteInfo = new Vector();
			buildStatus = BUILDSTATUS_MINIAPP;
			jamFile = new File(parent.getJamPath(parent.getMiniAppProjectName()));
			this.classpath = Environment.getClasspath(parent.getProjectPath(parent.getMiniAppProjectName()));
			this.BuildProjectSetting(jamFile,this.classpath,launchType,parent);


			if((JavaFileSelector.get(this.srcDir) == null) || (JavaFileSelector.get(this.srcDir).size() == 0)){
				if(jarFile.exists()){
					miniflag = false;
				}
			}

			if(miniflag){
				parent.setBuildErrorTable(parent.getMiniAppProjectName(), parent.getProjectPath(parent.getMiniAppProjectName()));

				this.runSummaryBuildCheck();
			}

			this.backUpAppInfo(BUILDSTATUS_MINIAPP);

			// Each half is restored and packaged under its own status, since loadListFile,
			// setProjectInfo and the messages read buildStatus.
			if(fullflag){
				this.reSetAppInfo(BUILDSTATUS_FULLAPP);
				buildStatus = BUILDSTATUS_FULLAPP;
				this.runSummaryBuildJar();

				this.backUpAppInfo(BUILDSTATUS_FULLAPP);
			}
			if(miniflag){
				this.reSetAppInfo(BUILDSTATUS_MINIAPP);
				buildStatus = BUILDSTATUS_MINIAPP;
				this.runSummaryBuildJar();

				this.backUpAppInfo(BUILDSTATUS_MINIAPP);
			}

			// Switches the working fields to the outer project; the temporary folder fields still
			// hold the last half's, which the finally below removes.
			buildStatus = BUILDSTATUS_FULLMINIJAR;
			this.BuildProjectSetting();

			this.runSummaryFullMiniBuild();

		}catch(BuildException e){
			throw e;
		}finally{
			// Removes both halves' folders whether or not the build failed.
			deleteSubTmpDirs(fullVerifiedClassDir, fullUnverifiedClassDir, fullStubDir);
			deleteSubTmpDirs(miniVerifiedClassDir, miniUnverifiedClassDir, miniStubDir);
		}

	}


	/**
	 * Compiles every source under srcDir into unverifiedClassDir. Needs the javac and converter
	 * files to exist and at least one source; a non-zero exit or any failure to start becomes
	 * JAVAC_ERR.
	 */
	void doJavac() throws BuildException {
		String jdkHome = Resource.JAVAC;
		String starHome = Resource.STAR_CONV;
		File jdkcommand,starcommand;
		jdkcommand = new File(jdkHome);
		starcommand = new File(starHome);


		if(! jdkcommand.exists() ){
			throw new BuildException(Resource.getString("JDK_HOME_ERR"));
		}else if( !starcommand.exists() ){
			throw new BuildException(Resource.format("NOT_FOUND_ERR",starHome));
		}

		Vector vec = JavaFileSelector.get(srcDir);
		if (vec == null || vec.size() == 0) {
			throw new BuildException(Resource.getString("SRC_NOT_FOUND_ERR"));
		}

		Vector param = new Vector();
		param.add(jdkHome);

		// -J passes the option to javac's own JVM, appending the converter to its boot class path.
		param.add("-J-Xbootclasspath/a:" + starHome );
		param.add("-target");
		param.add("7");
		param.add("-source");
		param.add("7");
		param.add("-encoding");
		param.add("SJIS_i");
		// The project classpath replaces the JDK's boot classes; the output folder doubles as the
		// classpath.
		param.add("-bootclasspath");
		param.add(classpath);
		param.add("-d");
		param.add(unverifiedClassDir.getPath());
		param.add("-classpath");
		param.add(unverifiedClassDir.getPath());
		// No debug information in the class files.
		param.add("-g:none");
		param.addAll(vec);

		String[] command = (String[]) param.toArray(new String[0]);
		try {
			ExecuteProcess process = new ExecuteProcess(command,parent,1);
			if(process.execute() != 0){
				throw new BuildException(Resource.getString("JAVAC_ERR"));
			}
		} catch (Exception e) {
			throw new BuildException(Resource.getString("JAVAC_ERR"));
		}


	}

	/**
	 * Moves each compiled class from unverifiedClassDir to the same relative path in
	 * verifiedClassDir, replacing any unpacked library file there, then reports names present in
	 * both. The verified list is taken before moving, so the report shows only real overwrites.
	 */
	void doMove() {
		String[] tmpVerifiedClassFileGroup = getFileInDir(verifiedClassDir);
		String[] tmpUnverifiedClassFileGroup = getFileInDir(unverifiedClassDir);
		for(int i=0;i<tmpUnverifiedClassFileGroup.length;i++){
			File tmpClassFile = new File(unverifiedClassDir.getPath() + File.separator + tmpUnverifiedClassFileGroup[i]);
			File tmpClassRoot = new File(verifiedClassDir.getPath() + File.separator + tmpUnverifiedClassFileGroup[i]);
			if( tmpClassRoot.exists() ){
				tmpClassRoot.delete();
			}

			// A rename fails when the target's package folder does not exist yet; the folders are
			// made and the rename is tried once more, but only if mkdirs reports success.
			if( !tmpClassFile.renameTo(tmpClassRoot) ){
				int dest = tmpClassRoot.getPath().lastIndexOf(File.separator);
				String unSupportRootPath = tmpClassRoot.getPath().substring(0,dest);
				File unSupportRootDir = new File(unSupportRootPath);
				if( unSupportRootDir.mkdirs() ){
					tmpClassFile.renameTo(tmpClassRoot);
				}
			}
		}


		overWriteMessage(tmpVerifiedClassFileGroup,tmpUnverifiedClassFileGroup);
	}


	/**
	 * Writes stubDir/manifest.mf (UTF-8, CRLF lines) from the component settings. Properties left
	 * unset are omitted, and Specification-Title falls back to componentName when componentTitle
	 * is empty. Hashtable order decides the line order, and write errors are ignored.
	 */
	void makeManifest() throws BuildException {

		BufferedWriter writer = null;
		Hashtable attributes = new Hashtable();
		String titleName = projectSetting.getProperty("componentTitle");
		if (titleName != null && titleName.length() != 0) {
			attributes.put("Specification-Title", titleName);
		} else {
			String stubSource = projectSetting.getProperty("componentName");
			if (stubSource != null) {
				attributes.put("Specification-Title", stubSource);
			}
		}
		String componentVersion = projectSetting.getProperty("componentVersion");
		if (componentVersion != null) {
			attributes.put("Specification-Version", componentVersion);
		}
		String componentVendor = projectSetting.getProperty("componentVendor");
		if (componentVendor != null) {
			attributes.put("Specification-Vendor", componentVendor);
		}
		String componentAuthor = projectSetting.getProperty("componentAuthor");
		if (componentAuthor != null) {
			attributes.put("Created-By", componentAuthor);
		}
		String string = new String(StarDoJaChecker
				.getBuildTargetProfile());
		if (string != null) {
			attributes.put("Build-By", string);
		}

		try {
			File manifestFile = new File(stubDir, "manifest.mf");
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(manifestFile), "UTF-8"));
			Enumeration enu = attributes.keys();
			while (enu.hasMoreElements()) {
				String key = (String) enu.nextElement();
				String value = (String) attributes.get(key);
				writer.write(key.trim() + ": " + value.trim() + "\r\n");
			}

		} catch (IOException e) {
		} finally {
			try {
				writer.close();
			} catch (Exception e) {
			}
		}
	}



	/**
	 * Writes a temporary UTF-8 manifest with the iappli-Created-By and preverified attributes and
	 * returns it; the caller deletes it after use. Any failure becomes MAKE_TMP_FILE_ERR.
	 */
	File makeCompatiManifest() throws BuildException {
		BufferedWriter writer = null;
		Hashtable attributes = new Hashtable();

		String createdBy = Resource.getString("EMULATOR_VERSION");
		attributes.put(MANIFEST_KEY_IAPPLI_CREATED_BY, createdBy);

		String strPreverified = MANIFEST_VALUE_PREVERIFIED;
		attributes.put(MANIFEST_KEY_PREVERIFIED, strPreverified);


		File tmpFile = null;
		try {
			tmpFile = File.createTempFile("temp", "manifest");
			writer = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(tmpFile), "UTF-8"));
			Enumeration e = attributes.keys();
			while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				String value = (String) attributes.get(key);
				writer.write(key.trim() + ": " + value.trim() + "\r\n");
			}
		} catch (Exception e) {
			throw new BuildException(Resource.getString("MAKE_TMP_FILE_ERR"));
		} finally {
			try {

				writer.close();
			} catch (Exception e) {

			}
		}
		return tmpFile;
	}

	// The first line of component.list holds the "only required classes" flag;
	// each following line is "<jar path> <flag>", and jars with a flag other than "0" are used.
	String[] loadListFile() {

		// component.list is read from the folder of the project the current status refers to.
		String filePath = null;

		if(buildStatus == BUILDSTATUS_MINIAPP){
			filePath = parent.getProjectPath(parent.getMiniAppProjectName()) + File.separator + "component.list";
		}else if(buildStatus == BUILDSTATUS_FULLAPP){
			filePath = parent.getProjectPath(parent.getFullAppProjectName()) + File.separator + "component.list";
		}else{
			filePath = parent.getProjectPath(parent.getProjectName()) + File.separator + "component.list";
		}


		File listFile = new File(filePath);
		// No list means no libraries, not an error.
		if (!listFile.exists()) {
			return new String[0];
		}

		int check = 0;
		String newline = null;
		String[] fileArray = null;
		BufferedReader br = null;
		Vector list = new Vector();
		try {

			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					listFile)));
			while ((newline = br.readLine()) != null) {
				newline = newline.trim();
				// The first line sets the flag: "false" turns it off, any other text leaves it on.
				// That line then goes through the pair parsing too, where a bare "true" has no
				// space and adds nothing.
				if (check == 0) {
					if (newline.equals("true")) {
						isOnlyReqClass = true;
					} else if (newline.equals("false")) {
						isOnlyReqClass = false;
					} else {
						isOnlyReqClass = true;
					}
					check = 1;
				}
				// The last space splits path and flag, so paths containing spaces still work.
				// Example: "C:\my libs\a.jar 1" adds "C:\my libs\a.jar"; a flag of "0" skips it,
				// and a flag like "10" skips the line.
				int index = newline.lastIndexOf(' ');
				if (index >= 0) {
					String str = newline.substring(0, index).trim();
					String flag = newline.substring(index + 1);
					if (flag.length() != 1) {
						continue;
					}
					if (!flag.equals("0")) {
						list.addElement(str);
					}
				}
			}

		} catch (FileNotFoundException e) {
			// Read errors give null rather than an empty list.
			return null;
		} catch (IOException e) {
			return null;
		} catch (Exception e) {
			return null;
		} finally {
			try {
				br.close();
			} catch (Exception e) {
			}
		}

		if (list.size() > 0) {
			fileArray = (String[]) list.toArray(new String[0]);
		} else {
			fileArray = new String[0];
		}

		return fileArray;
	}




	/**
	 * Rebuilds the jar from the verified classes. With buildSwitch 1 it makes two jars: the
	 * component jar, with compiled classes, resources and a manifest, and the main jar, built from
	 * the stub folder with the libraries, the stub class and an unpacked copy of the component
	 * jar. Otherwise one jar gets classes, res, lib and a compatibility manifest. A non-zero jar
	 * exit gives JAR_ERR; other failures give MAKE_JAR_ERR.
	 */
	void doJar() throws BuildException {
		jarFile.delete();


		if (buildSwitch == 1) {
			jarCompFile.delete();

			// the stub class goes into the stub jar, not into the component jar
			String stubSourceName = projectSetting.getProperty("stubSourceName");
			// stubSourceName must contain ".java"; e.g. "Stub.java" gives "Stub.class", looked up
			// at the root of verifiedClassDir.
			int extIndex = stubSourceName.indexOf(".java");
			String stubClassName = stubSourceName.substring(0, extIndex) + ".class";
			String[] tmpStubFileGroup = getFileInDir(stubDir);
			File stubClassFile = new File(verifiedClassDir, stubClassName);
			File stubClassDest = new File(stubDir, stubClassName);
			if( stubClassDest.exists() ){
				stubClassDest.delete();
			}
			// Moving the stub class out puts it only in the main jar.
			if( !stubClassFile.renameTo(stubClassDest) ){
				throw new BuildException(Resource.getString("JAR_ERR"));
			}
			overWriteMessage(tmpStubFileGroup, new String[]{stubClassName});

			try {
				String[] classList = verifiedClassDir.list();
				// An empty class folder would give an empty component jar, so it is rejected.
				if(classList.length == 0){
					throw new BuildException(Resource.getString("JAR_ERR"));
				}

				// cfM creates the jar without a manifest; the ufM runs below update it, also
				// without one.
				String[] command = makeJarCommand("cfM",verifiedClassDir.getPath(),jarCompFile.getPath(),true);
				ExecuteProcess process = new ExecuteProcess(command);
				if(process.execute() != 0){
					throw new BuildException(Resource.getString("JAR_ERR"));
				}

				command = makeJarCommand("ufM",resDir.getPath(),jarCompFile.getPath(),true);
				process = new ExecuteProcess(command);
				if(process.execute() != 0){
					throw new BuildException(Resource.getString("JAR_ERR"));
				}

				// The finished component jar is unpacked into stubDir, so the main jar built next
				// holds its classes and resources.
				new JarAccess(jarCompFile.getPath()).unpack(stubDir.getPath());

				command = makeJarCommand("cfM",stubDir.getPath(),jarFile.getPath(),true);
				process = new ExecuteProcess(command);
				if(process.execute() != 0){
					throw new BuildException(Resource.getString("JAR_ERR"));
				}

				// The manifest is written into stubDir only after the main jar was built, so it
				// stays out of the main jar and goes only into the component jar.
				makeManifest();
				command = makeJarCommand("ufm",new File(stubDir, "manifest.mf").getPath(),jarCompFile.getPath(),false);
				process = new ExecuteProcess(command);
				if(process.execute() != 0){
					throw new BuildException(Resource.getString("JAR_ERR"));
				}

			}catch(BuildException e){
				throw e;
			} catch (Exception e) {
				throw new BuildException(Resource.format("MAKE_JAR_ERR",jarFile.getPath()));
			}

		} else {
			File fMani = null;
			try {
				String[] command = makeJarCommand("cfM",verifiedClassDir.getPath());
				ExecuteProcess process = new ExecuteProcess(command);
				if(process.execute() != 0){
					throw new BuildException(Resource.getString("JAR_ERR"));
				}

				command = makeJarCommand("ufM",resDir.getPath());
				process = new ExecuteProcess(command);
				if(process.execute() != 0){
					throw new BuildException(Resource.getString("JAR_ERR"));
				}

				if(libDir != null){
					command = makeJarCommand("ufM",libDir.getPath());
					process = new ExecuteProcess(command);
					if(process.execute() != 0){
						throw new BuildException(Resource.getString("JAR_ERR"));
					}
				}

				// The manifest goes in last, added with the "umf" option to the jar built from the
				// folders above.
				fMani = makeCompatiManifest();
				command = makeJarCommand("umf",fMani,jarFile);
				process = new ExecuteProcess(command);
				if(process.execute() != 0){
					throw new BuildException(Resource.getString("JAR_ERR"));
				}


			 }  catch(BuildException e){
				throw e;
			} catch (Exception e) {
				throw new BuildException(Resource.format("MAKE_JAR_ERR",jarFile.getPath()));
			}
			finally{
				try{
					// The temporary manifest is removed whatever happened; errors here, including
					// when it was never made, are ignored.
					fMani.delete();
				}catch(Exception e2){

				}

			}
		}
		System.out.println(Resource.format("MAKE_FILE",jarFile.getPath()));
		if (buildSwitch == 1) {
			System.out.println(Resource.format("MAKE_FILE",jarCompFile.getPath()));
		}

	}


	/**
	 * Builds the outer jar of a combined project: checks the mini jar for disabled APIs, then
	 * stores the full and mini jars at the jar root, adds res if present and finally the
	 * compatibility manifest.
	 */
	void doJarFullMini() throws BuildException {
		jarFile.delete();

		File fMani = null;

		// A finding stops the build here, after the old outer jar has already been deleted.
		checkDisabledMiniAppAPI(2, 1, miniJarFile.getPath(), null);


		try {
			String[] command = makeJarCommand("cfM",fullJarFile.getName(),fullJarFile.getParent(),miniJarFile.getName(),miniJarFile.getParent());
			ExecuteProcess process = new ExecuteProcess(command);
			if(process.execute() != 0){
				throw new BuildException(Resource.getString("JAR_ERR"));
			}

			if(resDir.exists()){
				command = makeJarCommand("ufM",resDir.getPath());
				process = new ExecuteProcess(command);
				if(process.execute() != 0){
					throw new BuildException(Resource.getString("JAR_ERR"));
				}
			}



			fMani = makeCompatiManifest();

			command = makeJarCommand("umf", fMani, jarFile );
			process = new ExecuteProcess(command);
			if ((process.execute()) != 0) {
				throw new BuildException(Resource.getString("JAR_ERR"));
			}

		}catch(BuildException e){
			throw e;
		} catch (Exception e) {
			throw new BuildException(Resource.format("MAKE_JAR_ERR",jarFile.getPath()));
		}
		finally{
			try{
				fMani.delete();
			}catch(Exception e2){

			}
		}


		System.out.println(Resource.format("MAKE_FILE",jarFile.getPath()));
	}


	/**
	 * A bookmark jar holds only the res folder's content.
	 */
	void doJarBookmark() throws BuildException{
		jarFile.delete();
		try {
			String[] command = makeJarCommand("cfM",resDir.getPath());
			ExecuteProcess process = new ExecuteProcess(command,resDir);
			if(process.execute() != 0){
				throw new BuildException(Resource.getString("JAR_ERR"));
			}
		}catch(BuildException e){
			throw e;
		} catch (Exception e) {
			throw new BuildException(Resource.format("MAKE_JAR_ERR",jarFile.getPath()));
		}
	}

	/**
	 * Sets AppSize to the new jar length and LastModified to now. If AppName or AppClass is
	 * missing or empty, it scans the sources for a main class, but only keys that are null are
	 * filled from it. Scan errors are ignored, and the ADF is saved either way.
	 */
	void updateJam() throws BuildException {
		String strTmp;
		String strAppClass;


		strTmp = adf.getProperty("AppName");
		strAppClass = adf.getProperty("AppClass");


		adf.setProperty("AppSize", String.valueOf(jarFile.length()));

		adf.setProperty("LastModified",getDate());


		try {
			if (strTmp == null || strTmp.equals("") || strAppClass == null || strAppClass.equals("")) {
				SourceChecker checker = new SourceChecker();
				ArrayList javaSourceList = checker.getSourceList(srcDir.getPath());
				for(int i=0;i<javaSourceList.size();i++){
					System.out.println(javaSourceList.get(i));
				}
				boolean bMainClass = checker.checkMainClass(javaSourceList);
				if( bMainClass ){
					if( strTmp == null ){
						adf.setProperty("AppName",checker.getClassName());
						System.out.println(Resource.format("UPDATE_ADFKEY","AppName"));
					}
					if( strAppClass == null ){
						// Example: package "game" and class "Main" give AppClass "game.Main"; the
						// default package gives "Main".
						if(checker.getPackageName().length() == 0){
							adf.setProperty("AppClass",checker.getClassName());
						}else{
							adf.setProperty("AppClass",checker.getPackageName() + "." + checker.getClassName());
						}
						System.out.println(Resource.format("UPDATE_ADFKEY","AppClass"));
					}
				}
			}
		} catch (Exception e) {
		}

		// saveProject returning 0 is taken as success and only then reported.
		if( parent.saveProject(this.projectName,adf) == 0 ){
			System.out.println(Resource.format("UPDATE_FILE",jamFile.getPath()));
		}
	}




	/**
	 * Records the inner jars in the outer jam in the order the app type gives. Example: type 8
	 * with Full.jar of 30000 bytes and Mini.jar of 20000 gives InnerAppSize "30000,20000" and
	 * InnerPackageName "Full.jar,Mini.jar"; AppClass joins the halves' values the same way. Errors
	 * while setting are ignored and the ADF is saved anyway.
	 */
	void updateJamFullMini() throws BuildException {
		String strTmp = adf.getProperty("AppName");
		try {
			// 8: FullApp,MiniApp order / 16: MiniApp,FullApp order
			if(parent.getAppType() == 8){
				adf.setProperty("InnerAppSize", fullJarFile.length() + "," +miniJarFile.length());
				adf.setProperty("InnerPackageName", fullJarFile.getName() + "," + miniJarFile.getName());
				adf.setProperty("AppClass", fullAdf.getProperty("AppClass") + "," + miniAdf.getProperty("AppClass"));
			}else if(parent.getAppType() == 16){
				adf.setProperty("InnerAppSize", miniJarFile.length() + "," +fullJarFile.length());
				adf.setProperty("InnerPackageName", miniJarFile.getName() + "," + fullJarFile.getName());
				adf.setProperty("AppClass", miniAdf.getProperty("AppClass") + "," + fullAdf.getProperty("AppClass"));
			}

			// A missing AppName defaults to the window's project name.
			if(strTmp == null){
				adf.setProperty("AppName",parent.getProjectName());
			}
			adf.setProperty("AppSize", String.valueOf(jarFile.length()));

			adf.setProperty("LastModified",getDate());
		}catch(Exception e){

		}


		if( parent.saveProject(this.projectName,adf) == 0 ){
			System.out.println(Resource.format("UPDATE_FILE",jamFile.getPath()));
		}

	}

	/**
	 * Successful bookmark build: records BookmarkSize as the jar length, defaults a missing or
	 * empty AppName to the project name, then saves.
	 */
	void updateJamFileBookmarkOk() throws BuildException {
		try {
			String strTmp = adf.getProperty("AppName");
			if(strTmp == null || strTmp.equals("")){
				adf.setProperty("AppName",projectName);
				System.out.println(Resource.format("UPDATE_ADFKEY","AppName"));
			}
			adf.setProperty("BookmarkSize", Long.toString(jarFile.length()));
			System.out.println(Resource.format("UPDATE_ADFKEY","BookmarkSize"));
		}catch(Exception e){
		}

		if( parent.saveProject(this.projectName,adf) == 0 ){
			System.out.println(Resource.format("UPDATE_FILE",jamFile.getPath()));
		}
	}

	/**
	 * Nothing to pack: drops BookmarkSize from the jam and saves it.
	 */
	void updateJamFileBookmarkNg() throws BuildException {
		try {
			adf.removeBookmarkSize();
		}catch(Exception e){
		}
		if( parent.saveProject(this.projectName,adf) == 0 ){
			System.out.println(Resource.format("UPDATE_FILE",jamFile.getPath()));
		}
	}

	/**
	 * Regenerates Download.html from the template, replacing the brace keywords, unless an
	 * existing page fails the time or content test below. Errors are printed rather than thrown,
	 * so the build carries on.
	 */
	void makeDownloadHtml(long lastModified) throws BuildException {

		BufferedWriter htmlWriter = null;
		BufferedReader templateReader = null;
		try {
			String templatePath = System.getProperty("emu.home")
					+ File.separator + "lib"
					+ File.separator + "template"
					+ File.separator + DOWNLOADHTML_TEMP;

			// An existing page is kept when its time differs from the previous jar's by more than
			// 5 seconds, or when its lines no longer fit the template. Example: jar at second 1000
			// and page at 1003 differ by 3, so the content check decides. With lastModified 0 both
			// tests are skipped.
			if( downloadFile.exists() && lastModified > 0 ) {
				if (Math.abs((lastModified / 1000) -
						(downloadFile.lastModified() / 1000)) > 5)
					return;

				if (!checkDownloadHtml(downloadFile.toString(), templatePath))
					return;
			}

			templateReader = new BufferedReader(
					new InputStreamReader(new FileInputStream(templatePath)));

			StringBuffer page = new StringBuffer();
			String buff;
			while ((buff = templateReader.readLine()) != null) {
				String outputStr = replaceKeyword(buff);
				page.append(outputStr + "\r\n");
			}

			// Written in the platform's default encoding with CRLF line ends.
			htmlWriter = new BufferedWriter(
					new OutputStreamWriter(new FileOutputStream(
							downloadFile.toString())));
			htmlWriter.write(page.toString());
			htmlWriter.close();
			templateReader.close();
			System.out.println(Resource.format("MAKE_FILE",downloadFile.getPath()));
		} catch (Exception e) {
			System.err.println(e.toString());
		} finally {
			try {
				if (htmlWriter != null) htmlWriter.close();
			} catch (Exception e) {
			}
			try {
				if (templateReader != null) templateReader.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * True only when both files have the same number of lines and each page line fits the matching
	 * template line per compare; any read or close error gives false.
	 */
	boolean checkDownloadHtml(String strHTML, String strTemplate) {

		boolean isLatestHTML = true;

		BufferedReader htmlReadr = null;
		BufferedReader templateReader = null;

		try {

			htmlReadr = new BufferedReader(
					new InputStreamReader(new FileInputStream(strHTML)));
			templateReader = new BufferedReader(
					new InputStreamReader(new FileInputStream(strTemplate)));

			String html;
			String template;
			while (isLatestHTML && (html = htmlReadr.readLine()) != null) {
				if (isLatestHTML && (template = templateReader.readLine()) != null) {
					if (isLatestHTML && !compare(template, html)) {
						isLatestHTML = false;
					}
				} else {
					isLatestHTML = false;
				}
			}
			if (isLatestHTML && (template = templateReader.readLine()) != null) {
				isLatestHTML = false;
			}

		} catch (Exception e) {
			isLatestHTML = false;
		} finally {
			if (htmlReadr != null) {
				try {
					htmlReadr.close();
				} catch (Exception e) {
					isLatestHTML = false;
				}
			}
			if (templateReader != null) {
				try {
					templateReader.close();
				} catch (Exception e) {
					isLatestHTML = false;
				}
			}
			htmlReadr = null;
			templateReader = null;
		}

		return isLatestHTML;

	}

	/**
	 * Replaces known brace keywords in one template line and leaves unknown ones as text. Example:
	 * with projectName "Demo", "Title {PROJECTNAME}!" becomes "Title Demo!". {PACKAGEURL} becomes
	 * the ADF PackageURL with its extension swapped for .jam, e.g. "app.jar" gives "app.jam".
	 * {ATTRIBUTE} becomes "ista" for launch type 5, else "ijam".
	 */
	String replaceKeyword(String str) {

		String keyword;
		int startIndex = 0;
		int endIndex = 0;
		int startNextIndex = 0;

		while ((startIndex = str.indexOf("{", startNextIndex)) != -1
				&& (endIndex = str.indexOf("}", startNextIndex)) != -1) {

			keyword = str.substring(startIndex+1, endIndex);


			if (keyword.equals(PROJECTNAME)) {
				str = str.substring(0, startIndex)
					+ projectName + str.substring(endIndex+1);

				// Scanning resumes after the inserted text, so braces inside the value are not
				// expanded again.
				startNextIndex = startIndex + projectName.length();
			}
			else if (keyword.equals(PACKAGEURL)) {
				String packageURL = adf.getProperty("PackageURL");
				String strJamFileName = packageURL.substring(0, packageURL.lastIndexOf(".")) + ".jam";
				str = str.substring(0, startIndex)
					+ strJamFileName + str.substring(endIndex+1);

				startNextIndex = startIndex + strJamFileName.length();
			}
			else if (keyword.equals(ATTRIBUTE)) {
				String str2 = "ijam";
				// 5: internet start launch type
				if (launchType == 5) {
					str2 = "ista";
				}
				str = str.substring(0, startIndex)
					+ str2 + str.substring(endIndex+1);

				startNextIndex = startIndex + str2.length();
			}
			else {
				// Unknown keyword: continue past its closing brace.
				startNextIndex = endIndex + 1;
			}
		}

		return str;
	}

	// Compares a template line with a generated line; known keywords in the template match any text.
	boolean compare(String strBase, String strCompare) {

		// Walks the template, matching literal text exactly and letting each known keyword absorb
		// text up to the next literal segment. Example: template "<b>{PROJECTNAME}</b>" and line
		// "<b>Demo</b>": "<b>" matches, the next literal "</b>" is found at index 7, and the tail
		// matches with 4 characters left in both, so the result is true. Unknown braces count as
		// literal text, and any exception gives false.
		String keyword;
		String nextText;
		int baseIdx;
		int baseEndIdx;
		int nextIdx;
		int baseNextIdx = 0;
		int compareIdx = 0;
		int baseCompareIdx;

		try {
			do {
				if ((baseIdx = strBase.indexOf("{", baseNextIdx)) == -1
						|| (baseEndIdx = strBase.indexOf("}", baseNextIdx)) == -1) {
					if (!strBase.regionMatches(baseNextIdx, strCompare, compareIdx, strBase.length() - baseNextIdx)) {
						return false;
					}
					// The tail must match and both strings must end together.
					if (strBase.length() - baseNextIdx != strCompare.length() - compareIdx) {
						return false;
					}
					return true;
				}

				keyword = strBase.substring(baseIdx+1, baseEndIdx);

				if (keyword.equals(PROJECTNAME) || keyword.equals(PACKAGEURL) || keyword.equals(ATTRIBUTE)) {
					baseCompareIdx = baseIdx - baseNextIdx;
				}
				else {
					baseCompareIdx = baseEndIdx - baseNextIdx;
				}

				if (!strBase.regionMatches(baseNextIdx, strCompare, compareIdx, baseCompareIdx)) {
					return false;
				}

				baseNextIdx = baseEndIdx + 1;

				if ((nextIdx = strBase.indexOf("{", baseNextIdx)) == -1) {
					nextText = strBase.substring(baseNextIdx);
				}
				else {
					nextText = strBase.substring(baseNextIdx, nextIdx);
				}
				// Finds the next literal after the matched part; not found ends the loop with
				// false.
				compareIdx = strCompare.indexOf(nextText, compareIdx + baseCompareIdx);
			} while (compareIdx != -1);

			return false;
		}
		catch (Exception e) {
			return false;
		}
	}

	private void setProjectInfo() {
		String tagName = "@info";
		String wkTagText = "";
		String projectInfo = "";
		int textLength = 128;

		try {
			projectInfo = projectSetting.getProperty("projectInfo");

			File jam = null;

			jam = new File(jamFile.getPath());
			ADF adfWkTime = new ADF(jam);
			wkTagText = adfWkTime.getProperty("AppClass");
			String path = getAppClassSrcPath(wkTagText);
			File file = new File(path);
			if (file.exists()) {
				ReadWindowClassTag reader = new ReadWindowClassTag(path);
				reader.set(tagName);
				wkTagText = reader.getTagText(textLength);
			} else {
				SourceChecker checker = new SourceChecker();
				ArrayList sourceList = checker.getSourceList(srcDir.getPath());
				boolean bMainClass = checker.checkMainClass(sourceList);
				if (bMainClass) {
					String packageName = checker.getPackageName();
					if (packageName.length() == 0) {
						packageName = checker.getClassName();
					} else {
						packageName = packageName + "." + checker.getClassName();
					}
					path = getAppClassSrcPath(packageName);
					if (path.length() != 0) {
						ReadWindowClassTag reader = new ReadWindowClassTag(path);
						reader.set(tagName);
						wkTagText = reader.getTagText(textLength);
					}else {
						wkTagText = "";
					}
				}else {
					// No main class and no earlier info: nothing is stored.
					if (projectInfo == null) {
						return;
					}
					wkTagText = "";
				}
			}
			// A missing tag leaves the setting untouched if it had no info, and clears the info to
			// empty otherwise.
			if (wkTagText == null && projectInfo == null) {
				return;
			} else if (wkTagText == null) {
				wkTagText = "";
			}
			projectSetting.setProperty("projectInfo", wkTagText);
			// Each kind of project has its own save call on the window.
			if (BUILDSTATUS_FULLAPP == buildStatus) {
				parent.saveFullProjectSetting(projectName, projectSetting);
			} else if (BUILDSTATUS_MINIAPP == buildStatus) {
				parent.saveMiniProjectSetting(projectName, projectSetting);
			} else {
				parent.saveProjectSetting(projectSetting);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Turns a class name into a source path and returns the first that exists, or "" if none
	 * exists or the name is null or empty. Example: "game.Main" gives game/Main.java, tried under
	 * srcDir, then its parent (the project folder), then the folder above that.
	 */
	private String getAppClassSrcPath(String appClass) {

		StringBuffer sBuf = new StringBuffer();

		String projectPath = "";
		if (appClass == null) {
			return "";
		}
		if (appClass.length() == 0) {
			return "";
		}
		try {
			StringTokenizer tokens = new StringTokenizer(appClass, ".", true);
			while (tokens.hasMoreTokens()) {
				String token = tokens.nextToken();
				if (token.equals(".")) {
					sBuf.append(File.separator);
				} else {
					sBuf.append(token);
				}
			}
			sBuf.append(".java");

			projectPath = srcDir.getPath() + File.separator + sBuf.toString();
			File file = new File(projectPath);
			if (!file.exists()) {
				projectPath = srcDir.getParent() + File.separator
						+ sBuf.toString();
				file = new File(projectPath);
				if (!file.exists()) {
					projectPath = srcDir.getParentFile().getParent()
							+ File.separator + sBuf.toString();
					file = new File(projectPath);
					if (!file.exists()) {
						projectPath = "";
					}
				}
			}
		} catch (Exception e) {
			projectPath = "";
		}
		return projectPath;
	}

	/**
	 * Build setting 1 runs the pre-script, 2 the post-script, 3 both.
	 */
	private boolean isPreScript(){

		int flag = parent.getBuildSetting();
		if(flag == 1 || flag == 3){
			return true;
		}else{
			return false;
		}

	}


	private boolean isPostScript(){
		int flag = parent.getBuildSetting();
		if(flag == 2 || flag == 3){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Runs a batch file from emu.home/lib in the bin folder with PROJECT_NAME, JAR_PATH and
	 * APP_CLASS in its environment; a missing file gives NOT_FOUND_ERR, a non-zero exit or a start
	 * failure SCRIPT_ERR.
	 */
	private void doScript(String fileName) throws BuildException {

		String str = System.getProperty("emu.home") + File.separator + "lib" + File.separator + fileName;
		File projectDir = jamFile.getParentFile().getParentFile();

		File file = new File(str);
		if (!file.exists()) {
			throw new BuildException(Resource.format("NOT_FOUND_ERR",str));
		}

		String[] command = new String[]{str};
		String[] env = new String[]{
				"PROJECT_NAME=" + parent.getProjectName(),
				"JAR_PATH=" + Resource.JAR,
				"APP_CLASS=" + getAppClass() };
		try {
			ExecuteProcess process =new ExecuteProcess(command, env, binDir);
			if(process.execute() != 0){
				throw new BuildException(Resource.getString("SCRIPT_ERR"));
			}
		} catch (Exception e) {
			throw new BuildException(Resource.getString("SCRIPT_ERR"));
		}

	}

	/**
	 * AppClass from the ADF, or the scanned main class when that key is missing; "" when neither
	 * exists. Scan errors are ignored.
	 */
	private String getAppClass() {

		String strTmp = adf.getProperty("AppClass");

		try {
			SourceChecker checker = new SourceChecker();
			ArrayList sourceList = checker.getSourceList(srcDir.getPath());
			boolean bMainClass = checker.checkMainClass(sourceList);
			if (bMainClass && strTmp == null) {
				String packageName = checker.getPackageName();
				if(packageName.length() == 0){
					strTmp = checker.getClassName();
				}else{
					strTmp = packageName + "." + checker.getClassName();
				}
			}
		} catch (Exception e) {
		}

		if (strTmp == null) {
			strTmp = "";
		}

		return strTmp;
	}

	/**
	 * Checks the built jar; errors are printed and do not stop the build.
	 */
	void doIAppliCheck(){
		try {
			IAppliChecker iAppliChecker = new IAppliChecker();
			iAppliChecker.iAppliChecker(jarFile.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prunes the unpacked libraries to what compiled classes need when component.list asked for
	 * it. With nothing unpacked the flag is cleared, so printLibInfo shows only overwrite lines. A
	 * failing check prints a notice, clears the flag and keeps every library class.
	 */
	void choiceLibClass() throws BuildException {

		String[] filePath = iAppLibInDir.list();



		if(filePath == null || filePath.length == 0){
			isOnlyReqClass = false;
			return;
		}


		// IAppLibInclude compares the compiled classes with the library folder and reports the
		// unused files plus the kept and dropped class names.
		if (isOnlyReqClass) {
			IAppLibInclude iAppLibCheck = new IAppLibInclude();
			Vector unNeedObj = new Vector();

			try {
				iAppLibCheck.setClassesList(unverifiedClassDir.getPath(), iAppLibInDir.getPath());
				unNeedObj.addAll(iAppLibCheck.getNoUseClass());
				includeLibList.addAll(iAppLibCheck.getNeedClassName());
				unUsedLibList.addAll(iAppLibCheck.getNoUseClassName());

			} catch (Exception e) {
				System.out.println(Resource.getString("BLD_COMP_INCLUDE_ERR"));
				isOnlyReqClass = false;
			}

			if (isOnlyReqClass) {
				Enumeration enu = unNeedObj.elements();
				while (enu.hasMoreElements()) {
					File file = new File((String) enu.nextElement());
					if (file.exists()) {
						file.delete();
					}
				}
				// Deleting unused classes can leave empty package folders, which are removed
				// before packaging.
				deleteEmptyDir(iAppLibInDir);
			}
		}

	}

	/**
	 * Bottom-up: each subfolder is cleaned first, then removed if empty; path itself is kept.
	 * Returns false if a removal failed or anything threw.
	 */
	private boolean deleteEmptyDir(File path) {
		boolean result = true;
		try {
			File[] filePath = path.listFiles();
			for (int i = 0; i < filePath.length; i++) {
				if (filePath[i].isDirectory()) {
					deleteEmptyDir(filePath[i]);
					if (filePath[i].listFiles().length == 0) {
						if (!filePath[i].delete())
							result = false;
					}
				}
			}
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Points jamFile at the window's project jam and checks it together with the jar; errors are
	 * only printed.
	 */
	void doADFNeedCheck(){
		jamFile = new File(parent.getJamPath(parent.getProjectName()));
		try {
			ADFNeedChecker adfNeedChecker = new ADFNeedChecker(parent);
			adfNeedChecker.ADFNeedCheck(jamFile.getPath(), jarFile.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like doADFNeedCheck but passes only the jam; used by the bookmark and outer combined builds.
	 */
	void doADFNeedCheckSingle(){
		jamFile = new File(parent.getJamPath(parent.getProjectName()));
		try {
			ADFNeedChecker adfNeedChecker = new ADFNeedChecker(parent);
			adfNeedChecker.ADFNeedCheck(jamFile.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Trusted check with the current jar and the window's project jam; in a combined build the jar
	 * is the half's while the jam is the window's project's.
	 */
	void doTrustedNeedCheck(){
		jamFile = new File(parent.getJamPath(parent.getProjectName()));
		try {
			ADFNeedChecker adfNeedChecker = new ADFNeedChecker(parent);
			adfNeedChecker.TrustedNeedCheck(jamFile.getPath(), jarFile.getPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing unless deploy-with-build is enabled. The window object is used only for its
	 * save and deploy steps and is then disposed. It deploys the window's project, so it gets
	 * that project's setting, also in a sub-build of a combined project.
	 */
	void doDeploy(){
		if( parent.getSimultaneousWithBuild() == false ) return;
		final DeployWindow f = new DeployWindow(parent,parent.getProjectSetting(),false);
		// Files are deployed only if saving the window's setting succeeded; the window is disposed
		// either way.
		if(f.saveSetting()) f.deployFiles();

		f.dispose();

	}

	/**
	 * Prints an OVERWRITE_FILE line for each name in the second group that is also in the first.
	 * Both arrays are sorted in place, as binarySearch needs; null input prints nothing. Example:
	 * first {"a/A.class","b/B.class"}, second {"b/B.class"} prints one line for b/B.class.
	 */
	private void overWriteMessage(String[] classFileGroup_1st,String[] classFileGroup_2nd){

		if( classFileGroup_1st == null || classFileGroup_2nd == null ) return;
		Arrays.sort(classFileGroup_1st);
		Arrays.sort(classFileGroup_2nd);
		int index;

		try{
			for(int i=0;i<classFileGroup_2nd.length;i++){
				index = Arrays.binarySearch(classFileGroup_1st,classFileGroup_2nd[i]);
				if( index >= 0 ){
					System.out.println(Resource.format("OVERWRITE_FILE",classFileGroup_2nd[i]));
				}
			}
		}
		catch( ClassCastException ce ){
		}
	}

	/**
	 * Lists every file under dest recursively. Only when dest is one of the temporary roots are
	 * the root and its separator cut off, so nested calls return full paths and the top call trims
	 * them; e.g. /tmp/x/a/B.class under root /tmp/x becomes a/B.class. Returns null for a missing,
	 * empty or file-less folder.
	 */
	private String[] getFileInDir(File dest){
		Vector dirStack = new Vector();
		Vector absoluteFileList = new Vector();
		String[] fileInDirStatus;
		String buildSwitchDir = "";
		int keepTime = 0;

		// stubDir is read only in component mode, where it is set; otherwise its slot is "", which
		// matches no folder path.
		if(buildSwitch == 1){
			buildSwitchDir = stubDir.toString();
		}

		String[] targetDirList = {verifiedClassDir.toString(),unverifiedClassDir.toString(), buildSwitchDir};
		for(int i=0;i<targetDirList.length;i++){
			if( targetDirList[i].equals(dest.toString()) ){
				keepTime = dest.toString().length() + File.separator.length();
				break;
			}
		}

		File[] currentFileGroup = dest.listFiles();

		if( currentFileGroup == null ){
			return null;
		}else if( currentFileGroup.length == 0 ){
			return null;
		}

		for(int i=0;i<currentFileGroup.length;i++){
			if( currentFileGroup[i].isDirectory() ){
				fileInDirStatus = getFileInDir(currentFileGroup[i]);
				if(fileInDirStatus != null){
					for(int j=0;j<fileInDirStatus.length;j++){
						dirStack.addElement(fileInDirStatus[j]);
					}
				}
			}else{
				dirStack.addElement(currentFileGroup[i].getPath());
			}
		}

		dirStack.trimToSize();
		if( dirStack.size() == 0 ){
			return null;
		}else{
			for(int i=0;i<dirStack.size();i++){
				absoluteFileList.addElement( ((String)dirStack.get(i)).substring(keepTime) );
			}
			absoluteFileList.trimToSize();
			return (String[])absoluteFileList.toArray(new String[0]);
		}
	}

	/**
	 * Prints the overwrite lines and, when pruning was on, the kept and dropped library classes
	 * four per line. Example for A..E: "A, B, C, D" and a newline, then "E" and a newline. Without
	 * pruning only overwrite lines are printed, and nothing at all when there are none.
	 */
	void printLibInfo(){
		if (isOnlyReqClass) {
			StringBuffer strVector = new StringBuffer(
					Resource.getString("BLD_COMP_START_SEPARATE")
					);
			Enumeration en;

			if(overWriteInfo.size() != 0) {
				en = overWriteInfo.elements();
				while(en.hasMoreElements()){
					String strTmp = (String)en.nextElement();
					strVector.append(Resource.format("BLD_COMP_OVERWRITE_CLS",strTmp));
				}
			}


			int count = 1;
			int size = includeLibList.size();
			strVector.append(Resource.getString("BLD_COMP_USE_CLASS"));
			for(int i=0;i<size;i++){
				strVector.append((String)includeLibList.get(i));
				if(count < MAX_COLUMN){
					if(i < (size-1)){
						strVector.append(", ");
					} else {
						strVector.append("\n");
					}
				} else if (count == MAX_COLUMN) {
					strVector.append("\n");
					count = 0;
				}
				++count;
			}

			count = 1;
			int size2 = unUsedLibList.size();
			strVector.append(Resource.getString("BLD_COMP_UNUSED_CLASS"));
			for(int i=0;i<size2;i++){
				strVector.append((String)unUsedLibList.get(i));
				if( count < MAX_COLUMN ){
					if( i < (size2-1) ){
						strVector.append(", ");
					} else {
						strVector.append("\n");
					}
				} else if( count == MAX_COLUMN ) {
					strVector.append("\n");
					count = 0;
				}
				++count;
			}
			strVector.append(Resource.getString("BLD_COMP_END_SEPARATE"));
			System.out.println(strVector.toString());
		} else {
			if(overWriteInfo.size() != 0) {
				StringBuffer strVector = new StringBuffer(
						Resource.getString("BLD_COMP_START_SEPARATE")
						);
				Enumeration en;
				en = overWriteInfo.elements();
				while(en.hasMoreElements()){
					String strTmp = (String)en.nextElement();
					strVector.append(Resource.format("BLD_COMP_OVERWRITE_CLS",strTmp));
				}
				strVector.append(Resource.getString("BLD_COMP_END_SEPARATE"));
				System.out.println(strVector.toString());
			}

		}
	}

	/**
	 * Prints every collected finding between a start and an end line, only when the check is on.
	 */
	private void outputWarningMessage(){

		int size = 0;

		if(useFlagDisabledMiniAppAPI) {
			if (warningList == null) {
				return;
			}
			size = warningList.size();
			System.out.println(Resource.getString("WARNING_DISABLED_MINI_APP_PROC_START"));
			for (int i = 0; i < size; i++) {
				String [] warningMsg = (String []) warningList.get(i);
				for (int j = 0; j < warningMsg.length; j++) {
					System.out.println(warningMsg[j]);
				}
			}
			System.out.println(Resource.getString("WARNING_DISABLED_MINI_APP_PROC_END"));
		}

	}

	/**
	 * Does nothing unless the MiniApp API check is on. The arguments go straight to
	 * StarFilesChecker: callers pass 1,1 with the compiled class folder, 1,2 with the library
	 * folder and unpackedList, and 2,1 with the mini jar path. Any finding is stored, printed and
	 * then stops the build; checker errors become a BuildException with the same message.
	 */
	private void checkDisabledMiniAppAPI(int useCheckFlag, int checkType, String checkPath, Object unpackedList) throws BuildException {

		if (useFlagDisabledMiniAppAPI) {

			try {
				StarFilesChecker starFiles = new StarFilesChecker(useCheckFlag, checkType, checkPath, unpackedList);
				String[] resultStr = starFiles.doCheck();

				if(resultStr != null && resultStr.length > 0) {

					warningList.add(resultStr);

					outputWarningMessage();

					throw new BuildException(Resource.getString("WARNING_DISABLED_MINI_APP_BREAK"));
				}

			} catch (StarFilesCheckerException e) {
				throw new BuildException(e.getMessage());
			}

		}
	}

	private void initDisabledMiniAppAPI(ADF adf, Setting prjSetting) {

		int setting = 0;
		String appType = null;
		String libADFURL = null;
		String libClasspath = null;
		File libFile = null;

		// The check flag is set from the window before the null test, so it holds even without an
		// ADF or setting. Example: check setting 6 has bit 4 on and enables it, 3 does not.
		useFlagDisabledMiniAppAPI = false;
		javaLibPath = null;


		// bit 4: check for APIs disabled in MiniApps
		setting = parent.getCheckSetting();
		if((setting & 4) != 0) {
			useFlagDisabledMiniAppAPI = true;
		}




		if (adf == null || prjSetting == null) { return; }

		appType = adf.getProperty("AppType");
		libADFURL = adf.getProperty("LibADFURL");

		// javaLibPath needs a FullApp AppType, a non-empty LibADFURL and an existing file at the
		// classpath setting.
		if (appType != null && appType.length() > 0 &&
			appType.toUpperCase().equals("FULLAPP") &&
			libADFURL != null && libADFURL.length() > 0) {

			libClasspath = prjSetting.getProperty("classpath");

			if (libClasspath != null && libClasspath.length() > 0) {
				libFile = new File(libClasspath);
				if (libFile.exists()) {
					javaLibPath = libClasspath;
				}
			}
		}
	}


	/**
	 * Acts only from RESET, so the status is chosen once, by the constructor.
	 */
	void setFullMiniBuildStatas(MainWindow parent){

		if(buildStatus == BuildProject.BUILDSTATUS_RESET){

			// 8 and 16: combined FullApp/MiniApp types, 32: bookmark type
			if(parent.getAppType() ==  8
				|| parent.getAppType() ==  16){
				buildStatus = BuildProject.BUILDSTATUS_FULLMINI_START;

			}else if(parent.getAppType() ==  32){
				buildStatus = BuildProject.BUILDSTATUS_BOOKMARK_START;
			}else{
				buildStatus = BuildProject.BUILDSTATUS_NOMAL_START;
			}
		}

	}

	/**
	 * Only warns through dialogs. For a combined type it first checks InnerAppSize, read in
	 * AppType order, against the full and mini limits. If neither warned, FullApp types add
	 * AppSize to the sum of the SPsize entries and compare with 2,097,152, while a MiniApp
	 * compares AppSize with 51,200. Example: AppSize 2,000,000 with SPsize "50000,60000" sums to
	 * 2,110,000 and warns.
	 */
	void doJarSizeCheck(){

		int fullJarSize = 0;
		int miniJarSize = 0;

		boolean showWarningFlg = false;

		int tmpJarSize = 0;
		int subTmpJarSize = 0;
		int appJarSize = 0;

		String appType = adf.getProperty("AppType");
		appType = appType.toUpperCase();

		// "FULLAPP,MINIAPP" lists the full jar's size first, "MINIAPP,FULLAPP" the mini jar's.
		if( (appType.equals("FULLAPP,MINIAPP") || appType.equals("MINIAPP,FULLAPP")) && adf.getProperty("InnerAppSize") != null ){
			String[] innerJarSize = adf.getProperty("InnerAppSize").split(",");
			try{
				if( appType.equals("FULLAPP,MINIAPP") ){
					fullJarSize = Integer.parseInt(innerJarSize[0]);
					miniJarSize = Integer.parseInt(innerJarSize[1]);
				}else if( appType.equals("MINIAPP,FULLAPP") ){
					miniJarSize = Integer.parseInt(innerJarSize[0]);
					fullJarSize = Integer.parseInt(innerJarSize[1]);
				}
			}catch(NumberFormatException e){
				return;
			}

			if( fullJarSize > FULL_MAX_JAR_SIZE ){
				showWarningFlg = true;
				parent.showDialog(Resource.getString("INNER_FULLAPP_JAR_SIZE_WNG"), parent,
				JOptionPane.WARNING_MESSAGE);
			}
			if( miniJarSize > MINI_MAX_JAR_SIZE ){
				showWarningFlg = true;
				parent.showDialog(Resource.getString("INNER_MINIAPP_JAR_SIZE_WNG"), parent,
				JOptionPane.WARNING_MESSAGE);
			}
		}

		if( !showWarningFlg ){
			if( adf.getProperty("SPsize") != null && (appType.equals("FULLAPP") || appType.equals("FULLAPP,MINIAPP") || appType.equals("MINIAPP,FULLAPP")) ){
				String spSize = adf.getProperty("SPsize");
				ArrayList spList = new ArrayList();

				StringTokenizer t = new StringTokenizer(spSize,",");
				while(t.hasMoreTokens()){
					spList.add(t.nextToken());
				}

				Object[] objList = spList.toArray();
				int objListSize = objList.length;

				// More than 16 SPsize entries, or any negative or non-numeric one, ends the check
				// without a warning.
				if(objListSize>16){
					return;
				}
				for(int i=0;i<objListSize;i++){
					try{
						subTmpJarSize = Integer.parseInt((String)objList[i]);
						if(subTmpJarSize >= 0){
							tmpJarSize = tmpJarSize + subTmpJarSize;
						}else{
							return;
						}
					}catch(NumberFormatException e){
						return;
					}

				}

			}

			if( adf.getProperty("AppSize") != null ){
				try{
					appJarSize = Integer.parseInt( adf.getProperty("AppSize") );
				}catch(NumberFormatException e){
					// An unparsable AppSize also ends the check silently.
					return;
				}
			}

			if( appType.equals("FULLAPP") || appType.equals("FULLAPP,MINIAPP") || appType.equals("MINIAPP,FULLAPP") ){
				if(appJarSize + tmpJarSize>FULL_MAX_JAR_SIZE){
					parent.showDialog(Resource.getString("FULLAPP_JAR_SIZE_WNG"), parent,
					JOptionPane.WARNING_MESSAGE);
				}
			}else if( appType.equals("MINIAPP") ){
				if( appJarSize > MINI_MAX_JAR_SIZE ){
					parent.showDialog(Resource.getString("MINIAPP_JAR_SIZE_WNG"), parent,
					JOptionPane.WARNING_MESSAGE);
				}
			}
		}

	}


}
