package com.zalbelix.system;

/**
 * <h3>端末情報自動取得プロファイルクラス</h3>
 * <p>
 * 端末位置情報自動取得のプロファイルを格納するクラス<br>
 * </p>
 */
public final class AutoPositioningParam {

	/**
	 * 通知時間を無制限とする
	 */
	public static final int NOTIFICATION_PERMANENTLY = 0;

	/**
	 * 通知しない
	 */
	public static final int NOTIFICATION_NEVER = -1;

	/**
	 * デフォルトコンストラクタ
	 * 
	 */
	AutoPositioningParam() {
	}

	/**
	 * アプリケーション名と通知先URLを指定してプロファイルを作成します。
	 * 
	 * @param appName String
	 * @param url String
	 */
	public AutoPositioningParam(String appName, String url) {
		// The 0 passed as time is the same value as NOTIFICATION_PERMANENTLY, which means no time
		// limit.
		this(null, null, 0, null);
	}

	/**
	 * アプリケーション名、通知先URL、連続通知時間、説明文を指定してプロファイルを作成します。
	 * 
	 * @param appName String
	 * @param url String
	 * @param time int 連続通知時間
	 * @param info String
	 */
	public AutoPositioningParam(String appName, String url, int time,
	        String info) {
	}

	/**
	 * アプリ名称を設定します。
	 * 
	 * @param appName アプリケーション名称
	 */
	public void setAppName(String appName) {
	}

	/**
	 * 端末位置を通知するURLを設定します。
	 * 
	 * @param notificationURL 端末位置を通知するURL
	 */
	public void setNotificationURL(String notificationURL) {
	}

	/**
	 * 通知を停止するまでの時間を設定します。
	 * 
	 * @param time 連続通知時間
	 */
	public void setStopTime(int time) {
	}

	/**
	 * ユーザに提供する説明文を設定します。
	 * 
	 * @param description String　ユーザ向け説明文
	 */
	public void setDescription(String description) {
	}

	/**
	 * アプリケーション名称を取得します。
	 * 
	 * @return String
	 */
	public String getAppName() {
		return null;
	}

	/**
	 * 端末位置を通知するURLを取得します。
	 * 
	 * @return String
	 */
	public String getNotificationURL() {
		return null;
	}

	/**
	 * 通知を停止するまでの時間を取得します。
	 * 
	 * @return int
	 */
	public int getStopTime() {
		// 0 (NOTIFICATION_PERMANENTLY) means notification never times out. -1 (NOTIFICATION_NEVER)
		// means no notification at all. Any other value is a stop time.
		return 0;
	}

	/**
	 * ユーザに提供する説明文を取得します。<br>
	 * 
	 * @return String
	 */
	public String getDescription() {
		return null;
	}
}
