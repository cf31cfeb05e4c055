package com.ixvano.dojaemu.ktoolbar;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Test helper: the toolkit started as KToolbar starts it, on a copy of an installation folder,
 * and the New-project job as its window runs it.
 */
final class Toolkit {

	private static final PrintStream out = System.out;

	private static final PrintStream err = System.err;

	private Toolkit() {
	}

	/** Copies the installation folder source to home and makes home the emu.home. */
	static void copyHome(Path source, Path home) throws Exception {
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Path copy = home.resolve(source.relativize(file));
				if (Files.isDirectory(file)) {
					Files.createDirectories(copy);
				} else {
					Files.copy(file, copy);
				}
			}
		}
		System.setProperty("emu.home", home.toString());
	}

	static MainWindow start() {
		KToolbar.main(new String[0]);
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof MainWindow && frame.isVisible()) {
				return (MainWindow) frame;
			}
		}
		throw new AssertionError("no main window");
	}

	/** Closes every window, and gives System.out and System.err back from the toolkit's console. */
	static void closeWindows() {
		for (Frame frame : Frame.getFrames()) {
			frame.dispose();
		}
		System.setOut(out);
		System.setErr(err);
	}

	/** Makes a full-application project of the given name under the window's project home. */
	static void newProject(MainWindow window, String name) throws Exception {
		newProject(window, name, "fullApplRadioButton");
	}

	/** Makes a project of the kind whose NewWindow radio button is named. */
	static void newProject(MainWindow window, String name, String kind) throws Exception {
		NewWindow newWindow = new NewWindow(window);
		MainWindowWithoutNatives.set(window, "nw", newWindow);
		((JTextField) field(newWindow, "projectNameField")).setText(name);
		((JRadioButton) field(newWindow, kind)).setSelected(true);
		((JCheckBox) field(newWindow, "checkBox")).setSelected(false);
		newWindow.make();
	}

	static Object field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** The components of the given type inside container, in the order they are laid out. */
	static <T> List<T> components(Container container, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component c : container.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			} else if (c instanceof Container) {
				found.addAll(components((Container) c, type));
			}
		}
		return found;
	}
}
