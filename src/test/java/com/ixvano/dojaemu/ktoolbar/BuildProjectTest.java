/*
 * Runs BuildProject on projects made under one shared window and checks what each build produces.
 * It covers a full application of either superclass, sources made from every template, stub
 * generation, a combined full and mini project built twice with deploy on, and a build stopped by
 * a truncated component jar. Every project of every test goes into the same apps folder, so
 * project names must differ across tests. build() calls BuildProject.run on the test thread and
 * returns the path where the jar is expected.
 */
package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static com.ixvano.dojaemu.ktoolbar.Toolkit.field;

import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Random;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Build job on a project made by the New-project job, run by BuildProject as MainWindow.build()
 * joins it, with the javac, jar, boot class path and starconv.jar of the built emu.home.
 */
public class BuildProjectTest {

	/**
	 * A ClassRule, so the copied home and the apps folder last as long as the shared window.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	private static MainWindow window;

	/**
	 * One toolkit for the class: Resource keeps the emu.home paths of its first use.
	 */
	@BeforeClass
	public static void startToolkit() throws Exception {
		Toolkit.copyHome(Paths.get("target/emuhome"), folder.newFolder("emuhome").toPath());
		window = Toolkit.start();
		// All projects of all tests are made under this one apps folder.
		window.setProjectHome(folder.newFolder("apps").getPath());
	}

	@AfterClass
	public static void closeWindows() {
		// Closes the shared window once the last test has run.
		Toolkit.closeWindows();
	}

	@Test
	public void buildOfANewFullAppOfEitherKindWithAConcatenationMakesTheJarAndWritesItsSizeAndClassToTheJam()
			throws Exception {
		// Each kind gives the project and class name, the superclass, and the signature of the
		// start method that the source declares.
		String[][] kinds = {
				{"Hello", "com.zalbelix.StarApplication", "started(int launchedFrom)"},
				{"Ticks", "com.ixvano.ui.IApplication", "start()"}};
		for (String[] kind : kinds) {
			Toolkit.newProject(window, kind[0]);
			// Each source concatenates a string with an int field, so the build has to compile
			// that against its boot class path.
			Files.write(Paths.get(window.getProjectPath(kind[0]), "src", kind[0] + ".java"), Arrays.asList(
					"public class " + kind[0] + " extends " + kind[1] + " {",
					"	int n;",
					"	public void " + kind[2] + " {",
					"		String ticks = \"ticks \" + n;",
					"	}",
					"}"), StandardCharsets.US_ASCII);

			File jar = build(kind[0]);
			try (JarFile built = new JarFile(jar)) {
				assertNotNull(built.getEntry(kind[0] + ".class"));
				// The manifest of the built jar must mark it as not preverified.
				assertEquals("false", built.getManifest().getMainAttributes().getValue("preverified"));
			}
			ADF adf = new ADF(new File(window.getJamPath(kind[0])));
			// After the build, the JAM's AppSize must equal the jar's byte length and its AppClass
			// must equal the class name.
			assertEquals(String.valueOf(jar.length()), adf.getProperty("AppSize"));
			assertEquals(kind[0], adf.getProperty("AppClass"));
		}
	}

	@Test
	public void sourceMadeFromEachTemplateWithEveryListenerBuilds() throws Exception {
		// Templates 0 to 3 are indexes into the superclass box, and each gets its own project,
		// Made0 to Made3.
		for (int template = 0; template < 4; template++) {
			String name = "Made" + template;
			Toolkit.newProject(window, name);
			StarMakeSourceWindow maker = new StarMakeSourceWindow(window, name);
			// The maker is put into the window's smsw field before make() runs.
			MainWindowWithoutNatives.set(window, "smsw", maker);
			((JTextField) field(maker, "sourceNameField")).setText(name);
			((JComboBox) field(maker, "superClassBox")).setSelectedIndex(template);
			// Every listener box is ticked, so the source that is made covers all the listeners
			// the template offers.
			for (JCheckBox box : (JCheckBox[]) field(maker, "listenerBoxes")) {
				box.setSelected(true);
			}
			maker.make();

			try (JarFile built = new JarFile(build(name))) {
				assertNotNull(name, built.getEntry(name + ".class"));
			}
		}
	}

	@Test
	public void componentStubGetsAKeywordThatFollowsAPlainBraceOnItsLine() throws Exception {
		File template = folder.newFile("Stub.txt");
		// A one-line template in which a placeholder follows a plain brace on the same line; both
		// placeholders must be replaced.
		Files.write(template.toPath(), Arrays.asList("	public {CLASSNAME}() { super(\"{COMP_NAME}\"); }"));
		File stub = new File(folder.getRoot(), "Stub.java");
		Hashtable<String, String> rep = new Hashtable<>();
		rep.put(CreateStubFile.SYMBOL_CLASS, "Stub");
		rep.put(CreateStubFile.SYMBOL_CR_COMP, "Menu");
		new CreateStubFile(template, stub, rep).makeStubFile();
		// The output line must end in CRLF, whatever the platform.
		assertEquals("	public Stub() { super(\"Menu\"); }\r\n", new String(Files.readAllBytes(stub.toPath())));
	}

