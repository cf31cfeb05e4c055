/*
 * Converts between the Optional_function_Setting section of an INI settings file and lists of
 * DeviceOptionBean, and narrows such lists for display. read starts from DeviceOptionProperty's
 * all-supported defaults and clears each flag whose key holds "0". write stores every bean as "1"
 * or "0". filter first copies the beans that match a case-insensitive substring search, then drops
 * beans from that copy by support flag, so the caller's list keeps all its entries.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.IOException;
import java.util.ArrayList;

/**
 * オプション機能設定ファイルの読み込み、書き込みを行うUtilityクラスです。
 */
public final class DeviceOptionUtil {

	/**
	 * 抽出時にすべてのデータを対象とします
	 */
	public static final int FILTER_ALL = 2;

	/**
	 * 抽出時に対応端末のみを対象とします
	 */
	public static final int FILTER_ON = 0;

	/**
	 * 抽出時に非対応端末のみを対象とします
	 */
	public static final int FILTER_OFF = 1;

	/**
	 * Both reading and writing use this section name, and every option key lives under it.
	 */
	private final static String OPTION_SECTION = "Optional_function_Setting";

	private final static String SUPPORTED = "1";

	/**
	 * On read, only this exact value turns an option off; any other value or a missing key leaves
	 * the option supported.
	 */
	private final static String UNSUPPORTED = "0";



	private DeviceOptionUtil() {
	}

	/**
	 * オプション機能設定ファイルを読み込み、DeviceOptionBeanのリストを返します。
	 * ファイルが存在しなかった場合などは、DeviceOptionPropertyのデフォルト設定を返します。
	 * @param filePath オプション機能設定ファイルまでのパス
	 * @return DeviceOptionBeanのリスト
	 */
	public static ArrayList<DeviceOptionBean> read(String filePath) {
		ArrayList<DeviceOptionBean> beanList = DeviceOptionProperty.getDeviceOptionBeanDefaultList();
		IniFileEntity iniFile = new IniFileEntity(filePath);

		// Any exception from reading or lookup discards the partial changes and yields fresh
		// defaults, so after a failure every option reads as supported.
		try {
			iniFile.read();
			for (int i=0; i<beanList.size(); i++) {
				String value = iniFile.getSectionAttribute(OPTION_SECTION, beanList.get(i).getOptionName());
				// Example: AccelerationSensor=0 clears that bean's flag, while
				// AccelerationSensor=false or an absent key keeps it true.
				if (value != null && value.equals(UNSUPPORTED)) {
					beanList.get(i).setSupport(false);
				}
			}
		} catch (Exception e) {
			// ini読込時の例外は握りつぶす(構わない)
			beanList = DeviceOptionProperty.getDeviceOptionBeanDefaultList();
		}

		return beanList;
	}


	/**
	 * DeviceOptionBeanのリストを受け取り、オプション機能設定ファイルに保存します。
	 * @param beanList 保存したい DeviceOptionBeanのリスト
	 */
	public static void write(ArrayList<DeviceOptionBean> beanList, String filePath) throws IOException {
		IniFileEntity iniFile = new IniFileEntity(filePath);
		// The section is created as an inner instance of this entity and added before any key is
		// set into it.
		IniFileEntity.IniSection option = iniFile.new IniSection(OPTION_SECTION);
		iniFile.addSection(option);

		// One key is written per bean, in list order: a supported bean becomes "1" and an
		// unsupported one "0".
		for (int i=0; i<beanList.size(); i++) {
			DeviceOptionBean bean = beanList.get(i);
			if (!bean.isSupport()) {
				iniFile.setSectionAttribute(OPTION_SECTION, bean.getOptionName(), UNSUPPORTED);
			} else {
				iniFile.setSectionAttribute(OPTION_SECTION, bean.getOptionName(), SUPPORTED);
			}
		}

		try {
			iniFile.save();
		} catch (IOException e) {
			// ini書込時の例外は投げる
			throw e;
		}
	}


	/**
	 * 引数として渡される beanList の中に、wordが含まれていれば、その bean の optionName プロパティデータを
	 * 新しく作成されたbeanリストに追加します。filterModeの状態によって、対応端末のみ、非対応端末のみなど、抽出時の条件が変わります。
	 *
	 * @param word 含まれる文字列
	 * @param filterMode FILTER_ON:対応端末、FILTER_OFF:非対応端末のみ、FILTER_ALL:すべての端末を対象とする
	 * @param beanList 抽出前のbeanリスト
	 * @return 抽出結果のbeanリスト
	 */
	public static ArrayList<DeviceOptionBean> filter(String word, int filterMode, ArrayList<DeviceOptionBean> beanList) {
		ArrayList<DeviceOptionBean> tempList = new ArrayList<DeviceOptionBean>();
		// wordFliter returns a new list, so the in-place removals in supportFilter never shorten
		// the caller's beanList. The bean objects themselves are shared, not copied.
		tempList = wordFliter(beanList, word);
		return supportFilter(tempList, filterMode);
	}

	/**
	 * filterでリストを絞り込み、返却する際に使用します。filterModeに合わせた抽出条件に変更し、リストを返します。
	 * @param beanList 変更後のリスト
	 * @param filterMode 条件式、(ON:対応端末のみ、OFF:非対応端末のみ、ALL:すべて対象 デフォルトはON)
	 * @return 抽出後のリスト
	 */
	private static ArrayList<DeviceOptionBean> supportFilter(ArrayList<DeviceOptionBean> beanList, int filterMode) {
		boolean isFilterModeDetermine = true;

		if (filterMode == FILTER_ON) {
			isFilterModeDetermine = true;
		} else if (filterMode == FILTER_OFF) {
			isFilterModeDetermine = false;
		} else {
			// Any mode other than FILTER_ON or FILTER_OFF is treated as FILTER_ALL, so no beans
			// are removed.
			filterMode = FILTER_ALL;
		}

		if (filterMode != FILTER_ALL) {
			for (int i = 0; i < beanList.size(); i++) {
				if (beanList.get(i).isSupport() != isFilterModeDetermine) {
					beanList.remove(beanList.get(i));
					// Stepping back after a removal keeps the next element, which has shifted into
					// index i, from being skipped.
					i--;
				}
			}
		}

		return beanList;
	}


	/**
	 * 引数として渡される beanList の中に、wordが含まれていれば、その bean の optionName プロパティデータを
	 * 新しく作成されたbeanリストに追加します。
	 * @param beanList 抽出前のbeanリスト
	 * @param word 含まれる文字列
	 * @return 抽出結果のbeanリスト
	 */
	private static ArrayList<DeviceOptionBean> wordFliter(ArrayList<DeviceOptionBean> beanList, String word) {
		ArrayList<DeviceOptionBean> matchList = new ArrayList<DeviceOptionBean>();

		if (word == null || word.length() <= 0) {
			// ワードが無いので、抽出を行わず全データコピー
			for (int i=0; i<beanList.size(); i++) {
				matchList.add(beanList.get(i));
			}
			return matchList;
		}

		for (int i=0; i<beanList.size(); i++) {
			// The match ignores case and can fall anywhere in the name: "gyro" matches GyroSensor,
			// GyroSensor_Option and GyroSensor_Option2.
			if (beanList.get(i).getOptionName().toLowerCase().indexOf(word.toLowerCase()) > -1) {
				matchList.add(beanList.get(i));
			}
		}

		return matchList;
	}
}
