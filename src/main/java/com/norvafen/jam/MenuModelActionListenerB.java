package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic back to DeviceSettingsDialog
 */
final class MenuModelActionListenerB implements ActionListener {
  private final DeviceSettingsDialog menu;

  /**
   * Forwards every action to DeviceSettingsDialog.cancel for this menu.
   */
  public void actionPerformed(ActionEvent e) { DeviceSettingsDialog.cancel(menu, e); }

  MenuModelActionListenerB(DeviceSettingsDialog menu) {
    this.menu = menu;
  }
}
