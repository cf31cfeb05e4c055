package com.norvafen.jam;

import java.awt.Graphics;

import javax.swing.JComponent;

// Draws the application screen area of the JAM UI.
class ScreenPanel extends JComponent {
    // Avoids default repaint clearing so custom drawing remains intact.
    public void update(Graphics g) {
        paint(g);
    }

    // Forwards painting to the active display.
    public void paint(Graphics g) {
        // Until a player with a display exists, nothing is drawn, not even a background.
        if (Jam.getPlayer() != null) {
            if (Jam.getPlayer().getDisplay() != null) {
                Jam.getPlayer().getDisplay().paint(g);
            }
        }
    }

    // Positions the screen panel and wires input handling.
    ScreenPanel(int i, int j, int k, int l) {
        setBounds(i, j, k, l);
        addKeyListener(new KeyButtonListener());
    }
}
