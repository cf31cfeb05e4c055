/*
 * Event for a received ad-hoc request, holding the request's parameter table and the
 * AdhocDataTransfer used to answer it.
 */
package com.zalbelix;

import com.zalbelix.device.felica.AdhocDataTransfer;

import java.util.Hashtable;

public class FelicaAdhocEvent extends StarEventObject {

	private Hashtable receivedParameter;
	private AdhocDataTransfer adhocDataTransfer;

	public FelicaAdhocEvent(Hashtable param,
			AdhocDataTransfer adt) {
		super(STAR_FELICA_ADHOC_REQUEST_RECEIVED);

		// An empty table is stored as null, so callers need to check only for null.
		if (param == null || param.size() == 0) {
			this.receivedParameter = null;
		} else {
			receivedParameter = param;
		}
		this.adhocDataTransfer = adt;
	}

	public Hashtable getReceivedParameter() {
		return receivedParameter;
	}

	public AdhocDataTransfer getAdhocDataTransfer() {
		return adhocDataTransfer;
	}

}
