/*
 * A background loop that sleeps for the interval and then polls the player. While the application
 * state is 1 it draws a splash frame. It sends a command each time the emulator state changes,
 * logs and resets pauses of the application, and shuts the player down when the exit code is
 * nonzero. The loop ends only through an exception, which is printed.
 */
package com.norvafen.jam;

/**
 * Polls the player state and reports changes to the command client.
 */
class PollThread extends Thread {
	/**
	 * The running flag is copied once. When it is false, the loop waits on this object, so another
	 * thread must call notify on this thread before it goes on.
	 */
	PollThread(Jam jamReference, SplashScreen pollSplash, int jamPollInterval, boolean jamIsRunning) {
		this.app = jamReference;
		this.splash = pollSplash;
		this.interval = jamPollInterval;
		this.running = jamIsRunning;
		this.state = 0;
	}

	public void run() {
		int nowState = 0;
		int lastState = nowState;

		int nowAppState = 0;
		int lastAppState = nowAppState;

		try {
			while (true) {
				Thread.sleep(interval);

				if (app.getState() == 1) {
					// splash screen
					if (MainFrame.ready) {
						splash.drawFrame();
					}
					if (!running) {
						// not running: wait until notified
						synchronized (this) {
							// An interrupt while waiting or sleeping throws, and the catch below
							// ends the thread.
							this.wait();
						}
					}
				}

				//状態遷移の監視
				nowState = Jam.getPlayer().getEmuState();
				//前回との状態が違う時
				if (nowState != lastState) {
					// This runs only on a change, so each transition sends one command. A value of
					// -1 sends nothing. Any value outside -1 to 3 sends 110 with "failure".
					switch (nowState) {
					case -1:
						break;

					case 0:
						Jam.sendCommand(113, null);
						break;

					case 1:
						Jam.sendCommand(110,
										new String[] { "success" });
						break;

					case 2:
						Jam.sendCommand(112, null);
						break;

					case 3:
						Jam.sendCommand(115, null);
						break;

					default:
						Jam.sendCommand(
								110,
								new String[] {
										"failure",
										"ShortTimerThread().getEmuState()" });
						break;
					}
					//このタイミングで状態を記録しなおす
					lastState = nowState;
				}

				//アプリケーションの一時停止の監視
				nowAppState = Jam.getPlayer().getAppState();
				// A state of 0 is skipped. Because states 4 and -1 are reset to 0 and lastAppState
				// then follows to 0, a later 4 is reported again.
				if ((nowAppState != 0) && (lastAppState != nowAppState)) {
					if (nowAppState == 4) {
						Jam.log(1, Jam.getString("s_appPaused")); //$NON-NLS-1$
						Jam.getPlayer().setAppState(0);
					} else if (nowAppState == -1) {
						Jam.log(1, Jam.getString("s_pauseFailed")); //$NON-NLS-1$
						Jam.getPlayer().setAppState(0);
					}
				}
				lastAppState = nowAppState;

				//エラー検知
				final int exitCode = Jam.getPlayer().getExitCode();
				if (exitCode != 0) {
					if(Jam.getPlayer() != null) {
						Jam.log(1, Jam.getPlayer().getExitMessage(exitCode));
					}
					// the player reported an error: reset and shut it down
					final int lMode = 0;
					// The exit code is cleared first, so the next poll does not repeat this
					// shutdown.
					Jam.getPlayer().setExitCode(lMode);
					Jam.getPlayer().getResources().release();
					Jam.setRunning();
					Jam.getPlayer().stopEngine();
					Jam.getPlayer().resetEngine();
					Jam.setRunMode(0);
					// The original code goes as text, so an exit code of 5 is sent as "5".
					Jam.sendCommand(
									113,
									new String[] { Integer.toString(exitCode) });
					if (Jam.getImeProcess() != null) {
						Jam.getImeProcess().destroy();
					}
					System.gc();
				}
			}
		} catch (Exception inE) {
			System.out.println(inE.toString());
		}
		return;
	}

	
	private Jam app;

	private int interval;

	private int state;

	private boolean running;

	private SplashScreen splash;
}
