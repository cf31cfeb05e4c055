/*
 * Forwards every action event to onAddSchedule on the AddressBookDialog it was built with, which
 * attaches it to the alarm button.
 */
package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddEntryListener implements ActionListener {
    private final AddressBookDialog dialog;

    public void actionPerformed(final ActionEvent paramActionEvent) {
        dialog.onAddSchedule(paramActionEvent);
    }

    AddEntryListener(final AddressBookDialog dialog) {
        this.dialog = dialog;
    }
}
