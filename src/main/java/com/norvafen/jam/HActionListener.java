/*
 * Forwards each action event unchanged to the given AddressBookDialog's onClose handler.
 */
package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HActionListener implements ActionListener {
    private final AddressBookDialog target;
    public void actionPerformed(ActionEvent e) 
	{
		target.onClose(e);
	}
	HActionListener(AddressBookDialog target) 
	{
		this.target = target;
	}
}
