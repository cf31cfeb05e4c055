// Stand-in for the phone VM's internal storage implementation class (the VM is the host, not rebuilt here).
package com.jblend.dcm.device.storage;

public class InternalStorageImpl {
}
