/*
 * Callback for widget events. The type is one of three event constants, 1 to 3, and value carries
 * data for that event.
 */
package com.zalbelix.ui;

import com.zalbelix.util.EventListener;

public interface ComponentListener extends EventListener {
    public static final int BUTTON_PRESSED =1;
    public static final int SELECTION_CHANGED =2;
    public static final int TEXT_CHANGED =3;

    void componentAction(Component component, int type, int value);
}
