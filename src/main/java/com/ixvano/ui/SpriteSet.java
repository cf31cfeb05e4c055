package com.ixvano.ui;

/**
 * スプライトセットクラス。複数のスプライトをまとめて管理するためのクラスです。
 */
public class SpriteSet
{

	/**
	 * SpriteSetクラスを構築します。
	 * 
	 * @param spriteArray
	 *           SpriteSetで管理するSpriteを、配列にまとめて指定します。
	 */
	public SpriteSet(Sprite[] spriteArray)
	{
	}

	/**
	 * このスプライトセットが保持しているスプライトを返します。
	 * 
	 * @return
	 *         Sprite配列
	 */
	public Sprite[] getSprites()
	{
		return null;
	}

	/**
	 * このスプライトセットに登録されているスプライト数を返します。
	 * 
	 * @return
	 *         スプライト数
	 */
	public int getCount()
	{
		return 0;
	}

	/**
	 * 指定したインデックスのスプライトを返します。
	 * 
	 * @param index
	 *           SpriteSetに登録されたスプライトのインデックス
	 * @return
	 *         対象のスプライト
	 */
	public Sprite getSprite(int index)
	{
		return null;
	}

	/**
	 * このスプライトセットに登録された全てのスプライトを、当たり判定の対象とします。
	 * 
	 */
	public void setCollisionAll()
	{
	}

	/**
	 * インデックスを指定して、対応するスプライトのみ衝突判定の対象とするフラグをセットします。
	 * 
	 * @param index
	 *           スプライトのインデックス
	 */
	public void setCollisionOf(int index)
	{
	}

	/**
	 * 指定した２つのスプライトが衝突しているかを調査します。
	 * 
	 * @param index1
	 *           衝突判定対象Sprite1のインデックス
	 * @param index2
	 *           衝突判定対象Sprite2のインデックス
	 * @return
	 *         判定結果
	 */
	public boolean isCollision(int index1, int index2)
	{
		return false;
	}

	/**
	 * このスプライトセット内で、指定したスプライトに対する衝突判定フラグを返します。
	 * 
	 * @param index
	 *           インデックス
	 * @return
	 *         衝突判定フラグ
	 */
	public int getCollisionFlag(int index)
	{
		return 0;
	}

	// ------------------------------------------------------------
	// --- Following code is implementation.
	// --- Don't use following directly.
	// ------------------------------------------------------------

	private static int MAX_SPRITES = 32;

	/**
	 * Package-private, so other classes in com.ixvano.ui can read and change this array
	 * directly, bypassing the methods above.
	 */
	Sprite[] spriteList;
	/**
	 * Held separately from spriteList, so the count and the array must be updated together
	 * whenever sprites are registered or removed.
	 */
	int numSprites;

	/**
	 * Check if the sprites intersect.
	 */
	private boolean hasIntersect(int i, int j)
	{
		return false;
	}
	
}
