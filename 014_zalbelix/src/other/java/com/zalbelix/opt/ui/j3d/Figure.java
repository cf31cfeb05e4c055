/*
 * Declares a figure that accepts textures, an action-table posture and a pattern, but every setter
 * body is empty. The stream constructor passes null to the byte-array constructor without reading
 * the stream.
 */
package com.zalbelix.opt.ui.j3d;

import java.io.IOException;
import java.io.InputStream;

public class Figure {

	public Figure(byte[] data){
	}
	public Figure(InputStream stream) throws IOException{
		this((byte[])null);
	}

	public void setTexture(Texture texture){
	}
	public void setTexture(Texture[] texture){
	}
	public void setPosture(ActionTable table, int action, int frame){
	}
	public int getNumPattern(){
		return 0;
	}
	public void setPattern(int pattern){
	}
}
