package com.norvafen.jam;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// Routes window-closing events to the address book dialog.
class WindowCloseListener extends WindowAdapter {
    private final AddressBookDialog window; // Owning dialog that handles close requests.

    // Delegates window close handling to the dialog.
    public void windowClosing(WindowEvent event) {
        // Only closing requests from the owning dialog are forwarded; events from other windows
        // are ignored.
        if (event.getSource() == window) {
            window.onWindowClosing(event);
        }
    }

    // Wires the close listener to its owner.
    WindowCloseListener(AddressBookDialog window) {
        this.window = window;
    }
}
