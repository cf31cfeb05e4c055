/*
 * Builds raw ApplicationDataTransferPacket21 bytes and checks how parseMessages turns them into
 * typed messages against a DeviceList. packet prepends five zero bytes and concatenates messages
 * made by message. devices maps CHIP to a FeliCaChipWrapper and OTHER to a plain Object, so a
 * device ID can be known, unknown or of the wrong kind.
 */
package com.zalbelix.device.felica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class AdhocPacketTest {

	private static final int CHIP = 0x10;
	private static final int OTHER = 0x20;

	@Test
	public void warningCommandFinishedIsParsed() throws Exception {
		ApplicationDataTransferPacket21 packet = packet(message(0x0001, 0), message(0x0101, CHIP, 6, 1),
				message(0x0000, 0));
		packet.parseMessages(devices());
		assertEquals(3, packet.messages.size());
		assertTrue(packet.messages.elementAt(0) instanceof WarningMessage);
		assertTrue(packet.messages.elementAt(1) instanceof FeliCaCommandMessage);
	}

	@Test
	public void malformedPacketsAreRefusedWithTheirCode() {
		// 0x1234 is not in the device list, so the code is 67 and the exception's data holds the
		// two ID bytes.
		PacketFormatErrorException unknown = fault(packet(message(0x0101, 0x1234), message(0x0000, 0)));
		assertEquals(67, unknown.code);
		assertArrayEquals(new byte[] { 0x12, 0x34 }, unknown.data);
		// OTHER is listed but is not a chip wrapper, giving 68; a 0x0000 message that is not last,
		// or none at all, gives 70.
		assertEquals(68, fault(packet(message(0x0101, OTHER), message(0x0000, 0))).code);
		assertEquals(70, fault(packet(message(0x0000, 0), message(0x0101, CHIP))).code);
		assertEquals(70, fault(packet(message(0x0101, CHIP))).code);
	}

	private static PacketFormatErrorException fault(ApplicationDataTransferPacket21 packet) {
		try {
			packet.parseMessages(devices());
		} catch (PacketFormatErrorException e) {
			// A refused packet leaves messages null rather than partly filled.
			assertEquals(null, packet.messages);
			return e;
		}
		throw new AssertionError("packet accepted");
	}

	private static DeviceList devices() {
		DeviceList devices = new DeviceList();
		devices.put(new Integer(CHIP), new FeliCaChipWrapper());
		devices.put(new Integer(OTHER), new Object());
		return devices;
	}

	private static ApplicationDataTransferPacket21 packet(byte[]... messages) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[5], 0, 5);
		for (byte[] message : messages) {
			out.write(message, 0, message.length);
		}
		ApplicationDataTransferPacket21 packet = new ApplicationDataTransferPacket21();
		packet.data = out.toByteArray();
		packet.size = packet.data.length;
		return packet;
	}

	/** Header: extension, device ID (2), type, payload length (2); the ID joins extension and type. */
	private static byte[] message(int id, int deviceID, int... payload) {
		// For example message(0x0101, CHIP, 6, 1) gives 01 00 10 01 00 02 06 01; only the low
		// length byte is written, so payloads stay under 256 bytes.
		byte[] bytes = new byte[6 + payload.length];
		bytes[0] = (byte) (id >> 8);
		bytes[1] = (byte) (deviceID >> 8);
		bytes[2] = (byte) deviceID;
		bytes[3] = (byte) id;
		bytes[5] = (byte) payload.length;
		for (int i = 0; i < payload.length; i++) {
			bytes[6 + i] = (byte) payload[i];
		}
		return bytes;
	}
}
