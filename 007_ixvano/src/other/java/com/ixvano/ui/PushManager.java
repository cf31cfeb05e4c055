/*
 * Exposes a pushed parameter and its push time. parameter and parameterPushedTime are static, so
 * every instance shares them. Natives getParameter0 and getTime0 return raw byte arrays. In the
 * shown bodies, getParameter returns null and getParameterPushedTime returns 0.
 */
package com.ixvano.ui;

/**
 * パラメータプッシュを扱うクラスです。
 */
public class PushManager {

/*************
 * Parameter push
 *************/
	
	private static long parameterPushedTime = 0L;
	private static String parameter = null;

	/**
	 * Package-private, so only classes in this package can create instances.
	 */
	PushManager(){
	}
	
	public String getParameter() {
		return null;
	}
	



	static void updateParameter() {

	}
	
	public long getParameterPushedTime() {
		return 0L;
	}

	public void setParameterPushListener(ParameterPushListener l) {
	}


/************
 * Native call
 ************/

	private static native void setParameterPushListener0( ParameterPushListener l );

	private static native byte[] getTime0();
	private static native byte[] getParameter0();
}
