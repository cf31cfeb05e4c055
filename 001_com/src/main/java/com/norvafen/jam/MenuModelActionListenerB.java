package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic back to MenuModel
 */
final class MenuModelActionListenerB implements ActionListener {
  private final MenuModel menu;

  /**
   * Forwards every action to MenuModel.cancel for this menu.
   */
  public void actionPerformed(ActionEvent e) { MenuModel.cancel(menu, e); }

  MenuModelActionListenerB(MenuModel menu) {
    this.menu = menu;
  }
}
