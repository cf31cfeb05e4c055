/*
 * Extends Component and implements MediaPresenter, exposing attribute keys, attribute values and
 * visual event codes alongside image, data, play and stop methods; every body here is empty or
 * returns null.
 */
package com.ixvano.ui;

public class VisualPresenter extends Component
  implements MediaPresenter
{
  /**
   * Values repeat across groups: ATTR_AUDIO_ON and ATTR_PREFER_INLINE_PLAYER are both 1, so an
   * attribute value only has meaning together with the key passed to setAttribute.
   */
  public static final int ATTR_AUDIO_OFF = 0;
  public static final int ATTR_AUDIO_ON = 1;
  public static final int ATTR_FORCE_INLINE_PLAYER = 3;
  public static final int ATTR_FORCE_NATIVE_PLAYER = 2;
  public static final int ATTR_PREFER_INLINE_PLAYER = 1;
  public static final int ATTR_PREFER_NATIVE_PLAYER = 0;
  public static final int ATTR_PREFER_FULLSCREEN_PLAYER = 4;
  public static final int ATTR_FORCE_FULLSCREEN_PLAYER = 5;
  public static final int AUDIO_MODE = 4;
  public static final int IMAGE_XPOS = 1;
  public static final int IMAGE_YPOS = 2;
  /**
   * The vendor attribute and vendor visual event ranges both span 64 to 127, and being protected
   * they are visible only to subclasses and the package.
   */
  protected static final int MAX_VENDOR_ATTR = 127;
  protected static final int MAX_VENDOR_VISUAL_EVENT = 127;
  protected static final int MIN_VENDOR_ATTR = 64;
  protected static final int MIN_VENDOR_VISUAL_EVENT = 64;
  public static final int PLAYER_MODE = 3;
  /**
   * VISUAL_COMPLETE shares the value 3 with PLAYER_MODE and ATTR_FORCE_INLINE_PLAYER, so the
   * context where the int is used decides what it means.
   */
  public static final int VISUAL_COMPLETE = 3;
  public static final int VISUAL_PLAYING = 1;
  public static final int VISUAL_STOPPED = 2;
  
  public void setImage(MediaImage image) {};
  public void setSize(int width, int height) {};
  public void setData(MediaData data) {};
  public MediaResource getMediaResource() { return null; };
  public void play() {};
  public void stop() {};
  public void setAttribute(int attr, int value) {};
  public void setMediaListener(MediaListener listener) {};
  public void setVisible(boolean visible) {};
}
