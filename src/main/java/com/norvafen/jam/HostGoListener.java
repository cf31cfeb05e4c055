/*
 * Forwards each action event to AddressBookDialog.onNewId on the dialog given at construction,
 * whatever component fired it.
 */
package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic to AddressBookDialog
 */
final class HostGoListener implements ActionListener {
  private final AddressBookDialog host;

  public void actionPerformed(ActionEvent e) { host.onNewId(e); }

  HostGoListener(AddressBookDialog host) {
    this.host = host;
  }
}
