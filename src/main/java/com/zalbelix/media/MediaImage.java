package com.zalbelix.media;

import com.zalbelix.ui.Image;

public interface MediaImage extends MediaResource {
	public int getWidth();

	public int getHeight();

	/**
	 * Returns a com.zalbelix.ui.Image, which is a different type from this MediaImage.
	 */
	public Image getImage();

	public ExifData getExifData();

	public void setExifData(ExifData exifdta);
}
