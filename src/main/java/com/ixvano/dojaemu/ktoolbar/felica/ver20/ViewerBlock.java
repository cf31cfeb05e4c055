/*
 * Viewer block that reloads itself from a 6-byte management record and picks its display color
 * from the block type. set takes the type from byte 0, the 4-byte belong from bytes 1..4 and
 * authority from byte 5, and keeps areaNode by reference.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewerBlock;

public class ViewerBlock extends FaverChipViewerBlock {
	public ViewerBlock(int index,byte[] belong,byte[] node){
		super(index,belong,node);
	}

	public void set(byte[] belong,byte[] areaNode){
		this.belong = new byte[4];
		System.arraycopy(belong,1,this.belong,0,4);
		authority = belong[5];
		node = areaNode;
		// This call runs last because setBlockType reads belong[3] and node[3], which must already
		// hold the new record.
		this.setBlockType(belong[0]);
	}

	public void setBlockType(byte type){
		//  ブロックタイプの設定と表示色の決定
		this.blocktype = type;
      	// Types 5 and 6 use color 10 or 11 when bit 0x20 is set in node[3] or belong[3]
      	// respectively; every other type indexes color_scheme directly by its value.
      	if (this.blocktype == 5){
                   // ノードの0x20ビットが立っている場合
                   if ((node[3] & 32) != 0) {
  			color = color_scheme[10];
                      }
                  else {
  			color = color_scheme[this.blocktype];
                      }
                 }
		else if (this.blocktype == 6) {
                   // 所属情報の0x20ビットが立っている場合
                   if ((belong[3] & 32) != 0) {
		       color = color_scheme[11];
                      }
                  else {
		color = color_scheme[this.blocktype];
                       }
                  }
              else {
		color = color_scheme[this.blocktype];
                  }
		createAttributeSet(color);
	}
}
