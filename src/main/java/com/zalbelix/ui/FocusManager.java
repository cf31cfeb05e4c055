/*
 * Marker interface with no methods; implementations add nothing checkable here.
 */
package com.zalbelix.ui;

public interface FocusManager {
}
