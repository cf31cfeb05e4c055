/*
 * Checks that ActionDispatcher turns an event's command into a method call on its target. A plain
 * command calls the method of that name. A hyphenated command calls the String method named before
 * the hyphen and passes it the rest.
 */
package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ActionDispatcherTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static void fire(Object target, String command) {
		new ActionDispatcher(target).actionPerformed(new ActionEvent(target, ActionEvent.ACTION_PERFORMED, command));
	}

	@Test
	public void commandWithArgumentCallsTheStringMethodWithEverythingAfterTheFirstHyphen() throws Exception {
		// Menu commands such as "readProjectHistory-2" reach MainWindow this way.
		File dir = folder.newFolder("comp-dir");
		MainWindow window = MainWindowWithoutNatives.create();

		// The path itself contains a hyphen (comp-dir), so getting the whole path back shows that
		// only the first hyphen splits the command.
		fire(window, "setSelectCompPath-" + dir.getPath());

		assertEquals(dir.getPath(), window.getSelectCompPath());
	}

	@Test
	public void plainCommandCallsThePackagePrivateMethodOfTheWindow() {
		PlaylistEditWindow window = new PlaylistEditWindow(null, null);
		try {
			fire(window, "cancel");

			assertTrue(window.isCanceled());
		} finally {
			window.dispose();
		}
	}
}
