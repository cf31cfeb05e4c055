/*
 * Static helper that builds a labelled button with an action command and registers the dispatcher,
 * so that clicks reach it under that command.
 */
package com.ixvano.dojaemu.ktoolbar.swing;

import com.ixvano.dojaemu.ktoolbar.ActionDispatcher2;

import javax.swing.JButton;

public class JButtonUtil
{

	private JButtonUtil()
	{

	}

	public static JButton createBasicButton(String text, String actionCommand, ActionDispatcher2 actionDispatcher2)
	{
		JButton jb = new JButton(text);
		jb.setActionCommand(actionCommand);
		jb.addActionListener(actionDispatcher2);
		return jb;
	}
}
