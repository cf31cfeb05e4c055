package com.zalbelix.ui.avplayer;

import com.zalbelix.StarEventObject;

/**
 * プレーヤーイベント。
 */
public class PlayerEvent extends StarEventObject {
    /*
     * イベントサブ種類
     */
    /** プレーヤーステータス変化 (=0) */
    public static final int SUBTYPE_PLAYER        = 0x00;
    /** エラー (=1) */
    public static final int SUBTYPE_ERROR        = 0x01;
    
    /*
     * SUBTYPE_PLAYER用サブイベント種類
     * 
     * プレーヤー状態表示の変化に使用する。
     */
    /** 再生中の状態 (=0) */
    public static final int PLAYER_PLAYING          = 0x00;
    /** 停止中の場合 (=1) */
    public static final int PLAYER_STOPPED          = 0x01;
    /** 一時停止状態 (=2) */
    public static final int PLAYER_PAUSED           = 0x02;
    /** 
     * 早送り状態 (=3)
     */
    public static final int PLAYER_FAST_FORWARDING  = 0x03;
    /** 
     * 早巻き戻し状態 (=4)
     */
    public static final int PLAYER_FAST_REWINDING   = 0x04;
    /**
     * プレイヤー状態が変化 (=5)
     * 主にstop()などの処理中に停止。外的要因のpauseやplayへの変化など。
     */
    public static final int PLAYER_CHANGED = 0x05;
    /**
     * プレーヤーの状態が不定 (=6)
     */
    public static final int PLAYER_NOT_AVAILABLE        = 0x06;

    
    /*
     * SUBTYPE_ERROR用サブイベント種類
     * 
     * その他のエラーに使用する。
     */
    /** 
     * 不定 (=0)
     */
    public static final int ERROR_UNDEFINED = 0;
    /**
     * コンテンツ再生不可 (=1)
     * 暗号がまだダウンロードされていないなど、再生可能なコンテンツを切り替えるとき
     * に使用する。
     */
    public static final int ERROR_CANNOT_PLAY = 1;
    /**
     * データベースが更新不足なので妥当性チェックできない (=2)
     * データベースを更新せずに直接再生可能コンテンツを検索しようとしたときの
     * エラー。(例： データベースを更新しないでスキップ動作を実行。)
     */
    public static final int ERROR_DATABASE_NEED_UPDATE = 2;
    
    
    /**
     * イベントを生成する。
     * 
     * @param kind イベントサブ種類 SUBTYPE_PLAYER / SUBTYPE_ERROR の何れか
     * @param sub_kind イベント状態種類 PLAYER_PLAYING〜PLAYER_NOT_AVAILABLE / ERROR_UNDEFINED〜ERROR_DATABASE_NEED_UPDATE
     */
    public PlayerEvent(int kind, int sub_kind) { super(0); };
    
    /**
     * イベントサブ種類の取得
     * SUBTYPE_PLAYER / SUBTYPE_ERROR
     * 
     * @return イベントサブ種類値
     * @see PlayerEvent#SUBTYPE_PLAYER
     * @see PlayerEvent#SUBTYPE_ERROR
     */
    public int getSubType(){return 0;}

    /**
     * イベント状態種類の取得
     * PLAYER_PLAYING〜PLAYER_NOT_AVAILABLE / ERROR_UNDEFINED〜ERROR_DATABASE_NEED_UPDATE
     * 
     * @return イベント状態種類値
     * @see PlayerEvent#ERROR_UNDEFINED
     * @see PlayerEvent#ERROR_CANNOT_PLAY
     * @see PlayerEvent#ERROR_DATABASE_NEED_UPDATE
     * @see PlayerEvent#PLAYER_FAST_REWINDING
     * @see PlayerEvent#PLAYER_FAST_FORWARDING
     * @see PlayerEvent#PLAYER_PAUSED
     * @see PlayerEvent#PLAYER_STOPPED
     * @see PlayerEvent#PLAYER_PLAYING
     * @see PlayerEvent#PLAYER_CHANGED
     * @see PlayerEvent#PLAYER_NOT_AVAILABLE
     */
    public int getDetailInfo(){return 0;}
};
