package com.norvafen.jam;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// Routes keyboard events to the matching handler of the controller.
class KeyRouter extends KeyAdapter {
    private final CloseController controller; // Owning controller that handles keys.

    // Dispatches key presses according to the source control.
    public void keyPressed(KeyEvent event) {
        // Sources are matched by identity against the controller's five buttons. Presses from any
        // other component are dropped.
        Object source = event.getSource();

        if (source == controller.firstButton) {
            controller.handleFirstKey(event);
        } else if (source == controller.secondButton) {
            controller.handleSecondKey(event);
        } else if (source == controller.thirdButton) {
            controller.handleThirdKey(event);
        } else if (source == controller.fourthButton) {
            controller.handleFourthKey(event);
        } else if (source == controller.fifthButton) {
            controller.handleFifthKey(event);
        }
    }

    // Wires the key router to its controller.
    KeyRouter(CloseController controller) {
        // The button fields are read from the controller on each event, so buttons assigned after
        // wiring are still matched.
        this.controller = controller;
    }
}
