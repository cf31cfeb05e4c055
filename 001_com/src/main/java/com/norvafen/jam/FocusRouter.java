package com.norvafen.jam;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

// Routes focus-lost events back into the controller.
class FocusRouter implements FocusListener {
    private final CloseController controller; // Owning controller that handles focus changes.

    // Notifies the controller which button lost focus.
    public void focusLost(FocusEvent event) {
        // While suppressed, every focus loss is ignored and the flag is left set.
        if (CloseController.isFocusSuppressed(controller)) {
            return;
        }

        // The first button is matched by source, the rest by component; for focus events both name
        // the same component.
        if (event.getSource() == controller.firstButton) {
            controller.onFirstFocusLost();
        } else if (event.getComponent() == controller.secondButton) {
            controller.onSecondFocusLost();
        } else if (event.getComponent() == controller.thirdButton) {
            controller.onThirdFocusLost();
        } else if (event.getComponent() == controller.fourthButton) {
            controller.onFourthFocusLost();
        } else if (event.getComponent() == controller.fifthButton) {
            controller.onFifthFocusLost();
        }

        // Clears any suppression a handler above may have set.
        CloseController.setFocusSuppressed(controller, false);
    }

    // No-op focus-gained event handling.
    public void focusGained(FocusEvent event) {
    }

    // Wires the focus router to its controller.
    FocusRouter(CloseController controller) {
        this.controller = controller;
    }
}
