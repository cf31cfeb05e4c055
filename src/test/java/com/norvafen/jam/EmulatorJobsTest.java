/*
 * Each test starts a fresh ChildJvm, runs one named scenario there with a 120-second limit, and
 * checks its output and exit code. assertPasses needs both the pass text in the output and exit
 * code 0, and passes the output as the failure message so a failing run shows what the child
 * printed.
 */
package com.norvafen.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The launcher and the emulator together, one test per job, each in its own JVM through
 * {@link Scenarios}.
 */
public class EmulatorJobsTest {

	private static void assertPasses(String scenario) throws Exception {
		ChildJvm child = new ChildJvm().run(120, scenario);
		assertTrue(child.output, child.output.contains("SCENARIO PASSED"));
		assertEquals(child.output, 0, child.exitCode);
	}

	@Test
	public void runPauseContinueAndStopFollowTheEmulator() throws Exception {
		assertPasses("run");
	}

	@Test
	public void telephonyEventsReachTheEmulatorAndResultsTheEngine() throws Exception {
		assertPasses("telephony");
	}

	@Test
	public void deviceControlIsValidatedAndShownInTheStatusHeader() throws Exception {
		assertPasses("deviceControl");
	}

	@Test
	public void phoneDesignIsSavedAndTheEmulatorShowsItsScreenAndKeys() throws Exception {
		assertPasses("phoneDesign");
	}

	@Test
	public void ringerFromTheEmulatorOpensAndClosesInTheLauncher() throws Exception {
		assertPasses("ringer");
	}

	@Test
	public void keysReachThePlayerAndJamReconnects() throws Exception {
		assertPasses("keys");
	}

	@Test
	public void exitSavesTheConfigAndEndsTheEmulator() throws Exception {
		// The exit scenario is judged from outside rather than by the pass text.
		ChildJvm child = new ChildJvm().run(120, "exit");
		assertEquals(child.output, 0, child.exitCode);
		// The child prints the emulator's process id, so that its end can be checked after the
		// child has exited.
		Matcher pid = Pattern.compile("JAM PID (\\d+)").matcher(child.output);
		assertTrue(child.output, pid.find());
		Thread.sleep(1000);
		// After a second's grace the process must be gone, and an id no longer known counts as not
		// alive.
		assertFalse(ProcessHandle.of(Long.parseLong(pid.group(1))).map(ProcessHandle::isAlive).orElse(false));
		// The config is read from the child's working directory, where the width 640 is expected
		// to have been saved.
		KeyValueFile config = new KeyValueFile(new File(child.workDir, "emulator.config").getPath());
		assertEquals("640", config.get("ControlPanel_WIDTH"));
	}
}
