package com.ixvano.device.felica;

/**
 * The thread that delivers the events of a TCAP session.
 */
final class TCAPEventThread extends Thread {
}
