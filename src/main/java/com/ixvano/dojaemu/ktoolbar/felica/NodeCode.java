/*
 * Base for nodes of a node-code tree. Each node records its type, area type, code string, one
 * parent and an ordered list of children. The default node is UNKNOWN with no parent, no children
 * and an empty code string. Two helpers convert between byte arrays and uppercase hex strings,
 * returning null when a conversion fails.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import java.util.Vector;

abstract public class NodeCode implements NodeCodeInterface{
	public static final int NODE_CODE_UNKNOWN = 0;
	public static final int NODE_CODE_CARD = 1;
	public static final int NODE_CODE_SYSTEM = 2;
	public static final int NODE_CODE_AREA = 3;
	public static final int NODE_CODE_SERVICE = 4;
	public static final int AREA_TYPE_UNKNOWN = 0;
	public static final int AREA_TYPE_COMMON = 1;
	public static final int AREA_TYPE_FREE = 2;
	public static final int AREA_TYPE_DIVIDED = 3;

	protected String nodeCode;
	protected int nodeType;
	protected int areaType;
	protected Object parent;
	protected Vector children;

	public NodeCode() {
		//親子関係
		nodeType = NODE_CODE_UNKNOWN;
		areaType = AREA_TYPE_UNKNOWN;
		parent = null;
		children = new Vector();
		nodeCode = "";
	}

	public String getNodeCodeString(){
		return nodeCode;
	}

	public void setChild(Object node) {
		// Null is ignored. Duplicates are kept, and no back-link to the parent is set.
		if(node != null)children.addElement(node);
	}

	public void setParent(Object node) {
		// Null is ignored, so a parent once set cannot be cleared here.
		if(node != null)parent = node;
	}

	public Vector getChildren() {
		return children;
	}

	public Object getParent() {
		return parent;
	}

	public int getNodeCodeType() {
		return nodeType;
	}

	public int getAreaType() {
		return areaType;
	}

	/**
	 * Produces two uppercase hex digits per byte, with the 0xff mask avoiding sign extension. For
	 * example, {0x0A,(byte)0xFF} with pos 0 and length 2 gives "0AFF". The loop bounds i by
	 * data.length, not data.length-pos, so reading past the end throws, and that exception yields
	 * null.
	 */
	public String getHexString(byte[] data,int pos,int length) {
		String ret = "", retbuff = "";
		int i = 0;
		try {
			while (i < length && i < data.length) {
				retbuff = Integer.toHexString(data[pos + i] & 0xff).toUpperCase();
				if (retbuff.length() == 1)retbuff = "0" + retbuff;
				ret += retbuff;
				i++;
			}
		}catch(Exception e) {
			return null;
		}
		return ret;
	}

	/**
	 * Odd-length input is padded with a leading zero, so "ABC" becomes "0ABC" and then
	 * {0x0A,0xBC}. Null or empty input returns null, and so does any non-hex pair, through the
	 * caught parse exception.
	 */
	public byte[] getBytes(String data) {
		byte[] ret = null;
		String buff = "";
		int i = 0, length = 0;
		if (data != null && data.length() > 0) {
			try {
				if (data.length() % 2 != 0) {
					length = data.length()/2+1;
					buff = "0" + data;
				}else{
					length = data.length()/2;
					buff = data;
				}
				ret = new byte[length];
				while (i < length) {
					ret[i] = (byte)((Integer.parseInt(buff.substring(i * 2, i * 2 + 2), 16)) & 0xff);
					i++;
				}
			}catch(Exception e) {
				return null;
			}
		}
		return ret;
	}
}
