/*
 * Contract for widgets that can be enabled and focused; ImageButton, AnchorButton and Button
 * implement it.
 */
package com.zalbelix.ui;

public interface Interactable {
    void setEnabled(boolean state);
    void requestFocus();
}
