/*
 * Exposes a pushed parameter and its push time, and accepts a ParameterPushListener. The
 * package-private constructor limits creation to this package. The getters return null and 0.
 */
package com.ixvano.ui;

public class PushManager {
	PushManager() {
	}

	public String getParameter() {
		return null;
	}

	public long getParameterPushedTime() {
		return 0;
	}

	public void setParameterPushListener(ParameterPushListener listener) {
	}
}
