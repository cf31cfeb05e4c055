package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic back to DeviceSettingsDialog
 */
final class MenuModelActionListenerB implements ActionListener {
  private final DeviceSettingsDialog dialog;

  /**
   * Forwards every action to DeviceSettingsDialog.cancel for this dialog.
   */
  public void actionPerformed(ActionEvent e) { DeviceSettingsDialog.cancel(dialog, e); }

  MenuModelActionListenerB(DeviceSettingsDialog dialog) {
    this.dialog = dialog;
  }
}
