/*
 * Checks the comma-separated line format of Command and the link behaviour of CommandServer and
 * CommandClient over real local sockets. In the server test the socket plays the other end by
 * hand, leaving one command unacked to see it resent, and the client test only reads the first
 * line the client sends.
 */
package com.norvafen.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** The line protocol between launcher and emulator, as ConnectionBase has it. */
public class LinkProtocolTest {

	@Test
	public void lineFormatIsTypeSequenceAndQuotedArguments() {
		Command command = new Command("114,3,\"a\",\"b c\"");
		assertEquals(114, command.getCommandType());
		assertEquals(3, command.getSequenceId());
		assertArrayEquals(new String[] { "a", "b c" }, command.getArgs());
		assertEquals("114,3,\"a\",\"b c\"", new Command(114, 3, command.getArgs()).serialize());
		// A line with no sequence field gives sequence -1.
		assertEquals(-1, new Command("garbage").getSequenceId());
	}

	@Test
	public void commandsAreAckedAndUnackedOnesAreResent() throws Exception {
		// Port 0 lets the system choose a free port, which is read back with getLocalPort.
		ServerSocket port = new ServerSocket(0);
		CommandServer server = new CommandServer(port);
		Thread thread = new Thread(server);
		thread.setDaemon(true);
		thread.start();
		try (Socket socket = new Socket("localhost", port.getLocalPort())) {
			socket.setSoTimeout(5000);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
			out.println("5,7");
			// The ack is type 1 carrying the sequence of the line it answers.
			assertEquals("1,7", in.readLine());
			// sendCommand is called only once the server reports the link as connected.
			while (!server.isConnected()) {
				Thread.sleep(10);
			}
			int sequence = server.sendCommand(23, new String[] { "x" });
			String line = in.readLine();
			assertEquals("23," + sequence + ",\"x\"", line);
			long sent = System.currentTimeMillis();
			// No ack was sent, so the same line is expected again, no sooner than 400 ms after the
			// first one arrived.
			assertEquals(line, in.readLine());
			assertTrue(System.currentTimeMillis() - sent >= 400);
			out.println("1," + sequence);
			// This gives the server time to handle the ack, after which the sequence is expected
			// to be free again.
			Thread.sleep(1000);
			assertTrue(server.isIdAvailable(sequence));
		}
	}

	@Test
	public void theEmulatorSidePingsWhenTheLinkIsQuiet() throws Exception {
		try (ServerSocket port = new ServerSocket(0)) {
			new Thread() {
				public void run() {
					try {
						// The client is built on another thread so that the test thread can accept
						// its connection.
						new CommandClient(new Socket("localhost", port.getLocalPort()));
					} catch (Exception e) {
					}
				}
			}.start();
			try (Socket socket = port.accept()) {
				socket.setSoTimeout(5000);
				String line = new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
				// With nothing sent to the client, its first line is expected to have type 5.
				assertTrue(line, line.startsWith("5,"));
			}
		}
	}
}
