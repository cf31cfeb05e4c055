package com.ixvano.dojaemu.ktoolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * BluetoothDeviceDataBean.
 */
public class BluetoothDeviceDataBean {
	
	/** Device type. */	
	private int deviceType = 0x0204;
	
	private String deviceName = "";
	
	private String bluetoothAddress = "";
	
	/** Original BluetoothAddress. */
	private String originalBluetoothAddress = "";
	
	/**
	 * specData
	 */
	private String specData = "";
	
	/**
	 * LocalName
	 */
	private String localname = "";
	
	/**
	 * uuid
	 */
	private String uuid = "";
	
	/** List of MDEPBean. */
	private List<BluetoothMDEPBean> bluetoothMDEPBeanList = new ArrayList<BluetoothMDEPBean>();
	
	/** MDEPBeans marked for deletion. */
	private List<BluetoothMDEPBean> deleteBluetoothMDEPBeanList = new ArrayList<BluetoothMDEPBean>();
	
	/** Number of characters per BluetoothAddress part. */
	public static final int BLUETOOTH_ADDRESS_UNIT = 2;
	
	/**
	 * Constructor.
	 */
	public BluetoothDeviceDataBean(){
		
	}
	
	/**
	 * Constructor.
	 */
	public BluetoothDeviceDataBean(
			String	deviceName,
			String	bluetoothAddress,
			String deviceType,
			String specData,
			String	localname,
			String	uuid){
		
		this.deviceName = deviceName;
		this.bluetoothAddress = bluetoothAddress;
		// Keeps the address as loaded, so isBluetoothAddressChanged can compare later edits
		// against it.
		this.originalBluetoothAddress = bluetoothAddress;
		
		// unknown or invalid types fall back to the default
		try{
			// Parsed as decimal, so 0x0204 must arrive as "516". Input such as "0x0204", null, or
			// any type outside the four below falls back to 0x0204.
			int temp = Integer.parseInt(deviceType);
			switch(temp){
			case 0x0204:
			case 0x0104:
			case 0x0007:
			case 0x0008:
				this.deviceType = temp;
				break;
			default:
				throw new Exception();
			}
		}catch(Exception e){
			this.deviceType = 0x0204;
		}
		
		this.specData = specData;
		this.localname = localname;
		this.uuid = uuid;
	}
	
	/**
	 * Get deviceTypeComboboxIndex
	 */
	public int getDeviceTypeComboboxIndex(){
		// The index order must match setDeviceTypeComboboxIndex: 0x0204, 0x0104, 0x0007 and 0x0008
		// map to 0 to 3, and any other type maps to 0.
		switch(deviceType){
		case 0x0204:
			return 0;
		case 0x0104:
			return 1;
		case 0x0007:
			return 2;
		case 0x0008:
			return 3;
		default:
			return 0;
		}
	}

	/**
	 * Set deviceTypeComboboxIndex
	 */
	public void setDeviceTypeComboboxIndex(int index){
		// Inverse of getDeviceTypeComboboxIndex. Out-of-range indexes give 0x0204.
		switch(index){
		case 0:
			deviceType = 0x0204;
			break;
		case 1:
			deviceType = 0x0104;
			break;
		case 2:
			deviceType = 0x0007;
			break;
		case 3:
			deviceType = 0x0008;
			break;
		default:
			deviceType = 0x0204;
		}
	}
	
	/**
	 * Set deviceTypeComboboxIndex(for HDP)
	 */
	public void setDeviceTypeComboboxIndexForHdp(int index){
		// The HDP choices cover only 0x0007 (index 0) and 0x0008 (index 1); any other index gives
		// 0x0007.
		switch(index){
		case 0:
			deviceType = 0x0007;
			break;
		case 1:
			deviceType = 0x0008;
			break;
		default:
			deviceType = 0x0007;
			break;
		}
	}
	
	/**
	 * Sets the BluetoothAddress from parts 1 to 6.
	 */
	public void setBluetoothAddress(String str1, String str2, String str3, String str4, String str5 ,String str6){
		// The parts are joined with no separator, so each must have BLUETOOTH_ADDRESS_UNIT
		// characters for the part getters to split them back. The original address is not updated.
		bluetoothAddress = str1 + str2 + str3 + str4 + str5 + str6;
	}
	
	/**
	 * Part 1 of the BluetoothAddress.
	 */
	public String getBluetoothAddress1(){
		try{
			// For example, with "0011AABBCCDD", parts 1 to 6 are "00", "11", "AA", "BB", "CC" and
			// "DD". A part past the end of a shorter or null address gives "".
			return bluetoothAddress.substring(0, BLUETOOTH_ADDRESS_UNIT);
		}catch(Exception e){
			return "";
		}
	}
	
	/**
	 * Part 2 of the BluetoothAddress.
	 */
	public String getBluetoothAddress2(){
		try{
			return bluetoothAddress.substring(BLUETOOTH_ADDRESS_UNIT,  BLUETOOTH_ADDRESS_UNIT * 2);
		}catch(Exception e){
			return "";
		}
	}
	
