package com.norvafen.jam;

import java.awt.Graphics;

import javax.swing.JComponent;

// Draws the status header above the main display panel.
class HeaderPanel extends JComponent {
    // Avoids default repaint clearing to keep status drawing intact.
    public void update(Graphics g) {
        paint(g);
    }

    // Paints the status bar contents.
    public void paint(Graphics g) {
        StatusBar.paintStatus(g);
    }

    // Positions the header and wires input handling.
    HeaderPanel(int i, int j, int k, int l) {
        setBounds(i, j, k, l);
        // Each panel carries its own KeyButtonListener, so key presses reach it whichever panel holds
        // focus.
        addKeyListener(new KeyButtonListener());
    }
}
