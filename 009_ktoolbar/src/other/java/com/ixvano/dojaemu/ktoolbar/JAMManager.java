/*
 * Links the toolbar to native emulator code. It declares native methods that launch applications
 * and read or write emulator settings. It also offers static callbacks that forward to the
 * MainWindow registered through setMainWindow. invokeIAppli builds "-p" launch parameters and
 * picks a check type and a launch code. It then calls check, which finds the ADF and jar under
 * emu.home/apps and verifies that the ADF allows that launch route. Finally it passes quoted,
 * NUL-terminated paths to invokeApplication. check stores adfPath, jarPath and pName in static
 * fields that getAdfPath(), getJarPath() and getProjectName() read afterwards, so those getters
 * depend on a prior successful check.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * iアプリの起動に関するネイティブメソッドと、
 * jamファイルによる起動要因のチェックを提供するクラスです。
 */
class JAMManager
{
	/**
	 * Location of the registration list that check() reads for registered launches. It is fixed
	 * when the class loads, from emu.home.
	 */
	private static final String JAMPropertyPath       = System.getProperty ("emu.home") + File.separator + "lib" + File.separator + "JAM.properties";
	
	// 起動要因チェック種別
	public static final int MAILER    = 0;
	/**
	 * These are the values of check()'s type argument. LAUNCHER has the same value, 4, as
	 * LAUNCH_AS_LAUNCHER.
	 */
	public static final int BROWSER   = 1;
	public static final int APPLI     = 2;
	public static final int TRUSTED   = 3;
	public static final int LAUNCHER  = 4;
	public static final int CODE      = 5;

	/**
	 * These three fields are written by check() and read by the byte-array getters.
	 */
	private static String pName;
	private static String adfPath;
	private static String jarPath;

	/**
	 * Stays null until setMainWindow is called. All forwarding callbacks except
	 * launchBrowserWithURL dereference it without a check.
	 */
	private static MainWindow mainWindow;

	// 起動種別
	private static final int LAUNCH_IAPPLI          = 3;
	/**
	 * These are launch types accepted by invokeIAppli, and any other value is handled as a
	 * command-line launch. FROM_COMMAND is also a case in check().
	 */
	private static final int LAUNCH_AS_LAUNCHER     = 4;
	private static final int LAUNCH_TRUSTED         = 6;
	private static final int FROM_COMMAND           = 13;

	/**
	 * Every byte[] argument is expected as a NUL-terminated string, as the callers below build
	 * them.
	 */
	public static native void   invokeApplication (byte[] adfPath_MBS, byte[] jarPath_MBS, int launchType, byte[] params,
												   byte[] device_MBS, byte[] aPname_MBS, byte[] pName_MBS, byte[] debugParam) throws Exception;
	public static native int    getState          ();
	public static native byte[] getHost           (int apiType);
	public static native int    getPort           (int apiType);
	public static native byte[] getDevice         ();
	public static native byte[] getUserAgent      ();
	public static native void   exitChild         ();
	public static native int    invokeChild       ();
	public static native int    setNetwork        (byte[] host, int port, byte[] userName, int password, byte[] param1, byte[] param2);
	public static native int    setDevice         (byte[] device);
	public static native boolean checkSameProject   (byte[] projectName);
	public static native boolean getDebugState      ();
	public static native boolean getGpsState        ();
	private static native boolean isGPSAppli0      (byte[] appName);
	public static native int    setProject        (byte[] projectName);
	public static native int    setSort           (int sortType);
	public static native int    setEditor         (byte[] editorName);
	public static native int    setApiBro         (byte[] apiBroName);
	public static native int    setPdfTool        (byte[] pdfToolName);
	public static native int    setDocPath        (byte[] docPath);
	public static native byte[] getProject        ();
	public static native int    getSort           ();
	public static native byte[] getEditor         ();
	public static native byte[] getApiBro         ();
	public static native byte[] getPdfTool        ();
	public static native byte[] getDocPath        ();
	public static native int    getFeliCaEnvRB    ();
	public static native int    setFeliCaEnvRB    (int setVal);
	public static native int    getFeliCaEmuDiv   ();

	
	private JAMManager() {  // staticメソッドのみなのでconstructor封じ込め
		// 処理なし
	}


