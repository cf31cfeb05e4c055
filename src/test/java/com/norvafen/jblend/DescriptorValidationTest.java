/*
 * Checks Container2's launch-time validation of a descriptor against one jar built once for the
 * class. setUp writes App.jar with a complete MIDlet manifest and a single app/Main.class entry.
 * validate rewrites the same App.jad from the given lines and returns validateDescriptor's code,
 * so each case drops or alters exactly one entry from a valid set.
 */
package com.norvafen.jblend;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.BeforeClass;
import org.junit.Test;

import com.norvafen.jam.MessageDialogs;

/** The checks a launch runs first: validateDescriptor (codes 1 to 8) and checkJarClasses (9). */
public class DescriptorValidationTest {
	private static Container2 player;
	private static File dir;
	private static File jar;

	/**
	 * Runs once for the class; the static player, directory and jar are shared by both tests,
	 * which only write descriptors beside the jar.
	 */
	@BeforeClass
	public static void setUp() throws IOException {
		MessageDialogs.open();
		player = new Container2();
		dir = Files.createTempDirectory("jad").toFile();
		jar = new File(dir, "App.jar");
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		manifest.getMainAttributes().putValue("MIDlet-Name", "App");
		manifest.getMainAttributes().putValue("MIDlet-Version", "1.0");
		manifest.getMainAttributes().putValue("MIDlet-Vendor", "Me");
		manifest.getMainAttributes().putValue("MIDlet-1", "Main, , app.Main");
		manifest.getMainAttributes().putValue("MicroEdition-Configuration", "CLDC-1.0");
		manifest.getMainAttributes().putValue("MicroEdition-Profile", "MIDP-1.0");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
			out.putNextEntry(new JarEntry("app/Main.class"));
			out.write(new byte[] { 1, 2, 3 });
		}
	}

	private static int validate(String... lines) throws IOException {
		File jad = new File(dir, "App.jad");
		Files.write(jad.toPath(), String.join("\n", lines).getBytes());
		return player.validateDescriptor(jad);
	}

	@Test
	public void eachMissingOrWrongEntryHasItsCode() throws IOException {
		String name = "MIDlet-Name: App", version = "MIDlet-Version: 1.0", vendor = "MIDlet-Vendor: Me";
		// The size is read after setUp closed the jar, so it equals the file length; a size of 1
		// gives code 8 below.
		String url = "MIDlet-Jar-URL: App.jar", size = "MIDlet-Jar-Size: " + jar.length();
		// No file exists at none.jad, which gives code 1.
		assertEquals(1, player.validateDescriptor(new File(dir, "none.jad")));
		// Codes 2 to 6 follow the entries in turn: each case leaves out one of name, version,
		// vendor, jar URL and jar size.
		assertEquals(2, validate(version, vendor, url, size));
		assertEquals(3, validate(name, vendor, url, size));
		assertEquals(4, validate(name, version, url, size));
		assertEquals(5, validate(name, version, vendor, size));
		assertEquals(6, validate(name, version, vendor, url));
		// Code 7 comes from a URL naming Other.jar, which is absent from the directory; a
		// non-numeric size gives 999 rather than 8.
		assertEquals(7, validate(name, version, vendor, "MIDlet-Jar-URL: Other.jar", size));
		assertEquals(8, validate(name, version, vendor, url, "MIDlet-Jar-Size: 1"));
		assertEquals(999, validate(name, version, vendor, url, "MIDlet-Jar-Size: big"));
		assertEquals(0, validate(name, version, vendor, url, size));
	}

	@Test
	public void everyNamedClassMustBeInTheJar() throws IOException {
		File jad = new File(dir, "Classes.jad");
		Files.write(jad.toPath(), ("MIDlet-Name: App\nMIDlet-Version: 1.0\nMIDlet-Vendor: Me\nMIDlet-Jar-URL: App.jar\n"
				+ "MIDlet-Jar-Size: " + jar.length() + "\nMIDlet-1: Main, , app.Main\nMIDlet-2: Gone, , app.Gone\n").getBytes());
		// app.Main is in the jar but app.Gone, named by MIDlet-2, is not, so launch stops with 9.
		assertEquals(9, player.launch(1, jad.getPath(), null));
	}
}
