/*
 * Implements the camera on top of native methods, with one cached instance per native device
 * index. takePicture and takeMovie first empty a list of captured file names and then fill it from
 * the native capture. getNumberOfImages, getImageLength, getImage and getInputStream index into
 * that list, so they are only meaningful after a capture and before disposeImages. setImageSize
 * picks the picture and movie sizes from fixed tables and drops any frame image. setFrameImage
 * accepts only a frame that matches the current picture size. Quality, shot mode and volume live
 * in fields, and they are printed to standard output before each capture.
 */
package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;
import com.ixvano.ui.Image;
import com.ixvano.ui.MediaImage;
import com.ixvano.ui.MediaManager;
import com.ixvano.ui.UIException;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;

class CameraImpl extends Camera {
    /**
     * Entries are ordered largest first. setImageSize chooses from them, and
     * getAvailablePictureSizes and getAvailableFrameSizes return copies of them.
     */
    private static final int[][] AVAILABLE_PICTURE_SIZES = {
        {640, 480},
        {352, 288},
        {176, 144},
        {128, 96}
    };
    private static final int[][] AVAILABLE_MOVIE_SIZES = {
        {176, 144},
        {128, 96}
    };
    /**
     * The length is fixed once, at class initialisation, by native getDevices; getCamera fills the
     * slots lazily.
     */
    private static CameraImpl[] device = new CameraImpl[getDevices()];
    /**
     * Holds the file names of the most recent capture; each capture and disposeImages empty it.
     */
    private Vector imageFiles;
    /**
     * Null means no frame is set.
     */
    private MediaImage frameImage = null;

    private int shot;
    private int quality;
    private int sound;
    private int frame;

    /**
     * Fixed at 5; it can be read through DEV_CONTINUOUS_IMAGES but no setter changes it.
     */
    private final int continuousImages = 5;

    /**
     * The defaults match the second picture-table entry and the first movie-table entry.
     * setImageSize replaces them, and setFrameImage compares frames against the picture pair.
     */
    private int pictureWidth = 352;
    private int pictureHeight = 288;
    private int movieWidth = 176;
    private int movieHeight = 144;

    private static final int METHOD_TAKE_PICTURE = 0;
    private static final int METHOD_TAKE_MOVIE = 1;

    /**
     * New devices start in single-shot mode with standard quality, frame on and volume 100.
     */
    protected CameraImpl() {
        this.imageFiles = new Vector();

        this.shot = ATTR_CONTINUOUS_SHOT_OFF;
        this.quality = ATTR_QUALITY_STANDARD;
        this.frame = ATTR_FRAME_ON;
        this.sound = 100;
    }

    /**
     * Ids run from 0 to the native device count minus one, e.g. with two devices only 0 and 1 are
     * accepted.
     */
    public static Camera getCamera(int deviceID) {
        if (deviceID < 0 || deviceID >= device.length) {
            throw new IllegalArgumentException("Invalid camera id");
        }
        if (device[deviceID] == null) {
            device[deviceID] = new CameraImpl();
        }
        return device[deviceID];
    }

    public void takePicture() throws InterruptedOperationException {
        // Emptying the list first means a failed frame check, or a native call that returns null,
        // leaves getNumberOfImages at 0 rather than showing the previous capture.
        this.imageFiles.removeAllElements();
        if (this.frameImage != null) {
            // The frame set earlier is checked again by native isUse. Any exception from that
            // check, including the UIException thrown inside the try, becomes the same UIException
            // with code 1.
            try {
                if (!isUse(this.frameImage.getImage())) {
                    throw new UIException(1, "Media image is not usable");
                }
            } catch (Exception e) {
                throw new UIException(1, "Media image is not usable");
            }
        }
        printAttribute(METHOD_TAKE_PICTURE);
        // The continuous-shot setting is passed to the native call. Null names are skipped, so the
        // image count covers only real files.
        String[] fileNames = takePicture0(this.shot);
        if (fileNames != null) {
            for (int i = 0; i < fileNames.length; i++) {
                String fileName = fileNames[i];
                if (fileName != null) {
                    this.imageFiles.addElement(fileName);
                }
            }
        }
    }

