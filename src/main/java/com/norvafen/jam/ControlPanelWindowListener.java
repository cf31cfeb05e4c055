/*
 * Relays window events to a ControlPanel: opening the window puts keyboard focus in its
 * appPathField, and closing it calls onExitClicked with a null event.
 */
package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ControlPanelWindowListener extends WindowAdapter 
{
	private final ControlPanel panel;
	ControlPanelWindowListener(ControlPanel panel) {
		this.panel = panel;
	}
	public void windowOpened(WindowEvent ev) 
	{
		panel.appPathField.requestFocus();
	}
	public void windowClosing(WindowEvent ev) 
	{
		panel.onExitClicked( (ActionEvent) null );
	}
}
