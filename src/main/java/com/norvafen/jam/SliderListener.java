package com.norvafen.jam;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Routes slider state changes back into the controller.
class SliderListener implements ChangeListener {
    private final DeviceControlDialog controller; // Owning controller that handles slider updates.

    // Delegates slider updates to the controller.
    public void stateChanged(ChangeEvent event) {
        Object source = event.getSource();

        // Sliders are matched by identity; changes from any other source are ignored.
        if (source == controller.intensitySlider) {
            controller.onIntensityChanged(event);
        } else if (source == controller.batterySlider) {
            controller.onBatteryChanged(event);
        }
    }

    // Wires the slider listener to its controller.
    SliderListener(DeviceControlDialog controller) {
        // Slider fields are read per event, so they may be assigned after wiring.
        this.controller = controller;
    }
}
