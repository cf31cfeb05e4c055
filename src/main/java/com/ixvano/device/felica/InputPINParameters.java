/*
 * A final, empty PINParameters subclass that relies on the package-private no-argument parent
 * constructor.
 */
package com.ixvano.device.felica;

public final class InputPINParameters extends PINParameters {
}
