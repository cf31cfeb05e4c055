/*
 * Holds the DTV launch settings: frequency, service id and affiliation id as ints, plus an ADF
 * file name. Each int uses VALUE_NONE (-1) to mean unset; its setter rejects out-of-range values
 * with IllegalArgumentException but always accepts VALUE_NONE. Fields are checked independently,
 * with no rule linking them.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * DTVの引数を保管します。
 */
class DTVParameter {
	/**
	 * 周波数の最小値
	 */
    static final int FREQUENCY_MIN      = 13;

    /**
     * 周波数の最大値
     */
    static final int FREQUENCY_MAX      = 62;

    /**
     * service_id の最小値
     */
    static final int SERVICE_ID_MIN     = 0;

    /**
     * service_id の最大値
     */
    static final int SERVICE_ID_MAX     = (int)Math.pow(2, 16) - 1;

    /**
     * affiliation_id の最小値
     */
    static final int AFFILIATION_ID_MIN = 0;

    /**
     * affiliation_id の最大値
     */
    static final int AFFILIATION_ID_MAX = 11;

    /**
     * パラメータが設定されていないことを表します。
     */
    static final int VALUE_NONE = -1;

    /**
     * All three int fields start at VALUE_NONE, which lies below every minimum, so an unset value
     * can never be mistaken for a valid one.
     */
    private int       serviceId;
    
    private int       frequency;
    
    private int       affiliationId;

    private String    adfFileName;

    /**
     * コンストラクタ。
     */
    public DTVParameter() {
    	serviceId     = VALUE_NONE;
    	frequency     = VALUE_NONE;
    	affiliationId = VALUE_NONE;
    	// Stays null until set; DTVProperty sets an empty string when its file has no ADF key.
    	adfFileName   = null;
	}
    
    /**
     * 周波数を設定します。<br>
     * 引数の値が適切でない場合、IllegalArgumentExceptionがスローされます。
     * @param frequency DTV周波数
     */
    public void setFrequency(int frequency) {
    	// Bounds are inclusive: 13 and 62 pass, 12 and 63 throw, -1 passes as VALUE_NONE and -2
    	// throws.
    	if(frequency != VALUE_NONE && (frequency < FREQUENCY_MIN || FREQUENCY_MAX < frequency)) {
    		throw new IllegalArgumentException("Invalid parameter");
    	}
    	
    	this.frequency = frequency;
	}
    
    /**
     * サービスIDを設定します。<br>
     * 引数の値が適切でない場合、IllegalArgumentExceptionがスローされます。
     * @param serviceId サービスID
     */
	public void setServiceId(int serviceId ) {
	   	// SERVICE_ID_MAX is 2^16 - 1 = 65535, so any value in 0..65535 is stored.
	   	if(serviceId != VALUE_NONE && (serviceId < SERVICE_ID_MIN || SERVICE_ID_MAX < serviceId)) {
    		throw new IllegalArgumentException("Invalid parameter");
    	}

		this.serviceId = serviceId;
	}

    /**
     * アフィリエーションIDを設定します。<br>
     * 引数の値が適切でない場合、IllegalArgumentExceptionがスローされます。
     * @param affiliationId アフィリエーションID
     */
	public void setAffiliationId(int affiliationId) {
	   	// Accepts 0 through 11 and VALUE_NONE; 12 throws.
	   	if(affiliationId != VALUE_NONE && (affiliationId < AFFILIATION_ID_MIN || AFFILIATION_ID_MAX < affiliationId)) {
    		throw new IllegalArgumentException("Invalid parameter");
    	}

		this.affiliationId = affiliationId;
	}

	/**
	 * ADFファイル名を設定する。
	 * @param adfName ADFファイル名
	 */
	public void setADFFileName(String adfName) {
		// No check is made, so null or an empty string is stored as given.
		this.adfFileName = adfName;
	}
	
	/**
	 * 周波数を取得します。<br>
	 * 周波数が設定されていない場合、DTVParameter.VALUE_NONEを返します。<br>
	 * @see #getServiceId
	 * @return 周波数
	 */
	public int getFrequency() {
		return this.frequency;
	}
	
	/**
	 * サービスIDを取得します。<br>
	 * サービスIDが設定されていない場合、DTVParameter.VALUE_NONEを返します。<br>
	 * @see #getFrequency
	 * @return サービスID
	 */
	public int getServiceId() {
		return this.serviceId;
	}

	/**
	 * アフィリエーションIDを取得します。<br>
	 * アフィリエーションIDが設定されていない場合、DTVParameter.VALUE_NONEを返します。<br>
	 * @return アフィリエーションID
	 */
	public int getAffiliationId() {
		return this.affiliationId;
	}
	
	/**
	 * ADFファイル名を取得する。<br>
	 * ADFファイル名が設定されていない場合、nullを返します。<br>
	 * @return ADFファイル名
	 */
	public String getADFFileName() {
		return this.adfFileName;
	}
}
