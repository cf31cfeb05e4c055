// Stand-in for the phone VM's hook for extension libraries initialized at VM start.
package com.jblend.extlib;

public interface Initializable {
	void initialize();
}
