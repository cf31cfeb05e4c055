package com.norvafen.jam;

import java.awt.Graphics;

import javax.swing.JComponent;

import com.norvafen.jblend.SoftKeyPanel;

// Draws the soft key panel at the bottom of the emulator window.
class FooterPanel extends JComponent {
    // Avoids default repaint clearing to keep soft key drawing intact.
    public void update(Graphics g) {
        paint(g);
    }

    // Paints the soft key buffer.
    public void paint(Graphics g) {
        // Painting is delegated to SoftKeyPanel.drawBuffer; this panel holds no drawing state of
        // its own.
        SoftKeyPanel.drawBuffer(g);
    }

    // Positions the footer panel and wires input handling.
    FooterPanel(int i, int j, int k, int l) {
        setBounds(i, j, k, l);
        // Its own KeyButtonListener lets key presses reach it whenever this panel holds focus.
        addKeyListener(new KeyButtonListener());
    }
}
