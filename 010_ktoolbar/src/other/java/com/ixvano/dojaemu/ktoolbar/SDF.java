/*
 * Bridges SDF files through static native methods and keeps two Properties sets. disp_properties
 * is filled from a file that readSDF loads; properties holds the chosen option values. parseSDF
 * copies the sixteen option keys from a source set into properties, removing absent ones, then
 * adds Lmd and the ADF's PackageURL. save passes only a file name to writeSDF.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class SDF{
	private Properties properties = new Properties();
	private Properties disp_properties = new Properties();

	public SDF()
	{
		SDF.initSDF();
	}

	public SDF(File fileSDF) throws FileNotFoundException, IOException
	{
		// A null file is reported as not found before the native side sees it.
		if (fileSDF == null) throw new FileNotFoundException();
		Properties tmp = new Properties();
		// The path goes to native code as bytes in the platform default charset. The getters below
		// read what readSDF loaded, so it must run first.
		SDF.readSDF(fileSDF.getPath().getBytes());
		// getString indexes 0 to 2 give the host, download URL and service ID; getDispItem indexes
		// 0 to 12 give the display items in the order below.
		tmp.setProperty(SDFProperty.ALLOWED_HOST, new String(SDF.getString(0)));
		tmp.setProperty(SDFProperty.APP_DOWNLOAD_URL, new String(SDF.getString(1)));
		tmp.setProperty(SDFProperty.IC_SERVICE_ID, new String(SDF.getString(2)));
		tmp.setProperty(SDFProperty.GET_PRIVATE_INFO, new String(SDF.getDispItem(0)));
		tmp.setProperty(SDFProperty.USE_MAILER, new String(SDF.getDispItem(1)));
		tmp.setProperty(SDFProperty.MESSAGE_APP, new String(SDF.getDispItem(2)));
		tmp.setProperty(SDFProperty.SET_PHONE_THEME, new String(SDF.getDispItem(3)));
		tmp.setProperty(SDFProperty.SET_LAUNCH_TIME, new String(SDF.getDispItem(4)));
		tmp.setProperty(SDFProperty.GET_LOCATION_INFO, new String(SDF.getDispItem(5)));
		tmp.setProperty(SDFProperty.USE_BLUETOOTH, new String(SDF.getDispItem(6)));
		tmp.setProperty(SDFProperty.LAUNCH_BY_DTV, new String(SDF.getDispItem(7)));
		tmp.setProperty(SDFProperty.USE_FELICA_ONLINE, new String(SDF.getDispItem(8)));
		tmp.setProperty(SDFProperty.USE_FELICA_OFFLINE, new String(SDF.getDispItem(9)));
		tmp.setProperty(SDFProperty.USE_FELICA_RW, new String(SDF.getDispItem(10)));
		tmp.setProperty(SDFProperty.USE_OPENGL, new String(SDF.getDispItem(11)));
		tmp.setProperty(SDFProperty.USE_VOICE_INPUT, new String(SDF.getDispItem(12)));

		if (tmp != null) this.disp_properties = tmp;
	}

	public void setProperty(String key, String value)
	{
		this.properties.put(key, value);
	}

	public String getProperty(String key)
	{
		return (String)properties.get(key);
	}


	public void setDispProperty(String key, String value)
	{
		this.disp_properties.put(key, value);
	}

	public String getDispProperty(String key)
	{
		return (String)this.disp_properties.get(key);
	}


	public void save(String fileName)
	{
		// No property set is passed to writeSDF, only the name bytes in the default charset.
		SDF.writeSDF(fileName.getBytes());
	}

	public void parseSDF(ADF adf)
	{
		parseSDF(this.disp_properties, adf);
	}

	public void parseSDF(Properties sdf, ADF adf)
	{
		String keys[] = {	SDFProperty.GET_PRIVATE_INFO,
					SDFProperty.USE_MAILER				,
					SDFProperty.MESSAGE_APP				,
					SDFProperty.SET_PHONE_THEME			,
					SDFProperty.SET_LAUNCH_TIME			,
					SDFProperty.GET_LOCATION_INFO		,
					SDFProperty.USE_BLUETOOTH			,
					SDFProperty.LAUNCH_BY_DTV			,
					SDFProperty.USE_FELICA_ONLINE		,
					SDFProperty.USE_FELICA_OFFLINE		,
					SDFProperty.USE_FELICA_RW			,
					SDFProperty.USE_OPENGL				,
					SDFProperty.USE_VOICE_INPUT			,
					SDFProperty.ALLOWED_HOST			,
					SDFProperty.APP_DOWNLOAD_URL		,
					SDFProperty.IC_SERVICE_ID			,
		};

		boolean propertyExists = false;
		// Loops DISP_NUM times, which is 16 and covers every key in the array. Present keys
		// overwrite and missing ones are removed, so properties mirrors the source for these keys.
		for (int i=0; i<SDFProperty.DISP_NUM; i++)
		{	String v = sdf.getProperty(keys[i]);
			if (v != null)
			{
				this.properties.setProperty(keys[i], v);
				propertyExists = true;
			}
			else {
				this.properties.remove(keys[i]);
			}
		}
		// Lmd is copied only when present; an absent Lmd leaves any earlier value in place.
		if (sdf.getProperty(SDFProperty.LMD) != null)
		{
			this.properties.setProperty(SDFProperty.LMD, sdf.getProperty(SDFProperty.LMD));
		}
		if (propertyExists)
		{
			try {
				// If the ADF lookup throws or yields null, the exception is absorbed and
				// PackageURL keeps its earlier value.
				this.properties.setProperty(SDFProperty.PACKAGE_URL, adf.getProperty(SDFProperty.PACKAGE_URL));
			}
			catch (Exception e)	{}
		}
	}

	/**
	 * As static methods they act on no SDF instance.
	 */
	private static native void initSDF();
	private static native void readSDF(byte[] fileName);
	private static native void writeSDF(byte[] fileName);
	public static native byte[] getLmd();
	public static native byte[] getURL(int index);
	public static native byte[] getString(int index);
	public static native byte[] getDispItem(int index);
    public static native void setLmd(byte[] String);
    public static native void setURL(int index, byte[] String);
    public static native void setString(int index, byte[] String);
    public static native void setDispItem(int index, boolean Item);

}
