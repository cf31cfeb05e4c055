package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Frame;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Build job on a project made by the New-project job, run by BuildProject as MainWindow.build()
 * joins it, with the javac, jar, boot class path and starconv.jar of the built emu.home.
 */
public class BuildProjectTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final PrintStream out = System.out;

	private final PrintStream err = System.err;

	@After
	public void closeWindows() {
		for (Frame frame : Frame.getFrames()) {
			frame.dispose();
		}
		System.setOut(out);
		System.setErr(err);
	}

	@Test
	public void buildOfANewFullAppMakesTheJarAndWritesItsSizeAndClassToTheJam() throws Exception {
		Path source = Paths.get("target/emuhome");
		Path home = folder.newFolder("emuhome").toPath();
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				if (!Files.isDirectory(file)) {
					Files.createDirectories(home.resolve(source.relativize(file)).getParent());
					Files.copy(file, home.resolve(source.relativize(file)));
				}
			}
		}
		System.setProperty("emu.home", home.toString());
		KToolbar.main(new String[0]);
		MainWindow window = null;
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof MainWindow && frame.isVisible()) {
				window = (MainWindow) frame;
			}
		}
		window.setProjectHome(folder.newFolder("apps").getPath());

		NewWindow newWindow = new NewWindow(window);
		MainWindowWithoutNatives.set(window, "nw", newWindow);
		((JTextField) field(newWindow, "projectNameField")).setText("Hello");
		((JCheckBox) field(newWindow, "checkBox")).setSelected(false);
		newWindow.make();
		Files.write(Paths.get(window.getProjectPath("Hello"), "src", "Hello.java"), Arrays.asList(
				"import com.zalbelix.StarApplication;",
				"public class Hello extends StarApplication {",
				"	public void started(int launchedFrom) {",
				"	}",
				"}"), StandardCharsets.US_ASCII);

		new BuildProject(new File(window.getJamPath("Hello")),
				Environment.getClasspath(window.getProjectPath("Hello")), 0, window).run();

		File jar = new File(window.getProjectPath("Hello"), "bin" + File.separator + "Hello.jar");
		try (JarFile built = new JarFile(jar)) {
			assertNotNull(built.getEntry("Hello.class"));
			assertEquals("false", built.getManifest().getMainAttributes().getValue("preverified"));
		}
		ADF adf = new ADF(new File(window.getJamPath("Hello")));
		assertEquals(String.valueOf(jar.length()), adf.getProperty("AppSize"));
		assertEquals("Hello", adf.getProperty("AppClass"));
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
