package com.ixvano.device.felica;

/**
 * The class which holds the device info connected to C block.
 *
 */
final class Device {
	// [Variable definitions]
	private int id;
	/**
	 * Type and name are kept as strings beside the numeric id. setID declares
	 * IllegalArgumentException.
	 */
	private String type;
	private String name;

	// [Creators and finalize]
	public Device(int id, String type, String name) {
	}

   // [Private method]
	private void setID(int id) throws IllegalArgumentException {
	}
   private void setType(String type) {
	}
	private void setName(String name) {
	}

	// [Methods returning an instance fields]
   int getID() {
		return 0;
	}
   String getType() {
		return null;
	}
   String getName() {
		return null;
	}

	byte[] getBytes() {
		return null;
	}
}