	/**
	 * アプリケーション名を指定すると、ADFのありかを得ます。
	 *
	 * @param appName jam拡張子を末尾に含んでいるアプリケーション名称を設定します
	 * @return ADFファイルのパス文字列を返します。
	 */
	private static String getAdfPath(String appName) {
		// Drops the last four characters (".jam") to get the directory. For example, "Foo.jam"
		// becomes emu.home/apps/Foo/bin/Foo.jam.
		return System.getProperty ("emu.home") + File.separator + "apps" + File.separator + appName.substring (0, appName.length() - 4) + File.separator + "bin" + File.separator + appName;
	}

	/**
	 * ADFのありかを返します
	 *
	 * @return 二重引用符で囲み、末尾にnull文字を付加したADFのパスを返します。
	 */
	public static byte[] getAdfPath() {
		// Rewrites the static field itself, so call this once per check. A second call would wrap
		// the already quoted value again and add another NUL.
		adfPath = "\"" + adfPath + "\"" + '\0'; // 二重引用符付加
		return adfPath.getBytes();
	}

	/**
	 * アプリケーション名を指定すると、jarファイルのパスを取得します。
	 *
	 * @param appName jam拡張子を末尾に含んでいるアプリケーション名称を設定します
	 * @return jarファイルのパス文字列を返します。
	 */
	private static String getJarPath(String appName) {
		// For example, "Foo.jam" gives fName "Foo" and the path emu.home/apps/Foo/bin/Foo.jar.
		String fName = appName.substring (0, appName.length() - 4);
		return System.getProperty ("emu.home") + File.separator + "apps" + File.separator + fName + File.separator + "bin" + File.separator + fName + ".jar";
	}

	/**
	 * jarファイルのありかを返します。
	 *
	 * @return 二重引用符で囲み、末尾にnull文字を付加したjarファイルのパスを返します
	 */
	public static byte[] getJarPath() {
		// Like getAdfPath(), this rewrites the stored field, so each extra call adds another layer
		// of quotes and another NUL.
		jarPath = "\"" + jarPath + "\"" + '\0'; // 二重引用符付加
		return jarPath.getBytes();
	}

	/**
	 * 対象となるjamファイルが登録済みであるかを
	 * jam登録ファイルと比較照合します。
	 *
	 * @param type jam起動種別
	 * @param appName アプリ名指定文字列
	 * @param param メールによる起動の場合は送信元アドレス、ブラウザによる起動の場合はURLを指定する。
	 *                        その他の場合はnull
	 * @param errMsg エラーメッセージ値
	 * @return boolean jam記載内容と合致するか否かの成否
	 */
	static boolean check(int type, String appName, String param, StringBuffer errMsg) {

		// 対象jamファイルが登録済かチェックする
		String str                 = null;
		String adfAppName          = null;

		Properties setting   = new Properties();

		// Registered launch types look up appName in JAM.properties. LAUNCHER shares the value 4
		// with LAUNCH_AS_LAUNCHER, so it takes the else branch together with FROM_COMMAND.
		if (type != LAUNCH_AS_LAUNCHER && type != FROM_COMMAND) {

			FileInputStream input = null;
			try {
				// 「起動jamファイルリスト」取得
				input = new FileInputStream(JAMPropertyPath);
				// Properties読み込みの処理
				setting.load(input);
				// The stream is closed here on success. On IOException the catch below closes it.
				// On FileNotFoundException no stream was ever opened.
				input.close();
			}
			catch (FileNotFoundException ex) {
				System.err.println(Resource.format("NOT_FOUND_ERR", JAMPropertyPath));
				return false;
			}
			catch (IOException ex) {
				System.err.println(Resource.format("READ_ERR", JAMPropertyPath));
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						// 処理なし
					}
				}
				return false;
			}

