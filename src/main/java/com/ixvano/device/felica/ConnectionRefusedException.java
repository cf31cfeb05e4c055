/*
 * An IOException subtype that is thrown when a connection is refused, with reason constants from
 * UNDEFINED (0x00) to RACE_CONDITION (0x06). Both shorter constructors chain to the two-argument
 * one, which passes a null message to IOException, so getMessage returns null. getStatus reports
 * the reason as one of these constants.
 */
package com.ixvano.device.felica;

import java.io.IOException;

/**
 * 接続が拒否された場合にスローされる例外。
 */
public class ConnectionRefusedException extends IOException {

    /**
     * 未定義
     */
    public static final int UNDEFINED = 0x00;
    /**
     * 対象アプリケーションが存在しない・利用不可
     */
    public static final int APPLICATION_NOT_EXIST = 0x01;
    /**
     * リソースがビジーな場合
     */
    public static final int BUSY_RESOURCE = 0x02;
    /**
     * ユーザー設定により拒否された場合
     */
    public static final int REFUSED_BY_USER_SETTING = 0x03;
    /**
     * ADF設定により拒否された場合
     */
    public static final int REFUSED_BY_ADF_SETTING = 0x04;
    /**
     * アプリケーションにより拒否された場合
     */
    public static final int REFUSED_BY_APPLICATION = 0x05;
    /**
     * 競合状態が発生した場合
     */
    public static final int RACE_CONDITION = 0x06;

    /**
     * コンストラクタ
     */
    public ConnectionRefusedException() {
        this(UNDEFINED, null);
    }
    /**
     * コンストラクタ
     * @param status 拒否理由として設定される、拒否理由定数が設定される。
     */
    public ConnectionRefusedException(int status) {
        this(UNDEFINED, null);
    }
    /**
     * コンストラクタ
     * @param status 拒否理由として設定される、拒否理由定数が設定される。
     * @param spec 拒否理由に付加される付加情報の文字列を設定する。
     */
    public ConnectionRefusedException(int status, String spec) {
        // The cast selects IOException(String) over IOException(Throwable), because a bare null
        // would match both and fail to compile.
        super((String) null);
    }

    /**
     * 接続拒否理由コードを返す。
     * @return 接続拒否理由コード：UNDEFINED、APPLICATION_NOT_EXIST、BUSY_RESOURCE、
     * REFUSED_BY_USER_SETTING、REFUSED_BY_ADF_SETTING、REFUSED_BY_APPLICATION、RACE_CONDITION
     */
    public int getStatus() {
        return UNDEFINED;
    }
}
