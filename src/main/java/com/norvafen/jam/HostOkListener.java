package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic to AddressBookDialog
 */
final class HostOkListener implements ActionListener {
  private final AddressBookDialog host;

  /**
   * Forwards every action to host.onUnused, whatever its source.
   */
  public void actionPerformed(ActionEvent e) { host.onUnused(e); }

  HostOkListener(AddressBookDialog host) {
    this.host = host;
  }
}
