/*
 * Keeps the contents of an SDF file on the native side and mirrors parts of it in two Java
 * Properties maps. The File constructor reads the file natively and copies the two URL entries and
 * twelve display items into disp_properties. The static native getters and setters read and write
 * single entries by index. parseSDF copies display attributes into properties and adds the ADF
 * PackageURL, and save has the native side write its current contents to a path. The native
 * methods are static and take no instance, so whatever they hold is shared by every SDF object.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/** デバイスで間接的に管理しているSDFファイルを扱うクラス。
 */

public class SDF{

	/** プロパティ(DISPコマンドで出力させる属性以外のもの)。 */
	private Properties properties = new Properties();

	/** プロパティ(DISPコマンドで出力させる属性)。 */
	private Properties disp_properties = new Properties();


	private static native void initSDF();
	private static native void readSDF(byte[] path);
	private static native void writeSDF(byte[] path);

	/**
	 * Only initialises the native side, and both maps stay empty. SDFWindow.set builds one this
	 * way before it writes entries through the static setters.
	 */
	public SDF(){
		initSDF();
	}

	/** コンストラクタ。
	 *  <p>
	 *  コンストラクタ内で SDFファイルをネイティブ側に読み込みます。
	 *  @param file 読み込む sdfファイル。
	 *  @throws FileNotFoundException file が null の場合。
	 */
	public SDF(File file) throws FileNotFoundException,IOException{
		// A null file is reported as FileNotFoundException rather than failing later on
		// file.getPath().
		if(file == null){
			throw new FileNotFoundException();
		}
		// This local hides the field, so the values read below end up in disp_properties and the
		// properties field stays empty.
		Properties properties = new Properties();
		// The path is passed as bytes in the platform default charset, and the native read must
		// finish before any getURL or getDispItem call.
		readSDF(file.getPath().getBytes());

		// URL index 0 is AllowedHost and index 1 is AppDownLoadURL, the same order SDFWindow uses
		// for its two text rows.
		properties.setProperty(SDFProperty.ALLOWED_HOST, new String(getURL(0)));
		properties.setProperty(SDFProperty.APP_DOWNLOAD_URL, new String(getURL(1)));

		// Display item indexes 0 to 11 follow this fixed order, which SDFWindow's twelve radio
		// rows depend on.
		properties.setProperty(SDFProperty.GET_PRIVATE_INFO, new String(getDispItem(0)));
		properties.setProperty(SDFProperty.USE_MAILER, new String(getDispItem(1)));
		properties.setProperty(SDFProperty.MESSAGE_APP, new String(getDispItem(2)));
		properties.setProperty(SDFProperty.SET_PHONE_THEME, new String(getDispItem(3)));
		properties.setProperty(SDFProperty.SET_LAUNCH_TIME, new String(getDispItem(4)));
		properties.setProperty(SDFProperty.GET_LOCATION_INFO, new String(getDispItem(5)));
		properties.setProperty(SDFProperty.USE_BLUETOOTH, new String(getDispItem(6)));
		properties.setProperty(SDFProperty.LAUNCH_BY_DTV, new String(getDispItem(7)));
		properties.setProperty(SDFProperty.USE_FELICA_ONLINE, new String(getDispItem(8)));
		properties.setProperty(SDFProperty.USE_FELICA_OFFLINE, new String(getDispItem(9)));
		properties.setProperty(SDFProperty.USE_FELICA_RW, new String(getDispItem(10)));
		properties.setProperty(SDFProperty.USE_OPENGL, new String(getDispItem(11)));

		if(properties != null){
			disp_properties = properties;
		}
	}


	/** SDFに書き込みたい値を設定します.<p>
	 *  DISPコマンドで出力させる属性以外を設定できます。<p>
	 *  @param key 設定する属性を指定します.
	 *  @param value 設定する属性の 値を指定します.
	 */
	public void setProperty(String key, String value){
		// Properties extends Hashtable, so a null key or value throws NullPointerException.
		properties.put(key, value);
	}

