package com.ixvano.ui;

/**
 * オーディオ再生クラス
 *
 *
 */
public class AudioTrackPresenter extends AudioPresenter {
	/**
	 * コンストラクタ
	 */
	protected AudioTrackPresenter() {}

	/**
	 * オーディオトラック用同期イベントを設定する。
	 * @param sync 同期ポイントの再生経過時間を
	 * @param event 発生させたいイベント
	 */
	@Override
	public void setSyncEvent(final int sync, final int event)  {};
	
	/**
	 * メモリーオーディオを設定します。
	 * @param image 再生したい音源
	 */
	public void setSound(final MediaImage image)  {};

	/**
	 * 外部オーディオを設定します。
	 *
	 * この設定を行うためには使用権の取得が必要です。
	 * @param sound 再生したい音源
	 */
	@Override
	public void setSound(final MediaSound sound)  {};

	/**
	 * この音源に対するAudio3Dインターフェースを取得する。
	 * @return APIではまだ実装されていないのでnullを返す
	 */
	@Override
	public Audio3D getAudio3D()  { return null; };
	
	/**
	 * オーディオトラック音源を作成する
	 * @param sampling_rate サンプリングレート
	 */
	AudioTrackPresenter(final int sampling_rate) {
		// The sampling_rate argument is neither stored nor passed on. The superclass always
		// receives 0, whatever rate the caller asks for.
		super(0);
	}
}
