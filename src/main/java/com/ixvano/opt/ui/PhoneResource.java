package com.ixvano.opt.ui;

import com.ixvano.ui.Image;

/**
 * <p>Settings for phone resources such as the standby screen and the 3D character.</p>
 */
public class PhoneResource {
	private static final int TARGETID_MAX = 11;

	/**
	 * Protected because every member is static and no instance is needed.
	 */
	protected PhoneResource() {
	}

	/**
	 * Setting picture for standby screen.<br>
	 * @param img image for the standby screen.
	 * @see com.ixvano.ui.Image
	 */
	public static void setStandbyImage(Image img) {
	}


	/**
	 * Setting data for 3DCharacter.<br>
	 * @param figure array for figure data.
	 */
	public static void set3DCharacter(byte[] figure) {
	}

	/**
	 * Setting information display.<br>
	 * @param push push method.
	 * @param message message string.
	 * @param ring ring setting.
	 * @param flag request flag.
	 * @param menu menu data.
	 */
	public static void setInformationDisplay(int push,String message,long ring,int flag,int menu[][]) {
	}

	/**
	 * Ring is an int here but a long in the public method, so a forwarded value must be narrowed;
	 * a cast keeps only the low 32 bits, so 4294967301L becomes 5.
	 */
	private static native void setInformationDisplay0(int push,String message,int ring,int flag,int menu[][]);

	/**
	 * タイトルを設定する場合の属性指定整数
	 */
	public static final int INFORMATIONDISPLAY_DATA_TITLE = 0;

	/**
	 * 着信待受画面に表示するiチャネルデータを取得する．
	 * 
	 * @param infomationType
	 *            情報タイプ
	 * @param informationNo
	 *            情報番号
	 * @return 取得データ
	 */
	public static byte[] getInformationDisplayData(int infomationType, int informationNo) {
		// Returns null for any type and number, including INFORMATIONDISPLAY_DATA_TITLE (0).
		return null;
	}
}
