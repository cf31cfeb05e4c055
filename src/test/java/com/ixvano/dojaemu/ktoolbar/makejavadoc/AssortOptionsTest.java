/*
 * Checks that javadoc settings written by one AssortOptions and read back by a second one, through
 * the same properties file in a temporary folder, come out as the saved level, the extra
 * command-line options and the split package list.
 */
package com.ixvano.dojaemu.ktoolbar.makejavadoc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AssortOptionsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedSettingsBecomeJavadocArguments() throws Exception {
		// The file does not exist yet, so the second instance can only pass by reading what the
		// first one saved.
		String file = new File(folder.getRoot(), "javadoc.properties").getPath();
		AssortOptions options = new AssortOptions(file);
		options.setOptionValue("srcdir", "src");
		options.setOptionValue("d", "doc");
		options.setOptionValue("level", "private");
		options.setOptionValue("windowtitle", "App");
		options.setOptionValue("packagenames", "a.b, c.d");
		// An empty value is expected to become a bare flag, "-author" with no argument after it,
		// as the expected option list shows.
		options.setOptionValue("author", "");
		options.setOptionValue("encoding", "UTF-8");
		assertEquals(true, options.save());

		AssortOptions loaded = new AssortOptions(file);
		assertEquals("private", loaded.getOptionValue("level"));
		// Options the window passes itself are not repeated among the user options.
		assertEquals(Arrays.asList(new String[] {"-author", "-encoding", "UTF-8"}), loaded.getCommandOptions(null));
		// The list "a.b, c.d" is expected to be split at the comma with the blank trimmed.
		assertArrayEquals(new String[] {"a.b", "c.d"}, loaded.getPackages());
	}
}
