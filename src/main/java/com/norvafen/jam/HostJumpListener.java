package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic to AddressBookDialog
 */
final class HostJumpListener implements ActionListener {
  private final AddressBookDialog host;

  /**
   * Forwards every action to host.onSetId, whatever its source.
   */
  public void actionPerformed(ActionEvent e) { host.onSetId(e); }

  HostJumpListener(AddressBookDialog host) {
    this.host = host;
  }
}
