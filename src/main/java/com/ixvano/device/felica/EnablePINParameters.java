package com.ixvano.device.felica;

import java.util.Vector;

/**
 * It is the readable parameter(PIN attribute) to enable/disable PIN for i(R) appli.
 *
 */
public final class EnablePINParameters extends PINParameters {
	// [Variable definitions]
   private Vector flags;
   /**
    * Raw PIN attribute bytes. setPINAttribute declares FelicaException for them.
    */
   private byte[] attribute;
	// [Creator]
	public EnablePINParameters() {
		// Passes type 2 to PINParameters, where ChangePINParameters passes 0.
		super(2);
	}

	// [Methods which act as lists]
	public int add(int no, long pin, boolean enable) {
		return 0;
	}
   public void remove(int no) {
	}
   public void removeAll() {
	}

	// [Internal method group which function as packets]
   void checkParameter(int mode, long pin) {
	}
   int getAccessMode(FelicaData data) {
		return 0;
	}
   int getType() {
		return 0;
	}

	// [Private method or methods that are called from HandlerAccess]
	void setPINAttribute(byte[] bytes) throws FelicaException {
	}

	// [Internal method group which function as packets]
	byte[] getBytesOfBlockList() {
		return null;
	}
   byte[] getBytesOfBlockData() {
		return null;
	}
}
