/*
 * Declares a package-private event handler that runs as a Runnable. It holds its state in static
 * fields: keypad state words, media type codes, event kind codes, event masks, a single shared
 * instance, an event source and an event thread. It has static entry points for waiting on key and
 * input-method events, plus handlers for key, media, message folder, resume, system and parameter
 * push events. Native calls supply the listeners and the keypad group state.
 */
package com.ixvano.ui;

import com.ixvano.system.MessageFolderListener;

import java.io.DataInput;
import java.io.IOException;

/**
 * A singleton that performs event interpretation and dispatching.
 */
class EventHandler implements Runnable {

    /**
     * Both keypad state words are static, so every thread and every instance shares the same two
     * values.
     */
    private static int keypadState0;
    private static int keypadState1;

    private static final int AUDIO_MEDIA_TYPE = 0;
    private static final int VISUAL_MEDIA_TYPE = 1;
    private static final int AUDIO3D_MEDIA_TYPE = 2;

    private static final int MAPPLI_EVENT_BASE = 9;

    private static final int KEY_APD = 23;
    /**
     * APD_MOVING is public, static and not final, so any class can change it, unlike the
     * neighbouring constants.
     */
    public static int APD_MOVING = 0;
    private static final int KEY_RUP = 25;
    private static final int MESSAGE_FOLDER_EVENT = 15;
    private static final int PARAMETER_PUSH_EVENT = 16;

    private static final int FOR_OTHER = 0;
    private static final int FOR_CANVAS = 1;
    private static final int FOR_DIALOG_FIRST = 2;

    private static boolean imeOn = false;

    private static EventHandler instance;

    private static DataInput eventSource;

    private static Thread eventThread;

    /**
     * ALL_EVENTS (0xffff) sets all 16 low bits, while DIALOG_EVENT_MASK (0x0083 = 1 + 2 + 128)
     * sets only bits 0, 1 and 7, so a mask test with it admits far fewer event bits.
     */
    private static final int ALL_EVENTS = 0xffff;
    private static final int DIALOG_EVENT_MASK = 0x0083;

    static void start() {
    }

    protected EventHandler() {
    }

    void _start() {
    }

    /**
     * The three-int buffer belongs to each instance, and hasEventInBuffer starts false, so a new
     * handler starts with its buffer marked empty.
     */
    private int[] eventBuffer = new int[3];
    private boolean hasEventInBuffer = false;

    void getNextEvent(int eventBuffer[], int index, int forFirst) throws IOException {
    }

    public void run() {
    }

    static int getKeyEvent() {
        return 0;
    }

    static int getKeyEventOnDialogFirst() {
        return 0;
    }

    private boolean waitingKeyEvent = false;

    int _getKeyEvent(int forFirst) {
        return 0;
    }

    static int getKeypadState(int arg) {
        return 0;
    }

    static int waitForInputMethodEvent() {
        return 0;
    }

    static int waitForInputMethodEventOnCanvas() {
        return 0;
    }

    int _waitForInputMethodEvent(int forFirst) {
        return 0;
    }

    private void handleKeyEvent(int kind, int code) {
    }

    private static void handleMediaEvent(int eventType, int device) {
    }

    private static void handleMessageFolderEvent(int eventType, int param) {
    }

    private static native void ApdXYInit0(int apdXYGET);

    private static void handleResumeEvent(int param) {
    }

    private static void handleSystemEvent(int eventType, int param) {
    }

    private static void handleParameterPushEvent(int type, int param) {
    }

    static void resetKeypadState() {
    }

    private static native MessageFolderListener getMessageFolderListener();

    private static native boolean getKeypadGroupState(int group);

    private static native ParameterPushListener getParameterPushListener();

    private static native int getFingerSensorEnabled();

}
