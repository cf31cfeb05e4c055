package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards only events whose source is the dialog's end button. Events from any other source are
 * ignored.
 */
class ActionForwarder implements ActionListener
{
    public void actionPerformed(ActionEvent e)
    {
        // Forward clicks on the end button to the panel's onEndAction method.
        if (e.getSource() == panel.endButton)
            {panel.onEndAction(e);}
    }

    ActionForwarder(RingerDialog target)
    {panel = target;}
    private final RingerDialog panel;
}
