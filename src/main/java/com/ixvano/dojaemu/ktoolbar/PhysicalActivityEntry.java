/*
 * Keeps the physical activity monitor settings and per-day exercise records in memory, and moves
 * them to and from physicalactivity.dat under the emu.home lib directory through IniFileEntity.
 * load() reads the monitor section first, then one data section per record, and fills data with
 * one Hashtable per day keyed by its yyyy/MM/dd date. save() writes the same layout back from
 * data, oldest day first, renumbering the sections as it goes. Each day's samples sit in a
 * String[][] whose rows hold an HH:mm time and one value per filter, and load() and save() must
 * number the sample keys the same way. delete() removes a day and saves at once, and sort() orders
 * the day keys newest first.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.Set;

/**
 * 人体活動量計セットアップ画面用エントリクラス
 * 
 */
public class PhysicalActivityEntry {

    // セクションキー
    // 運動量セクション
    public static final String SECTION_KEY_MONITOR = "PHYSICALACTIVITYMONITOR";

    // データセクション
    public static final String SECTION_KEY_DATA = "PHYSICALACTIVITYDATA_";

    // キー_セクションモニタ_METs
    public static final String S_KEY_MONITOR_METS = "METS";

    // キー_セクションモニタ_データ件数
    public static final String S_KEY_MONITOR_COUNT = "COUNT";

    // キー_セクションモニタ_最大保存日数
    public static final String S_KEY_MONITOR_LIMIT = "LIMIT";

    // キー_セクションデータ_次元数
    public static final String I_KEY_DATA_SIZE = "EXERCISESIZE";

    // キー_セクションデータ_総運動量
    public static final String S_KEY_DATA_GROSS = "EXERCISE_GROSS";

    // キー_セクションデータ_有酸素運動総量
    public static final String S_KEY_DATA_AEROB_GROSS = "EXERCISE_AEROBICS_GROSS";

    // キー_セクションデータ_サンプリング間隔
    public static final String S_KEY_DATA_INTERVAL = "INTERVAL";

    // キー_セクションデータ_運動量
    public static final String S_KEY_DATA_EXERCISE = "EXERCISE_";

    // キー_セクションデータ_年
    public static final String S_KEY_DATA_YEAR = "YEAR";

    // キー_セクションデータ_月
    public static final String S_KEY_DATA_MONTH = "MONTH";

    // キー_セクションデータ_日
    public static final String S_KEY_DATA_DAY = "DATE";

    // データ_セクションデータ_日付
    public static final String S_KEY_DATA_DATE = "EXERCISE_DATE";

    /**
     * Key of a day's sample table inside its record Hashtable. Column 0 is the HH:mm start time,
     * and columns 1 onward hold one value per filter, as counted by getNumOfFilter().
     */
    public static final String KEY_EXERCISE_DATA = "EXERCISE_DATA";

    public static final String PHYSICAL_ACTIVITY_DAT = "physicalactivity.dat";

    // 運動量データファイルパス
    private static final String PHYSICAL_ACTIVITY_PATH = System.getProperty("emu.home")
        + File.separator + "lib" + File.separator + PHYSICAL_ACTIVITY_DAT;

    // フィルタービットマスク_なし
    public static final int FILTER_NONE = 0;

    // フィルタービットマスク_呼吸循環器系有酸素運動に基づく運動量
    public static final int FILTER_AEROBICS = 1;

    // サポートフィルタビットマスク
    public static final int SUPPORTED_FILTER = FILTER_AEROBICS;

    // デフォルトMETs
    private static final String PHYSICAL_ACTIVITY_METS = "1.5";

    // データ件数初期値
    private static final int PHYSICAL_ACTIVITY_COUNT = 0;

    // 最大保存日数
    private static final int PHYSICAL_ACTIVITY_LIMIT = 1;

    // METs
    private String mets = PHYSICAL_ACTIVITY_METS;

    // データ件数
    private int count = PHYSICAL_ACTIVITY_COUNT;

    // 最大保存日数
    private int limit = PHYSICAL_ACTIVITY_LIMIT;
    
