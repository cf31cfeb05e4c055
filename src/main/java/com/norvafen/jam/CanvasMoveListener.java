package com.norvafen.jam;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// Listens for main frame move events.
class CanvasMoveListener extends ComponentAdapter {
    private final MainFrame frame; // Owning main frame.

    // Delegates move handling to the frame.
    public void componentMoved(ComponentEvent event) {
        // Only moves of the owning frame reach onResized; moves of other components are ignored.
        if (event.getSource() == frame) {
            frame.onResized(event);
        }
    }

    // Wires the listener to its owner.
    CanvasMoveListener(MainFrame frame) {
        this.frame = frame;
    }
}
