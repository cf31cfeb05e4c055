/*
 * Marker interface with no methods.
 */
package com.zalbelix.ui;

public interface LayoutManager {
}
