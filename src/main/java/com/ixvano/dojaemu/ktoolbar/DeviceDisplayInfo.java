/*
 * Holds one display profile as strings and can build it from a comma-separated record. The fields,
 * in order, are name, main width, main height, sub width, sub height, keyboard type, resolution,
 * parallax, parallax change and intensity level. A size token that is not an integer makes the
 * constructor throw. A bad keyboard, resolution, parallax, parallax change or intensity token
 * falls back to a default instead. Every setter replaces null with "" or a default, so the getters
 * never return null.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.util.ArrayList;

class DeviceDisplayInfo {
    /**
     * These start empty. An empty deviceName is what makes the edit window treat the entry as new.
     */
    String deviceName = "";
    String mainWidth = "";
    String mainHeight = "";
    String subWidth = "";
    String subHeight = "";
    String keyboardType = "";
    /** 出力解像度（デフォルト値）  */
    public static final String DEFAULT_RESOLUTION = "2";
    /** 出力解像度  */
    private String resolution = DEFAULT_RESOLUTION;
    /** 視差設定 */
    public static final String DEFAULT_PARALLAX = "0";
    /** 視差設定 */
    private String parallax = DEFAULT_PARALLAX;
    /** 視差変更設定 */
    public static final String DEFAULT_PARALLAX_CHANGE = "1";
    /** 視差変更設定 */
    private String parallaxChange = DEFAULT_PARALLAX_CHANGE;
    /** 輝度設定 */
    public static final String DEFAULT_INTENSITYLEVEL = "3";
    /** 輝度設定 */
    private String intensityLevel = DEFAULT_INTENSITYLEVEL;
    /** キーボードタイプ（12キー）*/
    public static final String NOMAL_KEYBOARD = "0";

    /**
     * 
     * 引数無しコンストラクタ
     * 
     */
    public DeviceDisplayInfo() {
    }

    /**
     * Fields missing from the end of the record keep their initial values, because the loop covers
     * only the tokens present. For example, "Dev,240,320,96,72" sets the name and sizes, leaves
     * keyboardType as "", and keeps resolution "2", parallax "0", parallax change "1" and
     * intensity "3".
     */
    public DeviceDisplayInfo(String info) throws Exception {
        try {
            // tokenToList always returns at least one element, so arg[0] exists even for an empty
            // record.
            String[] arg = tokenToArgs(info, ",");
            deviceName = arg[0];
            for (int i = 1; i < arg.length; i++) {
                switch (i) {
                case 1:
                    // The parse only validates the token; a NumberFormatException propagates out
                    // of the constructor, and the original text is stored.
                    Integer.parseInt(arg[i]);
                    setMainWidth(arg[1]);
                    break;
                case 2:
                    Integer.parseInt(arg[i]);
                    setMainHeight(arg[2]);
                    break;
                case 3:
                    Integer.parseInt(arg[i]);
                    setSubWidth(arg[3]);
                    break;
                case 4:
                    Integer.parseInt(arg[i]);
                    setSubHeight(arg[4]);
                    break;
                case 5:
                    try {
                        // parseInt also accepts non-ASCII Unicode digits such as full-width ones.
                        // The byte-length test rejects those under a multi-byte default charset.
                        // Valid values are normalised, so "01" is stored as "1".
                        if (((Integer.parseInt(arg[i]) == 1) || (Integer.parseInt(arg[i]) == 0))
                                && (arg[i].getBytes().length == arg[i].length())) {
                            setKeyboardType(String.valueOf(Integer.parseInt(arg[i])));
                            break;
                        } else {
                            setKeyboardType(NOMAL_KEYBOARD);
                        }
                    } catch (Exception e) {
                        setKeyboardType(NOMAL_KEYBOARD);
                    }
                    break;
                case 6:
                    try { // 出力解像度
                        // Only 1 or 2 is accepted; any other value, or a token that fails to
                        // parse, becomes "2".
                        if (((Integer.parseInt(arg[i]) == 2) || (Integer.parseInt(arg[i]) == 1))
                                && (arg[i].getBytes().length == arg[i].length())) {
                            setResolution(String.valueOf(Integer.parseInt(arg[i])));
                        } else {
                            setResolution(DEFAULT_RESOLUTION);
                        }
                    } catch (Exception e) {
                        setResolution(DEFAULT_RESOLUTION);
                    }
                    break;
                case 7:
                    try { // 視差設定
                        // Accepts a non-negative integer of at most five characters, normalised:
                        // "00012" becomes "12", while "123456" or "-1" becomes "0".
                        if (Integer.parseInt(arg[i]) >= 0 && (arg[i].length() <= 5)
                                && (arg[i].getBytes().length == arg[i].length())) {
                            setParallax(String.valueOf(Integer.parseInt(arg[i])));
                        } else {
                            setParallax(DEFAULT_PARALLAX);
                        }
                    } catch (Exception e) {
                        setParallax(DEFAULT_PARALLAX);
                    }
                    break;
                case 8:
                    try { // 視差変更設定
                        // Same rule as parallax, but the fallback is "1".
                        if (Integer.parseInt(arg[i]) >= 0 && (arg[i].length() <= 5)
                                && (arg[i].getBytes().length == arg[i].length())) {
                            setParallaxChange(String.valueOf(Integer.parseInt(arg[i])));
                        } else {
                            setParallaxChange(DEFAULT_PARALLAX_CHANGE);
                        }
                    } catch (Exception e) {
                        setParallaxChange(DEFAULT_PARALLAX_CHANGE);
                    }
                    break;
                case 9:
                    try { // 輝度設定
                        // Accepts 0 to 3; for example, "4" or "x" becomes "3".
                        if (Integer.parseInt(arg[i]) >= 0 && (Integer.parseInt(arg[i]) <= 3)
                                && (arg[i].getBytes().length == arg[i].length())) {
                            setIntensityLevel(String.valueOf(Integer.parseInt(arg[i])));
                        } else {
                            setIntensityLevel(DEFAULT_INTENSITYLEVEL);
                        }
                    } catch (Exception e) {
                        setIntensityLevel(DEFAULT_INTENSITYLEVEL);
                    }
                    break;
                // Tokens after the tenth are ignored.
                default:
                    break;
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Copies the token list into a String array in the same order.
     */
    private String[] tokenToArgs(String strToken, String del) {
        ArrayList list = tokenToList(strToken, del);
        Object[] args = list.toArray();
        String[] retArgs = new String[args.length];

        for (int i = 0; i < retArgs.length; i++) {
            retArgs[i] = (String) args[i];
        }
        return retArgs;
    }

    /**
     * Splits on every delimiter and keeps empty tokens, including a trailing one: "a,,b," gives
     * "a", "", "b", "". The position advances by one after each match, so del is treated as a
     * single character; the only caller passes ",".
     */
    private ArrayList<String> tokenToList(String strToken, String del) {
        ArrayList<String> retList = new ArrayList<String>();
        int cutpos = 0;
        int nextpos = strToken.indexOf(del);
        while (nextpos >= 0) {
            String msg = strToken.substring(cutpos, nextpos);
            retList.add(msg);
            cutpos = nextpos + 1;
            nextpos = strToken.indexOf(del, cutpos);
        }
        String msg = strToken.substring(cutpos);
        retList.add(msg);
        return retList;
    }

    /**
     * Null becomes "", which the edit window reads as add mode.
     */
    public void setDeviceName(String info) {
        if (info == null) {
            deviceName = "";
        } else {
            deviceName = info;
        }
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Like the other size and keyboard setters, this replaces null with "" and stores any other
     * text unchanged, without checking it.
     */
    public void setMainWidth(String info) {
        if (info == null) {
            mainWidth = "";
        } else {
            mainWidth = info;
        }
    }

    public String getMainWidth() {
        return mainWidth;
    }

    public void setMainHeight(String info) {
        if (info == null) {
            mainHeight = "";
        } else {
            mainHeight = info;
        }
    }

    public String getMainHeight() {
        return mainHeight;
    }

    public void setSubWidth(String info) {
        if (info == null) {
            subWidth = "";
        } else {
            subWidth = info;
        }
    }

    public String getSubWidth() {
        return subWidth;
    }

    public void setSubHeight(String info) {
        if (info == null) {
            subHeight = "";
        } else {
            subHeight = info;
        }
    }

    public String getSubHeight() {
        return subHeight; 
    }

    public void setKeyboardType(String info) {
        if (info == null) {
            keyboardType = "";
        } else {
            keyboardType = info;
        }
    }

    public String getKeyboardType() {
        return keyboardType;
    }
    
    //出力解像度
    /** 
     * 出力解像度
     * @return 出力解像度
     */
    public String getResolution() {
        return resolution;
    }

    /**
     * 出力解像度を設定する
     * @param resolution 出力解像度
     */
    public void setResolution(String resolution) {
        // Null falls back to "2" rather than "", so the edit window's equals comparison on this
        // value always has a string to work with.
        if (resolution == null) {
            this.resolution = DEFAULT_RESOLUTION;
        } else {
            this.resolution = resolution;
        }
    }
    
    //視差設定
    /** 
     * 視差設定
     * @return 視差設定
     */
    public String getParallax() {
        return parallax;
    }

    /**
     * 視差設定を設定する
     * @param info 視差設定
     */
    public void setParallax(String info) {
        // Null falls back to "0"; non-null text is stored without the numeric check the record
        // parser applies.
        if (info == null) {
            this.parallax = DEFAULT_PARALLAX;
        } else {
            this.parallax = info;
        }
    }
    
    //視差変更設定
    /** 
     * 視差変更設定
     * @return 視差変更設定
     */
    public String getParallaxChange () {
        return parallaxChange;
    }

    /**
     * 視差変更設定を設定する
     * @param info 視差変更設定
     */
    public void setParallaxChange (String info) {
        // Null falls back to "1"; any other text is stored unchanged.
        if (info == null) {
            this.parallaxChange = DEFAULT_PARALLAX_CHANGE;
        } else {
            this.parallaxChange = info;
        }
    }

    //輝度設定
    /** 
     * 輝度設定
     * @return 輝度設定
     */
    public String getIntensityLevel() {
        return intensityLevel;
    }

    /**
     * 輝度設定を設定する
     * @param info 輝度設定
     */
    public void setIntensityLevel(String info) {
        // Null falls back to "3", which the edit window shows as the first item of its intensity
        // combo.
        if (info == null) {
            this.intensityLevel = DEFAULT_INTENSITYLEVEL;
        } else {
            this.intensityLevel = info;
        }
    }

}
