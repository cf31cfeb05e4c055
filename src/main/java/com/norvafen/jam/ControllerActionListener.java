/*
 * Forwards every action event it receives, unchanged, to the onEmailChanged method of the
 * AddressBookDialog given at construction.
 */
package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ControllerActionListener implements ActionListener
{
	private final AddressBookDialog controller;
	ControllerActionListener(AddressBookDialog controller) {
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent ev) 
	{
		controller.onEmailChanged(ev);
	}
}
