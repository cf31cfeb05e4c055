/*
 * Reads a code-reader file and lists the application it describes as a link in an HTML pane;
 * clicking the link confirms with the user and launches that application. getAllAppliInfo parses
 * text that starts with "lapl:" into one AppliInfo. The fields are "adfurl:", "cmd:" and "param:",
 * each ending at a ";" not escaped by "\", and the entry ends at a bare ";". endSequ cuts each
 * field, checkPropertyStr validates it, and escapeSequ removes its escapes; paramSequ passes a
 * parameter's name and value through the static fields paramName and paramValue. getAllAppliInfo
 * also builds the editor pane and stores the parsed entry in the static infoStore, which
 * WindowHyperlinkListener captures when it is created. So the constructor must parse before it
 * builds the pane or registers the listener.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * コードリーダ変換をPC環境で模擬したコードリーダ変換ウィンドウ．
 *<br>
 */

class CodeReaderWindow extends AbstractFrame {
	static final int FRAME_WIDTH = 200;
	static final int FRAME_HEIGHT = 150;

	/**
	 * パラメータ数の制限値
	 */
	private static final int MAX_PARAM_NUM = 16;
	
	/**
	 * パラメータ長の制限値(全パラメータ長の合計値バイト)
	 */
	private static final int MAX_PARAM_LEN = 255;

	/**
	 * JAM.propertiesのフルパス
	 */
	private static final String JAMPropertyPath = System.getProperty("emu.home") + File.separator
					+ "lib" + File.separator + "JAM.properties";
	/**
	 * "lapl:"文字列
	 */
	private static final String laplStr = "lapl:";
	
	/**
	 * "adfurl:"文字列
	 */
	private static final String adfurlStr = "adfurl:";
	
	/**
	 * "cmd:"文字列
	 */
	private static final String cmdStr = "cmd:";
	
	/**
	 * "param:"文字列
	 */
	private static final String paramStr = "param:";
	
	/**
	 * 分けたパラメータ名を一時的に格納
	 */
	private static String paramName = "";
	
	/**
	 * 分けたパラメータ値を一時的に格納
	 */
	private static String paramValue = "";

	/**
	 * AppliInfoを格納するVector
	 */
	private static Vector infoStore;

	/**
	 * HTMLを表示するJEditorPane
	 */
	private JEditorPane editorPane;

	/**
	 * CodeReaderWindow親コンストラクタ
	 */
	CodeReaderWindow(MainWindow parent, String codeReaderFilePath) {
		// getAllAppliInfo must run before editorPane is used because it is the method that creates
		// the pane.
		super(parent, Resource.getString("CODE_READER_WINDOW_TITLE"));

		// ウィンドウリスナ登録
		addWindowListener();

		// codeReaderFilePathの解析
		boolean checkStat = getAllAppliInfo(codeReaderFilePath);

		// codeReaderFilePath解析時にエラーが発生した場合は処理を中断する．
		if (checkStat == false) {
			// On a parse failure editorPane is never created, so the constructor returns right
			// after asking the parent to close the window.
			parent.closeWindow(this);
			return;
		}
		
		Container container = getContentPane();
		container.setLayout(new BorderLayout());
		
		JScrollPane scrollPane =  new JScrollPane(editorPane);
		WindowHyperlinkListener listener = new WindowHyperlinkListener(this);
		editorPane.setEditable(false);
		editorPane.addHyperlinkListener(listener);
		
		container.add(BorderLayout.CENTER, scrollPane);
		
		setSize(FRAME_WIDTH, FRAME_HEIGHT);
		
	}

