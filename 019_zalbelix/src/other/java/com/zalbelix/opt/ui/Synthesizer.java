/*
 * Media presenter for sending byte messages to a synthesizer, where every method has an empty body
 * or returns null or 0. The COMMAND_ codes run from 0 to 15 in one sequence, and the BANK_ codes
 * are sparse byte values. The two static booleans are public and mutable, so every caller shares
 * them.
 */
package com.zalbelix.opt.ui;

import com.zalbelix.media.MediaResource;
import com.zalbelix.ui.MediaListener;
import com.zalbelix.ui.MediaPresenter;

public class Synthesizer
    implements MediaPresenter
{

    protected Synthesizer()
    {
    }

    private Synthesizer(int i)
    {
    }

    /**
     * Both factory overloads return null, so callers get no instance from them.
     */
    public static Synthesizer getSynthesizer()
    {
        return null;
    }

    public static Synthesizer getSynthesizer(int i)
    {
        return null;
    }

    public void play()
    {
    }

    public void stop()
    {
    }

    public void setAttribute(int i, int j)
    {
    }

    public static void setUCSData(byte abyte0[][], byte abyte1[])
    {
    }

    /**
     * Does nothing with the array or the two ints, so no bounds are checked.
     */
    public void sendMessage(byte abyte0[], int i, int j)
    {
    }

    /**
     * Each of these three static counts returns 0.
     */
    public static int getAvailableMessageNum()
    {
        return 0;
    }

    public static int getAvailableUCSDataNum()
    {
        return 0;
    }

    public static int getAvailableUCSDataSize()
    {
        return 0;
    }

    public void setMediaListener(MediaListener medialistener)
    {
    }

    public MediaResource getMediaResource()
    {
        return null;
    }

    /**
     * Starts false, and as a public static field any code may change it for all users.
     */
    public static boolean isEnableSupportCheck = false;
    /**
     * Not initialised, so it holds false until some code assigns it.
     */
    public static boolean isSynthesizerSupported;
    public static final byte SUBVOICE_NOT_EXIST = -1;
    public static final byte COMMAND_NOTE_ON = 0;
    public static final byte COMMAND_NOTE_OFF = 1;
    public static final byte COMMAND_BANK_SELECT = 2;
    public static final byte COMMAND_PROGRAM_CHANGE = 3;
    public static final byte COMMAND_VOLUME = 4;
    public static final byte COMMAND_EXPRESSION = 5;
    public static final byte COMMAND_BALANCE = 6;
    public static final byte COMMAND_MODULATION = 7;
    public static final byte COMMAND_PITCHBEND = 8;
    public static final byte COMMAND_PITCHBEND_RANGE = 9;
    public static final byte COMMAND_HOLD = 10;
    public static final byte COMMAND_ALL_SOUND_OFF = 11;
    public static final byte COMMAND_ALL_NOTE_OFF = 12;
    public static final byte COMMAND_RESET_CONTROLLER = 13;
    public static final byte COMMAND_MASTER_VOLUME = 14;
    public static final byte COMMAND_MASTER_BALANCE = 15;
    /**
     * Bank codes are 17, 20, 120, 121 and 125, and each fits in a byte, whose maximum is 127.
     */
    public static final byte BANK_UCS = 17;
    public static final byte BANK_SE = 20;
    public static final byte BANK_DRUM = 120;
    public static final byte BANK_GM = 121;
    public static final byte BANK_3POLY = 125;
}
