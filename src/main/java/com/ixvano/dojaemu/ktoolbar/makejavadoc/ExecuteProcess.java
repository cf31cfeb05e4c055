/*
 * Runs an external command and copies its standard output and error, line by line, into a console
 * text area, returning the exit code once both streams end.
 */
package com.ixvano.dojaemu.ktoolbar.makejavadoc;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JTextArea;

/**
 * 外部コマンドを実行し、標準出力と標準エラー出力をコンソール用テキストエリアに書き出すクラス
 */
class ExecuteProcess {

	private String[] command = null;
	private JTextArea console = null;

	ExecuteProcess(String[] cmd, JTextArea console) {
		command = new String[cmd.length];
		// The array is copied, so later changes by the caller have no effect.
		System.arraycopy(cmd, 0, command, 0, cmd.length);
		this.console = console;
	}

	/**
	 * コマンドを実行し、終了を待つ
	 * @return 終了コード
	 */
	int execute() throws java.io.IOException, InterruptedException {
		Process proc = Runtime.getRuntime().exec(command);
		Thread out = new Thread(new ConsoleWriter(proc.getInputStream()));
		Thread err = new Thread(new ConsoleWriter(proc.getErrorStream()));
		// Both streams are drained at once so the child cannot stall on a full pipe; joining
		// before waitFor ensures all output is appended first.
		out.start();
		err.start();
		out.join();
		err.join();
		return proc.waitFor();
	}

	/**
	 * ストリームの各行をテキストエリアに追加する
	 */
	private class ConsoleWriter implements Runnable {
		private BufferedReader br;

		ConsoleWriter(InputStream in) {
			br = new BufferedReader(new InputStreamReader(in));
		}

		public void run() {
			String line;
			try {
				while ((line = br.readLine()) != null) {
					console.append(line + "\n");
				}
			} catch (Exception e) {
				System.err.println(e);
			}
		}
	}
}
