package com.norvafen.jam;

import java.awt.Graphics;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

class PhonePanel extends JPanel {
  private int height, width;
  /**
   * The button list is static and searched by KeyButtonListener, first match winning; each new
   * PhonePanel starts a fresh one, so the keys found are the current panel's.
   */
  static private Vector buttons = new Vector();
  PhoneBaseImage baseImage;
  EmptyComponent indicator;

  public void update(Graphics g) { paint(g); }
  
  /**
   *  setIndicatorMode: give some information to the indicator object
   */
  void setIndicatorMode(int mode) {
    indicator.setMode(mode);
  }
  
  public int getWidth() { return width; }
  
  static Vector getButtons() { return buttons; }

  public int getHeight() { return height; }
  
  void addButton(ImageButton b) { add(b); buttons.add(b); }

  PhonePanel() {
    buttons = new Vector();
    setLayout(null);
    JComponent screenPanel = new MainPanel();
    indicator = new EmptyComponent();
    add(indicator);
    add(screenPanel);

    // Buttons, indicator and screen are added before the base image; in Swing, components added
    // earlier paint on top, so the image stays behind them.
    ButtonDefLoader.loadButtons("/Std/buttons.def", this);
    baseImage = new PhoneBaseImage();
    width = baseImage.getWidth();
    height = baseImage.getHeight();
    add(baseImage);
    baseImage.setVisible(true);
    screenPanel.setVisible(true);
    addKeyListener(new KeyButtonListener());
  }
}
