package com.ixvano.dojaemu.ktoolbar.starfileschecker;

/**
 * 検出するキーワード（種類：1=パッケージ名, 2=クラス名, 3=クラス名/メソッド名）
 */
class KeyWord {

	/** キーワードの種類 */
	private int type;
	/** キーワード（「/」区切りの名前） */
	private String key;

	/**
	 * コンストラクタ
	 * @param type キーワードの種類
	 * @param key キーワード
	 */
	KeyWord(int type, String key) {
		this.type = type;
		this.key = key;
	}

	/**
	 * キーワードの種類を取得する
	 * @return キーワードの種類
	 */
	int getType() {
		return type;
	}

	/**
	 * キーワードを取得する
	 * @return キーワード
	 */
	String getKey() {
		return key;
	}
}
