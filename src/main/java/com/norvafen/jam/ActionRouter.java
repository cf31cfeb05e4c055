package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Routes button actions back into the controller.
final class ActionRouter implements ActionListener {
    private final DeviceControlDialog controller; // Owning controller that handles actions.

    // Delegates action handling to the controller.
    public void actionPerformed(ActionEvent event) {
        // Every action is forwarded unfiltered, so the controller must tell the sources apart
        // itself.
        controller.onConfirmClicked(event);
    }

    // Wires the action router to its controller.
    ActionRouter(DeviceControlDialog controller) {
        this.controller = controller;
    }
}
