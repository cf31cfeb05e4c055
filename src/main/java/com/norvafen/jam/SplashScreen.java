/*
 * A double-buffered splash graphic. The constructor loads the frames, gets the main frame's
 * graphics, builds an offscreen buffer at the screen size from Settings, and scales the frames to
 * fit. Each drawFrame fills the buffer with the background palette colour, draws the current frame
 * centred, moves on to the next frame, and copies the buffer to the main frame. rebuild redoes the
 * buffer and the scaling for the current screen size.
 */
package com.norvafen.jam;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

/**
 * Splash screen graphic.
 */

class SplashScreen {
	public void drawFrame() {

		// Centres the frame. For example, a screen 120 wide with a frame 100 wide gives an offset
		// of 10. The offset is negative when the frame is larger than the screen.
		offsetX = (Settings.getScreenWidth() - scaledFrames[0].getWidth(null)) / 2;
		offsetY = (Settings.getScreenHeight() - scaledFrames[0].getHeight(null)) / 2;
		// bgColorIndex comes from a byte that was widened to int, so indices of 128 and above are
		// negative. Masking with 0xff turns -1 back into 255 before the lookup.
		final int rgb = Settings.colorModel.getRGB(bgColorIndex & 0xff);
		bufferGraphics.setColor(new Color(rgb));
		bufferGraphics.fillRect(0, 0, Settings.getScreenWidth(), Settings.getScreenHeight());

		// While scaling is under way no frame is drawn, and the cycle starts over.
		if (!scaling) {
			bufferGraphics.drawImage(scaledFrames[frameIndex], offsetX, offsetY, null);
			frameIndex += 1;
			if (frameIndex >= frameCount) {
				frameIndex = 0;
			}
		} else {
			frameIndex = 0;
		}
		flushBuffer();
	}

	

	/**
	 * Recreate the double buffer and rescale the frames.
	 */
	public void rebuild() {
		// The buffer is rebuilt first, so it matches the new screen size.
		createBuffer();
		scaleFrames();
	}

	

	public void scaleFrames() {
		int width, height;
		// The flag stays set until every frame is replaced, and isReady reports false until then.
		scaling = true;
		width = Settings.getScreenWidth();
		height = Settings.getScreenHeight();

		int w = frames[0].getWidth(null);
		int h = frames[0].getHeight(null);
		// compare aspect ratios to pick the side that limits scaling
		final float screenRatio = (float) width / height;
		final float imageRatio = (float) w / h;
		if (screenRatio > imageRatio) {
			width = -1;
		} else {
			height = -1;
		}

		for (int i = 0; i < frameCount; i += 1) {
			scaledFrames[i] = frames[i].getScaledInstance(width, height, Image.SCALE_SMOOTH);
		}
		scaling = false;
	}

	public boolean isReady() {
		return !scaling;
	}

	/**
	 * Create a double buffer for drawing onto.
	 */
	private void createBuffer() {

		buffer = new BufferedImage(Settings.getScreenWidth(), Settings.getScreenHeight(), BufferedImage.TYPE_INT_RGB);
		bufferGraphics = buffer.createGraphics();
		// The clip reaches one pixel past the screen in each direction.
		clipRect = new Rectangle(0, 0, Settings.getScreenWidth() + 1, Settings.getScreenHeight() + 1);
		graphics.setClip(clipRect);
		bufferGraphics.setClip(clipRect);
		bufferGraphics.setColor(new Color(Settings.getWhiteRgb()));
		bufferGraphics.fillRect(0, 0, Settings.getScreenWidth(), Settings.getScreenHeight());
	}

	/**
	 * Flush double buffer to the screen.
	 */
	private void flushBuffer() {
		// The graphics are fetched again on every flush, so each flush uses whatever MainFrame
		// returns at that moment.
		graphics = MainFrame.getGraphics2D();
		graphics.drawImage(buffer, 0, 0, Settings.getScreenWidth(), Settings.getScreenHeight(), 0, 0, Settings
				.getScreenWidth(), Settings.getScreenHeight(), null, null);
	}

	

	/**
	 * Blocks until the image has loaded and stores it in frames as a side effect. If the wait is
	 * interrupted, the interrupt status is restored and the stored image is still returned.
	 */
	private Image loadImage(int inIndex, String inLocation) {
		resourceClass = getClass();
		frames[inIndex] = Toolkit.getDefaultToolkit().getImage(
				com.brabetix.runtime.ResourceLocator.findResourceUrl(resourceClass, inLocation));
		final MediaTracker imageLoader = new MediaTracker(MainFrame.getDisplayPanel());
		imageLoader.addImage(frames[inIndex], 0);
		try {
			imageLoader.waitForID(0);
		} catch (final InterruptedException e) {
			Jam.log(2, e.getMessage());
			Thread.currentThread().interrupt();
		}

		return frames[inIndex];
	}

	@SuppressWarnings("unchecked")
	Class resourceClass;
	private BufferedImage buffer;
	private Graphics2D bufferGraphics;
	private Graphics graphics;
	private Rectangle clipRect;
	private Image[] frames;
	private Image[] scaledFrames;
	private int offsetX;
	private int offsetY;
	private int frameIndex;

	private static final int frameCount = 1;

	/**
	 * This field is static, so every instance shares it, and each constructor overwrites it.
	 */
	private static int bgColorIndex;

	private boolean scaling = false;

	SplashScreen() {
		frameIndex = 0;
		bgColorIndex = Settings.getWhiteRgb();


		frames = new Image[frameCount];
		scaledFrames = new Image[frameCount];
		for (int i = 0; i < frameCount; i += 1) {
			frames[i] = loadImage(i, "/images/j-phone.png");
			scaledFrames[i] = frames[i];
		}
		frameIndex = 0;
		offsetX = (Settings.getScreenWidth() - frames[0].getWidth(null)) / 2;
		offsetY = (Settings.getScreenHeight() - frames[0].getHeight(null)) / 2;
		// This must come before createBuffer, which sets the clip on this graphics object.
		graphics = MainFrame.getGraphics2D();
		createBuffer();
		scaleFrames();
	}
}
