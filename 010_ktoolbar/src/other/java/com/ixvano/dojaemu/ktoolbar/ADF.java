/*
 * Reads an application descriptor from a text file of key=value lines into a Properties table,
 * lets callers get and set single entries, and writes the table back out as key = value lines. The
 * file constructor rewrites each recognized key to the exact spelling of the matching name in
 * ADFProperty, so getProperty must be called with that spelling; unrecognized keys are stored as
 * written. Because reading trims around the first '=' and save writes ' = ', a saved table reads
 * back with the same keys and values.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * ADFファイルを表すクラスです
 *
 */
public class ADF {

    // ADFのプロパティ
    private Properties properties = new Properties();

    /**
     * ADFクラスのコンストラクタです。
     *
     */
    public ADF() {
    }

    /**
     * ADFクラスのコンストラクタです。
     *
     * @param file ADFファイル
     * @exception FileNotFoundException ADFファイルが見つからない場合 
     * @exception IOException ADFファイルが読めない場合 
     */
    public ADF(File file) throws FileNotFoundException, IOException {
        // The reader decodes with the platform default charset, and the finally block closes it
        // whether parsing succeeds or throws.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        try {
            String line;
            String key;
            String value;
            int index;
            // Canonical key spellings. The matching loop walks ADF_NUM entries of this array, so
            // its length and ADF_NUM (45 here) must stay equal when a key is added or removed.
            String props[] = {ADFProperty.APPLICATION_NAME, ADFProperty.APPLICATION_VERSION,
                              ADFProperty.PACKAGE_URL, ADFProperty.APPLICATION_SIZE,
                              ADFProperty.CONFIGURATION_VERSION, ADFProperty.PROFILE_VERSION,
                              ADFProperty.SCRATCHPAD_SIZE, ADFProperty.APPLICATION_CLASS,
                              ADFProperty.APPLICATION_PARAMETER, ADFProperty.LAST_MODIFIED,
                              ADFProperty.USE_NETWORK, ADFProperty.TARGET_DEVICE,
                              ADFProperty.LAUNCH_AT, ADFProperty.MY_CONCIERGE,
                              ADFProperty.USE_TELEPHONE, ADFProperty.USE_BROWSER,
                              ADFProperty.USE_DTV, ADFProperty.LAUNCH_BY_MAIL,
                              ADFProperty.LAUNCH_BY_BROWSER, ADFProperty.LAUNCH_BY_TORUCA,
                              ADFProperty.LAUNCH_BY_BML, ADFProperty.ALLOW_PUSH_BY, ADFProperty.APPLICATION_TRACE,
                              ADFProperty.DRAW_AREA, ADFProperty.GET_SYS_INFO, ADFProperty.TRUSTED_APID,
                              ADFProperty.LAUNCH_BY_APP, ADFProperty.MESSAGE_CODE, ADFProperty.ACCESS_USER_INFO,
                              ADFProperty.GET_UTN, ADFProperty.ILET_PRESERVE,ADFProperty.LAUNCH_APP,
                              ADFProperty.REMOTE_CONTROL, ADFProperty.FELICA_CPID, ADFProperty.FELICA_PIN,
                              ADFProperty.FELICA_APP_ICON, ADFProperty.TRUSTED_LMD,ADFProperty.USE_STORAGE,
                              ADFProperty.CP_BINDING_AUTH,ADFProperty.PACKAGE_HASH_CODE,ADFProperty.CP_NAME,
                              ADFProperty.APP_DOWNLOAD_URL,ADFProperty.GET_LOCATION_PARAM,ADFProperty.APP_MAIN_TITLE,
                              ADFProperty.DENIED_MULTI_APP};

            while ((line = reader.readLine()) != null) {
                // 属性ごとにループ
                index = line.indexOf(ADFProperty.DELIMITER);
                // Only the first '=' splits the line, so 'a=b=c' gives key 'a' and value 'b=c';
                // lines without '=' or starting with it (index -1 or 0) are skipped.
                if (index > 0) {
                    key = line.substring(0, index).trim();
                    value = line.substring(index + 1).trim();
                    // A line such as '  = x' passes the index test but trims to an empty key, so
                    // it is dropped here.
                    if (key.length() > 0) {
                        // Example: ' appname = Foo ' trims to key 'appname', which matches
                        // 'AppName' case-insensitively and is stored as AppName with value Foo.
                        for (int n = 0; n < ADFProperty.ADF_NUM; n++) {
                            if (props[n].toLowerCase().equals(key.toLowerCase())) {
                                key = props[n];
                                break;
                            }
                    	}
                        // A key that appears again overwrites the earlier value, so the last
                        // occurrence in the file wins.
                        properties.put(key, value);
                    }
                }
            }
        } finally {
            reader.close();
        }
    }

    /**
     * ADFのプロパティを登録します。
     *
     * @param propName プロパティ名
     * @param value 値
     */
    public void setProperty(final String propName, final String value) {
      properties.put(propName, value);
    }

    /**
     * ADFのプロパティから該当するプロパティ名の値を返します。
     *
     * @param key プロパティ名
     * @return 該当するプロパティ名の値、該当のプロパティ名がない場合はNULL
     */
    public String getProperty(final String key) {
        // Lookup is case-sensitive and gives null when the key is absent.
        return (String) properties.get(key);
    }

    /**
     * ADFファイルを生成します。
     *
     * @param out ADFのOutputStream
     * @exception IOException ADFファイルの生成に失敗した場合
     */
    public void save(OutputStream out) throws IOException {
    	
        // The caller's stream is not closed here; closing it stays with the caller.
        PrintStream p = new PrintStream(out);
        String key;
        String value;

        // Entries come out in the table's hash order, not in the order they were read from the
        // file.
        Enumeration enu = properties.propertyNames();

        while (enu.hasMoreElements()) {
            key = (String) enu.nextElement();
            value = properties.getProperty(key);
            // Each entry becomes a line such as 'AppName = Foo'; the file constructor trims those
            // spaces away again on reading.
            p.println(key + " " + ADFProperty.DELIMITER + " " + value);
        }
        // PrintStream does not throw on write failures; checkError flushes and reports whether any
        // occurred, and that is turned into an IOException here.
        if (p.checkError()) {
            throw new IOException("failed to write ADF");
        }
    }
}
