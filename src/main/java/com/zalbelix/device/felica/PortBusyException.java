package com.zalbelix.device.felica;

import java.io.IOException;

/**
 * The FeliCa port is in use by another process.
 */
public class PortBusyException extends IOException {
}
