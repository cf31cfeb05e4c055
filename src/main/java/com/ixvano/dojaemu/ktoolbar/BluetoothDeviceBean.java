package com.ixvano.dojaemu.ktoolbar;

/**
 * BluetoothDeviceBean.
 */
public class BluetoothDeviceBean {
	
	/** SPP supported. */
	private boolean spp = false;
	
	/** HDP supported. */
	private boolean hdp = false;
	
	/** Registered state. */
	private boolean registered	= false;
	
	/**
	 * lastSelected
	 */
	private long lastSelected = 0;
	
	/** BluetoothDeviceDataBean */
	private BluetoothDeviceDataBean bluetoothDeviceData = new BluetoothDeviceDataBean();
	
	/**
	 * Project name for remote launch.
	 */
	private String projectName = "";
	
	/**
	 * Constructor.
	 */
	public BluetoothDeviceBean(){
		
	}
	
	/**
	 * Constructor.
	 */
	public BluetoothDeviceBean(
			String bluetoothAddress,
			String spp, String hdp, String registered, String lastSelected,
			BluetoothDeviceDataBean bluetoothDeviceData){
		
		this.bluetoothDeviceData.setBluetoothAddress(bluetoothAddress);
		
		// Only "true", in any case, gives true; null or any other text gives false.
		this.spp = Boolean.valueOf(spp).booleanValue();
		this.hdp = Boolean.valueOf(hdp).booleanValue();
		this.registered = Boolean.valueOf(registered).booleanValue();
		
		// invalid or negative values fall back to 0
		try{
			// For example, "1200" gives 1200, while "-1", "x" or null give 0.
			this.lastSelected = Long.parseLong(lastSelected); 
			if(this.lastSelected < 0){
				throw new Exception();
			}
		}catch(Exception e){
			this.lastSelected = 0;
		}
		
		this.bluetoothDeviceData = bluetoothDeviceData;
	}
	
	/**
	 * Whether remote launch is set.
	 * @return true: remote launch set false: not set
	 */
	public boolean isRemoteLaunch(){
		
		// Null and "" both mean no remote launch.
		return !((null == projectName) || "".equals(projectName));
	}
	
	/**
	 * Getter.
	 * @return spp
	 */
	public String getSppString() {
		// Gives "true" or "false", which the String constructor parses back to the same value.
		return Boolean.toString(spp);
	}
	/**
	 * Getter.
	 * @return hdp
	 */
	public String getHdpString() {
		return Boolean.toString(hdp);
	}
	/**
	 * Getter.
	 * @return registered
	 */
	public String getRegisterdString() {
		return Boolean.toString(registered);
	}
	/**
	 * Getter.
	 * @return lastSelected
	 */
	public String getLastSelectedString() {
		// Decimal text, which the String constructor parses back to the same value.
		return Long.toString(lastSelected);
	}
	
	/**
	 * 
	 * @return getBluetoothAddress
	 */
	public String getBluetoothAddress(){
		// Address lookups in BluetoothBean compare this value ignoring case.
		return bluetoothDeviceData.getBluetoothAddress();
	}
	
	/**
	 * Original BluetoothAddress.
	 */
	public String getOriginalBluetoothAddress(){
		return bluetoothDeviceData.getOriginalBluetoothAddress();
	}
	
	/**
	 * Getter.
	 * @return Returns the spp.
	 */
	public boolean isSpp() {
		return spp;
	}

	/**
	 * Setter.
	 * @param spp The spp to set.
	 */
	public void setSpp(boolean spp) {
		this.spp = spp;
	}

	/**
	 * Getter.
	 * @return Returns the hdp.
	 */
	public boolean isHdp() {
		return hdp;
	}

	/**
	 * Setter.
	 * @param hdp The hdp to set.
	 */
	public void setHdp(boolean hdp) {
		this.hdp = hdp;
	}

	/**
	 * Getter.
	 * @return Returns the registered.
	 */
	public boolean isRegistered() {
		return registered;
	}

	/**
	 * Setter.
	 * @param registered The registered to set.
	 */
	public void setRegistered(boolean registered) {
		this.registered = registered;
	}

	/**
	 * Getter.
	 * @return Returns the lastSelected.
	 */
	public long getLastSelected() {
		return lastSelected;
	}

	/**
	 * Setter.
	 * @param lastSelected The lastSelected to set.
	 */
	public void setLastSelected(long lastSelected) {
		// Does not check for negative values, unlike the constructor.
		this.lastSelected = lastSelected;
	}

	/**
	 * Getter.
	 * @return Returns the bluetoothDeviceData.
	 */
	public BluetoothDeviceDataBean getBluetoothDeviceData() {
		return bluetoothDeviceData;
	}

	/**
	 * Setter.
	 * @param bluetoothDeviceData The bluetoothDeviceData to set.
	 */
	public void setBluetoothDeviceData(
			BluetoothDeviceDataBean bluetoothDeviceData) {
		this.bluetoothDeviceData = bluetoothDeviceData;
	}
	
	/**
	 * Getter.
	 * @return projectName
	 */
	public String getProjectName(){
		return projectName;
	}
	
	/**
	 * Setter.
	 * @param projectName The projectName to set.
	 */
	public void setProjectName(String projectName){
		this.projectName = projectName;
	}
	
}
