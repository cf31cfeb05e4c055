package com.ixvano.system;

import java.util.Calendar;

/**
 * 
 * <tt>DTVScheduleParam</tt>はスケジュールに登録する情報を格納するクラスを表す。<br>
 * <br>
 * 
 */
public final class DTVScheduleParam {

	/**
	 * 登録する番組の周波数を設定する。 <br>
	 *
	 */
	public synchronized void setFrequency(int freq) {
		// TODO: 未実装
	}

	/**
	 * 登録する番組のサービスIDを設定する。 <br>
	 *
	 */
	public synchronized void setServiceId(int id) {
		// TODO: 未実装
	}

	/**
	 * 登録する番組のサービス事業者IDを設定する。 <br>
	 *
	 */
	public synchronized void setAffiliationId(int id) {
		// TODO: 未実装
	}

	/**
	 * 登録する番組のサービス名を設定する。 <br>
	 *
	 */
	public synchronized void setServiceName(String name) {
		// TODO: 未実装
	}

	/**
	 * 登録する番組の開始日時を設定する。 <br>
	 *
	 */
	public synchronized void setStartTime(Calendar start) {
		// TODO: 未実装
	}

	/**
	 * 登録する番組の終了日時を設定する。 <br>
	 *
	 */
	public synchronized void setEndTime(Calendar end) {
		// TODO: 未実装
	}

	/**
	 * 登録する番組のリピートタイプを設定する。 <br>
	 *
	 */
	public synchronized void setRepeatType(int type) {
		// TODO: 未実装
	}

	/**
	 * 登録する番組のイベント名を設定する。 <br>
	 *
	 */
	public synchronized void setEventName(String name) {
		// TODO: 未実装
	}

}
