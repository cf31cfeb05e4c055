package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 歩数計ライブラリ関連のユーティリティメソッドを提供する。
 */
public final class PedometerUtil {
    /**
     * 西暦の最大値[9999]
     */
    private static final int YEAR_MAX = 9999;

    /**
     * 西暦の最小値[1000]
     */
    private static final int YEAR_MIN = 1000;

    /**
     * 月の最大値[12]
     */
    private static final int MONTH_MAX = 12;

    /**
     * 日の最大値[31] (各月の日数は考慮せず)
     */
    private static final int DAY_MAX = 31;

    /**
     * 月・日の最小値[1]
     */
    private static final int DATE_MIN = 1;

    /**
     * 歩数計ライブラリのべースディレクトリ。
     */
    private static final File PEDOM_BASE_DIR = new File(Const.PATH_LIB_PEDOM);

    /**
     * No instances; only the static methods are used.
     */
    private PedometerUtil() {}

    /**
     * 西暦・月・日の文字列から {@link java.util.Date Date} を作成する。
     * 以下の条件を満たす場合を除き、{@link IllegalArgumentException IllegalArgumentException} を投げる。
     * 
     * <ul>
     * <li>西暦・月・日の値が数値に変換できること。
     * <li>西暦の値が 1000-9999 の範囲内であること。
     * <li>月の値が 1-12 の範囲内であること。
     * <li>日の値が 1-暦の値から判断する月の最大日数以下の範囲内であること。
     * </ul>
     * 
     * @param year 西暦
     * @param month 月
     * @param day 日
     * @return 作成した {@link java.util.Date Date}。
     * @throws IllegalArgumentException
     */
    public static Date parse(String year, String month, String day) {
        int iYear = 0;
        int iMonth = 0;
        int iDay = 0;

        try {
            // parseInt also throws NumberFormatException for null, so a null argument also ends as
            // IllegalArgumentException.
            iYear = Integer.parseInt(year);
            iMonth = Integer.parseInt(month);
            iDay = Integer.parseInt(day);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Illegal params.");
        }

        if (iYear < YEAR_MIN || iYear > YEAR_MAX) {
            throw new IllegalArgumentException("Illegal params.");
        }

        if (iMonth < DATE_MIN || iMonth > MONTH_MAX) {
            throw new IllegalArgumentException("Illegal params.");
        }

        // 31 is only a first bound. The real length of the month is checked below.
        if (iDay < DATE_MIN || iDay > DAY_MAX) {
            throw new IllegalArgumentException("Illegal params.");
        }

        // The calendar starts at the current time. Only the date fields are set, so the returned
        // Date keeps the current time of day.
        GregorianCalendar calendar = new GregorianCalendar();
        // 現在日が月末の場合に月が繰り上がらないよう、先に日を 1 にしておく
        calendar.set(GregorianCalendar.DATE, 1);
        calendar.set(GregorianCalendar.YEAR, iYear);
        // Calendar months are 0-based: month "3" becomes MONTH 2, which is March.
        calendar.set(GregorianCalendar.MONTH, iMonth - 1);

        // This uses the actual length of the chosen month, with leap years included. 2024/02/29
        // passes, while 2023/02/29 throws.
        if (iDay > calendar.getActualMaximum(GregorianCalendar.DATE)) {
            throw new IllegalArgumentException("Illegal params.");
        }

        calendar.set(GregorianCalendar.DATE, iDay);

        return calendar.getTime();
    }

    /**
     * 歩数計概要/詳細ライブラリファイル名の日付部分に適合する形で {@link java.util.Date} を文字列化する。
     * 具体的には {@code "yyyy/MM/dd"} の形で出力する。
     * 
     * @param date 変換する {@link java.util.Date Date}。非null。
     * @return 歩数計概要/詳細ライブラリファイル名の日付部分
     * @exception NullPointerException {@code date} が null
     */
    public static String dateToString(Date date) {
        // A new formatter on each call means no mutable state is shared between callers.
        SimpleDateFormat fSimpleDateFormatDate = new SimpleDateFormat("yyyy/MM/dd");
        return fSimpleDateFormatDate.format(date);
    }

    /**
     * 歩数計概要/詳細ライブラリファイル名の日付の要素である文字列である
     * {@code yyyy/MM/dd} を、{@code new String[]{yyyy, MM, dd}} 形式で出力する。
     * 
     * @param dateString 歩数計概要/詳細ライブラリファイル名の日付の要素である文字列
     * @return {@code new String[]{yyyy, MM, dd}} 形式の配列。
     *         長さ 3 で、それぞれ 0: 西暦 1: 月 2: 日が入っている。
     * @exception NullPointerException {@code dateString} が null
     * @exception IndexOutOfBoundsException {@code dateString} が長さ 10 未満
     */
    public static String[] getYMDStrings(String dateString) {
        // Fixed character positions are used, and the separators are not checked. "2024/03/05"
        // gives {"2024", "03", "05"}.
        String year = dateString.substring(0, 4);
        String month = dateString.substring(5, 7);
        String day = dateString.substring(8, 10);
        return new String[]{ year, month, day };
    }

    /**
     * 指定したファイル名のファイルが既にライブラリ上に格納されているかを確認する。
     * 
     * @param fileName 存在をチェックするファイル名
     * @return 存在する場合true
     * @exception NullPointerException {@code fileName} が{@code null}
     */
    public static boolean checkExists(String fileName) {
        // Returns true for anything existing at that path, a directory included.
        return (new File(PEDOM_BASE_DIR.getPath() + File.separator + fileName)).exists();
    }
}
