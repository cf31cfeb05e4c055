package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic back to DeviceSettingsDialog
 */
final class MenuModelActionListenerA implements ActionListener {
  private final DeviceSettingsDialog dialog;

  /**
   * Forwards every action to DeviceSettingsDialog.confirm for this dialog.
   */
  public void actionPerformed(ActionEvent e) { DeviceSettingsDialog.confirm(dialog, e); }

  MenuModelActionListenerA(DeviceSettingsDialog dialog) {
    this.dialog = dialog;
  }
}
