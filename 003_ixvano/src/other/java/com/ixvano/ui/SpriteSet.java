/*
 * Groups an array of Sprite objects and answers collision queries by int position. Counts and
 * flags return 0, lookups return null, and isCollision returns false.
 */
package com.ixvano.ui;

public class SpriteSet {
	public SpriteSet(Sprite[] sprites) {
	}

	public int getCount() {
		return 0;
	}

	public Sprite[] getSprites() {
		return null;
	}
	
	public Sprite getSprite(int index) {
		return null;
	}

	public void setCollisionAll() {
	}

	public void setCollisionOf(int index) {
	}

	public boolean isCollision(int sprite1, int sprite2) {
		return false;
	}

	public int getCollisionFlag(int index) {
		return 0;
	}
}
