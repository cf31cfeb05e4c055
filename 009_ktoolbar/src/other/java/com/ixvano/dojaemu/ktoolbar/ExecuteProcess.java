/*
 * Runs an external command and blocks until it exits. The constructor copies the array, so later
 * changes to the caller's array do not alter the command. While waiting, two threads copy the
 * child's stdout and stderr to this process's System.out and System.err.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.IOException;

/**
 * 外部プロセスを実行するクラスです。
 */
class ExecuteProcess
{
	private String[] command;

	/**
	 * 実行するコマンドを指定してインスタンスの初期化を行います。
	 * 
	 * @param command 実行されるコマンドとその引数
	 */
	ExecuteProcess(String[] command) {
		this.command = new String[command.length];
		System.arraycopy(command, 0, this.command, 0, command.length);
	}

	/**
	 * コマンドを実行し、終了を待ちます。
	 * 
	 * @return 実行終了コード。
	 */
	int execute() throws IOException, InterruptedException {

		Runtime r = Runtime.getRuntime();
		Process p = r.exec(this.command);

		ConsoleOutput cout = new ConsoleOutput(p.getInputStream(), System.out);
		ConsoleOutput cerr = new ConsoleOutput(p.getErrorStream(), System.err);

		Thread threadOut = new Thread(cout);
		Thread threadErr = new Thread(cerr);

		threadOut.start();
		threadErr.start();

		// Only the process is awaited and the two copy threads are not joined, so output may still
		// be printing after the exit code is returned.
		int rc = p.waitFor();

		return rc;
	}
}
