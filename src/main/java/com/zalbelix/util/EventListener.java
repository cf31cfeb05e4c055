package com.zalbelix.util;

/**
 * Marker extended by every listener interface of this API.
 */
public interface EventListener {
}
