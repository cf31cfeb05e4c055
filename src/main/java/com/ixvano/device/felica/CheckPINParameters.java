/*
 * Adds nothing to PINParameters; its implicit constructor calls the package-private no-argument
 * one.
 */
package com.ixvano.device.felica;

public final class CheckPINParameters extends PINParameters {
}