    // 運動量
    private Hashtable data = null;

    /**
     * METsデータ取得
     * @return mets
     */
    public String getMETs() {
        return mets;
    }

    /**
     * METsデータ設定
     * @param mets デフォルトMETs
     */
    public void setMETs(String mets) {
        // The value is not validated here; save() writes whatever string was set.
        this.mets = mets;
    }

    /**
     * データ件数取得
     * @return count
     */
    public int getCount() {
        return count;
    }

    /**
     * データ件数設定
     * @param count 保存データ件数
     */
    public void setCount(int count) {
        // save() only checks whether count is above zero. If it is, every record in data is
        // written, and the stored COUNT becomes the number actually written.
        this.count = count;
    }

    /**
     * フィルタ数測定
     * @return 指定数
     */
    public static int getNumOfFilter() {
        // Starts at one for the unfiltered value and adds one for each set bit of SUPPORTED_FILTER
        // within the low 32 bits. With SUPPORTED_FILTER equal to 1 the result is 2, so each sample
        // row carries two values after its time.
        int res = 1;
        for (int i = 0; i < 32; i++) {
            if (((SUPPORTED_FILTER >> i) & 0x0001) == 0x0001) {
                res++;
            }
        }
        return res;
    }

    /**
     * 運動量取得
     * @return data
     */
    public Hashtable getData() {

        // Returns the live table, so a caller that changes a day's record changes what save()
        // writes. It is null until load() finds a positive count or setData() is called.
        return data;
    }
    
    /**
     * 運動量設定
     * @param data 運動量
     */
    public void setData(Hashtable data) {

        this.data = data;
    }

