package com.ixvano.dojaemu.ktoolbar;

import java.math.BigDecimal;

/**
 * データユーティリティ
 */
public final class CompassDataUtil {

    /** 整数の最大文字数 */
    private static final int maxIntergerLength = 3;
    /** 小数の最大文字数 */
    private static final int maxDecimalLength = 6;

    /**
     * コンストラクタ
     */
    private CompassDataUtil() {
    }

    /**
     * String->BigDecimal
     * @param data 値
     * @return BigDecimal
     * @exception Exception 失敗した場合
     */
    public static BigDecimal toBigDecimal(String data) throws Exception {
        BigDecimal result = null;

        // Null text throws NullPointerException and bad text NumberFormatException; isBigDecimal
        // maps both to false. Signs and exponents such as -1.5 or 1E2 are accepted.
        result = new BigDecimal(data);
        return result;
    }

    /**
     * BigDecimalに変換できるかをチェックする
     * @param data 値
     * @return 結果
     */
    public static boolean isBigDecimal(String data) {
        try {
            toBigDecimal(data);
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * "."のチェック
     * @param value 値
     * @return 結果
     */
    public static boolean checkPeriod(String value) {
        if (value.indexOf(".") == -1) {
            return false;
        }
        return true;
    }

    /**
     * 桁数のチェック
     * @param value 値
     * @return 結果
     */
    public static boolean checkLength(String value) {
        String[] values = null;

        // A sign counts toward the integer digits: -123.5 splits into -123 and 5, and its
        // 4-character integer part fails the limit of 3.
        values = value.split("\\.");
        if (values[0].length() > maxIntergerLength) {
            return false;
        }
        // "12." のように小数部が空の場合は分割結果に含まれない
        if (values.length > 1 && values[1].length() > maxDecimalLength) {
            return false;
        }
        return true;
    }
}
