/*
 * Holds SDF attribute values in two Properties tables and calls native routines that read, hold
 * and write the SDF data itself, so the native library must be linked before any constructor runs.
 * The File constructor has the native side read the file, then copies its string attributes and
 * display items into disp_properties under their jad attribute names. Callers edit either table
 * through the get and set methods, and parseSDF copies disp_properties, or another source, into
 * properties, filtered by the list flag held in flagType. save passes only the output path to the
 * native writer.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

/**
* SDFを扱うクラス
* ネイティブに依存し、これらにリンクしている必要あり
* jad の属性をSDF へ変換(生成)的な使い方を想定
*/
public class SDF extends java.lang.Object {
	
	//SDFのどのリストに当たるかのフラグ定数
	private final int OF = 0x0020;
	/**
	 * Each list flag is a single bit, so the masks in parseSDF combine them: 63 =
	 * 0x20|0x10|0x08|0x04|0x02|0x01 marks a key valid in every list, while 52 = 0x20|0x10|0x04
	 * means OF, FM and DJ only.
	 */
	private final int FM = 0x0010;
	private final int OM = 0x0008;
	private final int DJ = 0x0004;
	private final int JL = 0x0002;
	private final int JN = 0x0001;
	
	//キーとなったjad属性がどの定数に当たるかを保持 
	private int flagType = OF;
	
	//sdfの値保持用プロパティ
	private Properties properties = new Properties();
	//disp用
	private Properties disp_properties = new Properties();
	
	/**
	*空のSDF を生成するコンストラクタ
	*/
	public SDF() {
		// Calls a static native method, so if the library is not linked an UnsatisfiedLinkError is
		// thrown here.
		initSDF();
	}
	
	/**
	* 既存のsdf ファイルから新しいSDFを初期化する
	* @param sdf ファイル
	*/
	public SDF(File sdf) throws FileNotFoundException ,IOException{
		// A null file is reported as FileNotFoundException rather than as a NullPointerException
		// from getPath.
		if(sdf == null) throw new FileNotFoundException();
		
		Properties p = new Properties();
		
		// The path goes to the native side as bytes in the platform default charset; the getters
		// below take only an index, so what they return comes from what this call loaded, and they
		// must run after it.
		readSDF(sdf.getPath().getBytes());
		
		// 下位階層のリストをproperty に追加
		
		p.setProperty("AllowedHost", new String(getString(0)));
		p.setProperty("AppDownLoadURL", new String(getString(1)));
		p.setProperty("ICServiceID", new String(getString(2)));
		p.setProperty("AllowedTcpHost", new String(getString(3)));				
		
		p.setProperty("AppId", new String(getString(5)));
		p.setProperty("LibID", new String(getString(6)));
		p.setProperty("AllowedLauncherApp", new String(getString(7)));
		p.setProperty("FeliCaSystemInfo", new String(getString(8)));
		p.setProperty("FeliCaAreaInfo", new String(getString(9)));
		p.setProperty("FeliCaCollateInfo", new String(getString(10)));
		p.setProperty("FeliCaMenuInfo", new String(getString(11)));
		
		p.setProperty("GetPrivateInfo", new String(getDispItem(0)));
		p.setProperty("UseMailer", new String(getDispItem(1)));
		p.setProperty("MessageApp", new String(getDispItem(2)));
		p.setProperty("SetPhoneTheme", new String(getDispItem(3)));
		p.setProperty("SetLaunchTime", new String(getDispItem(4)));
		p.setProperty("GetLocationInfo", new String(getDispItem(5)));
		p.setProperty("UseBluetooth", new String(getDispItem(6)));
		p.setProperty("LaunchByDTV", new String(getDispItem(7)));
		p.setProperty("UseFeliCaOnline", new String(getDispItem(8)));
		p.setProperty("UseFeliCaOffline", new String(getDispItem(9)));
		p.setProperty("UseFeliCaRW", new String(getDispItem(10)));
		p.setProperty("UseOpenGL", new String(getDispItem(11)));
		p.setProperty("UseVoiceInput", new String(getDispItem(12)));
		
		p.setProperty("UseTcpUdpPeerConnection", new String(getDispItem(13)));
		
		p.setProperty("LaunchBySMS", new String(getDispItem(15)));
		p.setProperty("GetNonEncapsulatedPhoneBookAddress", new String(getDispItem(16)));
		p.setProperty("UseDynamicClassLoader", new String(getDispItem(17)));
		p.setProperty("RequestMyMenu", new String(getDispItem(18)));
		
		p.setProperty("SkipConfirm", new String(getDispItem(19)));
		
		p.setProperty("CaptureRawImage", new String(getDispItem(21)));
		p.setProperty("RequestPayPerView", new String(getDispItem(22)));
		p.setProperty("UseATF", new String(getDispItem(23)));
		
		if (p != null){
			disp_properties = p;
		}
		
		
	}
	
