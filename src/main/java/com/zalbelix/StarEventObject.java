package com.zalbelix;

/**
 * Base of the events handed to StarEventListener; the type tells which event it is.
 */
public class StarEventObject {
	/**
	 * Event types, one distinct value each. 11 and 12 are the types FelicaPushedEvent and
	 * FelicaAdhocEvent carry.
	 */
	public static final int STAR_CLOCK_UPDATED = 1;
	public static final int STAR_FRAME_CHANGED = 2;
	public static final int STAR_MESSAGE_FOLDER_CHANGED = 3;
	public static final int STAR_STATECHANGE_CLAM_OPEN = 4;
	public static final int STAR_STATECHANGE_CLAM_CLOSE = 5;
	public static final int STAR_CALLED_BY_DTV = 6;
	public static final int STAR_INVITED = 7;
	public static final int STAR_FACE_STATECHANGE_MINI_FOCUSED = 8;
	public static final int STAR_FACE_STATECHANGE_MINI_SELECTED = 9;
	public static final int STAR_FACE_STATECHANGE_MINI_UNFOCUSED = 10;
	public static final int STAR_FELICA_PUSHED = 11;
	public static final int STAR_FELICA_ADHOC_REQUEST_RECEIVED = 12;
	public static final int STAR_FELICA = 13;
	public static final int STAR_AVPLAYER_NOTIFIED = 14;
	public static final int STAR_AUDIO_OUTPUT_PATH_CHANGED = 15;
	public static final int STAR_WALKING_NAVIGATION_STOPPED = 16;
	public static final int STAR_BLUETOOTH_OPERATION_RECEIVED = 17;
	public static final int STAR_BLUETOOTH_CONNECT_REQUEST_RECEIVED = 18;

	private int type;

	public StarEventObject(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
