/*
 * A MediaPresenter whose constructors keep no state and whose getters, the static
 * getAudioPresenter among them, all return null; setMediaListener stores nothing.
 */
package com.zalbelix.ui;

import com.zalbelix.media.MediaResource;

public class AudioPresenter implements MediaPresenter {
	protected AudioPresenter() {
	}

	AudioPresenter(Object audioPresenter) {
	}

	AudioPresenter(int type) {
	}

	public static AudioPresenter getAudioPresenter() {
		return null;
	}

	public void setMediaListener(MediaListener listener) {
	}

	public Audio3D getAudio3D() {
		return null;
	}

	public MediaResource getMediaResource() {
		return null;
	}
}
