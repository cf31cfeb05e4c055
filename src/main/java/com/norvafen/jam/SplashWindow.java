package com.norvafen.jam;

import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JWindow;

import com.brabetix.runtime.ResourceLocator;

// Displays the startup splash window and keeps it in front briefly.
public class SplashWindow extends JWindow implements Runnable {
    /** Background image drawn into the splash window. */
    protected Image splashImage;   // The content image for the splash screen.

    // Shows the splash window for a short duration, then hides it.
    public void run() {
        try {
            int iterRemaining = 0;

            // 50 passes of 100 ms keep the splash in front for about five seconds.
            for (iterRemaining = 0; iterRemaining < 50; iterRemaining++) {
                Thread.sleep(100L);
                toFront();
                requestFocus();
            }
        } catch (Exception e) {
            // An interrupt ends the loop early, but the window is still hidden below.
            e.printStackTrace();
        }

        setVisible(false);
        hide();
    }

    // Renders the cached splash image.
    public void paint(Graphics g) {
        // The null observer relies on the constructor having waited for the image.
        g.drawImage(this.splashImage, 0, 0, null);
    }

    // Loads the splash image and positions the window at screen center.
    public SplashWindow() {
        Class cls = getClass();
        splashImage = Toolkit.getDefaultToolkit().getImage(ResourceLocator.findResourceUrl(cls, "/Std/images/TitleSplash.png"));

        MediaTracker tracker = new MediaTracker(this);
        tracker.addImage(splashImage, 0);

        try {
            tracker.waitForAll();
        } catch (InterruptedException ee) {
        }

        // Both are -1 if the image failed to load.
        int imgWidth = splashImage.getWidth(null);
        int imgHeight = splashImage.getHeight(null);

        setSize(imgWidth, imgHeight);

        Rectangle screenSize = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
        int screenWidth = new Double(screenSize.getWidth()).intValue();
        int screenHeight = new Double(screenSize.getHeight()).intValue();

        // Centers the window. A 1920 by 1080 screen with a 400 by 300 image gives 760, 390.
        setLocation((screenWidth - imgWidth) / 2, (screenHeight - imgHeight) / 2);
        setVisible(true);
        show();
        toFront();
    }
}
