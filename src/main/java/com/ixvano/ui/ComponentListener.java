/*
 * Declares one callback, which receives the source Component plus int type and param values.
 */
package com.ixvano.ui;

import com.ixvano.util.EventListener;

public interface ComponentListener extends EventListener {
    void componentAction(Component source, int type, int param);
}