	/**
	 * 列挙されたアプリケーションの情報を取得する．
	 * <br>
	 * @param codeReaderFilePath .codファイルのパス
	 * @return ファイルの正当性を返す．true:正．false:否．
	 */
	private boolean getAllAppliInfo(String codeReaderFilePath) {
		
		String line = "";
		int state = 0;
		BufferedReader reader = null;
		StringBuffer codeReaderBuffer = new StringBuffer();
		String BufStr = "";
		int paramCount = 0;

		// infoStore is static, so each new window replaces it; each listener keeps the list it was created with.
		CodeReaderWindow.infoStore = new Vector();
		AppliInfo oneAppliInfo = new AppliInfo();

		try {
		// The file is read with the platform default charset and its lines are rejoined with "\n",
		// so a line break between fields is kept and later rejects the file as a format error.
		reader = new BufferedReader(new InputStreamReader(
									new FileInputStream(codeReaderFilePath)));

			while ((line = reader.readLine()) != null) {
				codeReaderBuffer.append(line);
				codeReaderBuffer.append("\n");
			}
			reader.close();

			// Drops the "\n" added after the last line, so a file holding "lapl:cmd:x;;" yields
			// exactly that text.
			BufStr = (codeReaderBuffer.length() == 0) ? ""
						: codeReaderBuffer.substring(0, codeReaderBuffer.length() - 1);

			// 先頭が「lapl:」の場合のみ解析する．
			if (BufStr.toLowerCase().indexOf(this.laplStr) == 0) {
				oneAppliInfo.init();
				state = 1;
				BufStr = BufStr.substring(laplStr.length());
			}

			// 「;」で終端されるまで解析する．
			while (state != 0) {
				// Each pass consumes one field from the front of BufStr, so fields may come in any
				// order; a repeated adfurl or cmd replaces the earlier value.
				if ((BufStr.toLowerCase().indexOf(this.adfurlStr) == 0)
								&& (state != 0)) {

					int delimiterPlace = 0;
					String adfUrlStr;

					while (true) {
						// Looks for the first ";" not escaped by "\". For "adfurl:a\;b;", the ";"
						// at 9 follows "\" and is skipped, and the one at 11 ends the field.
						delimiterPlace = BufStr.indexOf(";", delimiterPlace);
						
						// 「;」がない．
						if (delimiterPlace == -1) {
							System.err.println(Resource.format("READ_ERR", codeReaderFilePath));
							return false;
						}

						// 「;」がエスケープされていない部分を探す．
						if (!isEscaped(BufStr, delimiterPlace)) {
							// The kept substring still ends with the delimiter because endSequ
							// looks for it: "adfurl:abc;cmd:x;;" gives "abc;" here and leaves
							// "cmd:x;;" in BufStr.
							adfUrlStr = BufStr.substring(this.adfurlStr.length(),
										delimiterPlace + 1);
							BufStr = BufStr.substring(delimiterPlace + 1);
							break;
						}
						delimiterPlace = delimiterPlace + 1;
					}

					// endSequ drops the trailing ";" but keeps backslash escapes, so the check
					// below still sees them.
					adfUrlStr = endSequ(adfUrlStr);

					// adfurl:値のチェック
					if (!checkPropertyStr(adfurlStr, adfUrlStr)) {
						System.err.println(Resource.format("INPUT_FORMAT_ERR",
									codeReaderFilePath));
						return false;
					}

					// The stored URL has its escapes removed, so "a\;b" becomes "a;b"; this
					// unescaped value is the key looked up in JAM.properties and matched against
					// clicked links.
					oneAppliInfo.adfUrl = escapeSequ(adfUrlStr);

					// getAppliNameメソッドを実行して，アプリケーション名を格納する．
					oneAppliInfo.appli = getAppliName(oneAppliInfo.adfUrl);

					// A URL that has no JAM.properties entry, or whose ADF has no AppName, rejects
					// the whole file.
					if (oneAppliInfo.appli == null) {
						System.err.println(Resource.format("READ_ERR", codeReaderFilePath));
						return false;
					}
				}
				else if ((BufStr.toLowerCase().indexOf(this.cmdStr) == 0)
								&& (state != 0)) {

					int delimiterPlace1 = 0;
					String cmdStr;

					while (true) {
						delimiterPlace1 = BufStr.indexOf(";",
										delimiterPlace1);
								
						// 「;」がない．
						if (delimiterPlace1 == -1) {
							System.err.println(Resource.format("READ_ERR",
										codeReaderFilePath));
							return false;
						}

						// 「;」がエスケープされていない部分を探す．
						if (!isEscaped(BufStr, delimiterPlace1)) {
							cmdStr = BufStr.substring(this.cmdStr.length(),
										delimiterPlace1 + 1);
							BufStr = BufStr.substring(delimiterPlace1 + 1);
							break;
						}
						delimiterPlace1 = delimiterPlace1 + 1;
					}

					cmdStr = endSequ(cmdStr);

					// cmd:値のチェック 
					if (!checkPropertyStr(this.cmdStr, cmdStr)) {
						System.err.println(Resource.format("INPUT_FORMAT_ERR",
									codeReaderFilePath));
						return false;
					}

					oneAppliInfo.command = escapeSequ(cmdStr);
				}
				else if ((BufStr.toLowerCase().indexOf(this.paramStr) == 0)
								&& (state != 0)) {

					// The count is raised before parsing, so the seventeenth param: field fails
					// here.
					++paramCount;

					// パラメータ数は16個を超えることができない．
					if (paramCount > MAX_PARAM_NUM) {
						System.err.println(Resource.format("INPUT_FORMAT_ERR",
									codeReaderFilePath));
						return false;
					}

					int delimiterPlace2 = 0;
					String paramStr;


					while (true) {
						delimiterPlace2 = BufStr.indexOf(";",
										delimiterPlace2);

						// 「;」がない．
						if (delimiterPlace2 == -1) {
							System.err.println(Resource.format("INPUT_FORMAT_ERR",
										codeReaderFilePath));
							return false;
						}

						// 「;」がエスケープされていない部分を探す．
						if (!isEscaped(BufStr, delimiterPlace2)) {
							paramStr = BufStr.substring(this.paramStr.length(),
											delimiterPlace2 + 1);
							BufStr = BufStr.substring(delimiterPlace2 + 1);
							break;
						}
						delimiterPlace2 = delimiterPlace2 + 1;
					}

					// paramSequ splits the still-escaped text; the check below validates the whole
					// name,value text, and the two parts are unescaped separately afterwards.
					paramStr = endSequ(paramStr);
					
					// param:値を解析
					paramSequ(paramStr);

					// param:値のチェック
					if (!checkPropertyStr(this.paramStr, paramStr)) {
						System.err.println(Resource.format("INPUT_FORMAT_ERR",
									codeReaderFilePath));
						return false;
					}

					String name = escapeSequ(paramName);
					String value = escapeSequ(paramValue);
					// A repeated name replaces the earlier value in the table, but the byte
					// lengths of both are still added to paramLen; for example, name "k" and value
					// "vv" add 3 bytes in the default charset.
					oneAppliInfo.parameters.put(name, value);

					// パラメータ長の合計を足し込んでいく．
					oneAppliInfo.paramLen += name.getBytes().length +
										value.getBytes().length;

				}
				else if ((BufStr.toLowerCase().indexOf(";") == 0)
								&& (state != 0)) {
					// A bare ";" ends the only entry parsed, and any text after it is ignored.
					state = 0;
					CodeReaderWindow.infoStore.addElement(oneAppliInfo);
				}
				else {
					// Anything else at the front, including a space or line break between fields,
					// rejects the file.
					System.err.println(Resource.format("INPUT_FORMAT_ERR", codeReaderFilePath));
					return false;
				}
			}
		}
		catch (FileNotFoundException e) {
			System.err.println(Resource.format("NOT_FOUND_ERR", codeReaderFilePath));
			return false;
		}
		catch (IOException e) {
			System.err.println(Resource.format("READ_ERR", codeReaderFilePath));
			return false;
		}

		// HTMLを作成してJEditorPaneに追加する．
		StringBuffer linkBuffer = new StringBuffer();
		linkBuffer.append("<html>");
		linkBuffer.append("<body>");
	
		// One paragraph per stored entry, whose link target is the unescaped adfUrl so the
		// listener can match the clicked URL back to it.
		for (int i = 0; i < infoStore.size(); ++ i) {
			AppliInfo appliInfo = (AppliInfo)infoStore.elementAt(i);

			linkBuffer.append("<p>");
			linkBuffer.append("<br>");
			linkBuffer.append("<a href=" + appliInfo.adfUrl + ">"
							+ Resource.getString("APPLI_EXEC") + "</a>");
			linkBuffer.append("<br>");
			linkBuffer.append(Resource.getString("APPLI_NAME") + " "
							+ appliInfo.appli);
			linkBuffer.append("</p>");
		}

		linkBuffer.append("</body>");
		linkBuffer.append("</html>");

		editorPane = new JEditorPane("text/html", linkBuffer.toString());

		return true;
	}

