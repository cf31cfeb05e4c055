package com.norvafen.jblend;

import java.util.TimerTask;

class CursorTickTask extends TimerTask {
  private final GuiToolkit host;
  private Container2 screen;
  private int tick;

  /**
   * tick cycles from 0 to 59. While an editor is active it gets the tick. Otherwise event 221 is
   * posted whenever the host reports pending.
   */
  public void run() {
    this.tick = ((this.tick + 1) % 60);

    if ((this.screen.getEditor() != null) && (this.screen.isEditing()))
      this.screen.getEditor().onTick(this.tick);
    else if (GuiToolkit.isPending(this.host))
      this.screen.postEvent(221, 221, 0, 0);
  }

  public int getTick() {
    return this.tick;
  }

  public CursorTickTask(GuiToolkit host, Container2 screen, int startTick) {
    this(host, screen);
    this.tick = startTick;
  }

  public CursorTickTask(GuiToolkit host, Container2 screen) {
    this.host = host;
    this.screen = null;
    this.tick = 0;
    this.screen = screen;
    this.tick = 0;
  }
}
