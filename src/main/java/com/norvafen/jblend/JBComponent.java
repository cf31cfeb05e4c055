/*
 * Base for widgets hosted by a Container2. It stores position, size, colors, tag, label,
 * highlight, visibility and a small key-value property list. It forwards text metrics, attributes,
 * data loading, events and off-screen image queries to the host, its controller or its panel.
 * Subclasses implement paint, and paintAt and paintInPlace supply the text mode and position. The
 * host constructor sets the static font and screen metrics shared by every component, and setSize2
 * clamps sizes to those screen maxima.
 */
package com.norvafen.jblend;

import java.awt.image.BufferedImage;
import java.util.Vector;

public abstract class JBComponent {
   private boolean visible;
   /**
    * Each entry is an int[2] of key and value; setProperty keeps each key at most once.
    */
   private Vector properties;
   private Container2 host;
   private int componentId;
   private int tag;
   private String label;
   private boolean highlighted;
   private int height;
   private int width;
   private int y;
   private int x;
   private int backgroundColor;
   private int color;
   /**
    * These metrics are static, shared by all instances, and rewritten by every call to the host
    * constructor.
    */
   public static int maxHeight;
   public static int maxWidth;
   public static int baseItemHeight;
   public static int quarterCharWidth;
   public static int defaultItemHeight;
   public static int rowHeight;
   public static int fontHeight;
   public static int charWidth;
   public static final FontSpec boldStyle;
   public static final FontSpec plainStyle;
   public static final int INNER_MARGIN = 4;
   public static final int COLOR_WHITE;
   public static final int COLOR_OLIVE;
   public static final int COLOR_NAVY;
   public static final int COLOR_SLATE;
   public static final int COLOR_TEAL;
   public static final int COLOR_CYAN;
   public static final int COLOR_GREEN;
   public static final int COLOR_BLUE;
   public static final int COLOR_GRAY;
   public static final int COLOR_DEFAULT_BG;
   public static final int COLOR_BLACK;
   public static final int ALIGN_BOTTOM = 8;
   public static final int ALIGN_RIGHT = 4;
   public static final int ALIGN_BASELINE = 2;
   public static final int ALIGN_LEFT = 1;
   public static final int ALIGN_DEFAULT = 0;
   public static final int KEY_2 = 2;
   public static final int KEY_1 = 1;
   public static final int KEY_9 = 9;
   public static final int KEY_8 = 8;
   public static final int KEY_7 = 7;
   public static final int KEY_6 = 6;
   public static final int KEY_5 = 5;
   public static final int KEY_4 = 4;
   public static final int KEY_3 = 3;
   public static final int KEY_2_ALT = 2;
   public static final int KEY_1_ALT = 1;
   public static final int MAX_ALPHA = 221;
   public static final int CHAR_G = 103;
   public static final int CHAR_F = 102;
   public static final int CHAR_E = 101;
   public static final int KEY_16 = 16;
   public static final int KEY_15 = 15;
   public static final int KEY_14 = 14;
   public static final int KEY_ENTER = 13;
   public static final int KEY_11 = 11;
   public static final int KEY_LINEFEED = 10;
   public static final int CHAR_TAB = 9;
   public static final int CHAR_BACKSPACE = 8;
   public static final int KEY_BELL = 7;
   public static final int KEY_6_ALT = 6;
   public static final int KEY_5_ALT = 5;
   public static final int KEY_4_ALT = 4;
   public static final int KEY_3_ALT = 3;
   public static final int KEY_2_SET = 2;
   public static final int KEY_1_SET = 1;
   public static final int OPAQUE_ALPHA = 221;
   public static final int CODE_230 = 230;
   public static final int KEY_5_SET = 5;
   public static final int KEY_4_SET = 4;
   public static final int KEY_3_SET = 3;
   public static final int KEY_2_SET2 = 2;
   public static final int KEY_1_SET2 = 1;
   public static final int KEY_0_SET2 = 0;
   public static final int KEY_3_SET2 = 3;
   public static final int KEY_2_SET3 = 2;
   public static final int KEY_1_SET3 = 1;
   public int flags;

   /**
    * Draws at (x, y) with the given text mode and returns a status code.
    */
   public abstract int paint(LowGraphicsPanel panel, int x, int y, int textMode);

   public int paintAt(LowGraphicsPanel panel, int x, int y) {
      // Uses the host controller's text mode when both host and controller exist, and 0 otherwise.
      return this.host != null && this.host.getController() != null ? this.paint(panel, x, y, this.host.getController().getTextMode()) : this.paint(panel, x, y, 0);
   }

   public int paintAtCurrent(LowGraphicsPanel panel, int textMode) {
      return this.paint(panel, this.getX(), this.getY(), textMode);
   }

   public int paintInPlace() {
      // Draws at the stored position on the host panel; returns -1 when there is no host or panel.
      return this.host != null && this.host.getPanel() != null ? this.paintAt(this.host.getPanel(), this.x, this.y) : -1;
   }

