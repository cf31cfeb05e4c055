/*
 * A button drawn only by its image, and only while the mouse is held down on it. The constructor
 * loads the image synchronously, sizes the component, and registers the component as its own mouse
 * listener. Each press or release flips the pressed flag, schedules a repaint and passes the
 * button id to the player. The key code is only stored and handed back to callers.
 */
package com.norvafen.jam;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

// image button that shows its image while pressed

class ImageButton extends JComponent implements MouseListener {

	// update
	public void update(Graphics inG) {
		// Passes straight to paint, so no background fill happens here.
		paint(inG);
	}

	// paint
	public void paint(Graphics inG) {
		// With the flag clear nothing is drawn at all.
		if (pressed)
			inG.drawImage(image, 0, 0, null);
	}


	// mouse released
	public void mouseReleased(MouseEvent e) {
		// The flag changes before the repaint so that the repaint sees the new state.
		pressed = false;
		this.repaint();
		Jam.getPlayer().releaseButton(buttonId);
	}

	// mouse pressed
	public void mousePressed(MouseEvent e) {
		pressed = true;
		this.repaint();
		Jam.getPlayer().pressButton(buttonId);
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {

	}

	int getKeyCode() {
		return keyCode;
	}

	int getButtonId() {
		return buttonId;
	}
	// constructor
	ImageButton(String inPath, int inX, int inY, int inW, int inH, int inB, int inK) {
		
		buttonId = inB;
		keyCode = inK;

		// image
		Class lC = this.getClass();
		// The path is resolved relative to this class through the resource locator.
		image =  Toolkit.getDefaultToolkit().getImage(com.brabetix.runtime.ResourceLocator.findResourceUrl(lC, inPath));
		MediaTracker lM = new MediaTracker(this);
		lM.addImage(image, 0);

		try {
			// Blocks until the image has loaded, so the width and height read below are real
			// sizes.
			lM.waitForAll();
		} catch (InterruptedException lE) {
			// ignored
		}

		// -1 means: use the image size
		if (inW == -1) {
			// For example, a width of -1 with an image 40 pixels wide gives a width of 40.
			inW = image.getWidth(null);
		}
		if (inH == -1) {
			inH = image.getHeight(null);
		}
		this.setBounds(inX, inY, inW, inH);
		this.addMouseListener(this);
		this.setVisible(true);
		pressed = false;
		this.addKeyListener(new KeyButtonListener());

	}


	protected int buttonId;
	
	protected int keyCode; 
	
	protected Image image;

	protected boolean pressed;

}
