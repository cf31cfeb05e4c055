/*
 * Builds a modal About box: an icon in a bevelled frame fills the left column over three rows,
 * three black text lines stack in the column beside it, and an OK button sits below, wired to
 * CloseDialogListener so pressing it hides the dialog. The constructors chain down to the Frame
 * one. That constructor lays everything out with one shared GridBagConstraints, and each addToGrid
 * call overwrites only its position and span. pack() then sizes the window, and addNotify pads it
 * once by the frame insets.
 */
package com.norvafen.jam;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import com.brabetix.runtime.ResourceLocator;

public class AboutDialog extends JDialog
{
	boolean sizeAdjusted = false;

	public void setVisible(boolean b)
	{
		super.setVisible(b);
	}

	/**
	 * The size is read before the peer exists and, on the first call only, widened by the insets
	 * the peer then reports; e.g. 300x120 with insets 4,4,30,4 becomes 308x154. sizeAdjusted keeps
	 * a later addNotify from padding the window again.
	 */
	public void addNotify()
	{
	Dimension d = getSize();
		super.addNotify();
		if (sizeAdjusted) return;
		sizeAdjusted = true;

		Insets i = getInsets();
		setSize(i.left + i.right + d.width, i.top + i.bottom + d.height);
	}

	/**
	 * Only position and span change here; fill, weights and anchor carry over from whatever the
	 * caller last set on the shared constraints object.
	 */
	void addToGrid(Component comp, GridBagConstraints constraints,
				   int col, int row, int w, int h)
	{
		constraints.gridx      = col;
		constraints.gridy      = row;
		constraints.gridwidth  = w;
		constraints.gridheight = h;

		getContentPane().add(comp, constraints);
	}

	// ---[ Dialog Construction ]---
    public AboutDialog(String title)
	{
	    this();
	    setTitle(title);
	}

    public AboutDialog() {this((Frame)null); }

    public AboutDialog(Frame frame){
        super(frame, "About", true);
        GridBagLayout gridbaglayout = new GridBagLayout();
        GridBagConstraints gridbagconstraints = new GridBagConstraints();
        getContentPane().setLayout(gridbaglayout);
        JLabel jlabel = new JLabel(new ImageIcon(ResourceLocator.findResourceUrl(this.getClass(), "/images/ph_icon.gif")));
        JPanel jpanel = new JPanel();
        BevelBorder bevelborder = new BevelBorder(1);
        EmptyBorder emptyborder = new EmptyBorder(5, 5, 5, 5);
        jlabel.setBorder(new CompoundBorder(bevelborder, emptyborder));
        jpanel.add(jlabel);
        gridbagconstraints.fill = 1;
        gridbagconstraints.weightx = 0.0D;
        gridbagconstraints.weighty = 100D;
        addToGrid(jpanel, gridbagconstraints, 0, 0, 1, 3);
        String s = "MIDP cell phone emulator v.1.3B";
        String s1 = "Copyright (C) 2000-2001 Acme Devices Co.";
        String s2 = "Copyritht (C) 2000-2001 Acme Devices KK";
        JLabel jlabel1 = new JLabel(s);
        JLabel jlabel2 = new JLabel(s1);
        JLabel jlabel3 = new JLabel(s2);
        jlabel1.setForeground(Color.black);
        jlabel2.setForeground(Color.black);
        jlabel3.setForeground(Color.black);
        gridbagconstraints.weightx = 100D;
        gridbagconstraints.weighty = 50D;
        gridbagconstraints.fill = 0;
        gridbagconstraints.anchor = 10;
        addToGrid(jlabel1, gridbagconstraints, 1, 0, 1, 1);
        addToGrid(jlabel2, gridbagconstraints, 1, 1, 1, 1);
        addToGrid(jlabel3, gridbagconstraints, 1, 2, 1, 1);
        JButton jbutton = new JButton("OK");
        jbutton.addActionListener(new CloseDialogListener(this));
        addToGrid(jbutton, gridbagconstraints, 0, 3, 4, 1);
        pack();
        setResizable(false);
    }
}
