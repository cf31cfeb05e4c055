package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic to ListenerHost
 */
final class HostJumpListener implements ActionListener {
  private final ListenerHost host;

  /**
   * Forwards every action to host.onNewId, whatever its source.
   */
  public void actionPerformed(ActionEvent e) { host.onNewId(e); }

  HostJumpListener(ListenerHost host) {
    this.host = host;
  }
}