	/**
	 * placeの文字が直前の「\」の連続(奇数個)でエスケープされているかを返す．
	 */
	private boolean isEscaped(String text, int place) {
		// Counts the run of backslashes just before place; "a\;" has one and is escaped, while
		// "a\\;" has two, so its ";" is a real delimiter.
		int count = 0;
		for (int i = place - 1; i >= 0 && text.charAt(i) == '\\'; i--) {
			count++;
		}
		return (count % 2) == 1;
	}

	/**
	 * 受け取った文字列のチェック
	 * @param
	 *     propertyName : プロパティ名
	 *     propertyStr : プロパティ値
	 * @return チェックOK:true , チェックNG:false
	 */
	private boolean checkPropertyStr(String propertyName, String propertyStr) {
		// The prefix strings passed as propertyName select the rules; any other name passes with
		// no checks.
		int i = -1;
		byte[] propertyStrBytes;

		if(propertyName == null) {
			return false;
		}

		if(propertyStr == null) {
			return false;
		}

		// An empty value is accepted before any length or character rule is applied.
		if(propertyStr.equals("")) {
			return true;
		}

		// cmd: の値が250文字を越えていたら
		if(propertyName.equals(cmdStr) && (propertyStr.length() > 250)) {
			return false;
		}
		
		// param: の値が255文字を越えていたら
		if(propertyName.equals(paramStr) && (propertyStr.length() > MAX_PARAM_LEN)) {
			return false;
		}
		
		// The remaining rules scan bytes in the default charset; the two length limits just above
		// count characters.
		propertyStrBytes = propertyStr.getBytes();

		// adfurl:、cmd: の場合
		if(propertyName.equals(adfurlStr) || propertyName.equals(cmdStr)) {
			// For adfurl and cmd, a backslash may escape only ",", ":", ";" or "\", the unescaped
			// forms of those four are rejected, and every other byte must be printable ASCII other
			// than space, so "a\,b" passes and "a b" fails.
			for(i = 0; i < propertyStrBytes.length; i++) {
				// '\'の場合
				if(propertyStrBytes[i] == 0x5c) {
					if(i == (propertyStrBytes.length - 1)) {
						return false;
					}
					// '\,', '\:', '\;', '\\', 
					else if((propertyStrBytes[i+1] == 0x2c)
						|| (propertyStrBytes[i+1] == 0x3a)
						|| (propertyStrBytes[i+1] == 0x3b)
						|| (propertyStrBytes[i+1] == 0x5c)) {

						i++;
					}
					// それ以外のエスケープ
					else {
						return false;
					}
				}
				// '\'以外の文字
				else {
					//  ',' , ':' , ';' , '\'
					if((propertyStrBytes[i] == 0x2c)
						|| (propertyStrBytes[i] == 0x3a)
						|| (propertyStrBytes[i] == 0x3b)
						|| (propertyStrBytes[i] == 0x5c)) {

						return false;
					}
					// 0x21～0x7e以外の文字
					else if((propertyStrBytes[i] < 0x21)
						|| (propertyStrBytes[i] > 0x7e)) {

						return false;
					}
				}
			}
			return true;
		}
		// param:の場合
		else if(propertyName.equals(paramStr)) {
			// For param, an unescaped "," is allowed (it separates name from value), "\," is
			// rejected, and Java bytes are signed, so any non-ASCII byte is negative and fails the
			// "< 0x00" test.
			for(i = 0; i < propertyStrBytes.length; i++) {
				// '\'の場合
				if(propertyStrBytes[i] == 0x5c) {
					if(i == (propertyStrBytes.length - 1)) {
						return false;
					}
					// '\:', '\;',  '\\'
					else if((propertyStrBytes[i+1] == 0x3a)
						|| (propertyStrBytes[i+1] == 0x3b)
						|| (propertyStrBytes[i+1] == 0x5c)) {

						i++;
					}
					// それ以外のエスケープ
					else {
						return false;
					}
				}
				// '\'以外の文字
				else {
					// ':' , ';' , '\'
					if((propertyStrBytes[i] == 0x3a)
						|| (propertyStrBytes[i] == 0x3b)
						|| (propertyStrBytes[i] == 0x5c)) {

						return false;
					}
					// 0x00～0x7f以外の文字
					else if((propertyStrBytes[i] < 0x00)
						|| (propertyStrBytes[i] > 0x7f)) {

						return false;
					}
				}
			}
			return true;
		}
		return true;
	}

