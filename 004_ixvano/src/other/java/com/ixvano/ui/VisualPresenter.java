/*
 * Component implementing MediaPresenter that publishes int constants for attribute keys and
 * values: IMAGE_XPOS, IMAGE_YPOS, PLAYER_MODE with four ATTR player choices, and AUDIO_MODE with
 * on and off, plus VISUAL_PLAYING, VISUAL_STOPPED and VISUAL_COMPLETE event codes. Each instance
 * keeps a MediaListener, a MediaImageImpl, requested and shown image positions, player and audio
 * modes, an event type and per-axis position-fixed flags. A static Hashtable of presenters is
 * shared by all instances, and the static fireMediaEvent takes an int handle and an event type
 * rather than an instance.
 */
package com.ixvano.ui;

import java.util.Hashtable;

public class VisualPresenter extends Component  implements MediaPresenter {
    public static final int IMAGE_XPOS = 1;

    public static final int IMAGE_YPOS = 2;

    public static final int PLAYER_MODE = 3;

    public static final int ATTR_PREFER_NATIVE_PLAYER = 0;
    public static final int ATTR_PREFER_INLINE_PLAYER = 1;
    public static final int ATTR_FORCE_NATIVE_PLAYER = 2;
    public static final int ATTR_FORCE_INLINE_PLAYER = 3;


    public static final int AUDIO_MODE = 4;

    public static final int ATTR_AUDIO_OFF = 0;
    public static final int ATTR_AUDIO_ON = 1;

    /**
     * Event codes are not in declaration order: PLAYING is 1, STOPPED 2 and COMPLETE 3. COMPLETE
     * also equals the PLAYER_MODE key, so a value only means something next to the kind of value
     * it is compared with.
     */
    public static final int VISUAL_COMPLETE = 3;

    public static final int VISUAL_PLAYING = 1;

    public static final int VISUAL_STOPPED = 2;

    /**
     * Vendor attribute and event numbers run from 64 to 127. The public keys 1 to 4 and values 0
     * to 3 stay below that range.
     */
    protected static final int MAX_VENDOR_ATTR = 127;
    protected static final int MAX_VENDOR_VISUAL_EVENT = 127;

    protected static final int MIN_VENDOR_ATTR = 64;
    protected static final int MIN_VENDOR_VISUAL_EVENT = 64;

    private MediaListener listener;
    private MediaImageImpl mediaImage;
    int image_xpos = 0;
    int image_ypos = 0;
    int show_image_xpos = 0;
    int show_image_ypos = 0;
    /**
     * player_mode starts at 0, the value of ATTR_PREFER_NATIVE_PLAYER, and audio_mode starts at 1,
     * the value of ATTR_AUDIO_ON.
     */
    int player_mode = 0;
    @SuppressWarnings("unused")
    int audio_mode = 1;
    /**
     * Internal display kinds 0 to 3 form their own set; they share numbers with the public ATTR
     * player values but are separate constants.
     */
    static final int SHOW_PICTURE_INLINE = 0;
    static final int SHOW_PICTURE_NATIVE = 1;
    static final int SHOW_MOVIE_INLINE = 2;
    static final int SHOW_MOVIE_NATIVE = 3;
    @SuppressWarnings("unused")
    private boolean isPlayedAtShow = false;

    private int fireEventType = 0;
    private boolean positionFixed_x = false;
    private boolean positionFixed_y = false;

    private static Hashtable presenters = new Hashtable();

    synchronized void layout() {
    }

    public void setData(MediaData data) {
    }

    public void setImage(MediaImage image) {
    }

    public MediaResource getMediaResource() {
        return null;
    }

    public void play() {
    }

    public void stop() {
    }

    public void setAttribute(int attribute_key, int value) {
    }

    public void setMediaListener(MediaListener listener) {
    }

    static void fireMediaEvent(int handle, int eventType) {
    }

    boolean setupClipping(Graphics g) {
        return false;
    }

    @SuppressWarnings("deprecation")
    void paintIfVisible(Graphics g) {
    }

    void paint(Graphics g) {
    }

    void hidden() {
    } 

    void shown(boolean n) {
    }

    void addedTo(Panel panel) {
    }

    public void setVisible(boolean visible) {
    }

    int checkPlayType(boolean native_player) {
        return 0;
    }
}
