/*
 * Shows one phone-base picture loaded from a bundled resource. It paints the picture at the origin
 * and reports the image's own pixel size as its width and height.
 */
package com.norvafen.jam;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

import javax.swing.JComponent;

class PhoneBaseImage extends JComponent {
  private Image image;

  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    g.drawImage(image, 0, 0, null);
  }

  public int getWidth() {
    return image.getWidth(null);
  }

  public int getHeight() {
    return image.getHeight(null);
  }

  PhoneBaseImage() {
    Class this_class = this.getClass();
    image = Toolkit.getDefaultToolkit().getImage(
        com.brabetix.runtime.ResourceLocator.findResourceUrl(this_class, "/Std/images/PhoneBase.png"));
    MediaTracker mt = new MediaTracker(this);
    mt.addImage(image, 0);
    // Blocks until the image has loaded, so getWidth and getHeight return real sizes rather than
    // -1. An interrupt is ignored.
    try {
      mt.waitForAll();
    } catch (InterruptedException ex) {
    }
    image.getWidth(null);
    image.getHeight(null);
    setVisible(true);
    addKeyListener(new KeyButtonListener());
  }

}
