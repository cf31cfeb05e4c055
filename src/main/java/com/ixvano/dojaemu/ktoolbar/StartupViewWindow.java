/*
 * Shows a project's startup image in a resizable, scrollable dialog with a single close button.
 * The constructor gets the image from getImageIcon. That method reads the "StartingAppImage"
 * attribute from the parent attribute window and picks one of its comma-separated file names. It
 * checks the name's extension and the file's real format, loads the file from the project's
 * resource folder, and warns if the jar lacks it. Any failure is thrown out of the constructor, so
 * no window is built.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Startup image preview screen class
 */
public class StartupViewWindow extends AbstractWindow {

    /**
     * Parent AttributeWindow
     */
    private AttrWindow adfWindow = null;

    /**
     * Startup image preview size
     */
    private static final int STARTUP_IMAGE_VIEW = 480;

    /**
     * Startup image-image margin size
     */
    private static final int STARTUP_IMAGE_MARGIN = 4;

    /**
     * Startup image imported JAR Maximum number of characters for storage destination path
     */
    private static final int STARTUP_IMAGE_NAME_MAX_LENGTH = 256;

    /**
     * Storage file path information
     */
    private ProjectFilesPath pfl;

    /**
     * startup image
     */
    private ImageIcon startupImage;

    /**
     * scrollable screen component
     */
    private ScrollablePicture picture;

    /**
     * Title
     */
    private String title;

