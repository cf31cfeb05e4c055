/*
 * Keeps one encoded image and draws the part of it that falls inside the fixed JBComponent area,
 * scrolled by offsetX and offsetY. setData or loadFromJam copies the bytes and waits for AWT to
 * learn the size. render brackets drawFrame with player events and clears busy, after which
 * setOffset repaints at once. drawFrame encodes rawData through the panel once and reuses
 * decodedData until the next load. clipOverlap hands back its start point in the clipOrigin field,
 * which callers read right after each call.
 */
package com.norvafen.jblend;

import com.norvafen.jam.Jam;

import java.awt.Image;

public class ImageLayer extends JBComponent {
    int decodedLength;
    byte[] decodedData;
    Image image;
    int clipOrigin;
    int viewHeight;
    int viewWidth;
    int busy;
    int imageHeight;
    int imageWidth;
    int offsetY;
    int offsetX;
    int formatValid;
    int dataLength;
    byte[] rawData;
    int formatType;
    int flags2;
    int mediaKind;
    String name;
    final static int END_OP = 5;
    final static int BEGIN_OP = 4;
    final static int KIND_IMAGE = 3;
    final static int KIND_JPEG = 2;
    final static int KIND_PNG = 1;
    final static int KIND_NONE = 0;
    final static int KIND_GIF = 3;
    final static int STATE_TWO = 2;
    final static int STATE_ONE = 1;
    final static int AXIS_Y = 2;
    final static int AXIS_X = 1;
    public int paint(LowGraphicsPanel p1, int p2, int p3, int p4)
    {
	return 0;
    }
    
    /**
     * Returns the length of the overlap of [p1, p2] and [p3, p4], whose ends may come in either
     * order, and stores the overlap's start in this.clipOrigin. Example: screen 0..240 and image
     * -10..290 give start 0 and length 240. Disjoint intervals return 0 and leave the field
     * untouched.
     */
    int clipOverlap(int p1, int p2, int p3, int p4)
    {
	int n;
	int n2;
	int clipOrigin;
	int n4;
	int n5;
	int n6;
	if (p1 > p2)
	{
	    n = p1;
	    p1 = p2;
	    p2 = n;
	}
	if (p3 > p4)
	{
	    n = p3;
	    p3 = p4;
	    p4 = n;
	}
	if (p1 <= p3)
	{
	    clipOrigin = p1;
	    n2 = p2;
	    n4 = p3;
	    n6 = p4;
	}
	else
	{
	    clipOrigin = p3;
	    n2 = p4;
	    n4 = p1;
	    n6 = p2;
	}
	if (n2 < n4)
	{
	    return 0;
	}
	if (clipOrigin < n4)
	{
	    clipOrigin = n4;
	}
	if (n2 < n6)
	{
	    n5 = n2;
	}
	else
	{
	    n5 = n6;
	}
	n2 = n5 - clipOrigin;
	this.clipOrigin = clipOrigin;
	return n2;
    }
    
    public void reset()
    {
	this.name = new String("MediaPl");
	this.mediaKind = 3;
	this.flags2 = 0;
	this.formatType = 0;
	this.dataLength = 0;
	this.formatValid = 0;
	this.offsetX = 0;
	this.offsetY = 0;
	this.imageWidth = 0;
	this.imageHeight = 0;
	this.busy = 1;
	this.decodedLength = 0;
    }
    