   /**
    * A label that containsPicto reports on makes the component visible; no label ever hides it.
    * Always returns 0.
    */
   public int setLabel(String label) {
      this.label = label;
      if (PictoGlyphs.containsPicto(this.label)) {
         this.setVisible(true);
      }

      return 0;
   }

   public int setTag(int tag) {
      this.tag = tag;
      return 0;
   }

   /**
    * Rejects a zero or negative dimension with -1 and leaves the size unchanged. Otherwise each
    * dimension is clamped to the screen maxima the host constructor set. Example: with maxWidth
    * 240, setSize2(300, 20) stores 240 by 20.
    */
   public int setSize2(int newWidth, int newHeight) {
      this.log("JBComponent(" + Integer.toHexString(this.getComponentId()) + "):setSize(" + newWidth + "," + newHeight + ")/(" + this.width + "," + this.height + ")\n");
      if (newWidth > 0 && newHeight > 0) {
         this.width = Math.min(newWidth, maxWidth);
         this.height = Math.min(newHeight, maxHeight);
         this.log("JBComponent(" + Integer.toHexString(this.getComponentId()) + "):setSize(" + newWidth + "," + newHeight + ")/(" + this.width + "," + this.height + ")\n");
         return 0;
      } else {
         return -1;
      }
   }

   /**
    * Text metrics come from the host controller, so a host must be set.
    */
   public int getTextWidth(int value) {
      return this.host.getController().getTextWidth(value);
   }

   /**
    * Stores the position without any validation.
    */
   public int setPosition(int newX, int newY) {
      this.log("JBComponent(" + Integer.toHexString(this.getComponentId()) + "):setPos(" + newX + "," + newY + ")\n");
      this.x = newX;
      this.y = newY;
      return 0;
   }

   /**
    * Forwards straight to the host controller; ChoiceGroup sends its scroll flags through here.
    */
   public void setAttributes(int attributes) {
      this.host.getController().setAttributes(attributes);
   }

   public void loadData(byte[] data) {
      this.host.loadData(data);
   }

   public int getAdvance(int value) {
      return this.host.getController().getAdvance(value);
   }

   public void setColor(int color) {
      this.color = color;
   }

   public void setHighlighted(boolean highlighted) {
      this.highlighted = highlighted;
   }

   public void setBackgroundColor(int backgroundColor) {
      this.backgroundColor = backgroundColor;
   }

   /**
    * Scans from the newest entry for key, skipping null slots, and updates the first match. With
    * no match it appends a new entry, so each key appears at most once. Always returns 0.
    */
   public int setProperty(int key, int value) {
      for(int index = this.properties.size() - 1; index >= 0; --index) {
         int[] entry;
         if (this.properties.get(index) != null && (entry = (int[])this.properties.get(index))[0] == key) {
            entry[1] = value;
            return 0;
         }
      }

      int[] newEntry = new int[]{key, value};
      this.properties.add(newEntry);
      return 0;
   }

   public void setVisible(boolean visible) {
      this.visible = visible;
   }

   /**
    * Events go to the host's postEvent; the one-argument form sends value 0.
    */
   public void sendEvent(int event, int value) {
      this.host.postEvent(event, value);
   }

   public void sendEvent(int event) {
      this.host.postEvent(event, 0);
   }

   public boolean isHighlighted() {
      return this.highlighted;
   }

   public boolean isVisible() {
      return this.visible;
   }

   /**
    * Position and size getters log the value they return on every call.
    */
   public int getY() {
      this.log("JBComponent(" + Integer.toHexString(this.getComponentId()) + "):getY(" + this.y + ")\n");
      return this.y;
   }

   public int getX() {
      this.log("JBComponent(" + Integer.toHexString(this.getComponentId()) + "):getX(" + this.x + ")\n");
      return this.x;
   }

   public int getWidth() {
      this.log("JBComponent(" + Integer.toHexString(this.getComponentId()) + "):getWidth(" + this.width + ")\n");
      return this.width;
   }

   public String getLabel() {
      return this.label;
   }

   public int getTag() {
      return this.tag;
   }

   public int getLineHeight() {
      return this.host.getController().getLineHeight();
   }

   protected Container2 getHost() {
      return this.host;
   }

   /**
    * Image queries go to the host panel by image index.
    */
   public int getImageWidth(int imageIndex) {
      return this.host.getPanel().getImageWidth(imageIndex);
   }

   public int getImageHeight(int imageIndex) {
      return this.host.getPanel().getImageHeight(imageIndex);
   }

   public BufferedImage getImage(int imageIndex) {
      return this.host.getPanel().getOffScreenImage(imageIndex);
   }

   public int getComponentId() {
      return this.componentId;
   }

   public int getHeight() {
      this.log("JBComponent(" + Integer.toHexString(this.getComponentId()) + "):getHeight(" + this.height + ")\n");
      return this.height;
   }

