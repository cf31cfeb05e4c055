package com.norvafen.jam;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Closes the program's modal message boxes (JOptionPane) as soon as they show, so that a test does
 * not block on them, and keeps the messages they showed.
 */
public class MessageDialogs extends Thread {
	private final List<String> messages = new ArrayList<String>();
	private final Set<Window> seen = new HashSet<Window>();

	private static MessageDialogs closer;

	/** Starts closing message boxes in this JVM, if not yet started; forgets earlier messages. */
	public static synchronized MessageDialogs open() {
		if (closer == null) {
			closer = new MessageDialogs();
			closer.setDaemon(true);
			closer.start();
		}
		closer.clear();
		return closer;
	}

	public void run() {
		while (true) {
			try {
				Thread.sleep(100);
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						closeShowing();
					}
				});
			} catch (Exception e) {
				return;
			}
		}
	}

	/**
	 * A box is closed on the pass after the one that first saw it, so that its show() has entered
	 * the modal loop that closing ends.
	 */
	private void closeShowing() {
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()
					&& ((JDialog) window).getContentPane().getComponentCount() > 0
					&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
				if (seen.add(window)) {
					continue;
				}
				JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
				synchronized (messages) {
					messages.add(String.valueOf(pane.getMessage()));
				}
				seen.remove(window);
				window.setVisible(false);
			}
		}
	}

	/** Waits up to timeoutMillis for a message box and returns the messages shown so far. */
	public List<String> awaitMessages(long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (System.currentTimeMillis() < end) {
			synchronized (messages) {
				if (!messages.isEmpty()) {
					break;
				}
			}
			Thread.sleep(50);
		}
		synchronized (messages) {
			return new ArrayList<String>(messages);
		}
	}

	public void clear() {
		synchronized (messages) {
			messages.clear();
		}
	}
}
