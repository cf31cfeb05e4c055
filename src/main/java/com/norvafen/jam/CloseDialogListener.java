/*
 * Hides the AboutDialog it was built with on any action event; AboutDialog attaches it to its OK
 * button, so pressing OK closes the modal dialog.
 */
package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {
    private final AboutDialog dialog;

    public void actionPerformed(final ActionEvent paramActionEvent) {
        dialog.setVisible(false);
    }

    CloseDialogListener(final AboutDialog dialog) {
        this.dialog = dialog;
    }
}