   public int getTextLength() {
      return this.host.getController().getTextLength();
   }

   public int getColor() {
      return this.color;
   }

   public int getBackgroundColor() {
      return this.backgroundColor;
   }

   /**
    * Returns the value stored for key, or -1 when the key is absent; a stored -1 cannot be told
    * apart from that.
    */
   public int getProperty(int key) {
      for(int index = this.properties.size() - 1; index >= 0; --index) {
         if (this.properties.get(index) != null) {
            int[] entry = (int[])this.properties.get(index);
            if (entry[0] == key) {
               return entry[1];
            }
         }
      }

      return -1;
   }

   /**
    * Sends every message to the host controller, and also to the panel when "show" or "notifyHide"
    * appears after its first character. With no host it does nothing, and any exception is
    * printed, not thrown.
    */
   public void log(String message) {
      try {
         if (this.host != null) {
            this.host.getController().log(message);
            if (message.indexOf("show") > 0 || message.indexOf("notifyHide") > 0) {
               this.host.getPanel().logMessage(message);
            }
         }

      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * ChoiceGroup uses this to reject a nonzero item image id the panel lacks.
    */
   public boolean isImageAvailable(int imageIndex) {
      return this.host.getPanel().hasOffScreen(imageIndex);
   }

   /**
    * Sets the size directly, without the positive check and screen clamp that setSize2 applies.
    */
   public int applySize(int newWidth, int newHeight) {
      this.log("JBComponent(" + Integer.toHexString(this.getComponentId()) + "):_setSize(" + newWidth + "," + newHeight + ")/(" + this.width + "," + this.height + ")\n");
      this.width = newWidth;
      this.height = newHeight;
      return 0;
   }

   /**
    * Sets componentId after the host constructor has applied the defaults, including -1.
    */
   public JBComponent(Container2 host, int componentId) {
      this(host);
      this.componentId = componentId;
   }

   /**
    * Applies the defaults (32 by 16, tag 1, black on the default background, hidden), then
    * recomputes the shared metrics from the host panel. charWidth is the width of U+3042,
    * rowHeight equals fontHeight, quarterCharWidth is charWidth / 4 (12 gives 3), and the screen
    * size becomes the maxima setSize2 clamps to. The host must have a panel.
    */
   public JBComponent(Container2 host) {
      this.color = COLOR_BLACK;
      this.backgroundColor = COLOR_DEFAULT_BG;
      this.x = 0;
      this.y = 0;
      this.width = 32;
      this.height = 16;
      this.highlighted = false;
      this.label = null;
      this.tag = 1;
      this.componentId = -1;
      this.properties = new Vector();
      this.visible = false;
      this.flags = 0;
      this.host = host;
      charWidth = this.host.getPanel().getCharWidth('\u3042');
      fontHeight = this.host.getPanel().getFontHeight();
      rowHeight = fontHeight;
      defaultItemHeight = 10;
      quarterCharWidth = charWidth / 4;
      baseItemHeight = defaultItemHeight;
      maxWidth = this.host.getPanel().getScreenWidth();
      maxHeight = this.host.getPanel().getScreenHeight();
   }

   /**
    * Applies the same defaults with no host and leaves the static metrics untouched. log then does
    * nothing, paintInPlace returns -1, and methods that forward to the host depend on a host this
    * constructor does not set.
    */
   public JBComponent() {
      this.color = COLOR_BLACK;
      this.backgroundColor = COLOR_DEFAULT_BG;
      this.x = 0;
      this.y = 0;
      this.width = 32;
      this.height = 16;
      this.highlighted = false;
      this.label = null;
      this.tag = 1;
      this.componentId = -1;
      this.properties = new Vector();
      this.visible = false;
      this.flags = 0;
      this.host = null;
   }

   static {
      // Colors are packed once through packRgb555 when the class loads; plainStyle and boldStyle
      // are FontSpec 0 and 1.
      COLOR_DEFAULT_BG = LowGraphicsPanel.packRgb555(16777215);
      COLOR_GRAY = LowGraphicsPanel.packRgb555(8421504);
      COLOR_BLUE = LowGraphicsPanel.packRgb555(223);
      COLOR_GREEN = LowGraphicsPanel.packRgb555(2130048);
      COLOR_CYAN = LowGraphicsPanel.packRgb555(4259839);
      COLOR_TEAL = LowGraphicsPanel.packRgb555(5034876);
      COLOR_SLATE = LowGraphicsPanel.packRgb555(4229466);
      COLOR_NAVY = LowGraphicsPanel.packRgb555(1806917);
      COLOR_OLIVE = LowGraphicsPanel.packRgb555(8053150);
      COLOR_WHITE = LowGraphicsPanel.packRgb555(16777215);
      COLOR_BLACK = LowGraphicsPanel.packRgb555(0);
      plainStyle = new FontSpec(0);
      boldStyle = new FontSpec(1);
   }
}
