/*
 * Holds one named device option and whether it is supported; the name is fixed at construction
 * while the support flag can be changed.
 */
package com.ixvano.dojaemu.ktoolbar;

public class DeviceOptionBean {
	private String optionName = "";

	private boolean isSupport = true;

	public DeviceOptionBean(String optionName, boolean isSupport){
		this.optionName = optionName;
		this.isSupport = isSupport;
	}

	public String getOptionName() {
		return optionName;
	}

	public boolean isSupport() {
		return isSupport;
	}

	public void setSupport(boolean isSupport) {
		this.isSupport = isSupport;
	}
}
