package com.norvafen.jblend;

/**
 * One row of a ListComponent or a ChoiceGroup. An imageId of -1 means no image, and the image
 * size then reads -1 by -1.
 */
class ListItem {

    public String label;
    public int imageId;
    public boolean selected;

    public int imageHeight;
    public int imageWidth;
    public byte[] data;

    private final JBComponent owner;

    /**
     * Looks up the image size; both values are -1 when no image is set.
     */
    public void updateSize() {
        // Only -1 counts as "no image" here. Any other id, 0 included, is measured through the
        // owner.
        if (imageId != -1) {
            imageWidth = owner.getImageWidth(imageId);
            imageHeight = owner.getImageHeight(imageId);
        } else {
            imageWidth = -1;
            imageHeight = -1;
        }
    }

    private void setValues(String label, boolean selected, int itemId) {
        this.label = label;
        this.selected = selected;
        this.imageId = itemId;
        updateSize();
    }

    /**
     * owner must be assigned before setValues, because updateSize reads it.
     */
    public ListItem(JBComponent owner, String label, boolean selected, int itemId) {
        this.owner = owner;
        setValues(label, selected, itemId);
    }

    public ListItem(JBComponent owner, String label, boolean selected) {
        this.owner = owner;
        setValues(label, selected, -1);
    }

    public ListItem(JBComponent owner, String label, int itemID) {
        this.owner = owner;
        setValues(label, false, itemID);
    }

    public ListItem(JBComponent owner, String label) {
        this.owner = owner;
        setValues(label, false, -1);
    }
}
