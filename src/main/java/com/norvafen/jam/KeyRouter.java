package com.norvafen.jam;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Routes keyboard events to the matching handler of the controller.
class KeyRouter extends KeyAdapter {
    private final DeviceControlDialog controller; // Owning controller that handles keys.

    // Dispatches key presses according to the source control.
    public void keyPressed(KeyEvent event) {
        // Sources are matched by identity against the controller's five text fields. Presses from any
        // other component are dropped.
        Object source = event.getSource();

        if (source == controller.intensityField) {
            controller.onIntensityKey(event);
        } else if (source == controller.batteryField) {
            controller.onBatteryKey(event);
        } else if (source == controller.latitudeField) {
            controller.onLatitudeKey(event);
        } else if (source == controller.longitudeField) {
            controller.onLongitudeKey(event);
        } else if (source == controller.placeNameField) {
            controller.onPlaceNameKey(event);
        }
    }

    // Wires the key router to its controller.
    KeyRouter(DeviceControlDialog controller) {
        // The fields are read from the controller on each event, so fields assigned after
        // wiring are still matched.
        this.controller = controller;
    }
}
