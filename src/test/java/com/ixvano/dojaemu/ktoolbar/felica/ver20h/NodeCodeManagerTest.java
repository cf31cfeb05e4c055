package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NodeCodeManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void changedServiceCodeKeepsItsRecordWhenAnotherDividedSystemHasTheOldCode() throws Exception {
		// The shipped chip with divided systems 2 (AAAA, blocks 8-15) and 3 (BBBB, blocks 16-23),
		// each holding service 00001008, its PIN 00001028, the PIN's record and the service's record.
		byte[] chip = Files.readAllBytes(Paths.get("src/main/emuhome/lib/external.fc"));
		for (int s = 2; s <= 3; s++) {
			int p = 8 * s - 8;
			block(chip, p, "", String.format("01%02X", s));
			block(chip, p + 1, "", String.format("02%02X", s));
			block(chip, p + 2, s == 2 ? "AAAA" : "BBBB", String.format("03%02X", s));
			block(chip, p + 3, "0000000000000000FFFE0010000C", "04");
			block(chip, p + 4, "000010080000000000000001", "05");
			block(chip, p + 5, "000010280000000000000001", "05");
			block(chip, p + 6, "", "060000102800");
			block(chip, p + 7, "", "060000100001");
		}
		File file = folder.newFile("divided.fc");
		Files.write(file.toPath(), chip);
		// The contractor hierarchy view's chip (what FaverChipFactory makes for ver20 with initiator kind 0).
		FaverChipNodeCon fcn = new FaverChipNodeCon();
		fcn.create(file);
		NodeCodeService service = (NodeCodeService)fcn.getNodeCodeByPath(new Object[] {"card", "AAAA", "00000000", "00001008"});
		Object record = service.getChildren().get(0);

		// The editor's steps for a changed service code: no other service of system AAAA has
		// 00001008, so the record stays the service's own instead of being copied to a new block.
		service.setNodeCode("00001048");
		fcn.changeNodeCode(service, "00001008");
		fcn.changePINNode(service);
		fcn.removeNode(service, "00001008");
		assertSame(record, service.getChildren().get(0));
	}

	/** Writes the hex strings over the start of a block's 16 data and 6 management bytes. */
	private static void block(byte[] chip, int position, String data, String info) {
		for (int i = 0; i < data.length() / 2; i++) {
			chip[position * 16 + i] = (byte)Integer.parseInt(data.substring(i * 2, i * 2 + 2), 16);
		}
		for (int i = 0; i < info.length() / 2; i++) {
			chip[16384 + position * 6 + i] = (byte)Integer.parseInt(info.substring(i * 2, i * 2 + 2), 16);
		}
	}
}