    private int drawFrame(LowGraphicsPanel p1)
    {
	// A decodedLength of 0 means nothing is encoded for the current data; loadImage resets it so
	// new bytes are encoded here once. A zero width or height from the panel gives -1.
	if (this.decodedLength == 0)
	{
	    int[] getImageDimensions = p1.getImageDimensions(this.rawData, this.dataLength, 0, 0);
	    if (getImageDimensions[0] == 0 || getImageDimensions[1] == 0)
	    {
		return -1;
	    }
	    this.decodedData = new byte[p1.getEncodedSize(this.rawData, this.dataLength)];
	    if (this.decodedData == null)
	    {
		return -1;
	    }
	    this.decodedData = p1.encodeImageBytes(this.rawData, this.dataLength, this.decodedData);
	    this.decodedLength = this.decodedData.length;
	    if (this.decodedLength == 0)
	    {
		return -1;
	    }
	}
	int clipOverlap = clipOverlap(0, JBComponent.maxWidth, -this.offsetX, -this.offsetX + this.imageWidth);
	int clipOrigin = this.clipOrigin;
	int clipOverlap2 = clipOverlap(0, JBComponent.maxHeight, -this.offsetY, -this.offsetY + this.imageHeight);
	int clipOrigin2 = this.clipOrigin;
	if (clipOverlap == 0 || clipOverlap2 == 0)
	{
	    return 0;
	}
	p1.loadImageData(null, JBComponent.maxWidth, JBComponent.maxHeight);
	p1.setClipRect(0, 0, JBComponent.maxWidth, JBComponent.maxHeight);
	p1.drawEncodedImage(-this.offsetX, -this.offsetY, this.decodedData, this.decodedLength);
	p1.copyToScreen(clipOrigin, clipOrigin2, clipOverlap, clipOverlap2, this.max(this.viewWidth - this.offsetX, this.viewWidth), this.max(this.viewHeight - this.offsetY, this.viewHeight));
	return 0;
    }
    
    /**
     * Copies the first p3 bytes, so p3 must not exceed array.length or arraycopy throws. It waits
     * on MediaTracker ID 0 and removes the image in finally either way. An interrupt returns -1
     * and keeps the old size. Image.getWidth and getHeight give -1 when AWT does not know the
     * size.
     */
    private int loadImage(LowGraphicsPanel p1, byte[] array, int p3)
    {
	this.rawData = new byte[p3];
	System.arraycopy(array, 0, this.rawData, 0, p3);
	this.decodedLength = 0;
	this.image = p1.getToolkitField().createImage(array, 0, p3);
	p1.getMediaTracker().addImage(this.image, 0);
	try
	{
	    p1.getMediaTracker().waitForID(0);
	}
	catch (InterruptedException ex)
	{
	    ex.printStackTrace();
	    return -1;
	}
	finally
	{
	    p1.getMediaTracker().removeImage(this.image, 0);
	}
	this.imageWidth = this.image.getWidth(p1);
	this.imageHeight = this.image.getHeight(p1);
	return 0;
    }
    
    /**
     * Fills the image's visible rectangle with the palette colour for 0xFFFFFF and copies the same
     * clipped region that drawFrame uses. setOffset calls it first, so the area is cleared before
     * the image is drawn again.
     */
    private void paintClipped(LowGraphicsPanel p1)
    {
	int clipOverlap = clipOverlap(0, JBComponent.maxWidth, -this.offsetX, -this.offsetX + this.imageWidth);
	int clipOrigin = this.clipOrigin;
	int clipOverlap2 = clipOverlap(0, JBComponent.maxHeight, -this.offsetY, -this.offsetY + this.imageHeight);
	int clipOrigin2 = this.clipOrigin;
	if (clipOverlap == 0 || clipOverlap2 == 0)
	{
	    return;
	}
	p1.loadImageData(null, JBComponent.maxWidth, JBComponent.maxHeight);
	p1.setPaletteColor(p1.getPaletteColor(16777215));
	p1.setClipRect(0, 0, JBComponent.maxWidth, JBComponent.maxHeight);
	p1.fillRectangle(-this.offsetX, -this.offsetY, this.imageWidth, this.imageHeight);
	p1.copyToScreen(clipOrigin, clipOrigin2, clipOverlap, clipOverlap2, this.max(this.viewWidth - this.offsetX, this.viewWidth), this.max(this.viewHeight - this.offsetY, this.viewHeight));
    }
    
    public int validate(LowGraphicsPanel p1, byte[] array)
    {
	if (this.dataLength == 0)
	{
	    return 0;
	}
	return 0;
    }
    
    public int setViewSize(int p1, int p2)
    {
	this.viewWidth = p1;
	this.viewHeight = p2;
	return 0;
    }
    
    /**
     * n is the byte count to use, and 0 means the whole array. An empty array returns 0 without
     * loading, but dataLength has already been set to n by then.
     */
    public int setData(LowGraphicsPanel p1, byte[] rawData, int n)
    {
	this.dataLength = n;
	if (rawData.length == 0)
	{
	    return 0;
	}
	if (this.dataLength == 0)
	{
	    this.dataLength = rawData.length;
	}
	return this.loadImage(p1, rawData, this.dataLength);
    }
    
