package com.ixvano.dojaemu.ktoolbar;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Resource for Management.
 */
public class Resource
{
  /**
   * PREVERIFY - preverify: basic preverify application.
   */
  public static final String PREVERIFY = System.getProperty("emu.home") + "\\bin\\preverify.exe";

  /**
   * JAVA - Java: original Java application.
   */
  public static final String JAVA = System.getProperty("jdk.home") + "\\bin\\java.exe";

  /**
   * JAR - JAR: original JAR archive application .
   */
  public static final String JAR = System.getProperty("jdk.home") + "\\bin\\jar.exe";

  public static final String TOOLS_JAR = System.getProperty("jdk.home") + "\\lib\\tools.jar";

  public static final String DOJA_CONV = System.getProperty("emu.home") + "\\bin\\dojaconv.jar";

  //localize  ---------------------------------------------------
  private static ResourceBundle b;

  /**
   * Every string lookup depends on the I18N bundle for the default locale. If it is missing, an
   * error dialog is shown and the process exits with status 1.
   */
  static
  {
    Locale loc = Locale.getDefault();
    try
    {
      b = ResourceBundle.getBundle("I18N", loc);
    }
    catch(MissingResourceException e)
    {
      JOptionPane pane = new JOptionPane("Resource class not found for locale " + loc, JOptionPane.ERROR_MESSAGE);
      JDialog errorDialog = pane.createDialog(null, "ERROR");
      errorDialog.setResizable(false);
      errorDialog.setVisible(true);
      System.exit(1);
    }
  }

  /**
   * private constructor.
   */
  private Resource()
  {
  }

  /**
   * call ResourceBundle.
   * @return ResourceBundle b
   */
  private static ResourceBundle getBundle()
  {
    return b;
  }

  /**
   * get string data by key from ResourceBundle.
   * @param key resource's key
   * @return string resource's value
   */
  public static String getString(String key)
  {
    // Throws MissingResourceException for an unknown key.
    return Resource.getBundle().getString(key);
  }

  /**
   * One array reused by every call to format(key, arg).
   */
  private static String[] oneArray = new String[1];

  /**
   * get string data by key from ResourceBundle, passing argments.
   * @param key resource's key
   * @param args argments for replace
   * @return string format resource's key
   */
  public static String format(String key, Object[] args)
  {
    return MessageFormat.format(getBundle().getString(key), args);
  }

  /**
   * get string data by key from ResourceBundle, passing argment.
   * @param key resource's key
   * @param arg argment for replace
   * @return string format resource's key
   */
  public static String format(String key, Object arg)
  {
    // String.valueOf turns null into "null". Numbers arrive already as text, so MessageFormat does
    // not apply locale grouping to them.
    oneArray[0] = String.valueOf(arg);
    return Resource.format(key, oneArray);
  }

}