	/**
	* SDF にパラメータを追加する
	* 既存のキーが存在したら上書きする
	* @param key プロパティキー
	* @param param パラメータの文字列
	*/
	public void setProperty(String key,String param){
		// Uses put, so an earlier value for the key is overwritten; since Properties is a
		// Hashtable, a null key or value throws NullPointerException.
		properties.put(key,param);
	}
	
	/**
	* SDF のパラメータを取得する
	* @param key プロパティキー
	* @return パラメータの文字列
	*/
	public String getProperty(String key){
		// Returns null for an absent key; the cast relies on the stored values being strings,
		// which both setters here store.
		return (String)properties.get(key);
	}
	
	
	
	
	
	/**
	* SDF にパラメータを追加する(データ用)
	* 既存のキーが存在したら上書きする
	* @param key プロパティキー
	* @param param パラメータの文字列
	*/
	public void setDispProperty(String key,String param){
		// Edits the display-side table filled by the File constructor; the change reaches
		// properties only when parseSDF is called afterwards.
		disp_properties.put(key,param);
	}
	
	/**
	* SDF のパラメータを取得する(データ用)
	* @param key プロパティキー
	* @return パラメータの文字列
	*/
	public String getDispProperty(String key){
		return (String)disp_properties.get(key);
	}
	
	/**
	* ファイルを作成する(write)
	* @param path 出力パス
	*/
	public void save(String path){
		//SDF ファイル生成
		writeSDF(path.getBytes());	
	}
	
	/**
	* 表示用プロパティの値を SDF の値へ反映する
	* @param adf PackageURL の取得元
	*/
	public void parseSDF(ADF adf){
		// Uses the display table as the source, with the same flag filtering as the two-argument
		// form.
		parseSDF(disp_properties, adf);
	}
	
