/*
 * A listener told of media events by the presenter, an event type and one int parameter.
 */
package com.zalbelix.ui;

import com.zalbelix.util.EventListener;

public interface MediaListener extends EventListener {
	void mediaAction(MediaPresenter source, int type, int param);
}
