package com.ixvano.dojaemu.ktoolbar;

/**
 * Static helpers that check settings-file text and snap values to a resolution and a range.
 */
public final class BodyProfileUtil {
	/**
	 * constructor
	 */
	private BodyProfileUtil() {
		super();
	}

	/**
	 * 設定ファイルから読み込んだ分解能の値をチェックします。 読み込んだ値が、値が数値ではない、負であるの場合はデフォルト値を返します。
	 * @param resolution 設定ファイルから読み込んだ分解能
	 * @param defaultVal デフォルト値
	 * @return チェック済みの分解能
	 */
	public static int loadCheckResolution(final String resolution,
			final int defaultVal) {
		// Zero passes this check. It is only replaced by the default later, in
		// decideAppropriateResolution.
		int ret = defaultVal;
		try {
			ret = Integer.parseInt(resolution);
			if (ret < 0) {
				ret = defaultVal;
			}
		} catch (Exception e) {}
		return ret;
	}
	/**
	 * 設定ファイルの分解能が無効な場合にデフォルト値を返します。 値が0以下の場合は、デフォルト値を返します。
	 * @param resolution　設定ファイル読み込みの分解能
	 * @param defaultVal デフォルト値
	 * @return 設定ファイル読み込みの分解能、値が0以下の場合はデフォルト値
	 */
	public static int decideAppropriateResolution(final int resolution,
			final int defaultVal) {
		int ret = defaultVal;

		if (resolution > 0) {
			ret = resolution;
		}
		return ret;
	}

	/**
	 * 設定ファイルから読み込んだ設定範囲の値をチェックします。
	 * 読み込んだ値が、値が数値ではない、負である場合はデフォルト値を返します。
	 * @param range 設定ファイルから読み込んだ設定範囲の値
	 * @param defaultVal デフォルト値
	 * @return チェック済みの設定範囲
	 */
	public static int decideAppropriateRange(final String range,
			final int defaultVal) {
		int ret = defaultVal;
		try {
			ret = Integer.parseInt(range);
			if (ret < 0) {
				ret = defaultVal;
			}
		} catch (Exception e) {}
		return ret;
	}

	/**
	 * 設定ファイルから読み込んだデータを正しいボディプロファイルに変換します。 値が0以上の数値ならばそのまま返し、負の場合は例外を投げます。
	 * @param data 設定ファイルから読み込んだデータ
	 * @return ボディプロファイルの値
	 */
	public static int decideAppropriateBodyProfile(final String data)
			throws Exception {
		int ret = 0;
		// parseInt throws NumberFormatException for null, empty or non-numeric text, so those
		// inputs fail the same way a negative value does.
		ret = Integer.parseInt(data);
		if (ret < 0) {
			throw new Exception("0以上の数値でない");
		}
		return ret;
	}

	/**
	 * 値が設定範囲内に収まるように修正します。
	 * @param var 修正前の値
	 * @param min 設定範囲の最小値
	 * @param max 設定範囲の最大値
	 * @return 修正後の値
	 */
	public static int decideRange(final int var, final int min, final int max) {
		int ret = var;
		if (ret < min) {
			ret = min;
		}
		if (ret > max) {
			ret = max;
		}
		return ret;
	}

	/**
	 * 値が設定した分解能にあうように修正します。 余りが分解能の1/2以上かで、切り上げ、切り捨てかを判断する
	 * @param var 修正前の値
	 * @param resolu 分解能
	 * @return 修正後の値
	 */
	public static int decideResolution(final int var, final int resolu) {
		int ret = var;
		int valMod = 0;
		int valDiv = 0;

		// A resolution of 0 returns the value unrounded instead of dividing by zero.
		if (resolu != 0) {
			valDiv = ret / resolu;
			valMod = ret % resolu;
		} else {
			return ret;
		}

		// The comparison uses doubles so that an odd resolution has an exact half: at 5, a
		// remainder of 3 rounds up and 2 rounds down. A negative value has a negative remainder,
		// so it always rounds toward zero.
		if (((double) valMod) >= (((double) resolu) / 2.0)) {
			ret = resolu * (valDiv + 1);
		} else {
			ret = resolu * valDiv;
		}
		return ret;
	}

	/**
	 * 選択範囲の開始値を設定しうる最小値を取得します。 decideResolutionメソッドでは端数切捨てになってしまい、
	 * 開始値＜変換後の最小値となってしまう場合があるため、その判定を行います。
	 * @param min　選択範囲の開始値
	 * @param resolu 分解能
	 * @return 設定しうる最小値
	 */
	public static int decideMinResolution(final int min, final int resolu) {
		// A resolution of 0 yields 0, not min.
		int ret = 0;
		if (resolu != 0) {
			ret = BodyProfileUtil.decideResolution(min, resolu);
			// Nearest rounding can fall below min (2 at resolution 5 gives 0), so the next
			// multiple above is taken instead: 5.
			if (ret < min) {
				ret = resolu * ((min / resolu) + 1);
			}
		}
		return ret;
	}

	/**
	 * 選択範囲の終了値を設定しうる最大値を取得します。 decideResolutionメソッドでは端数切り上げになってしまい、
	 * 変換後の最大値＞終了値となってしまう場合があるため、その判定を行います。
	 * @param max　選択範囲の終了値
	 * @param resolu 分解能
	 * @return 設定しうる最大値
	 */
	public static int decideMaxResolution(final int max, final int resolu) {
		int ret = 0;
		// A resolution of 0 yields 0, not max.
		if (resolu != 0) {
			ret = BodyProfileUtil.decideResolution(max, resolu);
			// Nearest rounding can exceed max (2098 at resolution 5 gives 2100), so the multiple
			// below is taken instead: 2095.
			if (ret > max) {
				ret = resolu * (max / resolu);
			}
		}
		return ret;
	}
}