	/** 指定した属性の値を返します.
	 * @param key 値を取得したい 属性を指定します.
	 */
	public String getProperty(String key){
		// Returns null when the key was never set.
		return (String)properties.get(key);
	}

	/** DISPコマンドで出力させる属性の値を設定します.<p>
	 * @param key 設定する属性を指定します.
	 * @param value 設定する属性の値を指定します.
	 */
	public void setDispProperty(String key, String value){
		disp_properties.put(key, value);
	}

	/** DISPコマンドで出力させる属性の値を取得します.
	 * @param key 値を取得したい属性を指定します.
	 */
	public String getDispProperty(String key){
		return (String)disp_properties.get(key);
	}

	native static public byte[] getLmd();
	native static public byte[] getURL(int num);
	/**
	 * The returned bytes are read as "Yes" or "No" text; SDFWindow selects Yes only when they
	 * equal "YES" ignoring case.
	 */
	native static public byte[] getDispItem(int num);

	native static public void setLmd(byte[] value);
	native static public void setURL(int num, byte[] value);
	/**
	 * Takes a boolean, unlike the byte-valued getter, so the native side decides how the flag is
	 * written.
	 */
	native static public void setDispItem(int num, boolean value);

	/** ネイティブ側にセットした内容を指定したsdfファイルに書き込みます。
	 *  @param path 上書きしたいsdfファイルのフルパス
	 */
	public void save(String path){
		// ネイティブ側の内容をFileに書き込む
		writeSDF(path.getBytes());
	}


	/** DISPコマンドで出力させる属性を設定項目に反映します。
	 *
	 *  @param adf エミュレート・インストール対象となったADFファイル。
	 */
	public void parseSDF(ADF adf){
		// Uses the values loaded by the File constructor, which stay empty after the no-argument
		// constructor.
		parseSDF(disp_properties, adf);
	}

	/** DISPコマンドで出力させる属性を設定項目に反映します。
	 *  いずれかの属性が設定されていれば、ADFの PackageURL も設定します。
	 *
	 *  @param dispProperties DISPコマンドで出力させる属性のリスト。
	 *  @param adf エミュレート・インストール対象となったADFファイル。
	 */
	public void parseSDF(Properties dispProperties, ADF adf){
		String str ="";
		// Twelve display flags followed by the two URL keys. The literals equal the SDFProperty
		// constants.
		String prop[] = {
				"GetPrivateInfo",
				"UseMailer",
				"MessageApp",
				"SetPhoneTheme",
				"SetLaunchTime",
				"GetLocationInfo",
				"UseBluetooth",
				"LaunchByDTV",
				"UseFeliCaOnline",
				"UseFeliCaOffline",
				"UseFeliCaRW",
				"UseOpenGL",
				"AllowedHost",
				"AppDownLoadURL",
		};
		boolean flag = false;

		// Present keys are copied and absent ones removed, so these 14 keys in properties match
		// dispProperties. For example, if only UseMailer is present, it is set, the other 13 are
		// removed and flag becomes true.
		for(int i = 0; i < prop.length; i++){
			str = dispProperties.getProperty(prop[i]);
			if(str != null){
				properties.setProperty(prop[i], str);
				flag = true;
			}else{
				properties.remove(prop[i]);
			}
		}
		// Lmd is copied only when present and is never removed here.
		str = dispProperties.getProperty(SDFProperty.LMD);
		if(str != null){
			properties.setProperty(SDFProperty.LMD, dispProperties.getProperty(SDFProperty.LMD));
		}

		// Any exception is swallowed, including a null adf or a null PackageURL rejected by
		// setProperty, and properties then keeps no new PackageURL.
		if(flag){
			try{
				properties.setProperty(SDFProperty.PACKAGE_URL, adf.getProperty("PackageURL"));
			}catch(Exception ne){}
		}
	}
}
