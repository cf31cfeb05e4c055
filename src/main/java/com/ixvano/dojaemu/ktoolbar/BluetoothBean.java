package com.ixvano.dojaemu.ktoolbar;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class BluetoothBean {
	
	/**
	 * Bluetooth device data of this device.
	 */
	private BluetoothDeviceDataBean ownBluetoothDeviceData;
	/**
	 * List of BluetoothDeviceBean.
	 */
	private List<BluetoothDeviceBean> bdbList = 
		new ArrayList<BluetoothDeviceBean>();
	
	/** Devices marked for deletion. */
	private List<BluetoothDeviceBean> deleteBdbList = 
		new ArrayList<BluetoothDeviceBean>();
	
	/** Maximum number of connections. */
	private int maxConnection = DEFAULT_MAX_CONNECTION;
	/** Default maximum number of connections. */
	public static final int DEFAULT_MAX_CONNECTION = 3;
	
	/** RemoteHost*/
	private List<String> hostList = new ArrayList<String>();
	/** Host list delimiter. */
	private static final String DELIM_HOST = ",";
	
	
	/**
	 * Checks a RemoteHost entry.
	 * @param string entry
	 * @return true: valid  false: invalid
	 */
	public static boolean checkHost(String string){
		// Counts bytes in the platform default charset, not characters, and rejects more than 255.
		// The string must not be null.
		if(255 < string.getBytes().length){
			return false;
		}
		
		char[] chars = string.toCharArray();
		for(int i=0; i < chars.length; i++){
		    // Accepts only letters, digits, '-' and '.'. Letters include non-ASCII ones, as
		    // Character.isLetterOrDigit defines them. An empty string passes.
		    if(!Character.isLetterOrDigit(chars[i])
		    		&& chars[i] != '-' 
		    		&& chars[i] != '.'){
		    	return false;
		    }
		}
		return true;
	}
	
		
	/**
	 * Constructor.
	 */
	public BluetoothBean(){
		
	}
	
	/**
	 * Constructor.
	 */
	public BluetoothBean(
			BluetoothDeviceDataBean ownBluetoothDeviceData,
			List<BluetoothDeviceBean> bdbList,
			String maxConnection, String hostList){
		
		this.ownBluetoothDeviceData = ownBluetoothDeviceData;
		
		// The list is kept as given, not copied, so later changes by the caller show up here.
		this.bdbList = bdbList;
		
		// invalid or non-positive values fall back to the default
		try{
			// For example, "5" gives 5, while "0", "-2", "x" or null give DEFAULT_MAX_CONNECTION.
			this.maxConnection = Integer.parseInt(maxConnection);
			if(this.maxConnection <= 0){
				throw(new Exception());
			}
		}catch(Exception e){
			this.maxConnection = DEFAULT_MAX_CONNECTION;
		}
		
		// A null hostList throws inside this block and leaves the host list empty.
		try{
			StringTokenizer st = new StringTokenizer(hostList, DELIM_HOST);
			// Invalid entries are skipped and do not count toward the limit. For example,
			// "a,b_c,d,e,f" with a maximum of 3 gives [a, d, e].
			while(st.hasMoreTokens() && (this.hostList.size() < this.maxConnection)){
				String buf = (String)st.nextElement();
				if(!"".equals(buf) && checkHost(buf)){
					this.hostList.add(buf);
				}
			}
			
			// drop entries beyond the maximum number of connections
			for(int i=this.hostList.size()-1; this.maxConnection <= i; i--){
				this.hostList.remove(i);
			}
			
		}catch(Exception e){

		}
	}

	/**
	 * List of BluetoothDeviceBean with remote launch.
	 * @return list of BluetoothDeviceBean with remote launch
	 */
	public List<BluetoothDeviceBean> getRemoteLaunch(){
		
		List<BluetoothDeviceBean> bList = new ArrayList<BluetoothDeviceBean>();
		
		// Keeps bdbList order. The result is a new list but holds the same beans.
		for(int i=0; i < bdbList.size(); i++){
			BluetoothDeviceBean bdb = bdbList.get(i);
			
			if(bdb.isRemoteLaunch()){
				bList.add(bdb);
			}
		}
		return bList;
	}
	/**
	 * Host list as a string.
	 * "," separated
	 * @return host list string
	 */
	public String getHostListString(){
		// For example, [a, b, c] gives "a,b,c", and an empty list gives "".
		String str = "";
		for(int i=0; i < hostList.size(); i++){
			if(i == (hostList.size() - 1)){
				str = str + hostList.get(i);
			}else{
				str = str + hostList.get(i) + DELIM_HOST;
			}
		}
		return str;
	}
	
	/**
	 * Whether bdbList has the BluetoothAddress, other than as an SPP-only entry.
	 * @param bluetoothAddressString BluetoothAddress
	 * @return true: found (not SPP only) false: not found or SPP only
	 */
	public boolean isDeviceAddressRepetitionSppOnly(String bluetoothAddressString){
		
		// Only the first entry whose address matches, ignoring case, decides. SPP without HDP
		// gives false; SPP with HDP, or no SPP, gives true.
		for(int i=0; i < bdbList.size(); i++){
			BluetoothDeviceBean deviceBeans = bdbList.get(i);
	
			if(deviceBeans.getBluetoothAddress().equalsIgnoreCase(bluetoothAddressString)){
				if(deviceBeans.isSpp()){
					if(deviceBeans.isHdp()){
						return true;
					}else{
						return false;
					}
				}else{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Whether bdbList has the BluetoothAddress.
	 * @param bluetoothAddressString BluetoothAddress
	 * @return true: found false: not found
	 */
	public boolean isDeviceAddressRepetition(String bluetoothAddressString){
		
		for(int i=0; i < bdbList.size(); i++){
			BluetoothDeviceBean deviceBeans = bdbList.get(i);
	
			if(deviceBeans.getBluetoothAddress().equalsIgnoreCase(bluetoothAddressString)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Finds the entry in bdbList with the BluetoothAddress.
	 * @param bluetoothAddressString BluetoothAddress
	 * @return BluetoothDeviceBean, or null if not found
	 */
	public BluetoothDeviceBean getDeviceAddressRepetition(String bluetoothAddressString){
		
		// Returns the first match, compared ignoring case.
		for(BluetoothDeviceBean deviceBeans : bdbList){
	
			if(deviceBeans.getBluetoothAddress().equalsIgnoreCase(bluetoothAddressString)){
				return deviceBeans;
			}
		}
		return null;
	}
	
	/**
	 * Getter
	 * @return Returns the bdbList.
	 */
	public List<BluetoothDeviceBean> getBdbList() {
		return bdbList;
	}


	/**
	 * Setter
	 * @param bdbList The bdbList to set.
	 */
	public void setBdbList(List<BluetoothDeviceBean> bdbList) {
		this.bdbList = bdbList;
	}


	/**
	 * Getter
	 * @return Returns the maxConnection.
	 */
	public int getMaxConnection() {
		return maxConnection;
	}


	/**
	 * Setter
	 * @param maxConnection The maxConnection to set.
	 */
	public void setMaxConnection(int maxConnection) {
		// Unlike the constructor, this does not check for non-positive values, and hostList is not
		// trimmed to the new value.
		this.maxConnection = maxConnection;
	}


	/**
	 * Getter
	 * @return Returns the hostList.
	 */
	public List<String> getHostList() {
		return hostList;
	}


	/**
	 * Setter
	 * @param hostList The hostList to set.
	 */
	public void setHostList(List<String> hostList) {
		this.hostList = hostList;
	}


	/**
	 * Getter
	 * @return Returns the ownBluetoothDeviceData.
	 */
	public BluetoothDeviceDataBean getOwnBluetoothDeviceData() {
		return ownBluetoothDeviceData;
	}


	/**
	 * Setter
	 * @param ownBluetoothDeviceData The ownBluetoothDeviceData to set.
	 */
	public void setOwnBluetoothDeviceData(
			BluetoothDeviceDataBean ownBluetoothDeviceData) {
		this.ownBluetoothDeviceData = ownBluetoothDeviceData;
	}


	/**
	 * Getter
	 * @return Returns the deleteBdbList.
	 */
	public List<BluetoothDeviceBean> getDeleteBdbList() {
		return deleteBdbList;
	}

	/**
	 * Adds a device to the deletion list.
	 */
	public void addDeleteBdb(BluetoothDeviceBean bsdb) {
		deleteBdbList.add(bsdb);
	}

}
