/*
 * Loads DTV settings from DTV.properties in emu.home's lib folder into a DTVParameter when
 * constructed, and store writes the current parameter back to the same file. Each int field falls
 * back to VALUE_NONE when its key is missing, not a number or out of range, so bad values never
 * make the constructor throw. setProperty swaps the parameter object that store later reads, and
 * keys other than the four written here survive because the loaded Properties object is reused.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * DTVの引数を保管します。
 */
class DTVProperty {
	private static final String PARAM_FREQUENCY      = "frequency";
	private static final String PARAM_SERVICE_ID     = "service_id";
	private static final String PARAM_AFFILIATION_ID = "affiliation_id";
	private static final String PARAM_ADF            = "ADF";

	private static final String DTVPropertyPath = new StringBuffer()
	.append(System.getProperty("emu.home"))
	.append(File.separator)
	.append("lib")
	.append(File.separator)
	.append("DTV.properties")
	.toString();

	private DTVParameter parameter;

	private Properties props = new Properties();
	
    /**
     * コンストラクタ。
     */
    public DTVProperty() {
    	parameter = new DTVParameter();

    	FileInputStream fis = null;
    	try {
    		fis = new FileInputStream(DTVPropertyPath);
    		props.load(fis);
    	} catch (FileNotFoundException e) {
    	} catch (IOException e) {
    		System.err.println(Resource.format("READ_ERR", DTVPropertyPath));
		} catch (Exception e) {
    		System.err.println(Resource.format("READ_ERR", DTVPropertyPath));
		} finally {
			try {if (fis != null) fis.close();
			} catch (Exception e) {}
		}
		
		// For example frequency=70 makes setFrequency throw, and the catch stores VALUE_NONE
		// instead.
		try {
			parameter.setFrequency(getPropertyInt(PARAM_FREQUENCY, DTVParameter.VALUE_NONE));
		}
		catch(Exception e) {
			parameter.setFrequency(DTVParameter.VALUE_NONE);
		}
		
		try {
			parameter.setServiceId(getPropertyInt(PARAM_SERVICE_ID, DTVParameter.VALUE_NONE));
		}
		catch(Exception e) {
			parameter.setServiceId(DTVParameter.VALUE_NONE);
		}
		
		try {
			parameter.setAffiliationId(getPropertyInt(PARAM_AFFILIATION_ID, DTVParameter.VALUE_NONE));
		}
		catch(Exception e) {
			parameter.setAffiliationId(DTVParameter.VALUE_NONE);
		}
		
		// A missing ADF key yields an empty string rather than null.
		parameter.setADFFileName(props.getProperty(PARAM_ADF, ""));
	}

	private int getPropertyInt(String key, int defaultValue) {
		int ret = defaultValue;

		try {
			// A missing key passes null to parseInt, and a value such as abc or one with spaces
			// fails to parse; both leave the default.
			ret = Integer.parseInt(props.getProperty(key));
		}
		catch(Exception e) {
		}

		return ret;
	}
	
	/**
     * パラメータを取得します。<br>
	 * @return DTVパラメータ
	 */
	public DTVParameter getProperty() {
		return this.parameter;
	}
	  
    /**
     * パラメータを設定します。<br>
	 * @param parameter DTVパラメータ
	 */
	public void setProperty(DTVParameter parameter) {
		this.parameter = parameter;
	}

    /**
     * パラメータを保管します。<br>
	 */
	public void store() {
		// Unset fields are written as -1, which a later load reads back as VALUE_NONE.
		props.setProperty(PARAM_FREQUENCY, Integer.toString(parameter.getFrequency()));
		props.setProperty(PARAM_SERVICE_ID, Integer.toString(parameter.getServiceId()));
		props.setProperty(PARAM_AFFILIATION_ID, Integer.toString(parameter.getAffiliationId()));
		props.setProperty(PARAM_ADF, parameter.getADFFileName());


		FileOutputStream fos = null;

		try {
			fos = new FileOutputStream(DTVPropertyPath);
			props.store(fos, null);
	    } catch (Exception e) {
	    	System.err.println(Resource.format("WRITE_ERR", DTVPropertyPath));
		} finally {
			try {if (fos != null) fos.close();
			} catch (Exception e) {}
		}
	}
}
