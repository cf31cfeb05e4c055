package com.norvafen.jam;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

/**
 *
 *  Utility class for handling keys
 */
class KeyButtonListener implements KeyListener {
  
  /**
   *  Map keycode to another value
   */
  private int mapKeyCode(int code, boolean shift) {
    // Only shifted 3 and shifted 8 are remapped; every other code passes through unchanged,
    // whether or not shift is down.
    int result = code;
    if (code == 51) { // '3'
      if (shift) result = 520; // HASH'#'
    } else if (code == 56) { // '8'
      if (shift) result = 151; // ASTERISK '*'
    }
    return result;
  }
  
  
  /** 
   *  dispatch: press or release the button mapped to the key code;
   *  returns false if there is no such button
   */
  private boolean dispatch( int code, int state){
    boolean exists = true;
    ImageButton kb = findButton(code);
    if (kb != null) {
      // Key input reuses the button's mouse handlers, passing no mouse event.
      if (state == KeyEvent.KEY_PRESSED)
        kb.mousePressed(null);
      else
        kb.mouseReleased(null);
    } else
      exists = false;
    return exists;
  }
  
  /**
   *  find the button in the buttons vector
   */
  private ImageButton findButton(int code) {
    // A linear search over the shared list; the first button with the code wins.
    int index = 0;
    ImageButton searchFor = null;
    Vector buttons = PhonePanel.getButtons();
    while (index < buttons.size()) {
      ImageButton k = (ImageButton)buttons.get(index);
      if (k.getKeyCode() == code) {
        searchFor = k;
        break;
      }
      index++;
    }
    return searchFor;
  }
  
  /**
   * Typed events are ignored; only press and release drive the buttons.
   */
  public void keyTyped(KeyEvent e) {
  }

  public void keyReleased(final KeyEvent e) {
    dispatch(mapKeyCode(e.getKeyCode(), e.isShiftDown()), KeyEvent.KEY_RELEASED);
  }

  public void keyPressed(final KeyEvent e) {
    dispatch(mapKeyCode(e.getKeyCode(), e.isShiftDown()), KeyEvent.KEY_PRESSED);
  }
}
