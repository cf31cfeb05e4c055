package com.ixvano.dojaemu.ktoolbar.makejavadoc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AssortOptionsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void savedSettingsBecomeJavadocArguments() throws Exception {
		String file = new File(folder.getRoot(), "javadoc.properties").getPath();
		AssortOptions options = new AssortOptions(file);
		options.setOptionValue("srcdir", "src");
		options.setOptionValue("d", "doc");
		options.setOptionValue("level", "private");
		options.setOptionValue("windowtitle", "App");
		options.setOptionValue("packagenames", "a.b, c.d");
		options.setOptionValue("author", "");
		options.setOptionValue("encoding", "UTF-8");
		assertEquals(true, options.save());

		AssortOptions loaded = new AssortOptions(file);
		assertEquals("private", loaded.getOptionValue("level"));
		// Options the window passes itself are not repeated among the user options.
		assertEquals(Arrays.asList(new String[] {"-author", "-encoding", "UTF-8"}), loaded.getCommandOptions(null));
		assertArrayEquals(new String[] {"a.b", "c.d"}, loaded.getPackages());
	}

	@Test
	public void sourceFilesAreFoundInSubdirectories() throws Exception {
		folder.newFolder("src", "a");
		folder.newFile("src/a/A.java");
		folder.newFile("src/a/notes.txt");
		folder.newFile("src/B.java");

		Vector files = new AssortOptions(new File(folder.getRoot(), "none").getPath()).getFileList(new File(folder.getRoot(), "src").getPath());

		assertEquals(2, files.size());
		assertEquals(new File(folder.getRoot(), "src/B.java").getPath(), files.get(0));
		assertEquals(new File(folder.getRoot(), "src/a/A.java").getPath(), files.get(1));
	}
}
