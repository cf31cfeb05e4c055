package com.ixvano.device.gesturereader;

/**
 * The reader behind RollReader and ShakeReader.
 */
final class GestureReaderImpl {
}
