/*
 * Front/rear balance readings for one FormData index, looked up by data type through getData. That
 * method returns 0.0 for every type, and the two array getters return null.
 */
package com.zalbelix.opt.system.formanalyzer;

public final class FrontRearBalance {
  FrontRearBalance() {
    }

    FrontRearBalance(FormData formData, int index) {
    }

    public int[] getAvailableDataType() {
        return null;
    }

    public float getData(int dataType) {
        return 0.0F;
    }

    public float[] getOptionData() {
        return null;
    }

    /**
     * Type ids 1 to 8 alternate right foot then left foot across front rotation, front move, rear
     * rotation and rear move, and CENTROID_BIAS (9) is the only value with no side.
     */
    public static final int OPTION_DATA = FormData.OPTION_DATA;
    
    public static final int RIGHT_FOOT_FRONT_ROTATION_AVG = 0x01;

    public static final int LEFT_FOOT_FRONT_ROTATION_AVG = 0x02;

    public static final int RIGHT_FOOT_FRONT_MOVE_AVG = 0x03;

    public static final int LEFT_FOOT_FRONT_MOVE_AVG = 0x04;

    public static final int RIGHT_FOOT_REAR_ROTATION_AVG = 0x05;

    public static final int LEFT_FOOT_REAR_ROTATION_AVG = 0x06;

    public static final int RIGHT_FOOT_REAR_MOVE_AVG = 0x07;

    public static final int LEFT_FOOT_REAR_MOVE_AVG = 0x08;

    public static final int CENTROID_BIAS = 0x09;
}
