package com.ixvano.device.felica;

/**
 * The packets sent or received in one TCAP exchange.
 */
final class TCAPDataTransferProtocol {
}
