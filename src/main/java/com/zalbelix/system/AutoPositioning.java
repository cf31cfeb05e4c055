package com.zalbelix.system;

/**
 * <h3>端末位置情報自動取得</h3><br>
 * <p>
 * 端末位置情報の自動取得を行います。<br>
 * </p>
 */
public final class AutoPositioning {

	/**
	 * コンストラクタ
	 */
	private AutoPositioning() {
	}

	/**
	 * 
	 * @return 端末位置情報自動取得
	 */
	public static AutoPositioning getAutoPositioning() {
		// The constructor is private, so this static getter is the only way to get an
		// AutoPositioning from outside the class.
		return null;
	}

	/**
	 * 端末位置情報自動取得機能使用状態の取得
	 * 
	 * @return true:端末位置情報自動取得中/false:未使用
	 */
	public boolean isOccupied() {
		// true means automatic position acquisition is in use; false means it is not in use.
		return false;
	}

	/**
	 * 
	 * @param param 端末位置情報自動取得プロファイル
	 * @exception StoreException
	 * @exception InterruptedOperationException
	 */
	public void setParameter(AutoPositioningParam param)
	        throws StoreException, InterruptedOperationException {
	}

	/**
	 * 
	 * @return 端末位置情報自動取得プロファイル
	 */
	public AutoPositioningParam getParameter() {
		// The returned profile holds the app name, notification URL, stop time and description.
		return null;
	}

	/**
	 * 自分のプロファイルを削除します。
	 * 
	 * @exception StoreException 削除失敗時の例外。
	 * @exception InterruptedOperationException 削除処理が中断された場合の例外。
	 */
	public void delete() throws StoreException, InterruptedOperationException {
	}

	/**
	 * ユーザが選択した1件を削除する。
	 * 
	 * @exception StoreException 削除失敗時の例外。
	 * @exception InterruptedOperationException 削除処理が中断された場合の例外。
	 */
	public void deleteBySelection() throws StoreException,
	        InterruptedOperationException {
	}
}
