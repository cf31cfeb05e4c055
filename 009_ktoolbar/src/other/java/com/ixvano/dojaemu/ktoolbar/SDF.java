/*
 * Holds one SDF's data in two property sets: properties, filled by setProperty and parseSDF, and
 * disp_properties, holding the display flags and allowed host taken from a file. Reading, writing
 * and per-item access go through static native methods, so that state is shared by every instance
 * and not held per object. The file constructor reads through readSDF and copies the native host
 * and items 0 to 6 into disp_properties, and parseSDF later merges those into properties and adds
 * the ADF's PackageURL.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
 * SDF/LMD のデータを格納するクラスです。
 * 
 */
public class SDF {

    private Properties properties;	// SDF データを保存

    // for disp_properties
    private Properties disp_properties;

    /**
     * コンストラクタ
     */
    public SDF() {
    	// disp_properties starts empty here, so parseSDF on such an instance removes the eight
    	// display keys and sets no PackageURL.
    	properties = new Properties();
        disp_properties = new Properties();
        initSDF();
    }

    /**
     * SDF クラスのコンストラクタです。
     * <p>
     * 引数にて指定されたファイルのパスを読み込みます。その際、プロパティファイルに対応したキーも設定します。
     * 
     * @param filename
     *            SDF ファイル
     */
    public SDF(File filename) throws FileNotFoundException, IOException {
        Properties p = null;

        properties = new Properties();

        p = new Properties();

        // A null file is reported as FileNotFoundException before any native read.
        if (filename == null) {
            throw new FileNotFoundException();
        }
        // The path is handed over as bytes in the platform default charset.
        readSDF(filename.getPath().getBytes());

        // Item indexes 0 to 6 map to these fixed key names; SDFWindow uses the same indexes for
        // its rows.
        p.setProperty("AllowedHost", new String(getURL()));
        p.setProperty("GetPrivateInfo", new String(getDispItem(0)));
        p.setProperty("UseMailer", new String(getDispItem(1)));
        p.setProperty("MessageApp", new String(getDispItem(2)));
        p.setProperty("SetPhoneTheme", new String(getDispItem(3)));
        p.setProperty("SetLaunchTime", new String(getDispItem(4)));
        p.setProperty("UseFeliCaOnline", new String(getDispItem(5)));
        p.setProperty("UseFeliCaOffline", new String(getDispItem(6)));

        if (p != null) {
            disp_properties = p;
        }

    }

    /**
     * 指定のキーを利用してデータを登録します。
     * 
     * @param key
     *            キー
     * @param value
     *            値
     */
    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    /**
     * 指定のキーを利用してデータを取り出します。
     * 
     * @param key
     *            キー
     */
    public String getProperty(String key) {
        return (String) properties.get(key);
    }

    /**
     * 指定のキーを利用してデータを登録します。
     * 
     * @param key
     *            キー
     * @param value
     *            値
     */
    public void setDispProperty(String key, String value) {
        disp_properties.put(key, value);
    }

    /**
     * 指定のキーを利用してデータを取り出します。
     * 
     * @param key
     *            キー
     */
    public String getDispProperty(String key) {
        return (String) disp_properties.get(key);
    }

    /**
     * 指定のパスに SDF ファイルを保存します。
     * 
     * @param pfp
     *            SDF ファイルのパス
     */
    public void save(String pfp) {
        // Only the path goes to the native writer; neither property set is passed.
        writeSDF(pfp.getBytes());
    }


    /**
     * 指定されたプロパティの SDF と元となった ADF をマージします。
     * @param adf 		取り込み元となるADF 情報
     */
    public void parseSDF(ADF adf) {
        parseSDF(disp_properties, adf);
    }

    /**
     * 指定されたプロパティの SDF と元となった ADF をマージします。
     * @param p 		取り込み元となるプロパティ
     * @param adf 		取り込み元となるADF 情報
     */
    public void parseSDF(Properties p, ADF adf) {
        // Each of the eight keys is copied when present in p and removed when absent, so
        // properties matches p for exactly these keys, and change becomes true if at least one key
        // was present.
        String[] targetKey = {
            		  "GetPrivateInfo", "UseMailer", "MessageApp", 
            		  "SetPhoneTheme", "SetLaunchTime", "AllowedHost",
            		  "UseFeliCaOnline", "UseFeliCaOffline"};
        boolean change = false;
        for (int i = 0; i < targetKey.length; i++) {
            // 必須項目の設定
            String s = p.getProperty(targetKey[i]);
            if (s != null) {
                this.properties.setProperty(targetKey[i], s);
                change = true;
            } else {
            	this.properties.remove(targetKey[i]);
            }
        }
        // Lmd is copied only when present; otherwise any earlier Lmd stays.
        if (p.getProperty("Lmd") != null) {
            properties.setProperty("Lmd", (String) p.getProperty("Lmd"));
        }

        if (change) {
        	// Properties rejects a null value with NullPointerException, so an ADF without
        	// PackageURL leaves the key unset instead of failing the merge.
        	try {
        		properties.setProperty("PackageURL", adf.getProperty("PackageURL"));
        	} catch (Exception ex) {}
        }
    }

    private native static void initSDF();

    private native static void readSDF(byte input[]);

    private native static void writeSDF(byte output[]);

    public native static byte[] getLmd();

    public native static byte[] getURL();

    public native static byte[] getDispItem(int index);

    public native static void setLmd(byte[] input);

    public native static void setURL(byte[] input);

    public native static void setDispItem(int index, boolean val);
    
}
