/*
 * Forwards each action event to AddressBookDialog.onNewEntry on the dialog given at construction,
 * whatever component fired it.
 */
package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic to AddressBookDialog
 */
final class HostCancelListener implements ActionListener {
  private final AddressBookDialog host;

  public void actionPerformed(ActionEvent e) { host.onNewEntry(e); }

  HostCancelListener(AddressBookDialog host) {
    this.host = host;
  }
}