	/**
	 * エスケープシーケンスに従って，param:値をパラメータ名と値に分けて変数paramName, paramValueに格納する．
	 * @param paramStr param:値
	 */
	private void paramSequ(String paramStr) {
		// Splits at the first "," not escaped by "\". For example, "k\:1,v" gives the name "k\:1"
		// and the value "v". A leading "," gives an empty name, and no "," makes the whole text
		// the name with an empty value.
		int commaPlace = -1;

		// Results go to the static fields rather than a return value, and getAllAppliInfo reads
		// them right after this call.
		if (paramStr == null) {
			return;
		}

		paramName = "";

		while (true) {
			commaPlace = paramStr.indexOf(",", commaPlace);

			// 「,」がない場合，paramStr全体をパラメータ名とする．
			if (commaPlace == -1) {
				// 格納されているパラメータ名がない場合．
				if (paramName.length() == 0) {
					paramName = paramStr;
					paramValue = "";
					return;
				}
				// 格納されているパラメータ名がある場合．
				else {
					return;
				}
				
			}
			// 「,」の位置が先頭にある場合
			else if (commaPlace == 0) {
				paramName = "";
				paramValue = paramStr.substring(1);
				return;
			}
			// エスケープされていない「,」の場合
			else if (paramName.length() == 0
							&& !isEscaped(paramStr, commaPlace)) {
				// Escaped commas are skipped by advancing commaPlace, so "k\,v" has no usable
				// comma and becomes the name "k\,v" with an empty value.
				paramName = paramStr.substring(0, commaPlace);
				paramValue = paramStr.substring(commaPlace + 1);
				return;
			}
			else {
				commaPlace++;
			}
		}
	}

