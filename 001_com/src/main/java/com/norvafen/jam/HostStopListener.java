package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic to ListenerHost
 */
final class HostStopListener implements ActionListener {
  private final ListenerHost host;

  /**
   * Forwards every action to host.onSetEntry, whatever its source.
   */
  public void actionPerformed(ActionEvent e) { host.onSetEntry(e); }

  HostStopListener(ListenerHost host) {
    this.host = host;
  }
}
