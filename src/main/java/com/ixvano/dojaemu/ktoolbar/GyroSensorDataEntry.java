/*
 * Holds gyro sensor settings: an integer angle range (min, max) for each axis, kept as strings,
 * and a list of recorded samples, each a Hashtable of VALUE_X, VALUE_Y and VALUE_Z. load reads
 * them through IniFileEntity from gyrosensor.dat in the lib directory under the emu.home property.
 * It keeps the defaults for range values that are not integers and skips samples with a bad value.
 * save writes the ranges, the sample count and one GYRODATA_n section per sample. Callers read or
 * replace state through the getters and setters and then call save; delete removes one sample and
 * saves at once.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

public class GyroSensorDataEntry {

    /** 角度レート範囲キー */
    public static final String SECTION_KEY_RANGE       = "GYRODATARANGE";
    /** i-アプリインタフェースデータプロパティキー */
    public static final String SECTION_KEY_PROPERTY    = "GYRODATAPROPERTY";
    /** i-アプリインタフェースデータキー */
    public static final String SECTION_KEY_DATA        = "GYRODATA_";

    /**
     * Key names inside the GYRODATARANGE section for the per-axis minimum and maximum; load reads
     * all six of them and save writes all six.
     */
    public static final String S_KEY_MIN_DATA_VAL_X    = "MINVALUE_X";
    public static final String S_KEY_MAX_DATA_VAL_X    = "MAXVALUE_X";
    public static final String S_KEY_MIN_DATA_VAL_Y    = "MINVALUE_Y";

    public static final String S_KEY_MAX_DATA_VAL_Y    = "MAXVALUE_Y";
    public static final String S_KEY_MIN_DATA_VAL_Z    = "MINVALUE_Z";
    public static final String S_KEY_MAX_DATA_VAL_Z    = "MAXVALUE_Z";
    /**
     * COUNT lives in the GYRODATAPROPERTY section. VALUE_X, VALUE_Y and VALUE_Z are both the keys
     * inside each GYRODATA_n section and the keys of each Hashtable in data.
     */
    public static final String S_KEY_DATA_COUNT        = "COUNT";
    public static final String S_KEY_DATA_VAL_X        = "VALUE_X";
    public static final String S_KEY_DATA_VAL_Y        = "VALUE_Y";
    public static final String S_KEY_DATA_VAL_Z        = "VALUE_Z";

    /** ファイル名 */
    public static final String GYRO_SENSOR_DAT = "gyrosensor.dat";

    //フィールド：ファイルパス。
    private static final String GYRO_SENSOR_PATH = System.getProperty("emu.home") +
                                                   File.separator + "lib" + File.separator +
                                                   GyroSensorDataEntry.GYRO_SENSOR_DAT;

    //フィールド：データ登録数の初期値は0。
    private static final int GYRO_DATA_COUNT = 0;

    //フィールド：「デフォルト値」角度データ最小値。
    private static final String GYRO_DEFAULT_MIN_VALUE = "-180";
    //フィールド：「デフォルト値」角度データ最大値。
    private static final String GYRO_DEFAULT_MAX_VALUE = "180";

    /**
     * Element 0 is the minimum and element 1 the maximum, both as decimal strings. They start at
     * -180..180, and load overwrites an element in place only if the file's value parses as an
     * int.
     */
    private String values_X[] = { GYRO_DEFAULT_MIN_VALUE, GYRO_DEFAULT_MAX_VALUE };
    private String values_Y[] = { GYRO_DEFAULT_MIN_VALUE, GYRO_DEFAULT_MAX_VALUE };
    private String values_Z[] = { GYRO_DEFAULT_MIN_VALUE, GYRO_DEFAULT_MAX_VALUE };

    //フィールド：データ登録数。
    private int count = GYRO_DATA_COUNT;

    //フィールド：i-アプリインタフェースで実際にアプリケーションが得る角度データを登録するArrayList。
    // ArrayListの各要素はHashtableである。
    // Hashtable = {
    //    "VALUE_X" : "285",
    //    "VALUE_Y" : "-82",
    //    "VALUE_Z" : "151"
    // }
    private ArrayList data = null;

    /**
     * Returns the stored array itself, so a caller that writes into it changes this entry.
     */
    public String[] getAngleValuesX() {
        return values_X;
    }

    public String[] getAngleValuesY() {
        return values_Y;
    }

    public String[] getAngleValuesZ() {
        return values_Z;
    }

    /**
     * Keeps the given array reference; save later writes its elements 0 and 1, so the array needs
     * at least two elements.
     */
    public void setAngleValuesX(String values_X[]) {
        this.values_X = values_X;
    }

    public void setAngleValuesY(String values_Y[]) {
        this.values_Y = values_Y;
    }

    public void setAngleValuesZ(String values_Z[]) {
        this.values_Z = values_Z;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Null until load finds a count above 0 or setData is called. After load it may hold fewer
     * samples than count, because unparsable samples are skipped.
     */
    public ArrayList getData() {
        return data;
    }

    public void setData(ArrayList data) {
        this.data = data;
    }

    //ファイルの読み込み。
    public void load() throws IOException {

        // The whole file is read first. Each of the six range keys replaces its default only when
        // it parses as an int; for example, MINVALUE_X = "abc" leaves "-180".
        IniFileEntity entity = new IniFileEntity(GYRO_SENSOR_PATH);
        entity.read();
        boolean flag = false;

        String angleDataMinX = "";
        flag = false;
        angleDataMinX = entity.getSectionAttribute(SECTION_KEY_RANGE, S_KEY_MIN_DATA_VAL_X);
        try {
            Integer.parseInt(angleDataMinX);
        } catch (Exception e) {
            flag = true;
        }

        if (flag != true) {
            values_X[0] = angleDataMinX;
        }

        String angleDataMaxX = "";
        flag = false;
        angleDataMaxX = entity.getSectionAttribute(SECTION_KEY_RANGE, S_KEY_MAX_DATA_VAL_X);
        try {
            Integer.parseInt(angleDataMaxX);
        } catch (Exception e) {
            flag = true;
        }

        if (flag != true) {
            values_X[1] =  angleDataMaxX;
        }

        String angleDataMinY = "";
        flag = false;
        angleDataMinY = entity.getSectionAttribute(SECTION_KEY_RANGE, S_KEY_MIN_DATA_VAL_Y);
        try {
            Integer.parseInt(angleDataMinY);
        } catch (Exception e) {
            flag = true;
        }

        if (flag != true) {
            values_Y[0] = angleDataMinY;
        }

        String angleDataMaxY = "";
        flag = false;
        angleDataMaxY = entity.getSectionAttribute(SECTION_KEY_RANGE, S_KEY_MAX_DATA_VAL_Y);
        try {
            Integer.parseInt(angleDataMaxY);
        } catch (Exception e) {
            flag = true;
        }

        if (flag != true) {
            values_Y[1] = angleDataMaxY;
        }

        String angleDataMinZ = "";
        flag = false;
        angleDataMinZ = entity.getSectionAttribute(SECTION_KEY_RANGE, S_KEY_MIN_DATA_VAL_Z);
        try {
            Integer.parseInt(angleDataMinZ);
        } catch (Exception e) {
            flag = true;
        }

        if (flag != true) {
            values_Z[0] = angleDataMinZ;
        }

        String angleDataMaxZ = "";
        flag = false;
        angleDataMaxZ = entity.getSectionAttribute(SECTION_KEY_RANGE, S_KEY_MAX_DATA_VAL_Z);
        try {
            Integer.parseInt(angleDataMaxZ);
        } catch (Exception e) {
            flag = true;
        }

        if (flag != true) {
            values_Z[1] = angleDataMaxZ;
        }

        // A missing COUNT defaults to 0. A count of 0 or less returns here and leaves data as it
        // was, which is null on a fresh entry.
        count = entity.getSectionAttributeInt(SECTION_KEY_PROPERTY, S_KEY_DATA_COUNT, GYRO_DATA_COUNT);

        if(count <= GYRO_DATA_COUNT) {
            return;
        }

        data = new ArrayList();

        String keyX = null;
        String keyY = null;
        String keyZ = null;
        int pv = GYRO_DATA_COUNT;
        // Samples live in sections GYRODATA_1 to GYRODATA_count. A sample is added only if all
        // three of its values parse; otherwise the whole sample is skipped. The stored values are
        // normalised by the parse, so for example "007" becomes "7".
        for (int i = 0; i < count; i++) {

            Hashtable h = new Hashtable();
            try {
                keyX = S_KEY_DATA_VAL_X;
                pv = Integer.parseInt(entity.getSectionAttribute(SECTION_KEY_DATA + (i + 1), keyX));
                h.put(keyX, String.valueOf(pv));

                keyY = S_KEY_DATA_VAL_Y;
                pv = Integer.parseInt(entity.getSectionAttribute(SECTION_KEY_DATA + (i + 1), keyY));
                h.put(keyY, String.valueOf(pv));

                keyZ = S_KEY_DATA_VAL_Z;
                pv = Integer.parseInt(entity.getSectionAttribute(SECTION_KEY_DATA + (i + 1), keyZ));
                h.put(keyZ, String.valueOf(pv));
                data.add(h);
            } catch (Exception e) {
                //読み込みデータが整数でなければ無視する。
            }
        }
    }

    //ファイルの保存。
    public void save() throws IOException {
        // No read is done here; every attribute set below comes from this object's fields.
        IniFileEntity entity = new IniFileEntity(GYRO_SENSOR_PATH);

        // A positive count is reset to data.size(), so samples skipped by load or removed by
        // delete are not written. A count of 0 writes no samples and stores COUNT as 0.
        if (count > GYRO_DATA_COUNT) {
            count = data.size();
        }

        String keyX = "";
        String keyY = "";
        String keyZ = "";
        String valueX = "";
        String valueY = "";
        String valueZ = "";
        // Sections are numbered again from 1 on each save, so after a removal the remaining
        // samples close the gap.
        for (int i = 0; i < count; i++) {
            Hashtable h = (Hashtable)data.get(i);
            valueX = (String)h.get(S_KEY_DATA_VAL_X);
            valueY = (String)h.get(S_KEY_DATA_VAL_Y);
            valueZ = (String)h.get(S_KEY_DATA_VAL_Z);
            keyX = S_KEY_DATA_VAL_X;
            entity.setSectionAttribute(SECTION_KEY_DATA + (i + 1), keyX, valueX);
            keyY = S_KEY_DATA_VAL_Y;
            entity.setSectionAttribute(SECTION_KEY_DATA + (i + 1), keyY, valueY);
            keyZ = S_KEY_DATA_VAL_Z;
            entity.setSectionAttribute(SECTION_KEY_DATA + (i + 1), keyZ, valueZ);
        }
        entity.setSectionAttribute(SECTION_KEY_PROPERTY, S_KEY_DATA_COUNT, Integer.toString(count));

        entity.setSectionAttribute(SECTION_KEY_RANGE, S_KEY_MIN_DATA_VAL_X, values_X[0]);
        entity.setSectionAttribute(SECTION_KEY_RANGE, S_KEY_MAX_DATA_VAL_X, values_X[1]);
        entity.setSectionAttribute(SECTION_KEY_RANGE, S_KEY_MIN_DATA_VAL_Y, values_Y[0]);
        entity.setSectionAttribute(SECTION_KEY_RANGE, S_KEY_MAX_DATA_VAL_Y, values_Y[1]);
        entity.setSectionAttribute(SECTION_KEY_RANGE, S_KEY_MIN_DATA_VAL_Z, values_Z[0]);
        entity.setSectionAttribute(SECTION_KEY_RANGE, S_KEY_MAX_DATA_VAL_Z, values_Z[1]);

        entity.save();
    }

    /**
     * Removes the sample at a 0-based index, while sections are numbered from 1, then lowers count
     * by one and saves at once. The local count shadows the field, and setCount writes it back.
     * Example: with 3 samples, delete(0) leaves count at 2, and the remaining two samples are
     * written as GYRODATA_1 and GYRODATA_2.
     */
    public void delete(int index) throws IOException {
        data.remove(index);
        int count = getCount();
        setCount(--count);

        save();
    }
}
