/*
 * Keeps drawing layers keyed by caller-chosen integer ids in two parallel Vectors, where entries
 * at the same index belong together. Every lookup is a linear scan through indexOfId, and removal
 * deletes from both Vectors at once to keep them aligned.
 */
package com.norvafen.jblend;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

class LayerTable {
  private final LowGraphicsPanel host;
  private Vector layers;
  private Vector ids;
  private int nextId;

  public int removeLayer(int id) {
    int result = -1;
    int res = indexOfId(id);
    if (res != -1) {
      ids.remove(res);
      layers.remove(res);
      result = 0;
    }
    return result;
  }

  /**
   * Pre-increments, so the first id handed out by a new table is 1, not 0.
   */
  public int allocateId() {
    nextId = nextId + 1;
    return nextId;
  }

  /**
   * If an id was added twice, the first-added layer wins here and therefore in removeLayer and
   * every accessor.
   */
  public int indexOfId(int id) {
    int idx = 0;
    for (int total = ids.size(); idx < total; idx++)
      if (((Integer) this.ids.get(idx)).intValue() == id)
        return idx;
    return -1;
  }

  /**
   * Missing ids give -1 for sizes and null for image and graphics, so callers must check before
   * drawing; each call scans the ids twice.
   */
  public int widthOf(int id) {
    int val = -1;
    if (hasLayer(id))
      val = layerById(id).getWidth();
    return val;
  }

  public BufferedImage imageOf(int id) {
    BufferedImage val = null;
    if (hasLayer(id))
      val = layerById(id).getImage();
    return val;
  }

  public int heightOf(int id) {
    int val = -1;
    if (hasLayer(id))
      val = layerById(id).getHeight();
    return val;
  }

  public Graphics2D graphicsOf(int id) {
    Graphics2D val = null;
    if (hasLayer(id))
      val = layerById(id).getGraphics();
    return val;
  }

  public OffscreenSurface layerById(int id) {
    int idx = indexOfId(id);
    OffscreenSurface val = null;
    if (idx != -1)
      val = (OffscreenSurface) layers.get(idx);
    return val;
  }

  public boolean hasLayer(int id) {
    int result = indexOfId(id);
    boolean val = true;
    if (result == -1)
      val = false;
    return val;
  }

  /**
   * Type 2 is BufferedImage.TYPE_INT_ARGB, so this layer keeps an alpha channel, unlike
   * createLayer's surfaces; the id is stored as given, and the allocateId result is dropped, so
   * the counter just advances.
   */
  public void createImageLayer(int id, int width, int height) {
    ids.add(new Integer(id));
    layers.add(new OffscreenSurface(this.host, id, width, height, 2));
    allocateId();
  }

  public void createLayer(int id, int width, int height) {
    ids.add(new Integer(id));
    layers.add(new OffscreenSurface(this.host, id, width, height));
    allocateId();
  }

  public LayerTable(LowGraphicsPanel host) {
    this.host = host;
    ids = new Vector();
    layers = new Vector();
    nextId = 0;
  }
}
