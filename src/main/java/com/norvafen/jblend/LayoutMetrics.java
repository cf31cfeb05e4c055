/*
 * Holds nine public integer measurements of a laid-out text box; clone copies them field by field
 * into a fresh instance.
 */
package com.norvafen.jblend;

public class LayoutMetrics {
  public int ascent;
  public int descent;
  public int leading;
  public int baseline;
  public int advance;
  public int width;
  public int height;
  public int originY;
  public int originX;

  public int getHeight() {
    return this.height;
  }

  public int getWidth() {
    return this.width;
  }

  /**
   * Builds the copy with new rather than Object.clone, so a subclass instance clones to a plain
   * LayoutMetrics and no Cloneable is needed.
   */
  public Object clone() {
    LayoutMetrics clone = new LayoutMetrics();
    clone.originX = this.originX;
    clone.originY = this.originY;
    clone.height = this.height;
    clone.width = this.width;
    clone.advance = this.advance;
    clone.baseline = this.baseline;
    clone.leading = this.leading;
    clone.descent = this.descent;
    clone.ascent = this.ascent;
    return clone;
  }

  public static byte[] wrapBytes(byte[] bytes) {
    return null;
  }
}
