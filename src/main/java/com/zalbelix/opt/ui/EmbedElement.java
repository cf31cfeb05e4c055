/*
 * A contract for an element placed in an embedded layer. It controls rotation, scaling, and
 * vertical and horizontal alignment, each through a set method, a get method and a getAvailable
 * method that returns an int array.
 */
package com.zalbelix.opt.ui;

public interface EmbedElement {
    /**
     * Rotation codes run from 0 to 3, and the scale and alignment groups below restart at 0, so a
     * bare value such as 1 does not show which group it belongs to.
     */
    static final int EMBED_ROTATE_NONE = 0;
    static final int EMBED_ROTATE_REVERSE = 1;
    static final int EMBED_ROTATE_LEFT = 2;
    static final int EMBED_ROTATE_RIGHT = 3;
    static final int EMBED_SCALE_NONE = 0;
    static final int EMBED_SCALE_ASPECT_RATIO_LOCK = 1;
    static final int EMBED_VERTICAL_TOP = 0;
    static final int EMBED_VERTICAL_CENTER = 1;
    static final int EMBED_VERTICAL_BOTTOM = 2;
    static final int EMBED_HORIZONTAL_LEFT = 0;
    static final int EMBED_HORIZONTAL_CENTER = 1;
    static final int EMBED_HORIZONTAL_RIGHT = 2;
    public void setRotateMode(int rotateMode);
    public int getRotateMode();
    public int[] getAvailableRotateMode();
    public void setScaleMode(int scaleMode);
    public int getScaleMode();
    public int[] getAvailableScaleMode();
    public void setVertical(int vertical);
    public int getVertical();
    public int[] getAvailableVertical();
    public void setHorizontal(int horizontal);
    public int getHorizontal();
    public int[] getAvailableHorizontal();
}
