/*
 * Callback whose parameterPushed method receives the PushManager that exposes the pushed
 * parameter.
 */
package com.ixvano.ui;

public interface ParameterPushListener {
	void parameterPushed(PushManager manager);
}
