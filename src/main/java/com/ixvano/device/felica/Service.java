package com.ixvano.device.felica;

/**
 * The service a block belongs to.
 */
final class Service {
}
