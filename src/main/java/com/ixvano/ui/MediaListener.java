/*
 * Listener given the MediaPresenter source plus int type and param values.
 */
package com.ixvano.ui;

import com.ixvano.util.EventListener;

public interface MediaListener extends EventListener {
    void mediaAction(MediaPresenter source, int type, int param);
}
