package com.norvafen.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** Opening a phone application in the launcher: the typed .jad path fills the application list. */
public class OpenApplicationTest {

	@Test
	public void typedDescriptorFillsTheListAndAWrongFileShowsItsError() throws Exception {
		MessageDialogs dialogs = MessageDialogs.open();
		Jam.loadResources();
		ControlPanel.settings = new KeyValueFile(File.createTempFile("emulator", ".config").getPath());
		ControlPanel panel = new ControlPanel();
		ControlPanel.instance = panel;
		panel.appPathField.setText("001_com/run/sample/Sample.jad");
		panel.appPathField.postActionEvent();
		assertEquals(1, panel.appList.getModel().getSize());
		assertEquals("Hello", panel.appList.getModel().getElementAt(0));
		assertEquals("sample.HelloMidlet", panel.appClassNames.get(0));

		assertTrue(dialogs.awaitMessages(0).isEmpty());
		assertEquals(-1, panel.loadJad("001_com/run/machine.profile"));
		assertFalse(dialogs.awaitMessages(5000).isEmpty());
		assertTrue(panel.appClassNames.isEmpty());
	}
}
