/*
 * Gives applications static access to phone features: device attributes, system sounds and theme
 * settings. Attribute access and the state and permission checks are native. playSound loads a
 * system sound chosen by type and plays it through the shared audio presenter. The two theme
 * setters check the launch state, map the screen constant to a label, run the native permission
 * check and, for images, confirm the store entry exists. Their only visible effect is a console
 * line.
 */
package com.ixvano.ui;

import com.ixvano.io.ConnectionException;
import com.ixvano.system.ImageStore;
import com.ixvano.system.StoreException;

public class PhoneSystem {
	/*
	 * ディスプレイのバックライト設定。
	 */
	public static final int DEV_BACKLIGHT = 0;
	/**
	 * ディスプレイのバックライト消灯状態。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_BACKLIGHT_OFF = 0;
	/**
	 * ディスプレイのバックライト点灯状態。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_BACKLIGHT_ON = 1;
	
	/**
	 * バイブレータ制御。
	 */
	public static final int DEV_VIBRATOR = 1;
	/**
	 * バイブレータ停止状態。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_VIBRATOR_OFF = 0;
	/**
	 * バイブレータ動作状態。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_VIBRATOR_ON = 1;
	
	/**
	 * 折りたたみ状態の設定。
	 */
	public static final int DEV_FOLDING = 2;
	/**
	 * 折りたたみ状態の設定。
	 */
	public static final int ATTR_FOLDING_CLOSE = 0;
	/**
	 * 折りたたみ状態の設定。
	 */
	public static final int ATTR_FOLDING_OPEN = 1;
	
	/**
	 * アプリケーション動作時のメールボックスアイコンの状態設定。
	 */
	public static final int DEV_MAILBOX = 3;
	/**
	 * メイルを受信していない状態。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_MAIL_NONE = 0;
	/**
	 * メイルを受信した状態。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_MAIL_RECEIVED = 1;
	/**
	 * センター未受信状態。
	 */
	public static final int ATTR_MAIL_AT_CENTER = 2;
	
	/** 
	 * アイコン設定（メッセージボックス）。
	 */
	public static final int DEV_MESSAGEBOX = 4;
	/**
	 * アイコン設定（メッセージボックス）。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_MESSAGE_NONE = 0;
	/**
	 * アイコン設定（メッセージボックス）。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_MESSAGE_RECEIVED = 1;
	/**
	 * センター未受信状態。
	 */
	public static final int ATTR_MESSAGE_AT_CENTER = 2;
	
	/**
	 * 電池残量アイコン設定。
	 */
	public static final int DEV_BATTERY = 5;
	/**
	 * 電池残量が一部の状態。
	 */
	public static final int ATTR_BATTERY_PARTIAL = 0;
	/**
	 * 電池残量が満の状態。
	 */
	public static final int ATTR_BATTERY_FULL = 1;
	/**
	 * 充電中アイコン表示。
	 */
	public static final int ATTR_BATTERY_CHARGING = 2;
	
	/**
	 * サービスエリア状態設定。
	 */
	public static final int DEV_SERVICEAREA = 6;
	/**
	 * サービスエリア外状態。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_SERVICEAREA_OUTSIDE = 0;
	/**
	 * サービスエリア内状態。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_SERVICEAREA_INSIDE = 1;
	
	/**
	 * マナーモード状態設定。
	 */
	public static final int DEV_MANNER = 7;
	/**
	 * マナーモード停止。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_MANNER_OFF = 0;
	/**
	 * マナーモード動作状態。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_MANNER_ON = 1;
	
	/**
	 * キーパッドの有効化/無効化状態設定。
	 */
	public static final int DEV_KEYPAD = 8;
	/**
	 * スクリーンの可視状態設定。
	 */
	public static final int DEV_SCREEN_VISIBLE = 9;
	/**
	 * スクリーン不可視の状態。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_SCREEN_INVISIBLE = 0;
	/**
	 * スクリーン可視の状態。
	 * {@link #setAttribute} の <code>data</code> 引数に指定します。
	 */
	public static final int ATTR_SCREEN_VISIBLE = 1;
	
	/**
	 * ベンダ設定状態の下限。
	 */
	public static final int MIN_VENDOR_ATTR = 64;
	/**
	 * ベンダ設定状態の上限。
	 */
	public static final int MAX_VENDOR_ATTR = 127;
	/**
	 * 機種依存の設定状態の下限。
	 */
	public static final int MIN_OPTION_ATTR = 128;
	/**
	 * 機種依存の設定状態の上限。
	 */
	public static final int MAX_OPTION_ATTR = 255;
	
	/**
	 * 情報。
	 * {@link #playSound} 内で音を再生する場合に使用されます。
	 */
	public static final int SOUND_INFO = 0;
	/**
	 * 警告。
	 * {@link #playSound} 内で音を再生する場合に使用されます。
	 */
	public static final int SOUND_WARNING = 1;
	/**
	 * エラー。
	 * {@link #playSound} 内で音を再生する場合に使用されます。
	 */
	public static final int SOUND_ERROR = 2;
	/**
	 * アラーム。
	 * {@link #playSound} 内で音を再生する場合に使用されます。
	 */
	public static final int SOUND_ALARM = 3;
	/**
	 * 選択。
	 * {@link #playSound} 内で音を再生する場合に使用されます。
	 */
	public static final int SOUND_CONFIRM = 4;
	
