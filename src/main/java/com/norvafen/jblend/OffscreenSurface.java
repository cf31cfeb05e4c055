/*
 * Pairs an off-screen BufferedImage with its size, a slot id and a Graphics2D for drawing into it;
 * the constructors either wrap a given image or create one of a given or default type.
 */
package com.norvafen.jblend;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

class OffscreenSurface {
  private final LowGraphicsPanel owner;
  private BufferedImage image;
  Graphics2D graphics;
  private int slotId;
  private int width;
  private int height;

  public int getWidth() {
    return width;
  }

  public BufferedImage getImage() {
    return image;
  }

  public int getSlotId() {
    return slotId;
  }

  public int getHeight() {
    return height;
  }

  public Graphics2D getGraphics() {
    return graphics;
  }

  /**
   * Leaves graphics null and trusts width and height as given, so getGraphics returns null for
   * wrapped images and callers must make their own context.
   */
  public OffscreenSurface(LowGraphicsPanel owner, int id, int width, int height, BufferedImage image) {
    this.owner = owner;
    this.slotId = id;
    this.width = width;
    this.height = height;
    this.image = image;
  }

  public OffscreenSurface(LowGraphicsPanel owner, int id, int width, int height, int type) {
    this.owner = owner;
    this.slotId = id;
    this.width = width;
    this.height = height;
    image = new BufferedImage(width, height, type);
    graphics = image.createGraphics();
  }

  public OffscreenSurface(LowGraphicsPanel owner, int id, int width, int height) {
    this.owner = owner;
    this.slotId = id;
    this.width = width;
    this.height = height;
    // Type 9 is BufferedImage.TYPE_USHORT_555_RGB, an opaque 15-bit format, so these surfaces have
    // no alpha channel.
    image = new BufferedImage(width, height, 9);
    graphics = image.createGraphics();
  }
}
