/*
 * Opens CodeReaderWindow on an empty code file and checks that its editor pane holds no anchor
 * tag, so no application entry is listed.
 */
package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertFalse;

import javax.swing.JEditorPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CodeReaderWindowTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void emptyCodeFileOpensAWindowListingNoApplication() throws Exception {
		CodeReaderWindow window = new CodeReaderWindow(MainWindowWithoutNatives.create(),
				folder.newFile("empty.dat").getPath());
		assertFalse(((JEditorPane) Toolkit.field(window, "editorPane")).getText().contains("<a"));
		window.dispose();
	}
}
