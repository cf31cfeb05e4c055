/*
 * Runnable event dispatcher for the UI. Static start and _start set things up. run and
 * getNextEvent feed key, media, message-folder, resume, system and parameter-push events to the
 * matching handle* methods. State is shared across the class: one instance reference, the
 * DataInput eventSource, the eventThread and two keypad-state ints.
 */
package com.ixvano.ui;

import com.ixvano.system.MessageFolderListener;

import java.io.DataInput;
import java.io.IOException;

/**
 * イベントハンドラークラスです。<BR>
 */
public class EventHandler implements Runnable {

    private static int keypadState0;
    private static int keypadState1;

    private static final int AUDIO_MEDIA_TYPE  = 0;
    private static final int VISUAL_MEDIA_TYPE = 1;
    /**
     * The event codes below are offsets from this base of 9, so MESSAGE_FOLDER_EVENT is 15,
     * PARAMETER_PUSH_EVENT is 16, KEY_APD is 23 and KEY_RUP is 25.
     */
    private static final int MAPPLI_EVENT_BASE = 9;
    private static final int KEY_APD = MAPPLI_EVENT_BASE+14;
    /**
     * Public, static and not final, so any class can change it, and every reader shares the one
     * value.
     */
    public static int APD_MOVING = 0;

    private static final int KEY_RUP = MAPPLI_EVENT_BASE+16;
    private static final int MESSAGE_FOLDER_EVENT = MAPPLI_EVENT_BASE+6;
    private static final int PARAMETER_PUSH_EVENT = MAPPLI_EVENT_BASE+7;
    private static final int FOR_OTHER = 0;
    private static final int FOR_CANVAS = 1;
    private static final int FOR_DIALOG_FIRST = 2;
    private static boolean imeOn = false;

    private static EventHandler instance;
    private static DataInput eventSource;
    private static Thread eventThread;

    private static final int ALL_EVENTS = 0xFFFF;
    /**
     * Sets bits 0, 1 and 7, so the mask equals 131 (0x83). ALL_EVENTS instead sets all 16 low
     * bits.
     */
    private static final int DIALOG_EVENT_MASK = (1<<0|1<<1|1<<7);

    static void start(){ 
    }

    protected EventHandler(){
    }


    void _start() {
    }

    /**
     * Holds three ints for one buffered event, next to the hasEventInBuffer flag.
     */
    private int[] eventBuffer = new int[3];
    private boolean hasEventInBuffer = false;
    /**
     * Declares IOException, the exception a DataInput read throws, so callers must handle a failed
     * read of the event source.
     */
    void getNextEvent( int[] event, int pos, int timeout ) throws IOException {

    }

    public void run(){
    }

    /**
     * In the shown bodies, getKeyEvent, getKeyEventOnDialogFirst, _getKeyEvent, getKeypadState and
     * both input-method waits return 0.
     */
    static int getKeyEvent(){
	return 0;
    }

    static int getKeyEventOnDialogFirst(){
	return 0;
    }


    private boolean waitingKeyEvent = false;

    int _getKeyEvent( int timeout ){
	return 0;
    }

    static int getKeypadState( int state ){
	return 0;
    }


    static int waitForInputMethodEvent(){
	return 0;
    }

    static int waitForInputMethodEventOnCanvas(){
	return 0;
    }

    int _waitForInputMethodEvent( int timeout ){
	return 0;
    }

    private void handleKeyEvent( int type, int keyCode ){
    }

    private static void handleMediaEvent( int mediaType, int mediaId ){
    }

    private static void handleMessageFolderEvent( int paramType, int folderId ) {
    }

    private static native void ApdXYInit0( int screenHi );

    private static void handleResumeEvent( int paramType ){
    }

    private static void handleSystemEvent( int paramType, int status ){
    }

    private static void handleParameterPushEvent( int paramType, int pushedTimes ){
    }

    static void resetKeypadState() {
    }

    private static native MessageFolderListener getMessageFolderListener();

    private static native boolean getKeypadGroupState( int group );

    private static native ParameterPushListener getParameterPushListener();
    private static native int getFingerSensorEnabled();

}
