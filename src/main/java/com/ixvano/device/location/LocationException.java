/*
 * A checked exception with no added members; only the implicit no-argument constructor exists.
 */
package com.ixvano.device.location;

public class LocationException extends Exception {
}
