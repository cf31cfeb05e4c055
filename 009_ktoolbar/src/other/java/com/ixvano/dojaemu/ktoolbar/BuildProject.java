/*
 * Compiles, preverifies and packages a project, then updates its project file. The constructor
 * reads the ADF from the jam file and takes the src, res and bin directories from the jam file's
 * grandparent directory. It also makes two temporary class directories and names the jar after the
 * jam file. run() calls doJavac, doPreverify, doJar and updateJam in that order, and each stage
 * reads what the previous one wrote. Javac writes to the unverified directory, preverify copies
 * into the verified directory and deletes the unverified one, and jar packs the verified classes
 * plus res before deleting the verified directory. updateJam then records the jar size and date in
 * the ADF and hands it to the parent to save.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

class BuildProject implements Runnable {
	private ADF adf;
	private String classpath;
	private File srcDir;
	private File resDir;
	private File binDir;
	private File jamFile;
	private File jarFile;
	private File verifiedClassDir;
	private File unverifiedClassDir;
	private MainWindow parent;
	
	/**
	 * Fails with a BuildException when the jam file cannot be read as an ADF or the temporary
	 * directories cannot be created.
	 */
	BuildProject(File jamFile, String classpath, MainWindow parent)
					throws BuildException {
		this.jamFile = jamFile;
		this.classpath = classpath;
		this.parent = parent;
		
		// ADF読み込み
		try {
			adf = new ADF(jamFile);
		} catch (FileNotFoundException e) {
			throw new BuildException(Resource.format("NOT_FOUND_ERR",
									jamFile.getPath()));
		} catch (IOException e) {
			throw new BuildException(Resource.format("READ_ERR",
									jamFile.getPath()));
		}
		
		// ソースディレクトリ, リソースディレクトリ, クラスディレクトリの設定
		File projectDir = jamFile.getParentFile().getParentFile();
		// The project directory is the jam file's grandparent, so for proj/bin/app.jam the sources
		// are read from proj/src and resources from proj/res.
		srcDir = new File(projectDir, "src");
		resDir = new File(projectDir, "res");
		binDir = new File(projectDir, "bin");
		
		try {
			// createTempFile only yields a unique name as a regular file, so the delete and mkdir
			// below turn each name into an empty directory.
			verifiedClassDir = File.createTempFile("class", "verified");
			unverifiedClassDir = File.createTempFile("class", "unverified");
		} catch (IOException e) {
			throw new BuildException(Resource.getString("MAKE_TMP_FILE_ERR"));
		}
		
		verifiedClassDir.delete();
		verifiedClassDir.mkdir();
		unverifiedClassDir.delete();
		unverifiedClassDir.mkdir();

		// JARファイル設定
		String jamPath = jamFile.getPath();
		// The jar sits beside the jam file with the text after the last dot replaced, so
		// proj/bin/app.jam gives proj/bin/app.jar.
		String jarPath = jamPath.substring(0, jamPath.lastIndexOf("."))
						+ ".jar";
		jarFile = new File(jarPath);
	}
	
	/**
	 * クラスファイルを保存するディレクトリをrm-rf的に削除する．
	 */
	private boolean deleteTmpDir(File f) {
		// Children are removed first because File.delete removes only empty directories; the
		// result reports only whether the top directory itself was deleted.
		File[] files = f.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				deleteTmpDir(files[i]);
			} else {
				files[i].delete();
			}
		}
		return f.delete();
	}
	
	/**
	 * コマンドを作成する．
	 */
	private String[] makeJarCommand(String option, String directory)
				throws BuildException {
		// Builds "jar <option> <jarFile> -C <directory> .", so jar switches into directory and
		// stores its whole contents with paths relative to it.
		String cmd = Resource.JAR;

		// jarコマンドが存在するかどうか
		if (!(new File(cmd)).exists()) {
			throw new BuildException(Resource.getString("JDK_HOME_ERR"));
		}
		
		Vector<String> v = new Vector<String>();
		v.add(cmd);
		v.add(option);
		v.add(jarFile.getPath());
		v.add("-C");
		v.add(directory);
		v.add(".");
		
		return (String[])v.toArray(new String[0]);
	}

	/**
	 * 日付を作成する．
	 */
	private String getDate() {
		int offset = 60 * 60000;
		// No time zone is set, so the time is in the default zone; the locale only affects the day
		// and month names.
		SimpleDateFormat format = new SimpleDateFormat(
						"EEE, dd MMM yyyy HH:mm:ss", Environment.getLocale());

		return format.format(new Date());
	}

	/**
	 * ビルドを実行する．
	 */
	public void run() {
		// The stages must run in this order, and the first BuildException skips every stage after
		// it and only prints its message.
		try {
			doJavac();
			doPreverify();
			doJar();
			updateJam();
			System.out.println(Resource.getString("FINISH_BUILD"));
		} catch (BuildException e) {
			System.err.println(e.getMessage());
		} finally {
			// Runs on success and on failure, so the parent is always made operable again.
			parent.setOperatable(true);
		}
	}

	void doJavac() throws BuildException {

		// All three paths must exist before the compiler runs; a missing java or tools.jar reports
		// the JDK home error, and a missing DOJA_CONV reports its path.
		String cmd = Resource.JAVA;
		String path = Resource.DOJA_CONV;
		String toolsPath = Resource.TOOLS_JAR;

		// javaコマンドが存在するかどうか
		if (!(new File(cmd)).exists()) {
			throw new BuildException(
							Resource.getString("JDK_HOME_ERR"));
		}
		
		// tools.jarが存在するかどうか
		if (!(new File(toolsPath)).exists()) {
			throw new BuildException(
							Resource.getString("JDK_HOME_ERR"));
		}

		// DOJA_CONVが存在するかどうか
		if (!(new File(path)).exists()) {
			throw new BuildException(Resource.format("NOT_FOUND_ERR", path));
		}
		
		// srcディレクトリ以下のjavaファイルの一覧を取得する．
		Vector<String> javaFiles = JavaFileSelector.get(srcDir);
		
		// Fails before any process starts when src has no Java files.
		if (javaFiles == null || javaFiles.size() == 0) {
			throw new BuildException(Resource.getString("SRC_NOT_FOUND_ERR"));
		}
		
		// コマンド生成
		Vector<String> v = new Vector<String>();
		// クラスパス設定はcp, -classpathの両方する
		v.add(cmd);
		// The compiler class is run through the java launcher with tools.jar on the launcher's
		// classpath and DOJA_CONV appended to its boot classpath.
		v.add("-Xbootclasspath/a:" + path);
		v.add("-classpath");
		v.add(toolsPath);
		v.add(Environment.getJavaCompilerClassName(
						parent.getJavacType()));
		// Options after the compiler class name go to the compiler: the project classpath becomes
		// the boot classpath, output and classpath both point at the unverified directory, and
		// -g:none omits debug information.
		v.add("-target");
		v.add("1.1");
		v.add("-encoding");
		v.add("SJIS_i");
		v.add("-bootclasspath");
		v.add(classpath);
		v.add("-d");
		// 出力先はunverifiedClassDir
		v.add(unverifiedClassDir.getPath());
		v.add("-classpath");
		v.add(unverifiedClassDir.getPath());
		v.add("-g:none");
		v.addAll(javaFiles);
		
		String[] command = (String[])v.toArray(new String[0]);

		// The BuildException thrown for a non-zero exit is caught by the handler below, so every
		// compile failure deletes both temporary directories and surfaces as JAVAC_ERR.
		try {
			ExecuteProcess proc = new ExecuteProcess(command);
			
			// ビルドエラーが起こった場合
			if (proc.execute() != 0) {
				throw new BuildException(Resource.getString("JAVAC_ERR"));
			}
		} catch (Exception e) {
			deleteTmpDir(unverifiedClassDir);
			deleteTmpDir(verifiedClassDir);
			throw new BuildException(Resource.getString("JAVAC_ERR"));
		}
	}

	/**
	 * preverifyを実行する．
	 */
	void doPreverify() throws BuildException {
		String preverifyCmd = Resource.PREVERIFY;

		if (!new File(preverifyCmd).exists()) {
			throw new BuildException(Resource.format("NOT_FOUND_ERR",
							preverifyCmd));
		}
		
		// Runs "preverify -classpath <classpath> -d <verified> <unverified>", reading compiled
		// classes from the unverified directory.
		String[] command = new String[6];
		
		command[0] = preverifyCmd;
		command[1] = "-classpath";
		command[2] = classpath;
		command[3] = "-d";
		// 出力先はverifiedClassDir
		command[4] = verifiedClassDir.getPath();
		command[5] = unverifiedClassDir.getPath();
		
		// The finally block deletes the unverified directory whether or not preverify succeeds, so
		// the verified directory is the only input left for doJar.
		try {
			ExecuteProcess proc = new ExecuteProcess(command);
			
			// preverify失敗の場合
			if (proc.execute() != 0) {
				throw new BuildException(Resource.getString("PREVERIFY_ERR"));
			}
		} catch (Exception e) {
			throw new BuildException(Resource.getString("PREVERIFY_ERR"));
		} finally {
			// unverifiedディレクトリを削除
			deleteTmpDir(unverifiedClassDir);
		}

	}

	/**
	 * JARファイルを作成する．
	 */
	void doJar() throws BuildException {
		
		// The old jar is removed first because the first jar call creates a new archive ("c") and
		// the second one adds to it ("u"); the M flag writes no manifest.
		jarFile.delete();
		
		try {
			// Verified classes go in first, and res contents are added only when that step exits
			// with 0.
			String[] command = makeJarCommand("cfM",
							verifiedClassDir.getPath());
			
			// 実行
			if ((new ExecuteProcess(command)).execute() != 0) {
				throw new BuildException(Resource.getString("JAR_ERR"));
			} else {
				// コマンドの作成
				command = makeJarCommand("ufM", resDir.getPath());
				
				// 実行
				if ((new ExecuteProcess(command)).execute() != 0) {
					throw new BuildException(Resource.getString("JAR_ERR"));
				}
			}
		} catch (BuildException e) {
			throw e;
		} catch (Exception e) {
			throw new BuildException(Resource.format("MAKE_JAR_ERR",
							jarFile.getPath()));
		} finally {
			// verifiedディレクトリ削除
			deleteTmpDir(verifiedClassDir);
		}

		System.out.println(Resource.format("MAKE_FILE", jarFile.getPath()));
	}
	
	/**
	 * JAMプロジェクトファイルを更新する．
	 */
	void updateJam() throws BuildException {
		// Read before any change so the scan below runs only when either key was missing from the
		// ADF.
		String appName = adf.getProperty("AppName");
		String appClass = adf.getProperty("AppClass");
		
		// JARファイルサイズ更新
		adf.setProperty("AppSize", String.valueOf(jarFile.length()));
		// AppSize is set just above to the jar's length in bytes, read after doJar has written it.
		adf.setProperty("LastModified", getDate());

		// Any exception from the source scan is swallowed, so AppSize and LastModified are still
		// saved when the sources cannot be analysed.
		try {
			if (appName == null || appClass == null) {
				// ソースチェック
				SourceChecker checker = new SourceChecker();
				ArrayList<String> list = checker.getSourceList(srcDir.getPath());
				
				for (int i = 0; i < list.size(); i++) {
					System.out.println(list.get(i));
				}
				
				if (checker.checkMainClass(list)) {
					
					// Only the missing keys are filled in; an existing AppName or AppClass is
					// never overwritten.
					if (appName == null) {
						// AppNameを更新
						adf.setProperty("AppName", checker.getClassName());
						System.out.println(Resource.format("UPDATE_ADFKEY",
										"AppName"));
					}
					
					if (appClass == null) {
						// AppClassを更新
						if (checker.getPackageName().length() == 0) {
							adf.setProperty("AppClass", checker.getClassName());
						} else {
							// AppClass is qualified with the package when there is one, so package
							// a.b and class Main give a.b.Main.
							adf.setProperty("AppClass", checker.getPackageName()
										+ "." + checker.getClassName());
						}
						System.out.println(Resource.format("UPDATE_ADFKEY",
										"AppClass"));
					}
					
					// おまかせ待受起動アプリの場合
					if (checker.getAppliType() == 1) {
						adf.setProperty("MyConcierge", "yes");
						// おまかせ起動を有効にする
						parent.setLaunchConcierge();
					}
				}
			}
		} catch (Exception e) {
			// ソースが解析できない場合は何もしない
			
		}
		// 更新
		if (parent.saveProject(adf) == 0) {
			// The message is printed only when saveProject returns 0.
			System.out.println(Resource.format("UPDATE_FILE",
							jamFile.getPath()));
		}
	}
}
