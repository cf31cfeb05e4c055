/*
 * Checks that, in the hierarchy view of the FeliCa chip viewer, a right mouse press on a system
 * node opens a popup menu. The test writes a minimal chip file and opens the viewer on the event
 * thread. It finds the tree and dispatches an enter and a right press at the first row below the
 * root. It then reads the menu selection path. Frames are disposed after each test.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ixvano.dojaemu.ktoolbar.MainWindow;

public class FaverChipViewHierarchyTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeWindows() {
		for (Frame frame : Frame.getFrames()) {
			frame.dispose();
		}
	}

	@Test
	public void rightPressOnASystemNodeOpensTheNodeMenu() throws Exception {
		// Version 2.0 contractor chip: 1024 data blocks of 16 bytes, then 6 management bytes per
		// block. Block 0 is the common-area system block of system code 1234.
		byte[] chip = new byte[22528];
		// Bytes 0 and 1 hold the system code 1234 that the tree is expected to show.
		chip[0] = 0x12;
		chip[1] = 0x34;
		// Offset 16384 is the first management byte of block 0, right after the 1024 × 16 data
		// bytes; the file size 22528 is 16384 + 1024 × 6.
		chip[16384] = 3;
		File file = folder.newFile("test.fc");
		Files.write(file.toPath(), chip);
		// Set directly because this test starts no main window.
		MainWindow.titlebarIconImage = new ImageIcon();

		MenuElement[][] shown = new MenuElement[1][];
		// All Swing work and the menu read run in one task on the event thread; the array carries
		// the path out of it.
		SwingUtilities.invokeAndWait(() -> {
			FaverChipViewBase viewer;
			try {
				viewer = FaverChipViewerWindow.getFaverChipWindow(null, file, 0, 1, FaverChipViewerWindow.MODE_HIERARCHY);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			viewer.setVisible(true);
			JTree tree = find(viewer, JTree.class);
			// Row 1, under the root row, must be the system node shown by its code.
			assertEquals("1234", tree.getPathForRow(1).getLastPathComponent().toString());
			Rectangle row = tree.getRowBounds(1);
			// The enter event comes before the press; both point one pixel inside row 1.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_ENTERED, 0, 0, row.x + 1, row.y + 1, 0, false));
			// The popupTrigger flag and button 3 mark this press as a right press.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
					row.x + 1, row.y + 1, 1, true, MouseEvent.BUTTON3));
			shown[0] = MenuSelectionManager.defaultManager().getSelectedPath();
		});
		// A path of length one holding a JPopupMenu means the menu is open with no item selected.
		assertEquals(1, shown[0].length);
		assertTrue(shown[0][0] instanceof JPopupMenu);
	}

	/**
	 * Depth-first search that returns the first component of the type, or null when there is none.
	 */
	private static <T> T find(Container container, Class<T> type) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				return type.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
