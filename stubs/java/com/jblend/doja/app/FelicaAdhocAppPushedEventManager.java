// Stand-in for the phone VM's hand-over of a FeliCa ad-hoc event to the application: takes every event.
package com.jblend.doja.app;

public class FelicaAdhocAppPushedEventManager {
	public static boolean setFelicaAdhocAppPushedEvent(Object event) {
		return true;
	}
}
