/*
 * Runs PNGFormat.main on a freshly written 3x2 RGB PNG and checks its printed chunk dump: the path
 * header, each chunk with its offset and length, and the IHDR fields. It also checks for a CRC
 * error once one header byte is flipped. dump swaps System.out for a buffer and restores it in
 * finally.
 */
package com.norvafen.png;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;

/** The PNG tool: java com.norvafen.png.PNGFormat file.png */
public class PNGFormatTest {

	private static String dump(File png) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			PNGFormat.main(new String[] { png.getPath() });
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	private static File image() throws Exception {
		File png = File.createTempFile("tool", ".png");
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		return png;
	}

	@Test
	public void printsEachChunkAndTheHeaderDetails() throws Exception {
		File png = image();
		String text = dump(png);
		assertTrue(text, text.startsWith(png.getPath() + "//"));
		// IHDR starts at offset 8, right after the 8-byte signature, and its data is always 13
		// bytes.
		assertTrue(text, text.contains("[0x00000008] IHDR .....(13 bytes)"));
		assertTrue(text, text.contains(" Width: 3 Height: 2"));
		assertTrue(text, text.contains(" Bit Depth:          8"));
		assertTrue(text, text.contains(" IDAT ....."));
		assertTrue(text, text.contains(" IEND .....(0 bytes)"));
		assertFalse(text, text.contains("CRC error"));
	}

	@Test
	public void aDamagedChunkFailsItsCrcCheck() throws Exception {
		File png = image();
		byte[] bytes = Files.readAllBytes(png.toPath());
		// byte 16 is the first byte of the IHDR width
		bytes[16] ^= 1;
		Files.write(png.toPath(), bytes);
		assertTrue(dump(png).contains("  CRC error.... "));
	}

	@Test
	public void anythingButOneArgumentPrintsNothing() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// With no argument main prints nothing at all, not even a usage line.
			PNGFormat.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		assertEquals("", out.toString());
	}
}
