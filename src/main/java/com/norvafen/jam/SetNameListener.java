/*
 * Forwards every action event from AddressBookDialog's name combo to onNameChanged on the same
 * dialog.
 */
package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SetNameListener implements ActionListener {
    private final AddressBookDialog dialog;

    public void actionPerformed(final ActionEvent paramActionEvent) {
        dialog.onNameChanged(paramActionEvent);
    }

    SetNameListener(final AddressBookDialog dialog) {
        this.dialog = dialog;
    }
}
