package com.zalbelix.media.avcontent;

/**
 * ContentManager manages the data that will be used in the terminal, such as
 * the sound and BGM (background music) set on the ringtone settings.
 * Instances of this class describe the contents.<br/>
 * Content includes "fullmusic", a music data stored in d-contents.
 * The installing/removing of contents follows Rights Management.
 * Before using the content, the rights information has to be verified.
 * This class is abstract.
 */
public abstract class Content extends ManagedData {
	/**
	 * "fullmusic".
   */
	public static final int TYPE_FULLMUSIC = 0;

	/**
   * "fullmusic" via subscription service.
   */
	public static final int TYPE_FULLMUSIC_SUBSCRIPTION = 1;

	/**
	 * Windows Media Audio (WMA).
	 */
	public static final int TYPE_WMA = 2;

	/**
	 * MPEG Audio layer-3 (MP3).
	 */
	public static final int TYPE_MP3 = 3;

	/**
   * SD-Audio.
   */
	public static final int TYPE_SDAUDIO = 4;

	/**
	 * Disables the import and export in Rights Management (access disabled).
	 */
	public static final int PERMISSION_NONE = 0;

	/**
	 * Rights Management is disabled.
	 */
	public static final int PERMISSION_ALL = 1;

	/**
	 * Limits access within platform in Rights Management.
	 */
	public static final int PERMISSION_PLATFORM = 2;

	/**
	 * Full-length music setting. (setting to ringtone.)
	 */
	public static final int RINGTONE_TYPE_FULL = 0;
	
	protected ContentData data;

	Content() {}

	Content(ContentData data) {
		// Passes 0, 0 and null up to ManagedData. The given ContentData is not stored, so the
		// protected data field stays null.
		super(0L, 0L, null);
	}

	// getter methods
	public int getType() {
		// Returns 0, which equals TYPE_FULLMUSIC, so every instance reports fullmusic.
		return 0;
	}

	public String getFileName() {
		return null;
	}

	public int getTotalTime() {
		return 0;
	}

	public String getOrigin()
	{
		return null;
	}

	public java.util.Date getSavedDate() {
		return null;
	}

	public long getFileSizeOnMemory() {
		return 0;
	}

	public AudioCodecInfo getAudioCodecInfo() {
		return null;
	}

	/**
	 * Indicates whether the content can be used for ringtone.
	 */
	public boolean canSetRingtone(int type) {
		// Returns false for every type, including RINGTONE_TYPE_FULL.
		return false;
	}

	/**
	 * Indicates whether the Content file is restricted in use.
	 */
	public boolean isFileRestricted() {
		return false;
	}
	
	public int getExportPermission() {
		// Both permission getters return 0, which is PERMISSION_NONE, so import and export both
		// read as disabled.
		return 0;
	}

	public int getImportPermission() {
		return 0;
	}
	
	/**
	 * Indicates whether PlayableInfo of d-contents is available.
	 */
	public boolean hasPlayableInfo() {
		return false;
	}


	/**
	 * Obtains a PlayableInfo instance only when the d-content music file is
	 * restricted; otherwise, the method returns null.
	 */
	public PlayableInfo getPlayableInfo() {
		// Returns null, which agrees with hasPlayableInfo() returning false.
		return null;
	}

	/**
	 * Returns memory occupied by the Content instance to the operating system
	 * when no longer needed.
	 */
	public void unload() {}
}
