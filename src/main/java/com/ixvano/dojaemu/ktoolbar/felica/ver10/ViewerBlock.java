/*
 * Viewer block that stores belong and node bytes and picks its display color from color_scheme by
 * block type; types 5 and 6 switch to entries 10 and 11 when a flag bit is set.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver10;

import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewerBlock;

public class ViewerBlock extends FaverChipViewerBlock{
	public ViewerBlock(int begin,byte[] belong, byte[] node){
		super(begin,belong,node);
	}

	/**
	 * belong byte 0 is the type, bytes 1–2 are kept and byte 3 is the authority, so the array
	 * needs four bytes. setBlockType runs last because it reads the new node and belong.
	 */
	public void set(byte[] belong,byte[] node){
		this.belong = new byte[2];
		System.arraycopy(belong,1,this.belong,0,2);
		authority = belong[3];
		this.node = node;
		setBlockType(belong[0]);
	}

	public void setBlockType(byte blocktype){
		this.blocktype = blocktype;
		// Example: type 6 with stored belong[1] = 0x21 selects color_scheme[11]; a zeroed belong
		// selects color_scheme[6].
		if(this.blocktype==5){
			if((node[1] & 0x20)!=0){
				color = color_scheme[10];
			}else{
				color = color_scheme[this.blocktype];
			}
		}else if(this.blocktype==6){
			if((belong[1] & 0x20)!=0){
				color = color_scheme[11];
			}else{
				color = color_scheme[this.blocktype];
			}

		}else{
			color = color_scheme[this.blocktype];
		}

		createAttributeSet(color);
	}
}
