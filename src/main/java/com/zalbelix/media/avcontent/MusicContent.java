package com.zalbelix.media.avcontent;

import com.zalbelix.ui.Image;

/**
 * MusicContent is part of a music content. It can be music in the general
 * sense or a music library.<br/>
 * Music contents also include those related to full music service.
 * MusicContent provides full music's metadata that may be stored in
 * such music contents.
 */
public class MusicContent extends Content {
	/**
	 * Recommended music settings. (Settable to ringtone).
	 */
	public static final int RINGTONE_TYPE_RECOMMENDED = 1;

	/**
	 * Music setting (settable to ringtone).
	 */
	public static final int RINGTONE_TYPE_FREE = 2;

	/**
	 * Passes null up to Content, whose data field stays null either way.
	 */
	MusicContent(ContentData data) {
		super(null);
	}

	private MusicContent() {}

	/**
	 * Obtains the music content's artist name as string values.
	 */
	public String getArtist() {
		// All text getters return null, so callers must null-check before displaying or comparing
		// the values.
		return null;
	}

	/**
	 * Obtains the music content's album name as string values.
	 */
	public String getAlbum() {
		return null;
	}

	/**
	 * Obtains the music content's genre name as string values.
	 */
	public String getGenre() {
		return null;
	}

	/**
	 * Obtains the track number.
	 */
	public int getTrackNumber() {
		// Track number, total tracks and year all return 0, so a 0 here does not identify a real
		// track or year.
		return 0;
	}

	/**
	 * Obtains the total track number.
	 */
	public int getTotalTracks() {
		return 0;
	}

	/**
	 * Obtains the year of release of the music content.
	 */
	public int getYear() {
		return 0;
	}

	/**
	 * Obtains the lyricist of the music content as string values.
	 */
	public String getLyricist() {
		return null;
	}

	/**
	 * Obtains the composer of the music content as string values.
	 */
	public String getComposer() {
		return null;
	}

	/**
	 * Obtains the label of the music content as string values.
	 */
	public String getLabel() {
		return null;
	}

	/**
	 * Obtains the comments of the music content as string values.
	 */
	public String getComment() {
		return null;
	}

	/**
	 * Obtains the URL of the music content as string values.
	 */
	public String getUrl() {
		return null;
	}

	/**
	 * Obtains the alternative URL of the music content as string values.
	 */
	public String getAltUrl() {
		return null;
	}

	/**
	 * Obtains the rights holder of the music content as string values.
	 */
	public String getRightsHolder() {
		return null;
	}

	/**
	 * Obtains the selling agency of the music content as string values.
	 */
	public String getSellingAgency() {
		return null;
	}

	/**
	 * Obtains the URL where rights information is available.
	 */
	public String getRightsInfo() {
		return null;
	}

	/**
	 * Obtains the jacket image of the music contents. When the content does
	 * not have a jacket image, the method returns __null__.
	 */
	public Image getJacketImage() {
		// Returns null, which agrees with hasExtractableJacketImage() returning false.
		return null;
	}

	/**
	 * Obtains the standby images of the music contents. When the content does
	 * not have standby images, the method returns __null__.
	 */
	public Image[] getStandbyImages() {
		// Returns null rather than an empty array, so check before iterating.
		return null;
	}

	/**
	 * Indicates whether an jacket image can be extracted from music contents.
	 */
	public boolean hasExtractableJacketImage() {
		return false;
	}

	/**
	 * Indicates whether a standby image can be extracted from music contents.
	 */
	public boolean hasExtractableStandbyImage() {
		return false;
	}

	/**
	 * Indicates whether the content can be used for ringtone.
	 */
	public boolean canSetRingtone(int type) {
		// Overrides Content's version with the same result: false for every type, including
		// RINGTONE_TYPE_RECOMMENDED and RINGTONE_TYPE_FREE.
		return false;
	}

	/**
	 * Returns memory occupied by the MusicContent instance to the operating
	 * system when no longer needed.
	 */
	public void unload() { }
}
