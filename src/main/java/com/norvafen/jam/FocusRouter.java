package com.norvafen.jam;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

// Routes focus-lost events back into the controller.
class FocusRouter implements FocusListener {
    private final DeviceControlDialog controller; // Owning controller that handles focus changes.

    // Notifies the controller which field lost focus.
    public void focusLost(FocusEvent event) {
        // While suppressed, every focus loss is ignored and the flag is left set.
        if (DeviceControlDialog.isShowingError(controller)) {
            return;
        }

        // The first field is matched by source, the rest by component; for focus events both name
        // the same component.
        if (event.getSource() == controller.intensityField) {
            controller.commitIntensity();
        } else if (event.getComponent() == controller.batteryField) {
            controller.commitBattery();
        } else if (event.getComponent() == controller.latitudeField) {
            controller.commitLatitude();
        } else if (event.getComponent() == controller.longitudeField) {
            controller.commitLongitude();
        } else if (event.getComponent() == controller.placeNameField) {
            controller.commitPlaceName();
        }

        // Clears any suppression a handler above may have set.
        DeviceControlDialog.setShowingError(controller, false);
    }

    // No-op focus-gained event handling.
    public void focusGained(FocusEvent event) {
    }

    // Wires the focus router to its controller.
    FocusRouter(DeviceControlDialog controller) {
        this.controller = controller;
    }
}
