package com.zalbelix.device.felica;

import java.util.Vector;

/**
 * An ad-hoc packet: a 5-byte header, then its messages, size bytes in all from offset.
 */
class Packet
{
	byte[] data;
	int offset;
	int size;
	byte subProtocolType;
	Vector<Message> messages;
	/** Major version in the high byte, minor in the low byte. */
	private int version;

	Packet (final int version, final byte subProtocolType)
	{
		this.version = version;
		this.subProtocolType = subProtocolType;
	}

	Packet (final Packet packet)
	{
		this.data = packet.data;
		this.offset = packet.offset;
		this.size = packet.size;
		this.subProtocolType = packet.subProtocolType;
		this.messages = packet.messages;
		this.version = packet.version;
	}
}