	/**
	* 指定プロパティのうち、flagType のリストで有効なキーの値を SDF の値へ反映する
	* 有効でないキーは SDF の値から除去する
	* @param src 反映元のプロパティ
	* @param adf PackageURL の取得元
	*/
	public void parseSDF(Properties src, ADF adf){
		// キーと、そのキーが有効なリストのフラグ
		Object[][] keys = {{"GetPrivateInfo", Integer.valueOf(63)}, {"UseMailer", Integer.valueOf(63)},
				{"MessageApp", Integer.valueOf(55)}, {"SetPhoneTheme", Integer.valueOf(63)}, {"SetLaunchTime", Integer.valueOf(52)},
				{"GetLocationInfo", Integer.valueOf(63)}, {"UseBluetooth", Integer.valueOf(55)},
				{"LaunchByDTV", Integer.valueOf(52)}, {"UseFeliCaOnline", Integer.valueOf(60)},
				{"UseFeliCaOffline", Integer.valueOf(60)}, {"UseFeliCaRW", Integer.valueOf(60)}, {"UseOpenGL", Integer.valueOf(55)},
				{"UseVoiceInput", Integer.valueOf(55)}, {"AllowedHost", Integer.valueOf(63)},
				{"AppDownLoadURL", Integer.valueOf(60)}, {"ICServiceID", Integer.valueOf(60)},
				{"UseTcpUdpPeerConnection", Integer.valueOf(51)}, {"AllowedTcpHost", Integer.valueOf(51)},
				{"LaunchBySMS", Integer.valueOf(48)}, {"GetNonEncapsulatedPhoneBookAddress", Integer.valueOf(52)},
				{"UseDynamicClassLoader", Integer.valueOf(51)}, {"RequestMyMenu", Integer.valueOf(51)},
				{"SkipConfirm", Integer.valueOf(60)}, {"AppId", Integer.valueOf(48)}, {"LibID", Integer.valueOf(32)},
				{"AllowedLauncherApp", Integer.valueOf(48)}, {"FeliCaSystemInfo", Integer.valueOf(52)},
				{"FeliCaAreaInfo", Integer.valueOf(52)}, {"FeliCaCollateInfo", Integer.valueOf(52)},
				{"CaptureRawImage", Integer.valueOf(51)}, {"FeliCaMenuInfo", Integer.valueOf(56)},
				{"RequestPayPerView", Integer.valueOf(51)}, {"UseATF", Integer.valueOf(48)}};
		// Becomes true once any listed key is copied; only then is PackageURL added.
		boolean hasValue = false;
		for (int i = 0; i < keys.length; i++) {
			String key = (String)keys[i][0];
			String value = src.getProperty(key);
			// A key is copied only when its mask shares a bit with flagType and the source has a
			// value; otherwise it is removed, so values from an earlier call do not linger. With
			// flagType at its initial OF (0x20 = 32), every mask in the table contains that bit,
			// for example 52 & 32 = 32 and 48 & 32 = 32, so in that state only the presence of a
			// value decides.
			if ((((Integer)keys[i][1]).intValue() & flagType) != 0 && value != null) {
				properties.setProperty(key, value);
				hasValue = true;
			} else {
				properties.remove(key);
			}
		}
		// Lmd bypasses the flag filter and is never removed, so an older Lmd stays when the source
		// has none.
		if (src.getProperty("Lmd") != null) {
			properties.setProperty("Lmd", src.getProperty("Lmd"));
		}
		if (hasValue) {
			// Any exception, such as from a null adf or a null PackageURL value that Properties
			// rejects, is swallowed and PackageURL keeps its previous value.
			try {
				properties.setProperty("PackageURL", adf.getProperty("PackageURL"));
			} catch (Exception e) {}
		}
	}
	
	/**
	* ネイティブ 初期化
	*/
	private static native void initSDF();
	
	//SDF 読み込み
	private static native void readSDF(byte[] path);
	
	/**
	* sdf 書き出し
	*/
	private static native void writeSDF(byte[] path);
	
	/**
	* lmd の取得
	*/
	public static native byte[] getLmd();
	/**
	* 指定番号のURL を取得する
	*/
	public static native byte[] getURL(int prop);
	
	/**
	* 指定番号の文字列属性を取得する
	*/
	public static native byte[] getString(int ts);
	
	/**
	* 指定番号の表示項目を取得する
	*/
	public static native byte[] getDispItem(int i);
	
	/**
	* lmdセット。
	* 
	*/
	public static native void setLmd(byte[] lmd);
	
	/**
	* 指定したリストへURL のセットを行う
	* @param i 更新するURLSting の番号
	* @param s 更新するURLSting
	*/
	public static native void setURL(int i,byte[] s);
	
	/**
	* 指定したリストへ文字列属性を更新
	* @param i 更新するString の番号
	* @param s 更新するString 文字列 byte で渡す
	*/
	public static native void setString(int i,byte[] s);
	
	/**
	* 指定したlistへbool 属性のセットを行う
	* @param bool 更新情報
	* @param i 更新にあたる編集ポイント
	*/
	public static native void setDispItem(int i,boolean bool);
}
