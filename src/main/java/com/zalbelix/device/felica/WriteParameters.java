package com.zalbelix.device.felica;

/**
 * The blocks to write and their data.
 */
public final class WriteParameters extends OfflineParameters {
	public int add(int serviceCode, int blockNo, FelicaData data) {
		checkParameter(serviceCode, blockNo);
		if (data == null) {
			throw new NullPointerException();
		}
		return super.add(serviceCode, blockNo, data);
	}

	/**
	 * Only the writable services without security pass: random and cyclic read/write and the purse
	 * services that take a write.
	 */
	void checkServiceType(final int type) {
		switch (type) {
		case Service.TYPE_RANDOM_READ_WRITE_NO_SECURITY:
		case Service.TYPE_CYCLIC_READ_WRITE_NO_SECURITY:
		case Service.TYPE_PURSE_DIRECT_NO_SECURITY:
		case Service.TYPE_PURSE_CASHBACK_DECREMENT_NO_SECURITY:
		case Service.TYPE_PURSE_DECREMENT_ONLY_NO_SECURITY:
			return;
		}
		throw new IllegalArgumentException("Invalid service code");
	}

	/**
	 * Cash-back data is written in access mode 1, everything else in mode 0.
	 */
	int getAccessMode(final FelicaData data) {
		return (data instanceof PurseCashbackData) ? 1 : 0;
	}
}
