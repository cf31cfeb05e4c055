package com.zalbelix.system;

/**
 * The class offers only static members, and the private constructor blocks instances.
 */
public final class CityInfoStore {

	/**
	 * 登録済みのエントリをユーザに選択してもらうダイアログを表示します．
	 * @return 選択したエントリのID
	 * @exception InterruptedOperationException 選択をキャンセルした場合．
	 * @exception StoreException 保存に関する異常が発生した場合．
	 */
	public static int selectEntryId() throws InterruptedOperationException,
			StoreException {
				// Returns 0 whenever no exception is thrown.
				return 0;
	}
	
	
	private CityInfoStore() {}
}
