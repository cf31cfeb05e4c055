/*
 * Callback for audio events: it receives the source Audio3D plus an integer type and action.
 */
package com.zalbelix.ui;

import com.zalbelix.util.EventListener;

public interface Audio3DListener extends EventListener {
    void audioAction(Audio3D audio, int type, int action);
}
