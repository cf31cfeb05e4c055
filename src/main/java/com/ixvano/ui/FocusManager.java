/*
 * Empty interface in the ui package that declares no methods.
 */
package com.ixvano.ui;

public interface FocusManager {
}
