/*
 * Advances a tick counter that wraps within 0 to 59 on each timer run, then hands it to the
 * player's editor while editing, or otherwise posts event 221 to the player when GuiToolkit
 * reports the host pending.
 */
package com.norvafen.jblend;

import java.util.TimerTask;

class CursorTickTask extends TimerTask {
  private final GuiToolkit host;
  private Container2 player;
  private int tick;

  public void run() {
    this.tick = ((this.tick + 1) % 60);

    if ((this.player.getEditor() != null) && (this.player.isEditing()))
      this.player.getEditor().onTick(this.tick);
    else if (GuiToolkit.isPending(this.host))
      this.player.postEvent(221, 221, 0, 0);
  }

  public int getTick() {
    return this.tick;
  }

  /**
   * The first run after this constructor yields (startTick + 1) % 60, so a start of 59 gives 0.
   */
  public CursorTickTask(GuiToolkit host, Container2 player, int startTick) {
    this(host, player);
    this.tick = startTick;
  }

  public CursorTickTask(GuiToolkit host, Container2 player) {
    this.host = host;
    this.player = null;
    this.tick = 0;
    this.player = player;
    this.tick = 0;
  }
}
