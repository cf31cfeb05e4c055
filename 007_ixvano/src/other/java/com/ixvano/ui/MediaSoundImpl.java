/*
 * Sound data built from a path string, a byte array or an InputStream through MediaDataImpl, and
 * played through an AudioPresenter. The Java playback methods mirror static natives of the same
 * names. Those natives take an int sound ID in place of a presenter: createSound, play, playPos,
 * pause, restart, stop, disposeSound and the rest.
 */
package com.ixvano.ui;

import java.io.InputStream;

class MediaSoundImpl extends MediaDataImpl implements MediaSound {

    private Object finalizer;

    /**
     * Starts at -1. The natives below identify a sound by an int ID of this kind.
     */
    int soundID = -1;

    MediaSoundImpl( String source ){
	super( source );
    }

    MediaSoundImpl( byte[] source ){
	super( source );
    }

    MediaSoundImpl( InputStream source ){
	super( source );
    }

    void use( byte[] data ){

    }

    public void unuse(){
    }

    public void play( AudioPresenter p ){
    }

    public void playPos( AudioPresenter p, int m ){
    }

    public void pause( AudioPresenter p ){
    }

    public void restart( AudioPresenter p ){
    }

    public void stop(){
    }

    /**
     * In the shown bodies, isPlaying and isPause return false, and getCurrentTime returns 0.
     */
    public boolean isPlaying() {
	return false;
    }

    public boolean isPause(){
	return false;
    }

    int getCurrentTime(){
	return 0;
    }

    public void setAttribute( AudioPresenter p,
			      int what,
			      int value ){
    }

    private static native void init();

    /**
     * Takes the byte array with an offset into it and a timbre, and returns the int ID that the
     * other natives take.
     */
    private static native int createSound( byte[] data, int offset, int timbre );
    private static native void setSyncEvent( int id, boolean enabled, int tickTime, int key );
    private static native void play( int soundId, int length, int volume );
    private static native void playPos( int soundId, int length, int volume, int offset );
    private static native void pause( int id );
    private static native void restart( int id );
    private static native boolean isPlaying( int id );
    private static native boolean isPause( int id );
    private static native void stop( int id );
    private static native void disposeSound( int id );
    private static native int getCurrentTime( int id );
    private static native void setAttribute( int id, int timbre, int volume );
}
