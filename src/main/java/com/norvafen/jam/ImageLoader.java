package com.norvafen.jam;

import java.awt.BasicStroke;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Stroke;
import java.awt.Toolkit;

import com.brabetix.runtime.ResourceLocator;

// Loads image resources for the Jam UI and blocks until each is ready.
public class ImageLoader {
    /**
     * The Jam class is looked up once, on first load, and reused after that.
     */
    static Class cachedJamClass = null; // Cached JAM class for resource access.
    static final Stroke dashStroke = new BasicStroke(1.0f, 2, 2, 0.0f, new float[] {1.0f, 2.0f}, 0.0f);

    // Loads an image and blocks until ready.
    public static Image loadImageAndWait(String path) {
        // Paths resolve against the Jam class, which is cached in cachedJamClass.
        Image image = Toolkit.getDefaultToolkit().getImage(
            ResourceLocator.findResourceUrl(
                cachedJamClass != null ? cachedJamClass : (cachedJamClass = loadClass("com.norvafen.jam.Jam")),
                path
            )
        );

        // The wait ends once the image loads or fails. An interrupt ends it silently, so the image
        // may be returned unfinished.
        MediaTracker tracker = new MediaTracker(MainFrame.getDisplayPanel());
        tracker.addImage(image, 0);

        try {
            tracker.waitForAll();
        } catch (InterruptedException exception) {
        }

        return image;
    }

    // Loads an image; delegates to loadImageAndWait.
    public static Image loadImage(String path) {
        return loadImageAndWait(path);
    }

    // Loads a class by name or throws a runtime error if missing.
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exception) {
            // Rethrown unchecked, so callers need no checked-exception handling.
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
