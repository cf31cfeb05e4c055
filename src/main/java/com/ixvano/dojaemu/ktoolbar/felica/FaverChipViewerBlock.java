/*
 * Abstract base for one 16-byte block of the chip view, holding its start offset, type code, raw
 * belong and node bytes, and display attributes. Type codes 0 to 11 line up with the 12 entries of
 * color_scheme, so a code can index the colour table. Subclasses supply set and setBlockType.
 * Because set is called from this constructor, it runs before the subclass's own field
 * initializers.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import java.awt.Color;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public abstract class FaverChipViewerBlock{
	public static final byte UNUSED = 0;
	public static final byte PRODUCTID = 1;
	public static final byte ISSUEID = 2;
	public static final byte SYSTEM = 3;
	public static final byte AREA = 4;
	public static final byte SERVICE = 5;
	public static final byte USERDATA = 6;
	public static final byte CONTAINERID = 7;
	public static final byte CONTAINERINFO = 8;
	public static final byte UNKNOWN = 9;
	public static final byte PIN_SRVS = 10;
	public static final byte PIN_DATA = 11;


	/**
	 * Indexed by type code: entry 0 is UNUSED and entry 11 is PIN_DATA.
	 */
	public static final Color[] color_scheme = {Color.lightGray,
													Color.blue,
													Color.green,
													new Color(255,153,0),
													new Color(0,160,26),
													Color.red,
													Color.magenta,
													Color.orange,
													Color.orange,
													Color.cyan,
													new Color(0,127,255),
													new Color(127,0,255)};
	/**
	 * Byte offset of the block in the chip data. The viewer compares it with the editable range.
	 */
	public final int begin;
	final int length=16;
	protected byte blocktype;
	protected byte[] belong;
	protected byte[] node;
	protected byte authority;
	protected Color color;//block Color
	protected SimpleAttributeSet attr;
	/**
	 * Set by the viewer when a hex digit is typed on this block's line, and cleared through
	 * resetEditFlag after a save or reload.
	 */
	public boolean editflag = false; //block edit flag

	protected FaverChipViewerBlock(int pos,byte[] belong,byte[] node){
		this.begin = pos;
		set(belong,node);
	}

	private boolean checkBlockType(byte type){
		// True only for codes 0 to 6, UNUSED through USERDATA.
		return (0 <= type && type <= 6)? true : false;
	}

	public abstract void set(byte[] belong,byte[] node);

	public abstract void setBlockType(byte intype);

	protected void createAttributeSet(Color color){
		// Replaces any earlier attribute set with one that carries only the foreground colour.
		attr = new SimpleAttributeSet();
		StyleConstants.setForeground(attr,color);
	}


	public byte getBlockType(){
		 return blocktype;
	}

	public void setBelong(byte[] belong){
		 this.belong = belong;
	}

	public byte[] getBelong(){
		 return belong;
	}

}