	/**
	 * エスケープシーケンスに従って，値を解析して，エスケープされていない「;」までの文字列を返す．
	 * また，「\」が2箇所以上空いていた場合，最後の「\」も格納する．
	 * @param text 解析する文書
	 * @return text 解析した文書
	 */
	private String endSequ(String text) {
		// Callers pass text ending in an unescaped ";", so every backslash has a following
		// character; escapes are copied through unchanged, and only the terminator and what
		// follows it are dropped.
		int counter = -1;
		int switchPlace1 = -1;
		int switchPlace2 = -1;
		int slashPlace1;
		String newStr = "";

		while (true) {
			slashPlace1 = text.indexOf("\\");

			// text内にエスケープ文字がない場合
			if (slashPlace1 == -1) {
				break;
			}

			// エスケープ文字の次の文字が「\」か「;」の場合
			// これらはエスケープそれ自身の「\」を表す．
			if (String.valueOf(text.charAt(slashPlace1 + 1)).equals("\\")) {
				// The escaped character is consumed together with its backslash, so an escaped ";"
				// or "\" is never taken as a terminator or as the start of another escape.
				slashPlace1 += 1;
			}
			else if (String.valueOf(text.charAt(slashPlace1 + 1)).equals(";")) {
				slashPlace1 += 1;
			}

			// エスケープシーケンスが含まれる部分までの文字列内に「;」が存在するか
			switchPlace1 = text.substring(0, slashPlace1).indexOf(";");

			// Tracing "a\;b;": the pair "\;" is copied to give "a\;", the rest "b;" has no
			// backslash, and the final ";" is cut, giving "a\;b".
			if (switchPlace1 != -1) {
				break;
			}
			else {
				newStr = newStr.concat(text.substring(0, slashPlace1 + 1));
				text = text.substring(slashPlace1 + 1);
			}
		}

		if (switchPlace1 != -1) {
			newStr = newStr.concat(text.substring(0, switchPlace1));
		}
		else {
			switchPlace2 = text.indexOf(";");

			if (switchPlace2 != -1) {
				newStr = newStr.concat(text.substring(0, switchPlace2));
			}
			else {
				// With no ";" at all the result is empty rather than the remaining text.
				newStr = "";
			}
		}

		return newStr;
	}
	
