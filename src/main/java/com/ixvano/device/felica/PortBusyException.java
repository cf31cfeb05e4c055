package com.ixvano.device.felica;

import java.io.IOException;

/**
 * Port がビジーの場合にスローされる例外。
 */
public class PortBusyException extends IOException {
    /**
     * コンストラクタ
     */
    public PortBusyException() {
    }
    /**
     * コンストラクタ
     * @param s 追加情報の文字列を設定する。
     */
    public PortBusyException(String s) {
        // The cast selects IOException(String) over IOException(Throwable); s is not passed on.
        super((String) null);
    }
}
