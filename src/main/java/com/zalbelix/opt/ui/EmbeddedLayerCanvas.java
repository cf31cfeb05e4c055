/*
 * An abstract Canvas that adds embedding of EmbedElement objects. embed, unembed and
 * embeddedRectUpdated do nothing and getMaxElement returns 0, while paint is still left to
 * subclasses.
 */
package com.zalbelix.opt.ui;

import com.zalbelix.ui.Canvas;

public abstract class EmbeddedLayerCanvas extends Canvas {
    public EmbeddedLayerCanvas() {};
    public void embed(EmbedElement embed, int start, int duration, int track,
            int layer) {
    }
    public void unembed(EmbedElement embed) {
    }
    public void embeddedRectUpdated(EmbedElement embed, int x, int y, int width, int height) {
    }
    public int getMaxElement() {
        return 0;
    }
}
