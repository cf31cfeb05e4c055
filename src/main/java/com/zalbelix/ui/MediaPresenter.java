/*
 * A presenter interface whose single method returns the MediaResource it presents.
 */
package com.zalbelix.ui;

import com.zalbelix.media.MediaResource;

public interface MediaPresenter {
	MediaResource getMediaResource();
}
