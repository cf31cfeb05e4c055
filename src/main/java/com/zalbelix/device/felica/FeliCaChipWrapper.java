package com.zalbelix.device.felica;

/**
 * The FeliCa chip as a device of an ad-hoc session.
 */
class FeliCaChipWrapper
{
}