	/**
	 * エスケープされた文字列を元の文字列に戻す．
	 * 「\」が2箇所以上空いていた場合，最後の「\」も格納する．
	 * @param text このクラスで書き込まれたファイルからの文字列
	 * @return 戻した文字列
	 */

	private String escapeSequ(String text) {
		// Removes each escaping backslash and keeps the character after it, so "a\;b" gives "a;b"
		// and "a\\b" gives "a\b".
		int slashPlace1 = -1;
		String newText = "";

		while (true) {
			slashPlace1 = text.indexOf("\\");

			// text内にエスケープ文字がない場合
			if (slashPlace1 == -1) {
				break;
			}

			// エスケープ文字の次の文字が「\」の場合これはエスケープそれ自身の「\」を表す．
			if (String.valueOf(text.charAt(slashPlace1 + 1)).equals("\\")) {
				// The second backslash of a pair is kept as text and also skipped, so it cannot
				// start a new escape.
				slashPlace1 += 1;
			}
			newText = newText.concat(text.substring(0, slashPlace1));
			text = text.substring(slashPlace1 + 1);
		}

		newText = newText.concat(text);
		return newText;
	}

	/**
	 * adfurlのアプリケーション名を解析する．
	 * @param adfUrl JAM.propertiesのキーとなるadfurl
	 * @return アプリケーション名 , アプリケーションが存在しなかった場合は「null」. 
	 */
	private String getAppliName(String adfUrl) {
		Properties prop = null;
		String appliName = null;
		String fileStr = null;
		String fileStr2 = null;
		String fileStr3 = null;
		String fileStr4 = null;

		prop = new Properties();

		// JAM.properties is reloaded on every call, and a missing or unreadable file returns null
		// after printing an error.
		try {
			FileInputStream in = new FileInputStream(JAMPropertyPath);
			prop.load(in);
			in.close();
		}
		catch (FileNotFoundException e) {
			System.err.println(Resource.format("NOT_FOUND_ERR", JAMPropertyPath));
			return null;
		}
		catch (IOException e) {
			System.err.println(Resource.format("READ_ERR", JAMPropertyPath));
			return null;
		}

		// The unescaped adfurl is the property key, and the value names the application file.
		fileStr = prop.getProperty(adfUrl);

		if (fileStr == null) {
			appliName = null;
		}
		else {
			// The last four characters of the property value are dropped, and the parent's
			// getJamPath maps what remains to the path of the ADF that is read.
			fileStr2 = fileStr.substring(0, fileStr.length() - 4);
			fileStr3 = parent.getJamPath(fileStr2);

			File adfFile = new File(fileStr3);

			if (adfFile.exists()) {
				try {
					ADF adf = new ADF(adfFile);
					appliName = adf.getProperty("AppName");
					
					// An empty AppName counts as missing, so the caller rejects the file; read
					// errors also leave null after printing a message.
					if (appliName == null || appliName.equals("")) {
						System.err.println(Resource.getString("ADF_FORMAT_WNG"));
						appliName = null;
					}
				}
				catch (FileNotFoundException e) {
					System.err.println(Resource.format("NOT_FOUND_ERR", fileStr3));
				}
				catch (IOException e) {
					System.err.println(Resource.format("READ_ERR", fileStr3));
				}
			}
			else {
				System.err.println(Resource.format("NOT_FOUND_ERR", fileStr3));
			}
		}
		return appliName;
	}

	/**
	 * 1つのアプリケーションの起動情報を格納する．
	 * <br>
	 */
	class AppliInfo {
		/**
		 * Holds the unescaped fields of one parsed entry; paramLen is the running byte total of
		 * all parameter names and values.
		 */
		private String adfUrl = "";
		private String command = "";
		private Hashtable parameters = new Hashtable();
		private int paramLen = 0;
		private String appli = "";

		/**
		 * クラスを初期化する．
		 */
		public void init() {
			adfUrl = "";
			command = "";
			appli = "";
			parameters.clear();
			paramLen = 0;
		}
	}

