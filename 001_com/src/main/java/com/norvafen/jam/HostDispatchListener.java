package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic to ListenerHost
 */
final class HostDispatchListener implements ActionListener {
  private final ListenerHost host;

  /**
   * Forwards every action to host.onEntrySelected, whatever its source.
   */
  public void actionPerformed(ActionEvent e) { host.onEntrySelected(e); }

  HostDispatchListener(ListenerHost host) {
    this.host = host;
  }
}
