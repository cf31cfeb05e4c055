/*
 * This Object3D subtype looks up textures by index or id, and because it holds no fields it
 * reports 0 textures and every lookup returns null.
 */
package com.zalbelix.opt.ui.eruption;

public final class TextureTable extends Object3D{

	TextureTable(){

	}

	TextureTable(int handle){

	}


	public final int getTextureNum(){
		return 0;

	}

	public final Texture getTexture(int index){
		return null;
	}

	public final Texture findTexture(int id){
		return null;
	}



	public final void createGLobjectAll(Graphics3D g){

	}

	public final void purgeGLobjectAll(Graphics3D g){

	}

}
