/*
 * Holds the key/value pairs of an ADF text file in one Properties table. The file constructor
 * parses lines of the form key = value and restores known keys to the spelling listed in
 * ADFProperty. setProperty and getProperty read and change single entries, and save writes the
 * whole table back in the same key = value form, so entries read from a file and entries set later
 * are written together.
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
 * <ADFファイル用プロパティラッパ>
 * プロパティとして各種項目を保持する。
 */
public class ADF {

    /**
     * Single store behind every method; recognised keys are held in their canonical spelling, any
     * other key as it was written.
     */
    private Properties properties = new Properties();

    public ADF() {
    }

    /**
     * Reads the file with the platform default charset; a later line with the same key, after case
     * folding, overwrites an earlier one.
     */
    public ADF(File file) throws FileNotFoundException, IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

        try {
            // Canonical key spellings; the loop below indexes this array up to
            // ADFProperty.ADF_NUM, so its length must stay equal to that constant.
            String[] keys = {
                ADFProperty.APPLICATION_NAME,
                ADFProperty.APPLICATION_VERSION,
                ADFProperty.PACKAGE_URL,
                ADFProperty.APPLICATION_SIZE,
                ADFProperty.CONFIGURATION_VERSION,
                ADFProperty.PROFILE_VERSION,
                ADFProperty.SCRATCHPAD_SIZE,
                ADFProperty.APPLICATION_CLASS,
                ADFProperty.APPLICATION_PARAMETER,
                ADFProperty.LAST_MODIFIED,
                ADFProperty.USE_NETWORK,
                ADFProperty.TARGET_DEVICE,
                ADFProperty.LAUNCH_AT,
                ADFProperty.MY_CONCIERGE,
                ADFProperty.USE_TELEPHONE,
                ADFProperty.USE_BROWSER,
                ADFProperty.USE_DTV,
                ADFProperty.LAUNCH_BY_MAIL,
                ADFProperty.LAUNCH_BY_BROWSER,
                ADFProperty.LAUNCH_BY_TORUCA,
                ADFProperty.LAUNCH_BY_BML,
                ADFProperty.ALLOW_PUSH_BY,
                ADFProperty.APPLICATION_TRACE,
                ADFProperty.DRAW_AREA,
                ADFProperty.GET_SYS_INFO,
                ADFProperty.TRUSTED_APID,
                ADFProperty.LAUNCH_BY_APP,
                ADFProperty.MESSAGE_CODE,
                ADFProperty.ACCESS_USER_INFO,
                ADFProperty.GET_UTN,
                ADFProperty.ILET_PRESERVE,
                ADFProperty.LAUNCH_APP,
                ADFProperty.REMOTE_CONTROL,
                ADFProperty.FELICA_CPID,
                ADFProperty.FELICA_PIN,
                ADFProperty.FELICA_APP_ICON,
                ADFProperty.TRUSTED_LMD,
                ADFProperty.USE_STORAGE,
                ADFProperty.CP_BINDING_AUTH,
                ADFProperty.PACKAGE_HASH_CODE,
                ADFProperty.CP_NAME,
                ADFProperty.APP_DOWNLOAD_URL,
                ADFProperty.GET_LOCATION_PARAM,
            };

            for (String line; (line = br.readLine()) != null; ) {
                int pos = line.indexOf(ADFProperty.DELIMITER);
                // Skips lines with no delimiter (pos -1) and lines that start with it (pos 0),
                // which would give an empty key.
                if (pos <= 0) {
                    continue;
                }

                String key = line.substring(0, pos).trim();
                // The split is at the first '=' only, so values may contain it: 'AppParam = a=b'
                // gives key AppParam and value a=b.
                String value = line.substring(pos + 1).trim();

                // Catches keys made only of blanks, e.g. '  = x', where pos is 2 but the trimmed
                // key is empty.
                if (key.length() <= 0) {
                    continue;
                }

                // Case-insensitive match: 'appname=Foo' is stored under AppName; keys not in the
                // list are kept as written.
                for (int i = 0; i < ADFProperty.ADF_NUM; i++) {
                    if (keys[i].toLowerCase().equals(key.toLowerCase())) {
                        key = keys[i];
                        break;
                    }
                }

                properties.put(key, value);
            }
        } finally {
            // Closes the reader both on normal end and when reading throws.
            br.close();
        }
    }

    public void setProperty(String key, String val) {
        properties.put(key, val);
    }

    /**
     * Returns null for a key never read or set; lookup is case-sensitive, so use the canonical
     * spelling.
     */
    public String getProperty(String key) {
        return (String) properties.get(key);
    }

    public void save(OutputStream out) throws IOException {
        PrintStream output = new PrintStream(out);
        // Iterates in Hashtable order, which need not follow the line order of the file that was
        // read.
        for (Enumeration enumeration = properties.propertyNames(); enumeration.hasMoreElements(); ) {
            String key = (String) enumeration.nextElement();
            String val = properties.getProperty(key);
            output.println(key + " " + ADFProperty.DELIMITER + " " + val);
        }
        // PrintStream does not throw on write errors; checkError flushes and reports them, and the
        // failure is turned into an IOException here. The stream is left open for the caller.
        if (output.checkError()) {
            throw new IOException("failed to write ADF");
        }
    }
}
