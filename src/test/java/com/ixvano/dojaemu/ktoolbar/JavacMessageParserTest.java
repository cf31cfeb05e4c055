/*
 * Feeds javac output text through JavacMessageParser and checks the build error table it fills,
 * while the echo stream collects what would reach the console. parse() puts a fresh table into a
 * new window and runs the parser on the calling thread. It then waits for the queued event-thread
 * work before reading the model.
 */
package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.Test;

public class JavacMessageParserTest {

	private static TableModel parse(String javacOutput, ByteArrayOutputStream echo) throws Exception {
		MainWindow window = MainWindowWithoutNatives.create();
		BuildErrorTable table = new BuildErrorTable();
		MainWindowWithoutNatives.set(window, "errorTable", table);

		new JavacMessageParser(new ByteArrayInputStream(javacOutput.getBytes()), new PrintStream(echo), window).run();
		// the rows are added on the event thread
		SwingUtilities.invokeAndWait(new Runnable() {
			// Does nothing; invokeAndWait returns only after the row tasks queued ahead of this
			// one have run.
			public void run() {
			}
		});
		return table.getModel();
	}

	private static String[] row(TableModel model, int row) {
		String[] cells = new String[model.getColumnCount()];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = (String) model.getValueAt(row, i);
		}
		return cells;
	}

	@Test
	public void eachErrorBecomesOneRowAndTheSourceEchoIsNotParsed() throws Exception {
		// The drive colon in the first path and the quoted "a:1:b" in the echoed source line check
		// that neither is taken for a file:line field.
		String output = "C:\\app\\src\\Main.java:12: error: ';' expected\n"
				+ "        String s = \"a:1:b\"\n"
				+ "                            ^\n"
				+ "src/Sub.java:7: error: incompatible types: int cannot be converted to String\n"
				+ "        String t = 3;\n"
				+ "                   ^\n"
				+ "2 errors\n";
		ByteArrayOutputStream echo = new ByteArrayOutputStream();

		TableModel model = parse(output, echo);

		assertEquals(2, model.getRowCount());
		// The columns are row number, file, line and message, and the message keeps its leading
		// space.
		assertArrayEquals(new String[] {"1", "C:\\app\\src\\Main.java", "12", " error: ';' expected"}, row(model, 0));
		assertArrayEquals(new String[] {"2", "src/Sub.java", "7",
				" error: incompatible types: int cannot be converted to String"}, row(model, 1));
		// every line still reaches the console
		assertEquals(output.replace("\n", System.lineSeparator()), echo.toString());
	}
}
