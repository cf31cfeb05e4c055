// Stand-in for the phone VM's gyro sensor implementation class (the VM is the host, not rebuilt here).
package com.jblend.dcm.device.location;

public class GyroSensor {
}
