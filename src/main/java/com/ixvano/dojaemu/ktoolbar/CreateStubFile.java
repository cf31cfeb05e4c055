package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Hashtable;
import java.util.Set;

class CreateStubFile {
  /**
   * The template is found under the directory named by the emu.home system property, so that
   * property must be set before this class is loaded.
   */
  static final File STUB_IAPP = new File(System.getProperty("emu.home")
      + File.separator + "lib" + File.separator + "template"
      + File.separator + "StarComponentStub.txt");
  private static final String S_BRACE = "{";
  private static final String E_BRACE = "}";
  static final String SYMBOL_CLASS = S_BRACE + "CLASSNAME" + E_BRACE;
  static final String SYMBOL_DATE = S_BRACE + "DATE" + E_BRACE;
  static final String SYMBOL_AUTHOR = S_BRACE + "AUTHOR" + E_BRACE;
  static final String SYMBOL_VERSION = S_BRACE + "VERSION" + E_BRACE;
  static final String SYMBOL_CR_VENDOR = S_BRACE + "VENDOR" + E_BRACE;
  static final String SYMBOL_CR_YEAR = S_BRACE + "YEAR" + E_BRACE;
  static final String SYMBOL_CR_COMP = S_BRACE + "COMP_NAME" + E_BRACE;
  private Hashtable rep = null;
  private File baseFile = null;
  private File dupFile = null;

  /**
   * All three arguments are required; a null one fails here instead of later in makeStubFile.
   */
  CreateStubFile(File baseFile, File dupFile, Hashtable rep) {
    if ((baseFile == null) || (dupFile == null)
        || (rep == null)) {
      throw new NullPointerException();
  	}
    this.baseFile = baseFile;
    this.dupFile = dupFile;
    this.rep = rep;
  }

  void makeStubFile() throws IOException {
    BufferedWriter writer = null;
    BufferedReader reader = null;
    try {
      Set keys = rep.keySet();
      String line = null;
      writer = new BufferedWriter(new OutputStreamWriter(
          new FileOutputStream(dupFile)));
      reader = new BufferedReader(new InputStreamReader(
          new FileInputStream(baseFile)));
      while ((line = reader.readLine()) != null) {
        String ret = replaceKeyword(line, keys);
        // readLine drops the line terminator, so every output line ends in CRLF whatever the
        // template used; both files use the platform default charset.
        writer.write(ret + "\r\n");
      }
    } catch (IOException ioe) {
      throw ioe;
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
      } catch (Exception e) {
      }
      if (writer != null) {
        writer.close();
      }
    }
  }

  /**
   * Keys are full tokens with braces, such as {DATE}. An opening brace pairs with the first
   * closing brace after it; when that span is no key, the search goes on after the opening brace,
   * so in "{x{DATE}" the {DATE} is still replaced.
   */
  private String replaceKeyword(String line, Set keys) {
    int position = 0;
    int position_b = 0;
    int position_e = 0;
    int start = 0;
    int end = 0;
    String target = null;
    String replaceStr = null;
    String ret = line;
    while (true) {
      // the closing brace is searched from the opening brace found
      if (((position_b = ret.indexOf(S_BRACE, start)) == -1)
          || ((position_e = ret.indexOf(E_BRACE, position_b)) == -1))
        break;
      target = ret.substring(position_b, position_e + 1);
      if (keys.contains(target)) {
        replaceStr = (String) rep.get(target);
        if (replaceStr == null) {
          replaceStr = "" ;
        }
        ret = ret.substring(0, position_b) + replaceStr
            + ret.substring(position_e + 1);
        // The search resumes after the inserted text, so braces inside a value are not expanded
        // again; e.g. a brace at 4 replaced by "Foo" resumes at 7.
        start = position_b + replaceStr.length();
      } else {
        // An unknown span is kept as it is, and the search goes on after its opening brace.
        start = position_b + 1;
      }
    }
    return ret;
  }
}