    /**
     * パラメータ読み込み
     * @throws IOException 読み込み例外
     */
    public void load() throws IOException {

        String wMETs;
        Hashtable wData;
        Calendar calDate;
        SimpleDateFormat fmt;
        SimpleDateFormat fmtTime;

        // コンフィグファイルを読み込む
        IniFileEntity entity = new IniFileEntity(PHYSICAL_ACTIVITY_PATH);
        // The file is read before any field is assigned, so an IOException here leaves every field
        // unchanged.
        entity.read();

        // METsセクションを読み込む
        wMETs = entity.getSectionAttribute(SECTION_KEY_MONITOR, S_KEY_MONITOR_METS);
        // METsが存在しない場合、デフォルト値を設定
        if(null == wMETs || 0 == wMETs.length()) {
            // Only a missing or empty METs gets the default 1.5. Text that is present but not a
            // float becomes an empty string below instead.
            wMETs = PHYSICAL_ACTIVITY_METS;
        }
        // Float.parseFloat also accepts forms such as "2f" or "1e1", which are kept unchanged;
        // anything it rejects leaves mets empty rather than defaulted.
        try {
            // 小数に変換できるかチェック
            Float.parseFloat(wMETs);
        } catch (Exception e) {
            // 小数でなかったとき、METsは空にする
            wMETs = "";
        }
        mets = wMETs;

        // 履歴数を取得
        count = entity.getSectionAttributeInt
                   (SECTION_KEY_MONITOR, S_KEY_MONITOR_COUNT, PHYSICAL_ACTIVITY_COUNT);

        // 履歴数がない場合は無視
        if (0 < count) {
            // 最大保存日数を取得
            limit = entity.getSectionAttributeInt
                       (SECTION_KEY_MONITOR, S_KEY_MONITOR_LIMIT, PHYSICAL_ACTIVITY_LIMIT);
            // limit is read only when at least one record exists. data is replaced by a fresh
            // table, so records from an earlier load are dropped.
            data = new Hashtable();
        } else {
            // With a count of zero or less, data and limit keep whatever values they already had.
            return;
        }
        
        // 履歴件数分ループ
        wData = null;
        calDate = null;
        fmt = new SimpleDateFormat("yyyy/MM/dd");
        fmtTime = new SimpleDateFormat("HH:mm");
        // Sections are numbered from 1, so PHYSICALACTIVITYDATA_1 up to
        // PHYSICALACTIVITYDATA_<count> are read. Any exception inside one record, such as parseInt
        // failing on a missing YEAR, skips only that record.
        for (int i = 0; i < count; i++) {
            wData = new Hashtable();
            try {
                String wSectionKey;
                // 年
                String wYear;
                // 月
                String wMonth;
                // 日
                String wDate;
                String wWork;
                String wResultKey;
                String[][] wExData;
                Integer wInterval;
                Integer wExSize;
                String wExValue;
                // Evaluated once per record, but the value never changes: 2 with the shown filter
                // mask.
                Integer wNumOfFil = getNumOfFilter();

                // セクションキーを生成
                wSectionKey = SECTION_KEY_DATA + (i + 1);

                wYear = entity.getSectionAttribute(wSectionKey, S_KEY_DATA_YEAR);
                wMonth = entity.getSectionAttribute(wSectionKey, S_KEY_DATA_MONTH);
                wDate = entity.getSectionAttribute(wSectionKey, S_KEY_DATA_DAY);
                calDate = Calendar.getInstance();
                // Calendar months are zero-based, hence the minus one. The calendar is lenient by
                // default, so a month of 13 rolls into January of the next year. The key then
                // reflects the rolled date, while YEAR, MONTH and DATE keep the raw strings.
                calDate.set(Integer.parseInt(wYear), Integer.parseInt(wMonth)-1, Integer.parseInt(wDate), 0, 0, 0);
                // Clearing milliseconds sets the calendar to exactly midnight, which is the start
                // time of the first sample row.
                calDate.set(Calendar.MILLISECOND, 0);
                wResultKey = fmt.format(calDate.getTime()); 
                // The same string becomes the record's key in data, so two sections with one date
                // leave only the later one.
                wData.put(S_KEY_DATA_DATE, wResultKey);
                wData.put(S_KEY_DATA_YEAR, wYear);
                wData.put(S_KEY_DATA_MONTH, wMonth);
                wData.put(S_KEY_DATA_DAY, wDate);
                
                // 総運動量
                wWork = entity.getSectionAttribute(wSectionKey, S_KEY_DATA_GROSS);
                // Hashtable rejects null values, so a missing EXERCISE_GROSS throws
                // NullPointerException here and the catch below skips the record.
                wData.put(S_KEY_DATA_GROSS, wWork);

                // 有酸素運動総量
                wWork = entity.getSectionAttribute(wSectionKey, S_KEY_DATA_AEROB_GROSS);
                // 有酸素運動総量が登録されてないときは0をセット
                if(null == wWork) wWork = "0.0";
                // Unlike the total, a missing aerobic total is defaulted, so such records still
                // load.
                wData.put(S_KEY_DATA_AEROB_GROSS, wWork);

                // サンプリング間隔
                wWork = entity.getSectionAttribute(wSectionKey, S_KEY_DATA_INTERVAL);
                // A missing or non-integer INTERVAL fails here and skips the record. The original
                // text, not the parsed number, is what gets stored.
                wInterval = Integer.parseInt(wWork);
                wData.put(S_KEY_DATA_INTERVAL, wWork);

                // 運動量データ次元数
                wWork = entity.getSectionAttribute(wSectionKey, I_KEY_DATA_SIZE);
                wExSize = Integer.parseInt(wWork);
                // サンプリング間隔から算出した次元数と異なる場合は算出値を使用
                int wCalcSize = 3600 * 24 / wInterval.intValue() * wNumOfFil.intValue();
                if (wCalcSize != wExSize.intValue()) {
                    wExSize = wCalcSize;
                }
                // The stored size always equals the computed one, and save() relies on this when
                // it splits the values by filter.
                wData.put(I_KEY_DATA_SIZE, new Integer(wExSize));

                // 運動量データ取得
                wExData = new String[wExSize.intValue()/wNumOfFil.intValue()][1+wNumOfFil.intValue()];
                // Values are keyed filter by filter as k * rows + j + 1. With 1440 rows, the first
                // filter uses EXERCISE_1 to EXERCISE_1440 and the second uses EXERCISE_1441 to
                // EXERCISE_2880.
                for (int j = 0; j < (wExSize.intValue()/wNumOfFil.intValue()); j++) {

                    // 時間を入力
                    wExData[j][0] = fmtTime.format(calDate.getTime());

                    // 運動量データ取得
                    for (int k = 0; k < wNumOfFil.intValue(); k++) {

                        // 各フィルター毎のExerciseデータ取得
                        wExValue = entity.getSectionAttribute(wSectionKey,
                                                              S_KEY_DATA_EXERCISE
                                                              + ((k * (wExSize / wNumOfFil.intValue())) + j + 1));
                        // データが無い場合、0を設定する
                        if (null == wExValue) {
                            // Missing samples become "0", so every cell of the table holds a
                            // string.
                            wExValue = "0";
                        }
                        
                        wExData[j][1+k] = wExValue;
                    }

                    // インターバル分時間を進める
                    calDate.add(Calendar.SECOND, wInterval);
                }
                wData.put(KEY_EXERCISE_DATA, wExData);

                // データをHashtableに格納する(Key=年月日)
                this.data.put(wResultKey, wData);
            } catch (Exception e) {
                // The partly built wData is dropped, but count still reflects the file, so count
                // can exceed the number of records in data.
                continue;
            }
        }
        return;
    }