	/**
	 * Part 3 of the BluetoothAddress.
	 */
	public String getBluetoothAddress3(){
		try{
			return bluetoothAddress.substring(BLUETOOTH_ADDRESS_UNIT * 2,  BLUETOOTH_ADDRESS_UNIT * 3);
		}catch(Exception e){
			return "";
		}
	}
	
	/**
	 * Part 4 of the BluetoothAddress.
	 */
	public String getBluetoothAddress4(){
		try{
			return bluetoothAddress.substring(BLUETOOTH_ADDRESS_UNIT * 3,  BLUETOOTH_ADDRESS_UNIT * 4);
		}catch(Exception e){
			return "";
		}
	}
	
	/**
	 * Part 5 of the BluetoothAddress.
	 */
	public String getBluetoothAddress5(){
		try{
			return bluetoothAddress.substring(BLUETOOTH_ADDRESS_UNIT * 4,  BLUETOOTH_ADDRESS_UNIT * 5);
		}catch(Exception e){
			return "";
		}
	}
	
	/**
	 * Part 6 of the BluetoothAddress.
	 */
	public String getBluetoothAddress6(){
		try{
			return bluetoothAddress.substring(BLUETOOTH_ADDRESS_UNIT * 5,  BLUETOOTH_ADDRESS_UNIT * 6);
		}catch(Exception e){
			return "";
		}
	}
	
	
	/**
	 * Getter.
	 * @return Returns the deviceName.
	 */
	public String getDeviceName() {
		return deviceName;
	}

	/**
	 * Setter.
	 * @param deviceName The deviceName to set.
	 */
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	/**
	 * Getter.
	 * @return Returns the bluetoothAddress.
	 */
	public String getBluetoothAddress() {
		return bluetoothAddress;
	}

	/**
	 * Setter.
	 * @param bluetoothAddress The bluetoothAddress to set.
	 */
	public void setBluetoothAddress(String bluetoothAddress) {
		// Does not change the original address.
		this.bluetoothAddress = bluetoothAddress;
	}

	/**
	 * Getter.
	 * @return Returns the specData.
	 */
	public String getSpecData() {
		return specData;
	}

	/**
	 * Setter.
	 * @param specData The specData to set.
	 */
	public void setSpecData(String specData) {
		this.specData = specData;
	}

	/**
	 * Getter.
	 * @return Returns the localname.
	 */
	public String getLocalname() {
		return localname;
	}

	/**
	 * Setter.
	 * @param localname The localname to set.
	 */
	public void setLocalname(String localname) {
		this.localname = localname;
	}

	/**
	 * Getter.
	 * @return Returns the uuid.
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * Setter.
	 * @param uuid The uuid to set.
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	/**
	 * Getter.
	 * @return Returns the deviceType.
	 */
	public int getDeviceType(){
		return deviceType;		
	}
	/**
	 * Getter.
	 * @return deviceType as a string
	 */
	public String getDeviceTypeString(){
		// Decimal text; for example, 0x0204 gives "516", which the constructor parses back.
		return Integer.toString(deviceType);		
	}

	/**
	 * Setter.
	 * @param deviceType The deviceType to set.
	 */
	public void setDeviceType(int deviceType) {
		// Does not check against the four known types, unlike the constructor.
		this.deviceType = deviceType;
	}

	/**
	 * Getter.
	 * @return Returns the bluetoothMDEPBeanList.
	 */
	public List<BluetoothMDEPBean> getBluetoothMDEPBeanList() {
		return bluetoothMDEPBeanList;
	}

	/**
	 * Setter.
	 * @param bluetoothMDEPBeanList The bluetoothMDEPBeanList to set.
	 */
	public void setBluetoothMDEPBeanList(List<BluetoothMDEPBean> bluetoothMDEPBeanList) {
		this.bluetoothMDEPBeanList = bluetoothMDEPBeanList;
	}

	/**
	 * Whether the BluetoothAddress has been changed.
	 */
	public boolean isBluetoothAddressChanged(){
		
		// An empty original means no address was loaded, so nothing counts as changed.
		if(originalBluetoothAddress.equals("")){
			return false;
		}
		// The comparison ignores case, so "aabb" against "AABB" is not a change.
		if(originalBluetoothAddress.equalsIgnoreCase(bluetoothAddress)){
			return false;
		}
		return true;
	}
	
	/**
	 * Original BluetoothAddress.
	 * @return originalBluetoothAddress
	 */
	public String getOriginalBluetoothAddress(){
		return originalBluetoothAddress;
	}

	/**
	 * Sets the original BluetoothAddress to the current BluetoothAddress.
	 */
	public void setOriginalBluetoothAddress(){
		// Makes the current address the new baseline. Afterwards isBluetoothAddressChanged returns
		// false until the address is edited again.
		originalBluetoothAddress = this.bluetoothAddress;
	}
	
	
	/**
	 * Getter.
	 * @return Returns the deleteMdepBeanList.
	 */
	public List<BluetoothMDEPBean> getDeleteMdepBeanList() {
		return deleteBluetoothMDEPBeanList;
	}
	/**
	 * Adds an MDEPBean to the deletion list.
	 */
	public void addDeleteMdepBean(BluetoothMDEPBean bluetoothSessionDataBean) {
		deleteBluetoothMDEPBeanList.add(bluetoothSessionDataBean);
	}
	

}