	@Test
	public void combinedProjectBuildsTwiceAndEveryProjectKeepsItsOwnSetting() throws Exception {
		// Each part gives the project name and the New-project radio button that picks its kind.
		String[][] parts = {{"Whole", "fullApplRadioButton"}, {"Part", "miniApplRadioButton"}};
		for (String[] part : parts) {
			Toolkit.newProject(window, part[0], part[1]);
			Files.write(Paths.get(window.getProjectPath(part[0]), "src", part[0] + ".java"), Arrays.asList(
					"// @info " + part[0],
					"public class " + part[0] + " extends com.ixvano.ui.IApplication {",
					"	public void start() {",
					"	}",
					"}"), StandardCharsets.US_ASCII);
		}
		// Runs on another thread because the New-project job for a combined project waits on the
		// SelectProjectWindow, which the loop below fills in.
		Thread make = new Thread(() -> {
			try {
				Toolkit.newProject(window, "Both", "minifullApplRadioButton");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		make.start();
		// Every 100 ms while the maker thread is alive, any visible select window is given Whole
		// and Part and then confirmed.
		while (make.isAlive()) {
			for (Window shown : Window.getWindows()) {
				if (shown instanceof SelectProjectWindow && shown.isVisible()) {
					SelectProjectWindow select = (SelectProjectWindow) shown;
					select.setFullApplProjectNameField("Whole");
					select.setMiniApplProjectNameField("Part");
					select.set();
				}
			}
			make.join(100);
		}

		// Deploy with build on: the combined jar is copied to the deploy folder.
		File deployed = folder.newFolder("deployed");
		window.getProjectSetting().setProperty("simultaneousWithBuild", "true");
		window.getProjectSetting().setProperty("placeOfJar", deployed.getPath());
		// The setting is saved before the builds, so both keys are on file when BuildProject runs.
		window.saveProjectSetting(window.getProjectSetting());
		// Building twice and deleting both copies each time shows that the second build makes the
		// jar again and deploys it again.
		for (int time = 0; time < 2; time++) {
			File jar = build("Both");
			assertTrue(jar.delete());
			assertTrue(new File(deployed, "Both.jar").delete());
		}
		// The combined project must keep a relative path to the full part's JAM.
		Setting both = new Setting(new File(window.getProjectSettingPath("Both")));
		assertEquals(".." + File.separator + "Whole" + File.separator + "bin" + File.separator + "Whole.jam",
				both.getProperty("FullApp"));
		// The parts must not take on the combined project's FullApp, and each keeps its own @info
		// text, such as Whole, as projectInfo.
		for (String[] part : parts) {
			Setting own = new Setting(new File(window.getProjectSettingPath(part[0])));
			assertEquals("", own.getProperty("FullApp"));
			assertEquals(part[0], own.getProperty("projectInfo").trim());
		}
	}

	@Test
	public void buildStopsWhenAComponentJarInTheListIsCutShort() throws Exception {
		Toolkit.newProject(window, "Cut");
		// Writes a jar with one 4096-byte entry of seeded random bytes, which barely compress, so
		// cutting the file in half ends it inside the entry data.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (JarOutputStream jar = new JarOutputStream(bytes)) {
			jar.putNextEntry(new ZipEntry("Lib.class"));
			byte[] data = new byte[4096];
			new Random(1).nextBytes(data);
			jar.write(data);
		}
		File cut = folder.newFile("cut.jar");
		Files.write(cut.toPath(), Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2));
		// The component list names the cut jar, and the build must fail on it.
		Files.write(Paths.get(window.getProjectPath("Cut"), "component.list"),
				Arrays.asList("false", cut.getPath() + " 1"), StandardCharsets.US_ASCII);

		BuildException stopped = assertThrows(BuildException.class, () -> build("Cut"));
		// The failure message must be the temporary-file error text from Resource.
		assertEquals(Resource.getString("MAKE_TMP_FILE_ERR"), stopped.getMessage());
	}

	private File build(String name) throws Exception {
		// Builds the named project's JAM with the class path that Environment gives for that
		// project; the jar path returned is not checked for existence here.
		new BuildProject(new File(window.getJamPath(name)),
				Environment.getClasspath(window.getProjectPath(name)), 0, window).run();
		return new File(window.getProjectPath(name), "bin" + File.separator + name + ".jar");
	}
}
