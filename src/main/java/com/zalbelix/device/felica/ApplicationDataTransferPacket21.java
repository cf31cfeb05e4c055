/*
 * Parses and checks the messages of one packet kind. parseMessages() walks the payload from five
 * bytes past the packet offset, building one Message at a time and advancing by its size. For each
 * message it checks the device ID against the DeviceList, wraps the message in the subclass its
 * message ID calls for, and checks its format. After the loop it checks the message order, then
 * each message's data. Any failed check clears messages and throws PacketFormatErrorException with
 * a code of its own.
 */
package com.zalbelix.device.felica;

import java.util.Vector;

class ApplicationDataTransferPacket21 extends Packet {
	static final int MID_FINISHED = 0x0000;

	static final int MID_WARNING = 0x0001;

	static final int MID_FELICA_COMMAND = 0x0101;

	private static final int ORDER_FIRST = 0;
	private static final int ORDER_FINISHED_WAIT = 1;
	private static final int ORDER_COMPLETE = 2;
	private static final int ORDER_ERROR = 3;

	ApplicationDataTransferPacket21() {
		super(0x0201, (byte) 0x04);

	}

	ApplicationDataTransferPacket21(Packet packet) {
		super(packet);

	}

	public void parseMessages(DeviceList deviceList)
			throws PacketFormatErrorException {
		Message message = null;
		int offset = this.offset + 5;
		boolean wrongType = false;

		messages = new Vector<Message>();
		while (offset < this.offset + size) {
			message = new Message(data, offset, size);
			// Device ID 0 needs no list entry; any other ID must be in deviceList. The error
			// carries the ID big-endian, so 0x0102 becomes {0x01, 0x02}.
			if ((message.getDeviceID() != 0)
					&& deviceList.getByID(message.getDeviceID()) == null) {
				byte[] data = new byte[2];
				data[0] = (byte) ((message.getDeviceID() & 0xff00) >> 8);
				data[1] = (byte) (message.getDeviceID() & 0x00ff);
				messages = null;
				throw new PacketFormatErrorException((byte) 67, data);
			}
			// FINISHED and WARNING must carry device ID 0, and a FeliCa command must target a
			// FeliCaChipWrapper; any other message ID counts as the wrong type.
			switch (message.getID()) {
				case MID_FINISHED:
					if (message.getDeviceID() != 0) {
						wrongType = true;
					}
					break;
				case MID_WARNING:
					if (message.getDeviceID() == 0) {
						message = new WarningMessage(message);
					} else {
						wrongType = true;
					}
					break;
				case MID_FELICA_COMMAND:
					if (deviceList.getByID(message.getDeviceID()) instanceof FeliCaChipWrapper) {
						message = new FeliCaCommandMessage(message);
					} else {
						wrongType = true;
					}
					break;
				default:
					wrongType = true;
					break;
			}
			if (wrongType) {
				// The wrong-type error carries the extension, the sub-protocol type, the message
				// type and the big-endian device ID.
				byte[] data = new byte[5];
				data[0] = message.getExtension();
				data[1] = subProtocolType;
				data[2] = message.getType();
				data[3] = (byte) ((message.getDeviceID() & 0xff00) >> 8);
				data[4] = (byte) (message.getDeviceID() & 0x00ff);
				messages = null;
				throw new PacketFormatErrorException((byte) 68, data);
			}
			if (!message.validateFormat()) {
				messages = null;
				throw new PacketFormatErrorException((byte) 69, null);
			}
			messages.addElement(message);
			offset += message.getSize();
		}

		if (!validateMessageOrder()) {
			messages = null;
			throw new PacketFormatErrorException((byte) 70, null);
		}

		for (int i = 0; i < messages.size(); i++) {
			if (!messages.elementAt(i).validateData()) {
				messages = null;
				throw new PacketFormatErrorException((byte) 71, null);
			}
		}
	}

	/**
	 * Leading warnings are allowed, then a message other than FINISHED, then anything up to one
	 * closing FINISHED. For example WARNING, COMMAND, COMMAND, FINISHED passes, while an empty
	 * list, FINISHED before any other non-warning message, a list with no FINISHED, or anything
	 * after FINISHED fails.
	 */
	private boolean validateMessageOrder() {
		Message message = null;
		int order = ORDER_FIRST;

		for (int i = 0; i < messages.size(); i++) {
			message = messages.elementAt(i);
			switch (order) {
				case ORDER_FIRST:
					switch (message.getID()) {
						case MID_FINISHED:
							order = ORDER_ERROR;
							break;
						case MID_WARNING:
							break;
						default:
							order = ORDER_FINISHED_WAIT;
							break;
					}
					break;
				case ORDER_FINISHED_WAIT:
					if (message.getID() == MID_FINISHED) {
						order = ORDER_COMPLETE;
					}
					break;
				case ORDER_COMPLETE:
					order = ORDER_ERROR;
					break;
				default:
					break;
			}
			// ORDER_ERROR is the only state past ORDER_COMPLETE and is never left, so the scan
			// stops at the first error.
			if (order > ORDER_COMPLETE) {
				break;
			}
		}
		return (order == ORDER_COMPLETE) ? true : false;
	}
}
