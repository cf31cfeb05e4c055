/*
 * A Swing panel that gives a hosted player a low-level drawing layer over RGB 5-5-5 images.
 * Drawing calls go to whichever Graphics2D is active: the screen image, a back buffer, an image
 * loaded from bytes, or an offscreen layer kept in a LayerTable. paint later copies the screen
 * image onto the panel. Pixel data passes to and from the player as byte arrays with a six-byte
 * header (big-endian 16-bit width, height and length) followed by little-endian pixel elements,
 * and a set of helpers pack and unpack that layout. switchOffScreen and loadImageData change
 * activeGraphics and activeImage, while many draw methods send their output to screenGraphics
 * instead whenever the text editor is enabled.
 */
package com.norvafen.jblend;

import com.norvafen.jam.DisplayConfig;
import com.norvafen.jam.Jam;
import com.norvafen.jam.MainFrame;
import com.norvafen.png.PNGFormat;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.OutputStream;

import javax.swing.JPanel;

public class LowGraphicsPanel
    extends JPanel {



  static final int FORMAT_INT_UNUSED = 2;
  static final int FORMAT_SHORT = 1;
  static final int FORMAT_BYTE = 0;

  /**
   * Id of the current drawing target as set by switchOffScreen, where 0 stands for the back
   * buffer; renderFrame saves it and restores it afterwards.
   */
  private int offScreenId;

  /**
   * Layer table for ids other than 0, which the methods here route to backImage without asking the
   * table.
   */
  private LayerTable offScreens;

  /**
   * Target id recorded by beginFrame for renderFrame; it is -1 while no frame is pending.
   */
  private int activeImageId;

  /**
   * Frame expanded to four bytes per pixel behind a six-byte header; beginFrame allocates it and
   * renderFrame fills it.
   */
  private byte[] packedFrame;

  /**
   * Source size passed to player.getFrameBytes; both values are -1 after resetFrame and after
   * construction.
   */
  private int bitmapHeight;
  private int bitmapWidth;

  /**
   * renderFrame does nothing unless beginFrame has set this flag since the last resetFrame.
   */
  private boolean hasFrame;


  private PictoGlyphs glyphs;


  private int fepSubtype;

  private int fepType;


  /**
   * While this editor is enabled, many draw calls write to screenGraphics instead of
   * activeGraphics. Several methods dereference it without a null check, so setEditor must run
   * before they are used.
   */
  private TextEditor editor;



  /**
   * Supplies frame, image and screen bytes, and its status drives paint; it stays null when the
   * panel is built with the boolean constructor alone.
   */
  private Container2 player;


  private OutputStream outputStream;

  private boolean withBorder;



  /**
   * Built from fontSettings by toFont, which gives every face and style a 12-point size.
   */
  private Font currentFont;

  private FontSpec fontSettings;

  /**
   * Holds a reference to the caller's array passed to loadImageData, so writing its header also
   * modifies that array; packImageToBuffer writes into it as well.
   */
  private byte[] stagingBuffer;
  private MediaTracker mediaTracker;

  private Component component;

  /**
   * Transfer type of the screen image's buffer, read once in the constructor; for
   * TYPE_USHORT_555_RGB this is DataBuffer.TYPE_USHORT. It selects how byte payloads are converted
   * in packImageToBuffer, loadImageData, drawBytePixels and dumpImageData.
   */
  private int bufferDataType;

  /**
   * One 16-bit element per pixel, with five bits each of red, green and blue; the screen, back,
   * dimmed and editor surfaces use it.
   */
  private static final int IMAGE_TYPE_RGB555 = BufferedImage.TYPE_USHORT_555_RGB;
  private static final int IMAGE_TYPE_ARGB = BufferedImage.TYPE_INT_ARGB;



  private Toolkit toolkit;

  /**
   * height and width come from the display configuration; originX and originY hold the back-buffer
   * size, 16 pixels more in each direction.
   */
  private LayoutMetrics geometry = new LayoutMetrics();

  private IndexColorModel colorModel;

  /**
   * Size of the image most recently decoded by encodeImageBytes.
   */
  private int imageHeight;
  private int imageWidth;

  /**
   * activeGraphics is the current target, and the other four stay bound to their own images; the
   * layer case creates a new Graphics2D on every switch.
   */
  private Graphics2D activeGraphics;
  private Graphics2D feGraphics;
  private Graphics2D bufferGraphics;
  private Graphics2D backBufferGraphics;
  private Graphics2D screenGraphics;

  /**
   * Working copy of the loaded image's pixels; loadImageData writes it back with setData.
   */
  private WritableRaster raster;
  /**
   * Screen-sized image reused by blitRawPixels so that it does not allocate on each call.
   */
  private BufferedImage scratchImage;
  /**
   * Receives the halved colors that paint shows while the player status flag is set.
   */
  private BufferedImage dimmedImage;
  private BufferedImage decodedImage;
  private BufferedImage feImage;
  /**
   * Image behind activeGraphics, which packImageToBuffer reads from.
   */
  private BufferedImage activeImage;
  private BufferedImage loadedImage;
  private BufferedImage backImage;
  private BufferedImage screenImage;
  private boolean usingBackBuffer;

  /**
   * Repaints the main frame's display panel rather than calling repaint on this panel directly.
   */
  public void requestRepaint() {
    logMessage("LowGraphicsAPI.update():\n");
    MainFrame.getDisplayPanel().repaint();
  }

  /**
   * Copies the active image's pixels into stagingBuffer, low byte first for each element. The back
   * image is written from index 0 with no header. Any other image gets a header whose length field
   * is width*height*2, keeping only the low 16 bits; for example 240x268 gives 128640, which is
   * written as 0xF6 0x80. stagingBuffer must already be large enough.
   */
  public void packImageToBuffer() {
    int offset;

    // BufferedImage.getData returns a copy, so this reads a snapshot and cannot alter activeImage.
    DataBuffer dataBuffer = activeImage.getData().getDataBuffer();

    int width = activeImage.getWidth();
    int height = activeImage.getHeight();

    if (activeImage == backImage) {
      offset = 0;
    } else {

      this.stagingBuffer[0] = (byte) ((width & 0xFF00) >> 8);
      this.stagingBuffer[1] = (byte) (width & 0xFF);
      this.stagingBuffer[2] = (byte) ((height & 0xFF00) >> 8);
      this.stagingBuffer[3] = (byte) (height & 0xFF);

      int totalBytes = sizeBytes16(width, height);

      this.stagingBuffer[4] = (byte) ((totalBytes & 0xFF00) >> 8);
      this.stagingBuffer[5] = (byte) (totalBytes & 0xFF);
      offset = 6;
    }


    switch (this.bufferDataType) {
      case DataBuffer.TYPE_BYTE:
        byte[] bbuf = ((DataBufferByte) dataBuffer).getData();
        for (int i = 0; i < bbuf.length; i++) {
          this.stagingBuffer[i+offset] = (byte)(bbuf[i] & 0xff);
        }
        break;

      case DataBuffer.TYPE_USHORT:
        short[] sbuf = ((DataBufferUShort) dataBuffer).getData();
        for (int i = 0; i < sbuf.length; i++) {
          // A 5-5-5 element 0x7C1F is stored as 0x1F then 0x7C.
          this.stagingBuffer[(i*2)+offset] = (byte)(sbuf[i] & 0xff);
          this.stagingBuffer[(i*2)+1+offset]= (byte)((sbuf[i] & 0xff00) >>> 8);
        }
        break;

      case DataBuffer.TYPE_INT:
        int[] ibuf = ((DataBufferInt) dataBuffer).getData();
        for (int i = 0; i < ibuf.length; i++) {
          // An ARGB int 0xFF112233 is stored as 0x33, 0x22, 0x11, 0xFF.
          this.stagingBuffer[(i * 4)+offset] = (byte)(ibuf[i] & 0xff);
          this.stagingBuffer[(i * 4) + 1+offset] = (byte)((ibuf[i] & 0xff00) >>> 8);
          this.stagingBuffer[(i * 4) + 2+offset] = (byte)((ibuf[i] & 0xff0000) >>> 16);
          this.stagingBuffer[(i * 4) + 3+offset] = (byte)((ibuf[i] & 0xff000000) >>> 24);
        }
        break;
      default:
        break;
    }


  }

  /**
   * Builds a headered payload from 16-bit elements. The length field is the whole array length,
   * including the six header bytes, with only its low 16 bits kept.
   */
  private byte[] packShortsWithHeader(short[] buf, int w, int h) {
    int totalBytes = sizeBytes32(w, h);

    totalBytes += 6;
    byte[] imageBytes = new byte[totalBytes];

    //image width
    imageBytes[0] = (byte) ((w & 0xFF00) >> 8);
    imageBytes[1] = (byte) (w & 0xFF);

    //image height
    imageBytes[2] = (byte) ((h & 0xFF00) >> 8);
    imageBytes[3] = (byte) (h & 0xFF);

    //image byte count
    imageBytes[4] = (byte) ((imageBytes.length & 0xFF00) >> 8);
    imageBytes[5] = (byte) (imageBytes.length & 0xFF);

    for (int i = 0; i < buf.length; i++) {
      imageBytes[(i*2)+6] = (byte)(buf[i] & 0xff);
      imageBytes[(i*2)+1+6]= (byte)((buf[i] & 0xff00) >>> 8);
    }

    return imageBytes;
  }

  /**
   * Little-endian two-byte expansion with no header, so the output is exactly twice the input
   * length.
   */
  private byte[] shortsToBytes(short[] buf) {
    int totalBytes = buf.length * 2;
    byte[] imageBytes = new byte[totalBytes];

    for (int i = 0; i < buf.length; i++) {
      imageBytes[(i * 2) ] = (byte) (buf[i] & 0xff);
      imageBytes[(i * 2) + 1] = (byte) ((buf[i] & 0xff00) >>> 8);
    }

    return imageBytes;
  }

  /**
   * Headered payload of 32-bit elements at four bytes each; for example a 2x2 image gives 22
   * bytes, with length bytes 0x00 0x16.
   */
  private byte[] packIntsWithHeader(int[] buf, int w, int h) {
    int totalBytes = sizeBytes32(w, h);

    totalBytes += 6;
    byte[] imageBytes = new byte[totalBytes];

    //image width
    imageBytes[0] = (byte) ((w & 0xFF00) >> 8);
    imageBytes[1] = (byte) (w & 0xFF);

    //image height
    imageBytes[2] = (byte) ((h & 0xFF00) >> 8);
    imageBytes[3] = (byte) (h & 0xFF);

    //image byte count
    imageBytes[4] = (byte) ((imageBytes.length & 0xFF00) >> 8);
    imageBytes[5] = (byte) (imageBytes.length & 0xFF);

    //payload
    for (int i = 0; i < buf.length; i++) {
      imageBytes[(i * 4) + 6] = (byte) (buf[i] & 0xff);
      imageBytes[(i * 4) + 1 + 6] = (byte) ((buf[i] & 0xff00) >>> 8);
      imageBytes[(i * 4) + 2 + 6] = (byte) ((buf[i] & 0xff0000) >>> 16);
      imageBytes[(i * 4) + 3 + 6] = (byte) ((buf[i] & 0xff000000) >>> 24);
    }

    return imageBytes;
  }

  /**
   * Header-free counterpart of packIntsWithHeader, producing four bytes per int with the low byte
   * first.
   */
  private byte[] intsToBytes(int[] buf) {
    int totalBytes = buf.length * 4;
    byte[] imageBytes = new byte[totalBytes];

    for (int i = 0; i < buf.length; i++) {
      imageBytes[(i * 4) ] = (byte) (buf[i] & 0xff);
      imageBytes[(i * 4) + 1] = (byte) ((buf[i] & 0xff00) >>> 8);
      imageBytes[(i * 4) + 2] = (byte) ((buf[i] & 0xff0000) >>> 16);
      imageBytes[(i * 4) + 3] = (byte) ((buf[i] & 0xff000000) >>> 24);
    }

    return imageBytes;
  }

  /**
   * Puts the header in front of already-packed bytes. s must fit within w*h*4 bytes, or arraycopy
   * throws IndexOutOfBoundsException.
   */
  private byte[] prependHeader(byte[] s, int w, int h) {
    int totalBytes = sizeBytes32(w, h);

    totalBytes += 6;
    byte[] imageBytes = new byte[totalBytes];

    //image width
    imageBytes[0] = (byte) ((w & 0xFF00) >> 8);
    imageBytes[1] = (byte) (w & 0xFF);

    //image height
    imageBytes[2] = (byte) ((h & 0xFF00) >> 8);
    imageBytes[3] = (byte) (h & 0xFF);

    //image byte count
    imageBytes[4] = (byte) ((imageBytes.length & 0xFF00) >> 8);
    imageBytes[5] = (byte) (imageBytes.length & 0xFF);

    //Copy in the raw bytes
    System.arraycopy(s, 0, imageBytes, 6, s.length);
    return imageBytes;
  }

  /**
   * Returns the same array object; no copy is made.
   */
  private byte[] identityBytes(byte[] s) {
    return s;
  }

  public void clearTemp() {
    int i = 0;
  }

  /**
   * Puts the frame state back to its constructed values, so the next renderFrame returns without
   * drawing.
   */
  public void resetFrame() {
    this.activeImageId = -1;
    this.hasFrame = false;
    this.bitmapWidth = -1;
    this.bitmapHeight = -1;
  }


  /**
   * Records the target and source size for renderFrame and sizes packedFrame at four bytes per
   * target pixel plus the header. For id 0 the back-buffer size is used; with a 240x240 screen
   * that is 256*256*4+6 = 262150 bytes.
   */
  public void beginFrame(int id, int width, int height) {
    this.activeImageId = id;
    this.bitmapWidth = width;
    this.bitmapHeight = height;

    this.hasFrame = true;


    int x = this.getGeometry().originX;
    int y = this.getGeometry().originY;

    if (this.activeImageId != 0) {
      x = this.getImageWidth(this.activeImageId);
      y = this.getImageHeight(this.activeImageId);
    }

    // 32-bit pixels behind a 6-byte header
    this.packedFrame = new byte[(x * y *4) + 6];
  }

  /**
   * The editor's mode is set before showFep calls open, so open runs with the new flags.
   */
  public void showFepWithFlags(int type, int subtype,
                               int width, int height,
                               byte[] buffer, int initSize, boolean requestFocus,
                               boolean changeHalfwidthKanjiType, int mode,
                               int flags) {

    this.editor.setMode(requestFocus, changeHalfwidthKanjiType, mode, flags, initSize);
    this.showFep(type, subtype, width, height, buffer);
  }

  /**
   * Replaces feImage and its graphics with a fresh image of the requested size. The text bytes are
   * decoded with the platform default charset.
   */
  public void showFep(int type, int subtype, int width, int height, byte[] textBuf) {
    logMessage(new StringBuffer("showFEP type:(").append(type)
               .append(",").append(subtype).append("/")
               .append(width).append(",").append(height)
               .append(")\n").toString());

    this.feImage = new BufferedImage(width, height, IMAGE_TYPE_RGB555);
    this.feGraphics = this.feImage.createGraphics();

    this.fepType = type;
    this.fepSubtype = subtype;

    String ss = new String(textBuf);
    this.editor.setText(ss);

    this.editor.open();

  }

  public void setEditor(TextEditor editor) {
    this.editor = editor;
  }

  /**
   * Draws nothing while Jam.isRunning() is true. Otherwise it clears the whole panel to the
   * background color, then draws the screen image at 0,0, dimmed when status value 5 of the player
   * is nonzero. A player is required here.
   */
  public void paint(Graphics g) {

    logMessage("LowGraphicsAPI.paint():\n");
    if (Jam.isRunning() == true) {
      return;
    }

    // Store the old color
    Color oc = ((Graphics2D) g).getColor();
    // Set color to the configured background color

    ((Graphics2D)g).setColor(getBackground());

    // Fill the gaps in the display prior to rendering
     ((Graphics2D)g).fillRect(0,0, getWidth(), getHeight());
    // Restore the older color
    ((Graphics2D)g)
        .setColor(oc);

    if (player.getStatus().getValue(5) == 0) {
      // Render incoming contents unaltered
      ((Graphics2D) g).drawRenderedImage(this.getScreenImage(), null);
    } else {
      // Gray out the incoming content by fading the colors
      if (this.dimmedImage != null) {
        for (int y = this.getScreenImage().getHeight()-1; y >= 0; y--) {
          for (int x = getScreenImage().getWidth()-1; x >= 0; x--) {
            int val = this.getScreenImage().getRGB(x, y);
            // Halves each color channel and keeps the alpha byte; 0xFF808080 becomes 0xFF404040.
            // Masking with 0xfefefe first stops a low bit from moving into the channel below.
            this.dimmedImage.setRGB(x, y, (val & 0xfefefe) >> 1 | (val & 0xff << 24));
          }
        }

        ((Graphics2D) g).drawRenderedImage(this.dimmedImage, null);
      }
    }
  }

  /**
   * Rebuilds the layer table and the screen, dimmed, back and editor surfaces, which drops every
   * existing layer. The screen is filled with gray, and the screen image becomes the drawing
   * target again. Unlike the constructor, it neither recreates scratchImage nor re-reads
   * bufferDataType.
   */
  public void initSurfaces() {
    this.offScreens = new LayerTable(this);

    this.geometry.height = DisplayConfig.screenHeight;
    this.geometry.width = DisplayConfig.screenWidth;

    this.geometry.originX = this.geometry.height + 16;
    this.geometry.originY = this.geometry.width + 16;

    this.geometry.ascent = DisplayConfig.colorDepth;

    this.screenImage = new BufferedImage(this.geometry.height, this.geometry.width, IMAGE_TYPE_RGB555);
    this.dimmedImage = new BufferedImage(this.geometry.height, this.geometry.width, IMAGE_TYPE_RGB555);

    // The back image is 16 pixels larger than the screen in each direction because of the origin
    // fields.
    this.backImage = new BufferedImage(this.geometry.originX, this.geometry.originY, IMAGE_TYPE_RGB555);
    this.feImage = new BufferedImage(this.geometry.height, this.geometry.width, IMAGE_TYPE_RGB555);

    this.activeImage = screenImage;

    this.screenGraphics = screenImage.createGraphics();

    this.screenGraphics = screenImage.createGraphics();
    this.screenGraphics.setColor(rgb555ToColor(JBComponent.COLOR_GRAY));
    this.screenGraphics.fillRect(0,0,geometry.height, geometry.width);

    this.feGraphics = feImage.createGraphics();

    this.activeGraphics = screenGraphics;


    this.backBufferGraphics = backImage.createGraphics();

    this.fontSettings = new FontSpec();
    this.fontSettings.style = 0;
    this.fontSettings.size = 1;
    this.fontSettings.face = 0;
    this.fontSettings.extra = 0;

    this.currentFont = getFont();
    this.setFont(this.currentFont);
    // setFontSettings puts the font on activeGraphics, so the target has to be assigned before
    // this call.
    setFontSettings(this.fontSettings);

    this.screenGraphics.setFont(this.activeGraphics.getFont());


  }

  public void hideFep() {
    logMessage("hideFEP\n");
  }

  /**
   * Returns the raster's own array rather than a copy, so writes to it change backImage directly;
   * the cast holds because the image is TYPE_USHORT_555_RGB.
   */
  public short[] getBackShortData() {
    return ((DataBufferUShort)this.backImage.getRaster().getDataBuffer()).getData();
  }

  public Toolkit getToolkitField() {
    return this.toolkit;
  }

  /**
   * Sets up every surface and the frame state, then fonts and size. activeGraphics must point at
   * the screen graphics before setFontSettings runs, because the font is applied to it. With b
   * true, the panel grows by the back-buffer size plus 4 in each direction: a 240-pixel screen
   * gives 240+256+4 = 500.
   */
  public LowGraphicsPanel(boolean b) {
    this.toolkit = Toolkit.getDefaultToolkit();

    this.withBorder = false;

    this.glyphs = null;
    this.hasFrame = false;
    this.bitmapWidth = -1;
    this.bitmapHeight = -1;


    this.packedFrame = null;

    this.activeImageId = -1;

    this.geometry.height = DisplayConfig.screenHeight;
    this.geometry.width = DisplayConfig.screenWidth;

    this.geometry.originX = this.geometry.height + 16;
    this.geometry.originY = this.geometry.width + 16;

    this.geometry.advance = 0;
    this.geometry.baseline = 65536;
    this.geometry.leading = -1;
    this.geometry.descent = -1;
    this.geometry.ascent = DisplayConfig.colorDepth;


    this.offScreens = new LayerTable(this);

    this.screenImage = new BufferedImage(this.geometry.height, this.geometry.width, IMAGE_TYPE_RGB555);
    this.dimmedImage = new BufferedImage(this.geometry.height, this.geometry.width, IMAGE_TYPE_RGB555);

    this.backImage = new BufferedImage(this.geometry.originX, this.geometry.originY, IMAGE_TYPE_RGB555);
    this.feImage = new BufferedImage(this.geometry.height, this.geometry.width, IMAGE_TYPE_RGB555);
    this.scratchImage = new BufferedImage(this.geometry.height, this.geometry.width, IMAGE_TYPE_RGB555);
    this.backBufferGraphics = this.backImage.createGraphics();


    this.activeImage = screenImage;

    this.screenGraphics = screenImage.createGraphics();
    this.activeGraphics = screenGraphics;


    this.feGraphics = feImage.createGraphics();


    this.fepType = 0;
    this.fepSubtype = 0;

    // Taken from the screen image, and later used to convert payloads for other 5-5-5 images with
    // the same layout.
    this.bufferDataType = this.screenImage.getRaster().getDataBuffer().getDataType();

    this.fontSettings = new FontSpec();
    this.fontSettings.style = 0;
    this.fontSettings.size = 1;
    this.fontSettings.face = 0;
    this.fontSettings.extra = 0;

    this.currentFont = getFont();
    this.setFont(this.currentFont);
    setFontSettings(this.fontSettings);

    this.screenGraphics.setFont(this.activeGraphics.getFont());

    this.mediaTracker = new MediaTracker(this);

    this.setSize(this.geometry.height, this.geometry.width);

    this.withBorder = b;
    if (this.withBorder) {
      this.setSize(this.geometry.height + this.geometry.originX + 4,
                   this.geometry.width + this.geometry.originY + 4);
    }

    this.glyphs = new PictoGlyphs();
  }

  /**
   * Returns 0 for null. Newlines are measured as spaces, so a multi-line string is measured as a
   * single line.
   */
  public int measureString(String text) {
    FontMetrics fm = this.activeGraphics.getFontMetrics(this.currentFont);
    if (text == null) {
      return 0;
    }

    // Newlines are measured as spaces
    text = text.replace('\n', ' ');

    return fm.stringWidth(text);
  }

  public int getScreenWidth() {
    return this.screenImage.getWidth();
  }

  public int getScreenHeight() {
    return this.screenImage.getHeight();
  }

  public Graphics getScreenGraphics() {
    return this.screenGraphics;
  }

  /**
   * Id 0 maps to the back image, and an id with no layer gives -1. beginFrame and renderFrame
   * depend on this for their target size.
   */
  public int getImageWidth(int imageId) {
    if (imageId == 0) {
      return this.backImage.getWidth();
    }

    if (offScreens.hasLayer(imageId) == false) {
      return -1;
    }

    return offScreens.imageOf(imageId).getWidth();
  }

  public int getImageHeight(int imageId) {

    if (imageId == 0) {
      return this.backImage.getHeight();
    }

    if (offScreens.hasLayer(imageId) == false) {
      return -1;
    }
    return offScreens.imageOf(imageId).getHeight();
  }

  public int getOffScreenId() {
    return this.offScreenId;
  }

  public FontSpec getFontSettings() {
    return this.fontSettings;
  }

  public MediaTracker getMediaTracker() {
    return this.mediaTracker;
  }


  /**
   * Returns the index where the next line starts, or -1 when start+count runs past the text.
   * Control characters add no width. The character that pushes the total past maxWidth begins the
   * next line, and a newline ends the line after itself. With 12-pixel characters and maxWidth 30,
   * the totals are 12, 24 and then 36 at i=2, so the result is start+2.
   */
  public int findLineBreak(String text, int start, int count, int maxWidth) {
    getFontSettings();
    int i = 0;
    int k = 0;

    if (text.length() < count + start) {
      return -1;
    }

    for (; i < count; i++) {
      char x = text.charAt(start + i);
      if (x >= ' ') {
        k += getCharWidth(x);
      }

      if (k > maxWidth) {
        return start + i;
      }

      if (x == '\n') {
        return start + i + 1;
      }
    }

    return start + i;
  }



  public Container2 getPlayer() {
    return this.player;
  }

  public int getOffScreenHeight(int imageId) {
    return this.offScreens.heightOf(imageId);
  }

  /**
   * Returns 0 for the PNG signature, 1 for JPEG, 2 for GIF and -1 otherwise. Byte 4 of the GIF
   * check is not tested, so either version digit passes.
   */
  int detectImageType(byte[] data) {
    // JPEG
    if (data.length >= 2 && (data[0] & 0xff) == 255 && (data[1] & 0xff) == 216) {
      return 1;
    }

    // GIF
    if (data.length >= 6 && data[0] == 71 && data[1] == 73 && data[2] == 70 && data[3] == 56 && data[5] == 97) {
      return 2;
    }

    // PNG
    if (data.length >= 8
        && (data[0] & 0xff) == 137 && (data[1] & 0xff) == 80 && (data[2] & 0xff) == 78 && (data[3] & 0xff) == 71
        && (data[4] & 0xff) == 13 && (data[5] & 0xff) == 10 && (data[6] & 0xff) == 26 && (data[7] & 0xff) == 10) {
      return 0;
    }

    return -1;
  }

  /**
   * Returns {width, height} read from the file header, or null when the format is unknown or the
   * data is too short.
   */
  int[] readImageSize(byte[] data) {
    switch (detectImageType(data)) {
      case 0: {
        // PNG: width and height from the IHDR chunk
        if (data.length < 24) {
          return null;
        }
        // The PNG signature plus the IHDR length and type take 16 bytes, so width and height are
        // the big-endian 32-bit values at 16 and 20.
        int w = ((data[16] & 0xff) << 24) + ((data[17] & 0xff) << 16) + ((data[18] & 0xff) << 8)
            + (data[19] & 0xff);
        int h = ((data[20] & 0xff) << 24) + ((data[21] & 0xff) << 16) + ((data[22] & 0xff) << 8)
            + (data[23] & 0xff);
        return new int[] {w, h};
      }
      case 1: {
        // JPEG: walk the segments up to the SOF0 marker
        int pos = 2;
        while (pos + 3 < data.length) {
          if ((data[pos] & 0xff) == 255 && (data[pos + 1] & 0xff) == 192) {
            if (pos + 8 >= data.length) {
              return null;
            }
            int w = ((data[pos + 7] & 0xff) << 8) + (data[pos + 8] & 0xff);
            // In the frame segment, height comes before width, at pos+5 and pos+7.
            int h = ((data[pos + 5] & 0xff) << 8) + (data[pos + 6] & 0xff);
            return new int[] {w, h};
          }
          pos += ((data[pos + 2] & 0xff) << 8) + (data[pos + 3] & 0xff) + 2;
        }
        return null;
      }
      case 2: {
        // GIF: little-endian logical screen size
        if (data.length < 10) {
          return null;
        }
        // GIF stores its sizes low byte first; bytes 0x40 0x01 give 320.
        int w = ((data[7] & 0xff) << 8) + (data[6] & 0xff);
        int h = ((data[9] & 0xff) << 8) + (data[8] & 0xff);
        return new int[] {w, h};
      }
      default:
        return null;
    }
  }

  public int offScreenHeightOf(int imageId) {
    return this.offScreens.heightOf(imageId);
  }

  public BufferedImage getOffScreenImage(int imageId) {
    return this.offScreens.imageOf(imageId);
  }

  public Font getCurrentFont() {
    return this.currentFont;
  }

  public Color getDrawColor() {
    return this.activeGraphics.getColor();
  }

  public BufferedImage getBackImage() {
    return this.backImage;
  }

  public BufferedImage getLoadedImage() {
    return this.loadedImage;
  }

  public BufferedImage getFeImage() {
    return this.feImage;
  }

  public BufferedImage getScreenImage() {
    return this.screenImage;
  }

  public Color getBackgroundColor() {
    return getBackground();
  }

  /**
   * Skips null and zero-sized images. An image whose size is not yet known reports -1 and still
   * gets drawn.
   */
  public void drawImageAt(int x, int y, Image image) {
    if ((image == null) || (image.getWidth(null) == 0) || (image.getHeight(null) == 0)) {
      return;
    }

    if (editor != null && editor.isEnabled() == true) {
      this.screenGraphics.drawImage(image, x, y, null);
    } else {
      this.activeGraphics.drawImage(image, x, y, null);
    }
  }

  /**
   * Pictographs come as 12x12 ARGB bitmaps from PictoGlyphs, with alpha passed through to the
   * bitmap lookup.
   */
  public void drawGlyph(char ch, int x, int y, int alpha) {
    int[] pixels = PictoGlyphs.getPictoBitmap(ch, alpha);
    drawIntPixels(x, y, 12, 12, pixels, pixels.length);
  }

  public void drawGlyph(char ch, int x, int y) {
    drawGlyph(ch, x, y, 0);
  }

  /**
   * Takes the player's 16-bit frame, expands it into packedFrame, and draws it at 0,0 into the
   * target chosen by beginFrame, clipped to the target size. The previous clip and drawing target
   * are restored afterwards. A missing layer returns early, after the expansion has already run.
   */
  public void renderFrame() {
    if (this.hasFrame) {
      byte[] frame = this.player.getFrameBytes(this.bitmapWidth, this.bitmapHeight);

      // Expand the 16-bit pixels to 32-bit ones; bit 15 marks a transparent pixel
      for (int i = 0; i < (frame.length - 6) / 2; i++) {
        // The loop runs (frame.length-6)/2 times, so packedFrame must hold four bytes for each
        // pixel the player returns.
        int pixel = (frame[(i * 2) + 6] & 0xff) + ((frame[(i * 2) + 1 + 6] & 0xff) << 8);
        this.packedFrame[(i * 4) + 6] = (byte) ((pixel & 0x1f) << 3);
        this.packedFrame[(i * 4) + 1 + 6] = (byte) ((pixel & 0x3e0) >> 2);
        this.packedFrame[(i * 4) + 2 + 6] = (byte) ((pixel & 0x7c00) >> 7);
        // Channels are written in B, G, R, A order, which reads back little-endian as ARGB. 0x7C00
        // becomes bytes 00 00 F8 FF, that is 0xFFF80000, and any pixel with bit 15 set gets alpha
        // 0 and shows as transparent.
        this.packedFrame[(i * 4) + 3 + 6] = (byte) ((pixel & 0x8000) == 0 ? 255 : 0);
      }

      int w = this.getGeometry().originX;
      int h = this.getGeometry().originY;

      if (this.activeImageId != 0) {
        w = this.getImageWidth(this.activeImageId);
        h = this.getImageHeight(this.activeImageId);
        if ((w <= 0) || (h <= 0)) {
          return;
        }
      }

      int length = frame.length;
      // The header records the target size, and its length field holds the 16-bit frame length
      // rather than the expanded one.
      this.packedFrame[0] = (byte) ((w & 0xFF00) >> 8);
      this.packedFrame[1] = (byte) (w & 0xFF);
      this.packedFrame[2] = (byte) ((h & 0xFF00) >> 8);
      this.packedFrame[3] = (byte) (h & 0xFF);
      this.packedFrame[4] = (byte) ((length & 0xFF00) >> 8);
      this.packedFrame[5] = (byte) (length & 0xFF);

      int previousId = this.offScreenId;
      // If the target cannot be selected, switching back keeps drawing on the previous surface.
      if (switchOffScreen(this.activeImageId) < 0) {
        switchOffScreen(previousId);
        return;
      }

      if (this.packedFrame != null) {
        // The existing clip is saved, because setClipRect replaces it with the target rectangle.
        Rectangle r = this.activeGraphics.getClipBounds();
        setClipRect(0, 0, w, h);
        drawEncodedImageAt(0, 0, w, h, this.packedFrame, this.packedFrame.length);
        this.activeGraphics.setClip(r);
      }

      switchOffScreen(previousId);
    }
  }

  /**
   * The body is empty, so the messages built by callers are discarded.
   */
  public void logMessage(String message) {
  }

  public void logBytes(byte[] data) {
  }

  /**
   * Logs every pixel element, starting a new line after each 32. The array type comes from
   * bufferDataType, so the image must share the screen image's transfer type or the cast throws
   * ClassCastException.
   */
  public void dumpImageData(BufferedImage image) {
    Raster imageRaster = image.getRaster();

    switch (this.bufferDataType) {
      case DataBuffer.TYPE_BYTE: {
        byte[] elements = (byte[]) imageRaster.getDataElements(0, 0, image.getWidth(), image.getHeight(), null);
        for (int i = 0; i < elements.length; i++) {
          logMessage(new StringBuffer(String.valueOf(elements[i])).append(" ").toString());
          if (i % 32 == 31) {
            logMessage("\r\n");
          }
        }
        break;
      }
      case DataBuffer.TYPE_USHORT: {
        short[] elements = (short[]) imageRaster.getDataElements(0, 0, image.getWidth(), image.getHeight(), null);
        for (int i = 0; i < elements.length; i++) {
          logMessage(new StringBuffer(String.valueOf(elements[i])).append(" ").toString());
          if (i % 32 == 31) {
            logMessage("\r\n");
          }
        }
        break;
      }
      case DataBuffer.TYPE_INT: {
        int[] elements = (int[]) imageRaster.getDataElements(0, 0, image.getWidth(), image.getHeight(), null);
        for (int i = 0; i < elements.length; i++) {
          logMessage(new StringBuffer(String.valueOf(elements[i])).append(" ").toString());
          if (i % 32 == 31) {
            logMessage("\r\n");
          }
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * Style 1 maps to bold, 2 to italic, 3 to both, and anything else to plain. Face 1 is mono, 2 is
   * sans, and others are the system face. Every size code yields 12 points.
   */
  private Font toFont(FontSpec fs) {
    this.currentFont.getFamily();

    int style;
    switch (fs.style) {
      case 1:
        style = Font.BOLD;
        break;
      case 2:
        style = Font.ITALIC;
        break;
      case 3:
        style = Font.BOLD | Font.ITALIC;
        break;
      default:
        style = Font.PLAIN;
        break;
    }

    int size;
    switch (fs.size) {
      case 0:
        size = 12;
        break;
      case 2:
        size = 12;
        break;
      default:
        size = 12;
        break;
    }

    String family;
    switch (fs.face) {
      case 1:
        family = FontSpec.faceMono;
        break;
      case 2:
        family = FontSpec.faceSans;
        break;
      default:
        family = FontSpec.faceSystem;
        break;
    }

    return new Font(family, style, size);
  }

  /**
   * Keeps the top five bits of each 8-bit channel and packs them as 5-5-5. 0xFF8040 gives 0x7C00 |
   * 0x200 | 0x08 = 0x7E08. The switch tests a constant, so the final return is never reached.
   */
  public static int packRgb555(int val) {
    int red = 0;
    int green = 0;
    int blue = 0;

    red = (val & 0x00ff0000) >> 16;
    green = (val & 0x0000ff00) >> 8;
    blue = (val & 0x000000ff);

    switch (IMAGE_TYPE_RGB555) {
      case IMAGE_TYPE_RGB555:
        red = (red & 0xf8);
        green = (green & 0xf8);
        blue = (blue & 0xf8);

        return red << 7 | green << 2 | blue >> 3;
      default:
        break;
    }

    return red << 16 | green << 8 | blue;
  }

  /**
   * Reverses packRgb555 with the low three bits of each channel left at zero, so 0x7E08 becomes
   * 0xF88040. Bit 15 is ignored, and the resulting Color is opaque.
   */
  public static Color rgb555ToColor(int val) {
    int red = 0;
    int green = 0;
    int blue = 0;

    switch (IMAGE_TYPE_RGB555) {
      case IMAGE_TYPE_RGB555:
        red = (val & 0x7c00) >> 7;
        red = red & 0xff;
        green = (val & 0x03e0) >> 2;
        green = green & 0xff;
        blue = (val & 0x001f) << 3;
        blue = blue & 0xff;

        return new Color(red << 16 | green << 8 | blue);
      default:
        break;

    }

    return new Color(val);
  }

  public boolean hasOffScreen(int imageId) {
    return this.offScreens.hasLayer(imageId);
  }


  /**
   * Two nulls count as equal. Otherwise lengths must match, and bytes are compared from the end.
   */
  private boolean bytesEqual(byte[] bytesA, byte[] bytesB) {
    if ((bytesA == null) && (bytesB == null)) {
      return true;
    }

    if ((bytesA == null) || (bytesB == null)) {
      return false;
    }

    if (bytesA.length != bytesB.length) {
      return false;
    }

    for (int i = bytesA.length - 1; i >= 0; i--) {
      if (bytesA[i] != bytesB[i]) {
        return false;
      }
    }

    return true;
  }


  private int sizeBytes16(int w, int h) {
    return w * h * 2;
  }

  private int sizeBytes32(int w, int h) {
    return w * h * 4;
  }

  /**
   * Rebuilds little-endian 16-bit elements from byte pairs after offset: 0x1F, 0x7C gives 0x7C1F.
   * Each conditional equals b & 0xff and stops sign extension. The tail case tests b.length % 2,
   * which matches the payload parity because offset is 0 or 6 at every call here. At least one
   * byte is needed after offset.
   */
  private short[] bytesToShorts(byte[] b, int offset) {
    short[] out = new short[(b.length + 1 - offset) / 2];

    int i = 0;

    for (i = 0; i < out.length - 1; i++) {
      byte bh = b[(i * 2) + offset];
      byte bl = b[(i * 2) + 1 + offset];

      out[i] = (short) ((short) ((bh & 0x80) == 128 ? (bh & 0x7f) + 128 : bh)
          + (short) (((bl & 0x80) == 128 ? (bl & 0x7f) + 128 : bl) << 8));
    }

    switch ((b.length % 2)) {
      case 0: {
        byte bh = b[(i * 2) + offset];
        byte bl = b[(i * 2) + 1 + offset];

        out[i] = (short) ((short) ((bh & 0x80) == 128 ? (bh & 0x7f) + 128 : bh)
            + (short) (((bl & 0x80) == 128 ? (bl & 0x7f) + 128 : bl) << 8));
        break;
      }
      case 1: {
        out[i] = (short) b[(i*2) + offset];
        byte bh = b[(i * 2) + offset];

        out[i] = (short) ((bh & 0x80) == 128 ? (bh & 0x7f) + 128 : bh);
        break;
      }
    }

    return out;
  }


  private short[] bytesToShorts(byte[] b) {
    return bytesToShorts(b, 0);
  }

  /**
   * Groups four bytes after offset into one int, low byte first: 0x33 0x22 0x11 0xFF gives
   * 0xFF112233. The array length rounds up, and the last element takes only the remaining bytes,
   * so a two-byte tail 0x34 0x12 gives 0x1234. Each mask strips the sign extension of the shifted
   * byte.
   */
  private int[] bytesToInts(byte[] b, int offset) {
    int[] out = new int[(b.length + 3 - offset) / 4];

    int i = 0;

    for (i = 0; i < out.length - 1; i++) {
      out[i] = 0x000000ff & b[(i*4) + offset];
      out[i] |= 0x0000ff00 & (b[(i*4)+ 1 + offset] << 8);
      out[i] |= 0x00ff0000 & (b[(i*4)+ 2 + offset] << 16);
      out[i] |= 0xff000000 & (b[(i*4)+ 3 + offset] << 24);
    }

    switch (((b.length - offset) % 4)) {
      case 0:
        out[i] = b[(i*4) + offset] & 0x000000ff;
        out[i] |= (b[(i*4) + 1 + offset] << 8) & 0x0000ff00;
        out[i] |= (b[(i*4) + 2 + offset] << 16) & 0x00ff0000;
        out[i] |= (b[(i*4) + 3 + offset] << 24) & 0xff000000;
        break;

      case 1:
        out[i] = b[(i*4) + offset] & 0x000000ff;
        break;

      case 2:
        out[i] = b[(i*4) + offset] & 0x000000ff;
        out[i] |= (b[(i*4) + 1 + offset] << 8) & 0x0000ff00;
        break;
      case 3:
       out[i] = b[(i*4)+ offset] & 0x000000ff;
       out[i] |= (b[(i*4) + 1 + offset] << 8) & 0x0000ff00;
       out[i] |= (b[(i*4) + 2 + offset] << 16) & 0x00ff0000;
       break;
    }

    return out;
  }


  private int[] bytesToInts(byte[] b) {
    return bytesToInts(b, 0);
  }

  /**
   * Returns the bytes from offset to the end; an offset past the end throws
   * NegativeArraySizeException.
   */
  private byte[] copyFrom(byte[] b, int offset) {
    byte[] out = new byte[b.length - offset];
    System.arraycopy(b, offset, out, 0, out.length);
    return out;
  }

  public LayoutMetrics getGeometry() {
    return this.geometry;
  }

  /**
   * Passing through 5-5-5 quantizes each channel and drops alpha: Color(0x12,0x34,0x56) is set as
   * 0x10,0x30,0x50.
   */
  public void setDrawColor(Color c) {
    // Convert to the 5-5-5 palette value before setting the color
    setPaletteColor(getPaletteColor((c.getRed() << 16) +
                                               (c.getGreen() << 8) + c.getBlue()));

  }

  /**
   * Goes to screenGraphics while the editor is enabled; the editor must already be set.
   */
  public void setPaletteColor(int val) {
    logMessage(new StringBuffer("_JKGSetPalette ").append(Integer.toHexString(val))
               .append("\r\n").toString());
    if (this.editor.isEnabled() == false) {
      this.activeGraphics.setColor(rgb555ToColor(val));
    } else {
      this.screenGraphics.setColor(rgb555ToColor(val));
    }

  }

  /**
   * Returns 0 when it has set a new target and -1 for a non-positive size. The first six bytes of
   * the caller's array are overwritten with the header before the size is checked, so they must be
   * reserved even when -1 comes back. For TYPE_USHORT the payload needs at least w*h*2 bytes after
   * the header: a 10x10 image needs 206 bytes, with length bytes 0x00 0xCE.
   */
  public int loadImageData(byte[] payload, int w, int h) {

    // An empty payload switches drawing back to the back buffer
    if ((payload == null) || (payload.length == 0)) {
      this.stagingBuffer = payload;
      this.activeGraphics = this.backBufferGraphics;
      this.usingBackBuffer = true;
      this.activeImage = backImage;
      this.logBytes(this.stagingBuffer);

      if (this.player != null) {
        this.player.setImageBuffer(this.stagingBuffer);
      }
    } else { //The standard codepath
      this.logBytes(payload);
      this.stagingBuffer = payload;

      //Write the dimensions and length into the header
      this.stagingBuffer[0] = (byte) ((w & 0xFF00) >> 8);
      this.stagingBuffer[1] = (byte) (w & 0xFF);
      this.stagingBuffer[2] = (byte) ((h & 0xFF00) >> 8);
      this.stagingBuffer[3] = (byte) (h & 0xFF);
      this.stagingBuffer[4] = (byte) ((payload.length & 0xFF00) >> 8);
      this.stagingBuffer[5] = (byte) (payload.length & 0xFF);

      this.logBytes(this.stagingBuffer);

      if ((w <= 0) || (h <= 0)) {
        return -1;
      }

      this.loadedImage = new BufferedImage(w, h, IMAGE_TYPE_RGB555);
      if (this.loadedImage == null) {
        return -1;
      }

      // getData returns a copy, which is why setData below has to write the pixels back into
      // loadedImage.
      this.raster = (WritableRaster)this.loadedImage.getData();

      switch (this.bufferDataType) {
        case DataBuffer.TYPE_BYTE:
          raster.setDataElements(0, 0, w, h, copyFrom(payload, 6));
          break;
        case DataBuffer.TYPE_USHORT:
          raster.setDataElements(0, 0, w, h, this.bytesToShorts(payload, 6));
          break;
        case DataBuffer.TYPE_INT:
          raster.setDataElements(0, 0, w, h, this.bytesToInts(payload, 6));

        default:
          break;
      }

      this.loadedImage.setData(raster);


      // A new Graphics2D is made for the loaded image, so clip, stroke and color from the previous
      // target do not carry over.
      this.bufferGraphics = this.loadedImage.createGraphics();
      this.activeGraphics  = this.bufferGraphics;
      this.usingBackBuffer = false;


      this.activeImage = this.loadedImage;
      this.logBytes(this.stagingBuffer);

      if (this.player != null) {
        this.player.setImageBuffer(this.stagingBuffer);
      }

    }
    return 0;
  }

  /**
   * Style 0 draws solid lines one pixel wide, and any other value draws two-on, two-off dashes.
   * Only the current activeGraphics changes, so a layer selected later through switchOffScreen
   * starts again with the default stroke.
   */
  public void setLineStyle(int style) {
    BasicStroke stroke;
    float[] f = {2};

    if (style == 0) {
      stroke = new BasicStroke(1);
    } else {
      stroke = new BasicStroke(1, BasicStroke.CAP_BUTT,
                               BasicStroke.JOIN_MITER,
                               10.0f, f, 0.0f);
    }

    this.activeGraphics.setStroke(stroke);
  }

  /**
   * Applies the font to activeGraphics only. switchOffScreen reapplies currentFont for layers, but
   * screenGraphics and the back-buffer graphics keep what they had.
   */
  public void setFontSettings(FontSpec fs) {
    this.fontSettings = fs;

    this.currentFont = this.toFont(fs);

    this.activeGraphics.setFont(this.currentFont);

  }

  /**
   * A non-positive size is ignored and leaves the previous clip in place.
   */
  public void setClipRect(int x, int y, int w, int h) {
    logMessage(new StringBuffer("_JKGSetClip ").append(x).append(" ").append(y).append(" ")
             .append(w).append(" ").append(h).append("\r\n").toString());

    if ((w <= 0) || (h <= 0)) {
      return;
    }

    this.activeGraphics.setClip(x, y, w, h);

  }

  /**
   * Size of the headered 32-bit form of a PNG, JPEG or GIF, read from index 0 of payload: a 16x16
   * image gives 16*16*4+6 = 1030, and an unrecognized payload gives 0.
   */
  public int getEncodedSize(byte[] payload, int offset) {
    int[] dim = readImageSize(payload);
    if (dim == null) {
      return 0;
    }


    return sizeBytes32(dim[0], dim[1]) + 6;
  }

  /**
   * Converts 8-bit RGB into the 5-5-5 value that setPaletteColor expects.
   */
  public int getPaletteColor(int rgb) {

    logMessage(new StringBuffer("_JKGGetPalette ").append(Integer.toHexString(rgb))
               .append("\r\n").toString());
    return packRgb555(rgb);

  }

  public int getOffScreenWidth(int imageId) {
    if (this.offScreens.hasLayer(imageId) == false) {
      return -1;
    }

    return this.offScreens.widthOf(imageId);
  }

  /**
   * Returns {0, 0} when the format is unknown; the header is parsed from index 0 of payload.
   */
  public int[] getImageDimensions(byte[] payload, int offset, int length, int flags) {
    int[] dim = readImageSize(payload);
    if (dim == null) {
      return new int[2];
    }

    int width = dim[0];
    int height = dim[1];

    return dim;
  }

  public int checkedOffScreenWidth(int imageId) {
    if (this.offScreens.hasLayer(imageId) == false) {
      return -1;
    }
    return this.offScreens.widthOf(imageId);
  }

  public int checkedOffScreenHeight(int imageId) {
    if (this.offScreens.hasLayer(imageId) == false) {
      return -1;
    }
    return this.offScreens.heightOf(imageId);
  }

  /**
   * Headered 5-5-5 size at two bytes per pixel: 240x240 needs 115206 bytes.
   */
  public int calcBufferSize(int w, int h) {
    int total = 0;
    //RGB 5-5-5 buffer, 16-bit
    total = sizeBytes16(w, h) + 6;
    return total;
  }

  /**
   * Returns 0 for every font; the metrics it looks up do not affect the result.
   */
  public int getFontMetricsStub(FontSpec fs) {
    Font font = toFont(fs);

    FontMetrics fm = this.activeGraphics.getFontMetrics(font);

    return 0;
  }

  public int getFontDescent(FontSpec fs) {
    Font font = toFont(fs);

    FontMetrics fm = this.activeGraphics.getFontMetrics(font);

    return fm.getDescent();
  }

  /**
   * The draw methods add this value to y, so y marks the top of the text cell rather than the
   * baseline.
   */
  public int getFontAscent(FontSpec fs) {
    Font font = toFont(fs);

    FontMetrics fm = this.activeGraphics.getFontMetrics(font);

    return fm.getAscent() - 3;
  }

  public FontSpec createDefaultFontSettings() {
    FontSpec fontInfo = new FontSpec();
    fontInfo.style = 0;
    fontInfo.size = 1;
    fontInfo.face = 0;
    fontInfo.extra = 0;

    return fontInfo;
  }

  /**
   * The first two bytes form one big-endian character; 0x30, 0x42 gives U+3042. b needs at least
   * two bytes.
   */
  public int measureCharBytes(byte[] b) {
    FontMetrics fm = this.activeGraphics.getFontMetrics(this.currentFont);

    // The character is stored as a big-endian 16-bit value
    int c1 = b[0] & 0x00ff;
    int c2 = b[1] & 0x00ff;

    int charVal = (c1 << 8) + c2;

    return getCharWidth( (char) charVal);
  }

  /**
   * Pictographs are 12 pixels wide. A newline is measured as 'X', which gives drawString a nonzero
   * advance for it.
   */
  public int getCharWidth(char ch) {

    if (PictoGlyphs.isPictoChar(ch)) {
      return 12;
    }

    //No return of '\n'
    if (ch == '\n') {
      ch = 'X';
    }

    FontMetrics fm = this.activeGraphics.getFontMetrics(this.currentFont);
    return fm.charWidth(ch);
  }

  public int getFixedCharWidth(byte[] chars) {
    return getFixedCharWidth();
  }

  public int getFixedCharWidth(char ch) {
    return getFixedCharWidth();
  }

  /**
   * Returns 12 whatever the font; the metrics lookup does not change the result.
   */
  public int getFixedCharWidth() {
    FontMetrics fm = this.activeGraphics.getFontMetrics(this.currentFont);
    return 12;
  }

  /**
   * Line height of the fixed 12-dot character cell.
   */
  public int getGlyphSize() {
    return 12;
  }

  public int getFontHeight() {
    return this.activeGraphics.getFontMetrics(this.currentFont).getHeight();
  }

  /**
   * Always draws on activeGraphics, even while the editor is enabled.
   */
  public void fillRoundRectangle(int x, int y, int w, int h, int arcWidth, int arcHeight) {

    if ((w <= 0) || (h <= 0)) {
      return;
    }

    this.activeGraphics.fillRoundRect(x, y, w, h, arcWidth, arcHeight);
  }

  /**
   * The editor must be set before this is called; while it is enabled, the fill goes to the
   * screen.
   */
  public void fillRectangle(int x, int y, int w, int h) {

    logMessage(new StringBuffer("_JKGfillRect ").append(x).append(" ").append(y).append(" ")
               .append(w).append(" ").append(h).append("\r\n").toString());

    if ( (w <= 0) || (h <= 0)) {
      return;
    }

    if (this.editor.isEnabled() == false) {
       this.activeGraphics.fillRect(x, y, w, h);
    } else {
      this.screenGraphics.fillRect(x, y, w, h);
    }
  }

  /**
   * Graphics.fillArc takes a start angle and an extent, so the end angle is turned into an extent:
   * 30 to 120 gives 90 degrees.
   */
  public void fillArcSegment(int x, int y, int w, int h, int arcStart, int arcEnd) {

    if ((w <= 0) || (h <= 0)) {
      return;
    }

    this.activeGraphics.fillArc(x, y, w, h, arcStart, arcEnd - arcStart);
  }


  /**
   * A zero width or height is still drawn, unlike the fill methods, which need positive sizes.
   */
  public void drawRoundRectangle(int x, int y, int w, int h, int arcWidth, int arcHeight) {

    if ((w < 0) || (h < 0)) {
      return;
    }

    this.activeGraphics.drawRoundRect(x, y, w, h, arcWidth, arcHeight);
  }

  public void drawRectangle(int x, int y, int w, int h) {

    if ((w < 0) || (h < 0)) {
      return;
    }

    this.activeGraphics.drawRect(x, y, w, h);
  }


  /**
   * pix holds w*h ARGB ints in row order. A fresh ARGB image is built for each call, and since
   * getData returns a copy, setData is needed to store the pixels.
   */
  public void drawIntPixels(int x, int y, int w, int h, int[] pix, int scanlength) {

    if ((w <= 0) || (h <= 0)) {
      return;
    }

    BufferedImage bi = new BufferedImage(w, h, IMAGE_TYPE_ARGB);

    WritableRaster wr = (WritableRaster)bi.getData();
    wr.setDataElements(0, 0, w, h, pix);
    bi.setData(wr);


    if (editor != null && editor.isEnabled() == true) {
      this.screenGraphics.drawImage(bi, x, y, w, h, null);
    } else {
      this.activeGraphics.drawImage(bi, x, y, w, h, null);
    }

    bi = null;
    wr = null;
  }

  /**
   * pix begins with the six-byte header, which the conversions skip, and is converted according to
   * bufferDataType; for TYPE_USHORT it needs w*h*2 pixel bytes.
   */
  public void drawBytePixels(int x, int y, int w, int h, byte[] pix, int scanlength) {

    if ((w <= 0) || (h <= 0)) {
      return;
    }

    BufferedImage bi = new BufferedImage(w, h, IMAGE_TYPE_RGB555);

    WritableRaster wr = (WritableRaster) bi.getData();

    switch (this.bufferDataType) {
      case DataBuffer.TYPE_BYTE:
        wr.setDataElements(0, 0, w, h, copyFrom(pix, 6));
        break;
      case DataBuffer.TYPE_USHORT:
        wr.setDataElements(0, 0, w, h, this.bytesToShorts(pix, 6));
        break;
      case DataBuffer.TYPE_INT:
        wr.setDataElements(0, 0, w, h, this.bytesToInts(pix, 6));

      default:
        break;
    }


    bi.setData(wr);


    if (editor != null && editor.isEnabled() == true) {
      this.screenGraphics.drawImage(bi, x, y, w, h, null);
    } else {
      this.activeGraphics.drawImage(bi, x, y, w, h, null);
    }

    bi = null;
    wr = null;

  }

  /**
   * Returns -1 for an unknown id. Otherwise the layer is drawn unscaled and 0 is returned.
   */
  public int drawOffScreen(int imageId, int x, int y) {
    if (offScreens.hasLayer(imageId) == false) {
      return -1;
    }

    if (editor != null && editor.isEnabled() == true) {
      this.screenGraphics.drawImage(offScreens.imageOf(imageId), x, y, null);
    } else {
      this.activeGraphics.drawImage(offScreens.imageOf(imageId), x, y, null);
    }
    return 0;
  }

  /**
   * The editor must be set; while it is enabled, the line goes to the screen.
   */
  public void drawLine(int x1, int y1, int x2, int y2) {
    logMessage(new StringBuffer("_JKGDrawLine ").append(x1).append(" ").append(y1).append(" ")
               .append(x2).append(" ").append(y2).append("\r\n").toString());
    if (editor.isEnabled() == false) {
      this.activeGraphics.drawLine(x1, y1, x2, y2);
    } else {
      this.screenGraphics.drawLine(x1, y1, x2, y2);
    }
  }


  /**
   * The bytes have no header. The image is TYPE_INT_ARGB, so the int branch runs and each four
   * little-endian bytes make one pixel. The result always lands on activeGraphics.
   */
  public int drawRawImage(int bufferId, int bufferOffset, int x, int y, int w, int h) {
    if ((w <= 0) || (h <= 0)) {
      return -1;
    }

    byte[] b = this.player.getImageBytes(bufferId, bufferOffset);

    BufferedImage bi = new BufferedImage(w, h, IMAGE_TYPE_ARGB);

    WritableRaster wr = bi.getRaster();

    switch (wr.getDataBuffer().getDataType()) {
      case DataBuffer.TYPE_BYTE:
        wr.setDataElements(0, 0, w, h, copyFrom(b, 0));
        break;
      case DataBuffer.TYPE_USHORT:
        wr.setDataElements(0, 0, w, h, this.bytesToShorts(b, 0));
        break;
      case DataBuffer.TYPE_INT:
        wr.setDataElements(0, 0, w, h, this.bytesToInts(b, 0));

      default:
        break;
    }


    bi.setData(wr);
    this.activeGraphics.drawImage(bi, x, y, w, h, null);

    bi = null;

    wr = null;

    return 0;
  }


  /**
   * Width and height come from the payload header, so the image is drawn at its natural size.
   */
  public void drawEncodedImage(int x, int y, byte[] payload, int offset) {
    int w = ((payload[0] & 0xff) << 8) + (payload[1] & 0xff);
    int h = ((payload[2] & 0xff) << 8) + (payload[3] & 0xff);

    drawEncodedImageAt(x, y, w, h, payload, offset);
  }

  /**
   * The image is built at the size stored in the header and scaled to w by h when drawn, so a
   * 16x16 payload drawn with w=h=32 is doubled. A header size of zero draws nothing.
   */
  public void drawEncodedImageAt(int x, int y, int w, int h, byte[] payload, int offset) {
    logBytes(payload);

    //image dimensions
    int w2 = ((payload[0] & 0xff) << 8) + (payload[1] & 0xff);
    int h2 = ((payload[2] & 0xff) << 8) + (payload[3] & 0xff);

    if ((w2 <= 0) || (h2 <= 0)) {
      return;
    }

    BufferedImage bi = new BufferedImage(w2, h2, IMAGE_TYPE_ARGB);

    WritableRaster wr = bi.getRaster();

    switch (wr.getDataBuffer().getDataType()) {
      case DataBuffer.TYPE_BYTE:
        wr.setDataElements(0, 0, w2, h2, copyFrom(payload, 6));
        break;
      case DataBuffer.TYPE_USHORT:
        wr.setDataElements(0, 0, w2, h2, this.bytesToShorts(payload, 6));
        break;
      case DataBuffer.TYPE_INT:
        wr.setDataElements(0, 0, w2, h2, this.bytesToInts(payload, 6));

      default:
        break;
    }

    bi.setData(wr);

    if (editor != null && editor.isEnabled() == true) {
      this.screenGraphics.drawImage(bi, x, y, w, h, null);
    } else {
      this.activeGraphics.drawImage(bi, x, y, w, h, null);
    }

    bi = null;
    wr = null;


  }

  /**
   * Draws the whole layer scaled to w by h at x,y; returns -1 for an unknown id.
   */
  public int copyOffScreenRegion(int imageId, int x, int y, int w, int h) {
    if (offScreens.hasLayer(imageId) == false) {
      return -1;
    }

    BufferedImage bi = offScreens.imageOf(imageId);
    if (editor != null && editor.isEnabled() == true) {
      this.screenGraphics.drawImage(bi, x, y, w, h, null);
    } else {
      this.activeGraphics.drawImage(bi, x, y, w, h, null);
    }

    return 0;
  }

  public int drawOffScreenAt(int imageId, int x, int y) {
    if (offScreens.hasLayer(imageId) == false) {
      return -1;
    }

    BufferedImage bi = offScreens.imageOf(imageId);

    if (editor != null && editor.isEnabled() == true) {
      this.screenGraphics.drawImage(bi, x, y, null);
    } else {
      this.activeGraphics.drawImage(bi, x, y, null);
    }

    return 0;
  }


  /**
   * PictoGlyphs.decodeText turns the bytes into a String, which is then drawn like any other text,
   * with alpha 0.
   */
  public void drawCharBytes(byte[] b, int x, int y) {
    logMessage(new StringBuffer("_JKGDrawCharsB '").append(b).append("' ").append(x).append(" ")
               .append(y).append("\r\n").toString());

    for (int i = 0; i < b.length; i++) {
      logMessage(new StringBuffer(Integer.toHexString(b[i])).append(" ").toString());
    }

    logMessage("\n");


    drawStringAt(PictoGlyphs.decodeText(b), x, y);
  }

  /**
   * Draws txt with its top at y. Control characters, including newlines, are removed first.
   * Pictographs are drawn in two passes: the text pass puts U+3000 in their places, then each
   * glyph is drawn at the x reached by adding getCharWidth over the original characters, where
   * pictographs count 12. alpha affects only the glyphs.
   */
  public void drawString(String txt, int x, int y, int alpha) {

    logMessage(new StringBuffer("_JKGDrawChars '")
               .append(txt).append("' ").append(x).append(" ")
               .append(y).append("/")
               .append(alpha).append("\r\n").toString());

    if (txt == null) {
      return;
    }

    new String(txt).replace('\n', ' ');

    // Drop control characters
    char[] ca = txt.toCharArray();
    char[] cb = new char[ca.length];

    int j = 0;

    for (int i = 0; i < ca.length; i++) {
      if (ca[i] < ' ' ) {
        continue;
      }

      cb[j] = ca[i];

      j++;
    }

    String ns2 = new String(cb, 0, j);

    // Replace pictographs with ideographic spaces; they are drawn as glyphs below
    if (PictoGlyphs.containsPicto(ns2)) {
      logMessage("_JKGDrawChars found 'EMOJI'\n");
      char[] ca2 = new char[ns2.length()];
      ns2.getChars(0, ns2.length(), ca2, 0);

      for (int i = 0; i < ca2.length; i++) {
        if (PictoGlyphs.isPictoChar(ca2[i])) {
          ca2[i] = 0x3000;
        }
      }

      ns2 = new String(ca2);

      logMessage(new StringBuffer("_JKGDrawChars found 'EMOJI' /'")
                 .append(ns2).append("'\n").toString());
    }


    // Text goes to the screen while the editor is enabled and to the current target otherwise.
    if (editor != null && editor.isEnabled() == true) {
      FontMetrics fm = this.activeGraphics.getFontMetrics(this.currentFont);

      this.screenGraphics.drawString(ns2, x, y + getFontAscent(this.fontSettings));

    } else {
      FontMetrics fm = this.activeGraphics.getFontMetrics(this.currentFont);

      this.activeGraphics.drawString(ns2, x, y + getFontAscent(this.fontSettings));
    }





    if (PictoGlyphs.containsPicto(txt) == true) {

      for (int i = 0; i < txt.length(); i++) {
        char ch = txt.charAt(i);


        if (PictoGlyphs.isPictoChar(ch)) {
          drawGlyph(ch, x, y, alpha);
        }

        x += getCharWidth(ch);
      }

      return;
    }
  }

  public void drawStringAt(String txt, int x, int y) {
    logMessage(new StringBuffer("_JKGDrawChars '")
             .append(txt).append("' ").append(x).append(" ")
               .append(y)
               .append("\r\n").toString());
    if (txt == null) {
      return;
    }

    drawString(txt, x, y, 0);
  }

  /**
   * Control characters draw nothing. Pictographs pass alpha to drawGlyph, and other characters are
   * drawn with the top of the cell at y. A null editor is allowed here.
   */
  public void drawChar(char ch, int x, int y, int alpha) {
    if (ch < ' ') {
      return;
    }

    if (PictoGlyphs.isPictoChar(ch) == false) {
      char[] ca = new char[] {ch};

      if (editor == null || editor.isEnabled() == false) {
        FontMetrics fm = this.activeGraphics.getFontMetrics(this.currentFont);
        this.activeGraphics.drawChars(ca,0,1, x, y + getFontAscent(this.fontSettings));
      } else {
        this.screenGraphics.drawChars(ca,0,1, x, y + getFontAscent(this.fontSettings));
      }
    } else {
      drawGlyph(ch, x, y, alpha);
    }
  }

  /**
   * Same path as the four-argument version, with pictographs drawn at alpha 0.
   */
  public void drawChar(char ch, int x, int y) {

    logMessage(new StringBuffer("_JKGDrawChar '")
             .append(ch).append("/").append((int)ch).append("' ").append(x).append(" ")
               .append(y)
               .append("\r\n").toString());

    if (ch < ' ') {
      return;
    }

    if (PictoGlyphs.isPictoChar(ch) == false) {
      char[] ca = new char[] {ch};

      if (editor == null || editor.isEnabled() == false) {
        FontMetrics fm = this.activeGraphics.getFontMetrics(this.currentFont);
        this.activeGraphics.drawChars(ca, 0, 1, x, y + getFontAscent(this.fontSettings));
      } else {
        this.screenGraphics.drawChars(ca,0,1, x, y + getFontAscent(this.fontSettings));
      }
    } else {
      drawGlyph(ch, x, y);
    }
  }

  /**
   * The end angle is converted to an extent, as in fillArcSegment; zero sizes are still drawn.
   */
  public void drawArcSegment(int x, int y, int w, int h, int arcStart, int arcEnd) {


    if ((w < 0) || (h < 0)) {
      return;
    }

    this.activeGraphics.drawArc(x, y, w, h, arcStart, arcEnd-arcStart);
  }

  /**
   * Passes the table's result back directly, without the existence check that
   * deleteOffScreenIfExists makes.
   */
  public int deleteOffScreen(int imageId) {
    logMessage(new StringBuffer("_JKGDeleteOffScreen (").append(Integer.toHexString(imageId))
               .append(")\n").toString());

    return offScreens.removeLayer(imageId);
  }

  public int deleteOffScreenIfExists(int imageId) {
    if (offScreens.hasLayer(imageId) == false) {
      return -1;
    }

    return offScreens.removeLayer(imageId);
  }

  /**
   * Returns -1 for a non-positive size; otherwise it returns the id the table allocated for the
   * new layer.
   */
  public int createOffScreen(int w, int h) {
    if ((w <= 0) || (h <= 0)) {
      return -1;
    }

    int id = offScreens.allocateId();
    offScreens.createLayer(id, w, h);

    return id;
  }

  /**
   * Decodes a PNG, JPEG or GIF into a new layer and returns its id, or 0 on each failure path:
   * unknown format, interruption, or a decoded size that differs from the header size.
   */
  public int loadImageFromBytes(byte[] payload) {

    int[] dim = readImageSize(payload);

    if (dim == null) {
      return 0;
    }


    Image image = this.toolkit.createImage(payload);
    this.mediaTracker.addImage(image, 0);
    // waitForID blocks until decoding ends. Removing the image in finally leaves tracker id 0 free
    // for the next load.
    try {
      this.mediaTracker.waitForID(0);
    } catch (InterruptedException ie) {
      ie.printStackTrace();
      return 0;
    } finally {
      this.mediaTracker.removeImage(image, 0);
    }

    int id = 0;
    int w = dim[0];
    int h = dim[1];
    if ((w <= 0) || (h <= 0)
        || (image.getWidth(this) != w) || (image.getHeight(this) != h)) {
      return 0;
    }
    id = this.offScreens.allocateId();
    offScreens.createImageLayer(id, w, h);


    // Draw the decoded image into the new offscreen layer
    this.offScreens.graphicsOf(id).drawImage(image, 0, 0, this);

    // For a PNG with a tRNS chunk, clear the alpha of the transparent color
    switch (detectImageType(payload)) {
      case 0:
        PNGFormat png = new PNGFormat(payload);

        if (png.findChunk("tRNS") == null) {
          return id;
        }

        int transCol = png.getTransparentColor();

        BufferedImage bi = this.offScreens.imageOf(id);


        // The int[] cast needs the layer image to store its pixels as ints. Any pixel whose RGB
        // equals the tRNS color loses its alpha, so 0xFF00FF00 becomes 0x0000FF00 when the color
        // is 0x00FF00.
        int[] imgInts = (int[])bi.getRaster().getDataElements(0, 0, w, h, null);
        for (int i = imgInts.length -1; i >= 0; i--) {
          if ( (imgInts[i] & 0x00ffffff) ==  transCol) {
            imgInts[i] = imgInts[i] & 0x00ffffff;
          }
        }
        bi.getRaster().setDataElements(0, 0, w, h, imgInts);

        break;

      default:
        break;
    }

    return id;
  }

  /**
   * Decodes image file bytes and returns the pixels behind a 6-byte
   * header of width, height and total length.
   */
  public byte[] encodeImageBytes(byte[] imageData, int extra, byte[] bytesOut) {

    // Decoding blocks on tracker id 0 and returns null when the wait is interrupted.
    Image image = this.toolkit.createImage(imageData);
    this.mediaTracker.addImage(image, 0);
    try {
      this.mediaTracker.waitForID(0);
    } catch (InterruptedException ie) {
      ie.printStackTrace();
      return null;
    } finally {
      this.mediaTracker.removeImage(image, 0);
    }


    int w = image.getWidth(this);
    int h = image.getHeight(this);

    this.decodedImage = new BufferedImage(image.getWidth(this),
                                          image.getHeight(this),
                                          IMAGE_TYPE_ARGB);
    Graphics g = this.decodedImage.createGraphics();
    g.drawImage(image, 0, 0, this);
    g.dispose();

    byte[] imageBytes;

    DataBuffer dbuf = this.decodedImage.getRaster().getDataBuffer();

    // decodedImage is TYPE_INT_ARGB, so the int branch produces four bytes per pixel. A width of
    // 300 is stored as 0x01 0x2C in the header.
    switch (dbuf.getDataType()) {
      case DataBuffer.TYPE_BYTE:
        byte[] bbuf = ((DataBufferByte) dbuf).getData();
        imageBytes = prependHeader(bbuf, w, h);
        break;

      case DataBuffer.TYPE_USHORT:
        short[] sbuf = ((DataBufferUShort) dbuf).getData();
        imageBytes = packShortsWithHeader(sbuf, w, h);
        break;

      case DataBuffer.TYPE_INT:
        int[] ibuf = ((DataBufferInt) dbuf).getData();
        imageBytes = packIntsWithHeader(ibuf, w, h);
        break;
      default:
        imageBytes = null;
        break;
    }

    this.imageWidth = this.decodedImage.getWidth();
    this.imageHeight = this.decodedImage.getHeight();
    logBytes(imageBytes);

    return imageBytes;
  }

  /**
   * Fills a w by h ARGB image from the player's frame bytes, at four little-endian bytes per pixel
   * with no header skipped. It then creates a layer at the caller's id rather than an allocated
   * one and returns that id.
   */
  public int createOffScreenFromBytes(int srcWidth, int srcHeight, int w, int h, int targetImageId) {
    int id = 0;
    byte[] b = this.player.getFrameBytes(srcWidth, srcHeight);

    BufferedImage bi = new BufferedImage(w, h, IMAGE_TYPE_ARGB);

    WritableRaster wr = bi.getRaster();

    switch (wr.getDataBuffer().getDataType()) {
      case DataBuffer.TYPE_BYTE:
        wr.setDataElements(0, 0, w, h, copyFrom(b, 0));
        break;
      case DataBuffer.TYPE_USHORT:
        wr.setDataElements(0, 0, w, h, this.bytesToShorts(b, 0));
        break;
      case DataBuffer.TYPE_INT:
        wr.setDataElements(0, 0, w, h, this.bytesToInts(b, 0));
      default:
        break;
    }


    bi.setData(wr);

    id = targetImageId;
    offScreens.createImageLayer(id, w, h);
    offScreens.graphicsOf(id).drawImage(bi, 0, 0, this);


    return id;
  }

  /**
   * Copies a rectangle of the back image to x2,y2 on the screen and repaints the display. It
   * returns -1 when the rectangle is empty or outside the back image: with a 256-pixel back image,
   * x=200 and w=60 reach 260 and are refused.
   */
  public int copyToScreen(int x, int y, int w, int h, int x2, int y2) {
    logMessage(new StringBuffer("CopyToRealScreen ").append(x).append(" ")
               .append(y).append(" ").append(w).append(" ").append(h).append(" ")
               .append(x2).append(" ").append(y2).append("\r\n").toString());

    if ((x + w > this.backImage.getWidth()) ||
        (y + h > this.backImage.getHeight())) {
      return -1;
    }

    if ((x < 0) || (y < 0)) {
      return -1;
    }

    if ((w <= 0) || (h <= 0)) {
      return -1;
    }

    // getSubimage shares the back image's pixels, so no copy is made before drawing.
    BufferedImage bi = this.backImage.getSubimage(x, y, w, h);
    this.screenGraphics.drawImage(bi, x2, y2, w, h, null);
    MainFrame.getDisplayPanel().repaint();

    return 0;
  }

  /**
   * Id 0 reuses the persistent back-buffer graphics. Any other layer gets a new Graphics2D with
   * only currentFont applied, so color, stroke and clip from earlier work on that layer are lost.
   * An unknown id returns -1 and leaves the target unchanged.
   */
  public int switchOffScreen(int imageId) {

    logMessage(new StringBuffer("_JKGChangeOffScreen (")
               .append(Integer.toHexString(imageId)).append("):\n").toString());

    if (imageId == 0) {
      this.activeGraphics = this.backBufferGraphics;
      this.usingBackBuffer = true;
      this.activeImage = backImage;
      this.offScreenId = 0;
      return 0;
    }

    if (offScreens.hasLayer(imageId) == false) {
      return -1;
    }

    this.activeImage = offScreens.imageOf(imageId);
    this.activeGraphics = this.activeImage.createGraphics();

    this.activeGraphics.setFont(this.currentFont);
    this.offScreenId = imageId;

    return 0;
  }


  /**
   * Clips the screen to the requested rectangle, fills the whole screen-sized scratch image from
   * the player's screen bytes, and draws it at 0,0, so only the clipped area changes. The earlier
   * clip is restored at the end, and a null clip clears it again.
   */
  public int blitRawPixels(int x, int y, int w, int h, int bufferId, int bufferOffset) {
    if ((w <= 0) || (h <= 0)) {
      return -1;
    }

    Rectangle r = this.screenGraphics.getClipBounds();

    this.screenGraphics.setClip(x, y, w, h);

    byte[] b = this.player.getScreenBytes(bufferId, bufferOffset);

    BufferedImage bi = this.scratchImage;

    WritableRaster wr = bi.getRaster();

    int first = geometry.height;
    int second = geometry.width;

    // scratchImage uses the 5-5-5 type, so the short branch runs with two little-endian bytes per
    // pixel.
    switch (wr.getDataBuffer().getDataType()) {
      case DataBuffer.TYPE_BYTE:
        wr.setDataElements(0, 0, first, second, copyFrom(b, 0));
        break;
      case DataBuffer.TYPE_USHORT:
        wr.setDataElements(0, 0, first, second, bytesToShorts(b, 0));
        break;
      case DataBuffer.TYPE_INT:
        wr.setDataElements(0, 0, first, second, bytesToInts(b, 0));
      default:
        break;
    }

    bi.setData(wr);

    this.screenGraphics.drawImage(bi, 0, 0, first, second, null);

    MainFrame.getDisplayPanel().repaint();
    this.screenGraphics.setClip(r);
    return 0;
  }

  /**
   * Clears the rectangle, then draws the player's image bytes over it, scaled to w by h and read
   * as four little-endian bytes per ARGB pixel. screenGraphics keeps the clear color afterwards,
   * which affects later screen drawing while the editor is enabled.
   */
  public int clearAndDrawRaw(int x, int y, int w, int h, int bufferId, int bufferOffset) {
    if ((w <= 0) || (h <= 0)) {
      return -1;
    }

    Rectangle r = this.screenGraphics.getClipBounds();

    this.screenGraphics.setClip(x, y, w, h);
    // 0x00ffffff passes through the 5-5-5 masks as 0xF8 in each channel, giving near-white
    // 0xF8F8F8.
    this.screenGraphics.setColor(rgb555ToColor(0x00ffffff));
    this.screenGraphics.fillRect(x, y, w, h);

    byte[] b = this.player.getImageBytes(bufferId, bufferOffset);

    BufferedImage bi = new BufferedImage(w, h, IMAGE_TYPE_ARGB);

    WritableRaster wr = bi.getRaster();

    switch (wr.getDataBuffer().getDataType()) {
      case DataBuffer.TYPE_BYTE:
        wr.setDataElements(0, 0, w, h, copyFrom(b, 0));
        break;
      case DataBuffer.TYPE_USHORT:
        wr.setDataElements(0, 0, w, h, this.bytesToShorts(b, 0));
        break;
      case DataBuffer.TYPE_INT:
        wr.setDataElements(0, 0, w, h, this.bytesToInts(b, 0));
      default:
        break;
    }

    bi.setData(wr);

    this.screenGraphics.drawImage(bi, x, y, w, h, null);

    MainFrame.getDisplayPanel().repaint();

    this.screenGraphics.setClip(r);

    r = null;
    b = null;
    bi = null;
    wr = null;

    return 0;
  }



  /**
   * player is assigned only after this(false) finishes, so the constructor never touches it; paint
   * and the frame and raw-image methods need this constructor.
   */
  public LowGraphicsPanel(Container2 player) {
    this(false);

    this.player = player;
  }

}
