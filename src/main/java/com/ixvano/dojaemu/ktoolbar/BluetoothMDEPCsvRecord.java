package com.ixvano.dojaemu.ktoolbar;

/**
 * MDEPのCSVの1レコード表すオブジェクトです。
 */
public class BluetoothMDEPCsvRecord{

 
    /**
     * mdepId
     */
    private int fMdepId;
	/**
	 * 
	 * @param mdepId setするmdepId:mdepId
	 */
	public void setMdepId(int mdepId) {
		// Values are stored exactly as given. The reader and writer carry all length checks; this
		// record applies none.
		this.fMdepId= mdepId;
	}
	
	/**
	 * 
	 * @return mdepId
	 */
	public int getMdepId() {
		return fMdepId;
	}
    /**
     * type
     */
    private int fType;
	/**
	 * 
	 * @param type setするtype:type
	 */
	public void setType(int type) {
		this.fType= type;
	}
	
	/**
	 * 
	 * @return type
	 */
	public int getType() {
		return fType;
	}
    /**
     * role
     */
    private int fRole;
	/**
	 * 
	 * @param role setするrole:role
	 */
	public void setRole(int role) {
		this.fRole= role;
	}
	
	/**
	 * 
	 * @return role
	 */
	public int getRole() {
		return fRole;
	}

}
