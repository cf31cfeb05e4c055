/*
 * Clamps the ControlPanel window from below after each resize. A width or height smaller than the
 * panel's default is raised to that default, and larger dimensions are kept.
 */
package com.norvafen.jam;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * ComponentAdapter that keeps the ControlPanel at least its default size
 */
class PanelResizeAdapter extends ComponentAdapter {
  private final ControlPanel controlPanel;
  public void componentResized(ComponentEvent e) {
    // If either default is -1, the resize is left as it is.
    if (ControlPanel.getDefaultWidth(controlPanel) 
        == -1 || ControlPanel.getDefaultHeight(controlPanel) == -1) {
      return;
    }
    if( e.getID() == ComponentEvent.COMPONENT_RESIZED &&
        e.getComponent() == ControlPanel.instance ) {
      Dimension size = ControlPanel.instance.getSize();
      controlPanel.logScroll.getSize();
      // Example: with defaults 400x300, a resize to 350x500 becomes 400x500. The follow-up resize
      // then finds nothing to raise.
      if (size.width < ControlPanel.getDefaultWidth(controlPanel)) {
        size.width = ControlPanel.getDefaultWidth(controlPanel);
      }
      if (size.height < ControlPanel.getDefaultHeight(controlPanel)) {
        size.height = ControlPanel.getDefaultHeight(controlPanel);
      }
            
      ControlPanel.instance.setSize( size );
    }
  }

  PanelResizeAdapter(ControlPanel controlPanel) {
    this.controlPanel = controlPanel;
  }
}