    public int loadFromJam(LowGraphicsPanel p1, int n)
    {
	byte[] imageData = Jam.getJblendEngine().getImageData(n);
	if (imageData == null)
	{
	    return -1;
	}
	if (imageData.length == 0)
	{
	    return -1;
	}
	this.dataLength = imageData.length;
	return this.loadImage(p1, imageData, imageData.length);
    }
    
    /**
     * n picks the axis (1 is x, 2 is y, as in AXIS_X and AXIS_Y), and the third argument becomes
     * that offset. Any other n returns -1 and changes nothing.
     */
    public int setOffset(LowGraphicsPanel p1, int n, int dataLength)
    {
	switch (n)
	{
	    case 1:
	    {
		this.offsetX = dataLength;
		break;
	    }
	    case 2:
	    {
		this.offsetY = dataLength;
		break;
	    }
	    default:
	    {
		return -1;
	    }
	}
	if (this.busy == 0)
	{
	    this.paintClipped(p1);
	    this.drawFrame(p1);
	}
	return 0;
    }
    
    /**
     * Player event 3 with BEGIN_OP and END_OP surrounds the draw, with n passed along. An
     * interrupt during the 3 ms sleep is ignored.
     */
    public int render(LowGraphicsPanel p1, int n)
    {
	Jam.getPlayer().sendEvent(3, BEGIN_OP, n, 0);
	int drawFrame = this.drawFrame(p1);
	try
	{
	    Thread.sleep(3L);
	}
	catch (Exception ex) {}
	Jam.getPlayer().sendEvent(3, END_OP, n, 0);
	this.busy = 0;
	return drawFrame;
    }
    
    public int getImageWidth()
    {
	return this.imageWidth;
    }
    
    public int getImageHeight()
    {
	return this.imageHeight;
    }
    
    /**
     * Needs rawData from an earlier load. For JPEG it walks the segments from offset 2, reading
     * each big-endian length at n + 2 and stepping by length + 2; for example, FF E0 00 10 at
     * offset 2 moves n to 20. Only an FF C0 marker sets formatType 2.
     */
    public int detectFormat()
    {
	int len = this.rawData.length;
	if (len >= 2 && (this.rawData[0] & 0xFF) == 0xFF && (this.rawData[1] & 0xFF) == 0xD8)
	{
	    int n = 2;
	    while (n + 3 < len)
	    {
		if ((this.rawData[n] & 0xFF) == 0xFF && (this.rawData[n + 1] & 0xFF) == 0xC0)
		{
		    this.formatType = 2;
		    this.formatValid = 1;
		    return 0;
		}
		n += ((this.rawData[n + 2] & 0xFF) << 8) + (this.rawData[n + 3] & 0xFF) + 2;
	    }
	}
	else
	{
	    // Byte 4 is not compared. A match returns 0 but sets neither formatType nor formatValid.
	    if (len >= 6 && this.rawData[0] == 71 && this.rawData[1] == 73 && this.rawData[2] == 70 && this.rawData[3] == 56 && this.rawData[5] == 97)
	    {
		return 0;
	    }
	    // These are the same eight bytes as PNG_SIGNATURE; a match sets formatType 1.
	    if (len >= 8 && (this.rawData[0] & 0xFF) == 0x89 && (this.rawData[1] & 0xFF) == 0x50 && (this.rawData[2] & 0xFF) == 0x4E && (this.rawData[3] & 0xFF) == 0x47 && (this.rawData[4] & 0xFF) == 0xD && (this.rawData[5] & 0xFF) == 0xA && (this.rawData[6] & 0xFF) == 0x1A && (this.rawData[7] & 0xFF) == 0xA)
	    {
		this.formatValid = 1;
		this.formatType = 1;
		return 0;
	    }
	}
	return -1;
    }
    
    private int max(int p1, int p2)
    {
	if (p1 <= p2)
	{
	    return p2;
	}
	return p1;
    }
    
    public ImageLayer(Container2 p1, LowGraphicsPanel p2, int n)
    {
	super(p1, n);
	super.setBackgroundColor(JBComponent.COLOR_DEFAULT_BG);
	super.setColor(JBComponent.COLOR_BLACK);
    }
}
