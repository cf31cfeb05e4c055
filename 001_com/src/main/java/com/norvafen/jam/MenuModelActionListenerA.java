package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic back to MenuModel
 */
final class MenuModelActionListenerA implements ActionListener {
  private final MenuModel menu;

  /**
   * Forwards every action to MenuModel.confirm for this menu.
   */
  public void actionPerformed(ActionEvent e) { MenuModel.confirm(menu, e); }

  MenuModelActionListenerA(MenuModel menu) {
    this.menu = menu;
  }
}
