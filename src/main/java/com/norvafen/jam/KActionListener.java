package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Sends every action event to the host's onTelChanged handler.
 */
final class KActionListener implements ActionListener {
    private final AddressBookDialog target;
    public void actionPerformed(ActionEvent e) 
	{
		target.onTelChanged(e);
	}
	KActionListener(AddressBookDialog target) 
	{
		this.target = target;
	}
}
