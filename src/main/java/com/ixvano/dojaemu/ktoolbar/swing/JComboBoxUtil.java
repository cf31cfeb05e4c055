/*
 * Static helpers that build or set up a combo box with the custom Windows-style UI, fill it with
 * strings in list order and register the dispatcher. The overload that takes a command sets it
 * first and then delegates.
 */
package com.ixvano.dojaemu.ktoolbar.swing;

import com.ixvano.dojaemu.ktoolbar.ActionDispatcher2;
import com.ixvano.dojaemu.ktoolbar.CustomWindowsComboBoxUI;

import java.util.List;

import javax.swing.JComboBox;

public class JComboBoxUtil
{
	private JComboBoxUtil()
	{

	}

	public static JComboBox createBasicComboBox(List<String> item, String actionCommand, ActionDispatcher2 actionDispatcher2)
	{
		JComboBox jcb = new JComboBox();
		settingBasicComboBox(jcb, item, actionCommand, actionDispatcher2);

		return jcb;
	}

	public static void settingBasicComboBox(JComboBox jcb, List<String> item, ActionDispatcher2 actionDispatcher2)
	{
		jcb.setUI(new CustomWindowsComboBoxUI());
		// Items are appended after any already present, and each call adds the dispatcher as a
		// listener again.
		for(int i = 0; i < item.size();i++)
		{
			jcb.addItem(item.get(i));
		}
		jcb.addActionListener(actionDispatcher2);

	}
	public static void settingBasicComboBox(JComboBox jcb, List<String> item, String actionCommand, ActionDispatcher2 actionDispatcher2)
	{
		// The command is set before the listener is added, so the dispatcher sees it on every
		// event.
		jcb.setActionCommand(actionCommand);
		settingBasicComboBox(jcb, item, actionDispatcher2);
	}


}
