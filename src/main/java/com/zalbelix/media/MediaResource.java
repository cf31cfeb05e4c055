package com.zalbelix.media;

import com.zalbelix.io.ConnectionException;

/**
 * Represents a media resource operated by Media multiplexer.
 * Media multiplexer manages all the media resource use, such as display or audio.<br> 
 * When ringtone or canned message playback occurs during use of display,
 * alarm or vibration, the current media is suspended and displayed.<br> 
 * When ringtone playback occurs during use of audio output player,
 * MIDI player or FM radio, the audio level is temporarily reduced and then
 * returned to the original level.
 * @see com.zalbelix.device.Alarm
 * @see com.zalbelix.device.VibraMotor
 * @see com.zalbelix.ui.Display
 * @see com.zalbelix.ui.game.AVKeyManager
 * @see com.zalbelix.media.Player
 * @see com.zalbelix.media.MIDIPlayer
 * @see com.zalbelix.media.FMRadio
 */
public interface MediaResource {
	/**
	 * Requests for the instance of the media resource to be activated.
	 */
	public void use() throws ConnectionException;

	/**
	 * Requests for the instance of the media resource to be activated.
	 * @param res specify whether this method is for requesting the use of
	 * itself, i.e. the corresponding instance for com.zalbelix.ui.Display,
	 * or for delivering the leadership to some other instance
	 * of com.zalbelix.ui.Display.
	 * @param acceptsOwnership if true, delivering ownership is accepted.
	 */
	public void use(MediaResource res, boolean acceptsOwnership) throws ConnectionException;

	/**
	 * Releases the control of the instance of the media resource.
	 */
	public void unuse();

	/**
	 * Disposes of the resources held by the media resource.
	 */
	public void dispose();

	/**
	 * Obtains property information.
	 */
	public String getProperty(String key);

	/**
	 * Sets the property information.
	 */
	public void setProperty(String key, String property);

	/**
	 * Indicates whether the media resource is delivered.
	 */
	public boolean isRedistributable();

	/**
	 * Enables/disables ownership-delivering function.
	 */
	public boolean setRedistributable(boolean enabled);
}
