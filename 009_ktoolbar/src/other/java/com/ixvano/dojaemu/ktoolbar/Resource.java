package com.ixvano.dojaemu.ktoolbar;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * 環境依存部分を吸収それぞれの環境に合わせてエミュレータを設定する。
 * <p>
 * 指定された言語用に ResourceBundle を作成し、そこから文字列を取得します。
 * I18Nは国際化対応が必要な部分の文字列を定義しています。
 * </p>
 *  
 */
public class Resource {
	/**
	 * preverify.exe path for windows
	 */
	public static final String PREVERIFY = System.getProperty("emu.home") + "\\bin\\preverify.exe";
	/**
	 * java.exe path for windows
	 */
	public static final String JAVA = System.getProperty("jdk.home") + "\\bin\\java.exe";
	/**
	 * jar.exe path for windows
	 */
	public static final String JAR = System.getProperty("jdk.home") + "\\bin\\jar.exe";
	/**
	 * tools.jar path for windows
	 */
	public static final String TOOLS_JAR = System.getProperty("jdk.home") + "\\lib\\tools.jar";
	/**
	 * dojaconv path for windows
	 */
	public static final String DOJA_CONV = System.getProperty("emu.home")
			+ "\\bin\\dojaconv.jar";
	/**
	 * toolのプロパティファイルパス
	 */
	public static final String TOOL_PROP = System.getProperty("emu.home") + "\\lib\\tool.property";

	/**
	 * リソースバンドル、国際化対応データが用意してあることを前提とする。
	 */
	private static ResourceBundle bundle;
	
	static {    
        // use system default locale
        Locale defaultLocale = Locale.getDefault();
        // If no I18N bundle exists for the default locale, an error dialog is shown and the VM
        // exits with status 1. So bundle is never null once this class has loaded.
        try {
            bundle = ResourceBundle.getBundle("I18N", defaultLocale);
        } catch (MissingResourceException e) {
            JOptionPane op = new JOptionPane(
                "Resource class not found for locale " + defaultLocale, 
                    JOptionPane.ERROR_MESSAGE);
            JDialog dialog = op.createDialog(null, "ERROR"); 
            dialog.setResizable(false);
            dialog.setVisible(true);
            System.exit(1);    
        }
    }

	/**
	 * インスタンスの生成を禁止
	 */
	private Resource() {
	}

	/**
	 * 現在の Locale に対応した ResourceBundle を返します。
	 * 
	 * @return ResourceBundle クラス.
	 */
	private static ResourceBundle getBundle() {
		return bundle;
	}

	/**
	 * リソースバンドルを、対応する文字列で返します。
	 * 
	 * @param key
	 *            プロパティのキー
	 * @return 対応する文字列
	 */
	public static String getString(String key) {
		// ResourceBundle.getString throws MissingResourceException for a key that is not present.
		return getBundle().getString(key);
	}

	/**
	 * リソースバンドルを、対応する文字列で返します。置換に対応したものです。
	 * 
	 * @param key
	 *            プロパティのキー
	 * @param arguments
	 *            配列で渡された Object への置換（{0} とか {1}）を設定します
	 * @return 文字列
	 */
	public static String format(String key, Object[] arguments) {
		// The text is a MessageFormat pattern, so single quotes act as escapes and {n} markers are
		// replaced by arguments[n].
		return MessageFormat.format(getBundle().getString(key), arguments);
	}
	
	private static String[] oneArray = new String[1];
	
	/**
	 * リソースバンドルを、対応する文字列で返します。置換に対応したものです。
	 * 
	 * @param key
	 *            プロパティのキー
	 * @param obj
	 * 			  単一のオブジェクト置換
	 * @return 対応する文字列
	 */
	public static String format(String key, Object obj) {
		// The argument is passed as text. A null becomes "null", and a number such as 1234 appears
		// as 1234 without locale grouping.
		oneArray[0] = String.valueOf(obj);
		return format(key, oneArray);
	}	
}
