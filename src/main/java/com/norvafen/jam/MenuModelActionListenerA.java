package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic back to DeviceSettingsDialog
 */
final class MenuModelActionListenerA implements ActionListener {
  private final DeviceSettingsDialog menu;

  /**
   * Forwards every action to DeviceSettingsDialog.confirm for this menu.
   */
  public void actionPerformed(ActionEvent e) { DeviceSettingsDialog.confirm(menu, e); }

  MenuModelActionListenerA(DeviceSettingsDialog menu) {
    this.menu = menu;
  }
}