    /**
     * パラメータ保存
     * @throws IOException 保存例外
     */
    public void save() throws IOException {

        // コンフィグファイルエンティティを生成
        IniFileEntity entity = new IniFileEntity(PHYSICAL_ACTIVITY_PATH);
        String wResultKey;


        // 運動量保存リストNo.
        Integer wPhysicalAcnId = new Integer(1);

        // ソート済みデータ取得
        if(PHYSICAL_ACTIVITY_COUNT < count) {
            // Records are written only when count is positive. When they are, every record in data
            // is written, whatever count's exact value.
            ArrayList sortKey = sort();
            // sort() returns keys newest first, so walking the list from its end writes the oldest
            // day to PHYSICALACTIVITYDATA_1.
            for (int i=sortKey.size() - 1; i>=0; i--) {
                Integer wExSize;
                String wExGross;
                String wAerobGross;
                String wWork;
                Hashtable wData;
                String[][] wExData;
                String wWorkKey;
                // 年
                String wYear;
                // 月
                String wMonth;
                // 日
                String wDate;
                String wInterval;
    
                wResultKey = (String)sortKey.get(i);
                // Each record must carry the sample table and size that load() stores. Without
                // them, the writes below throw before the file is saved.
                wData = (Hashtable)this.data.get(wResultKey);
                wExData = (String[][])wData.get(KEY_EXERCISE_DATA);
                wYear = (String)wData.get(S_KEY_DATA_YEAR);
                wMonth = (String)wData.get(S_KEY_DATA_MONTH);
                wDate = (String)wData.get(S_KEY_DATA_DAY);
                wExSize = (Integer)wData.get(I_KEY_DATA_SIZE);
                wExGross = (String)wData.get(S_KEY_DATA_GROSS);
                wAerobGross = (String)wData.get(S_KEY_DATA_AEROB_GROSS);
                wInterval = (String)wData.get(S_KEY_DATA_INTERVAL);
                // Section numbers come from the running counter, not from the record's old
                // position, so gaps left by delete() close up.
                wWorkKey = SECTION_KEY_DATA+ (wPhysicalAcnId.intValue());
    
                // 総運動量
                entity.setSectionAttribute(wWorkKey, S_KEY_DATA_GROSS, wExGross);
    
                // 有酸素運動総量
                entity.setSectionAttribute(
                        wWorkKey, S_KEY_DATA_AEROB_GROSS, wAerobGross);
    
                // サンプリング間隔
                entity.setSectionAttribute(
                        wWorkKey, S_KEY_DATA_INTERVAL, wInterval);
    
                // 年
                entity.setSectionAttribute(wWorkKey, S_KEY_DATA_YEAR, wYear);
    
                // 月
                entity.setSectionAttribute(wWorkKey, S_KEY_DATA_MONTH, wMonth);
    
                // 日
                entity.setSectionAttribute(wWorkKey, S_KEY_DATA_DAY, wDate);
    
                // 運動量データ次元数
                wWork = wExSize.toString();
                entity.setSectionAttribute(wWorkKey, I_KEY_DATA_SIZE, wWork);

                int numOfFilter = getNumOfFilter();
                int wExKeyNum = 1;

                // Writes column 1 of every row, then column 2, numbering keys continuously from 1.
                // This matches the k * rows + j + 1 scheme in load(): with 1440 rows, column 2 of
                // row 0 goes to EXERCISE_1441.
                for (int j=0;j < numOfFilter;j++) {
                    for (int k=0;k < (wExSize.intValue()/numOfFilter); k++) {
                        entity.setSectionAttribute(wWorkKey,
                                S_KEY_DATA_EXERCISE + wExKeyNum, wExData[k][(1 + j)]);
                        wExKeyNum++;
                    }
                }

                // 運動量保存リストNo.インクリメント
                wPhysicalAcnId = new Integer(wPhysicalAcnId.intValue() + 1);
    
            }
    
        }
        // METsを設定
        entity.setSectionAttribute(
                    SECTION_KEY_MONITOR, S_KEY_MONITOR_METS, mets);

        // データ件数を設定
        entity.setSectionAttribute(
                    SECTION_KEY_MONITOR
                    , S_KEY_MONITOR_COUNT
                    , Integer.toString( wPhysicalAcnId.intValue()-1 ));

        // 最大保存日数を設定
        entity.setSectionAttribute(
                    SECTION_KEY_MONITOR
                    , S_KEY_MONITOR_LIMIT
                    , Integer.toString(limit));

        // COUNT was taken from wPhysicalAcnId minus one, which equals the number of data sections
        // set above, or 0 when none were.
        entity.save();
    }

