package com.ixvano.device.felica;

/**
 * It is the readable parameter(PIN value) to change PIN for i(R) appli.
 *
 */
public final class ChangePINParameters extends PINParameters {
	/**
	 * Construct ChangePINParameters.
	 */
	public ChangePINParameters() {
		// Passes type 0 to PINParameters, where EnablePINParameters passes 2.
		super(0);
	}

	public int add(int no, long oldPIN, long newPIN) {
		return 0;
	}
   void checkParameter(int mode, long oldPIN, long newPIN) {
	}
   int getAccessMode(FelicaData data) {
		return 0;
	}
   int getType() {
		return 0;
	}
}
