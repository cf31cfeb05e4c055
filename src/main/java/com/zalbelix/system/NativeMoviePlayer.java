/*
 * Player obtained through getNativeMoviePlayer, because its constructor is private. It plays a
 * MediaMovie or a location string and returns an int, takes int attribute and value pairs, and
 * holds a MediaMovie that can be read or disposed.
 */
package com.zalbelix.system;

import com.zalbelix.media.MediaMovie;

public final class NativeMoviePlayer
{

	/**
	 * Values overlap across groups: ATTR_PREFER_FULLSCREEN, SCREEN_MODE and ATTR_UI_NORMAL are all
	 * 0, so an int alone does not show which group it came from.
	 */
	public static final int ATTR_PREFER_FULLSCREEN = 0;
	public static final int ATTR_FORCE_FULLSCREEN = 1;
	public static final int ATTR_PREFER_NORMALSCREEN = 2;
	public static final int ATTR_FORCE_NORMALSCREEN = 3;
	public static final int SCREEN_MODE = 0;
	/**
	 * The STATUS values are 1, 2, 3, 97 and 98, so none of them is 0.
	 */
	public static final int STATUS_COMPLETED = 2;
	public static final int STATUS_FAILED = 98;
	public static final int STATUS_STOPPED = 1;
	public static final int STATUS_SUSPENDED = 97;
	public static final int STATUS_UNSUPPORTED_FORMAT = 3;
	public static final int USER_INTERFACE_MODE = 1;
	public static final int ATTR_UI_NORMAL = 0;
	public static final int ATTR_UI_RESTRICTED = 1;


    // Implementation only -- Do not use.
	private NativeMoviePlayer() 
	{
	}
	
	public void disposeMediaMovie() 
	{		
	}

	public static NativeMoviePlayer getNativeMoviePlayer() 
	{		
		return null;
	}

	public int play(MediaMovie movie) 
	{		
		return 0;
	}

	public int play(String location) 
	{		
		return 0;
	}

	public void setAttribute(int attribute, int value) 
	{		
	}
	
	public MediaMovie getMediaMovie() 
	{		
		return null;
	}	
}
