package com.zalbelix.media.avcontent;

/**
 * Represents restriction in d-content music-file playback.<br/>
 * Instances of this class are obtained via Content#getPlayableInfo method.
 * This information is either without limits, or with either of the following
 * restrictions: number of playable times in count, in span of time, or
 * in period.<br/>
 * In addition, when (1) Usage of UIM is specified as TRUE and
 * (2) IMSI has not yet been registered, or (3) IMSI does not match the
 * one registered, the `PlayableInfo' shows such discrepancy.<br/>
 * 
 * @see Content#getPlayableInfo
 * @see #isPlayable
 */
public class PlayableInfo {

	/**
	 * Count restriction.
	 */
	public static final int RESTRICT_TYPE_COUNT = 0x0001;

	/**
	 * Restriction with a starting time and end time.
	 */
	public static final int RESTRICT_TYPE_SPAN = 0x0002;

	/**
	 * Period restriction.
	 */
	public static final int RESTRICT_TYPE_PERIOD = 0x0004;

	/**
	 * No usage restriction due to UIM.
	 */
	public static final int UIM_RESTRICT_FREE = 0x0000;

	/**
	 * The UIM attached to the handset is not registered.
	 */
	public static final int UIM_RESTRICT_DETACHED = 0x0001;

	/**
	 * The IMSI of the UIM differs from the one registered.
	 */
	public static final int UIM_RESTRICT_DIFFERENT = 0x0002;

	/**
	 * Instances of this class are obtained via
	 * Content#getPlayableInfo method.
	 * 
	 * @see Content#getPlayableInfo 
	 */
	private PlayableInfo() {}

	/**
	 * The Content argument is ignored, and every getter then reports its default.
	 */
	PlayableInfo(Content data) {}

	/**
	 * Obtains the restriction type.
	 * 
	 * @return logical sum of the following:<br/>
	 * (1) RESTRICT_TYPE_COUNT<br/>
	 * (2) RESTRICT_TYPE_SPAN<br/>
	 * (3) RESTRICT_TYPE_PERIOD
 	 * @see #RESTRICT_TYPE_COUNT
	 * @see #RESTRICT_TYPE_SPAN
	 * @see #RESTRICT_TYPE_PERIOD
    */
	public int getRestrictType() {
		// The flags are 1, 2 and 4 so they can be combined; for example, count plus period is
		// 0x0005. The value 0 returned here means no restriction bit is set.
		return 0;
	}

	/**
	 * Obtains the start date and time when the contents is playable in the span.
	 */
	public java.util.Date getPlayableSpanStart() {
		// The date getters return null, so check before comparing with the current time.
		return null;
	}

	/**
	 * Obtains the end date and time when the contents is playable in the span.
	 */
	public java.util.Date getPlayableSpanEnd() {
		return null;
	}

	/**
	 * Obtains the period date and time when the contents can be played.
	 */
	public java.util.Date getPlayablePeriod() {
		return null;
	}

	/**
	 * Obtains the grace period after the expiration of restriction,
	 * for which the playback is tolerated.
	 */
	public java.util.Date getGracePeriod() {
		return null;
	}

	/**
	 * Retrieve the restriction on use related to UIM.
	 * @see #UIM_RESTRICT_FREE
	 * @see #UIM_RESTRICT_DETACHED
	 * @see #UIM_RESTRICT_DIFFERENT
	 */
	public int getUIMRestrict() {
		// Returns 0, which equals UIM_RESTRICT_FREE.
		return 0;
	}

	/**
	 * Indicates whether the contents are playable according to the
	 * d-contents restriction and UIM restriction.
	 * 
	 * @return true if the contents are playable
	 * @see Content#getPlayableInfo
	 * @see #getRestrictType
	 * @see #getUIMRestrict
	 */
	public boolean isPlayable() {
		// Returns false even though no restriction bit is set and the UIM state reads as free, so
		// this result does not follow from the other getters.
		return false;
	}

}
