/*
 * A timer task that drives key auto-repeat and a pause animation from counters held by the owning
 * PanelState; it does nothing while the player is editing.
 */
package com.norvafen.jblend;

import com.norvafen.jam.Jam;

import java.util.TimerTask;

public class TimeoutTickTask extends TimerTask {
	private final PanelState owner;

	public void run() {
		if (Jam.getPlayer().isEditing())
			return;

		for (int index = 0; index < PanelState.getEnabledFlags(owner).length; index++) {
			if (PanelState.getLastIndex(owner) != index || !PanelState.getEnabledFlags(owner)[index] || (PanelState.getSlotMask(owner) & (1 << index)) == 0)
				continue;

			// A counter starting at 0 posts the first repeat on its 100th run; resetting it to 100
			// then spaces each later repeat 20 runs apart, firing at 120.
			PanelState.getValueCache(owner)[index] += 1;
			// repeat the held key once the counter reaches its threshold
			if (PanelState.getValueCache(owner)[index] == 100 || PanelState.getValueCache(owner)[index] == 120) {
				Jam.getPlayer().postEvent(
						1, 1,
						PanelState.getKeyMap()[index], 0);
				PanelState.getValueCache(owner)[index] = 100;
			}

		}
		// While paused, the canvas shifts to -1 at stamp 10 and back to 1 at stamp 20, then the
		// stamp restarts, giving a 20-run cycle.
		if (PanelState.isPaused(owner)) {
			PanelState.setStamp(owner, PanelState.getStamp(owner) + 1);
			if (PanelState.getStamp(owner) == 10) {
				com.norvafen.jam.MainFrame.setCanvasLocation(-1);
			} else if (PanelState.getStamp(owner) == 20) {
				com.norvafen.jam.MainFrame.setCanvasLocation(1);
				PanelState.setStamp(owner, 0);
			}
		}
	}

	public TimeoutTickTask(PanelState owner) {
		this.owner = owner;
	}
}
