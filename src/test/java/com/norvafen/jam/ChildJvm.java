package com.norvafen.jam;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.stream.Stream;

/**
 * Runs one of the {@link Scenarios} in its own JVM, as a user starts the programs: in a copy of
 * run as working directory, with a jbmidp.jar there (a manifest pointing at this build's
 * classes), and the JniComm stand-in on the library path of the JVM and of any Jam it starts.
 */
public class ChildJvm {
	public final File workDir;
	public int exitCode;
	public String output = "";

	public ChildJvm() throws IOException {
		workDir = Files.createTempDirectory("jam-run").toFile();
		final Path from = new File("run").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			for (Path path : (Iterable<Path>) files::iterator) {
				Path to = workDir.toPath().resolve(from.relativize(path).toString());
				if (Files.isDirectory(path)) {
					Files.createDirectories(to);
				} else {
					Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		StringBuilder classPath = new StringBuilder();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			classPath.append(new File(entry).toURI()).append(' ');
		}
		manifest.getMainAttributes().put(Attributes.Name.CLASS_PATH, classPath.toString().trim());
		new JarOutputStream(new FileOutputStream(new File(workDir, "jbmidp.jar")), manifest).close();
	}

	/** Runs Scenarios with these arguments and waits at most timeoutSeconds for it to end. */
	public ChildJvm run(int timeoutSeconds, String... args) throws Exception {
		StringBuilder libraryPath = new StringBuilder();
		for (String entry : System.getProperty("java.library.path").split(File.pathSeparator)) {
			libraryPath.append(new File(entry).getAbsolutePath()).append(File.pathSeparator);
		}
		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", new File(workDir, "jbmidp.jar").getPath(),
				"-Djava.library.path=" + libraryPath,
				Scenarios.class.getName()));
		command.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(command).directory(workDir).redirectErrorStream(true);
		builder.environment().put("LD_LIBRARY_PATH", libraryPath.toString());
		final Process process = builder.start();
		final StringBuffer text = new StringBuffer();
		Thread reader = new Thread() {
			public void run() {
				try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
					for (String line = in.readLine(); line != null; line = in.readLine()) {
						text.append(line).append('\n');
					}
				} catch (IOException e) {
				}
			}
		};
		reader.start();
		if (!process.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
			process.descendants().forEach(ProcessHandle::destroyForcibly);
			process.destroyForcibly().waitFor();
		}
		reader.join(5000);
		exitCode = process.exitValue();
		output = text.toString();
		return this;
	}
}
