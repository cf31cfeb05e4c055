package com.norvafen.jam;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Notifies the control panel when the window has been closed.
 */

class ControlPanelCloser extends WindowAdapter
{
	public void windowClosed( final WindowEvent inW )
	{
		// Runs only after the window has been disposed. Sends command 21 with no arguments.
		ControlPanel.sendCommandToServer( 21, ( String [] ) null );
	}

	private final RingerDialog owner;

	ControlPanelCloser( final RingerDialog inO )
	{
		super();
		this.owner = inO;
	}
}