	/**
	 * 設定可能な項目（待ち受け画面表示での画像）。
	 */
	public static final int THEME_STANDBY = 0;
	/**
	 * 設定可能な項目（音声発信時画面での画像）。
	 */
	public static final int THEME_CALL_OUT = 1;
	/**
	 * 設定可能な項目（着信画面での画像）。
	 */
	public static final int THEME_CALL_IN = 2;
	/**
	 * 設定可能な項目（メール/メッセージ送信画面での画像）。
	 */
	public static final int THEME_MESSAGE_SEND = 3;
	/**
	 * 設定可能な項目（メール/メッセージ/メッセージ（Ｒ・Ｆ）受信画面での画像）。
	 */
	public static final int THEME_MESSAGE_RECEIVE = 4;
	/**
	 * 設定可能な項目（ＴＶ電話着信画面（オーディオベル時）での「クリップ」の吹き出し）。
	 */
	public static final int THEME_AV_CALL_IN = 5;
	
	/**
	 * device takes a DEV_ constant and data takes the matching ATTR_ value.
	 */
	public static final native void setAttribute(int device, int data);
	public static final native int getAttribute(int device) throws com.ixvano.lang.IllegalStateException, SecurityException;
	public static final native boolean isAvailable(int device);
	
	/**
	 * The sound is loaded and checked first, then the call state. An invalid type therefore fails
	 * with IllegalArgumentException even while the phone is suspended.
	 */
	public static final void playSound(int type) throws IllegalArgumentException {
		AudioPresenter pres = AudioPresenter.getAudioPresenter();
		MediaSound sound = null;
		sound = MediaManager.getSound(getSoundFile(type));
		try {
			// Failing to take the sound into use is reported as an invalid sound type.
			sound.use();
		}
		catch (ConnectionException e) {
			throw new IllegalArgumentException("Invalid sound type");
		}
		// While the application is suspended, for example during a call, no sound is played.
		if (isSuspending()) {
			throw new com.ixvano.lang.IllegalStateException("Now telephoning");
		}
		// The presenter gets the sound and attribute before play starts.
		pres.setSound(sound);
		pres.setAttribute(1, 10);
		pres.play();
	}
	
	private static native boolean isSuspending();
	private static native byte[] getSoundFile(int type);
	
	public static void setImageTheme(int screen, int imageId) 
		throws com.ixvano.lang.IllegalStateException, IllegalArgumentException, SecurityException, StoreException {
		// 起動種別 3 で非活性状態(1)のときは設定できない
		if (IApplication.getCurrentApp().getLaunchType() == 3 &&
			getApplicationState() == 1) {
			throw new com.ixvano.lang.IllegalStateException("Called in deactivation state");
		}
		String name = "";
		// Only the five image screens are accepted; THEME_AV_CALL_IN is rejected here. The label
		// is used only in the log line.
		switch (screen) {
		case THEME_STANDBY:
			name = "stand-by";
			break;
		case THEME_CALL_OUT:
			name = "voice calling";
			break;
		case THEME_CALL_IN:
			name = "voice called";
			break;
		case THEME_MESSAGE_SEND:
			name = "mail/shortmessage send";
			break;
		case THEME_MESSAGE_RECEIVE:
			name = "mail/shortmessage/message(R,F) receive";
			break;
		default:
			throw new IllegalArgumentException("Invalid target screen");
		}
		// The permission check runs after the screen is validated, so an invalid screen is
		// reported before any permission failure.
		checkSetPhoneTheme("setImageTheme@PhoneSystem");
		try {
			// The lookup only confirms the image exists; its result is not used.
			ImageStore.getEntry(imageId);
		} catch (StoreException e) {
			// Every store failure is reported as NOT_FOUND, whatever its original reason.
			throw new StoreException(StoreException.NOT_FOUND, "Illegal image id");
		} catch (com.ixvano.lang.IllegalStateException e) {
			// State and security errors pass through unchanged, so the store handler does not turn
			// them into NOT_FOUND.
			throw e;
		} catch (SecurityException e) {
			throw e;
		}
		System.out.println("Image id[" + imageId + "] is set as the image of " + name);
	}
	
	public static void setSoundTheme(int screen, int soundId) 
		throws com.ixvano.lang.IllegalStateException, IllegalArgumentException, SecurityException, StoreException {
		// 起動種別 3 で非活性状態(1)のときは設定できない
		if (IApplication.getCurrentApp().getLaunchType() == 3 &&
			getApplicationState() == 1) {
			throw new com.ixvano.lang.IllegalStateException("Called in deactivation state");
		}
		String name = "";
		// Only call-in, message-receive and TV-phone call-in screens take sounds.
		switch (screen) {
		case THEME_CALL_IN:
			name = "voice called";
			break;
		case THEME_MESSAGE_RECEIVE:
			name = "mail/message received";
			break;
		case THEME_AV_CALL_IN:
			name = "TV-phone called";
			break;	
		default:
			throw new IllegalArgumentException("Invalid target screen");
		}
		checkSetPhoneTheme("setSoundTheme@PhoneSystem");
		// soundId is not looked up in any store before it is logged, unlike the image id.
		System.out.println("Sound id[" + soundId + "] is set as the melody of " + name);
	}
	
	private static native void checkSetPhoneTheme(String caller);
	private static native int getApplicationState();
}
