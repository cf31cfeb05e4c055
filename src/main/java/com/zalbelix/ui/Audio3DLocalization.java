/*
 * Marker interface with no methods, accepted by Audio3D.setLocalization.
 */
package com.zalbelix.ui;

public interface Audio3DLocalization {
}
