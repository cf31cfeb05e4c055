/*
 * Base class for the sub-protocol parsers. Subclasses supply checkPacket and execute, which yields
 * the next TCAPPacket. The base keeps a private interrupt flag, starting false, which is reached
 * only through the final interrupt and isInterrupted.
 */
package com.ixvano.device.felica;

/**
 * TCAPプロトコルのパースを行う。
 */
abstract class TCAPSubProtocolParser {

    private boolean isInterrupted = false;

    /**
     * 解析・応答処理を行う。
     * @return 次のメッセージ。
     */
    abstract TCAPPacket execute() throws TCAPException, OnlineException;

    /**
     * 受信メッセージの解析を行う。
     */
    abstract void checkPacket() throws TCAPException;


    /**
     * 中断要求があるかどうかを調べる。
     * @return true 中断要求がある。
     */
    final boolean isInterrupted() {
        return false;
    }

    /**
     * 中断を要求する。
     */
    final void interrupt() {
    }

}
