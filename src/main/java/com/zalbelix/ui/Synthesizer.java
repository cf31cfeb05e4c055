/*
 * Presents a synthesizer as a MediaPresenter obtained from static getSynthesizer, with or without
 * an id, and both forms return null here. Messages go out as byte ranges through sendMessage.
 * setUCSData takes data blocks together with a byte array of ids, and static queries report limits
 * on message count and on UCS data count and size, all returning 0. The COMMAND constants number
 * sixteen message kinds from 0x00 to 0x0F, and the BANK constants are byte selectors listed out of
 * numeric order.
 */
package com.zalbelix.ui;

import com.zalbelix.media.MediaResource;

public class Synthesizer implements MediaPresenter {

// Constructors
	protected Synthesizer(){
	}
	Synthesizer(Object source){
	}

// Methods
	public static Synthesizer getSynthesizer(){
		return null;
	}


	public static Synthesizer getSynthesizer(int id){
		return null;
	}

	public void play(){
	}
	public void stop(){
	}
	public void setAttribute(int attribute, int value){
	}
	public static void setUCSData(byte[][] data, byte[] ids){
	}
	/**
	 * Takes a slice of message starting at offset and running for length bytes; the body ignores
	 * all three arguments.
	 */
	public void sendMessage(byte[] message, int offset, int length){
	}
	public static int getAvailableMessageNum(){
		return 0;
	}
	public static int getAvailableUCSDataNum(){
		return 0;
	}
	public static int getAvailableUCSDataSize(){
		return 0;
	}
	public void setMediaListener(MediaListener listener){
	}
	public MediaResource getMediaResource(){
		return null;
	}
// Constants
	public static final byte COMMAND_NOTE_ON = (byte)0x00;

	public static final byte COMMAND_NOTE_OFF = (byte)0x01;

	public static final byte COMMAND_BANK_SELECT = (byte)0x02;

	public static final byte COMMAND_PROGRAM_CHANGE = (byte)0x03;

	public static final byte COMMAND_VOLUME = (byte)0x04;

	public static final byte COMMAND_EXPRESSION = (byte)0x05;

	public static final byte COMMAND_BALANCE = (byte)0x06;

	public static final byte COMMAND_MODULATION = (byte)0x07;

	public static final byte COMMAND_PITCHBEND = (byte)0x08;

	public static final byte COMMAND_PITCHBEND_RANGE = (byte)0x09;

	public static final byte COMMAND_HOLD = (byte)0x0A;

	public static final byte COMMAND_ALL_SOUND_OFF = (byte)0x0B;

	public static final byte COMMAND_ALL_NOTE_OFF = (byte)0x0C;

	public static final byte COMMAND_RESET_CONTROLLER = (byte)0x0D;

	public static final byte COMMAND_MASTER_VOLUME = (byte)0x0E;

	public static final byte COMMAND_MASTER_BALANCE = (byte)0x0F;

	public static final byte BANK_GM = (byte)0x79;

	public static final byte BANK_DRUM = (byte)0x78;

	public static final byte BANK_3POLY = (byte)0x7D;

	public static final byte BANK_SE = (byte)0x14;

	public static final byte BANK_UCS = (byte)0x11;

	/**
	 * (byte)0x0FF is 255 narrowed to a byte, so this constant holds -1.
	 */
	public static final byte SUBVOICE_NOT_EXIST = (byte)0x0FF;
}
