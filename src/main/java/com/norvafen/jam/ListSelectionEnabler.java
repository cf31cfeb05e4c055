package com.norvafen.jam;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
* list selection listener for resetting the "run" button so that it looks
* alive when a new application is selected.
*/
class ListSelectionEnabler implements ListSelectionListener {
  private final ControlPanel controlPanel;

  public void valueChanged(ListSelectionEvent e) {
     // force the run button to be enabled
    controlPanel.runButton.setEnabled(true);
  }
  ListSelectionEnabler(ControlPanel controlPanel) {
    this.controlPanel = controlPanel;
  }
}
