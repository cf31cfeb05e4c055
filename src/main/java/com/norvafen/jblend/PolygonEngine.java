package com.norvafen.jblend;

import com.norvafen.jam.Jam;

import java.util.Hashtable;

/**
 * 3D polygon settings that the GUI toolkit's codes 231 to 235 set and read, by id. Drawing is left
 * to the native engine; render only asks for a repaint.
 */
public class PolygonEngine {
  private Hashtable properties = new Hashtable();
  private Hashtable parameters = new Hashtable();

  public void configure(int id, int property, int parameter) {
    this.properties.put(new Integer(id), new Integer(property));
    this.parameters.put(new Integer(id), new Integer(parameter));
  }

  public void render() {
    Jam.getPlayer().getPanel().requestRepaint();
  }

  public void reset() {
    this.properties.clear();
    this.parameters.clear();
  }

  /**
   * Returns -1 for an id that was never configured.
   */
  public int getProperty(int id) {
    Integer value = (Integer) this.properties.get(new Integer(id));
    return value == null ? -1 : value.intValue();
  }

  public int getParameter(int id) {
    Integer value = (Integer) this.parameters.get(new Integer(id));
    return value == null ? -1 : value.intValue();
  }
}