    /**
     *  運動量データ削除
     * @param wDelKey 運動量データキー
     * @throws IOException IO例外
     */
    public void delete(String wDelKey) throws IOException {

        // 指定キーのデータ削除
        this.data.remove(wDelKey);

        // データ件数を再設定
        int num = getCount();
        // count drops even if wDelKey was absent. Deleting the only record brings count to 0, so
        // the save below writes no data sections and stores a COUNT of 0.
        setCount(--num);

        // 運動量データ保存
        save();
        return;

    }

    /**
     * 運動量データ（日付）Key格納ListをSortして返す
     * @return ArrayList ソート済み運動量データKey格納List
     */
    public ArrayList sort() {

        // 取得したkeyの日付順にSort
        Set s = this.data.keySet();
        // The keys are copied into a new list, so sorting leaves the table untouched;
        // DataComparator orders them newest date first.
        final ArrayList sortKey = new ArrayList(s);
        Collections.sort(sortKey, new DataComparator());
        return sortKey;

    }    
    
    
    /**
     * 日付のObjectをソートするコンパレータ(日付の降順整列)
     */
    class DataComparator implements Comparator {

        /**
         * 引数の日付オブジェクトを比較
         * @param the1 日付String object 1
         * @param the2 日付String object 2
         * @return 1:第一引数 < 第二引数<br>
         *         -1:第一引数 > 第二引数<br>
         *         0:第一引数 == 第二引数<br>
         */
        public int compare(Object the1, Object the2) {
            // Parses both keys as yyyy/MM/dd and compares them in reverse, so a later day sorts
            // before an earlier one. A non-string or unparseable key compares as equal, and the
            // stable Collections.sort then leaves it where it was relative to those keys.
            if (the1 instanceof String && the2 instanceof String) {
                String s1 = (String)the1;
                String s2 = (String)the2;
                SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd");
                Date d1;
                Date d2;
                try {
                    d1 = fmt.parse(s1);
                    d2 = fmt.parse(s2);
                } catch (Exception e) {
                    return 0;
                }
                return d2.compareTo(d1);
            }
            return 0;
        }
    }

}