	/**
	 * EditorPaneのリンククリックを処理するクラス
	 * <br>
	 */
	class WindowHyperlinkListener implements HyperlinkListener {
		private CodeReaderWindow hyperlinkWindow;
		private Vector appliInfoStore;

		/**
		 * コンストラクタ
		 * @param windowData CodeReaderWindowを表すオブジェクト
		 */
		WindowHyperlinkListener(CodeReaderWindow windowData) {
			this.hyperlinkWindow = windowData;
			// Captures the list current when this listener is made, so a later window that
			// replaces infoStore does not change what this one searches.
			this.appliInfoStore = CodeReaderWindow.infoStore;
		}


		public void hyperlinkUpdate(HyperlinkEvent evt) {
			URL url = null;
			AppliInfo appliInfo = new AppliInfo();
			String eventStr = "";

			// リンクがクリックされた場合
			if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				// URLが存在するか．
				url = evt.getURL();
				if (url != null) {
					eventStr = url.toString();

					// AppliInfoベクタをアクセスして，eventStrと同一のadfUrlを持っているappliInfoを探す．
					for(int j = 0; j < appliInfoStore.size(); ++ j) {
						appliInfo.init();
						appliInfo = (CodeReaderWindow.AppliInfo)
										appliInfoStore.elementAt(j);
										
						// 同一のadfUrlを見つけた場合，appliInfoに情報を格納して「break」する．
						if (appliInfo.adfUrl.compareTo(eventStr) == 0) {
							break;
						}	
					}
					
					StringBuffer codeReberErrorMsg = new StringBuffer("");
					// Launch continues only when JAMManager.check accepts the URL and command and
					// the entry stays within 16 parameters and 255 bytes of parameter text;
					// otherwise a warning is shown.
					boolean checkStat = JAMManager.check(5, eventStr, appliInfo.command, codeReberErrorMsg);
					if ((checkStat == true) && (appliInfo.parameters.size() <= MAX_PARAM_NUM) &&  (appliInfo.paramLen <= MAX_PARAM_LEN)) {
					
						
						// アプリ起動確認ダイアログ
						JOptionPane optionPane = new JOptionPane(
										Resource.getString("LAUNCH_APPLICATION"),
										JOptionPane.QUESTION_MESSAGE,
										JOptionPane.YES_NO_OPTION);
						JDialog alertDialog = optionPane.createDialog(
										hyperlinkWindow,
										Resource.getString("CONFIRM"));


						alertDialog.setResizable(false);

						alertDialog.setVisible(true);

						// Closing the dialog without pressing a button leaves a value that is not
						// an Integer, so nothing happens.
						Object response = optionPane.getValue();

						if(response instanceof Integer) {
							int res = ((Integer)response).intValue();

							if(res != JOptionPane.YES_OPTION) {
								return;
							}
							else {
								
								try {
									// The parameter table is converted by JAMManager.getParams
									// into launch arguments, and the device menu is disabled only
									// after invokeApplication returns without throwing.
									parent.setVisibleInvoker(5, true);
									JAMManager.invokeApplication(
											parent.getAppType(),
											JAMManager.getAdfPath(),
											JAMManager.getJarPath(),
											4,
											JAMManager.getParams(appliInfo.parameters),  // このアプリの引数をjava引数形態に
											parent.getDeviceName(),
											parent.getAdfUrl(),
											JAMManager.getProjectName(),
											DebugTraceWindow.getDebugParam()
									);

									// disableに
									parent.setEnabledDeviceMenu(false);
									return;
								}
								catch(Exception e) {
									// Any launch exception is reported in an error dialog owned by
									// this window instead of propagating out of the listener.
									parent.setVisibleInvoker(5, true);
									parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"),
										hyperlinkWindow, JOptionPane.ERROR_MESSAGE);
									return;
								}
							}
						}
					}
					
					else {
						String message = Resource.getString("NOT_LAUNCH_APPLICATION_WNG2");
						parent.showDialog(message, this.hyperlinkWindow, JOptionPane.WARNING_MESSAGE);
						return;
					}
				}
			}
		}
	}
}
