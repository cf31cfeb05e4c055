// Stand-in for the phone VM's walking navigation data class (the VM is the host, not rebuilt here).
package com.jblend.dcm.device.location;

public class WalkingNavigationData {
}
