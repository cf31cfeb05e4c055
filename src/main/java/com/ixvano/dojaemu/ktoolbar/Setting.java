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
 * This class saves/reads the settings file. The settings file is text.
 */
public class Setting {
    
    /** Contains configuration information. The keys are all strings and the values are all strings. */ 
    private Properties properties = new Properties();
    
    /**
     * Creates an empty setting.
     */
    public Setting() {
        
    }
    
    /**
     * Reads from the text file [file] as a string of variables separated by ‘=’, and creates and returns a valid Setting file.<br>
     * 
     * File format<br>
     * sort_upper = true<br>
     * date_format = yyyy/MM/dd HH:mm:ss
     * @param file The text file to read
     * @throws FileNotFoundException The specified file could not be found.
     * @throws IOException I/O exception has occurred
     */
    public Setting(File file) throws FileNotFoundException, IOException {
        // Each line is split at its first '=' and both sides are trimmed: "a = b = c" gives key
        // "a" and value "b = c". Lines without '=' or with an empty key are skipped, and a
        // repeated key keeps its last value. Bytes are decoded with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
        String line;
        while ((line = reader.readLine()) != null) {
            int index = line.indexOf("=");
            if (index > 0) {
                String key = line.substring(0, index).trim();
                String value = line.substring(index + 1).trim();
                if (key.length() > 0) {
                    properties.put(key, value);
                }
            }
        }
        reader.close();
    }
    
    /** Sets the setting item [key] to [value]. */
    public void setProperty(String key, String value) {
        properties.put(key, value);
    }
    
    /**
     * Fetches the setting item [key].
     * @return The value if [key] is set as a string, otherwise an empty string.
     */
    public String getProperty(String key) {
        // Never returns null: a missing key yields "".
        Object obj = properties.get(key);
        String value = null;
        if (obj instanceof String) {
            value = (String) obj;
        } else {
            value = "";
        }
        return value;
    }
    
    /**
     * Saves the properties of Properties to file<br>
     *
     * Save format:<br>
     * sort_upper = true<br>
     * date_format = yyyy/MM/dd HH:mm:ss<br>
     * @param out The stream to write.
     * @throws IOException The I/O exception occurred.
     */
    public void save(OutputStream out) throws IOException {
        // Writes "key = value" lines that the File constructor reads back, in no set order. A key
        // containing '=' or a value with a line break would not read back the same. The caller
        // owns out; it is left open.
        PrintStream printer = new PrintStream(out);
        
        Enumeration enumeration = properties.propertyNames();
        while (enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();
            String value = properties.getProperty(key);
            printer.println(key + " = " + value);
        }
        if (printer.checkError()) {
            throw new IOException("Could not write settings");
        }
    }

}