    /**
     * Screen Constructor
     * @param parent relative's window
     * @param adfWindow Relative's window
     * @param title caption
     * @exception Exception
     */
    StartupViewWindow(
            MainWindow parent,
            AttrWindow adfWindow,
            String title)
    throws Exception {

        super(parent, title);

        this.adfWindow = adfWindow;
        // The title must be stored before getImageIcon runs, because getImageIcon compares it to
        // decide which comma-separated name to show.
        this.title = title;

        addWindowListener();

        ActionDispatcher listener = new ActionDispatcher(this);

        // Acquiring in the storage file path information
        pfl = new ProjectFilesPath(parent.getProjectHome());

        // Image Acquiring
        ImageIcon cImg = startupImage;
        try {
            // Errors pass through unchanged; their messages are already localized resource strings
            // suitable for showing to the user.
            cImg = getImageIcon("StartingAppImage");
        } catch (Exception ex) {
            throw ex;
        }

        picture = new ScrollablePicture(cImg,
                Toolkit.getDefaultToolkit().getScreenResolution());
        JScrollPane picScrollPane = new JScrollPane(picture);
        // Preferred viewport is 484 x 484 pixels, which is the 480 view plus the 4-pixel margin on
        // each axis; larger images scroll.
        picScrollPane.setPreferredSize(
                new Dimension(STARTUP_IMAGE_VIEW + STARTUP_IMAGE_MARGIN,
                        STARTUP_IMAGE_VIEW + STARTUP_IMAGE_MARGIN));
        picScrollPane.setViewportBorder(BorderFactory.createLineBorder(
                Color.black));

        JPanel panelAll = new JPanel();
        panelAll.setLayout(new GridLayout(1, 1));
        panelAll.add(picScrollPane);

        JPanel capturePanel = new JPanel();
        capturePanel.setLayout(new BorderLayout());
        capturePanel.add(panelAll);

        // Button creation
        JButton bCancel = new JButton(Resource.getString("CLOSE"));
        bCancel.setActionCommand("cancel");
        bCancel.addActionListener(listener);

        JPanel btnPanel = new JPanel();
        btnPanel.add(bCancel);

        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.X_AXIS));

        // Screen display
        Container cp = getContentPane();
        // BoxLayout ignores the BorderLayout constraint strings, so components stack top to bottom
        // in add order: the image first, then the button row.
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
        cp.add(BorderLayout.CENTER, capturePanel);
        cp.add(BorderLayout.SOUTH, btnPanel);

        pack();
        setResizable(true);
        setIconImage(null);

    }

    /**
     * Click Cancel
     */
    void cancel() {

        // Closing goes through the parent main window rather than disposing the dialog directly.
        parent.closeWindow(this);
    }

    /**
     * Startup image Acquiring
     * @param key acquisition key
     * @return Startup image
     * @exception Exception
     */
    public ImageIcon getImageIcon(String key) throws Exception {

        ImageIcon startupImage = this.startupImage; 
        String prjName = parent.getProjectName();

       String imgfile = null;
       try {

           // A lookup failure is only printed and leaves imgfile null, which the check below then
           // reports as a missing setting.
           imgfile = adfWindow.getKeyValue(key);

       } catch (Exception e) {
           e.printStackTrace();
       }

       if (imgfile == null || imgfile.equals("")) {

           throw new Exception(Resource.getString("adfSetting.ktoolbar.message.error.startupImageSettingIsNotExists"));

       } else {
           // Measured in bytes of the default charset. A value of 256 bytes or more is reported
           // as an error, so the constructor aborts.
           int len = imgfile.getBytes().length;
           if (len >= STARTUP_IMAGE_NAME_MAX_LENGTH) {
               throw new Exception(Resource.getString("adfSetting.ktoolbar.message.error.startupImageSettingIsNotExists"));
           }
        }

        // Delimiters are returned as tokens, so an empty first name is detectable. For example
        // "a.gif,b.png" yields "a.gif", ",", "b.png", while ",b.png" yields ",", "b.png".
        StringTokenizer tokenizer = new StringTokenizer(imgfile, ",", true);

        if (tokenizer.countTokens() > 0) {
            String fileName = getNextToken(tokenizer);
            // A leading comma means the first name was left empty.
            if (fileName.equals(",")) {
                fileName = null;
            }
            // The horizontal view uses the second name. With "a.gif,b.png" the comma is skipped
            // and "b.png" is taken. With ",b.png" there is no comma left to skip, so "b.png" comes
            // next. With "a.gif" alone, the next token is null and the setting is reported
            // missing.
            if (title.equals(Resource.getString("adfSetting.ktoolbar.caption.startupHorizontalImageViewTitle"))) {
                if (fileName != null) {
                    // Skip the delimiter following the first file name
                    getNextToken(tokenizer);
                }
                fileName = getNextToken(tokenizer);
                if (fileName != null && fileName.equals(",")) {
                    fileName = null;
                }

            }

            if (fileName == null) {
                throw new Exception(Resource.getString("adfSetting.ktoolbar.message.error.startupImageSettingIsNotExists"));
            }

            boolean bmp = false;
            String fileF = null;
            // Only the text after the last dot counts as the extension: "logo.v2.PNG" gives "PNG".
            // A name with no dot keeps the whole name and falls into the format error.
            StringTokenizer tokenizer2 = new StringTokenizer(fileName, ".");
            String token = null;
            while (tokenizer2.hasMoreTokens()) {
                token = tokenizer2.nextToken();
            }

            // Matching ignores case, and both "jpg" and "jpeg" map to the "jpeg" format name
            // passed to the content check.
            if (token.equalsIgnoreCase("jpeg") || token.equalsIgnoreCase("jpg")) {
                fileF = "jpeg";
            } else if (token.equalsIgnoreCase("bmp")) {
                fileF = "bmp";
                bmp = true;
            } else if (token.equalsIgnoreCase("gif")) {
                fileF = "gif";
            } else if (token.equalsIgnoreCase("png")) {
                fileF = "png";
            } else {
                throw new Exception(Resource.format("adfSetting.ktoolbar.message.error.startupImageFileFormatError", fileName));
            }

            // Loading happens before the content check, so a missing file is reported before a
            // format mismatch.
            startupImage = getImageIconFromRes(prjName, fileName, bmp);
            // Verifies the file's actual contents against the format implied by its extension, so
            // a renamed file is rejected.
            boolean result = ViewWindowFileFormatCheck.checkFormat(
                    pfl.getResPath(prjName) + fileName,
                    fileF);
            if (result == false) {
                throw new Exception(Resource.format("adfSetting.ktoolbar.message.error.startupImageFileFormatError", fileName));
            }

            // A file missing from the jar is only a warning; the image from the resource folder is
            // still shown.
            if (IconViewWindow.getIconBytes(pfl.getJarPath(prjName), fileName) == null) {
                parent.showDialog(Resource.format("adfSetting.ktoolbar.message.warn.startupImageFileIsNotExistsInJar", fileName),
                        this,
                        JOptionPane.WARNING_MESSAGE);
            }

        }

        return startupImage;
    }

    /**
     * Image Acquiring
     * @param  prjName Temporary project name
     * @param  imgfile Image file name (without path information)
     * @param  bmp BMP flag
     * @return Image Acquiring
     *
     */
    private ImageIcon getImageIconFromRes(String prjName, String imgfile, boolean bmp) throws Exception {

        ImageIcon img = null;
        String imgpath = pfl.getResPath(prjName) + imgfile;
        // BMP is decoded through ImageIO because the ImageIcon byte-array constructor relies on
        // the AWT toolkit decoders, which handle GIF, JPEG and PNG but not BMP.
        if (bmp) {
            BufferedImage bimg = null;
            try {
                bimg = ImageIO.read(new File(imgpath));
            } catch (IOException e) {
                throw new Exception(Resource.format("adfSetting.ktoolbar.message.error.startupImageFileIsNotExists", imgfile));
            }
            // ImageIO.read returns null when no installed reader recognises the data, which is
            // treated as a format error rather than a missing file.
            if (bimg == null) {
                throw new Exception(Resource.format("adfSetting.ktoolbar.message.error.startupImageFileFormatError", imgfile));
            }
            img = new ImageIcon(bimg);

        } else {
            // A null result means the bytes could not be read and is reported as a missing file.
            byte[] bytes = IconViewWindow.getIconBytes(imgpath);
            if (bytes == null) {
                throw new Exception(Resource.format("adfSetting.ktoolbar.message.error.startupImageFileIsNotExists", imgfile));
            }
            img = new ImageIcon(bytes);
        }
        return img;
    }

    /**
     * Next token Acquiring
     * @param tokenizer Tokenaiser
     * @return Next token
     */
    private String getNextToken(
            StringTokenizer tokenizer) {

        try {

            // An exhausted tokenizer throws NoSuchElementException, which the catch turns into
            // null. Callers can therefore read null as "no further name".
            String fileName = tokenizer.nextToken();
            if (!fileName.equals("")) {
                return fileName;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }
}
