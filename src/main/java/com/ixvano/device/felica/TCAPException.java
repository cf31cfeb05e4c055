package com.ixvano.device.felica;

/**
 * An error in a TCAP packet.
 */
final class TCAPException extends Exception {
}
