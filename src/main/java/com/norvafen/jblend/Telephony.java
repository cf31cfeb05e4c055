package com.norvafen.jblend;

import com.norvafen.jam.AppState;

import java.util.Hashtable;

/**
 * Call state that the GUI toolkit's telephony codes (246 to 252) read and set. The call itself
 * comes from the launcher's telephony events, kept in AppState.
 */
public class Telephony {
  private Hashtable parameters = new Hashtable();
  private Hashtable options = new Hashtable();

  public void reset() {
    this.parameters.clear();
    this.options.clear();
  }

  /**
   * Returns -1 for a key that was never set.
   */
  public int getStatus(int key) {
    Integer value = (Integer) this.parameters.get(new Integer(key));
    return value == null ? -1 : value.intValue();
  }

  public void setParameter(int key, int value) {
    this.parameters.put(new Integer(key), new Integer(value));
  }

  public void setOption(int key, int value) {
    this.options.put(new Integer(key), new Integer(value));
  }

  public int getOption(int key) {
    Integer value = (Integer) this.options.get(new Integer(key));
    return value == null ? -1 : value.intValue();
  }

  /**
   * 1 while a call event is in progress, else 0.
   */
  public int getState() {
    return AppState.isStarted() ? 1 : 0;
  }

  /**
   * 1 while the line is held, else 0.
   */
  public int getLineState() {
    return AppState.isPaused() ? 1 : 0;
  }

  public String getNumber() {
    return AppState.isStarted() ? AppState.getAppUrl() : null;
  }
}
