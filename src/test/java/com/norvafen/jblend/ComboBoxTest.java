package com.norvafen.jblend;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import com.norvafen.jam.MessageDialogs;

/** The ComboBox widget the engine builds through GuiToolkit: ChoiceGroup. */
public class ComboBoxTest {

	@Test
	public void anItemAddedAfterTheSelectedOneWasRemovedCanBeSelected() {
		MessageDialogs.open();
		Container2 player = new Container2();
		player.setCanvas(new LowGraphicsPanel(player));
		// type 0: one choice at a time
		ChoiceGroup box = new ChoiceGroup(player, player.getPanel(), 1, 0);
		box.addItem(0, "a".getBytes(), 0);
		box.setItemSelected(0, 0);
		box.removeItem(0);
		box.addItem(0, "b".getBytes(), 0);
		assertEquals(0, box.setItemSelected(0, 0));
		assertEquals(0, box.getItemState(0));
	}
}
