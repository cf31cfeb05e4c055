/*
 * A checked exception with no members beyond those it inherits from Exception.
 */
package com.zalbelix.device.location;

public class LocationException extends Exception {
}
