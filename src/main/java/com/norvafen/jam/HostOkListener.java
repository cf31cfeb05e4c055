package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic to AddressBookDialog
 */
final class HostOkListener implements ActionListener {
  private final AddressBookDialog host;

  /**
   * Forwards every action to host.onEventTypeChanged, whatever its source.
   */
  public void actionPerformed(ActionEvent e) { host.onEventTypeChanged(e); }

  HostOkListener(AddressBookDialog host) {
    this.host = host;
  }
}
