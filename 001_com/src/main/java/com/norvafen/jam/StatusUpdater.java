package com.norvafen.jam;

// Periodically sends the controller's values to the control panel.
class StatusUpdater implements Runnable {
    private final CloseController controller; // Owning controller that produces values.

    // Polls the controller's values and sends them to the control panel until it is done.
    public void run() {
        // The done flag is checked before the sleep, so one more send can follow if it is set
        // mid-sleep.
        while (!CloseController.isDone(controller)) {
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
                    Integer.toString(CloseController.getFirstValue(controller)),
                    Integer.toString(CloseController.getSecondValue(controller)),
                    Integer.toString(CloseController.getThirdValue(controller)),
                    Integer.toString(CloseController.getFourthValue(controller)),
                    CloseController.getLabel(controller)
                }
            );
        }
    }

    // Wires the updater to its controller.
    StatusUpdater(CloseController controller) {
        this.controller = controller;
    }
}
