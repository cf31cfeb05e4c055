package com.zalbelix.dynlib;

import com.zalbelix.util.EventListener;

/**
 * The listener interface for receiving callback events from a dynamic module.
 */
public interface DynlibEventListener extends EventListener{
	/**
	 * This method is called to notify an event from a dynamic module.
	 * @param params integer type data given by the module
	 * @param type an integer identifying the event type
	 */
	public void receiveEvent(int[] params, int type);
}
