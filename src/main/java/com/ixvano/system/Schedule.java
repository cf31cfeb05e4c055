package com.ixvano.system;

import com.ixvano.util.ScheduleDate;

/**
 * ｉアプリからスケジュール情報を登録するためのAPI。
 */
public final class Schedule {
    /**
     * Upper limit of 100 on the description.
     */
    private static final int MAX_DESCRIPTION_LENGTH = 100;

    /**
     * Private constructor: Schedule offers only static methods.
     */
    private Schedule() {
    }

    /**
     * 利用できるスケジュール種別を取得します。
     * @return 利用できる予定種別
     */
    public static int getSupportedTypes() {
        return 0;
    }

    /**
     * スケジュールエントリの登録要求。<BR>
     * @param description 内容
     * @param dateTime 予定日時
     * @param showScheduleList 登録後に予定リストを表示するかどうか
     * @see com.ixvano.util.ScheduleDate
     */
    public static boolean addEntry(String description, ScheduleDate dateTime, boolean showScheduleList) throws InterruptedOperationException {
        return false;
    }

    /**
     * スケジュールエントリを登録する。<br>
     * @see com.ixvano.util.ScheduleDate
     */
    private static native int addEntry0(byte[] description, ScheduleDate date, boolean showScheduleList);

    /**
     * スケジュール種別取得
     */
    private static native int getSupportedTypes0();
}