    public void takeMovie() throws InterruptedOperationException {
        // A movie yields at most one entry in the file list.
        this.imageFiles.removeAllElements();
        printAttribute(METHOD_TAKE_MOVIE);
        String fileName = takeMovie0();
        if (fileName != null) {
            this.imageFiles.addElement(fileName);
        }
    }

    public int getNumberOfImages() {
        return this.imageFiles.size();
    }

    public long getImageLength(int index) {
        // elementAt throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1; the
        // native int length is widened to long.
        return (long)getImageLength0((String)this.imageFiles.elementAt(index));
    }

    public long getMaxImageLength() {
        return (long)getMaxImageLength0();
    }

    public MediaImage getImage(int index) {
        // The index lookup sits outside the try, so a bad index still throws, while stream or
        // decode failures are printed and give null.
        String fileName = (String)this.imageFiles.elementAt(index);
        MediaImage image = null;
        try {
            // The file is read through the "camera:" connection scheme followed by the stored file
            // name.
            DataInputStream is = Connector.openDataInputStream("camera:" + fileName);
            image = MediaManager.getImage(is);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return image;
    }

    /**
     * Null clears the frame. A non-null frame must pass the native usability and frame checks and be exactly
     * the current picture size, 352x288 by default; otherwise UIException is thrown and the old
     * frame stays.
     */
    public void setFrameImage(MediaImage image) {
        if (image == null) {
            this.frameImage = image;
        } else {
            try {
                if (!isUse(image.getImage())) {
                    throw new UIException(1, "Media image is not usable");
                }
            } catch (Exception e) {
                throw new UIException(1, "Media image is not usable");
            }
            // isFrame runs outside the try, so an exception it throws reaches the caller unchanged
            // rather than as UIException.
            if (!isFrame(image.getImage())) {
                throw new UIException(1, "Media image is not usable");
            }
            if (image.getWidth() != this.pictureWidth
            || image.getHeight() != this.pictureHeight) {
                // Status 4 separates a size mismatch from the code 1 used above for an unusable
                // image.
                throw new UIException(4, "Media image width or height is not fit");
            }
            this.frameImage = image;
        }
    }

    public InputStream getInputStream(int index) {
        String fileName = (String)this.imageFiles.elementAt(index);
        // The native call returns the whole file as bytes, and the stream reads from that array in
        // memory.
        byte[] imageData = getImageData(fileName);
        return (InputStream)new ByteArrayInputStream(imageData);
    }

    public void disposeImages() {
        // The frame image is dropped as well as the captured files.
        this.frameImage = null;
        this.imageFiles.removeAllElements();
    }

    public void setImageSize(int maxWidth, int maxHeight) {
        int i;
        int pictureIndex = -1;
        boolean isExistPictureSize = false;
        int movieIndex = -1;
        boolean isExistMovieSize = false;
        // A valid request drops the frame image, since the picture size may change and a frame
        // must match it. An invalid request throws below and keeps the frame.
        if (maxWidth > 0 && maxHeight > 0) {
            this.frameImage = null;
            for(i = 0; i < AVAILABLE_PICTURE_SIZES.length; i++) {
                if (AVAILABLE_PICTURE_SIZES[i][0] < maxWidth || AVAILABLE_PICTURE_SIZES[i][1] < maxHeight) {
                    continue;
                }
                // The first entry that covers the request in both dimensions is kept, and a later
                // covering entry can replace it by the comparison below. For example, a request of
                // 300x200 keeps 640x480 and then switches to 352x288, because 176x144 is too
                // narrow.
                if (!isExistPictureSize) {
                    pictureIndex = i;
                    isExistPictureSize = true;
                } else if (AVAILABLE_PICTURE_SIZES[pictureIndex][0]  > AVAILABLE_PICTURE_SIZES[i][0]
                || AVAILABLE_PICTURE_SIZES[pictureIndex][1]  > AVAILABLE_PICTURE_SIZES[i][0]) {
                    pictureIndex = i;
                }

            }
            // When no entry covers the request, the entry with the largest area wins. For example,
            // 700x100 yields 640x480, with area 307200. The product is taken in long.
            if (!isExistPictureSize) {
                long area = 0L;
                int temp = 0;
                for (i = 0; i < AVAILABLE_PICTURE_SIZES.length; i++) {
                    if (area < ((long)AVAILABLE_PICTURE_SIZES[i][0] * (long)AVAILABLE_PICTURE_SIZES[i][1])) {
                        area = ((long)AVAILABLE_PICTURE_SIZES[i][0] * (long)AVAILABLE_PICTURE_SIZES[i][1]);
                        temp = i;
                    }
                }
                this.pictureWidth = AVAILABLE_PICTURE_SIZES[temp][0];
                this.pictureHeight = AVAILABLE_PICTURE_SIZES[temp][1];
            } else {
                this.pictureWidth = AVAILABLE_PICTURE_SIZES[pictureIndex][0];
                this.pictureHeight = AVAILABLE_PICTURE_SIZES[pictureIndex][1];
            }
            // The movie table goes through the same selection. For example, 300x200 fits neither
            // movie size and falls back to 176x144, the larger area.
            for(i = 0; i < AVAILABLE_MOVIE_SIZES.length; i++) {
                if (AVAILABLE_MOVIE_SIZES[i][0] < maxWidth || AVAILABLE_MOVIE_SIZES[i][1] < maxHeight) {
                    continue;
                }
                if (!isExistMovieSize) {
                    movieIndex = i;
                    isExistMovieSize = true;
                } else if (AVAILABLE_MOVIE_SIZES[movieIndex][0]  > AVAILABLE_MOVIE_SIZES[i][0]
                || AVAILABLE_MOVIE_SIZES[movieIndex][1]  > AVAILABLE_MOVIE_SIZES[i][0]) {
                    movieIndex = i;
                }

            }
            if (!isExistMovieSize) {
                long area = 0L;
                int temp = 0;
                for (i = 0; i < AVAILABLE_MOVIE_SIZES.length; i++) {
                    if (area < ((long)AVAILABLE_MOVIE_SIZES[i][0] * (long)AVAILABLE_MOVIE_SIZES[i][1])) {
                        area = ((long)AVAILABLE_MOVIE_SIZES[i][0] * (long)AVAILABLE_MOVIE_SIZES[i][1]);
                        temp = i;
                    }
                }
                this.movieWidth = AVAILABLE_MOVIE_SIZES[temp][0];
                this.movieHeight = AVAILABLE_MOVIE_SIZES[temp][1];
            } else {
                this.movieWidth = AVAILABLE_MOVIE_SIZES[movieIndex][0];
                this.movieHeight = AVAILABLE_MOVIE_SIZES[movieIndex][1];
            }
            return;
        } else {
            throw new IllegalArgumentException("Width or height is zero/negative");
        }
    }

    /**
     * Copies are built so that callers cannot alter the shared table.
     */
    public int[][] getAvailablePictureSizes() {
        int[][] res = new int[AVAILABLE_PICTURE_SIZES.length][2];
        for (int i = 0; i < AVAILABLE_PICTURE_SIZES.length; i++) {
            res[i][0] = AVAILABLE_PICTURE_SIZES[i][0];
            res[i][1] = AVAILABLE_PICTURE_SIZES[i][1];
        }
        return res;
    }

    /**
     * Frame sizes equal the picture sizes, which matches setFrameImage requiring a frame of the
     * current picture size.
     */
    public int[][] getAvailableFrameSizes() {
        int[][] res = new int[AVAILABLE_PICTURE_SIZES.length][2];
        for (int i = 0; i < AVAILABLE_PICTURE_SIZES.length; i++) {
            res[i][0] = AVAILABLE_PICTURE_SIZES[i][0];
            res[i][1] = AVAILABLE_PICTURE_SIZES[i][1];
        }
        return res;
    }

    public int[][] getAvailableMovieSizes() {
        int[][] res = new int[AVAILABLE_MOVIE_SIZES.length][2];
        for (int i = 0; i < AVAILABLE_MOVIE_SIZES.length; i++) {
            res[i][0] = AVAILABLE_MOVIE_SIZES[i][0];
            res[i][1] = AVAILABLE_MOVIE_SIZES[i][1];
        }
        return res;
    }

    /**
     * Only quality, continuous shot and sound report true, even though getAttribute also returns
     * values for DEV_CONTINUOUS_IMAGES and DEV_FRAME_SHOT.
     */
    public boolean isAvailable(int device) {
        boolean res = false;
        switch (device) {
        case DEV_QUALITY:
        case DEV_CONTINUOUS_SHOT:
        case DEV_SOUND:
            res = true;
            break;
        default:
            break;
        }
        return res;
    }

    /**
     * An unknown device code is ignored without error. A value out of range throws
     * IllegalArgumentException and leaves the stored value as it was.
     */
    public void setAttribute(int device, int value) {
        switch (device) {
        case DEV_QUALITY:
            if (value == ATTR_QUALITY_HIGH
            || value == ATTR_QUALITY_STANDARD
            || value == ATTR_QUALITY_LOW) {
                this.quality = value;
            } else {
                throw new IllegalArgumentException("Invalid attribute value");
            }
            break;
        case DEV_CONTINUOUS_SHOT:
            if (value == ATTR_CONTINUOUS_SHOT_ON
            || value == ATTR_CONTINUOUS_SHOT_OFF) {
                this.shot = value;
            } else {
                throw new IllegalArgumentException("Invalid attribute value");
            }
            break;
        case DEV_SOUND:
            if (value >= ATTR_VOLUME_MIN
            && value <= ATTR_VOLUME_MAX) {
                this.sound = value;
            } else {
                throw new IllegalArgumentException("Invalid attribute value");
            }
            break;
        default:
            break;
        }
    }

    public int getAttribute(int device) {
        // Unknown device codes return -1.
        int res = -1;
        switch (device) {
        case DEV_QUALITY:
            res = this.quality;
            break;
        case DEV_CONTINUOUS_SHOT:
            res = this.shot;
            break;
        case DEV_SOUND:
            res = this.sound;
            break;
        case DEV_CONTINUOUS_IMAGES:
            res = this.continuousImages;
            break;
        case DEV_FRAME_SHOT:
            res = this.frame;
            break;
        default:
            break;
        }
        return res;
    }

    /**
     * The picture branch prints size, shot mode, frame setting and image count, and the movie
     * branch prints size and volume; both print quality. Any quality other than HIGH or STANDARD
     * prints as LOW.
     */
    private void printAttribute(int method) {
        if (method == METHOD_TAKE_PICTURE) {
            System.out.println("########## Camera - takePicture() Parameter ##########");
            System.out.print("Picture Width         : ");
            System.out.println(this.pictureWidth);
            System.out.print("Picture Height        : ");
            System.out.println(this.pictureHeight);
            System.out.print("DEV_CONTINUOUS_SHOT   : ");
            if (this.shot == ATTR_CONTINUOUS_SHOT_ON) {
                System.out.println("ATTR_CONTINUOUS_SHOT_ON");
            } else {
                System.out.println("ATTR_CONTINUOUS_SHOT_OFF");
            }
            System.out.print("DEV_FRAME_SHOT        : ");
            if (this.frame == ATTR_FRAME_ON) {
                System.out.println("ATTR_FRAME_ON");
            } else {
                System.out.println("ATTR_FRAME_OFF");
            }
            System.out.print("DEV_CONTINUOUS_IMAGES : ");
            System.out.println(this.continuousImages);
        } else {
            System.out.println("########## Camera -  takeMovie()  Parameter ##########");
            System.out.print("Movie Width           : ");
            System.out.println(this.movieWidth);
            System.out.print("Movie Height          : ");
            System.out.println(this.movieHeight);
            System.out.print("DEV_SOUND             : ");
            System.out.println(this.sound);
        }
        System.out.print("DEV_QUALITY           : ");
        if (this.quality == ATTR_QUALITY_HIGH) {
            System.out.println("ATTR_QUALITY_HIGH");
        } else if (this.quality == ATTR_QUALITY_STANDARD) {
            System.out.println("ATTR_QUALITY_STANDARD");
        } else {
            System.out.println("ATTR_QUALITY_LOW");
        }
        System.out.println("##########     Camera - End of Parameter    ##########");
    }

    /**
     * Native hooks: isFrame and isUse test an image, getDevices sizes the instance table, and
     * takePicture0 takes the shot mode and returns file names. The other hooks give the movie file
     * name, file lengths, file bytes and the maximum length.
     */
    private native static boolean isFrame(Image image);

    private native static boolean isUse(Image image);

    private native static int getDevices();

    private native static String[] takePicture0(int param);

    private native static String takeMovie0();

    private native static int getImageLength0(String fileName);

    private native static byte[] getImageData(String fileName);

    private native static int getMaxImageLength0();
}
