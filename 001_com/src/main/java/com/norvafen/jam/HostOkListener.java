package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic to ListenerHost
 */
final class HostOkListener implements ActionListener {
  private final ListenerHost host;

  /**
   * Forwards every action to host.onUnused, whatever its source.
   */
  public void actionPerformed(ActionEvent e) { host.onUnused(e); }

  HostOkListener(ListenerHost host) {
    this.host = host;
  }
}
