/*
 * A Frame whose setters for component, soft-key and key listeners store nothing.
 */
package com.zalbelix.ui;

public class Panel extends Frame {
    public void setComponentListener(ComponentListener listener) {
    }

    public void setSoftKeyListener(SoftKeyListener listener) {
    }

    public void setKeyListener(KeyListener listener) {
    }
}
