/*
 * Shows a single-file open dialog limited to GIF and JPEG files and returns the chosen path, or
 * null when the user does not approve a file. The frame is not made visible by this code; it is
 * the owner of the dialog and carries the title-bar icon taken from MainWindow. showImageDialog
 * supplies the title and an ImageFileFilter to showDialog, which attaches an ImagePreview
 * accessory. The preview listens to the chooser's property changes to follow the current selection
 * and draws a scaled-down copy of the selected image.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

public class ImageFileChooser extends JFrame {

    public ImageFileChooser() throws HeadlessException {
        super();
        setIconImage(MainWindow.titlebarIconImage.getImage());
    }

    public String showImageDialog(String initialDirectory) {
        return showDialog(Resource.getString("FILE_CHOOSER_TITLE"), initialDirectory, new ImageFileFilter());
    }

    private String showDialog(String title, String initialDirectory, FileFilter filter) {
        // A missing initial directory does not fail; the chooser then starts in its default
        // directory.
        File dir = new File(initialDirectory);

        JFileChooser fileChooser = null;
        if (dir.exists()) {
            fileChooser = new JFileChooser(dir);
        } else {
            fileChooser = new JFileChooser();
        }
        // ImagePreview registers itself as a listener on the chooser passed to its constructor, so
        // it must be given the same chooser it is attached to.
        fileChooser.setAccessory(new ImagePreview(fileChooser));
        fileChooser.setDialogTitle(title);
        fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setFileFilter(filter);
        fileChooser.setMultiSelectionEnabled(false);

        String path = null;
        // Blocks until the dialog closes; cancel or an error leaves path null.
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            path = fileChooser.getSelectedFile().getPath();
        }
        return path;
    }

    class ImagePreview extends JComponent implements PropertyChangeListener {
        private static final int PREVIEW_HEIGHT = 50;
        private static final int PREVIEW_WIDTH = 90;
        private static final int PREVIEW_MARGIN = 5;
        /**
         * Cached scaled icon; null means "load on demand", which lets paintComponent load lazily
         * when the component was hidden during a selection change.
         */
        private ImageIcon previewImage = null;
        private File file = null;


        public ImagePreview(JFileChooser chooser) {
            // Preferred width is 100 (90 plus a 5-pixel margin on each side), height 50.
            setPreferredSize(new Dimension(PREVIEW_WIDTH + PREVIEW_MARGIN * 2, PREVIEW_HEIGHT));
            chooser.addPropertyChangeListener(this);
        }

        private void loadImage() {
            if (file == null) {
                previewImage = null;
                return;
            }

            ImageIcon icon = new ImageIcon(file.getPath());
            if (icon == null) {
                return;
            }

            // 幅を合わせる
            if (icon.getIconWidth() > PREVIEW_WIDTH) {
                // A width of -1 keeps the aspect ratio, so a 180x60 image becomes 90x30.
                Image tempImage = icon.getImage().getScaledInstance(PREVIEW_WIDTH, -1, Image.SCALE_DEFAULT);
                icon = new ImageIcon(tempImage);
            }

            // 高さを合わせる
            if (icon.getIconHeight() > PREVIEW_HEIGHT) {
                // Runs after the width step, so both limits hold: a 180x200 image becomes 90x100,
                // then 45x50.
                Image tempImage = icon.getImage().getScaledInstance(-1, PREVIEW_HEIGHT, Image.SCALE_DEFAULT);
                icon = new ImageIcon(tempImage);
            }
            this.previewImage = icon;
        }

        public void propertyChange(PropertyChangeEvent e) {
            boolean update = false;
            String prop = e.getPropertyName();

            if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop)) {
                file = null;
                update = true;
            } else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
                // The new value may be null when the selection is cleared; loadImage then leaves
                // no preview.
                file = (File) e.getNewValue();
                update = true;
            }

            if (update) {
                previewImage = null;

                // When hidden, only the cache is cleared and the next paint loads the image.
                if (isShowing()) {
                    loadImage();
                    repaint();
                }
            }
        }

        protected void paintComponent(Graphics g) {
            // With no file, previewImage stays null and nothing is drawn; the load is then retried
            // on every paint.
            if (previewImage == null) {
                loadImage();
            }
            if (previewImage != null) {
                // Centres the icon, e.g. a 45-pixel icon in a 100-pixel component gives x = 28;
                // the clamps below keep the left edge at least 5 pixels in and the top edge
                // visible.
                int x = getWidth() / 2 - previewImage.getIconWidth() / 2;
                int y = getHeight() / 2 - previewImage.getIconHeight() / 2;
                if (y < 0) {
                    y = 0;
                }
                if (x < PREVIEW_MARGIN) {
                    x = PREVIEW_MARGIN;
                }
                previewImage.paintIcon(this, g, x, y);
            }
        }
    }

    class ImageFileFilter extends FileFilter {
        public boolean accept(File f) {
            // Directories must pass so the user can navigate into them.
            if (f.isDirectory()) {
                return true;
            }

            // The whole path is lower-cased, so "PIC.JPG" matches as well.
            String extension = f.getPath().toLowerCase();
            return extension.endsWith(".gif") || extension.endsWith(".jpg") || extension.endsWith(".jpeg");
        }

        public String getDescription() {
            return Resource.getString("FILE_CHOOSER_SOURCE_FILTER");
        }
    }

}
