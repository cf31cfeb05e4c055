package com.norvafen.jam;

// Periodically sends the controller's values to the control panel.
class StatusUpdater implements Runnable {
    private final DeviceControlDialog controller; // Owning controller that produces values.

    // Polls the controller's values and sends them to the control panel until it is done.
    public void run() {
        // The done flag is checked before the sleep, so one more send can follow if it is set
        // mid-sleep.
        while (!DeviceControlDialog.isClosed(controller)) {
            try {
                Thread.sleep(200L);
            } catch (Exception exception) {
                // An interrupt does not end the loop; only the done flag does.
                exception.printStackTrace();
            }

            // Sends four integer values, then the label, in that order.
            ControlPanel.sendCommandToServer(
                35,
                new String[] {
                    Integer.toString(DeviceControlDialog.getIntensity(controller)),
                    Integer.toString(DeviceControlDialog.getBattery(controller)),
                    Integer.toString(DeviceControlDialog.getLatitude(controller)),
                    Integer.toString(DeviceControlDialog.getLongitude(controller)),
                    DeviceControlDialog.getPlaceName(controller)
                }
            );
        }
    }

    // Wires the updater to its controller.
    StatusUpdater(DeviceControlDialog controller) {
        this.controller = controller;
    }
}
