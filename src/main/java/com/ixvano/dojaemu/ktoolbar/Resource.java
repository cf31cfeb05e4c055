/*
 * Loads the I18N resource bundle for the default locale once, when the class is first used, and
 * serves localized strings and MessageFormat patterns through static methods. If no bundle is
 * found it shows an error dialog and exits with status 1.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
* リソースバンドルクラス.
*
*/ 
public class Resource {
	/**
	 * Read once at class load. A missing property makes the path begin with "null".
	 */
	public static final String PREVERIFY = System.getProperty("emu.home") + File.separator + "bin" + File.separator + "preverify";
	/**
	 * JAVAC and JAR are built from jdk.home, the other two tool paths from emu.home.
	 */
	public static final String JAVAC     = System.getProperty("jdk.home")+ File.separator + "bin" + File.separator + "javac";
	public static final String JAR       = System.getProperty("jdk.home")+ File.separator + "bin" + File.separator + "jar";
	public static final String STAR_CONV = System.getProperty("emu.home") + File.separator + "bin" + File.separator + "starconv.jar";

	private static ResourceBundle bundle = null;
	private static String[] oneArray = new String[1];

	static {
		Locale locale = Locale.getDefault();
		try {
			bundle = ResourceBundle.getBundle("I18N",locale);
		} catch (MissingResourceException ex) {
			JOptionPane pane = new JOptionPane(
					"Resource class not found for locale " + locale,
					JOptionPane.ERROR_MESSAGE);
			JDialog dialog = pane.createDialog(null, "ERROR");
			dialog.setResizable(false);
			dialog.setVisible(true);
			System.exit(1);
		}
	}

	/** インスタンス生成禁止. */
	private Resource() {
	}

	private static ResourceBundle getBundle() {
		return bundle; 
	}

	/**
	 * An unknown key makes ResourceBundle.getString throw MissingResourceException.
	 */
	public static String getString(String key) {
		return getBundle().getString(key);
	}

	public static String format(String key, Object[] args) {
		return MessageFormat.format(getBundle().getString(key), args);
	}

	public static String format(String key, Object arg) {
		// The argument becomes a string first, so null is formatted as "null"; the one-element
		// array is a static buffer reused by every call.
		oneArray[0] = String.valueOf(arg);
		return format(key, oneArray);
	}
}