			// 指定値の取得
			adfAppName = setting.getProperty(appName);

		} else  {
			// ランチャ起動の場合はパラメータそのものがアプリ名
			if (appName != null) {
				// A bare name gains the extension, so "Foo" becomes "Foo.jam". A null appName
				// leaves adfAppName null, which is rejected just below.
				if (! appName.endsWith(".jam")) {
					adfAppName = appName + ".jam";
				} else {
					adfAppName = appName;
				}
			}
		}

		// A missing key, a blank value or a null name all produce NOT_APPLICATION_WNG.
		if (adfAppName == null || adfAppName.trim().length() == 0) {
			errMsg.append(Resource.getString("NOT_APPLICATION_WNG"));
			return false;
		}

		// adf内容チェック
		adfPath = getAdfPath(adfAppName);
		File file = new File(adfPath);
		// The ADF must exist on disk before the jar path is derived or the ADF is parsed.
		if (!file.exists()) {
			errMsg.append(Resource.getString("NOT_APPLICATION_WNG"));
			return false;
		}

		// 以下adfファイルから起動要因チェック
		jarPath = getJarPath(adfAppName);
		ADF jam = null;
		try {
			jam = new ADF(file);
		}
		catch (FileNotFoundException ex) {
			// A failed ADF read returns false without adding a message. invokeIAppli then prints
			// its generic launch warning.
			return false;
		}
		catch (IOException ex) {
			return false;
		}

		switch (type) {
			case MAILER :
				// メールアドレスによるアプリ起動
				// LaunchByMail: any,mailAddress
				str = jam.getProperty("LaunchByMail");
				if (str == null || str.trim().length() == 0) {
					errMsg.append(Resource.getString("NOT_MAIL_KEY_WNG"));
					return false;
				}
				// Only the first whitespace-delimited token is compared. Commas are not delimiters
				// here, and the token must be exactly "any" to skip the match.
				str = new StringTokenizer(str).nextToken();

				if ( ! str.equals("any") ) {
					if (! param.endsWith(str)) {
						errMsg.append(Resource.getString("NOT_MATCH_MAIL_WNG"));
						return false;
					}
				}
				break;

			case BROWSER :
				// URLによるアプリ起動
				// LaunchByBrowser:any,urlString
				str = jam.getProperty("LaunchByBrowser");
				if (str == null || str.trim().length() == 0) {
					errMsg.append(Resource.getString("NOT_BROWSER_KEY_WNG"));
					return false;
				}
				str = new StringTokenizer(str).nextToken();

				if ( !str.equals("any") ) {
					if (!param.startsWith(str)) {
						errMsg.append(Resource.getString("NOT_MATCH_URL_WNG"));
						return false;
					}
				}
				break;

			// A plain registered launch passes once the ADF has loaded.
			case APPLI :
				break;

			case TRUSTED :
				// キーの存在チェック
				str = jam.getProperty("TrustedAPID");
				if (str == null || str.trim().length() == 0) {
					errMsg.append(Resource.getString("NOT_TRUSTED_KEY_WNG"));
					return false;
				}
				break;

			case LAUNCHER :
				// ランチャによるアプリ起動
				// LaunchByApp=deny:   denyは起動抑止
				str = jam.getProperty("LaunchByApp");
				// Only an exact "deny" blocks a launcher start. A missing key allows it.
				if ((str != null) && str.equals("deny")) {
					errMsg.append(Resource.getString("NOT_LAUNCHER_KEY_WNG"));
					return false;
				}
				break;

			case CODE :
				// コードを用いたアプリケーションの起動
				// AllowPushBy=code:
				str = jam.getProperty("AllowPushBy");
				if (str != null) {
					// The prefix "code:" is compared without regard to case, so "Code:1234"
					// passes. A missing key fails.
					if (! str.regionMatches(true, 0, "code:", 0, "code:".length())) {
						errMsg.append(Resource.getString("NOT_MATCH_ALLOWPUSHBY_WNG"));
						return false;
					}
				} else {
					errMsg.append(Resource.getString("NOT_MATCH_ALLOWPUSHBY_WNG"));
					return false;
				}
				break;

			case FROM_COMMAND :
				// コマンドラインからの起動では常に許可
				break;

			default :
				// 存在する型以外の種別指定
				return false;
		}

		// プロジェクト名にjam拡張子は含まないので除去
		pName = adfAppName.substring (0, adfAppName.length() - 4);

		// By this point adfPath, jarPath and pName are all set for the getters.
		return true;
	}

	/**
	 * プロジェクト名を返します。<br>
	 * 
	 * @return プロジェクト名文字列
	 */
	public static byte[] getProjectName() {
		// Adds the NUL terminator. Before any successful check, pName is null and this yields
		// "null\0".
		return (pName + '\0').getBytes();
	}

	/**
	 * -pオプションで指定される形式でアプリのパラメータを生成します。<br>
	 * 
	 * @param parHashtable 起動時引数が格納されたハッシュテーブルインスタンス
	 * @return docomoデバイスエミュレータの仕様に従ったパラメータ形式の
	 *         値を返します。<br>
	 *         ハッシュテーブルが空(値数が0)の場合はnull文字のみの配列を返します。<br>
	 *         それ以外の場合、
	 *         アプリ起動時引数を"-p \"<キー>\" \"<値>\" -p ・・・"
	 *         の形式で1行に作成し、その値を返します。
	 */
	public static byte[] getParams(Hashtable parHashtable) {
		// パラメータ配列
		String params = "";

		// Hashtable key order is not defined, so the order of the pairs can vary. For example,
		// {a=1} gives "-p \"a\" \"1\"\0".
		if (parHashtable.size() != 0) {
			Enumeration keys = parHashtable.keys();
			boolean flag = true;
			while(keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				String val = (String)parHashtable.get(key);

				key = "\"" + key + "\"";
				val = "\"" + val + "\"";
				if(flag == true){
					flag = false;
					params = "-p " + key + " " + val;
				} else {
					params = params  + " -p " + key + " " + val;
				}
			}
		} else {
			// 要素がない場合はnull文字が単体で入った文字配列を渡す
			return (new byte[] {'\0'});
		}
		return (params + '\0').getBytes(); // null文字付加
	}

	/**
	 * メインウィンドウにメッセージを表示するようmainWindowに指示します。
	 *
	 * @param v0 指定文字列
	 */
	public static void setMessage(byte[] v0) {
		// This and the callbacks below only forward to mainWindow, so they depend on setMainWindow
		// having been called first.
		mainWindow.setMessage(v0);
	}

	/**
	 * 「デバイスメニュー」の有効化を指示します。
	 */
	public static void setEnabledDeviceMenu() {
		mainWindow.setEnabledDeviceMenu(true);
	}

	/**
	 * メインウィンドウにインボーカの表示を指示します。
	 *
	 * @param v0 表示するインボーカの指定値
	 */
	public static void setVisibleInvoker(int v0) {
		mainWindow.setVisibleInvoker(v0, true);
	}

	/**
	 * メインウィンドウにインボーカを閉じるよう指示します。
	 *
	 * @param checkLevel 閉じるインボーカの指定値
	 */
	public static void closeInvoker(int checkLevel) {
		mainWindow.closeInvoker(checkLevel);
	}

	/**
	 * アプリを実行しようとしたがエラーが発生したというダイアログを表示します。
	 */
	public static void showDialog() {
		// The warning is shown with the main window as its parent.
		mainWindow.showDialog(Resource.getString("NOT_LAUNCH_ERR"), mainWindow, JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * メインウィンドウのwidth値を返します。
	 *
	 * @return ウィンドウの幅
	 */
	public static int getMainWindowWidth() {
		return mainWindow.getWidth();
	}

	/**
	 * MainWindowインスタンスを設定します。
	 *
	 * @param  mainWin   MainWindowのインスタンス
	 * @see MainWindow
	 */
	public static void setMainWindow(MainWindow mainWin) {
		mainWindow = mainWin;
	}

	/**
	 * 引数を使って、iアプリケーションの起動を行います。
	 *
	 * @param args コマンドライン引数
	 * @param launchType jam起動種別
	 *
	 * @see #check
	 * @see #invokeApplication
	 */
	public static void invokeIAppli(String[] args, int launchType) {

		int       checkType;
		int       launchCode;
		String     adfShortName = "";
		StringBuffer   errMesg = new StringBuffer();

		byte[]    params = null; // 起動パラメータ
		StringBuffer paramsBuffer = new StringBuffer();


		// 2番目以降の引数を"-p"形式の起動パラメータに変換する
		for(int i = 1; i < args.length; ++i) {
			// Odd indexes start a key/value pair. For example, args {"App","k","v"} gives -p "k"
			// "v", with two spaces between key and value because the separator space and the
			// value's leading space are both appended.
			if(i % 2 != 0) {
				// "-p"を付加
				paramsBuffer.append("-p");
			}
			paramsBuffer.append(" \"" + args[i] + "\"");
			if(i != args.length - 1) {
				// スペースを間に入れる
				paramsBuffer.append(" ");
			}
		}
		switch (launchType) {
		case LAUNCH_TRUSTED:        // Trusted 登録アプリ起動
			checkType  = TRUSTED;
			// This launch code, like 8 and 0 below, is passed unchanged as invokeApplication's
			// launchType.
			launchCode = 7;
			break;

		case LAUNCH_IAPPLI:         // Trusted以外の登録アプリ起動
			checkType  = APPLI;
			launchCode = 7;
			break;

		case LAUNCH_AS_LAUNCHER:    // ランチャアプリ起動
			checkType  = LAUNCHER;
			launchCode = 8;
			break;

		// Any launchType other than the three above, including FROM_COMMAND, is treated as a
		// command-line start.
		default : // コマンドラインからの起動
			checkType  = FROM_COMMAND;
			launchCode = 0;

			// パスからディレクトリと拡張子を除いたjam名を取得する
			adfShortName = args[0].substring (args[0].lastIndexOf("/") + 1, args[0].lastIndexOf("."));
			// For example, "apps/Foo.jam" becomes "Foo". Only "/" is searched, so a path using
			// backslashes keeps its directories. A name with no "." makes substring throw.
			args[0]   = adfShortName;

			break;
		}

		// エミュレータの起動処理
		paramsBuffer.append("\0");
		// The parameters are NUL-terminated before conversion to bytes. With no extra arguments,
		// params is just "\0".
		params = paramsBuffer.toString().getBytes();

		errMesg = new StringBuffer("");
		// Passing null for param works only because none of the four check types chosen here reads
		// it.
		if (check(checkType, args[0], null, errMesg)) {
			try {
				// The argument order depends on check() having just set adfPath, jarPath and
				// pName. The device name and the short application name get their own NUL
				// terminators here.
				invokeApplication(getAdfPath(), getJarPath(), launchCode, params, (new String(getDevice()) + "\0").getBytes(), (args[0] + '\0').getBytes(), getProjectName(), DebugTraceWindow.getDebugParam())  ;
			} catch (Exception ex) {
				System.err.println(Resource.getString("NOT_LAUNCH_ERR"));
			}
		}
		else {
			// A missing application prints its specific message. Every other failure prints one
			// generic warning.
			if (errMesg.toString().equals(Resource.getString("NOT_APPLICATION_WNG"))) {
				System.err.println(errMesg.toString());
			}
			else {
				System.err.println(Resource.getString("NOT_LAUNCH_APPLICATION_WNG2"));
			}
		}
	}

	/**
	 * GPSアプリか否かをjamファイルを参照して判定します。<br>
	 * 
	 * @param filePath 参照しているファイルのパス文字列
	 * @return boolean GPSアプリか否かの結果を返します。
	 */
	public static boolean isGPSAppli(String filePath) {
		String fName = "", parent = "", jamName = "";
		
		// Backslashes are turned into forward slashes, so Windows and forward-slash paths split
		// the same way.
		fName = filePath.replace('\\', '/');
		// A path with no separator, such as "Foo.jam", returns false.
		if (fName.lastIndexOf('/') >= 0) {
			// Keeps the last segment, so "C:\apps\Foo\bin\Foo.jam" yields "Foo.jam".
			parent = fName.substring(fName.lastIndexOf('/') + 1);
		}
		else {
			// エラーが発生した
			return false;
		}
		if (parent != null) {
			jamName = parent;
			// Only the file name, not the full path, is passed to the native check.
			return isGPSAppli0(jamName.getBytes());
		}
		else {
			// エラーが発生した
			return false;
		}
	}

	/**
	 * 引数で指定されるURLを使ってブラウザ起動を行います。<br>
	 * 
	 * @param urlStr 実行ブラウザに引数として渡されるべきURLを文字列で保持したbyte配列
	 *
	 */
	public static void launchBrowserWithURL(byte[] urlStr) {
		// Does nothing when no main window has been registered or when the URL bytes are null.
		if (mainWindow != null && urlStr != null) {
			mainWindow.launchBrowserWithURL(new String(urlStr));
		}
	}

	/**
	 * JAM.propertiesファイルの場所を返します
	 *
	 * @return JAMPropertyPath JAM.propertiesのpath
	 */
	static String getJamPropertyPath() {
		return JAMPropertyPath;
	}

}
