package com.ixvano.device.felica;

/**
 * An error of the online processing.
 */
final class OnlineException extends Exception {
}
