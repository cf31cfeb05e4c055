package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

/**
 * デバイスエミュレータで利用される定数群です。
 *
 */
public final class Const
{
    /** emu.home */
    public static final String PATH_EMU_HOME = System.getProperty("emu.home");

    /**
     * バイト数の定数
     */
    /** 設定値を記述するテキストファイル（設定ファイル）で１行あたりの設定値の最大バイト数 */
    public static final int MAXBYTES_INFO = 254;
    /** デバイスやライブラリが取り扱うファイルのファイル名の最大バイト数 */
    public static final int MAXBYTES_FILENAME = 215;
    /** ホスト情報の最大バイト数 */
    public static final int MAXBYTES_HOST = 255;


    /* * * * * * * *
     * ディレクトリ
     */

    /* LIB */
    /** lib */
    public static final String PATH_LIB = PATH_EMU_HOME + File.separator + "lib" + File.separator;
    /** lib/avplayer */
    public static final String PATH_LIB_AVPLAYER = PATH_LIB + "avplayer" + File.separator;
    /** lib/avplayer/contents */
    public static final String PATH_LIB_AVPLAYER_CONTENTS = PATH_LIB_AVPLAYER + "contents" + File.separator;
    /** lib/avplayer/image */
    public static final String PATH_LIB_AVPLAYER_IMAGE = PATH_LIB_AVPLAYER + "image" + File.separator;
    /** lib/avplayer/playlist */
    public static final String PATH_LIB_AVPLAYER_PLAYLIST = PATH_LIB_AVPLAYER + "playlist" + File.separator;
    /** lib/bluetooth */
    public static final String PATH_LIB_BLUETOOTH = PATH_LIB + "bluetooth" + File.separator;
    /** lib/bluetooth/hdp */
    public static final String PATH_LIB_BLUETOOTH_HDP = PATH_LIB_BLUETOOTH + "hdp" + File.separator;
    /** lib/location */
    public static final String PATH_LIB_LOCATION = PATH_LIB + "location" + File.separator;
    /** lib/pedom */
    public static final String PATH_LIB_PEDOM = PATH_LIB + "pedom" + File.separator;


    // コンストラクタの隠蔽
    private Const() {
    }
}
