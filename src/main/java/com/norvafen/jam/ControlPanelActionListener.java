/*
 * Routes action events from the control panel's menu items, buttons and path field to the matching
 * ControlPanel handler. It picks the handler by comparing the event source against each component
 * field on the panel.
 */
package com.norvafen.jam;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that routes logic to ControlPanel
 */
class ControlPanelActionListener implements ActionListener {
  private final ControlPanel controlPanel;

  public void actionPerformed(ActionEvent e) {
    Object o;
    o = e.getSource();
    // Sources are matched by reference, in this order. An event whose source is none of these
    // fields does nothing.
    if (o == controlPanel.openAppMenuItem) {
      controlPanel.onOpenButtonClicked(e);
    } else if (o == controlPanel.exitMenuItem) {
      controlPanel.onExitClicked(e);
    } else if (o == controlPanel.runButton) {
      controlPanel.onRunClicked(e);
    } else if (o == controlPanel.fileButton) {
      controlPanel.onOpenMenuClicked(e);
    } else if (o == controlPanel.pauseButton) {
      controlPanel.onPauseClicked(e);
    } else if (o == controlPanel.stopButton) {
        // disable the run button before stopping
      controlPanel.runButton.setEnabled(false);
      controlPanel.onStopAction(e);
    } else if (o == controlPanel.appPathField) {
      controlPanel.onPathEntered(e);
    } else if (o == controlPanel.extraMenuItem) {
      controlPanel.onAboutClicked(e);
    } else if (o == controlPanel.telEventMenuItem) {
      controlPanel.onTelEventToggled(e);
    } else if (o == controlPanel.devCtrlMenuItem) {
      controlPanel.onDevCtrlToggled(e);
    } else if (o == controlPanel.designMenuItem) {
      controlPanel.onPhoneDesignClicked(e);
    } else if (o == controlPanel.clearLogButton) {
      controlPanel.clearLog(e);
    }
  }
  
  /**
   * Every branch reads the panel's component fields, so this panel must be set before any event
   * arrives.
   */
  ControlPanelActionListener(ControlPanel controlPanel) {
    this.controlPanel = controlPanel;
  }
}
