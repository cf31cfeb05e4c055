/*
 * Declares the public class AccelerationSensor, which has no fields or methods.
 */
package com.zalbelix.device.location;

public class AccelerationSensor {
}
