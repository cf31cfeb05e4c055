/*
 * Empty interface in the sound3d package that declares no methods.
 */
package com.ixvano.ui.sound3d;

public interface SoundPosition {
}
